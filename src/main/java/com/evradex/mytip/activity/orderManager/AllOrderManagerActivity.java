/*
 * Runs an order-management screen with four order-type tabs, each showing an OrderSearchView
 * filtered by table, date range, order code and payment. The tab click handlers are the one path
 * that builds the list. Each sets the shared static Order_type, then either keeps the filters the
 * search dialog just supplied or resets them to a three-month default. It restyles the four
 * buttons and swaps a new view into order_layout. The search icon opens OrderSearchDialog, whose
 * confirm callback stores the filters, raises searchFlag and clicks the matching tab;
 * initViewListener ends by clicking the tab for Order_type.
 */
package com.evradex.mytip.activity.orderManager;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.DateTool;
import com.evradex.mytip.view.dialog.OrderSearchDialog;
import com.evradex.mytip.view.orderManager.OrderSearchView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AllOrderManagerActivity extends AbstractActivity {
	private View mLine;
	private Button mBack;
	private TextView mTitleTv;
	/**
	 * These count labels are static and reassigned on every initView, so they point at the views
	 * of the most recently created instance until that instance is destroyed, when they are cleared.
	 */
	public static TextView text_diannei_qty;
	public static TextView text_yuding_qty;
	public static TextView text_waimai_qty;
	public static TextView text_dangkou_qty;
	private Button mOrderLiveBtn;
	private Button mOrderBookBtn;
	private Button mOrderTakeoutBtn;
	private Button mOrderStallsBtn;
	private LinearLayout order_layout;
	private ImageView right_goto_order;
	private LinearLayout daohang;
	public static int requestCode = 0x1;
	public IActResultCallback actResultCallback;
	private Ykc_ModeBean bean;
	/**
	 * Values 1 to 4 select mOrderLiveBtn, mOrderBookBtn, mOrderTakeoutBtn and mOrderStallsBtn in
	 * that order. Being static, the value outlives an instance, which is why initData resets it.
	 */
	public static int Order_type = 1;// 查询订单类型
	/**
	 * This class never reads this value itself. It is handed to OrderSearchDialog, overwritten
	 * from the dialog's confirm callback and reset to 1 in initData.
	 */
	public static int types = 1;

	/**
	 * These are the active filters passed into every new OrderSearchView. clearSearchKey sets them
	 * to empty strings and a range from three months ago to now; onConfirmClick sets them from the
	 * dialog.
	 */
	private String dateStartStr, dateEndStr, tableStr, orderPays, serOrderCode;

	/**
	 * Each field holds the last view built for its tab and is replaced on every click of that tab;
	 * only the view added to order_layout is on screen.
	 */
	private OrderSearchView dianneiview;
	private OrderSearchView waimaiview;
	private OrderSearchView yudingview;
	private OrderSearchView dangkouview;

	/**
	 * This is a one-shot marker set by the dialog's confirm callback. The next tab click consumes
	 * it, so only that click keeps the searched filters.
	 */
	private boolean searchFlag = false;
	private int btnIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_search_mg_layout);
		init();
	}

	@Override
	public void initData() {
		// Resetting here makes the first tab the starting one even if an earlier instance left
		// another type in the static field, provided this runs before the closing switch in
		// initViewListener.
		Order_type = 1;
		types = 1;
		clearSearchKey();
	}

	@Override
	public void initView() {
		mLine = findViewById(R.id.top_line);
		mTitleTv = (TextView) findViewById(R.id.titleTemp);
		mBack = (Button) findViewById(R.id.back);
		mTitleTv.setText(getString(R.string.str_home_frag_order_mng));
		order_layout = (LinearLayout) findViewById(R.id.order_layout);
		daohang = (LinearLayout) findViewById(R.id.daohang);
		text_diannei_qty = (TextView) findViewById(R.id.text_diannei_qty);
		text_yuding_qty = (TextView) findViewById(R.id.text_yuding_qty);
		text_waimai_qty = (TextView) findViewById(R.id.text_waimai_qty);
		text_dangkou_qty = (TextView) findViewById(R.id.text_dangkou_qty);
		mOrderLiveBtn = (Button) findViewById(R.id.order_live_btn);
		mOrderBookBtn = (Button) findViewById(R.id.order_book_btn);
		mOrderTakeoutBtn = (Button) findViewById(R.id.order_takeout_btn);
		this.mOrderStallsBtn = (Button) findViewById(R.id.order_stalls_btn);

		this.right_goto_order = (ImageView) findViewById(R.id.right_goto_order);
		// The search icon is hidden by default in the shared title layout, so it is shown here as
		// the way into OrderSearchDialog.
		this.right_goto_order.setVisibility(View.VISIBLE);
		this.right_goto_order
				.setImageResource(R.drawable.ic_btn_warehouse_mng_search);
	}

	@Override
	public void initViewData() {
		mLine.setVisibility(View.GONE);
	}

	@Override
	public void initViewListener() {

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});

		mOrderLiveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Order_type = 1;
				// If a search has just been confirmed, the flag is cleared and the dialog's
				// filters are kept. A plain tab click instead resets the filters, so switching
				// tabs never carries an old search along.
				if (searchFlag) {
					searchFlag = false;
				} else {
					// 清除所有键值
					clearSearchKey();
				}
				mOrderStallsBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderLiveBtn.setTextColor(getResources().getColor(
						R.color.orange));
				mOrderBookBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderTakeoutBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderLiveBtn.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(R.drawable.ic_orderlive_press),
						null, null);
				mOrderBookBtn.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(R.drawable.ic_orderbook_normal),
						null, null);
				mOrderTakeoutBtn
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								getResources().getDrawable(
										R.drawable.ic_ordertakeout_normal), null,
								null);
				mOrderStallsBtn.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(
								R.drawable.ic_orderstalls_normal), null, null);
				// A new view is built on every click from the current filters. For example, after
				// a plain click it gets empty table, order code and payment strings and the
				// default three-month range.
				dianneiview = new OrderSearchView(AllOrderManagerActivity.this,
						Order_type, tableStr, dateStartStr, dateEndStr,
						serOrderCode, orderPays);
				// changeView empties the container first, so the container holds only this tab's
				// list.
				changeView(order_layout, dianneiview.getView());
			}
		});

		mOrderBookBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Order_type = 2;
				if (searchFlag) {
					searchFlag = false;
				} else {
					// 清除所有键值
					clearSearchKey();
				}
				mOrderStallsBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderLiveBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderBookBtn.setTextColor(getResources().getColor(
						R.color.orange));
				mOrderTakeoutBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderLiveBtn.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(R.drawable.ic_orderlive_normal),
						null, null);
				mOrderBookBtn.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(R.drawable.ic_orderbook_press),
						null, null);
				mOrderTakeoutBtn
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								getResources().getDrawable(
										R.drawable.ic_ordertakeout_normal), null,
								null);
				mOrderStallsBtn.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(
								R.drawable.ic_orderstalls_normal), null, null);
				yudingview = new OrderSearchView(AllOrderManagerActivity.this,
						Order_type, tableStr, dateStartStr, dateEndStr,
						serOrderCode, orderPays);
				changeView(order_layout, yudingview.getView());
			}
		});
		mOrderTakeoutBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Order_type = 3;
				if (searchFlag) {
					searchFlag = false;
				} else {
					// 清除所有键值
					clearSearchKey();
				}
				mOrderStallsBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderLiveBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderBookBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderTakeoutBtn.setTextColor(getResources().getColor(
						R.color.orange));
				mOrderLiveBtn.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(R.drawable.ic_orderlive_normal),
						null, null);
				mOrderBookBtn.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(R.drawable.ic_orderbook_normal),
						null, null);
				mOrderTakeoutBtn
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								getResources().getDrawable(
										R.drawable.ic_ordertakeout_press), null,
								null);
				mOrderStallsBtn.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(
								R.drawable.ic_orderstalls_normal), null, null);
				waimaiview = new OrderSearchView(AllOrderManagerActivity.this,
						Order_type, tableStr, dateStartStr, dateEndStr,
						serOrderCode, orderPays);
				changeView(order_layout, waimaiview.getView());
			}
		});
		mOrderStallsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Order_type = 4;
				if (searchFlag) {
					searchFlag = false;
				} else {
					// 清除所有键值
					clearSearchKey();
				}
				mOrderStallsBtn.setTextColor(getResources().getColor(
						R.color.orange));
				mOrderLiveBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderBookBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderTakeoutBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderLiveBtn.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(R.drawable.ic_orderlive_normal),
						null, null);
				mOrderBookBtn.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(R.drawable.ic_orderbook_normal),
						null, null);
				mOrderTakeoutBtn
						.setCompoundDrawablesWithIntrinsicBounds(
								null,
								getResources().getDrawable(
										R.drawable.ic_ordertakeout_normal), null,
								null);
				mOrderStallsBtn.setCompoundDrawablesWithIntrinsicBounds(
						null,
						getResources().getDrawable(
								R.drawable.ic_orderstalls_press), null, null);
				dangkouview = new OrderSearchView(AllOrderManagerActivity.this,
						Order_type, tableStr, dateStartStr, dateEndStr,
						serOrderCode, orderPays);
				changeView(order_layout, dangkouview.getView());
			}
		});

		right_goto_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog gets the current tab type and types so the search starts from them.
				// Results come back only through searchClickListener.
				OrderSearchDialog orderSearchDialog = new OrderSearchDialog(
						AllOrderManagerActivity.this, Order_type, types,
						searchClickListener);
				orderSearchDialog.showDialog();

			}
		});

		//默认进入列表方式
		switch (Order_type) {// 一进入查询订单界面,直接获取订单基本显示在列表
		case 1:
			mOrderLiveBtn.performClick();
			break;
		case 2:
			mOrderBookBtn.performClick();
			break;
		case 3:
			mOrderTakeoutBtn.performClick();
			break;
		case 4:
			mOrderStallsBtn.performClick();
			break;
		default:
			mOrderLiveBtn.performClick();
		}
	}

	private OrderSearchDialog.SearchClickListener searchClickListener = new OrderSearchDialog.SearchClickListener() {
		@Override
		public void onConfirmClick(int type, int types, String dateStartStr,
				String dateEndStr, String tableStr, String serOrderCode,
				String orderPays) {
			// The type is written to the static field and the filters to this instance before any
			// click runs. The tab handler reads them when it builds the new view.
			Order_type = type;
			AllOrderManagerActivity.types = types;
			AllOrderManagerActivity.this.dateStartStr = dateStartStr;
			AllOrderManagerActivity.this.dateEndStr = dateEndStr;
			AllOrderManagerActivity.this.tableStr = tableStr;
			AllOrderManagerActivity.this.serOrderCode = serOrderCode;
			AllOrderManagerActivity.this.orderPays = orderPays;
			// The flag must be set before performClick. Without it, the handler would call
			// clearSearchKey and wipe the filters just stored.
			searchFlag = true;
			// 按搜索条件切换到对应的订单类型
			switch (Order_type) {
			case 1:
				mOrderLiveBtn.performClick();
				break;
			case 2:
				mOrderBookBtn.performClick();
				break;
			case 3:
				mOrderTakeoutBtn.performClick();
				break;
			case 4:
				mOrderStallsBtn.performClick();
				break;
			// An unknown type falls back to the first tab, whose handler then overwrites
			// Order_type with 1.
			default:
				mOrderLiveBtn.performClick();
			}
		}
	};
	
	/**
	 * Restores the default filters: empty table, order code and payment strings, and a date window
	 * ending now and starting three months earlier.
	 */
	private void clearSearchKey(){
		tableStr = "";
		serOrderCode = "";
		orderPays = "";
		Date dNow = new Date(); // 当前时间
		Date dBefore = new Date();
		Calendar calendar = Calendar.getInstance(); // 得到日历
		calendar.setTime(dNow);// 把当前时间赋给日历
		// Calendar clamps the day of month when the target month is shorter. For example, a 31st
		// moves back to the 28th or 29th when three months earlier is February.
		calendar.add(Calendar.MONTH, -3); // 设置为前3月
		dBefore = calendar.getTime(); // 得到前3月的时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateStartStr = sdf.format(dBefore);
		// The end stamp is produced by DateTool.dateToStr, not by the pattern used for the start
		// stamp just above.
		dateEndStr=DateTool.dateToStr(new Date());
	}

	private void changeView(LinearLayout layout, View view) {
		// Removing the old children before adding means repeated tab clicks replace the list
		// rather than stacking views.
		layout.removeAllViews();
		layout.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have reassigned the static labels. The fields are cleared
		// only if they still point at this instance's own views, so a live screen's labels are not
		// nulled.
		if (text_diannei_qty == findViewById(R.id.text_diannei_qty)) {
			text_diannei_qty = null;
			text_yuding_qty = null;
			text_waimai_qty = null;
			text_dangkou_qty = null;
		}
		super.onDestroy();
		finish();
	}
}
