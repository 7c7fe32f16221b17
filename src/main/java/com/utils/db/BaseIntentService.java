/*
 * Base IntentService that logs each lifecycle callback at verbose level through XLogger and then
 * defers to the platform implementation. Subclasses only supply onHandleIntent and a worker-thread
 * name.
 */
package com.utils.db;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import com.utils.tools.XLogger;

public abstract class BaseIntentService extends IntentService {
	
	private final static String TAG = BaseIntentService.class.getSimpleName();

	/**
	 * The name is handed to IntentService, which uses it for the worker thread that runs
	 * onHandleIntent.
	 */
	public BaseIntentService(String name) {
		super(name);
	}

	@Override
	public IBinder onBind(Intent intent) {
		XLogger.v(TAG, "onBind..........................");
		// Returning null means clients cannot bind, so work arrives only through startService
		// intents.
		return null;
	}

	@Override
	public void onCreate() {
		XLogger.v(TAG, "onCreate..........................");
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		XLogger.v(TAG, "onStartCommand..........................");
		// The superclass result is kept, so queuing and redelivery of intents behave as in
		// IntentService.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		XLogger.v(TAG, "onDestroy..........................");
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		XLogger.v(TAG, "onConfigurationChanged..........................");
		super.onConfigurationChanged(newConfig);
	}



	@Override
	public void onLowMemory() {
		XLogger.v(TAG, "onLowMemory..........................");
		super.onLowMemory();
	}

	/**
	 * onTrimMemory exists from Ice Cream Sandwich on, and the annotation only silences lint for
	 * older targets.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void onTrimMemory(int level) {
		XLogger.v(TAG, "onTrimMemory..........................");
		super.onTrimMemory(level);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		XLogger.v(TAG, "onUnbind..........................");
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		XLogger.v(TAG, "onRebind..........................");
		super.onRebind(intent);
	}

	/**
	 * The suppression lets lint accept this override on builds whose minimum API predates
	 * onTaskRemoved.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		XLogger.v(TAG, "onTaskRemoved..........................");
		super.onTaskRemoved(rootIntent);
	}

}
