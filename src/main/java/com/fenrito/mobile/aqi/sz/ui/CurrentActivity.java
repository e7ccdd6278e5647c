/*
 * Shows hourly air-quality readings for each checked city, one ViewPager page per city with a row
 * of dot indicators, and also fetches weather and checks for a newer app version. initData loads
 * the checked cities from DBUtil, builds one page and one dot per city, picks a start page, fills
 * that page from cached database data and starts the network tasks. The shared currentPage field
 * decides which page view getDataFromDB, CityPositionTask and WeatherTask fill; each task reads it
 * once, when it is constructed. CommData draws a PortAQI onto a page. The update path runs
 * VersionInfoTask, showNoticeDialog, showDownloadDialog, a download thread, mHandler and then
 * installApk.
 */
package com.fenrito.mobile.aqi.sz.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrito.mobile.aqi.sz.ConfigUtil;
import com.fenrito.mobile.aqi.sz.R;
import com.fenrito.mobile.aqi.sz.bean.CityPosition;
import com.fenrito.mobile.aqi.sz.bean.PortAQI;
import com.fenrito.mobile.aqi.sz.bean.WeatherBean;
import com.fenrito.mobile.aqi.sz.utils.CommUtils;
import com.fenrito.mobile.aqi.sz.utils.DBUtil;
import com.fenrito.mobile.aqi.sz.utils.WebservicesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页
 * 
 */
