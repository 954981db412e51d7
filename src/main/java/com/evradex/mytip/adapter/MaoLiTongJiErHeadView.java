/*
 * A report header view that inflates its own layout in the constructor and exposes its text views
 * through getters and string setters. initView looks up five text views in that layout. The
 * setters write straight into those views, so they can be used only after initView has run. The
 * initData, initViewData and initViewListener hooks do nothing here.
 */
package com.evradex.mytip.adapter;

import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

//毛利统计2级报表头部

public class MaoLiTongJiErHeadView extends AbstractView {

	private TextView mStartTime, mEndTime, mText_name,name,price1,price2,money;

	public MaoLiTongJiErHeadView(AbstractActivity activity) {
		super(activity);
		init(R.layout.exp_listview_headview_maolitongjier);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		// Each id must exist in the layout passed to init; findViewById returns null for an id it
		// does not find, and the matching setter would then fail.
		mText_name = (TextView) getView().findViewById(R.id.text_categro_name);
		name = (TextView) getView().findViewById(R.id.name);
		price1= (TextView) getView().findViewById(R.id.price1);
		price2 = (TextView) getView().findViewById(R.id.price2);
		money = (TextView) getView().findViewById(R.id.money);
	}

	@Override
	public void initViewData() {
	}

	@Override
	public void initViewListener() {
	}

	public TextView getStartTimeView() {
		return this.mStartTime;
	}

	public TextView getEndTimeView() {
		return this.mEndTime;
	}

	public TextView getNameView() {
		return this.mText_name;
	}

	public void setNameView(String mName) {
		mText_name.setText(mName);
	}

	public TextView getName() {
		return name;
	}

	public void setName(String name) {
		this.name.setText(name);
	}

	public TextView getPrice1() {
		return price1;
	}

	public void setPrice1(String price1) {
		this.price1.setText(price1);
	}

	public TextView getPrice2() {
		return price2;
	}

	public void setPrice2(String price2) {
		this.price2.setText(price2);
	}

	public TextView getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money.setText(money);
	}

	
}
