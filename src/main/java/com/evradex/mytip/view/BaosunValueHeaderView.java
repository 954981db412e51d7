/*
 * Wraps the listview_report_head layout as a list header: initView looks up eight text views, and
 * callers fill them through the setters or read the start and end times back as strings. initData,
 * initViewData and initViewListener do nothing, so the header shows only what callers put into it.
 */
package com.evradex.mytip.view;

import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

public class BaosunValueHeaderView extends AbstractView{

	/**
	 * Public so callers can also reach the views directly; each stays null until initView has
	 * looked it up.
	 */
	public TextView textView1;
	public TextView startTime;
	public TextView endTime;
	/**
	 * These two are looked up but have no setters here, so callers change them through the public
	 * fields.
	 */
	public TextView tv_startTime;
	public TextView tv_endTime;
	
	public TextView name1;
	public TextView name2;
	public TextView name3;
	public BaosunValueHeaderView(AbstractActivity activity) {
		super(activity);
		init(R.layout.listview_report_head);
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
		
		name2 = (TextView) getView().findViewById(R.id.name2);
		name1 = (TextView) getView().findViewById(R.id.name1);
		name3 = (TextView) getView().findViewById(R.id.name3);
		
	}

	@Override
	public void initViewData() {
		
	}

	@Override
	public void initViewListener() {
	}
	
	/**
	 * Returns the text exactly as shown, not a parsed time, so callers must parse it themselves.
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

	public void setTextView1(String textView1) {
		this.textView1.setText(textView1);
	}

	public void setName1(String name1) {
		this.name1.setText(name1);
	}

	public void setName2(String name2) {
		this.name2.setText(name2);
	}

	public void setName3(String name3) {
		this.name3.setText(name3);
	}

}
