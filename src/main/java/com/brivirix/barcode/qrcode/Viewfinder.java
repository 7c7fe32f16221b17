package com.brivirix.barcode.qrcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Draws the scan frame over the camera preview: a dimmed mask around a centred square, its
 * corners and a laser line across its middle.
 */
public class Viewfinder extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Viewfinder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The frame in this view's coordinates, a square of 5/8 of the shorter side; before layout the
	 * screen size stands in for the view's. A new Rect on every call.
	 */
	public Rect getFrameReleativeRect() {
		int width = getWidth();
		int height = getHeight();
		// Before layout both are 0. The display metrics keep the frame from being empty for
		// callers that ask early.
		if (width == 0 || height == 0) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			width = dm.widthPixels;
			height = dm.heightPixels;
		}
		// Example: a 1080x1920 view gives side 1080*5/8 = 675, left (1080-675)/2 = 202 and top
		// (1920-675)/2 = 622.
		int side = Math.min(width, height) * 5 / 8;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		return new Rect(left, top, left + side, top + side);
	}

	/**
	 * This only schedules onDraw. It must be called on the main thread, as invalidate requires.
	 */
	public void startDrawViewfinder() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect frame = getFrameReleativeRect();
		int width = getWidth();
		int height = getHeight();

		mPaint.setColor(QRcodeConst.COLOR_MASK);
		// Four bands cover everything outside the frame. The top and bottom bands span the full
		// width, and the side strips are only as tall as the frame, so no area is painted twice.
		canvas.drawRect(0, 0, width, frame.top, mPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, mPaint);
		canvas.drawRect(0, frame.bottom, width, height, mPaint);

		// Corner arms are 1/8 of the side long and at least 2 px thick. For side 675 that gives
		// len 84 and thick 11.
		int len = frame.width() / 8;
		int thick = Math.max(2, frame.width() / 60);
		mPaint.setColor(QRcodeConst.COLOR_VIEWFINDER_FRAME);
		canvas.drawRect(frame.left, frame.top, frame.left + len, frame.top + thick, mPaint);
		canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + len, mPaint);
		canvas.drawRect(frame.right - len, frame.top, frame.right, frame.top + thick, mPaint);
		canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + len, mPaint);
		canvas.drawRect(frame.left, frame.bottom - thick, frame.left + len, frame.bottom, mPaint);
		canvas.drawRect(frame.left, frame.bottom - len, frame.left + thick, frame.bottom, mPaint);
		canvas.drawRect(frame.right - len, frame.bottom - thick, frame.right, frame.bottom, mPaint);
		canvas.drawRect(frame.right - thick, frame.bottom - len, frame.right, frame.bottom, mPaint);

		mPaint.setColor(QRcodeConst.COLOR_VIEWFINDER_LASER);
		int middle = frame.centerY();
		// The laser is a 2 px band on the centre row, inset by the corner thickness. It is redrawn
		// in the same place on every onDraw.
		canvas.drawRect(frame.left + thick, middle - 1, frame.right - thick, middle + 1, mPaint);
	}
}
