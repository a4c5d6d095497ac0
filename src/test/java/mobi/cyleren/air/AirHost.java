/*
 * Each test gets a fresh Example, started before and stopped after, so events, request logs and
 * servers never carry over between tests; subclasses call after to run steps and read the screen.
 */
package mobi.cyleren.air;

import java.net.InetAddress;
import java.net.ServerSocket;

import mobi.cyleren.example.Example;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs each test on the example's AIR host, with the ad server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AirHost {

	private final Example host = new Example();
	private ServerSocket silent;

	@Before
	public void start() throws Exception {
		host.start();
	}

	@After
	public void stop() throws Exception {
		host.stop();
		// Closed after host.stop, which still sends calls to the SDK.
		if (silent != null)
			silent.close();
	}

	/**
	 * Runs the steps, split at ';', and gives what came and what the screen shows after them.
	 */
	protected String after(String steps) throws Exception {
		// Each step drains the UI thread before the next one runs, and one screen is taken at the
		// end, so it holds everything from all the steps.
		for (String step : steps.split(";"))
			host.step(step.trim());
		return host.screen();
	}

	/**
	 * Points the SDK at a server that takes requests and never answers.
	 */
	protected void silentServer() throws Exception {
		// With a backlog of 50 on loopback, connections complete in the queue even though accept
		// is never called, so a request connects and then waits until the read timeout.
		silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// Overrides the address that start set; fetch reads it per request, so the next ad call
		// goes here.
		System.setProperty("mobi.cyleren.server", "http://localhost:" + silent.getLocalPort() + "/");
	}
}
