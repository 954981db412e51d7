/*
 * Screen for recording a cost entry: the date label starts at today and the user fills in name,
 * amount and description. The user also picks an amount type and a second category from server
 * lists shown in wheel dialogs, then submits. Each server call runs in a WaitThreadToUpdate worker
 * through invokeOnThread, which stores data in fields or under a key; invokeOnUi then reads them
 * to update views. The two dialog listeners save the picked IDs in subtype and mGongYingID2, and
 * ShowAddCaiWu reads both when it submits.
 */
package com.evradex.mytip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.canyoudao.R.id;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.data.JinxiaocunData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.DateSelectedTool;
import com.evradex.mytip.util.DateTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.WaitThreadToUpdate.onThreadUpdateCallBack;
import com.evradex.mytip.wheeltimesmoldel.TimeDialogModel;
import com.evradex.mytip.wheeltimesmoldel.TimeDialogModel.OnTypeListener1;

import java.util.Date;
import java.util.List;

public class ChengbenNewActivity extends AbstractActivity {

	private LinearLayout layout_xinzen2, layout_zhejiu, month_type;
	private EditText fixname, fixmoney, fixdescription, zhejiutime, monthtype;
	private String countdate, countmonth, setupdate, fixtype, fix_Type,
			bid, jietype, name, money, type, description,
			chengbenType;
	public static List<Marketing> Listdata;
	private TextView fixtypes, addNew2, button_next, count_date;
	private List<Marketing> Typedatas, mGongyingdatas, mSubtypeDatas,
			mJineTypedatas;
	private String[] datas, mGongIdData, mSubData, mJineData, mDatas;
	private String mGongYingID, mGongYingID2, mGongYingID3, Mold, fixmodle,
			tag, subtype, fixid, mBigtype;
	private Button mBack;
	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chengben_new);
		Intent i = getIntent();
		// getStringExtra returns null for either key when the starting Intent does not carry it.
		this.fixid = i.getStringExtra("fix_id");
		this.tag = i.getStringExtra("tag");
		init();
	}

	@Override
	public void initData() {
		// The value stored under "number" is the first argument to every JinxiaocunData call made
		// from the click handlers and the submit.
		this.bid = Ykc_SharedPreferencesTool.getData(ChengbenNewActivity.this,
				"number");
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(id.back);
		button_next = (TextView) findViewById(id.button_next);
		mTitle = (TextView) findViewById(id.titleTemp);
		this.count_date = (TextView) findViewById(id.count_date);
		this.addNew2 = (TextView) findViewById(id.count_xinzen2);
		this.fixname = (EditText) findViewById(id.et_chengben_name);
		this.fixmoney = (EditText) findViewById(id.et_chengben_sum);
		this.fixtypes = (TextView) findViewById(id.et_chengben_type);
		this.fixdescription = (EditText) findViewById(id.et_chengben_description);
		this.zhejiutime = (EditText) findViewById(id.et_zhejiu_time);
		this.monthtype = (EditText) findViewById(id.month_type);
		this.layout_zhejiu = (LinearLayout) findViewById(id.layout_zhejiu);
		this.layout_xinzen2 = (LinearLayout) findViewById(id.layout_xinzen2);
		this.month_type = (LinearLayout) findViewById(id.layout_month);

	}

	@Override
	public void initViewData() {
		mTitle.setText("成本");
		button_next.setText("提交");
		button_next.setTextColor(getResources().getColor(R.color.order_text_top_bj));
		// The submit sends this label's text as the date, so it stays today's date unless the date
		// picker replaces it.
		this.count_date.setText(DateTool.dateToStr(new Date()));
	}

	/**
	 * Submits the form on a worker thread. CaiWuAdd's Boolean result is passed through under key
	 * "t" to the UI callback.
	 */
	private void ShowAddCaiWu() {
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(
				ChengbenNewActivity.this);
		wttu.setCallBacks(new onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				boolean t = (Boolean) get("t");
				// On success the screen closes. On failure it stays open with the input intact, so
				// the user can submit again.
				if (t) {
					Toast.makeText(ChengbenNewActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(ChengbenNewActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void invokeOnThread() {
				// Arguments in order: bid, typed amount, the fixed "2", the SZType_ID picked in
				// the type dialog, the waiter ID from preferences, the SZJieType_ID picked in the
				// addNew2 dialog, the date text, description, name and three empty strings. If a
				// dialog was never used, its ID field is still null.
				put("t", JinxiaocunData.CaiWuAdd(bid, fixmoney.getText()
						.toString(), "2", subtype, Ykc_SharedPreferencesTool
						.getData(ChengbenNewActivity.this, "Waiter_ID"),
						mGongYingID2, count_date.getText().toString(),
						fixdescription.getText().toString(), fixname.getText()
								.toString(), "", "", ""));

			}
		});
		wttu.start();

	}

	// 详情
	private void ShowChengben() {
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(
				ChengbenNewActivity.this);
		wttu.setCallBacks(new onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				fixname.setText(name);
				fixmoney.setText(money);
				fixdescription.setText(description);
				count_date.setText(DateTool.getTimesHasMin(countdate));
				Typedatas = JinxiaocunData.ChengbenType(bid);
				if (Typedatas != null) {
					datas = new String[Typedatas.size()];
					int flag = 0;
					for (Marketing each : Typedatas) {
						datas[flag] = Ykc_Common.getTheStringValue(each
								.get("FixType_Name"));
						if (datas[flag].equals(type)) {
							fixmodle = Ykc_Common.getTheStringValue(each
									.get("FixType_Mold"));
							fix_Type = Ykc_Common.getTheStringValue(each
									.get("FixType_ID"));
						}
						flag++;
					}
					if (fixmodle.equals("1")) {

						layout_zhejiu.setVisibility(View.VISIBLE);
						zhejiutime.setText(countmonth);
					} else {
						layout_zhejiu.setVisibility(View.GONE);
					}

				}
			}

			@Override
			public void invokeOnThread() {
				put("t", false);
				List<Marketing> Listdatas = JinxiaocunData
						.ChengbenDetai(fixid);
				if (Listdatas != null) {
					name = Listdatas.get(0).get("Fix_Name");
					money = Listdatas.get(0).get("Fix_PrePrice");
					type = Listdatas.get(0).get("FixType_Name");
					description = Listdatas.get(0).get("Fix_Description");
					countmonth = Listdatas.get(0).get("Fix_CountMonth");
					setupdate = Listdatas.get(0).get("Fix_FirstDate");
					countdate = Listdatas.get(0).get("Fix_SettlementDate");
				}

			}
		});
		wttu.start();

	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		count_date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The date picker writes the chosen date straight into count_date, which is where
				// the submit reads it.
				DateSelectedTool.dateSet(ChengbenNewActivity.this, count_date);
			}
		});
		// Every click fetches the category list again from the server before the dialog opens, so
		// the choices reflect the latest server data.
		this.addNew2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(
						ChengbenNewActivity.this);
				wttu.setCallBacks(new onThreadUpdateCallBack() {

					@Override
					public void invokeOnUi() {
						// A null result and an empty list both end in the "没有数据" toast, and no
						// dialog opens.
						if (mGongyingdatas != null) {
							mGongIdData = new String[mGongyingdatas.size()];
							int flag = 0;
							for (Marketing each : mGongyingdatas) {
								// Labels are filled by position, so the index the dialog reports
								// matches the same entry in mGongyingdatas. For example, p = 1
								// maps back to mGongyingdatas.get(1).
								mGongIdData[flag] = Ykc_Common
										.getTheStringValue(each
												.get("SZJieType_Label"));
								flag++;

							}
							if (mGongIdData.length > 0) {
								// Chengben_Listener4 receives the picked index and resolves it
								// against mGongyingdatas and mGongIdData. Both are replaced on
								// each click, so the listener sees the list that was shown.
								TimeDialogModel timeDialogModel = new TimeDialogModel(
										Chengben_Listener4);
								timeDialogModel.showType2Dialog(
										ChengbenNewActivity.this, mGongIdData);
							} else {
								Toast.makeText(ChengbenNewActivity.this,
										"没有数据", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(ChengbenNewActivity.this, "没有数据", Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void invokeOnThread() {
						mGongyingdatas = JinxiaocunData.CaiWuJineType(bid);
					}
				});
				wttu.start();
			}
		});
		// Nothing checks the inputs before submitting; whatever the fields hold at click time is
		// sent.
		button_next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ShowAddCaiWu();
			}
		});
		// Same fetch-then-pick pattern as addNew2, but for amount types. The list comes from
		// CaiWuType with the same fixed "2" that the submit sends.
		this.fixtypes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(
						ChengbenNewActivity.this);
				wttu.setCallBacks(new onThreadUpdateCallBack() {

					@Override
					public void invokeOnUi() {
						if (mJineTypedatas != null) {
							mJineData = new String[mJineTypedatas.size()];
							int flag = 0;
							for (Marketing each : mJineTypedatas) {
								// Each entry's "SZType_Label" becomes one wheel row, in list
								// order.
								mJineData[flag] = Ykc_Common
										.getTheStringValue(each
												.get("SZType_Label"));
								flag++;

							}
							if (mJineData.length > 0) {
								TimeDialogModel timeDialogModel = new TimeDialogModel(
										Chengben_Listener3);
								timeDialogModel.showType2Dialog(
										ChengbenNewActivity.this, mJineData);
							} else {
								Toast.makeText(ChengbenNewActivity.this,
										"没有数据", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(ChengbenNewActivity.this, "没有数据", Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void invokeOnThread() {
						// The list is written on the worker thread and read in invokeOnUi above,
						// after the fetch.
						mJineTypedatas = JinxiaocunData.CaiWuType(bid, "2");
					}
				});
				wttu.start();
			}
		});
	}

	// 成本类型选择，折旧类显示折旧时间
	OnTypeListener1 Chengben_Listener = new OnTypeListener1() {

		public void onChange(int p) {
			if (tag.equals("5")) {
				chengbenType = Typedatas.get(p).get("FixType_Mold");
				fix_Type = Typedatas.get(p).get("FixType_ID");
				fixtypes.setText(datas[p]);
				if (chengbenType.equals("1")) {
					layout_zhejiu.setVisibility(View.VISIBLE);
				} else {
					layout_zhejiu.setVisibility(View.GONE);
				}
			}
		}
	};
	/**
	 * Maps the picked wheel index back to mJineTypedatas. For example, choosing the third row
	 * gives p = 2, stores entry 2's "SZType_ID" in subtype for the submit, and shows entry 2's
	 * "SZType_Label" in fixtypes.
	 */
	OnTypeListener1 Chengben_Listener3 = new OnTypeListener1() {

		public void onChange(int p) {
			// mJineData has one label per entry of mJineTypedatas, so a length above zero means
			// that index p exists in both.
			if (mJineData.length > 0) {
				subtype = mJineTypedatas.get(p).get("SZType_ID");
				fixtypes.setText(mJineTypedatas.get(p).get("SZType_Label"));
			}
		}
	};
	/**
	 * Maps the picked index back to mGongyingdatas. It stores that entry's "SZJieType_ID" in
	 * mGongYingID2, which ShowAddCaiWu sends as its sixth argument.
	 */
	OnTypeListener1 Chengben_Listener4 = new OnTypeListener1() {

		public void onChange(int p) {
			if (mGongIdData.length > 0) {
				mGongYingID2 = mGongyingdatas.get(p).get("SZJieType_ID");
			}
			// Shows the picked label on the addNew2 view so the chosen category stays visible
			// until submit.
			addNew2.setText(mGongIdData[p]);
		}
	};
}
