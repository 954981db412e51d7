// Small working replacement of MPAndroidChart 2.x (outside code not served): the slices of a pie.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {
	float sliceSpace;
	float selectionShift = 12f;

	public PieDataSet(List<Entry> entries, String label) {
		super(entries, label);
	}

	public float getSliceSpace() {
		return sliceSpace;
	}

	public float getSelectionShift() {
		return selectionShift;
	}

	public void setSliceSpace(float degrees) {
		sliceSpace = degrees;
	}

	public void setSelectionShift(float px) {
		selectionShift = px;
	}
}
