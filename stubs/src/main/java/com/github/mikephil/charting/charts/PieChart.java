// Small working replacement of MPAndroidChart 2.x (outside code not served): the one data set drawn as
// slices of a pie, with a hole, a centre text and each slice's value (or share) written on it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {
	private float holeRadiusPercent = 50f;
	private float transparentCircleRadiusPercent = 55f;
	private boolean drawHole = true;
	private boolean drawSliceText = true;
	private boolean usePercentValues;
	private boolean drawCenterText = true;
	private String centerText = "";
	private int centerTextColor = Color.BLACK;
	private float rotationAngle = 270f;
	private final RectF circle = new RectF();

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHoleRadius(float percent) {
		holeRadiusPercent = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		transparentCircleRadiusPercent = percent;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHole = enabled;
	}

	/** Writes each slice's x label under its value. */
	public void setDrawSliceText(boolean enabled) {
		drawSliceText = enabled;
	}

	/** Values shown as their share of the total, in percent. */
	public void setUsePercentValues(boolean enabled) {
		usePercentValues = enabled;
	}

	public void setCenterText(String text) {
		centerText = text;
	}

	public void setCenterTextColor(int color) {
		centerTextColor = color;
	}

	public void setDrawCenterText(boolean enabled) {
		drawCenterText = enabled;
	}

	/** Slices are always drawn around the hole. */
	public void setDrawSlicesUnderHole(boolean enabled) {
	}

	/** Where the first slice starts, in degrees clockwise from 3 o'clock. */
	public void setRotationAngle(float angle) {
		rotationAngle = angle;
	}

	/** The pie is not turned by touch; a tap selects a slice. */
	public void setRotationEnabled(boolean enabled) {
	}

	@Override
	protected List<String> legendLabels() {
		return data.getXVals();
	}

	@Override
	protected List<Integer> legendColors() {
		List<Integer> colors = new ArrayList<Integer>();
		DataSet<?> set = data.getDataSets().get(0);
		for (int i = 0; i < data.getXVals().size(); i++) {
			colors.add(set.getColor(i));
		}
		return colors;
	}

	private float total(DataSet<?> set) {
		float total = 0;
		for (Entry e : set.getEntries()) {
			total += Math.abs(e.getVal());
		}
		return total;
	}

	@Override
	protected void drawChart(Canvas canvas, RectF area) {
		PieDataSet set = (PieDataSet) data.getDataSets().get(0);
		viewPortHandler.content.set(area);
		float radius = Math.max(1f, Math.min(area.width(), area.height()) / 2f - set.getSelectionShift());
		circle.set(area.centerX() - radius, area.centerY() - radius, area.centerX() + radius, area.centerY() + radius);
		float total = total(set);
		float angle = rotationAngle;
		paint.setStyle(Paint.Style.FILL);
		List<Entry> entries = set.getEntries();
		for (int i = 0; i < entries.size(); i++) {
			float sweep = total == 0 ? 0 : Math.abs(entries.get(i).getVal()) / total * 360f;
			paint.setColor(set.getColor(i));
			// Unlike MPAndroidChart, which pushes a tapped slice outward by the selection shift,
			// this stub draws every slice at the same radius, and the shift only shrinks the pie.
			canvas.drawArc(circle, angle + set.getSliceSpace() / 2f, Math.max(0, sweep - set.getSliceSpace()), true, paint);
			angle += sweep;
		}
		if (drawHole) {
			paint.setColor(Color.argb(100, 255, 255, 255));
			canvas.drawCircle(circle.centerX(), circle.centerY(), radius * transparentCircleRadiusPercent / 100f, paint);
			paint.setColor(Color.WHITE);
			canvas.drawCircle(circle.centerX(), circle.centerY(), radius * holeRadiusPercent / 100f, paint);
		}
		if (drawCenterText && centerText != null && centerText.length() > 0) {
			Paint p = textPaint(centerTextColor, 12f);
			p.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(centerText, circle.centerX(), circle.centerY() + p.getTextSize() / 3f, p);
		}
		float labelRadius = drawHole ? radius * (1 + holeRadiusPercent / 100f) / 2f : radius * 0.7f;
		angle = rotationAngle;
		for (int i = 0; i < entries.size(); i++) {
			Entry e = entries.get(i);
			float sweep = total == 0 ? 0 : Math.abs(e.getVal()) / total * 360f;
			double mid = Math.toRadians(angle + sweep / 2f);
			float x = circle.centerX() + (float) (labelRadius * Math.cos(mid));
			float y = circle.centerY() + (float) (labelRadius * Math.sin(mid));
			float value = usePercentValues ? (total == 0 ? 0 : e.getVal() / total * 100f) : e.getVal();
			Paint p = textPaint(set.getValueTextColor(i), set.getValueTextSize());
			p.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(formatValue(set, e, 0, value), x, y, p);
			if (drawSliceText && e.getXIndex() < data.getXVals().size()) {
				canvas.drawText(data.getXVals().get(e.getXIndex()), x, y + p.getTextSize() + dp(2), p);
			}
			angle += sweep;
		}
	}

	/** The slice under the tap (not the hole). */
	@Override
	protected Highlight getHighlight(float x, float y) {
		DataSet<?> set = data.getDataSets().get(0);
		float dx = x - circle.centerX();
		float dy = y - circle.centerY();
		double distance = Math.sqrt(dx * dx + dy * dy);
		float radius = circle.width() / 2f;
		if (distance > radius || (drawHole && distance < radius * holeRadiusPercent / 100f)) {
			return null;
		}
		double tapAngle = Math.toDegrees(Math.atan2(dy, dx));
		double fromStart = ((tapAngle - rotationAngle) % 360 + 360) % 360;
		float total = total(set);
		float angle = 0;
		for (Entry e : set.getEntries()) {
			angle += total == 0 ? 0 : Math.abs(e.getVal()) / total * 360f;
			if (fromStart < angle) {
				return new Highlight(e.getXIndex(), 0);
			}
		}
		return null;
	}
}
