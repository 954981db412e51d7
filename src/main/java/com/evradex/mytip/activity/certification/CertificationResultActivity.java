/*
 * Shows the goods of the order held in Constant.ykc_orderitem and can open a table from that
 * order. loginCallBack loads the order's goods rows and set-meal rows into fields. ydsetlayoutlist
 * then inflates one row for each goods found in the menu data and totals the price and the dish
 * count. The kaitai button sets Constant.WX_DC and runs loginCallBack_wx. That callback rebuilds
 * the application's saveMenuList and KouweiMenuList from the loaded rows through models, stores a
 * new DiancaiListBean on the application and finishes. Those application collections are shared
 * state: initData clears all six stores, and the kaitai path relies on OrderGoodCol from the first
 * load.
 */
package com.evradex.mytip.activity.certification;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_OrderGoodCol;
import com.evradex.model.bean.Ykc_OrderGoodsColPlan;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.bean.DiancaiListBean;
import com.evradex.mytip.data.MarketingData;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 功能：验证结果小票开台
 */
public class CertificationResultActivity extends AbstractActivity {

	private Button rzok_button_gb;
	private LinearLayout rzok_button_kaitai;
	private TextView rzok_text_caijia, rzok_text_caiqty;
	private LinearLayout layoutlist;
	/**
	 * mAllPrice and mMenuCount hold the last totals computed by ydsetlayoutlist and stay 0 until
	 * it runs with a non-empty list.
	 */
	private double mAllPrice = 0;
	private int mMenuCount = 0;
	/**
	 * Goods rows of the order from the first load; null until that load returns, and read again by
	 * the kaitai path.
	 */
	private List<Ykc_OrderGoodCol> OrderGoodCol;
	/**
	 * OrderGoodsColPlan holds the order's set-meal rows; OrderGoodsColPlanList is reassigned for
	 * each set-meal goods in ydsetlayoutlist.
	 */
	private List<Ykc_OrderGoodsColPlan> OrderGoodsColPlan,
			OrderGoodsColPlanList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification);
		// Publishes this instance on the application singleton before init runs.
		MyTipApplication.getInstance().mCertificationResultActivity = this;
		init();
	}

	@Override
	public void initData() {
		// Clears the ordinary, Zeng and History menu stores and their taste counterparts, so any
		// later rebuild starts from empty collections.
		MyTipApplication.getInstance().saveMenuList.clear();
		MyTipApplication.getInstance().saveMenuListZeng.clear();
		MyTipApplication.getInstance().HistorysaveMenuList.clear();
		MyTipApplication.getInstance().KouweiMenuList.clear();
		MyTipApplication.getInstance().KouweiMenuListZeng.clear();// 口味存储
		MyTipApplication.getInstance().HistoryKouweiMenuList.clear();
	}

	@Override
	public void initView() {
		rzok_button_gb = (Button) findViewById(R.id.rzok_button_gb);
		rzok_button_kaitai = (LinearLayout) findViewById(R.id.rzok_button_kaitai);
		layoutlist = (LinearLayout) findViewById(R.id.layoutlist);
		rzok_text_caijia = (TextView) findViewById(R.id.rzok_text_caijia);
		rzok_text_caiqty = (TextView) findViewById(R.id.rzok_text_caiqty);
	}

	@Override
	public void initViewData() {
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	@Override
	public void initViewListener() {
		rzok_button_gb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rzok_button_kaitai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is set on every tap, before loginCallBack_wx starts.
				Constant.WX_DC = true;
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(
						CertificationResultActivity.this);
				wttu.setCallBacks(loginCallBack_wx);
				wttu.start();
			}
		});
	}

	/**
	 * Back is consumed here and finishes with the animation; every other key reaches the default
	 * Activity handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithAnim();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack_wx = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		@Override
		public void invokeOnThread() {
			// Only the non-Zeng stores are cleared here before models rebuilds them from
			// OrderGoodCol. models iterates that list directly, so it runs only when the first
			// load produced one.
			MyTipApplication.getInstance().saveMenuList.clear();
			MyTipApplication.getInstance().HistorysaveMenuList.clear();
			MyTipApplication.getInstance().KouweiMenuList.clear();
			MyTipApplication.getInstance().HistoryKouweiMenuList.clear();// 口味存储更新清空
			// When the tap comes before the first load has filled OrderGoodCol, the stores stay
			// cleared and the screen still finishes.
			if (OrderGoodCol != null) {
				models(OrderGoodCol);
			}

		}

		@Override
		public void invokeOnUi() {
			// Table, guest count, order code, table ID and session stay empty; only the waiter
			// number, tags "0" and the order memo carry values.
			DiancaiListBean diancailistbean = new DiancaiListBean();
			diancailistbean.put("zhuowei", "");
			diancailistbean.put("renshu", "");
			diancailistbean.put("wno", Ykc_SharedPreferencesTool.getData(
					CertificationResultActivity.this, "waiternum"));
			diancailistbean.put("ordercode", "");
			diancailistbean.put("Table_ID", "");
			diancailistbean.put("session", "");
			diancailistbean.put("tags", "0");
			diancailistbean.put("beizhu",
					Constant.ykc_orderitem.get("Order_Memo"));
			MyTipApplication.getInstance().diancailistbean = diancailistbean;
			finish();
		}
	};

	private WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		@Override
		public void invokeOnThread() {
			String bid = Ykc_SharedPreferencesTool.getData(
					CertificationResultActivity.this, "number");
			// DANGKOU picks the source of the goods rows; the set-meal rows come from
			// Ykc_OrderData with the same order code in both cases.
			if (Constant.DANGKOU) {
				OrderGoodCol = Ykc_OrderData.Order_GoodCol(bid,
						Constant.ykc_orderitem.get("Order_OrderCode"), "");
			} else {
				OrderGoodCol = MarketingData.MyMenuDetail(bid,
						Constant.ykc_orderitem.get("Order_OrderCode"));
			}

			OrderGoodsColPlan = Ykc_OrderData.Order_GoodColPlan(bid,
					Constant.ykc_orderitem.get("Order_OrderCode"), "");
		}

		@Override
		public void invokeOnUi() {
			// A null goods list leaves the screen unfilled; OrderGoodsColPlan is not checked here.
			if (OrderGoodCol != null) {
				ydsetlayoutlist();
			}
		}
	};

	/**
	 * Appends one inflated row for each goods to layoutlist and recomputes both totals. Rows whose
	 * goods ID has no menu item are skipped and add nothing. The price uses the menu's Goods_Price
	 * times the ordered count, so 28 × 2 adds 56. When the list is empty, nothing changes,
	 * including the total labels.
	 */
	public void ydsetlayoutlist() {
		double menuAllPrice = 0;
		int intCount = 0;
		if (OrderGoodCol.size() > 0) {
			for (Ykc_OrderGoodCol diancaiitem : OrderGoodCol) {
				List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(
						diancaiitem.get("OrderGoods_GoodsID"), this);
				// Only the first menu item returned for the goods ID is used.
				if (!list.isEmpty()) {
					Ykc_MenuItem itemtemps = list.get(0);
					View v = LayoutInflater.from(this).inflate(
							R.layout.view_caidanlist1, null);
					TextView menuName = (TextView) v
							.findViewById(R.id.text_item_cname1);
					TextView menuPrice = (TextView) v
							.findViewById(R.id.text_item_cjiage1);
					TextView menuNumber = (TextView) v
							.findViewById(R.id.text_item_cqty1);
					TextView taocan_qty = (TextView) v
							.findViewById(R.id.taocan_qty);
					LinearLayout taocan_layout = (LinearLayout) v
							.findViewById(R.id.taocan_layout);
					LinearLayout taocan_list = (LinearLayout) v
							.findViewById(R.id.taocan_list);
					menuName.setText(Common.getTheStringValue(itemtemps
							.get("Goods_Name")));

					String strPrice = Common.getTheNumValue(itemtemps
							.get("Goods_Price"));

					String strUnit = Common.getTheStringValue(itemtemps
							.get("Goods_Unit"));
					menuPrice.setText(strPrice + "元/" + strUnit);
					menuNumber.setText(" X"
							+ Common.getTheNumValue(diancaiitem
									.get("OrderGoods_BuyCount")));

					// For set-meal goods the sub-dishes come from Order_ColPlanList over the
					// preloaded plan rows, and the count label shows how many rows it returned.
					if (diancaiitem.get("OrderGoods_IsPlan").equals("1")) {

						OrderGoodsColPlanList = Ykc_OrderData
								.Order_ColPlanList(
										diancaiitem.get("OrderGoods_GoodsID"),
										OrderGoodsColPlan);
						if (!OrderGoodsColPlanList.isEmpty()) {
							taocan_layout.setVisibility(View.VISIBLE);
							taocan_qty.setText("共" + OrderGoodsColPlanList.size()
									+ "道菜");
							for (Ykc_OrderGoodsColPlan item : OrderGoodsColPlanList) {
								View taocanitem_view = LayoutInflater.from(
										this).inflate(
										R.layout.adapter_order_detail_taocan,
										null);
								TextView text_taocan_name = (TextView) taocanitem_view
										.findViewById(R.id.text_taocan_name);
								TextView text_taocan_qty = (TextView) taocanitem_view
										.findViewById(R.id.text_taocan_qty);
								text_taocan_name.setText(item.get("OrderGoods_GoodsName"));
								text_taocan_qty.setText(item.get("OrderGoods_BuyCount"));
								taocan_list.addView(taocanitem_view);
							}
						}
					}

					layoutlist.addView(v);

					String strNumber = Common.getTheNumValue(diancaiitem
							.get("OrderGoods_BuyCount"));
					// Float goods count as one dish whatever their quantity. Other goods add their
					// quantity, and the cast truncates the running sum: 2 then 1.5 gives 3, while
					// a float item of 1.5 adds only 1.
					if (itemtemps.get("Goods_IsFloat").equals("1")) {
						intCount = intCount + 1;
					} else {
						intCount = (int) (intCount
								+ Double.parseDouble(strNumber));
					}
					double dbNumber = Double.parseDouble(strNumber);

					double dbPrice = Double.parseDouble(strPrice);
					menuAllPrice = menuAllPrice + (dbPrice * dbNumber);

				}
			}

			mAllPrice = menuAllPrice;
			mMenuCount = intCount;
			rzok_text_caijia.setText(Common.getNum(mAllPrice) + "元");
			rzok_text_caiqty.setText("(" + mMenuCount + "道菜)");

		}

	}

	/**
	 * Rebuilds the application's menu stores from the order rows. Each row found in the menu data
	 * gets the menu fields merged in. Rows with a taste, and float goods without one, go into
	 * KouweiMenuList; plain non-float goods go into saveMenuList, keyed by goods ID. A second pass
	 * folds each taste list, plus any plain entry with the same ID, into one saveMenuList entry
	 * with the summed quantity.
	 */
	private void models(List<Ykc_OrderGoodCol> caidanList) {
		for (Ykc_OrderGoodCol items : caidanList) {
			List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(
					items.get("OrderGoods_GoodsID"), this);
			if (!list.isEmpty()) {
				Ykc_MenuItem menuitems = list.get(0);
				// The merge supplies Goods_IsFloat to the row, which the branches below read.
				items.putAll(menuitems);
				// Taste entries for float goods store the weight in jinliang with count 1; for
				// other goods, count carries the quantity and jinliang is empty.
				if (!items.get("OrderGoods_MultiTaste").equals("")) {
					if (MyTipApplication.getInstance().KouweiMenuList.size() > 0
							&& MyTipApplication.getInstance().KouweiMenuList
									.get(items.get("OrderGoods_GoodsID")) != null) {
						List<Ykc_KouweiBean> kouweiilist = MyTipApplication
								.getInstance().KouweiMenuList.get(items
								.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID",
								items.get("OrderGoods_GoodsID"));
						kouweiitem.put("kouwei",
								items.get("OrderGoods_MultiTaste"));
						kouweiitem.put("Goods_IsFloat",
								items.get("Goods_IsFloat"));
						if (items.get("Goods_IsFloat").equals("1")) {
							kouweiitem.put("jinliang",
									items.get("OrderGoods_BuyCount"));
							kouweiitem.put("count", "1");
						} else {
							kouweiitem.put("count",
									items.get("OrderGoods_BuyCount"));
							kouweiitem.put("jinliang", "");
						}

						kouweiilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuList.put(items
								.get("OrderGoods_GoodsID"), kouweiilist);
					} else {
						List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID",
								items.get("OrderGoods_GoodsID"));
						kouweiitem.put("kouwei",
								items.get("OrderGoods_MultiTaste"));
						kouweiitem.put("Goods_IsFloat",
								items.get("Goods_IsFloat"));
						if (items.get("Goods_IsFloat").equals("1")) {

							kouweiitem.put("count", "1");
							kouweiitem.put("jinliang",
									items.get("OrderGoods_BuyCount"));
						} else {
							kouweiitem.put("count",
									items.get("OrderGoods_BuyCount"));
							kouweiitem.put("jinliang", "");
						}
						kouweilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuList.put(items
								.get("OrderGoods_GoodsID"), kouweilist);
					}
				} else {
					// Float goods without a taste still go to the taste list, holding only their
					// weight and no kouwei or count.
					if (items.get("Goods_IsFloat").equals("1")) {
						if (MyTipApplication.getInstance().KouweiMenuList
								.size() > 0
								&& MyTipApplication.getInstance().KouweiMenuList
										.get(items
												.get("OrderGoods_GoodsID")) != null) {
							List<Ykc_KouweiBean> kouweiilist = MyTipApplication
									.getInstance().KouweiMenuList.get(items
									.get("OrderGoods_GoodsID"));
							Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
							kouweiitem.put("OrderGoods_GoodsID",
									items.get("OrderGoods_GoodsID"));
							kouweiitem.put("jinliang",
									items.get("OrderGoods_BuyCount"));
							kouweiitem.put("Goods_IsFloat",
									items.get("Goods_IsFloat"));
							kouweiilist.add(kouweiitem);
							MyTipApplication.getInstance().KouweiMenuList.put(items
									.get("OrderGoods_GoodsID"), kouweiilist);
						} else {
							List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
							Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
							kouweiitem.put("OrderGoods_GoodsID",
									items.get("OrderGoods_GoodsID"));
							kouweiitem.put("jinliang",
									items.get("OrderGoods_BuyCount"));
							kouweiitem.put("Goods_IsFloat",
									items.get("Goods_IsFloat"));
							kouweilist.add(kouweiitem);
							MyTipApplication.getInstance().KouweiMenuList.put(items
									.get("OrderGoods_GoodsID"), kouweilist);
						}
					} else {
						// A later row with the same goods ID replaces this entry, because put keys
						// on the ID.
						menuitems.put("Goods_Number",
								items.get("OrderGoods_BuyCount"));
						menuitems.setMultItemHash();
						MyTipApplication.getInstance().saveMenuList.put(items
								.get("OrderGoods_GoodsID"), menuitems);
					}
				}
			}
		}

		// Lists added in the loop above each hold at least one entry, so get(0) has a value for
		// them.
		if (MyTipApplication.getInstance().KouweiMenuList.size() > 0) {

			Iterator iter = MyTipApplication.getInstance().KouweiMenuList
					.keySet().iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				List<Ykc_KouweiBean> kouweilists = MyTipApplication
						.getInstance().KouweiMenuList.get(key);
				double menu_number = 0;
				// The first entry's Goods_IsFloat decides how the whole list is summed.
				Ykc_KouweiBean kouweiitems = kouweilists.get(0);
				if (kouweiitems.get("Goods_IsFloat").equals("1")) {
					for (Ykc_KouweiBean item : kouweilists) {
						// Weight entries without a taste add their jinliang, and entries with a
						// taste add 1 each, so 1.5 plus one taste entry gives 2.5.
						if (Common.getTheStringValue(item.get("kouwei")).equals(
								"")) {
							menu_number += Double
									.parseDouble(item.get("jinliang"));
						} else {
							menu_number += 1;
						}
					}
				} else {
					for (Ykc_KouweiBean item : kouweilists) {
						// Non-float lists sum count, so taste rows of 2 and 1 give 3, and a plain
						// entry of 3 stored earlier brings the total to 6.
						menu_number += Double.parseDouble(item.get("count"));
					}
				}
				Ykc_MenuItem plainitem = (Ykc_MenuItem) MyTipApplication.getInstance().saveMenuList
						.get(key);
				if (plainitem != null) {
					menu_number += Double.parseDouble(plainitem
							.get("Goods_Number"));
				}
				List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(
						kouweiitems.get("OrderGoods_GoodsID"), this);
				// The freshly fetched menu item replaces any entry stored for the same goods ID
				// in the first pass, after that entry's quantity is added above.
				if (!list.isEmpty()) {
					Ykc_MenuItem orderdetaillist = list.get(0);
					orderdetaillist.put("Goods_Number",
							Common.getNum(menu_number));
					MyTipApplication.getInstance().saveMenuList.put(kouweiitems
							.get("OrderGoods_GoodsID"), orderdetaillist);
				}
			}
		}
	}

}
