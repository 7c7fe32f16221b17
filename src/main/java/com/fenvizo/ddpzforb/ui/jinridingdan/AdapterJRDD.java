/*
 * Shows EOrder items as ItemJRDD rows, creating each view in newView and filling it from its order
 * in bindView.
 */
package com.fenvizo.ddpzforb.ui.jinridingdan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.base.ArrayAdapter;
import com.fenvizo.ddpzforb.entity.EOrder;

public class AdapterJRDD extends ArrayAdapter<EOrder> {

	public AdapterJRDD(Context mContext) {
		super(mContext);
	}

	@Override
	public View newView(Context context, EOrder data, ViewGroup parent, int viewType) {
		return new ItemJRDD(context);
	}
	
	/**
	 * Only position 0 is marked with setHasTx(true). Every other row gets false, so a reused view
	 * does not keep the first row's marking.
	 */
	@Override
	public void bindView(View view, int position, EOrder data) {
		((ItemJRDD)view).setHasTx(position==0);
		((ItemJRDD)view).bindData(data);
	}

}
