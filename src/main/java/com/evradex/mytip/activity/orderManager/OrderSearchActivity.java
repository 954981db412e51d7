/*
 * Android screen that searches orders by date range, order type and settlement status, and shows
 * the results in a paged list. The type and status are set through dialogs and the dates through
 * pickers. The query button resets paging and calls getData, which fetches one page into the
 * shared data field and then either replaces or extends the adapter that matches orderType.
 * Scrolling to the bottom fetches the next page. Searching settled orders needs payment methods
 * chosen on another screen; onActivityResult turns the tag flags in the static mData list into
 * selectStrParam, which the settled query sends.
 */
package com.evradex.mytip.activity.orderManager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.inventoryNew.WareHouseTypeAddActivity;
import com.evradex.mytip.adapter.OrderBookAdapter;
import com.evradex.mytip.adapter.OrderLiveAdapter;
import com.evradex.mytip.adapter.OrderTakeoutAdapter;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.DateSelectedTool;
import com.evradex.mytip.util.DateTool;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderSearchActivity extends AbstractActivity {

	private TextView mStartDate;
	private TextView mEndtDate;
	private RelativeLayout date_start;
	private RelativeLayout date_end;
	private ListView listView_report;

	private TextView addition_center_tv;
	private RelativeLayout mAddition;

	private OrderLiveAdapter mOrderLiveAdapter;
	private OrderBookAdapter mOrderBookAdapter;
	private OrderTakeoutAdapter mOrderTakeoutAdapter;
	private OrderLiveAdapter mOrderLiveAdapter2;
	private Button timeSet;
	private AlertDialog.Builder builder;
	private String[] typesArray;
	private String[] statusArray;

	private Button mOrderType;
	private Button mOrderStatus;
	/**
	 * Type codes "1" to "4" are the typesArray position plus one; status "1" means unsettled and
	 * "2" means settled.
	 */
	private String orderType="1";
	private String orderStatus="";

	private List<Ykc_OrderList> data;
	/**
	 * currpage is the next page to request and only rises after a non-empty result; each request
	 * asks for pagesize rows.
	 */
	private int currpage = 1;
	private int pagesize = 8;
	private int selectid;

	private TextView mTitle;
	private ImageView right_goto_order;
	private LinearLayout ll_query;
	private LinearLayout rl_order_status;
	private LinearLayout rl_order_type;

	private String[] types;
	private String[][] typeId;
	/**
	 * Static list of payment-method beans; onActivityResult builds the selection by reading each
	 * bean's tag flag.
	 */
	public static List<ReportListBean> mData;
	private List<String> listitem;
	private boolean[] tag;
	private boolean[] selected;
	/**
	 * selectStr is display text with a trailing comma, while selectStrParam holds comma-joined ids
	 * with no trailing comma, e.g. cash and bank card give "现金支付,银行刷卡支付," and "6,7".
	 */
	private String selectStr = "";
	private String selectStrParam = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_search);
		// 初始化控件
		init();
		// 默认开始日期和结束日期
		mStartDate.setText(DateTool.dateToStr1(new Date()) + " 00:00:00");
		mEndtDate.setText(DateTool.dateToStr1(new Date()) + " 23:59:59");
		
	}
	

	@Override
	public void initData() {
		// 读取传入的订单类型和订单状态
		orderType = getIntent().getStringExtra("orderType");
		orderStatus = getIntent().getStringExtra("orderStatus");
		
		//传入支付方式
		mData = new ArrayList<ReportListBean>();
		// The id is the one-based position and index is zero-based, so "现金支付" at index 5 gets id
		// "6"; every entry starts unselected.
		String[] types = new String[] { "在线已支付", "支付宝扫码支付", "微支付扫码支付", "QQ钱包扫码支付", "天翼支付扫码支付", "现金支付", "银行刷卡支付",
				"储值刷卡支付", "挂账支付", "代金券支付", "第三方支付" };
		for (int i = 0; i < types.length; i++) {
			ReportListBean items = new ReportListBean();
			items.put("name", types[i]);
			items.put("id", String.valueOf(i + 1));
			items.put("index", i + "");
			items.setTag(false);
			mData.add(items);
		}
	}

	@Override
	public void initView() {
		mStartDate = (TextView) findViewById(R.id.startDate);
		mEndtDate = (TextView) findViewById(R.id.endDate);
		date_start = (RelativeLayout) findViewById(R.id.date_start);
		date_end = (RelativeLayout) findViewById(R.id.date_end);
		mOrderType = (Button) findViewById(R.id.tv_order_type);
		mOrderStatus = (Button) findViewById(R.id.tv_order_status);
		timeSet = (Button) findViewById(R.id.timeSet);
		listView_report = (ListView) findViewById(R.id.listView_report);
		mAddition = (RelativeLayout) findViewById(R.id.addition);
		addition_center_tv = (TextView) findViewById(R.id.addition_center_tv);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		ll_query = (LinearLayout) findViewById(R.id.ll_query);
		
		right_goto_order = (ImageView) findViewById(R.id.right_goto_order);
		right_goto_order.setVisibility(View.VISIBLE);
		right_goto_order.setImageResource(R.drawable.ic_btn_warehouse_mng_search);
		
		rl_order_status = (LinearLayout) findViewById(R.id.rl_order_status);
		rl_order_type = (LinearLayout) findViewById(R.id.rl_order_type);
	}

	@Override
	public void initViewData() {
		mTitle.setText("订单查询");
		// A code outside 1 to 4 leaves the button text as the layout set it.
		switch (orderType) {
		case "1":
			mOrderType.setText("现场单");
			break;
		case "2":
			mOrderType.setText("预订单");
			break;
		case "3":
			mOrderType.setText("外卖单");
			break;
		case "4":
			mOrderType.setText("档口单");
			break;
		}
		
		// The payment-method row is shown only for settled orders, because only the settled query
		// filters by payment.
		switch (orderStatus) {
		case "1":
			mOrderStatus.setText("未结单");
			mAddition.setVisibility(View.GONE);
			break;
		case "2":
			mOrderStatus.setText("已结单");
			mAddition.setVisibility(View.VISIBLE);
			break;
		}
		
		// The dialogs turn a chosen position into the code position+1, so the order of these
		// arrays must match the codes.
		typesArray = new String[] { "现场单", "预订单", "外卖单", "档口单" };
		statusArray = new String[] { "未结单", "已结单" };
	}

	@Override
	public void initViewListener() {
		mOrderType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				builder = new AlertDialog.Builder(OrderSearchActivity.this);
				builder.setTitle("选择类型");
				builder.setCancelable(true);
				builder.setItems(typesArray, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int item) {
						mOrderType.setText(typesArray[item]);
						// Resetting to page 1 makes the next result build a new adapter instead of
						// appending to the adapter of another type.
						orderType=(item+1)+"";
						currpage = 1;
					}
				});
				builder.show();
			}
		});
		
		mOrderStatus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				builder = new AlertDialog.Builder(OrderSearchActivity.this);
				builder.setTitle("选择状态");
				builder.setCancelable(true);
				builder.setItems(statusArray, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int item) {
						// Uses the same code mapping and row visibility as initViewData.
						orderStatus=(item+1)+"";
						switch (orderStatus) {
						case "1":
							mOrderStatus.setText("未结单");
							mAddition.setVisibility(View.GONE);
							break;
						case "2":
							mOrderStatus.setText("已结单");
							mAddition.setVisibility(View.VISIBLE);
							break;
						}
					}
				});
				builder.show();
			}
		});
		
		
		
        right_goto_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Shows or hides the filter panel.
				if(ll_query.getVisibility()==View.GONE){
					ll_query.setVisibility(View.VISIBLE);
				}else{
					ll_query.setVisibility(View.GONE);
				}
			}
		});
		
		// 从开始时间选择
		date_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DateSelectedTool.dataTimeSet(OrderSearchActivity.this, mStartDate);
			}
		});
		// 从结束时间选择
		date_end.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DateSelectedTool.dataTimeSet(OrderSearchActivity.this, mEndtDate);
			}
		});
		// 获取数据
		timeSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A fresh query starts at page 1 and drops earlier results; setAdapter(null)
				// empties the list whatever adapter was showing.
				currpage = 1;
				data = null;
				// 清空数据
				if (mOrderLiveAdapter != null && mOrderLiveAdapter.getData().size() > 0) {
					mOrderLiveAdapter.getData().clear();
					mOrderLiveAdapter.notifyDataSetChanged();
				}
				listView_report.setAdapter(null);
				// Equal begin and end times are accepted. Text that fails to parse only prints a
				// stack trace and runs no query.
				SimpleDateFormat currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
				try {
					Date beginTime = currentTime.parse(mStartDate.getText().toString());
					Date endTime = currentTime.parse(mEndtDate.getText().toString());
					if (endTime.getTime() < beginTime.getTime()) {
						Toast.makeText(OrderSearchActivity.this, "结束日期必须大于开始日期", Toast.LENGTH_SHORT).show();
					} else {
						getData();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		listView_report.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// State 0 is the idle state; once scrolling stops with the last row visible, the
				// next page is requested. If that page comes back empty, the "nothing left" toast
				// shows and currpage stays the same.
				if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
					selectid = view.getFirstVisiblePosition();
					getData();
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		});

		// item点击事件
		listView_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The chosen order goes into the static Constant.ykc_orderitem for the detail
				// screen; Order_IsMerge "1" picks the merged-order detail. Request code 1 is also
				// used by the payment screen, so onActivityResult handles any RESULT_OK with code
				// 1 as a payment selection.
				Constant.ykc_orderitem = (Ykc_OrderList) arg0.getAdapter().getItem(arg2);
				if ("1".equals(Constant.ykc_orderitem.get("Order_IsMerge"))) {
					Intent intent = new Intent(OrderSearchActivity.this, OrderBingDetailActivity.class);
					startActivityForResultWithAnim(intent, 1);
				} else {
					Intent intent = new Intent(OrderSearchActivity.this, OrderLiveDetailActivity.class);
					startActivityForResultWithAnim(intent, 1);
				}
			}
		});

		mAddition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(OrderSearchActivity.this, WareHouseTypeAddActivity.class);
				// Opens the payment-method screen with extra tag "5", using request code 1, which
				// onActivityResult handles.
				startActivityForResultWithAnim(intent.putExtra("tag", "5"), 1);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Rebuilds both selection strings from scratch out of the tag flags, so payment methods
		// that were cleared drop out.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			selectStr = "";
			selectStrParam = "";
			if (mData.size() > 0) {
				for (ReportListBean bean : mData) {
					if (bean.isTag()) {
						selectStr = selectStr + bean.get("name") + ",";
						// The first id goes in without a leading comma; later ids get one.
						if("".equals(selectStrParam)){
							selectStrParam=bean.get("id");
						}else{
							selectStrParam=selectStrParam+","+bean.get("id");
						}
					}
				}
				// The display text keeps its trailing comma.
				addition_center_tv.setText(selectStr);
			}else{
				Toast.makeText(OrderSearchActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void getData() {
		// invokeOnThread fetches a page into the data field and invokeOnUi reads that same field,
		// so the two steps share data by reference.
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				// The shop key comes from shared preferences under "number".
				String bid = Ykc_SharedPreferencesTool.getData(OrderSearchActivity.this, "number");
				// The chosen type and status are also written to static OrderManagerActivity
				// fields for other screens to read.
				OrderManagerActivity.Order_type=Integer.valueOf(orderType);
				
				// If the status is neither "1" nor "2", no query runs and data keeps whatever
				// value it already had.
				if("1".equals(orderStatus)){//未结单
					OrderManagerActivity.types=1;
					data = Ykc_OrderData.getSearchNoPay(bid, mStartDate.getText().toString(), mEndtDate.getText()
							.toString(), String.valueOf(currpage), String.valueOf(pagesize),orderType,orderStatus);
				}else if("2".equals(orderStatus)){//已结单
					OrderManagerActivity.types=2;
					// Settled orders cannot be searched without a payment method. The error flag
					// tells invokeOnUi to show the payment prompt, and data is cleared.
					if(selectStrParam==null||"".equals(selectStrParam)){//检查支付方式
						put("error", "1");
						data = null;
						return;
					}
					data = Ykc_OrderData.getSearchPay(bid, mStartDate.getText().toString(), mEndtDate.getText()
							.toString(), String.valueOf(currpage), String.valueOf(pagesize),orderType,selectStrParam);
				}
			}

			@Override
			public void invokeOnUi() {
				// On a null or empty page, currpage does not advance, and the error flag decides
				// which message shows.
				if (data != null && data.size() > 0) {
						switch (orderType) {
						case "1":
							// Types 1 to 3 clear the DANGKOU flag; type 4 sets it and uses its own
							// OrderLiveAdapter instance, so the two live-style lists keep separate
							// data.
							Constant.DANGKOU = false;
							// Later pages append to the adapter built for page 1. This assumes
							// orderType has not changed since then, since the query button and the
							// type dialog reset currpage to 1.
							if (currpage != 1) {
								mOrderLiveAdapter.getData().addAll(data);
								mOrderLiveAdapter.notifyDataSetChanged();
							} else {
								mOrderLiveAdapter = new OrderLiveAdapter(OrderSearchActivity.this, data);
								listView_report.setAdapter(mOrderLiveAdapter);
							}
							break;
						case "2":
							Constant.DANGKOU = false;
							if (currpage != 1) {
								mOrderBookAdapter.getData().addAll(data);
								mOrderBookAdapter.notifyDataSetChanged();
							} else {
								mOrderBookAdapter = new OrderBookAdapter(OrderSearchActivity.this, data);
								listView_report.setAdapter(mOrderBookAdapter);
							}
							break;
						case "3":
							Constant.DANGKOU = false;
							if (currpage != 1) {
								mOrderTakeoutAdapter.getData().addAll(data);
								mOrderTakeoutAdapter.notifyDataSetChanged();
							} else {
								mOrderTakeoutAdapter = new OrderTakeoutAdapter(OrderSearchActivity.this, data);
								listView_report.setAdapter(mOrderTakeoutAdapter);
							}
							break;
						case "4":
							Constant.DANGKOU = true;
							if (currpage != 1) {
								mOrderLiveAdapter2.getData().addAll(data);
								mOrderLiveAdapter2.notifyDataSetChanged();
							} else {
								mOrderLiveAdapter2 = new OrderLiveAdapter(OrderSearchActivity.this, data);
								listView_report.setAdapter(mOrderLiveAdapter2);
							}
							break;
						default:
							break;
						}
						// Example: the first query loads page 1 and currpage becomes 2, so the
						// next scroll to the bottom requests page 2 and appends it.
						currpage++;
				} else {
					if("1".equals(get("error"))){
						Toast.makeText(OrderSearchActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(OrderSearchActivity.this, "什么都没有了", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		wttu.start();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
