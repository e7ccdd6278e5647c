/*
 * Screen with two rows that each start another activity. Both rows share one click listener, which
 * picks the target by the clicked view's id.
 */
package com.fenrito.mobile.aqi.sz.ui;

import android.content.Intent;
import android.view.View;

import com.fenrito.mobile.aqi.sz.BaseActivity;
import com.fenrito.mobile.aqi.sz.R;

/**
 * 更多: 热点城市与帮助
 */
public class MoreActivity extends BaseActivity {
	View more_kqzl, more_bz;

	@Override
	public void initView() {
		setContentView(R.layout.more);
		more_kqzl = findViewById(R.id.more_kqzl);
		more_bz = findViewById(R.id.more_bz);
	}

	@Override
	public void initData() {
	}

	@Override
	public void bindEvent() {
		more_kqzl.setOnClickListener(listener);
		more_bz.setOnClickListener(listener);
	}

	/**
	 * Initialized as a field, so it already exists when onCreate reaches bindEvent and hands it to
	 * both rows.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.more_kqzl:
				startActivity(new Intent(MoreActivity.this, RDCSActivity.class));
				break;
			case R.id.more_bz:
				startActivity(new Intent(MoreActivity.this, HelpActivity.class));
				break;
			}
		}
	};
}
