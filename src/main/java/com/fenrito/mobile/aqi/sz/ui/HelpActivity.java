/*
 * Shows five help images as swipeable pages, with a row of dots marking the current one, reusing
 * the animal layout. initData builds all page views and dots up front. The pager adapter attaches
 * and detaches those same views, and the page listener lights only the selected dot. There is no
 * closing page, and bindEvent wires nothing, so the screen offers no exit control of its own.
 */
package com.fenrito.mobile.aqi.sz.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenrito.mobile.aqi.sz.BaseActivity;
import com.fenrito.mobile.aqi.sz.R;

import java.util.ArrayList;

public class HelpActivity extends BaseActivity {
	ViewPager a_viewpager;
	PagerAdapter mPagerAdapter;
	ArrayList<View> views;
	private ViewGroup animal_groupview;
	private ImageView[] mImageViews;
	private ImageView mImageView;

	@Override
	public void initView() {
		setContentView(R.layout.animal);
		a_viewpager = (ViewPager) findViewById(R.id.animal_viewpager);
		animal_groupview = (ViewGroup) findViewById(R.id.animal_groupview);
	}

	@Override
	public  void initData() {
		views = new ArrayList<View>();
		LayoutInflater mLi = LayoutInflater.from(this);
		// Page i gets background help(i+1), so help1 to help5.
		for (int i = 0; i < 5; i++) {
			View view = mLi.inflate(R.layout.help, null);
			LinearLayout l = (LinearLayout) view.findViewById(R.id.animalbg);
			if (i == 0) {
				l.setBackgroundResource(R.drawable.help1);
			} else if (i == 1) {
				l.setBackgroundResource(R.drawable.help2);
			} else if (i == 2) {
				l.setBackgroundResource(R.drawable.help3);
			} else if (i == 3) {
				l.setBackgroundResource(R.drawable.help4);
			} else if (i == 4) {
				l.setBackgroundResource(R.drawable.help5);
			}
			views.add(view);
		}

		// Five dots, one per page; the first starts pressed because the pager opens on page 0.
		mImageViews = new ImageView[views.size()];
		for (int i = 0; i < mImageViews.length; i++) {
			mImageView = new ImageView(this);
			if (i == 0) {
				mImageView.setBackgroundResource(R.drawable.point_press);
			} else {
				mImageView.setBackgroundResource(R.drawable.point_nomal);
			}
			mImageViews[i] = mImageView;
			animal_groupview.addView(mImageViews[i]);
		}
		// Each key is the page view itself, so isViewFromObject compares by identity, and
		// destroyItem detaches the view but keeps it in views for reuse.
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
				return super.getItemPosition(object);
			}

			@Override
			public void destroyItem(View container, int pos, Object object) {
				((ViewPager) container).removeView(views.get(pos));
			}

			@Override
			public Object instantiateItem(View container, int pos) {
				((ViewPager) container).addView(views.get(pos));
				return views.get(pos);
			}
		};
		a_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < mImageViews.length; i++) {
					if (i == position) {
						mImageViews[i].setBackgroundResource(R.drawable.point_press);
					} else {
						mImageViews[i].setBackgroundResource(R.drawable.point_nomal);
					}
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		a_viewpager.setAdapter(mPagerAdapter);
		// With five pages and three kept on each side, page 0 keeps pages 0 to 3 attached, while
		// pages 1 to 3 keep all five.
		a_viewpager.setOffscreenPageLimit(3);
	}

	@Override
	public void bindEvent() {
	}


}
