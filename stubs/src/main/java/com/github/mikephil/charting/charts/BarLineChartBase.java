// Small working replacement of MPAndroidChart 2.x (outside code not served): a chart with an X axis of
// labelled slots, one per x index, and a left and a right Y axis. Zooming is not rebuilt.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public abstract class BarLineChartBase<T extends ChartData> extends Chart<T> {
	private static final float LABEL_SIZE = 10f;

	protected final XAxis xAxis = new XAxis();
	protected final YAxis axisLeft = new YAxis();
	protected final YAxis axisRight = new YAxis();
	private boolean drawGridBackground = true;
	private int maxVisibleValueCount = 100;
	/** Per axis (0 left, 1 right): minimum and maximum. */
	private final float[][] range = new float[2][2];

	public BarLineChartBase(Context context) {
		super(context);
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XAxis getXAxis() {
		return xAxis;
	}

	public YAxis getAxisLeft() {
		return axisLeft;
	}

	public YAxis getAxisRight() {
		return axisRight;
	}

	public void setDrawGridBackground(boolean enabled) {
		drawGridBackground = enabled;
	}

	/** Values are written on the chart only while it has fewer entries than this. */
	public void setMaxVisibleValueCount(int count) {
		maxVisibleValueCount = count;
	}

	/**
	 * Ignored in this stub, which keeps no zoom state; in MPAndroidChart this enables pinch
	 * zooming on both axes together.
	 */
	public void setPinchZoom(boolean enabled) {
	}

	/**
	 * Ignored here; in MPAndroidChart a double tap zooms in while this is enabled.
	 */
	public void setDoubleTapToZoomEnabled(boolean enabled) {
	}

	protected int xCount() {
		int n = data.getXVals().size();
		for (DataSet<?> set : data.getDataSets()) {
			for (Entry e : set.getEntries()) {
				n = Math.max(n, e.getXIndex() + 1);
			}
		}
		return Math.max(n, 1);
	}

	protected float slotWidth() {
		return viewPortHandler.content.width() / xCount();
	}

	protected float xPixel(int xIndex) {
		return viewPortHandler.content.left + (xIndex + 0.5f) * slotWidth();
	}

	protected float yPixel(float value, AxisDependency axis) {
		float[] r = range[axis == AxisDependency.RIGHT ? 1 : 0];
		RectF c = viewPortHandler.content;
		return c.bottom - (value - r[0]) / (r[1] - r[0]) * c.height();
	}

	protected boolean drawValues() {
		int count = 0;
		for (DataSet<?> set : data.getDataSets()) {
			count += set.getEntries().size();
		}
		return count < maxVisibleValueCount;
	}

	private void computeRange(int axisIndex, YAxis axis, AxisDependency dependency) {
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		for (DataSet<?> set : data.getDataSets()) {
			if (set.getAxisDependency() != dependency) {
				continue;
			}
			for (Entry e : set.getEntries()) {
				min = Math.min(min, e.getVal());
				max = Math.max(max, e.getVal());
			}
		}
		if (min > max) {
			// no set on this axis: it shows the other axis' range
			range[axisIndex] = range[1 - axisIndex].clone();
		} else {
			min = Math.min(min, 0f);
			range[axisIndex][0] = min;
			range[axisIndex][1] = max + (max - min) * 0.1f;
		}
		if (axis.getCustomMin() != null) {
			range[axisIndex][0] = axis.getCustomMin();
		}
		if (axis.getCustomMax() != null) {
			range[axisIndex][1] = axis.getCustomMax();
		}
		if (range[axisIndex][1] <= range[axisIndex][0]) {
			range[axisIndex][1] = range[axisIndex][0] + 1f;
		}
	}

	private float labelWidth(YAxis axis, int axisIndex, Paint p) {
		if (!axis.isEnabled()) {
			return dp(8);
		}
		float w = 0;
		for (int i = 0; i < axis.getLabelCount(); i++) {
			w = Math.max(w, p.measureText(axis.getFormattedLabel(labelValue(axisIndex, axis, i))));
		}
		return w + dp(8);
	}

	private float labelValue(int axisIndex, YAxis axis, int i) {
		float[] r = range[axisIndex];
		return r[0] + (r[1] - r[0]) * i / (axis.getLabelCount() - 1);
	}

	@Override
	protected void drawChart(Canvas canvas, RectF area) {
		range[0][0] = range[1][0] = 0f;
		range[0][1] = range[1][1] = 1f;
		// left again last, so a left axis without sets takes the right one's range
		computeRange(0, axisLeft, AxisDependency.LEFT);
		computeRange(1, axisRight, AxisDependency.RIGHT);
		computeRange(0, axisLeft, AxisDependency.LEFT);

		Paint p = textPaint(Color.DKGRAY, LABEL_SIZE);
		float maxXLabel = 0;
		for (String label : data.getXVals()) {
			maxXLabel = Math.max(maxXLabel, p.measureText(label == null ? "" : label));
		}
		double angle = Math.toRadians(Math.abs(xAxis.getLabelRotationAngle()));
		float xLabelHeight = (float) (p.getTextSize() * Math.cos(angle) + maxXLabel * Math.sin(angle)) + dp(6);
		boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
		RectF c = viewPortHandler.content;
		c.set(area.left + labelWidth(axisLeft, 0, p), area.top + dp(8) + (xTop ? xLabelHeight : 0),
				area.right - labelWidth(axisRight, 1, p), area.bottom - (xTop ? dp(4) : xLabelHeight));

		if (drawGridBackground) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(240, 240, 240));
			canvas.drawRect(c, paint);
		}
		paint.setStrokeWidth(dp(0.5f));
		drawYAxis(canvas, axisLeft, 0, true);
		drawYAxis(canvas, axisRight, 1, false);
		drawXAxis(canvas, xTop, maxXLabel);
		drawData(canvas);
	}

	private void drawYAxis(Canvas canvas, YAxis axis, int axisIndex, boolean left) {
		if (!axis.isEnabled()) {
			return;
		}
		RectF c = viewPortHandler.content;
		Paint p = textPaint(axis.getTextColor(), LABEL_SIZE);
		p.setTypeface(axis.getTypeface());
		p.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
		float x = left ? c.left - dp(4) : c.right + dp(4);
		for (int i = 0; i < axis.getLabelCount(); i++) {
			float value = labelValue(axisIndex, axis, i);
			float y = c.bottom - c.height() * i / (axis.getLabelCount() - 1);
			canvas.drawText(axis.getFormattedLabel(value), x, y + p.getTextSize() / 3f, p);
			if (left && axis.isDrawGridLinesEnabled()) {
				paint.setColor(Color.LTGRAY);
				canvas.drawLine(c.left, y, c.right, y, paint);
			}
		}
		if (axis.isDrawAxisLineEnabled()) {
			paint.setColor(axis.getAxisLineColor());
			float lineX = left ? c.left : c.right;
			canvas.drawLine(lineX, c.top, lineX, c.bottom, paint);
		}
	}

	private void drawXAxis(Canvas canvas, boolean top, float maxLabel) {
		if (!xAxis.isEnabled()) {
			return;
		}
		RectF c = viewPortHandler.content;
		Paint p = textPaint(xAxis.getTextColor(), LABEL_SIZE);
		p.setTypeface(xAxis.getTypeface());
		float angle = xAxis.getLabelRotationAngle();
		p.setTextAlign(angle == 0 ? Paint.Align.CENTER : Paint.Align.RIGHT);
		float needed = (angle == 0 ? maxLabel : p.getTextSize()) + dp(4);
		int step = Math.max(1, (int) Math.ceil(needed / slotWidth()));
		float y = top ? c.top - dp(4) : c.bottom + p.getTextSize() + dp(2);
		for (int i = 0; i < data.getXVals().size(); i++) {
			float x = xPixel(i);
			if (xAxis.isDrawGridLinesEnabled()) {
				paint.setColor(Color.LTGRAY);
				canvas.drawLine(x, c.top, x, c.bottom, paint);
			}
			if (i % step != 0) {
				continue;
			}
			String label = data.getXVals().get(i);
			if (angle == 0) {
				canvas.drawText(label == null ? "" : label, x, y, p);
			} else {
				canvas.save();
				canvas.rotate(-Math.abs(angle), x, y);
				canvas.drawText(label == null ? "" : label, x, y, p);
				canvas.restore();
			}
		}
		paint.setColor(Color.GRAY);
		float lineY = top ? c.top : c.bottom;
		canvas.drawLine(c.left, lineY, c.right, lineY, paint);
	}

	protected abstract void drawData(Canvas canvas);

	/** The x index under a point, or -1. */
	protected int xIndexAt(float x) {
		RectF c = viewPortHandler.content;
		if (x < c.left || x >= c.right) {
			return -1;
		}
		return (int) ((x - c.left) / slotWidth());
	}
}
