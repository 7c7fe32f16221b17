/*
 * Builds a two-tab pager page with FragJE and FragZS as the tabs, a back icon and the lsdd_lsdd
 * title; each tab's indicator view is taken out of the lsdd_top_bt layout.
 */
package com.fenvizo.ddpzforb.ui.lsdd;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.base.FragTabsViewPager;
import com.base.ViewTitle;
import com.fenvizo.ddpzforb.R;

import java.util.ArrayList;
import java.util.List;

public class FragLSDD extends FragTabsViewPager {

	@Override
	protected List<Bundle> getBundles() {
		return null;
	}
	@Override
	protected List<Class<?>> getFragClasses() {
		// Classes and indicator views are both added in JE-then-ZS order, so the same position in
		// each list belongs to the same tab.
		List<Class<?>> lc = new ArrayList<Class<?>>(2);
		lc.add(FragJE.class);
		lc.add(FragZS.class);
		return lc;
	}
	
	@Override
	protected void setTitleView(ViewTitle titleView) {
		titleView.setZuobianImgResId(R.drawable.navigation_ico_back);
		titleView.setZhongJianText(R.string.lsdd_lsdd);
	}
	@Override
	protected List<View> getIndicatorViews() {
		List<View> lv = new ArrayList<View>(2);
		ViewGroup view=(ViewGroup) View.inflate(getActivity(), R.layout.lsdd_top_bt, null);
		View jeLayout=view.findViewById(R.id.lsdd_top_bt_jelayout);
		lv.add(jeLayout);
		// The view is detached from its inflated parent because an Android view can have only one
		// parent.
		view.removeView(jeLayout);
		
		View zsLayout=view.findViewById(R.id.lsdd_top_bt_zslayout);
		lv.add(zsLayout);
		view.removeView(zsLayout);
		
		return lv;
	}
	
	
}
