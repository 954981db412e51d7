/*
 * A screen that manages orders through four tabs: live (1), booked (2), takeout (3) and stall (4).
 * Each tab click rebuilds that tab's order view, swaps it into order_layout and resets the search
 * bar. The search bar has two states: a collapsed row (searchLay) and an expanded edit field.
 * Pressing Enter in the field runs GetOrderSouData on the active tab's view, chosen by the static
 * Order_type. Much of the state is static so the static methods can reach it: the tab type, the
 * status value, the search views and the count badges, which getnumebr fills from a background
 * fetch. initViewListener must run after initView, since it uses the views initView assigns and
 * ends by clicking a tab.
 */
package com.evradex.mytip.activity.orderManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.ykc_OrderCount;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.orderManager.OrderBookView;
import com.evradex.mytip.view.orderManager.OrderLiveView;
import com.evradex.mytip.view.orderManager.OrderStallView;
import com.evradex.mytip.view.orderManager.OrderTakeoutView;

public class OrderManagerActivity extends AbstractActivity {

	public static int requestCode = 1;
	/**
	 * Holds 1 to 4 after any tab click and -1 until then. Because it is static it survives
	 * re-creation of this screen, and the switch at the end of initViewListener uses it to reopen
	 * the last tab.
	 */
	public static int Order_type = -1;// 用来保存订单类型
	/**
	 * A single-shot hook: onActivityResult forwards the next result to it and then clears it.
	 */
	public IActResultCallback actResultCallback;
	/** 类型 */
	public static int types = -1;
	/** 左右切换点击的btn标识 */
	private int btnIndex = 0;
	/** 现场订单量 */
	public static TextView text_diannei_qty;
	/** 预订单量 */
	public static TextView text_yuding_qty;
	/** 外卖订单量 */
	public static TextView text_waimai_qty;
	/** 档口订单量 */
	public static TextView text_dangkou_qty;

	private Button mBack;
	private Button mOrderLiveBtn;
	private Button mOrderBookBtn;
	private Button mOrderTakeoutBtn;
	private Button mOrderStallsBtn;
	private TextView mTitleTv;
	private View mLine;

	/**
	 * The only child of this layout is the current tab's view, because changeView empties it
	 * before each add.
	 */
	private LinearLayout order_layout;
	private LinearLayout daohang;
	private ImageView right_goto_order;

	/** 搜索栏 */
	public static EditText order_edittext_sou;
	/**
	 * The overlay shown while the search field's trimmed text is empty. Tapping it cancels the
	 * search through QXSou. It is static so that cancleSearc can hide it.
	 */
	private static LinearLayout order_sou_zz_layout;
	/**
	 * order_sou_layout is the expanded search bar and searchLay is the collapsed row. ShouOrderSou
	 * and cancleSearc always show exactly one of them.
	 */
	private static RelativeLayout order_sou_layout, searchLay;
	private Button order_sou_qx;
	private TextView order_button_sou_qx;
	/**
	 * Set to true when Enter starts a search and set back to false by both cancel paths.
	 */
	public static boolean SOU_TAG = false;

	/**
	 * These are replaced with a new instance on every click of their tab, so each one is null
	 * until its tab has been clicked once.
	 */
	private OrderLiveView dianneiview;
	private OrderBookView yudingview;
	private OrderTakeoutView waimaiview;
	private OrderStallView dangkouview;
	/**
	 * Written by getRole's background step and read in its UI step.
	 */
	private Ykc_ModeBean bean;

