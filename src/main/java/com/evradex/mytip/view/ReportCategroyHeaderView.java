/*
 * Header for a category report, inflated from exp_listview_header_report_categroy. It binds
 * start-time, end-time and name TextViews and sets both dates to today. Callers then read or
 * change the range and the title through the getters and setNameView.
 */
package com.evradex.mytip.view;

import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.DateTool;

import java.util.Date;

/**
 * 数据汇总的头部的View（菜品捻）
 */
public class ReportCategroyHeaderView extends AbstractView {

	private TextView mStartTime, mEndTime, text_name;

	public ReportCategroyHeaderView(AbstractActivity context) {
		super(context);
		init(R.layout.exp_listview_header_report_categroy);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		mStartTime = (TextView) getView().findViewById(R.id.startTime);
		mEndTime = (TextView) getView().findViewById(R.id.endTime);
		text_name = (TextView) getView().findViewById(R.id.text_categro_name);
	}

	@Override
	public void initViewData() {
		// Start and end both get the current date formatted by DateTool.dateToStr, so the default
		// range covers a single day.
		mStartTime.setText(DateTool.dateToStr(new Date()));
		mEndTime.setText(DateTool.dateToStr(new Date()));
	}

	@Override
	public void initViewListener() {
	}

	/**
	 * @return the startTime
	 */
	public TextView getStartTimeView() {
		return mStartTime;
	}

	/**
	 * @return the endTime
	 */
	public TextView getEndTimeView() {
		return mEndTime;
	}

	/**
	 * @return the name
	 */
	public TextView getNameView() {
		// Returns the view itself; setNameView below is a shortcut for changing its text.
		return text_name;
	}
	
	/**
	 * Needs initView to have run first; before that, text_name is null.
	 */
	public void setNameView(String name) {
        text_name.setText(name);
    }
	

}
