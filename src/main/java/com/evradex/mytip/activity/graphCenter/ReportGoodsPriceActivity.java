/*
 * Shows one of several report screens picked by the "tag" intent extra: a list report under a
 * summary header, a grouped expandable list for tag "6", and a line chart of one material's price
 * over a date range for tag "10". The setup methods share state: initViewData reads the tag set in
 * initData and the views found in initView. Each network fetch runs through WaitThreadToUpdate,
 * where invokeOnThread loads data and records a "flag" with put and invokeOnUi reads it back to
 * update the screen. validate() copies the picked dates into the static mStartTIME/mEndTIME before
 * every fetch, and tag "8" reuses those two fields for the record count and balance total shown in
 * the header.
 */
package com.evradex.mytip.activity.graphCenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.KuCunReportExpAdapter;
import com.evradex.mytip.adapter.ReportModel1Adapter;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.data.JinxiaocunData;
import com.evradex.mytip.data.ReportData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.DateSelectedTool;
import com.evradex.mytip.util.DateTool;
import com.evradex.mytip.util.GroupInfo;
import com.evradex.mytip.util.ViewTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.ReportHeaderView;
import com.evradex.mytip.wheeltimesmoldel.TimeDialogModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ReportGoodsPriceActivity extends AbstractActivity{
	public static ReportListBean reportbean;
	private TextView mTitle;
	private Button mBack;		//返回按钮
	private Button mTimeSet;	//查询按钮
	/**
	 * Filled by validate() from the start-date text; for tag "8" it is overwritten with the row
	 * count. Being static, it is shared by every instance of this activity.
	 */
	public static String mStartTIME;	//开始时间
	/**
	 * Filled by validate() from the end-date text; for tag "8" it is overwritten with the summed
	 * PrePay_AvailAmount values.
	 */
	public static String mEndTIME;		//结束时间
	private TextView mStartDate;
	/**    
	 * 合计金额 合计数量
	 */ 	
	private String HJjine;
	/**
	 * Both totals are computed only for tag "6" in getdatas, and setdatas writes them into both
	 * header views.
	 */
	private String zongshuliang;
	private ListView listView_report;
	private TextView mEndtDate;
	/**
	 * The full result of the last fetch. Search filtering reads from it without changing it, so
	 * cancelling a search can restore it.
	 */
	private List<ReportListBean> listdata;
	private ReportModel1Adapter reportModel1Adapter;
	/**
	 * Rows from listdata whose PrePay_CardID contains the search text. It is rebuilt by the key
	 * search and by the text watcher.
	 */
	private List<ReportListBean> sou_listdata;
	private ReportHeaderView reportHeaderView;
	private ReportHeaderView expHeaderView;
	/**
	 * Report selector from the "tag" extra. initViewData calls tag.equals, so a missing extra
	 * throws NullPointerException there.
	 */
	private String tag;
	private LinearLayout llReport;
	/**    
	 * 卡号搜索
	 */ 
	private LinearLayout order_sou_layout;
	private EditText order_edittext_sou;
	private Button order_sou_qx;
	private RelativeLayout order_button_sou_qx;
	/**
	 * Set true when a search is submitted with Enter and false when the search row is cancelled.
	 */
	private boolean SOU_TAG;
	/**    
	 * 会员注册
	 */ 
	private String zc;
   /**    
    * 折线图
    */ 
	private LineChart chart;
	private View mStartLL;
	private View mEndLL;
	 /**    
	  * 价格走势数据
	  */
	private List<Marketing>time_data;
	private Button button_next;//搜索按钮
	private String times;
	/**
	 * 下拉框
	 */
	private List<Marketing>shangpin_data;
	private FrameLayout fl_type;
	private RelativeLayout mAddition;
	private TextView addition_left_tv;
	private TextView addition_center_tv;
	/**
	 * Id of the material picked in the dialog. getZhexianData refuses to query while this is null
	 * or empty.
	 */
	private String shangpinId;
	/**
	 * Parallel to details: typeId[g][k] is the id of the item whose name is details[g][k].
	 * Table_Init builds both arrays.
	 */
	private String[][]typeId;
	/**
	 * Group names shown as the first column of the picker. They are indexed by the same page
	 * number as typeId and details.
	 */
	private String[]types;
	private  String[][]details;
	/**
	 * Name of the picked material, used as the legend label of the chart's data set.
	 */
	private String mDetail;
	/**
	 * 分组
	 */
	private Button btn_one;
	private Button btn_two;
	private Button btn_one_xt1;
	private Button btn_two_xt1;
	private KuCunReportExpAdapter expAdapter;
	private ExpandableListView mExpListView;
	/**
	 * Groups built by sortMaoLi. expandAllGroup reads its size, so it must be set before that
	 * method runs.
	 */
	private List<GroupInfo> listGroup;
	//消费次数占比
	private Double tv6;
	/**
	 * Tag "2" shares, as fractions from 0 to 1, computed in getdatas. tv6 and tv8 cover rows whose
	 * Order_Count is not "1", and tv11 and tv13 cover rows where it is "1". setdatas writes tv6 to
	 * header field 11 and tv11 to field 6, and likewise swaps 8 and 13.
	 */
	private Double tv8;
	private Double tv11;
	private Double tv13;
	/**
	 * Tag "2" counts and formatted amounts, held as strings; setdatas appends "元" to the amounts.
	 */
	private String tv5;
	private String tv7;
	private String tv10;
	private String tv12;

	/**
	 * Both date fields start at today's date, so a query made without picking dates covers a
	 * single day.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_total);
		init();
		
		mStartDate.setText(DateTool.dateToStr1(new Date()));
		mEndtDate.setText(DateTool.dateToStr1(new Date()));
	}
	
	/**
	 * The adapter and both header views receive the same tag, so each lays out columns for the
	 * same report.
	 */
	@Override
	public void initData() {

		listdata = new ArrayList<ReportListBean>();
		tag  = getIntent().getStringExtra("tag");
		reportHeaderView = new ReportHeaderView(this,tag);
		expHeaderView = new ReportHeaderView(this,tag);
		reportModel1Adapter = new ReportModel1Adapter(this,tag);
	}

	@Override
	public void initView() {
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mBack = (Button) findViewById(R.id.back);
		mTimeSet = (Button) findViewById(R.id.timeSet);
		button_next=(Button) findViewById(R.id.button_next);
		mStartDate = (TextView) findViewById(R.id.startDate);
		mEndtDate = (TextView) findViewById(R.id.endDate);
		listView_report = (ListView) findViewById(R.id.listView_report);

		llReport = (LinearLayout) findViewById(R.id.ll_report);

		order_sou_layout = (LinearLayout) findViewById(R.id.order_sou_layout);
		order_edittext_sou = (EditText) findViewById(R.id.order_edittext_sou);
		order_sou_qx = (Button) findViewById(R.id.order_sou_qx);
		order_button_sou_qx = (RelativeLayout) findViewById(R.id.order_button_sou_qx);
		
		chart = (LineChart) findViewById(R.id.chart);
		
		fl_type=(FrameLayout) findViewById(R.id.fl_type);

		
		btn_one=(Button) findViewById(R.id.btn_one);
		btn_two=(Button) findViewById(R.id.btn_two);
		//下面的线
		btn_one_xt1=(Button) findViewById(R.id.btn_one_xt1);
		btn_two_xt1=(Button)findViewById(R.id.btn_two_xt1);
		mExpListView = (ExpandableListView) findViewById(R.id.expListView);            

		mAddition = (RelativeLayout) findViewById(R.id.addition);
		addition_left_tv = (TextView) findViewById(R.id.addition_left_tv);
		addition_center_tv = (TextView) findViewById(R.id.addition_center_tv);
		mStartLL = findViewById(R.id.date_start);
		mEndLL = findViewById(R.id.date_end);
	}

	/**
	 * Sets the title per tag, and any tag not listed, including "5", gets the registration title.
	 * Tag "10" configures the chart with the left axis starting at 0, the right axis disabled and
	 * 7 labels not forced. It then hides the list so only the chart shows.
	 */
	@Override
	public void initViewData() {
		
		if (tag.equals("1")) {//菜品销售
			mTitle.setText("菜品销售");
		}else if (tag.equals("2")) {
			mTitle.setText("消费排行");
		}else if (tag.equals("3")) {
			mTitle.setText("物料消耗");
		}else if (tag.equals("4")) {
			mTitle.setText("类别统计");
		}else if (tag.equals("6")) {
			mTitle.setText("库存查询");
		}else if (tag.equals("8")) {
			mTitle.setText("储值统计");
			order_sou_layout.setVisibility(View.GONE);
			button_next.setVisibility(View.VISIBLE);
			button_next.setBackgroundResource(R.drawable.souico);
		}else if (tag.equals("7")) {//菜品原料
			mTitle.setText("菜品原料");
		}else if (tag.equals("9")) {//入库统计
			mTitle.setText("入库统计");
		}else if (tag.equals("10")) {//原料价格
			mTitle.setText("原料价格");
			addition_left_tv.setText("原料");
			//线型图表封装
			chart.setDescription("");
	        chart.setDrawGridBackground(false);
	        chart.setNoDataText("");
	       //设置x轴的数据
	        XAxis xl = chart.getXAxis();
	        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
	        xl.setDrawGridLines(false);	      
	        //设置y轴的数据           
	        YAxis yl = chart.getAxisLeft();	       
	        yl.setAxisMinValue(0f);	        
	        YAxis yr = chart.getAxisRight();
	        yr.setEnabled(false);
	        yl.setLabelCount(7, false);
	        yl.setDrawAxisLine(false);

			llReport.setVisibility(View.GONE);
			listView_report.setVisibility(View.GONE);
			chart.setVisibility(View.VISIBLE);
			
		}else {
			mTitle.setText("注册统计");
		}
		// Added as a non-selectable header, so tapping the summary row does nothing.
		listView_report.addHeaderView(reportHeaderView.getView(),null,false);
		reportModel1Adapter.setData(listdata);
		listView_report.setAdapter(reportModel1Adapter);
		
		reportHeaderView.setTextView1(Ykc_SharedPreferencesTool.getData(getApplicationContext(), "branchname"));
	
		// The two-tab strip only appears for tag "6", with the first tab's underline marked as
		// selected.
		if (tag.equals("6")) {
			fl_type.setVisibility(View.VISIBLE);
			
			btn_one_xt1.setBackgroundResource(R.drawable.top_x);
			btn_two_xt1.setBackgroundResource(R.drawable.kongbai);
		}else {
			fl_type.setVisibility(View.GONE);
		}
		
		expHeaderView.setTextView1(Ykc_SharedPreferencesTool.getData(getApplicationContext(), "branchname"));
		// A second header instance is needed because one view cannot sit in two lists at once.
		mExpListView.addHeaderView(expHeaderView.getView());
		
		// Filters the visible rows on every edit of the card-number field.
		order_edittext_sou.addTextChangedListener(mSearchKeyWatche);
	}

	@Override
	public void initViewListener() {
		
		// Restores the unfiltered rows. For tag "8" it recounts rows and sums balances so the
		// header shows totals for the whole list again: three rows whose balances parse to 10, 20
		// and 5 give mStartTIME "3" and mEndTIME "35". For other tags the header shows the date
		// strings from the last validate().
		order_sou_qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SOU_TAG = false;
				order_sou_layout.setVisibility(View.GONE);
				
				reportModel1Adapter.setData(listdata);
				reportModel1Adapter.notifyDataSetChanged();
				if (tag.equals("8")) {
					int number = 0;
					for (int i = 0; i < listdata.size(); i++) {
						number += Common.getInts(listdata.get(i).get("PrePay_AvailAmount"));
					}
					mStartTIME = listdata.size()+"";
					mEndTIME = number+"";
				}
				reportHeaderView.setStartTime(mStartTIME);
				reportHeaderView.setEndTime(mEndTIME);
				
			}
		});
		
		// Does the same restore as order_sou_qx, but only updates the adapter before hiding the
		// search row.
		order_button_sou_qx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SOU_TAG = false;
				reportModel1Adapter.setData(listdata);
				reportModel1Adapter.notifyDataSetChanged();
				order_sou_layout.setVisibility(View.GONE);
				if (tag.equals("8")) {
					int number = 0;
					for (int i = 0; i < listdata.size(); i++) {
						number += Common.getInts(listdata.get(i).get("PrePay_AvailAmount"));
					}
					mStartTIME = listdata.size()+"";
					mEndTIME = number+"";
				}
				reportHeaderView.setStartTime(mStartTIME);
				reportHeaderView.setEndTime(mEndTIME);
			}
		});
		
		// Runs the search only on the key-down half of Enter, so one press does not search twice.
		// Returning false for every other key lets normal typing reach the field.
		order_edittext_sou.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean back = false;
				if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
					SOU_TAG = true;
					Sou_ListData();
					back = true;
				}
				return back;
			}
		});
		
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// For tag "10" this loads the material list in the background and opens the picker. For
		// other tags it validates the dates and refetches the list report.
		mAddition.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (tag.equals("10")) {
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(ReportGoodsPriceActivity.this);
					wttu.setCallBacks(TypeCallBack);
					wttu.start();
				} else {					
					if (validate()) {
						getdatas();
					}
				}
			}
		});
		// Always requests price data, so for tags other than "10", where no material is ever
		// picked, it only shows the "choose a material" toast.
		mTimeSet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(validate()){
					getZhexianData();
				}
			}
		});
		
		mStartLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DateSelectedTool.dateSet(ReportGoodsPriceActivity.this, mStartDate);
			}
		});
		mEndLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DateSelectedTool.dateSet(ReportGoodsPriceActivity.this, mEndtDate);
			}
		});
		// Only tag "8" uses this button. It opens the search row and clears the text; an empty
		// query matches every row because indexOf("") returns 0, so the watcher shows the full
		// list.
		button_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (tag.equals("8")) {
					order_sou_layout.setVisibility(View.VISIBLE);
					order_edittext_sou.setText("");
				}
			}
		});
		
		// First tab: shows the flat list and refetches it.
		btn_one.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btn_one_xt1.setBackgroundResource(R.drawable.top_x);
				btn_two_xt1.setBackgroundResource(R.drawable.kongbai);
				
				mExpListView.setVisibility(View.GONE);
				listView_report.setVisibility(View.VISIBLE);
				if (validate()) {
					getdatas();
				}
			}
		});
		// Second tab: shows the grouped list and refetches the same report in grouped form.
		btn_two.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btn_two_xt1.setBackgroundResource(R.drawable.top_x);
				btn_one_xt1.setBackgroundResource(R.drawable.kongbai);
				
				mExpListView.setVisibility(View.VISIBLE);
				listView_report.setVisibility(View.GONE);
				if (validate()) {
					getdatasExp();
				}
			}
		});
	}

	
	/**
	 * Fetches the same report as getdatas with page "1". It then groups the rows by type name with
	 * sortMaoLi and expands every group. expandAllGroup depends on listGroup, which the preceding
	 * sortMaoLi call sets.
	 */
	private void getdatasExp() {
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				put("flag", false);
				String bid = Ykc_SharedPreferencesTool.getData(ReportGoodsPriceActivity.this, "number");
				listdata = ReportData.ReportGoodsTotal(bid,mStartTIME,mEndTIME,"1",tag);
			}

			@Override
			public void invokeOnUi() {
				if (listdata != null && listdata.size() != 0) {
					expAdapter = new KuCunReportExpAdapter(ReportGoodsPriceActivity.this, sortMaoLi(listdata));
					mExpListView.setAdapter(expAdapter);
					expandAllGroup();
				}else {
					Toast.makeText(ReportGoodsPriceActivity.this, "当前时间段没有数据", Toast.LENGTH_SHORT).show();
				}
			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	/**
	 * 卡号搜索数据
	 */
	private void Sou_ListData() {
		// Filters listdata on the worker thread by plain substring match on PrePay_CardID; unlike
		// the watcher, it does not trim the query. Each match is copied with putAll into a new
		// bean, so sou_listdata does not share bean objects with listdata. The UI side shows the
		// subset and, for tag "8", puts its count and balance sum into the header. For example,
		// the query "12" matches card "A1234".
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack(){

			@Override
			public void invokeOnThread() {
				sou_listdata = new ArrayList<ReportListBean>();
				for (ReportListBean bean : listdata) {
					if (bean.get("PrePay_CardID").contains(order_edittext_sou.getText().toString())) {
						ReportListBean item_bean = new ReportListBean();
						item_bean.putAll(bean);
						sou_listdata.add(item_bean);
					}
				}
			}

			@Override
			public void invokeOnUi() {
				reportModel1Adapter.setData(sou_listdata);
				reportModel1Adapter.notifyDataSetChanged();
				
				if (tag.equals("8")) {
					int number = 0;
					for (int i = 0; i < sou_listdata.size(); i++) {
						number += Common.getInts(sou_listdata.get(i).get("PrePay_AvailAmount"));
					}
					mStartTIME = sou_listdata.size()+"";
					mEndTIME = number+"";
				}
				reportHeaderView.setStartTime(mStartTIME);
				reportHeaderView.setEndTime(mEndTIME);
			}
		};
		
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	
	/**
	 * 卡号搜索
	 */
	private TextWatcher mSearchKeyWatche = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		// Runs on the UI thread after each edit and compares the trimmed query, adding matching
		// beans by reference. The adapter only changes when at least one row matches, so a query
		// matching nothing leaves the previous rows on screen, and the header totals are not
		// touched here.
		@Override
		public void afterTextChanged(Editable s) {
			sou_listdata = new ArrayList<ReportListBean>();
			for (ReportListBean bean1 : listdata) {
				if (bean1.get("PrePay_CardID").indexOf(order_edittext_sou.getText().toString().trim()) >= 0) {
					sou_listdata.add(bean1);
				}
			}
			if(sou_listdata.size()>0){
			reportModel1Adapter.setData(sou_listdata);
			reportModel1Adapter.notifyDataSetChanged();
			}
		}
	};
	
	
	/*******************
	 * 折线图接口调用出的数据&&封装
	 */
	private void getZhexianData() { 
		// A material must be picked first through the tag "10" dialog, because its id is part of
		// the query.
		if(shangpinId!=null && !"".equals(shangpinId))	{		
		
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				put("flag", false);
				String bid = Ykc_SharedPreferencesTool.getData(ReportGoodsPriceActivity.this, "number");
				
				// The flag turns true only for a non-empty result, so invokeOnUi never charts an
				// empty list.
				time_data = JinxiaocunData.ShangPinPriceRange(bid,shangpinId,mStartTIME,mEndTIME);
				if (time_data != null && !time_data.isEmpty()) {
					put("flag", true);
				}
				times = Common.getCurrentTime();
			}

			@SuppressWarnings("unchecked")
			@Override
			public void invokeOnUi() {
				// The flag is always set at the start of invokeOnThread, so the Boolean cast
				// always has a value to unbox.
				if (!(Boolean)get("flag")) {
					Toast.makeText(ReportGoodsPriceActivity.this, "当前时间段没有数据", Toast.LENGTH_SHORT).show();
				}else{
					setZhexianData();
				}
			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();	
	}else{
		Toast.makeText(this, "请选择原料", Toast.LENGTH_SHORT).show();
	}
	}
	/**
	 * 图表公用数据
	 */
	private int[] mColors = new int[] {
	        Color.rgb(0, 0, 255),
	        Color.rgb(255, 0, 0)
	           };
	
	/**
	 * Loads the report for the current tag on a worker thread. Tag "5" fetches a '|'-separated
	 * registration string; every other tag fetches a row list and computes that tag's totals. The
	 * flag marks success, and invokeOnUi either empties the list and shows a toast, or builds the
	 * rows and hands off to setdatas.
	 */
	private void getdatas() {
		
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				put("flag", false);
				String bid = Ykc_SharedPreferencesTool.getData(ReportGoodsPriceActivity.this, "number");
				if (tag.equals("5")) {
					zc = ReportData.RegWXCount(bid,mStartTIME,mEndTIME);
					// The string needs at least two parts: "a|b" later becomes one row with name1
					// "a" and name2 "b".
					if (!Ykc_Common.getTheStringValue(zc).equals("") && zc.split("\\|").length >= 2) {
						put("flag", true);
					}
				}else {
					listdata = ReportData.ReportGoodsTotal(bid,mStartTIME,mEndTIME,"1",tag);
					if (listdata != null && !listdata.isEmpty()) {
						// Sums the integer InventoryAmount values, and the value as
						// ShangPin_AvgPrice times InventoryAmount per row. For example, a price of
						// 2.5 and an amount of 4 add 10 to jine4.
						if (tag.equals("6")) {
							int number = 0;
							Double jine4=0.0;
							Double jine3;
							for (int i = 0; i < listdata.size(); i++) {
								ReportListBean b =listdata.get(i);
								number += Common.getInts(b.get("InventoryAmount"));
								jine3=Common.getDouble(b.get("ShangPin_AvgPrice"))*Common.getDouble(b.get("InventoryAmount"));
								jine4=jine4+jine3;
	
							}
							zongshuliang = number+"";
							HJjine = Ykc_Common.getNum(jine4)+"";
							
						}
						// Splits the rows by whether Order_Count is exactly "1". The display
						// values are recomputed on every pass, so only the last pass counts. For
						// example, rows (1, 30) and (3, 70) give shu1=1, jine=30, shu=1 and
						// jine1=70, so tv6=0.5, tv8=0.7, tv11=0.5 and tv13=0.3. If every
						// TotalAmount is zero, double division makes the amount shares NaN.
						if (tag.equals("2")) {
							int shu1=0;
							int shu=0;
							Double jine=0.0;
							Double jine1=0.0;
							for (int i = 0; i < listdata.size(); i++) {
								ReportListBean b =listdata.get(i);
								if (b.get("Order_Count").equals("1")) {
									shu1=shu1+1;
									jine=jine+Common.getDouble(b.get("TotalAmount"));
								}else {
									shu=shu+1;
									jine1=jine1+Common.getDouble(b.get("TotalAmount"));
								}
								tv5=shu1+"";
								tv7=Ykc_Common.getNum(jine)+"";
								tv10=shu+"";
								tv12=Ykc_Common.getNum(jine1)+"";
								Double zongshu=Double.valueOf(shu1+shu);
								Double zongjine=jine+jine1;
								
								tv6=shu/zongshu;
								tv8=jine1/zongjine;
								tv11=shu1/Double.valueOf(shu1+shu);
								tv13=jine/zongjine;

							}
						}
						// The header's two time fields are reused for the row count and the total
						// available balance.
						if (tag.equals("8")) {
							int number = 0;
							for (int i = 0; i < listdata.size(); i++) {
								number += Common.getInts(listdata.get(i).get("PrePay_AvailAmount"));
							}
							mStartTIME = listdata.size()+"";
							mEndTIME = number+"";
	
						}
						put("flag", true);
					}
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			public void invokeOnUi() {
				// On failure it ensures listdata is an empty, non-null list (a null fetch result
				// is replaced), so the adapter is never given null.
				if (!(Boolean)get("flag")) {
					Toast.makeText(ReportGoodsPriceActivity.this, "当前时间段没有数据", Toast.LENGTH_SHORT).show();
					if (listdata == null) {
						listdata = new ArrayList<ReportListBean>();
					}
					if (!listdata.isEmpty()) {
						listdata.clear();
					}
					reportModel1Adapter.setData(listdata);
					reportModel1Adapter.notifyDataSetChanged();
				}else {
					if (tag.equals("5")) {
						// Tag "5" shows its two registration figures as a single row built from
						// the split string.
						listdata.clear();
						ReportListBean bean = new ReportListBean();
						String[] ss = zc.split("\\|");
						bean.put("name1", ss[0]);
						bean.put("name2", ss[1]);
						listdata.add(bean );
					}
					setdatas();
				}
			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
		
	}
	/**
	 * Returns true only when both date fields have text and DateTool.compareDate does not return
	 * 1. The '||' stops at the first empty field, so only that field's message applies. mStartTIME
	 * and mEndTIME are written before the comparison, so a rejected range still replaces them.
	 */
	private boolean validate() {
		boolean flag = false;
		boolean back = false;
		if(ViewTool.viewTextIsNull(mStartDate, "起始日期不能为空") || ViewTool.viewTextIsNull(mEndtDate, "截止日期不能为空")){
			flag = true;
		}
		if(!flag){
			mStartTIME = mStartDate.getText().toString();
			mEndTIME = mEndtDate.getText().toString();
			int res = DateTool.compareDate(mStartTIME,mEndTIME);
			if(1 == res){
				Toast.makeText(this, "结束时间不能大于起始时间", Toast.LENGTH_SHORT).show();
			}else{
				back = true;
			}
		}
		return back;
	}

	/**
	 * Builds one chart point per price record. The x labels come from InStoreDate, and each point
	 * uses the record's position as its x index. For example, prices 3, 3.5 and 4 become entries
	 * (3,0), (3.5,1) and (4,2).
	 */
	private void setZhexianData() {			
		
		ArrayList<String> xVals = new ArrayList<String>();		
			
		for (Marketing marketing : time_data) {
			xVals.add(marketing.get("InStoreDate"));
		}

		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		
		
		// The loop runs only for z = 0, so exactly one data set is built, labelled with mDetail.
		for (int z = 0; z < 1; z++) {

			ArrayList<Entry> values = new ArrayList<Entry>();
			int i = 0;
			for (Marketing marketing : time_data) {
				double val = Ykc_Common.getDouble(marketing.get("ShangPinPrice"));
				values.add(new Entry((float) val, i));
				i++;
			}

			LineDataSet d = new LineDataSet(values, z==0? mDetail:"");
			d.setLineWidth(2.5f);
			d.setCircleSize(4f);
			d.setValueFormatter(new ValueFormatter() {

				@Override
				public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
					// With "#.00" a value of 3.5 is labelled "3.50", and 0.5 is labelled ".50"
					// because the integer part has no forced digit.
					DecimalFormat df = new DecimalFormat("#.00");
					return df.format(value) + "";
				}

			});
			// z stays 0, so the single line and its circles use the first color in mColors.
			int color = mColors[z % mColors.length];
			d.setColor(color);
			d.setCircleColor(color);
			dataSets.add(d);
		}

		// create a data object with the datasets
		LineData data = new LineData(xVals, dataSets);		

		// set data
		chart.setData(data);
		
         //设置动画
         chart.animateX(3000);//3000是时间(毫秒)
	}
	/**
	 * 原料价格 下拉框第一步 加载数据
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack TypeCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		// Loads the material list for the tag "10" picker. Table_Init runs on the worker thread,
		// so types, details and typeId are filled before invokeOnUi passes them to the dialog.
		@Override
		public void invokeOnThread() {
			put("t", false);
			// 获取商品类型信息
			String bid = Ykc_SharedPreferencesTool.getData(ReportGoodsPriceActivity.this, "number");
			shangpin_data = JinxiaocunData.ShangpinList(bid);
			if (shangpin_data != null && shangpin_data.size() != 0) {
				// 解析商品类型信息
				Table_Init();
				put("t", true);
			}

		}

		@Override
		public void invokeOnUi() {
			if ((Boolean) get("t")) {
				TimeDialogModel timeDialog=new TimeDialogModel(onTypeListener);
				 //显示Dialog
				timeDialog.showTypeDialog(ReportGoodsPriceActivity.this,types,details);
			} else {
				Toast.makeText(ReportGoodsPriceActivity.this, "没有相关信息", Toast.LENGTH_SHORT).show();
			}
		}

	};
	/**
	 * page selects the group and index the item within it. Both index the arrays built by
	 * Table_Init, so the picked id and name always match.
	 */
	TimeDialogModel.OnTypeListener onTypeListener=new TimeDialogModel.OnTypeListener() {
		
		@Override
		public void onChange(int page, int index) {
			shangpinId = typeId[page][index];
			String type=types[page];//获取第几组
			mDetail = details[page][index];//获取第几组下面的第几个
			addition_center_tv.setText(mDetail);
		}
	};
	
	/**
	 * Turns each top-level record into one group, with its children from getLists. For a group
	 * with two children, details[0] holds the two ShangPin_Name values and typeId[0] the two
	 * ShangPin_ID values, in the same order.
	 */
	private void Table_Init() 
	{		
			 types = new String[shangpin_data.size()];        
			 details = new String[shangpin_data.size()][]; 
			 typeId=new String[shangpin_data.size()][];

				int i = 0;
			for (Marketing typebean : shangpin_data) {
				types[i] = typebean.get("ShangpinType_Name");
				List<Marketing> tablelist = typebean.getLists();
				List<String> list_demo = new ArrayList<String>();
				List<String> list_type = new ArrayList<String>();
				Log.e("typebean",""+typebean);
				for(Marketing tablelistbean: tablelist){		
			   		 list_demo.add(tablelistbean.get("ShangPin_Name"));
			   		 list_type.add(tablelistbean.get("ShangPin_ID"));
			   		 Log.e("tablelistbean",""+tablelistbean);
				}
				 String[] demo = new String[list_demo.size()];
				 String[] demo1= list_demo.toArray(demo);
				 details[i] = demo1;

				 String[] demo11 = new String[list_type.size()];
				 String[] demo12= list_type.toArray(demo11);
				 typeId[i] = demo12;
				
				i++;
			}
		
	}
	//展开全部分组
	private void expandAllGroup() {
		// listGroup must already be built by sortMaoLi; it is non-null only after that method has
		// run once.
		int groupCount = listGroup.size();
		for (int i = 0; i < groupCount; i++) {
			mExpListView.expandGroup(i);
		}
	}
	
	/**
	 * For tags "6" and "7" the header's date fields are not refreshed, and only tag "6" writes its
	 * totals to both headers. For every other tag the tag-specific fields are filled and then the
	 * header shows mStartTIME and mEndTIME.
	 */
	private void setdatas() {
		if (tag.equals("6")||tag.equals("7")) {
			if (tag.equals("8")) {
				reportHeaderView.setStartTime(mStartTIME);
				reportHeaderView.setEndTime(mEndTIME);
			}else if (tag.equals("6")) {
				reportHeaderView.setHJshuliang(zongshuliang);
				reportHeaderView.setHJjine(HJjine);
				expHeaderView.setHJshuliang(zongshuliang);
				expHeaderView.setHJjine(HJjine);
			}
		} else {
			if (tag.equals("2")) {
				// Turns fractions into percentages with two decimals: 0.5 becomes "50.00%".
				DecimalFormat df = new DecimalFormat("#0.00");
				
				reportHeaderView.setTv5(tv5);
				reportHeaderView.setTv7(tv7+"元");
				reportHeaderView.setTv10(tv10);
				reportHeaderView.setTv12(tv12+"元");
				
				String num5 = df.format(tv6*100) + "%";
				reportHeaderView.setTv11(num5);
				
				String jine5 = df.format(tv8*100) + "%";
				reportHeaderView.setTv13(jine5);
				
				String num6 = df.format(tv11*100) + "%";
				reportHeaderView.setTv6(num6);
				
				String jine6 = df.format(tv13*100) + "%";
				reportHeaderView.setTv8(jine6);
			}else if (tag.equals("9")) {
				// Tag "9" sums the stock-in quantities and amounts over all rows. The amount goes
				// to the total field and the quantity to the count view.
				Double counts=0.0;
				Double jiee=0.0;
				for (ReportListBean bean : listdata) {
					counts=counts+Ykc_Common.getDouble(bean.get("InStore_TotalNum"));
					jiee=jiee+Ykc_Common.getDouble(bean.get("InStore_TotalAmount"));
					
				}
				reportHeaderView.setHJjine(Ykc_Common.getNum(jiee));
				reportHeaderView.getHCount().setText(Ykc_Common.getNum(counts));
			}
			reportHeaderView.setStartTime(mStartTIME);
			reportHeaderView.setEndTime(mEndTIME);
		}
		// Runs for every tag, so the list always reflects listdata after a successful fetch.
		reportModel1Adapter.setData(listdata);
		reportModel1Adapter.notifyDataSetChanged();;
	}

    /**
     * 按商品类别分组并排序
     * @param strResult2
     * @return 
     */
    private List<GroupInfo> sortMaoLi(
		List<ReportListBean> strResult2) {
			// Groups the rows by ShangPin_TypeName, searching the existing groups in a linear scan
			// for each row and keeping the rows' original order inside each group. The groups are
			// then sorted by name with compareTo. For example, rows typed B, A, B give A [row 2]
			// and B [row 1, row 3]. get(0) needs a non-empty list, which the caller checks.
			listGroup = new ArrayList<GroupInfo>();
		Log.e("i", "listGroup.size = "+ listGroup.size());
		strResult2.get(0).get(
			"ShangPin_TypeID");
		GroupInfo<ReportListBean> mGroup;
		for (ReportListBean data : strResult2) {
		    boolean ifExist = false;
		    String orderNO = data.get("ShangPin_TypeName");
		    for (GroupInfo temp : listGroup) {
				if (temp.getGroup().equals(orderNO)) {
				    temp.getChild().add(data);
				    ifExist = true;
				    break;
				}
		    }
		    if (!ifExist){
				mGroup = new GroupInfo<ReportListBean>();
				mGroup.setGroup(orderNO);
				List<ReportListBean> mChild = new ArrayList<ReportListBean>();
				mChild.add(data);
				mGroup.setChild(mChild);
				listGroup.add(mGroup);
		    }
		}
		Collections.sort(listGroup, new Comparator<GroupInfo>() {
		
		    @Override
		    public int compare(GroupInfo arg0, GroupInfo arg1) {
				return arg0.getGroup().compareTo(arg1.getGroup());
		    }
		});
		return listGroup;
    }
}
