/*
 * Header of a recharge list, inflated from listview_payonline_head. initViewData fixes the labels
 * in name1 ("充值合计", recharge total) and name3 ("实充合计", amount actually recharged). Callers fill
 * the values beside them through name2 and name4, and read or set the date range through the start
 * and end time views.
 */
package com.evradex.mytip.view;

import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

public class PayOnlineValueHeaderView extends AbstractView {
	/**
	 * These are public, so callers can change them directly; of the three, only textView1 also has
	 * a setter.
	 */
	public TextView tv_startTime,tv_endTime,textView1;// 日期开始时间，结束时间，餐次名称
	public TextView startTime, endTime;
	private TextView name1, name2, name3, name4;

	public PayOnlineValueHeaderView(AbstractActivity context) {
		super(context);
		init(R.layout.listview_payonline_head);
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
	}

	@Override
	public void initViewData() {
		// Odd-numbered name views hold fixed labels, and the following even-numbered view shows
		// the value written by name2 or name4.
		name1.setText("充值合计：");
		name3.setText("实充合计：");
	}

	@Override
	public void initViewListener() {

	}

	/**
	 * Returns the text currently shown in the view, so a caller that sets the date with
	 * setStartTime reads the same string back. It needs initView to have run first.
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
	 * Sets the value beside the recharge-total label in name1.
	 */
	public void name2(String name2) {
		this.name2.setText(name2);
	}
	/**
	 * Sets the value beside the actually-recharged label in name3.
	 */
	public void name4(String name4) {
		this.name4.setText(name4);
	}
}
