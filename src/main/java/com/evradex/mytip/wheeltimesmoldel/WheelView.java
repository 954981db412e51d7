/*
 * Draws adapter items in a column around a highlighted center band and moves the selection by
 * dragging. Touch moves accumulate into dragOffset, and each full itemHeight of drag steps
 * currentItem through setCurrentItem. That call wraps or rejects the new index, notifies listeners
 * and redraws. onDraw shifts every row by the leftover dragOffset, so the text follows the finger
 * between steps. Size comes from the adapter's maximum length or widest item, and from
 * visibleItems rows of itemHeight.
 */
package com.evradex.mytip.wheeltimesmoldel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直显示 visibleItems 行，中间一行为当前项，上下拖动逐行切换。
 * 当前项改变时通知 OnWheelChangedListener；cyclic 时首尾相接。
 */
public class WheelView extends View {

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean cyclic = false;
	private String label;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint();
	/**
	 * Twice the 18sp text size, fixed at construction; it sets both the row spacing and the drag
	 * distance per step.
	 */
	private final int itemHeight;
	private float lastTouchY;
	/**
	 * Pixels dragged since the last step; a move leaves it below one itemHeight, and down, up and
	 * cancel reset it to 0.
	 */
	private float dragOffset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics());
		itemPaint.setTextSize(textSize);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextSize(textSize);
		valuePaint.setColor(Color.BLACK);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setColor(0x3300A0E9);
		itemHeight = (int) (textSize * 2);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// 新数据更短时当前项落回范围内
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			// An empty adapter gives 0 here. Example: currentItem 30 with a 24-item adapter
			// becomes 23, without notifying listeners.
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setLabel(String newLabel) {
		label = newLabel;
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项。越界时：循环滚轮按条数取模，非循环滚轮不作改变。值变了才通知监听器。
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// The double modulo keeps negatives in range: index -1 with 12 items gives ((-1 % 12)
			// + 12) % 12 = 11.
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Iterates over a copy, so a listener may add listeners during the callback without a
			// ConcurrentModificationException.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 适配器给出最大长度时按数字宽度算，否则（-1）量出最宽的一项
		float textWidth = itemPaint.measureText("00");
		if (adapter != null && adapter.getMaximumLength() > 0) {
			textWidth = itemPaint.measureText("0") * adapter.getMaximumLength();
		} else if (adapter != null) {
			for (int i = 0; i < adapter.getItemsCount(); i++) {
				String text = adapter.getItem(i);
				textWidth = Math.max(textWidth, text == null ? 0 : valuePaint.measureText(text));
			}
		}
		int width = (int) (textWidth + itemPaint.measureText("0")
				+ (label != null ? valuePaint.measureText(label) : 0)) + getPaddingLeft() + getPaddingRight();
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, centerPaint);
		if (adapter == null) {
			return;
		}
		// Offset that centers text vertically on a y coordinate, since drawText takes a baseline.
		float baseline = -(itemPaint.ascent() + itemPaint.descent()) / 2;
		// With an even visibleItems such as 4, half is 2 and five rows are drawn.
		int half = visibleItems / 2;
		int count = adapter.getItemsCount();
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			// Without cyclic, rows past the ends keep out-of-range indexes; NumericWheelAdapter
			// answers those with null, and the loop skips them.
			if (cyclic && count > 0) {
				index = ((index % count) + count) % count;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + dragOffset + baseline;
			canvas.drawText(text, getWidth() / 2f, y, i == 0 ? valuePaint : itemPaint);
		}
		if (label != null) {
			// valuePaint is shared with the center row, so its alignment is switched to RIGHT for
			// the label and then restored.
			valuePaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(label, getWidth() - getPaddingRight(), centerY + baseline, valuePaint);
			valuePaint.setTextAlign(Paint.Align.CENTER);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			dragOffset = 0;
			// Keeps a scrolling parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			dragOffset += event.getY() - lastTouchY;
			lastTouchY = event.getY();
			// 每拖过一行高度切换一项：向下拖显示前一项
			while (Math.abs(dragOffset) >= itemHeight) {
				int step = dragOffset > 0 ? -1 : 1;
				int before = currentItem;
				// Example: with itemHeight 80, a drag to +170 steps up twice and leaves dragOffset
				// at 10.
				setCurrentItem(currentItem + step);
				// An unchanged index means a non-cyclic end was reached, so the leftover drag is
				// dropped and the loop stops.
				if (before == currentItem) {
					dragOffset = 0;
					break;
				}
				dragOffset += step * itemHeight;
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragOffset = 0;
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
