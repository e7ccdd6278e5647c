/*
 * Drives the station screens under Robolectric against a local air-quality service. Each test
 * builds an activity, clicks its views and polls Screens.waitFor until a background fetch has
 * filled an adapter or a chart series, then reads the rendered text and the drawable resource
 * names. Screens.setUp runs before every test. Tests that read cached station AQI first call
 * Screens.waitForStartupFetch, so the database is filled before the screen opens. Private helpers
 * flatten charts, rows and drawables into strings, so a whole screen is compared with one
 * assertEquals, and next reads the activity a screen asked to start.
 */
package com.fenrito.mobile.aqi.sz.ui;

import static com.fenrito.mobile.aqi.sz.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import airservice.AirService;

import com.artfulbits.aiCharts.Base.ChartAxisStripLine;
import com.artfulbits.aiCharts.Base.ChartPoint;
import com.artfulbits.aiCharts.ChartView;
import com.baidu.mapapi.map.MapView;
import com.fenrito.mobile.aqi.sz.AQTApplication;
import com.fenrito.mobile.aqi.sz.ConfigUtil;
import com.fenrito.mobile.aqi.sz.R;
import com.fenrito.mobile.aqi.sz.Screens;
import com.fenrito.mobile.aqi.sz.bean.PortAQI;
import com.fenrito.mobile.aqi.sz.utils.DBUtil;
import com.fenrito.mobile.aqi.sz.utils.WebservicesUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Chart, hot cities, station list and map (and its colour bands), follow stations. */
@RunWith(RobolectricTestRunner.class)
public class StationScreensTest {

	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	/** The 日报 tab charts a station's last 24 hours (AQI, then PM2.5) with class bands. */
	@Test
	public void reportTabChartsTheStationsLast24Hours() throws Exception {
		// setup() runs create, start and resume, so the tab host and its radio buttons exist
		// before the click.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rd_ribao).performClick();
		// The report screen lives inside MainActivity's LocalActivityManager under the tag ribao;
		// it is there only after the radio click has created the tab.
		ReportActivity report = (ReportActivity) main.getLocalActivityManager().getActivity("ribao");
		ChartView first = chart(report, 0);
		// Polls because the history fetch runs off the main thread; 24 points means one per hour
		// of the window.
		assertTrue(Screens.waitFor(() -> points(first).size() == 24));
		assertEquals("苏州市", ((TextView) report.findViewById(R.id.report_city)).getText().toString());
		assertEquals(58, points(first).get(0).getY(), 0); // page 0 charts its own station
		assertEquals(88, points(first).get(23).getY(), 0);

		((ViewPager) report.findViewById(R.id.report_viewpager)).setCurrentItem(1); // swipe to 南门 (28)
		// chart(report, 1) reads the second page's own ChartView, so page 0's series is not
		// involved in the asserts that follow.
		ChartView chart = chart(report, 1);
		assertTrue(Screens.waitFor(() -> points(chart).size() == 24));
		assertEquals("南门", ((TextView) report.findViewById(R.id.report_city)).getText().toString());
		assertEquals("过去24小时AQI趋势图", chart.getTitles().get(0).getText());
		assertEquals(68, points(chart).get(0).getY(), 0); // oldest hour first
		assertEquals(113, points(chart).get(23).getY(), 0);
		// the 201 band ends at the axis top (250 for a peak under 250)
		assertEquals("[0-50, 51-100, 101-150, 151-200, 201-250, 301-800]", bands(chart));

		// The PM2.5 switch reloads the same ChartView in place, so the waits and asserts below
		// keep using page 1's chart.
		report.findViewById(R.id.report_pm2d5).performClick();
		assertTrue(Screens.waitFor(() -> chart.getTitles().get(0).getText().contains("PM2.5")));
		assertEquals(24, points(chart).size());
		assertEquals(69, points(chart).get(0).getY(), 1e-6); // µg/m³
		assertEquals(99, points(chart).get(23).getY(), 1e-6);
		// PM2.5 has its own concentration edges, so the strip lines are rebuilt on the switch
		// along with the points.
		assertEquals("[0-20, 21-70, 71-125, 126-175, 176-225, 226-425]", bands(chart));

		// Clearing the series first gives the next wait meaning: only a completed refresh can
		// bring the count back to 24.
		points(chart).clear();
		report.findViewById(R.id.report_flush).performClick();
		assertTrue(Screens.waitFor(() -> points(chart).size() == 24));
		assertEquals(99, points(chart).get(23).getY(), 1e-6);

		// the window includes both ends, so a reply may hold 25 hours: all are charted
		Class<?> task = Class.forName(ReportActivity.class.getName() + "$HistoryTask");
		// HistoryTask is an inner class, so its constructor takes the enclosing ReportActivity;
		// reflection reaches onPostExecute so a reply can be fed in without a network round trip.
		Constructor<?> make = task.getDeclaredConstructor(ReportActivity.class);
		make.setAccessible(true);
		Method done = task.getDeclaredMethod("onPostExecute", List.class);
		done.setAccessible(true);
		// One hour record with PM2d5 in mg/m³; 0.034 is charted as 34 µg/m³, as the last assert
		// checks.
		String hour = "{\"DATETIME\":\"2014-06-01 10:00:00\",\"PM2d5\":\"0.034\"}";
		// Twenty-five copies of the same hour go through parseDayList and then straight into
		// onPostExecute, so the chart should hold exactly 25 points.
		done.invoke(make.newInstance(report), WebservicesUtil.parseDayList("[" + String.join(",", Collections.nCopies(25, hour)) + "]"));
		assertEquals(25, points(chart).size());
		assertEquals(34, points(chart).get(24).getY(), 1e-6);
	}

