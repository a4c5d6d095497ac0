package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the AIR runtime's FREContext. The host gives it the app's Activity and a listener,
 * to which dispatchStatusEventAsync hands on each status event.
 */
public abstract class FREContext {

	/**
	 * Where the host takes the status events that the extension dispatches.
	 */
	public interface StatusEventListener {
		void onStatusEvent(String code, String level);
	}

	private Activity activity;
	private StatusEventListener statusEventListener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setStatusEventListener(StatusEventListener listener) {
		this.statusEventListener = listener;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		if (statusEventListener != null)
			statusEventListener.onStatusEvent(code, level);
	}
}
