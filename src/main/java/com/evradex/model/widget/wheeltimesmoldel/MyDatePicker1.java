/*
 * Year-and-month picker made of two WheelViews, with a Calendar holding the selection. Each wheel
 * listener sets the day to 1, writes the year or month from the wheel index, and reports both to
 * the OnChangeListener, which must be set before any change. On each measure pass, onMeasure reads
 * the text of the TextView given through setTimes: empty text syncs the wheels from the calendar,
 * and "year-month" text moves them to that value. setTimes must therefore be called before the
 * view is measured.
 */
package com.evradex.model.widget.wheeltimesmoldel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Year and month picker made of two wheels.
 */
public class MyDatePicker1 extends LinearLayout {

	private WheelView years;
	private WheelView months;
 
	private Calendar calendar = Calendar.getInstance();
	 
	/**
	 * Supplies the initial value for the wheels in onMeasure. It is set from outside through
	 * setTimes.
	 */
	private TextView times;
	
	private OnChangeListener onChangeListener;

	private OnWheelChangedListener onYearsChangedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Resetting the day to 1 keeps a change from rolling over: Jan 31 moved to February
			// would otherwise become Mar 3 in a non-leap year.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.YEAR, 1900 + newValue);
			onChangeListener.onChange(getYear(), getMonth());
		}
	};

	private OnWheelChangedListener onMonthsChangedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			// Index 0 maps to Calendar's zero-based January.
			calendar.set(Calendar.MONTH, newValue + 1 - 1);
			onChangeListener.onChange(getYear(), getMonth());
		}
	};

	public MyDatePicker1(Context context) {
		super(context);
		init(context);
	}

	public MyDatePicker1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TextView getTimes() {
		return times;
	}

	public void setTimes(TextView times) {
		this.times = times;
	}
	


	private void init(Context context) {
		years = new WheelView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.weight = 2;
		years.setLayoutParams(params);
		
		months = new WheelView(context);
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		months.setLayoutParams(params);
		 
		 

		// Year index = year - 1900, as setYear assumes.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(1900, 9999);
		years.setAdapter(yearAdapter);
		years.setLabel("年");
		months.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		months.setLabel("月");
		months.setCyclic(true);

		years.addChangingListener(onYearsChangedListener);
		months.addChangingListener(onMonthsChangedListener);
 
		years.setVisibleItems(7);
		months.setVisibleItems(7);
		this.addView(years);
		this.addView(months);
	}
	
	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	public void setYear(int year) {
		years.setCurrentItem(year - 1900);
	}

	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	public void setMonth(int month) {
		months.setCurrentItem(month - 1);
	}

	public int getMonth() {
		return calendar.get(Calendar.MONTH) + 1;
	}

	
	public int getDayOfWeek() {
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	public static String getDayOfWeekCN(int day_of_week) {
		String result = null;
		switch (day_of_week) {
		case 1:
			result = "日";
			break;
		case 2:
			result = "一";
			break;
		case 3:
			result = "二";
			break;
		case 4:
			result = "三";
			break;
		case 5:
			result = "四";
			break;
		case 6:
			result = "五";
			break;
		case 7:
			result = "六";
			break;
		}
		return result;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Empty text leaves the calendar as it is and moves the wheels to it.
		if(TextUtils.isEmpty(times.getText())){
			setYear(getYear());
			setMonth(getMonth());
		}else{
			// Example: "2023-07" splits into ["2023", "07"], giving month index 6 and year index
			// 123. Text that does not split into two parts leaves the wheels unchanged, and
			// non-numeric parts make Integer.valueOf throw.
			String[] t=times.getText().toString().split("-");
			if(t.length==2){
				// The calendar's month is set directly, while the year reaches the calendar only
				// through the wheel's listener.
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.set(Calendar.MONTH, Integer.valueOf(t[1]) - 1);
				setYear(Integer.valueOf(t[0]));
				setMonth(Integer.valueOf(t[1]));
			}
		} 
	}
	
	public interface OnChangeListener{
		/**
		 * 数据改变
		 */
		void onChange(int year, int month);
	}
	 
}
