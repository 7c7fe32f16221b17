/*
 * Base screen fragment that wraps each subclass view in a vertical LinearLayout. The layout holds
 * an optional ViewTitle filled by setTitleView, the content from initContainerView, and an
 * optional hidden empty view from createEmptyView. The layout is built once per instance and
 * reused when the view is recreated. Lifecycle callbacks log through a shared StringBuilder,
 * report page start and end to MobclickAgent, hide the keyboard on pause, and cancel queued
 * requests tagged with mTag on destroy. onKeyDown is the hook ActGuide calls before its own key
 * handling.
 */
package com.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.utils.tools.XLogger;

public abstract class FragBase extends Fragment {

	/**
	 * Simple class name, used both as the log tag and as the analytics page name.
	 */
	private String mClassName = this.getClass().getSimpleName();
	/**
	 * Root view kept across onCreateView calls, so the subclass views outlive onDestroyView.
	 */
	private LinearLayout lLayout;

	Class<? extends Fragment> fragClass = getClass();
	/**
	 * Scratch buffer shared by all callbacks: each one appends its message, logs it and empties
	 * the buffer again, so messages don't pile up.
	 */
	private StringBuilder logSb = new StringBuilder(fragClass.toString());

	/**
	 * request的唯一标识
	 **/
	protected Object mTag;
	protected View mContainerView;
	private FragPBDialog mPbDialog;

	/**
	 * Set only when mHasTitleView is true at the first onCreateView; otherwise it stays null.
	 */
	public ViewTitle mViewTitle;
	/**
	 * A subclass sets this to false before its view is created to leave out the title bar.
	 */
	protected boolean mHasTitleView = true;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		logSb.append(" onHiddenChanged.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		logSb.append(" onActivityResult.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		logSb.append(fragClass);
		logSb.append(" onCreateAnimation.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logSb.append(fragClass);
		logSb.append(" onCreate.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		logSb.append(fragClass);
		logSb.append(" onCreateView.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
		// On a later onCreateView, for example after onDestroyView, the cached layout is detached
		// from its old parent and returned as is. So initContainerView and setTitleView run only
		// once per instance.
		if (lLayout != null) {
			ViewGroup parent = (ViewGroup) lLayout.getParent();
			if (parent != null) {
				parent.removeView(lLayout);
			}
			return lLayout;
		}
		lLayout = new LinearLayout(getActivity());
		lLayout.setId(lLayout.hashCode());
		lLayout.setOrientation(LinearLayout.VERTICAL);
		if (mHasTitleView) {
			mViewTitle = new ViewTitle(getActivity());
			lLayout.addView(mViewTitle);
			setTitleView(mViewTitle);
		}
		mContainerView = initContainerView(inflater, container,
				savedInstanceState);
		if (mContainerView != null) {
			lLayout.addView(mContainerView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		// The empty view starts GONE below the content, so it takes no space until it is made
		// visible.
		View emptyView = createEmptyView();
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
			lLayout.addView(emptyView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return lLayout;
	}

	/**
	 * 空提示视图，值为空时显示，默认为空，子类可重写该方法，创建空视图
	 */
	protected View createEmptyView() {
		return null;
	}

	// 只是用来设置标题
	protected abstract void setTitleView(ViewTitle mViewTitle);

	// 设置Container View
	protected abstract View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		logSb.append(fragClass);
		logSb.append(" onViewCreated.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		logSb.append(fragClass);
		logSb.append(" onActivityCreated.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		logSb.append(fragClass);
		logSb.append(" onStart.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
		super.onStart();
	}

	@Override
	public void onResume() {
		logSb.append(fragClass);
		logSb.append(" onResume.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
		super.onResume();
		// Paired with onPageEnd in onPause, both keyed by the simple class name.
		MobclickAgent.onPageStart(mClassName);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		logSb.append(fragClass);
		logSb.append(" onSaveInstanceState.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		logSb.append(fragClass);
		logSb.append(" onConfigurationChanged.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onPause() {
		logSb.append(fragClass);
		logSb.append(" onPause.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
		hideSoftInputFromWindow();
		super.onPause();
		MobclickAgent.onPageEnd(mClassName);
	}

	@Override
	public void onStop() {
		logSb.append(fragClass);
		logSb.append(" onStop.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
		super.onStop();
	}

	@Override
	public void onLowMemory() {
		logSb.append(fragClass);
		logSb.append(" onLowMemory.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
		super.onLowMemory();
	}

	@Override
	public void onDestroyView() {
		logSb.append(fragClass);
		logSb.append(" onDestroyView.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		logSb.append(fragClass);
		logSb.append(" onDetach.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
		super.onDetach();
	}

	@Override
	public void onDestroyOptionsMenu() {
		logSb.append(fragClass);
		logSb.append(" onDestroyOptionsMenu.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
		super.onDestroyOptionsMenu();
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		logSb.append(fragClass);
		logSb.append(" onOptionsMenuClosed.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
		super.onOptionsMenuClosed(menu);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		logSb.append(fragClass);
		logSb.append(" onCreateContextMenu.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		logSb.append(fragClass);
		logSb.append(" onContextItemSelected.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
		return super.onContextItemSelected(item);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		logSb.append(fragClass);
		logSb.append(" onDestroy.....");
		XLogger.v(mClassName, logSb.toString());
		logSb.delete(0, logSb.length());
		// Requests queued on the GetDataManager queue under this tag are cancelled; with mTag
		// null, no cancel call is made.
		if (mTag != null) {
			GetDataManager.getQueue().cancelAll(mTag);
		}
	}

	/**
	 * The activity this fragment is attached to, or null.
	 */
	public Context getContext() {
		return getActivity();
	}

	public void hideSoftInputFromWindow() {
		// Must be called while attached to an activity. The keyboard is hidden through the focused
		// view's window token, so with no focused view nothing happens.
		Activity act = getActivity();
		InputMethodManager iMManager = (InputMethodManager) act
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (iMManager != null) {
			View view = act.getCurrentFocus();
			if (view != null) {
				iMManager.hideSoftInputFromWindow(view.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	protected void showDialog() {
		// The first call creates the dialog through initShowDialog and keeps it; later calls show
		// that same dialog again.
		if (mPbDialog == null) {
			mPbDialog = FragPBDialog.initShowDialog(getActivity());
		} else
			FragPBDialog.showDialog(getActivity(), mPbDialog);
	}

	protected void dismissDialog() {
		// Does nothing if showDialog was never called.
		if (mPbDialog != null) {
			FragPBDialog.dismissPbDialog(mPbDialog);
		}
	}

	/**
	 * Return true to consume the key in ActGuide.onKeyDown; the default false passes every key on
	 * to the activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
