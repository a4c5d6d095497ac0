/*
 * Touch outside is turned off, so a cancel comes from the back key; Dialog.cancel also dismisses,
 * and DialogDismissListener does the rest of the cleanup.
 */
package mobi.cyleren.android.ads;

import android.content.DialogInterface;

/**
 * Ends the show request when an ad dialog is cancelled with the back key.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {

	private DialogAdCallback callback;

	DialogCancelListener(DialogAdCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		callback.manager.setShowRequested(false);
	}
}
