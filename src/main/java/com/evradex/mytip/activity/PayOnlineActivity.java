/*
 * Reports online top-ups for the stored branch over a chosen time range. The screen opens with
 * today from 00:00:00 to 23:59:59, either end can be changed through DateSelectedTool, and the
 * time button runs validate and then getdatas. getdatas fetches detail rows and totals from
 * ReportData through WaitThreadToUpdate, keeps only 充值 rows in listdata1, and its UI callback
 * either fills the header and list via setdatas or shows zero totals, an empty list and a toast.
 * The fields listdata1, zongE1, zongE2, mStartTIME and mEndTIME carry state between validate and
 * the two callbacks.
 */
package com.evradex.mytip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.PayOnlineValueAdapter;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.data.ReportData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.DateSelectedTool;
import com.evradex.mytip.util.DateTool;
import com.evradex.mytip.util.ViewTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.PayOnlineValueHeaderView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PayOnlineActivity extends AbstractActivity {
	/**
	 * listdata holds the raw rows, listdata1 the 充值 rows shown in the list, and listjine the
	 * totals rows whose first entry supplies the header sums.
	 */
	private List<ReportListBean> listdata, listdata1, listjine;
	private String mStartTIME, mEndTIME,zongE1,zongE2;
	private ListView listView_payonline;
	private Button mBack, mTimeSet;
	private TextView mTitle, mStartDate, mEndtDate;
	private PayOnlineValueAdapter payAdapter;
	private PayOnlineValueHeaderView payHeaderView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payonline);
		init();
		// Default range; validate copies these texts into mStartTIME and mEndTIME, so this is what
		// is queried if neither date is edited.
		mStartDate.setText(DateTool.dateToStr1(new Date()) + " 00:00:00");
		mEndtDate.setText(DateTool.dateToStr1(new Date()) + " 23:59:59");

	}

	@Override
	public void initData() {
		listdata = new ArrayList<>();
		payAdapter = new PayOnlineValueAdapter(this);
		payHeaderView = new PayOnlineValueHeaderView(this);
	}

	@Override
	public void initView() {
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mBack = (Button) findViewById(R.id.back);
		mTimeSet = (Button) findViewById(R.id.timeSet);
		mStartDate = (TextView) findViewById(R.id.startDate);
		mEndtDate = (TextView) findViewById(R.id.endtDate);

		listView_payonline = (ListView) findViewById(R.id.listView_payonline);
	}

	@Override
	public void initViewData() {
		mTitle.setText("在线充值");
		// The header is added before setAdapter, which older ListView versions require.
		listView_payonline.addHeaderView(payHeaderView.getView());
		payAdapter.setData(listdata);
		listView_payonline.setAdapter(payAdapter);
		payHeaderView.setTextView1(Ykc_SharedPreferencesTool.getData(getApplicationContext(), "branchname"));
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		mTimeSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validate()) {
					getdatas();
				}
			}
		});
		mStartDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateSelectedTool.dateSet(PayOnlineActivity.this, mStartDate);
			}
		});
		mEndtDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateSelectedTool.dateSet(PayOnlineActivity.this, mEndtDate);
			}
		});

	}

	// 获取数据
	protected void getdatas() {

		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				// Reset on every run so that an earlier successful query cannot make the UI
				// callback fill the list for this one.
				put("flag", false);
				String bid = Ykc_SharedPreferencesTool.getData(PayOnlineActivity.this, "number");
				listdata = ReportData.PayOnlinedValue(bid, mStartTIME, mEndTIME);
				listjine = ReportData.PayonlineTotal(bid, mStartTIME, mEndTIME);
				if (listdata != null) {
					listdata1 = new ArrayList<>();
					for (ReportListBean bean : listdata) {
						// Only rows whose type equals 充值 are kept, each copied with putAll into a
						// new bean before being added to listdata1.
						if (bean.get("PrePayDetail_Type").equals("充值")) {
							ReportListBean item_bean = new ReportListBean();
							item_bean.putAll(bean);
							listdata1.add(item_bean);
						}
					}

					if (!listdata1.isEmpty()) {
						put("flag", true);
					}
				}
				if (listjine != null) {
					// Totals come from the first row only; the amount and the real paid amount
					// later go to name2 and name4 in setdatas.
					zongE1 = listjine.get(0).get("PrePayDetail_Amount");
					zongE2 = listjine.get(0).get("PrePayDetail_RealPayAmount");

 				}
			}

			@Override
			public void invokeOnUi() {

				// A false flag covers both a null detail list and a list with no 充值 rows; the
				// header then shows 0.00 even if totals were fetched.
				if (!(Boolean) get("flag")) {
					payHeaderView.name2(Ykc_Common.getNum(0.00));
					payHeaderView.name4(Ykc_Common.getNum(0.00));
					Toast.makeText(PayOnlineActivity.this, "当前时间段没有数据", Toast.LENGTH_SHORT).show();

					// listdata1 is still null when no run has produced details, so an empty list
					// is created to hand the adapter a non-null list.
					if (listdata1 == null) {
						listdata1 = new ArrayList<>();
					}
					if (!listdata1.isEmpty()) {
						listdata1.clear();
					}
					payAdapter.setData(listdata1);
					payAdapter.notifyDataSetChanged();
				} else {
					setdatas();
					hideSelectImg1();
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * Runs only from the UI callback when at least one 充值 row was found, so listdata1, zongE1 and
	 * zongE2 come from the same run.
	 */
	protected void setdatas() {
		payHeaderView.setStartTime(mStartTIME);
		payHeaderView.setEndTime(mEndTIME);

		payAdapter.setData(listdata1);
		payAdapter.notifyDataSetChanged();

		payHeaderView.name2(zongE1);
		payHeaderView.name4(zongE2);

	}

	private boolean validate() {
		boolean flag = false;
		// The || short-circuits, so the end date is checked only when the start date has text; a
		// true flag means the input is invalid.
		flag = ViewTool.viewTextIsNull(mStartDate, "起始日期不能为空") || ViewTool.viewTextIsNull(mEndtDate, "截止日期不能为空");
		if (!flag) {
			mStartTIME = mStartDate.getText().toString();
			mEndTIME = mEndtDate.getText().toString();
			int res = DateTool.compareDate(mStartTIME, mEndTIME);
			// A compareDate result of 1 is taken to mean the start lies after the end, and the
			// query is refused.
			if (1 == res) {
				Toast.makeText(this, "结束时间不能大于起始时间", Toast.LENGTH_SHORT).show();
				flag = true;
			}
		}
		// Inverted so that callers get true when the range may be queried.
		return !flag;
	}
}
