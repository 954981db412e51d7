/*
 * Turns fling gestures into camera direction commands and single taps into an optional callback; a
 * GestureDetector has to feed it the touch events.
 */
package com.evradex.mytip.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

import vstc2.nativecaller.IPCamera;

public class CameraControlGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final IPCamera ipCamera;
	private SingleTapCallback callBack;
	/**
	 * Minimum travel in pixels along the dominant axis before a fling moves the camera.
	 */
	private final int minDictance = 80;

	public CameraControlGestureListener(IPCamera ipCamera) {
		this.ipCamera = ipCamera;
	}

	public void setCallBack(SingleTapCallback callBack) {
		this.callBack = callBack;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		IPCamera.CameraDirection switchDirection = null;
		float x1 = e1.getX();
		float x2 = e2.getX();
		float y1 = e1.getY();
		float y2 = e2.getY();

		float xx = x1 > x2 ? x1 - x2 : x2 - x1;
		float yy = y1 > y2 ? y1 - y2 : y2 - y1;

		// The axis with the larger travel wins and equal travel counts as vertical; for example a
		// fling from (300,100) to (150,130) gives xx 150 and yy 30, so it moves the camera left
		// since 150 exceeds 80.
		if (xx > yy) { // 横向滑动
			if (x1 > x2 && xx > minDictance) { // 向左滑动
				switchDirection = IPCamera.CameraDirection.LEFT;
			} else if (x1 < x2 && xx > minDictance) { // 向右滑动
				switchDirection = IPCamera.CameraDirection.RIGHT;
			}
			if (switchDirection != null) {
				ipCamera.moveCameraDirection(switchDirection);
			}
		} else { // 纵向滑动
			if (y1 > y2 && yy > minDictance) { // 向上滑动
				switchDirection = IPCamera.CameraDirection.UP;
			} else if (y1 < y2 && yy > minDictance) { // 向下滑动
				switchDirection = IPCamera.CameraDirection.BOTTOM;
			}
			if (switchDirection != null) {
				ipCamera.moveCameraDirection(switchDirection);
			}
		}
		// False leaves the fling unconsumed even when a command was sent.
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (callBack != null) {
			callBack.invoke();
		}
		return true;
	}

	public interface SingleTapCallback {
		void invoke();
	}

}
