/*
 * Three-column header for report lists. The tag from the constructor picks column titles in
 * initViewData. Only "5", "7" and "8" change anything; any other tag keeps the layout's titles.
 * The date range is read and written through the start and end time accessors.
 */
package com.evradex.mytip.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

/**
 * 数据汇总 top有3个view的头
 */
public class ReportHeader3View extends AbstractView {
	/**
	 * Must not be null, because initViewData calls tag.equals on it.
	 */
	private String tag;// 消费记录跳过来的传值

	public TextView startTime, endTime;
	private TextView name1, name2, name3;
	private LinearLayout layouttime;

	/**
	 * 构造函数
	 * @param context
	 * @param tag
	 */
	public ReportHeader3View(AbstractActivity context, String tag) {
		super(context);
		this.tag = tag;
		init(R.layout.listview_report_head3);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		layouttime = (LinearLayout) getView().findViewById(R.id.layouttime);
		startTime = (TextView) getView().findViewById(R.id.startTime);
		endTime = (TextView) getView().findViewById(R.id.endTime);
		name3 = (TextView) getView().findViewById(R.id.name3);
		name2 = (TextView) getView().findViewById(R.id.name2);
		name1 = (TextView) getView().findViewById(R.id.name1);
	}

	@Override
	public void initViewData() {
		// Tags "5" and "7" give identical columns: time, quantity and total price.
		if (tag.equals("5")) {// 物料消耗
			name3.setText("总价");
			name2.setText("数量");
			name1.setText("时间");
		} else if (tag.equals("7")) {// 菜品退菜
			name3.setText("总价");
			name2.setText("数量");
			name1.setText("时间");
		} else if (tag.equals("8")) {// 物料明细
			// Tag "8" hides the date row and the middle column, leaving the raw-material name in
			// name1 and the quantity in name3.
			layouttime.setVisibility(View.GONE);
			name3.setText("数量");
			name2.setVisibility(View.GONE);
			name1.setText("原料名称");
		}
	}

	@Override
	public void initViewListener() {
	}

	/**
	 * Returns the text currently shown, and needs initView to have run first.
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
