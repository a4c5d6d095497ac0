/*
 * Drives the extension under Robolectric the way an AIR host would. start builds a resumed
 * Activity, an in-process AdServer on a free port and an extension context whose status events are
 * collected. step turns one text step into a context function call or a simulated user action,
 * then drains the main looper. screen reports and clears everything that piled up since its
 * previous call. The methods share the events list, the request log, the server and the context,
 * so start must run before any step or screen and stop must run last; run and AirHost both use
 * them in that order.
 */
package mobi.cyleren.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.cyleren.adserver.AdServer;
import mobi.cyleren.air.extensions.CylerenAirExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the AIR runtime's part for the extension, on a Robolectric Activity, with the ad
 * server's stand-in in-process. It runs the steps of the system property "calls", split at ';':
 * a function of the context called by name with its arguments (a number is passed as an int,
 * true/false as a boolean, a word in single quotes as the string inside them, '' as an empty
 * string, any other word as a string), or what a user does: close (the ad dialog's Close button),
 * back (the back key), tap (the link in the ad), wait N (seconds). After each step it prints the
 * status events that came, the requests that the stand-in answered and what the screen shows. The
 * device's ANDROID_ID is "example-device".
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	/**
	 * Each status event is kept as its code and level joined by a space; screen prints and then
	 * empties this list.
	 */
	private final List<String> events = new ArrayList<String>();
	/**
	 * AdServer writes one line per answered request here through an autoflushing UTF-8
	 * PrintStream, from the server's own thread, while screen reads it on the test thread.
	 */
	private final ByteArrayOutputStream requests = new ByteArrayOutputStream();
	private HttpServer server;
	private FREContext context;
	private Activity activity;

	@Test
	public void run() throws Exception {
		// start must come first: it sets the server property and the activity that every step
		// relies on.
		start();
		// With the property unset the default "" splits into one empty step, which the blank check
		// skips; "displayAd home start; close" runs two steps.
		for (String step : System.getProperty("calls", "").split(";"))
			if (!step.trim().isEmpty()) {
				// Each step is echoed before its output, so the printed log reads as the step
				// followed by what it caused.
				System.out.println("> " + step.trim());
				step(step.trim());
				System.out.print(screen());
			}
		// Runs even when no step touched a banner or the dialog, because stop always sends
		// stopRefresh and releaseAd.
		stop();
	}

	/**
	 * Starts the stand-in, creates the extension and a context as AIR does and gives the context
	 * an Activity.
	 */
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, which the next line reads back; the log is
		// written as UTF-8 so screen can decode it with the same charset.
		server = AdServer.start(0, new PrintStream(requests, true, "UTF-8"));
		// CylerenManager.fetch reads this property on every request, so it must be set before any
		// ad function runs; AirHost.silentServer may later point it elsewhere.
		System.setProperty("mobi.cyleren.server", "http://localhost:" + server.getAddress().getPort() + "/");
		// setup takes the activity through create, start and resume, so its content view exists
		// for content() and dialogs can be shown on it.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// fetch compares this id with the test devices, so only addTestDevice example-device adds
		// test=1 to requests.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");
		FREExtension extension = new CylerenAirExtension();
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(activity);
		context.setStatusEventListener(new FREContext.StatusEventListener() {
			@Override
			public void onStatusEvent(String code, String level) {
				// Events are stored as they arrive and are printed only at the next screen call.
				events.add(code + " " + level);
			}
		});
	}

	/**
	 * Ends the banner's refresh and releases the ads, as the app does when it closes.
	 */
	public void stop() throws Exception {
		// Both go through step, so whatever they post to the UI thread runs before the server
		// stops.
		step("stopRefresh");
		step("releaseAd");
		// A delay of zero stops the server at once without waiting for exchanges still in
		// progress.
		server.stop(0);
	}

	/**
	 * Runs one step, then lets the UI thread run what the SDK posts to it for a while.
	 */
	public void step(String step) throws Exception {
		// Splits at runs of whitespace, so words[0] is the command and the rest are arguments;
		// "displayAd home start" gives displayAd with two arguments.
		String[] words = step.split("\\s+");
		// Looked up before acting, so close, back and tap work on the ad dialog showing at this
		// moment; a ProgressDialog is never picked.
		Dialog dialog = adDialog();
		// Every step except wait gives the UI thread one second afterwards; wait N stretches this
		// to N seconds.
		long seconds = 1;
		// close clicks the first Button in the dialog's view tree, which is the Close button that
		// AdDialog puts above the ad.
		if (words[0].equals("close"))
			find(dialog.getWindow().getDecorView(), Button.class).performClick();
		else if (words[0].equals("back"))
			dialog.onBackPressed();
		else if (words[0].equals("tap")) {
			// A tap works on the ad dialog if one shows, otherwise on the first WebView in the
			// activity's content, such as a banner's ad.
			WebView ad = find(dialog != null ? dialog.getWindow().getDecorView() : content(), WebView.class);
			// Robolectric does not render the page, so the link is read from the HTML last given
			// to loadDataWithBaseURL, taking the first href value.
			Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(shadowOf(ad).getLastLoadDataWithBaseURL().data);
			link.find();
			// Calling the client's shouldOverrideUrlLoading is how the tap reaches the SDK:
			// AdWebViewClient then starts a VIEW intent and sends the dismiss broadcast.
			shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, link.group(1));
		} else if (words[0].equals("wait"))
			seconds = Integer.parseInt(words[1]);
		else {
			// Any other first word names a context function, and each further word becomes one
			// argument: "setCacheNextAd_withShowAt true end" gives a boolean and the string "end",
			// "setAge '30'" gives the string "30", "setAge 30" gives the int 30, and "''" gives an
			// empty string.
			FREObject[] args = new FREObject[words.length - 1];
			for (int i = 1; i < words.length; i++)
				args[i - 1] = words[i].matches("-?\\d+") ? FREObject.newObject(Integer.parseInt(words[i]))
						: words[i].matches("true|false") ? FREObject.newObject(Boolean.parseBoolean(words[i]))
						: FREObject.newObject(words[i].matches("'.*'") ? words[i].substring(1, words[i].length() - 1) : words[i]);
			// FREFunction.call receives the context and the argument array, the same shape in
			// which AIR invokes a function.
			context.getFunctions().get(words[0]).call(context, args);
		}
		// The main looper is drained every 20 ms until the time is up, so work posted from request
		// threads and timers runs while real time passes; wait 3 keeps this up for 3000 ms, as
		// long as CylerenManager.TIMEOUT.
		for (long end = System.currentTimeMillis() + seconds * 1000; System.currentTimeMillis() < end;) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(20);
		}
		// A final drain catches what was posted during the last sleep.
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * What came since the last call: the status events, the stand-in's requests, each dialog and ad
	 * container that shows and each page that a tap opened.
	 */
	public String screen() throws Exception {
		// Sections come in a fixed order: events, request log, dialogs, ad containers, opened
		// links.
		StringBuilder screen = new StringBuilder();
		for (String event : events)
			screen.append("event: ").append(event).append('\n');
		// Cleared so the next call shows only what came after this one.
		events.clear();
		// ByteArrayOutputStream's write methods lock on the stream itself, so holding its monitor
		// keeps a server write from landing between toString and reset, where it would be lost.
		synchronized (requests) {
			screen.append(requests.toString("UTF-8"));
			requests.reset();
		}
		// getShownDialogs also lists dialogs that have since closed, hence the isShowing checks; a
		// non-progress dialog counts as interstitial when its window width is MATCH_PARENT, so an
		// AdDialog built for OVERLAY, with WRAP_CONTENT, prints as overlay.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && dialog instanceof ProgressDialog)
				screen.append("progress dialog\n");
			else if (dialog.isShowing())
				screen.append(dialog.getWindow().getAttributes().width == WindowManager.LayoutParams.MATCH_PARENT
						? "interstitial" : "overlay").append(" dialog: ")
						.append(page(find(dialog.getWindow().getDecorView(), WebView.class))).append('\n');
		// Only LinearLayout children of the content view count as ad containers; each is reported
		// by its gravity and the text of its ad, or as empty.
		ViewGroup content = content();
		for (int i = 0; i < content.getChildCount(); i++) {
			View layer = content.getChildAt(i);
			WebView ad = find(layer, WebView.class);
			if (layer instanceof LinearLayout)
				screen.append("container at ").append(place(((LinearLayout) layer).getGravity())).append(": ")
						.append(ad == null ? "empty" : page(ad)).append('\n');
		}
		// Each started activity is taken from the application's queue once, so an opened link
		// appears in exactly one screen call.
		for (Intent opened; (opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			screen.append("opened: ").append(opened.getAction()).append(' ').append(opened.getData()).append('\n');
		return screen.toString();
	}

	/**
	 * Gives the first showing dialog that is not a ProgressDialog, or null when none shows.
	 */
	private Dialog adDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && !(dialog instanceof ProgressDialog))
				return dialog;
		return null;
	}

	/**
	 * The activity's content view group, into which containers are added beside the layout.
	 */
	private ViewGroup content() {
		return (ViewGroup) activity.findViewById(android.R.id.content);
	}

	/**
	 * TOP|RIGHT gives "top right"; any vertical value other than TOP or BOTTOM reads as middle and
	 * any horizontal value other than LEFT or RIGHT as centre, so Gravity.CENTER gives "middle
	 * centre".
	 */
	private static String place(int gravity) {
		int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
		int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
		return (vertical == Gravity.TOP ? "top" : vertical == Gravity.BOTTOM ? "bottom" : "middle") + " "
				+ (horizontal == Gravity.LEFT ? "left" : horizontal == Gravity.RIGHT ? "right" : "centre");
	}

	/**
	 * Tags become spaces and whitespace runs collapse, so "<p>Ad #1</p> <a>Visit</a>" reads "Ad #1
	 * Visit".
	 */
	private static String page(WebView ad) {
		return shadowOf(ad).getLastLoadDataWithBaseURL().data.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
	}

	/**
	 * Depth-first search that checks a view before its children and returns the first match; a
	 * null view or a tree with no match gives null.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
