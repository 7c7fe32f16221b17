package com.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A FragBase whose container view is the tab host that subclasses give in setContainerView.
 */
public abstract class FragBaseTabs extends FragBase {

	@Override
	protected View initContainerView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Whatever the subclass returns from setContainerView becomes the container view
		// unchanged.
		return setContainerView(inflater, container, savedInstanceState);
	}

	protected abstract View setContainerView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);
}
