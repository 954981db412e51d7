// Small working replacement of MPAndroidChart 2.x (outside code not served): each data set drawn as a line
// through its values, a circle on each, and the values written above.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawData(Canvas canvas) {
		boolean values = drawValues();
		List<DataSet<?>> sets = data.getDataSets();
		for (int s = 0; s < sets.size(); s++) {
			LineDataSet set = (LineDataSet) sets.get(s);
			Path path = new Path();
			boolean first = true;
			for (Entry e : set.getEntries()) {
				float x = xPixel(e.getXIndex());
				float y = yPixel(e.getVal(), set.getAxisDependency());
				if (first) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
				first = false;
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(dp(set.getLineWidth()));
			// The whole line takes the set's first colour, whereas MPAndroidChart colours each
			// segment by its entry's colour when a set has several colours.
			paint.setColor(set.getColor(0));
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
			float radius = dp(set.getCircleSize());
			for (int i = 0; i < set.getEntries().size(); i++) {
				Entry e = set.getEntries().get(i);
				float x = xPixel(e.getXIndex());
				float y = yPixel(e.getVal(), set.getAxisDependency());
				paint.setColor(set.getCircleColor());
				// Circles are drawn solid with no hole, whereas MPAndroidChart by default draws a
				// white hole in each one.
				canvas.drawCircle(x, y, radius, paint);
				if (values) {
					Paint p = textPaint(set.getValueTextColor(i), set.getValueTextSize());
					p.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(formatValue(set, e, s, e.getVal()), x, y - radius - dp(3), p);
				}
			}
		}
		paint.setStrokeWidth(dp(0.5f));
	}

	/** The line whose value at the tapped x index is nearest the tap. */
	@Override
	protected Highlight getHighlight(float x, float y) {
		int index = xIndexAt(x);
		Highlight best = null;
		float bestDistance = Float.MAX_VALUE;
		List<DataSet<?>> sets = data.getDataSets();
		for (int s = 0; s < sets.size(); s++) {
			for (Entry e : sets.get(s).getEntries()) {
				if (e.getXIndex() == index) {
					float d = Math.abs(yPixel(e.getVal(), sets.get(s).getAxisDependency()) - y);
					if (d < bestDistance) {
						bestDistance = d;
						best = new Highlight(index, s);
					}
				}
			}
		}
		return best;
	}
}
