/*
 * Shows air-quality readings for monitoring ports both as a list and as numbered markers on a
 * Baidu map, with a spinner choosing which pollutant's concentration and sub-index the rows show.
 * initView finds the widgets; initData sets up the adapter, map, location client and popup, then
 * starts KQZLListTask. That task fetches the port list from a web service, joins each port with a
 * stored PortAQI from DBUtil, builds the marker overlay and refreshes the list. kqzlList backs the
 * list rows, and three parallel lists back the markers. Tapping a row or marker opens a popup;
 * tapping the popup records the port through ConfigUtil and returns to MainActivity.
 */
package com.fenrito.mobile.aqi.sz.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fenrito.mobile.aqi.sz.BaseActivity;
import com.fenrito.mobile.aqi.sz.ConfigUtil;
import com.fenrito.mobile.aqi.sz.R;
import com.fenrito.mobile.aqi.sz.bean.PortAQI;
import com.fenrito.mobile.aqi.sz.bean.PortInfo;
import com.fenrito.mobile.aqi.sz.utils.BMapUtil;
import com.fenrito.mobile.aqi.sz.utils.CommUtils;
import com.fenrito.mobile.aqi.sz.utils.DBUtil;
import com.fenrito.mobile.aqi.sz.utils.WebservicesUtil;

import java.util.ArrayList;
import java.util.List;

public class KQZLListActivity extends BaseActivity {
	private Button btn_back, btnKqzlbzsm;
	private TextView title,tvListEmpty;
	private Spinner spKqzlType; 
	ListView listView;
	MapView mMapView;
	
	KQZLAdapter adapter;
	
	KQZLListTask listTask;
	private TextView tv_address;
	private LinearLayout linear_pop_kqzl;
	private TextView tv_pop_kqzl_address;
	
	
	
