/*
 * Shows one wheel of years from 1900 to 9999 and reports the chosen year. The wheel index and the
 * year differ by 1900: setYear subtracts this offset before moving the wheel, and the change
 * listener adds it back, stores the year in the Calendar and passes it to the registered
 * OnChangeListener. On each measure pass the wheel is placed from the bound TextView's text, or
 * from the Calendar's year when that text is empty, so setTimes is expected before the view is
 * measured.
 */
package com.evradex.model.widget.wheeltimesmoldel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

//选择年
public class MyDatePicker2 extends LinearLayout {

	private WheelView years;

	/**
	 * Holds the selected year; it starts at the current year, so getYear returns that year until
	 * the wheel reports a change.
	 */
	private Calendar calendar = Calendar.getInstance();

	private OnChangeListener onChangeListener;

	private TextView times;

	public TextView getTimes() {
		return times;
	}

	public void setTimes(TextView times) {
		this.times = times;
	}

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
		//设置控件宽度
		LinearLayout.LayoutParams yearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		yearParams.weight = 1;

		years.setLayoutParams(yearParams);

		// Index 0 shows 1900, so index i stands for year 1900 + i.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1900, 9999);
		years.setAdapter(numericWheelAdapter);
		years.setLabel("年");
		years.addChangingListener(onYearsChangedListener);
		
		years.setVisibleItems(7);

		addView(years);
		
	}

	private OnWheelChangedListener onYearsChangedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Converts the index back to a year, e.g. index 124 becomes 2024; the year is stored
			// first so getYear already returns it inside the listener call.
			calendar.set(Calendar.YEAR, newValue + 1900);
			onChangeListener.onChange(getYear());
		}
	};

	public interface OnChangeListener {
		void onChange(int year);
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	public void setYear(int year) {
		// Inverse of the offset in the change listener: setYear(2024) selects index 124.
		years.setCurrentItem(year - 1900);
	}

	
	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	
	//重写方法
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// After the normal measure, the wheel is placed from the bound TextView; its text must
		// parse as a whole number such as "2024", and empty text reapplies the Calendar's year.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		//传值
		if (TextUtils.isEmpty(times.getText())) 
			setYear(getYear());
		 else 
			setYear(Integer.valueOf(times.getText().toString()));
	}
}
