package com.fenrito.mobile.aqi.sz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import airservice.AirService;

import com.fenrito.mobile.aqi.sz.Screens;
import com.fenrito.mobile.aqi.sz.bean.CityPosition;
import com.fenrito.mobile.aqi.sz.bean.PortAQI;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Background sync and the rules of WebservicesUtil and DBUtil it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDataTest {
	private static final String URL = "http://203.0.113.10/EBCM_SZ_Webservices_Air_ALL/PublishAirQualityWebService.asmx";
	private static final String NS = "http://www.rainsts.net/";

	private Context context;

	@Before
	public void setUp() throws Exception {
		Screens.setUp();
		context = RuntimeEnvironment.getApplication();
	}

	/** doUpdateData updates the stations' cached rows and adds missing ones. */
	@Test
	public void doUpdateDataUpsertsEveryStationsHourValues() throws Exception {
		Screens.waitForStartupFetch();
		// One row is made stale and another removed, so the sync has to both update and insert.
		PortAQI stale = DBUtil.selectPortAQI("28");
		stale.setAQIVALUE("999");
		DBUtil.updatePortAQI(stale);
		DBUtil.db.execSQL("delete from citypostionhour where PORTID='29'");

		WebservicesUtil.doUpdateData(context);
		// The sync runs in the background, so the test waits for both effects.
		assertTrue(Screens.waitFor(() -> DBUtil.selectPortAQI("29") != null
				&& "113".equals(DBUtil.selectPortAQI("28").getAQIVALUE())));
		assertEquals("77", DBUtil.selectPortAQI("29").getAQIVALUE());
		assertEquals("88", DBUtil.selectPortAQI("0").getAQIVALUE()); // the region, stored as station 0
		Cursor c = DBUtil.db.rawQuery("select count(*) from citypostionhour", null);
		c.moveToFirst();
		// Upserting leaves one row per station, five in all, with no duplicate for 28 or 29.
		assertEquals(5, c.getInt(0));
		c.close();
	}

	@Test
	public void compareAqiBandsAtTheirEdges() {
		// AQI and expected class in pairs. 1-50 is class 1 and each next 50 is one class up.
		// 201-300 share class 5, and 0 falls in class 6 with values over 300.
		int[][] cases = { { 0, 6 }, { 1, 1 }, { 50, 1 }, { 51, 2 }, { 100, 2 }, { 101, 3 }, { 150, 3 }, { 151, 4 },
				{ 200, 4 }, { 201, 5 }, { 300, 5 }, { 301, 6 } };
		for (int[] c : cases) {
			assertEquals("AQI " + c[0], c[1], WebservicesUtil.compareAQI(c[0]));
		}
	}

	/**
	 * getXML cuts an object reply to its {...} and an array reply to its [...] (RegionHourAQIList and
	 * PortInfo with data are shown by the chart and station list tests); AppVersionInfo20 is cut by
	 * parseJson.
	 */
	@Test
	public void getXmlCutsEachReplyToItsJson() {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		String one = json("RegionHourAQI", "{}", "dateTime", now, "portId", "29");
		assertEquals("77", WebservicesUtil.parseRespData_Hour(one).getAQIVALUE());
		List<PortAQI> all = WebservicesUtil.parseRespData_HourAll(json("RegionHourAQI", "{}", "dateTime", now));
		assertEquals(5, all.size());
		assertEquals("多云", WebservicesUtil.parseRespData_Weather(json("Weather", "{}")).getWeather());
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals("今天白天", WebservicesUtil.parseRespData_YuBao(json("AQIForecast", "[]", "dateTime", today)).get(0).getSD());
		// a station without readings: an empty array
		assertEquals("[]", json("RegionHourAQIList", "[]", "portId", "35", "startDateTime", today, "endDateTime", now));

		Map<String, String> version = WebservicesUtil.parseJson(WebservicesUtil.getXML(null, "AppVersionInfo20", null, URL, NS));
		assertEquals("2", version.get("BBH"));
		assertEquals("http://203.0.113.10/suzhouaqi/aqi.apk", version.get("XZDZ"));
	}

	@Test
	public void parseMethodsGiveNothingForMalformedReplies() {
		// Empty text, an HTML error page and truncated JSON each make every parser return null or
		// an empty collection instead of throwing.
		for (String bad : new String[] { "", "Server Error <html>", "{\"data\":[" }) {
			assertNull(bad, WebservicesUtil.parseRespData_Hour(bad));
			assertEquals(bad, 0, WebservicesUtil.parseRespData_HourAll(bad).size());
			assertEquals(bad, 0, WebservicesUtil.parseRespData_YuBao(bad).size());
			assertEquals(bad, 0, WebservicesUtil.parsePortInfo(bad).size());
			assertEquals(bad, 0, WebservicesUtil.parseDayList(bad).size());
			assertNull(bad, WebservicesUtil.parseRespData_Weather(bad));
			assertEquals(bad, 0, WebservicesUtil.parseJson(bad).size());
		}
		// no station list: the region record is kept, as station 0
		List<PortAQI> region = WebservicesUtil.parseRespData_HourAll("{\"RegionHourAQI\":{\"PORTID\":\"9\",\"AQIVALUE\":\"60\"}}");
		assertEquals(1, region.size());
		assertEquals("0", region.get(0).getPORTID());
		// a version reply whose JSON is cut short gives no update
		assertEquals(0, WebservicesUtil.parseJson("R{AppVersionInfo20Result={\"XH\":\"1\",\"BBH\"; }").size());
	}

	@Test
	public void getXmlGivesEmptyAtOnceWhenTheServiceIsDown() {
		AirService.stop();
		// When the service is down the call must return "" without blocking, and 3 s bounds how
		// long that may take.
		long start = System.currentTimeMillis();
		assertEquals("", WebservicesUtil.getXML(null, "Weather", null, URL, NS));
		assertTrue(System.currentTimeMillis() - start < 3000);
	}

	/** A station sync (ifDeleteData false) updates rows by name and keeps the follow flags. */
	@Test
	public void stationSyncKeepsAnUnfollowedStationUnfollowed() throws Exception {
		// 南门 is unfollowed first, and the sync must not set its flag back to 1.
		DBUtil.update("南门", 0);
		int before = DBUtil.DataCount();
		DBUtil.processJsonData(false, context, feed());
		// The row count is unchanged because, with ifDeleteData false, stations are matched by
		// name and updated in place.
		assertEquals(before, DBUtil.DataCount());
		assertEquals(0, (int) city("南门").getFlag());
		assertEquals("city6.png", city("南门").getImgUrl());
		assertEquals(1, (int) city("彩香").getFlag());
	}

	/** A citytab made without imageurl gets the column, then the sync inserts the new stations. */
	@Test
	public void stationSyncAddsTheImageColumnToAnOldCityTable() throws Exception {
		// Rebuilds citytab in an older shape without imageurl, holding one unfollowed station.
		DBUtil.db.execSQL("drop table citytab");
		DBUtil.db.execSQL("create table citytab (cityname VERSHAR PRIMARY KEY, imgid INTEGER, flag INTEGER, protid INTEGER)");
		DBUtil.db.execSQL("insert into citytab values ('南门', 0, 0, 28)");
		assertFalse(DBUtil.checkColumnExists2(DBUtil.db, "citytab", "imageurl"));

		DBUtil.processJsonData(false, context, feed());
		assertTrue(DBUtil.checkColumnExists2(DBUtil.db, "citytab", "imageurl"));
		// After the column is added, the feed's other stations are inserted. That makes 8 rows,
		// and 南门 keeps flag 0 and gains its image.
		assertEquals(8, DBUtil.selectAll().size());
		assertEquals(0, (int) city("南门").getFlag());
		assertEquals("city6.png", city("南门").getImgUrl());
		assertEquals(101, (int) city("相城区").getPortId());
	}

	/** getXML's reply, asserted to be cut to the JSON that opens and closes with the given brackets. */
	private static String json(String method, String brackets, String... params) {
		Map<String, String> map = new HashMap<String, String>();
		// params alternate key and value. An odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < params.length; i += 2) {
			map.put(params[i], params[i + 1]);
		}
		String reply = WebservicesUtil.getXML(map, method, null, URL, NS);
		// brackets holds two characters, the opening one then the closing one.
		assertTrue(method + ": " + reply, reply.startsWith(brackets.substring(0, 1)) && reply.endsWith(brackets.substring(1)));
		return reply;
	}

	private static JSONObject feed() throws Exception {
		return new JSONObject(HttpHelper.httpGet("http://203.0.113.10/suzhouaqi/data.json"));
	}

	/**
	 * Finds a station by name and fails the test if it is missing.
	 */
	private static CityPosition city(String name) {
		for (CityPosition c : DBUtil.selectAll()) {
			if (name.equals(c.getName())) {
				return c;
			}
		}
		throw new AssertionError("no station " + name);
	}
}
