/*
 * Opens MainActivity's 浓度 and 预报 tabs under Robolectric and checks what they render from cached
 * database rows and from the service. setUp runs the shared setup, sets the forward port to -2 and
 * waits for the startup fetch, so each tab opens on a filled cache. openTab clicks a tab's radio
 * button and returns the child activity registered under that tag.
 */
package com.fenrito.mobile.aqi.sz.ui;

import static com.fenrito.mobile.aqi.sz.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenrito.mobile.aqi.sz.AQTApplication;
import com.fenrito.mobile.aqi.sz.ConfigUtil;
import com.fenrito.mobile.aqi.sz.R;
import com.fenrito.mobile.aqi.sz.Screens;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Concentrations (浓度 tab) and forecast (预报 tab) of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {

	@Before
	public void setUp() throws Exception {
		Screens.setUp();
		ConfigUtil.setForwardPortId(-2); // the update check has run
		Screens.waitForStartupFetch();
	}

	private static Activity openTab(String tag, int radio) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(radio).performClick();
		// The tag must match the one the radio button starts; otherwise the lookup finds no
		// activity.
		return main.getLocalActivityManager().getActivity(tag);
	}

	private static List<String> values(View page) {
		// Nine texts in a fixed order: PM2.5 1 h and 24 h, PM10 1 h and 24 h, O3 1 h and 8 h, SO2,
		// NO2 and CO 1 h.
		return Arrays.asList(text(page, R.id.nongdu_pm2d5_1h), text(page, R.id.nongdu_pm2d5_24h),
				text(page, R.id.nongdu_pm10), text(page, R.id.nongdu_pm10_24h), text(page, R.id.nongdu_o3_1h),
				text(page, R.id.nongdu_o3_8h), text(page, R.id.nongdu_so2), text(page, R.id.nongdu_no2),
				text(page, R.id.nongdu_co_1h));
	}

	@Test
	public void concentrationsShowCachedValuesAndRefresh() throws Exception {
		// Overwrites the region row (PORTID 0), so page 0 is seen to show the cache: 0.02 and 0.03
		// mg/m³ read as 20 and 30.
		AQTApplication.getDb().getWritableDatabase().execSQL(
				"update citypostionhour set PM2d5='0.02',PM10='0.03' where PORTID='0'");
		NoneDuActivity nongdu = (NoneDuActivity) openTab("nongdu", R.id.rd_nongdu);
		TextView city = (TextView) nongdu.findViewById(R.id.nongdu_city);
		View first = nongdu.views.get(0);
		assertEquals("苏州市", city.getText().toString());
		// cached mg/m³ values x1000 (µg/m³, cut to whole numbers); CO stays in mg/m³
		assertEquals(Arrays.asList("20", "65", "30", "92", "48", "65", "15", "27", "0.9"), values(first));

		ViewPager pager = (ViewPager) nongdu.findViewById(R.id.nongdu_viewpager);
		// Swiping to page 1 switches the city title and shows 南门's own page.
		pager.setCurrentItem(1);
		assertEquals("南门", city.getText().toString());
		assertEquals(Arrays.asList("99", "85", "134", "116", "35", "46", "19", "26", "1.1"),
				values(nongdu.views.get(1)));

		pager.setCurrentItem(0);
		// Back on page 0, the refresh replaces the overwritten values with the service's (PM2.5
		// 78, PM10 111), while the others match the cache.
		nongdu.findViewById(R.id.nongdu_flush).performClick();
		// task is the activity's fetch; FINISHED means onPostExecute has already run on the main
		// thread.
		assertTrue(Screens.waitFor(() -> nongdu.task.getStatus() == AsyncTask.Status.FINISHED));
		assertEquals(Arrays.asList("78", "65", "111", "92", "48", "65", "15", "27", "0.9"), values(first));
	}

	@Test
	public void forecastShowsTodaysThreePeriods() throws Exception {
		YuBaoActivity yubao = (YuBaoActivity) openTab("yubao", R.id.rd_yubao);
		assertTrue(Screens.waitFor(() -> yubao.task.getStatus() == AsyncTask.Status.FINISHED));
		// The three forecast lines are read through the decor view, which covers the whole window.
		View v = yubao.getWindow().getDecorView();
		// Three periods in order: today daytime, tonight and tomorrow daytime, each with class,
		// primary pollutant and AQI range.
		assertEquals(Arrays.asList("今天白天", "良", "PM2.5", "75-95"), Arrays.asList(text(v, R.id.line1_time),
				text(v, R.id.line1_class), text(v, R.id.line1_sywrw), text(v, R.id.line1_aqi)));
		assertEquals(Arrays.asList("今天夜间", "轻度污染", "PM2.5", "95-120"), Arrays.asList(text(v, R.id.line2_time),
				text(v, R.id.line2_class), text(v, R.id.line2_sywrw), text(v, R.id.line2_aqi)));
		assertEquals(Arrays.asList("明天白天", "良", "PM10", "60-80"), Arrays.asList(text(v, R.id.line3_time),
				text(v, R.id.line3_class), text(v, R.id.line3_sywrw), text(v, R.id.line3_aqi)));
		assertEquals("苏州市环境监测中心", text(v, R.id.fbdw));
		// the stand-in publishes a day's forecast at 16:00 the day before
		assertEquals(LocalDate.now().minusDays(1) + " 16:00官方发布", text(v, R.id.fbsj));
	}
}
