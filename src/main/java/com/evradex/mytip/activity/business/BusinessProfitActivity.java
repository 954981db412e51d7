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
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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
 * 营业统计
 */
@SuppressLint("SimpleDateFormat")
public class BusinessProfitActivity extends AbstractActivity implements
		OnClickListener {
	private Button mLeftImageIV;
	private TextView mTitleTv;
	private LinearLayout business_detail_info;

	/**
	 * Summary figures filled by setDataText; each "_rat" view shows its amount as a ratio, mostly
	 * against ActualPayTotalAmount, and two of them show "--".
	 */
	private TextView date_area_txt, real_pay, kucun_cost, cash_lr_mao,
			cash_in_other, cash_cost_other, sall_rirun, cash_rl_jing,
			real_pay_rat, kucun_cost_rat, cash_lr_mao_rat, cash_in_other_rat,
			cash_cost_other_rat, sall_rirun_rat, cash_rl_jing_rat,
			real_pay_detail;
	private LineChart xs_chat;
	private BarChart bar_chat;
	private RelativeLayout range_select_area;
	private ImageView selectIcon;
	private Button button_day_l, button_day_r;
	private TextView busi_nian_btn, busi_month_btn, busi_other_btn;
	private TextView date_totle, date_Amount, date_Cost, date_Gross,
			date_Profit;
	private String searchFlag = "0";// 0 年查询 1 月查询 2.自定义按日查询
	private String showChartFlag = "2";// 显示图标类型 1 柱状图2 趋势图
	/**
	 * 0 means a whole-year query; a nonzero value means each month of the year is limited to the
	 * day range chosen in the year-mode picker. The arrows, setSearchDate and the detail button
	 * all branch on it.
	 */
	private int yearRangeStartDay = 0;
	/**
	 * Captured once in initData, so setSearchDate and the detail button compare against the moment
	 * the activity was set up, not the current time.
	 */
	private Calendar calendar;
	/**
	 * The month tab and the arrows keep searchMonth in 1..12, wrapping 1 to 12 with a year change;
	 * initData stores the raw Calendar.MONTH value.
	 */
	private int searchYear, searchMonth, yearRangeEndDay;
	private Typeface mTf;
	/**
	 * Rows of the last successful fetch; a row's position is its x index in both charts, and the
	 * chart click handler looks rows up by that index.
	 */
	private List<BaseBeanJson> dataLsit;
	/**
	 * Totals (result1) of the last successful fetch; setDataText and the bar legend read amounts
	 * from it by key.
	 */
	private Map<String, String> dataMap;
	/**
	 * Comma-joined line series flags with a leading comma, e.g. ",1,3" draws cash value, gross and
	 * gross margin. Each flag is one digit, so contains() checks and character removal work on it
	 * directly.
	 */
	private String selectData = "";
	/**
	 * Only one detail dialog is kept; the click handler hides the previous one before replacing
	 * it.
	 */
	private ChartDetailDialog diag;
	/**
	 * Running bounds for the left (amount) and right (percent) axes. setLineDataSet widens them,
	 * and clearChartArea resets them to 0, so both axes always include 0.
	 */
	private double minVal = 0, minValRight = 0, maxVal = 0, maxValRight = 0;
	/**
	 * Series colours are picked by flag modulo 7, e.g. flag "3" uses index 3 and flag "6" uses
	 * index 6; bar sets use (i + 1) % 7, giving indexes 1, 2 and 3.
	 */
	private int[] mColors = { Color.rgb(255, 152, 159), Color.rgb(255, 0, 0),
			Color.rgb(0, 139, 139), Color.rgb(0, 0, 255),
			Color.rgb(255, 110, 39), Color.rgb(152, 213, 124),
			Color.rgb(0, 0, 255) };

	/**
	 * Span of the current query with 1-based months; used as extras for the detail screen and as
	 * the custom picker's default dates.
	 */
	private int mBeginYear, mEndYear, mBeginMonth, mEndMonth, mBeginDay, mEndDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_xs_layout);
		init();
	}

	/**
	 * Only the back button is routed here; every other view gets its own listener in
	 * initViewListener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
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
		searchFlag = "0";// 年查询
		// Appending ",1" gives selectData ",1", so the cash value series is drawn by the first
		// line chart.
		selectData = selectData + ",1";
		calendar = Calendar.getInstance();
		searchYear = calendar.get(Calendar.YEAR);
		searchMonth = calendar.get(Calendar.MONTH);// 默认使用上月的，月份从0开始
		// searchFlag is "0" at this point, so this fills the whole-year span.
		setSearchDate();
		mTf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
	}

	@Override
	public void initView() {
		// 初始化控件实例
		mLeftImageIV = (Button) findViewById(R.id.back);
		mTitleTv = (TextView) findViewById(R.id.titleTemp);
		rightText = (TextView) findViewById(R.id.rightText);
		// The header's right text opens BusinessDetailActivity with tag "8"; the listener is set
		// in initViewListener.
		rightText.setText("财务流水");
		rightText.setVisibility(View.VISIBLE);

		business_detail_info = (LinearLayout) findViewById(R.id.business_detail_info);

		date_area_txt = (TextView) findViewById(R.id.date_area_txt);
		real_pay = (TextView) findViewById(R.id.real_pay);
		kucun_cost = (TextView) findViewById(R.id.kucun_cost);
		cash_lr_mao = (TextView) findViewById(R.id.cash_lr_mao);
		cash_in_other = (TextView) findViewById(R.id.cash_in_other);
		cash_cost_other = (TextView) findViewById(R.id.cash_cost_other);
		sall_rirun = (TextView) findViewById(R.id.sall_rirun);
		cash_rl_jing = (TextView) findViewById(R.id.cash_rl_jing);
		real_pay_rat = (TextView) findViewById(R.id.real_pay_rat);
		kucun_cost_rat = (TextView) findViewById(R.id.kucun_cost_rat);
		cash_lr_mao_rat = (TextView) findViewById(R.id.cash_lr_mao_rat);
		cash_in_other_rat = (TextView) findViewById(R.id.cash_in_other_rat);
		cash_cost_other_rat = (TextView) findViewById(R.id.cash_cost_other_rat);
		sall_rirun_rat = (TextView) findViewById(R.id.sall_rirun_rat);
		cash_rl_jing_rat = (TextView) findViewById(R.id.cash_rl_jing_rat);
		real_pay_detail = (TextView) findViewById(R.id.real_pay_detail);
		// setFlags replaces the paint's whole flag set with the underline flag rather than adding
		// to it.
		real_pay_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		xs_chat = (LineChart) findViewById(R.id.xs_chat);
		bar_chat = (BarChart) findViewById(R.id.bar_chat);

		button_day_l = (Button) findViewById(R.id.button_day_l);
		button_day_r = (Button) findViewById(R.id.button_day_r);
		// The default query is the current year, so there is no later period to step to and the
		// forward arrow starts hidden.
		button_day_r.setVisibility(View.GONE);
		busi_nian_btn = (TextView) findViewById(R.id.busi_nian_btn);
		busi_month_btn = (TextView) findViewById(R.id.busi_month_btn);
		busi_other_btn = (TextView) findViewById(R.id.busi_other_btn);

		date_totle = (TextView) findViewById(R.id.date_totle);
		date_Amount = (TextView) findViewById(R.id.date_Amount);
		date_Cost = (TextView) findViewById(R.id.date_Cost);
		date_Gross = (TextView) findViewById(R.id.date_Gross);
		date_Profit = (TextView) findViewById(R.id.date_Profit);

		range_select_area = (RelativeLayout) findViewById(R.id.range_select_area);
		selectIcon = (ImageView) findViewById(R.id.select_icon);

		// Matches the initial searchFlag "0".
		busi_nian_btn.setSelected(true);
		// Axes are styled once here; setdatasAll later sets the data and the axis ranges on each
		// redraw.
		setLineChat(xs_chat);
	}

	@Override
	public void initViewData() {
		mTitleTv.setText(getString(R.string.str_business_xs));
		date_area_txt.setText(String.valueOf(searchYear) + "年度营业统计");

		// The first load is the whole-year report; the amount tab is highlighted to match the ",1"
		// flag already in selectData.
		getData(String.valueOf(searchYear));
		tabSeleterSet(date_Amount);
	}

	/**
	 * Highlighting is visual only; the selected series are tracked separately in selectData.
	 */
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
		rightText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BusinessProfitActivity.this,
						BusinessDetailActivity.class);
				// BusinessDetailActivity reads the "tag" extra; this screen sends "8" here and "1"
				// or "2" from the detail button.
				intent.putExtra("tag", "8");
				startActivityWithAnim(intent);
			}
		});

		// Acts only in year mode, where it picks a day range applied to every month, and in custom
		// mode, where it picks a start and end date; in month mode nothing happens and the select
		// icon is hidden.
		range_select_area.setOnClickListener(new OnClickListener() {
			// Created once with the listener, so the year-mode picker opens on today's year and
			// month with the day one less than when the listener was set up.
			Calendar c = Calendar.getInstance();

			@Override
			public void onClick(View v) {
				if ("0".equals(searchFlag)) {
					new DoubleDatePickerDialog(
							BusinessProfitActivity.this,
							0,
							new DoubleDatePickerDialog.OnDateSetListener() {

								@Override
								public void onDateSet(DatePicker startDatePicker,
										int startYear, int startMonthOfYear,
										int startDayOfMonth,
										DatePicker endDatePicker, int endYear,
										int endMonthOfYear, int endDayOfMonth) {

									// Only the days of month are compared, since the range is
									// applied inside every month; e.g. 5 to 20 is accepted and 20
									// to 5 is refused.
									if (startDayOfMonth > endDayOfMonth) {
										Toast.makeText(
												BusinessProfitActivity.this,
												"开始日期必须小于结束日期", Toast.LENGTH_SHORT).show();
									} else {
										yearRangeStartDay = startDayOfMonth;
										yearRangeEndDay = endDayOfMonth;
										date_area_txt.setText(String
												.valueOf(searchYear)
												+ "年度营业统计"
												+ "(每月"
												+ yearRangeStartDay
												+ "号-"
												+ yearRangeEndDay + "号)");
										// The span runs from month 1 to the month held in
										// calendar, with the picked days; the detail button sends
										// it on.
										mBeginYear = searchYear;
										mEndYear = searchYear;
										mBeginMonth = 1;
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
							}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
									.get(Calendar.DAY_OF_MONTH) - 1, false).show();
				} else if ("2".equals(searchFlag)) {
					new DoubleDatePickerDialog(
							BusinessProfitActivity.this,
							0,
							new DoubleDatePickerDialog.OnDateSetListener() {

								@Override
								public void onDateSet(DatePicker startDatePicker,
										int startYear, int startMonthOfYear,
										int startDayOfMonth,
										DatePicker endDatePicker, int endYear,
										int endMonthOfYear, int endDayOfMonth) {

									// Picker months are 0-based, so 1 is added; these
									// slash-separated strings are only used for the length check.
									String tempStartDate = (startYear
											+ "/"
											+ Common.intToString(startMonthOfYear + 1)
											+ "/" + Common.intToString(startDayOfMonth));
									String tempEndDate = (endYear
											+ "/"
											+ Common.intToString(endMonthOfYear + 1)
											+ "/" + Common.intToString(endDayOfMonth));
									// Spans longer than 31 days by Common.getDays are refused and
									// nothing is fetched or stored.
									if (Common.getDays(tempEndDate, tempStartDate) > 31) {
										Toast.makeText(
												BusinessProfitActivity.this,
												"查询区间最长为31天，请重新修改日期后再查询", Toast.LENGTH_SHORT)
												.show();
									} else {
										mBeginYear = startYear;
										mEndYear = endYear;
										mBeginMonth = startMonthOfYear + 1;
										mEndMonth = endMonthOfYear + 1;
										mBeginDay = startDayOfMonth;
										mEndDay = endDayOfMonth;
										// Dash-separated dates are both sent to the server and
										// shown in the label.
										String startString = String.format(
												"%d-%s-%s", startYear,
												Common.intToString(startMonthOfYear + 1),
												Common.intToString(startDayOfMonth));
										String endString = String.format(
												"%d-%s-%s", endYear,
												Common.intToString(endMonthOfYear + 1),
												Common.intToString(endDayOfMonth));
										date_area_txt.setText("自定义区间查询("
												+ startString + " 至 " + endString
												+ ")");
										getRangeData(startString, endString);
									}
								}
							},
							mBeginYear + "-" + Common.intToString(mBeginMonth) + "-"
									+ Common.intToString(mBeginDay),
							mEndYear + "-" + Common.intToString(mEndMonth) + "-"
									+ Common.intToString(mEndDay)).show();
				}
			}
		});
		// Switches to the bar chart; clearChartArea("1") empties selectData and un-highlights the
		// four line tabs, and the bars are drawn from the rows already loaded.
		date_totle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				showChartFlag = "1";
				clearChartArea(showChartFlag);
				setBarChart();
				setBarChartdatas(dataLsit);
			}
		});
		// Each line tab toggles its flag in selectData and redraws from dataLsit without a new
		// fetch. Removing "1" leaves its comma, e.g. ",1,3" becomes ",,3"; setdatasAll skips the
		// empty pieces.
		date_Amount.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (selectData.contains("1")) {
					selectData = selectData.replaceAll("1", "");
					tabSeleterRevert(date_Amount);
				} else {
					selectData = selectData + ",1";
					tabSeleterSet(date_Amount);
				}
				showChartFlag = "2";// 显示图标类型 1 柱状图2 趋势图
				clearChartArea(showChartFlag);
				// The flag argument only sets the right axis colour in setdatasAll; selectData
				// decides which series are drawn.
				setdatasAll(xs_chat, dataLsit, "1", selectData.toString());
			}
		});
		date_Cost.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (selectData.contains("2")) {
					selectData = selectData.replaceAll("2", "");
					tabSeleterRevert(date_Cost);
				} else {
					selectData = selectData + ",2";
					tabSeleterSet(date_Cost);
				}
				showChartFlag = "2";// 显示图标类型 1 柱状图2 趋势图
				clearChartArea(showChartFlag);
				setdatasAll(xs_chat, dataLsit, "2", selectData.toString());
			}
		});
		date_Gross.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (selectData.contains("3")) {
					// Here the comma is removed with the flag, so ",1,3" becomes ",1".
					selectData = selectData.replaceAll(",3", "");
					tabSeleterRevert(date_Gross);
				} else {
					selectData = selectData + ",3";
					tabSeleterSet(date_Gross);
				}
				showChartFlag = "2";// 显示图标类型 1 柱状图2 趋势图
				clearChartArea(showChartFlag);
				setdatasAll(xs_chat, dataLsit, "3", selectData.toString());
			}
		});
		date_Profit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (selectData.contains("4")) {
					selectData = selectData.replaceAll(",4", "");
					tabSeleterRevert(date_Profit);
				} else {
					selectData = selectData + ",4";
					tabSeleterSet(date_Profit);
				}
				showChartFlag = "2";// 显示图标类型 1 柱状图2 趋势图
				clearChartArea(showChartFlag);
				setdatasAll(xs_chat, dataLsit, "4", selectData.toString());
			}
		});
		// In year mode it steps back one year, keeping any per-month day range; in month mode it
		// steps back one month, wrapping from 1 to 12 of the previous year. In custom mode the
		// button is hidden. The fetch is started before setSearchDate, so the span fields are
		// updated while the data is still loading.
		button_day_l.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("0".equals(searchFlag)) {// 按年查询
					searchYear = searchYear - 1;
					if (yearRangeStartDay == 0) {
						getData(String.valueOf(searchYear));
						date_area_txt
								.setText(String.valueOf(searchYear) + "年度营业统计");
					} else {
						date_area_txt.setText(String.valueOf(searchYear)
								+ "年度营业统计" + "(每月" + yearRangeStartDay
								+ "号-" + yearRangeEndDay + "号)");
						getYearDataRange(String.valueOf(searchYear),
								String.valueOf(yearRangeStartDay),
								String.valueOf(yearRangeEndDay));
					}
				} else if ("1".equals(searchFlag)) {// 按月查询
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
				button_day_r.setVisibility(View.VISIBLE);
				// When Common.isEmptyArr reports no flags and the line chart is showing, the
				// amount series is turned back on so the reloaded chart has a series to draw.
				if (Common.isEmptyArr(selectData)
						&& "2".equals(showChartFlag)) {
					selectData = selectData + ",1";
					tabSeleterSet(date_Amount);
				}
				setSearchDate();
			}
		});
		button_day_r.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int currentMonth = 0;
				int currentYear = 0;
				// A fresh Calendar that shadows the field, so the hide checks use the current
				// date.
				Calendar calendar = Calendar.getInstance();
				if ("0".equals(searchFlag)) {// 按年查询
					currentYear = calendar.get(Calendar.YEAR);
					// The arrow hides once the step reaches the current year; e.g. if searchYear
					// is one below the current year, this step lands on the current year and hides
					// it.
					if (searchYear + 1 >= currentYear) {
						button_day_r.setVisibility(View.GONE);
					} else {
						button_day_r.setVisibility(View.VISIBLE);
					}
					searchYear = searchYear + 1;
					if (yearRangeStartDay == 0) {
						getData(String.valueOf(searchYear));
						date_area_txt
								.setText(String.valueOf(searchYear) + "年度营业统计");
					} else {
						date_area_txt.setText(String.valueOf(searchYear)
								+ "年度营业统计" + "(每月" + yearRangeStartDay
								+ "号-" + yearRangeEndDay + "号)");
						getYearDataRange(String.valueOf(searchYear),
								String.valueOf(yearRangeStartDay),
								String.valueOf(yearRangeEndDay));
					}
				} else if ("1".equals(searchFlag)) {// 按月查询
					currentMonth = calendar.get(Calendar.MONTH) + 1;
					currentYear = calendar.get(Calendar.YEAR);
					// Wraps from 12 to 1 of the next year before the hide check, so stepping
					// forward from month 12 checks month 1 of the next year.
					if (searchMonth == 12) {
						searchMonth = 1;
						searchYear = searchYear + 1;
					} else {
						searchMonth = searchMonth + 1;
					}
					// Hides when the new month is at or after the current month in the current
					// year or later.
					if (searchMonth >= currentMonth
							&& searchYear >= currentYear) {
						button_day_r.setVisibility(View.GONE);
					} else {
						button_day_r.setVisibility(View.VISIBLE);
					}
					getData(String.valueOf(searchYear),
							String.valueOf(searchMonth));
					date_area_txt.setText(searchYear + "-" + searchMonth
							+ "营业统计");
				}
				button_day_l.setVisibility(View.VISIBLE);
				if (Common.isEmptyArr(selectData)
						&& "2".equals(showChartFlag)) {
					selectData = selectData + ",1";
					tabSeleterSet(date_Amount);
				}
				setSearchDate();
			}

		});

		// The year tab resets to the current year as a whole year. yearRangeStartDay is cleared
		// after getData starts but before setSearchDate, so the span uses whole-year days.
		busi_nian_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchFlag = "0";// 年查询
				showChartFlag = "2";// 显示图标类型 1 柱状图2 趋势图
				clearChartArea(showChartFlag);
				busi_nian_btn.setSelected(true);
				busi_month_btn.setSelected(false);
				busi_other_btn.setSelected(false);
				button_day_l.setVisibility(View.VISIBLE);
				button_day_r.setVisibility(View.GONE);
				selectIcon.setVisibility(View.VISIBLE);
				Calendar calendar = Calendar.getInstance();
				searchYear = calendar.get(Calendar.YEAR);
				button_day_r.setVisibility(View.GONE);
				date_area_txt.setText(String.valueOf(searchYear) + "年度营业统计");
				getData(String.valueOf(searchYear));
				yearRangeStartDay = 0;
				if (Common.isEmptyArr(selectData)
						&& "2".equals(showChartFlag)) {
					selectData = selectData + ",1";
					tabSeleterSet(date_Amount);
				}
				setSearchDate();
			}
		});
		// The month tab starts on the current month (1-based), with the forward arrow hidden.
		busi_month_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchFlag = "1";// 月查询
				showChartFlag = "2";// 显示图标类型 1 柱状图2 趋势图
				clearChartArea(showChartFlag);
				busi_nian_btn.setSelected(false);
				busi_month_btn.setSelected(true);
				busi_other_btn.setSelected(false);
				button_day_l.setVisibility(View.VISIBLE);
				button_day_r.setVisibility(View.GONE);
				selectIcon.setVisibility(View.GONE);
				Calendar calendar = Calendar.getInstance();
				searchYear = calendar.get(Calendar.YEAR);
				searchMonth = calendar.get(Calendar.MONTH) + 1;
				button_day_r.setVisibility(View.GONE);
				date_area_txt.setText(searchYear + "-" + searchMonth + "营业统计");
				getData(String.valueOf(searchYear), String.valueOf(searchMonth));
				if (Common.isEmptyArr(selectData)
						&& "2".equals(showChartFlag)) {
					selectData = selectData + ",1";
					tabSeleterSet(date_Amount);
				}
				setSearchDate();
			}
		});
		// Custom mode opens on a default span of 32 days before today to yesterday, computed by
		// Common.getOldDate from today's date string; both arrows are hidden.
		busi_other_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				searchFlag = "2";// 自定义区间查询
				showChartFlag = "2";// 显示图标类型 1 柱状图2 趋势图
				clearChartArea(showChartFlag);
				busi_nian_btn.setSelected(false);
				busi_month_btn.setSelected(false);
				busi_other_btn.setSelected(true);
				button_day_l.setVisibility(View.GONE);
				button_day_r.setVisibility(View.GONE);
				selectIcon.setVisibility(View.VISIBLE);
				String startDateStr = Common.getOldDate(
						-32,
						DateTool.dateToStr1(new Date()));
				String endDateStr = Common.getOldDate(
						-1,
						DateTool.dateToStr1(new Date()));
				date_area_txt.setText("自定义区间营业统计" + "(" + startDateStr + "-"
						+ endDateStr + ")");
				getRangeData(startDateStr, endDateStr);
				if (Common.isEmptyArr(selectData)
						&& "2".equals(showChartFlag)) {
					selectData = selectData + ",1";
					tabSeleterSet(date_Amount);
				}
				// The default span is parsed back into the fields, so the picker opens on it and
				// the detail button can send it.
				mBeginYear = Common.crecal3(startDateStr).get(Calendar.YEAR);
				mBeginMonth = Common.crecal3(startDateStr).get(Calendar.MONTH) + 1;
				mBeginDay = Common.crecal3(startDateStr).get(Calendar.DAY_OF_MONTH);
				mEndYear = Common.crecal3(endDateStr).get(Calendar.YEAR);
				mEndMonth = Common.crecal3(endDateStr).get(Calendar.MONTH) + 1;
				mEndDay = Common.crecal3(endDateStr).get(Calendar.DAY_OF_MONTH);

			}
		});
		xs_chat.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
				// flagForDataSet turns the touched data set index back into a flag, using the same
				// order in which setdatasAll added the sets.
				String[] flagArr = Common.removeEmArr(selectData.split(","));// 去掉空串后的选中类型
				String selectFlag = flagForDataSet(flagArr, dataSetIndex);
				int detailYear = 0;
				int detailMonth = 0;
				int startDay = 0;
				int endDay = 0;
				String chartDate = "";
				// In year mode the x label is a year-month, so the detail covers that whole month;
				// otherwise it is a date and the detail covers that one day.
				if ("0".equals(searchFlag)) {
					chartDate = dataLsit.get(e.getXIndex()).get("YearMonth");
					if (!Ykc_CommonUtil.isEmpty(chartDate)) {
						detailYear = Common.crecal4(chartDate).get(Calendar.YEAR);
						detailMonth = Common.crecal4(chartDate).get(Calendar.MONTH) + 1;
						startDay = 1;
						// The end day is the month's length from Common.getDaysByYearMonth, so the
						// detail spans the full month.
						endDay = Common.getDaysByYearMonth(detailYear,detailMonth);
					}
				} else {
					chartDate = dataLsit.get(e.getXIndex()).get("MonthDay");
					if (!Ykc_CommonUtil.isEmpty(chartDate)) {
						detailYear = Common.crecal2(chartDate).get(Calendar.YEAR);
						detailMonth = Common.crecal2(chartDate).get(Calendar.MONTH) + 1;
						startDay = Common.crecal2(chartDate).get(Calendar.DAY_OF_MONTH);
						endDay = startDay;
					}
				}
				// Only cash value ("1") and cost ("2") open a detail dialog; touching gross,
				// profit or margin points does nothing.
				if ("1".equals(selectFlag) || "2".equals(selectFlag)) {
					// An empty label leaves detailYear at 0, which shows the hint toast instead of
					// a dialog.
					if (detailYear > 0 && detailMonth > 0) {
						if (diag != null) {
							diag.hideDialog();
						}
						diag = new ChartDetailDialog(
								BusinessProfitActivity.this,
								selectFlag,
								detailYear + "-" + detailMonth + "-"
										+ startDay,
										detailYear + "-" + detailMonth + "-"
										+ endDay);
						diag.showDialog();
					} else {
						Toast.makeText(BusinessProfitActivity.this,"请点击具体日期对应数值查看明细", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onNothingSelected() {
				// 点击空白了结束
			}
		});
		real_pay_detail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BusinessProfitActivity.this,
						BusinessDetailActivity.class);
				// A year query with a per-month day range sends tag "2"; every other mode sends
				// tag "1" with the stored span.
				if ("0".equals(searchFlag) && yearRangeStartDay != 0) {
					intent.putExtra("tag", "2");// 自定义年查询明细
				} else {
					intent.putExtra("tag", "1");
				}
				intent.putExtra("mBeginYear", String.valueOf(mBeginYear));
				intent.putExtra("mEndYear", String.valueOf(mEndYear));
				intent.putExtra("mBeginMonth", String.valueOf(mBeginMonth));
				intent.putExtra("mEndMonth", String.valueOf(mEndMonth));
				intent.putExtra("mBeginDay", String.valueOf(mBeginDay));
				// A month, or a whole year, that ends before the current month of the current year
				// sends the full length of that month. Otherwise mEndDay is sent; on the first of a
				// month yesterday's day is 0 and 1 is sent instead.
				if (("1".equals(searchFlag) || ("0".equals(searchFlag) && yearRangeStartDay == 0))
						&& (mEndYear != calendar.get(Calendar.YEAR) || mEndMonth != calendar.get(Calendar.MONTH) + 1)) {
					intent.putExtra("mEndDay", String.valueOf(Common.getDaysByYearMonth(mEndYear,mEndMonth)));
				} else {
					intent.putExtra("mEndDay", String.valueOf(mEndDay > 0 ? mEndDay : 1));
				}
				startActivityWithAnim(intent);
			}
		});
	}

	/**
	 * Maps a line data set index to its flag; 3 and 4 are each followed by their margin series.
	 */
	private String flagForDataSet(String[] flagArr, int dataSetIndex) {
		int index = 0;
		// Walks the flags in setdatasAll's order, counting one set per flag plus a margin set
		// after "3" or "4". E.g. flags ["1","3","2"] give index 0 → "1", 1 → "3", 2 → "5", 3 →
		// "2". An index past the end returns "".
		for (String f : flagArr) {
			if (index++ == dataSetIndex) {
				return f;
			}
			if ("3".equals(f) && index++ == dataSetIndex) {
				return "5";
			}
			if ("4".equals(f) && index++ == dataSetIndex) {
				return "6";
			}
		}
		return "";
	}

	/**
	 * Empties both charts and resets the axis bounds before a redraw. Bar mode also clears
	 * selectData and highlights the total tab; line mode only un-highlights the total tab and
	 * leaves the series tabs as they were.
	 */
	private void clearChartArea(String flag) {
		xs_chat.clear();
		bar_chat.clear();
		minVal = 0;
		minValRight = 0;
		maxVal = 0;
		maxValRight = 0;
		if ("1".equals(flag)) {
			xs_chat.setVisibility(View.GONE);
			bar_chat.setVisibility(View.VISIBLE);
			tabSeleterSet(this.date_totle);
			tabSeleterRevert(this.date_Amount);
			tabSeleterRevert(this.date_Cost);
			tabSeleterRevert(this.date_Gross);
			tabSeleterRevert(this.date_Profit);
			selectData = "";
		} else {
			xs_chat.setVisibility(View.VISIBLE);
			bar_chat.setVisibility(View.GONE);
			tabSeleterRevert(this.date_totle);
		}
	}

	/**
	 * Fills the span for year and month mode from searchYear, searchMonth and the day range;
	 * custom mode is left as set by its tab or picker. A past year ends in month 12, the current
	 * year in the month held in calendar.
	 */
	private void setSearchDate() {
		if ("0".equals(searchFlag)) {
			mBeginYear = searchYear;
			mEndYear = searchYear;
			mBeginMonth = 1;
			mEndMonth = searchYear < calendar.get(Calendar.YEAR) ? 12
					: calendar.get(Calendar.MONTH) + 1;
			if (yearRangeStartDay == 0) {
				mBeginDay = 1;
				// The end day is the day before calendar's day of month, e.g. 15 gives 14; on the
				// 1st it gives 0, which the detail button handles.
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
			// Month mode also ends on the day before calendar's day, whichever month is shown.
			mEndDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;
		}

	}

	/**
	 * 趋势图
	 * 
	 * @param chart
	 */
	private void setLineChat(LineChart chart) {
		XAxis xl = chart.getXAxis();
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		xl.setDrawGridLines(false);
		xl.setTypeface(mTf);
		xl.setLabelRotationAngle(30);
		YAxis yl = chart.getAxisLeft();
		// The cast truncates the labels, e.g. 12.9 shows as "12"; setdatasAll later overwrites the
		// minimum and maximum from the running bounds.
		yl.setAxisMinValue(0f);
		yl.setValueFormatter(new YAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				int v_int = (int) value;
				String v_result = String.valueOf(v_int) + "";
				return v_result;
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
			// A redraw always passes "1" as the colour flag; the series drawn come from
			// selectData.
			setdatasAll(xs_chat, dataLsit, "1",
					selectData.toString());
		}
	}

	/**
	 * 柱状图
	 */
	private void setBarChart() {

		// Bar labels are rounded and given a currency suffix, e.g. 12.5 shows as "13元"; the right
		// axis is turned off.
		bar_chat.setDrawValueAboveBar(true);
		bar_chat.setDescription("");
		bar_chat.setMaxVisibleValueCount(60);
		bar_chat.setPinchZoom(false);// 设置x轴和y轴能否同时缩放。默认是否
		bar_chat.setNoDataText("");
		bar_chat.setDrawGridBackground(false);
		bar_chat.setDrawBarShadow(true);

		XAxis xl = bar_chat.getXAxis();
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		xl.setDrawGridLines(false);

		YAxis yl = bar_chat.getAxisLeft();
		yl.setAxisMinValue(0f);
		yl.setDrawAxisLine(false);
		yl.setValueFormatter(new YAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				int v_res = Math.round(value);
				return v_res + "元";
			}
		});
		YAxis yr = bar_chat.getAxisRight();
		yr.setEnabled(false);

	}

	/**
	 * Draws three bar series per row (actual pay, cost, other cost), with x labels from YearMonth
	 * in year mode and MonthDay otherwise.
	 */
	private void setBarChartdatas(List<BaseBeanJson> list) {
		ArrayList<String> names = new ArrayList<String>();
		names.add("实收:");
		names.add("成本:");
		names.add("费用:");
		BaseBeanJson Ymb;
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			Ymb = list.get(i);
			if ("0".equals(searchFlag)) {
				xVals.add(Ymb.get("YearMonth").toString());
			} else {
				xVals.add(Ymb.get("MonthDay").toString());
			}
		}
		ArrayList<IBarDataSet> sets = new ArrayList<IBarDataSet>();
		String totleString = "";
		for (int i = 0; i < names.size(); i++) {
			ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
			for (int j = 0; j < list.size(); j++) {
				if (i == 0) {
					entries.add(new BarEntry(
							(float) Ykc_Common.getDouble(list.get(j).get(
									"ActualPayTotalAmount")), j));
				} else if (i == 1) {
					entries.add(new BarEntry(
							(float) Ykc_Common.getDouble(list.get(j).get(
									"Cost")), j));
				} else {
					entries.add(new BarEntry((float) Ykc_Common
							.getDouble(list.get(j).get("OtherCost")), j));
				}
			}
			switch (i) {
			case 0:
				totleString = dataMap.get("ActualPayTotalAmount");
				break;
			case 1:
				totleString = dataMap.get("Cost");
				break;
			case 2:
				totleString = dataMap.get("OtherCost");
				break;

			default:
				break;
			}
			// Each legend shows the rounded total from dataMap; a missing or non-numeric total
			// makes Double.parseDouble throw.
			BarDataSet ds = new BarDataSet(entries, names.get(i) + " "
					+ Math.round(Double.parseDouble(totleString)));
			// Colours come from indexes 1, 2 and 3 of mColors.
			ds.setColor(mColors[(i + 1) % mColors.length]);
			ds.setValueTextColor(mColors[(i + 1) % mColors.length]);
			sets.add(ds);
		}
		BarData datas = new BarData(xVals, sets);
		bar_chat.setData(datas);

		bar_chat.animateY(4000);

		Legend l = bar_chat.getLegend();
		l.setWordWrapEnabled(true);
	}

	private void setdatasAll(LineChart chart, List<BaseBeanJson> listdataChun,
			String flag, String selectData) {
		// The loop below starts at 1 because selectData begins with a comma, e.g. ",1,3" splits
		// into ["", "1", "3"]. Empty pieces left by removing flags are skipped.
		chart.clear();
		ArrayList<String> xVals = new ArrayList<String>();
		BaseBeanJson Ymb;
		for (int i = 0; i < listdataChun.size(); i++) {
			Ymb = listdataChun.get(i);

			if ("0".equals(searchFlag)) {
				xVals.add(Ymb.get("YearMonth").toString());
			} else {
				xVals.add(Ymb.get("MonthDay").toString());
			}
		}
		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		if (!Ykc_CommonUtil.isEmpty(selectData)) {
			String[] selectIndex = selectData.split(",");
			for (int i = 1; i < selectIndex.length; i++) {
				if (!Ykc_CommonUtil.isEmpty(selectIndex[i])) {
					// "3" and "4" each add their margin set ("5" or "6") right after themselves;
					// flagForDataSet relies on this order to map touched points.
					if ("3".equals(selectIndex[i])) {
						LineDataSet data = setLineDataSet(listdataChun,
								selectIndex[i]);
						dataSets.add(data);
						LineDataSet data2 = setLineDataSet(listdataChun, "5");
						dataSets.add(data2);
					} else if ("4".equals(selectIndex[i])) {
						LineDataSet data = setLineDataSet(listdataChun,
								selectIndex[i]);
						dataSets.add(data);
						LineDataSet data3 = setLineDataSet(listdataChun, "6");
						dataSets.add(data3);
					} else {
						LineDataSet data = setLineDataSet(listdataChun,
								selectIndex[i]);
						dataSets.add(data);
					}
				}
			}
		}
		// The axis ranges are set only after every set is built, because setLineDataSet widens the
		// bounds while building.
		YAxis yl = chart.getAxisLeft();
		yl.setAxisMinValue((float) minVal);
		yl.setAxisMaxValue((float) maxVal);

		// The right percent axis is turned on only when gross or profit is selected, since only
		// their margin sets use it.
		if (selectData.contains("3") || selectData.contains("4")) {// 选中图标毛利润 净利润
			YAxis yr = chart.getAxisRight();
			yr.setAxisMinValue((float) minValRight);
			yr.setAxisMaxValue((float) maxValRight);
			yr.setValueFormatter(new YAxisValueFormatter() {

				@Override
				public String getFormattedValue(float value, YAxis yAxis) {
					int v_int = (int) value;
					String v_result = String.valueOf(v_int) + "%";
					return v_result;
				}
			});
			yr.setDrawAxisLine(false);
			// The axis colour follows the flag passed in, e.g. "3" gives mColors[3].
			yr.setAxisLineColor(mColors[Integer.valueOf(flag) % mColors.length]);
			yr.setTypeface(mTf);
			yr.setTextColor(mColors[Integer.valueOf(flag) % mColors.length]);
			yr.setEnabled(true);
		} else {
			YAxis yr = chart.getAxisRight();
			yr.setEnabled(false);
		}

		LineData data = new LineData(xVals, dataSets);
		chart.setData(data);
		chart.animateX(3000);
	}

	/**
	 * 设置折线图 数据 标准
	 * 
	 * @param flag
	 *            1 现金 2 成本 3 毛利 4 净利 5 毛利润率 6 净利润率
	 * @return
	 */
	private LineDataSet setLineDataSet(List<BaseBeanJson> listdata,
			final String flag) {
		// Builds one entry per row with x equal to the row position. Flag 1 adds
		// ActualPayTotalAmount and OtherIncome, flag 2 adds Cost and OtherCost, and flags 3 to 6
		// read one field each. Amount flags widen the left bounds and margin flags widen the right
		// bounds.
		ArrayList<Entry> vals = new ArrayList<Entry>();
		BaseBeanJson Ymb;
		Entry ent;
		int i = 0;
		double d = 0;
		String infoTile = "";// 图例
		for (int k = 0; k < listdata.size(); k++) {
			Ymb = listdata.get(k);
			if ("1".equals(flag)) {
				d = Ykc_Common.getDouble(Ymb.get("ActualPayTotalAmount"))
						+ Ykc_Common.getDouble(Ymb.get("OtherIncome"));// 现金方式
				infoTile = "现金价值";
				if (d < minVal) {
					minVal = d;
				}
				if (d > maxVal) {
					maxVal = d;
				}
			} else if ("2".equals(flag)) {

				d = Ykc_Common.getDouble(Ymb.get("Cost"))
						+ Ykc_Common.getDouble(Ymb.get("OtherCost"));// 成本+其他成本（费用）
				infoTile = "成本费用";
				if (d < minVal) {
					minVal = d;
				}
				if (d > maxVal) {
					maxVal = d;
				}
			} else if ("3".equals(flag)) {
				d = Ykc_Common.getDouble(Ymb.get("Gross"));
				infoTile = "营业毛利";
				if (d < minVal) {
					minVal = d;
				}
				if (d > maxVal) {
					maxVal = d;
				}
			} else if ("4".equals(flag)) {
				d = Ykc_Common.getDouble(Ymb.get("Profit"));
				infoTile = "净利润额";
				if (d < minVal) {
					minVal = d;
				}
				if (d > maxVal) {
					maxVal = d;
				}
			} else if ("5".equals(flag)) {
				d = Ykc_Common.getDouble(Ymb.get("GrossMargin"));// 毛利润率
				infoTile = "毛利润率";
				if (d < minValRight) {
					minValRight = d;
				}
				if (d > maxValRight) {
					maxValRight = d;
				}
			} else if ("6".equals(flag)) {
				d = Ykc_Common.getDouble(Ymb.get("ProfitMargin"));// 净利润率
				infoTile = "净利润率";
				if (d < minValRight) {
					minValRight = d;
				}
				if (d > maxValRight) {
					maxValRight = d;
				}
			}
			ent = new Entry((float) d, i);
			vals.add(ent);
			i++;
		}
		LineDataSet set1 = new LineDataSet(vals, infoTile);
		set1.setLineWidth(2.5f);
		set1.setCircleSize(4f);
		// The margin sets are plotted against the right percent axis and the amounts against the
		// left.
		if ("5".equals(flag) || "6".equals(flag)) {
			set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
		} else {
			set1.setAxisDependency(YAxis.AxisDependency.LEFT);
		}
		set1.setValueFormatter(new ValueFormatter() {

			@Override
			public String getFormattedValue(float value, Entry entry,
					int dataSetIndex, ViewPortHandler viewPortHandler) {
				String res = "";
				int i = 0;
				// Point labels are rounded, e.g. 23.6 shows as "24", or "24%" for a margin set.
				i = Math.round(value);
				if ("5".equals(flag) || "6".equals(flag)) {
					res = i + "%";
				} else {
					res = String.valueOf(i);
				}
				return res;
			}
		});
		int colorFlagIndex = Integer.valueOf(flag) % mColors.length;
		set1.setColor(mColors[colorFlagIndex]);

		set1.setCircleColor(mColors[colorFlagIndex]);
		// 设置数值颜色
		set1.setValueTextColor(mColors[colorFlagIndex]);
		return set1;
	}

	/**
	 * 获得某范围统计
	 * 
	 * @param begindate
	 * @param enddate
	 */
	private void getRangeData(final String begindate, final String enddate) {
		// Fetches the report for a begin and end date, using the stored "number" value as the user
		// id. invokeOnThread passes the result to invokeOnUi under the key "bean".
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				String uid = Ykc_SharedPreferencesTool.getData(
						BusinessProfitActivity.this, "number");
				Ykc_ModeBean modeBean;
				modeBean = Ykc_BussinessData.CostRealReportForRange(uid,
						begindate, enddate);
				put("bean", modeBean);
			}

			@Override
			public void invokeOnUi() {
				Ykc_ModeBean lr = (Ykc_ModeBean) get("bean");
				// An error of "0" means success. Any other non-empty error is shown as a toast,
				// and a missing bean or empty error shows the network check message, leaving the
				// old data on screen.
				if (lr != null && !"".equals(lr.get("error"))
						&& lr.get("error") != null) {
					if ("0".equals(lr.get("error"))) {
						// dataMap must be set before setDataText and dataLsit before drawChart,
						// since both read these fields.
						dataMap = lr.getMap("result1");
						setDataText();// 给顶部金额赋值进显示框
						dataLsit = lr.getList("result2");
						drawChart();
					} else {
						ToastTool.showToast(BusinessProfitActivity.this,
								lr.get("error"), false);
					}
				} else {
					ToastTool.showToast(BusinessProfitActivity.this,
							getString(R.string.str_net_checkout), false);
				}
			}

		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(
				BusinessProfitActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * 获得年度范围值
	 * 
	 * @param year
	 * @param start
	 * @param end
	 */
	private void getYearDataRange(final String year, final String start,
			final String end) {
		// Same handling as getRangeData, but fetches a year with every month limited to the days
		// from start to end.
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				String uid = Ykc_SharedPreferencesTool.getData(
						BusinessProfitActivity.this, "number");
				Ykc_ModeBean modeBean;
				modeBean = Ykc_BussinessData.CostRealReportForDayRange(uid,
						year, start, end);
				put("bean", modeBean);
			}

			@Override
			public void invokeOnUi() {
				Ykc_ModeBean lr = (Ykc_ModeBean) get("bean");
				if (lr != null && !"".equals(lr.get("error"))
						&& lr.get("error") != null) {
					if ("0".equals(lr.get("error"))) {
						dataMap = lr.getMap("result1");
						setDataText();// 给顶部金额赋值进显示框
						dataLsit = lr.getList("result2");
						drawChart();
					} else {
						ToastTool.showToast(BusinessProfitActivity.this,
								lr.get("error"), false);
					}
				} else {
					ToastTool.showToast(BusinessProfitActivity.this,
							getString(R.string.str_net_checkout), false);
				}
			}

		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(
				BusinessProfitActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * 每月营业统计
	 * 
	 * @param year
	 * @param month
	 */
	private void getData(final String year, final String month) {
		// Same handling as getRangeData, but fetches one month's daily rows, which are labelled by
		// MonthDay.
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				String uid = Ykc_SharedPreferencesTool.getData(
						BusinessProfitActivity.this, "number");
				Ykc_ModeBean modeBean;
				modeBean = Ykc_BussinessData.CostRealReportForDay(uid, year,
						month);
				put("bean", modeBean);
			}

			@Override
			public void invokeOnUi() {
				Ykc_ModeBean lr = (Ykc_ModeBean) get("bean");
				if (lr != null && !"".equals(lr.get("error"))
						&& lr.get("error") != null) {
					if ("0".equals(lr.get("error"))) {
						dataMap = lr.getMap("result1");
						setDataText();// 给顶部金额赋值进显示框
						dataLsit = lr.getList("result2");
						drawChart();
					} else {
						ToastTool.showToast(BusinessProfitActivity.this,
								lr.get("error"), false);
					}
				} else {
					ToastTool.showToast(BusinessProfitActivity.this,
							getString(R.string.str_net_checkout), false);
				}
			}

		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(
				BusinessProfitActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * 当年统计
	 * 
	 * @param year
	 */
	private void getData(final String year) {
		// Same handling as getRangeData, but fetches a year's monthly rows, which are labelled by
		// YearMonth.
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				String uid = Ykc_SharedPreferencesTool.getData(
						BusinessProfitActivity.this, "number");
				Ykc_ModeBean modeBean;
				modeBean = Ykc_BussinessData.CostRealReportForMonth(uid, year);
				put("bean", modeBean);
			}

			@Override
			public void invokeOnUi() {
				Ykc_ModeBean lr = (Ykc_ModeBean) get("bean");
				if (lr != null && !"".equals(lr.get("error"))
						&& lr.get("error") != null) {
					if ("0".equals(lr.get("error"))) {
						dataMap = lr.getMap("result1");
						setDataText();// 给顶部金额赋值进显示框
						dataLsit = lr.getList("result2");
						drawChart();
					} else {
						ToastTool.showToast(BusinessProfitActivity.this,
								lr.get("error"), false);
					}
				} else {
					ToastTool.showToast(BusinessProfitActivity.this,
							getString(R.string.str_net_checkout), false);
				}
			}

		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(
				BusinessProfitActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	private void setDataText() {
		// Each value is read with toString(), so a key missing from dataMap throws a
		// NullPointerException.
		real_pay.setText(Common.getNum(dataMap.get("ActualPayTotalAmount")
				.toString()));
		kucun_cost.setText(Common.getNum(dataMap.get("Cost").toString()));
		cash_lr_mao.setText(Common.getNum(dataMap.get("Gross").toString()));
		cash_in_other
				.setText(Common.getNum(dataMap.get("OtherIncome").toString()));
		cash_cost_other
				.setText(Common.getNum(dataMap.get("OtherCost").toString()));
		// Operating profit is Gross minus OtherCost, e.g. 500 and 120 give 380.
		Double sallLirun = Common.getDouble(dataMap.get("Gross").toString())
				- Common.getDouble(dataMap.get("OtherCost").toString());
		sall_rirun.setText(Common.getNum(String.valueOf(sallLirun)));
		cash_rl_jing.setText(Common.getNum(dataMap.get("Profit").toString()));
		real_pay_rat.setText("--");
		kucun_cost_rat
				.setText(Common.getRat(dataMap.get("Cost").toString(),
						dataMap.get("ActualPayTotalAmount").toString()));
		cash_lr_mao_rat.setText(Common.getRat(dataMap.get("Gross").toString(),
				dataMap.get("ActualPayTotalAmount").toString()));
		cash_in_other_rat.setText("--");
		cash_cost_other_rat.setText(Common.getRat(
				dataMap.get("OtherCost").toString(),
				dataMap.get("ActualPayTotalAmount").toString()));
		sall_rirun_rat.setText(Common.getRat(String.valueOf(sallLirun),
				dataMap.get("ActualPayTotalAmount").toString()));
		// Net profit's ratio is taken against actual pay plus other income, e.g. 1000 and 200 give
		// a base of 1200, while the other ratios use actual pay alone.
		cash_rl_jing_rat.setText(Common.getRat(
				dataMap.get("Profit").toString(),
				Common.getNum(Common.getDouble(dataMap
						.get("ActualPayTotalAmount").toString())
						+ Common.getDouble(dataMap.get("OtherIncome")
								.toString()))));
	}

	public interface dateCallback {
		public void onSet(int year, int month, int day);
	}

}
