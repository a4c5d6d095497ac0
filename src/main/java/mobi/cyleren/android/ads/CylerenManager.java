/*
 * A lazily created singleton holds all SDK state: targeting values, test device ids, showAt, the
 * cache flag and any kept ad, plus the ad dialog and click receiver in use. displayAd and getAd
 * start an AdRequestThread that calls fetch and posts the outcome through handler, and renderAd
 * hands the work to a CylerenAdController. The ad dialog's listeners write back into this object
 * when it closes. The static context is replaced on every getInstance call, so the latest caller's
 * activity is the one used, and release drops the instance so that the next getInstance starts
 * from empty settings.
 */
package mobi.cyleren.android.ads;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Entry point of the Cyleren ad SDK, one per app. It keeps the targeting values, the test devices,
 * showAt and the cache setting, asks the ad server for ads off the UI thread and delivers the
 * outcome on the UI thread: in an ad dialog, to an AdLoadCallback, or in a banner's container.
 */
public final class CylerenManager {

	/**
	 * Milliseconds that a request waits for the ad server before it times out.
	 */
	static final int TIMEOUT = 3000;
	/**
	 * Broadcast action that AdWebViewClient sends when an ad link is followed and AdClickReceiver
	 * takes.
	 */
	static final String DISMISS_SCREEN = "mobi.cyleren.ad.dismiss_screen";

	/**
	 * Static and overwritten by every getInstance; display casts it to Activity when it shows a
	 * kept ad.
	 */
	static Context context;
	private static CylerenManager instance;

	/**
	 * The dialog now showing an ad: set by CylerenAd.overlay, cleared on dismiss, and closed
	 * through this field by release and AdClickReceiver.
	 */
	AdDialog adDialog;
	/**
	 * Registered while adDialog shows; DialogDismissListener unregisters it and clears this field.
	 */
	AdClickReceiver clickReceiver;
	/**
	 * True from a display or overlay until DialogClickHandler or DialogCancelListener sets it back
	 * to false.
	 */
	boolean showRequested;
	/**
	 * Read by DialogDismissListener and by the cache fetch's callback, which keeps nothing once it
	 * is off.
	 */
	boolean cacheNextAd;
	/**
	 * Stays null until setShowAt is called, and a null value is left out of the request.
	 */
	AdPosition showAt;
	/**
	 * The type and zone of the ad dialog that is built next.
	 */
	AdType adType = AdType.INTERSTITIAL;
	/**
	 * Zone of the latest dialog request, for which cacheNext fetches.
	 */
	String zone;
	/**
	 * Bound to the main looper, so everything posted to it runs on the UI thread, whichever thread
	 * posts it.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Used only for cache fetches; null falls back to showAt.
	 */
	private AdPosition cacheShowAt;
	/**
	 * Holds at most one ad, tied to the zone it was fetched for.
	 */
	private CylerenAd cachedAd;
	/**
	 * Concurrent because fetch iterates it on request threads while the setters run elsewhere; a
	 * ConcurrentHashMap also rejects null values, which target never stores.
	 */
	private final Map<String, String> targeting = new ConcurrentHashMap<String, String>();
	/**
	 * Duplicates collapse, and request threads read it without locking.
	 */
	private final Set<String> testDevices = new CopyOnWriteArraySet<String>();

	/**
	 * Every call replaces the static context, even when the instance already exists:
	 * getInstance(a) then getInstance(b) leaves b as the context for both callers.
	 */
	public static CylerenManager getInstance(Context context) {
		CylerenManager.context = context;
		if (instance == null)
			instance = new CylerenManager();
		return instance;
	}

	/**
	 * Closes an open ad dialog and drops the instance, with all that was set on it.
	 */
	public static void release(Context context) {
		// cacheNextAd is cleared before the dismiss, so DialogDismissListener starts no cache
		// fetch for a manager that is about to be dropped.
		if (instance != null) {
			instance.cacheNextAd = false;
			if (instance.adDialog != null)
				instance.adDialog.dismiss();
			// A later getInstance builds a fresh manager, so targeting, test devices, showAt and
			// any kept ad are gone.
			instance = null;
		}
	}

	void setShowRequested(boolean showRequested) {
		this.showRequested = showRequested;
	}

	public void setShowAt(AdPosition showAt) {
		this.showAt = showAt;
	}

