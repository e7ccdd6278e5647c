/*
 * Checks small helpers directly: each test calls one and asserts its output, with Robolectric
 * supplying context, resources, preferences and connectivity. Screens.setUp runs before each test.
 * Parsing rules get edge-case tables: date lengths, number shapes, AQI sort order and dp rounding.
 * The stateful helpers are called repeatedly to show what they remember between calls: the
 * once-per-version database clear and the settings file opened under a high target SDK.
 */
package com.fenrito.mobile.aqi.sz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.fenrito.mobile.aqi.sz.ConfigUtil;
import com.fenrito.mobile.aqi.sz.R;
import com.fenrito.mobile.aqi.sz.Screens;
import com.fenrito.mobile.aqi.sz.bean.CityPosition;
import com.fenrito.mobile.aqi.sz.bean.HotCityBean;
import com.fenrito.mobile.aqi.sz.bean.WeatherBean;
import com.fenrito.mobile.aqi.sz.services.HotCityListComm;
import com.fenrito.mobile.aqi.view.CommDialog;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Progress dialog, utilities, and the rules CommUtils, HotCityBean and the settings carry. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Before
	public void setUp() throws Exception {
		Screens.setUp();
	}

	@Test
	public void progressDialogShowsGivenTextOrStringResource() {
		// A bare Activity is enough as the dialog's context; both overloads put their text in
		// R.id.tv.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Dialog byText = CommDialog.progressDialog(a, "正在加载...");
		byText.show();
		assertTrue(byText.isShowing());
		assertEquals("正在加载...", ((TextView) byText.findViewById(R.id.tv)).getText().toString());
		// The int overload resolves a string resource, here app_name.
		Dialog byRes = CommDialog.progressDialog(a, R.string.app_name);
		byRes.show();
		assertEquals("苏州空气质量", ((TextView) byRes.findViewById(R.id.tv)).getText().toString());
	}

	private static String parsed(String s) {
		// Round-trips through FORMAT_DATE_TIME_03, which prints milliseconds, so each assert shows
		// exactly what an input parsed to.
		return DateUtils.formatDate(DateUtils.parseDate(s), DateUtils.FORMAT_DATE_TIME_03);
	}

	@Test
	public void parseDatePicksFormatByLength() {
		// The input's length picks the pattern. A missing date becomes 1970-01-01, a missing time
		// 00:00:00, a missing day the 1st.
		assertEquals("2014-06-01 08:30:00.000", parsed("2014-06-01 08:30"));
		assertEquals("2014-06-01 08:30:15.000", parsed("2014-06-01 08:30:15"));
		assertEquals("2014-06-01 08:30:15.000", parsed("20140601083015"));
		assertEquals("2014-06-01 00:00:00.000", parsed("2014-06-01"));
		assertEquals("1970-01-01 08:30:00.000", parsed("08:30"));
		assertEquals("1970-01-01 08:30:15.000", parsed("08:30:15"));
		assertEquals("2014-06-01 00:00:00.000", parsed("2014-06"));
		assertEquals("2014-06-01 08:30:15.250", parsed("2014-06-01 08:30:15.250"));
		// Empty or unparsable text gives the current time, never null.
		for (String bad : new String[] { null, "", "2014/06/01" }) {
			// Five seconds of tolerance, since the fallback is the time of the call.
			assertTrue(Math.abs(DateUtils.parseDate(bad).getTime() - new Date().getTime()) < 5000);
		}
		// The month is 1-based: 6 prints as 06.
		assertEquals("2014-06-01", DateUtils.formatDate(2014, 6, 1, DateUtils.FORMAT_DATE_01));
	}

	@Test
	public void intervalsCountWholeDaysAndDateRangesAllowTheSameDay() {
		// Whole days, truncated and unsigned: 36 hours gives 1 in either order, a same-day span
		// gives 0, June 1 to July 1 gives 30.
		assertEquals(1, DateUtils.getIntervalDays("2014-06-01 00:00", "2014-06-02 12:00"));
		assertEquals(1, DateUtils.getIntervalDays("2014-06-02 12:00", "2014-06-01 00:00"));
		assertEquals(0, DateUtils.getIntervalDays("2014-06-01 00:00", "2014-06-01 23:59"));
		assertEquals(30, DateUtils.getIntervalDays("2014-06-01 00:00", "2014-07-01 00:00"));
		// The end must come after the start. Equal plain dates pass, equal date-times do not, and
		// an empty or null side passes.
		assertTrue(DateUtils.validDateRationality("2014-06-01", "2014-06-01"));
		assertTrue(DateUtils.validDateRationality("2014-06-01 10:00", "2014-06-01 11:00"));
		assertFalse(DateUtils.validDateRationality("2014-06-01 10:00", "2014-06-01 10:00"));
		assertFalse(DateUtils.validDateRationality("2014-06-02", "2014-06-01"));
		assertTrue(DateUtils.validDateRationality("", "2014-06-01"));
		assertTrue(DateUtils.validDateRationality("2014-06-01", null));
	}

	@Test
	public void displayConversionsRoundHalfAwayFromZero() {
		// hdpi sets density 1.5, so 3 dp is 4.5 px, rounded away from zero to 5, and -3 dp to -5.
		RuntimeEnvironment.setQualifiers("hdpi");
		Context c = RuntimeEnvironment.getApplication();
		assertEquals(1.5f, c.getResources().getDisplayMetrics().density, 0f);
		assertEquals(5, DisplayUtil.dip2Px(3, c));
		assertEquals(-5, DisplayUtil.dip2Px(-3, c));
		// 4 px / 1.5 = 2.67 gives 3, 3 px gives exactly 2, and -4 px gives -3.
		assertEquals(3, DisplayUtil.px2Dip(4, c));
		assertEquals(2, DisplayUtil.px2Dip(3, c));
		assertEquals(-3, DisplayUtil.px2Dip(-4, c));
		// The sp helpers take the scale as an argument: 3 × 1.5 = 4.5 gives 5, and 4 / 1.5 gives
		// 3.
		assertEquals(5, DisplayUtil.sp2px(3, 1.5f));
		assertEquals(3, DisplayUtil.px2sp(4, 1.5f));
	}

	@Test
	public void json2BeanFillsBeanFromObjectOrTextAndRejectsMalformedJson() throws Exception {
		String json = "{\"weather\":\"多云\",\"temp\":\"12℃~19℃\",\"wind\":\"东南风3-4级\"}";
		// Keys match WeatherBean's property names; the object and text overloads must fill it
		// alike.
		WeatherBean fromObject = Json2BeanUtils.parseJson2Bean(new JSONObject(json), WeatherBean.class);
		assertEquals("多云", fromObject.getWeather());
		assertEquals("12℃~19℃", fromObject.getTemp());
		WeatherBean fromText = Json2BeanUtils.parseJson2Bean(json, WeatherBean.class);
		assertEquals("东南风3-4级", fromText.getWind());
		try {
			// Truncated JSON must throw, and any Exception type is accepted.
			Json2BeanUtils.parseJson2Bean("{\"weather\":", WeatherBean.class);
			fail("malformed JSON must throw");
		} catch (Exception expected) {
		}
	}

	@Test
	public void hotCityFeedIsFetchedAndParsed() {
		HotCityListComm comm = new HotCityListComm();
		// doGetSubmit returns the raw feed text and parseHotCityList turns it into beans in feed
		// order, unsorted: 11 cities, 上海 first and 成都 last.
		List<HotCityBean> cities = comm.parseHotCityList(comm.doGetSubmit());
		assertEquals(11, cities.size());
		assertEquals("上海", cities.get(0).getCITYNAME());
		assertEquals("72", cities.get(0).getAQI());
		assertTrue(cities.get(0).getDATATIME().length() > 0);
		assertEquals("成都", cities.get(10).getCITYNAME());
		// A failed fetch ("") or a reply without "data" gives an empty list, not an error.
		assertTrue(comm.parseHotCityList("").isEmpty());
		assertTrue(comm.parseHotCityList(null).isEmpty());
		assertTrue(comm.parseHotCityList("{}").isEmpty());
		assertTrue(comm.parseHotCityList("not found").isEmpty());
		// Without a network nothing is fetched.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, doGetSubmit returns null without fetching.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertNull(comm.doGetSubmit());
	}

	@Test
	public void isNumberAcceptsSignedIntegersAndDecimalsOnly() {
		// Accepted: an optional minus, digits, and a fraction only with digits on both sides of
		// the dot.
		for (String yes : new String[] { "0", "85", "-3", "45.5", "-0.078" }) {
			assertTrue(yes, CommUtils.isNumber(yes));
		}
		// Rejected: spaces anywhere, a plus sign, an exponent, a bare or trailing dot, null and
		// empty.
		for (String no : new String[] { null, "", " 85", "85 ", "8 5", "--", "-", "1.", ".5", "+1", "1e5", "abc", "1-2" }) {
			assertFalse(String.valueOf(no), CommUtils.isNumber(no));
		}
	}

	@Test
	public void needClearDatabaseIsTrueOncePerVersionCode() {
		Context c = RuntimeEnvironment.getApplication();
		// The first call after install is true and records the version code under clearVersion in
		// the setting preferences, so the second call is false.
		assertTrue(CommUtils.needClearDatabase(c));
		assertFalse(CommUtils.needClearDatabase(c));
		// An install of another version code (here: a cleared earlier version) clears once again.
		c.getSharedPreferences("setting", 0).edit().putInt("clearVersion", 0).commit();
		// Setting clearVersion to 0 makes the stored code differ, which gives exactly one more
		// true.
		assertTrue(CommUtils.needClearDatabase(c));
		assertFalse(CommUtils.needClearDatabase(c));
	}

	@Test
	public void hotCitiesSortAscendingByNumericAqiWithNonNumbersLast() {
		// Numbers sort by value, not as text, so 9 comes before 43; -- goes last.
		List<HotCityBean> list = new ArrayList<HotCityBean>(Arrays.asList(
				new HotCityBean("南京", "95", ""), new HotCityBean("北京", "156", ""), new HotCityBean("杭州", "--", ""),
				new HotCityBean("广州", "43", ""), new HotCityBean("上海", "9", "")));
		Collections.sort(list);
		List<String> names = new ArrayList<String>();
		for (HotCityBean b : list) {
			names.add(b.getCITYNAME());
		}
		assertEquals(Arrays.asList("上海", "广州", "南京", "北京", "杭州"), names);
		// compareTo gives -1, 0 or 1: equal numbers tie, a non-number (-- or null) sorts after any
		// number, and two non-numbers tie.
		assertEquals(0, new HotCityBean("a", "72", "").compareTo(new HotCityBean("b", "72", "")));
		assertEquals(1, new HotCityBean("a", "--", "").compareTo(new HotCityBean("b", "72", "")));
		assertEquals(-1, new HotCityBean("a", "72", "").compareTo(new HotCityBean("b", null, "")));
		assertEquals(0, new HotCityBean("a", "--", "").compareTo(new HotCityBean("b", null, "")));
	}

	/** The service settings are written and read on platforms that refuse world-readable files. */
	@Test
	public void serviceSettingsOpenOnCurrentPlatforms() throws Exception {
		Screens.waitForStartupFetch(); // nothing else opens them meanwhile
		Context app = RuntimeEnvironment.getApplication();
		// A target of 35 is one where the platform throws on world-readable preference modes; both
		// readers below must still open AQIConfig.
		app.getApplicationInfo().targetSdkVersion = 35;
		app.deleteSharedPreferences("AQIConfig"); // the mode is checked when they are first opened
		assertEquals("AppVersionInfo20", ConfigUtil.getVersionFunction(app));
		// Deleted again so processJsonData opens the file first; even with an empty JSON object it
		// must leave Version_function set.
		app.deleteSharedPreferences("AQIConfig");
		DBUtil.processJsonData(false, app, new JSONObject());
		assertEquals("AppVersionInfo20", app.getSharedPreferences("AQIConfig", 0).getString("Version_function", ""));
	}

	@Test
	public void stationSerializesWithItsBitmapSet() throws Exception {
		CityPosition city = DBUtil.selectAll().get(0);
		city.setmBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// Writing to a throwaway stream only checks that CityPosition serializes without throwing
		// once mBitmap is set.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(city);
	}
}
