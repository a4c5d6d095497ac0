/*
 * Runs CylerenManager.fetch on its own thread, then posts one runnable to the manager's
 * main-looper handler that calls exactly one IAddCallback method.
 */
package mobi.cyleren.android.ads;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Fetches one ad off the UI thread and hands the outcome to its callback on the UI thread.
 */
final class AdRequestThread extends Thread {

	private final CylerenManager manager;
	private final String zone;
	private final AdOrientation orientation;
	private final AdPosition position;
	private final IAddCallback callback;

	AdRequestThread(CylerenManager manager, String zone, AdOrientation orientation, AdPosition position,
			IAddCallback callback) {
		this.manager = manager;
		this.zone = zone;
		this.orientation = orientation;
		this.position = position;
		this.callback = callback;
	}

	@Override
	public final void run() {
		String page = null;
		IOException error = null;
		try {
			page = manager.fetch(zone, orientation, position);
		} catch (IOException ex) {
			error = ex;
		}
		// Copied into finals so the posted runnable can capture them.
		final String adPage = page;
		final IOException failure = error;
		manager.handler.post(new Runnable() {
			@Override
			public final void run() {
				// A timeout is checked first because SocketTimeoutException is itself an
				// IOException; a null page with no error means the server answered 204, which is
				// no fill.
				if (failure instanceof SocketTimeoutException)
					callback.TimeOutOccured();
				else if (failure != null)
					callback.onLoadFailure();
				else if (adPage == null)
					callback.onNoFill();
				else
					callback.onLoadSuccess(manager.adView(adPage));
			}
		});
	}
}
