/*
 * Static helpers that read and write typed values in one private SharedPreferences file named by
 * CONFIG_KEY_NAME. init must run before any other call, because every method reads the stored
 * Context. Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.utils.db;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPreferences {

	private static final String CONFIG_KEY_NAME = "Config_Key_Name";
	/**
	 * This static field holds the given Context for the life of the process, so passing the
	 * application context avoids keeping an Activity alive.
	 */
	private static Context mCtx;
	public static void init(Context ctx){
		mCtx = ctx;
	}

	public static void putString(String key , String value){
		SharedPreferences.Editor edit = mCtx.getSharedPreferences(CONFIG_KEY_NAME , Context.MODE_PRIVATE).edit();
		edit.putString(key, value).apply();
	}

	/**
	 * Returns defValue when the key is missing or holds a non-string value, because the
	 * ClassCastException is caught. Example: after putInt("k", 1), getString("k", "x") yields "x".
	 */
	public static String getString(String key , String defValue){
		String value = defValue;
		try{
			SharedPreferences preferences = mCtx.getSharedPreferences(CONFIG_KEY_NAME , Context.MODE_PRIVATE);
			if(preferences != null){
				value = preferences.getString(key, defValue);
			}
		}catch(ClassCastException e){
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * value is unboxed by putBoolean, so null throws NullPointerException.
	 */
	public static void putBoolean(String key , Boolean value){
		SharedPreferences.Editor edit = mCtx.getSharedPreferences(CONFIG_KEY_NAME , Context.MODE_PRIVATE).edit();
		edit.putBoolean(key, value).apply();
	}

	/**
	 * defValue is unboxed on the first line, so a null default throws NullPointerException; only a
	 * type mismatch is caught.
	 */
	public static boolean getBoolean(String key , Boolean defValue){
		boolean value = defValue;
		try{
			SharedPreferences preferences = mCtx.getSharedPreferences(CONFIG_KEY_NAME , Context.MODE_PRIVATE);
			value = preferences.getBoolean(key, defValue);
		}catch(ClassCastException e){
			e.printStackTrace();
		}
		return value;
	}

	public static void putInt(String key , int value){
		SharedPreferences.Editor edit = mCtx.getSharedPreferences(CONFIG_KEY_NAME , Context.MODE_PRIVATE).edit();
		edit.putInt(key, value).apply();
	}

	public static int getInt(String key , int defValue){
		int value = defValue;
		try{
			SharedPreferences preferences = mCtx.getSharedPreferences(CONFIG_KEY_NAME , Context.MODE_PRIVATE);
			value = preferences.getInt(key, defValue);
		}catch (ClassCastException e){
			e.printStackTrace();
		}
		return value;
	}
	
	public static void putFloat(String key , float value){
				SharedPreferences.Editor edit = mCtx.getSharedPreferences(CONFIG_KEY_NAME , Context.MODE_PRIVATE).edit();
				edit.putFloat(key, value).apply();
	}
	
	public static float getFloat(String key , float defValue){
		float value = defValue;
		try{
			SharedPreferences preferences = mCtx.getSharedPreferences(CONFIG_KEY_NAME , Context.MODE_PRIVATE);
			value = preferences.getFloat(key, defValue);
		}catch (ClassCastException e){
			e.printStackTrace();
		}
		return value;
	}

	public static void remove(String key){
		SharedPreferences.Editor edit = mCtx.getSharedPreferences(CONFIG_KEY_NAME , Context.MODE_PRIVATE).edit();
		edit.remove(key).apply();
	}

	/**
	 * Removes every key in this file, not only keys written through one helper method.
	 */
	public static void clear(){
		SharedPreferences.Editor edit = mCtx.getSharedPreferences(CONFIG_KEY_NAME , Context.MODE_PRIVATE).edit();
		edit.clear().apply();
	}

}
