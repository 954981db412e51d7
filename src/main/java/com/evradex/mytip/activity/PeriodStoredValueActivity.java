/*
 * Shows a stored-value report for a date range. Two date fields default to today's full day, and a
 * query button checks them, fetches report rows for the shop number kept in shared preferences,
 * then fills a list and a header of per-type totals. validate() copies the field texts into
 * mStartTIME and mEndTIME, which getdatas() and setdatas() then read, so a query only runs after
 * validate() passes. getdatas() loads rows in the callback's invokeOnThread and records under
 * "flag" whether any came back. invokeOnUi then either zeroes the header or hands off to
 * setdatas(), which sums amounts by PrePayDetail_Type.
 */
package com.evradex.mytip.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.PeriodStoredValueAdapter;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.data.ReportData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.DateSelectedTool;
import com.evradex.mytip.util.DateTool;
import com.evradex.mytip.util.ViewTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.PeriodStoredValueHeaderView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PeriodStoredValueActivity extends AbstractActivity  {
	
	private TextView mTitle;
	private Button mBack;
	private Button mTimeSet;
	private TextView mStartDate;//起始日期
	private TextView mEndtDate;//截止日期
	private ListView listView_period;
	/**
	 * Set only by validate(), from the date field texts; null until the first query is accepted.
	 */
	private String mStartTIME;//起始日期时间
	private String mEndTIME;//截止日期时间
	
	private PeriodStoredValueAdapter psvAdapter;
	private PeriodStoredValueHeaderView psvHeaderView;
	/**
	 * Replaced wholesale by each fetch, so the adapter must be given the new list again rather
	 * than just notified.
	 */
	private List<ReportListBean> listdata;
	private String HJjine;
	private String zc;//折扣率
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_period_storedvalue);
		init();
		// mStartDate and mEndtDate are only assigned in initView, so these lines rely on init()
		// having run it; nothing is fetched here, the fields just prefill the range until mTimeSet
		// is pressed.
		mStartDate.setText(DateTool.dateToStr1(new Date())+" 00:00:00");
		mEndtDate.setText(DateTool.dateToStr1(new Date())+" 23:59:59");
	}

	@Override
	public void initData() {
		listdata = new ArrayList<ReportListBean>();
		psvHeaderView = new PeriodStoredValueHeaderView(this);
		psvAdapter = new PeriodStoredValueAdapter(this);
		
	}

	@Override
	public void initView() {
		mTitle = (TextView)findViewById(R.id.titleTemp);
		mBack = (Button)findViewById(R.id.back);
		mTimeSet = (Button)findViewById(R.id.timeSet);
		mStartDate = (TextView)findViewById(R.id.startDate);
		mEndtDate= (TextView)findViewById(R.id.endtDate);
		listView_period = (ListView)findViewById(R.id.listView_report);
		
	}

	@Override
	public void initViewData() {
		mTitle.setText("期间储值");
		// The header is added before setAdapter because on older Android releases adding a header
		// to a ListView that already has an adapter throws IllegalStateException; psvHeaderView
		// itself comes from initData.
		listView_period.addHeaderView(psvHeaderView.getView());
		psvAdapter.setData(listdata);
		listView_period.setAdapter(psvAdapter);
		//设置门店名称
		psvHeaderView.setTextView1(Ykc_SharedPreferencesTool.getData(this.getApplicationContext(), "branchname"));
		
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finishWithAnim();
						
		
					}
				});		
				
		mTimeSet.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// A failed check skips the fetch, leaving the previous list and totals on screen.
				if(validate()){
					getdatas();
				}

			}
			
		});
		
		mStartDate.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				//选择日期
				DateSelectedTool.dateSet(PeriodStoredValueActivity.this,mStartDate);
				
			}
			
		});
		
		mEndtDate.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				//选择日期
				DateSelectedTool.dateSet(PeriodStoredValueActivity.this,mEndtDate);
				
			}
			
		});
	}
	
	private void getdatas(){
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
				// invokeOnThread puts "flag" before anything else, so this unboxing finds a
				// Boolean; false covers both a null and an empty result.
				if(!(Boolean)get("flag")){
					psvHeaderView.name2(Ykc_Common.getNum(0.00));
					psvHeaderView.name4(Ykc_Common.getNum(0.00));
					psvHeaderView.name6(Ykc_Common.getNum(0.00));
					psvHeaderView.name8(Ykc_Common.getNum(0.00));
					psvHeaderView.name10(Ykc_Common.getNum(0.00));
					Toast.makeText(PeriodStoredValueActivity.this, "当前时间段没有数据", Toast.LENGTH_SHORT).show();
					// listdata can be null here because invokeOnThread replaced it with whatever
					// ReportData returned.
					if(listdata==null){
						listdata = new ArrayList<ReportListBean>();
					}
					if(!listdata.isEmpty()){
						listdata.clear();
					}
					psvAdapter.setData(listdata);
					psvAdapter.notifyDataSetChanged();
				}else{
				setdatas();
				hideSelectImg1();
				}
				
			}
			
			@Override
			public void invokeOnThread() {
				// Defaulting to false first means a null or empty result reads as no data on the
				// UI side.
				put("flag", false);
				String bid = Ykc_SharedPreferencesTool.getData(PeriodStoredValueActivity.this, "number");
				// The range comes from the last validate() that passed.
				listdata = ReportData.PeriodStoredValue(bid,mStartTIME,mEndTIME);
				Log.e("期间储值", ""+String.valueOf(listdata));
				if(listdata!=null&&!listdata.isEmpty()){
					put("flag", true);
				}
				
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(PeriodStoredValueActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	private void setdatas(){
		psvHeaderView.setStartTime(mStartTIME);
		psvHeaderView.setEndTime(mEndTIME);
		psvAdapter.setData(listdata);
		psvAdapter.notifyDataSetChanged();
		
		// One running total per PrePayDetail_Type: "1" to "4" map to z1 to z4, and every other
		// type value falls into z5.
		Double z1 = 0.0;Double z2 = 0.0;Double z3 = 0.0;Double z4 = 0.0;Double z5 = 0.0;
		for(ReportListBean bean:listdata){
			if(bean.get("PrePayDetail_Type").equals("1")){
				// Type 1 strips every minus sign before parsing, so "-50.00" and "50.00" both add
				// 50; the other types keep their sign, so a negative amount lowers their total.
				z1 = z1+Ykc_Common.getDouble(bean.get("PrePayDetail_Amount").replaceAll("-", ""));
			}else if(bean.get("PrePayDetail_Type").equals("2")){
				z2 = z2+Ykc_Common.getDouble(bean.get("PrePayDetail_Amount"));
			}else if(bean.get("PrePayDetail_Type").equals("3")){
				z3 = z3+Ykc_Common.getDouble(bean.get("PrePayDetail_Amount"));
			}else if(bean.get("PrePayDetail_Type").equals("4")){
				z4 = z4 + Ykc_Common.getDouble(bean.get("PrePayDetail_Amount"));
			}else{
				z5 = z5 + Ykc_Common.getDouble(bean.get("PrePayDetail_Amount"));
			}
		}
		psvHeaderView.name2(Ykc_Common.getNum(z1));//储值卡充值
		psvHeaderView.name4(Ykc_Common.getNum(z2));//储值卡消费
		psvHeaderView.name6(Ykc_Common.getNum(z3));//次卡充次
		psvHeaderView.name8(Ykc_Common.getNum(z4));//次卡消费
		psvHeaderView.name10(Ykc_Common.getNum(z5));//固定卡
	}
	
	private boolean validate() {
		boolean valid = false;
		boolean flag = false;
		// The || short-circuits, so when the start date is empty the end date is not checked.
		if (ViewTool.viewTextIsNull(mStartDate, "起始日期不能为空")|| ViewTool.viewTextIsNull(mEndtDate, "截止日期不能为空")) {
			flag = true;
		}
		if (!flag) {
			mStartTIME = mStartDate.getText().toString();
			mEndTIME = mEndtDate.getText().toString();
			int res = DateTool.compareDate(mStartTIME, mEndTIME);
			// Only a result of exactly 1 from compareDate rejects the range; any other value lets
			// the query through.
			if (1 == res) {
				Toast.makeText(this, "结束时间不能大于起始时间", Toast.LENGTH_SHORT).show();
			} else {
				valid = true;
			}
		}
		return valid;
	}

}
