/*
 * Downloads a JSON document on a background thread behind a non-cancelable progress dialog. When
 * the document holds a non-empty "data" array, its "imgurl" and "date" are saved to the "config"
 * preferences and the document is passed to DBUtil.processJsonData. The Context must be able to
 * show a dialog; if the dialog cannot be created, the sync still runs without one.
 */
package com.fenrito.mobile.aqi.sz.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class SysDataManager
{
	Context mContext=null;
	public SysDataManager(Context mContext){
		this.mContext=mContext;
	}
	public void SyncPointData(){
		PointInfoTask task = new PointInfoTask(); 
		task.execute();
	}
	
	
	private class PointInfoTask extends AsyncTask<String, String, JSONObject> {
		 ProgressDialog dialog=null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		   try{			 
			   dialog=new ProgressDialog(mContext);
			   dialog.setMessage("正在获取信息,请稍后...");
	   		   dialog.setCancelable(false); 
	   		   dialog.show();
		   }catch(Exception e){
			   e.printStackTrace();
		   }
		}
		
		@Override
		protected JSONObject doInBackground(String... params) {
			// An empty object is returned on network or parse failure, so onPostExecute gets a
			// non-null result that simply fails the data check.
			JSONObject result = new JSONObject();
			try {
				String json=HttpHelper.httpGet("http://203.0.113.10/suzhouaqi/data.json");
				if(!TextUtils.isEmpty(json)){
					result=new JSONObject(json);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			SharedPreferences settings = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
	    	// The stored time is read before it is overwritten, so the flag passed below is true
	    	// only when the server's "date" differs from the previous one.
	    	String lastUpdateDate=settings.getString("imgUpdateTime", "");
	    	Log.e("resultData-------",result.toString());
			if (result != null && result.optJSONArray("data")!=null
					&& result.optJSONArray("data").length()>0) {
				String serviceImgData = result.optString("date");//处理数据更新
				String imgBaseUrl = result.optString("imgurl");
				
				SharedPreferences.Editor editor =settings.edit();
				editor.putString("imgBaseUrl", imgBaseUrl);
				editor.putString("imgUpdateTime", serviceImgData);
				editor.commit();
				DBUtil.processJsonData(!lastUpdateDate.equals(serviceImgData),mContext,result);
				
			}
			// Dialog is dismissed on every path, even when no data arrived; it is null when it
			// could not be created.
			if (dialog != null) {
				dialog.dismiss();
			}
		}
	}
}
