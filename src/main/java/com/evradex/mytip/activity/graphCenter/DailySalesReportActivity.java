/*
 * Shows a month of daily figures: a query for the chosen year and month runs on a worker thread,
 * and its UI step fills the summary totals and a three-series bar chart. initViewData builds the
 * BarChart in code and seeds the date label, and initViewListener wires the buttons, then fires
 * the query button once so data loads immediately. The date label is shared state: the picker and
 * the two day buttons write it, and getData parses it back into a year and month. The UI callback
 * stores the response in listdata and dataMap, which setorderdatas then reads, so the chart is
 * built only after a successful response.
 */
package com.evradex.mytip.activity.graphCenter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.ykc.Ykc_BussinessData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.DateTool;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.wheeltimesmoldel.TimeDialogModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每日营收统计
 */
public class DailySalesReportActivity extends AbstractActivity {

	private Button mBack, mTimeSet, button_day_l, button_day_r;
	private TextView mTitle, mStartDate;

	private Typeface mTf;

	private Ykc_ModeBean bean;
	/**
	 * Per-day rows from "result2"; each row supplies one x label and one bar per series.
	 */
	private List<BaseBeanJson> listdata;
	/**
	 * Month totals from "result1", shown in the text fields and in the series labels.
	 */
	private Map<String, String> dataMap;
	private TextView monGrossProfit_tv;
	private TextView monFinance_tv;
	private TextView monFinance_tv1;
	private TextView monFinance_limit_tv;
	private TextView PanTotleAmount_tv;
	private TextView unAmount_tv;
	private TextView unAmount_tv2;
	private TextView unAmountRat_tv;
	private TextView unAmountRat_tv2;

