package com.evradex.mytip.activity.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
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
import com.evradex.mytip.util.Ykc_CommonUtil;
import com.evradex.mytip.view.dialog.ChartDetailDialog;
import com.evradex.mytip.view.dialog.DoubleDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 营业统计 （毛利）
 */
@SuppressLint("SimpleDateFormat")
public class BusinessGrossActivity extends AbstractActivity implements
		OnClickListener {
	private Button mLeftImageIV; // 返回按钮
	private TextView mTitleTv; // 标题
	private LinearLayout business_detail_info;

	private TextView xs_totle;// 销售收入合计
	private TextView chengben;// 成本合计
	private TextView lr_mao;// 利润(毛)
	private TextView kucun_cost;// 库存成本
	private TextView kucun_pd;// 盘点盈亏
	private TextView kucun_lr_mao;// 利润(毛)
	private TextView order_pay;// 应收
	private TextView order_coupon;// 优惠
	private TextView real_income;// 实收
	private TextView other_cost_jing;// 通道费 净额

	private TextView xs_totle_rat;// 销售收入合计 占比
	private TextView chengben_rat;// 成本合计 占比
	private TextView lr_mao_rat;// 利润(毛) 占比
	private TextView kucun_cost_rat;// 库存成本 占比
	private TextView kucun_pd_rat;// 盘点盈亏 占比
	private TextView kucun_lr_mao_rat;// 利润(毛) 占比
	private TextView order_pay_rat;// 应收 占比
	private TextView order_coupon_rat;// 优惠 占比
	private TextView real_income_rat;// 实收 占比
	private TextView other_cost_jing_rat;// 通道费 净额 占比

	private TextView business_goods_detail;// 菜品详细销量情况

	private LineChart xs_chat;
	private BarChart bar_chat;

	private TextView date_totle;
	private TextView date_Amount;
	private TextView date_Cost;
	private TextView date_Gross;
	private TextView date_pandian;

	private Button button_day_l;
	private Button button_day_r;
	private TextView busi_nian_btn;
	private TextView busi_month_btn;
	private TextView busi_other_btn;

	private LinearLayout bar_chat_area;

	private TextView kucun_start;
	private TextView kucun_end;
	private TextView kucun_add;

	private TextView date_area_txt;

	private LinearLayout kucun_date_area;
	/**
	 * Totals from the report's result1. setDataText and setBarChartdatas read their keys from it.
	 */
	private Map<String, String> dataMap;

	private RelativeLayout range_select_area;

	/**
	 * Point-detail dialog, kept so the previous one can be hidden before another is opened.
	 */
	private ChartDetailDialog diag;

	private String searchFlag = "0";// 搜索标志 0年 1月 2自定义区间
	private int searchYear;
	private int searchMonth;
	/**
	 * Taken once in initData. setSearchDate, detailEndDay and the year picker treat it as today,
	 * so "now" stays fixed at the time initData ran.
	 */
	private Calendar calendar;

	/**
	 * Span passed to BusinessDetailActivity as strings, with 1-based months. Year and month modes
	 * fill it in setSearchDate; range mode fills it in its own handlers.
	 */
	private int mBeginYear, mEndYear;
	private int mBeginMonth, mEndMonth;
	private int mBeginDay, mEndDay;

	private ImageView selectIcon;
	// 折线图数据
	private List<BaseBeanJson> dataLsit;
	/**
	 * Flags, each prefixed by a comma, e.g. ",1,2". Removing a flag leaves its comma, e.g. ",,2",
	 * and the empty pieces are skipped wherever the string is split.
	 */
	private String selectData = "";// 折线图选择的数据

	/**
	 * "1" shows the bar chart and "2" the line chart. drawChart reads it after each fetch.
	 */
	private String showChartFlag = "2";// 显示哪个图表
	/**
	 * 0 means year mode has no per-month day filter. Otherwise this value and yearRangeEndDay are
	 * the day bounds chosen in the year-mode picker.
	 */
	private int yearRangeStartDay = 0;
	private int yearRangeEndDay;

	/**
	 * Axis bounds grown by setLineDataSet and reset to 0 by clearChartArea, so each range includes
	 * 0: values 120 and 300 give a left min of 0 and a max of 300.
	 */
	private double minVal = 00d; // 折线图左侧最小值
	private double minValRight = 0d; // 折线图右侧最小值
	private double maxVal = 0d; // 折线图左侧最大值
	private double maxValRight = 0d; // 折线图右侧最大值

	private Typeface mTf;

	/**
	 * Indexed by a flag modulo 5 in the line chart, and by series index plus 1 in the bar chart.
	 */
	private int[] mColors = new int[] { Color.rgb(255, 152, 159),
			Color.rgb(255, 0, 0), Color.rgb(0, 139, 139), // 颜色库
			Color.rgb(0, 0, 255), Color.rgb(152, 213, 124) };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_goods_layout);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initData() {
		dataLsit = new ArrayList<BaseBeanJson>();
		dataMap = new HashMap<String, String>();
		searchFlag = "0";
		// Starts with the sales-amount series selected: selectData becomes ",1", which matches
		// date_Amount being highlighted in initViewData.
		selectData += ",1";
		calendar = Calendar.getInstance();
		searchYear = calendar.get(Calendar.YEAR);
		// This is Calendar's 0-based month. Month mode overwrites it with a 1-based value before
		// any step uses it.
		searchMonth = calendar.get(Calendar.MONTH);

		mTf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		// Fills the year-mode span for the current year, because searchFlag is "0".
		setSearchDate();

	}

	@Override
	public void initView() {
		mLeftImageIV = (Button) findViewById(R.id.back);
		mTitleTv = (TextView) findViewById(R.id.titleTemp);
		business_detail_info = (LinearLayout) findViewById(R.id.business_detail_info);

		date_area_txt = (TextView) findViewById(R.id.date_area_txt);

		xs_totle = (TextView) findViewById(R.id.xs_totle);
		chengben = (TextView) findViewById(R.id.chengben);
		lr_mao = (TextView) findViewById(R.id.lr_mao);
		kucun_cost = (TextView) findViewById(R.id.kucun_cost);
		kucun_lr_mao = (TextView) findViewById(R.id.kucun_lr_mao);
		kucun_pd = (TextView) findViewById(R.id.kucun_pd);
		order_pay = (TextView) findViewById(R.id.order_pay);
		order_coupon = (TextView) findViewById(R.id.order_coupon);
		real_income = (TextView) findViewById(R.id.real_income);
		other_cost_jing = (TextView) findViewById(R.id.other_cost_jing);

		xs_totle_rat = (TextView) findViewById(R.id.xs_totle_rat);
		chengben_rat = (TextView) findViewById(R.id.chengben_rat);
		lr_mao_rat = (TextView) findViewById(R.id.lr_mao_rat);
		kucun_cost_rat = (TextView) findViewById(R.id.kucun_cost_rat);
		kucun_lr_mao_rat = (TextView) findViewById(R.id.kucun_lr_mao_rat);
		kucun_pd_rat = (TextView) findViewById(R.id.kucun_pd_rat);
		order_pay_rat = (TextView) findViewById(R.id.order_pay_rat);
		order_coupon_rat = (TextView) findViewById(R.id.order_coupon_rat);
		real_income_rat = (TextView) findViewById(R.id.real_income_rat);
		other_cost_jing_rat = (TextView) findViewById(R.id.other_cost_jing_rat);

		business_goods_detail = (TextView) findViewById(R.id.business_goods_detail);
		business_goods_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		xs_chat = (LineChart) findViewById(R.id.xs_chat);
		bar_chat = (BarChart) findViewById(R.id.bar_chat);

		button_day_l = (Button) findViewById(R.id.button_day_l);
		button_day_r = (Button) findViewById(R.id.button_day_r);
		// The current year has no later period to step to, so the forward button starts hidden.
		button_day_r.setVisibility(View.GONE);

		busi_nian_btn = (TextView) findViewById(R.id.busi_nian_btn);
		busi_month_btn = (TextView) findViewById(R.id.busi_month_btn);
		busi_other_btn = (TextView) findViewById(R.id.busi_other_btn);

		date_totle = (TextView) findViewById(R.id.date_totle);
		date_Amount = (TextView) findViewById(R.id.date_Amount);
		date_Cost = (TextView) findViewById(R.id.date_Cost);
		date_Gross = (TextView) findViewById(R.id.date_Gross);
		date_pandian = (TextView) findViewById(R.id.date_pandian);

		bar_chat_area = (LinearLayout) findViewById(R.id.bar_chat_area);

		kucun_start = (TextView) findViewById(R.id.kucun_start);
		kucun_end = (TextView) findViewById(R.id.kucun_end);
		kucun_add = (TextView) findViewById(R.id.kucun_add);
		kucun_date_area = (LinearLayout) findViewById(R.id.kucun_date_area);

		range_select_area = (RelativeLayout) findViewById(R.id.range_select_area);
		selectIcon = (ImageView) findViewById(R.id.select_icon);
		busi_nian_btn.setSelected(true);
		// setLineChat reads mTf, so initData has to set it first.
		setLineChat(xs_chat);
	}

	@Override
	public void initViewData() {
		mTitleTv.setText(getString(R.string.str_business_goods));
		date_area_txt.setText(String.valueOf(searchYear) + "年度营业统计");
		// Loads the current year's report. The chart is drawn only when the response arrives.
		getData(String.valueOf(searchYear));
		tabSeleterSet(date_Amount);
	}

	private void tabSeleterSet(TextView tv) {
		tv.setBackgroundColor(getResources().getColor(R.color.orange));
		tv.setTextColor(getResources().getColor(R.color.white));
	}

	private void tabSeleterRevert(TextView tv) {
		tv.setBackgroundColor(getResources().getColor(R.color.gray));
		tv.setTextColor(getResources().getColor(R.color.grey_font_color));
	}

	@Override
	public void initViewListener() {

		mLeftImageIV.setOnClickListener(this);

		range_select_area.setOnClickListener(new OnClickListener() {
			Calendar c = Calendar.getInstance();

			@Override
			public void onClick(View arg0) {
				// In year mode the picker only sets a day filter applied inside every month of
				// searchYear. In month mode the tap does nothing.
				if ("0".equals(searchFlag)) {
					new DoubleDatePickerDialog(BusinessGrossActivity.this,
							0,
							new DoubleDatePickerDialog.OnDateSetListener() {

								@Override
								public void onDateSet(
										DatePicker startDatePicker,
										int startYear, int startMonthOfYear,
										int startDayOfMonth,
										DatePicker endDatePicker, int endYear,
										int endMonthOfYear, int endDayOfMonth) {
									// Only the days of the month are compared, so 5 to 5 is
									// accepted while 20 to 10 is refused.
									if (startDayOfMonth > endDayOfMonth) {
										Toast.makeText(
												BusinessGrossActivity.this,
												"开始日期必须小于结束日期",
												Toast.LENGTH_SHORT).show();
									} else {
										yearRangeStartDay = startDayOfMonth;
										yearRangeEndDay = endDayOfMonth;
										date_area_txt.setText(String
												.valueOf(searchYear)
												+ "年度营业统计"
												+ "(每月"
												+ yearRangeStartDay
												+ "号-"
												+ yearRangeEndDay
												+ "号)");
										mBeginYear = searchYear;
										mEndYear = searchYear;
										mBeginMonth = 1;
										// The end month is the snapshot's current month, whichever
										// year is shown.
										mEndMonth = calendar
												.get(Calendar.MONTH) + 1;
										mBeginDay = yearRangeStartDay;
										mEndDay = yearRangeEndDay;
										getYearDataRange(
												String.valueOf(searchYear),
												String.valueOf(yearRangeStartDay),
												String.valueOf(yearRangeEndDay));
									}
								}
							}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
							c.get(Calendar.DAY_OF_MONTH) - 1, false).show();
				} else if ("2".equals(searchFlag)) {
					new DoubleDatePickerDialog(
							BusinessGrossActivity.this,
							0,
							new DoubleDatePickerDialog.OnDateSetListener() {
								@Override
								public void onDateSet(
										DatePicker startDatePicker,
										int startYear, int startMonthOfYear,
										int startDayOfMonth,
										DatePicker endDatePicker, int endYear,
										int endMonthOfYear, int endDayOfMonth) {
									// These slash-separated dates are used only for
									// Common.getDays. The dash form built below is the one sent to
									// the server and shown.
									String date1 = startYear + "/"
											+ Common
													.intToString(startMonthOfYear + 1)
											+ "/"
											+ Common
													.intToString(startDayOfMonth);
									String date2 = endYear
											+ "/"
											+ Common
													.intToString(endMonthOfYear + 1)
											+ "/"
											+ Common
													.intToString(endDayOfMonth);
									int daysLong = Common.getDays(date2, date1);
									// A getDays result of 31 or more is refused with a toast, and
									// nothing is stored or loaded.
									if (daysLong >= 31) {
										Toast.makeText(
												BusinessGrossActivity.this,
												"查询区间最长为31天，请重新修改日期后再查询", Toast.LENGTH_SHORT).show();
									} else {
										mBeginYear = startYear;
										mEndYear = endYear;
										// DatePicker months are 0-based, so month index 2 is
										// stored as 3.
										mBeginMonth = startMonthOfYear + 1;
										mEndMonth = endMonthOfYear + 1;
										mBeginDay = startDayOfMonth;
										mEndDay = endDayOfMonth;
										String const1 = String.format(
												"%d-%s-%s", startYear,
												Common.intToString(startMonthOfYear + 1),
												Common.intToString(startDayOfMonth));
										String const2 = String.format(
												"%d-%s-%s", endYear,
												Common.intToString(endMonthOfYear + 1),
												Common.intToString(endDayOfMonth));
										date_area_txt.setText("自定义区间查询("
												+ const1 + " 至 " + const2 + ")");
										getRangeData(const1, const2);
									}
								}
							}, mBeginYear + "-"
									+ Common.intToString(mBeginMonth) + "-"
									+ Common.intToString(mBeginDay), mEndYear
									+ "-" + Common.intToString(mEndMonth) + "-"
									+ Common.intToString(mEndDay)).show();
				}
			}
		});

		date_totle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Switching to the bar chart goes through clearChartArea, which empties selectData
				// and greys every line tab.
				showChartFlag = "1";
				clearChartArea(showChartFlag);
				setBarChart();
				setBarChartdatas(dataLsit);
			}
		});

		date_Amount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The flags are the single digits 1, 2, 3 and 6, so contains and replaceAll touch
				// only this tab's flag.
				if (selectData.contains("1")) {
					selectData = selectData.replaceAll("1", "");
					tabSeleterRevert(date_Amount);
				} else {
					selectData += ",1";
					tabSeleterSet(date_Amount);
				}
				showChartFlag = "2";
				clearChartArea(showChartFlag);
				// The flag argument only colours the right axis. The series themselves come from
				// selectData.
				setdatasAll(xs_chat, dataLsit, "1", selectData.toString());
			}
		});

		date_Cost.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (selectData.contains("2")) {
					selectData = selectData.replaceAll("2", "");
					tabSeleterRevert(date_Cost);
				} else {
					selectData += ",2";
					tabSeleterSet(date_Cost);
				}
				showChartFlag = "2";
				clearChartArea(showChartFlag);
				setdatasAll(xs_chat, dataLsit, "2", selectData.toString());
			}
		});

		date_Gross.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (selectData.contains("3")) {
					selectData = selectData.replaceAll("3", "");
					tabSeleterRevert(date_Gross);
				} else {
					selectData += ",3";
					tabSeleterSet(date_Gross);
				}
				showChartFlag = "2";
				clearChartArea(showChartFlag);
				setdatasAll(xs_chat, dataLsit, "3", selectData.toString());
			}
		});

		date_pandian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (selectData.contains("6")) {
					selectData = selectData.replaceAll("6", "");
					tabSeleterRevert(date_pandian);
				} else {
					selectData += ",6";
					tabSeleterSet(date_pandian);
				}
				showChartFlag = "2";
				clearChartArea(showChartFlag);
				setdatasAll(xs_chat, dataLsit, "6", selectData.toString());
			}
		});

		button_day_l.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Year mode steps back one year and keeps any per-month day filter. Month mode
				// steps back one month.
				if ("0".equals(searchFlag)) {
					searchYear = searchYear - 1;
					if (yearRangeStartDay == 0) {
						getData(String.valueOf(searchYear));
						date_area_txt.setText(String.valueOf(searchYear)
								+ "年度营业统计");
					} else {
						date_area_txt.setText(String.valueOf(searchYear)
								+ "年度营业统计" + "(每月" + yearRangeStartDay + "号-"
								+ yearRangeEndDay + "号)");
						getYearDataRange(String.valueOf(searchYear),
								String.valueOf(yearRangeStartDay),
								String.valueOf(yearRangeEndDay));
					}
				} else if ("1".equals(searchFlag)) {
					// January wraps to December of the previous year.
					if (searchMonth == 1) {
						searchYear = searchYear - 1;
						searchMonth = 12;
					} else {
						searchMonth = searchMonth - 1;
					}
					getData(String.valueOf(searchYear),
							String.valueOf(searchMonth));
					date_area_txt.setText(searchYear + "-" + searchMonth
							+ "营业统计");

				}
				// After a step back a later period always exists, so the forward button is shown.
				button_day_r.setVisibility(View.VISIBLE);
				// If every line tab was turned off, the sales series is turned back on so that a
				// redrawn line chart is not empty.
				if (Common.isEmptyArr(selectData)
						&& "2".equals(showChartFlag)) {
					selectData += ",1";
					tabSeleterSet(date_Amount);
				}
				// Updates the detail span after the fetch has started. The fetch only takes the
				// year, or the year and month.
				setSearchDate();
			}
		});

		button_day_r.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Calendar c = Calendar.getInstance();
				if ("0".equals(searchFlag)) {
					int nowYear = c.get(Calendar.YEAR);
					// Hides itself when the step lands on the current year, so the view cannot go
					// past it.
					if (searchYear + 1 >= nowYear) {
						button_day_r.setVisibility(View.GONE);
					} else {
						button_day_r.setVisibility(View.VISIBLE);
					}
					searchYear = searchYear + 1;
					if (yearRangeStartDay == 0) {
						getData(String.valueOf(searchYear));
						date_area_txt.setText(String.valueOf(searchYear)
								+ "年度营业统计");
					} else {
						date_area_txt.setText(String.valueOf(searchYear)
								+ "年度营业统计" + "(每月" + yearRangeStartDay + "号-"
								+ yearRangeEndDay + "号)");
						getYearDataRange(String.valueOf(searchYear),
								String.valueOf(yearRangeStartDay),
								String.valueOf(yearRangeEndDay));
					}
				} else if ("1".equals(searchFlag)) {

					// searchMonth is 1-based in month mode
					int nowMonth = c.get(Calendar.MONTH) + 1;
					int nowYear = c.get(Calendar.YEAR);
					if (searchMonth == 12) {
						searchMonth = 1;
						searchYear = searchYear + 1;
					} else {
						searchMonth = searchMonth + 1;
					}
					// Hidden once the shown month reaches the current month of the current year.
					// For example, with the current month at 5, stepping from 4 to 5 hides it.
					if (searchMonth >= nowMonth && searchYear >= nowYear) {
						button_day_r.setVisibility(View.GONE);
					} else {
						button_day_r.setVisibility(View.VISIBLE);
					}
					getData(String.valueOf(searchYear),
							String.valueOf(searchMonth));
					date_area_txt.setText(searchYear + "-" + searchMonth
							+ "营业统计");
				}
				// A step forward always leaves an earlier period to return to, so the back button
				// is shown.
				button_day_l.setVisibility(View.VISIBLE);
				if (Common.isEmptyArr(selectData)
						&& "2".equals(showChartFlag)) {
					selectData += ",1";
					tabSeleterSet(date_Amount);
				}
				setSearchDate();
			}
		});

		busi_nian_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				searchFlag = "0";
				showChartFlag = "2";
				// Every mode switch returns to the line chart with its bounds reset.
				clearChartArea(showChartFlag);

				busi_nian_btn.setSelected(true);
				busi_month_btn.setSelected(false);
				busi_other_btn.setSelected(false);

				button_day_l.setVisibility(View.VISIBLE);
				button_day_r.setVisibility(View.GONE);

				// The range icon shows only in year and range modes, where tapping
				// range_select_area opens a picker.
				selectIcon.setVisibility(View.VISIBLE);

				Calendar c = Calendar.getInstance();
				searchYear = c.get(Calendar.YEAR);
				button_day_r.setVisibility(View.GONE);
				date_area_txt.setText(String.valueOf(searchYear) + "年度营业统计");
				getData(String.valueOf(searchYear));
				// Cleared before setSearchDate runs, so that method builds the whole-month span
				// and later steps call getData(year).
				yearRangeStartDay = 0;

				if (Common.isEmptyArr(selectData)
						&& "2".equals(showChartFlag)) {
					selectData += ",1";
					tabSeleterSet(date_Amount);
				}
				setSearchDate();
			}
		});

		busi_month_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				searchFlag = "1";

				showChartFlag = "2";
				clearChartArea(showChartFlag);

				busi_nian_btn.setSelected(false);
				busi_month_btn.setSelected(true);
				busi_other_btn.setSelected(false);

				button_day_l.setVisibility(View.VISIBLE);
				button_day_r.setVisibility(View.GONE);

				selectIcon.setVisibility(View.GONE);

				Calendar c = Calendar.getInstance();
				searchYear = c.get(Calendar.YEAR);
				// Month mode keeps searchMonth 1-based; for example, Calendar month 4 becomes 5.
				searchMonth = c.get(Calendar.MONTH) + 1;
				button_day_r.setVisibility(View.GONE);
				date_area_txt.setText(searchYear + "-" + searchMonth + "营业统计");
				getData(String.valueOf(searchYear), String.valueOf(searchMonth));
				if (Common.isEmptyArr(selectData)
						&& "2".equals(showChartFlag)) {
					selectData += ",1";
					tabSeleterSet(date_Amount);
				}
				setSearchDate();
			}
		});

		busi_other_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				searchFlag = "2";

				showChartFlag = "2";
				clearChartArea(showChartFlag);

				busi_nian_btn.setSelected(false);
				busi_month_btn.setSelected(false);
				busi_other_btn.setSelected(true);

				button_day_l.setVisibility(View.GONE);
				button_day_r.setVisibility(View.GONE);

				selectIcon.setVisibility(View.VISIBLE);

				// The default range comes from Common.getOldDate with offsets -32 and -1 applied
				// to today's DateTool.dateToStr1 string.
				String begindate = Common.getOldDate(-32,
						DateTool.dateToStr1(new Date()));
				String enddate = Common.getOldDate(-1,
						DateTool.dateToStr1(new Date()));
				date_area_txt.setText("自定义区间营业统计(" + begindate + "-" + enddate
						+ ")");
				getRangeData(begindate, enddate);
				if (Common.isEmptyArr(selectData)
						&& "2".equals(showChartFlag)) {
					selectData += ",1";
					tabSeleterSet(date_Amount);
				}
				// setSearchDate does nothing in range mode, so the span is parsed here from the
				// two dates with Common.crecal3.
				mBeginYear = Common.crecal3(begindate).get(Calendar.YEAR);
				mBeginMonth = Common.crecal3(begindate).get(Calendar.MONTH) + 1;
				mBeginDay = Common.crecal3(begindate).get(Calendar.DAY_OF_MONTH);
				mEndYear = Common.crecal3(enddate).get(Calendar.YEAR);
				mEndMonth = Common.crecal3(enddate).get(Calendar.MONTH) + 1;
				mEndDay = Common.crecal3(enddate).get(Calendar.DAY_OF_MONTH);
			}
		});

		xs_chat.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
					@Override
					public void onValueSelected(Entry e, int dataSetIndex,
							Highlight h) {
						// dataSetIndex is the tapped set's position among the sets setdatasAll
						// added. It indexes the flag array built from selectData. Note that flags
						// 2, 3 and 6 each add more than one set.
						String[] flagArr = Common.removeEmArrGross(selectData
								.split(","));
						String selectFlag = flagArr[dataSetIndex];

						int detailYear = 0;
						int detailMonth = 0;
						String chartDate;

						int startDay = 0;
						int endDay = 0;

						if ("0".equals(searchFlag)) {
							// e.getXIndex is the row position in dataLsit, because entries are
							// numbered by row.
							chartDate = dataLsit.get(e.getXIndex()).get(
									"YearMonth");
							if (!Ykc_CommonUtil.isEmpty(chartDate)) {
								detailYear = Common.crecal4(chartDate).get(
										Calendar.YEAR);
								detailMonth = Common.crecal4(chartDate).get(
										Calendar.MONTH) + 1;
								// A month point covers day 1 to the last day of the month;
								// February in a non-leap year gives 1 to 28.
								startDay = 1;
								endDay = Common.getDaysByYearMonth(detailYear,
										detailMonth);
							}
						} else {
							chartDate = dataLsit.get(e.getXIndex()).get(
									"MonthDay");
							if (!Ykc_CommonUtil.isEmpty(chartDate)) {
								detailYear = Common.crecal2(chartDate).get(
										Calendar.YEAR);
								detailMonth = Common.crecal2(chartDate).get(
										Calendar.MONTH) + 1;
								startDay = Common.crecal2(chartDate).get(
										Calendar.DAY_OF_MONTH);
								// A day point covers that single day as both start and end.
								endDay = startDay;
							}
						}

						// Only the sales and pandian series open a detail dialog. The flag with
						// "0" appended is passed as its type, so "1" becomes "10".
						if ("1".equals(selectFlag) || "6".equals(selectFlag)
								|| "7".equals(selectFlag)
								|| "8".equals(selectFlag)) {
							// Both values stay 0 when the row has no date label, and the hint
							// toast is shown instead.
							if (detailYear > 0 && detailMonth > 0) {
								if (diag != null) {
									diag.hideDialog();
								}
								diag = new ChartDetailDialog(
										BusinessGrossActivity.this,
										selectFlag + "0", detailYear + "-"
												+ detailMonth + "-" + startDay,
										detailYear + "-" + detailMonth + "-"
												+ endDay);
								diag.showDialog();
							} else {
								Toast.makeText(BusinessGrossActivity.this,
										"请点击具体日期对应数值查看明细",
										Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void onNothingSelected() {
					}
				});

		business_goods_detail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(BusinessGrossActivity.this,
						BusinessDetailActivity.class);
				// Tag "4" marks year mode with a per-month day filter. Year mode without a filter,
				// month mode and range mode all send "3".
				if ("0".equals(searchFlag) && yearRangeStartDay != 0) {
					i.putExtra("tag", "4");
				} else {
					i.putExtra("tag", "3");
				}
				i.putExtra("mBeginYear", String.valueOf(mBeginYear));
				i.putExtra("mEndYear", String.valueOf(mEndYear));
				i.putExtra("mBeginMonth", String.valueOf(mBeginMonth));
				i.putExtra("mEndMonth", String.valueOf(mEndMonth));
				i.putExtra("mBeginDay", String.valueOf(mBeginDay));
				i.putExtra("mEndDay", detailEndDay());
				startActivityWithAnim(i);
			}
		});

		kucun_date_area.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(BusinessGrossActivity.this,
						BusinessDetailActivity.class);
				// The inventory area always opens the detail screen with tag "7" and the same span
				// as the goods link.
				i.putExtra("tag", "7");
				i.putExtra("mBeginYear", String.valueOf(mBeginYear));
				i.putExtra("mEndYear", String.valueOf(mEndYear));
				i.putExtra("mBeginMonth", String.valueOf(mBeginMonth));
				i.putExtra("mEndMonth", String.valueOf(mEndMonth));
				i.putExtra("mBeginDay", String.valueOf(mBeginDay));
				i.putExtra("mEndDay", detailEndDay());
				startActivityWithAnim(i);
			}
		});
	}

	/**
	 * The end day the detail screens get. A month, or a whole year, that ends before the current
	 * month of the current year sends the full month; month 2 of a non-leap year gives 28.
	 * Otherwise the end day is sent, raised to at least 1 so the first of the month never sends 0.
	 */
	private String detailEndDay() {
		// calendar is the snapshot from initData. Range mode, and year mode with a day filter,
		// skip straight to the plain end day.
		if (("1".equals(searchFlag) || ("0".equals(searchFlag) && yearRangeStartDay == 0))
				&& (mEndYear != calendar.get(Calendar.YEAR) || mEndMonth != calendar.get(Calendar.MONTH) + 1)) {
			return String.valueOf(Common.getDaysByYearMonth(mEndYear, mEndMonth));
		}
		return String.valueOf(mEndDay <= 0 ? 1 : mEndDay);
	}

	/**
	 * Sets the span sent to the detail screens. Year mode runs from January to the current month
	 * (December for a past year), ending on yesterday's day number or using the per-month day
	 * filter. Month mode runs from day 1 to yesterday's day number. On the first of a month the end
	 * day is 0. Range mode keeps the values set by its handlers.
	 */
	private void setSearchDate() {
		// Called by the year and month mode buttons, the step buttons and initData, but not by the
		// range mode button.
		if ("0".equals(searchFlag)) {
			mBeginYear = searchYear;
			mEndYear = searchYear;
			mBeginMonth = 1;
			mEndMonth = searchYear < calendar.get(Calendar.YEAR) ? 12
					: calendar.get(Calendar.MONTH) + 1;
			if (yearRangeStartDay == 0) {
				mBeginDay = 1;
				mEndDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;
			} else {
				mBeginDay = yearRangeStartDay;
				mEndDay = yearRangeEndDay;
			}
		} else if ("1".equals(searchFlag)) {
			mBeginYear = searchYear;
			mEndYear = searchYear;
			mBeginMonth = searchMonth;
			mEndMonth = searchMonth;
			mBeginDay = 1;
			mEndDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;
		}
	}

	private void clearChartArea(String flag) {
		// Both charts are emptied so the one shown next starts blank.
		xs_chat.clear();
		bar_chat.clear();
		// The bounds return to 0 so the next setLineDataSet calls measure only the new series.
		minVal = 00d;
		minValRight = 00d;
		maxVal = 00d;
		maxValRight = 00d;
		bar_chat.clear();
		if ("1".equals(flag)) {
			xs_chat.setVisibility(View.GONE);
			bar_chat_area.setVisibility(View.VISIBLE);
			// The bar chart has no line series, so all flags are dropped and each line tab is
			// greyed. The next line-tab tap then starts from its own flag only.
			selectData = "";
			tabSeleterSet(date_totle);
			tabSeleterRevert(date_Amount);
			tabSeleterRevert(date_Cost);
			tabSeleterRevert(date_Gross);
			tabSeleterRevert(date_pandian);
		} else {
			xs_chat.setVisibility(View.VISIBLE);
			bar_chat_area.setVisibility(View.GONE);
			tabSeleterRevert(date_totle);
		}
	}

	private void setLineChat(LineChart chart) {

		XAxis xl = chart.getXAxis();
		xl.setPosition(XAxisPosition.BOTTOM);
		xl.setDrawGridLines(false);
		xl.setTypeface(mTf);
		xl.setLabelRotationAngle(30f);

		YAxis yl = chart.getAxisLeft();
		yl.setAxisMinValue(0f);
		yl.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				// Labels are truncated toward zero, so 99.9 shows as 99.
				int tempVal = (int) value;
				String temp = String.valueOf(tempVal);
				return temp;
			}
		});
		yl.setDrawAxisLine(false);
		yl.setTypeface(mTf);
		chart.setDescription("");
		chart.setDoubleTapToZoomEnabled(false);
	}

	/**
	 * Redraws dataLsit in the chart kind shown, so a reload keeps it: bar when showChartFlag is
	 * "1", line otherwise.
	 */
	private void drawChart() {
		if ("1".equals(showChartFlag)) {
			setBarChart();
			setBarChartdatas(dataLsit);
		} else {
			setdatasAll(xs_chat, dataLsit, "1",
					selectData.toString());
		}
	}

	private void setBarChart() {
		bar_chat.setDrawValueAboveBar(true);
		bar_chat.setDescription("");

		bar_chat.setMaxVisibleValueCount(60);
		bar_chat.setPinchZoom(false);
		bar_chat.setNoDataText("");

		bar_chat.setDrawGridBackground(false);
		bar_chat.setDrawBarShadow(true);

		XAxis xl = bar_chat.getXAxis();
		xl.setPosition(XAxisPosition.BOTTOM);
		xl.setDrawGridLines(false);

		YAxis yl = bar_chat.getAxisLeft();
		yl.setAxisMinValue(0f);
		yl.setDrawAxisLine(false);
		yl.setValueFormatter(new YAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				// Values are rounded to whole yuan, so 99.5 shows as "100元".
				int tempVal = Math.round(value);
				return String.valueOf(tempVal) + "元";
			}
		});

		YAxis yr = bar_chat.getAxisRight();
		// Only the left axis is used by the three bar series.
		yr.setEnabled(false);
	}

	private void setBarChartdatas(List<BaseBeanJson> list) {
		// The inventory start, end and change totals are refilled from dataMap each time the bar
		// chart is drawn.
		kucun_start.setText(dataMap.get("InitInventoryMoney"));
		kucun_end.setText(dataMap.get("EndInventoryMoney"));
		kucun_add.setText(dataMap.get("DiffInventoryMoney"));
		ArrayList<String> names = new ArrayList<String>();
		names.add("销售" + ":");
		names.add("原料" + ":");
		names.add("入库" + ":");

		ArrayList<IBarDataSet> sets = new ArrayList<IBarDataSet>();
		ArrayList<String> xVals = new ArrayList<String>();

		// X labels use YearMonth in year mode and MonthDay otherwise, one label per row.
		for (BaseBeanJson b : list) {
			if ("0".equals(searchFlag)) {
				xVals.add(b.get("YearMonth").toString());
			} else {
				xVals.add(b.get("MonthDay").toString());
			}
		}

		String total = ""; // x轴所属合计
		// Three series in order: sales amount, goods cost and stock-in amount. Entry j matches row
		// j and label j.
		for (int i = 0; i < names.size(); i++) {
			ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
			for (int j = 0; j < list.size(); j++) {
				if (i == 0) {
					entries.add(new BarEntry((float) Ykc_Common.getDouble(list.get(j).get("SellTotalAmount")),
							j));
				} else if (i == 1) {
					entries.add(new BarEntry((float) Ykc_Common.getDouble(list.get(j).get("GoodsTotalCost")),
							j));
				} else {
					entries.add(new BarEntry((float) Ykc_Common.getDouble(list.get(j).get("InstoreAmount")),
							j));
				}
			}
			// 下面是X轴所对应合计
			switch (i) {
			case 0:
				total = dataMap.get("SellTotalAmount");
				break;
			case 1:
				total = dataMap.get("GoodsTotalCost");
				break;
			case 2:
				total = dataMap.get("InstoreAmount");
				break;
			default:
				break;
			}

			// Each legend label carries its period total from dataMap, e.g. "销售: 1200".
			BarDataSet ds = new BarDataSet(entries, names.get(i) + " " + total);
			// The three series take colours from indices 1, 2 and 3 of mColors.
			ds.setColor(mColors[(i + 1) % mColors.length]);
			ds.setValueTextColor(mColors[(i + 1) % mColors.length]);
			sets.add(ds);
		}

		BarData datas = new BarData(xVals, sets);

		bar_chat.setData(datas);
		bar_chat.animateY(4000);

	}

	private void setdatasAll(LineChart chart, List<BaseBeanJson> listdataChun,
			String flag, String selectData) {
		chart.clear();
		ArrayList<String> xVals = new ArrayList<String>();
		for (BaseBeanJson bean : listdataChun) {
			if ("0".equals(searchFlag)) {
				xVals.add(bean.get("YearMonth").toString());
			} else {
				xVals.add(bean.get("MonthDay").toString());
			}
		}
		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		LineDataSet lineData;
		if (!Ykc_CommonUtil.isEmpty(selectData)) {
			String[] selectIndex = selectData.split(",");
			// Index 0 is always the empty piece before selectData's leading comma, so the loop
			// starts at 1. Empty pieces left by removed flags are skipped.
			for (int i = 1; i < selectIndex.length; i++) {
				if (!Ykc_CommonUtil.isEmpty(selectIndex[i])) {
					// Profit flags bring a margin series with them: 2 adds 4 and 3 adds 5, both on
					// the right axis. Flag 6 adds 7 and 8 before itself.
					if ("2".equals(selectIndex[i])) {
						lineData = setLineDataSet(listdataChun, selectIndex[i]);
						dataSets.add(lineData);
						LineDataSet lineData2 = setLineDataSet(listdataChun, "4");
						dataSets.add(lineData2);
					} else if ("3".equals(selectIndex[i])) {
						lineData = setLineDataSet(listdataChun, selectIndex[i]);
						dataSets.add(lineData);
						LineDataSet lineData2 = setLineDataSet(listdataChun, "5");
						dataSets.add(lineData2);
					} else if ("6".equals(selectIndex[i])) {
						LineDataSet lineData2 = setLineDataSet(listdataChun, "7");
						dataSets.add(lineData2);
						LineDataSet lineData3 = setLineDataSet(listdataChun, "8");
						dataSets.add(lineData3);
						lineData = setLineDataSet(listdataChun, selectIndex[i]);
						dataSets.add(lineData);
					} else {
						lineData = setLineDataSet(listdataChun, selectIndex[i]);
						dataSets.add(lineData);
					}
				}
			}
		}

		/** 设置左部折线各个 Y轴最值 **/
		chart.getAxisLeft().setAxisMinValue((float) minVal);
		// The bounds are applied only after every series was built, because setLineDataSet updates
		// minVal and maxVal while building.
		chart.getAxisLeft().setAxisMaxValue((float) maxVal);

		// The right percent axis is enabled only when a margin series was added, which means flag
		// 2 or 3 is selected.
		if (selectData.contains("2") || selectData.contains("3")) {
			YAxis yr = chart.getAxisRight();
			yr.setAxisMinValue((float) minValRight);
			yr.setAxisMaxValue((float) maxValRight);
			yr.setValueFormatter(new YAxisValueFormatter() {
				@Override
				public String getFormattedValue(float value, YAxis yAxis) {
					int tempVal = (int) value;
					String temp = String.valueOf(tempVal);
					return temp + "%";
				}
			});
			yr.setDrawAxisLine(false);

			// The axis colour is mColors[flag mod 5], so flag "6" gives index 1.
			yr.setAxisLineColor(mColors[Integer.valueOf(flag)
					% mColors.length]);
			yr.setTypeface(mTf);
			yr.setTextColor(mColors[Integer.valueOf(flag)
					% mColors.length]);
			yr.setEnabled(true);
		} else {
			chart.getAxisRight().setEnabled(false);
		}

		LineData data = new LineData(xVals, dataSets);
		chart.setData(data);
		chart.animateX(3000);
	}

	private LineDataSet setLineDataSet(List<BaseBeanJson> listdata, String flag) {
		ArrayList<Entry> values = new ArrayList<Entry>();
		int i = 0;
		// val starts at 0 and keeps that value for an unknown flag, which also leaves the label
		// empty.
		double val = 00d;
		String str = "";
		for (int k = 0; k < listdata.size(); k++) {
			BaseBeanJson bean = listdata.get(k);
			// Flags 1, 2, 3, 6, 7 and 8 read amounts and widen the left bounds. Flags 4 and 5 read
			// margins and widen the right bounds.
			if ("1".equals(flag)) {
				val = Ykc_Common.getDouble(bean.get("SellTotalAmount"));
				str = "原价金额";
				if (val < minVal) {
					minVal = val;
				}
				if (val > maxVal) {
					maxVal = val;
				}
			} else if ("2".equals(flag)) {
				val = Ykc_Common.getDouble(bean.get("Gross"));
				str = "菜品毛利润额";
				if (val < minVal) {
					minVal = val;
				}
				if (val > maxVal) {
					maxVal = val;
				}
			} else if ("3".equals(flag)) {
				val = Ykc_Common.getDouble(bean.get("InstoreGross"));
				str = "库存毛利润额";
				if (val < minVal) {
					minVal = val;
				}
				if (val > maxVal) {
					maxVal = val;
				}
			} else if ("4".equals(flag)) {
				val = Ykc_Common.getDouble(bean.get("GrossMargin"));
				str = "菜品毛利润率";
				if (val < minValRight) {
					minValRight = val;
				}
				if (val > maxValRight) {
					maxValRight = val;
				}
			} else if ("5".equals(flag)) {
				val = Ykc_Common.getDouble(bean.get("InstoreGrossMargin"));
				str = "库存毛利润率";
				if (val < minValRight) {
					minValRight = val;
				}
				if (val > maxValRight) {
					maxValRight = val;
				}
			} else if ("6".equals(flag)) {
				val = Ykc_Common.getDouble(bean.get("PanTotleAmount"));
				str = "盘点合计";
				if (val < minVal) {
					minVal = val;
				}
				if (val > maxVal) {
					maxVal = val;
				}
			} else if ("7".equals(flag)) {
				val = Ykc_Common.getDouble(bean.get("PanYingAmount"));
				str = "盘盈合计";
				if (val < minVal) {
					minVal = val;
				}
				if (val > maxVal) {
					maxVal = val;
				}
			} else if ("8".equals(flag)) {
				val = Ykc_Common.getDouble(bean.get("PanKuiAmount"));
				str = "盘亏合计";
				if (val < minVal) {
					minVal = val;
				}
				if (val > maxVal) {
					maxVal = val;
				}
			}
			// Entries are numbered by row position, which matches xVals and dataLsit.
			values.add(new Entry((float) val, i));
			i++;
		}

		LineDataSet d = new LineDataSet(values, str);
		d.setLineWidth(2.5f);
		d.setCircleSize(4f);
		// Margin series plot on the right axis and their values show a percent sign.
		if ("4".equals(flag) || "5".equals(flag)) {
			d.setAxisDependency(AxisDependency.RIGHT);
		} else {
			d.setAxisDependency(AxisDependency.LEFT);
		}
		d.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry,
					int dataSetIndex, ViewPortHandler viewPortHandler) {
				int tempVal = Math.round(value);
				if ("4".equals(flag) || "5".equals(flag)) {
					return String.valueOf(tempVal) + "%";
				} else {
					return String.valueOf(tempVal);
				}
			}
		});
		// Flags with the same remainder share a colour: 1 and 6, 2 and 7, and 3 and 8.
		int color = mColors[Integer.valueOf(flag).intValue() % mColors.length];
		d.setColor(color);
		d.setCircleColor(color);
		d.setValueTextColor(color);

		return d;
	}

	/**
	 * Loads the report for a begin/end date pair. invokeOnThread runs the server call and stores
	 * the bean under "bean"; invokeOnUi reads it back on the UI thread.
	 */
	private void getRangeData(final String begindate, final String enddate) {
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				// The store number comes from shared preferences under the key "number".
				String bid = Ykc_SharedPreferencesTool.getData(
						BusinessGrossActivity.this, "number");
				Ykc_ModeBean bean = Ykc_BussinessData
						.CostReportForRange(bid, begindate, enddate);
				put("bean", bean);
			}

			@Override
			public void invokeOnUi() {
				Ykc_ModeBean lr = (Ykc_ModeBean) get("bean");
				// A null bean, or a null or empty error field, shows the network-check toast.
				// Error "0" means success, and any other value is shown as the toast text.
				if (lr != null && !"".equals(lr.get("error"))
						&& lr.get("error") != null) {
					if ("0".equals(lr.get("error"))) {
						// dataMap has to be set before setDataText, and dataLsit before drawChart,
						// because those methods read the fields.
						dataMap = lr.getMap("result1");
						setDataText();
						dataLsit = lr.getList("result2");
						drawChart();
					} else {
						ToastTool.showToast(BusinessGrossActivity.this,
								lr.get("error"), false);
					}
				} else {
					ToastTool.showToast(BusinessGrossActivity.this,
							getString(R.string.str_net_checkout), false);
				}
			}

		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(
				BusinessGrossActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}

	/**
	 * Same flow as getRangeData, but the server call takes the year plus the per-month start and
	 * end days as strings.
	 */
	private void getYearDataRange(final String year, final String start,
			final String end) {
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(
						BusinessGrossActivity.this, "number");
				Ykc_ModeBean bean = Ykc_BussinessData
						.CostReportForDayRange(bid, year, start, end);
				put("bean", bean);
			}

			@Override
			public void invokeOnUi() {
				Ykc_ModeBean lr = (Ykc_ModeBean) get("bean");
				if (lr != null && !"".equals(lr.get("error"))
						&& lr.get("error") != null) {
					if ("0".equals(lr.get("error"))) {
						dataMap = lr.getMap("result1");
						setDataText();
						dataLsit = lr.getList("result2");
						drawChart();
					} else {
						ToastTool.showToast(BusinessGrossActivity.this,
								lr.get("error"), false);
					}
				} else {
					ToastTool.showToast(BusinessGrossActivity.this,
							getString(R.string.str_net_checkout), false);
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(
				BusinessGrossActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}

	/**
	 * Same flow for a single month, taking the year and a 1-based month string.
	 */
	private void getData(final String year, final String month) {
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(
						BusinessGrossActivity.this, "number");
				Ykc_ModeBean bean = Ykc_BussinessData.CostReportForDay(bid,
						year, month);
				put("bean", bean);
			}

			@Override
			public void invokeOnUi() {
				Ykc_ModeBean lr = (Ykc_ModeBean) get("bean");
				if (lr != null && !"".equals(lr.get("error"))
						&& lr.get("error") != null) {
					if ("0".equals(lr.get("error"))) {
						dataMap = lr.getMap("result1");
						setDataText();
						dataLsit = lr.getList("result2");
						drawChart();
					} else {
						ToastTool.showToast(BusinessGrossActivity.this,
								lr.get("error"), false);
					}
				} else {
					ToastTool.showToast(BusinessGrossActivity.this,
							getString(R.string.str_net_checkout), false);
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(
				BusinessGrossActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}

	/**
	 * Same flow for a whole year; year mode uses it when no day filter is set.
	 */
	private void getData(final String year) {
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(
						BusinessGrossActivity.this, "number");
				Ykc_ModeBean bean = Ykc_BussinessData.CostReportForMonth(bid,
						year);
				put("bean", bean);
			}

			@Override
			public void invokeOnUi() {
				Ykc_ModeBean lr = (Ykc_ModeBean) get("bean");
				if (lr != null && !"".equals(lr.get("error"))
						&& lr.get("error") != null) {
					if ("0".equals(lr.get("error"))) {
						dataMap = lr.getMap("result1");
						setDataText();
						dataLsit = lr.getList("result2");
						drawChart();
					} else {
						ToastTool.showToast(BusinessGrossActivity.this,
								lr.get("error"), false);
					}
				} else {
					ToastTool.showToast(BusinessGrossActivity.this,
							getString(R.string.str_net_checkout), false);
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(
				BusinessGrossActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}

	private void setDataText() {

		// Every key read here must be in result1, because Map.get returns null for an absent key
		// and toString then throws.
		xs_totle.setText(Common.getNum(dataMap.get("SellTotalAmount").toString()));
		chengben.setText(Common.getNum(dataMap.get("GoodsTotalCost").toString()));
		lr_mao.setText(Common.getNum(dataMap.get("Gross").toString()));
		kucun_cost.setText(Common.getNum(dataMap.get("InstoreAmount").toString()));
		
		kucun_pd.setText(Common.getNum(dataMap.get("PanTotleAmount").toString()));
		// The stock gross shown is InstoreGross plus PanTotleAmount; for example, 1200.5 and -30
		// give 1170.5.
		kucun_lr_mao.setText(Common.getNum(String.valueOf(Common.getDouble(dataMap.get("InstoreGross").toString()) + Common.getDouble(dataMap.get("PanTotleAmount").toString()))));
		order_pay.setText(Common.getNum(dataMap.get("PayTotalAmount").toString()));
		order_coupon.setText(Common.getNum(dataMap.get("CouponTotalAmount").toString()));
		real_income.setText(Common.getNum(dataMap.get("ActualPayTotalAmount").toString()));
		other_cost_jing.setText(Common.getNum(dataMap.get("ChannelTotalCost").toString()));
		
		// Each ratio divides its value by SellTotalAmount through Common.getRat. The sales and
		// receivable rows show "--".
		xs_totle_rat.setText("--");
		chengben_rat.setText(Common.getRat(dataMap.get("GoodsTotalCost").toString(), dataMap.get("SellTotalAmount").toString()));
		lr_mao_rat.setText(Common.getRat(dataMap.get("Gross").toString(), dataMap.get("SellTotalAmount").toString()));
		kucun_cost_rat.setText(Common.getRat(dataMap.get("InstoreAmount").toString(), dataMap.get("SellTotalAmount").toString()));
		kucun_pd_rat.setText(Common.getRat(dataMap.get("PanTotleAmount").toString(), dataMap.get("SellTotalAmount").toString()));
		kucun_lr_mao_rat.setText(Common.getRat(String.valueOf(Common.getDouble(dataMap.get("InstoreGross").toString()) + Common.getDouble(dataMap.get("PanTotleAmount").toString())), dataMap.get("SellTotalAmount").toString()));
		order_pay_rat.setText("--");
		order_coupon_rat.setText(Common.getRat(dataMap.get("CouponTotalAmount").toString(), dataMap.get("SellTotalAmount").toString()));
		real_income_rat.setText(Common.getRat(dataMap.get("ActualPayTotalAmount").toString(), dataMap.get("SellTotalAmount").toString()));
		other_cost_jing_rat.setText(Common.getRat(dataMap.get("ChannelTotalCost").toString(), dataMap.get("SellTotalAmount").toString()));

	}

	public interface dateCallback{
		  void        onSet(int year, int month, int day);  
	}
}
