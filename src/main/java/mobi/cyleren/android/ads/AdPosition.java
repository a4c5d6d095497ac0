/*
 * Lower-cased in the request, so END gives showAt=end; null omits it.
 */
package mobi.cyleren.android.ads;

/**
 * Where in the app an ad is shown, sent to the server as showAt.
 */
public enum AdPosition {
	START, IN, END
}
