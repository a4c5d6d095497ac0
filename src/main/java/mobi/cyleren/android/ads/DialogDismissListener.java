/*
 * Runs on every close, whether by button, back key, link or release, so it is where the manager's
 * dialog state is reset.
 */
package mobi.cyleren.android.ads;

import android.content.DialogInterface;

/**
 * Clears the manager's ad dialog and its click receiver once the dialog closes and, while caching
 * is on, fetches the next ad of its zone.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {

	private DialogAdCallback callback;

	DialogDismissListener(DialogAdCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		CylerenManager manager = callback.manager;
		manager.adDialog = null;
		// unregisterReceiver throws for a receiver that is not registered, so the field is checked
		// and cleared to keep a second dismiss from unregistering twice.
		if (manager.clickReceiver != null) {
			CylerenManager.context.unregisterReceiver(manager.clickReceiver);
			manager.clickReceiver = null;
		}
		// release clears cacheNextAd first, so dropping the manager starts no fetch.
		if (manager.cacheNextAd)
			manager.cacheNext();
	}
}
