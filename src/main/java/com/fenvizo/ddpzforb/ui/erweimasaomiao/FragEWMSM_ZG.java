/*
 * Code-scanner screen built on FragCapture that adds a text button on the right of the title bar.
 * Tapping the button opens ActGuide with the FRAG_JRDD fragment and finishes the scanner, so the
 * scanner is not left underneath.
 */
package com.fenvizo.ddpzforb.ui.erweimasaomiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.ActGuide;
import com.base.ViewTitle;
import com.fenvizo.ddpzforb.R;
import com.brivirix.barcode.ui.FragCapture;
import com.utils.data.PhoneInfo;

/**
 * 获取二维码
 */
public class FragEWMSM_ZG extends FragCapture {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void setTitleView(ViewTitle titleView) {
		titleView.setZuobianImgResId(R.drawable.navigation_ico_back);
		titleView.setZhongJianText(R.string.erweimasaomiao);
		
		TextView child = new TextView(getActivity());
		child.setText(R.string.jinridingdan);
		// Padding is 10 dp left and right and 5 dp top and bottom, converted to pixels for
		// setPadding.
		int _dp5 = PhoneInfo.convertDpToPx(5);
		int _dp10 = PhoneInfo.convertDpToPx(10);
		child.setPadding(_dp10, _dp5, _dp10, _dp5);
		child.setTextColor(getResources().getColor(R.color.white));
		child.setOnClickListener(createChildListener());
		titleView.addYouBianView(child);
		
	}

	private View.OnClickListener createChildListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The intent targets ActGuide and goByIntent adds the fragment id; finish runs
				// after the launch.
				Intent intent = new Intent(getActivity(), ActGuide.class);
				ActGuide.goByIntent(getActivity(), intent, ActGuide.FRAG_JRDD);
				getActivity().finish();
			}
		};
	}
}
