/*
 * Inflates the header of a breakage report list. It sets fixed column captions and a totals row
 * whose quantity and amount texts the caller sets and reads back through the accessor pairs.
 */
package com.evradex.mytip.view.dialog;

import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

public class ReportHeadViewBreakage extends AbstractView {
	private TextView hjShuLiang;
	private TextView hjJinE;
	private TextView name3;
	private TextView name2;
	private TextView name1;
	private TextView aggregate;

	public ReportHeadViewBreakage(AbstractActivity context) {
		super(context);
		init(R.layout.listview_headview_checkbreakage);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		aggregate=(TextView) getView().findViewById(R.id.hj_heji);
		name3=(TextView)getView().findViewById(R.id.name3);
		name2=(TextView)getView().findViewById(R.id.name2);
		name1=(TextView)getView().findViewById(R.id.name1);
		hjShuLiang = (TextView)getView().findViewById(R.id.hj_shuliang);
		hjJinE = (TextView)getView().findViewById(R.id.hj_jine);
	}

	@Override
	public void initViewData() {
		// Fixed captions set once at init: "total", then the name, quantity and amount (yuan)
		// columns.
		aggregate.setText("总计");
		name1.setText("名称");
		name2.setText("数量");
		name3.setText("金额（元）");
	}

	@Override
	public void initViewListener() {

	}

	/**
	 * Returns whatever the view currently shows, so it reads the layout's own text until
	 * sethjShuLiang is called.
	 */
	public String gethjShuLiang() {
		return hjShuLiang.getText().toString();
	}

	public void sethjShuLiang(String hjShuLiang) {
		this.hjShuLiang.setText(hjShuLiang);
	}

	/**
	 * Like gethjShuLiang, this reads back the text currently shown, not a stored number.
	 */
	public String gethjJinE() {
		return hjJinE.getText().toString();
	}

	public void sethjJinE(String hjJinE) {
		this.hjJinE.setText(hjJinE);
	}

}
