// Small working replacement of MPAndroidChart 2.x (outside code not served): the View every chart is. It
// draws its data (no animation: animate* draw at once), its legend and description, or the
// no-data text, and tells its OnChartValueSelectedListener which value a tap hit.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData> extends View {
	private static final DecimalFormat DEFAULT_VALUE_FORMAT = new DecimalFormat("###,###,##0.0");

	protected T data;
	protected final ViewPortHandler viewPortHandler = new ViewPortHandler();
	protected final Legend legend = new Legend();
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String description = "Description";
	private float descriptionTextSize = 9f;
	private String noDataText = "No chart data available.";
	private final RectF extraOffsets = new RectF();
	private OnChartValueSelectedListener selectionListener;

	public Chart(Context context) {
		super(context);
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected float dp(float value) {
		return value * getResources().getDisplayMetrics().density;
	}

	public void setData(T data) {
		this.data = data;
		invalidate();
	}

	public T getData() {
		return data;
	}

	public void clear() {
		data = null;
		invalidate();
	}

	public Legend getLegend() {
		return legend;
	}

	public void setDescription(String description) {
		this.description = description;
		invalidate();
	}

	/**
	 * Taken as given here; MPAndroidChart limits the size to between 6 and 16.
	 */
	public void setDescriptionTextSize(float size) {
		descriptionTextSize = size;
	}

	public void setNoDataText(String text) {
		noDataText = text;
	}

	/** Extra space (dp) around the drawing. */
	public void setExtraOffsets(float left, float top, float right, float bottom) {
		extraOffsets.set(left, top, right, bottom);
	}

	/** No fling here: a tap only selects. */
	public void setDragDecelerationFrictionCoef(float coef) {
	}

	/**
	 * Redraws at once and ignores the duration, unlike MPAndroidChart, which animates the chart in
	 * over that many milliseconds; animateY and animateXY below do the same.
	 */
	public void animateX(int durationMillis) {
		invalidate();
	}

	public void animateY(int durationMillis) {
		invalidate();
	}

	public void animateXY(int durationMillisX, int durationMillisY) {
		invalidate();
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
		selectionListener = listener;
	}

	protected boolean hasValues() {
		if (data == null) {
			return false;
		}
		for (DataSet<?> set : data.getDataSets()) {
			if (!set.getEntries().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/** The text drawn for a value, through the set's formatter. */
	protected String formatValue(DataSet<?> set, Entry entry, int dataSetIndex, float value) {
		ValueFormatter f = set.getValueFormatter();
		return f != null ? f.getFormattedValue(value, entry, dataSetIndex, viewPortHandler)
				: DEFAULT_VALUE_FORMAT.format(value);
	}

	protected Paint textPaint(int color, float sizeDp) {
		textPaint.setColor(color);
		textPaint.setTextSize(dp(sizeDp));
		textPaint.setTypeface(null);
		textPaint.setTextAlign(Paint.Align.LEFT);
		return textPaint;
	}

	/** Labels and colours of the legend: one per data set. */
	protected List<String> legendLabels() {
		List<String> labels = new ArrayList<String>();
		for (DataSet<?> set : data.getDataSets()) {
			labels.add(set.getLabel());
		}
		return labels;
	}

	protected List<Integer> legendColors() {
		List<Integer> colors = new ArrayList<Integer>();
		for (DataSet<?> set : data.getDataSets()) {
			colors.add(set.getColor(0));
		}
		return colors;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!hasValues()) {
			if (noDataText != null && noDataText.length() > 0) {
				Paint p = textPaint(Color.rgb(247, 189, 51), 12f);
				p.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, p);
			}
			return;
		}
		RectF area = new RectF(dp(extraOffsets.left), dp(extraOffsets.top), getWidth() - dp(extraOffsets.right),
				getHeight() - dp(extraOffsets.bottom));
		if (legend.isEnabled()) {
			drawLegend(canvas, area);
		}
		if (description != null && description.length() > 0) {
			Paint p = textPaint(Color.BLACK, descriptionTextSize);
			p.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, area.right - dp(4), area.bottom - dp(4), p);
			area.bottom -= dp(descriptionTextSize + 6);
		}
		drawChart(canvas, area);
	}

	/** Draws the legend in area and takes its room from area. */
	private void drawLegend(Canvas canvas, RectF area) {
		List<String> labels = legendLabels();
		List<Integer> colors = legendColors();
		Paint p = textPaint(legend.getTextColor(), 9f);
		p.setTypeface(legend.getTypeface());
		float form = dp(legend.getFormSize());
		float gap = dp(legend.getFormToTextSpace());
		float space = dp(legend.getXEntrySpace());
		float rowHeight = Math.max(form, p.getTextSize()) + dp(4);
		if (legend.getPosition() == Legend.LegendPosition.LEFT_OF_CHART) {
			float width = 0;
			for (String label : labels) {
				width = Math.max(width, form + gap + p.measureText(label == null ? "" : label));
			}
			float y = area.centerY() - rowHeight * labels.size() / 2f;
			for (int i = 0; i < labels.size(); i++) {
				drawLegendEntry(canvas, p, area.left + dp(4), y + rowHeight * (i + 0.5f), form, gap, labels.get(i), colors.get(i));
			}
			area.left += width + dp(8);
			return;
		}
		float x = area.left + dp(4);
		float y = area.bottom - rowHeight / 2f;
		int rows = 1;
		float[] xs = new float[labels.size()];
		int[] rowOf = new int[labels.size()];
		for (int i = 0; i < labels.size(); i++) {
			String label = labels.get(i) == null ? "" : labels.get(i);
			float w = form + gap + p.measureText(label);
			if (legend.isWordWrapEnabled() && x + w > area.right && x > area.left + dp(4)) {
				rows++;
				x = area.left + dp(4);
			}
			xs[i] = x;
			rowOf[i] = rows - 1;
			x += w + space;
		}
		for (int i = 0; i < labels.size(); i++) {
			float rowY = y - (rows - 1 - rowOf[i]) * rowHeight;
			drawLegendEntry(canvas, p, xs[i], rowY, form, gap, labels.get(i), colors.get(i));
		}
		area.bottom -= rowHeight * rows + dp(2);
	}

	private void drawLegendEntry(Canvas canvas, Paint text, float x, float centerY, float form, float gap,
			String label, int color) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		if (legend.getForm() == Legend.LegendForm.CIRCLE) {
			canvas.drawCircle(x + form / 2f, centerY, form / 2f, paint);
		} else {
			canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, paint);
		}
		canvas.drawText(label == null ? "" : label, x + form + gap, centerY + text.getTextSize() / 3f, text);
	}

	/** Draws axes and data in area (the view less legend and description). */
	protected abstract void drawChart(Canvas canvas, RectF area);

	/** The value at a point of the view, or null. */
	protected abstract Highlight getHighlight(float x, float y);

	/**
	 * Only a finished tap is acted on: drags and pinches neither move nor zoom the chart, unlike
	 * MPAndroidChart's touch handling, and the event is always reported as consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && selectionListener != null && hasValues()) {
			Highlight h = getHighlight(event.getX(), event.getY());
			Entry entry = null;
			if (h != null) {
				for (Entry e : data.getDataSets().get(h.getDataSetIndex()).getEntries()) {
					if (e.getXIndex() == h.getXIndex()) {
						entry = e;
					}
				}
			}
			if (entry != null) {
				selectionListener.onValueSelected(entry, h.getDataSetIndex(), h);
			} else {
				selectionListener.onNothingSelected();
			}
		}
		return true;
	}
}
