/*
 * Base fragment for a paged pull-to-refresh list; the container is a LazyListView whose inner
 * ListView the subclass fills through setAdapter. Pull-to-refresh resets PAGE_INDEX to 1 and
 * load-more advances it, and both then call the subclass's requestData. Scrolling pauses the host
 * activity's image fetcher while the list moves.
 */
package com.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fenvizo.ddpzforb.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

/**
 * Fragment基类
 */
public abstract class FragBaseRefreshList<T> extends FragBase implements
		LazyListView.OnPullListener {

	public static final int PAGE_SIZE = 20;

	/**
	 * One-based page number: after two loadMore calls it is 3, and onRefresh sets it back to 1.
	 */
	protected int PAGE_INDEX = 1;

	protected ArrayList<T> mData;
	protected ArrayAdapter<T> mAdapter;
	protected ListView mListView;
	protected LazyListView mView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first request is made here, before any view exists, which is why the helpers below
		// check mView for null.
		requestData();
	}

	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		mView = (LazyListView) inflater.inflate(R.layout.lazylistview,
				container, false);
		mView.setMode(setListMode());
		mView.setOnPullListener(this);
		mListView = mView.getRefreshableView();
		mListView.setSelector(new ColorDrawable(getResources().getColor(
				android.R.color.transparent)));
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setFadingEdgeLength(0);
		mListView.setDivider(null);
		mListView.setOnScrollListener(onScrollListener);
		setAdapter(inflater, mListView, container);
		return mView;
	}

	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			FragmentActivity act = getActivity();
			if (act != null) {
				// Image work pauses during a fling or touch scroll and resumes otherwise; the cast
				// needs the host to be an ActBase.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
						|| scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					((ActBase) act).getImageFetcher().setPauseWork(true);
				} else {
					((ActBase) act).getImageFetcher().setPauseWork(false);
				}
				// The scroll state is forwarded to the LazyListView as well, as are scroll
				// positions in onScroll.
				mView.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			mView.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	};

	@Override
	public void loadMore() {
		PAGE_INDEX++;
		requestData();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		PAGE_INDEX = 1;
		requestData();
	}

	// 手动刷新List View 
	protected void setRefreshing() {
		if (mView != null) {
			mView.setRefreshing();
		}
	}

	/**
	 * Override this to allow other pull directions; the default pulls from the start of the list
	 * only.
	 */
	protected PullToRefreshBase.Mode setListMode() {
		return PullToRefreshBase.Mode.PULL_FROM_START;
	}

	protected void onRefreshComplete() {
		if (mView != null) {
			mView.onRefreshComplete();
		}
	}

	protected void setNotifyHasMore(boolean hasMore) {
		if (mView != null) {
			mView.notifyHasMore(hasMore);
		}
	}

	protected abstract void requestData();

	public ArrayList<T> getData() {
		return mData;
	}

	protected abstract void setAdapter(LayoutInflater inflater,
			ListView mListView, ViewGroup container);
}
