/*
 * Header of a stored-value report for a date range, inflated from
 * listview_period_storedvalue_head. Its ten name views come in label/value pairs. initViewData
 * writes the five labels: consumption, recharge, points, transfer in and transfer out totals, in
 * that order. Callers fill the matching values through name2 to name10 and read or set the range
 * through the start and end time views.
 */
package com.evradex.mytip.view;

import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

public class PeriodStoredValueHeaderView extends AbstractView {
	public TextView tv_startTime,tv_endTime,textView1;// 日期开始时间，结束时间，餐次名称
	public TextView startTime, endTime;
	/**
	 * Each odd-numbered view is a label and the next even-numbered view shows its value. For
	 * example, name5 reads "积分合计：" and name6 shows the points total.
	 */
	private TextView name1, name2, name3, name4, name5, name6, name7, name8,
			name9, name10;

	public PeriodStoredValueHeaderView(AbstractActivity context) {
		super(context);
		init(R.layout.listview_period_storedvalue_head);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		textView1 = (TextView) getView().findViewById(R.id.textView1);
		startTime = (TextView) getView().findViewById(R.id.startTime);
		endTime = (TextView) getView().findViewById(R.id.endTime);
		tv_startTime = (TextView) getView().findViewById(R.id.tv_startTime);
		tv_endTime = (TextView) getView().findViewById(R.id.tv_endTime);
		name1 = (TextView) getView().findViewById(R.id.name1);
		name2 = (TextView) getView().findViewById(R.id.name2);
		name3 = (TextView) getView().findViewById(R.id.name3);
		name4 = (TextView) getView().findViewById(R.id.name4);
		name5 = (TextView) getView().findViewById(R.id.name5);
		name6 = (TextView) getView().findViewById(R.id.name6);
		name7 = (TextView) getView().findViewById(R.id.name7);
		name8 = (TextView) getView().findViewById(R.id.name8);
		name9 = (TextView) getView().findViewById(R.id.name9);
		name10 = (TextView) getView().findViewById(R.id.name10);
	}

	@Override
	public void initViewData() {
		// Only odd-numbered views get text here; the even-numbered value views keep their layout
		// text until a setter is called.
		name1.setText("消费合计：");
		name3.setText("充值合计：");
		name5.setText("积分合计：");
		name7.setText("转入合计：");
		name9.setText("转出合计：");
	}

	@Override
	public void initViewListener() {

	}

	/**
	 * Returns whatever text the view shows at the moment of the call. It needs initView to have
	 * run first.
	 */
	public String getStartTime() {
		return startTime.getText().toString();
	}

	public void setStartTime(String startTime) {
		this.startTime.setText(startTime);
	}

	public String getEndTime() {
		return endTime.getText().toString();
	}

	public void setEndTime(String endTime) {
		this.endTime.setText(endTime);
	}

	public void setTextView1(String name) {
		this.textView1.setText(name);
	}

	/**
	 * Value of the consumption total labelled in name1.
	 */
	public void name2(String name2) {
		this.name2.setText(name2);
	}

	/**
	 * Value of the recharge total labelled in name3.
	 */
	public void name4(String name4) {
		this.name4.setText(name4);
	}

	/**
	 * Value of the points total labelled in name5.
	 */
	public void name6(String name6) {
		this.name6.setText(name6);
	}

	/**
	 * Value of the transfer-in total labelled in name7.
	 */
	public void name8(String name8) {
		this.name8.setText(name8);
	}

	/**
	 * Value of the transfer-out total labelled in name9.
	 */
	public void name10(String name10) {
		this.name10.setText(name10);
	}
}
