package mobi.cyleren.air;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertThat;

import org.junit.Test;

public class StartTest extends AirHost {

	@Test
	public void functionsCalledByNameReachTheSdk() throws Exception {
		String screen = after("getAd home start portrait; showAd 5");
		assertThat(screen, containsString("event: ADLOADED success"));
		assertThat(screen, containsString("container at middle centre: Ad #1 for zone home, orientation=portrait, showAt=start"));
	}
}
