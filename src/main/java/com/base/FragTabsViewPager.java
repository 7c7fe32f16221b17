/*
 * Abstract base fragment that inflates a layout holding a ViewPager and a PagerSlidingTabStrip. It
 * fills the pager from the subclass's fragment classes and bundles, then adds one
 * subclass-supplied view per tab. Subclasses supply the three lists and may override initViewPager
 * or initTabs.
 */
package com.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvizo.ddpzforb.R;
import com.brivirix.widget.PagerSlidingTabStrip;
import com.utils.data.PhoneInfo;

import java.util.List;

public abstract class FragTabsViewPager extends FragBase{
	/**
	 * Tab side padding of 8 dp, converted to pixels once when the class loads and shared by all
	 * instances.
	 */
	protected static int 			mTabPaddingLeftRight = PhoneInfo.convertDpToPx(8);
	protected boolean mIsDrawDivider = true;// 是否需要画分割线
	
	protected View 					mView;
	protected ViewPager 			mViewPager;
	
	@Override
	protected View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.frag_tabs_viewpager,container,false);
		
		mViewPager = initViewPager(mView);
		// Must follow initViewPager, because initTabs hands mViewPager to the tab strip and would
		// otherwise pass null.
		initTabs(mView);
		
		return mView;
	}
	
	protected ViewPager initViewPager(View view) {
		ViewPager viewPager = (ViewPager)view.findViewById(R.id.pager);
		FragmentActivity act = getActivity();
		// Uses the activity's fragment manager, so the pages are owned by the activity.
		FragTabsAdapter adapter = new FragTabsAdapter(act, getFragmentManager(), getFragClasses(), getBundles());
		viewPager.setAdapter(adapter);
		
		return viewPager;
	}
	protected abstract List<Class<?>> getFragClasses();// 获取所有frag的类
	protected abstract List<Bundle> 	getBundles();
	protected abstract List<View> getIndicatorViews();// 获取Indicator中所有的内容
	
	protected void initTabs(View view) {
		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip)view.findViewById(R.id.tabs);
		List<View> views = getIndicatorViews();
		// A null indicator list adds zero tabs, but the strip is still styled and bound to the
		// pager.
		int itemCount = views != null ? views.size() : 0;
		tabStrip.setShouldExpand(true);
		tabStrip.setUnderlineColorResource(R.color.white);
		tabStrip.setIndicatorColorResource(R.color.main_hongse);
		// The strip is bound to the pager before the custom tab views are added by index. Index i
		// of getIndicatorViews is meant to match page i of getFragClasses.
		tabStrip.setViewPager(mViewPager);
		
		for (int i = 0; i < itemCount; i++) {
			tabStrip.addTab(i, views.get(i));
		}
	}
}
