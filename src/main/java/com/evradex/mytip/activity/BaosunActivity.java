/*
 * Shows loss statistics for this branch over a chosen date range, in one of two modes held in tag:
 * "1" lists loss slips and "2" lists raw materials. The query button checks the range in
 * validate(), then getdatas() loads the rows for the current mode on a worker thread and shows
 * them through a BaosunValueAdapter under a header view. Switching modes builds a new adapter over
 * the same listdata and changes the header columns. In mode "1", tapping a row opens
 * BaosunlistActivity for that slip's ReportSY_ID.
 */
package com.evradex.mytip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.BaosunValueAdapter;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.data.ReportData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.DateSelectedTool;
import com.evradex.mytip.util.DateTool;
import com.evradex.mytip.util.ViewTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.BaosunValueHeaderView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 报损统计
 */
public class BaosunActivity extends AbstractActivity {
	private Button mBack;
	private TextView mTitle;

	/**
	 * 日期选择
	 */
	private Button mTimeSet;
	private TextView mStartDate;
	private TextView mEndtDate;
	/**
	 * Copies of the two date texts, taken by validate(). getdatas() and setdatas() use these
	 * copies, so editing a date after a query does not change what was asked.
	 */
	private String mStartTIME;
	private String mEndTIME;

	/**
	 * Shared by both modes and replaced on the worker thread by each query. It is also read by the
	 * row click handler.
	 */
	private List<ReportListBean> listdata;
	private BaosunValueAdapter bsAdapter;
	private ListView mListview;

	private BaosunValueHeaderView bsHeaderView;
	/**
	 * 左侧操作
	 */
	private Button baosundan;
	private Button yuancailiao;

