/*
 * A FrameLayout that only reports a fixed count of five spots; no drawing or animation code is
 * defined here.
 */
package com.evradex.mytip.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 支付等待框里的进度条：一排圆点（AnimatedView）在其中从左向右移动。
 */
public class ProgressLayout extends FrameLayout {

	/** 圆点个数 */
	private static final int SPOTS_COUNT = 5;

	public ProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getSpotsCount() {
		return SPOTS_COUNT;
	}
}
