package com.base;

import android.content.Context;
import android.text.TextUtils;

import com.fenvizo.ddpzforb.R;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.utils.tools.XToaster;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetDataManager { //进行数据请求
	private GetDataManager(){}
	
	public static void init(Context context) {
		RequestManager.initVolley(context);
	}
	
	public static RequestQueue getQueue() {
		return RequestManager.getQueue();
	}
	
	/**
	 * Always returns an empty string. The head VolleyRequest carries in a ServerError (status 200;
	 * Volley raises one only for an HTTP error status) is read as JSON and its "desc" is toasted,
	 * if present. Any other error, or a head that is not JSON, shows the generic network message.
	 */
	public static String showToast(VolleyError e) {
		String msg = "";
		if (e != null && e instanceof ServerError && e.networkResponse != null && e.networkResponse.statusCode == 200){
			try {
				JSONObject json =  new JSONObject(new String(e.networkResponse.data, StandardCharsets.UTF_8));
				if (json != null){
					String desc = json.optString("desc");
					if (!TextUtils.isEmpty(desc)){
						XToaster.show(desc);
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
				XToaster.show(R.string.wangluocuowu);
			}
		}else{
			XToaster.show(R.string.wangluocuowu);
		}
		
		return msg;
	}
	
	
	/**
	 * 发送post请求
	 */
	public static <T> void post(String cmd, JSONObject jsonP, final Class<T> clazz,final IVolleyResponse<T> l){
		RequestManager.post(cmd, jsonP, clazz, l);
	}
}
