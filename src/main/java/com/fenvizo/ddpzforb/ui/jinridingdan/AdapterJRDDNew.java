/*
 * Shows EDDTable items as ItemJRDDXM rows, creating each view in newView and filling it from its
 * table in bindView.
 */
package com.fenvizo.ddpzforb.ui.jinridingdan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.base.ArrayAdapter;
import com.fenvizo.ddpzforb.entity.EDDTable;

public class AdapterJRDDNew extends ArrayAdapter<EDDTable> {

	public AdapterJRDDNew(Context mContext) {
		super(mContext);
	}

	@Override
	public View newView(Context context, EDDTable data, ViewGroup parent, int viewType) {
		return new ItemJRDDXM(context);
	}
	
	/**
	 * Binding uses only the data, not the position, so every row is drawn the same way.
	 */
	@Override
	public void bindView(View view, int position, EDDTable data) {
		((ItemJRDDXM)view).bindData(data);
	}

}
