/*
 * Footer row inflated from exp_listview_footer_report_categroy. It exposes its money and number
 * TextViews through getters and writes no text into them itself, so callers fill in the totals.
 */
package com.evradex.mytip.view;

import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

/**
 * 数据汇总的底部的View（菜品捻）
 */
public class ReportCategroyFooterView extends AbstractView {
	/**
	 * 金额，数量
	 */
	private TextView money, number;
	
	/**
	 * 构造器
	 * @param context
	 */
	public ReportCategroyFooterView(AbstractActivity context) {
		super(context);
		init(R.layout.exp_listview_footer_report_categroy);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		money = (TextView) getView().findViewById(R.id.money);
		number = (TextView) getView().findViewById(R.id.number);
	}

	@Override
	public void initViewData() {
	}

	@Override
	public void initViewListener() {
	}

	/**
	 * @return the money
	 */
	public TextView getMoneyView() {
		// Returns the live view, so text set by a caller appears in the footer immediately. It is
		// null until initView has run.
		return money;
	}

	/**
	 * @return the number
	 */
	public TextView getNumberView() {
		// Returns the live view for the quantity total. It is null until initView has run.
		return number;
	}
}
