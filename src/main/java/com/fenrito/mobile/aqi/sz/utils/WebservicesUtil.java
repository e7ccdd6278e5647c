/*
 * Calls a .NET-style SOAP service and turns its replies into beans. getXML sends the request and
 * cuts the JSON payload out of the response text, the parse methods map that text through Gson,
 * and doUpdateData chains them on a worker thread to store hourly AQI readings through DBUtil.
 * compareAQI buckets an AQI value into levels, and two helpers start and stop a spinning refresh
 * icon. The parsers swallow their exceptions and return null, an empty result or a partly filled
 * one instead of throwing.
 */
package com.fenrito.mobile.aqi.sz.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrito.mobile.aqi.sz.ConfigUtil;
import com.fenrito.mobile.aqi.sz.R;
import com.fenrito.mobile.aqi.sz.bean.DayList;
import com.fenrito.mobile.aqi.sz.bean.PortAQI;
import com.fenrito.mobile.aqi.sz.bean.PortInfo;
import com.fenrito.mobile.aqi.sz.bean.WeatherBean;
import com.fenrito.mobile.aqi.sz.bean.YuBaoBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 服务工具类
 * 
 * */
public class WebservicesUtil {
	/**
	 * Synchronized on the class, so only one SOAP call runs at a time; the result starts empty and
	 * stays so when there is no network, the call throws, or the response is null.
	 */
	public static synchronized String getXML(Map<String, String> map, String methodName, String state, String service_url, String service_ns) {
		HttpTransportSE ht = null;
		String results = "";
		if (CommUtils.isNetConnect()) {
			ht = new HttpTransportSE(service_url, 10000);
			ht.debug = true;
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER12);
			SoapObject soapObject = new SoapObject(service_ns, methodName);
			Element[] header = new Element[1];
	        // Each request carries a CredentialSoapHeader holding UserId and Password child
	        // elements in the service namespace.
	        header[0] = new Element().createElement(service_ns, "CredentialSoapHeader");
	        Element name = new Element().createElement(service_ns, "UserId");
	        name.addChild(Node.TEXT, "YOUR_USER_ID");
	        header[0].addChild(Node.ELEMENT, name);
	        Element pass = new Element().createElement(service_ns, "Password");
	        pass.addChild(Node.TEXT, "YOUR_PASSWORD");
	        header[0].addChild(Node.ELEMENT, pass);
	        envelope.headerOut = header;
			if (map != null) {
				Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, String> e = it.next();
					// Keys and values are trimmed; a null key or value throws here, before the try
					// block, so the exception reaches the caller.
					soapObject.addProperty(e.getKey().toString().trim(), e.getValue().toString().trim());
				}
			}
			envelope.bodyOut = soapObject;
			// Uses ksoap2's .NET encoding, and the SOAP action below is the namespace followed by
			// the method name.
			envelope.dotNet = true;
			try {
				if (ht != null) {
					ht.call(service_ns + methodName, envelope);
					if (envelope.getResponse() != null) {
						SoapObject re = (SoapObject) envelope.bodyIn;
						results = re.toString();
						// The body's toString is a text dump of the reply. For each known result
						// name, the text is kept from the first "=" up to and including the brace
						// or bracket of the last "};" or "];", which is the JSON payload. An
						// unknown name leaves the whole dump.
						if(results.contains("RegionHourAQIResult")){
							results=results.substring(results.indexOf("=")+1,results.lastIndexOf("};")+1);
						}else if(results.contains("PortDayAQIResult")){
							results=results.substring(results.indexOf("=")+1,results.lastIndexOf("];")+1);
						}else if(results.contains("AQIForecastResult")){
							results=results.substring(results.indexOf("=")+1,results.lastIndexOf("];")+1);
						}else if(results.contains("PortInfoResult")){
							results=results.substring(results.indexOf("=")+1,results.lastIndexOf("];")+1);
						}else if(results.contains("WeatherResult")){
							results=results.substring(results.indexOf("=")+1,results.lastIndexOf("};")+1);
						}else if(results.contains("RegionHourAQIListResult")){
						    results=results.substring(results.indexOf("=")+1,results.lastIndexOf("];")+1);
						}
					}
				}
			} catch (XmlPullParserException e) {

			} catch (Exception e) {

			}
		}
		System.out.println(results);
		return results;
	}
	
	/**
	 * Sets the refresh background and spins the view once per second with a linear, endlessly
	 * repeating rotation about its current centre, until stopAnimalRun clears it.
	 */
	public static void AnimalRun(final Context context, final RotateAnimation rotateAnimation, final ImageView pb) {
	    pb.setBackgroundResource(R.anim.reflush_wait);
		RotateAnimation rotateAnimation1 = new RotateAnimation(
			    0, 360, pb.getWidth() / 2, pb.getHeight() / 2);
		rotateAnimation1.setInterpolator(context,android.R.anim.linear_interpolator);
		rotateAnimation1.setDuration(1000);
		rotateAnimation1.setFillAfter(true);
		rotateAnimation1.setRepeatCount(Animation.INFINITE);
		pb.startAnimation(rotateAnimation1);
	}

	@SuppressLint("NewApi")
    public static void stopAnimalRun(ImageView iv) {
	     iv.clearAnimation();
	}
	
	public static PortAQI parseRespData_Hour(String respData) {
		PortAQI portAQI = null;
		try {
			JSONObject jsonObj = new JSONObject(respData);
			JSONArray dataArr = (JSONArray) jsonObj.get("PorthourAQIs");
			// Takes the first port entry, so a missing or empty PorthourAQIs array leaves null
			// without trying the fallback; the RegionHourAQI branch runs only when that entry maps
			// to null.
			portAQI = Json2BeanUtils.parseJson2Bean(dataArr.get(0).toString(),PortAQI.class);
			if (portAQI == null) {
				jsonObj = new JSONObject(respData);
				JSONObject dataSuZou = (JSONObject) jsonObj.get("RegionHourAQI");
				portAQI = Json2BeanUtils.parseJson2Bean(dataSuZou.toString(),PortAQI.class);
			}
		} catch (Exception e) {

		}
		return portAQI;

	}
	
	public static List<PortAQI> parseRespData_HourAll(String respData) {
		List<PortAQI> list=new ArrayList<PortAQI>();
		try {
			JSONObject jsonObj = new JSONObject(respData);
			JSONObject dataSuZou = (JSONObject) jsonObj.get("RegionHourAQI");
			PortAQI portAQI = Json2BeanUtils.parseJson2Bean(dataSuZou.toString(),PortAQI.class);
			// The region-wide reading goes first with PORTID "0", followed by the per-port list.
			// If PorthourAQIs is missing, the list holds only the region entry; if RegionHourAQI
			// is missing, the list stays empty.
			portAQI.setPORTID("0");
			list.add(portAQI);
			
			JSONArray dataArr = (JSONArray) jsonObj.get("PorthourAQIs");
			Type listType = new TypeToken<ArrayList<PortAQI>>(){}.getType();
			Gson gson = new Gson();
			list.addAll(gson.fromJson(dataArr.toString(), listType));
		} catch (Exception e) {

		}
		return list;

	}
	
	public static List<YuBaoBean> parseRespData_YuBao(String respData) {
		List<YuBaoBean> list=new ArrayList<YuBaoBean>();
		try {
			JSONArray jsonArr = new JSONArray(respData);
			Type listType = new TypeToken<ArrayList<YuBaoBean>>(){}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(jsonArr.toString(), listType);
		} catch (Exception e) {

		}
		return list;

	}
	
	public static int compareAQI(int aqi){
		// Levels 1 to 5 cover 1–50, 51–100, 101–150, 151–200 and 201–300, while 0, negative values
		// and anything above 300 give 6; for example, 120 gives 3.
		int result=6;
		if (aqi > 0 && aqi <= 50) {
			result = 1;
		} else if (aqi >= 51 && aqi <= 100) {
			result = 2;
		} else if (aqi >= 101 && aqi <= 150) {
			result = 3;
		} else if (aqi >= 151 && aqi <= 200) {
			result = 4;
		} else if (aqi >= 201 && aqi <= 300){
			result = 5;
		}
		return result;
	}
	
	public static List<PortInfo> parsePortInfo(String jsonStr) {
		List<PortInfo> list=new ArrayList<PortInfo>();
		try {
			JSONArray jsonArr = new JSONArray(jsonStr);
			Type listType = new TypeToken<ArrayList<PortInfo>>(){}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(jsonArr.toString(), listType);
		} catch (Exception e) {

		}
		return list;

	}
	
	public static List<DayList> parseDayList(String jsonStr) {
		List<DayList> list=new ArrayList<DayList>();
		try {
			JSONArray jsonArr = new JSONArray(jsonStr);
			Type listType = new TypeToken<ArrayList<DayList>>(){}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(jsonArr.toString(), listType);
		} catch (Exception e) {

		}
		return list;

	}
	
	public static WeatherBean parseRespData_Weather(String respData) {
		WeatherBean weatherBean = null;
		try {
			JSONObject jsonObj = new JSONObject(respData);
			// The text goes through JSONObject first, so input that is not a JSON object yields
			// null.
			weatherBean = Json2BeanUtils.parseJson2Bean(jsonObj.toString(),WeatherBean.class);
		} catch (Exception e) {

		}
		return weatherBean;

	}
	
	/**
	 * The lock is held only while the thread starts; concurrent updates still serialize on getXML.
	 */
	public static synchronized void  doUpdateData(final Context context){
		try {
			new Thread() {
				@Override
				public void run() {
					if (CommUtils.isNetConnect()) {
						Calendar c = Calendar.getInstance();
						Date d = new Date();
						// Fields are not zero-padded, so a single-digit month, day, hour, minute
						// or second appears as one digit.
						String time = c.get(Calendar.YEAR) + "-"+ (c.get(Calendar.MONTH) + 1) + "-"+ c.get(Calendar.DATE) + " "+ d.getHours() + ":"
								+ d.getMinutes() + ":" + d.getSeconds();
						Map<String, String> map = new HashMap<String, String>();
						map.put("dateTime", time);
						String respData = WebservicesUtil.getXML(map,"RegionHourAQI",null, ConfigUtil.getServiceUrl(context), "http://www.service-ns.example/");
						List<PortAQI> list = WebservicesUtil.parseRespData_HourAll(respData);
						if (list.size() > 0) {
							for (int i = 0; i < list.size(); i++) {
								PortAQI p = list.get(i);
								// Entries with a non-numeric AQIVALUE are skipped. The others
								// update the stored row for their PORTID or insert a new one, so
								// the region entry is stored under "0".
								if (!CommUtils.isNumber(p.getAQIVALUE())) {
									continue;
								} else {
									if (DBUtil.havePortAQI(p.getPORTID())) {
										DBUtil.updatePortAQI(p);
									} else {
										DBUtil.addData2(p,DBUtil.db);
									}
								}
							}
						}
					}
				}
			}.start();

			
		} catch (Exception e) {

		}
	}
	
	public static Map<String, String> parseJson(String json){
		Map<String, String> map=new HashMap<String, String>();
		if(matcherStr(json,"XH")){
			// The payload is taken between the first "=" and the first ";"; if a key lookup fails,
			// the map keeps the values already put.
			String content=json.substring(json.indexOf("=")+1, json.indexOf(";"));
			try {
				JSONObject jobj=new JSONObject(content);
				map.put("BBMC", jobj.getString("BBMC"));
				map.put("BBH", jobj.getString("BBH"));
				map.put("BBDX", jobj.getString("BBDX"));
				map.put("XZDZ", jobj.getString("XZDZ"));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}
	
	
	public static boolean matcherStr(String sourceStr,String matcherStr){
		// The second argument is compiled as a regular expression and matched anywhere in the
		// source.
		Pattern p = Pattern.compile(matcherStr);
		Matcher m = p.matcher(sourceStr);
		return m.find();
	}
}
