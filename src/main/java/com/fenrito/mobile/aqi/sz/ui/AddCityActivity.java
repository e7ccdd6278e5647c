/*
 * Lets the user choose which cities to follow and jump to one of them. A right-side sliding menu
 * lists every city from DBUtil.selectAll, and each tap flips that city's flag in the database. A
 * grid shows the followed cities from DBUtil.selectChecked, with images fetched from a configured
 * base URL. Both adapters read the list and gridList fields on every call, so each toggle reloads
 * those fields from the database and notifies both adapters. Tapping a grid cell stores that
 * city's port id through ConfigUtil and returns to MainActivity.
 */
package com.fenrito.mobile.aqi.sz.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.slidingmenu.lib.SlidingMenu;
import com.fenrito.mobile.aqi.sz.ConfigUtil;
import com.fenrito.mobile.aqi.sz.R;
import com.fenrito.mobile.aqi.sz.bean.CityPosition;
import com.fenrito.mobile.aqi.sz.utils.DBUtil;

import java.net.URLEncoder;
import java.util.ArrayList;

public class AddCityActivity extends Activity {
	GridView gridview;
	ListView listview;
	Button addposition, title_btn_back;
	MenuListAdapter listAdapter;
	GridViews gridAdapter;
	/**
	 * Reassigned wholesale after every toggle; the adapters keep no copy, so notifyDataSetChanged
	 * after reassignment makes the new rows show.
	 */
	ArrayList<CityPosition> list = new ArrayList<CityPosition>();//menu 显示数据
	ArrayList<CityPosition> gridList = new ArrayList<CityPosition>();//gridview显示数据
	SlidingMenu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initData needs gridview from initView, and bindEvent needs listview and
		// menu, which initData creates.
		initView();
		initData();
		bindEvent();
	}

	public void initView(){
		setContentView(R.layout.addcity);
		gridview=(GridView) findViewById(R.id.grid);
		addposition = (Button) findViewById(R.id.addposition);
		title_btn_back = (Button) findViewById(R.id.title_btn_back);
	}

	public void initData(){

		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// The menu takes the width left after two thirds of the screen, with integer division: a
		// 1000 px screen gives 1000 - 666 = 334 px.
		menu.setBehindWidth(screenWidth - (screenWidth*2/3));
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.addmenu);

		// menu_listview belongs to the addmenu layout, so it is looked up only after setMenu has
		// placed that layout in this activity.
		listview = (ListView) findViewById(R.id.menu_listview);
		list = DBUtil.selectAll();//获取全部
		gridList = DBUtil.selectChecked();//获取已关注的
		listAdapter = new MenuListAdapter(getApplicationContext());
		listview.setAdapter(listAdapter);

		gridAdapter = new GridViews(getApplicationContext());
		gridview.setAdapter(gridAdapter);

	}

	public void bindEvent(){

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				CityPosition bean = list.get(position);
				// Flag 1 marks a followed city, so tapping it unfollows, except for 苏州市, which
				// stays followed and shows a toast; flag 0 follows.
				if(bean.getFlag() ==1){//取消关注
					if("苏州市".equals(bean.getName())){
						Toast.makeText(getApplicationContext(), "苏州市不能删除", Toast.LENGTH_SHORT).show();
					}else{
						// The database is written first, then both lists are reloaded so menu and
						// grid agree with it; the tapped row is also restyled directly so it
						// changes at once.
						DBUtil.update(bean.getName(),0);
						list = DBUtil.selectAll();
						listAdapter.notifyDataSetChanged();
						gridList = DBUtil.selectChecked();
						gridAdapter.notifyDataSetChanged();
						((ImageView)view.findViewById(R.id.menu_id)).setBackgroundResource(R.drawable.add_icon1);
						view.setBackgroundResource(R.drawable.add_line1);
					}
				}else{
					DBUtil.update(bean.getName(),1);
					list = DBUtil.selectAll();
					listAdapter.notifyDataSetChanged();
					gridList = DBUtil.selectChecked();
					gridAdapter.notifyDataSetChanged();
					((ImageView)view.findViewById(R.id.menu_id)).setBackgroundResource(R.drawable.add_icon2);
					view.setBackgroundResource(R.drawable.add_line2);
				}
			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Grid positions index gridList, which holds only the followed cities, in
				// selectChecked order.
				ConfigUtil.setForwardPortId(gridList.get(position).getPortId());
				Intent in=new Intent(AddCityActivity.this,MainActivity.class);
				startActivity(in);
				finish();
			}
		});

		addposition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Works as a toggle: it closes an open menu and otherwise opens it.
				if (menu.isMenuShowing()) {
					menu.toggle();
				} else {
					menu.showMenu();
				}
			}
		});

		title_btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in=new Intent(AddCityActivity.this,MainActivity.class);
				startActivity(in);
				finish();
			}
		});
	}

	/**
	 * Back behaves like the title back button: it opens MainActivity and finishes this screen
	 * before the default handling runs.
	 */
	@Override
	public void onBackPressed() {
		Intent in = new Intent(AddCityActivity.this,MainActivity.class);
		startActivity(in);
		finish();
		super.onBackPressed();
	}

	/**
	 * Feeds the sliding menu from list; item ids are just positions.
	 */
	private class MenuListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		public MenuListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// Rows are recycled: a new row is inflated and its views are cached in a ViewHolder
			// tag once, and later reuses read the tag.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layoutmenu, null);
				holder.tv=(TextView) convertView.findViewById(R.id.menu_tv);
				holder.iv = (ImageView) convertView.findViewById(R.id.menu_id);
				holder.layout = (LinearLayout)convertView.findViewById(R.id.layout);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			CityPosition bean = list.get(position);
			holder.tv.setText(bean.getName());
			// Icon and background are reset on every bind, since a recycled row may still carry
			// the other state.
			if(1 == bean.getFlag()){//关注
				holder.iv.setBackgroundResource(R.drawable.add_icon2);
				holder.layout.setBackgroundResource(R.drawable.add_line2);
			}else{
				holder.iv.setBackgroundResource(R.drawable.add_icon1);
				holder.layout.setBackgroundResource(R.drawable.add_line1);
			}

			return convertView;
		}
	}

	/**
	 * Shared by both adapters; GridViews fills only iv.
	 */
	private class ViewHolder{
		TextView tv;
		ImageView iv;
		LinearLayout layout;
	}

	private class GridViews extends BaseAdapter{
		BitmapUtils bitmapUtils = null;
		private LayoutInflater inflater;
		String baseUrl = "";
		public GridViews(Context context){
			bitmapUtils = new BitmapUtils(context);
			inflater = LayoutInflater.from(context);
			// The base URL is read once from the "config" preferences when the adapter is built; a
			// missing key gives "", leaving just the encoded image name.
			SharedPreferences prefs = getSharedPreferences("config",MODE_PRIVATE);
			baseUrl = prefs.getString("imgBaseUrl", "");
		}

		@Override
		public int getCount() {
			return gridList.size();
		}

		@Override
		public Object getItem(int position) {

			return gridList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if(convertView == null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.gridview_item, null);
				holder.iv = (ImageView) convertView.findViewById(R.id.gridiv);

				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			CityPosition bean = gridList.get(position);
			// Only the image name is encoded, so the base keeps its slashes and colon; a space
			// becomes %20, as a URL path needs, not the form encoding's "+".
			String url = baseUrl + URLEncoder.encode(bean.getImgUrl()).replace("+", "%20");
			// xUtils BitmapUtils loads the image from this URL into the recycled ImageView.
			bitmapUtils.display(holder.iv, url);
			return convertView;
		}

	}

}
