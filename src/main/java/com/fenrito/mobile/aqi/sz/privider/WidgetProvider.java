/*
 * Drives a home-screen app widget that shows the current port AQI reading and the weather, both
 * fetched from a web service. onUpdate installs the full layout with its click intents and starts
 * WeatherTask and PortAQITask; onReceive does the same fetching for the refresh broadcast and for
 * device unlock, and does nothing when no network is available. The tasks share state through the
 * provider instance: WeatherTask stores its result in weatherBean for PortAQITask to draw, and
 * both message the handler that onReceive creates, which hides the progress bar again.
 */
package com.fenrito.mobile.aqi.sz.privider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.fenrito.mobile.aqi.sz.ConfigUtil;
import com.fenrito.mobile.aqi.sz.R;
import com.fenrito.mobile.aqi.sz.bean.PortAQI;
import com.fenrito.mobile.aqi.sz.bean.WeatherBean;
import com.fenrito.mobile.aqi.sz.ui.LogoActivity;
import com.fenrito.mobile.aqi.sz.utils.CommUtils;
import com.fenrito.mobile.aqi.sz.utils.WebservicesUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WidgetProvider extends AppWidgetProvider {
	/**
	 * Action of the refresh broadcast: onUpdate builds the button's pending intent from it, with
	 * its hashCode as request code, and onReceive matches it to start a refresh.
	 */
	final String broadCastStringFlush = "com.qlf.appWidgetUpdate_flush";
	/**
	 * Set only in onReceive; WeatherTask reads it for the service URL, so it relies on onReceive
	 * having run on this instance before the task starts.
	 */
	Context context1;
	private Handler handler;
	/**
	 * Read by PortAQITask when drawing; weather text appears only if WeatherTask has set it by the
	 * time the AQI result arrives.
	 */
	WeatherBean weatherBean = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("开锁。。。。。。。。。");
		// Everything, super.onReceive included, sits inside this check, so without Wi-Fi or mobile
		// availability no standard widget broadcast reaches onUpdate either.
		if (checkNetworkConnection(context)) {
			final AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(context);
			final ComponentName componentName = new ComponentName(context,
					WidgetProvider.class);
			context1 = context;

			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_layout);
			// Shared callback for both tasks: each sends message 1 when it finishes, and every
			// message hides the progress bar and shows the refresh button again. Only onUpdate
			// pushes a full layout (with the click intents); every other update here is partial,
			// so it keeps the fetched text and the click intents.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					try {
						RemoteViews remoteViews = new RemoteViews(
								context1.getPackageName(),
								R.layout.widget_layout);
						remoteViews.setViewVisibility(R.id.widgetbar,
								View.INVISIBLE);
						remoteViews.setViewVisibility(R.id.widgetflush,
								View.VISIBLE);
						appWidgetManager.partiallyUpdateAppWidget(
								appWidgetManager.getAppWidgetIds(componentName),
								remoteViews);
					} catch (Exception e) {
					}
				}
			};
			if (intent.getAction().equals(broadCastStringFlush)) {
				try {
					if (checkNetworkConnection(context)) {
						remoteViews.setViewVisibility(R.id.widgetbar,
								View.VISIBLE);
						remoteViews.setViewVisibility(R.id.widgetflush,
								View.INVISIBLE);
						// The tasks finish asynchronously, so the update below changes only the
						// progress state; the fetched data follows when they finish.
						WeatherTask weatherTask = new WeatherTask();
						weatherTask.execute();
						PortAQITask portAQITask = new PortAQITask(context,
								remoteViews);
						portAQITask.execute();
						appWidgetManager.partiallyUpdateAppWidget(
								appWidgetManager.getAppWidgetIds(componentName), remoteViews);
						Thread.sleep(3000);
						remoteViews.setViewVisibility(R.id.widgetbar,
								View.INVISIBLE);
						remoteViews.setViewVisibility(R.id.widgetflush,
								View.VISIBLE);
					}
				} catch (Exception e) {
				}
			} else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) { // 开锁后广播
				// These views start with no changes, so the partial update pushed right away
				// alters nothing; PortAQITask fills and pushes them when its result arrives.
				RemoteViews remoteViews1 = new RemoteViews(
						context1.getPackageName(), R.layout.widget_layout);
				WeatherTask weatherTask = new WeatherTask();
				weatherTask.execute();
				PortAQITask portAQITask = new PortAQITask(context1, remoteViews1);
				portAQITask.execute();
				WebservicesUtil.doUpdateData(context1);//开锁后更新数据
				appWidgetManager.partiallyUpdateAppWidget(
						appWidgetManager.getAppWidgetIds(componentName), remoteViews1);
			}
			// AppWidgetProvider.onReceive dispatches standard widget broadcasts such as update to
			// onUpdate; it runs after the handler is created, so the tasks onUpdate starts have a
			// handler to message.
			super.onReceive(context, intent);
		}
	}

	@Override
	public void onUpdate(final Context context,
			final AppWidgetManager appWidgetManager,
			final int[] appWidgetIds) {
		// These views are sent whole, replacing the widget's layout, and are the only ones
		// carrying the click intents; PortAQITask later writes data into the same object and
		// pushes it partially.
		final RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);
		// 如果想点击widget启动一个Activity,需要注册一个事件,添加一个PendingIntent对象。用它来启动Activity
		Intent in = new Intent(context, LogoActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				in, 0);
		remoteViews.setOnClickPendingIntent(R.id.goapp1, pendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.goapp3, pendingIntent);
		// 刷新按钮
		Intent intent1 = new Intent();
		intent1.setAction(broadCastStringFlush);
		// FLAG_UPDATE_CURRENT keeps an existing matching pending intent and replaces its extras
		// instead of making a second one.
		PendingIntent pendingIntentflush = PendingIntent.getBroadcast(context,
				broadCastStringFlush.hashCode(), intent1,
				PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widgetflush, pendingIntentflush);
		WeatherTask weatherTask = new WeatherTask();
		weatherTask.execute();
		PortAQITask portAQITask = new PortAQITask(context, remoteViews);
		portAQITask.execute();
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	/**
	 * 比对AQI得到等级 1~6，其他值为6
	 */
	private int compareAQI(int aqi) {
		// Level starts at 6, so anything outside 1 to 300 keeps it: 0 gives 6, 50 gives 1, 51
		// gives 2, 300 gives 5, 301 gives 6.
		int level = 6;
		if (aqi > 0 && aqi <= 50) {
			level = 1;
		} else if (aqi >= 51 && aqi <= 100) {
			level = 2;
		} else if (aqi >= 101 && aqi <= 150) {
			level = 3;
		} else if (aqi >= 151 && aqi <= 200) {
			level = 4;
		} else if (aqi >= 201 && aqi <= 300) {
			level = 5;
		}
		return level;
	}

	/**
	 * 检查网络连接状态
	 * 
	 * @param context
	 * @return true 为网络连接 false 为网络未连接
	 * */
	public static boolean checkNetworkConnection(Context context) {

		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Tests availability, not an active connection: false only when both the Wi-Fi and the
		// mobile info are missing or report unavailable.
		if ((wifi == null || !wifi.isAvailable()) && (mobile == null || !mobile.isAvailable())) {
			return false;
		}
		return true;
	}

	/**
	 * 得到天气信息
	 */
	class WeatherTask extends AsyncTask<String, String, WeatherBean> {

		@Override
		protected WeatherBean doInBackground(String... params) {
			// Calls the Weather operation with no parameters; a null or empty reply returns null
			// without parsing, and onPostExecute stores that null over any earlier value.
			String xml = WebservicesUtil.getXML(null, "Weather", null,
					ConfigUtil.getServiceUrl(context1), "http://ws.example/");
			WeatherBean bean = null;
			if (xml != null && !"".equals(xml)) {
				bean = WebservicesUtil.parseRespData_Weather(xml);
			}
			return bean;
		}

		@Override
		protected void onPostExecute(WeatherBean result) {
			weatherBean = result;
			handler.sendEmptyMessage(1);
			super.onPostExecute(result);
		}

	}

	/**
	 * 得到港口实时数据 拼接datetime，通过RegionHourAQI得到portId=='28'的数据
	 */
	class PortAQITask extends AsyncTask<String, String, List<PortAQI>> {
		/** 序列化id */
		private static final long serialVersionUID = 1L;

		Context context;
		RemoteViews remoteViews;

		public PortAQITask(Context context, RemoteViews remoteViews) {
			this.context = context;
			this.remoteViews = remoteViews;
		}

		@Override
		protected List<PortAQI> doInBackground(String... params) {
			// Builds the request time as year-month-day hour:minute:second with no zero padding,
			// so minute 7 is sent as "7", not "07"; the date parts come from Calendar and the time
			// parts from Date.
			Date d = new Date();
			Calendar c = Calendar.getInstance();
			String dataFormat = c.get(Calendar.YEAR) + "-"
					+ (c.get(Calendar.MONTH) + 1) + "-"
					+ c.get(Calendar.DAY_OF_MONTH) + " " + d.getHours() + ":"
					+ d.getMinutes() + ":" + d.getSeconds();

			HashMap<String, String> map = new HashMap<String, String>();
			// The request fixes portId to "28" and sends the current time as dateTime; a null or
			// empty reply returns null, which onPostExecute treats like an empty list.
			map.put("portId", "28");
			map.put("dateTime", dataFormat);
			String xml = WebservicesUtil.getXML(map, "RegionHourAQI",
					null, ConfigUtil.getServiceUrl(context),
					"http://ws.example/");
			List<PortAQI> list = null;
			if (xml != null && !"".equals(xml)) {
				// 得到港口实时数据、24小时数据、24小时AQI
				list = WebservicesUtil.parseRespData_HourAll(xml);
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<PortAQI> result) {
			if (result != null && result.size() > 0) {
				// Only the first record is drawn; any further entries are ignored.
				PortAQI portAQI = result.get(0);
				if (portAQI != null) {
					// Any exception in this block, such as an unparsable DATETIME or AQIVALUE,
					// skips the remaining steps including the push, leaving only the final handler
					// message to reset the progress views.
					try {
						remoteViews.setTextViewText(R.id.wd_aqi,
								portAQI.getAQIVALUE());
						remoteViews.setTextViewText(R.id.wd_degree,
								portAQI.getGRADE());
						remoteViews.setTextViewText(R.id.wd_class,
								portAQI.getCLASS());

						String nongduValue = portAQI.getPM2d5();
						String str;
						// Unless the primary pollutant is exactly "CO", PM2d5 is scaled by 1000
						// and cut at the decimal point without rounding: "0.5" gives 500.0, then
						// "500μg/m"; a value CommUtils.isNumber rejects shows "--μg/m". For "CO"
						// the same unscaled string is shown with "mg/m".
						if(!"CO".equals(portAQI.getPRIMARYPOLLUTANT())){//如果不是CO，则为细颗粒物
							if (CommUtils.isNumber(nongduValue)) {
								str = Double.parseDouble(nongduValue) * 1000 + "";
								if (str.contains(".")) {
									str = str.substring(0, str.indexOf("."));
								}
								str = str + "μg/m";
							} else {
								str = "--" + "μg/m";
							}
						}else{
							str = nongduValue + "mg/m";
						}

						String time = portAQI.getDATETIME();//时间
						// Strings longer than five characters are parsed as yyyy-MM-dd HH:mm:ss
						// and shown down to the hour; shorter ones show a failure text.
						if (time.length() > 5) {
							SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date d = sd.parse(time);
							SimpleDateFormat sd1 = new SimpleDateFormat("yyyy年MM月dd日 HH时");
							remoteViews.setTextViewText(R.id.wd_riqi,sd1.format(d));
						} else {
							remoteViews.setTextViewText(R.id.wd_riqi, "获取时间失败");
						}
						remoteViews.setTextViewText(R.id.wd_wrwz, str);
						if (weatherBean != null) {
							remoteViews.setTextViewText(R.id.wd_tq,
									weatherBean.getWeather());
							remoteViews.setTextViewText(R.id.wd_wendu,
									weatherBean.getTemp());
							remoteViews.setTextViewText(R.id.wd_wind,
									weatherBean.getWind());
							// Checks run in the order 晴, 雨, 云, 雪 and the first match wins, so a
							// text with both 雨 and 云 gets sun3; with no match the image is left
							// unchanged.
							if (weatherBean.getWeather().contains("晴")) {
								remoteViews.setImageViewResource(R.id.wd_image,
										R.drawable.sun);
							} else if (weatherBean.getWeather().contains("雨")) {
								remoteViews.setImageViewResource(R.id.wd_image,
										R.drawable.sun3);
							} else if (weatherBean.getWeather().contains("云")) {
								remoteViews.setImageViewResource(R.id.wd_image,
										R.drawable.sun1);
							} else if (weatherBean.getWeather().contains("雪")) {
								remoteViews.setImageViewResource(R.id.wd_image,
										R.drawable.sun2);
							}
						}
						// An empty value skips colouring; otherwise the level picks one colour for
						// all three AQI texts, e.g. "120" gives level 3 and ARGB 255,255,168,24.
						if (!"".equals(portAQI.getAQIVALUE())) {
							int levelnew = compareAQI(Integer.parseInt(portAQI.getAQIVALUE()));
							if (levelnew == 1) {
								remoteViews.setTextColor(R.id.wd_aqi,
										Color.GREEN);
								remoteViews.setTextColor(R.id.wd_degree,
										Color.GREEN);
								remoteViews.setTextColor(R.id.wd_class,
										Color.GREEN);
							} else if (levelnew == 2) {
								remoteViews.setTextColor(
										R.id.wd_aqi,
										Color.argb(255, 211, 211, 0));
								remoteViews.setTextColor(R.id.wd_degree,
										Color.argb(255, 211, 211, 0));
								remoteViews.setTextColor(R.id.wd_class,
										Color.argb(255, 211, 211, 0));
							} else if (levelnew == 3) {
								remoteViews.setTextColor(
										R.id.wd_aqi,
										Color.argb(255, 255, 168, 24));
								remoteViews.setTextColor(
										R.id.wd_degree,
										Color.argb(255, 255, 168, 24));
								remoteViews.setTextColor(
										R.id.wd_class,
										Color.argb(255, 255, 168, 24));
							} else if (levelnew == 4) {
								remoteViews.setTextColor(R.id.wd_aqi,
										Color.RED);
								remoteViews.setTextColor(R.id.wd_degree,
										Color.RED);
								remoteViews.setTextColor(R.id.wd_class,
										Color.RED);
							} else if (levelnew == 5) {
								remoteViews.setTextColor(
										R.id.wd_aqi,
										Color.argb(255, 128, 0, 128));
								remoteViews.setTextColor(
										R.id.wd_degree,
										Color.argb(255, 128, 0, 128));
								remoteViews.setTextColor(
										R.id.wd_class,
										Color.argb(255, 128, 0, 128));
							} else if (levelnew == 6) {
								remoteViews.setTextColor(
										R.id.wd_aqi,
										Color.argb(255, 99, 16, 16));
								remoteViews.setTextColor(
										R.id.wd_degree,
										Color.argb(255, 99, 16, 16));
								remoteViews.setTextColor(
										R.id.wd_class,
										Color.argb(255, 99, 16, 16));
							}
						}
						// The handler queues this on the main thread, so it is handled after this
						// method returns and after the push below; with the send at the end, a
						// drawn result sends two messages, each only resetting the progress views.
						handler.sendEmptyMessage(1);
						// 获取AppWidgetManager
						ComponentName componentName = new ComponentName(
								context, WidgetProvider.class);
						// 通过AppWidgetManager更新这个Widget
						AppWidgetManager manager = AppWidgetManager.getInstance(context);
						manager.partiallyUpdateAppWidget(
								manager.getAppWidgetIds(componentName), remoteViews);
					} catch (Exception e) {
					}
				}
			}
			// Sent on every path, including a null or empty result, so the progress views are
			// reset even when nothing is drawn.
			handler.sendEmptyMessage(1);
			super.onPostExecute(result);
		}

	}
}
