/*
 * Date-and-time picker built from five WheelViews (year, month, day, hour, minute) laid out in a
 * row, with one Calendar holding the selected value. Each wheel's change listener writes the wheel
 * index into the calendar, reports the full value to the OnChangeListener, and rebuilds the day
 * wheel for the current month's length. The setters move wheels by index, and onMeasure pushes the
 * calendar back onto the wheels on every measure pass. The listeners call onChangeListener without
 * a null check, so setOnChangeListener must run before any wheel changes.
 */
package com.evradex.model.widget.wheeltimesmoldel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Date and time picker made of year, month, day, hour and minute wheels.
 */
public class MyDatePicker extends LinearLayout {

	private WheelView years;
	private WheelView months;
	private WheelView days;

	/**
	 * Starts at the current date and time. All the getters read from it.
	 */
	private Calendar calendar = Calendar.getInstance();
	
	private WheelView hours;
	private WheelView minutes;
	
	private OnChangeListener onChangeListener;

	private OnWheelChangedListener onYearsChangedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// The day is saved and set to 1 before the year changes so that lenient rollover
			// cannot move the month, then clamped: Feb 29 moved to a non-leap year becomes min(29,
			// 28) = 28.
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			// The year adapter starts at 1900, so index 0 is 1900.
			calendar.set(Calendar.YEAR, 1900 + newValue);
			calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
			onChangeListener.onChange(getYear(), getMonth(), getDay(), getHours(), getMinutes());

			// The day wheel is rebuilt so that it offers exactly the days of the newly selected
			// month.
			days.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
		}
	};

	private OnWheelChangedListener onMonthsChangedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			// This equals newValue, and index 0 maps to Calendar's zero-based January.
			calendar.set(Calendar.MONTH, newValue + 1 - 1);
			// Example: Jan 31 moved to February in a non-leap year becomes the 28th.
			calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
			onChangeListener.onChange(getYear(), getMonth(), getDay(), getHours(), getMinutes());
			days.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
		}
	};

	private OnWheelChangedListener onDaysChangedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Day index 0 is day 1.
			calendar.set(Calendar.DAY_OF_MONTH, newValue + 1);
			onChangeListener.onChange(getYear(), getMonth(), getDay(), getHours(), getMinutes());
			days.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
		}
	};
	
	private OnWheelChangedListener onHoursChangedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// The hour wheel shows 1 to 24, so index i shows i+1, and the modulo maps 24 to 0:
			// index 23 (shown as 24) sets HOUR_OF_DAY to 0.
			calendar.set(Calendar.HOUR_OF_DAY, (newValue + 1) % 24);
			onChangeListener.onChange(getYear(), getMonth(), getDay(), getHours(), getMinutes());
			days.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
		}
	};

	private OnWheelChangedListener onMinutesChangedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// The minute adapter starts at 0, so the index is the minute.
			calendar.set(Calendar.MINUTE, newValue);
			onChangeListener.onChange(getYear(), getMonth(), getDay(), getHours(), getMinutes());
			days.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
		}
	};

	public MyDatePicker(Context context) {
		super(context);
		init(context);
	}

	public MyDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		years = new WheelView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The year wheel gets weight 2 and the other wheels weight 1, giving the wider year
		// numbers a larger share of the leftover width.
		params.weight = 2;
		years.setLayoutParams(params);
		
		months = new WheelView(context);
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		months.setLayoutParams(params);
		
		days = new WheelView(context);
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		days.setLayoutParams(params);
		
		hours = new WheelView(context);
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		hours.setLayoutParams(params);
		
		minutes = new WheelView(context);
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		minutes.setLayoutParams(params);

		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(1900, 9999);
		years.setAdapter(yearAdapter);
		years.setLabel("年");
		months.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		months.setLabel("月");
		months.setCyclic(true);

		// The initial day range comes from the current month.
		int maxday_of_month = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		days.setAdapter(new NumericWheelAdapter(1, maxday_of_month, "%02d"));
		days.setLabel("日");
		days.setCyclic(true);
		
		NumericWheelAdapter hoursWheelAdapter = new NumericWheelAdapter(1, 24);
		hours.setAdapter(hoursWheelAdapter);
		hours.setLabel("时");
		hours.setCyclic(true);
		
		NumericWheelAdapter minuteWheelAdapter = new NumericWheelAdapter(0, 59);
		minutes.setAdapter(minuteWheelAdapter);
		minutes.setLabel("分");
		minutes.setCyclic(true);
		

		// Listeners are attached after the adapters are set.
		years.addChangingListener(onYearsChangedListener);
		months.addChangingListener(onMonthsChangedListener);
		days.addChangingListener(onDaysChangedListener);
		hours.addChangingListener(onHoursChangedListener);
		minutes.addChangingListener(onMinutesChangedListener);

		years.setVisibleItems(7);
		months.setVisibleItems(7);
		days.setVisibleItems(7);
		hours.setVisibleItems(7);
		minutes.setVisibleItems(7);

		this.addView(years);
		this.addView(months);
		this.addView(days);
		this.addView(hours);
		this.addView(minutes);
	}
	
	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	public void setYear(int year) {
		// Inverse of the year listener: 2024 becomes index 124.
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

	public void setDay(int day) {
		days.setCurrentItem(day - 1);
	}

	public int getDay() {
		return calendar.get(Calendar.DATE);
	}
	
	public void setHours(int hour) {
		// Inverse of the hour listener: hour 0 goes to index 23 (shown as 24), and hour 13 goes to
		// index 12 (shown as 13).
		hours.setCurrentItem((hour + 23) % 24);
	}

	public int getHours() {
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	public void setMinutes(int minute) {
		// the minute wheel starts at 0, so the item index equals the minute
		minutes.setCurrentItem(minute);
	}

	public int getMinutes() {
		return calendar.get(Calendar.MINUTE);
	}
	
	public int getDayOfWeek() {
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * Maps Calendar.DAY_OF_WEEK 1 (Sunday) through 7 to a Chinese weekday character, and returns
	 * null for any other value.
	 */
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
		// Every measure pass moves the wheels to the calendar's values, so values set before
		// layout appear and the wheels stay in line with the calendar.
		setYear(getYear());
		setMonth(getMonth());
		setDay(getDay());
		setHours(getHours());
		setMinutes(getMinutes());

	}
	
	public interface OnChangeListener{
		/**
		 * 数据改变
		 */
		void onChange(int year, int month, int day, int hour ,int minute);
	}
}
