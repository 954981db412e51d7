/*
 * Builds a single year wheel over a Calendar and reports the year through OnChangeListener on
 * every change. The year listener writes index + 1900 into the Calendar, and getYear reads it
 * back. onMeasure places the wheel either at that year or at the year typed in the TextView from
 * setTimes, which must be set before measuring.
 */
package com.evradex.mytip.wheeltimesmoldel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 年控件
 */
public class MyDatePicker2 extends LinearLayout {

	/**
	 * 时间回调
	 */
	public interface OnChangeListener {
		public void onChange(int year);
	}

	private Calendar calendar = Calendar.getInstance();
	private WheelView years;
	private TextView times;

	public TextView getTimes() {
		return times;
	}

	public void setTimes(TextView times) {
		this.times = times;
	}

	private OnChangeListener onChangeListener;

	private OnWheelChangedListener onYearsChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			calendar.set(Calendar.YEAR, newValue + 1900);// 此处应该加1900而不是1970
			onChangeListener.onChange(getYear());
		}
	};

	public MyDatePicker2(Context context) {
		super(context);
		init(context);
	}

	public MyDatePicker2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		years = new WheelView(context);
		/*
		 * 少了这个就不能正确显示 ，有了它 可以设置其宽度 便于移动调整
		 */
		LayoutParams wp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wp.weight = 1f;
		years.setLayoutParams(wp);

		// Years run from 1900 to 9999, so the index is year - 1900.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1900, 9999);
		years.setAdapter(numericWheelAdapter1);// 设置"年"的显示数据
		years.setLabel("年");// 添加文字


		years.addChangingListener(onYearsChangedListener);// 添加监听

		years.setVisibleItems(7);//设置显示行数

		addView(years);//把WheelView添加进来

	}

	/**
	 * 写一个自定义的接口来传递数据。
	 * 
	 * @param onChangeListener
	 */
	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	public void setYear(int i) {
		this.years.setCurrentItem(i - 1900);
	}

	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Empty text keeps the calendar's year. Otherwise the whole text is the year, so "2020"
		// gives index 120, and non-numeric text makes Integer.valueOf throw.
		if (TextUtils.isEmpty(times.getText())) {
			setYear(getYear());
		} else {
			setYear(Integer.valueOf(times.getText().toString()));
		}
	}

}