@SuppressLint("ResourceAsColor")
public class CurrentActivity extends Activity {
	LinearLayout addcity;
	TextView current_city;
	LinearLayout mapid;
	private ViewPager mViewPager;
	LinearLayout reflush;// 刷新按钮
	/**
	 * Checked cities from DBUtil; page i, dot i and cityList i all refer to the same city.
	 */
	ArrayList<CityPosition> cityList;
	ArrayList<View> views;
	PagerAdapter mPagerAdapter;
	CityPositionTask task = null;
	WeatherTask weatherTask = null;
	/**
	 * Request timestamp sent as dateTime to the hourly AQI service; it is built in initData and
	 * rebuilt on each refresh click.
	 */
	String dataFormat = null;
	/**
	 * Index of the selected page; set before any task or getDataFromDB call that must target that
	 * page.
	 */
	int currentPage = 0;
	int count;
	private ViewGroup current_groupview;
	ImageView flush;
	private ImageView mImageView;
	private ImageView[] mImageViews;
	RotateAnimation rotateAnimation = null;
	PortAQI currentPortAQI = null;
	Calendar c = Calendar.getInstance();
	/**
	 * Comma-joined port ids with a trailing comma, e.g. "3,7,12,", used to find the page of a
	 * forwarded port.
	 */
	private String portIdString = "";
	WeatherBean weatherBean = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("oncreate CurrentActivity.........");
		initView();
		initData();
		bindEvent();
	}

	@Override
	protected void onResume() {
		// Refetches the current page on every resume, including the first one right after
		// onCreate; any exception, such as from an empty city list, is swallowed.
		try {
			task = new CityPositionTask();
			task.execute(dataFormat, cityList.get(currentPage).getPortId()
					.toString());
		} catch (Exception e) {
		}
		super.onResume();
	}

	public void initView() {
		setContentView(R.layout.current);
		addcity = (LinearLayout) findViewById(R.id.addcity);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		current_city = (TextView) findViewById(R.id.current_city);
		mapid = (LinearLayout) findViewById(R.id.mapid);
		reflush = (LinearLayout) findViewById(R.id.reflush);
		flush = (ImageView) findViewById(R.id.reflush_pb);
		current_groupview = (ViewGroup) findViewById(R.id.current_groupview);
	}

	/**
	 * Runs after initView, because it writes into current_city and current_groupview;
	 * cityList.get(0) needs at least one checked city.
	 */
	public void initData() {
		cityList = DBUtil.selectChecked();
		count = cityList.size();
		current_city.setText(cityList.get(currentPage).getName());
		LayoutInflater mLi = LayoutInflater.from(this);
		View view;
		views = new ArrayList<View>();
		for (int i = 0; i < count; i++) {
			portIdString = portIdString + cityList.get(i).getPortId()+",";
			view = mLi.inflate(R.layout.currentpage, null);
			views.add(view);
		}
		// One indicator dot per page; the first starts highlighted to match page 0.
		mImageViews = new ImageView[views.size()];
		for (int i = 0; i < mImageViews.length; i++) {
			mImageView = new ImageView(this);
			if (i == 0) {
				mImageView.setBackgroundResource(R.drawable.point_press);
			} else {
				mImageView.setBackgroundResource(R.drawable.point_nomal);
			}

			mImageViews[i] = mImageView;
			current_groupview.addView(mImageViews[i]);
		}

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// currentPage must be updated before getDataFromDB, which reads it to choose the
				// page and the port.
				setPageIndex(position);
				current_city.setText(cityList.get(position).getName());
				getDataFromDB();
				for (int i = 0; i < mImageViews.length; i++) {
					if (i == position) {
						mImageViews[i]
								.setBackgroundResource(R.drawable.point_press);
					} else {
						mImageViews[i]
								.setBackgroundResource(R.drawable.point_nomal);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Pages are the pre-inflated views, added and removed by position, and identity decides
		// whether a view belongs to an item.
		mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public int getItemPosition(Object object) {
				// The default returns POSITION_UNCHANGED, so notifyDataSetChanged redraws without
				// recreating pages.
				return super.getItemPosition(object);
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}

		};

		Date d = new Date();
		// Month gets +1 because Calendar.MONTH is zero-based; no field is zero-padded.
		dataFormat = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1)
				+ "-" + c.get(Calendar.DAY_OF_MONTH) + " " + d.getHours()
				+ ":" + d.getMinutes() + ":" + d.getSeconds();
		mViewPager.setAdapter(mPagerAdapter);
		
		/**缓存未用的页面**/
		mViewPager.setOffscreenPageLimit(0);
		// When "isfirst" is not "true", start on the middle page, e.g. 5 cities gives page 2, with
		// no fetch here beyond onResume's. Otherwise start on page 4 if there are more than 8
		// cities, else page 0, and fetch at once.
		SharedPreferences prefs = getSharedPreferences("setting", Context.MODE_PRIVATE);
		if (!prefs.getString("isfirst", "").equals("true")) {
			currentPage = cityList.size() / 2;
			mViewPager.setCurrentItem(currentPage);
		} else {
			if(cityList.size()>8){
				currentPage=4;
			}
			// currentPage is set before doTask, because the tasks capture views.get(currentPage)
			// when they are constructed.
			doTask(currentPage);
			mViewPager.setCurrentItem(currentPage);
		}
		
		//加载天气
		if (CommUtils.isNetConnect()) {
			weatherTask = new WeatherTask();
			weatherTask.execute("");
		} else {
			Toast.makeText(this.getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
		}
		// Shows cached weather and AQI right away, before any network reply arrives.
		getDataFromDB();
		int id = ConfigUtil.getForwardPortId();
		// contains is only a quick pre-check; the exact match in the loop picks the page, e.g. id
		// 7 in "3,7,12," gives page 1. split drops the trailing empty piece.
		if(id>=0 && portIdString.contains(String.valueOf(id))){
			String[] str = portIdString.split(",");
			for(int i=0;i<str.length;i++){
				if(String.valueOf(id).equals(str[i])){
					mViewPager.setCurrentItem(i);
				}
			}
		}
		// -1 runs the version check once; storing -2 stops later runs and stays negative, so no
		// forwarded page is matched.
		if (ConfigUtil.getForwardPortId() == -1) {
			new VersionInfoTask().execute("");
			ConfigUtil.setForwardPortId(-2);
		}

	}

	private void setPageIndex(int position) {
		this.currentPage = position;
	}

	/**
	 * Sets the title, then starts both weather and AQI fetches for the given page; without a
	 * network it only shows a toast.
	 */
	private void doTask(int position) {
		current_city.setText(cityList.get(position).getName());
		if (CommUtils.isNetConnect()) {
			weatherTask = new WeatherTask();
			weatherTask.execute("");
			task = new CityPositionTask();
			task.execute(dataFormat, cityList.get(position).getPortId()
					.toString());
		} else {
			Toast.makeText(this.getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
		}
	}

	public void bindEvent() {
		mapid.setOnClickListener(listener);
		addcity.setOnClickListener(listener);
		reflush.setOnClickListener(listener);

	}

	/**
	 * One listener serves all three buttons, dispatching on the view id.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// finish() means a later launch rebuilds this activity through onCreate and reloads
			// the city list.
			case R.id.addcity:
				Intent in = new Intent(CurrentActivity.this,
						AddCityActivity.class);
				startActivity(in);
				finish();
				break;
			case R.id.reflush:// 刷新按钮
				if (null != flush) {
					if (CommUtils.isNetConnect()) {
						Date d = new Date();
						// c is replaced because the field Calendar still holds the time when the
						// activity was created.
						c = Calendar.getInstance();
						dataFormat = c.get(Calendar.YEAR) + "-"
								+ (c.get(Calendar.MONTH) + 1) + "-"
								+ c.get(Calendar.DAY_OF_MONTH) + " "
								+ d.getHours() + ":" + d.getMinutes() + ":"
								+ d.getSeconds();
						// Starts spinning the refresh icon; CityPositionTask.onPostExecute stops
						// it.
						WebservicesUtil.AnimalRun(
								CurrentActivity.this.getApplicationContext(),
								rotateAnimation, flush);
						doTask(currentPage);
						//同步信息
						WebservicesUtil.doUpdateData(CurrentActivity.this);
					} else {
						Toast.makeText(
								CurrentActivity.this.getApplicationContext(),
								"请连接网络", Toast.LENGTH_SHORT).show();
					}
				}

				break;
			case R.id.mapid:
				Intent intent = new Intent(CurrentActivity.this,
						KQZLListActivity.class);
				startActivity(intent);
				finish();
				break;
			}
		}
	};

	/**
	 * Fetches one port's hourly AQI and draws it on the page that was current when the task was
	 * created, even if the user has swiped away since.
	 */
	class CityPositionTask extends AsyncTask<String, String, PortAQI> {
		RelativeLayout tongbu;
		View container = views.get(currentPage);

		@Override
		protected void onPreExecute() {
			// Shows the page's sync indicator for the whole request; onPostExecute hides it.
			tongbu = (RelativeLayout) container.findViewById(R.id.tongbu);
			tongbu.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected PortAQI doInBackground(String... params) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("dateTime", params[0].toString());
			// params[0] is the dateTime string and params[1] the port id, in the order doTask and
			// onResume pass them.
			map.put("portId", params[1].toString());
			String str = WebservicesUtil.getXML(map, "RegionHourAQI", null,
					ConfigUtil.getServiceUrl(CurrentActivity.this),
					"http://www.webservice.example/");
			return WebservicesUtil.parseRespData_Hour(str);
		}

		@Override
		protected void onPostExecute(PortAQI result) {
			tongbu.setVisibility(View.INVISIBLE);
			WebservicesUtil.stopAnimalRun(flush);
			// A null result leaves the page as it was; drawing errors are ignored.
			currentPortAQI = result;
			if (currentPortAQI != null) {
				try {
					CommData(container, result);
				} catch (Exception e) {

				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 从数据库获得数据 并更新视图
	 */
	private void getDataFromDB() {
		// Fills the current page from cached data: the weather saved by WeatherTask and the stored
		// PortAQI for the current port.
		View container = views.get(currentPage);
		WeatherBean wBean = ConfigUtil.getWeatherBean();
		if(wBean!=null){
			TextView weather = (TextView) container.findViewById(R.id.weather);
			weather.setText(wBean.getWeather().trim() + "  "
					+ wBean.getTemp().trim() + "  "
					+ wBean.getWind());
			mPagerAdapter.notifyDataSetChanged();
		}
		PortAQI portAqi = DBUtil.selectPortAQI("" + cityList.get(currentPage).getPortId());
		if(portAqi!=null){
			try {
				CommData(container, portAqi);
			} catch (Exception e) {
				
			}
		}
	}

	@Override
	public void onBackPressed() {
		// After cancel(true) AsyncTask calls onCancelled instead of onPostExecute, so cancelled
		// tasks no longer touch the views.
		if (task != null) {
			task.cancel(true);
		}
		if(weatherTask!=null){
			weatherTask.cancel(true);
		}
		super.onBackPressed();
	}

	/**
	 * Message codes the download thread sends to mHandler.
	 */
	private static final int DOWN_UPDATE = 1;// 下载中

	private static final int DOWN_OVER = 2;// 下载完成

	private String apkUrl;

	private Context mContext = this;

	private ProgressBar mProgress;

	private TextView mProgressPercent;

	private int progress;// 下载进度

	/**
	 * Written by the cancel button on the UI thread and read by the download thread, hence
	 * volatile.
	 */
	private volatile boolean interceptFlag = false;// 用户取消下载

	private static final String savePath = Environment
			.getExternalStorageDirectory() + File.separator + "EMOP_DATA";// 下载文件保存路径

	/**
	 * Built once when the class loads, so the file is named after that day in yyyyMMdd form.
	 */
	private static final String saveFileName = savePath + File.separator
			+ new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".apk";// 保存文件（包括路径）

	/**
	 * Created on the main thread, so the download thread's progress messages update the views on
	 * the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				mProgressPercent.setText(String.valueOf(progress) + "%");
				break;

			case DOWN_OVER:
				mProgress.setProgress(100);
				mProgressPercent.setText("100%");
				installApk();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Streams the APK at apkUrl to saveFileName in 1 KB chunks, reporting progress through
	 * mHandler.
	 */
	Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {

				URL url = new URL(apkUrl);

				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();

				conn.connect();
				int length = conn.getContentLength();

				InputStream is = conn.getInputStream();

				File file = new File(savePath);
				if (!file.exists()) {
					file.mkdirs();
				}

				FileOutputStream fos = new FileOutputStream(saveFileName);
				int count = 0;
				byte buf[] = new byte[1024];

				do {
					int numread = is.read(buf);
					// Ignores the -1 end-of-stream value so the byte count never drops.
					count += Math.max(numread, 0);

					// Percent done, e.g. length 2048 after one 1024-byte chunk gives 50; an
					// unknown length (-1) keeps it at 0.
					progress = length > 0 ? (int) (((float) count / length) * 100) : 0;

					mHandler.sendEmptyMessage(DOWN_UPDATE);// 更新进度
					// A read of 0 or -1 ends the download and triggers DOWN_OVER, which installs
					// the file.
					if (numread <= 0) {
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}

					fos.write(buf, 0, numread);// 下载文件

				} while (!interceptFlag);// 点击取消时停止下载

				// Reached also when interceptFlag stops the loop; in that case DOWN_OVER is never
				// sent, so nothing is installed.
				fos.close();
				is.close();
				conn.disconnect();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/** 获取版本号 */
	private class VersionInfoTask extends
			AsyncTask<String, String, Map<String, String>> {
		ProgressDialog dialog = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Calls the version function with no parameters and parses the reply into a key-value map.
		 */
		@Override
		protected Map<String, String> doInBackground(String... params) {
			Map<String, String> map = new HashMap<String, String>();

			String json = WebservicesUtil.getXML(map,
					ConfigUtil.getVersionFunction(CurrentActivity.this), null,
					ConfigUtil.getServiceUrl(CurrentActivity.this),
					"http://www.webservice.example/");
			return WebservicesUtil.parseJson(json);
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			super.onPostExecute(result);
			int currentVersion = ConfigUtil.getVersion(CurrentActivity.this);
			// A missing "BBH" counts as version 1; its value is compared with
			// ConfigUtil.getVersion, e.g. current 3 and "5" shows the dialog.
			int newVersion = Integer.parseInt(result.get("BBH") == null ? "1"
					: result.get("BBH"));
			String bbmc = result.get("BBMC");
			// Stored for mdownApkRunnable, which reads apkUrl once the user agrees to upgrade.
			apkUrl = result.get("XZDZ");
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			if (currentVersion < newVersion) {

				showNoticeDialog(bbmc,"");
			}
		}
	}

	/**
	 * 显示是否升级对话框
	 */
	private void showNoticeDialog(String bbmc,String bz) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setIcon(R.drawable.logo);
			builder.setTitle("发现新版本:" + bbmc);
			String showStr = "当前版本:" + ConfigUtil.getVersionName(mContext);
			bz = bz.replaceAll("<br/>", "\n");
			builder.setMessage(showStr);
			
			builder.setPositiveButton("现在升级", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Clears any earlier cancel so the new download loop runs.
					interceptFlag = false;
					showDownloadDialog();
				}
			});
			builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			Dialog noticeDialog = builder.create();

			noticeDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提示下载对话框
	 */
	private void showDownloadDialog() {
		// mProgress and mProgressPercent are assigned before downloadApk starts, so mHandler has
		// views to update.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setIcon(R.drawable.logo);
		builder.setTitle("下载软件");
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.upgrade_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.upgrade_progress);
		mProgressPercent = (TextView) v
				.findViewById(R.id.upgrade_progress_percent);
		builder.setView(v);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Makes the download loop stop after its current chunk.
				interceptFlag = true;

			}
		});
		Dialog downloadDialog = builder.create();

		downloadDialog.show();

		downloadApk();
	}

	/**
	 * 下载apk文件
	 */
	private void downloadApk() {
		Thread downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();

	}

	/**
	 * 安装apk文件
	 */
	private void installApk() {
		// Returns quietly when no file was saved; otherwise passes a file URI with the
		// package-archive MIME type to ACTION_VIEW.
		File apkfile = new File(saveFileName);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");

		mContext.startActivity(i);

	}
	/**
	 * Like CityPositionTask, it captures the current page's weather view when constructed.
	 */
	class WeatherTask  extends AsyncTask<String, String, WeatherBean>{
		View container = views.get(currentPage);
		TextView weather = (TextView) container.findViewById(R.id.weather);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected WeatherBean doInBackground(String... params) {
			// Calls the "Weather" operation with no parameters; a null or empty reply gives a null
			// result.
			String xml = WebservicesUtil.getXML(null, "Weather", null, ConfigUtil.getServiceUrl(CurrentActivity.this), "http://www.webservice.example/");
			Log.e("天气数据--------", xml );
			if(xml!=null && !"".equals(xml)){
				return WebservicesUtil.parseRespData_Weather(xml);
			}else{
				return null;
			}
		}
		
		@Override
		protected void onPostExecute(WeatherBean result) {
			weatherBean = result;
			if(weatherBean!=null){
				// Caches the result so getDataFromDB can show weather on pages shown later; only
				// this path runs the wind text through CommUtils.filterXmlStr.
				ConfigUtil.setWeatherBean(weatherBean);
				Log.e("weatherBean.getWind()--------",  weatherBean.getWind());
				weather.setText(weatherBean.getWeather().trim() + "  "
						+ weatherBean.getTemp().trim() + "  "
						+  CommUtils.filterXmlStr(weatherBean.getWind()));
				mPagerAdapter.notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}
	}

	// 画数据
	private void CommData(View container, PortAQI portAqi) {

		TextView current_time = (TextView) container
				.findViewById(R.id.current_time);

		TextView aqi_id = (TextView) container.findViewById(R.id.aqi_id);
		TextView aqi_degree = (TextView) container
				.findViewById(R.id.aqi_degree);
		TextView aqi_type = (TextView) container.findViewById(R.id.aqi_type);

		TextView wrw = (TextView) container.findViewById(R.id.wrw);

		TextView wrw_name = (TextView) container.findViewById(R.id.wrw_name);

		TextView current_jktx = (TextView) container
				.findViewById(R.id.current_jktx);

		ImageView emotion = (ImageView) container.findViewById(R.id.emotion);

		TextView current_dw = (TextView) container.findViewById(R.id.current_dw);
		
		TextView weather = (TextView) container.findViewById(R.id.weather);
		
		if(weatherBean!=null){
			weather.setText(weatherBean.getWeather().trim() + "  "
					+ weatherBean.getTemp().trim() + "  "
					+ weatherBean.getWind());
			
		}
		
		TextView jktx = (TextView) container.findViewById(R.id.jktx);
		// The listener is set again on every draw; each click opens a new InfoDialog.
		jktx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InfoDialog dialog = new InfoDialog(CurrentActivity.this);
				dialog.show();

			}
		});

		if (!"".equals(portAqi.getAQIVALUE().trim())) {
			aqi_id.setText(portAqi.getAQIVALUE());
		}
		if (!"".equals(portAqi.getCLASS().trim())) {
			aqi_type.setText("(" + portAqi.getCLASS() + ")");
		}
		if (!"".equals(portAqi.getGRADE().trim())) {
			aqi_degree.setText(portAqi.getGRADE());
		}
		if (!"".equals(portAqi.getPRIMARYPOLLUTANT().trim())) {
			wrw.setText("首要污染物：" + portAqi.getPRIMARYPOLLUTANT());
		}
		String nongduValue = portAqi.getPM2d5();
		// Unless the primary pollutant is "CO", the value is scaled by 1000 and cut at the decimal
		// point, e.g. "0.035" shows as "35μg/m". For "CO" it is shown as-is, or "--" when it is
		// not numeric.
		if (!"CO".equals(portAqi.getPRIMARYPOLLUTANT())) {
			if (CommUtils.isNumber(nongduValue)) {
				String str = (Double.parseDouble(nongduValue) * 1000) + "";
				wrw_name.setText("PM2.5浓度(1小时平均):");
				current_dw.setText(str.substring(0, str.indexOf("."))
						+ "μg/m");
			} else {
				wrw_name.setText("PM2.5浓度(1小时平均):");
			}
		} else {
			if (CommUtils.isNumber(nongduValue)) {
				current_dw.setText(nongduValue + "mg/m");
			} else {
				current_dw.setText("--mg/m");
			}
			wrw_name.setText("PM2.5浓度(1小时平均值):");
		}

		// Grade from compareAQI when the AQI text is numeric, else 0, which matches no branch
		// below.
		int i = CommUtils.isNumber(portAqi.getAQIVALUE())
				? WebservicesUtil.compareAQI(Integer.parseInt(portAqi.getAQIVALUE())) : 0;

		String time = portAqi.getDATETIME();

		if (time != null) {
			// Needs a space and a colon: the hour is the text between them, leading space
			// included, and the date part must split on "-" into at least three pieces.
			String str1 = time.substring(time.indexOf(" "), time.indexOf(":"));
			time = time.substring(0, time.indexOf(" "));
			String[] str = time.split("-");
			time = "最后更新:" + str[0] + "年" + str[1] + "月" + str[2] + "日" + " "
					+ str1 + "时";
			current_time.setTextColor(Color.WHITE);
			current_time.setText(time);
		}
		// Grades 1 to 6 each set a health text, one colour for the three AQI views, and a face
		// drawable; any other grade leaves them unchanged.
		if (i == 1) {
			current_jktx.setText(R.string.degree1_info);
			aqi_id.setTextColor(Color.GREEN);
			aqi_type.setTextColor(Color.GREEN);
			aqi_degree.setTextColor(Color.GREEN);
			emotion.setBackgroundResource(R.drawable.emotion1);
		} else if (i == 2) {
			current_jktx.setText(R.string.degree2_info);
			aqi_id.setTextColor(Color.argb(255, 255, 255, 17));
			aqi_type.setTextColor(Color.argb(255, 255, 255, 17));
			aqi_degree.setTextColor(Color.argb(255, 255, 255, 17));
			emotion.setBackgroundResource(R.drawable.emotion2);
		} else if (i == 3) {
			current_jktx.setText(R.string.degree3_info);
			aqi_id.setTextColor(Color.argb(255, 255, 168, 24));
			aqi_type.setTextColor(Color.argb(255, 255, 168, 24));
			aqi_degree.setTextColor(Color.argb(255, 255, 168, 24));
			emotion.setBackgroundResource(R.drawable.emotion3);
		} else if (i == 4) {
			current_jktx.setText(R.string.degree4_info);
			aqi_id.setTextColor(Color.RED);
			aqi_type.setTextColor(Color.RED);
			aqi_degree.setTextColor(Color.RED);
			emotion.setBackgroundResource(R.drawable.emotion4);
		} else if (i == 5) {
			current_jktx.setText(R.string.degree5_info);
			aqi_id.setTextColor(Color.argb(255, 128, 0, 128));
			aqi_type.setTextColor(Color.argb(255, 128, 0, 128));
			aqi_degree.setTextColor(Color.argb(255, 128, 0, 128));
			emotion.setBackgroundResource(R.drawable.emotion5);
		} else if (i == 6) {
			current_jktx.setText(R.string.degree6_info);
			aqi_id.setTextColor(Color.argb(255, 99, 16, 16));
			aqi_type.setTextColor(Color.argb(255, 99, 16, 16));
			aqi_degree.setTextColor(Color.argb(255, 99, 16, 16));
			emotion.setBackgroundResource(R.drawable.emotion6);
		}

		// Refreshes the pager; with the default getItemPosition the existing pages are kept.
		mPagerAdapter.notifyDataSetChanged();
	}
}
