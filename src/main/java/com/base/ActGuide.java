/*
 * Single host activity that shows one of thirteen screen fragments, picked by an int code. Each
 * go* method stores the code in the static mFragValue and then starts the activity. onCreate reads
 * mFragValue, looks up the fragment class name in fragMap, and adds a new instance to the content
 * area with that name as its tag. The code travels in a static field rather than in the intent, so
 * it must be set before onCreate runs, and the last value set wins. Every created instance is kept
 * weakly in mActMap, so clearAllActivity can finish them all.
 */
package com.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.fenvizo.ddpzforb.ui.denglu.FragDenglu;
import com.fenvizo.ddpzforb.ui.erweimasaomiao.FragEWMSM_FWY;
import com.fenvizo.ddpzforb.ui.erweimasaomiao.FragEWMSM_ZG;
import com.fenvizo.ddpzforb.ui.erweimasaomiao.FragSMJGNew;
import com.fenvizo.ddpzforb.ui.guanyu.FragGuanYu;
import com.fenvizo.ddpzforb.ui.jiesuan.FragJS;
import com.fenvizo.ddpzforb.ui.jinridingdan.FragCDXQ;
import com.fenvizo.ddpzforb.ui.jinridingdan.FragDLFromMSG;
import com.fenvizo.ddpzforb.ui.jinridingdan.FragJRDDNew;
import com.fenvizo.ddpzforb.ui.lsdd.FragLSDD;
import com.fenvizo.ddpzforb.ui.shezhi.FragSheZhi;
import com.fenvizo.ddpzforb.ui.zhuyefwy.FragZYFWY;
import com.fenvizo.ddpzforb.ui.zhuyezg.FragZYZG;
import com.utils.db.ConfigPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

@SuppressLint("UseSparseArrays")
public class ActGuide extends ActBase {

	public static final int FRAG_EWMSM_FWY = 0;
	public static final int FRAG_EWMSM_ZG = 1;
	public static final int FRAG_DENGLU = 2;
	public static final int FRAG_SMJG = 3;
	public static final int FRAG_JRDD = 4;
	public static final int FRAG_DLFROMMSG = 5;
	public static final int FRAG_CDXQ = 6;
	public static final int FRAG_ZYZG = 7;
	public static final int FRAG_ZYFWY = 8;
	public static final int FRAG_SZ=9;
	public static final int FRAG_JS=10;
	public static final int FRAG_LSDD=11;
	public static final int FRAG_GY=12;

	private FragBase mCurFrag;
	/**
	 * Weakly keyed, so finished activities drop out once they are collected; the value records the
	 * fragment class name.
	 */
	private static WeakHashMap<Activity, String> mActMap;
	/**
	 * Starts from the ConfigPreferences "fragvalue" entry, with FRAG_DENGLU as the default.
	 */
	private static int mFragValue = ConfigPreferences.getInt(
			"fragvalue", FRAG_DENGLU);
	/**
	 * Maps each FRAG_ code to a fragment class name; that name is used both for reflection and as
	 * the fragment tag.
	 */
	private static Map<Integer, String> fragMap;