	/** Listed cities only, cleanest first, band per row; refresh; failure toast; site link. */
	@Test
	public void hotCitiesListsChosenCitiesByAqi() throws Exception {
		// The hot-cities screen starts its own fetch on creation; the wait ends as soon as the
		// adapter holds any row.
		RDCSActivity rdcs = Robolectric.buildActivity(RDCSActivity.class).setup().get();
		ListView list = (ListView) rdcs.findViewById(R.id.rdcs_listview);
		assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() > 0));
		List<String> rows = new ArrayList<String>();
		// Each row is inflated fresh, with a null convertView, and summarised as city, AQI and the
		// resource name of its band drawable.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(text(row, R.id.rdcs_city) + " " + text(row, R.id.rdcs_aqi) + " "
					+ resName(row.findViewById(R.id.rdcs_image).getBackground()));
		}
		// Seven cities in ascending AQI. The band suffix follows the AQI class: 43 gets band 0, 64
		// to 95 band 1, 101 band 2 and 156 band 3.
		assertEquals(Arrays.asList("广州 43 aq_type_bg_0", "杭州 64 aq_type_bg_1", "上海 72 aq_type_bg_1",
				"无锡 88 aq_type_bg_1", "南京 95 aq_type_bg_1", "常州 101 aq_type_bg_2", "北京 156 aq_type_bg_3"), rows);
		// The update time shows whole hours, so the minutes must read 00.
		assertTrue(text(list.getAdapter().getView(0, null, list), R.id.rdcs_sj)
				.matches("更新时间:\\d{4}-\\d{2}-\\d{2} \\d{2}:00"));

		// A one-element array lets the anonymous observer change a count that the waitFor lambda
		// can also read.
		int[] changes = new int[1];
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		rdcs.findViewById(R.id.rdcs_reflush).performClick();
		// The refresh must notify the adapter exactly once; a second notification before the check
		// would push the count past 1 and the wait would time out.
		assertTrue(Screens.waitFor(() -> changes[0] == 1));

		// With the service stopped, the next refresh fails. It must show the failure toast and
		// leave the earlier rows in place.
		AirService.stop();
		rdcs.findViewById(R.id.rdcs_reflush).performClick();
		assertTrue(Screens.waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(7, list.getAdapter().getCount()); // the old rows stay

		// The site link starts an ACTION_VIEW intent, which the shadow records instead of
		// launching.
		rdcs.findViewById(R.id.weburl).performClick();
		Intent web = shadowOf(rdcs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.cnemc.cn", web.getDataString());
	}

	/** Rows and markers from PortInfo + cached AQI, popup on marker or row, popup opens the station. */
	@Test
	public void stationListAndMapOpenTheTappedStation() throws Exception {
		// The station list reads cached AQI from the database, so the startup fetch must have
		// stored it first.
		Screens.waitForStartupFetch();
		KQZLListActivity kqzl = Robolectric.buildActivity(KQZLListActivity.class).setup().get();
		ListView list = (ListView) kqzl.findViewById(R.id.list);
		MapView map = (MapView) kqzl.findViewById(R.id.bmapView);
		// Seven stations come from PortInfo; the adapter is filled asynchronously, hence the wait.
		assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 7));
		assertEquals("南门 113 99μg/m --", row(list, 0, null)); // PM2.5, the spinner's first entry
		((Spinner) kqzl.findViewById(R.id.sp_kqzltype)).setSelection(1, false); // 二氧化硫
		// setSelection(1, false) posts the selection callback to the main looper; idling the
		// looper runs it, so the rows switch to the second pollutant.
		shadowOf(Looper.getMainLooper()).idle();
		// A row reads name, AQI, concentration and sub-index of the chosen pollutant; 南门's AQI
		// stays 113 while the other two follow the spinner.
		assertEquals("南门 113 19μg/m 7", row(list, 0, null));
		// 高新区 has no readings: its row shows none, also when it reuses 南门's row
		assertEquals("高新区 -- -- --", row(list, 4, list.getAdapter().getView(0, null, list)));
		assertEquals(7, map.getChildCount()); // one marker per station
		// tvMarkerList holds the marker labels in station order, so index 0 is 南门 showing its AQI.
		assertEquals("113", kqzl.tvMarkerList.get(0).getText().toString());

		map.getChildAt(1).performClick(); // 彩香's marker
		// Tapping a marker adds the popup as an eighth child at the end, which is why child 7 is
		// clicked next.
		assertEquals(8, map.getChildCount());
		map.getChildAt(7).performClick(); // the popup
		// Clicking the popup stores the station's id as the forward port and then starts
		// MainActivity.
		assertEquals(29, ConfigUtil.getForwardPortId());
		assertEquals(MainActivity.class.getName(), next(kqzl));

		// A row tap also shows a popup for its station; the popup is read as the map's last child.
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 0); // 吴中区
		map.getChildAt(map.getChildCount() - 1).performClick();
		assertEquals(34, ConfigUtil.getForwardPortId());
		assertEquals(MainActivity.class.getName(), next(kqzl));

		// The explanation button opens an InfoDialog, which is found through the latest-dialog
		// shadow.
		kqzl.findViewById(R.id.btn_kqzlbzsm).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Back from the list leads to a start of MainActivity, read as the next started activity.
		kqzl.onBackPressed();
		assertEquals(MainActivity.class.getName(), next(kqzl));
	}

	/** A station whose coordinates don't parse gets no marker; the others keep their own. */
	@Test
	public void stationWithoutCoordinatesGetsNoMarker() throws Exception {
		Screens.waitForStartupFetch();
		ConnectivityManager cm = (ConnectivityManager) AQTApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null); // the screen starts no fetch of its own
		KQZLListActivity kqzl = Robolectric.buildActivity(KQZLListActivity.class).setup().get();
		// Feeds a PortInfo reply straight to the task: 南门 has empty X and Y, 彩香 has numbers, so
		// only 彩香 should get a marker.
		kqzl.new KQZLListTask().onPostExecute(WebservicesUtil.parsePortInfo("[{\"PORTID\":\"28\",\"PORTNAME\":\"南门\",\"X\":\"\",\"Y\":\"\"},"
				+ "{\"PORTID\":\"29\",\"PORTNAME\":\"彩香\",\"X\":\"120.591\",\"Y\":\"31.302\"}]"));
		MapView map = (MapView) kqzl.findViewById(R.id.bmapView);
		assertEquals(1, map.getChildCount());
		// The single marker's label is 彩香's cached AQI, not 南门's.
		assertEquals("77", kqzl.tvMarkerList.get(0).getText().toString());
		// The lone marker is child 0, and its popup becomes child 1.
		map.getChildAt(0).performClick();
		map.getChildAt(1).performClick(); // the popup
		assertEquals(29, ConfigUtil.getForwardPortId());
	}

	/** List and marker colour bands at the edges, 201-299 and "everything else". */
	@Test
	public void stationBandsFollowTheAqiEdges() throws Exception {
		// Waits for the startup fetch so its writes are finished before the table is cleared and
		// refilled below.
		Screens.waitForStartupFetch();
		String[] ports = { "28", "29", "31", "34", "35", "88", "101" };
		// Two rounds of seven AQI strings, one per port. The first round hits each class edge. The
		// second covers 201 to 300, zero, one and values that are not classes at all.
		String[][] aqi = { { "50", "51", "100", "101", "150", "151", "200" },
				{ "201", "299", "300", "0", "1", "--", "-3" } };
		// The expected band for each value. For example, 300 maps to 5, 0 to 5, 1 to 0, -- to 1
		// and -3 to 5.
		String[][] band = { { "0", "1", "1", "2", "2", "3", "3" }, { "4", "4", "5", "5", "0", "1", "5" } };
		for (int round = 0; round < 2; round++) {
			// Each round empties the cached AQI table and writes exactly these seven rows, so the
			// new screen sees only them.
			DBUtil.clearDBPortAQI();
			for (int i = 0; i < ports.length; i++) {
				PortAQI p = new PortAQI();
				p.setPORTID(ports[i]);
				p.setAQIVALUE(aqi[round][i]);
				DBUtil.addData2(p, AQTApplication.getDb().getWritableDatabase());
			}
			// A new activity each round, so the list and the markers are built from that round's
			// rows.
			KQZLListActivity kqzl = Robolectric.buildActivity(KQZLListActivity.class).setup().get();
			ListView list = (ListView) kqzl.findViewById(R.id.list);
			assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 7));
			List<String> want = new ArrayList<String>();
			List<String> got = new ArrayList<String>();
			for (int i = 0; i < ports.length; i++) {
				want.add(aqi[round][i] + ": aq_type_bg_" + band[round][i] + " annotation_" + band[round][i]);
				// The band appears twice: as the row's ImageView drawable and as the background of
				// the marker label at the same index. Both must agree.
				ImageView leiBie = (ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.iv_kqzllb);
				got.add(aqi[round][i] + ": " + resName(leiBie.getDrawable()) + " "
						+ resName(kqzl.tvMarkerList.get(i).getBackground()));
			}
			assertEquals(want, got);
		}
	}

	/** The menu toggles following, 苏州市 stays, the grid opens a followed station. */
	@Test
	public void addCityTogglesFollowedStations() throws Exception {
		// The addposition button opens the sliding menu of stations that can be followed or
		// unfollowed.
		AddCityActivity add = Robolectric.buildActivity(AddCityActivity.class).setup().get();
		add.findViewById(R.id.addposition).performClick();
		assertTrue(add.menu.isMenuShowing());
		ListView menu = (ListView) add.findViewById(R.id.menu_listview);
		GridView grid = (GridView) add.findViewById(R.id.grid);
		// At the start, menu and grid both hold 22 entries, so every station is followed. Menu row
		// 0 is 苏州市 and row 1 is 南门.
		assertEquals(22, menu.getAdapter().getCount());
		assertEquals("南门", text(menu.getAdapter().getView(1, null, menu), R.id.menu_tv));
		assertEquals(22, grid.getAdapter().getCount());

		tap(menu, 1); // unfollow 南门
		// Unfollowing takes the station out of the grid at once, so 彩香 moves up to index 1.
		assertEquals(21, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1); // now 彩香
		assertEquals(29, ConfigUtil.getForwardPortId());
		assertEquals(MainActivity.class.getName(), next(add));

		tap(menu, 1); // follow 南门 again
		assertEquals(22, grid.getAdapter().getCount());
		tap(menu, 0); // 苏州市
		// 苏州市 cannot be unfollowed: the toast appears and the grid keeps all 22.
		assertEquals("苏州市不能删除", ShadowToast.getTextOfLatestToast());
		assertEquals(22, grid.getAdapter().getCount());
	}

	private static ChartView chart(ReportActivity report, int page) {
		// views holds one page view per station in pager order: page 0 is the city, page 1 is 南门.
		return (ChartView) report.views.get(page).findViewById(R.id.chartView);
	}

	private static List<ChartPoint> points(ChartView chart) {
		// Only series 0 is read. The returned list is live, which lets the report test clear it in
		// place.
		return chart.getSeries().get(0).getPoints();
	}

	/** The first six strips of the Y axis as start-end. */
	private static String bands(ChartView chart) {
		List<String> out = new ArrayList<String>();
		// subList(0, 6) needs at least six strips. Start and end are cut to int, so a strip from
		// 0.0 to 50.0 prints as 0-50.
		for (ChartAxisStripLine s : chart.getAreas().get(0).getDefaultYAxis().getStripLines().subList(0, 6)) {
			out.add((int) s.getStart() + "-" + (int) s.getEnd());
		}
		return out.toString();
	}

	private static String row(ListView list, int i, View reused) {
		// Passing a reused view exercises convertView recycling, where text left over from another
		// station must be overwritten.
		View row = list.getAdapter().getView(i, reused, list);
		return text(row, R.id.tv_jcdwmc) + " " + text(row, R.id.tv_curtype_aqi) + " "
				+ text(row, R.id.tv_curtype_nd) + " " + text(row, R.id.tv_curtype_zs);
	}

	private static void tap(ListView list, int i) {
		// Position and id are both i, which is enough for the menu's click handler.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	private static String resName(Drawable d) {
		// The shadow keeps the resource id a drawable was created from; its entry name, such as
		// aq_type_bg_1, identifies the band.
		return AQTApplication.getInstance().getResources().getResourceEntryName(shadowOf(d).getCreatedFromResId());
	}

	private static String next(Activity a) {
		// Takes the next queued start from the shadow, so successive calls read successive starts.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}
}
