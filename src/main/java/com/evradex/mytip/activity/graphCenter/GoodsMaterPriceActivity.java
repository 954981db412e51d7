/*
 * Shows a line chart of one raw material's price over a chosen date range, with a report list, a
 * grouped expandable list and a search bar in the same layout. The user picks a material from a
 * category dialog, sets start and end dates, then queries. Each network fetch goes through a
 * WaitThreadToUpdate callback: invokeOnThread loads data and stores a boolean with put, and
 * invokeOnUi reads it back with get to decide between drawing and a toast. The static mStartTIME
 * and mEndTIME fields carry the last accepted range into every fetch and into the report header.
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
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
import com.evradex.mytip.util.DateSelectedTool;
import com.evradex.mytip.util.DateTool;
import com.evradex.mytip.util.GroupInfo;
import com.evradex.mytip.util.ViewTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.ReportHeaderView;
import com.evradex.mytip.wheeltimesmoldel.TimeDialogModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class GoodsMaterPriceActivity extends AbstractActivity {
	private String HJjine;
	// 控件声明
	// 标题
	private TextView mTitle;
	// 返回按钮
	private Button mBack;
	// 时间选择
	private Button mTimeSet;
	private Button button_next;
	// 起始日期、截至日期
	private TextView mStartDate;
	private TextView mEndtDate;
	private ListView listView_report;
	private LinearLayout llReport;
	// 顶部
	private ReportHeaderView reportHeaderView;
	/**
	 * Adapter for the flat report list; it is handed listdata, the search result list or an empty
	 * list depending on the last action.
	 */
	private ReportModel1Adapter reportModel1Adapter;
	private List<ReportListBean> listdata;
	private List<ReportListBean> sou_listdata;
	private LinearLayout order_sou_layout;
	private EditText order_edittext_sou;
	private Button order_sou_qx;
	private RelativeLayout order_button_sou_qx;
	private LineChart chart;
	private List<Marketing> time_data;
	private List<Marketing> shangpin_data;
	private ExpandableListView mExpListView;
	private FrameLayout fl_type;
	private Button btn_one;
	private Button btn_two;
	private Button btn_one_xt1;
	private Button btn_two_xt1;
	private String[] types;
	private String[][] details;
	private String[][] typeId;
	// 添加的布局
	private RelativeLayout mAddition;
	private TextView addition_left_tv;
	private TextView addition_center_tv;
	private List<GroupInfo> listGroup;
	private String shangpinId;
	private String mDetail;
	private String tag;
	private KuCunReportExpAdapter expAdapter;
	public static String mStartTIME;
	public static String mEndTIME;
	/**
	 * The shown code never reads or writes this field.
	 */
	public static ReportListBean reportbean;
	private String tv5;
	private Double tv6;
	private String tv7;
	private Double tv8;
	private String tv10;
	private String tv12;
	private Double tv13;
	private Double tv11;
	private String zongshuliang;
	private String zc;
	/**
	 * Set to true when a search is submitted with Enter and back to false by either cancel
	 * control.
	 */
	private boolean SOU_TAG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_total);
		init();
		// Both date fields start at today's date as formatted by DateTool.dateToStr1, so a query
		// can run without opening the date picker.
		mStartDate.setText(DateTool.dateToStr1(new Date()));
		mEndtDate.setText(DateTool.dateToStr1(new Date()));
	}

	@Override
	public void initData() {
		listdata = new ArrayList<ReportListBean>();
		// The tag extra is passed to the header view, the adapter and ReportGoodsTotal, and it
		// decides whether button_next opens the search bar.
		tag = getIntent().getStringExtra("tag");
		reportHeaderView = new ReportHeaderView(this, tag);
		reportModel1Adapter = new ReportModel1Adapter(this, tag);
	}

	@Override
	public void initView() {
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mBack = (Button) findViewById(R.id.back);
		mTimeSet = (Button) findViewById(R.id.timeSet);
		button_next = (Button) findViewById(R.id.button_next);
		mStartDate = (TextView) findViewById(R.id.startDate);
		mEndtDate = (TextView) findViewById(R.id.endDate);
		listView_report = (ListView) findViewById(R.id.listView_report);
		llReport = (LinearLayout) findViewById(R.id.ll_report);
		order_sou_layout = (LinearLayout) findViewById(R.id.order_sou_layout);
		order_edittext_sou = (EditText) findViewById(R.id.order_edittext_sou);
		order_sou_qx = (Button) findViewById(R.id.order_sou_qx);
		order_button_sou_qx = (RelativeLayout) findViewById(R.id.order_button_sou_qx);
		chart = (LineChart) findViewById(R.id.chart);
		fl_type = (FrameLayout) findViewById(R.id.fl_type);
		btn_one = (Button) findViewById(R.id.btn_one);
		btn_two = (Button) findViewById(R.id.btn_two);
		btn_one_xt1 = (Button) findViewById(R.id.btn_one_xt1);
		btn_two_xt1 = (Button) findViewById(R.id.btn_two_xt1);
		mExpListView = (ExpandableListView) findViewById(R.id.expListView);
		mAddition = (RelativeLayout) findViewById(R.id.addition);
		addition_left_tv = (TextView) findViewById(R.id.addition_left_tv);
		addition_center_tv = (TextView) findViewById(R.id.addition_center_tv);
	}

	@Override
	public void initViewData() {
		mTitle.setText("原料价格");
		addition_left_tv.setText("原料");
		chart.setDescription("");
		chart.setDrawGridBackground(false);
		chart.setNoDataText("");
		XAxis xl = chart.getXAxis();
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		xl.setDrawGridLines(false);
		YAxis yl = chart.getAxisLeft();
		// The Y axis starts at 0 with up to 7 labels that need not be evenly forced, so prices are
		// drawn from a zero baseline.
		yl.setAxisMinValue(0f);

		yl.setLabelCount(7, false);
		yl.setDrawAxisLine(false);
		YAxis yr = chart.getAxisRight();
		yr.setEnabled(false);
		// The chart is shown and the list views are hidden, but the adapter and header are still
		// set up so the list buttons can show them later.
		llReport.setVisibility(View.GONE);
		listView_report.setVisibility(View.GONE);
		chart.setVisibility(View.VISIBLE);
		listView_report.addHeaderView(reportHeaderView.getView(), null, false);
		reportModel1Adapter.setData(listdata);
		listView_report.setAdapter(reportModel1Adapter);
		reportHeaderView.setTextView1(Ykc_SharedPreferencesTool.getData(getApplicationContext(),
				"branchname"));
		fl_type.setVisibility(View.GONE);
		mExpListView.addHeaderView(reportHeaderView.getView());
		order_edittext_sou.addTextChangedListener(mSearchKeyWatche);
	}

	@Override
	public void initViewListener() {
		order_sou_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SOU_TAG = false;
				order_sou_layout.setVisibility(View.GONE);
				reportModel1Adapter.setData(listdata);
				reportModel1Adapter.notifyDataSetChanged();
				reportHeaderView.setStartTime(mStartTIME);
				reportHeaderView.setEndTime(mEndTIME);
			}
		});
		order_button_sou_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SOU_TAG = false;
				reportModel1Adapter.setData(listdata);
				reportModel1Adapter.notifyDataSetChanged();
				order_sou_layout.setVisibility(View.GONE);
				reportHeaderView.setStartTime(mStartTIME);
				reportHeaderView.setEndTime(mEndTIME);
			}
		});
		order_edittext_sou.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter runs the search, and consuming it stops the EditText
				// from also handling that key.
				if (KeyEvent.KEYCODE_ENTER == keyCode
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					SOU_TAG = true;
					Sou_ListData();
					return true;
				}
				return false;
			}
		});
		// 返回
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 选类别
		mAddition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(
						GoodsMaterPriceActivity.this);
				wttu.setCallBacks(TypeCallBack);
				wttu.start();
			}
		});
		// 查询
		mTimeSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// validate also copies both date texts into mStartTIME and mEndTIME, which
				// getZhexianData reads on its worker thread.
				if (validate()) {
					getZhexianData();
				}
			}
		});
		// 起始日期
		mStartDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DateSelectedTool.dateSet(GoodsMaterPriceActivity.this,
						mStartDate);
			}
		});
		// 截至日期
		mEndtDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DateSelectedTool
						.dateSet(GoodsMaterPriceActivity.this, mEndtDate);
			}
		});
		button_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search bar opens only for tag "8". Clearing the text fires mSearchKeyWatche,
				// which fills the adapter with every row again.
				if (tag.equals("8")) {
					order_sou_layout.setVisibility(View.VISIBLE);
					order_edittext_sou.setText("");
				}
			}
		});
		btn_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The two _xt1 buttons act as underline markers: the active one gets top_x and the
				// other gets kongbai.
				btn_one_xt1.setBackgroundResource(R.drawable.top_x);
				btn_two_xt1.setBackgroundResource(R.drawable.kongbai);
				mExpListView.setVisibility(View.GONE);
				listView_report.setVisibility(View.VISIBLE);
				getdatas();
			}
		});
		btn_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_two_xt1.setBackgroundResource(R.drawable.top_x);
				btn_one_xt1.setBackgroundResource(R.drawable.kongbai);
				mExpListView.setVisibility(View.VISIBLE);
				listView_report.setVisibility(View.GONE);
				getdatasExp();
			}
		});
	}

	private void getdatasExp() {
		// Fills the expandable list with the report rows grouped by type. The "flag" value is set
		// to false and never changed here, so invokeOnUi checks listdata directly.
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnUi() {
				if (listdata != null && listdata.size() != 0) {
					expAdapter = new KuCunReportExpAdapter(
							GoodsMaterPriceActivity.this, sortMaoLi(listdata));
					mExpListView.setAdapter(expAdapter);
					expandAllGroup();
				} else {
					Toast.makeText(GoodsMaterPriceActivity.this, "当前时间段没有数据", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void invokeOnThread() {
				put("flag", false);
				String bid = Ykc_SharedPreferencesTool.getData(
						GoodsMaterPriceActivity.this, "number");
				listdata = ReportData.ReportGoodsTotal(bid, mStartTIME,
						mEndTIME, "1", tag);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * Runs the Enter search on a worker thread. Each row whose PrePay_CardID contains the
	 * untrimmed search text is copied into a new ReportListBean with putAll, so sou_listdata does
	 * not share bean objects with listdata. An empty search text matches every row.
	 */
	private void Sou_ListData() {
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnUi() {
				reportModel1Adapter.setData(sou_listdata);
				reportModel1Adapter.notifyDataSetChanged();
				reportHeaderView.setStartTime(mStartTIME);
				reportHeaderView.setEndTime(mEndTIME);
			}

			@Override
			public void invokeOnThread() {
				sou_listdata = new ArrayList<ReportListBean>();
				for (ReportListBean bean : listdata) {
					if (bean.get("PrePay_CardID").contains(
							order_edittext_sou.getText().toString())) {
						ReportListBean item_bean = new ReportListBean();
						item_bean.putAll(bean);
						sou_listdata.add(item_bean);
					}
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * Without a chosen material (null or empty shangpinId) no request is sent and only a toast
	 * appears. Otherwise the price series is fetched, and the flag is true only when a non-empty
	 * list came back.
	 */
	private void getZhexianData() {
		if (shangpinId == null || "".equals(shangpinId)) {
			Toast.makeText(this, "请选择原料", Toast.LENGTH_SHORT).show();
		} else {
			WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
				@Override
				public void invokeOnUi() {
					if ((Boolean) get("flag")) {
						setZhexianData();
					} else {
						Toast.makeText(GoodsMaterPriceActivity.this, "当前时间段没有数据", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void invokeOnThread() {
					put("flag", false);
					String bid = Ykc_SharedPreferencesTool.getData(
							GoodsMaterPriceActivity.this, "number");
					time_data = JinxiaocunData.ShangPinPriceRange(bid,
							shangpinId, mStartTIME, mEndTIME);
					if (time_data != null && time_data.isEmpty() == false) {
						put("flag", true);
					}
				}
			};
			WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
			wttu.setCallBacks(loginCallBack);
			wttu.start();
		}
	}

	/**
	 * Loads the flat report for the current range and tag. If the result is null or empty,
	 * invokeOnUi gives the adapter an empty listdata, so rows from an earlier query do not stay on
	 * screen.
	 */
	private void getdatas() {
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				if ((Boolean) get("flag")) {
					setdatas();
				} else {
					Toast.makeText(GoodsMaterPriceActivity.this, "当前时间段没有数据", Toast.LENGTH_SHORT).show();
					// ReportGoodsTotal may have left listdata null, so a fresh list is made before
					// it is cleared and passed to the adapter.
					if (listdata == null)
						listdata = new ArrayList<ReportListBean>();
					if (listdata.isEmpty() == false) {
						listdata.clear();
					}
					reportModel1Adapter.setData(listdata);
					reportModel1Adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void invokeOnThread() {
				put("flag", false);
				String bid = Ykc_SharedPreferencesTool.getData(
						GoodsMaterPriceActivity.this, "number");
				listdata = ReportData.ReportGoodsTotal(bid, mStartTIME,
						mEndTIME, "1", tag);
				if (listdata != null && listdata.isEmpty() == false) {
					put("flag", true);
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * 选择原料类别回调
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack TypeCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			// "t" is true only when the material list was non-empty and Table_Init has filled
			// types, details and typeId, which the dialog reads.
			if ((Boolean) get("t")) {
				TimeDialogModel tdm = new TimeDialogModel(onTypeListener);
				tdm.showTypeDialog(GoodsMaterPriceActivity.this, types, details);
			} else {
				Toast.makeText(GoodsMaterPriceActivity.this, "没有相关信息", Toast.LENGTH_SHORT)
						.show();
			}

		}

		@Override
		public void invokeOnThread() {
			put("t", false);
			String bid = Ykc_SharedPreferencesTool.getData(
					GoodsMaterPriceActivity.this, "number");
			shangpin_data = JinxiaocunData.ShangpinList(bid);
			if (shangpin_data != null && shangpin_data.size() != 0) {
				// Table_Init runs on the worker thread before "t" is set, so the three arrays are
				// complete by the time invokeOnUi shows the dialog.
				Table_Init();
				put("t", true);
			}
		}
	};
	// 回调接口实现
	TimeDialogModel.OnTypeListener onTypeListener = new TimeDialogModel.OnTypeListener() {

		@Override
		public void onChange(int typeIndex, int itemIndex) {
			mStartTIME = mStartDate.getText().toString();
			mEndTIME = mEndtDate.getText().toString();
			shangpinId = typeId[typeIndex][itemIndex];
			String s = types[typeIndex];
			mDetail = details[typeIndex][itemIndex];
			addition_center_tv.setText(mDetail);
		}
	};

	/**
	 * Returns true only when both date fields are non-empty and DateTool.compareDate does not
	 * return 1 for (start, end). The flag is reused with inverted meaning: true means the check
	 * failed.
	 */
	private boolean validate() {
		boolean flag = false;
		if (ViewTool.viewTextIsNull(mStartDate, "起始日期不能为空")
				|| ViewTool.viewTextIsNull(mEndtDate, "截止日期不能为空")) {
			flag = true;
		}
		if (flag == false) {
			mStartTIME = mStartDate.getText().toString();
			mEndTIME = mEndtDate.getText().toString();
			int res = DateTool.compareDate(mStartTIME, mEndTIME);
			// A result of 1 rejects the range with a toast. Any other result passes.
			if (1 == res) {
				Toast.makeText(this, "结束时间不能大于起始时间", Toast.LENGTH_SHORT).show();
				flag = true;
			} else {
				flag = false;
			}
		}
		return !flag;
	}

	// 设置折线数据
	private int[] mColors = new int[] { Color.rgb(0, 0, 255),
			Color.rgb(255, 0, 0) };

	/**
	 * Draws one line from time_data. The X labels are each record's InStoreDate, and each Y value
	 * is its ShangPinPrice parsed by Ykc_Common.getDouble, placed at the record's position. For
	 * example, three records priced 2.5, 3 and 2.8 become the entries (2.5, 0), (3.0, 1) and (2.8,
	 * 2) under their three dates.
	 */
	private void setZhexianData() {
		ArrayList<String> xVals = new ArrayList<String>();
		for (Marketing marketing : time_data) {
			xVals.add(marketing.get("InStoreDate"));
		}

		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

		// 折现的条数，用z来标记
		for (int z = 0; z < 1; z++) {
			ArrayList<Entry> values = new ArrayList<Entry>();

			// 单个点的值
			int i = 0;
			for (Marketing marketing : time_data) {
				double val = Ykc_Common.getDouble(
						marketing.get("ShangPinPrice"));
				values.add(new Entry((float) val, i));
				i++;
			}

			LineDataSet d = new LineDataSet(values,
					(z == 0) ? mDetail : "");
			d.setLineWidth(2.5f);
			d.setCircleSize(4f);

			int color = mColors[z % mColors.length];
			d.setColor(color);
			d.setCircleColor(color);
			dataSets.add(d);
		}

		LineData data = new LineData(xVals, dataSets);
		chart.setData(data);
		// The X-axis animation runs over 3000 ms each time new data is set.
		chart.animateX(3000);
	}

	/**
	 * Called only after a successful getdatas, so listdata is non-empty here. The header dates are
	 * updated together with the rows.
	 */
	private void setdatas() {
		reportHeaderView.setStartTime(mStartTIME);
		reportHeaderView.setEndTime(mEndTIME);
		reportModel1Adapter.setData(listdata);
		reportModel1Adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化表格
	 */
	private void Table_Init() {

		// Builds three parallel arrays from the category list: types[i] is the name of category i,
		// and details[i] and typeId[i] hold the names and IDs of its materials in the same order.
		// For example, categories with 3 and 1 materials give types of length 2, details[0] and
		// typeId[0] of length 3, and details[1] and typeId[1] of length 1.
		types = new String[shangpin_data.size()];
		details = new String[shangpin_data.size()][];
		typeId = new String[shangpin_data.size()][];
		int i = 0;
		for (Marketing typebean : shangpin_data) {
			types[i] = typebean.get("ShangpinType_Name");
			List<Marketing> tablelist = typebean.getLists();
			List<String> list_demo = new ArrayList<String>();
			List<String> list_type = new ArrayList<String>();
			Log.e("typebean", typebean + "");
			for (Marketing tablelistbean : tablelist) {
				list_demo.add(tablelistbean.get("ShangPin_Name"));
				list_type.add(tablelistbean.get("ShangPin_ID"));
				Log.e("tablelistbean", tablelistbean + "");
			}

			String[] demo = new String[list_demo.size()];
			String[] demo1 = list_demo.toArray(demo);
			details[i] = demo1;
			String[] demo11 = new String[list_type.size()];
			String[] demo12 = list_type.toArray(demo11);
			typeId[i] = demo12;
			i++;
		}
	}

	private TextWatcher mSearchKeyWatche = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Filters as the user types, using the trimmed text. Unlike Sou_ListData, matching
			// rows are added as the same bean objects from listdata, not copies. An empty or
			// all-space text gives indexOf 0, so every row matches.
			sou_listdata = new ArrayList<ReportListBean>();

			for (ReportListBean bean1 : listdata) {
				if (bean1.get("PrePay_CardID").indexOf(
						order_edittext_sou.getText().toString().trim()) >= 0) {
					sou_listdata.add(bean1);
				}
			}

			// When nothing matches, the adapter is given the empty list, so the list is cleared.
			reportModel1Adapter.setData(sou_listdata);
			reportModel1Adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Expands groups 0 to groupCnt - 2. For example, a count of 4 expands groups 0, 1 and 2.
	 */
	private void expandAllGroup() {
		int groupCnt = mExpListView.getCount();
		for (int i = 0; i < groupCnt - 1; i++) {
			mExpListView.expandGroup(i);
		}
	}

	/**
	 * 重新分组排序
	 * 
	 * @param strResult2
	 * @return
	 */
	private List<GroupInfo> sortMaoLi(List<ReportListBean> strResult2) {
		// listGroup is rebuilt on every call, and the adapter gets the same list the field holds.
		listGroup = new ArrayList<GroupInfo>();
		Log.e("i", "listGroup.size = " + listGroup.size());
		strResult2.get(0).get("ShangPin_TypeID");
		// Rows are grouped by ShangPin_TypeName with a linear scan over the groups found so far. A
		// row joins the first group with the same name or starts a new one, so rows keep their
		// input order within each group.
		for (ReportListBean data : strResult2) {
			boolean ifExist = false;
			String typeName = data.get("ShangPin_TypeName");
			for (GroupInfo temp : listGroup) {
				if (temp.getGroup().equals(typeName)) {
					temp.getChild().add(data);
					ifExist = true;
					break;
				}
			}
			if (!ifExist) {
				GroupInfo<ReportListBean> group = new GroupInfo<ReportListBean>();
				group.setGroup(typeName);
				List<ReportListBean> child = new ArrayList<ReportListBean>();
				child.add(data);
				group.setChild(child);
				listGroup.add(group);
			}
		}

		// Groups are then sorted by name with String.compareTo. For example, input types B, A, B
		// give group A with one row, then group B with its two rows in their original order.
		Collections.sort(listGroup, new Comparator<GroupInfo>() {
			@Override
			public int compare(GroupInfo arg0, GroupInfo arg1) {
				return arg0.getGroup().compareTo(arg1.getGroup());

			}
		});
		return listGroup;
	}

}
