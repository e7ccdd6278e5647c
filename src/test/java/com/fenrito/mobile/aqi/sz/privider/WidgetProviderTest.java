package com.fenrito.mobile.aqi.sz.privider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.fenrito.mobile.aqi.sz.AQTApplication;
import com.fenrito.mobile.aqi.sz.R;
import com.fenrito.mobile.aqi.sz.Screens;
import com.fenrito.mobile.aqi.sz.ui.LogoActivity;
import com.fenrito.mobile.aqi.sz.utils.DBUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget, driven by the broadcasts the system and its own buttons send. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetProviderTest.ProviderUpdates.class)
public class WidgetProviderTest {
	/**
	 * Robolectric's AppWidgetManager drops updateAppWidget(ComponentName, RemoteViews) and partial
	 * updates; like the system, this applies the first to every widget of that provider, and a
	 * partial update to the widget's current views.
	 */
	@Implements(AppWidgetManager.class)
	public static class ProviderUpdates extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// getAppWidgetIds lists every widget bound to the provider, so each gets the full
			// update.
			updateAppWidget(getAppWidgetIds(provider), views);
		}

		@Implementation
		protected void partiallyUpdateAppWidget(int[] ids, RemoteViews views) {
			for (int id : ids) {
				// reapply adds only this update's actions to the existing view, so values it does
				// not set stay.
				views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
			}
		}
	}

	private Application app;
	private ShadowAppWidgetManager widgets;
	private int id;

	@Before
	public void setUp() throws Exception {
		Screens.setUp();
		app = RuntimeEnvironment.getApplication();
		widgets = shadowOf(AppWidgetManager.getInstance(app));
		// a full update replaces all the widget shows, as when the home screen redraws it
		widgets.setAlwaysRecreateViewsDuringUpdate(true);
		// Lets the start-up fetch fill the hour table before the widget's first update.
		Screens.waitForStartupFetch();
		// placing the widget sends APPWIDGET_UPDATE to the provider
		id = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);
		// 88 is the region's AQI in the service reply; seeing it means the first update finished.
		assertTrue(Screens.waitFor(() -> "88".equals(text(R.id.wd_aqi))));
	}

	private String text(int viewId) {
		return ((TextView) widgets.getViewFor(id).findViewById(viewId)).getText().toString();
	}

	private List<String> texts(int... viewIds) {
		// Texts keep the order of viewIds, so the result compares against a fixed list.
		String[] out = new String[viewIds.length];
		for (int i = 0; i < viewIds.length; i++) {
			out[i] = text(viewIds[i]);
		}
		return Arrays.asList(out);
	}

	@Test
	public void updateShowsReadingAndWeatherAndTapOpensApp() throws Exception {
		// The code asks RegionHourAQI for port 28 but shows the first record that
		// parseRespData_HourAll returns, the region's (苏州市: 88, 二级, 良), not 南门's (113).
		assertEquals(Arrays.asList("88", "二级", "良", "78μg/m", "多云", "12℃~19℃", "东南风3-4级"),
				texts(R.id.wd_aqi, R.id.wd_degree, R.id.wd_class, R.id.wd_wrwz, R.id.wd_tq, R.id.wd_wendu, R.id.wd_wind));
		// Date and hour follow the clock, so only the shape is checked: four-digit year, then
		// two-digit month, day and hour.
		assertTrue(text(R.id.wd_riqi), text(R.id.wd_riqi).matches("\\d{4}年\\d\\d月\\d\\d日 \\d\\d时"));

		// goapp1 opens LogoActivity, not MainActivity.
		widgets.getViewFor(id).findViewById(R.id.goapp1).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(LogoActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void refreshButtonAndUnlockFetchAgain() throws Exception {
		// Placeholders go in first, so the wait below succeeds only after a new fetch.
		View view = widgets.getViewFor(id);
		((TextView) view.findViewById(R.id.wd_aqi)).setText("--");
		((TextView) view.findViewById(R.id.wd_tq)).setText("天气 --");
		view.findViewById(R.id.widgetflush).performClick(); // broadcasts com.qlf.appWidgetUpdate_flush
		assertTrue(Screens.waitFor(() -> "88".equals(text(R.id.wd_aqi)) && "多云".equals(text(R.id.wd_tq))));
		// After a refresh, the progress bar is hidden and the refresh button shown again.
		assertEquals(View.INVISIBLE, view.findViewById(R.id.widgetbar).getVisibility());
		assertEquals(View.VISIBLE, view.findViewById(R.id.widgetflush).getVisibility());

		// unlocking refreshes the widget and the app's stored hour values
		AQTApplication.getDb().getWritableDatabase().execSQL(
				"update citypostionhour set AQIVALUE='40' where PORTID='28'");
		((TextView) view.findViewById(R.id.wd_aqi)).setText("--");
		// Station 28 was set to 40 above; seeing 113 again proves the unlock fetch rewrote that
		// row.
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		// Both must hold: the widget shows 88 again and DBUtil has station 28's fetched 113.
		assertTrue(Screens.waitFor(() -> "88".equals(text(R.id.wd_aqi))
				&& "113".equals(DBUtil.selectPortAQI("28").getAQIVALUE())));

		// after both, the reading stays and the taps still work
		assertTrue(view == widgets.getViewFor(id));
		assertEquals("多云", text(R.id.wd_tq));
		// goapp3 is another tap target that also opens LogoActivity.
		view.findViewById(R.id.goapp3).performClick();
		assertEquals(LogoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
