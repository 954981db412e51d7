/*
 * Shows a period summary for the current branch. After validate accepts the two times and copies
 * them into the static mStartTIME and mEndTIME, the query button runs ReportData.ReportBudget
 * through a WaitThreadToUpdate callback and hands the resulting list to the UI step through the
 * data field. setdatas then reads only the first ReportListBean and fills income, each cost line,
 * their shares of income, a derived profit and the deposit. The result area day_scro starts hidden
 * and only setdatas makes it visible. Each summary row opens ReportListActivity with a distinct
 * "tag" extra from "1" to "7".
 */
package com.evradex.mytip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.data.ReportData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.DateSelectedTool;
import com.evradex.mytip.util.DateTool;
import com.evradex.mytip.util.ViewTool;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.Date;
import java.util.List;

/**
 * 期间内统计报表
 * 
 */
public class ReportXsActivity extends AbstractActivity {
	/** 标题 */
	private TextView mTitle;
	/** 返回 */
	private Button mBack;
	/** 查询 */
	private Button mTimeSet;
	/** 时间选择 */
	private TextView mStartDate;
	private TextView mEndtDate;
	/** 文本名字 */
	private TextView text_name;
	/** 开始日期 */
	private TextView startTime;
	/** 结束时间 */
	private TextView endTime;
	/** 营业收入 */
	private TextView report_xssr;
	/** 消耗成本 */
	private TextView report_xhcb;
	/** 消耗成本占比 */
	private TextView report_xhcb_zb;
	/** 成本 */
	private TextView report_jrcb;
	/** 成本占比 */
	private TextView report_jrcb_zb;
	/**
	 * Shows the rounded "drcost" value from the report; the next field shows its share of income.
	 */
	private TextView report_qjzj;
	private TextView report_qjzj_zb;
	/** 费用 */
	private TextView report_jrfy;
	/** 费用占比 */
	private TextView report_jrfy_zb;
	/** 损耗成本 */
	private TextView report_shcb;
	/** 损耗成本占比 */
	private TextView report_shcb_zb;
	/** 利润 */
	private TextView report_lr;
	/** 利润占比 */
	private TextView report_lr_zb;
	/** 押金 */
	private TextView report_yj;
	/**
	 * Wraps all result fields; hidden in initViewData and made visible only in setdatas.
	 */
	private ScrollView day_scro;

