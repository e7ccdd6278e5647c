/*
 * Launch screen: it first syncs point data and clears the local database when CommUtils asks, then
 * routes by the "isfirst" flag in the "setting" preferences. An unset flag means a first launch:
 * the flag becomes "true" and the guide in AnimalActivity opens at once. Any later launch writes
 * "false", fades the logo in and opens MainActivity when the fade ends.
 */
package com.fenrito.mobile.aqi.sz.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.fenrito.mobile.aqi.sz.R;
import com.fenrito.mobile.aqi.sz.utils.CommUtils;
import com.fenrito.mobile.aqi.sz.utils.DBUtil;
import com.fenrito.mobile.aqi.sz.utils.SysDataManager;

public class LogoActivity extends Activity{

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences settings = getSharedPreferences("setting", MODE_PRIVATE);
        String isfirst = settings.getString("isfirst", "");
        // Runs before the branch, so first and later launches both sync.
        processDatabaseCache();
        if (isfirst == null || "".equals(isfirst)) {
        	// 保存数据
        	setContentView(R.layout.logo);
    		SharedPreferences.Editor editor = settings.edit();
    		editor.putString("isfirst", "true");
    		editor.commit();
    		
    		Intent in=new Intent(LogoActivity.this,AnimalActivity.class);
    		startActivity(in);
            finish();
    		
		} else {
			// 保存数据
    		SharedPreferences.Editor editor = settings.edit();
    		editor.putString("isfirst", "false");
    		editor.commit();
    		
    		setContentView(R.layout.logo);
			// Fades from transparent to opaque over 3000 ms; MainActivity opens only in
			// onAnimationEnd.
			AlphaAnimation animation = new AlphaAnimation(0, 1);
			animation.setDuration(3000);
			ImageView iv = (ImageView) findViewById(R.id.iv);
			iv.setAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					Intent intent = new Intent(LogoActivity.this,MainActivity.class);
					startActivity(intent);
					finish();
				}
			});
		}
        
        
        
    }

	/**
	 * 初始化缓存数据库的数据.
	 */
	private void processDatabaseCache() {
		// Any exception from either step is printed and dropped, so a failed sync or clear does
		// not stop the launch from moving on.
		try {
			// 先同步站点数据
		SysDataManager manager = new SysDataManager(this);
		manager.SyncPointData();

			// 其次，根据需要清空本地数据库
		if (CommUtils.needClearDatabase(this)) {
			DBUtil.processData(this);
		}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
