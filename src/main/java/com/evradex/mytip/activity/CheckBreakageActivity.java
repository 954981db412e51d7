/*
 * Shows the loss details for the code passed in the "code" extra. Two requests run one after the
 * other. getHeadDatas() first loads the totals and, in its UI step, adds a header showing the
 * total count and amount. It then calls getDatas(), which loads the rows and sets the adapter. A
 * toast reports either request coming back with nothing usable.
 */
package com.evradex.mytip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.mytip.adapter.ReportBreakageAdapter;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.data.ReportData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.dialog.ReportHeadViewBreakage;

import java.util.List;

public class CheckBreakageActivity extends AbstractActivity {
	private Button mBack;
	private TextView mTitle;
	/**
	 * The detail rows, filled by getDatas() on the worker thread.
	 */
	private List<ReportListBean> listdata;
	/**
	 * The summary rows, of which only the first item's LossCount and LossAmount are shown.
	 */
	private List<ReportListBean> data;
	private ReportBreakageAdapter mReportBreakageAdapter;
	private String mCode;
	private ListView listView_report;
	private ReportHeadViewBreakage mHeadViewBreakage;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_list);
		// Read before init() so mCode is set when initViewData starts the first request.
		mCode = getIntent().getStringExtra("code");
		init();
	}

	@Override
	public void initView() {
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mBack = (Button) findViewById(R.id.back);
		listView_report = (ListView)findViewById(R.id.listView_report);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initViewData() {
		mTitle.setText("报损详细");
		// Only the header request starts here, and the row request follows from its callback.
		getHeadDatas();
	}

	@Override
	public void initViewListener() {
		
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
	}
	private void getDatas(){
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				// Only null is treated as failure, so an empty list still gets an adapter and
				// shows no rows.
				if (listdata != null) {
	                //设置适配器
					mReportBreakageAdapter = new ReportBreakageAdapter(CheckBreakageActivity.this, listdata);
					listView_report.setAdapter(mReportBreakageAdapter);
				}else {
					Toast.makeText(CheckBreakageActivity.this, "信息获取异常", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void invokeOnThread() {
				listdata = ReportData.CheckBreakage(mCode);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	
	
	private void getHeadDatas(){
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				if (data != null && !data.isEmpty()) {
					
					mHeadViewBreakage = new ReportHeadViewBreakage(CheckBreakageActivity.this);
					// The header is added before getDatas() sets the adapter, since getDatas() is
					// called only after this step.
					listView_report.addHeaderView(mHeadViewBreakage.getView());
					mHeadViewBreakage.sethjShuLiang(data.get(0).get("LossCount"));
					mHeadViewBreakage.sethjJinE(data.get(0).get("LossAmount") + "元");
					
				}else {
					Toast.makeText(CheckBreakageActivity.this, "信息获取异常",
							Toast.LENGTH_SHORT).show();
				}
				// Called in both branches, so the rows still load when the summary request fails.
				getDatas();
			}

			@Override
			public void invokeOnThread() {
				data = ReportData.CheckBreakageHead(mCode);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	
}
