package com.evradex.mytip.util;

import android.content.Context;
import android.view.View;

/**
 * 进度条上的一个圆点。xFactor 为 0..1 的进度，圆点横移 xFactor * target 像素；
 * ObjectAnimator 按属性名 "xFactor" 调用 setXFactor。
 */
public class AnimatedView extends View {

	private int target;

	public AnimatedView(Context context) {
		super(context);
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public void setXFactor(float xFactor) {
		setX(target * xFactor);
	}
}
