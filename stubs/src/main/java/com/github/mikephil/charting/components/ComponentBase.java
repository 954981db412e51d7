// Small working replacement of MPAndroidChart 2.x (outside code not served): what axes and the legend share:
// shown or not, and the typeface and colour of their text.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {
	boolean enabled = true;
	Typeface typeface;
	int textColor = Color.DKGRAY;

	public boolean isEnabled() {
		return enabled;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public void setTextColor(int color) {
		textColor = color;
	}
}
