/*
 * Static data-access helpers for the app's SQLite database, covering two tables. citytab holds one
 * row per monitoring station: name, image id, selection flag, port id and image URL.
 * citypostionhour holds one row of hourly AQI readings per port id. addData2 and
 * checkColumnExists2 take a database handle as a parameter; every other method uses the shared
 * writable handle opened when the class loads. processData and processJsonData rebuild or merge
 * the station list and rewrite service settings, selectAll and selectChecked read stations back,
 * and the port-id methods read and write hourly readings.
 */
package com.fenrito.mobile.aqi.sz.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrito.mobile.aqi.sz.AQTApplication;
import com.fenrito.mobile.aqi.sz.R;
import com.fenrito.mobile.aqi.sz.bean.CityPosition;
import com.fenrito.mobile.aqi.sz.bean.PortAQI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DBUtil {

	/**
	 * Opened once during class initialization from the application's helper, so the first use of
	 * any member here needs the application database to be available.
	 */
	static SQLiteDatabase db = AQTApplication
			.getDb().getWritableDatabase();

	static String TABLE_NAME = "citytab";
	static String TABLE_NAME2 = "citypostionhour";

	/**
	 * Reads every station row and maps column positions 0-4 (name, image id, flag, port id, image
	 * URL) onto CityPosition; on an empty table moveToFirst leaves the cursor after the last row,
	 * so the loop is skipped and an empty list is returned.
	 */
	public static ArrayList<CityPosition> selectAll() {

		ArrayList<CityPosition> list = new ArrayList<CityPosition>();

		Cursor cs = db.rawQuery("select * from " + TABLE_NAME, null);
		cs.moveToFirst();
		while (!cs.isAfterLast()) {

			String name = cs.getString(0);
			Integer imgid = cs.getInt(1);
			Integer flag = cs.getInt(2);
			Integer portId = cs.getInt(3);
			String imgUrl = cs.getString(4);

			list.add(new CityPosition(name, imgid, flag, portId, imgUrl));

			cs.moveToNext();
		}

		cs.close();

		return list;

	}

	/**
	 * Same positional mapping as selectAll, limited to rows with flag 1, which is the value the
	 * seed methods insert and update(name, 1) sets.
	 */
	public static ArrayList<CityPosition> selectChecked() {

		ArrayList<CityPosition> list = new ArrayList<CityPosition>();

		Cursor cs = db.rawQuery("select * from " + TABLE_NAME
				+ " where flag=1", null);
		cs.moveToFirst();
		while (!cs.isAfterLast()) {

			String name = cs.getString(0);
			Integer imgid = cs.getInt(1);
			Integer flag = cs.getInt(2);
			Integer portId = cs.getInt(3);
			String imgUrl = cs.getString(4);

			list.add(new CityPosition(name, imgid, flag, portId, imgUrl));

			cs.moveToNext();

		}
		cs.close();

		return list;
	}


	/**
	 * Answers by counting matching rows; the cursor is closed on both branches before returning.
	 */
	public static boolean havePortAQI(String portId) {
		Cursor cs = db.rawQuery("select * from " + TABLE_NAME2
				+ " where portid=?", new String[] { String.valueOf(portId) });
		int count = cs.getCount();

		System.out.println("count=" + count);
		if (count > 0) {
			cs.close();
			return true;
		} else {
			cs.close();
			return false;
		}
	}

	public static void clearDBPortAQI() {
		db.execSQL("delete from " + TABLE_NAME2);
	}

	/**
	 * Writes through the handle passed in rather than the shared one, which lets DatabaseHelpers
	 * call it with the database it is still creating. SQLiteDatabase.insert reports a constraint
	 * failure, such as a second row with the same PORTID primary key, by returning -1 instead of
	 * throwing, so a duplicate is dropped without notice; any other exception is swallowed here.
	 */
	public static void addData2(PortAQI p, SQLiteDatabase db) {

		try {

			ContentValues values = new ContentValues();
			values.put("PORTID", p.getPORTID());
			values.put("DATETIME", p.getDATETIME());
			values.put("SO2", p.getSO2());
			values.put("SO2_IAQI", p.getSO2_IAQI());
			values.put("NO2", p.getNO2());
			values.put("NO2_IAQI", p.getNO2_IAQI());
			values.put("PM10", p.getPM10());
			values.put("RECENT24HOURSPM10", p.getRECENT24HOURSPM10());
			values.put("RECENT24HOURSPM10_IAQI", p.getRECENT24HOURSPM10_IAQI());
			values.put("CO", p.getCO());
			values.put("CO_IAQI", p.getCO_IAQI());
			values.put("O3", p.getO3());
			values.put("O3_IAQI", p.getO3_IAQI());
			values.put("RECENT8HOURSO3", p.getRECENT8HOURSO3());
			values.put("RECENT8HOURSO3_IAQI", p.getRECENT8HOURSO3_IAQI());
			values.put("PM2d5", p.getPM2d5());
			values.put("RECENT24HOURSPM2d5", p.getRECENT24HOURSPM2d5());
			values.put("RECENT24HOURSPM2d5_IAQI", p.getRECENT24HOURSPM2d5_IAQI());
			values.put("AQIVALUE", p.getAQIVALUE());
			values.put("PRIMARYPOLLUTANT", p.getPRIMARYPOLLUTANT());
			values.put("GRADE", p.getGRADE());
			values.put("CLASS", p.getCLASS());

			db.insert(TABLE_NAME2, null, values);
		} catch (Exception ex) {

		}

	}

	/**
	 * Reads columns 0-21 in the order of the CREATE TABLE; returns null when no row matches, and
	 * the loop keeps the last row read.
	 */
	public static PortAQI selectPortAQI(String portId) {

		PortAQI p = null;

		Cursor cs = db.rawQuery("select * from " + TABLE_NAME2
				+ " where PORTID=?", new String[] { String.valueOf(portId) });

		cs.moveToFirst();

		while (!cs.isAfterLast()) {

			String PORTID = cs.getString(0);
			String DATETIME = cs.getString(1);
			String SO2 = cs.getString(2);
			String SO2_IAQI = cs.getString(3);
			String NO2 = cs.getString(4);
			String NO2_IAQI = cs.getString(5);
			String PM10 = cs.getString(6);
			String RECENT24HOURSPM10 = cs.getString(7);
			String RECENT24HOURSPM10_IAQI = cs.getString(8);
			String CO = cs.getString(9);
			String CO_IAQI = cs.getString(10);
			String O3 = cs.getString(11);
			String O3_IAQI = cs.getString(12);
			String RECENT8HOURSO3 = cs.getString(13);
			String RECENT8HOURSO3_IAQI = cs.getString(14);
			String PM2d5 = cs.getString(15);
			String RECENT24HOURSPM2d5 = cs.getString(16);
			String RECENT24HOURSPM2d5_IAQI = cs.getString(17);
			String AQIVALUE = cs.getString(18);
			String PRIMARYPOLLUTANT = cs.getString(19);
			String GRADE = cs.getString(20);
			String CLASS = cs.getString(21);

			p = new PortAQI(PORTID, DATETIME, SO2, SO2_IAQI, NO2, NO2_IAQI,
					PM10, RECENT24HOURSPM10, RECENT24HOURSPM10_IAQI, CO,
					CO_IAQI, O3, O3_IAQI, RECENT8HOURSO3, RECENT8HOURSO3_IAQI,
					PM2d5, RECENT24HOURSPM2d5, RECENT24HOURSPM2d5_IAQI, AQIVALUE,
					PRIMARYPOLLUTANT, GRADE, CLASS);

			cs.moveToNext();
		}

		cs.close();

		return p;
	}

	/**
	 * Overwrites every reading column of the row whose PORTID matches p's, leaving PORTID
	 * unchanged; when no row matches, zero rows change and nothing is inserted, so a new port goes
	 * through addData2 instead.
	 */
	public static void updatePortAQI(PortAQI p) {
		ContentValues values = new ContentValues();
		values.put("DATETIME", p.getDATETIME());
		values.put("SO2", p.getSO2());
		values.put("SO2_IAQI", p.getSO2_IAQI());
		values.put("NO2", p.getNO2());
		values.put("NO2_IAQI", p.getNO2_IAQI());
		values.put("PM10", p.getPM10());
		values.put("RECENT24HOURSPM10", p.getRECENT24HOURSPM10());
		values.put("RECENT24HOURSPM10_IAQI", p.getRECENT24HOURSPM10_IAQI());
		values.put("CO", p.getCO());
		values.put("CO_IAQI", p.getCO_IAQI());
		values.put("O3", p.getO3());
		values.put("O3_IAQI", p.getO3_IAQI());
		values.put("RECENT8HOURSO3", p.getRECENT8HOURSO3());
		values.put("RECENT8HOURSO3_IAQI", p.getRECENT8HOURSO3_IAQI());
		values.put("PM2d5", p.getPM2d5());
		values.put("RECENT24HOURSPM2d5", p.getRECENT24HOURSPM2d5());
		values.put("RECENT24HOURSPM2d5_IAQI", p.getRECENT24HOURSPM2d5_IAQI());
		values.put("AQIVALUE", p.getAQIVALUE());
		values.put("PRIMARYPOLLUTANT", p.getPRIMARYPOLLUTANT());
		values.put("GRADE", p.getGRADE());
		values.put("CLASS", p.getCLASS());

		db.update(TABLE_NAME2, values, "PORTID=?",
				new String[] { p.getPORTID() });
	}

	/**
	 * The int flag is concatenated into the SQL while the name is bound. Synchronized on the
	 * class, so concurrent calls to this method run one at a time; no other method here takes that
	 * lock.
	 */
	public static synchronized void update(String name, int flag) {

		db.execSQL("update " + TABLE_NAME + " set flag=" + flag
				+ " where cityname=?", new Object[] { String.valueOf(name) });
	}

	/**
	 * Resets to a fixed seed: empties both tables, rewrites the service address and version
	 * function name in the AQIConfig preferences, then inserts 21 stations, each with flag 1 and
	 * an empty image URL.
	 */
	public static void processData(Context context) {

		db.execSQL("DELETE FROM " + TABLE_NAME2);
		db.execSQL("DELETE FROM " + TABLE_NAME);

		SharedPreferences userShare = context.getSharedPreferences("AQIConfig",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor userEditor = userShare.edit();
		userEditor
				.putString(
						"SERVICE_URL",
						"http://203.0.113.10/EBCM_SZ_Webservices_Air_ALL/PublishAirQualityWebService.asmx");

		userEditor.putString("Version_function", "AppVersionInfo20");
		// commit writes synchronously, so the settings are stored before any station row is added.
		userEditor.commit();

		addData(new CityPosition("苏州市", R.drawable.city0, 1, 0));
		addData(new CityPosition("南门", R.drawable.city6, 1, 28));
		addData(new CityPosition("彩香", R.drawable.city1, 1, 29));
		addData(new CityPosition("轧钢厂", R.drawable.city2, 1, 31));
		addData(new CityPosition("吴中区", R.drawable.city5, 1, 34));
		addData(new CityPosition("高新区", R.drawable.city3, 1, 35));
		addData(new CityPosition("工业园区", R.drawable.city7, 1, 88));
		addData(new CityPosition("上方山", R.drawable.city4, 1, 103));
		addData(new CityPosition("吴江环保局", R.drawable.city9, 1, 105));
		addData(new CityPosition("吴江进修学校", R.drawable.city10, 1, 106));
		addData(new CityPosition("吴江开发区", R.drawable.city11, 1, 107));
		addData(new CityPosition("常熟海虞", R.drawable.city12, 1, 108));
		addData(new CityPosition("常熟菱塘", R.drawable.city13, 1, 109));
		addData(new CityPosition("常熟兴福", R.drawable.city14, 1, 110));
		addData(new CityPosition("太仓监测站", R.drawable.city15, 1, 111));
		addData(new CityPosition("太仓科教新城实小", R.drawable.city16, 1, 112));
		addData(new CityPosition("昆山第二中学", R.drawable.port_ksdezx, 1, 114));
		addData(new CityPosition("昆山震川中学", R.drawable.city19, 1, 115));
		addData(new CityPosition("张家港市监测站", R.drawable.city20, 1, 116));
		addData(new CityPosition("张家港城北小学", R.drawable.city21, 1, 117));
		addData(new CityPosition("方洲公园", R.drawable.port_fzgy, 1, 129));

	}

	/**
	 * Merges a JSON station list into citytab. With ifDeleteData true both tables are emptied and
	 * every entry is inserted; otherwise addDataV2 updates stations already present by name,
	 * keeping their flag, and inserts new ones with flag 1.
	 */
	public static void processJsonData(boolean ifDeleteData, Context context,
			JSONObject dataJson) {
		if (ifDeleteData) {
			db.execSQL("DELETE FROM " + TABLE_NAME2);
			db.execSQL("DELETE FROM " + TABLE_NAME);
		}
		// Adds the image URL column to tables created without it, before any row writes imageurl.
		boolean isExist  = checkColumnExists2(db,TABLE_NAME,"imageurl");
		if (!isExist) {
			db.execSQL("ALTER TABLE "+TABLE_NAME + " add 'imageurl' text;");
		}
		
		SharedPreferences userShare = context.getSharedPreferences("AQIConfig",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor userEditor = userShare.edit();
		userEditor
				.putString(
						"SERVICE_URL",
						"http://203.0.113.10/EBCM_SZ_Webservices_Air_ALL/PublishAirQualityWebService.asmx");
		userEditor.putString("Version_function", "AppVersionInfo20");
		userEditor.commit();
		// A missing or empty data array leaves only the preference changes; each entry supplies
		// PORTNAME, PORTID and ICON, defaulting to "", 0 and "", with image id fixed at 0.
		JSONArray dataArr = dataJson.optJSONArray("data");
		if(dataArr!=null && dataArr.length()>0){
			for(int i=0;i<dataArr.length();i++){
				JSONObject obj = dataArr.optJSONObject(i);
				addDataV2(new CityPosition(obj.optString("PORTNAME", ""), 
						0, 
						1, 
						obj.optInt("PORTID", 0),
						obj.optString("ICON", "")));
			}
		}
	}
	
    /**
     * Searches the table's stored CREATE text in sqlite_master: LIKE '%imageurl%' matches if the
     * name occurs anywhere in it. After ALTER TABLE ADD, SQLite rewrites that stored text to
     * include the new column, so later checks succeed. A query error is printed and yields false.
     */
    public static boolean checkColumnExists2(SQLiteDatabase db, String tableName
    		, String columnName) {
    	boolean result = false;
    	Cursor cursor = null;
    	try {
    		cursor = db.rawQuery( "select * from sqlite_master where name = ? and sql like ?"
    				, new String[]{tableName ,"%" + columnName + "%"} );
    		if(null != cursor && cursor.moveToFirst()) {
    			result = true;
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		if(null != cursor && !cursor.isClosed()) {
    			cursor.close();
    		}
    	}
    	return result;
    } 
	public static int DataCount() {

		int len = 0;
		Cursor cs = db.rawQuery("select * from " + TABLE_NAME + " ", null);
		len = cs.getCount();

		cs.close();
		return len;
	}

	/**
	 * Inserts positionally into all five columns with an empty image URL; only the name is bound.
	 * A name already present violates the cityname primary key and execSQL throws.
	 */
	public static void addData(CityPosition bean) {

		String sql = "insert into " + TABLE_NAME + " values" + "(?," 
				+ bean.getImgId() + "," + bean.getFlag() + "," + bean.getPortId() + ",'')";
		
		db.execSQL(sql, new Object[] { String.valueOf(bean.getName()) });
	}
	/**
	 * Upsert keyed by station name: an existing row gets new image id, port id and image URL but
	 * keeps its stored flag; otherwise a row is inserted with the bean's flag. Values are bound as
	 * strings; the INTEGER affinity of imgid and protid converts numeric text such as "88" to the
	 * integer 88.
	 */
	public static void addDataV2(CityPosition bean) {
		Cursor cs = db.rawQuery("select * from " + TABLE_NAME + " where cityname = ?",
				new String[] { String.valueOf(bean.getName()) });
		int count = cs.getCount();
		cs.close();
		if(count>0){
			String sql = "update " + TABLE_NAME + " set " 
					+ "imgid = ?,"
					+ " protid = ?,"
					+ "imageurl = ?"
					+ " where cityname = ?";
					
			db.execSQL(sql, new Object[] { String.valueOf(bean.getImgId()),
					String.valueOf(bean.getPortId()), String.valueOf(bean.getImgUrl()),
					String.valueOf(bean.getName()) });
		}else {
			String sql = "insert into " + TABLE_NAME + " values" + "("
					+ "?," 
					+ "?,"
					+ bean.getFlag() + "," 
					+ "?,"
					+ "?)";

			db.execSQL(sql, new Object[] { String.valueOf(bean.getName()),
					String.valueOf(bean.getImgId()), String.valueOf(bean.getPortId()),
					String.valueOf(bean.getImgUrl()) });
		}
		}
	}
