/*
 * Wraps a loaded ad view with its zone. A view can have only one parent, so both ways of showing
 * the ad detach it first, and overlay wires a new AdDialog, its click receiver and its listeners
 * onto the shared CylerenManager before showing it.
 */
package mobi.cyleren.android.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A loaded ad, shown in a container or in an ad dialog.
 */
public final class CylerenAd {

	final View adView;
	final String zone;

	CylerenAd(View adView, String zone) {
		this.adView = adView;
		this.zone = zone;
	}

	/**
	 * Puts the ad in the container in place of what was there.
	 */
	public void show(Activity activity, FrameLayout container) {
		container.removeAllViews();
		container.addView(detach());
	}

	/**
	 * Shows the ad in an ad dialog of the given type, through DelayedShowThread.
	 */
	public void overlay(Activity activity, AdType type) {
		// getInstance also makes this activity the manager's context, which fetch, adView and
		// DialogDismissListener then use.
		CylerenManager manager = CylerenManager.getInstance(activity);
		manager.adType = type;
		manager.zone = zone;
		// Set here too, because a kept ad reaches its dialog through this method and not through
		// display.
		manager.setShowRequested(true);
		DialogAdCallback callback = new DialogAdCallback(manager, new ProgressDialog(activity));
		// Built only after adType is set, since AdDialog sizes its window from the manager's
		// adType in its constructor.
		manager.adDialog = manager.new AdDialog(activity, detach(), new DialogClickHandler(callback));
		manager.clickReceiver = manager.new AdClickReceiver();
		// Registered on this activity; DialogDismissListener unregisters it through
		// CylerenManager.context, which getInstance has just set to the same activity.
		activity.registerReceiver(manager.clickReceiver, new IntentFilter(CylerenManager.DISMISS_SCREEN));
		manager.adDialog.setCanceledOnTouchOutside(false);
		manager.adDialog.setOnDismissListener(new DialogDismissListener(callback));
		manager.adDialog.setOnCancelListener(new DialogCancelListener(callback));
		new DelayedShowThread(manager.adDialog).start();
	}

	/**
	 * addView throws when the view still has a parent, such as an earlier container or dialog, so
	 * the ad is removed from it first.
	 */
	private View detach() {
		if (adView.getParent() != null)
			((ViewGroup) adView.getParent()).removeView(adView);
		return adView;
	}
}
