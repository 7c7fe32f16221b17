/*
 * Static pass-throughs to android.util.Log at verbose, debug and error levels; the private
 * constructor keeps it from being instantiated.
 */
package com.utils.tools;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class XLogger {

	private XLogger() {

	}

	public static void v(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
