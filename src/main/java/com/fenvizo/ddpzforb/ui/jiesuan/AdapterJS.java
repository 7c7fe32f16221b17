/*
 * Supplies settlement rows to a list: newView makes an ItemJS for each row, and bindView hands it
 * the Ebalance and its position.
 */
package com.fenvizo.ddpzforb.ui.jiesuan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.base.ArrayAdapter;
import com.fenvizo.ddpzforb.entity.Ebalance;

/**
 * Description : 结算条目数据适配器
 * 
 */
public class AdapterJS extends ArrayAdapter<Ebalance> {

	public AdapterJS(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, Ebalance data, ViewGroup parent,
			int type) {
		return new ItemJS(context);
	}

	/**
	 * ItemJS needs the position to update the fragment's matching item after an apply succeeds.
	 */
	@Override
	public void bindView(View view, int position, Ebalance data) {
		((ItemJS) view).bindData(data, position);
	}

}
