/*
 * Builds a row of five wheels for year, month, day, hour and minute, and keeps the chosen moment
 * in one Calendar. Each wheel's change listener writes the wheel index, offset to the real value,
 * into that Calendar and then reports all five values through OnChangeListener. The getters read
 * the Calendar, not the wheels. onMeasure goes the other way and moves each wheel to the
 * Calendar's value. setOnChangeListener must be called before any wheel changes, because every
 * listener calls it without a null check.
 */
package com.evradex.mytip.wheeltimesmoldel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * 年月日时分选择控件
 * 改装成可以在activity使用
 */
public class MyDatePicker extends LinearLayout {

	/**
	 * 时间回调
	 */
	public interface OnChangeListener {
		public void onChange(int year, int month, int day, int hours, int minutes);
	}

	/**
	 * This is the shared state for all wheels and starts at the current time; every getter and
	 * onMeasure read from it.
	 */
	private Calendar calendar = Calendar.getInstance();
	private WheelView years;
	private WheelView months;
	private WheelView days;
	private WheelView hours;
	private WheelView minutes;

	private OnChangeListener onChangeListener;

	private OnWheelChangedListener onYearsChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// The day is saved and set to 1 before the year changes, so a lenient Calendar cannot
			// roll over; it is then clamped to the new month's length. Example: 29 Feb 2024 moved
			// to 2023 gives day min(29, 28) = 28, so the result is 28 Feb 2023 rather than 1 Mar.
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.YEAR, newValue + 1900);// 此处应该加1900而不是1970
			calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
			onChangeListener.onChange(getYear(), getMonth(), getDay(), getHours(), getMinutes());
			// The days wheel is rebuilt so its range matches the month length now in the calendar,
			// for example 1..28 for Feb 2023.
			days.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DATE), "%02d"));
		}
	};

	private OnWheelChangedListener onMonthsChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Same save, reset and clamp as for years: 31 Jan changed to February in 2023 becomes
			// 28 Feb.
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.MONTH, newValue + 1 - 1);// 此处CALENDAR的MONTH月份是从0开始的，所以应该减去1
			calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
			onChangeListener.onChange(getYear(), getMonth(), getDay(), getHours(), getMinutes());
			days.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DATE), "%02d"));
		}
	};

	private OnWheelChangedListener onDaysChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Wheel index 0 shows day 1, so index 14 sets the 15th.
			calendar.set(Calendar.DAY_OF_MONTH, newValue + 1);// 月中的某一天，从1开始不是0所以应该加1
			onChangeListener.onChange(getYear(), getMonth(), getDay(), getHours(), getMinutes());
			days.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DATE), "%02d"));
		}
	};
	private OnWheelChangedListener onHoursChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// The hours wheel shows 1..24, so index + 1 is the shown hour; 24 is stored as hour 0
			// of the same day.
			calendar.set(Calendar.HOUR_OF_DAY, (newValue + 1) % 24);// 一天中的第几小时，从0开始所以应该加1
																// ,使用
																// HOUR_OF_DAY
			onChangeListener.onChange(getYear(), getMonth(), getDay(), getHours(), getMinutes());
			days.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DATE), "%02d"));
		}
	};

	private OnWheelChangedListener onMinutesChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// The minutes wheel starts at 0, so its index is the minute itself.
			calendar.set(Calendar.MINUTE, newValue);// 在第几分中
			onChangeListener.onChange(getYear(), getMonth(), getDay(), getHours(), getMinutes());
			days.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DATE), "%02d"));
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
		/*
		 * 少了这个就不能正确显示 ，有了它 可以设置其宽度 便于移动调整
		 */
		LayoutParams wp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The year wheel gets weight 2 against 1 for each other wheel, so it takes a wider share
		// of the row.
		wp.weight = 2f;
		years.setLayoutParams(wp);

		months = new WheelView(context);
		wp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wp.weight = 1f;
		months.setLayoutParams(wp);

		days = new WheelView(context);
		wp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wp.weight = 1f;
		days.setLayoutParams(wp);

		hours = new WheelView(context);
		wp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wp.weight = 1f;
		hours.setLayoutParams(wp);

		minutes = new WheelView(context);
		wp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wp.weight = 1f;
		minutes.setLayoutParams(wp);

		// The year index is year - 1900 over 1900..9999, which matches setYear and the year
		// listener.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1900, 9999);
		years.setAdapter(numericWheelAdapter1);// 设置"年"的显示数据
		years.setLabel("年");// 添加文字
		
		months.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		months.setLabel("月");
		months.setCyclic(true);// 是否可循环滚动
		
		// The days wheel starts sized to the current month; the listeners resize it later.
		int maxday_of_month = calendar.getActualMaximum(Calendar.DATE);
		days.setAdapter(new NumericWheelAdapter(1, maxday_of_month, "%02d"));
		days.setLabel("日");
		days.setCyclic(true);
		
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 24);
		hours.setAdapter(numericWheelAdapter2);// 设置"时"的显示数据
		hours.setLabel("时");// 添加文字
		hours.setCyclic(true);// 是否可循环滚动

		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(0, 59);
		minutes.setAdapter(numericWheelAdapter3);// 设置"分"的显示数据
		minutes.setLabel("分");// 添加文字
		minutes.setCyclic(true);// 是否可循环滚动

		years.addChangingListener(onYearsChangedListener);// 添加监听
		months.addChangingListener(onMonthsChangedListener);// 添加监听
		days.addChangingListener(onDaysChangedListener);// 添加监听
		hours.addChangingListener(onHoursChangedListener);// 添加监听
		minutes.addChangingListener(onMinutesChangedListener);// 添加监听

		
		years.setVisibleItems(7);//设置显示行数
		months.setVisibleItems(7);
		days.setVisibleItems(7);
		hours.setVisibleItems(7);
		minutes.setVisibleItems(7);

		// The order of addView calls is the left-to-right order of the wheels.
		addView(years);//把WheelView添加进来
		addView(months);
		addView(days);
		addView(hours);
		addView(minutes);
	}

	/**
	 * 写一个自定义的接口来传递数据。
	 * 
	 * @param onChangeListener
	 */
	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	public void setYear(int year) {
		// This only positions the wheel, and the calendar is written only by the change listeners;
		// 2024 maps to index 124.
		this.years.setCurrentItem(year - 1900);
	}

	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	public void setMonth(int month) {
		this.months.setCurrentItem(month - 1);
	}

	/**
	 * Calendar.MONTH is 0-based, so 1 is added: January gives 1.
	 */
	public int getMonth() {
		return calendar.get(Calendar.MONTH) + 1;
	}

	public void setDay(int day) {
		this.days.setCurrentItem(day - 1);
	}

	public int getDay() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
	public void setHours(int hour){
		// Counterpart of onHoursChangedListener: hour 0 is shown as 24 (index 23).
		this.hours.setCurrentItem((hour + 23) % 24);
	}
	public int getHours(){
		// Reads HOUR_OF_DAY, which is in the range 0..23.
		return calendar.get(Calendar.HOUR_OF_DAY); }
	public void setMinutes(int minute){
		// 分钟从0开始，下标即为分钟数
		this.minutes.setCurrentItem(minute);
	}
	public int getMinutes(){
		return calendar.get(Calendar.MINUTE);
	}
	public int getDayOfWeek() {
		return calendar.get(Calendar.DAY_OF_WEEK);
	}
	/**
	 * 根据数字获得星期
	 * 
	 * @param day_of_week
	 * @return
	 */
	public static String getDayOfWeekCN(int day_of_week) {
		// Maps Calendar.DAY_OF_WEEK values 1 (Sunday) through 7 (Saturday) to their Chinese day
		// characters; any other value returns null.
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
		// After measuring, each wheel is positioned from the calendar, so the wheels show the
		// stored moment each time the layout is measured.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setYear(getYear());
		setMonth(getMonth());
		setDay(getDay());
		setHours(getHours());
		setMinutes(getMinutes());
	}

}
