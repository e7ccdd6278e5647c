package com.fenrito.mobile.aqi.sz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import airservice.AirService;

import com.fenrito.mobile.aqi.sz.utils.DBUtil;
import com.fenrito.mobile.aqi.sz.utils.DatabaseHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Test support: the service stand-in, the app's static state, waiting for tasks, screen texts. */
public class Screens {

	/**
	 * Starts the service stand-in and points the app's statics at this test's application:
	 * DBUtil opens its database once per class load, which outlives a Robolectric test.
	 */
	public static void setUp() throws Exception {
		AirService.start();
		// Clears any version a previous test set with setVersion.
		AirService.setVersion(null);
		// Statics survive between tests in one JVM; -1 restores the first-open state, with no
		// version checked yet.
		ConfigUtil.setForwardPortId(-1);
		ConfigUtil.setWeatherBean(null);
		DatabaseHelpers helper = AQTApplication.getDb();
		// DBUtil.db is private and still points into the previous test's application, so it is
		// replaced through reflection.
		Field db = Class.forName("com.fenrito.mobile.aqi.sz.utils.DBUtil").getDeclaredField("db");
		db.setAccessible(true);
		db.set(null, helper.getWritableDatabase());
	}

	/** Waits for DatabaseHelpers' start-up fetch to fill citypostionhour (stations 0, 28, 29, 31, 34 in order). */
	public static void waitForStartupFetch() throws Exception {
		// Station 34 is stored last, so its row means all five stations are present.
		assertTrue(waitFor(() -> DBUtil.selectPortAQI("34") != null));
	}

	/** Runs the main looper until the condition holds (tasks run on real background threads). */
	public static boolean waitFor(Callable<Boolean> done) throws Exception {
		// At most 500 rounds of 20 ms, about 10 s of sleeping, before giving up with false.
		for (int i = 0; i < 500; i++) {
			// Runs main-thread work posted from background threads, such as AsyncTask results.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** The text of the TextView with that id. */
	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The visible texts of a view tree, in order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	public static List<String> texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	private static void collect(View v, List<String> out) {
		// INVISIBLE and GONE subtrees are both skipped.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, so fields not yet filled do not show in the list.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
