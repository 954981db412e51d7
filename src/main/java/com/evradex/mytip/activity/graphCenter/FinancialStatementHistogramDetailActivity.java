/*
 * Shows the financial detail for the year and month passed in the launching Intent. The detail
 * report is fetched off the UI thread into listdata. Its UI step then calls toAdd to inflate one
 * labelled amount row per list entry into four section layouts, and initDetailData fills the date
 * range and summary fields from the report's maps.
 */
package com.evradex.mytip.activity.graphCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.ReportData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.List;

/**
 * 月度财务统计详情
 *
 */
public class FinancialStatementHistogramDetailActivity extends AbstractActivity {

	private TextView mTitle;
	private Button mBack;// 返回
	private LayoutInflater inflater;
	private TextView payments;
	private TextView actualPayment;
	private TextView receivables;
	private TextView actualReceivables;
	private TextView summarize;
	private TextView mEndtDate;
	private TextView mStartDate;
	private String year;
	private String month;
	private LinearLayout yingfu_layout;
	private LinearLayout yingshou_layout;
	private LinearLayout shifu_layout;
	private LinearLayout shishou_layout;
	private Ykc_ModeBean listdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_financial_statement_histogram_detail);
		Intent intent = getIntent();
		// Read before init() so that getdatas, started from initViewData, already has them; an
		// absent extra is passed on as null.
		year = intent.getStringExtra("year");
		month = intent.getStringExtra("month");
		init();
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mBack = (Button) findViewById(R.id.back);
		mStartDate = (TextView) findViewById(R.id.startTime);// 开始时间
		mEndtDate = (TextView) findViewById(R.id.endTime);// 结束时间

		payments = (TextView) findViewById(R.id.tv_yingfu);
		actualPayment = (TextView) findViewById(R.id.tv_yingshou);
		receivables = (TextView) findViewById(R.id.tv_shifu);
		actualReceivables = (TextView) findViewById(R.id.tv_shishou);
		summarize = (TextView) findViewById(R.id.tv_huizong);
		yingfu_layout = (LinearLayout) findViewById(R.id.yingfu_layout);
		yingshou_layout = (LinearLayout) findViewById(R.id.yingshou_layout);
		shifu_layout = (LinearLayout) findViewById(R.id.shifu_layout);
		shishou_layout = (LinearLayout) findViewById(R.id.shishou_layout);
		// 获得LayoutInflater对象
		inflater = LayoutInflater.from(FinancialStatementHistogramDetailActivity.this);

	}

	@Override
	public void initViewData() {
		getdatas();
		mTitle.setText("财务详情");

	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
	}

	private void getdatas() {
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				put("flag", false);
				String bid = Ykc_SharedPreferencesTool.getData(FinancialStatementHistogramDetailActivity.this, "number");
				// The result is kept in a field so the UI step can read it once the thread work is
				// done.
				listdata = ReportData.ReportByFinancialStatementDetail(bid, year, month);
			}

			@Override
			public void invokeOnUi() {
				// The four sections are filled before the summary, and each section gets at least
				// one row, because toAdd adds a placeholder for an empty list.
				toAdd(yingfu_layout, listdata.getList("p1Yingfu"));
				toAdd(yingshou_layout, listdata.getList("p3Yingshou"));
				toAdd(shifu_layout, listdata.getList("p2Shifu"));
				toAdd(shishou_layout, listdata.getList("p4Shishou"));
				initDetailData();
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(FinancialStatementHistogramDetailActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}

	/**
	 * 初始化详情参数
	 */
	private void initDetailData() {

		// Prefixing "" turns each map value into text, so a missing key displays as the word null.
		mStartDate.setText("" + listdata.getMap("pDate").get("Date1"));// Date1
		mEndtDate.setText("" + listdata.getMap("pDate").get("Date2"));// Date2
		payments.setText("" + listdata.getMap("SZTotal").get("Yingfu"));// Yingfu
		actualPayment.setText("" + listdata.getMap("SZTotal").get("Yingshou"));// Yingshou
		receivables.setText("" + listdata.getMap("SZTotal").get("Shifu"));// Shifu
		actualReceivables.setText("" + listdata.getMap("SZTotal").get("Shishou"));// Shishou
		summarize.setText("" + listdata.getMap("SZTotal").get("Huizong"));// Huizong

	}

	/**
	 * 动态创建布局页面
	 */

	private void toAdd(LinearLayout ll, List<BaseBeanJson> list) {
		// A null list and an empty list both fall through to the single placeholder row.
		if (list != null && list.size() != 0) {

			for (BaseBeanJson baseBeanJson : list) {
				// 将item布局加载进来
				View layout = inflater.inflate(R.layout.activity_financial_statement_histogram_detail_view, null);
				TextView label = (TextView) layout.findViewById(R.id.label);
				TextView amount = (TextView) layout.findViewById(R.id.amount);
				label.setText(baseBeanJson.get("Label"));
				// The amount goes through getDouble before String.valueOf, so a double value of 12
				// is shown as 12.0.
				amount.setText(String.valueOf(Ykc_Common.getDouble(baseBeanJson.get("Amount"))));
				// Rows are only appended and never cleared, so calling toAdd twice on the same
				// layout would duplicate them.
				ll.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		} else {
			View layout = inflater.inflate(R.layout.activity_financial_statement_histogram_detail_view, null);
			TextView label = (TextView) layout.findViewById(R.id.label);
			TextView amount = (TextView) layout.findViewById(R.id.amount);
			label.setText("无");
			amount.setText("");
			ll.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

}
