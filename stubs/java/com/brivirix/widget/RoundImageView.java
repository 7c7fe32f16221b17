// Stand-in for the brivirix RoundImageView widget: an ImageView that shows its image clipped to a circle.
package com.brivirix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
	/** setType value for the circular clip, the default. */
	public static final int TYPE_CIRCLE = 0;
	private final Path mClip = new Path();
	private int mType = TYPE_CIRCLE;

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** TYPE_CIRCLE (0) clips the image to a circle; any other type shows it unclipped. */
	public void setType(int type) {
		mType = type;
		invalidate();
	}

	/** Draws the image inside the largest circle centred in the view. */
	@Override
	protected void onDraw(Canvas canvas) {
		if (mType != TYPE_CIRCLE) {
			super.onDraw(canvas);
			return;
		}
		mClip.reset();
		mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
