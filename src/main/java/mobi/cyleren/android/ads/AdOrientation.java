/*
 * Sent lower-cased as the orientation parameter; omitted when null.
 */
package mobi.cyleren.android.ads;

/**
 * The orientation asked of the server for an ad.
 */
public enum AdOrientation {
	PORTRAIT, LANDSCAPE
}
