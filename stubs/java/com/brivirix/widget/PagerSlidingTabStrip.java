// Stand-in for the brivirix PagerSlidingTabStrip widget: a scrollable row of tabs bound to a
// ViewPager, with a coloured underline under the selected tab.
package com.brivirix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class PagerSlidingTabStrip extends HorizontalScrollView {
	private final LinearLayout mTabs;
	private final Paint mPaint = new Paint();
	private final int mIndicatorHeight;
	private final int mUnderlineHeight;
	private int mIndicatorColor = 0xFF666666;
	private int mUnderlineColor = 0x1A000000;
	private boolean mShouldExpand;
	private ViewPager mPager;
	private int mSelected;
	private float mOffset;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		mTabs = new LinearLayout(context);
		mTabs.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		float density = getResources().getDisplayMetrics().density;
		mIndicatorHeight = Math.round(3 * density);
		mUnderlineHeight = Math.max(1, Math.round(density));
	}

	/** True: tabs share the strip's width equally (applies to tabs added afterwards). */
	public void setShouldExpand(boolean shouldExpand) {
		mShouldExpand = shouldExpand;
	}

	/** Colour of the thin line along the strip's bottom. */
	public void setUnderlineColorResource(int resId) {
		mUnderlineColor = getResources().getColor(resId);
		invalidate();
	}

	/** Colour of the thick line under the selected tab. */
	public void setIndicatorColorResource(int resId) {
		mIndicatorColor = getResources().getColor(resId);
		invalidate();
	}

	/** Binds the pager: the indicator follows the pager's page changes from now on. */
	public void setViewPager(ViewPager pager) {
		mPager = pager;
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				mSelected = position;
				mOffset = offset;
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				select(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		select(pager.getCurrentItem());
	}

	/** Adds the view as the tab of page position, in page order; a click on it selects that page. */
	public void addTab(final int position, View tab) {
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPager.setCurrentItem(position);
			}
		});
		LinearLayout.LayoutParams lp = mShouldExpand
				? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
				: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		mTabs.addView(tab, lp);
		tab.setSelected(position == mSelected);
	}

	private void select(int position) {
		mSelected = position;
		mOffset = 0;
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			mTabs.getChildAt(i).setSelected(i == position);
		}
		View tab = mTabs.getChildAt(position);
		if (tab != null) {
			smoothScrollTo(tab.getLeft(), 0);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = getHeight();
		mPaint.setColor(mUnderlineColor);
		canvas.drawRect(0, h - mUnderlineHeight, mTabs.getWidth(), h, mPaint);
		View tab = mTabs.getChildAt(mSelected);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = mTabs.getChildAt(mSelected + 1);
		if (mOffset > 0 && next != null) {
			left += (next.getLeft() - left) * mOffset;
			right += (next.getRight() - right) * mOffset;
		}
		mPaint.setColor(mIndicatorColor);
		canvas.drawRect(left, h - mIndicatorHeight, right, h, mPaint);
	}
}
