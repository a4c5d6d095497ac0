/*
 * Never lets the WebView navigate itself: returning true keeps the ad page in place while the link
 * opens in an outside VIEW activity.
 */
package mobi.cyleren.android.ads;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the ad's link when it is followed, and broadcasts dismiss_screen so that an ad dialog
 * showing it closes.
 */
final class AdWebViewClient extends WebViewClient {

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Starting an activity from a context that is not an Activity requires NEW_TASK, so the
		// flag keeps the start working whatever context built the view.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.getContext().startActivity(intent);
		// CylerenAd.overlay registers AdClickReceiver for this action, and DialogDismissListener
		// unregisters it.
		view.getContext().sendBroadcast(new Intent(CylerenManager.DISMISS_SCREEN));
		return true;
	}
}
