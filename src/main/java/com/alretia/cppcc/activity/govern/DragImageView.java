/*
 * Shows a bitmap that can be panned with one finger and zoomed with two. Both gestures add to a
 * single Matrix applied to the image, so zoom and pan combine in the order they happened. The
 * scale detector sees every event first; the switch then tracks the last finger position that
 * panning measures from.
 */
package com.alretia.cppcc.activity.govern;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 全屏看图：单指拖动，双指缩放
 */
public class DragImageView extends ImageView {

	/**
	 * The running transform; each gesture post-multiplies onto it and nothing here resets it.
	 */
	private Matrix mMatrix = new Matrix();
	private ScaleGestureDetector mScaleDetector;
	private float mLastX, mLastY;

	public DragImageView(Context context) {
		super(context);
		// The MATRIX scale type is needed for setImageMatrix to take effect.
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Scaling is done around the focus point, so the spot between the fingers stays in
				// place.
				mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
						detector.getFocusX(), detector.getFocusY());
				setImageMatrix(mMatrix);
				return true;
			}
		});
	}

	public void setImage(Bitmap bitmap) {
		setImageBitmap(bitmap);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 抬起一指后从留下的那根手指继续拖动
			int i = event.getActionIndex() == 0 ? 1 : 0;
			// Without this reset, the first one-finger move after a zoom would jump by the
			// distance between the two fingers.
			mLastX = event.getX(i);
			mLastY = event.getY(i);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves made with two or more fingers only scale, so panning and zooming do not fight.
			if (event.getPointerCount() == 1) {
				mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
				setImageMatrix(mMatrix);
				mLastX = event.getX();
				mLastY = event.getY();
			}
			break;
		}
		// Returning true keeps the rest of the gesture coming to this view after the DOWN.
		return true;
	}
}
