/*
 * Holds the single Volley queue and turns a command name into a POST to the merchant host. It
 * wires Volley's success and error callbacks to an IVolleyResponse. initVolley must run before any
 * request, since addReqest adds straight to mQueue.
 */
package com.base;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.utils.tools.XLogger;

import org.json.JSONObject;

class RequestManager {
	
	private static RequestQueue mQueue;
	
	private RequestManager() {}
	
	public static void initVolley(Context applicationContext) {
		mQueue = Volley.newRequestQueue(applicationContext);
	}
	
	static void addReqest(Request<?> request, Object tag) {
		if (tag != null) {
			request.setTag(tag);
		}
		mQueue.add(request);
	}
	
	public static RequestQueue getQueue() {
		return mQueue;
	}

	/**
	 * A shared buffer reused for every URL. It is cleared at the start of each post, and its text
	 * is read when the request is built, before post returns.
	 */
	private static StringBuilder mUrlSb = new StringBuilder();
	
	/**
	 * 发送商家台的post请求
	 */
	public static <T> void post(String cmd, JSONObject jsonP, final Class<T> clazz,final IVolleyResponse<T> l){
		mUrlSb.delete(0,mUrlSb.length());
		// The host comes from the merchant.host system property, with a built-in default when the
		// property is unset. cmd is appended with no separator, so the host must end with a slash.
		mUrlSb.append(System.getProperty("merchant.host", "https://shop-api.example/merchant/"));
		mUrlSb.append(cmd);
		addPostRequest(mUrlSb, jsonP, l, clazz, null);
	}

	private static <T> void addPostRequest(final Object urlSb, JSONObject jsonP,final IVolleyResponse<T> l, final Class<T> clazz, RetryPolicy retryPolicy){
		VolleyRequest<T> request = new VolleyRequest<T>(Request.Method.POST, urlSb.toString() ,jsonP, clazz,
				new Response.Listener<T>(){
			
			@Override
			public void onResponse(T response) {
				l.onResponse(response);
			}
			
		},new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				XLogger.v("RequestManager", "url = error msg"+error);
				l.onErrorListener(error);
			}
		});
		// A null policy keeps Volley's default retry policy; post always passes null.
		if(retryPolicy != null){
			request.setRetryPolicy(retryPolicy );
		}
		addReqest(request, null);
	}
}
