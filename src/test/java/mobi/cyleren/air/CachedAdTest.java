/*
 * Checks the kept-ad cycle: with caching on, closing an ad dialog fetches the next ad of its zone,
 * and the next displayAd of that zone shows it with no request and no progress dialog.
 */
package mobi.cyleren.air;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertThat;

import org.junit.Test;

public class CachedAdTest extends AirHost {

	@Test
	public void keptAdShowsWithNoRequestUntilCachingStops() throws Exception {
		// The close triggers the cache fetch, so its request for ad #2 appears in the same screen
		// as the first display.
		assertThat(after("setCacheNextAd true; displayAd home start; close"), containsString("GET /ad?zone=home&showAt=start -> 200 ad #2"));
		String screen = after("displayAd home start");
		assertThat(screen, containsString("interstitial dialog: Ad #2"));
		assertThat(screen, not(containsString("GET")));
		assertThat(screen, not(containsString("progress")));
		// Closing the kept ad's dialog fetches again, giving #3.
		assertThat(after("close"), containsString("ad #3"));
		// Turning caching off drops the kept #3, so displayAd fetches #4.
		assertThat(after("setCacheNextAd false; displayAd home start"), containsString("GET /ad?zone=home&showAt=start -> 200 ad #4"));
	}

	@Test
	public void keptAdIsAskedWithTheGivenShowAtAndAFlagThatIsNoBooleanTurnsCachingOff() throws Exception {
		// The kept ad is asked for with the showAt given to the cache call, end, not the display's
		// start.
		assertThat(after("setCacheNextAd_withShowAt true end; displayAd home start; close"), containsString("showAt=end -> 200 ad #2"));
		// The int 1 is not a boolean; the test expects it to turn caching off, so the kept ad is
		// dropped and displayAd makes a request.
		assertThat(after("setCacheNextAd 1; displayAd home start"), containsString("GET"));
		// With caching off, closing fetches nothing.
		assertThat(after("close"), not(containsString("GET")));
		after("setCacheNextAd true; displayAd home start; close");
		// The same int turns caching off here too, so the kept ad goes and displayAd asks with its
		// own showAt=start.
		assertThat(after("setCacheNextAd_withShowAt 1 end; displayAd home start"), containsString("GET /ad?zone=home&showAt=start"));
	}

	@Test
	public void releaseClosesTheDialogAndForgetsWhatWasSet() throws Exception {
		after("setCity Paris; addTestDevice example-device; setCacheNextAd true; displayAd home start");
		String screen = after("releaseAd");
		// releaseAd closes the dialog, and no request follows because caching is off before the
		// dismiss.
		assertThat(screen, not(containsString("dialog")));
		assertThat(screen, not(containsString("GET")));
		// The exact request text shows that no city, test flag or other setting survived the
		// release.
		assertThat(after("displayAd home start"), containsString("GET /ad?zone=home&showAt=start -> 200 ad #2"));
	}
}
