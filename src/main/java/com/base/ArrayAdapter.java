package com.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T: subclasses make a row in newView and fill it in bindView.
 */
public abstract class ArrayAdapter<T> extends BaseAdapter {

	protected Context mContext;
	/**
	 * Never null, because updateData swaps in an empty list for null. getCount and getItem can
	 * rely on that.
	 */
	protected List<T> mData = new ArrayList<T>();

	public ArrayAdapter(Context context) {
		mContext = context;
	}

	public abstract View newView(Context context, T data, ViewGroup parent, int viewType);

	public abstract void bindView(View view, int position, T data);

	/**
	 * Shows the given list from now on; null empties the list.
	 */
	public void updateData(List<T> data) {
		mData = data != null ? data : new ArrayList<T>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so a row's id changes whenever the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T data = getItem(position);
		View view = convertView;
		// newView runs only when there is no recycled view to reuse. bindView fills every row,
		// whether recycled or new.
		if (view == null) {
			view = newView(mContext, data, parent, getItemViewType(position));
		}
		bindView(view, position, data);
		return view;
	}
}
