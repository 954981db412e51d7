// Small working replacement of MPAndroidChart 2.x (outside code not served): a series drawn as a line with
// a circle at each value.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
	float lineWidth = 1f;
	float circleSize = 4f;
	Integer circleColor;

	public LineDataSet(List<Entry> entries, String label) {
		super(entries, label);
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public int getCircleColor() {
		return circleColor != null ? circleColor : getColor(0);
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public void setCircleSize(float size) {
		circleSize = size;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}
}
