/*
 * An about screen that shows a contact entry and opens the phone dialer on tap. onCreate swaps the
 * placeholder number for the service number from the login data before any view exists, and the
 * click listener reads that value later.
 */
package com.fenvizo.ddpzforb.ui.guanyu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.FragBase;
import com.base.ViewTitle;
import com.fenvizo.ddpzforb.MApplication;
import com.fenvizo.ddpzforb.R;
import com.utils.data.APKInfo;

public class FragGuanYu extends FragBase {
	private TextView BTyjkfrx;
	/**
	 * Static, so every instance shares the value last written in onCreate; the click listener
	 * reads it when the entry is tapped.
	 */
	private static String TELE_NUM = "000000";

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TELE_NUM=MApplication.getLoginBody().getService();
	}
	
	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.frag_guanyu, container, false);

		StringBuilder banben=new StringBuilder();
		banben.append( "VERSION: ");
		banben.append(APKInfo.getVersionName());
		banben.append(" (");
		banben.append( APKInfo.getMetaData("APK_VERSION_NAME"));
		banben.append(") ");

		BTyjkfrx = (TextView) view.findViewById(R.id.frag_guanyu_kfrx);
		BTyjkfrx.setOnClickListener(mOnClickListener);
		return view;
	}

	/**
	 * An ACTION_VIEW intent with a tel: URI opens the dialer with the number filled in and leaves
	 * the call to the user.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"
					+ TELE_NUM));
			getActivity().startActivity(intent);
		}
	};

	/**
	 * Sets the title text and a back icon for the left side of the title bar.
	 */
	@Override
	protected void setTitleView(ViewTitle titleView) {
		titleView.setZhongJianText(R.string.gy_gy);
		titleView.setZuobianImgResId(R.drawable.navigation_ico_back);
	}

}
