/*
 * Settings row: a horizontal LinearLayout that inflates view_item_sz into itself and offers a left
 * text with icon and a right text.
 */
package com.fenvizo.ddpzforb.ui.shezhi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvizo.ddpzforb.R;

public class ViewSZItem extends LinearLayout {
	TextView zuotv, youtv;

	public ViewSZItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public ViewSZItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public ViewSZItem(Context context) {
		super(context);
		initView();
	}

	/**
	 * Every constructor runs this, so zuotv and youtv exist before any setter is called.
	 */
	private void initView() {
		setOrientation(HORIZONTAL);
		inflate(getContext(), R.layout.view_item_sz, this);
		zuotv = (TextView) findViewById(R.id.view_item_sz_zbtv);
		youtv = (TextView) findViewById(R.id.view_item_sz_ybtv);
	}

	public void setZuoTV(int leftdrawID, CharSequence str) {
		zuotv.setText(str);
		// Only the left drawable is set; the zeros leave the other sides empty, and a leftdrawID
		// of 0 removes the icon.
		zuotv.setCompoundDrawablesWithIntrinsicBounds(leftdrawID, 0, 0, 0);
	}

	public void setYuoTV(CharSequence str) {
		youtv.setText(str);
	}

}
