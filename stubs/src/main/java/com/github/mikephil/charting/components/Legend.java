// Small working replacement of MPAndroidChart 2.x (outside code not served): the legend, one coloured form
// and label per data set (per slice for a pie).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

	public enum LegendPosition {
		BELOW_CHART_LEFT, LEFT_OF_CHART
	}

	public enum LegendForm {
		SQUARE, CIRCLE
	}

	LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
	LegendForm form = LegendForm.SQUARE;
	float formSize = 8f;
	float formToTextSpace = 5f;
	float xEntrySpace = 6f;
	boolean wordWrap;

	public LegendPosition getPosition() {
		return position;
	}

	public LegendForm getForm() {
		return form;
	}

	/** Sizes in dp. */
	public float getFormSize() {
		return formSize;
	}

	public float getFormToTextSpace() {
		return formToTextSpace;
	}

	public float getXEntrySpace() {
		return xEntrySpace;
	}

	public boolean isWordWrapEnabled() {
		return wordWrap;
	}

	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	public void setForm(LegendForm form) {
		this.form = form;
	}

	public void setFormSize(float size) {
		formSize = size;
	}

	public void setFormToTextSpace(float space) {
		formToTextSpace = space;
	}

	public void setXEntrySpace(float space) {
		xEntrySpace = space;
	}

	public void setWordWrapEnabled(boolean enabled) {
		wordWrap = enabled;
	}
}