	public static boolean huiyuanrenzhengFlag = false;
	/**
	 * Set by getRole when the AutoPrint field of its response is "1".
	 */
	public static boolean autoPrint = false;// 是否自动打印（默认为不打印）
	/**
	 * Holds the PrinterByPc field exactly as getRole received it. It keeps "1" until a successful
	 * response arrives.
	 */
	public static String printTag = "1";// 是否询问后再打印（默认为打印）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_manager_layout);
		init();
	}

	@Override
	public void initData() {
		getIntent().getStringExtra("type");
		// Each new instance starts with types at -1. The first tab click then sets it to 1,
		// because btnIndex starts at 0 and never equals a tab number.
		types = -1;
	}

	@Override
	public void initView() {
		mLine = this.findViewById(R.id.top_line);
		mTitleTv = (TextView) this.findViewById(R.id.titleTemp);
		mBack = (Button) this.findViewById(R.id.back);
		mTitleTv.setText(getString(R.string.str_home_frag_order_mng));
		
		order_layout = (LinearLayout) findViewById(R.id.order_layout);
		daohang = (LinearLayout) findViewById(R.id.daohang);

		right_goto_order = (ImageView) findViewById(R.id.right_goto_order);
		
		text_diannei_qty = (TextView) findViewById(R.id.text_diannei_qty);
		text_yuding_qty = (TextView) findViewById(R.id.text_yuding_qty);
		text_waimai_qty = (TextView) findViewById(R.id.text_waimai_qty);
		text_dangkou_qty = (TextView) findViewById(R.id.text_dangkou_qty);
		// btn
		mOrderLiveBtn = (Button) findViewById(R.id.order_live_btn);
		mOrderBookBtn = (Button) findViewById(R.id.order_book_btn);
		mOrderTakeoutBtn = (Button) findViewById(R.id.order_takeout_btn);
		mOrderStallsBtn = (Button) findViewById(R.id.order_stalls_btn);

		order_edittext_sou = (EditText) findViewById(R.id.order_edittext_sou);
		order_sou_zz_layout = (LinearLayout) findViewById(R.id.order_sou_zz_layout);
		order_sou_layout = (RelativeLayout) findViewById(R.id.order_sou_layout);
		order_sou_qx = (Button) findViewById(R.id.order_sou_qx);
		order_button_sou_qx = (TextView) findViewById(R.id.order_button_sou_qx);
		searchLay = (RelativeLayout) findViewById(R.id.order_search_layout);
		searchShowTV = (TextView) findViewById(R.id.search_text_show);
		
		// Attaching the watcher here keeps the empty-field overlay in step with the text from the
		// first edit onward.
		order_edittext_sou.addTextChangedListener(mSearchKeyWatche);
		
		// This header icon opens OrderSearchActivity; its click handler is set in
		// initViewListener.
		right_goto_order.setVisibility(View.VISIBLE);
		right_goto_order.setImageResource(R.drawable.ic_btn_warehouse_mng_search);

	}

	@Override
	public void initViewData() {
		getRole();
		mLine.setVisibility(View.GONE);
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		// 点击直接显示
		searchLay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Expands the search bar and opens the soft keyboard.
				ShouOrderSou();
			}
		});
		// 取消搜索
		order_sou_zz_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				QXSou(order_sou_zz_layout);
			}
		});

		// 输入搜索
		order_edittext_sou.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter starts a search, so one press does not search twice.
				// If no tab is selected (Order_type -1), the key is still consumed but nothing
				// runs.
				if (KeyEvent.KEYCODE_ENTER == keyCode
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					SOU_TAG = true;
					switch (Order_type) {
					case 1:// 现场
						dianneiview.GetOrderSouData();
						break;
					case 2:// 预订
						yudingview.GetOrderSouData();
						break;
					case 3:// 外卖
						waimaiview.GetOrderSouData();
						break;
					case 4:// 档口
						dangkouview.GetOrderSouData();
						break;
					default:
						break;
					}
					return true;
				}
				return false;
			}
		});

		order_button_sou_qx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling restores the active view's list and collapses the bar, then hides the
				// keyboard.
				QXSou(order_button_sou_qx);
				Common.closeMethodManager(OrderManagerActivity.this, order_button_sou_qx);
			}
		});

		order_sou_qx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A two-step clear. If the field holds text, the first press only empties it. A
				// press on an already empty field cancels the whole search.
				if (order_edittext_sou.getText().toString().length() == 0) {
					QXSou(order_sou_qx);
				} else {
					order_edittext_sou.setText("");
				}
				Common.closeMethodManager(OrderManagerActivity.this, order_sou_qx);
			}
		});

		mOrderLiveBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// DANGKOU is true only on the stall tab. FANHUI is set to true by the live and
				// stall tabs, while the book and takeout tabs leave it as it is.
				Constant.DANGKOU = false;
				Constant.FANHUI = true;
				Order_type = 1;

				// types is reset to 1 only when switching to a different tab. Clicking the current
				// tab again keeps whatever value types holds.
				if (btnIndex != Order_type) {
					types = 1;
				}

				btnIndex = Order_type;

				mOrderStallsBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderLiveBtn.setTextColor(getResources().getColor(
						R.color.orange));
				mOrderBookBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderTakeoutBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderLiveBtn.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ic_orderlive_press), null, null);
				mOrderBookBtn.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ic_orderbook_normal), null, null);
				mOrderTakeoutBtn.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ic_ordertakeout_normal), null, null);
				mOrderStallsBtn.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ic_orderstalls_normal), null, null);
				order_edittext_sou.setHint(getString(R.string.str_search_live));
				searchShowTV.setText(getString(R.string.str_search_live));
				order_edittext_sou.setInputType(InputType.TYPE_CLASS_TEXT);
				// A fresh view is built even when the same tab is clicked again. changeView then
				// drops the previous one from the layout.
				dianneiview = new OrderLiveView(OrderManagerActivity.this);
				changeView(order_layout, dianneiview.getView());
				// Clears any search text left over from the previous tab and collapses the bar.
				cancleSearc();
			}
		});

		mOrderBookBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Constant.DANGKOU = false;

				Order_type = 2;

				if (btnIndex != Order_type) {
					types = 1;
				}

				btnIndex = Order_type;

				mOrderStallsBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderLiveBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderBookBtn.setTextColor(getResources().getColor(
						R.color.orange));
				mOrderTakeoutBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderLiveBtn.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ic_orderlive_normal), null, null);
				mOrderBookBtn.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ic_orderbook_press), null, null);
				mOrderTakeoutBtn.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ic_ordertakeout_normal), null, null);
				mOrderStallsBtn.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ic_orderstalls_normal), null, null);
				order_edittext_sou.setHint(getString(R.string.str_search_takeout));
				// The book tab uses the takeout hint text and numeric input, like the takeout tab.
				order_edittext_sou.setInputType(InputType.TYPE_CLASS_NUMBER);
				searchShowTV.setText(getString(R.string.str_search_takeout));
				yudingview = new OrderBookView(OrderManagerActivity.this);
				changeView(order_layout, yudingview.getView());
				cancleSearc();
			}
		});

		mOrderTakeoutBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Constant.DANGKOU = false;

				Order_type = 3;

				if (btnIndex != Order_type) {
					types = 1;
				}

				btnIndex = Order_type;

				mOrderStallsBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderLiveBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderBookBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderTakeoutBtn.setTextColor(getResources().getColor(
						R.color.orange));
				mOrderLiveBtn.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ic_orderlive_normal), null, null);
				mOrderBookBtn.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ic_orderbook_normal), null, null);
				mOrderTakeoutBtn.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ic_ordertakeout_press), null, null);
				mOrderStallsBtn.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ic_orderstalls_normal), null, null);
				order_edittext_sou.setHint(getString(R.string.str_search_takeout));
				order_edittext_sou.setInputType(InputType.TYPE_CLASS_NUMBER);
				searchShowTV.setText(getString(R.string.str_search_takeout));
				// Becomes the view that Enter-key searches and QXSou use while Order_type is 3.
				waimaiview = new OrderTakeoutView(OrderManagerActivity.this);
				changeView(order_layout, waimaiview.getView());
				cancleSearc();
			}
		});

		mOrderStallsBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Constant.DANGKOU = true;
				Constant.FANHUI = true;

				Order_type = 4;

				if (btnIndex != Order_type) {
					types = 1;
				}

				btnIndex = Order_type;

				mOrderStallsBtn.setTextColor(getResources().getColor(
						R.color.orange));
				mOrderLiveBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderBookBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderTakeoutBtn.setTextColor(getResources().getColor(
						R.color.grey_font_color));
				mOrderLiveBtn.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ic_orderlive_normal), null, null);
				mOrderBookBtn.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ic_orderbook_normal), null, null);
				mOrderTakeoutBtn.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ic_ordertakeout_normal), null, null);
				mOrderStallsBtn.setCompoundDrawablesWithIntrinsicBounds(null,
						getResources().getDrawable(R.drawable.ic_orderstalls_press), null, null);
				order_edittext_sou.setHint(getString(R.string.str_search_stall));
				order_edittext_sou.setInputType(InputType.TYPE_CLASS_NUMBER);
				searchShowTV.setText(getString(R.string.str_search_stall));
				// The stall view receives the clicked view in QXSou, as the live view does.
				dangkouview = new OrderStallView(OrderManagerActivity.this);
				changeView(order_layout, dangkouview.getView());
				cancleSearc();
			}
		});

		
		right_goto_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent_order = new Intent(
						OrderManagerActivity.this,
						OrderSearchActivity.class);
				intent_order.putExtra("orderType",
						String.valueOf(Order_type));
				// The status passed on is derived from the tab. Book always sends "1". Takeout
				// sends "1" for types 1 or 2 and "2" for types 3. Any other case sends types as
				// text. For example, takeout with types 3 sends "2", live with types 1 sends "1",
				// and a types value of -1 sends "-1".
				String status = String.valueOf(types);
				if (Order_type == 2) {	//预订单
					status = "1";
				} else if (Order_type == 3) {
					if (types == 1|| types == 2) {
						status = "1";
					} else if (types == 3) {
						status = "2";
					} 
				} 
				intent_order.putExtra("orderStatus",status);
				startActivityWithAnim(intent_order);
			}
		});

		
		// Reopens the tab saved in the static Order_type. The initial -1 falls to the default and
		// opens the live tab. performClick runs the full handler, so the view, colours and search
		// bar are all set.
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

		default:
			mOrderLiveBtn.performClick();
			break;
		}
		
	}

	private TextWatcher mSearchKeyWatche = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {
			// Trimming means a field holding only spaces still counts as empty and keeps the
			// overlay visible.
			if (order_edittext_sou.getText().toString().trim().length() == 0) {
				order_sou_zz_layout.setVisibility(View.VISIBLE);
			} else {
				order_sou_zz_layout.setVisibility(View.GONE);
			}
		}
	};
	
	
	private void changeView(LinearLayout layout, View view) {
		// Removing all children first keeps the layout at one child, sized to fill it.
		layout.removeAllViews();
		layout.addView(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}

	// 取消查询
	private void QXSou(View v) {
		// The live and stall views take the clicked view as an argument; the book and takeout
		// views take none. Without a selected tab, only the search bar is reset.
		switch (Order_type) {
		case 1:// 现场
			dianneiview.ShowLsData(v);
			break;
		case 2:// 预订
			yudingview.ShowLsData();
			break;
		case 3:// 外卖
			waimaiview.ShowLsData();
			break;
		case 4: // 档口
			dangkouview.ShowLsData(v);
			break;
		default:
			break;
		}
		// These steps match cancleSearc: clear the text, drop the search flag and collapse back to
		// searchLay.
		order_edittext_sou.setText("");
		SOU_TAG = false;
		order_sou_layout.setVisibility(View.GONE);
		order_sou_zz_layout.setVisibility(View.GONE);
		searchLay.setVisibility(View.VISIBLE);// 还原成搜索栏
	}

	/**
	 * Static so it can be called without an instance. It only works after initView has assigned
	 * the static search views.
	 */
	public static void cancleSearc() {
		order_edittext_sou.setText("");
		SOU_TAG = false;
		order_sou_layout.setVisibility(View.GONE);
		order_sou_zz_layout.setVisibility(View.GONE);
		searchLay.setVisibility(View.VISIBLE);// 还原成搜索栏
	}

	public void ShouOrderSou() {
		order_sou_layout.setVisibility(View.VISIBLE);
		order_sou_zz_layout.setVisibility(View.VISIBLE);
		searchLay.setVisibility(View.GONE);
		Common.showSoftInput(order_edittext_sou);

	}

	/**
	 *  功能: 获取订单数量<br>
	 *  @param activity
	 */
	public static void getnumebr(final Activity activity) {
		// Reads the branch stored under "number" in shared preferences and fetches the order
		// counts off the UI thread. It passes the result to invokeOnUi through put/get under the
		// key "data".
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(activity, false);
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
			private ykc_OrderCount oc;

			public void invokeOnThread() {
				String branch = Ykc_SharedPreferencesTool.getData(activity,
						"number");
				oc = Ykc_OrderData.Order_ItemCount(branch);
				this.put("data", oc);
			}

			public void invokeOnUi() {
				this.oc = ((ykc_OrderCount) this.get("data"));
				// A null result leaves every badge unchanged. The keys SceneList, BookList,
				// TakeoutList and PopList fill the live, book, takeout and stall badges in that
				// order.
				if (oc != null) {
					text_diannei_qty.setText(oc.get("SceneList"));
					textb(oc.get("SceneList"), text_diannei_qty);

					text_yuding_qty.setText(oc.get("BookList"));
					textb(oc.get("BookList"), text_yuding_qty);

					text_waimai_qty.setText(oc.get("TakeoutList"));
					textb(oc.get("TakeoutList"), text_waimai_qty);

					text_dangkou_qty.setText(oc.get("PopList"));
					textb(oc.get("PopList"), text_dangkou_qty);
				}
			}
		});
		wttu.start();

	}

	private void getRole() {
		// Fetches settings for the stored branch ("number") and waiter ("userid") in the
		// background, then sets the static flags on the UI thread.
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			public void invokeOnThread() {
				String branchid = Ykc_SharedPreferencesTool.getData(
						OrderManagerActivity.this, "number");
				String waiterID = Ykc_SharedPreferencesTool.getData(
						OrderManagerActivity.this, "userid");
				bean = Yyd_MenuData.getFuwuMoney(branchid, waiterID);
			}

			public void invokeOnUi() {
				// An error value of "0" means success. In that case RZuser "1" sets
				// huiyuanrenzhengFlag and AutoPrint "1" sets autoPrint, while any other value
				// clears them. On failure the error value is shown as a toast and the flags keep
				// their previous values.
				if ("0".equals(bean.get("error"))) {
					String huiyuan = bean.getMap("result").get("RZuser")
							.toString();

					if ("1".equals(huiyuan)) {
						huiyuanrenzhengFlag = true;
					} else {
						huiyuanrenzhengFlag = false;
					}

					String auto = bean.getMap("result").get("AutoPrint")
							.toString();
					
					if("1".equals(auto)){
						autoPrint = true;
					}else{
						autoPrint = false;
					}
					
					printTag = bean.getMap("result").get("PrinterByPc")
							.toString();
					
				} else {
					Toast.makeText(OrderManagerActivity.this,
							bean.get("error"), Toast.LENGTH_SHORT).show();
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * Hides a count badge when its value is missing or "0". For example, "3" shows the badge and
	 * "0" hides it.
	 */
	private static void textb(String qty, TextView text) {
		if (qty == null || "0".equals(qty)) {
			text.setVisibility(View.GONE);
		} else {
			text.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The label on the collapsed search row. Each tab sets it to the same text as the field's
	 * hint.
	 */
	private TextView searchShowTV;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (actResultCallback != null) {
			actResultCallback.onActivityResult(requestCode, resultCode, data);
			// Clearing the callback after one use means a later result is not sent to a stale
			// callback.
			actResultCallback = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
}
