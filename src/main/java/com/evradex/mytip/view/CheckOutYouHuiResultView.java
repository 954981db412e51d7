/*
 * Shows a dialog body from view_dialog_checkzhifu holding two values fixed at construction: a name
 * in tv_name and an amount in tv_jine, both copied in unchanged by initViewData.
 */
package com.evradex.mytip.view;

import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

public class CheckOutYouHuiResultView extends AbstractView {

	
	private String jine;
	private String name;
	private TextView tv_jine;
	private TextView tv_name;
	public CheckOutYouHuiResultView(AbstractActivity activity,String name,String jine) {
		super(activity);
		// Assigned before init(...) because initViewData reads both fields to fill the text views.
		this.name=name;
		this.jine=jine;
		init(R.layout.view_dialog_checkzhifu);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		tv_name = (TextView) getView().findViewById(R.id.tv_name);//结算方式名称
		tv_jine = (TextView) getView().findViewById(R.id.tv_jine);//金额
	}

	@Override
	public void initViewData() {
		tv_name.setText(name);
		tv_jine.setText(jine);
	}

	@Override
	public void initViewListener() {

	}

}
