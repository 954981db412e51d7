/*
 * Builds a year wheel and a month wheel over one Calendar and reports the pair through
 * OnChangeListener whenever either wheel changes. The listeners write into the Calendar, and
 * getYear and getMonth read it back. onMeasure moves the wheels either to the Calendar or to a
 * "year-month" string held in the TextView given by setTimes. setTimes and setOnChangeListener
 * have to be called before the view is measured or a wheel moves, since both are used without null
 * checks.
 */
package com.evradex.mytip.wheeltimesmoldel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 年月选择控件
 * 改装成可以在activity使用
 */
public class MyDatePicker1 extends LinearLayout {

	/**
	 * 时间回调
	 */
	public interface OnChangeListener {
		public void onChange(int year, int month);
	}

	private Calendar calendar = Calendar.getInstance();
	private WheelView years;
	private WheelView months;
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
			// The day is set to 1 before the year changes, so a date such as 29 Feb 2024 does not
			// roll into March when the year becomes 2023.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.YEAR, newValue + 1900);// 此处应该加1900而不是1970
			onChangeListener.onChange(getYear(), getMonth());
		}
	};

	private OnWheelChangedListener onMonthsChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Same reset before the month: 31 Jan set to February would otherwise roll into March.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.MONTH, newValue + 1 - 1);// 此处CALENDAR的MONTH月份是从0开始的，所以应该减去1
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

	private void init(Context context) {
		years = new WheelView(context);
		/*
		 * 少了这个就不能正确显示 ，有了它 可以设置其宽度 便于移动调整
		 */
		LayoutParams wp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wp.weight = 2f;
		years.setLayoutParams(wp);

		months = new WheelView(context);
		wp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wp.weight = 1f;
		months.setLayoutParams(wp);

		// The wheel index is year - 1900, which matches setYear and the year listener.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1900, 9999);
		years.setAdapter(numericWheelAdapter1);// 设置"年"的显示数据
		years.setLabel("年");// 添加文字

		months.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		months.setLabel("月");
		months.setCyclic(true);// 是否可循环滚动

		years.addChangingListener(onYearsChangedListener);// 添加监听
		months.addChangingListener(onMonthsChangedListener);// 添加监听

		years.setVisibleItems(7);//设置显示行数
		months.setVisibleItems(7);

		addView(years);//把WheelView添加进来
		addView(months);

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

	public void setMonth(int i) {
		this.months.setCurrentItem(i - 1);
	}

	public int getMonth() {
		return calendar.get(Calendar.MONTH) + 1;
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
		// With empty text the wheels follow the calendar. Otherwise the text is split on "-":
		// "2023-05" gives month index 4 in the calendar, and year index 123 and month index 4 on
		// the wheels.
		if (TextUtils.isEmpty(times.getText())) {
			setYear(getYear());
			setMonth(getMonth());
		} else {
			String[] t = times.getText().toString().split("-");
			// Text without exactly one "-" leaves the wheels where they are; non-numeric parts
			// make Integer.valueOf throw NumberFormatException.
			if (t.length == 2) {
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.set(Calendar.MONTH, Integer.valueOf(t[1]) - 1);
				setYear(Integer.valueOf(t[0]));
				setMonth(Integer.valueOf(t[1]));
			}
		}
	}

}
