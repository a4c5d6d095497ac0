/*
 * A targeting value, sent to the server in lower case as gender.
 */
package mobi.cyleren.android.ads;

/**
 * The user's gender, a targeting value.
 */
public enum AdGender {
	MALE, FEMALE
}