	/**
	 * The overloads fill in the defaults: no orientation and INTERSTITIAL.
	 */
	public void displayAd(String zone) {
		display(zone, null, AdType.INTERSTITIAL);
	}

	public void displayAd(String zone, AdOrientation orientation) {
		display(zone, orientation, AdType.INTERSTITIAL);
	}

	public void displayAd(String zone, AdType type) {
		display(zone, null, type);
	}

	/**
	 * Shows the kept ad of the zone, if there is one; else loads one behind a progress dialog.
	 */
	private void display(String zone, AdOrientation orientation, AdType type) {
		// A kept ad is used only for the same zone, and only once; orientation is ignored on this
		// path. If an ad is kept for home, a displayAd for level still fetches.
		if (cachedAd != null && cachedAd.zone.equals(zone)) {
			CylerenAd ad = cachedAd;
			cachedAd = null;
			// overlay needs an Activity for its dialog and receiver, so context must be one here.
			ad.overlay((Activity) context, type);
			return;
		}
		// AdDialog reads adType when it is built and cacheNext reads zone, so both are set before
		// the request thread starts.
		setShowRequested(true);
		this.zone = zone;
		adType = type;
		DialogAdCallback callback = new DialogAdCallback(this, new ProgressDialog(context));
		callback.showProgressBar();
		// showAt is read now, so a setShowAt after this call does not change this request.
		new AdRequestThread(this, zone, orientation, showAt, callback).start();
	}

	public void getAd(String zone, AdLoadCallback callback) {
		getAd(zone, null, callback);
	}

	public void getAd(String zone, AdOrientation orientation, AdLoadCallback callback) {
		// Leaves showRequested, zone and adType untouched, so a dialog request in progress is not
		// disturbed.
		new AdRequestThread(this, zone, orientation, showAt, new AdLoadCallbackAdapter(zone, callback)).start();
	}

	/**
	 * Shows the zone's ad in the container as a banner, whose refresh the returned controller sets.
	 */
	public CylerenController renderAd(String zone, FrameLayout container) {
		CylerenAdController controller = new CylerenAdController(this, zone, container);
		// The first poll starts at once; refreshing starts only when setRefresh is called with a
		// positive number.
		controller.poll();
		return controller;
	}

	public void setCacheNextAd(boolean cacheNextAd) {
		setCacheNextAd(cacheNextAd, null);
	}

	/**
	 * While on, the next ad of a zone is fetched, with the given showAt, once its ad dialog closes.
	 */
	public void setCacheNextAd(boolean cacheNextAd, AdPosition showAt) {
		// Turning caching off also drops the kept ad, so the next displayAd fetches; cacheShowAt
		// is replaced either way, and null means the manager's showAt.
		this.cacheNextAd = cacheNextAd;
		cacheShowAt = showAt;
		if (!cacheNextAd)
			cachedAd = null;
	}

	/**
	 * Fetches the next ad of the zone whose ad dialog closed and keeps it for the next displayAd.
	 */
	void cacheNext() {
		// zone is read now and is the zone of the dialog just closed; the ad is kept only if
		// caching is still on when it arrives, and a failure or no fill keeps nothing.
		new AdRequestThread(this, zone, null, cacheShowAt != null ? cacheShowAt : showAt,
				new AdLoadCallbackAdapter(zone, new AdLoadCallback() {
					@Override
					public void onLoadFailure() {
					}

					@Override
					public void onLoadSuccess(CylerenAd ad) {
						if (cacheNextAd)
							cachedAd = ad;
					}

					@Override
					public void onNoFill() {
					}
				})).start();
	}

	public void addTestDevice(String id) {
		// A set, so adding an id twice changes nothing; fetch compares the ids with the device's
		// ANDROID_ID.
		testDevices.add(id);
	}

	public void setAge(String age) {
		target("age", age);
	}

	public void setBirthDate(String birthdate) {
		target("birthdate", birthdate);
	}

	public void setCity(String city) {
		target("city", city);
	}

	public void setCountry(String country) {
		target("country", country);
	}

	public void setEmail(String email) {
		target("email", email);
	}

	public void setGender(AdGender gender) {
		// FEMALE is sent as gender=female.
		target("gender", gender.name().toLowerCase(Locale.US));
	}

	public void setStoreFrontId(String storefront) {
		target("storefront", storefront);
	}

