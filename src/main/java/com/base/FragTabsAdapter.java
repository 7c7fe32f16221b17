/*
 * Supplies ViewPager pages by instantiating each listed Fragment class on first request and
 * caching that instance per position, with the bundle at the same index as its arguments.
 */
package com.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragTabsAdapter extends FragmentPagerAdapter {
	private List<Class<?>> 		mClasses;
	private List<Bundle> 		mBundles;
	private Context				mContext;
	
	/**
	 * Has one slot per class, and its size is fixed in the constructor, so the class list must not
	 * grow after the adapter is built.
	 */
	private Fragment[] 			fragIntances;
	
	public FragTabsAdapter(Context context,FragmentManager fm,List<Class<?>> classes,List<Bundle> bundles) {
		super(fm);
		mClasses = classes;
		mBundles = bundles;
		mContext = context;
		fragIntances = new Fragment[classes.size()];
	}
	
	@Override
	public Fragment getItem(int position) {
		if (fragIntances[position] == null){
			Bundle b = null;
			// There may be fewer bundles than classes; a position with no bundle gets null
			// arguments.
			if (mBundles != null && mBundles.size() > position) {
				b = mBundles.get(position);
			}
			fragIntances[position] = Fragment.instantiate(mContext, mClasses.get(position).getName(), b);
		}
		
		return fragIntances[position];
	}

	@Override
	public int getCount() {
		return mClasses == null ? 0 : mClasses.size();
	}
}
