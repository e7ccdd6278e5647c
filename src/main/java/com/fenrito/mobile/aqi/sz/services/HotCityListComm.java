/*
 * Fetches a JSON text over HTTP and turns it into HotCityBean objects. doGetSubmit returns null
 * when CommUtils reports no network, and otherwise the trimmed response. parseHotCityList maps the
 * "data" array of that text through Gson into a list.
 */
package com.fenrito.mobile.aqi.sz.services;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrito.mobile.aqi.sz.bean.HotCityBean;
import com.fenrito.mobile.aqi.sz.utils.CommUtils;
import com.fenrito.mobile.aqi.sz.utils.HttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotCityListComm {
	/**
	 * Synchronized on the instance, so two threads sharing one object fetch one after the other.
	 */
	public synchronized String doGetSubmit() {
		if (CommUtils.isNetConnect()==false)
			return null;
		
		String rec = HttpHelper.httpGet("http://203.0.113.10/AirWebService/index.aspx?fun=GetT_GassData");
		
		rec = rec.trim();
		
		return rec;
	}
	
	public List<HotCityBean> parseHotCityList(String jsonStr){
		List<HotCityBean> BackList = new ArrayList<HotCityBean>();
		try {
			// Null or empty input leaves the list empty, and so does a caught JSONException, such
			// as a missing "data" key.
			if("".equals(jsonStr) || jsonStr==null) {
				
			}else {
				JSONObject HotJObj = new JSONObject(jsonStr.trim());
				JSONArray HotJArr = HotJObj.getJSONArray("data");
				Type type = new TypeToken<ArrayList<HotCityBean>>() {}.getType();
				BackList = new Gson().fromJson(HotJArr.toString(), type);
			}
		} catch (JSONException e) {
		}
		return BackList;
	}
}
