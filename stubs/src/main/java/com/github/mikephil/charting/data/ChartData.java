// Small working replacement of MPAndroidChart 2.x (outside code not served): the x labels and series of a chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData {
	final List<String> xVals;
	final List<DataSet<?>> dataSets = new ArrayList<DataSet<?>>();

	/**
	 * Unlike MPAndroidChart, which throws when a set has more entries than there are x values,
	 * this stub accepts any sizes.
	 */
	ChartData(List<String> xVals, List<?> sets) {
		this.xVals = xVals != null ? xVals : new ArrayList<String>();
		for (Object set : sets) {
			dataSets.add((DataSet<?>) set);
		}
	}

	public List<String> getXVals() {
		return xVals;
	}

	public List<DataSet<?>> getDataSets() {
		return dataSets;
	}

	public void setValueFormatter(ValueFormatter formatter) {
		for (DataSet<?> set : dataSets) {
			set.setValueFormatter(formatter);
		}
	}

	public void setValueTextColor(int color) {
		for (DataSet<?> set : dataSets) {
			set.setValueTextColor(color);
		}
	}

	public void setValueTextSize(float size) {
		for (DataSet<?> set : dataSets) {
			set.valueTextSize = size;
		}
	}
}
