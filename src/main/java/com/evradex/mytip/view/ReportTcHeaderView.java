/*
 * Header for a report list that binds the start time, end time and category name views from its
 * layout, then fills both time views with the current moment formatted by DateTool.dateToStr.
 * Callers read or replace these values through the returned TextView references.
 */
package com.evradex.mytip.view;

import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.DateTool;

import java.util.Date;

public class ReportTcHeaderView extends AbstractView {
	
	private TextView mStartTime;
	private TextView mEndTime;
	private TextView text_name;

	public ReportTcHeaderView(AbstractActivity activity) {
		super(activity);
		init(R.layout.exp_listview_header_report_tc);
	}

	@Override
	public void initData() {

		
	}

	@Override
	public void initView() {
		mStartTime = (TextView) getView().findViewById(R.id.startTime_tc);
		mEndTime = (TextView) getView().findViewById(R.id.endTime_tc);
		text_name = (TextView) getView().findViewById(R.id.text_categro_name_tc);
	}

	@Override
	public void initViewData() {
       
		// Two separate Date objects are built, so the two texts can differ only if the formatted
		// time changes between these lines.
		mStartTime.setText(DateTool.dateToStr(new Date()));
		mEndTime.setText(DateTool.dateToStr(new Date()));
	}

	@Override
	public void initViewListener() {
		

	}

	public TextView getStartTimeView(){
		return mStartTime;
	}
	
	public TextView getEndTimeView(){
		return mEndTime;
	}
	
	public TextView getNmaeView(){
		return text_name;
	}
}