	/**
	 * Filled only by KQZLListTask.onPostExecute, which appends to it; list rows index it directly
	 * by position, while markers use overlayPortList instead.
	 */
	private  List<PortInfo> kqzlList=new ArrayList<PortInfo>();
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_kqzllist);
		btn_back =(Button) findViewById(R.id.title_btn_back);
		title =(TextView) findViewById(R.id.title_tv);
		btnKqzlbzsm=(Button) findViewById(R.id.btn_kqzlbzsm);
		spKqzlType=(Spinner) findViewById(R.id.sp_kqzltype);
		tvListEmpty=(TextView) findViewById(R.id.tv_list_empty);
		listView =(ListView) findViewById(R.id.list);
		listView.setEmptyView(tvListEmpty);
		
		// initView must run before initData and bindEvent, since both dereference these views and
		// the location overlay built from mMapView.
		mMapView = (MapView) findViewById(R.id.bmapView);
		
		// Inflated with no parent and never attached: the view is only rendered to a bitmap for
		// the "my location" popup.
		tv_address = (TextView) getLayoutInflater().inflate(
				R.layout.gis_address, null).findViewById(R.id.tv_gisaddress);
		
		
		// Like tv_address, this layout is only drawn into a bitmap by BMapUtil.getBitmapFromView
		// when a port popup is shown; the text view is updated before each render.
		View pop_kqzl=getLayoutInflater().inflate(R.layout.pop_kqzl, null);
		linear_pop_kqzl=(LinearLayout) pop_kqzl.findViewById(R.id.linear_pop_kqzl);
		tv_pop_kqzl_address = (TextView) pop_kqzl.findViewById(R.id.tv_pop_kqzl_address);
		
		
		
		// 创建我的位置的覆盖物
			myLocationOverlay = new LocationOverlay(mMapView);
	}
	
	private enum E_KQZL_TYPE {
		PM2d5, SO2, NO2,PM10, PM10_24H, CO, O3, O3_8H, PM2d5_24H
	};
	
	/**
	 * Selects which pollutant getView and the spinner show; starts as SO2 until the spinner
	 * reports a selection.
	 */
	private E_KQZL_TYPE mCurKQZLType;

	private ArrayAdapter<CharSequence> spAdapter;
	@Override
	public void initData() {
		title.setText("空气质量监测");
		btn_back.setVisibility(View.VISIBLE);
		// Set before the adapter is attached, so getView's switch never sees a null type.
		mCurKQZLType = E_KQZL_TYPE.SO2;
		adapter=new KQZLAdapter();
		listView.setAdapter(adapter);
		// 像控件spKqzlType添加数据  
       
        spAdapter=ArrayAdapter.createFromResource(this, R.array.aqi_type,
                R.layout.spinner_textview); 
        // 设置下拉列表的风格    
        spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
        // 将adapter 添加到spKqzlType     
        spKqzlType.setAdapter(spAdapter);
		
		
		//百度地图
    	mMapController = mMapView.getController(); // 得到mMapView的控制权,可以用它控制和驱动平移和缩放
    	mMapController.enableClick(true);
    	mMapController.setZoom(12);// 设置地图zoom级别
    	
    	// Without a network the task is never created, so kqzlList stays empty, the empty view
    	// shows and mOverlay stays null.
    	if (CommUtils.isNetConnect()) {
			listTask = new KQZLListTask();
			listTask.execute("");
		} else {
			Toast.makeText(getApplicationContext(), "请连接网络",
					Toast.LENGTH_SHORT).show();
		}
    	
    	
    	// 定位初始化
    	mLocClient = new LocationClient(this);
    	locData = new LocationData();
    	// Until the first fix arrives, the "my location" popup is placed from LocationData's
    	// default coordinates.
    	myAddrGp = new GeoPoint((int) (locData.latitude * 1e6),
				(int) (locData.longitude * 1e6));
    	
    	mLocClient.registerLocationListener(myListener);
    	LocationClientOption option = new LocationClientOption();
    	option.setOpenGps(true);// 打开gps
    	option.setCoorType("bd09ll"); // 设置坐标类型
    	// Requests a fix every 1000 ms; each one goes to MyLocationListener.onReceiveLocation.
    	option.setScanSpan(1000);
    	mLocClient.setLocOption(option);

    	mLocClient.start();
    	//设置我的位置图层
    	mMapView.getOverlays().add(myLocationOverlay);
    	
    	//初始化popOverlay
    	pop = new PopupOverlay(mMapView, new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
				// currentPort stays -1 until a row or marker with a usable port id is tapped, so
				// no port is forwarded in that case.
				if(currentPort !=-1){
					ConfigUtil.setForwardPortId(currentPort);
				}
				System.gc();
				Intent in = new Intent(KQZLListActivity.this, MainActivity.class);
				startActivity(in);
				finish();
			}
		});
		
	}
	
	/**
	 * Maps an AQI string to a list-row background by band. For example, "75" falls in 50–100 and
	 * gives aq_type_bg_1, and exactly 50 hits the first band. A value of 0 or below, or 300 and
	 * above, reaches the final branch and gives aq_type_bg_5.
	 */
	private int getLeiBieDrawableId(String strAqi){
		int leiBieImgId=R.drawable.aq_type_bg_1;
		if(!CommUtils.isNumber(strAqi)){
			return leiBieImgId;
		}
		// If CommUtils.isNumber accepts the string but parseInt throws (for instance on a
		// decimal), aqi stays 70 and the result is the 50–100 drawable.
		int aqi=70;
		try{
			aqi=Integer.parseInt(strAqi);
		}catch(Exception e){
			
		}
		if(aqi>0&&aqi<=50){
			leiBieImgId=R.drawable.aq_type_bg_0;
		}else if(aqi>=50&&aqi<=100){
			leiBieImgId=R.drawable.aq_type_bg_1;
		}else if(aqi>=101&&aqi<=150){
			leiBieImgId=R.drawable.aq_type_bg_2;
		}else if(aqi>=151&&aqi<=200){
			leiBieImgId=R.drawable.aq_type_bg_3;
		}else if(aqi>=201&&aqi<300){
			leiBieImgId=R.drawable.aq_type_bg_4;
		}else{
			leiBieImgId=R.drawable.aq_type_bg_5;
		}
		return leiBieImgId;
	}

	/**
	 * Same banding as getLeiBieDrawableId, but returns the map-marker background for each band
	 * instead of the list-row one.
	 */
	private int getMarkerDrawableId(String strAqi){
		int markerImgId=R.drawable.annotation_1;
		if(!CommUtils.isNumber(strAqi)){
			return markerImgId;
		}
		int aqi=70;
		try{
			aqi=Integer.parseInt(strAqi);
		}catch(Exception e){
			
		}
		if(aqi>0&&aqi<=50){
			markerImgId=R.drawable.annotation_0;
		}else if(aqi>=50&&aqi<=100){
			markerImgId=R.drawable.annotation_1;
		}else if(aqi>=101&&aqi<=150){
			markerImgId=R.drawable.annotation_2;
		}else if(aqi>=151&&aqi<=200){
			markerImgId=R.drawable.annotation_3;
		}else if(aqi>=201&&aqi<300){
			markerImgId=R.drawable.annotation_4;
		}else{
			markerImgId=R.drawable.annotation_5;
		}
		return markerImgId;
	}
	
	/**
	 * Binds kqzlList to the rows; getItem and getItemId carry no data, so the click handler reads
	 * kqzlList by position instead.
	 */
	private class KQZLAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return kqzlList!=null?kqzlList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Recycled rows reuse the ViewHolder stored as the tag, so each row's child lookups
			// happen only once.
			if(convertView==null){
				vh=new ViewHolder();
				convertView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
						R.layout.list_item_kqzl, null);
				vh.tv_jcdwmc=(TextView) convertView.findViewById(R.id.tv_jcdwmc);
				vh.iv_kqzllb = (ImageView) convertView.findViewById(R.id.iv_kqzllb);
				vh.tv_curtype_zs = (TextView) convertView.findViewById(R.id.tv_curtype_zs);
				vh.tv_curtype_nd = (TextView) convertView.findViewById(R.id.tv_curtype_nd);
				vh.tv_curtype_aqi = (TextView) convertView.findViewById(R.id.tv_curtype_aqi);
				vh.kqzl_layout = (LinearLayout) convertView.findViewById(R.id.kqzl_layout);
				vh.tv_3=(TextView) convertView.findViewById(R.id.tv_3);
				convertView.setTag(vh);
			}else{
				vh=(ViewHolder) convertView.getTag();
			}
			
			// Alternates row backgrounds by position parity, set on every bind because recycled
			// views keep the previous row's background.
			if(position%2==0){
				vh.kqzl_layout.setBackgroundResource(R.drawable.line1);
			}else{
				vh.kqzl_layout.setBackgroundResource(R.drawable.line2);
			}
			// Any exception while binding, such as a null PortAQI for a port without readings,
			// shows the row's values as missing rather than what a recycled view held before.
			try{
				PortInfo bean=kqzlList.get(position);
				vh.tv_jcdwmc.setText(bean.getPORTNAME());
				vh.iv_kqzllb.setImageResource(getLeiBieDrawableId(bean.getPortAQI().getAQIVALUE()));
				
				if(CommUtils.isNumber(bean.getPortAQI().getAQIVALUE())){
					vh.tv_curtype_aqi.setText(bean.getPortAQI().getAQIVALUE());
				}else{
					vh.tv_curtype_aqi.setText("--");
				}
				String temp;
				// Each case shows the selected pollutant's concentration and its sub-index. Where
				// the sub-index isn't shown, as for PM2.5 and PM10, the field reads "--". tv_3
				// becomes visible only when a numeric concentration was written.
				switch (mCurKQZLType) {
					case PM2d5:
						temp= bean.getPortAQI().getPM2d5();
						if(CommUtils.isNumber(temp)){
							// Multiplies by 1000 and keeps the digits before the decimal point.
							// For example, "0.035" becomes 35.0 and is shown as "35μg/m".
							temp=""+(Double.parseDouble(temp)*1000);
							vh.tv_curtype_nd.setText(temp.substring(0,temp.indexOf("."))+"μg/m");
							vh.tv_3.setVisibility(View.VISIBLE);
						}else{
							vh.tv_curtype_nd.setText("--");
							vh.tv_3.setVisibility(View.INVISIBLE);
						}
						vh.tv_curtype_zs.setText("--");
						break;
					case SO2:
						temp= bean.getPortAQI().getSO2();
						if(CommUtils.isNumber(temp)){
							temp=""+(Double.parseDouble(temp)*1000);
							vh.tv_curtype_nd.setText(temp.substring(0,temp.indexOf("."))+"μg/m");
							vh.tv_3.setVisibility(View.VISIBLE);
						}else{
							vh.tv_curtype_nd.setText("--");
							vh.tv_3.setVisibility(View.INVISIBLE);
						}
						vh.tv_curtype_zs.setText(bean.getPortAQI().getSO2_IAQI());
						break;
					case NO2:
						temp= bean.getPortAQI().getNO2();
						if(CommUtils.isNumber(temp)){
							temp=""+(Double.parseDouble(temp)*1000);
							vh.tv_curtype_nd.setText(temp.substring(0,temp.indexOf("."))+"μg/m");
							vh.tv_3.setVisibility(View.VISIBLE);
						}else{
							vh.tv_curtype_nd.setText("--");
							vh.tv_3.setVisibility(View.INVISIBLE);
						}
						vh.tv_curtype_zs.setText(bean.getPortAQI().getNO2_IAQI());
						break;
					case PM10:
						temp= bean.getPortAQI().getPM10();
						if(CommUtils.isNumber(temp)){
							temp=""+(Double.parseDouble(temp)*1000);
							vh.tv_curtype_nd.setText(temp.substring(0,temp.indexOf("."))+"μg/m");
							vh.tv_3.setVisibility(View.VISIBLE);
						}else{
							vh.tv_curtype_nd.setText("--");
							vh.tv_3.setVisibility(View.INVISIBLE);
						}
						vh.tv_curtype_zs.setText("--");
						break;
					case PM10_24H:
						temp= bean.getPortAQI().getRECENT24HOURSPM10();
						if(CommUtils.isNumber(temp)){
							temp=""+(Double.parseDouble(temp)*1000);
							vh.tv_curtype_nd.setText(temp.substring(0,temp.indexOf("."))+"μg/m");
							vh.tv_3.setVisibility(View.VISIBLE);
						}else{
							vh.tv_curtype_nd.setText("--");
							vh.tv_3.setVisibility(View.INVISIBLE);
						}
						vh.tv_curtype_zs.setText(bean.getPortAQI().getRECENT24HOURSPM10_IAQI());
						break;
					case CO:
						// CO is displayed exactly as received, in mg/m, with no scaling or
						// truncation.
						if(CommUtils.isNumber(bean.getPortAQI().getCO())){
							vh.tv_3.setVisibility(View.VISIBLE);
							vh.tv_curtype_nd.setText(bean.getPortAQI().getCO()+"mg/m");
						}else{
							vh.tv_3.setVisibility(View.INVISIBLE);
							vh.tv_curtype_nd.setText("--");
						}
						vh.tv_curtype_zs.setText(bean.getPortAQI().getCO_IAQI());
						break;
					case O3:
						temp= bean.getPortAQI().getO3();
						if(CommUtils.isNumber(temp)){
							temp=""+(Double.parseDouble(temp)*1000);
							vh.tv_curtype_nd.setText(temp.substring(0,temp.indexOf("."))+"μg/m");
							vh.tv_3.setVisibility(View.VISIBLE);
						}else{
							vh.tv_curtype_nd.setText("--");
							vh.tv_3.setVisibility(View.INVISIBLE);
						}
						vh.tv_curtype_zs.setText(bean.getPortAQI().getO3_IAQI());
						break;
					case O3_8H:
						temp= bean.getPortAQI().getRECENT8HOURSO3();
						if(CommUtils.isNumber(temp)){
							temp=""+(Double.parseDouble(temp)*1000);
							vh.tv_curtype_nd.setText(temp.substring(0,temp.indexOf("."))+"μg/m");
							vh.tv_3.setVisibility(View.VISIBLE);
						}else{
							vh.tv_curtype_nd.setText("--");
							vh.tv_3.setVisibility(View.INVISIBLE);
						}
						vh.tv_curtype_zs.setText(bean.getPortAQI().getRECENT8HOURSO3_IAQI());
						break;
					case PM2d5_24H:
						temp= bean.getPortAQI().getRECENT24HOURSPM2d5();
						if(CommUtils.isNumber(temp)){
							temp=""+(Double.parseDouble(temp)*1000);
							vh.tv_curtype_nd.setText(temp.substring(0,temp.indexOf("."))+"μg/m");
							vh.tv_3.setVisibility(View.VISIBLE);
						}else{
							vh.tv_curtype_nd.setText("--");
							vh.tv_3.setVisibility(View.INVISIBLE);
						}
						vh.tv_curtype_zs.setText(bean.getPortAQI().getRECENT24HOURSPM2d5_IAQI());
						break;
					default:
						break;
				}
			}catch(Exception e){
				// Passing null makes getLeiBieDrawableId fail its number check and return the
				// default aq_type_bg_1.
				vh.iv_kqzllb.setImageResource(getLeiBieDrawableId(null));
				vh.tv_curtype_aqi.setText("--");
				vh.tv_curtype_nd.setText("--");
				vh.tv_curtype_zs.setText("--");
				vh.tv_3.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}
	
	/**
	 * Holds a row's child views so getView can rebind a recycled row without repeated findViewById
	 * calls.
	 */
	class ViewHolder{
		TextView tv_jcdwmc;
		ImageView iv_kqzllb;
		TextView tv_curtype_zs;
		TextView tv_curtype_nd;
		TextView tv_curtype_aqi;
		LinearLayout kqzl_layout;
		TextView tv_3;
	}

	
	/**
	 * tvMarkerList gets one marker view per port whose coordinates parse, in kqzlList order.
	 * processOverlay and the marker taps pair index i of this list with overlayItemList and
	 * overlayPortList.
	 */
	List<TextView> tvMarkerList=new ArrayList<TextView>();
	List<OverlayItem> overlayItemList=new ArrayList<OverlayItem>();
	List<PortInfo> overlayPortList=new ArrayList<PortInfo>();
	/**
	 * Created in initMarkerOverlay once port data arrives. It stays null before that, which is why
	 * the spinner handler checks it.
	 */
	KQZLOverlay mOverlay;
	
	/**
	 * 创建Marker
	 */
	private void initMarkerOverlay(){
		
		// icon_marker is the overlay's default drawable; processOverlay replaces it per item with
		// a rendered AQI marker where data exists.
		mOverlay = new KQZLOverlay(getResources().getDrawable(R.drawable.icon_marker), mMapView);
		   //绑定事件
		mOverlay.setkQZLOverlayListener(new KQZLOverlayListener() {
			
			@Override
			public boolean onTap(GeoPoint point, MapView mapView) {
				// A tap on empty map area hides the popup and returns false, so the map still
				// handles the tap itself.
				pop.hidePop();
				curJcdmc=null;
				return false;
			}
			
			@Override
			public boolean onTap(int index) {
				// index refers to overlayItemList order, which matches overlayPortList because
				// both are appended together in the loop below.
				PortInfo kqzlBean=overlayPortList.get(index);
				
				try{
					GeoPoint gp=new GeoPoint(
							(int)(Double.parseDouble(kqzlBean.getY()) * 1E6),
							(int)(Double.parseDouble(kqzlBean.getX()) * 1E6));
					curJcdmc=kqzlBean.getPORTNAME();
					// An empty port id leaves currentPort unchanged, and a non-numeric one throws,
					// so the popup is not shown for that tap.
					if(!"".equals(kqzlBean.getPORTID()))currentPort=Integer.parseInt(kqzlBean.getPORTID());
					tv_pop_kqzl_address.setText(curJcdmc);
					//弹出pop
					pop.showPopup(BMapUtil.getBitmapFromView(linear_pop_kqzl),
							gp, popMargin);
				}catch(Exception e){}
	
				return true;
			}
		});
		
		LayoutInflater inflater=LayoutInflater.from(this);
		
		for(int i=0;i<kqzlList.size();i++){
			PortInfo kqzlBean=kqzlList.get(i);
			TextView tv=(TextView)inflater.inflate(R.layout.kqzl_marker, null).findViewById(R.id.tv_kqzl_marker);
			try{
				GeoPoint gp=new GeoPoint(
						(int)(Double.parseDouble(kqzlBean.getY()) * 1E6),
						(int)(Double.parseDouble(kqzlBean.getX()) * 1E6));
				// Only ports whose coordinates parse get an overlay item, and with it a marker
				// view and an entry in overlayPortList.
				overlayItemList.add(new OverlayItem(gp,kqzlBean.getPORTNAME(), ""));
				overlayPortList.add(kqzlBean);
				tvMarkerList.add(tv);
			}catch(Exception e){}
		}
		
		// The first marker's measured height becomes the popup offset so the popup sits above a
		// marker. With no markers, the offset stays at 12.
		if(tvMarkerList.size()>0){
			TextView tv=tvMarkerList.get(0);
			CommUtils.measureView(tv);
			popMargin=tv.getMeasuredHeight();
		}
		
		// Adds the items with default markers; processOverlay, called right after, removes them
		// and re-adds them with AQI markers.
		mOverlay.addItem(overlayItemList);
		
		
	}
	
	
	
	
	/**
	 * Rebuilds every marker bitmap from the current AQI values and re-adds the items. It must run
	 * after initMarkerOverlay because it uses mOverlay and the three parallel lists.
	 */
	private void processOverlay() {
		mOverlay.removeAll();
		if(tvMarkerList.size()>0){
			for(int i=0;i<tvMarkerList.size();i++){
				PortInfo kqzlBean=overlayPortList.get(i);
				TextView tvMarker=tvMarkerList.get(i);
				// Ports without a PortAQI keep whatever marker their item already has, but are
				// still re-added below.
				if(kqzlBean==null||kqzlBean.getPortAQI()==null){
					continue;
				}
				tvMarker.setBackgroundResource(getMarkerDrawableId(kqzlBean.getPortAQI().getAQIVALUE()));
				tvMarker.setText(kqzlBean.getPortAQI().getAQIVALUE());
				OverlayItem overlayItem=overlayItemList.get(i);
				// The TextView is never attached to a window; BMapUtil turns its background and
				// text into the drawable the map draws.
				overlayItem.setMarker(BMapUtil.getBitmapDrawableFromView(tvMarker));
			}
			mOverlay.addItem(overlayItemList);
		}
	}
	

	
	@Override
	public void bindEvent() {
		// The back button opens MainActivity without finishing this activity, unlike onBackPressed
		// and the popup tap.
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(KQZLListActivity.this,
						MainActivity.class);
				startActivity(in);
			}
		});
		
		//LocationOverlay 绑定事件
		myLocationOverlay.setLocationOverlayListener(new LocationOverlayListener() {
			
			@Override
			public boolean dispatchTap() {
				// Clearing curJcdmc marks that the popup now shows the user's position rather than
				// a port.
				curJcdmc=null;
				tv_address.setText("我的位置");
				// Uses a fixed offset of 8 instead of popMargin, since this popup anchors to the
				// location icon rather than a port marker.
				pop.showPopup(BMapUtil.getBitmapFromView(tv_address),
						myAddrGp, 8);
				return true;
			}
		});
		
		btnKqzlbzsm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InfoDialog dialog = new InfoDialog(KQZLListActivity.this);
				 dialog.show();
				
			}

		});
		
		spKqzlType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// view is the spinner's selected TextView built from
					// R.layout.spinner_textview; its text is replaced with a label for the chosen
					// pollutant.
					TextView tv = ((TextView) view);
					
					// Only positions 0–5 are mapped; PM10_24H, O3_8H and PM2d5_24H are never
					// chosen here, and any other position leaves the type unchanged.
					switch (position) {
					case 0:
						tv.setText("PM2.5");
						mCurKQZLType = E_KQZL_TYPE.PM2d5;
						break;
					case 1:
						tv.setText("二氧化硫");
						mCurKQZLType = E_KQZL_TYPE.SO2;
						break;
					case 2:
						tv.setText("二氧化氮");
						mCurKQZLType = E_KQZL_TYPE.NO2;
						break;
					case 3:
						tv.setText("PM10");
						mCurKQZLType = E_KQZL_TYPE.PM10;
						break;
					case 4:
						tv.setText("一氧化碳");
						mCurKQZLType = E_KQZL_TYPE.CO;
						break;
					case 5:
						tv.setText("臭氧");
						mCurKQZLType = E_KQZL_TYPE.O3;
						break;
					default:
						// nothing
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The list is rebound after every selection; markers are rebuilt only once
				// KQZLListTask has created mOverlay.
				adapter.notifyDataSetChanged();
				 if(mOverlay!=null) {
					 processOverlay();
					 mMapView.refresh();
				 }
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// nothing
				
			}
			
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			synchronized  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A non-numeric port id keeps the previously stored currentPort, so a later popup
				// tap may forward that earlier port.
				if(CommUtils.isNumber(kqzlList.get(position).getPORTID()))
				{
					currentPort=Integer.parseInt(kqzlList.get(position).getPORTID());
				}
				PortInfo kqzlBean=kqzlList.get(position);
				try{
					// Coordinates are stored as decimal degrees in Y (latitude) and X (longitude)
					// and converted to microdegrees; for example, 22.5 becomes 22500000. A parse
					// failure skips the pan and popup.
					GeoPoint gp=new GeoPoint(
							(int)(Double.parseDouble(kqzlBean.getY()) * 1E6),
							(int)(Double.parseDouble(kqzlBean.getX()) * 1E6));
					
					mMapController.animateTo(gp);
					
					curJcdmc=kqzlBean.getPORTNAME();
					tv_pop_kqzl_address.setText(curJcdmc);
					pop.showPopup(BMapUtil.getBitmapFromView(linear_pop_kqzl),
							gp, popMargin);
				}catch(Exception e){}
				mMapView.refresh();
			}
		});
		
	}
	
	class KQZLListTask extends AsyncTask<String, String, List<PortInfo>>{

		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
		}

		@Override
		protected List<PortInfo> doInBackground(String... parm) {
			
			// Runs off the main thread, calling the web service's "PortInfo" operation at the
			// configured URL and parsing the returned XML into ports.
			String xml = WebservicesUtil.getXML(null, "PortInfo", null, ConfigUtil.getServiceUrl(KQZLListActivity.this),"http://service.example/");
			return WebservicesUtil.parsePortInfo(xml);
			
		}
		
		@Override
		protected void onPostExecute(List<PortInfo> result) {
			PortInfo port;
			if(result.size() > 0){
				for(int i = 0; i < result.size(); i ++){
					port = result.get(i);
					// Joins each fetched port with the PortAQI stored locally for its id. The copy
					// carries that reading, which may be null, and then drives both list and
					// markers.
					PortAQI dayAQI=DBUtil.selectPortAQI(port.getPORTID());
					kqzlList.add(new PortInfo(port.getPORTID(), port.getPORTNAME(), 
							port.getX(), port.getY(),dayAQI));
				}
				
			}
			
			// Marker creation must wait for kqzlList to be filled, and the overlay is added to the
			// map only once, here.
			initMarkerOverlay();
			processOverlay();
			mMapView.getOverlays().add(mOverlay);
			mMapView.refresh();
			
			
			adapter.notifyDataSetChanged();
			
			super.onPostExecute(result);
		}
	}
	
	
	
	
	
	
	
	

	
	
	
	/******************* 处理百度地图相关 *************************************************/
	private MapController mMapController = null;
	private PopupOverlay pop = null;
	/**
	 * Offset for port popups, replaced by the first marker's measured height in initMarkerOverlay.
	 */
	private int popMargin=12;
	private String curJcdmc;
	/**
	 * -1 means no port has been picked yet; onClickedPopup forwards the id only when it is not -1.
	 */
	private int currentPort=-1;
	
	LocationData locData = null;
	LocationClient mLocClient;
	/**
	 * Makes only the first location fix pan the map, so later fixes every second don't pull the
	 * view away from where the user panned.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	private MyLocationListener myListener = new MyLocationListener();
	LocationOverlay myLocationOverlay = null;
	GeoPoint myAddrGp = null;
	
	/**
	 * 定位SDK监听函数
	 */
	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			if (location == null)
				return;
			// locData is shared with myLocationOverlay and myAddrGp, so each fix updates the drawn
			// icon and the "my location" popup anchor together.
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			
			double la=location.getLatitude() * 1E6;
			double lo=location.getLongitude() * 1E6;
			
			locData.accuracy = location.getRadius();
			locData.direction = location.getDerect();
			myAddrGp = new GeoPoint((int) (locData.latitude * 1e6),
					(int) (locData.longitude * 1e6));
			myLocationOverlay.setData(locData);
			if (isFirstLoc) {
				// la and lo hold the same microdegree values as myAddrGp, computed from the fix
				// directly.
				mMapController.animateTo(new GeoPoint((int)la, (int)lo));
			}
			
			
			if(mMapView != null){
				mMapView.refresh();
			}
			
			isFirstLoc = false;
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		
		}
	}

	
	@Override
	protected void onPause() {
		// The MapView must receive the activity's pause, resume, destroy and state-save calls,
		// which these overrides forward.
		mMapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}
	
	
	@Override
	protected void onDestroy() {
		if(listTask != null){
			// Cancelling keeps onPostExecute from touching the map after it is destroyed below;
			// stopping the client ends the periodic fixes.
			listTask.cancel(true);
		}
		if (mLocClient != null) {
			mLocClient.stop();
		}
		mMapView.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Back always returns to a fresh MainActivity and finishes this activity rather than only
		// popping the stack.
		Intent in = new Intent(this,MainActivity.class);
		startActivity(in);
		finish();
		super.onBackPressed();
	}
	 
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}
 
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

}