	/**
	 * null removes the value, so it stops going out with later requests.
	 */
	private void target(String name, String value) {
		if (value == null)
			targeting.remove(name);
		else
			targeting.put(name, value);
	}

	/**
	 * Asks the ad server (the system property mobi.cyleren.server) for an ad of the zone, on the
	 * calling thread.
	 *
	 * @return the ad page, or null when the server has no ad to fill the zone
	 * @throws IOException on a failed request; a SocketTimeoutException when the server does not
	 *                     answer in time
	 */
	String fetch(String zone, AdOrientation orientation, AdPosition position) throws IOException {
		// The property is read on every request, so a change takes effect on the next fetch.
		StringBuilder url = new StringBuilder(System.getProperty("mobi.cyleren.server", "http://localhost:8089/"))
				.append("ad?zone=").append(URLEncoder.encode(zone, "UTF-8"));
		if (orientation != null)
			url.append("&orientation=").append(orientation.name().toLowerCase(Locale.US));
		if (position != null)
			url.append("&showAt=").append(position.name().toLowerCase(Locale.US));
		// Targeting parameters follow the map's iteration order, which is not fixed.
		for (Map.Entry<String, String> value : targeting.entrySet())
			url.append('&').append(value.getKey()).append('=').append(URLEncoder.encode(value.getValue(), "UTF-8"));
		// test=1 is added only when this device's ANDROID_ID was added as a test device; a null id
		// never matches.
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (device != null && testDevices.contains(device))
			url.append("&test=1");

		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		// Both the connect and each read wait at most TIMEOUT ms and throw SocketTimeoutException
		// when it runs out, which AdRequestThread reports as a timeout.
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		try {
			// getResponseCode sends the request and waits for the status line.
			int status = connection.getResponseCode();
			// 204 means no fill and is returned as null rather than as an error; any status other
			// than 200, such as 400, throws.
			if (status == HttpURLConnection.HTTP_NO_CONTENT)
				return null;
			if (status != HttpURLConnection.HTTP_OK)
				throw new IOException("ad server answered " + status);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream page = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;)
				page.write(buffer, 0, n);
			// Decoded as UTF-8 whatever charset the response declares.
			return page.toString("UTF-8");
		} finally {
			// Runs on every path, including the 204 return and a thrown status.
			connection.disconnect();
		}
	}

	/**
	 * Builds the ad view, a WebView holding the ad page. Called on the UI thread.
	 */
	View adView(String page) {
		// Uses the static context, so the view belongs to the activity of the latest getInstance.
		WebView view = new WebView(context);
		view.setWebViewClient(new AdWebViewClient());
		// Loaded as data with a null base URL; links go through AdWebViewClient instead of
		// navigating the view.
		view.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
		return view;
	}

	/**
	 * The dialog that shows an ad with a Close button: it fills the screen for INTERSTITIAL and
	 * floats over the app, at the ad's size, for OVERLAY.
	 */
	final class AdDialog extends Dialog {

		/**
		 * AdClickReceiver uses this to register a click before dismissing.
		 */
		final DialogClickHandler listener;

		AdDialog(Context context, View adView, DialogClickHandler listener) {
			super(context);
			this.listener = listener;
			// A window feature must be requested before setContentView, or the Dialog throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			Button close = new Button(context);
			close.setText("Close");
			close.setOnClickListener(new CloseClickListener(this));
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			// The Close button goes above the ad, and Example's close step clicks it by finding
			// the first Button.
			layout.addView(close);
			layout.addView(adView);
			setContentView(layout);
			// adType is the manager's value at construction time, so OVERLAY gives WRAP_CONTENT
			// for both width and height and anything else gives MATCH_PARENT.
			int size = adType == AdType.OVERLAY ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
			getWindow().setLayout(size, size);
		}
	}

	/**
	 * Takes the broadcast that following the ad's link sends: registers the click with the ad
	 * dialog's listener and closes the dialog.
	 */
	final class AdClickReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			// adDialog is null once the dialog is dismissed, so a broadcast that arrives late does
			// nothing.
			if (adDialog != null) {
				adDialog.listener.registerClick();
				// Dismissing runs DialogDismissListener, which unregisters this receiver and may
				// start the cache fetch.
				adDialog.dismiss();
			}
		}
	}
}
