/*
 * List adapter whose rows are string maps. Each row view is a new ItemSMJG, and binding hands the
 * map and position to ItemSMJG.bindata.
 */
package com.fenvizo.ddpzforb.ui.erweimasaomiao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.base.ArrayAdapter;

import java.util.Map;

public class AdapterSMJG extends ArrayAdapter<Map<String, String>>{

	public AdapterSMJG(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, Map<String, String> data,ViewGroup parent,int type) {
		// Ignores type and data and always builds a fresh ItemSMJG; bindView casts to ItemSMJG, so
		// views must come from here.
		return new ItemSMJG(context);
	}

	@Override
	public void bindView(View view, int position, Map<String, String> data) {
		((ItemSMJG) view).bindata(view, position, data);
	}

}
