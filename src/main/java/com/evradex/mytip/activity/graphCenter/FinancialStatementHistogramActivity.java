/*
 * Shows a yearly bar chart of monthly finances for the year typed in the date field, with four
 * series per month whose legend labels carry the year's totals. initData builds the series names
 * and colours, initViewData builds the chart and adds it to the layout, and initViewListener wires
 * the buttons and ends with a click that loads the current year. getData fetches the report on a
 * worker thread into the shared bean field, and its UI step either clears the chart or calls
 * setniandatas to turn that bean into bar data sets.
 */
package com.evradex.mytip.activity.graphCenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 月度财务统计
 *
 */
public class FinancialStatementHistogramActivity extends AbstractActivity {

	private BarChart mChart;
	private TextView mTitle;// 标题
	private Button mBack;// 返回
	private TextView mStartDate;// 开始时间
	private RelativeLayout mStartDateLL;
	private Button mTimeSet;// 时间设置
	private Ykc_ModeBean bean;
	private ArrayList<String> names;
	private Button button_day_r;
	private Button button_day_l;
	/**
	 * One single-colour list per series, in the same order as names, so that colorlist.get(b)
	 * matches names.get(b).
	 */
	private ArrayList<ArrayList<Integer>> colorlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_financial_statement_histogram);
		init();
	}

	@Override
	public void initData() {
		// Placeholder so bean is not null before the first fetch replaces it.
		bean = new Ykc_ModeBean();
		names = new ArrayList<String>();
		// The order here decides which report field each series reads in setniandatas: index 0
		// InMoney, 1 OutMoney, 2 InRealMoney, 3 InStoreMoney.
		names.add("实收:");
		names.add("成本:");
		names.add("实价:");
		names.add("入库:");
		colorlist = new ArrayList<ArrayList<Integer>>();
		ArrayList<Integer> aa = new ArrayList<Integer>();
		aa.add(Color.rgb(128, 128, 128));
		colorlist.add(aa);

		ArrayList<Integer> bb = new ArrayList<Integer>();
		bb.add(Color.rgb(255, 000, 000));
		colorlist.add(bb);

		ArrayList<Integer> cc = new ArrayList<Integer>();
		cc.add(Color.rgb(000, 000, 255));
		colorlist.add(cc);

		ArrayList<Integer> dd = new ArrayList<Integer>();
		dd.add(Color.rgb(217, 179, 000));
		colorlist.add(dd);

	}

	@Override
	public void initView() {
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mBack = (Button) findViewById(R.id.back);
		mStartDate = (TextView) findViewById(R.id.startDate);// 开始时间
		mTimeSet = (Button) findViewById(R.id.optionSet);
		button_day_l = (Button) findViewById(R.id.button_day_l);
		button_day_r = (Button) findViewById(R.id.button_day_r);
		mStartDateLL = (RelativeLayout) findViewById(R.id.date_start);// 开始时间

	}

	@Override
	public void initViewData() {
		String temp = DateTool.dateToStr1(new Date());
		mTitle.setText("月度财务统计");
		// Takes the first four characters of the formatted date, so the query defaults to a year
		// string rather than a full date.
		mStartDate.setText(temp.substring(0, 4));// 显示当前年份
		// The chart is built in code and added to parentLayout below, not declared in the XML
		// layout.
		mChart = new BarChart(this);
		mChart.setDrawValueAboveBar(true);
		// 不显示描述文字
		mChart.setDescription("");
		// 设置可以在多少点的前提下在每个条上方显示值
		mChart.setMaxVisibleValueCount(60);
		// 是否可以双指缩放
		mChart.setPinchZoom(false);
		// 没有数据时不显示提示文字
		mChart.setNoDataText("");
		// 不绘制网格背景
		mChart.setDrawGridBackground(false);

		// 绘制柱子阴影
		mChart.setDrawBarShadow(true);

		// 图形X轴设置
		XAxis xl = mChart.getXAxis();
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		xl.setDrawGridLines(false);

		YAxis yl = mChart.getAxisLeft();
		// A zero floor keeps every bar starting from the baseline even when all values are large.
		yl.setAxisMinValue(0f);
		yl.setDrawAxisLine(false);
		yl.setValueFormatter(new YAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				// Rounds to a whole number and appends the currency unit, so 1234.5 shows as
				// 1235元.
				int x = Math.round(value);
				return x + "元";
			}
		});
		YAxis yr = mChart.getAxisRight();
		yr.setEnabled(false);

		FrameLayout fl = (FrameLayout) findViewById(R.id.parentLayout);
		fl.addView(mChart);

	}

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
			public void onClick(View v) {
				TimeDialogModel model = new TimeDialogModel();
				model.showDialogTimes2(FinancialStatementHistogramActivity.this, mStartDate);
			}
		});

		mStartDateLL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TimeDialogModel model = new TimeDialogModel();
				model.showDialogTimes2(FinancialStatementHistogramActivity.this, mStartDate);
			}
		});

		// Rejects an empty date before any network work.
		mTimeSet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(mStartDate.getText())) {
					Toast.makeText(FinancialStatementHistogramActivity.this, "请选择时间", Toast.LENGTH_SHORT).show();
					return;
				}
				getData();
			}
		});

		button_day_l.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty result leaves the date and the chart as they are; otherwise the new
				// date is written back and the query button is clicked, so it passes the same
				// empty check and fetch.
				String d = Common.getmDays(2, mStartDate.getText().toString());
				if (!d.equals("")) {
					mStartDate.setText(d);
					mTimeSet.performClick();
				}

			}
		});

		button_day_r.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String d = Common.getmDays(1, mStartDate.getText().toString());
				if (!d.equals("")) {
					mStartDate.setText(d);
					mTimeSet.performClick();
				}

			}
		});
		// Loads the default year as soon as the listeners exist. This relies on mChart and the day
		// buttons already being set, because getData's UI step uses them.
		mTimeSet.performClick();
	}

	/**
	 * 进行多线程的数据提交和数据接收
	 */
	private void getData() {

		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				// Seeding the flag with false means the UI step's Boolean cast always finds a
				// value, even when the report is null or has no result1 rows.
				put("flag", false);
				String bid = Ykc_SharedPreferencesTool.getData(FinancialStatementHistogramActivity.this, "number");
				// Replaces the shared bean on the worker thread; setniandatas reads it later from
				// the UI step.
				bean = ReportData.ReportByFinancialStatement(bid, mStartDate.getText().toString());
				if (bean != null) {
					List<BaseBeanJson> list = bean.getList("result1");
					if (!list.isEmpty()) {
						put("flag", true);
					}
				}
			}

			@Override
			public void invokeOnUi() {
				// The day buttons become visible only after the first fetch has finished.
				button_day_l.setVisibility(View.VISIBLE);
				button_day_r.setVisibility(View.VISIBLE);
				if (!(Boolean) get("flag")) {
					Toast.makeText(FinancialStatementHistogramActivity.this, "当前时间段没有数据", Toast.LENGTH_SHORT).show();
					// Clears the previous year's bars so stale data is not left on screen.
					mChart.clear();
				} else {
					setniandatas();
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(FinancialStatementHistogramActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	private void setniandatas() {

		ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
		List<BaseBeanJson> list = bean.getList("result1");
		ArrayList<String> xVals = new ArrayList<String>();
		for (BaseBeanJson baseBeanJson : list) {
			// Each row gives one x label, and the entry index i below ties each bar to that label.
			xVals.add(baseBeanJson.get("pMonth"));
		}
		String f = "";
		for (int b = 0; b < names.size(); b++) {
			ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
			for (int i = 0; i < list.size(); i++) {
				if (b == 0) {
					entries.add(new BarEntry((float) Ykc_Common.getDouble(list.get(i).get("InMoney")), i));
				} else if (b == 1) {
					entries.add(new BarEntry((float) Ykc_Common.getDouble(list.get(i).get("OutMoney")), i));
				} else if (b == 2) {
					entries.add(new BarEntry((float) Ykc_Common.getDouble(list.get(i).get("InRealMoney")), i));
				} else {
					entries.add(new BarEntry((float) Ykc_Common.getDouble(list.get(i).get("InStoreMoney")), i));
				}
			}
			switch (b) {
			case 0:
				// The series total comes from the result2 map, not from summing the bars.
				f = (String) bean.getMap("result2").get("AllInMoney");
				break;
			case 1:
				f = (String) bean.getMap("result2").get("AllOutMoney");
				break;
			case 2:
				f = (String) bean.getMap("result2").get("AllInRealMoney");
				break;
			case 3:
				f = (String) bean.getMap("result2").get("AllInStoreMoney");
				break;
			default:
				break;
			}
			// The legend label is the name plus the rounded total, e.g. "成本:" with "1234.6" gives
			// "成本: 1235". parseDouble throws if the total is missing or not numeric.
			BarDataSet set = new BarDataSet(entries, names.get(b) + " " + Math.round(Double.parseDouble(f)));
			// Each colour list holds one colour, so every bar in the series is drawn in it.
			set.setColors(colorlist.get(b));
			set.setValueTextColors(colorlist.get(b));
			dataSets.add(set);
		}
		BarData datas = new BarData(xVals, dataSets);
		mChart.setData(datas);
		// Bars grow upward over 4000 ms each time new data is set.
		mChart.animateY(4000);
		// Lets the four long legend labels wrap instead of running off the screen.
		mChart.getLegend().setWordWrapEnabled(true);
	}

}
