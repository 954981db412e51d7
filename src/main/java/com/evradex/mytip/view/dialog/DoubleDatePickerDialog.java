package com.evradex.mytip.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evradex.canyoudao.R;

import java.util.Calendar;

/**
 * 双控件的DatePickerDialog:方便选择自定义查询区间
 * 
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {
	private final DatePicker mDatePicker_start, mDatePicker_end;

	private final OnDateSetListener mCallBack;

	/**
	 * @param context
	 * @param callBack
	 *            how parent is notified.双控件事件回调对象
	 * @param year
	 *            the initially selected year
	 * @param monthOfYear
	 *            the initially selected month of year (0-11 for compatibility
	 *            with {@link Calendar#MONTH})
	 * @param dayOfMonth
	 *            the initially selected day of month (1-31, depending on month)
	 */
	public DoubleDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		this(context, 0, callBack, year, monthOfYear,
				dayOfMonth);
	}

	/**
	 * @param context
	 * @param theme
	 *            not used; the default theme (0) is applied
	 * @param callBack
	 *            how parent is notified.双控件事件回调对象
	 * @param year
	 *            the initially selected year
	 * @param monthOfYear
	 *            the initially selected month of year (0-11 for compatibility
	 *            with {@link Calendar#MONTH})
	 * @param dayOfMonth
	 *            the initially selected day of month (1-31, depending on month)
	 */
	public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		this(context, 0, callBack, year, monthOfYear, dayOfMonth, true);
	}

	/**
	 * @param context
	 * @param theme
	 *            the theme to apply to this dialog
	 * @param callBack
	 *            how parent is notified.双控件事件回调对象
	 * @param year
	 *            the initially selected year
	 * @param monthOfYear
	 *            the initially selected month of year (0-11 for compatibility
	 *            with {@link Calendar#MONTH})
	 * @param dayOfMonth
	 *            the initially selected day of month (1-31, depending on month)
	 * @param isDayVisible
	 *            是否显示日控件
	 */
	public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth, boolean isDayVisible) {
		super(context, theme);
		mCallBack = callBack;

		this.setButton(AlertDialog.BUTTON_POSITIVE, "确 定", this);// 设置确定按钮 ,点击按钮后,onClick()被执行
		this.setButton(AlertDialog.BUTTON_NEGATIVE, "取 消", this);// 设置取消按钮，点击取消按钮，onClick()方法被执行
		this.setIcon(0);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_double_date_picker, null);
		this.setView(view);// 设置要显示的View

		mDatePicker_start = (DatePicker) view.findViewById(R.id.datePickerStart);
		mDatePicker_end = (DatePicker) view.findViewById(R.id.datePickerEnd);

		mDatePicker_start.init(year, monthOfYear, 1, this);// 初始化，设置日期改变的监听器:onDateChanged()被执行
		mDatePicker_end.init(year, monthOfYear, dayOfMonth, this);

		// 隐藏年或月控件
		if (!isDayVisible) {
			hidYearMonth(mDatePicker_start);
			hidYearMonth(mDatePicker_end);
		}
	}

	/**
	 * 自定义查询，探测控件
	 * 
	 * @param context
	 * @param theme
	 *            the theme to apply to this dialog
	 * @param callBack
	 *            how parent is notified.双控件事件回调对象
	 * @param startDate
	 *            格式：2014-08-01
	 * @param endDate
	 *            格式：2014-08-01
	 * @param isDayVisible
	 *            是否显示日控件
	 */
	public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, String startDate, String endDate,
			boolean isDayVisible) {
		super(context, theme);
		mCallBack = callBack;
		Calendar calendar = Calendar.getInstance();

		this.setButton(AlertDialog.BUTTON_POSITIVE, "确 定", this);// 设置确定按钮 ,点击按钮后,onClick()被执行
		this.setButton(AlertDialog.BUTTON_NEGATIVE, "取 消", this);// 设置取消按钮，点击取消按钮，onClick()方法被执行
		this.setIcon(0);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_double_date_picker, null);
		this.setView(view);// 设置要显示的View

		mDatePicker_start = (DatePicker) view.findViewById(R.id.datePickerStart);
		mDatePicker_end = (DatePicker) view.findViewById(R.id.datePickerEnd);
		((TextView) view.findViewById(R.id.title_tv)).setText("自定义查询区间选择");

		int[] ymd = getYMD(startDate);
		calendar.set(ymd[0], ymd[1], ymd[2]);
		mDatePicker_start.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);// 初始化，设置日期改变的监听器:onDateChanged()被执行
		ymd = getYMD(endDate);
		calendar.set(ymd[0], ymd[1], ymd[2]);
		mDatePicker_end.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);

		// 隐藏日控件
		if (!isDayVisible) {
			hidDay(mDatePicker_start);
			hidDay(mDatePicker_end);
		}
	}

	/**
	 * 自定义查询，探测控件
	 * 
	 * @param context
	 * @param theme
	 *            not used; the default theme (0) is applied
	 * @param callBack
	 *            how parent is notified.双控件事件回调对象
	 * @param startDate
	 *            格式：2014-08-01
	 * @param endDate
	 *            格式：2014-08-01
	 */
	public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, String startDate, String endDate) {
		this(context, 0, callBack, startDate, endDate,
				true);
	}

	private int[] getYMD(String formatDateString) {
		// 分析日期2014-08-01(String):年月日,获取相应的数字
		int[] YMD = { Integer.parseInt(formatDateString.substring(0, 4)),// 年
				Integer.parseInt(formatDateString.substring(formatDateString.indexOf("-") + 1, formatDateString.lastIndexOf("-"))) - 1,// 月
				Integer.parseInt(formatDateString.substring(formatDateString.lastIndexOf("-") + 1, formatDateString.length())) // 日
		};
		return YMD;
	}

	/**
	 * 隐藏日控件
	 * 
	 * @param mDatePicker
	 */
	private void hidDay(DatePicker mDatePicker) {
		// 获取DatePicker里面的项,最大值在28到31之间的是日
		NumberPicker mNPday1 = (NumberPicker) ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(0);
		NumberPicker mNPday2 = (NumberPicker) ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(1);
		NumberPicker mNPday3 = (NumberPicker) ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2);
		int mxx1 = mNPday1.getMaxValue();
		int mxx2 = mNPday2.getMaxValue();
		int mxx3 = mNPday3.getMaxValue();
		if ((mxx1 >= 28) && (mxx1 <= 31)) {
			mNPday1.setVisibility(View.GONE);
			mNPday2.setVisibility(View.VISIBLE);
			mNPday3.setVisibility(View.VISIBLE);
		} else if ((mxx2 >= 28) && (mxx2 <= 31)) {
			mNPday2.setVisibility(View.GONE);
			mNPday1.setVisibility(View.VISIBLE);
			mNPday3.setVisibility(View.VISIBLE);
		} else if ((mxx3 >= 28) && (mxx3 <= 31)) {
			mNPday3.setVisibility(View.GONE);
			mNPday1.setVisibility(View.VISIBLE);
			mNPday2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏年月控件
	 * 
	 * @param mDatePicker
	 */
	private void hidYearMonth(DatePicker mDatePicker) {
		// 获取DatePicker里面的项,最大值在28到31之间的是日
		NumberPicker mNPday1 = (NumberPicker) ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(0);
		NumberPicker mNPday2 = (NumberPicker) ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(1);
		NumberPicker mNPday3 = (NumberPicker) ((ViewGroup) ((ViewGroup) mDatePicker.getChildAt(0)).getChildAt(0)).getChildAt(2);
		int mxx1 = mNPday1.getMaxValue();
		int mxx2 = mNPday2.getMaxValue();
		int mxx3 = mNPday3.getMaxValue();
		if ((mxx1 >= 28) && (mxx1 <= 31)) {
			mNPday1.setVisibility(View.VISIBLE);
			mNPday2.setVisibility(View.GONE);
			mNPday3.setVisibility(View.GONE);
		} else if ((mxx2 >= 28) && (mxx2 <= 31)) {
			mNPday2.setVisibility(View.VISIBLE);
			mNPday1.setVisibility(View.GONE);
			mNPday3.setVisibility(View.GONE);
		} else if ((mxx3 >= 28) && (mxx3 <= 31)) {
			mNPday3.setVisibility(View.VISIBLE);
			mNPday1.setVisibility(View.GONE);
			mNPday2.setVisibility(View.GONE);
		}
	}

	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case BUTTON_POSITIVE:
			tryNotifyDateSet();
			break;
		}
	}

	public void onDateChanged(DatePicker view, int year, int month, int day) {
		// 开始日期改变,初始化开始日期的监听器
		if (view.getId() == R.id.datePickerStart) {
			mDatePicker_start.init(year, month, day, this);
		}
		// 结束日期改变,初始化结束日期的监听器
		if (view.getId() == R.id.datePickerEnd) {
			mDatePicker_end.init(year, month, day, this);
		}
	}

	/**
	 * 获取开始日期控件
	 */
	public DatePicker getDatePickerStart() {
		return mDatePicker_start;
	}

	/**
	 * 获取结束日期控件
	 */
	public DatePicker getDatePickerEnd() {
		return mDatePicker_end;
	}

	/***
	 * 设置开始日期
	 * 
	 * @param year
	 *            年
	 * @param monthOfYear
	 *            月
	 * @param dayOfMonth天
	 */
	public void updateStartDate(int year, int monthOfYear, int dayOfMonth) {
		mDatePicker_start.updateDate(year, monthOfYear, dayOfMonth);
	}

	/***
	 * 设置结束日期
	 * 
	 * @param year
	 *            年
	 * @param monthOfYear
	 *            月
	 * @param dayOfMonth天
	 */
	public void updateEndDate(int year, int monthOfYear, int dayOfMonth) {
		mDatePicker_end.updateDate(year, monthOfYear, dayOfMonth);
	}

	/**
	 * 日期回调
	 */
	private void tryNotifyDateSet() {
		if (mCallBack != null) {
			mDatePicker_start.clearFocus();
			mDatePicker_end.clearFocus();
			mCallBack.onDateSet(mDatePicker_start, mDatePicker_start.getYear(), mDatePicker_start.getMonth(),
					mDatePicker_start.getDayOfMonth(), mDatePicker_end, mDatePicker_end.getYear(), mDatePicker_end.getMonth(),
					mDatePicker_end.getDayOfMonth());
		}
	}

	/**
	 * The callback used to indicate the user is done filling in the date.
	 */
	public interface OnDateSetListener {
		/**
		 * 双控件事件回调
		 * 
		 * @param startView
		 *            The view associated with this listener.
		 * @param startYear
		 *            The year that was set.
		 * @param startMonth
		 *            The month that was set (0-11) for compatibility with
		 *            {@link Calendar}.
		 * @param startDay
		 *            The day of the month that was set.
		 * @param endView
		 *            The view associated with this listener.
		 * @param endYear
		 *            The year that was set.
		 * @param endMonth
		 *            The month that was set (0-11) for compatibility with
		 *            {@link Calendar}.
		 * @param endDay
		 *            The day of the month that was set.
		 */
		void onDateSet(DatePicker startView, int startYear, int startMonth, int startDay, DatePicker endView, int endYear,
				int endMonth, int endDay);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// 重写：保存状态
	private static final String START_YEAR = "start_year";
	private static final String START_MONTH = "start_month";
	private static final String START_DAY = "start_day";
	private static final String END_YEAR = "end_year";
	private static final String END_MONTH = "end_month";
	private static final String END_DAY = "end_day";

	/**
	 * 重写：保存状态
	 */
	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		state.putInt(START_YEAR, mDatePicker_start.getYear());
		state.putInt(START_MONTH, mDatePicker_start.getMonth());
		state.putInt(START_DAY, mDatePicker_start.getDayOfMonth());

		state.putInt(END_YEAR, mDatePicker_end.getYear());
		state.putInt(END_MONTH, mDatePicker_end.getMonth());
		state.putInt(END_DAY, mDatePicker_end.getDayOfMonth());
		return state;

	}

	/**
	 * 重新：恢复状态
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		int start_year = savedInstanceState.getInt(START_YEAR);
		int start_month = savedInstanceState.getInt(START_MONTH);
		int start_day = savedInstanceState.getInt(START_DAY);
		mDatePicker_start.init(start_year, start_month, start_day, this);

		int end_year = savedInstanceState.getInt(END_YEAR);
		int end_month = savedInstanceState.getInt(END_MONTH);
		int end_day = savedInstanceState.getInt(END_DAY);
		mDatePicker_end.init(end_year, end_month, end_day, this);
	}
}
