/*
 * Hosts five screens as tabs of one TabActivity, each tab started from an Intent, and lets the
 * radio buttons at the bottom choose which tab's view is shown. The tag given to newTabSpec is the
 * key for switching here and also for finding the hosted activity through getLocalActivityManager,
 * as the tests do, so tags and button cases must stay in step.
 */
package com.fenrito.mobile.aqi.sz.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.fenrito.mobile.aqi.sz.R;

/**
 * 主界面: 底部单选按钮切换 实时/日报/浓度/预报/更多 五个页面
 */
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity {
	TabHost tabHost;
	RadioGroup rg_main_btns;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// getTabHost needs the tabhost view from the layout, so this must come after
		// setContentView.
		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("shishi").setIndicator("shishi")
				.setContent(new Intent(this, CurrentActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("ribao").setIndicator("ribao")
				.setContent(new Intent(this, ReportActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("nongdu").setIndicator("nongdu")
				.setContent(new Intent(this, NoneDuActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("yubao").setIndicator("yubao")
				.setContent(new Intent(this, YuBaoActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("gengduo").setIndicator("gengduo")
				.setContent(new Intent(this, MoreActivity.class)));
		rg_main_btns = (RadioGroup) findViewById(R.id.rg_main_btns);
		rg_main_btns.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A checked id that matches none of the five cases leaves the current tab
				// unchanged.
				switch (checkedId) {
				case R.id.rd_shishi:
					tabHost.setCurrentTabByTag("shishi");
					break;
				case R.id.rd_ribao:
					tabHost.setCurrentTabByTag("ribao");
					break;
				case R.id.rd_nongdu:
					tabHost.setCurrentTabByTag("nongdu");
					break;
				case R.id.rd_yubao:
					tabHost.setCurrentTabByTag("yubao");
					break;
				case R.id.rd_gengduo:
					tabHost.setCurrentTabByTag("gengduo");
					break;
				}
			}
		});
	}
}
