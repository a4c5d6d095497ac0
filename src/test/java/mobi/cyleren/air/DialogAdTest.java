/*
 * Covers how ad dialogs open and close and what each request carries; every test asserts on the
 * text Example.screen prints after a group of steps.
 */
package mobi.cyleren.air;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import org.junit.Test;

public class DialogAdTest extends AirHost {

	@Test
	public void displayAdShowsAnInterstitialUntilClosed() throws Exception {
		// The page text, with tags stripped, names the ad number, the zone and the showAt it was
		// asked for.
		assertThat(after("displayAd home end"), containsString("interstitial dialog: Ad #1 for zone home, showAt=end"));
		assertThat(after("close"), not(containsString("dialog")));
	}

	@Test
	public void backKeyAndTapOnTheAdCloseTheDialog() throws Exception {
		// back cancels the dialog; tap follows the ad's link, which opens a VIEW intent to the
		// server's address and closes the dialog through the dismiss broadcast.
		assertThat(after("displayAd home start; back"), not(containsString("dialog")));
		String screen = after("displayAd home somewhere; tap");
		// A position word other than start or end is expected to go out as showAt=in.
		assertThat(screen, containsString("showAt=in"));
		assertThat(screen, containsString("opened: android.intent.action.VIEW http://localhost:"));
		assertThat(screen, not(containsString("dialog")));
	}

	@Test
	public void noFillFailureAndTimeoutCloseTheProgressDialog() throws Exception {
		// nowhere is answered 204, which is no fill; '' passes an empty zone, sent as "zone=" and
		// answered 400, which is a failure; neither leaves a dialog.
		String screen = after("displayAd nowhere start; displayAd '' start");
		assertThat(screen, containsString("zone=nowhere&showAt=start -> 204"));
		assertThat(screen, containsString("zone=&showAt=start -> 400"));
		assertThat(screen, not(containsString("dialog")));
		silentServer();
		// The silent server accepts the connection but never answers, so the progress dialog stays
		// up.
		assertThat(after("displayAd home start"), containsString("progress dialog"));
		// wait 3 spans the 3000 ms read timeout; afterwards nothing at all is reported, neither a
		// status event nor a dialog.
		assertEquals("", after("wait 3"));
	}

	@Test
	public void displayAdWithTypeFloatsOnlyAnOverlay() throws Exception {
		// The type word overlay gives an overlay dialog.
		assertThat(after("displayAdWithType level start overlay"), containsString("overlay dialog: Ad #1 for zone level"));
		// '' as the type gives an interstitial.
		assertThat(after("close; displayAdWithType level start ''"), containsString("interstitial dialog: Ad #2"));
	}

	@Test
	public void displayAdWithOrientationAsksOnlyForPortraitOrLandscape() throws Exception {
		assertThat(after("displayAdWithOrientation home start landscape"),
				containsString("interstitial dialog: Ad #1 for zone home, orientation=landscape, showAt=start"));
		// An unknown orientation word leaves orientation out of the request; Visit is the link
		// text of the page.
		assertThat(after("close; displayAdWithOrientation home start sideways"),
				containsString("interstitial dialog: Ad #2 for zone home, showAt=start Visit"));
	}

	@Test
	public void targetingTravelsOnEveryLaterRequestAndAGenderThatCannotBeReadChangesNothing() throws Exception {
		// '30' passes the string "30", not the int 30; setGender 5 passes an int, which the test
		// expects to leave gender=female in place.
		after("setAge '30'; setBirthDate 1990-02-03; setCity Paris; setCountry FR; setEmail a@b.example;"
				+ " setGender female; setGender 5; setStoreFrontId shop7");
		// Both the displayAd request and the getAd and showAd requests must carry every value.
		for (String screen : new String[] { after("displayAd home start"), after("close; getAd level start x; showAd 5") })
			for (String value : new String[] { "age=30", "birthdate=1990-02-03", "city=Paris", "country=FR",
					"email=a@b.example", "gender=female", "storefront=shop7" })
				assertThat(screen, containsString(value));
	}

	@Test
	public void onlyThisDeviceRegisteredMakesTestAds() throws Exception {
		// This device's id is example-device, so adding another id adds no test=1.
		assertThat(after("addTestDevice other; displayAd home start"), not(containsString("test ad")));
		assertThat(after("close; addTestDevice example-device; displayAd home start"),
				containsString("interstitial dialog: Ad #2 for zone home (test ad)"));
	}
}