	static {
		if (fragMap == null) {
			fragMap = new HashMap<Integer, String>();
		}
		fragMap.put(FRAG_DENGLU, FragDenglu.class.getName());
		fragMap.put(FRAG_EWMSM_FWY, FragEWMSM_FWY.class.getName());
		fragMap.put(FRAG_EWMSM_ZG, FragEWMSM_ZG.class.getName());
		fragMap.put(FRAG_SMJG, FragSMJGNew.class.getName());
		fragMap.put(FRAG_JRDD, FragJRDDNew.class.getName());
		fragMap.put(FRAG_DLFROMMSG, FragDLFromMSG.class.getName());
		fragMap.put(FRAG_CDXQ, FragCDXQ.class.getName());
		fragMap.put(FRAG_ZYZG, FragZYZG.class.getName());
		fragMap.put(FRAG_ZYFWY, FragZYFWY.class.getName());
		fragMap.put(FRAG_SZ, FragSheZhi.class.getName());
		fragMap.put(FRAG_JS, FragJS.class.getName());
		fragMap.put(FRAG_LSDD, FragLSDD.class.getName());
		fragMap.put(FRAG_GY, FragGuanYu.class.getName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a fresh start; after a restore the fragment manager brings the fragment back, and
		// mCurFrag is taken from it.
		if (savedInstanceState == null) {
			String fname = fragMap.get(mFragValue);
			Intent intent = getIntent();
			Bundle bundle = null;
			if (intent != null) {
				bundle = intent.getExtras();
			}

			// The intent extras become the fragment's arguments, but only if addFrag creates a new
			// fragment.
			mCurFrag = addFrag(this, fname, bundle);

			if (mActMap == null) {
				mActMap = new WeakHashMap<Activity, String>();
			}
			mActMap.put(this, fname);
		} else {
			mCurFrag = (FragBase) getSupportFragmentManager().findFragmentById(android.R.id.content);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// The current fragment gets the key first. True from it consumes the event; false falls
		// through to the default activity handling.
		if (mCurFrag != null) {
			result = mCurFrag.onKeyDown(keyCode, event);
			if (result) {
				return result;
			}
		}
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	public static void clearAllActivity() {
		if (mActMap != null) {
			// Every tracked activity is finished and its entry removed through the iterator,
			// leaving the map empty.
			Iterator<Map.Entry<Activity, String>> iterator = mActMap.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry<Activity, String> entry = iterator.next();
				Activity act = entry.getKey();
				if (act != null) {
					act.finish();
				}
				iterator.remove();
			}
		}
	}

	/**
	 * 跳转到Act页面，切换到不同的fragment
	 * 
	 * @param fragValue
	 *            不同fragment的标识: 如：FRAG_DENGLU
	 */
	public static void go(Context from, int fragValue) {
		// A negative code means the stored "fragvalue" default is used; every go* method repeats
		// this rule.
		if (fragValue < 0) {
			mFragValue = ConfigPreferences.getInt(
					"fragvalue", FRAG_DENGLU);
		} else {
			mFragValue = fragValue;
		}

		Intent intent = new Intent(from, ActGuide.class);
		from.startActivity(intent);
	}

	/**
	 * 切换到不同的fragment,传递的参数
	 * 
	 * @param bundle
	 *            传递的参数
	 * @param fragValue
	 *            不同fragment的标识：如：FRAG_DENGLU
	 */
	public static void goBundle(Context from, Bundle bundle, int fragValue) {
		if (fragValue < 0) {
			mFragValue = ConfigPreferences.getInt(
					"fragvalue", FRAG_DENGLU);
		} else {
			mFragValue = fragValue;
		}

		Intent intent = new Intent(from, ActGuide.class);
		// A null bundle starts the activity without extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		from.startActivity(intent);
	}

	/**
	 * 切换fragment，带返回值
	 * 
	 * @param bundle
	 *            传递的参数
	 * @param requestCode
	 *            处理返回值可在from页面中onActivityForResult中处理
	 * @param fragValue
	 *            不同fragment的标识：如：FRAG_DENGLU
	 */
	public static void goForResultBundle(Context from, Bundle bundle,
			int requestCode, int fragValue) {

		if (fragValue < 0) {
			mFragValue = ConfigPreferences.getInt(
					"fragvalue", FRAG_DENGLU);
		} else {
			mFragValue = fragValue;
		}

		// from must be an Activity for the cast below, and the result returns to its
		// onActivityResult with requestCode.
		Intent intent = new Intent(from, ActGuide.class);
		intent.putExtras(bundle);
		((Activity) from).startActivityForResult(intent, requestCode);
	}

	public static void goByIntent(Context from, Intent intent, int fragValue) {
		if (fragValue < 0) {
			mFragValue = ConfigPreferences.getInt(
					"fragvalue", FRAG_DENGLU);
		} else {
			mFragValue = fragValue;
		}

		// The intent is started unchanged, so it must target ActGuide for the stored code to take
		// effect.
		from.startActivity(intent);
	}

	/**
	 * 切换fragment，带返回值
	 * 
	 * @param requestCode
	 *            处理返回值可在from页面中onActivityForResult中处理
	 * @param fragValue
	 *            不同fragment的标识：如：FRAG_DENGLU
	 */
	public static void goForResult(Context from, int requestCode, int fragValue) {
		if (fragValue < 0) {
			mFragValue = ConfigPreferences.getInt(
					"fragvalue", FRAG_DENGLU);
		} else {
			mFragValue = fragValue;
		}

		// As in goForResultBundle, from must be an Activity; no extras are added here.
		Intent intent = new Intent(from, ActGuide.class);
		((Activity) from).startActivityForResult(intent, requestCode);
	}

	/**
	 * 将fragment加到activity中
	 */
	private FragBase addFrag(FragmentActivity act, String fragName, Bundle bundle) {
		// Looks the fragment up by tag first, so an existing instance is returned instead of a
		// duplicate; otherwise a new one is added to android.R.id.content. commit only schedules
		// the transaction, so the returned fragment may not be attached yet.
		FragmentManager fragManager = act.getSupportFragmentManager();

		FragBase fragBase = (FragBase) fragManager
				.findFragmentByTag(fragName);

		if (fragBase == null) {
			fragBase = creatFrag(fragName);
			if (bundle != null) {
				fragBase.setArguments(bundle);
			}
			FragmentTransaction fragTransaction = fragManager
					.beginTransaction();
			fragTransaction.add(android.R.id.content, fragBase, fragName);
			fragTransaction.commit();
		}
		return fragBase;
	}

	/**
	 * Needs a public no-argument constructor; on any failure this throws, naming the screen.
	 */
	private FragBase creatFrag(String fName) {
		FragBase fragBase = null;
		try {
			fragBase = (FragBase) Class.forName(fName).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("Cannot create screen " + fName, e);
		}
		return fragBase;
	}
}
