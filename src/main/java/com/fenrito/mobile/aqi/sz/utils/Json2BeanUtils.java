/*
 * Maps a JSON object or string onto a bean of the given class, with a fresh Gson instance for each
 * call.
 */
package com.fenrito.mobile.aqi.sz.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

public class Json2BeanUtils {
	public static <T> T parseJson2Bean(JSONObject jsonObj,Class<T> clazz) throws Exception{  
		return new Gson().fromJson(jsonObj.toString(), clazz);
	}
	
	public static <T> T parseJson2Bean(String jsonStr,Class<T> clazz) throws Exception{  
		return new Gson().fromJson(jsonStr, clazz);
	}
}
