package mobi.cyleren.android.ads;

import android.view.View;

/**
 * This class is used for the Close button click listener of the interstitial ad object
 */
final class CloseClickListener implements View.OnClickListener {
	/**
	 * The class should only be accessed when a valid AdDialog object is available.
	 *
	 * @param dialog The AdDialog whose close button this listener handles
	 */
	CloseClickListener(CylerenManager.AdDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Click listener for the close button of the interstitial ads
	 */
	@Override
	public final void onClick(View view) {
		// The click is recorded on the dialog's listener before the dialog is dismissed, so it is
		// counted even if dismissal triggers other handlers.
		dialog.listener.registerClick();
		dialog.dismiss();
	}

	private CylerenManager.AdDialog dialog;
}
