/*
 * Holds the DialogAdCallback only to reach its manager; AdClickReceiver calls registerClick before
 * dismissing.
 */
package mobi.cyleren.android.ads;

/**
 * Registers a click on an ad dialog (its Close button or the ad), which ends the show request.
 */
final class DialogClickHandler {

	private DialogAdCallback callback;

	DialogClickHandler(DialogAdCallback callback) {
		this.callback = callback;
	}

	final void registerClick() {
		callback.manager.setShowRequested(false);
	}
}
