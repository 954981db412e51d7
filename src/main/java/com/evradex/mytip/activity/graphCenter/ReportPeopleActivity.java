/*
 * Shows one of three bar-chart reports, chosen by the "tag" intent extra: daily figures for "1", a
 * per-month view for "2", and order and visitor counts for any other value. initData picks three
 * series labels and colours for the tag. initViewData builds the chart and seeds the period text,
 * and initViewListener wires the controls and starts the first load. Each load runs a
 * WaitThreadToUpdate: its worker part queries ReportData with the stored "number" preference and
 * the period text, and its UI part fills the chart through one of the set...datas methods. Every
 * builder pairs series i with names.get(i) and colorlist.get(i), so both lists must stay the same
 * length and order.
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
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.data.ReportData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.DateTool;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.wheeltimesmoldel.TimeDialogModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportPeopleActivity extends AbstractActivity {
	/**
	 * Report kind; overwritten from the intent in initData and compared with "1", "2" and "3"
	 * elsewhere. Integer.valueOf in the arrow handlers means it must parse as an integer.
	 */
	private String tag = "1";
	private BarChart mChart;
	private TextView mTitle;
	private Typeface mTf;
	/**
	 * Legend prefixes for the bar series; each builder loops over its size, so its length sets how
	 * many series are drawn.
	 */
	private ArrayList<String> names;
	/**
	 * One single-colour list per series, matched to names by index, used both as bar colour and as
	 * value-text colour.
	 */
	private ArrayList<ArrayList<Integer>> colorlist;
	private Button mBack, mTimeSet,button_day_l,button_day_r;
	private TextView mStartDate,monGrossProfit_tv,monFinance_tv,monFinance_tv1;
	/**
	 * Rows from ReportByMonth for tags other than "1"; row 0 also carries the whole-period totals
	 * shown in the legend labels.
	 */
	private List<ReportListBean> listdata;
	/**
	 * Response of ReportByMonth2 for tag "1": "error" holds the status, row 0 of "result1" holds
	 * summary totals, and "result2" holds one row per bar.
	 */
	private Ykc_ModeBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_barcateg);
		init();
	}

	@Override
	public void initData() {
		// Starts empty so listdata is non-null before the first load returns.
		listdata = new ArrayList<ReportListBean>();
		tag = getIntent().getStringExtra("tag");
		// The branches differ only in labels and the third colour; each label is paired by index
		// with the series the matching builder creates.
		if (tag.equals("1")) {
			names = new ArrayList<String>();
			names.add("实收金额:");
			names.add("原料消耗:");
			names.add("原料入库:");
			colorlist = new ArrayList<ArrayList<Integer>>();
			ArrayList<Integer> colors = new ArrayList<Integer>();
			colors.add(Color.rgb(255, 0, 0));
			colorlist.add(colors);
			ArrayList<Integer> colors1 = new ArrayList<Integer>();
			colors1.add(Color.rgb(0, 0, 255));
			colorlist.add(colors1);
			ArrayList<Integer> colors2 = new ArrayList<Integer>();
			colors2.add(Color.rgb(217, 179, 0));
			colorlist.add(colors2);
		} else if (tag.equals("2")) {// 月度原料统计
			names = new ArrayList<String>();
			names.add("成本:");
			names.add("收入:");
			names.add("入库:");
			colorlist = new ArrayList<ArrayList<Integer>>();
			ArrayList<Integer> colors = new ArrayList<Integer>();
			colors.add(Color.rgb(255, 0, 0));
			colorlist.add(colors);
			ArrayList<Integer> colors1 = new ArrayList<Integer>();
			colors1.add(Color.rgb(0, 0, 255));
			colorlist.add(colors1);
			ArrayList<Integer> colors2 = new ArrayList<Integer>();
			colors2.add(Color.rgb(234, 193, 0));
			colorlist.add(colors2);
		} else {
			names = new ArrayList<String>();
			names.add("订单:");
			names.add("人数:");
			names.add("招牌菜:");
			colorlist = new ArrayList<ArrayList<Integer>>();
			ArrayList<Integer> colors = new ArrayList<Integer>();
			colors.add(Color.rgb(255, 0, 0));
			colorlist.add(colors);
			ArrayList<Integer> colors1 = new ArrayList<Integer>();
			colors1.add(Color.rgb(0, 0, 255));
			colorlist.add(colors1);
			ArrayList<Integer> colors2 = new ArrayList<Integer>();
			colors2.add(Color.rgb(234, 193, 0));
			colorlist.add(colors2);
		}
	}

	@Override
	public void initView() {
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mBack = (Button) findViewById(R.id.back);
		mStartDate = (TextView) findViewById(R.id.startDate);
		mTimeSet = (Button) findViewById(R.id.optionSet);
		button_day_l=(Button)findViewById(R.id.button_day_l);
		button_day_r=(Button)findViewById(R.id.button_day_r);
		monGrossProfit_tv=(TextView)findViewById(R.id.monGrossProfit_tv);
		monFinance_tv=(TextView)findViewById(R.id.monFinance_tv);
		monFinance_tv1=(TextView)findViewById(R.id.monFinance_tv1);
		findViewById(R.id.note).setVisibility(View.GONE);

	}

	@Override
	public void initViewData() {
		// Today's date as text; the tag decides how much of it becomes the default period.
		String data = DateTool.dateToStr1(new Date());
		if (tag.equals("1")) {
			mTitle.setText("每日数据统计");
			// Keeps only the text before the last '-', dropping the final date component.
			mStartDate.setText(data.substring(0, data.lastIndexOf("-")));
		} else if (tag.equals("2")) {
			mTitle.setText("月度原料统计");
			// Keeps the first four characters as the period, and hides the bottom layout, as the
			// last branch also does.
			mStartDate.setText(data.substring(0, 4));
			findViewById(R.id.buttomlayout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.buttomlayout).setVisibility(View.GONE);
			mTitle.setText("来店人数");
			mStartDate.setText(data.substring(0, data.lastIndexOf("-")));
		}

		// Created in code rather than from the layout, then added to parentLayout at the end of
		// this method.
		mChart = new BarChart(this);
		mChart.setDrawValueAboveBar(true);
		mChart.setDescription("");

		mChart.setNoDataText("");
		// if more than 60 entries are displayed in the chart, no values will be
		// drawn
		mChart.setMaxVisibleValueCount(60);

		// scaling can now only be done on x- and y-axis separately
		mChart.setPinchZoom(false);

		// Draws a shadow bar behind each value bar.
		mChart.setDrawBarShadow(true);
		mChart.setDrawGridBackground(false);

		XAxis xl = mChart.getXAxis();
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		xl.setDrawGridLines(false);

		YAxis yl = mChart.getAxisLeft();
		// Bars start at zero, so an automatically chosen minimum cannot cut off small values.
		yl.setAxisMinValue(0f);
		yl.setDrawAxisLine(false);
		// Rounds each axis label to a whole number, e.g. 12.6 shows as "13元"; tag "3" drops the
		// currency suffix because that report plots counts.
		yl.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				int n = Math.round(value);
				return tag.equals("3") ? n + "" : n + "元";
			}
		});
		
		// Only the left axis carries labels.
		YAxis yr = mChart.getAxisRight();
		yr.setEnabled(false);

		FrameLayout parent = (FrameLayout) findViewById(R.id.parentLayout);
		parent.addView(mChart);
	}

	/**
	 * Load path for every tag except "1"; "flag" in the callback's store records whether any rows
	 * came back, so the UI part can branch on it.
	 */
	private void getData() {
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				put("flag", false);
				String bid = Ykc_SharedPreferencesTool.getData(
						ReportPeopleActivity.this, "number");

				// Sends the raw period text and the tag; the result replaces listdata and may be
				// null.
				listdata = ReportData.ReportByMonth(bid,
						mStartDate.getText().toString(), tag);
				if (listdata != null && !listdata.isEmpty()
						&& listdata.size() > 0) {
					put("flag", true);
				}
			}

			@Override
			public void invokeOnUi() {
				// The arrow buttons are shown after each load finishes, whatever its outcome.
				button_day_l.setVisibility(View.VISIBLE);
				button_day_r.setVisibility(View.VISIBLE);
				// With no rows the chart is cleared, so the previous period's bars are not left on
				// screen.
				if (!(Boolean) get("flag")) {
					Toast.makeText(ReportPeopleActivity.this, "当前时间段没有数据", Toast.LENGTH_SHORT)
							.show();
					mChart.clear();
				} else {
					// The tag picks the builder, and each builder reads the field names of its own
					// report's rows.
					if (tag.equals("1")) {
						setyuedatas();
					}else if(tag.equals("2")) {
						
						setniandatas();
					} else {
						setorderdatas();
					}
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}
	
	/**
	 * Load path for tag "1": the worker stores the whole response in bean, and invokeOnUi
	 * interprets it.
	 */
	private void getDataNew() {
		WaitThreadToUpdate.onThreadUpdateCallBack callBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
				button_day_l.setVisibility(View.VISIBLE);
				button_day_r.setVisibility(View.VISIBLE);
				// A null bean, or a null or empty "error", is treated as a failed request and
				// shows the network-check message.
				if (bean != null && !"".equals(bean.get("error")) && bean.get("error") != null) {// 数据加载成功
					if ("0".equals(bean.get("error"))) {
						if ((bean.getList("result2") == null)
								|| (bean.getList("result2").size() == 0)) {
							mChart.clear();
							ToastTool.showToast(ReportPeopleActivity.this,
									"当前时间段没有数据", false);
						} else {
							// The three summary views come from the first "result1" row and are
							// only filled when "result2" has rows.
							monGrossProfit_tv.setText(String.valueOf(bean.getList("result1").get(0).get("EndInventoryMoney"))+"元");//库存原值
							monFinance_tv.setText(String.valueOf(bean.getList("result1").get(0).get("InitInventoryMoney"))+"元");
							monFinance_tv1.setText(String.valueOf(bean.getList("result1").get(0).get("InInventoryMoney"))+"元");
							setyuedatasNew();
						}
					} else {
						// A non-zero status is expected as "code|message"; the text after the
						// first '|' is shown.
						String[] error = bean.get("error").split("\\|");
						mChart.clear();
						ToastTool.showToast(ReportPeopleActivity.this, error[1],
								false);
					}
				} else {
					ToastTool.showToast(ReportPeopleActivity.this,
							getString(R.string.str_net_checkout), false);
				}
			}
			
			@Override
			public void invokeOnThread() {
				put("flag", false);
				String bid = Ykc_SharedPreferencesTool.getData(
						ReportPeopleActivity.this, "number");
				bean = ReportData.ReportByMonth2(bid,
						mStartDate.getText().toString());
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(callBack);
		wttu.start();
		
	}
	/**
	 * 月报表
	 */
private void setyuedatasNew(){
	// Builds three series from "result2": index 0 reads realAmount, 1 reads materialamount and 2
	// reads InstoreMoney. Each legend label carries the matching total from row 0 of "result1".
	ArrayList<IBarDataSet> sets = new ArrayList<IBarDataSet>();
	List<BaseBeanJson> list = bean.getList("result2");
	ArrayList<String> xVals = new ArrayList<String>();
	for (BaseBeanJson dd : list) {
		// The x label is the text before the first space with its first five characters removed,
		// e.g. "YYYY-MM-DD hh:mm" becomes "MM-DD".
		xVals.add(dd.get("currdate").split(" ")[0].substring(5));
	}
	for (int i = 0; i < names.size(); i++) {// 种类数量，零，一,二
		ArrayList<BarEntry> entries = new ArrayList<BarEntry>();//Y轴数据
		// Entry x index aa pairs each bar with xVals.get(aa), so both lists come from the same
		// rows in the same order.
		for (int aa = 0; aa < list.size(); aa++) {// 数组长度
			if (i == 0)
				entries.add(new BarEntry(
						(float) Ykc_Common.getDouble(list.get(aa).get("realAmount")),
						aa));
			else if (i == 1) {
				entries.add(new BarEntry((float) Ykc_Common
						.getDouble(list.get(aa).get("materialamount")), aa));
			}else {
				entries.add(new BarEntry((float) Ykc_Common
						.getDouble(list.get(aa).get("InstoreMoney")), aa));
			}
		}

		BarDataSet ds;
		if(i==0){
			ds = new BarDataSet(entries, names.get(i) + " "
					+ bean.getList("result1").get(0).get("totalAllrealAmount"));
		}else if(i==1){
			ds = new BarDataSet(entries, names.get(i) + " "
					+ bean.getList("result1").get(0).get("totalAllmaterialamount"));
		}else{
			ds = new BarDataSet(entries, names.get(i) + " "
					+ bean.getList("result1").get(0).get("totalAllInstoreMoney"));
		}

		ds.setColors(colorlist.get(i));// 颜色
		ds.setValueTextColors(colorlist.get(i));// 文字颜色
		sets.add(ds);
	}
	// BarData places the three sets side by side at each x index.
	BarData datas = new BarData(xVals, sets);
	mChart.setData(datas);

	// Bars grow upward over 4000 ms.
	mChart.animateY(4000);
}
	/**
	 * 原料消耗：
	 */
	private void setyuedatas() {
		// Series 0 reads materialamount and every later series reads realAmount; the legend totals
		// are chosen the same way from row 0.
		ArrayList<IBarDataSet> sets = new ArrayList<IBarDataSet>();
		ArrayList<String> xVals = new ArrayList<String>();
		for (ReportListBean dd : listdata) {
			xVals.add(dd.get("currdate").split(" ")[0].substring(5));
		}
		for (int i = 0; i < names.size(); i++) {// 种类数量，零，一,二
			ArrayList<BarEntry> entries = new ArrayList<BarEntry>();// Y轴数据

			for (int aa = 0; aa < listdata.size(); aa++) {// 数组长度
				if (i == 0)
					entries.add(new BarEntry((float) Ykc_Common
							.getDouble(listdata.get(aa).get("materialamount")), aa));
				else {
					entries.add(new BarEntry((float) Ykc_Common
							.getDouble(listdata.get(aa).get("realAmount")), aa));
				}
			}

			BarDataSet ds = new BarDataSet(entries, names.get(i) + " "
					+ (i==0?listdata.get(0).get("totalAllmaterialamount"):listdata.get(0).get("totalAllrealAmount")));
			
			ds.setColors(colorlist.get(i));// 颜色
			ds.setValueTextColors(colorlist.get(i));// 文字颜色
			sets.add(ds);
		}
		BarData datas = new BarData(xVals, sets);
		mChart.setData(datas);

		mChart.animateY(4000);
	}

	/**
	 * 年报表
	 */
	private void setniandatas() {
		ArrayList<IBarDataSet> sets = new ArrayList<IBarDataSet>();
		ArrayList<String> xVals = new ArrayList<String>();
		for (ReportListBean dd : listdata) {
			// X labels are the rows' "month" values, used unchanged.
			xVals.add(dd.get("month"));
		}
		// Reassigned for each series by the switch below; the default branch would keep the
		// previous series' total, but it is not reached while names has three entries.
		String total="";
		for (int i = 0; i < names.size(); i++) {// 种类数量，零，一,二
			ArrayList<BarEntry> entries = new ArrayList<BarEntry>();// Y轴数据

			for (int aa = 0; aa < listdata.size(); aa++) {// 数组长度
				if (i == 0)
					entries.add(new BarEntry((float) Ykc_Common
							.getDouble(listdata.get(aa).get("monthMaterialAmount")),
							aa));
				else if (i == 1) {
					entries.add(new BarEntry((float) Ykc_Common
							.getDouble(listdata.get(aa).get("monthOrderAmount")), aa));
				}else {
					entries.add(new BarEntry((float) Ykc_Common
							.getDouble(listdata.get(aa).get("monthInstoreAmount")), aa));
				}
			}
			// Series 0 takes its total from totalAllAmount, 1 from totalAllrealAmount and 2 from
			// totalInstoreAmount, all read from row 0.
			switch (i) {
			case 0:
				total=listdata.get(0).get("totalAllAmount");
				break;
			case 1:
				total=listdata.get(0).get("totalAllrealAmount");
				break;
			case 2:
				total=listdata.get(0).get("totalInstoreAmount");
				break;

			default:
				break;
			}
			BarDataSet ds = new BarDataSet(entries, names.get(i) + " "
					+total);

			ds.setColors(colorlist.get(i));// 颜色
			ds.setValueTextColors(colorlist.get(i));// 文字颜色
			sets.add(ds);
		}
		BarData datas = new BarData(xVals, sets);
		mChart.setData(datas);

		mChart.animateY(4000);
	}

	/**
	 * Count report: orders, visitors and signature-dish counts per day, with x labels cut from
	 * "currdate" as in setyuedatasNew.
	 */
	private void setorderdatas() {
		ArrayList<IBarDataSet> sets = new ArrayList<IBarDataSet>();
		ArrayList<String> xVals = new ArrayList<String>();
		for (ReportListBean dd : listdata) {
			xVals.add(dd.get("currdate").split(" ")[0].substring(5));
		}
		for (int i = 0; i < names.size(); i++) {// 种类数量，零，一,二
			ArrayList<BarEntry> entries = new ArrayList<BarEntry>();// Y轴数据

			for (int aa = 0; aa < listdata.size(); aa++) {// 数组长度
				if (i == 0)
					entries.add(new BarEntry(Common.stringToInt(listdata.get(aa)
							.get("orderCount")), aa));
				else if (i == 1) {
					entries.add(new BarEntry((float) Ykc_Common
							.getDouble(listdata.get(aa).get("personCount")), aa));
				}else {
					entries.add(new BarEntry((float) Ykc_Common
							.getDouble(listdata.get(aa).get("signsCount")), aa));
				}
			}
			// Legend totals are parsed as doubles and then formatted by Ykc_Common.getNum.
			BarDataSet ds = new BarDataSet(entries, names.get(i)
					+ " "
					+ (i == 0 ? Ykc_Common.getNum(Ykc_Common.getDouble(listdata.get(0).get("totalAllorderCount"))) : (i == 1 ? Ykc_Common
							.getNum(Ykc_Common.getDouble(listdata.get(0).get("totalAllpersonCount"))) : Ykc_Common
									.getNum(Ykc_Common.getDouble(listdata.get(0).get("totalAllsignsCount"))))));

			ds.setColors(colorlist.get(i));// 颜色
			ds.setValueTextColors(colorlist.get(i));// 文字颜色
			// Uses the same rounding as the axis labels, so for tag "3" a value of 4.6 is drawn as
			// "5".
			ds.setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
					int n = Math.round(value);
					return tag.equals("3") ? n + "" : n + "元";
				}
			});
			sets.add(ds);
		}
		BarData datas = new BarData(xVals, sets);
		mChart.setData(datas);

		mChart.animateY(4000);
	}

	@Override
	public void initViewListener() {

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		// Tag "2" gets showDialogTimes2 and every other tag gets showDialogTimes1; the dialog is
		// handed mStartDate to write the chosen period into.
		mStartDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TimeDialogModel ylTimes = new TimeDialogModel();
				if (tag.equals("1")) {
					ylTimes.showDialogTimes1(ReportPeopleActivity.this,
							mStartDate);
				} else if (tag.equals("2")) {
					ylTimes.showDialogTimes2(ReportPeopleActivity.this,
							mStartDate);
				} else {
					ylTimes.showDialogTimes1(ReportPeopleActivity.this,
							mStartDate);
				}

			}
		});
		// Central refresh: the arrow buttons and the end of this method call performClick on it
		// instead of fetching directly.
		mTimeSet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty period blocks the request and shows a prompt instead.
				if (TextUtils.isEmpty(mStartDate.getText())) {
					Toast.makeText(ReportPeopleActivity.this, "请选择时间", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Only tag "1" uses getDataNew; the other tags go through getData.
					if ("1".equals(tag)) {
						getDataNew();
					}else {
						getData();
					}
					
				}
			}
		});

		button_day_l.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Common.getDays gets the tag as an int, direction 2 for this left button, and the
				// current period. An empty result leaves the period unchanged and skips the
				// reload.
				String t = Common.getDays(Integer.valueOf(tag), 2,
						mStartDate.getText().toString());
				if(!t.equals("")){
					mStartDate.setText(t);
					mTimeSet.performClick();
				}
			}
		});
		button_day_r.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same as the left button, but with direction 1.
				String t = Common.getDays(Integer.valueOf(tag), 1,
						mStartDate.getText().toString());
				if(!t.equals("")){
					mStartDate.setText(t);
					mTimeSet.performClick();
				}
			}
		});
		// Loads the report once as soon as the listeners are attached, using whatever period
		// mStartDate holds at that moment.
		mTimeSet.performClick();
	}


}
