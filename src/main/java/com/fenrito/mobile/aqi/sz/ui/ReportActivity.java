/*
 * Shows, for each city the user has checked, a swipeable page with a chart of the last 24 hours of
 * hourly AQI or PM2.5 readings fetched from a web service. initView finds the widgets, initData
 * builds one page and one indicator dot per city and starts the first load, and bindEvent wires
 * the refresh button and the AQI/PM2.5 radio buttons. Every load creates a HistoryTask that
 * fetches rows for currentPort in the background and then rebuilds the chart on the page it was
 * created for. The task reads the shared fields currentPage, currentQushi, hourlyValues and the
 * Y-axis maximum stored in result.
 */
package com.fenrito.mobile.aqi.sz.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.artfulbits.aiCharts.Base.ChartArea;
import com.artfulbits.aiCharts.Base.ChartAxis;
import com.artfulbits.aiCharts.Base.ChartAxisStripLine;
import com.artfulbits.aiCharts.Base.ChartPoint;
import com.artfulbits.aiCharts.Base.ChartSeries;
import com.artfulbits.aiCharts.Base.ChartSeriesStyle;
import com.artfulbits.aiCharts.Base.ChartTitle;
import com.artfulbits.aiCharts.ChartView;
import com.artfulbits.aiCharts.Enums.Alignment;
import com.artfulbits.aiCharts.Types.ChartTypes;
import com.fenrito.mobile.aqi.sz.BaseActivity;
import com.fenrito.mobile.aqi.sz.ConfigUtil;
import com.fenrito.mobile.aqi.sz.R;
import com.fenrito.mobile.aqi.sz.bean.CityPosition;
import com.fenrito.mobile.aqi.sz.bean.DayList;
import com.fenrito.mobile.aqi.sz.utils.CommUtils;
import com.fenrito.mobile.aqi.sz.utils.DBUtil;
import com.fenrito.mobile.aqi.sz.utils.DisplayUtil;
import com.fenrito.mobile.aqi.sz.utils.WebservicesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides three BaseActivity hooks; initData and bindEvent use the widgets that initView looks
 * up, so initView has to run before both.
 */
public class ReportActivity extends BaseActivity {
	private static final String FACTOR_TYPE_PM2D5 = "PM2.5";
	private static final String FACTOR_TYPE_AQI = "AQI";
	ViewPager report_viewpager;
	TextView report_city;
	ImageView report_flush;
	RadioGroup radiogroup;
	private ViewGroup report_groupview;
	PagerAdapter mPagerAdapter;
	/**
	 * One indicator dot per page, indexed by page position; the selected page's dot uses
	 * point_press and all others use point_nomal.
	 */
	private ImageView[] mImageViews;
	private ImageView mImageView;
	/**
	 * Pages inflated once per checked city, in cityList order, so views.get(i) always belongs to
	 * cityList.get(i); the same page objects are redrawn on every load.
	 */
	ArrayList<View> views;
	int count;
	// 记录当前界面的位置
	int currentPage = 0;
	HistoryTask task;
	ArrayList<CityPosition> cityList;
	RotateAnimation rotateAnimation = null;
	/**
	 * Loading overlay, shown in onPreExecute and hidden again at the start of onPostExecute.
	 */
	RelativeLayout report_tongbu;
	/**
	 * Holds the plotted value of each row by index; starts with 24 slots and is replaced by a
	 * larger array when a reply has more rows, but is never shrunk.
	 */
	double hourlyValues[] = new double[24];
	/** 当前监测站 */
	String currentPort = "28";

	/** 当前的趋势类型，给一个初值 */
	String currentQushi = FACTOR_TYPE_AQI;

	@Override
	public void initView() {
		// Must set the layout first, because every findViewById below searches that layout.
		setContentView(R.layout.report);
		report_viewpager = (ViewPager) findViewById(R.id.report_viewpager);
		report_city = (TextView) findViewById(R.id.report_city);
		report_flush = (ImageView) findViewById(R.id.report_flush);
		report_groupview = (ViewGroup) findViewById(R.id.report_groupview);
		report_tongbu = (RelativeLayout) findViewById(R.id.report_tongbu);
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
	}

