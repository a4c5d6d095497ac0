/*
 * Bridges the SDK's internal IAddCallback to the public AdLoadCallback: a timeout and a failure
 * both become onLoadFailure, and a loaded view is wrapped with its zone.
 */
package mobi.cyleren.android.ads;

import android.view.View;

/**
 * Hands the outcome of a getAd request to its AdLoadCallback, the loaded ad view as a CylerenAd
 * and a timeout as a failure.
 */
final class AdLoadCallbackAdapter implements IAddCallback {

	/**
	 * Passed into each CylerenAd, where display compares it when reusing a kept ad.
	 */
	private final String zone;
	private final AdLoadCallback callback;

	AdLoadCallbackAdapter(String zone, AdLoadCallback callback) {
		this.zone = zone;
		this.callback = callback;
	}

	@Override
	public final void TimeOutOccured() {
		callback.onLoadFailure();
	}

	@Override
	public final void onLoadFailure() {
		callback.onLoadFailure();
	}

	@Override
	public final void onLoadSuccess(View adView) {
		callback.onLoadSuccess(new CylerenAd(adView, zone));
	}

	@Override
	public final void onNoFill() {
		callback.onNoFill();
	}

	/**
	 * Left empty because getAd shows no progress UI.
	 */
	@Override
	public final void showProgressBar() {
	}
}
