/*
 * Full-screen dialog that shows a description and a confirm button. The text and the click
 * listener can be set before or after the view exists, because the text is kept in a field and
 * applied in onCreateView. Confirm runs the caller's listener, if one is set, and then always
 * dismisses.
 */
package com.fenvizo.ddpzforb.ui.erweimasaomiao;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.FragFullScreeDialog;
import com.fenvizo.ddpzforb.R;

public class FragSMJGFailed extends FragFullScreeDialog {
	private TextView miaoshu;
	private View queding;
	/**
	 * Holds text set before onCreateView so it can be applied once the view exists.
	 */
	private CharSequence mMiaoshuText; // 描述
	private View.OnClickListener mQuedingListener; // 确定点击

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_smjg_failed, container, false);
		
		miaoshu = (TextView) view.findViewById(R.id.frag_smjg_miaoshu);
		queding = view.findViewById(R.id.frag_smjg_qd);
		queding.setOnClickListener(quedingOnClickListener);
		miaoshu.setText(mMiaoshuText);
		return view;
	}

	public void setMiaoshu(CharSequence text) {
		mMiaoshuText = text;
		// Before onCreateView the view is null, and only the field is updated.
		if (miaoshu != null) {
			miaoshu.setText(text);
		}
	}

	private View.OnClickListener quedingOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mQuedingListener != null) {
				mQuedingListener.onClick(v);
			}
			// dismissAllowingStateLoss lets the dialog close even after the activity state has
			// been saved.
			dismissAllowingStateLoss();
		}
	};

	public void setQuedingOnClickListener(View.OnClickListener l) {
		mQuedingListener = l;
	}

	/**
	 * Returns null for a null activity. Otherwise it shows the dialog with no tag and returns it,
	 * so the caller can then call setMiaoshu and setQuedingOnClickListener.
	 */
	public static FragSMJGFailed initShowDialog(FragmentActivity act) {
		if (act == null) {
			return null;
		}
		FragSMJGFailed frag = new FragSMJGFailed();
		frag.show(act.getSupportFragmentManager(), null);
		return frag;
	}
}
