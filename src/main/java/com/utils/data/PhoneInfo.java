package com.utils.data;

import java.util.UUID;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.fenvizo.ddpzforb.pztools.PreferenceKey;
import com.utils.db.ConfigPreferences;

/**
 * Device facts and unit conversions; init must run (in the Application) before the other calls.
 */
public class PhoneInfo {

	private static Context	mCtx;
	private static String	mUUID;

	private PhoneInfo() {

	}

	public static void init(Context ctx) {
		// The application context is stored rather than the passed one, so this static field never
		// holds an Activity.
		mCtx = ctx.getApplicationContext();
	}

	public static int convertDpToPx(int dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel. 10 dp at density 1.5 gives 15
		// px, and 1 dp at 2.625 gives 3 px.
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDefaultDisplayMetrics()) + 0.5f);
	}

	public static int convertSpToPx(int sp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDefaultDisplayMetrics()) + 0.5f);
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/* 系统版本 */
	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * "" when READ_PHONE_STATE is refused or the id cannot be read.
	 */
	@SuppressWarnings("deprecation")
	public static String getImei() {
		try {
			// The permission is checked before the device id is read. Any exception still yields
			// "".
			if (mCtx.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				return "";
			}
			TelephonyManager tm = (TelephonyManager) mCtx.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * A random UUID made on first use and kept in ConfigPreferences, so it stays the same across
	 * launches.
	 */
	public static synchronized String getUUID() {
		if (mUUID == null) {
			// Read from preferences once per process. After that the cached value is returned
			// without reading preferences.
			mUUID = ConfigPreferences.getString(PreferenceKey.UUIDKEY, "");
			// An empty stored value counts as missing, so a new UUID is made and saved.
			if (mUUID.length() == 0) {
				mUUID = UUID.randomUUID().toString();
				ConfigPreferences.putString(PreferenceKey.UUIDKEY, mUUID);
			}
		}
		return mUUID;
	}

	public static DisplayMetrics getDefaultDisplayMetrics() {
		return mCtx.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth(Context ctx) {
		// This uses the given context, so it works even before init.
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context ctx) {
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * True when the device supports the armeabi-v7a ABI.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isArmV7Cpu() {
		// SUPPORTED_ABIS exists from API 21 on. Older releases fall back to CPU_ABI, which names
		// only the primary ABI.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_ABIS != null) {
			for (String abi : Build.SUPPORTED_ABIS) {
				if ("armeabi-v7a".equals(abi)) {
					return true;
				}
			}
			return false;
		}
		return "armeabi-v7a".equals(Build.CPU_ABI);
	}
}
