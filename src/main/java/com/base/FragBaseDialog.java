package com.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

/**
 * Base dialog fragment: keeps whether it was dismissed, an optional confirm/cancel listener for
 * subclasses, and a DialogInterface that is told when the dialog goes away.
 */
public class FragBaseDialog extends DialogFragment {

	public boolean mFBDismissed;
	protected DialogBtnClick mDialogBtnClick;
	private DialogInterface mOnDismissListener;

	public interface DialogBtnClick {
		void onQueRenClick();

		void onQuXiaoClick();
	}

	public void setDialogBtnListener(DialogBtnClick l) {
		mDialogBtnClick = l;
	}

	public void setOnDismissListener(DialogInterface l) {
		mOnDismissListener = l;
	}

	/**
	 * Dismisses through the dialog; onDismiss then removes the fragment allowing state loss.
	 */
	public void dismissAllowingStateLoss() {
		Dialog dialog = getDialog();
		if (dialog != null) {
			// With no dialog, because it was never shown or is already gone, nothing happens and
			// onDismiss does not run.
			dialog.dismiss();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// This is set on every way the dialog goes away: back, touch outside, or
		// dismissAllowingStateLoss.
		mFBDismissed = true;
		if (mOnDismissListener != null) {
			// The listener is told through its dismiss(), not through a dialog callback.
			mOnDismissListener.dismiss();
		}
	}
}
