/*
 * Shows a DatePickerDialog seeded from a "yyyy-MM-dd" string, optionally bounded by start and end
 * dates in the same format and optionally with the day column hidden, and passes the chosen year,
 * zero-based month and day to a callback. The constructor only stores its arguments;
 * showDatePicker does the parsing, builds a new dialog on each call, applies the bounds through
 * one shared Calendar and then shows it.
 */
package com.evradex.mytip.util;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.evradex.mytip.activity.business.BusinessProfitActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("NewApi")
public class DatePickerUtil {

	private static String TAG = DatePickerUtil.class.getSimpleName();
	private Context context;
	/**
	 * startDate and endDate may be null, which leaves that side of the picker unbounded.
	 */
	private String startDate;
	private String endDate;
	private DatePickerDialog datePickerDialog;
	private DatePicker datePicker;
	private BusinessProfitActivity.dateCallback dateCallback;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Must be a non-null date string, as showDatePicker parses it without a check.
	 */
	private String defaultDate;
	private Calendar calendar;
	private boolean isDayVisible;

	/**
	 * 实例化构造方法,需要给定界面上下文和日期选择回调
	 * 
	 * @param context
	 *            界面上下文
	 * @param defaultDate
	 *            默认需要显示的日期
	 * @param dateCallback
	 *            日期选择回调
	 * @param isDayVisible
	 *            true表示显示,false表示隐藏
	 */
	public DatePickerUtil(Context context, String defaultDate, String startDate, String endDate, BusinessProfitActivity.dateCallback dateCallback, boolean isDayVisible) {
		this.context = context;
		this.defaultDate = defaultDate;
		this.startDate = startDate;
		this.endDate = endDate;
		this.dateCallback = dateCallback;
		this.isDayVisible = isDayVisible;
		calendar = Calendar.getInstance();
	}

	/**
	 * 调用当前类方法显示自定义的DatePickerDialog弹出界面
	 */
	public void showDatePicker() {
		int[] ymd = getYMD(defaultDate);
		datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
				// monthOfYear is passed on as the picker gives it, counting from 0.
				dateCallback.onSet(year, monthOfYear, dayOfMonth);
			}

		}, ymd[0], ymd[1], ymd[2]);
		datePicker = datePickerDialog.getDatePicker();
		if (!isDayVisible) {
			hidDay(datePicker);
		}
		if (startDate != null) {
			int[] sd = getYMD(startDate);
			// The Calendar keeps its other fields when set, and it is cleared after each bound so
			// the end bound starts from a cleared Calendar rather than from the start date.
			calendar.set(sd[0], sd[1], sd[2]);
			Date date = calendar.getTime();
			calendar.clear();
			datePicker.setMinDate(date.getTime());
		}
		if (endDate != null) {
			int[] ed = getYMD(endDate);
			calendar.set(ed[0], ed[1], ed[2]);
			Date date = calendar.getTime();
			calendar.clear();
			datePicker.setMaxDate(date.getTime());
		}
		datePickerDialog.show();
	}

	/**
	 * 日期字符串切割转整型变量
	 * 
	 * @param formatDateString
	 *            标准化日期字符串
	 * @return YMD 三个元素 年、月、日组成的整型数组
	 */
	private int[] getYMD(String formatDateString) {
		int YMD[] = new int[3];
		int year = Integer.parseInt(formatDateString.substring(0, 4));
		// The month is read between the first and last dash and lowered by one because Calendar
		// and DatePicker count months from 0, so "-03-" becomes 2; the year is the first four
		// characters and the day is everything after the last dash.
		int month = Integer.parseInt(formatDateString.substring(formatDateString.indexOf("-") + 1, formatDateString.lastIndexOf("-"))) - 1;
		int day = Integer.parseInt(formatDateString.substring(formatDateString.lastIndexOf("-") + 1, formatDateString.length()));
		YMD[0] = year;
		YMD[1] = month;
		YMD[2] = day;
		return YMD;
	}

	private String intToString(int number) {
		return number < 10 ? "0" + number : String.valueOf(number);
	}

	/**
	 * 隐藏日的选择列
	 * 
	 * @param mDatePicker
	 *            当前的日期选择控件
	 */
	private void hidDay(DatePicker mDatePicker) {
		// Assumes the picker's first child holds a group whose first three children are the
		// NumberPicker columns.
		NumberPicker view0 = (NumberPicker) ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(0);
		NumberPicker view1 = (NumberPicker) ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(1);
		NumberPicker view2 = (NumberPicker) ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2);
		int value0 = view0.getMaxValue();
		int value1 = view1.getMaxValue();
		int value2 = view2.getMaxValue();
		// The day column is found by its maximum value lying in 28 to 31, so the column order of
		// the locale doesn't matter; only the first match is hidden.
		if (value0 >= 28 && value0 <= 31) {
			view0.setVisibility(View.GONE);
		} else if (value1 >= 28 && value1 <= 31) {
			view1.setVisibility(View.GONE);
		} else if (value2 >= 28 && value2 <= 31) {
			view2.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏年和月的选择列,只显示日
	 * 
	 * @param mDatePicker
	 *            当前的日期选择控件
	 */
	private void hidYearMonth(DatePicker mDatePicker) {
		NumberPicker view0 = (NumberPicker) ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(0);
		NumberPicker view1 = (NumberPicker) ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(1);
		NumberPicker view2 = (NumberPicker) ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2);
		int value0 = view0.getMaxValue();
		int value1 = view1.getMaxValue();
		int value2 = view2.getMaxValue();
		// Same column test as hidDay, but keeps only the day column visible and hides the other
		// two.
		if (value0 >= 28 && value0 <= 31) {
			view0.setVisibility(View.VISIBLE);
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
		} else if (value1 >= 28 && value1 <= 31) {
			view1.setVisibility(View.VISIBLE);
			view0.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
		} else if (value2 >= 28 && value2 <= 31) {
			view2.setVisibility(View.VISIBLE);
			view0.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
		}
	}

}
