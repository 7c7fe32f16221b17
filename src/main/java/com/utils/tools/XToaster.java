/*
 * Keeps one shared Toast and reuses it for every message, so new text replaces what is showing
 * instead of queuing another toast. init must run before any show method, otherwise they throw.
 * The immediate overloads update the Toast on the calling thread, while showPost and the delayed
 * overload post a runnable to the main looper that does the same update.
 */
package com.utils.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class XToaster {
	private static Toast	mToast;
	private static Context	mContext;

	private XToaster() {
		
	}
	
	/* 初始化Toast */
	@SuppressLint ( "ShowToast" )
	public synchronized static void init(final Context ctx) {
		// Only the first init creates the Toast and stores the context; later calls with another
		// context are ignored.
		if (mToast == null) {
			mToast = Toast.makeText(ctx,"",Toast.LENGTH_SHORT);
			mContext = ctx;
		}
	}

	public static void show(final int resId) {
		if (mToast == null) {
			throw new NullPointerException("XToaster is not init");
		}
		final String msg = mContext.getString(resId);
		show(msg);
	}

	public static void show(final CharSequence msg) {
		if (mToast == null) {
			throw new NullPointerException("XToaster is not init");
		}
		mToast.setText(msg);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.show();
	}

	public static void showPost(final CharSequence msg) {
		if (mToast == null) {
			throw new NullPointerException("XToaster is not init");
		}
		// Posting to the main thread runs the show there, so it can be called from other threads.
		new Handler(Looper.getMainLooper()).post(new XuRunnable(msg));
	}

	public static void show(final CharSequence msg, final int delay) {
		if (mToast == null) {
			throw new NullPointerException("XToaster is not init");
		}
		new Handler(Looper.getMainLooper()).postDelayed(new XuRunnable(msg), delay);
	}

	private static class XuRunnable implements Runnable {
		private CharSequence _msg;

		public XuRunnable(CharSequence msg) {
			_msg = msg;
		}

		@Override
		public void run() {
			mToast.setText(_msg);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.show();
		}
	}
}
