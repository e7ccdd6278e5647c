/*
 * Shows air-pollutant concentrations for each city the user has checked, one swipeable page per
 * city, with a row of indicator dots under the pager. Page selection stores the index in
 * currentPage and fills that page from the local database cache through getDataFromDB and
 * commData. The refresh button instead starts a NongduTask, which fetches fresh values for the
 * same page from a web service and fills it through the same commData. initView has to run before
 * initData, because initData writes into the views that initView looks up.
 */
package com.fenrito.mobile.aqi.sz.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrito.mobile.aqi.sz.BaseActivity;
import com.fenrito.mobile.aqi.sz.ConfigUtil;
import com.fenrito.mobile.aqi.sz.R;
import com.fenrito.mobile.aqi.sz.bean.CityPosition;
import com.fenrito.mobile.aqi.sz.bean.PortAQI;
import com.fenrito.mobile.aqi.sz.utils.CommUtils;
import com.fenrito.mobile.aqi.sz.utils.DBUtil;
import com.fenrito.mobile.aqi.sz.utils.WebservicesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

@SuppressLint("NewApi")
public class NoneDuActivity extends BaseActivity {

	/**
	 * Holds the most recently started task; each refresh replaces it, and nothing cancels an
	 * earlier one.
	 */
	NongduTask task = null;
	TextView nongdu_city;
	ImageView nongdu_flush;
	PagerAdapter mPagerAdapter;
	ViewPager nongdu_viewpager;
	/**
	 * Timestamp sent as the request's dateTime; built in initData and rebuilt on every refresh
	 * click.
	 */
	String dataFormat = null;
	/**
	 * Index of the selected page, used to index cityList, views and mImageViews; starts at 0,
	 * matching the pager's first page.
	 */
	int currentPage = 0;
	int count;
	RotateAnimation rotateAnimation = null;

	ArrayList<CityPosition> cityList;
	ArrayList<View> views;

	private ImageView mImageView;
	/**
	 * One indicator dot per page, kept at the same index as views.
	 */
	private ImageView[] mImageViews;
	private ViewGroup nongdu_groupview;
	
	/**
	 * Captured when the activity is created; initData reads its date, and the refresh click
	 * replaces it.
	 */
	Calendar c = Calendar.getInstance();

	@Override
	public void initView() {
		setContentView(R.layout.nongdu);
		nongdu_viewpager = (ViewPager) findViewById(R.id.nongdu_viewpager);
		nongdu_city = (TextView) findViewById(R.id.nongdu_city);
		nongdu_flush = (ImageView) findViewById(R.id.nongdu_flush);
		nongdu_groupview = (ViewGroup) findViewById(R.id.nongdu_groupview);
	}

	@Override
	public void initData() {
		// With an empty city list, get(0) two lines down throws before any page is built.
		cityList = DBUtil.selectChecked();
		count = cityList.size();
		nongdu_city.setText(cityList.get(0).getName());

		LayoutInflater mLi = LayoutInflater.from(this);
		views = new ArrayList<View>();

		for (int i = 0; i < count; i++) {
			// Inflated with no parent; the ViewPager supplies layout params when instantiateItem
			// adds the view.
			View view = mLi.inflate(R.layout.nongdupage, null);
			views.add(view);
		}
		
		mImageViews = new ImageView[views.size()];

		for (int i = 0; i < mImageViews.length; i++) {
			mImageView = new ImageView(this);
			// The first dot starts pressed because currentPage starts at 0.
			if (i == 0) {
				mImageView.setBackgroundResource(R.drawable.point_press);
			} else {
				mImageView.setBackgroundResource(R.drawable.point_nomal);
			}
			mImageViews[i] = mImageView;
			nongdu_groupview.addView(mImageViews[i]);
		}

		mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its view, so a plain identity check is enough.
				return view == object;
			}

			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public int getItemPosition(Object object) {

				// The default returns POSITION_UNCHANGED, so notifyDataSetChanged keeps existing
				// pages instead of recreating them, and text written into them stays.
				return super.getItemPosition(object);
			}

