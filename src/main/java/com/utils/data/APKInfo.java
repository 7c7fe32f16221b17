package com.utils.data;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fenvizo.ddpzforb.MApplication;

/**
 * Facts about the installed app, read through MApplication.getInstance().
 */
public class APKInfo {

	private APKInfo() {

	}

	private static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
		MApplication app = MApplication.getInstance();
		// Flags of 0 are enough, because only the version fields are read.
		return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
	}

	/** 0 when it cannot be read. */
	@SuppressWarnings("deprecation")
	public static int getVersionCode() {
		try {
			return getPackageInfo().versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** "" when it cannot be read. */
	public static String getVersionName() {
		try {
			return getPackageInfo().versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * The application meta-data value as text ("1.0" is stored by aapt as a float, so any type is
	 * read); "" when missing.
	 */
	public static String getMetaData(String name) {
		try {
			MApplication app = MApplication.getInstance();
			// GET_META_DATA is required, otherwise info.metaData stays null.
			ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			// Bundle.get reads any type, so numbers come back through String.valueOf: a float 1.0
			// becomes "1.0".
			Object value = meta == null ? null : meta.get(name);
			return value == null ? "" : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
