/*
 * Header for a dish report, inflated from exp_listview_headview_caipinmaoli. It binds start-time,
 * end-time and name TextViews and hands the views themselves to callers through getters. Unlike
 * ReportCategroyHeaderView, it fills in no dates, so both time views keep their layout text until
 * a caller sets them.
 */
package com.evradex.mytip.view;

import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

/**
 * 数据汇总的头部档口的View
 */
public class ReportCaiPinHeaderView extends AbstractView {

	/**
	 * 开始时间,结束时间,名称
	 */
	private TextView mStartTime, mEndTime, text_name;

	
	/**
	 * 构造器
	 */
	public ReportCaiPinHeaderView(AbstractActivity context) {
		super(context);
		init(R.layout.exp_listview_headview_caipinmaoli);
	}

	/**
	 * 数据工作
	 */
	@Override
	public void initData() {
	}

	/**
	 * 获取界面及其元素
	 */
	@Override
	public void initView() {
		// The name view is looked up under the id text_categro_name, spelled as in the layout.
		mStartTime = (TextView) getView().findViewById(R.id.startTime);
		mEndTime = (TextView) getView().findViewById(R.id.endTime);
		text_name = (TextView) getView().findViewById(R.id.text_categro_name);
	}

	/**
	 * 组装界面属性的值
	 */
	@Override
	public void initViewData() {
	}

	/**
	 * 组装界面属性的响应事件
	 */
	@Override
	public void initViewListener() {
	}

	/**
	 * @return the startTime
	 */
	public TextView getStartTimeView() {
		// Returns the view itself rather than its text, so a caller can both read and change it
		// directly.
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
		return text_name;
	}
	
	/**
	 * 设置title值
	 */
	public void setNameView(String name) {
        // Needs initView to have run first; before that, text_name is null.
        text_name.setText(name);
    }
}
