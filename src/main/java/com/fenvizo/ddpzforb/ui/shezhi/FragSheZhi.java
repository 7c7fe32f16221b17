/*
 * Builds the settings page: a current-account row showing the logged-in nick name, feedback and
 * about rows, and a log-out button. Each row's icon and label are set through ViewSZItem, and the
 * clickable parts get listeners from the create*Listener methods. Log-out clears the stored login,
 * resets the in-memory login body and sends the user to the login page in a fresh task.
 */
package com.fenvizo.ddpzforb.ui.shezhi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.ActGuide;
import com.base.FragBase;
import com.base.ViewTitle;
import com.fenvizo.ddpzforb.MApplication;
import com.fenvizo.ddpzforb.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.utils.db.ConfigPreferences;

public class FragSheZhi extends FragBase {
	private ViewSZItem dqzh, yhfk, gy;
	private TextView zxdlbt; 

	@Override
	protected View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_sz, null);

		dqzh = (ViewSZItem) view.findViewById(R.id.frag_sz_dqzh);
		dqzh.setZuoTV(R.drawable.set_ico_content_account, getActivity().getString(R.string.frag_sz_dqzh));
		// MApplication.getLoginBody() must be non-null when the view is built; this row gets no
		// click listener.
		dqzh.setYuoTV(MApplication.getLoginBody().getNick_name());

		yhfk = (ViewSZItem) view.findViewById(R.id.frag_sz_yhfk);
		yhfk.setZuoTV(R.drawable.set_ico_content_feedback, getActivity().getString(R.string.frag_sz_yhfk));
		yhfk.setOnClickListener(createyhfkListener());

		gy = (ViewSZItem) view.findViewById(R.id.frag_sz_gy);
		gy.setZuoTV(R.drawable.set_ico_content_about, getActivity().getString(R.string.frag_sz_gy));
		gy.setOnClickListener(creategyListener());
		
		zxdlbt = (TextView) view.findViewById(R.id.frag_sz_zxdlbt);
		zxdlbt.setOnClickListener(createzxListener());

		return view;
	}

	@Override
	protected void setTitleView(ViewTitle titleView) {
		titleView.setZhongJianText(getString(R.string.shezhi));
		titleView.setZuobianImgResId(R.drawable.navigation_ico_back);
	}

	private View.OnClickListener createzxListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stored loginbody and fragvalue entries and the in-memory login are cleared
				// before navigating, so the next page starts logged out.
				ConfigPreferences.remove("loginbody");
				ConfigPreferences.remove("fragvalue");
				MApplication.setLoginBody(null);
				Intent intent = new Intent(getActivity(), ActGuide.class);
				// NEW_TASK with CLEAR_TASK asks Android to replace the current task, so back does
				// not return here; finish() also ends this activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				ActGuide.goByIntent(getActivity(), intent, ActGuide.FRAG_DENGLU);
				getActivity().finish();
			}
		};
	}

	private View.OnClickListener creategyListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActGuide.go(getActivity(), ActGuide.FRAG_GY);
			}
		};
	}

	private View.OnClickListener createyhfkListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Push is enabled each time, before the feedback screen opens.
				PushAgent.getInstance(getActivity()).enable();
				FeedbackAgent agent = new FeedbackAgent(getActivity());
				agent.startFeedbackActivity();
			}
		};
	}

}
