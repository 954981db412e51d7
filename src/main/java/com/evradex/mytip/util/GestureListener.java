/*
 * Reports horizontal swipes on a view. onTouch passes every event to a GestureDetector that calls
 * back this object. onDown returns true so the detector follows the gesture through to its fling,
 * and onFling then picks left() or right(), which subclasses override.
 */
package com.evradex.mytip.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 作为 View 的触摸监听：识别左右滑动，横向位移大于纵向且超过 MIN_DISTANCE 时
 * 分别调用 left() / right()，子类覆写它们。
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

	/** 最小滑动距离（像素） */
	private static final int MIN_DISTANCE = 100;

	private final GestureDetector gestureDetector;

	public GestureListener(Context context) {
		gestureDetector = new GestureDetector(context, this);
	}

	/** 向左滑 */
	public boolean left() {
		return false;
	}

	/** 向右滑 */
	public boolean right() {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null) {
			return false;
		}
		float dx = e2.getX() - e1.getX();
		float dy = e2.getY() - e1.getY();
		if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > MIN_DISTANCE) {
			// Example: a fling from x=300 to x=150 with dy=40 gives dx=-150, so left() runs.
			return dx < 0 ? left() : right();
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
