package mobi.cyleren.android.ads;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.view.View;

/**
 * This class is used to capture the callback events from the Cyleren infrastructure when an
 * interstitial ad is displayed on the device.
 *
 * <p>
 * A progress dialog is shown while the ad loads; once the ad view arrives it is shown in an ad
 * dialog. Refer to each method for more detailed information.
 */
final class DialogAdCallback implements IAddCallback {

	private final ProgressDialog progressDialog;
	CylerenManager manager;

	/**
	 * The constructor.
	 *
	 * @param manager        The manager that owns the ad dialog.
	 * @param progressDialog A {@link ProgressDialog} object that signifies an ad operation.
	 */
	DialogAdCallback(CylerenManager manager, ProgressDialog progressDialog) {
		this.manager = manager;
		this.progressDialog = progressDialog;
	}

	/**
	 * TimeOutOccured This function is called when the ad loading times out.
	 */
	@Override
	public final void TimeOutOccured() {
		// Only a timeout while the progress dialog is showing clears the show request. Load
		// failure and no fill leave it set.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			manager.setShowRequested(false);
		}
	}

	/**
	 * onLoadFailure This function is called when the ad fails to load.
	 */
	@Override
	public final void onLoadFailure() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * onLoadSuccess This function is called when an ad is loaded successfully. The parameters
	 * provided are the view to be displayed.
	 *
	 * @param adView The ad view to be displayed
	 */
	@Override
	public final void onLoadSuccess(View adView) {
		// An ad dialog is built only when none exists yet and a show was requested. A late or
		// repeated success does nothing.
		if (manager.adDialog == null && manager.showRequested) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			manager.adDialog = manager.new AdDialog(CylerenManager.context, adView, new DialogClickHandler(this));

			manager.clickReceiver = manager.new AdClickReceiver();
			// The click receiver is registered on the shared static context for the dismiss-screen
			// action.
			CylerenManager.context.registerReceiver(manager.clickReceiver, new IntentFilter("mobi.cyleren.ad.dismiss_screen"));

			// Touches outside the dialog do not close it. Dismiss and cancel are handled by the
			// listeners set below.
			manager.adDialog.setCanceledOnTouchOutside(false);
			manager.adDialog.setOnDismissListener(new DialogDismissListener(this));

			manager.adDialog.setOnCancelListener(new DialogCancelListener(this));

			manager.adDialog.show();
		}
	}

	/**
	 * onNoFill This function is called when Cyleren is unable to deliver an ad as there is no ad
	 * available.
	 */
	@Override
	public final void onNoFill() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * showProgressBar This function is used to show the progress dialog.
	 */
	@Override
	public final void showProgressBar() {
		progressDialog.show();
	}
}
