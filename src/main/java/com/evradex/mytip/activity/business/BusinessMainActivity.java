/*
 * Shows the operating summary screen: four headline totals plus three monthly line charts for
 * members, orders and sales, and tapping a total opens its detail screen. getData fetches the
 * report on a background thread through WaitThreadToUpdate, for the business stored under "number"
 * in shared preferences. invokeOnUi then fills the totals, keeps result1 in dataMap and feeds
 * result3 and result2 to setdatas. setLineChat configures each chart's axes once. setdatas draws
 * two series per chart: the absolute monthly value on the left axis and its month-over-month rate
 * on the right.
 */
package com.evradex.mytip.activity.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.ykc.Ykc_BussinessData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class BusinessMainActivity extends AbstractActivity implements
		View.OnClickListener {

	private Button mLeftImageIV;
	private TextView mTitleTv;
	private TextView member_count;
	private TextView order_count;
	private TextView totle_price;
	private TextView bussiness_cost_tv;
	private LinearLayout member_count_layout;
	private LinearLayout order_count_layout;
	private LinearLayout bussiness_cost;
	private LinearLayout totle_price_layout;
	private LineChart xs_chat;
	private LineChart member_chart;
	private LineChart order_chart;

	private Map<String, String> data = new HashMap<String, String>();
	/**
	 * Holds the result1 summary map; setdatas reads the 12-month totals from it for the legend
	 * labels, so it must be assigned before setdatas runs, as invokeOnUi does.
	 */
	private Map<String, String> dataMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_main_layout);
		init();
	}

	@Override
	public void onClick(View v) {
		// Only the four summary layouts and the back button have actions here; any other view id
		// routed to this listener falls through to default and does nothing.
		switch (v.getId()) {
		case R.id.member_count_layout: // 会员统计
			startActivityWithAnim(new Intent(this, MemberMainActivity.class));
			break;
		case R.id.order_count_layout: // 订单统计
			startActivityWithAnim(new Intent(this, BusinessOrderActivity.class));
			break;
		case R.id.bussiness_cost:// 毛利统计
			startActivityWithAnim(new Intent(this, BusinessGrossActivity.class));
			break;
		case R.id.totle_price_layout:// 利润统计
			startActivityWithAnim(new Intent(this, BusinessProfitActivity.class));
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	
	/*
	 * 获取运营 报表数据
	 */
	private void getData(){
		
	  // invokeOnThread runs the request off the UI thread and hands the result over with put under
	  // the key "bean"; invokeOnUi reads it back with get on the UI thread.
	  WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
				
					Ykc_ModeBean lr = (Ykc_ModeBean) get("bean");
					
					// A missing bean or a null or empty error field is treated as a network
					// failure; only the string "0" counts as success, and any other error text is
					// shown to the user as-is.
					if (lr == null || "".equals(lr.get("error")) || lr.get("error")==null) {
						ToastTool.showToast(BusinessMainActivity.this, getString(R.string.str_net_checkout),
								false);
					} else {
						if("0".equals(lr.get("error"))){
							dataMap =lr.getMap("result1");
							// These four keys must be present in result1, since toString is called
							// on each lookup.
							member_count.setText(lr.getMap("result1").get("MemberTotalCount").toString());
							order_count.setText(lr.getMap("result1").get("OrderTotalCount").toString());
							totle_price.setText(lr.getMap("result1").get("SellTotalAmount").toString());
							bussiness_cost_tv.setText(lr.getMap("result1").get("Gross").toString());
							
							// result2 feeds both the order chart and the sales chart, each reading
							// different fields from the same monthly rows.
							List<BaseBeanJson> memberLsit=lr.getList("result3");
							List<BaseBeanJson> orderLsit=lr.getList("result2");
							
							//会员统计
							setdatas(member_chart, memberLsit, "1");
							//订单统计
							setdatas(order_chart, orderLsit, "2");
							//销售统计
							setdatas(xs_chat, orderLsit, "3");
							
						}else{
							ToastTool.showToast(BusinessMainActivity.this, lr.get("error"),
									false);
						}
						
					}
				}

			@Override
			public void invokeOnThread() {

				// The stored "number" value identifies the business whose report is requested.
				String bid = Ykc_SharedPreferencesTool.getData(
						BusinessMainActivity.this, "number");

				Ykc_ModeBean bean = Ykc_BussinessData.OperatingReport(bid);
				
				put("bean", bean);
				
			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void initData() {
		dataMap =new HashMap<String, String>();
	}

	@Override
	public void initView() {
		mLeftImageIV = (Button) findViewById(R.id.back);
		mTitleTv = (TextView) findViewById(R.id.titleTemp);
		member_count = (TextView) findViewById(R.id.member_count);
		order_count = (TextView) findViewById(R.id.order_count);
		bussiness_cost_tv = (TextView) findViewById(R.id.bussiness_cost_tv);
		totle_price = (TextView) findViewById(R.id.totle_price);
		member_count_layout = (LinearLayout) findViewById(R.id.member_count_layout);
		order_count_layout = (LinearLayout) findViewById(R.id.order_count_layout);
		bussiness_cost = (LinearLayout) findViewById(R.id.bussiness_cost);
		totle_price_layout = (LinearLayout) findViewById(R.id.totle_price_layout);
		
		xs_chat = (LineChart) findViewById(R.id.xs_chat);
        member_chart = (LineChart) findViewById(R.id.member_chart);
        order_chart = (LineChart) findViewById(R.id.order_chart); 
        setLineChat(xs_chat);
        setLineChat(member_chart);
        setLineChat(order_chart);
        
	}

	@Override
	public void initViewData() {
		mTitleTv.setText(getString(R.string.str_home_frag_yunying));
		getData();
	}

	@Override
	public void initViewListener() {
		mLeftImageIV.setOnClickListener(this);
		member_count_layout.setOnClickListener(this);
		order_count_layout.setOnClickListener(this);
		bussiness_cost.setOnClickListener(this);
		totle_price_layout.setOnClickListener(this);
		xs_chat.setOnClickListener(this);
		member_chart.setOnClickListener(this);
		order_chart.setOnClickListener(this);
	
	}
	
	
	/**
	 * Series colours by data set index: index 0 (absolute values) is blue, and index 1 (growth
	 * rate) is red.
	 */
	private int[] mColors = new int[] {
			Color.rgb(0, 0, 255),Color.rgb(255, 0, 0)};

	private void setLineChat(LineChart chart){
		// The font is loaded from assets on every call and applied only to the X axis and the left
		// axis.
		Typeface mTf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		// X轴
        XAxis xl = chart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(false);
        xl.setTypeface(mTf);

        // Y轴 1
        YAxis yl = chart.getAxisLeft();
        yl.setAxisMinValue(0f);
        yl.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
            	// The cast truncates rather than rounds, so 12.7 shows as 12 on the axis while the
            	// point label from setdatas shows 13.
            	int n = (int) value;
                String s = String.valueOf(n);
            	return s+"";
            }
		});
        yl.setDrawAxisLine(false);
        yl.setTypeface(mTf);
        
        // Y轴 2
        YAxis yr = chart.getAxisRight();
        // Zero is only the starting minimum; setdatas replaces this axis's minimum and maximum
        // with the range of the growth-rate series.
        yr.setAxisMinValue(0f);
        yr.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
            	int n = (int) value;
                String s = String.valueOf(n);
                return s+"%";
            }
        });
        yr.setDrawAxisLine(false);
        
        chart.setDescription("");
        chart.setDoubleTapToZoomEnabled(false);
	}
	
	/**
	 * flag picks the field pair: "1" members, "2" orders, "3" sales; any other flag leaves every
	 * value at 0 and the label empty. Two passes over listdata build two series that share the
	 * YearMonth x labels.
	 */
	private void setdatas(LineChart chart,List<BaseBeanJson> listdata,String flag){
		ArrayList<String> xVals = new ArrayList<String>();
		for (BaseBeanJson bean:listdata) {
			xVals.add(bean.get("YearMonth").toString());
		}
		// Both bounds start at 0, so the right-axis range always includes zero: rates of -5, 12
		// and 3 give -5 to 12, while 3 and 8 give 0 to 8.
		double minValR=0;//最小值
	    double maxValR=0;//最大值
		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		for (int z = 0; z < 2; z++) {
			ArrayList<Entry> values = new ArrayList<Entry>();
			int i=0;
			String str="";
			for (BaseBeanJson bean:listdata) {
				double val = 0;
				if("1".equals(flag)){
					if(z==0){
						val= Ykc_Common.getDouble(bean.get("MemberCount"));
					}else{
						val= Ykc_Common.getDouble(bean.get("MemberCountHB"));
					}
					if(z==0){
						str="总会员人数:"+dataMap.get("MemberTotalCountFor12Month");
					}else{
						str="环比增长率";
					}
				}else if("2".equals(flag)){
					if(z==0){
						val= Ykc_Common.getDouble(bean.get("OrderTotalCount"));
					}else{
						val= Ykc_Common.getDouble(bean.get("OrderCountHB"));
					}
					if(z==0){
						str="总订单个数:"+dataMap.get("OrderTotalCountFor12Month");
					}else{
						str="环比增长率 ";
					}
				}else if("3".equals(flag)){
					if(z==0){
						val= Ykc_Common.getDouble(bean.get("OrderTotalPrice"));
					}else{
						val= Ykc_Common.getDouble(bean.get("OrderPriceHB"));
					}
					if(z==0){
						str="总原价金额:"+dataMap.get("SellTotalAmountFor12Month");
					}else{
						str="环比增长率 ";
					}
				}
					
				
				// Only the z==1 growth-rate series shapes the right-axis bounds; the left axis
				// keeps its minimum of 0.
				if((z==1)){
					if(val<minValR){
						minValR=val;
					}
					if(val>maxValR){
						maxValR=val;
					}
				}
				// The second argument is the x index, so the i-th point lines up with the i-th
				// YearMonth label.
				values.add(new Entry((float) val, i));
				i++;

			}
			
			// str is the same for every row of a pass, and it stays empty when listdata is empty.
			LineDataSet d = new LineDataSet(values, str);
			if(z==1){
			     d.setAxisDependency(YAxis.AxisDependency.RIGHT);
			     // Rate points are rounded and given a percent sign, for example 4.6 becomes 5%.
			     d.setValueFormatter(new ValueFormatter() {
						@Override
						public String getFormattedValue(float value, Entry entry,
								int dataSetIndex, ViewPortHandler viewPortHandler) {
							int n = Math.round(value);
	                        return n + "%";
						}
			         });
			}else{
				d.setAxisDependency(YAxis.AxisDependency.LEFT); 
				d.setValueFormatter(new ValueFormatter() {
					@Override
					public String getFormattedValue(float value, Entry entry,
							int dataSetIndex, ViewPortHandler viewPortHandler) {
						int n = Math.round(value);
	                    return n + "";
					}
		         }); 
			}
			d.setLineWidth(2.5f);
            d.setCircleSize(4f);
            int color = mColors[z % mColors.length];
            d.setColor(color);
            d.setCircleColor(color);
            d.setValueTextColor(color);
            dataSets.add(d);
          
		}
		// Applied after both passes, so the right axis spans exactly the observed rate range; if
		// every rate is 0, both bounds are 0.
		chart.getAxisRight().setAxisMinValue((float)minValR); 
	    chart.getAxisRight().setAxisMaxValue((float)maxValR);
		LineData data = new LineData(xVals, dataSets);
		
        chart.setData(data);
		// Drawing is animated along X over 3000 ms once the data is set.
		chart.animateX(3000);
	}

}
