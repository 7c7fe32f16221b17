// Stand-in for the Umeng push SDK's agent: there is no push service; the agent keeps the click
// handler, and handleClick plays the service's part when the user taps a notification.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class PushAgent {
	private static final String TAG = "PushAgent";
	private static PushAgent sInstance;
	private UmengNotificationClickHandler mClickHandler;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PushAgent();
		}
		return sInstance;
	}

	public void enable() {
		Log.d(TAG, "enable");
	}

	public void setMergeNotificaiton(boolean merge) {
		Log.d(TAG, "setMergeNotificaiton " + merge);
	}

	public void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode " + debug);
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		mClickHandler = handler;
	}

	/** The user tapped the notification of msg: the kept handler deals with its custom payload. */
	public void handleClick(Context context, UMessage msg) {
		Log.d(TAG, "handleClick " + msg.custom);
		if (mClickHandler != null) {
			mClickHandler.dealWithCustomAction(context, msg);
		}
	}
}
