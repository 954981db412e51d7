/*
 * Shows a member business report: it fetches one report for the stored business number, fills
 * three summary text views, and draws three line charts from it. onCreate hands off to init(); the
 * initView step styles each chart through setLineChat, and getData later fills them through
 * setdatas once the report is back. The report's summary map (dataMap) and its second list
 * (member_price_list) are shared fields that getData writes and setdatas reads for series labels
 * and data.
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
public class MemberMainActivity extends AbstractActivity implements
		View.OnClickListener {
	
	private Button mLeftImageIV;
	private TextView mTitleTv;
	private TextView member_price;
	private TextView card_price;
	private TextView reCharge_count;
	private LineChart old_member_chat;
	private LineChart new_member_chart;
	private LineChart member_buy_chart;
	private LinearLayout price_layout;
	private LinearLayout card_layout;
	private LinearLayout reCharge_layout;
	private List<BaseBeanJson> member_price_list;
	private Map<String, String> dataMap;

	/**
	 * Series colours are picked by series index z modulo the array length, so the first series is
	 * blue and the second red; with z below 2 there is no wrap-around.
	 */
	private int[] mColors = new int[] { 
            Color.rgb(0, 0, 255), 
            Color.rgb(255, 0, 0)
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_member_layout);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initData() {
		// Starts both fields as empty collections so they are non-null before the report arrives
		// and replaces them.
		member_price_list=new ArrayList<BaseBeanJson>();
		dataMap=new HashMap<String, String>();
		
	}

	@Override
	public void initView() {
		mLeftImageIV = (Button) findViewById(R.id.back);
		mTitleTv = (TextView) findViewById(R.id.titleTemp);
		member_price=(TextView) findViewById(R.id.member_price);
		card_price=(TextView) findViewById(R.id.card_price);
		reCharge_count=(TextView) findViewById(R.id.reCharge_count);
		price_layout=(LinearLayout) findViewById(R.id.price_layout); 
		card_layout=(LinearLayout) findViewById(R.id.card_layout); 
		reCharge_layout=(LinearLayout) findViewById(R.id.reCharge_layout);
		old_member_chat=(LineChart) findViewById(R.id.old_member_chat);
		new_member_chart=(LineChart) findViewById(R.id.new_member_chart);
		member_buy_chart=(LineChart) findViewById(R.id.member_buy_chart);
		// Styling is applied before any data exists; setdatas later only sets data, animation and
		// the right axis.
		setLineChat(old_member_chat);
		setLineChat(new_member_chart);
		setLineChat(member_buy_chart);
	}

	@Override
	public void initViewData() {
		mTitleTv.setText(getString(R.string.str_home_frag_member));
		// getData only starts the fetch, so the summary views and charts stay empty until its UI
		// callback runs.
		getData();
	}

	@Override
	public void initViewListener() {
		mLeftImageIV.setOnClickListener(this);
		price_layout.setOnClickListener(this);
		card_layout.setOnClickListener(this);
		reCharge_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.price_layout:
			break;
		case R.id.card_layout:
			break;
		case R.id.reCharge_layout:
			// Of the three summary blocks, only the recharge block opens another screen.
			startActivityWithAnim(new Intent(this,MemberRechargeActivity.class));
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void getData(){
		// The fetch step and the view step share data only through the callback's own put/get
		// under the key "bean", so both must use the same key.
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				// The business id comes from shared preferences under the key "number".
				final String bid =Ykc_SharedPreferencesTool.getData(MemberMainActivity.this, "number");
				Ykc_ModeBean bean = Ykc_BussinessData.ReportMember(bid);				
				this.put("bean", bean);
			}
			@Override
			public void invokeOnUi() {
				Ykc_ModeBean lr = (Ykc_ModeBean)this.get("bean");
				// A null result or a missing or empty "error" field is treated as a network
				// failure and shows the generic check-connection toast.
				if(lr==null || "".equals(lr.get("error"))||lr.get("error")==null){
					ToastTool.showToast(MemberMainActivity.this, MemberMainActivity.this.getString(R.string.str_net_checkout), false);
					return;
				}
				// An "error" value of "0" means success; any other value is shown to the user as
				// the toast text.
				if("0".equals(lr.get("error"))){
					dataMap=lr.getMap("result");
					member_price.setText(dataMap.get("MemberOrderTotalCount").toString()) ;
					card_price.setText(dataMap.get("PrePayTotalAmount").toString());
					reCharge_count.setText(dataMap.get("MemberOrder2TotalCount").toString());
					List<BaseBeanJson> old_member_list=lr.getList("result1");
					// member_price_list must be assigned before the setdatas call with flag "1",
					// because that branch builds its second series from it; dataMap must likewise
					// be set first, since every branch reads its series labels from it.
					member_price_list=lr.getList("result2");
					List<BaseBeanJson> new_member_list=lr.getList("result3");
					List<BaseBeanJson> member_buy_list=lr.getList("result4");
					setdatas(old_member_chat,old_member_list,"1");
					setdatas(new_member_chart,new_member_list,"3");
					setdatas(member_buy_chart,member_buy_list,"4");
				}else{
					ToastTool.showToast(MemberMainActivity.this, lr.get("error"), false);
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(MemberMainActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	
	// flag "1": old member visits and spending share, "3": new members, "4": member spending count and amount
	private void setdatas(LineChart chart,List<BaseBeanJson> listdata,String flag){
		// X labels are the "Month" values in list order; each Entry's x index i matches a position
		// in this list.
		ArrayList<String> xVals = new ArrayList<String>();
		for (BaseBeanJson json: listdata) {
			xVals.add(json.get("Month").toString());
		}
		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		if("4".equals(flag)){
			for (int z = 0; z < 2; z++) {
				ArrayList<Entry> values = new ArrayList<Entry>();
				double val=0.0;
				int i=0;
				for (BaseBeanJson bean: listdata) {
					if(z==0){
						val=Ykc_Common.getDouble(bean.get("MemberOrderCount"));
					}else{
						val=Ykc_Common.getDouble(bean.get("MemberOrderAmount"));
					}
					// Entries are indexed by row position, so the third row gets index 2 and lines
					// up with the third Month label.
					values.add(new Entry((float) val, i));
					i++;
				}
				LineDataSet d = new LineDataSet(values, z==0?"会员消费人数:"+dataMap.get("OrderPayMemberTotalCount"):"会员消费金额:"+dataMap.get("OrderPayMemberTotalAmount"));
				if(z==1){
					// The amount series is bound to the right axis so that counts and amounts are
					// scaled separately.
					d.setAxisDependency(YAxis.AxisDependency.RIGHT);
				}else{
					d.setAxisDependency(YAxis.AxisDependency.LEFT);
				}
				d.setLineWidth(2.5f);
				d.setCircleSize(4f);
				d.setValueFormatter(new ValueFormatter() {
					@Override
					public String getFormattedValue(float value, Entry entry,
							int dataSetIndex, ViewPortHandler viewPortHandler) {
						// Point labels are rounded to the nearest whole number, for example 12.6
						// shows as "13".
						int n = Math.round(value);
						return n + "";
					}
				});
				int color = mColors[z % mColors.length];
				d.setColor(color);
				d.setCircleColor(color);
				d.setValueTextColor(color);
				dataSets.add(d);
			}
		}else if(!"1".equals(flag)){
			ArrayList<Entry> values = new ArrayList<Entry>();
			double val=0.0;
			int i=0;
			String str="";
			for (BaseBeanJson bean: listdata) {
				if("3".equals(flag)){
					val=Ykc_Common.getDouble(bean.get("OrderAddMemberCount"));
					str="新增会员人数:"+dataMap.get("OrderAddMemberTotalCount");
				}
				values.add(new Entry((float) val, i));
				i++;
			}
			LineDataSet d = new LineDataSet(values, str);
			d.setLineWidth(2.5f);
			d.setCircleSize(4f);
			d.setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value, Entry entry,
						int dataSetIndex, ViewPortHandler viewPortHandler) {
					int n = Math.round(value);
					return n + "";
				}
			});
			// The single series always takes the first colour.
			int color = mColors[0 % mColors.length];
			d.setColor(color);
			d.setCircleColor(color);
			d.setValueTextColor(color);
			dataSets.add(d);
		}else{
			// Flag "1" draws two percentage series: the first from listdata, the second from
			// member_price_list; both are indexed from 0 against the Month labels of listdata.
			for (int z = 0; z < 2; z++) {
				ArrayList<Entry> values = new ArrayList<Entry>();
				double val=0.0;
				int i=0;
				if(z==0){
					for (BaseBeanJson json: listdata) {
						val=Ykc_Common.getDouble(json.get("OldMemberPercent"));
						values.add(new Entry((float) val, i));
						i++;
					}
				}else{
					for (BaseBeanJson json : member_price_list) {
						val=Ykc_Common.getDouble(json.get("MemberAmountPercent"));
						values.add(new Entry((float) val, i));
						i++;
					}
				}
				LineDataSet d = new LineDataSet(values, z==0?"老会员来店占比:"+dataMap.get("OldMemberAvgPercent")+"%":"会员消费额占比: "+dataMap.get("MemberPayAvgPercent")+"%");
				d.setLineWidth(2.5f);
				d.setCircleSize(4f);
				d.setValueFormatter(new ValueFormatter() {
					@Override
					public String getFormattedValue(float value, Entry entry,
							int dataSetIndex, ViewPortHandler viewPortHandler) {
						int n = Math.round(value);
						// Percent labels are rounded and suffixed, so 33.4 shows as "33%".
						return n + "%";
					}
				});
				int color = mColors[z % mColors.length];
				d.setColor(color);
				d.setCircleColor(color);
				d.setValueTextColor(color);
				dataSets.add(d);
			}
		}
		// Pairs the x labels with all datasets built above; this replaces any data the chart
		// already had.
		LineData data = new LineData(xVals, dataSets);
		chart.setData(data);
		// Reveals the lines from left to right over 3000 milliseconds.
		chart.animateX(3000);
		// Only flag "4" has a series on the right axis, so only then is that axis kept, starting
		// at 0 with whole-number labels; every other chart hides it.
		if("4".equals(flag)){
			YAxis yr = chart.getAxisRight();
			yr.setAxisMinValue(0f);
			yr.setValueFormatter(new YAxisValueFormatter(){
	
				@Override
				public String getFormattedValue(float value, YAxis yAxis) {
					// The cast truncates toward zero, unlike the rounding on point labels, so 2.9
					// shows as "2" on the axis.
					int n = (int) value;
					return n+"";
				}
			});
			yr.setDrawAxisLine(false);
		}else{
			chart.getAxisRight().setEnabled(false);
		}
	}
	
	private void setLineChat(LineChart chart){
		// The font is loaded from assets on every call, so once for each of the three charts.
		Typeface mTf = Typeface.createFromAsset(this.getAssets(),"OpenSans-Regular.ttf");
		XAxis xl = chart.getXAxis();
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		xl.setDrawGridLines(false);
		xl.setTypeface(mTf);
		YAxis yl = chart.getAxisLeft();
		// The left axis starts at 0 and shows truncated whole numbers, matching the right axis
		// used for flag "4".
		yl.setAxisMinValue(0f);
		yl.setValueFormatter(new YAxisValueFormatter(){
	
			@Override
			public String getFormattedValue(float value, YAxis yAxis) {
				int n = (int) value;
				return n+"";
			}
		});
		yl.setDrawAxisLine(false);
		yl.setTypeface(mTf);
		// An empty description hides the chart's default description text.
		chart.setDescription("");
		// Double-tap zoom is turned off.
		chart.setDoubleTapToZoomEnabled(false);
	}

}