	private Button baosundan_xt;
	private Button yuancailiao_xt;
	//标记
	private String tag = "1";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baosun);
		init();
		// The range defaults to all of today, from the start of the day to its last second.
		mStartDate.setText(DateTool.dateToStr1(new Date())+" 00:00:00");
		mEndtDate.setText(DateTool.dateToStr1(new Date())+" 23:59:59");

		// Simulates a tap on the loss-slip button so mode "1" is active and bsAdapter exists
		// before any query's invokeOnUi uses it.
		baosundan.performClick();
	}

	@Override
	public void initView() {
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mBack = (Button) findViewById(R.id.back);

		mTimeSet = (Button) findViewById(R.id.timeSet);
		mStartDate = (TextView) findViewById(R.id.startDate);
		mEndtDate = (TextView) findViewById(R.id.endtDate);

		baosundan = (Button) findViewById(R.id.baosundan1);
		yuancailiao = (Button) findViewById(R.id.yuancailiao1);

		baosundan_xt = (Button) findViewById(R.id.baosundan_xt1);
		yuancailiao_xt = (Button) findViewById(R.id.yuancailiao_xt1);

		mListview = (ListView) findViewById(R.id.listView_baosun);
	}

	@Override
	public void initData() {
		listdata = new ArrayList<ReportListBean>();
		// The header is built here so initViewData can attach it to the list.
		bsHeaderView = new BaosunValueHeaderView(this);
		
		bsHeaderView.setTextView1(Ykc_SharedPreferencesTool.getData(getApplicationContext(), "branchname"));
		bsHeaderView.setName1("报损金额");
		bsHeaderView.setName2("报损单时间");
		bsHeaderView.setName3("报损数量");
	}

	@Override
	public void initViewData() {
		mTitle.setText("报损统计");
		// Passing false makes the header unselectable, but it still takes list position 0, which
		// the item click handler allows for.
		mListview.addHeaderView(bsHeaderView.getView(), null, false);
	}

	@Override
	public void initViewListener() {
		/**
		 * 原材料，报损单CLICK
		 */
		baosundan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// In slip mode the header hides its third column and names the second column for
				// slip time.
				tag = "1";
				baosundan_xt.setBackgroundResource(R.drawable.top_x);
				yuancailiao_xt.setBackgroundResource(R.drawable.kongbai);

				// A new adapter is made with the mode flag but over the current listdata, so rows
				// from the last query stay until the next one reloads them for this mode.
				bsAdapter = new BaosunValueAdapter(BaosunActivity.this,tag);
				bsHeaderView.name3.setVisibility(View.GONE);
				bsAdapter.setData(listdata);
				bsHeaderView.setName2("报损单时间");
				mListview.setAdapter(bsAdapter);
				mListview.setDividerHeight(0);
				mListview.removeAllViewsInLayout();
			}
		});

		yuancailiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Material mode shows the third column and renames the second column for material
				// names.
				tag = "2";
				yuancailiao_xt.setBackgroundResource(R.drawable.top_x);
				baosundan_xt.setBackgroundResource(R.drawable.kongbai);

				bsHeaderView.name3.setVisibility(View.VISIBLE);
				bsHeaderView.setName2("物料名称");

				bsAdapter = new BaosunValueAdapter(BaosunActivity.this,tag);
				bsAdapter.setData(listdata);
				mListview.setAdapter(bsAdapter);
				mListview.setDividerHeight(0);
				mListview.removeAllViewsInLayout();
			}
		});
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		mTimeSet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A query runs only when both dates are present and the range passes validate().
				if (validate()) {
					getdatas();
					// The divider is shown after a query, while each mode switch sets it back to
					// 0.
					mListview.setDividerHeight(1);
				}
			}
		});
		mStartDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateSelectedTool.dateSet(BaosunActivity.this, mStartDate);
			}
		});
		mEndtDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateSelectedTool.dateSet(BaosunActivity.this, mEndtDate);
			}
		});
		/**
		 * 报损单点击-进入报损明细
		 */
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
				//报损单点击-进入报损明细（position 含列表头，需减一）
				if(tag.equals("1")){
					// The header takes position 0, so the first data row has position 1 and maps
					// to index 0 of listdata.
					String reportSyId = listdata.get(position-1).get("ReportSY_ID");
					Intent intent =new Intent (BaosunActivity.this, BaosunlistActivity.class);
					startActivityWithAnim(intent.putExtra("reportSyId",reportSyId));
				}
			}
		});
	}

	protected void getdatas() {
		/**
		 * 请求报损统计数据
		 */
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {// 子线程执行完毕之后执行
				// "flag" is put as false at the start of invokeOnThread, so it is always set
				// before this cast reads it.
				if (!(Boolean) get("flag")) {
					Toast.makeText(BaosunActivity.this, "当前时间段没有数据", Toast.LENGTH_SHORT).show();
					// A query can leave listdata null, so it is replaced by an empty list before
					// clearing.
					if (listdata == null)
						listdata = new ArrayList<ReportListBean>();
					if (!listdata.isEmpty()) {
						listdata.clear();
					}
					// Pushing the empty list removes the rows of any earlier query from the
					// screen.
					bsAdapter.setData(listdata);
					bsAdapter.notifyDataSetChanged();
				} else {
					setdatas();
					hideSelectImg1();
				}
			}

			@Override
			public void invokeOnThread() {// 子线程

				put("flag", false);
				String bid = Ykc_SharedPreferencesTool.getData(BaosunActivity.this, "number");
				
				// tag is read when the worker runs. "2" selects the raw material query and any
				// other value selects loss slips.
				if(tag.equals("2"))
					listdata = ReportData.YuancailiaoValue(bid, mStartTIME, mEndTIME);
				else
					listdata = ReportData.BaosundanValue(bid, mStartTIME, mEndTIME);

				// "flag" stays false for a null or empty result, and invokeOnUi then shows the
				// no-data message.
				if (listdata == null || listdata.isEmpty()) {

				} else {
					put("flag", true);
				}

			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	protected void setdatas() {

		// The header shows the range that was actually queried.
		bsHeaderView.setStartTime(mStartTIME);
		bsHeaderView.setEndTime(mEndTIME);
		bsAdapter.setData(listdata);
		bsAdapter.notifyDataSetChanged();
	}

	private boolean validate() {
		// Because || stops at the first true result, the end date is not checked when the start
		// date is empty.
		boolean flag = ViewTool.viewTextIsNull(mStartDate, "起始日期不能为空")
				|| ViewTool.viewTextIsNull(mEndtDate, "截止日期不能为空");

		if (!flag) {
			// Both stored times are overwritten before the comparison, even when the range is then
			// rejected.
			mStartTIME = mStartDate.getText().toString();
			mEndTIME = mEndtDate.getText().toString();
			int res = DateTool.compareDate(mStartTIME, mEndTIME);
			// Only a compareDate result of 1 rejects the range, and any other result lets the
			// query run.
			if (1 == res) {
				Toast.makeText(this, "结束时间不能大于起始时间", Toast.LENGTH_SHORT).show();
			} else {
				return true;
			}
		}
		return false;
	}

}
