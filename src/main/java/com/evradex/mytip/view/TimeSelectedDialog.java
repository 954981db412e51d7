/*
 * Date-and-time picker dialog that writes the chosen value into a TextView given at construction.
 * initData builds an AlertDialog.Builder around the inflated picker layout, and initView binds the
 * date and time pickers. initViewListener adds the confirm and cancel buttons to that builder, so
 * it needs initData to have run first. showDialog creates the dialog from the builder on first use
 * and reuses it afterwards.
 */
package com.evradex.mytip.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

public class TimeSelectedDialog extends AbstractView {

	/** 日期 */
	private DatePicker mDatePicker;
	/** 时间 */
	private TimePicker mTimePicker;
	private TextView textView;
	private AlertDialog.Builder builder;
	private AlertDialog dialog;

	public TimeSelectedDialog(AbstractActivity activity, TextView textView) {
		super(activity);
		this.textView = textView;
		init(R.layout.dialog_time_selected);
	}

	@Override
	public void initData() {
		builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("请选择日期");
		builder.setView(getView());
	}

	@Override
	public void initView() {
		mDatePicker = (DatePicker) getView().findViewById(R.id.datePicker);
		mTimePicker = (TimePicker) getView().findViewById(R.id.timePicker);
	}

	@Override
	public void initViewData() {
		mTimePicker.setIs24HourView(true);
	}

	@Override
	public void initViewListener() {
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// DatePicker months count from zero, hence the +1. No zero padding is done, so
				// month index 0 becomes "1" and minute 5 shows as "5".
				String date = mDatePicker.getYear() + "-"+ (mDatePicker.getMonth() + 1) + "-"+ mDatePicker.getDayOfMonth();
				String time = mTimePicker.getCurrentHour() + ":"+ mTimePicker.getCurrentMinute();
				textView.setText(date+" "+time);
			}
		});
		// A null listener means cancel just closes the dialog and leaves the text view as it was.
		builder.setNegativeButton("取消", null);
	}

	public void showDialog() {
		// The dialog is built once from the builder and shown again on later calls.
		if (dialog == null) {
			dialog = builder.create();
		}
		dialog.show();
	}

	public interface IDateSelectedCallback {
		public void invoke();
	}
}
