/*
 * Pull-to-refresh list that also asks for the next page when its last item becomes visible. The
 * caller reports each finished load through notifyHasMore. That call clears the loading flag, ends
 * the refresh animation, and adds or removes a non-selectable loading footer when the has-more
 * state flips. The isLoading flag keeps a second loadMore from starting while one is pending.
 */
package com.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.fenvizo.ddpzforb.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class LazyListView extends PullToRefreshListView {
	private Context          mContext;
	private boolean          hasMore      = false;// 标志res数据源是否还有更多
	private boolean          isLoading    = false;// 标志是否正在加载
	private OnPullListener   onPullListener;
	private View             mLoadingFooterView;

	public LazyListView(Context context) {
		super(context);
		init(context);
	}

	public LazyListView(Context context, Mode mode,
			AnimationStyle animationStyle) {
		super(context, mode, animationStyle);
		init(context);
	}

	public LazyListView(Context context, Mode mode) {
		super(context, mode);
		init(context);
	}

	public LazyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		// Only pulling down from the top is enabled, so the pull-up callback in setOnPullListener
		// fires only if a caller changes the mode.
		setMode(Mode.PULL_FROM_START);
		setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Auto-loading needs more data, a listener and no load in flight. Setting
				// isLoading first stops repeated last-item events from calling loadMore again
				// until notifyHasMore resets it.
				if (hasMore && null != onPullListener &&! isLoading()) {
					isLoading = true;
					onPullListener.loadMore();
				}
			}
		});
	}

	public void notifyHasMore(boolean haveMore) {
		isLoading = false;
		this.onRefreshComplete();
		// The footer changes only when the value flips, so repeated calls with the same value
		// leave the list's footers untouched.
		if (hasMore != haveMore) {
			hasMore = haveMore;
			setupLoadingFooterView(haveMore);
		}

	}

	private void setupLoadingFooterView(boolean hasMore) {
		if (hasMore) {
			inflateLoadingFooterView();
			// This counts every footer, not just the loading one. Removing the loading view first
			// keeps it from being added twice.
			if (getRefreshableView().getFooterViewsCount() > 0) {
				removeLoadingFooterView();
			}
			getRefreshableView().addFooterView(mLoadingFooterView, null, false);
		}else{
			removeLoadingFooterView();
		}
	}


	/**
	 * 创建底部加载视图
	 */
	private void inflateLoadingFooterView() {
		if (mLoadingFooterView == null) {
			mLoadingFooterView = LayoutInflater.from(mContext).inflate(
					R.layout.footer_lazylistview, null);
			mLoadingFooterView.setClickable(false);
			// Footer dividers are turned off once, when the loading view is first created.
			getRefreshableView().setFooterDividersEnabled(false);
		}
	}

	/**
	 * 删除底部加载视图
	 */
	private void removeLoadingFooterView() {
		if (mLoadingFooterView != null) {
			getRefreshableView().removeFooterView(mLoadingFooterView);
		}
	}
	
	
	public View removeLoadingView() {
		if (mLoadingFooterView != null) {
			// Returns the footer only if the list actually held it, and null otherwise. hasMore
			// stays unchanged, so notifyHasMore with the same value will not add the footer back.
			if (getRefreshableView().removeFooterView(mLoadingFooterView)) {
				return mLoadingFooterView;
			}
			
			return null;
		}
		return null;
	}

	public void setOnPullListener(OnPullListener l) {
		this.onPullListener = l;
		// Pull-down goes to onRefresh and pull-up to loadMore. Unlike the last-item path, pull-up
		// neither checks nor sets isLoading.
		setOnRefreshListener(new OnRefreshListener2<ListView>() { // 设置刷新
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						onPullListener.onRefresh(refreshView);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						onPullListener.loadMore();
					}
				});
	}

	public interface OnPullListener {
		void onRefresh(PullToRefreshBase<ListView> refreshView);

		void loadMore();
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}
}
