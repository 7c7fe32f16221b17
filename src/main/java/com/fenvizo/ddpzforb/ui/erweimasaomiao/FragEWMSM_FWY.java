/*
 * Code-scanner screen built on FragCapture that only sets a back icon and the scan title.
 */
package com.fenvizo.ddpzforb.ui.erweimasaomiao;

import android.os.Bundle;

import com.base.ViewTitle;
import com.fenvizo.ddpzforb.R;
import com.brivirix.barcode.ui.FragCapture;

public class FragEWMSM_FWY extends FragCapture {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void setTitleView(ViewTitle titleView) {
		titleView.setZuobianImgResId(R.drawable.navigation_ico_back);
		titleView.setZhongJianText(R.string.erweimasaomiao);
	}
}
