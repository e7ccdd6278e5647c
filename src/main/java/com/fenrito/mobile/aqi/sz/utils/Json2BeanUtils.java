package com.fenrito.mobile.aqi.sz.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

public class Json2BeanUtils {
	/**
	 * Declares Exception so callers must handle malformed JSON; a new Gson is built on every call.
	 */
	public static <T> T parseJson2Bean(JSONObject jsonObj,Class<T> clazz) throws Exception{  
		Gson gson = new Gson();  
		T newInstance = gson.fromJson(jsonObj.toString(), clazz);
		return newInstance;  
	}
	
	public static <T> T parseJson2Bean(String jsonStr,Class<T> clazz) throws Exception{  
		Gson gson = new Gson();  
		T newInstance = gson.fromJson(jsonStr, clazz);
		return newInstance;  
	}
}
