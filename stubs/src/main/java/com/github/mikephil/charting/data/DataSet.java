// Small working replacement of MPAndroidChart 2.x (outside code not served): the entries of one series with
// their label, colours, value formatter and the Y axis they are drawn against.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
	final List<T> entries;
	final String label;
	final List<Integer> colors = new ArrayList<Integer>();
	final List<Integer> valueTextColors = new ArrayList<Integer>();
	float valueTextSize = 9f;
	ValueFormatter valueFormatter;
	AxisDependency axisDependency = AxisDependency.LEFT;

	DataSet(List<T> entries, String label) {
		this.entries = entries != null ? entries : new ArrayList<T>();
		this.label = label;
		colors.add(Color.rgb(140, 234, 255));
		valueTextColors.add(Color.BLACK);
	}

	public List<T> getEntries() {
		return entries;
	}

	public String getLabel() {
		return label;
	}

	/** The colour of entry i (colours repeat). */
	public int getColor(int i) {
		return colors.get(i % colors.size());
	}

	public int getValueTextColor(int i) {
		return valueTextColors.get(i % valueTextColors.size());
	}

	public float getValueTextSize() {
		return valueTextSize;
	}

	public AxisDependency getAxisDependency() {
		return axisDependency;
	}

	public void setColor(int color) {
		colors.clear();
		colors.add(color);
	}

	public void setColors(List<Integer> newColors) {
		colors.clear();
		colors.addAll(newColors);
	}

	public void setValueTextColor(int color) {
		valueTextColors.clear();
		valueTextColors.add(color);
	}

	public void setValueTextColors(List<Integer> newColors) {
		valueTextColors.clear();
		valueTextColors.addAll(newColors);
	}

	public void setValueFormatter(ValueFormatter formatter) {
		valueFormatter = formatter;
	}

	/**
	 * With no formatter set, this stub returns null, unlike MPAndroidChart, which returns a
	 * default formatter.
	 */
	public ValueFormatter getValueFormatter() {
		return valueFormatter;
	}

	public void setAxisDependency(AxisDependency dependency) {
		axisDependency = dependency;
	}
}
