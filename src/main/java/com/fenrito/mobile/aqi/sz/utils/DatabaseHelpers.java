/*
 * SQLiteOpenHelper for the app database: on first creation it defines the station and
 * hourly-reading tables and seeds the station list. It then starts a background thread that
 * fetches the current hourly AQI for all ports from the web service and stores each reading.
 * onCreate saves the handle it receives in the db field, and the private helpers and DataCount
 * read that field, so they work only after onCreate has run.
 */
package com.fenrito.mobile.aqi.sz.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrito.mobile.aqi.sz.ConfigUtil;
import com.fenrito.mobile.aqi.sz.R;
import com.fenrito.mobile.aqi.sz.bean.CityPosition;
import com.fenrito.mobile.aqi.sz.bean.PortAQI;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DatabaseHelpers extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "sec_db";
	/**
	 * Version 1 with an empty onUpgrade: schema changes are not migrated here;
	 * DBUtil.processJsonData adds imageurl itself when it is missing.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_NAME = "citytab";
	private static final String TABLE_NAME2 = "citypostionhour";
	SQLiteDatabase db;
	Context context;

	public DatabaseHelpers(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.db = db;
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (cityname VERSHAR PRIMARY KEY ,imgid INTEGER, flag INTEGER,protid INTEGER,imageurl TEXT)"
				+ ";");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME2
				+ " (PORTID VARSHAR PRIMARY KEY ,DATETIME VARSHAR,SO2 VARSHAR,"
				+ "SO2_IAQI VARSHAR,NO2 VARSHAR,NO2_IAQI VARSHAR,PM10 VARSHAR,"
				+ "RECENT24HOURSPM10 VARSHAR,RECENT24HOURSPM10_IAQI VARSHAR,"
				+ "CO VARSHAR,CO_IAQI VARSHAR,O3 VARSHAR,O3_IAQI VARSHAR,"
				+ "RECENT8HOURSO3 VARSHAR,"
				+ "RECENT8HOURSO3_IAQI VARSHAR, "
				+ "PM2d5 VARSHAR,RECENT24HOURSPM2d5 VARSHAR,"
				+ "RECENT24HOURSPM2d5_IAQI VARSHAR, "
				+ "AQIVALUE VARSHAR,PRIMARYPOLLUTANT VARSHAR,"
				+ "GRADE VARSHAR,CLASS VARSHAR" + ");");
		
		initData();

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	private void initData() {

		// Seeds when the marker station is absent, as on a newly created database, or when more
		// than nine rows exist; this list has 22 stations.
		if (!haveData() || DataCount() > 9) {

			addData(new CityPosition("苏州市", R.drawable.city0, 1, 0));
			addData(new CityPosition("南门", R.drawable.city6, 1, 28));
			addData(new CityPosition("彩香", R.drawable.city1, 1, 29));
			addData(new CityPosition("轧钢厂", R.drawable.city2, 1, 31));
			addData(new CityPosition("吴中区", R.drawable.city5, 1, 34));
			addData(new CityPosition("高新区", R.drawable.city3, 1, 35));
			addData(new CityPosition("工业园区", R.drawable.city7, 1, 88));
			addData(new CityPosition("相城区", R.drawable.city8, 1, 101));
			addData(new CityPosition("上方山", R.drawable.city4, 1, 103));
			addData(new CityPosition("吴江环保局", R.drawable.city9, 1, 105));
			addData(new CityPosition("吴江进修学校", R.drawable.city10, 1, 106));
			addData(new CityPosition("吴江开发区", R.drawable.city11, 1, 107));
			addData(new CityPosition("常熟海虞", R.drawable.city12, 1, 108));
			addData(new CityPosition("常熟菱塘", R.drawable.city13, 1, 109));
			addData(new CityPosition("常熟兴福", R.drawable.city14, 1, 110));
			addData(new CityPosition("太仓监测站", R.drawable.city15, 1, 111));
			addData(new CityPosition("太仓科教新城实小", R.drawable.city16, 1,
					112));
			addData(new CityPosition("昆山第二中学", R.drawable.port_ksdezx, 1,
					114));
			addData(new CityPosition("昆山震川中学", R.drawable.city19, 1, 115));
			addData(new CityPosition("张家港市监测站", R.drawable.city20, 1, 116));
			addData(new CityPosition("张家港城北小学", R.drawable.city21, 1, 117));
			addData(new CityPosition("方洲公园", R.drawable.port_fzgy, 1, 129));

		}

		// The calendar is read once here; the thread formats year-month-day from it (Calendar
		// months are zero-based, hence +1) and hour:minute:second from a new Date, none
		// zero-padded.
		final Calendar c = Calendar.getInstance();

		new Thread() {
			public void run() {

				Date d = new Date();

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("dateTime",
						c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1)
								+ "-" + c.get(Calendar.DAY_OF_MONTH) + " "
								+ d.getHours() + ":" + d.getMinutes() + ":"
								+ d.getSeconds());

				// Runs off the creating thread so the network call does not hold up onCreate; each
				// parsed reading is inserted through DBUtil.addData2 with this helper's handle,
				// and an empty list stores nothing.
				String respData = WebservicesUtil.getXML(map, "RegionHourAQI",
						null, ConfigUtil.getServiceUrl(context),
						"http://www.rainsts.net/");

				List<PortAQI> list = WebservicesUtil.parseRespData_HourAll(respData);

				if (list.size() > 0) {

					for (int i = 0; i < list.size(); i++) {

						DBUtil.addData2(list.get(i), db);

					}

				}

			}

		}.start();

	}

	/**
	 * The name is quoted directly into the SQL text, and imageurl is set to an empty string.
	 */
	private void addData(CityPosition bean) {

		String sql = "insert into " + TABLE_NAME + " values" + "('"
				+ bean.getName() + "'," + bean.getImgId() + ","
				+ bean.getFlag() + "," + bean.getPortId() + ",'')";

		db.execSQL(sql);
	}

	public int DataCount() {

		int len = 0;
		Cursor cs = db.rawQuery("select * from " + TABLE_NAME + " ", null);
		len = cs.getCount();

		cs.close();
		return len;
	}


	/**
	 * One fixed name from the seed list serves as the marker for whether seeding has already
	 * happened.
	 */
	private boolean haveData() {

		String name = "彩香";
		Cursor cs = db.rawQuery("select * from " + TABLE_NAME
				+ " where cityname='" + name + "'", null);
		int count = cs.getCount();
		if (count > 0) {
			cs.close();
			return true;
		} else {
			cs.close();
			return false;
		}
	}

}
