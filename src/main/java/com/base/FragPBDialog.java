/*
 * Shows the progressbar layout as a full-screen dialog fragment. initShowDialog creates and shows
 * one, and showDialog and dismissPbDialog show or dismiss an existing dialog depending on its
 * mFBDismissed flag. Pressing back while the dialog is up closes both the dialog and the host
 * activity.
 */
package com.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvizo.ddpzforb.R;

public class FragPBDialog extends FragFullScreeDialog{//加载进度弹框
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.progressbar, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Dialog dialog = getDialog();
		dialog.setOnKeyListener(onKeyListener);
		
	}
	
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			boolean stateResult = false;
			// Returning true consumes the back key. Back after the dialog is flagged dismissed,
			// back while the activity is finishing, and any other key all fall through to default
			// handling.
			if (keyCode == KeyEvent.KEYCODE_BACK && !mFBDismissed && !getActivity().isFinishing()) {
				dismissAllowingStateLoss();
				getActivity().finish();
				stateResult = true;
			}
			return stateResult;
		}
	};
	
	public static FragPBDialog initShowDialog(FragmentActivity act) {
		FragPBDialog fragPBDialog = new FragPBDialog();
		fragPBDialog.show(act.getSupportFragmentManager(), null);
		return fragPBDialog;
	}
	
	public static void showDialog(FragmentActivity act, FragBaseDialog dialog) {
		// Only a dialog flagged as dismissed is shown again. The flag is then cleared, so a
		// repeated call does not show it a second time.
		if (dialog != null && dialog.mFBDismissed){
			dialog.show(act.getSupportFragmentManager(), null);
			dialog.mFBDismissed = false;
		}
	}
	
	public static void dismissPbDialog(FragBaseDialog dialog) {
		// A null dialog, or one already flagged dismissed, is skipped. dismissAllowingStateLoss
		// lets this run even after the activity has saved its state.
		if (dialog != null && !dialog.mFBDismissed){
			dialog.dismissAllowingStateLoss();
		}
	}
}
