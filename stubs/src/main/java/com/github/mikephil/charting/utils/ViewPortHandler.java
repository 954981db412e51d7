// Small working replacement of MPAndroidChart 2.x (outside code not served): the area of a chart that its data is drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
	public final RectF content = new RectF();
}
