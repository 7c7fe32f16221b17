/*
 * Shows a menu detail screen as two tabs: today's menu is handled by FragJJC and the deferred menu
 * by FragSWC. Both tabs get the same EMenusBody, taken from the activity's intent under "Menus".
 * getBundles, getFragClasses and getIndicatorViews each build a two-entry list with today's entry
 * at index 0 and the deferred one at index 1.
 */
package com.fenvizo.ddpzforb.ui.jinridingdan;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.FragTabsViewPager;
import com.base.ViewTitle;
import com.fenvizo.ddpzforb.R;
import com.fenvizo.ddpzforb.entity.EMenusBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单 详情 界面
 */
public class FragCDXQ extends FragTabsViewPager {

	private EMenusBody data;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so data is already set if the base setup asks for bundles or
		// indicators.
		data = getActivity().getIntent().getExtras()
				.getParcelable("Menus");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected List<Bundle> getBundles() {
		List<Bundle> bs = new ArrayList<Bundle>(2);

		// When data is null, no argument bundles are added.
		if (data != null) {
			// 今日菜单
			Bundle bd = new Bundle();
			bd.putParcelable("MenusJJC", data);
			bs.add(bd);

			// 顺延菜单
			Bundle bd1 = new Bundle();
			bd1.putParcelable("MenusSWC", data);
			bs.add(bd1);
		}
		return bs;
	}

	@Override
	protected List<Class<?>> getFragClasses() {
		List<Class<?>> lc = new ArrayList<Class<?>>(2);
		lc.add(FragJJC.class);// 今日菜单
		lc.add(FragSWC.class);// 顺延菜单
		return lc;
	}

	@Override
	protected List<View> getIndicatorViews() {
		List<View> lv = new ArrayList<View>(2);
		ViewGroup vgroup = (ViewGroup) View.inflate(getActivity(),
				R.layout.cdxq_top_bt, null);
		// 今日菜单
		TextView tv = (TextView) vgroup.findViewById(R.id.cdxq_top_bt_jjc);
		tv.setText(data.getMenu_desc());
		// 顺延菜单
		TextView tv1 = (TextView) vgroup.findViewById(R.id.cdxq_top_bt_swc);
		tv1.setText(data.getSmall_menu_desc());

		View vl1 = vgroup.findViewById(R.id.cdxq_top_bt_jjclayout);
		lv.add(vl1);
		// Each tab layout is detached from the inflated parent, because an Android view can have
		// only one parent when the pager adds it.
		vgroup.removeView(vl1);

		View vl2 = vgroup.findViewById(R.id.cdxq_top_bt_swclayout);
		lv.add(vl2);
		vgroup.removeView(vl2);

		return lv;
	}

	@Override
	protected void setTitleView(ViewTitle titleView) {
		titleView.setZuobianImgResId(0);// 左边图标不显示
		titleView.setZuobianImgResId(R.drawable.navigation_ico_back);
		titleView.setZhongJianText(R.string.frag_cdxq_jrcd);
	}
}
