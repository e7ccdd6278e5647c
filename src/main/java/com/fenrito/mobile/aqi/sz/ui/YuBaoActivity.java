/*
 * Shows a three-row air quality forecast for the current date. initData builds a date string from
 * the Calendar field c and starts a YuBaoTask, and the refresh button does the same after
 * re-reading the clock, provided a network connection exists. Each task shows the tongbu overlay
 * and calls the forecast web service on a worker thread, parsing the response into YuBaoBean
 * items. Back on the UI thread it copies the first three items into the line1, line2 and line3
 * text views, along with the publish time and publisher.
 */
package com.fenrito.mobile.aqi.sz.ui;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrito.mobile.aqi.sz.BaseActivity;
import com.fenrito.mobile.aqi.sz.ConfigUtil;
import com.fenrito.mobile.aqi.sz.R;
import com.fenrito.mobile.aqi.sz.bean.CityPosition;
import com.fenrito.mobile.aqi.sz.bean.YuBaoBean;
import com.fenrito.mobile.aqi.sz.utils.CommUtils;
import com.fenrito.mobile.aqi.sz.utils.WebservicesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class YuBaoActivity extends BaseActivity
{

	ViewPager yubao_viewpager;
	TextView yubao_city;
	TextView line1_time, line1_class, line1_sywrw, line1_aqi;

	TextView line2_time, line2_class, line2_sywrw, line2_aqi;

	TextView line3_time, line3_class, line3_sywrw, line3_aqi;

	TextView fbdw;
	TextView fbsj;

	LinearLayout yubao_flush;
	ImageView flush;
	RelativeLayout tongbu;
	ArrayList<CityPosition> cityList;

	int count;

	String dataFormat;

	YuBaoTask task = null;

	RotateAnimation rotateAnimation = null;
	
	/**
	 * Captured when the activity is created; the refresh handler replaces it, so a refresh made on
	 * a later day requests that day's forecast.
	 */
	Calendar c = Calendar.getInstance();

	@Override
	public void initView()
	{
		setContentView(R.layout.yubao);
		yubao_flush = (LinearLayout) findViewById(R.id.yubao_reflush);
		tongbu = (RelativeLayout) findViewById(R.id.yubao_tongbu);
		flush = (ImageView) findViewById(R.id.yubao_flush);
		line1_time = (TextView) findViewById(R.id.line1_time);
		line1_class = (TextView) findViewById(R.id.line1_class);
		line1_sywrw = (TextView) findViewById(R.id.line1_sywrw);
		line1_aqi = (TextView) findViewById(R.id.line1_aqi);

		line2_time = (TextView) findViewById(R.id.line2_time);
		line2_class = (TextView) findViewById(R.id.line2_class);
		line2_sywrw = (TextView) findViewById(R.id.line2_sywrw);
		line2_aqi = (TextView) findViewById(R.id.line2_aqi);

		line3_time = (TextView) findViewById(R.id.line3_time);
		line3_class = (TextView) findViewById(R.id.line3_class);
		line3_sywrw = (TextView) findViewById(R.id.line3_sywrw);
		line3_aqi = (TextView) findViewById(R.id.line3_aqi);

		fbsj = (TextView) findViewById(R.id.fbsj);
		fbdw = (TextView) findViewById(R.id.fbdw);
	}

	@Override
	public void initData()
	{
		// Calendar months are zero-based, hence the +1. Month and day are not zero-padded, so the
		// fifth day of the third month gives YEAR-3-5.
		dataFormat = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE);
		task = new YuBaoTask();
		task.execute(dataFormat);
	}

	@Override
	public void bindEvent()
	{
		yubao_flush.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (CommUtils.isNetConnect())
				{
					c = Calendar.getInstance();
					dataFormat = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
							+ c.get(Calendar.DATE);
					WebservicesUtil.AnimalRun(getApplicationContext(), rotateAnimation, flush);
					// A new YuBaoTask is created on every refresh because an AsyncTask instance
					// can execute only once; any earlier task is not cancelled.
					task = new YuBaoTask();
					task.execute(dataFormat);
				}
				else
				{
					Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	class YuBaoTask extends AsyncTask<String, String, List<YuBaoBean>>
	{
		@Override
		protected void onPreExecute()
		{
			tongbu.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected List<YuBaoBean> doInBackground(String... params)
		{
			// Sends the date under the key dateTime, with the method name AQIForecast and the
			// service address from ConfigUtil, and hands the raw response string to
			// parseRespData_YuBao.
			HashMap<String, String> properties = new HashMap<String, String>();
			properties.put("dateTime", params[0].toString());
			String response = WebservicesUtil.getXML(properties, "AQIForecast", null, ConfigUtil.getServiceUrl(YuBaoActivity.this), "http://www.rainsts.net/");
			return WebservicesUtil.parseRespData_YuBao(response);
		}

		@Override
		protected void onPostExecute(List<YuBaoBean> result)
		{
			WebservicesUtil.stopAnimalRun(flush);
			// INVISIBLE hides the overlay but keeps its space in the layout.
			tongbu.setVisibility(View.INVISIBLE);
			// Entries 0, 1 and 2 are read by position, so a non-empty result must hold at least
			// three forecasts. Only the first supplies the publish time, suffixed with a label
			// meaning officially released, and the publisher. An empty result leaves the previous
			// text in place with no message.
			if (result.size() > 0)
			{
				YuBaoBean yubaoBean = result.get(0);
				line1_time.setText(yubaoBean.getSD());
				line1_class.setText(yubaoBean.getKQZL());
				line1_sywrw.setText(yubaoBean.getSYWRY());
				line1_aqi.setText(yubaoBean.getAQI());
				fbsj.setText(yubaoBean.getFBSJ()+"官方发布");
				fbdw.setText(yubaoBean.getFBDW());

				yubaoBean = result.get(1);

				line2_time.setText(yubaoBean.getSD());
				line2_class.setText(yubaoBean.getKQZL());
				line2_sywrw.setText(yubaoBean.getSYWRY());
				line2_aqi.setText(yubaoBean.getAQI());

				yubaoBean = result.get(2);

				line3_time.setText(yubaoBean.getSD());
				line3_class.setText(yubaoBean.getKQZL());
				line3_sywrw.setText(yubaoBean.getSYWRY());
				line3_aqi.setText(yubaoBean.getAQI());
			}
			super.onPostExecute(result);
		}
	}

}