	@Override
	public void initData() {
		// 获得已经筛选的城市列表
		cityList = DBUtil.selectChecked();
		// The list must hold at least one city, since the first city's name is shown at once
		// through get(0).
		count = cityList.size();
		report_city.setText(cityList.get(0).getName());

		LayoutInflater mLi = LayoutInflater.from(this);
		views = new ArrayList<View>();

		// Inflates a fresh reportpage layout per city so each page owns its own ChartView.
		for (int i = 0; i < count; i++) {
			View view = mLi.inflate(R.layout.reportpage, null);
			views.add(view);
		}

		mImageViews = new ImageView[views.size()];
		// Builds the dots in page order and marks dot 0 as selected, matching the pager's initial
		// page.
		for (int i = 0; i < mImageViews.length; i++) {
			// 创建小圆点
			mImageView = new ImageView(this);
			// 设置一张默认图片
			if (i == 0) {
				mImageView.setBackgroundResource(R.drawable.point_press);
			} else {
				mImageView.setBackgroundResource(R.drawable.point_nomal);
			}
			mImageViews[i] = mImageView;

			// 添加到ViewGroup中
			report_groupview.addView(mImageViews[i]);
		}

		// 适配器
		mPagerAdapter = new PagerAdapter() {

			// Pages are never re-created: instantiateItem and destroyItem only attach and detach
			// the prebuilt views, so a chart drawn into a page survives being scrolled off screen.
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
				return super.getItemPosition(object);
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));// 删除页卡
			}

			@Override
			public Object instantiateItem(View container, int position) { // 这个方法用来实例化页卡

				((ViewPager) container).addView(views.get(position));// 添加页卡
				// The page view itself serves as the item key, which is why isViewFromObject can
				// compare by identity.
				return views.get(position);
			}

		};
		report_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// currentPage has to be updated before new HistoryTask() below, because the task's
				// constructor reads it to pick the page it will draw into.
				currentPage = position;
				report_city.setText(cityList.get(position).getName());
				// Concatenating with an empty string turns the port id into the String the task
				// sends as its portId parameter.
				currentPort = cityList.get(position).getPortId() + "";
				
				if (CommUtils.isNetConnect()) {
					task = new HistoryTask();
					task.execute(new String[] { currentPort });
				} else {
					Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
				}
				
				
				// Moves the selected-dot image to the new position and resets every other dot.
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
		});

		report_viewpager.setAdapter(mPagerAdapter);

		// onPageSelected is not fired for page 0, so the initial load takes the first city's port id.
		currentPort = cityList.get(0).getPortId() + "";
		if (CommUtils.isNetConnect()) {
			task = new HistoryTask();
			task.execute(new String[] { currentPort });
		} else {
			Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void bindEvent() {

		report_flush.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts spinning the refresh icon; onPostExecute stops it when the reload
				// finishes.
				WebservicesUtil.AnimalRun(getApplicationContext(),
						rotateAnimation, report_flush);
				if (CommUtils.isNetConnect()) {
					task = new HistoryTask();
					task.execute(new String[] { currentPort });
				} else {
					Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
				}

			}
		});

		radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Changing the factor refetches the current port instead of redrawing
						// stored rows, because onPostExecute picks which column to plot from
						// currentQushi.
						switch (checkedId) {
						case R.id.report_aqi:
							currentQushi = FACTOR_TYPE_AQI;
							if (CommUtils.isNetConnect()) {
								task = new HistoryTask();
								task.execute(new String[] { currentPort });
							} else {
								Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
							}

							break;
						case R.id.report_pm2d5:
							currentQushi = FACTOR_TYPE_PM2D5;
							if (CommUtils.isNetConnect()) {
								task = new HistoryTask();
								task.execute(new String[] { currentPort });
							} else {
								Toast.makeText(getApplicationContext(), "请连接网络", Toast.LENGTH_SHORT).show();
							}

							break;
						default:
							break;
						}

					}
				});
	}

	/**
	 * 
	 * @param data
	 *            需要格式化的数据
	 * @return
	 */
	private String[] getXAxisLabels(List<DayList> data) {
		String[] result;
		// For each row, keeps the text after the first space of the DATETIME value, cut to five
		// characters; a value whose time part is 13:00:00 gives 13:00. Values without a space are
		// kept whole. A null or empty list gives an empty array, so no points are plotted.
		if (data != null && data.size() > 0) {
			result = new String[data.size()];
			for (int i = 0; i < data.size(); i++) {
				DayList item = data.get(i);
				String label = item.getDATETIME();
				if (label.contains(" ")) {
					label = label.split(" ")[1];
					if (label.length() > 5) {
						label = label.substring(0, 5);
					}
				}
				result[i] = label;
			}
		} else {
			result = new String[0];
		}

		return result;
	}

	/**
	 * 获得Y轴的最大值
	 * 
	 * @param data
	 * @param interval
	 * @return
	 */
	double result = 0;
	/**
	 * Scans the rows for the largest value of the chosen factor and stores the padded axis maximum
	 * in the shared result field, which setYAxisClassColor later reads to clip its bands. A type
	 * other than the two constants reads no values, so the maximum stays 0 and the floor of 250
	 * applies.
	 */
	private double getYAxisMaxValue(List<DayList> data, double interval,
			String type) {
		result = 0;
		if (data != null && data.size() > 0) {
			double max = 0;
			for (int i = 0; i < data.size(); i++) {
				DayList item = data.get(i);
				String valueStr = "";
				if (FACTOR_TYPE_PM2D5.equals(type)) {
					valueStr = item.getPM2d5();
				} else if (FACTOR_TYPE_AQI.equals(type)) {
					valueStr = item.getAQIVALUE();
				}

				double value = 0;
				// Non-numeric or missing values count as 0. PM2.5 uses the same ×1000 scale as the
				// plotted points so the axis fits them.
				if (CommUtils.isNumber(valueStr)) {
					if (FACTOR_TYPE_PM2D5.equals(type)) {
						value = Double.valueOf(valueStr) * 1000;
					} else if (FACTOR_TYPE_AQI.equals(type)) {
						value = Double.valueOf(valueStr);
					}
				}

				if (value > max) {
					max = value;
				}
			}
			result = max;
		} 
		// The cast applies before the multiply. Max 300: 300×1.2=360, 360%50=10, 360+|50−10|=400.
		// Max 375: 450, remainder 0, so a full 50 is still added, giving 500. Any maximum below
		// 250, including an empty list, gives 250.
		if(result >= 250){
			result = (int)result * 1.2;
			int cv = (int)result % 50;
			result += Math.abs(interval - cv);
			
		}else{
			result = 250;
		}

		// The integer cast drops any fraction from the ×1.2 step before the value is used as the
		// axis maximum.
		return (int)result;
	}

	/**
	 * One fetch-and-draw cycle: the constructor fixes the target page, onPreExecute shows the
	 * overlay, doInBackground calls the web service, and onPostExecute rebuilds the chart for the
	 * factor in currentQushi.
	 */
	private class HistoryTask extends AsyncTask<String, String, List<DayList>> {

		View container;

		public HistoryTask() {
			// The page is fixed when the task is created, so a reply that arrives after the user
			// swipes away is still drawn into the page of the city that was requested.
			container = views.get(currentPage);
		}

		@Override
		protected void onPreExecute() {
			report_tongbu.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected List<DayList> doInBackground(String... params) {
			// Asks for the window from exactly 24 hours before now up to now, both ends formatted
			// as yyyy-MM-dd HH:mm.
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("portId", params[0].toString());

			Date dNow = new Date();
			Calendar c = Calendar.getInstance();
			c.setTime(dNow);
			// Subtracting 24 from HOUR_OF_DAY rolls the calendar back a whole day, crossing
			// midnight when needed.
			c.add(Calendar.HOUR_OF_DAY, -24);
			Date before1 = c.getTime();

			map.put("startDateTime", sd.format(before1));
			map.put("endDateTime", sd.format(dNow));

			// Calls the RegionHourAQIList operation at the service URL from ConfigUtil and hands
			// the XML reply to parseDayList.
			String xml = WebservicesUtil.getXML(map, "RegionHourAQIList", null,
					ConfigUtil.getServiceUrl(ReportActivity.this),
					"http://www.namespace.example/");

			return WebservicesUtil.parseDayList(xml);
		}

		@Override
		protected void onPostExecute(List<DayList> result) {
			// Stopped before the try block so the icon stops spinning even when drawing throws.
			WebservicesUtil.stopAnimalRun(report_flush);
			// Any exception thrown while drawing is caught and ignored, and whatever was
			// configured before it stays on the chart.
			try {
				
			
			report_tongbu.setVisibility(View.INVISIBLE);
			// The chart is found inside the page captured by the constructor, not the page shown
			// now.
			ChartView chartView = (ChartView) container
					.findViewById(R.id.chartView);

			// 设置图表的标题
			setChartTitle(chartView);
			// The 24-hour window includes both ends, so a reply may hold 25 hours.
			if (result.size() > hourlyValues.length) {
				hourlyValues = new double[result.size()];
			}

			if (FACTOR_TYPE_AQI.equals(currentQushi)) {
				if (result.size() > 0) {
					// hourlyValues has a slot for every row. When fewer rows arrive, the extra
					// slots keep values from the previous run but are not plotted, because the
					// loop below stops at the label count.
					for (int i = 0; i < result.size(); i++) {
						DayList dy = result.get(i);
						if (CommUtils.isNumber(dy.getAQIVALUE())) {
							hourlyValues[i] = Double
									.parseDouble(dy.getAQIVALUE());
						} else {
							hourlyValues[i] = 0;
						}

					}
				}
				// The AQI path reuses the first existing series and only clears its points; the
				// PM2.5 path below replaces all series instead.
				chartView.getAreas().get(0).getDefaultXAxis()
						.setLabelsAdapter(null);
				chartView.setBackgroundResource(R.drawable.shape_aqi_chart_bg);

				// 清除数据
				chartView.getSeries().get(0).getPoints()
						.clear();
				// The series line width and text paint are set in dp-converted pixels so they
				// scale with screen density.
				ChartSeries series = chartView.getSeries().get(0);
				series.setLineWidth(DisplayUtil.dip2Px(2, ReportActivity.this.getApplicationContext()));
				ChartSeriesStyle seriesStyle = new ChartSeriesStyle();
				chartView.getChart().setSeriesStyle(seriesStyle);
				TextPaint tp = new TextPaint();
				tp.setTextSize(DisplayUtil.dip2Px(12, ReportActivity.this.getApplicationContext()));
				tp.setColor(Color.parseColor("blue"));
				chartView.getSeries().get(0).setTextPaint(tp);

				ChartArea chartArea = chartView.getAreas().get(0);
				// 轴数据
				ChartAxis xAxis = chartArea.getDefaultXAxis();
				xAxis.getCustomLabels().clear();
				xAxis.setSpacing(DisplayUtil.dip2Px(12, ReportActivity.this.getApplicationContext()));
				// The X range is fixed to 0.1–24 with an interval of 4, independent of how many
				// rows arrived.
				xAxis.getScale().setMinimum(0.1);
				xAxis.getScale().setMaximum(24);
				xAxis.getScale().setInterval(Double.valueOf("4"));
				xAxis.setLabelsAdapter(null);
				xAxis.setGridVisible(true);
				xAxis.setTickMarkSize(DisplayUtil.dip2Px(4, ReportActivity.this.getApplicationContext()));
				xAxis.getLinePaint().setStrokeWidth(DisplayUtil.dip2Px(2, ReportActivity.this.getApplicationContext()));
				xAxis.getLinePaint().setColor(Color.WHITE);
				xAxis.setTitleAlignment(Alignment.Center);
				Paint xp = xAxis.getLabelPaint();
				xp.setTextSize(DisplayUtil.dip2Px(12, ReportActivity.this.getApplicationContext()));
				xp.setColor(Color.BLUE);

				ChartAxis yAxis = chartArea.getDefaultYAxis();
				yAxis.setGridVisible(true);
				yAxis.setLabelAlignment(Alignment.Far);
				Paint yp = yAxis.getLabelPaint();
				yp.setTextSize(DisplayUtil.dip2Px(12, ReportActivity.this.getApplicationContext()));
				yp.setColor(Color.BLUE);
				yAxis.getScale().setMinimum(0);
				
				double interval = 50;
				// Must run before setYAxisClassColor, because it sets the shared result field that
				// the band clipping reads.
				double maxYValue = getYAxisMaxValue(result, interval,FACTOR_TYPE_AQI);
				yAxis.getScale().setMaximum(maxYValue);
				yAxis.getScale().setInterval(interval);

				setYAxisTitle(yAxis);

				String[] xAxisLabels = getXAxisLabels(result);
				// One point per label at x = index, reading hourlyValues by the same index. A
				// custom axis label is added only where the hour is a multiple of 4: 08:00 is
				// labelled, 09:00 is not.
				for (int i = 0; i < xAxisLabels.length; i++) {
					ChartPoint point = new ChartPoint(i, hourlyValues[i]);
					series.getPoints().add(point);
					// The hour text before the colon must be an integer; otherwise valueOf throws,
					// the catch below drops it, and the remaining points are not added.
					if (Integer.valueOf(xAxisLabels[i].split(":")[0]) % 4 == 0) {
						ChartAxis.Label label = new ChartAxis.Label(xAxisLabels[i], i);
						chartArea.getDefaultXAxis().getCustomLabels()
								.add(label);
					}

				}

				
				setYAxisClassColor(chartView);
				chartView.invalidate();

				// Tells the pager its data changed after the chart is rebuilt.
				mPagerAdapter.notifyDataSetChanged();
			} else {
				if (result.size() > 0) {
					for (int i = 0; i < result.size(); i++) {
						DayList dy = result.get(i);
						if (CommUtils.isNumber(dy.getPM2d5())) {
							// PM2.5 readings are scaled by 1000 before plotting, the same factor
							// getYAxisMaxValue applies.
							hourlyValues[i] = Double.parseDouble(dy.getPM2d5()) *1000;
						} else {
							hourlyValues[i] = 0;
						}

					}
				}
				chartView.getAreas().get(0).getDefaultXAxis()
						.setLabelsAdapter(null);
				chartView.setBackgroundResource(R.drawable.shape_aqi_chart_bg);

				// 清除数据
				chartView.getSeries().get(0).getPoints()
						.clear();
				// 清除chartview的所有的系列的数据
				chartView.getSeries().clear();
				// A new line series is built because every series was just cleared; it is added to
				// the chart only after its points are filled.
				ChartSeries series = new ChartSeries();
				series.setType(ChartTypes.Line);
				series.setLineWidth(DisplayUtil.dip2Px(2, ReportActivity.this.getApplicationContext()));
				ChartSeriesStyle seriesStyle = new ChartSeriesStyle();
				chartView.getChart().setSeriesStyle(seriesStyle);
				TextPaint tp = new TextPaint();
				tp.setTextSize(DisplayUtil.dip2Px(12, ReportActivity.this.getApplicationContext()));
				tp.setColor(Color.parseColor("blue"));
				series.setTextPaint(tp);

				ChartArea chartArea = chartView.getAreas().get(0);
				// 轴数据
				ChartAxis xAxis = chartArea.getDefaultXAxis();
				xAxis.getCustomLabels().clear();
				xAxis.setSpacing(DisplayUtil.dip2Px(12, ReportActivity.this.getApplicationContext()));
				xAxis.getScale().setMinimum(0.1);
				xAxis.getScale().setMaximum(24);
				xAxis.getScale().setInterval(Double.valueOf("4"));
				xAxis.setLabelsAdapter(null);
				xAxis.setGridVisible(true);
				xAxis.setTickMarkSize(DisplayUtil.dip2Px(4, ReportActivity.this.getApplicationContext()));
				xAxis.getLinePaint().setStrokeWidth(DisplayUtil.dip2Px(2, ReportActivity.this.getApplicationContext()));
				xAxis.getLinePaint().setColor(Color.WHITE);
				xAxis.setTitleAlignment(Alignment.Center);
				Paint xp = xAxis.getLabelPaint();
				xp.setTextSize(DisplayUtil.dip2Px(12, ReportActivity.this.getApplicationContext()));
				xp.setColor(Color.BLUE);

				ChartAxis yAxis = chartArea.getDefaultYAxis();
				yAxis.setGridVisible(true);
				yAxis.setLabelAlignment(Alignment.Far);
				Paint yp = yAxis.getLabelPaint();
				yp.setTextSize(DisplayUtil.dip2Px(12, ReportActivity.this.getApplicationContext()));
				yp.setColor(Color.BLUE);
				yAxis.getScale().setMinimum(0);
				
				double interval = 50;
				double maxYValue = getYAxisMaxValue(result, interval,FACTOR_TYPE_PM2D5);
				yAxis.getScale().setMaximum(maxYValue);
				yAxis.getScale().setInterval(interval);

				setYAxisTitle(yAxis);

				String[] xAxislabels = getXAxisLabels(result);
				for (int i = 0; i < xAxislabels.length; i++) {
					ChartPoint point = new ChartPoint(i, hourlyValues[i]);
					series.getPoints().add(point);
					if (Integer.valueOf(xAxislabels[i].split(":")[0]) % 4 == 0) {
						ChartAxis.Label label = new ChartAxis.Label(xAxislabels[i], i);
						chartArea.getDefaultXAxis().getCustomLabels()
								.add(label);
					}

				}
				// Attaching the filled series here makes it series 0 again, which the next AQI
				// draw reuses.
				chartView.getSeries().add(series);
				
				setYAxisClassColor(chartView);
				
				setYAxisTitle(yAxis);
				mPagerAdapter.notifyDataSetChanged();
				chartView.invalidate();
			
			}
			} catch (Exception e) {
			}

			super.onPostExecute(result);
		}
		
		/**
		 * 设置Y轴的刻度的值的含义（value）
		 * @param cv
		 */
		private void setYAxisClassColor(ChartView cv){
			// "PM2.5"
			if (FACTOR_TYPE_PM2D5.equals(currentQushi)) {
				// Clears the old bands, then builds the PM2.5 bands by stepping value through 0,
				// 21, 71, 126 and 176, giving bands 0–20, 21–70, 71–125, 126–175 and 176–225. The
				// next step jumps to 376, so the sixth pass takes the last branch, 226–425. These
				// bands are never clipped to the axis maximum.
				cv.getAreas().get(0).getDefaultYAxis()
						.getStripLines().clear();
				List<ChartAxisStripLine> stripLines = cv
						.getAreas().get(0).getDefaultYAxis()
						.getStripLines();
				int value = 0;
				for (int i = 0; i <= 5; i++) {
					Drawable icon = null;
					ChartAxisStripLine stripLine = new ChartAxisStripLine();
					if (value <= 20) {
						icon = getResources()
								.getDrawable(
										R.drawable.icon_aqi_class_excellent);
						stripLine.setStart(0);
						stripLine.setEnd(20);
						value = value + 21;
					} else if (value >= 21 && value <= 70) {
						icon = getResources().getDrawable(
								R.drawable.icon_aqi_class_good);
						stripLine.setStart(21);
						stripLine.setEnd(70);
						value = value + 50;
					} else if (value >= 71 && value <= 125) {
						icon = getResources().getDrawable(
								R.drawable.icon_aqi_class_little);
						stripLine.setStart(71);
						stripLine.setEnd(125);
						value = value + 55;
					} else if (value >= 126 && value <= 175) {
						icon = getResources().getDrawable(
								R.drawable.icon_aqi_class_middle);
						stripLine.setStart(126);
						stripLine.setEnd(175);
						value = value + 50;
					} else if (value >= 176 && value <= 225) {
						icon = getResources().getDrawable(
								R.drawable.icon_aqi_class_serious);
						stripLine.setStart(176);
						stripLine.setEnd(225);
						value = value + 200;
					} else {
						icon = getResources().getDrawable(
								R.drawable.icon_aqi_class_heavy);
						stripLine.setStart(226);
						stripLine.setEnd(425);
					}
					stripLine.setBackground(icon);
					stripLines.add(stripLine);
				}
			} 
			// AQI
			else {
				// Clears the old AQI bands before adding new ones, so repeated loads don't stack
				// bands.
				cv.getAreas().get(0).getDefaultYAxis()
						.getStripLines().clear();
				List<ChartAxisStripLine> stripLines = cv
						.getAreas().get(0).getDefaultYAxis()
						.getStripLines();
				int value = 0;
				// value steps through 0, 51, 102, 153, 204 and 305, which selects bands 0–50,
				// 51–100, 101–150, 151–200, 201–300 and 301–800 in order. The last branch leaves
				// value unchanged, so every pass after it adds that top band again.
				for (int i = 0; i <= 6; i++) {
					Drawable icon = null;
					ChartAxisStripLine stripLine = new ChartAxisStripLine();
					String text = "";
					if (value <= 50) {
						icon = getResources()
								.getDrawable(
										R.drawable.icon_aqi_class_excellent);
						stripLine.setStart(0);
						stripLine.setEnd(50);
						value = value + 51;
						text = "良好";
					} else if (value >= 51 && value <= 100) {
						icon = getResources().getDrawable(
								R.drawable.icon_aqi_class_good);
						stripLine.setStart(51);
						stripLine.setEnd(100);
						value = value + 51;
						text = "中等";
					} else if (value >= 101 && value <= 150) {
						icon = getResources().getDrawable(
								R.drawable.icon_aqi_class_little);
						stripLine.setStart(101);
						// Bands end at the axis maximum when it falls inside them. With a maximum
						// of 250, band 201–300 ends at 250, while band 101–150 keeps 150 because
						// 250 is not below 150.
						if(result<150&&result>101){
							stripLine.setEnd(result);
						}else{
							stripLine.setEnd(150);
						}
						
						value = value + 51;
						text = "对敏感人群不健康";
					} else if (value >= 151 && value <= 200) {
						icon = getResources().getDrawable(
								R.drawable.icon_aqi_class_middle);
						stripLine.setStart(151);
						if(result<200&&result>151){
							stripLine.setEnd(result);
						}else{
							stripLine.setEnd(200);
						}
						value = value + 51;
						text = "不健康";
					} else if (value >= 201 && value <= 300) {
						icon = getResources().getDrawable(
								R.drawable.icon_aqi_class_serious);
						stripLine.setStart(201);
						if(result<300&&result>201){
							stripLine.setEnd(result);
						}else{
							stripLine.setEnd(300);
						}
						value = value + 101;
						text = "非常不健康";
					} else {
						icon = getResources().getDrawable(
								R.drawable.icon_aqi_class_heavy);
						stripLine.setStart(301);
						if(result<800&&result>301){
							stripLine.setEnd(result);
						}else{
							stripLine.setEnd(800);
						}
						text = "有毒害";
					}
					stripLine.setBackground(icon);
					stripLine.setHorizontalAlignment(Alignment.Near);
					stripLine.getTextPaint().setColor(Color.BLACK);
					// This size is raw pixels; the other text sizes in this class are converted
					// from dp.
					stripLine.getTextPaint().setTextSize(20);
					stripLine.setText(text);
					stripLines.add(stripLine);
				}

			}
			
		}
		
		
		/**
		 * 设置图表的标题
		 * @param cv
		 */
		private void setChartTitle(ChartView cv){
			// Picks the title text from currentQushi, so it has to be called after the factor is
			// set for this load.
			String title = "";
			if(FACTOR_TYPE_PM2D5.equals(currentQushi)){
				title = "过去24小时PM2.5浓度变化图";
			}else{
				title = "过去24小时AQI趋势图";
			}
			ChartTitle chartTitle = new ChartTitle();
			chartTitle.setText(title);
			chartTitle.getTextPaint().setTextSize(DisplayUtil.dip2Px(14, ReportActivity.this.getApplicationContext()));
			chartTitle.getTextPaint().setColor(Color.BLACK);
			List<ChartTitle> titles = cv.getTitles();
			// Clears the list before adding so that each load leaves exactly one title rather than
			// adding another.
			titles.clear();
			titles.add(chartTitle);
		}
		
		
		private void setYAxisTitle(ChartAxis chartAxis){
			// Only PM2.5 gets an axis title with its unit and a bold blue paint; AQI sets an empty
			// title, which also removes a PM2.5 title left from an earlier draw.
			if (FACTOR_TYPE_PM2D5.equals(currentQushi)) {
				chartAxis.setTitle("微克/立方米");
				Paint p = chartAxis.getTitlePaint();
				p.setTextSize(DisplayUtil.dip2Px(10, ReportActivity.this));
				p.setColor(Color.BLUE);
				p.setFakeBoldText(true);
			}else{
				chartAxis.setTitle("");
				
			}
		}
		
	}

}
