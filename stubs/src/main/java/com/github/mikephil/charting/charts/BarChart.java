// Small working replacement of MPAndroidChart 2.x (outside code not served): the data sets drawn as groups
// of bars, one group per x index, with their values written on them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
	/**
	 * Each group of bars fills a fixed 80% of its x slot, and MPAndroidChart instead sets these
	 * gaps through its bar space and group space settings.
	 */
	private static final float GROUP_SHARE = 0.8f;

	private boolean drawValueAboveBar = true;
	private boolean drawBarShadow;

	public BarChart(Context context) {
		super(context);
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDrawValueAboveBar(boolean enabled) {
		drawValueAboveBar = enabled;
	}

	public void setDrawBarShadow(boolean enabled) {
		drawBarShadow = enabled;
	}

	private float barWidth() {
		return slotWidth() * GROUP_SHARE / Math.max(1, data.getDataSets().size());
	}

	private float barLeft(int xIndex, int setIndex) {
		return viewPortHandler.content.left + xIndex * slotWidth() + slotWidth() * (1 - GROUP_SHARE) / 2f
				+ setIndex * barWidth();
	}

	@Override
	protected void drawData(Canvas canvas) {
		RectF c = viewPortHandler.content;
		List<DataSet<?>> sets = data.getDataSets();
		float width = barWidth();
		paint.setStyle(Paint.Style.FILL);
		if (drawBarShadow) {
			paint.setColor(Color.rgb(215, 215, 215));
			for (int s = 0; s < sets.size(); s++) {
				for (Entry e : sets.get(s).getEntries()) {
					float left = barLeft(e.getXIndex(), s);
					canvas.drawRect(left, c.top, left + width, c.bottom, paint);
				}
			}
		}
		boolean values = drawValues();
		for (int s = 0; s < sets.size(); s++) {
			DataSet<?> set = sets.get(s);
			for (int i = 0; i < set.getEntries().size(); i++) {
				Entry e = set.getEntries().get(i);
				float left = barLeft(e.getXIndex(), s);
				float zero = Math.min(c.bottom, Math.max(c.top, yPixel(0f, set.getAxisDependency())));
				float top = Math.min(c.bottom, Math.max(c.top, yPixel(e.getVal(), set.getAxisDependency())));
				paint.setColor(set.getColor(i));
				canvas.drawRect(left, Math.min(zero, top), left + width, Math.max(zero, top), paint);
				if (values) {
					Paint p = textPaint(set.getValueTextColor(i), set.getValueTextSize());
					p.setTextAlign(Paint.Align.CENTER);
					// The offset ignores the value's sign, whereas MPAndroidChart flips it for
					// negative values so that their text stays outside the bar.
					float y = drawValueAboveBar ? top - dp(3) : top + p.getTextSize() + dp(2);
					canvas.drawText(formatValue(set, e, s, e.getVal()), left + width / 2f, y, p);
				}
			}
		}
	}

	/** The bar under the tap. */
	@Override
	protected Highlight getHighlight(float x, float y) {
		int index = xIndexAt(x);
		if (index < 0) {
			return null;
		}
		int set = (int) Math.floor((x - barLeft(index, 0)) / barWidth());
		if (set < 0 || set >= data.getDataSets().size()) {
			return null;
		}
		return new Highlight(index, set);
	}
}
