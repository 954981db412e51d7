/*
 * Column header for a list screen. The tag passed to the constructor selects one of eight column
 * layouts in initViewData by renaming, hiding or showing the name views. Its date range is read
 * and written through the start and end time accessors. A tag outside "1" to "8" leaves every
 * column as the layout defines it.
 */
package com.evradex.mytip.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

/**
 * 会员管理列表的title
 */
public class ReportHeader2View extends AbstractView {
	/**
	 * Must not be null, because initViewData calls tag.equals on it.
	 */
	private String tag;// 消费记录跳过来的传值

	public TextView startTime, endTime;
	private TextView name1, name2, name3, name4;
	private LinearLayout layouttime;

	public ReportHeader2View(AbstractActivity context, String tag) {
		super(context);
		this.tag = tag;
		init(R.layout.listview_report_head2);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		startTime = (TextView) getView().findViewById(R.id.startTime);
		endTime = (TextView) getView().findViewById(R.id.endTime);
		name4 = (TextView) getView().findViewById(R.id.name4);
		name3 = (TextView) getView().findViewById(R.id.name3);
		name2 = (TextView) getView().findViewById(R.id.name2);
		name1 = (TextView) getView().findViewById(R.id.name1);
		layouttime = (LinearLayout) getView().findViewById(R.id.layouttime);
	}

	@Override
	public void initViewData() {
		// Tags "1", "2" and "3" set the same two titles. "4" is the same except that name2 is
		// hidden.
		if (tag.equals("1")) {// 会员卡消费报表
			name3.setText("金额");
			name1.setText("项目名称");
		} else if (tag.equals("2")) {// 会员卡充值
			name3.setText("金额");
			name1.setText("项目名称");
		} else if (tag.equals("3")) {// 积分消费
			name3.setText("金额");
			name1.setText("项目名称");
		} else if (tag.equals("4")) {// 积分兑换
			name2.setVisibility(View.GONE);
			name3.setText("金额");
			name1.setText("项目名称");
		} else if (tag.equals("5")) {// 物料消耗
			name3.setText("金额");
			name4.setText("数量");
			name4.setVisibility(View.VISIBLE);
			name2.setVisibility(View.GONE);
			name1.setText("物料名称");
		} else if (tag.equals("6")) {// 支付明细
			name3.setText("金额");
			name1.setText("订单号");
		} else if (tag.equals("7")) {// 菜品退菜
			name3.setText("金额");
			name4.setText("数量");
			name4.setVisibility(View.VISIBLE);
			name2.setVisibility(View.GONE);
			name1.setText("名称");
		} else if (tag.equals("8")) {// 物料明细
			// Tag "8" hides the whole date row and the amount column, leaving only name1 with the
			// raw-material title and any columns the layout shows by default.
			layouttime.setVisibility(View.GONE);
			name3.setVisibility(View.GONE);
			name1.setText("菜品原料");
		}
	}

	@Override
	public void initViewListener() {
	}

	/**
	 * Returns the shown text, so a date written with setStartTime is read back unchanged. It needs
	 * initView to have run first.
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

}
