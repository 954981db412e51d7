/*
 * Handler that only keeps the Context passed in and adds no message handling.
 */
package com.evradex.mytip.util;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler{
	Context context;

	public CycleViewPagerHandler(Context context) {
		this.context = context;
	}
}
