package mobi.cyleren.android.ads;

import android.app.Activity;
import android.os.SystemClock;

final class DelayedShowThread extends Thread {

	CylerenManager.AdDialog dialog;

	/**
	 * This thread waits one second and then shows the dialog on the UI thread.
	 *
	 * @param dialog The ad dialog to be shown
	 */
	DelayedShowThread(CylerenManager.AdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		// This thread sleeps for one second, then posts show to the UI thread.
		// CylerenManager.context must be an Activity for the cast to succeed.
		SystemClock.sleep(1000);
		((Activity) CylerenManager.context).runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				dialog.show();
			}

		});

	}

}
