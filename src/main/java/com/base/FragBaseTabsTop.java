/*
 * Gives FragBaseTabs its container view, the tabhost_top layout, inflated without attaching it to
 * container.
 */
package com.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvizo.ddpzforb.R;

/**
 * 上部Tab的fragment
 */
public abstract class FragBaseTabsTop extends FragBaseTabs {

	@Override
	protected View setContainerView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.tabhost_top, container, false);
		return view;
	}

}
