// Small working replacement of MPAndroidChart 2.x (outside code not served): a series drawn as bars.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
	public BarDataSet(List<BarEntry> entries, String label) {
		super(entries, label);
	}
}
