/*
 * Header for the gross-profit chart list: it inflates its layout through init and binds only the
 * category name view, which callers read with getNameView or set with setNameView.
 */
package com.evradex.mytip.view;

import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

/**
 * 图表 毛利概况
 *
 */
public class ReportMaoLiHeaderView extends AbstractView{
	
	private TextView mStartTime;
	private TextView mEndTime;
	private TextView text_name;

	public ReportMaoLiHeaderView(AbstractActivity activity) {
		super(activity);
		init(R.layout.exp_listview_headview_maolitotal);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		text_name = (TextView)getView().findViewById(R.id.text_categro_name);
	}

	@Override
	public void initViewData() {
		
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
	
	public TextView getNameView(){
		return text_name;
	}
	
	public void setNameView(String n){
		// Writes to the view bound in initView, so this needs initView to have run first.
		text_name.setText(n);
	}
}