	/**
	 * Static and public, so the last validated times are shared by every instance and readable
	 * from other classes; validate writes them, and both invokeOnThread and setdatas read them, so
	 * they must be set before a query starts.
	 */
	public static String mStartTIME;
	public static String mEndTIME;
	/**
	 * Filled by invokeOnThread and read by invokeOnUi and setdatas; only element 0 is ever used.
	 */
	private List<ReportListBean> data;
	/**
	 * Clickable summary rows; initViewListener gives each one its own tag for ReportListActivity.
	 */
	private LinearLayout layout_yj;
	private LinearLayout layout_jrcb;
	private LinearLayout layout_jrfy;
	private LinearLayout layout_qjzj;
	private LinearLayout layout_xhcb;
	private LinearLayout layout_xs;
	private LinearLayout layout_shcb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_xs);
		init();
		// Runs after init(), which must already have assigned both date fields; the defaults cover
		// the whole current day.
		mStartDate.setText(DateTool.dateToStr1(new Date()) + " 00:00:00");
		mEndtDate.setText(DateTool.dateToStr1(new Date()) + " 23:59:59");

	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mBack = (Button) findViewById(R.id.back);
		mTimeSet = (Button) findViewById(R.id.timeSet);
		mStartDate = (TextView) findViewById(R.id.startDate);
		mEndtDate = (TextView) findViewById(R.id.endtDate);
		day_scro = (ScrollView) findViewById(R.id.day_scro);
		text_name = (TextView) findViewById(R.id.report_day_name);
		startTime = (TextView) findViewById(R.id.startTime);
		endTime = (TextView) findViewById(R.id.endTime);
		report_xssr = (TextView) findViewById(R.id.report_xssr);
		report_xhcb = (TextView) findViewById(R.id.report_xhcb);
		report_xhcb_zb = (TextView) findViewById(R.id.report_xhcb_zb);
		report_jrcb = (TextView) findViewById(R.id.report_jrcb);
		report_jrcb_zb = (TextView) findViewById(R.id.report_jrcb_zb);
		report_qjzj = (TextView) findViewById(R.id.report_qjzj);
		report_qjzj_zb = (TextView) findViewById(R.id.report_qjzj_zb);
		report_jrfy = (TextView) findViewById(R.id.report_jrfy);
		report_jrfy_zb = (TextView) findViewById(R.id.report_jrfy_zb);
		report_lr = (TextView) findViewById(R.id.report_lr);
		report_lr_zb = (TextView) findViewById(R.id.report_lr_zb);
		report_shcb = (TextView) findViewById(R.id.report_shcb);
		report_shcb_zb = (TextView) findViewById(R.id.report_shcb_zb);
		report_yj = (TextView) findViewById(R.id.report_yj);
		layout_yj = (LinearLayout) findViewById(R.id.layout_yj);
		layout_jrcb = (LinearLayout) findViewById(R.id.layout_jrcb);
		layout_jrfy = (LinearLayout) findViewById(R.id.layout_jrfy);
		layout_qjzj = (LinearLayout) findViewById(R.id.layout_qjzj);
		// layout_xhcb is bound to the view with id layout_wlcb.
		layout_xhcb = (LinearLayout) findViewById(R.id.layout_wlcb);
		layout_xs = (LinearLayout) findViewById(R.id.layout_xs);
		layout_shcb = (LinearLayout) findViewById(R.id.layout_shcb);

	}

	@Override
	public void initViewData() {
		mTitle.setText("期间内统计");
		// The branch name is read once, at start-up, from stored data under key "branchname".
		text_name.setText(Ykc_SharedPreferencesTool.getData(
				getApplicationContext(), "branchname"));
		// Results stay hidden until a query returns a non-empty list.
		day_scro.setVisibility(View.GONE);
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});

		mTimeSet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 验证输入时间
				if (validate()) {
					WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

						@Override
						public void invokeOnThread() {
							// The branch id is the stored value under key "number"; the times come
							// from the static fields that validate has just set.
							String bid = Ykc_SharedPreferencesTool.getData(
									ReportXsActivity.this, "number");
							data = ReportData.ReportBudget(bid, mStartTIME,
									mEndTIME);
						}

						@Override
						public void invokeOnUi() {
							// A null result leaves day_scro as it was, so results from an earlier
							// query stay on screen with only the toast shown.
							if (data == null || data.isEmpty()) {
								// An empty but non-null list also hides the result area.
								if (data != null) {
									day_scro.setVisibility(View.GONE);
								}
								Toast.makeText(ReportXsActivity.this,
										"当前时间段没有数据", Toast.LENGTH_SHORT).show();
							} else {

								// Only a non-empty list reaches setdatas().
								setdatas();
								hideSelectImg1();
							}
						}
					};
					// A new WaitThreadToUpdate is built on each click, so repeated clicks each
					// start their own request.
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(
							ReportXsActivity.this);
					wttu.setCallBacks(loginCallBack);
					wttu.start();
				}
			}
		});
		mStartDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DateSelectedTool.dateSet(ReportXsActivity.this, mStartDate);

			}
		});
		mEndtDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DateSelectedTool.dateSet(ReportXsActivity.this, mEndtDate);

			}
		});

		// Tags by row: layout_yj 1, layout_jrcb 2, layout_jrfy 3, layout_qjzj 4, layout_xhcb 5,
		// layout_xs 6 and layout_shcb 7.
		layout_yj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityWithAnim(new Intent()
						.setClass(getApplicationContext(),
								ReportListActivity.class).putExtra("tag", "1"));

			}
		});
		layout_jrcb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityWithAnim(new Intent()
						.setClass(getApplicationContext(),
								ReportListActivity.class).putExtra("tag", "2"));
			}
		});
		layout_jrfy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityWithAnim(new Intent()
						.setClass(getApplicationContext(),
								ReportListActivity.class).putExtra("tag", "3"));
			}
		});
		layout_qjzj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityWithAnim(new Intent()
						.setClass(getApplicationContext(),
								ReportListActivity.class).putExtra("tag", "4"));

			}
		});
		layout_xhcb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityWithAnim(new Intent()
						.setClass(getApplicationContext(),
								ReportListActivity.class).putExtra("tag", "5"));
			}
		});
		// Uses "7" even though it is registered before layout_xs, which uses "6", so the tag does
		// not follow the order of these listeners.
		layout_shcb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityWithAnim(new Intent()
						.setClass(getApplicationContext(),
								ReportListActivity.class).putExtra("tag", "7"));
			}
		});
		layout_xs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityWithAnim(new Intent()
						.setClass(getApplicationContext(),
								ReportListActivity.class).putExtra("tag", "6"));
			}
		});

	}

	/**
	 * 验证数据
	 * 
	 * @return
	 */
	private boolean validate() {
		// Starts false, so any path that does not reach the final else rejects the query.
		boolean valid = false;
		// 1、判断是否为空
		boolean flag = ViewTool.viewTextIsNull(mStartDate, "起始日期不能为空")
				|| ViewTool.viewTextIsNull(mEndtDate, "截止日期不能为空");
		if (!flag) {
			// The static times are overwritten here even when the order check below then rejects
			// them.
			mStartTIME = mStartDate.getText().toString();
			mEndTIME = mEndtDate.getText().toString();
			int res = DateTool.compareDate(mStartTIME, mEndTIME);
			// Only a compareDate result of exactly 1 blocks the query; any other result lets it
			// run.
			if (1 == res) {
				Toast.makeText(ReportXsActivity.this, "结束时间不能大于起始时间",
						Toast.LENGTH_SHORT).show();
			} else {
				valid = true;
			}

		}
		return valid;
	}

	/**
	 * 填充数据
	 */
	@SuppressWarnings("boxing")
	private void setdatas() {
		// The guard keeps data.get(0) from throwing IndexOutOfBoundsException on an empty list.
		if (!data.isEmpty()) {
			// Only the first bean is read; any further rows in the list are ignored.
			ReportListBean sumMap = data.get(0);
			day_scro.setVisibility(View.VISIBLE);
			startTime.setText(mStartTIME);
			endTime.setText(mEndTIME);
			// Math.round on a double returns a long, so 1234.56 and 1234.5 both show as 1235, with
			// no decimals.
			report_xssr.setText(String.valueOf(
					Math.round(Ykc_Common.getDouble(sumMap
							.get("income")))));
			report_xhcb.setText(String.valueOf(Math.round(Ykc_Common
					.getDouble(sumMap.get("materialcost")))));
			report_shcb.setText(String.valueOf(Math.round(Ykc_Common
					.getDouble(sumMap.get("loss")))));
			report_jrcb.setText(String.valueOf(Math.round(Ykc_Common
					.getDouble(sumMap.get("cost")))));
			report_qjzj
					.setText(String.valueOf(Math.round(Ykc_Common
							.getDouble(sumMap.get("drcost")))));
			report_jrfy.setText(String.valueOf(Math.round(Ykc_Common
					.getDouble(sumMap.get("expenses")))));
			// Each share passes a cost line and then income to Common.getBaifenbi; income is the
			// second argument for all five cost shares and for the profit share.
			report_xhcb_zb.setText(Common.getBaifenbi(
					Ykc_Common.getDouble(sumMap.get("materialcost")),
					Ykc_Common.getDouble(sumMap.get("income"))));
			report_shcb_zb.setText(Common
					.getBaifenbi(
							Ykc_Common.getDouble(sumMap.get("loss")),
							Ykc_Common.getDouble(sumMap.get("income"))));
			report_jrcb_zb.setText(Common
					.getBaifenbi(
							Ykc_Common.getDouble(sumMap.get("cost")),
							Ykc_Common.getDouble(sumMap.get("income"))));
			report_qjzj_zb.setText(Common.getBaifenbi(
					Ykc_Common.getDouble(sumMap.get("drcost")),
					Ykc_Common.getDouble(sumMap.get("income"))));
			report_jrfy_zb.setText(Common.getBaifenbi(
					Ykc_Common.getDouble(sumMap.get("expenses")),
					Ykc_Common.getDouble(sumMap.get("income"))));
			// Profit is income minus the five cost lines: income 1000, materialcost 300, cost 100,
			// drcost 50, loss 20 and expenses 80 give 450. Deposit is not subtracted.
			Double d = Ykc_Common.getDouble(sumMap.get("income"))
					- Ykc_Common.getDouble(sumMap.get("materialcost"))
					- Ykc_Common.getDouble(sumMap.get("cost"))
					- Ykc_Common.getDouble(sumMap.get("drcost"))
					- Ykc_Common.getDouble(sumMap.get("loss"))
					- Ykc_Common.getDouble(sumMap.get("expenses"));
			// The boxed Double is unboxed for Math.round, so profit shows as a whole number such
			// as 450.
			report_lr.setText(String.valueOf(Math.round(d)));
			report_lr_zb.setText(Common.getBaifenbi(
					Double.valueOf(d.doubleValue()),
					Double.valueOf(Ykc_Common.getDouble(sumMap
							.get("income")))));
			// Deposit is shown on its own and takes no part in profit or in any share.
			report_yj.setText(String.valueOf(Math.round(Ykc_Common
					.getDouble(sumMap.get("deposit")))));

		}
	}


}
