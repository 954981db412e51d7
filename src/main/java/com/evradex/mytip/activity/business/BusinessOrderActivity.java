/*
 * Shows a yearly bar chart of rolled-back and deleted orders per month, with a year picker and
 * previous/next-year buttons. The chart is built in code and added to parentLayout. getData then
 * loads the year in searchYear on a background thread through WaitThreadToUpdate and passes
 * result2 to setorderdatas. names and colorlist are parallel lists indexed by series: series 0 is
 * rolled-back orders in red, series 1 is deleted orders in blue. Each change to the year text goes
 * through the TextWatcher, which updates searchYear and the next-year button and reloads the data.
 */
package com.evradex.mytip.activity.business;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.wheeltimesmoldel.TimeDialogModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BusinessOrderActivity extends AbstractActivity {

	private BarChart mChart;
	private Button mBack;
	private TextView mStartDate;
	private Button button_day_l, button_day_r;
	/**
	 * One colour list per series, indexed like names; setorderdatas reads colorlist.get(i) for
	 * each name, so both lists must keep the same length.
	 */
	private ArrayList<ArrayList<Integer>> colorlist;
	
	/**
	 * Series labels; getData rebuilds them with the yearly totals appended, and their count
	 * decides how many bar series are drawn.
	 */
	private ArrayList<String> names ;

	/**
	 * The year being shown; it is sent to the report request as a string.
	 */
	private int searchYear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_business_order_layout);
		init();
	}


	@Override
	public void initData() {
		names = new ArrayList<String>();
		names.add("反结订单:");// 0
		names.add("删除订单:");// 1
		
		colorlist = new ArrayList<ArrayList<Integer>>();
		
		
		ArrayList<Integer> colors =new ArrayList<Integer>();
		colors.add(Color.rgb(255, 0, 0));
		colorlist.add(colors);
		
		ArrayList<Integer> colors1=new  ArrayList<Integer>();
		colors1.add(Color.rgb(0, 0, 255));
		colorlist.add(colors1);
	}

	@Override
	public void initView() {
		searchYear = Calendar.getInstance().get(Calendar.YEAR);

		mBack = (Button) findViewById(R.id.back);
		mStartDate = (TextView) findViewById(R.id.startDate);
		mStartDate.setText(String.valueOf(searchYear));
		button_day_l = (Button) findViewById(R.id.button_day_l);
		button_day_r = (Button) findViewById(R.id.button_day_r);
		// The next-year button starts hidden because the current year is the newest one offered.
		button_day_r.setVisibility(View.GONE);
	}

	@Override
	public void initViewData() {
		TextView mTitleTv = (TextView) findViewById(R.id.titleTemp);
		mTitleTv.setText("订单统计");

		mChart = new BarChart(this);

		mChart.setDrawValueAboveBar(true);
		mChart.setDescription("");
		mChart.setNoDataText("");
		// Value labels are drawn only while fewer than 60 entries are visible.
		mChart.setMaxVisibleValueCount(60);
		mChart.setPinchZoom(false);
		mChart.setDrawBarShadow(true);

		mChart.setDrawGridBackground(false);

		XAxis xl = mChart.getXAxis();
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		xl.setDrawGridLines(false);

		YAxis yl = mChart.getAxisLeft();
		yl.setAxisMinValue(0);
		yl.setDrawAxisLine(false);
		yl.setValueFormatter(new YAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				// Axis labels are rounded to whole counts.
				int val = Math.round(value);
				return val + "";
			}
		});

		YAxis yr = mChart.getAxisRight();
		yr.setEnabled(false);

		// The chart exists only in code, so it must be attached to this container to appear.
		FrameLayout parent = (FrameLayout) findViewById(R.id.parentLayout);
		parent.addView(mChart);
		
		 getData();		

	}
	
	/**
	 * 
	 * 加载订单统计图表
	 * **/
	private void getData(){
		
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
				
					Ykc_ModeBean lr = (Ykc_ModeBean) get("bean");
					
					// A missing bean or a null or empty error means a network failure; "0" is
					// success, and any other error text is shown as-is.
					if (lr == null || "".equals(lr.get("error")) || lr.get("error")==null) {
						
						ToastTool.showToast(BusinessOrderActivity.this, getString(R.string.str_net_checkout),
								false);

					} else {
						if("0".equals(lr.get("error"))){
							
							// Cleared and refilled so the legend shows this year's totals;
							// RollBackOrderTotalCount and DelOrderTotalCount must be present,
							// since toString is called on them.
							names.clear();
							names.add("反结订单:"+lr.getMap("result1").get("RollBackOrderTotalCount").toString());// 0
							names.add("删除订单:"+lr.getMap("result1").get("DelOrderTotalCount").toString());// 1
							
							setorderdatas(lr.getList("result2"));
							
						}else{
							ToastTool.showToast(BusinessOrderActivity.this, lr.get("error"),
									false);
						}
					}
				}


			@Override
			public void invokeOnThread() {

				String bid = Ykc_SharedPreferencesTool.getData(
						BusinessOrderActivity.this, "number");

				Ykc_ModeBean bean = Ykc_BussinessData.OrderCountReportForMonth(bid, String.valueOf(searchYear));
				put("bean", bean);

			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	
	/*
	 * 订单统计
	 * **/
	private void  setorderdatas(List<BaseBeanJson> listdata){
		//一个List<IBarDataSet>为条形图的数据集
		ArrayList<IBarDataSet> sets = new ArrayList<IBarDataSet>();
		
		ArrayList<String> xVals = new ArrayList<String>();
		for (BaseBeanJson json : listdata) {
			xVals.add(json.get("YearMonth").toString());
		}
		//一些条形
		for (int i = 0; i < names.size(); i++) {
			
			ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
			
			// Series 0 reads RollBackOrderCount and every other index reads DelOrderCount; j is
			// the x index matching the j-th YearMonth label.
			for (int j = 0; j < listdata.size(); j++) {
				 if(i==0){
					 entries.add(new BarEntry((float) Ykc_Common.getDouble(listdata.get(j).get("RollBackOrderCount").toString()), j));
				 }else{
					 entries.add(new BarEntry((float) Ykc_Common.getDouble(listdata.get(j).get("DelOrderCount").toString()), j));	 
				 }
			};
			
			// Bars and value text for each series take the matching colour list from colorlist.
			BarDataSet ds=new BarDataSet(entries, names.get(i));
			ds.setColors(colorlist.get(i));
			ds.setValueTextColors(colorlist.get(i));
			ds.setValueFormatter(new ValueFormatter() {
				
				@Override
				public String getFormattedValue(float value, Entry entry,
						int dataSetIndex, ViewPortHandler viewPortHandler) {
					
					int n = Math.round(value);
					return n + "";
				}
			});
			sets.add(ds);
			
		}
		
		BarData datas =new BarData(xVals, sets);
		
		
		// Each load replaces the chart data outright and animates the bars over 4000 ms.
		mChart.setData(datas);
		mChart.animateY(4000);
		
	}
	
	
	@Override
	public void initViewListener() {
		// 0
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		// 1
		mStartDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 选择时间
				TimeDialogModel dtf = new TimeDialogModel();
				dtf.showDialogTimes2(BusinessOrderActivity.this, mStartDate);
			}
		});
		
		// 1-1
		mStartDate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

				// Any text change, whether from the dialog or from either button, parses the year
				// and reloads; the next-year button is hidden once the shown year is the current
				// year or later.
				searchYear = Common.getInts(mStartDate.getText().toString());
				if (searchYear >= Calendar.getInstance().get(Calendar.YEAR)) {
					button_day_r.setVisibility(View.GONE);
				} else {
					button_day_r.setVisibility(View.VISIBLE);
				}
				
				getData();

			}
		});
	
		// 2
		button_day_l.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only the text changes here; the TextWatcher reacts to it and runs the reload.
				searchYear--;
				mStartDate.setText(String.valueOf(searchYear));
				button_day_r.setVisibility(View.VISIBLE);

			}
		});

		// 3
		button_day_r.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int currentYear = Calendar.getInstance().get(Calendar.YEAR);
				// Visibility is decided from searchYear + 1 before the increment: stepping from
				// two years back keeps the button, and stepping from last year hides it.
				if (searchYear + 1 >= currentYear) {
					button_day_r.setVisibility(View.GONE);
				} else {
					button_day_r.setVisibility(View.VISIBLE);
				}
				searchYear++;
				mStartDate.setText(String.valueOf(searchYear));
				button_day_l.setVisibility(View.VISIBLE);
			}
		});
	}

}
