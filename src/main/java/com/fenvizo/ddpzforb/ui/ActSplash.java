/*
 * Splash activity that makes sure an app key exists before opening ActGuide. If MApplication
 * already holds a key, it posts a delayed message after 2 seconds. Otherwise it posts device
 * details to the AppKey endpoint, stores the returned key in memory and preferences, and waits out
 * the rest of the 2-second minimum. Failed requests are retried until 10 seconds have passed since
 * the first one. The handler opens ActGuide for any message it receives and finishes the splash,
 * and onStop cancels a pending message.
 */
package com.fenvizo.ddpzforb.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.base.ActGuide;
import com.base.GetDataManager;
import com.base.IVolleyResponse;
import com.fenvizo.ddpzforb.MApplication;
import com.fenvizo.ddpzforb.entity.EAppKeyBody;
import com.fenvizo.ddpzforb.pztools.PreferenceKey;
import com.fenvizo.ddpzforb.pztools.Urls;
import com.android.volley.VolleyError;
import com.umeng.message.PushAgent;
import com.utils.data.APKInfo;
import com.utils.data.PhoneInfo;
import com.utils.db.ConfigPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ActSplash extends FragmentActivity {

	/**
	 * Upper limit of the retry window, measured from mStart.
	 */
	private static final long DELAY_MILLIS_MAX = 10 * 1000L;
	/**
	 * Shortest time the splash stays visible when a key is fetched or already known.
	 */
	private static final long DELAY_MILLIS_MIN = 2 * 1000L;
	private static final int MSG_DELAY = 0;
	private long mStart;
	/**
	 * dispatchMessage is overridden, so every message sent to this handler navigates, whatever its
	 * what value.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			ActGuide.go(ActSplash.this, -1);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).enable();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A known key skips the network request and only enforces the minimum delay.
		if (!TextUtils.isEmpty(MApplication.getAPPKEY())) {
			onPostAct(DELAY_MILLIS_MIN);
			return;
		}
		// mStart is set only on the request path; both callbacks measure elapsed time from it,
		// including across retries.
		mStart = System.currentTimeMillis();
		// 获取Key请求
		reqeustKeyData();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// A navigation still pending when the activity stops is dropped; the next onResume posts
		// it again.
		if (mHandler != null) {
			mHandler.removeMessages(MSG_DELAY);
		}
	}

	private void reqeustKeyData() {
		final DisplayMetrics dm = PhoneInfo.getDefaultDisplayMetrics();
		final String width = String.valueOf(dm.widthPixels);
		final String height = String.valueOf(dm.heightPixels);
		JSONObject jsonP = new JSONObject();
		try {
			jsonP.put("uuid", PhoneInfo.getUUID());
			jsonP.put("plat", "1");
			jsonP.put("ua", PhoneInfo.getModel());
			jsonP.put("brand", PhoneInfo.getBrand());
			jsonP.put("imei", PhoneInfo.getImei());
			// Screen size as width "X" height, e.g. "1080X1920".
			jsonP.put("fbl", width + "X" + height);
			jsonP.put("ver", PhoneInfo.getOSVersion()); // 系统版本
			jsonP.put("cver", APKInfo.getVersionCode()); // APP 版本
			jsonP.put("channel", "self");
		} catch (JSONException e) {
		}
		GetDataManager.post(Urls.POST.AppKey, jsonP, EAppKeyBody.class, new IVolleyResponse<EAppKeyBody>() {
			@Override
			public void onResponse(EAppKeyBody response) {
				// A null response triggers no navigation and no retry.
				if (response != null) {
					MApplication.setAPPKEY(response.getKey());
					ConfigPreferences.putString(PreferenceKey.APPKEY, response.getKey());
					long elapsedTime = System.currentTimeMillis() - mStart;
					// Waits the remainder of the 2 s minimum. An elapsed time of 700 ms gives a
					// delay of 1300 ms, which is kept. 1200 ms gives 800, which is 1000 or less
					// and so becomes 0. 2500 ms gives -500, which also becomes 0.
					long delay = DELAY_MILLIS_MIN - elapsedTime;
					delay = delay <= 1000 ? 0 : delay;
					onPostAct(delay);
				}
			}

			@Override
			public void onErrorListener(VolleyError error) {
				// Retries at once with no pause while less than 10 s have passed since mStart.
				// After that it only shows the error toast and stays on the splash.
				if ((DELAY_MILLIS_MAX - (System.currentTimeMillis() - mStart)) > 0) {
					reqeustKeyData();
				} else {
					GetDataManager.showToast(error);
				}
			}
		});
	}

	private void onPostAct(long delay) {
		if (mHandler == null) {
			mHandler = new Handler();
		}
		mHandler.sendEmptyMessageDelayed(MSG_DELAY, delay);
	}

}
