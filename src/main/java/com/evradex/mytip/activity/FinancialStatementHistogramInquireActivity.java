/*
 * Shows a financial summary for the current branch over a period taken from a date label. The
 * label starts as today's date with its last "-" part removed, and it can be changed with a picker
 * or shifted with the left and right buttons. Each shift triggers the query button again. A query
 * splits the label at "-" and fetches ReportData for the stored branch "number". The UI step then
 * fills four row lists and the total fields from the shared listdata field.
 */
package com.evradex.mytip.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.ReportData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.DateTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.wheeltimesmoldel.TimeDialogModel;

import java.util.Date;
import java.util.List;

public class FinancialStatementHistogramInquireActivity extends
		AbstractActivity {
	private TextView mTitle;
	private TextView startDate;// 日历
	private Button mTimeSet;// 查询
	private Button mBack;
	private String Times;
	private String[] time;
	private TextView mStartDate;// 开始时间
	private TextView mEndtDate;// 结束时间
	private Ykc_ModeBean listdata;// 服务器返回的数据
	private Button button_day_l;// 切换时间
	private Button button_day_r;// 切换时间
	/**
	 * Parsed as 1 and passed as the first argument to Common.getDays when shifting the date.
	 */
	private String tag = "1";
	private LinearLayout yingfu_layout,yingshou_layout,shifu_layout,shishou_layout;
	private TextView payments,actualPayment,receivables,actualReceivables,summarize;
	private LayoutInflater inflater;

	// Activity Lifecycle:

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_financial_statement_histogram_inquire);
		init();
	}

	@Override
	public void initData() {
		
		
	}

	@Override
	public void initView() {
		mTitle = (TextView) findViewById(R.id.titleTemp);
		startDate = (TextView) findViewById(R.id.startDate);
		mTimeSet = (Button) findViewById(R.id.optionSet);
		mBack = (Button) findViewById(R.id.back);
		mStartDate = (TextView) findViewById(R.id.startTime);
		mEndtDate = (TextView) findViewById(R.id.endTime);
		button_day_l = (Button) findViewById(R.id.button_day_l);
		button_day_r = (Button) findViewById(R.id.button_day_r);
		payments = (TextView) findViewById(R.id.tv_yingfu);
		actualPayment = (TextView) findViewById(R.id.tv_yingshou);
		receivables = (TextView) findViewById(R.id.tv_shifu);
		actualReceivables = (TextView) findViewById(R.id.tv_shishou);
		summarize = (TextView) findViewById(R.id.tv_huizong);
		yingfu_layout = (LinearLayout) findViewById(R.id.yingfu_layout);
		yingshou_layout = (LinearLayout) findViewById(R.id.yingshou_layout);
		shifu_layout = (LinearLayout) findViewById(R.id.shifu_layout);
		shishou_layout = (LinearLayout) findViewById(R.id.shishou_layout);
		inflater = LayoutInflater.from(this);
	}

	@Override
	public void initViewData() {
		String nowDateAndTime = DateTool.dateToStr1(new Date());
		mTitle.setText("财务汇总");
		// Everything from the last "-" on is dropped, so text shaped like Y-M-D becomes Y-M.
		startDate
				.setText(nowDateAndTime.substring(0,
						nowDateAndTime.lastIndexOf("-")));

	}

	// 点击事件

	@Override
	public void initViewListener() {
		
		startDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TimeDialogModel().showDialogTimes1(
						FinancialStatementHistogramInquireActivity.this,
						startDate);
			}
		});
		mTimeSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty date label only shows a toast; no request is made.
				if (TextUtils.isEmpty(startDate.getText())) {
					Toast.makeText(
							FinancialStatementHistogramInquireActivity.this,
							"请选择时间", Toast.LENGTH_SHORT).show();
				} else {
					// 点击查询后显示各时间查询按钮
					button_day_l.setVisibility(View.VISIBLE);
					button_day_r.setVisibility(View.VISIBLE);
					Times = Common.getCurrentTime();
					getdatas();

				}
			}
		});
		// 返回按钮监听
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		// 切换时间监听
		button_day_l.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left button passes 2 and the right button passes 1 to getDays; an empty
				// result leaves the date unchanged and runs no query.
				String t = Common.getDays(Integer.valueOf(tag), 2, startDate
						.getText().toString());
				if (!t.equals("")) {
					startDate.setText(t);
					// performClick reruns the query handler, including its empty-date check.
					mTimeSet.performClick();
				}
			}
		});

		button_day_r.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String t = Common.getDays(Integer.valueOf(tag), 1, startDate
						.getText().toString());
				if (!t.equals("")) {
					startDate.setText(t);
					mTimeSet.performClick();
				}
			}
		});
	}
	
	private void getdatas(){
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				put("flag", false);
				String bid = Ykc_SharedPreferencesTool.getData(FinancialStatementHistogramInquireActivity.this, "number");
				// The label must hold at least two "-"-separated parts; the first two become the
				// report's two period arguments.
				time = startDate.getText().toString().split("-");
				listdata = ReportData.ReportByFinancialStatementDetail(bid, time[0], time[1]);

			}

			@Override
			public void invokeOnUi() {
				//应付付款 
				toAdd(yingfu_layout, listdata.getList("p1Yingfu"));
				toAdd(yingshou_layout, listdata.getList("p3Yingshou"));
				toAdd(shifu_layout, listdata.getList("p2Shifu"));
				toAdd(shishou_layout, listdata.getList("p4Shishou"));
				initDetailData();
				hideSelectImg1();
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(FinancialStatementHistogramInquireActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	
	private void initDetailData(){
		// Prefixing "" turns each map value into text, and a null value shows as "null"; each
		// total goes to the view whose id matches its key, for example Yingshou to tv_yingshou.
		mStartDate.setText("" + listdata.getMap("pDate").get("Date1"));
		mEndtDate.setText("" + listdata.getMap("pDate").get("Date2"));
		payments.setText("" + listdata.getMap("SZTotal").get("Yingfu"));
		actualPayment.setText("" + listdata.getMap("SZTotal").get("Yingshou"));
		receivables.setText("" + listdata.getMap("SZTotal").get("Shifu"));
		actualReceivables.setText("" + listdata.getMap("SZTotal").get("Shishou"));
		summarize.setText("" + listdata.getMap("SZTotal").get("Huizong"));
	}

	/**
	 * Rebuilds the layout's rows from one report list, with one inflated label/amount row per
	 * bean.
	 */
	private void toAdd(LinearLayout layout, List<BaseBeanJson> list) {
		// Old rows are cleared first, so repeated queries replace the rows instead of adding to
		// them.
		layout.removeAllViews();
		// A null or empty list still shows a single placeholder row with an empty amount.
		if(list==null || list.size()==0){
			View v = inflater
					.inflate(
							R.layout.activity_financial_statement_histogram_detail_view,
							null);
			TextView label = (TextView) v.findViewById(R.id.label);
			TextView amount = (TextView) v.findViewById(R.id.amount);
			label.setText("无");
			amount.setText("");
			// The view is inflated without a parent, so its XML layout params are ignored and
			// full-width, wrap-height params are set here.
			layout.addView(
					v,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
		}else{			
			for (BaseBeanJson bean : list) {
				View v = inflater
						.inflate(
								R.layout.activity_financial_statement_histogram_detail_view,
								null);
				TextView label = (TextView) v.findViewById(R.id.label);
				TextView amount = (TextView) v.findViewById(R.id.amount);
				label.setText(bean.get("Label"));
				// String.valueOf of a double always prints a decimal part, so an amount of 12
				// shows as "12.0".
				amount.setText(String
						.valueOf(Ykc_Common.getDouble(bean.get("Amount"))));
				layout.addView(
						v,
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
	}
}
