/*
 * AdRequestThread calls exactly one of the first four per request; display calls showProgressBar
 * before the request starts.
 */
package mobi.cyleren.android.ads;

import android.view.View;

/**
 * Receives, on the UI thread, the outcome of an ad request: the ad view, no fill, a failure or a
 * timeout.
 */
interface IAddCallback {

	void TimeOutOccured();

	void onLoadFailure();

	void onLoadSuccess(View adView);

	void onNoFill();

	void showProgressBar();
}
