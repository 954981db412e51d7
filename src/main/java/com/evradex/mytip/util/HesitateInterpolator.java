/*
 * Follows a square-root curve that rises fast to 0.5, lingers near it, then speeds to 1; for
 * example, 0.125 maps to 0.25.
 */
package com.evradex.mytip.util;

import android.view.animation.Interpolator;

/**
 * 迟疑插值器
 */
public class HesitateInterpolator implements Interpolator {
	private static double POW = 0.5;
	@Override
	public float getInterpolation(float input) {
		if (input < 0.5) {
			return 0.5f * (float)Math.pow((2.0f * input), POW);
		}
		else {
			return -0.5f * (float)Math.pow((2.0f * (1 - input)), POW) + 1;
		}
	}
}
