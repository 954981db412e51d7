package com.evradex.mytip.util;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 日期选择对话框，只在点击确定时回调一次
 */
public class XDatePickDialog extends DatePickerDialog {

	public XDatePickDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}

	@Override
	protected void onStop() {
		// Some Android versions report the date again from onStop, which would open the time
		// dialog a second time, so the dialog does not pass onStop on.
	}
}
