// Small working replacement of MPAndroidChart 2.x (outside code not served): a Y axis (left or right), its
// range and its labels, written by its YAxisValueFormatter.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class YAxis extends ComponentBase {

	public enum AxisDependency {
		LEFT, RIGHT
	}

	private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("###,###,##0.#");

	Float customMin;
	Float customMax;
	YAxisValueFormatter valueFormatter;
	boolean drawAxisLine = true;
	boolean drawGridLines = true;
	int axisLineColor = Color.GRAY;
	int labelCount = 6;

	public Float getCustomMin() {
		return customMin;
	}

	public Float getCustomMax() {
		return customMax;
	}

	public boolean isDrawAxisLineEnabled() {
		return drawAxisLine;
	}

	public boolean isDrawGridLinesEnabled() {
		return drawGridLines;
	}

	public int getAxisLineColor() {
		return axisLineColor;
	}

	public int getLabelCount() {
		return labelCount;
	}

	public String getFormattedLabel(float value) {
		return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : DEFAULT_FORMAT.format(value);
	}

	public void setAxisMinValue(float min) {
		customMin = min;
	}

	public void setAxisMaxValue(float max) {
		customMax = max;
	}

	public void setValueFormatter(YAxisValueFormatter formatter) {
		valueFormatter = formatter;
	}

	public void setDrawAxisLine(boolean enabled) {
		drawAxisLine = enabled;
	}

	public void setDrawGridLines(boolean enabled) {
		drawGridLines = enabled;
	}

	public void setAxisLineColor(int color) {
		axisLineColor = color;
	}

	/** count labels from the minimum to the maximum (force: exactly that many). */
	public void setLabelCount(int count, boolean force) {
		labelCount = Math.max(2, count);
	}
}