	private BarChart mChart;
	/**
	 * One single-colour list per series, index-aligned with names: red, blue, then a dark yellow.
	 */
	private ArrayList<ArrayList<Integer>> colorlist;
	/**
	 * Legend prefixes for the three series, in the order setorderdatas builds them.
	 */
	private ArrayList<String> names;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_barcateg);
		init();
	}

	@Override
	public void initData() {
		listdata = new ArrayList<BaseBeanJson>();
		dataMap = new HashMap<String, String>();
		names = new ArrayList<String>();
		names.add("原价:");
		names.add("消耗:");
		names.add("入库:");

		colorlist = new ArrayList<ArrayList<Integer>>();
		ArrayList<Integer> pa_1 = new ArrayList<Integer>();
		pa_1.add(Color.rgb(255, 0, 0));
		colorlist.add(pa_1);
		ArrayList<Integer> pa_2 = new ArrayList<Integer>();
		pa_2.add(Color.rgb(0, 0, 255));
		colorlist.add(pa_2);
		ArrayList<Integer> pa_4 = new ArrayList<Integer>();
		pa_4.add(Color.rgb(217, 179, 0));
		colorlist.add(pa_4);

	}

	@Override
	public void initView() {
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mBack = (Button) findViewById(R.id.back);
		mStartDate = (TextView) findViewById(R.id.startDate);
		mTimeSet = (Button) findViewById(R.id.optionSet);// 查询

		button_day_l = (Button) findViewById(R.id.button_day_l);
		button_day_r = (Button) findViewById(R.id.button_day_r);

		monGrossProfit_tv = (TextView) findViewById(R.id.monGrossProfit_tv);
		monFinance_tv = (TextView) findViewById(R.id.monFinance_tv);
		monFinance_tv1 = (TextView) findViewById(R.id.monFinance_tv1);
		monFinance_limit_tv = (TextView) findViewById(R.id.monFinance_limit_tv);
		PanTotleAmount_tv = (TextView) findViewById(R.id.PanTotleAmount_tv);
		unAmount_tv = (TextView) findViewById(R.id.unAmount_tv);
		unAmount_tv2 = (TextView) findViewById(R.id.unAmount_tv2);
		unAmountRat_tv = (TextView) findViewById(R.id.unAmountRat_tv);
		unAmountRat_tv2 = (TextView) findViewById(R.id.unAmountRat_tv2);

	}

	@Override
	public void initViewData() {
		//默认获取当天时间
		String tempStr = DateTool.dateToStr1(new Date());
		mTitle.setText("每日数据统计");
		// Keeps the text before the last hyphen, so a year-month-day string shows as year-month,
		// the form getData splits back apart.
		mStartDate.setText(tempStr.substring(0, tempStr.lastIndexOf("-")));

		// The chart is created here and added to parentLayout at the end rather than inflated from
		// the layout.
		mChart = new BarChart(this);

		mChart.setDrawValueAboveBar(true);
		mChart.setDescription("");
		mChart.setNoDataText("");

		// if more than 60 entries are displayed in the chart, no values will be
		// drawn
		mChart.setMaxVisibleValueCount(60);
		// scaling can now only be done on x- and y-axis separately
		mChart.setPinchZoom(false);
		mChart.setDrawBarShadow(true);
		mChart.setDrawGridBackground(false);

		XAxis xl = mChart.getXAxis();
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		xl.setDrawGridLines(false);

		YAxis yl = mChart.getAxisLeft();
		// Bars start from zero, and left-axis labels are rounded to whole yuan, e.g. 1234.6 shows
		// as 1235元.
		yl.setAxisMinValue(0f);
		yl.setDrawAxisLine(false);
		yl.setValueFormatter(new YAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, YAxis arg1) {
				int vaule = Math.round(value);
				return vaule + "元";
			}

		});

		YAxis yr = mChart.getAxisRight();
		// Only the left axis carries labels.
		yr.setEnabled(false);

		FrameLayout parentlayout = (FrameLayout) findViewById(R.id.parentLayout);
		parentlayout.addView(mChart);

	}

	private void getData() {
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {

				// Values stored with put here are read back with get in invokeOnUi of the same
				// callback.
				put("flag", false);
				// Defaults to the current year and month; Calendar.MONTH counts from 0, hence the
				// +1.
				Calendar calendar = Calendar.getInstance();
				String time_now_str_year = String
						.valueOf(calendar.get(Calendar.YEAR));
				String time_now_str_month = String.valueOf(calendar
						.get(Calendar.MONTH) + 1);

				String[] time = mStartDate.getText().toString().split("-");
				// The label overrides the defaults only when it splits on "-" into exactly two
				// parts, year then month; any other shape keeps the current year and month.
				if (time.length == 2) {
					time_now_str_year = time[0];
					time_now_str_month = time[1];
				}

				String bid = Ykc_SharedPreferencesTool.getData(
						DailySalesReportActivity.this, "number");
				Ykc_ModeBean bean = Ykc_BussinessData.CostReportForDay(bid,
						time_now_str_year, time_now_str_month);
				put("bean", bean);
			}

			@Override
			public void invokeOnUi() {

				// The day buttons appear after the first response, whatever its result.
				button_day_l.setVisibility(View.VISIBLE);
				button_day_r.setVisibility(View.VISIBLE);

				Ykc_ModeBean lr = (Ykc_ModeBean) get("bean");
				// Success needs a non-null bean whose error field is non-empty and equal to "0";
				// any other error text is shown and the chart cleared, while a null bean or
				// missing error shows the network message.
				if (lr != null && !"".equals(lr.get("error"))
						&& lr.get("error") != null) {

					if ("0".equals(lr.get("error"))) {

						listdata = lr.getList("result2");
						dataMap = lr.getMap("result1");

						monGrossProfit_tv.setText(Common.roundStr(dataMap.get(
								"InitInventoryMoney").toString())
								+ "元");
						monFinance_tv.setText(Common.roundStr(dataMap.get(
								"EndInventoryMoney").toString())
								+ "元");
						monFinance_tv1.setText(Common.roundStr(dataMap.get(
								"InstoreAmount").toString())
								+ "元");
						monFinance_limit_tv.setText(Common.roundStr(dataMap.get(
								"GoodsTotalCost").toString())
								+ "元");
						PanTotleAmount_tv.setText(Common.roundStr(dataMap.get(
								"PanTotleAmount").toString())
								+ "元");

						// unAmount = InitInventoryMoney - EndInventoryMoney + InstoreAmount -
						// GoodsTotalCost + PanTotleAmount, e.g. 100 - 40 + 30 - 70 + 5 = 25.
						Double unAmount = Common.getDouble(dataMap.get(
								"InitInventoryMoney").toString())
								- Common.getDouble(dataMap.get(
										"EndInventoryMoney").toString())
								+ Common.getDouble(dataMap.get(
										"InstoreAmount").toString())
								- Common.getDouble(dataMap.get(
										"GoodsTotalCost").toString())
								+ Common.getDouble(dataMap.get(
									"PanTotleAmount").toString());
						unAmount_tv.setText(Common.roundStr(unAmount + "") + "元");
						
						// Same sum without PanTotleAmount; with the numbers above it is 20.
						Double unAmount2 = Common.getDouble(dataMap.get(
								"InitInventoryMoney").toString())
								- Common.getDouble(dataMap.get(
										"EndInventoryMoney").toString())
								+ Common.getDouble(dataMap.get(
										"InstoreAmount").toString())
								- Common.getDouble(dataMap.get(
										"GoodsTotalCost").toString())
								;
						
						unAmount_tv2.setText(Common.roundStr(unAmount2 + "") + "元");
										
						// unAmount2 is passed to Common.getRat with SellTotalAmount here and with
						// InstoreAmount in the next field.
						unAmountRat_tv.setText(Common.getRat(unAmount2 + "",
								dataMap.get("SellTotalAmount").toString()));
											
						unAmountRat_tv2.setText(Common.getRat(unAmount2 + "",
								dataMap.get("InstoreAmount").toString()));

						// The chart is built only after listdata and dataMap hold the new
						// response.
						setorderdatas();

					} else {
						ToastTool.showToast(DailySalesReportActivity.this,
								lr.get("error"), false);
						mChart.clear();
					}
				} else {
					ToastTool.showToast(DailySalesReportActivity.this,
							getString(R.string.str_net_checkout), false);
				}
			}

		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}

	/**
	 * Builds three bar series over the same x labels: i = 0 takes SellTotalAmount, i = 1
	 * GoodsTotalCost and i = 2 InstoreAmount from each row, and each entry's x index j matches
	 * that row's label position.
	 */
	private void setorderdatas() {

		ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();

		ArrayList<String> xVals = new ArrayList<String>();
		// One x label per row, taken from its MonthDay field.
		for (BaseBeanJson jsontemp : listdata) {
			xVals.add(jsontemp.get("MonthDay").toString());
		}

		for (int i = 0; i < names.size(); i++) {
			ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
			for (int j = 0; j < listdata.size(); j++) {
				if (i == 0) {
					// The first series goes through Common.stringToInt, while the other two are
					// read as doubles and cast to float.
					BarEntry dataset = new BarEntry(Common.stringToInt(listdata
							.get(j).get("SellTotalAmount")), j);
					yVals.add(dataset);
				} else if (i == 1) {
					BarEntry dataset = new BarEntry(
							(float) Ykc_Common.getDouble(listdata.get(j).get(
									"GoodsTotalCost")), j);
					yVals.add(dataset);
				} else {
					BarEntry dataset = new BarEntry(
							(float) Ykc_Common.getDouble(listdata.get(j).get(
									"InstoreAmount")), j);
					yVals.add(dataset);
				} 
						

			}

			// Legend text is the series prefix plus the month total of the same field from
			// dataMap.
			BarDataSet barDataSet = new BarDataSet(yVals, names.get(i)
					+ " "
					+ (i == 0 ? Common.roundStr(dataMap.get(
							"SellTotalAmount").toString()) : i == 1 ? Common
							.roundStr(dataMap.get("GoodsTotalCost").toString())
								: Common.roundStr(dataMap
									.get("InstoreAmount").toString())));
			// colorlist.get(i) colours both the bars and the value text of series i.
			barDataSet.setColors(colorlist.get(i));
			barDataSet.setValueTextColors(colorlist.get(i));
			barDataSet.setValueFormatter(new ValueFormatter() {

				@Override
				public String getFormattedValue(float arg0, Entry arg1,
						int arg2, ViewPortHandler arg3) {
					// Bar values are labelled as whole numbers, e.g. 12.5 becomes 13.
					int vaule = Math.round(arg0);
					return vaule + "";
				}
			});
			dataSets.add(barDataSet);

		}

		// BarData pairs the shared x labels with all three series.
		BarData data = new BarData(xVals, dataSets);

		mChart.setData(data);

		// Bars grow over 4000 ms on each load.
		mChart.animateY(4000);

	}

	/*****************************************************************************************
	 * 事件响应函数
	 *****************************************************************************************/

	@Override
	public void initViewListener() {

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
	
		mStartDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The picker is given mStartDate as its target view.
				TimeDialogModel model = new TimeDialogModel();
				model.showDialogTimes1(DailySalesReportActivity.this,
						mStartDate);
			}
		});

		mTimeSet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty label blocks the query; otherwise getData parses whatever text the
				// label holds.
				if (TextUtils.isEmpty(mStartDate.getText())) {
					Toast.makeText(DailySalesReportActivity.this, "请选择时间",
							Toast.LENGTH_SHORT).show();
				} else {
					getData();

				}
			}

		});

		button_day_l.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Common.getDays computes a new label from the current text with arguments 3 and 2
				// (3 and 1 on the right-hand button); an empty result leaves the label alone,
				// otherwise the query reruns through mTimeSet so the same empty check applies.
				String time = Common.getDays(3, 2,
						mStartDate.getText().toString());

				if (!time.equals("")) {
					mStartDate.setText(time);
					mTimeSet.performClick();
				}

			}
		});

		button_day_r.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String time = Common.getDays(3, 1,
						mStartDate.getText().toString());

				if (!time.equals("")) {
					mStartDate.setText(time);

					mTimeSet.performClick();
				}

			}
		});

		// upon setting listener then begin action
		mTimeSet.performClick();
	}

}
