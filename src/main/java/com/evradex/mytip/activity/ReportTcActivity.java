/*
 * Runs the returned-dish report screen. The user picks a start and end time, and the query button
 * validates them, posts the branch number and both times to the report URL through a
 * WaitThreadToUpdate callback, and parses the reply into a list of TcItem. The callback's
 * invokeOnThread stores that list in the data field and invokeOnUi reads it back, so the field is
 * the hand-off between the two steps. A non-null list is bound to the ListView through a
 * TcReportAdapter, and setJg summarises it into the footer total, the row count and the header
 * title. Both date fields default to today from 00:00:00 to 23:59:59.
 */
package com.evradex.mytip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.TcReportAdapter;
import com.evradex.mytip.bean.TcItem;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.DateSelectedTool;
import com.evradex.mytip.util.DateTool;
import com.evradex.mytip.util.NetworkTool;
import com.evradex.mytip.util.ViewTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.ReportCategroyFooterView;
import com.evradex.mytip.view.ReportTcHeaderView;
import com.evradex.mytip.xml.ReportTcParser;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退菜报表
 *
 */
public class ReportTcActivity extends AbstractActivity{
	/**标题*/
	private TextView mTitle;
	/**返回*/
	private Button mBack;
	/**查询*/
	private Button mOptionSet;
	/**开始日期*/
	private TextView mStartDate;
	/**结束时间*/
	private TextView mEndDate;
	/**数据列表*/
	private ListView mExpListView;
	/**
	 * Rebuilt on every successful query around the newest data list; stays null until the first
	 * query returns a non-null result.
	 */
	private TcReportAdapter mAdapter;
	/**头部文件*/
	private ReportTcHeaderView mHeaderView;
	/**脚部文件*/
	private ReportCategroyFooterView mFooterView;
	/**数据*/
	private List<TcItem> data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_tc);
		init();
		// Runs after init(), which must already have assigned mStartDate and mEndDate or these
		// calls would fail; the defaults cover the whole current day.
		mStartDate.setText(DateTool.dateToStr1(new Date())+" 00:00:00");
		mEndDate.setText(DateTool.dateToStr1(new Date())+" 23:59:59");
	}

	@Override
	public void initData() {
		mHeaderView = new ReportTcHeaderView(this);
		mFooterView = new ReportCategroyFooterView(this);
	}

	@Override
	public void initView() {
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mBack = (Button) findViewById(R.id.back);
		mOptionSet = (Button) findViewById(R.id.optionSet_tc);
		mExpListView = (ListView) findViewById(R.id.expListView_tc);
		mStartDate = (TextView) findViewById(R.id.startDate);
		mEndDate = (TextView) findViewById(R.id.endDate);
	}

	@Override
	public void initViewData() {
		mTitle.setText("退菜统计报表");
		// Header and footer are added once here, before any adapter is set, and stay attached
		// across repeated queries.
		mExpListView.addHeaderView(mHeaderView.getView());
		mExpListView.addFooterView(mFooterView.getView());
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishWithAnim();
				
			}
		});
		mOptionSet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (validate()) {
					WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

						@Override
						public void invokeOnThread() {
							Map<String, String> params = new HashMap<String, String>();
							// branchid is the stored value under key "number", and both times are
							// sent exactly as the text fields show them.
							params.put("branchid", Ykc_SharedPreferencesTool.getData(
									ReportTcActivity.this, "number"));
							params.put("time1", mStartDate.getText().toString());
							params.put("time2", mEndDate.getText().toString());
							// Overwrites data on each query, so invokeOnUi always sees the result
							// of the request that just ran.
							data = new ReportTcParser().getData(NetworkTool.postDesUri(Constant.HttpUrl.ReportShowTc(), params));
						}

						@Override
						public void invokeOnUi() {
							// Only null counts as no data; an empty list falls through to the else
							// branch and shows an empty list with a footer of 0.0 and 0.
							if (data==null) {
								Toast.makeText(ReportTcActivity.this,
										"当前时间段没有数据", Toast.LENGTH_SHORT)
										.show();
							}else {
								//设置头部文件内容
								mHeaderView.getStartTimeView().setText(mStartDate.getText().toString());
								// The header echoes the times used for this query, so later edits
								// to the date fields do not change it until the next successful
								// query.
								mHeaderView.getEndTimeView().setText(mEndDate.getText().toString());
								//设置listivew
								mAdapter = new TcReportAdapter(ReportTcActivity.this, data);
								mExpListView.setAdapter(mAdapter);
								//footview内容填充
								setJg(data);
							}
						}
					};
					// A new WaitThreadToUpdate is built on each click, so repeated clicks each
					// start their own request.
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(
							ReportTcActivity.this);
					wttu.setCallBacks(loginCallBack);
					wttu.start();
				}
			}
		});
		mStartDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DateSelectedTool.dateSet(ReportTcActivity.this, mStartDate);
				
			}
		});
		mEndDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DateSelectedTool.dateSet(ReportTcActivity.this, mEndDate);
				
			}
		});
	}
	/**
	 * 验证数据
	 * @return
	 */
	private boolean validate(){
		// Starts false, so any path that does not reach the final else rejects the query.
		boolean valid=false;
		//1、判断是否为空
		boolean flag = ViewTool.viewTextIsNull(mStartDate, "起始日期不能为空") || ViewTool.viewTextIsNull(mEndDate, "结束日期不能为空");
		if (!flag) {
			String sTime = mStartDate.getText().toString();
			String eTime = mEndDate.getText().toString();
			int res = DateTool.compareDate(sTime, eTime);
			// Only a compareDate result of exactly 1 blocks the query; any other result lets it
			// run.
			if (1 == res) {
				Toast.makeText(ReportTcActivity.this, "结束时间不能大于起始时间",
						Toast.LENGTH_SHORT).show();
			} else {
				valid = true;
			}

		}
		return valid;
	}
	/**
	 * footview内容填充
	 * @param data
	 */
	private void setJg(List<TcItem> data){
		double menuAllPrice = 0;
		double dbPrice;
		String strPrice;
		double dbNumber;
		String strNumber;
		//总数量
		int intCount = 0;
		// Example: rows with price 12.5 and quantity 2, and price 8 and quantity 1, give a total
		// of 12.5*2 + 8*1 = 33.0 and a count of 2.
		for (TcItem bookAll2 : data) {
			intCount++;
			strNumber = Common.getTheNumValue(bookAll2
					.get("BookMenu_IsTuiCai"));
			strPrice = Common.getTheNumValue(bookAll2
					.get("BookMenu_Price"));
			// Double.parseDouble throws NumberFormatException on text that is not a number, which
			// would stop the footer update part way.
			dbNumber = Double.parseDouble(strNumber);
			dbPrice = Double.parseDouble(strPrice);
			menuAllPrice = menuAllPrice + (dbPrice * dbNumber);
		}
		// String.valueOf prints the raw double, so a total of 33 shows as 33.0.
		mFooterView.getMoneyView().setText(String.valueOf(menuAllPrice));
		mFooterView.getNumberView().setText(String.valueOf(intCount));
		// The header title is the stored branch name followed by a fixed suffix.
		mHeaderView.getNmaeView().setText(String.valueOf(Ykc_SharedPreferencesTool.getData(
				ReportTcActivity.this, "branchname"))+"(退菜统计报表)");
	}

}
