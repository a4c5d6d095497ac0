/*
 * Returned by renderAd and implemented by CylerenAdController.
 */
package mobi.cyleren.android.ads;

/**
 * Controls the refresh of a banner that renderAd put on the screen.
 */
public interface CylerenController {

	void setRefresh(int seconds);

	void stopRefresh();

	void resumeRefresh();
}
