/*
 * AdDialog reads the manager's adType to size its window.
 */
package mobi.cyleren.android.ads;

/**
 * How an ad dialog shows: filling the screen, or floating over the app at the ad's size.
 */
public enum AdType {
	INTERSTITIAL, OVERLAY
}
