package com.utils.tools;

import android.content.Context;

/**
 * Logs an uncaught throwable, then hands it to the handler that was the default before init.
 */
public class XCrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String			TAG			= "XCrashHandler";
	/**
	 * Created eagerly; only init makes it the process-wide default handler.
	 */
	private static final XCrashHandler	INSTANCE	= new XCrashHandler();
	private Thread.UncaughtExceptionHandler	mDefaultHandler;

	private XCrashHandler() {

	}

	public static XCrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context ctx) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A second init must not chain the handler to itself.
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		XLogger.e(TAG, "Uncaught exception in thread " + thread.getName(), ex);
		// Null when init never ran or no handler was set before it; the crash is then only logged.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