			// Only detaches the view; it stays in views, so its filled data survives and
			// instantiateItem re-adds the same object.
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			// Returns the view itself as the key, which isViewFromObject relies on.
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}

		};

		nongdu_viewpager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Must run before getDataFromDB, which reads currentPage to pick both the
						// page view and the city.
						setPageIndex(position);
						nongdu_city.setText(cityList.get(position).getName());
						getDataFromDB();
						
						for (int i = 0; i < mImageViews.length; i++) {
		                     if (i == position) {
		                        mImageViews[i].setBackgroundResource(R.drawable.point_press);
		                     } else {
		                        mImageViews[i].setBackgroundResource(R.drawable.point_nomal);
		                     }
		                }
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						System.out.println("onPageScrolled...." + position);
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
		// Reverse drawing order is true, so pages are drawn with the ZoomOutPageTransformer
		// effects below.
		nongdu_viewpager.setPageTransformer(true, new ZoomOutPageTransformer());

		nongdu_viewpager.setAdapter(mPagerAdapter);

		Date d = new Date();
		// The 5th of March at 14:07:09 gives "2024-3-5
		// 14:7:9". No field is zero-padded. The string is sent as the dateTime parameter of the
		// request. The date part comes from c, which is created once with the activity, while the
		// time part is read fresh each time.
		dataFormat = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1)
				+ "-" + c.get(Calendar.DATE) + " "
				+ d.getHours() + ":" + d.getMinutes() + ":" + d.getSeconds();

		// ViewPager raises any limit below 1 to 1, so neighbouring pages are still kept alive.
		nongdu_viewpager.setOffscreenPageLimit(0);
		// The first page shows only cached data at start; no network request is made here.
		getDataFromDB();
	}

	private void setPageIndex(int position) {
		currentPage = position;
	}

	/**
	 * The parameter shadows the field; callers pass the field itself, so the task targets the
	 * visible city.
	 */
	private void doTask(int currentPage) {
		nongdu_city.setText(cityList.get(currentPage).getName());
		if (CommUtils.isNetConnect()) {
			task = new NongduTask();
			task.execute(dataFormat, cityList.get(currentPage).getPortId()
					.toString());
		} else {
			// The text asks the user to connect to the network.
			Toast.makeText(getApplicationContext(), "请连接网络",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void bindEvent() {
		nongdu_flush.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (nongdu_flush != null) {
					if (CommUtils.isNetConnect()) {
						Date d = new Date();
						// Rebuilding c here makes both the date and the time reflect the moment of
						// the click, unlike initData.
						c = Calendar.getInstance();
						dataFormat = c.get(Calendar.YEAR) + "-"
								+ (c.get(Calendar.MONTH) + 1) + "-"
								+ c.get(Calendar.DATE) + " " + d.getHours()
								+ ":" + d.getMinutes() + ":" + d.getSeconds();
						// The icon starts rotating here; NongduTask.onPostExecute stops it.
						WebservicesUtil.AnimalRun(getApplicationContext(),
								rotateAnimation, nongdu_flush);
						doTask(currentPage);
						WebservicesUtil.doUpdateData(NoneDuActivity.this);
					} else {
						Toast.makeText(getApplicationContext(), "请连接网络",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

	}
	
	/**
	 * Writes today's date and every pollutant into one page's text views. Numeric values are
	 * multiplied by 1000 and the fraction is cut at the '.', so "0.5" becomes 500.0 and shows
	 * "500", and "0.0125" shows "12". Non-numeric values show "--".
	 */
	private void commData(View container, PortAQI portAQI) {
		TextView nongdu_year = (TextView) container
				.findViewById(R.id.nongdu_year);
		TextView nongdu_month = (TextView) container
				.findViewById(R.id.nongdu_month);
		TextView nongdu_date = (TextView) container
				.findViewById(R.id.nongdu_date);

		TextView nongdu_pm10 = (TextView) container
				.findViewById(R.id.nongdu_pm10);
		TextView nongdu_pm2d5_1h = (TextView) container
				.findViewById(R.id.nongdu_pm2d5_1h);
		TextView nongdu_pm2d5_24h = (TextView) container
				.findViewById(R.id.nongdu_pm2d5_24h);
		TextView nongdu_o3_1h = (TextView) container
				.findViewById(R.id.nongdu_o3_1h);
		TextView nongdu_o3_8h = (TextView) container
				.findViewById(R.id.nongdu_o3_8h);
		TextView nongdu_co_1h = (TextView) container
				.findViewById(R.id.nongdu_co_1h);

		TextView nongdu_pm10_24h = (TextView) container
				.findViewById(R.id.nongdu_pm10_24h);
		TextView nongdu_so2 = (TextView) container
				.findViewById(R.id.nongdu_so2);
		TextView nongdu_no2 = (TextView) container
				.findViewById(R.id.nongdu_no2);

		// This local shadows the field, so the date shown is the moment of display, not the time
		// of the data.
		Calendar c = Calendar.getInstance();
		nongdu_year.setText(c.get(Calendar.YEAR) + "");
		nongdu_month.setText((c.get(Calendar.MONTH) + 1) + "");
		nongdu_date.setText(c.get(Calendar.DATE) + "");

		String temp = "";
		if (!CommUtils.isNumber(portAQI.getPM10().trim())) {
			nongdu_pm10.setText("--");
		} else {
			double pm10 = Double.parseDouble(portAQI.getPM10().trim()) * 1000;
			temp = pm10 + "";
			nongdu_pm10.setText(temp.substring(0, temp.indexOf(".")));
		}
		if (CommUtils.isNumber(portAQI.getPM2d5().trim())) {
			double pm2d5_1h = Double.parseDouble(portAQI.getPM2d5().trim()) * 1000;
			temp = pm2d5_1h + "";
			nongdu_pm2d5_1h.setText(temp.substring(0, temp.indexOf(".")));
		} else {
			nongdu_pm2d5_1h.setText("--");
		}

		if (CommUtils.isNumber(portAQI.getRECENT24HOURSPM2d5().trim())) {
			double pm2d5_24h = Double.parseDouble(portAQI
					.getRECENT24HOURSPM2d5().trim()) * 1000;
			temp = pm2d5_24h + "";
			nongdu_pm2d5_24h.setText(temp.substring(0, temp.indexOf(".")));
		} else {
			nongdu_pm2d5_24h.setText("--");
		}

		if (CommUtils.isNumber(portAQI.getO3().trim())) {
			double o3_1h = Double.parseDouble(portAQI.getO3().trim()) * 1000;
			temp = o3_1h + "";
			nongdu_o3_1h.setText(temp.substring(0, temp.indexOf(".")));
		} else {
			nongdu_o3_1h.setText("--");
		}

		if (CommUtils.isNumber(portAQI.getRECENT8HOURSO3().trim())) {
			double recent8hoursO3 = Double.parseDouble(portAQI
					.getRECENT8HOURSO3().trim()) * 1000;
			temp = recent8hoursO3 + "";
			nongdu_o3_8h.setText(temp.substring(0, temp.indexOf(".")));
		} else {
			nongdu_o3_8h.setText("--");
		}

		if (CommUtils.isNumber(portAQI.getSO2().trim())) {
			double so2 = Double.parseDouble(portAQI.getSO2().trim()) * 1000;
			temp = so2 + "";
			nongdu_so2.setText(temp.substring(0, temp.indexOf(".")));
		} else {
			nongdu_so2.setText("--");
		}

		if (CommUtils.isNumber(portAQI.getNO2().trim())) {
			double no2 = Double.parseDouble(portAQI.getNO2().trim()) * 1000;
			temp = no2 + "";
			nongdu_no2.setText(temp.substring(0, temp.indexOf(".")));
		} else {
			nongdu_no2.setText("--");
		}

		if (CommUtils.isNumber(portAQI.getCO().trim())) {
			// CO is shown as the trimmed raw string, with no scaling or truncation.
			nongdu_co_1h.setText(portAQI.getCO().trim());
		} else {
			nongdu_co_1h.setText("--");
		}

		if (CommUtils.isNumber(portAQI.getRECENT24HOURSPM10().trim())) {
			double pm10_24h = Double.parseDouble(portAQI
					.getRECENT24HOURSPM10().trim()) * 1000;
			temp = pm10_24h + "";
			nongdu_pm10_24h.setText(temp.substring(0, temp.indexOf(".")));
		} else {
			nongdu_pm10_24h.setText("--");
		}
		// Because getItemPosition keeps pages, this refresh leaves the updated views in place.
		mPagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads the cached values for the current city; if no row is found, the page keeps whatever it
	 * already showed.
	 */
	private void getDataFromDB() {
		View container = views.get(currentPage);
		PortAQI portAQI = DBUtil.selectPortAQI(cityList.get(currentPage)
				.getPortId().toString());
		if(portAQI != null){
		commData(container, portAQI);
		}
	}

	/**
	 * The container field is set when the task is constructed, so the results go to the page that
	 * was current at refresh time, even if the user swipes before they arrive.
	 */
	class NongduTask extends AsyncTask<String, String, PortAQI> {

		View container = views.get(currentPage);

		RelativeLayout tongbu;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The overlay stays visible until onPostExecute hides it.
			tongbu = (RelativeLayout) container.findViewById(R.id.tongbu);
			tongbu.setVisibility(View.VISIBLE);
		}

		@Override
		protected PortAQI doInBackground(String... params) {

			// The argument order is fixed by doTask: index 0 is the timestamp and index 1 is the
			// port id.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("dateTime", params[0].toString());
			map.put("portId", params[1].toString());
			// Calls the RegionHourAQI method at the configured service URL, passing the namespace
			// given here.
			String str = WebservicesUtil.getXML(map, "RegionHourAQI", null,
					ConfigUtil.getServiceUrl(NoneDuActivity.this),
					"http://www.rainsts.net/");
			// A null parse result leaves the page as it was; see onPostExecute.
			return WebservicesUtil.parseRespData_Hour(str);
		}

		@Override
		protected void onPostExecute(PortAQI result) {

			// The overlay and the animation are cleared on every result, including null.
			tongbu.setVisibility(View.INVISIBLE);
			WebservicesUtil.stopAnimalRun(nongdu_flush);

			if (result != null) {
				commData(container, result);
			}

			super.onPostExecute(result);
		}

	}
	
	/**
	 * Pages on the left in [-1,0] stay at full size and opacity. Pages on the right fade and
	 * shrink while their translation cancels the slide. At position 0.5: alpha is 0.5, scale is
	 * 0.75 + 0.25 × 0.5 = 0.875, and translationX is -0.5 × width.
	 */
	@SuppressLint("NewApi")
	public class DepthPageTransformer implements ViewPager.PageTransformer {
	    private static final float MIN_SCALE = 0.75f;
	    
	    public void transformPage(View view, float position) {
	        int pageWidth = view.getWidth();
	         
	        if (position < -1) { // [-Infinity,-1)
	            // This page is way off-screen to the left.
	            view.setAlpha(0);
	             
	        } else if (position <= 0) { // [-1,0]
	            // Use the default slide transition when moving to the left page
	            view.setAlpha(1);
	            view.setTranslationX(0);
	            view.setScaleX(1);
	            view.setScaleY(1);
	             
	        } else if (position <= 1) { // (0,1]
	            // Fade the page out.
	            view.setAlpha(1 - position);
	     
	            // Counteract the default slide transition
	            view.setTranslationX(pageWidth * -position);
	     
	            // Scale the page down (between MIN_SCALE and 1)
	            float scaleFactor = MIN_SCALE
	                    + (1 - MIN_SCALE) * (1 - Math.abs(position));
	            view.setScaleX(scaleFactor);
	            view.setScaleY(scaleFactor);
	       
	        } else { // (1,+Infinity]
	            // This page is way off-screen to the right.
	            view.setAlpha(0);
	        }
	    }
	}
	
	/**
	 * Pages within one width shrink toward MIN_SCALE and fade with their scale. At position 0.1:
	 * scale is max(0.85, 0.9) = 0.9, and alpha is 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.667. From
	 * |position| 0.15 onward, scale stays at 0.85 and alpha at 0.5.
	 */
	public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	    private static final float MIN_SCALE = 0.85f;
	    private static final float MIN_ALPHA = 0.5f;

	    public void transformPage(View view, float position) {
	        int pageWidth = view.getWidth();
	        int pageHeight = view.getHeight();

	        if (position < -1) {  // [-Infinity,-1)
	            // This page is way off-screen to the left.
	            view.setAlpha(0);
	        } else if (position <= 1) {  // [-1,1]
	            // Modify the default slide transition to shrink the page as well
	            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
	            // These margins are the space freed by shrinking; the translation below uses them
	            // to pull the shrunken page back toward the centre.
	            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
	            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
	            // The sign flips with the side, so pages on either side move inward by the
	            // horizontal margin minus half the vertical margin.
	            if (position < 0) {
	                view.setTranslationX(horzMargin - vertMargin / 2);
	            } else {
	                view.setTranslationX(-horzMargin + vertMargin / 2);
	            }

	            // Scale the page down (between MIN_SCALE and 1)
	            view.setScaleX(scaleFactor);
	            view.setScaleY(scaleFactor);

	            // Fade the page relative to its size.
	            view.setAlpha(MIN_ALPHA +
	                    (scaleFactor - MIN_SCALE) /
	                    (1 - MIN_SCALE) * (1 - MIN_ALPHA));

	        } else {  // (1,+Infinity]
	            // This page is way off-screen to the right.
	            view.setAlpha(0);
	        }
	    }
	}

}
