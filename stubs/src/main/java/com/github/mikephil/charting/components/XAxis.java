// Small working replacement of MPAndroidChart 2.x (outside code not served): the X axis, labelled with the
// chart data's x values.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {

	public enum XAxisPosition {
		TOP, BOTTOM
	}

	XAxisPosition position = XAxisPosition.TOP;
	boolean drawGridLines = true;
	float labelRotationAngle;

	public XAxisPosition getPosition() {
		return position;
	}

	public boolean isDrawGridLinesEnabled() {
		return drawGridLines;
	}

	public float getLabelRotationAngle() {
		return labelRotationAngle;
	}

	public void setPosition(XAxisPosition position) {
		this.position = position;
	}

	public void setDrawGridLines(boolean enabled) {
		drawGridLines = enabled;
	}

	public void setLabelRotationAngle(float angle) {
		labelRotationAngle = angle;
	}
}
