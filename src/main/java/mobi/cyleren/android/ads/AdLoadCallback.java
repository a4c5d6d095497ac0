/*
 * Implemented by apps for getAd; exactly one method runs per request.
 */
package mobi.cyleren.android.ads;

/**
 * Receives, on the UI thread, the outcome of a getAd: the loaded ad, no fill, or a failure (a
 * timeout included).
 */
public interface AdLoadCallback {

	void onLoadFailure();

	void onLoadSuccess(CylerenAd ad);

	void onNoFill();
}
