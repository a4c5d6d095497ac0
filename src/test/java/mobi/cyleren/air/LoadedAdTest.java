package mobi.cyleren.air;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class LoadedAdTest extends AirHost {

	@Test
	public void getAdReportsLoadedNoFillOrFailure() throws Exception {
		String screen = after("getAd home start landscape");
		assertThat(screen, containsString("event: ADLOADED success"));
		assertThat(screen, containsString("zone=home&orientation=landscape&showAt=start -> 200"));
		assertThat(after("getAd nowhere start x"), containsString("event: ADNOFILL nofill"));
		assertThat(after("getAd '' start x"), containsString("event: ADFAILED fail"));
		silentServer();
		assertThat(after("getAd home start x; wait 3"), containsString("event: ADFAILED fail"));
	}

	@Test
	public void showAdPutsTheLoadedAdAtItsGridPosition() throws Exception {
		assertThat(after("showAd 3"), not(containsString("container")));
		assertThat(after("getAd home start x; showAd 3"), containsString("container at top right: Ad #1 for zone home"));
		assertThat(after("showAd 0"), containsString("container at bottom centre: Ad #1 for zone home"));
	}

	@Test
	public void overlayAdShowsTheLoadedAdInADialog() throws Exception {
		assertEquals("", after("overlayAd overlay"));
		assertThat(after("getAd level end x; overlayAd overlay"), containsString("overlay dialog: Ad #1 for zone level"));
		assertThat(after("tap"), not(containsString("dialog")));
		assertThat(after("overlayAd interstitial"), containsString("interstitial dialog: Ad #1"));
		assertThat(after("back"), not(containsString("dialog")));
	}

	@Test
	public void bannerRefreshesUntilStoppedAndAgainWhenResumed() throws Exception {
		assertEquals("", after("setRefresh 1; stopRefresh; resumeRefresh"));
		assertThat(after("renderAd banner 4"), containsString("container at middle left: Ad #1 for zone banner"));
		int refreshed = serial(after("setRefresh 1; wait 2"));
		assertNotEquals(1, refreshed);
		assertEquals(refreshed, serial(after("stopRefresh; wait 2")));
		assertNotEquals(refreshed, serial(after("resumeRefresh; wait 1")));
	}

	private static int serial(String screen) {
		Matcher banner = Pattern.compile("container at middle left: Ad #(\\d+)").matcher(screen);
		banner.find();
		return Integer.parseInt(banner.group(1));
	}
}
