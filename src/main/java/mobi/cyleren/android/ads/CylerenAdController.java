/*
 * poll starts a StatusPollThread on this controller, and showAd fetches on the calling thread,
 * with retries, and then posts the swap into the container. The refresh Timer runs on a daemon
 * thread whose task marks every zone due and polls again. setRefresh, stopRefresh and
 * resumeRefresh only manage that single timer and the interval.
 */
package mobi.cyleren.android.ads;

import android.widget.FrameLayout;

import java.io.IOException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps a banner's ad in its container. statuses maps the zone to "false" while its ad is due and
 * "true" once handed over; StatusPollThread shows each due ad, and at the refresh interval the
 * zone is due again.
 */
public final class CylerenAdController implements CylerenController {

	/**
	 * Concurrent because the timer's thread writes it, apart from the thread that built the
	 * controller.
	 */
	final Map<String, String> statuses = new ConcurrentHashMap<String, String>();
	private final CylerenManager manager;
	private final FrameLayout container;
	private Timer timer;
	/**
	 * In seconds; 0 or less means no refresh, and resumeRefresh then leaves the timer off.
	 */
	private int interval;

	CylerenAdController(CylerenManager manager, String zone, FrameLayout container) {
		this.manager = manager;
		this.container = container;
		// The first ad is due at once, so renderAd's first poll shows it.
		statuses.put(zone, "false");
	}

	/**
	 * Starts a pass of StatusPollThread over the due ads.
	 */
	void poll() {
		new StatusPollThread(new CylerenAdControllerInterface(this)).start();
	}

	/**
	 * Fetches the zone's ad on the calling thread, again while a fetch fails and tries remain, then
	 * puts it in the container on the UI thread.
	 */
	void showAd(String zone, int tries) {
		// tries counts this attempt, so showAd(zone, 3) makes up to three fetches; after the last
		// failure, or on no fill, the container keeps what it had.
		final String page;
		try {
			// Passes no orientation; showAt is read from the manager at fetch time, so a later
			// setShowAt affects the next refresh.
			page = manager.fetch(zone, null, manager.showAt);
		} catch (IOException ex) {
			if (tries > 1)
				showAd(zone, tries - 1);
			return;
		}
		if (page != null)
			manager.handler.post(new Runnable() {
				@Override
				public final void run() {
					container.removeAllViews();
					container.addView(manager.adView(page));
				}
			});
	}

	@Override
	public void setRefresh(int seconds) {
		// Setting the interval restarts the timer, so the first refresh comes a full interval
		// after this call.
		interval = seconds;
		resumeRefresh();
	}

	@Override
	public void stopRefresh() {
		if (timer != null)
			timer.cancel();
		timer = null;
	}

	@Override
	public void resumeRefresh() {
		// Cancelling first keeps at most one timer per controller.
		stopRefresh();
		if (interval > 0) {
			// A daemon timer does not keep the JVM alive on its own.
			timer = new Timer(true);
			// With 30 seconds the zones are marked due and polled at 30 s, 60 s and so on after
			// resume; interval * 1000L multiplies as a long, so a large interval does not overflow
			// an int.
			timer.schedule(new TimerTask() {
				@Override
				public final void run() {
					for (String zone : statuses.keySet())
						statuses.put(zone, "false");
					poll();
				}
			}, interval * 1000L, interval * 1000L);
		}
	}

	/**
	 * Hands a controller to StatusPollThread.
	 */
	static final class CylerenAdControllerInterface {

		final CylerenAdController controller;

		CylerenAdControllerInterface(CylerenAdController controller) {
			this.controller = controller;
		}
	}
}
