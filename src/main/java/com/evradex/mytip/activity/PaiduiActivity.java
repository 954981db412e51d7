/*
 * Shows a history list of queue records in three tabs, each loaded from dangkouData.HisPaidui with
 * the tab number as a string and the stored "number" preference as bid. A tab click recolours the
 * tab headers, stores the tab in the static types field and calls getdata. getdata hands
 * WaitThreadToUpdate a callback pair: invokeOnThread fetches the records, turns each
 * queue_CreateTime into a waiting-minutes label and builds an adapter, and invokeOnUi puts that
 * adapter on the list. The data and adapter fields carry the result between the two callbacks.
 * Opening the screen simulates a click on the first tab.
 */
package com.evradex.mytip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.certification.LineUpHisRecordAdapter;
import com.evradex.mytip.data.dangkouData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaiduiActivity extends AbstractActivity implements View.OnClickListener {
	public IActResultCallback actResultCallback;
	private Button mBack;
	private TextView mTitle, mWaitBtn, mConfirmBtn, mNullityBtn;
	private ListView mListview;
	private View mWaitLineBtn, mConfirmLineBtn, mNullityLineBtn, rl1, rl2, rl3;
	private Ykc_ModeBean data;
	private LineUpHisRecordAdapter adapter;
	private List<Ykc_OrderList> listLine;
	private String bid;

	/**
	 * Static, so every instance shares it; getdata reads it to pick the query, and any value other
	 * than 1 or 2 queries "3".
	 */
	public static int types;
	public static int requestCode = 1;

	/**
	 * 初始化活动
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_line_his);
		// The branch number is read once here and reused for every tab query.
		bid = Ykc_SharedPreferencesTool.getData(this, "number");
		init();

		// Loads the first tab on start, which relies on init() having found rl1 and registered
		// this activity as its click listener.
		rl1.performClick();

	}

	/**
	 * 查询数据
	 * */
	private void getdata() {
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				try {
					if (types == 1) {
						data = dangkouData.HisPaidui(bid, "1");

					} else if (types == 2) {
						data = dangkouData.HisPaidui(bid, "2");

					} else {
						data = dangkouData.HisPaidui(bid, "3");
						
					}

					// Both result2 and each queue_CreateTime must use this exact pattern.
					// Otherwise the ParseException is caught and an empty list is shown.
					DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					// result2 is the reference time that every record's wait is measured against.
					Date d2 = df.parse(data.get("result2"));
					 
					listLine = new ArrayList<Ykc_OrderList>();
					// A missing result list becomes an empty list, so the adapter then shows no
					// rows instead of failing.
					List<BaseBeanJson> lis = data.getList("result") != null ? data.getList("result") : new ArrayList<BaseBeanJson>();

					for (BaseBeanJson baseBean : lis) {
						// This local shadows the data field only inside the loop; each record is
						// copied key by key into a new Ykc_OrderList.
						Ykc_OrderList data = new Ykc_OrderList();
						for (String key : baseBean.getKeys()) {
							String value = baseBean.get(key);
							if (key.equals("queue_CreateTime")) {
								// Example: result2 at 10:30:00 and queue_CreateTime at 10:05:30
								// give 1,470,000 ms, which integer division by 60,000 truncates to
								// 24, so the value becomes 等待24分钟; a creation time later than
								// result2 gives a negative count.
								Date d1 = df.parse(value);
								long diff = d2.getTime() - d1.getTime();
								long diffMinutes = diff / (60 * 1000);
								value = "等待" + diffMinutes + "分钟";
							}
							data.put(key, value);

						}
						listLine.add(data);

					}

					// Here data is the field again, the response from HisPaidui, since the
					// loop-local of the same name is out of scope.
					if (data != null) {
						adapter = new LineUpHisRecordAdapter(PaiduiActivity.this,
								listLine);

					} else {
						// With no response and rows already on screen, the current adapter's list
						// is emptied in place.
						if (mListview.getCount() != 0) {
							listLine = adapter.getData();
							listLine.clear();
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
					// On a parse failure the tab gets an empty adapter instead of partially
					// converted rows.
					adapter = new LineUpHisRecordAdapter(PaiduiActivity.this,
							new ArrayList<Ykc_OrderList>());
				}
			}

			// 更新ui
			@Override
			public void invokeOnUi() {
				// The adapter is swapped only when a response arrived; otherwise the list keeps
				// what it showed before.
				if (data != null) {
					mListview.setAdapter(adapter);

				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	@Override
	public void onClick(View v) {
		// Each tab case recolours the headers, then sets types before getdata, because the worker
		// callback reads types to choose the query.
		switch (v.getId()) {
		case R.id.rl1:
			waitClick();
			types = 1;
			getdata();

			break;
		case R.id.rl2:
			confirmClick();
			 
			types = 2;
			getdata();

			break;
		case R.id.rl3:
			nullityClick();
			 
			types = 3;
			getdata();
			break;
		case R.id.back:
			finishWithAnim();
			break;
		default:
			break;
		}
	}

	/**
	 * 等待点击事件
	 * */
	private void waitClick() {
		// The selected tab gets orange text and an orange underline, the other two black_overlay
		// text and a transparent underline; confirmClick and nullityClick repeat this pattern for
		// their own tabs.
		mWaitBtn.setTextColor(getResources().getColor(R.color.orange));
		mConfirmBtn.setTextColor(getResources().getColor(R.color.black_overlay));
		mNullityBtn.setTextColor(getResources().getColor(R.color.black_overlay));
		mWaitLineBtn.setBackgroundColor(getResources().getColor(R.color.orange));
		mConfirmLineBtn.setBackgroundColor(getResources().getColor(R.color.transparent_background));
		mNullityLineBtn.setBackgroundColor(getResources().getColor(R.color.transparent_background));
	}

	/**
	 * 已确认点击事件
	 * */
	private void confirmClick() {
		mWaitBtn.setTextColor(getResources().getColor(R.color.black_overlay));
		mConfirmBtn.setTextColor(getResources().getColor(R.color.orange));
		mNullityBtn.setTextColor(getResources().getColor(R.color.black_overlay));
		mWaitLineBtn.setBackgroundColor(getResources().getColor(R.color.transparent_background));
		mConfirmLineBtn.setBackgroundColor(getResources().getColor(R.color.orange));
		mNullityLineBtn.setBackgroundColor(getResources().getColor(R.color.transparent_background));
	}

	/**
	 * 已作废点击
	 * */
	private void nullityClick() {
		mWaitBtn.setTextColor(getResources().getColor(R.color.black_overlay));
		mConfirmBtn.setTextColor(getResources().getColor(R.color.black_overlay));
		mNullityBtn.setTextColor(getResources().getColor(R.color.orange));
		mWaitLineBtn.setBackgroundColor(getResources().getColor(R.color.transparent_background));
		mConfirmLineBtn.setBackgroundColor(getResources().getColor(R.color.transparent_background));
		mNullityLineBtn.setBackgroundColor(getResources().getColor(R.color.orange));
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		// onClick dispatches on the ids registered here: the three tab rows and the back button.
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mWaitBtn = (TextView) findViewById(R.id.order_wait_to_confirm_btn); // 待确认按钮
		mConfirmBtn = (TextView) findViewById(R.id.order_confirmed_btn); // 已确认按钮
		mNullityBtn = (TextView) findViewById(R.id.order_nullity_btn); // 已作废按钮
		mListview = (ListView) findViewById(R.id.order_listView);
		mWaitLineBtn = findViewById(R.id.order_wait_to_confirm_line_btn);
		mConfirmLineBtn = findViewById(R.id.order_confirmed_line_btn);
		mNullityLineBtn = findViewById(R.id.order_nullity_line_btn);
		rl1 = findViewById(R.id.rl1);
		rl2 = findViewById(R.id.rl2);
		rl3 = findViewById(R.id.rl3);
		rl1.setOnClickListener(this);
		rl2.setOnClickListener(this);
		rl3.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	@Override
	public void initViewData() {
		mTitle.setText("历史记录");
	}

	@Override
	public void initViewListener() {

	}

	   
}
