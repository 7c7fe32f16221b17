/*
 * A full-screen dialog for a failed settlement that shows a title and a one-line message.
 * initShowDialog creates it, stores both texts in its arguments and shows it, and onCreateView
 * reads them back from there. Cancel dismisses it, and confirm opens the dialer with the service
 * number from the login data.
 */
package com.fenvizo.ddpzforb.ui.jiesuan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.ActBase;
import com.base.FragFullScreeDialog;
import com.fenvizo.ddpzforb.MApplication;
import com.fenvizo.ddpzforb.R;

public class FragDiaJSSB extends FragFullScreeDialog {

	private TextView zhifuStatus;
	private TextView miaoshu;
	private CharSequence msstr;
	private CharSequence titlestr;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_dia_qdtd, container, false);
		zhifuStatus = (TextView) view.findViewById(R.id.frag_dia_qdtd_status);
		// The texts are set through initShowDialog and kept in the arguments, so a dialog rebuilt
		// by the system shows them too.
		titlestr = getArguments().getCharSequence("titlestr");
		msstr = getArguments().getCharSequence("msstr");
		zhifuStatus.setText(titlestr);
		miaoshu = (TextView) view.findViewById(R.id.frag_dia_qdtd_miaoshu);
		miaoshu.setText(msstr);
		miaoshu.setSingleLine(true);
		view.findViewById(R.id.frag_dia_qdtd_qx).setOnClickListener(
				qxOnClickListener);
		view.findViewById(R.id.frag_dia_qdtd_qd).setOnClickListener(
				qdOnClickListener);
		return view;
	}

	/**
	 * This must run before show, because onCreateView reads both texts from the arguments set
	 * here.
	 */
	private void setdata(ActBase act, CharSequence cs, CharSequence titlecs) {
		Bundle args = new Bundle();
		args.putCharSequence("msstr", cs);
		args.putCharSequence("titlestr", titlecs);
		setArguments(args);
	}

	/** 弹出显示对话框 */
	public static FragDiaJSSB initShowDialog(ActBase act, CharSequence cs,
			CharSequence titlecs) {
		// With no activity there is no fragment manager, so nothing is shown and the caller gets
		// null.
		if (act == null) {
			return null;
		}
		FragDiaJSSB dialog = new FragDiaJSSB();
		dialog.setdata(act, cs, titlecs);
		dialog.show(act.getSupportFragmentManager(), null);

		return dialog;
	}

	/** 取消按钮点击事件 */
	private View.OnClickListener qxOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dismisses even if the activity has already saved its state, where a plain dismiss
			// would throw.
			dismissAllowingStateLoss();
		}
	};
	/** 确定按钮点击事件 */
	private View.OnClickListener qdOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The service number is read when the button is tapped, so the latest login data is
			// used.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"
					+ MApplication.getLoginBody().getService()));
			getActivity().startActivity(intent);
		}
	};

}
