/*
 * Shows a list of cities with their air quality index, fetched off the UI thread and filtered to a
 * fixed set of city names. initView binds the widgets, initData starts the first HotCityTask and
 * attaches HotAdapter, and bindEvent wires the refresh button and the link text. Each task shows
 * the rdcs_tongbu overlay and downloads and parses the list through HotCityListComm. Then, on the
 * UI thread, it rebuilds list_city, sorts it and tells the adapter to redraw. HotAdapter reads
 * list_city directly, so that list is the state shared between the task and the view.
 */
package com.fenrito.mobile.aqi.sz.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrito.mobile.aqi.sz.BaseActivity;
import com.fenrito.mobile.aqi.sz.R;
import com.fenrito.mobile.aqi.sz.bean.HotCityBean;
import com.fenrito.mobile.aqi.sz.services.HotCityListComm;
import com.fenrito.mobile.aqi.sz.utils.CommUtils;
import com.fenrito.mobile.aqi.sz.utils.WebservicesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RDCSActivity extends BaseActivity {

	ImageView rdcs_flush;
	LinearLayout rdcs_reflush;
	ListView rdcs_listview;
	RelativeLayout rdcs_tongbu;
	/**
	 * Holds the last full parsed result, including cities that the filter drops; list_city is the
	 * filtered, sorted subset that the adapter displays.
	 */
	List<HotCityBean> list = new ArrayList<HotCityBean>();
	List<HotCityBean> list_city  = new ArrayList<HotCityBean>();
	HotAdapter adapter = null;
	RotateAnimation rotateAnimation = null;
	HotCityTask task = null;
	TextView weburl;
	HotCityListComm hotCityListComm = new HotCityListComm();
	
	@Override
	public void initView()
	{
		setContentView(R.layout.rdcs);
		rdcs_flush = (ImageView) findViewById(R.id.rdcs_flush);
		rdcs_reflush = (LinearLayout) findViewById(R.id.rdcs_reflush);
		rdcs_listview = (ListView) findViewById(R.id.rdcs_listview);
		rdcs_tongbu = (RelativeLayout) findViewById(R.id.rdcs_tongbu);
		weburl = (TextView) findViewById(R.id.weburl);
	}

	@Override
	public void initData()
	{
		// The task starts before the adapter exists, but onPostExecute is posted to the UI thread
		// and cannot run until initData returns, so adapter is set by the time
		// notifyDataSetChanged is called.
		task = new HotCityTask();
		task.execute(new String[] { "" });
		adapter = new HotAdapter(getApplicationContext());
		rdcs_listview.setAdapter(adapter);
	}

	@Override
	public void bindEvent()
	{
		rdcs_reflush.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Without a connection only a toast asking the user to connect is shown and no
				// task starts. Otherwise the refresh icon starts spinning and a fresh task runs,
				// since an AsyncTask instance can execute only once.
				if (CommUtils.isNetConnect())
				{
					WebservicesUtil.AnimalRun(getApplicationContext(), rotateAnimation, rdcs_flush);
					task = new HotCityTask();
					task.execute(new String[] { "" });
				}
				else
				{
					Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
				}
			}
		});

		weburl.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Uri uri = Uri.parse("http://"+weburl.getText().toString());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

	}

	private class HotAdapter extends BaseAdapter
	{
		LayoutInflater inflater;

		public HotAdapter(Context context)
		{
			inflater = LayoutInflater.from(context);
		}

		public int getCount()
		{
			return list_city == null ? null : list_city.size();
		}

		public Object getItem(int position)
		{
			return list_city == null ? null : list_city.get(position);
		}

		public long getItemId(int position)
		{
			return list_city == null ? 0 : position;
		}

		/**
		 * Picks the colour band drawable for an AQI string. Numeric text is parsed, keeping 70 if
		 * parsing throws, and mapped by range: 1–50 gives band 0, 51–100 band 1, and so on up to
		 * band 5 above 300. For example, "85" gives aq_type_bg_1. Non-numeric text also gets band
		 * 1, while a value of 0 or below matches no branch and leaves the background as it was.
		 */
		public void compare(ImageView iv, String strAqi)
		{
			if (CommUtils.isNumber(strAqi))
			{
				 int aqi = 70;
				 try{
					 aqi = Integer.parseInt(strAqi);
				 }catch(Exception e){
					 
				 }
				 if (aqi > 0 && aqi <= 50)
				 {
					 iv.setBackgroundResource(R.drawable.aq_type_bg_0);
				 }
				 else if (aqi >= 51 && aqi <= 100)
				 {
					 iv.setBackgroundResource(R.drawable.aq_type_bg_1);
				 }
				 else if (aqi >= 101 && aqi <= 150)
				 {
					 iv.setBackgroundResource(R.drawable.aq_type_bg_2);
				 }
				 else if (aqi >= 151 && aqi <= 200)
				 {
					 iv.setBackgroundResource(R.drawable.aq_type_bg_3);
				 }
				 else if (aqi >= 201 && aqi <= 300)
				 {
					 iv.setBackgroundResource(R.drawable.aq_type_bg_4);
				 }
				 else if (aqi > 300)
				 {
					 iv.setBackgroundResource(R.drawable.aq_type_bg_5);
				 }
			}
			else
			{
				iv.setBackgroundResource(R.drawable.aq_type_bg_1);
			}
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder;
			// Inflates a row only when no recycled view is offered and caches its child views in a
			// ViewHolder tag, so scrolled rows are reused without repeated findViewById calls.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.rdcs_item, null);
				viewHolder = new ViewHolder();
				viewHolder.rdcs_aqi = (TextView) convertView.findViewById(R.id.rdcs_aqi);
				viewHolder.rdcs_city = (TextView) convertView.findViewById(R.id.rdcs_city);
				viewHolder.rdcs_image = (ImageView) convertView.findViewById(R.id.rdcs_image);
				viewHolder.rdcs_sj = (TextView) convertView.findViewById(R.id.rdcs_sj);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			HotCityBean bean = list_city.get(position);
			compare(viewHolder.rdcs_image, bean.getAQI());
			viewHolder.rdcs_aqi.setText(bean.getAQI());
			viewHolder.rdcs_city.setText(bean.getCITYNAME());
			// The update time is cut at its last colon, so "13:05:00" is shown as "13:05"; a value
			// with no colon is shown as "--".
			if(bean.getDATATIME().contains(":")){
				viewHolder.rdcs_sj.setText("更新时间:"+bean.getDATATIME().substring(0,bean.getDATATIME().lastIndexOf(":")));
			}else{
				viewHolder.rdcs_sj.setText("更新时间:--");
			}
			return convertView;
		}

		private class ViewHolder
		{
			TextView rdcs_aqi;
			TextView rdcs_city;
			ImageView rdcs_image;
			TextView rdcs_sj;
		}
	}

	private class HotCityTask extends AsyncTask<String, String, List<HotCityBean>>
	{
		@Override
		protected void onPreExecute()
		{
			rdcs_tongbu.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected List<HotCityBean> doInBackground(String... params)
		{
			// Runs on a worker thread, fetching the raw response and parsing it into beans;
			// onPostExecute treats a null or empty list as a failure.
			String response = hotCityListComm.doGetSubmit();
			return hotCityListComm.parseHotCityList(response);
		}

		@Override
		protected void onPostExecute(List<HotCityBean> result)
		{
			WebservicesUtil.stopAnimalRun(rdcs_flush);
			rdcs_tongbu.setVisibility(View.GONE);
			list = result;
			// list_city is cleared only on a non-empty result, so a failed refresh keeps the
			// previous rows on screen and only shows a failure toast.
			if (list != null && list.size() > 0)
			{
				list_city.clear();
				for(HotCityBean hotCityBean : result){
					// only the listed cities are shown
					if(!"南京".equals(hotCityBean.getCITYNAME()) && !"无锡".equals(hotCityBean.getCITYNAME()) &&
							!"徐州".equals(hotCityBean.getCITYNAME()) && !"常州".equals(hotCityBean.getCITYNAME()) && 
							!"南通".equals(hotCityBean.getCITYNAME()) && !"淮安".equals(hotCityBean.getCITYNAME()) && 
							!"盐城".equals(hotCityBean.getCITYNAME()) && !"扬州".equals(hotCityBean.getCITYNAME()) && 
							!"镇江".equals(hotCityBean.getCITYNAME()) && !"泰州".equals(hotCityBean.getCITYNAME()) && 
							!"宿迁".equals(hotCityBean.getCITYNAME()) && !"连云港".equals(hotCityBean.getCITYNAME()) &&
							!"上海".equals(hotCityBean.getCITYNAME()) && !"杭州".equals(hotCityBean.getCITYNAME()) &&
							!"嘉兴".equals(hotCityBean.getCITYNAME()) && !"北京".equals(hotCityBean.getCITYNAME()) && 
							!"深圳".equals(hotCityBean.getCITYNAME()) && !"广州".equals(hotCityBean.getCITYNAME())){
						continue;
					}
					list_city.add(hotCityBean);
				}
				// Ordering comes from HotCityBean itself, as Collections.sort requires its
				// elements to be Comparable.
				Collections.sort(list_city);
			
				adapter.notifyDataSetChanged();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}

		private void onback()
		{
			// Cancels whichever task was started last, interrupting its worker thread if it is
			// still running.
			if (task != null)
			{
				task.cancel(true);
			}
		}
	}

}
