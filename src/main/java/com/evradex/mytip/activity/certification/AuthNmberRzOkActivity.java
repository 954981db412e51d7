/*
 * Loads the goods of a scanned order and lists them with price and dish totals, and can turn that
 * order into the application-wide cart before opening the ordering screen. On setup the shared
 * cart maps are cleared and a background task fetches the order lines, plus the set-meal parts
 * when Constant.DANGKOU is false. Its UI step builds one row for each line that has a matching
 * menu item. The open-table button starts a second task that resets the cart, stores a new order
 * header on the application and rebuilds the cart from the loaded lines through models. Both tasks
 * share the order fields the first task fills, so the button only succeeds after that load has
 * returned a list.
 */
package com.evradex.mytip.activity.certification;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_OrderGoodCol;
import com.evradex.model.bean.Ykc_OrderGoodsColPlan;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.order.MiddleDiancaiActivity;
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

public class AuthNmberRzOkActivity extends AbstractActivity{

	/**
	 * Order code from the caller's "scanOrderCode" extra; it is the query key for both fetches and
	 * becomes suiteCode in the new order header.
	 */
	private String scanOrderCode;
	private Button mBack;
	private TextView mTitle;
	private Button rzok_button_gb;
	private LinearLayout rzok_button_kaitai;
	private LinearLayout layoutlist;
	/**
	 * Set only by ydsetlayoutlist, as the sum of each shown line's menu price times its quantity.
	 */
	private double mAllPrice = 0;
	/**
	 * Dish count for the header: a weighed line adds one dish, any other line adds its quantity.
	 */
	private int mMenuCount = 0;
	private TextView rzok_text_caijia;
	private TextView rzok_text_caiqty;
	/**
	 * Set-meal component rows for the whole order; filled only when Constant.DANGKOU is false,
	 * then filtered by goods ID while rows are built.
	 */
	private List<Ykc_OrderGoodsColPlan> OrderGoodsColPlan;
	/**
	 * Components of the set meal whose row is being built; overwritten for each set-meal line.
	 */
	private List<Ykc_OrderGoodsColPlan> OrderGoodsColPlanList;
	/**
	 * Order lines from the background load; null until that load returns a list, and both the row
	 * list and the cart rebuild read it.
	 */
	private List<Ykc_OrderGoodCol> OrderGoodCol;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renzheng);
		init();
	}
	@Override
	public void initData() {
		// Empties the shared cart and history maps before any order is loaded, so entries left by
		// an earlier screen never mix with this order's lines.
		MyTipApplication app = MyTipApplication.getInstance();
		app.saveMenuList.clear();
		app.saveMenuListZeng.clear();
		app.HistorysaveMenuList.clear();
		app.KouweiMenuList.clear();
		app.KouweiMenuListZeng.clear();
		app.HistoryKouweiMenuList.clear();
		app.menuAddList.clear();
		app.menuLimitList.clear();
		app.KouweiMenuAddList.clear();
		app.KouweiMenuLimitList.clear();
		// Read after the clears; stays null if the caller leaves the extra out.
		scanOrderCode=this.getIntent().getStringExtra("scanOrderCode");
	}
	@Override
	public void initView() {
		mBack = (Button) this.findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		rzok_button_gb=(Button)this.findViewById(R.id.rzok_button_gb);//关闭
		rzok_button_kaitai=(LinearLayout)this.findViewById(R.id.rzok_button_kaitai);//开台按钮
		layoutlist=(LinearLayout)this.findViewById(R.id.layoutlist);
		rzok_text_caijia=(TextView)this.findViewById(R.id.rzok_text_caijia);//菜总价
		rzok_text_caiqty=(TextView)this.findViewById(R.id.rzok_text_caiqty);//共多少道菜
	}
	@Override
	public void initViewData() {
		mTitle.setText("认证结果");
		// The fetch and the row building go through loginCallBack's thread step and UI step.
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		rzok_button_gb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		rzok_button_kaitai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap starts a new task, so the cart conversion runs off the UI thread, and
				// only the screen switch or the failure toast runs on it.
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(AuthNmberRzOkActivity.this);
				wttu.setCallBacks(KaitaiCallBack);
				wttu.start();
			}
		});
	}
	private WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		
		@Override
		public void invokeOnUi() {
			// Rows are built only when the fetch returned a list; a null result leaves the screen
			// empty with no totals.
			if(OrderGoodCol!=null){
				ydsetlayoutlist();
			}
		}
		@Override
		public void invokeOnThread() {
			// The stored "number" value is the first argument of every order query below.
			String bid=Ykc_SharedPreferencesTool.getData(AuthNmberRzOkActivity.this, "number");
			// When Constant.DANGKOU is true, one order query loads the lines and no set-meal parts
			// are fetched; otherwise the lines come from MarketingData and the set-meal parts are
			// fetched as well.
			if (Constant.DANGKOU) {
				OrderGoodCol = Ykc_OrderData.Order_GoodCol(bid, scanOrderCode,"");
			}else {
				OrderGoodCol = MarketingData.MyMenuDetail(bid, scanOrderCode);
				OrderGoodsColPlan=Ykc_OrderData.Order_GoodColPlan(bid, scanOrderCode,"");
			}
		}
	};
	WaitThreadToUpdate.onThreadUpdateCallBack KaitaiCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		@Override
		public void invokeOnThread() {
			// The flag starts false, so any path that does not reach models ends in the failure
			// toast.
			put("t", false);
			final MyTipApplication app = MyTipApplication.getInstance();
			// Clears the maps that models fills, so a repeated tap rebuilds the cart from scratch
			// instead of appending to the previous entries.
			app.sumMaps.clear();
			app.saveMenuList.clear();
			app.saveMenuListZeng.clear();
			app.HistorysaveMenuList.clear();
			app.KouweiMenuList.clear();
			app.KouweiMenuListZeng.clear();
			app.HistoryKouweiMenuList.clear();
			// New order header for the next screen: table, guest count, order code, table ID and
			// session are empty, the waiter number comes from preferences (or is empty when none
			// is stored), tags is "0", and suiteCode is the scanned code.
			DiancaiListBean diancailistbeans = new DiancaiListBean();
			diancailistbeans.put("zhuowei", "");
			diancailistbeans.put("renshu", "");
			diancailistbeans.put("wno", Ykc_SharedPreferencesTool.getData(AuthNmberRzOkActivity.this, "waiternum")==null?"":Ykc_SharedPreferencesTool.getData(AuthNmberRzOkActivity.this, "waiternum"));
			diancailistbeans.put("ordercode", "");
			diancailistbeans.put("Table_ID", "");
			diancailistbeans.put("session", "");
			diancailistbeans.put("tags", "0");
			diancailistbeans.put("suiteCode", scanOrderCode);
			// Switched off before the screen change; any later load on this screen also takes the
			// non-DANGKOU path.
			Constant.DANGKOU=false;
			app.diancailistbean=diancailistbeans;
			// If the lines were never loaded, because the first task has not finished or returned
			// null, the cart stays empty and the flag stays false.
			if(OrderGoodCol!=null){
				models(OrderGoodCol);
				put("t", true);
			}
		}
		@Override
		public void invokeOnUi() {
			// Reads the flag written in the thread step; on success the ordering screen opens with
			// scanTag "1" and this screen closes.
			if ((Boolean) get("t")) {
				Intent intent = new Intent();
				intent.setClass(AuthNmberRzOkActivity.this, MiddleDiancaiActivity.class).putExtra("scanTag","1");
				startActivityfinishWithAnim(intent);
			}else {
				Toast.makeText(AuthNmberRzOkActivity.this, "订单转换失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is consumed here: it closes with the animation instead of the default finish.
		// Every other key reaches the default Activity handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finishWithAnim();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Adds one row per order line to layoutlist without clearing it, then writes the header
	 * totals. A line whose goods ID has no menu item is skipped entirely, neither shown nor
	 * counted. With an empty list nothing is drawn and the totals keep their layout text.
	 */
	public void ydsetlayoutlist() {
		double menuAllPrice = 0;
		int intCount=0;
		if (OrderGoodCol.size()>0) {
			for (Ykc_OrderGoodCol diancaiitem : OrderGoodCol) {
				List<Ykc_MenuItem> clist = Ykc_MenuData.getMenuPlanItemNew(diancaiitem.get("OrderGoods_GoodsID"),this);
				if (!clist.isEmpty()) {
					Ykc_MenuItem itemtemps = clist.get(0);
					View v = LayoutInflater.from(this).inflate(R.layout.view_caidanlist1, null);
					TextView menuName = (TextView) v.findViewById(R.id.text_item_cname1);
					TextView menuPrice = (TextView) v.findViewById(R.id.text_item_cjiage1);
					TextView menuNumber = (TextView) v.findViewById(R.id.text_item_cqty1);
					TextView guigeTV = (TextView) v.findViewById(R.id.text_guige);
					TextView beizhuTV = (TextView) v.findViewById(R.id.text_beizhu);
					TextView taocan_qty=(TextView)v.findViewById(R.id.taocan_qty);
					LinearLayout taocan_layout=(LinearLayout) v.findViewById(R.id.taocan_layout);
					LinearLayout taocan_list=(LinearLayout)v.findViewById(R.id.taocan_list);
					
					// The taste line is hidden when the order line has no taste text, whether
					// empty or null.
					if("".equals(diancaiitem.get("OrderGoods_MultiTaste"))||null==diancaiitem.get("OrderGoods_MultiTaste")){
						guigeTV.setVisibility(View.GONE);
					}else{
						guigeTV.setText(Common.getTheStringValue(diancaiitem.get("OrderGoods_MultiTaste")));
						guigeTV.setVisibility(View.VISIBLE);
					}
					// The memo is shown with its label only when it is present and non-empty.
					if(diancaiitem.get("OrderGoods_Memo")!=null&& !"".equals(diancaiitem.get("OrderGoods_Memo"))){
						beizhuTV.setVisibility(View.VISIBLE);
						beizhuTV.setText("备注："+diancaiitem.get("OrderGoods_Memo"));
					}else{
						beizhuTV.setVisibility(View.GONE);
					}
					menuName.setText(Common.getTheStringValue(itemtemps.get("Goods_Name")));
					// Price and unit come from the menu item, not the order line, and the same
					// price string is parsed below for the total.
					String strPrice = Common.getTheNumValue(itemtemps.get("Goods_Price"));
					String strUnit = Common.getTheStringValue(itemtemps.get("Goods_Unit"));
					menuPrice.setText(strPrice + "元/" + strUnit);
					menuNumber.setText(" X"+Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount")));
					//套餐判断
					if("1".equals(diancaiitem.get("OrderGoods_IsPlan"))){
						// For a line marked "1", its components are picked from OrderGoodsColPlan
						// by goods ID; the section appears only when at least one matches, with
						// the component count in its header and one sub-row per component.
						OrderGoodsColPlanList = Ykc_OrderData.Order_ColPlanList(diancaiitem.get("OrderGoods_GoodsID"), OrderGoodsColPlan);
						if(!OrderGoodsColPlanList.isEmpty()){
							taocan_layout.setVisibility(View.VISIBLE);
							taocan_qty.setText("共"+OrderGoodsColPlanList.size()+"道菜");
							for (Ykc_OrderGoodsColPlan item : OrderGoodsColPlanList) {
								View taocanitem_view=LayoutInflater.from(this).inflate(R.layout.adapter_order_detail_taocan, null);
								TextView text_taocan_name=(TextView)taocanitem_view.findViewById(R.id.text_taocan_name);
								TextView text_taocan_qty=(TextView)taocanitem_view.findViewById(R.id.text_taocan_qty);
								text_taocan_name.setText(item.get("OrderGoods_GoodsName"));
								text_taocan_qty.setText(item.get("OrderGoods_BuyCount"));
								taocan_list.addView(taocanitem_view);
							}
						}
					}
					layoutlist.addView(v);
					String strNumber = Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount"));
					// A weighed line ("1") adds one dish whatever its quantity; any other line
					// adds its quantity, and the compound assignment truncates to int. Example: a
					// count of 1 plus a quantity of 2.5 gives 3.
					if (itemtemps.get("Goods_IsFloat").equals("1")) {
						intCount++;
					} else {
						intCount += Double.parseDouble(strNumber);
					}
					double dbNumber = Double.parseDouble(strNumber);
					double dbPrice = Double.parseDouble(strPrice);
					// Example: price 12 × quantity 2 plus price 30 × 1.5 gives 69, shown through
					// Common.getNum with the currency suffix.
					menuAllPrice += dbPrice * dbNumber;
				}
			}
			mAllPrice = menuAllPrice;
			mMenuCount = intCount;
			rzok_text_caijia.setText(Common.getNum(mAllPrice)+"元");//总菜价
			rzok_text_caiqty.setText("("+mMenuCount+"道菜)");//共多少道菜
		}
	}
	/**
	 * Turns the order lines into the application's cart maps. Lines with a taste, and weighed
	 * lines, become entries appended to per-goods lists in KouweiMenuList; plain lines go straight
	 * into saveMenuList with their quantity as Goods_Number. Each write is paired with a separate
	 * copy in the matching History map. Afterwards, each KouweiMenuList key gets one summary menu
	 * item in saveMenuList. The method appends, so it expects cleared maps.
	 */
	private void models(
			List<Ykc_OrderGoodCol> caidanList) {
		for (Ykc_OrderGoodCol items : caidanList) {
			// A non-empty Goods_MultiTaste on the order line means the line is stored as a taste
			// entry.
			if (!items.get("Goods_MultiTaste").equals("")) {
				// A list already exists for this goods ID, so the entry is appended. The history
				// list is fetched without a null check; this relies on KouweiMenuList and
				// HistoryKouweiMenuList being filled together, which every branch here does once
				// the maps are cleared.
				if (MyTipApplication.getInstance().KouweiMenuList.size() > 0
						&& MyTipApplication.getInstance().KouweiMenuList.get(items.get("OrderGoods_GoodsID")) != null) {
					List<Ykc_KouweiBean> kouweiilist = MyTipApplication
							.getInstance().KouweiMenuList
							.get(items.get("OrderGoods_GoodsID"));
					Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
					kouweiitem.put("OrderGoods_GoodsID",
							items.get("OrderGoods_GoodsID"));
					kouweiitem.put("kouwei",
							items.get("OrderGoods_MultiTaste"));
					kouweiitem.put("Goods_IsFloat",
							items.get("Goods_IsFloat"));
					kouweiitem.put("is_multiTaste",
							items.get("Goods_MultiTaste"));
					// Weighed goods keep the quantity as jinliang with count fixed at "1"; other
					// goods do the reverse. Example: 1.5 weighed gives jinliang "1.5" and count
					// "1"; 3 plates gives count "3" and jinliang "".
					if (items.get("Goods_IsFloat").equals(
							"1")) {
						kouweiitem.put("jinliang", items
								.get("OrderGoods_BuyCount"));
						kouweiitem.put("count", "1");
					} else {
						kouweiitem.put("count", items
								.get("OrderGoods_BuyCount"));
						kouweiitem.put("jinliang", "");
					}
					kouweiilist.add(kouweiitem);
					MyTipApplication.getInstance().KouweiMenuList
							.put(items.get("OrderGoods_GoodsID"),
									kouweiilist);
					List<Ykc_KouweiBean> kouweilists = MyTipApplication
							.getInstance().HistoryKouweiMenuList
							.get(items.get("OrderGoods_GoodsID"));
					Ykc_KouweiBean kouweiitem2 = new Ykc_KouweiBean();
					// History gets a separate bean with the same keys, not the entry object
					// itself.
					kouweiitem2.putAll(kouweiitem);
					kouweilists.add(kouweiitem2);
					MyTipApplication.getInstance().HistoryKouweiMenuList
							.put(items.get("OrderGoods_GoodsID"),
									kouweilists);
				} else {
					// First line for this goods ID: new lists are started in both maps.
					List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
					Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
					kouweiitem.put("OrderGoods_GoodsID",
							items.get("OrderGoods_GoodsID"));
					kouweiitem.put("kouwei",
							items.get("OrderGoods_MultiTaste"));
					kouweiitem.put("Goods_IsFloat",
							items.get("Goods_IsFloat"));
					if (items.get("Goods_IsFloat").equals(
							"1")) {
						kouweiitem.put("count", "1");
						kouweiitem.put("jinliang", items
								.get("OrderGoods_BuyCount"));
					} else {
						kouweiitem.put("count", items
								.get("OrderGoods_BuyCount"));
						kouweiitem.put("jinliang", "");
					}
					kouweiitem.put("is_multiTaste",
							items.get("Goods_MultiTaste"));
					kouweilist.add(kouweiitem);
					MyTipApplication.getInstance().KouweiMenuList
							.put(items.get("OrderGoods_GoodsID"),
									kouweilist);
					List<Ykc_KouweiBean> kouweilists = new ArrayList<Ykc_KouweiBean>();
					Ykc_KouweiBean kouweiitem1 = new Ykc_KouweiBean();
					kouweiitem1.putAll(kouweiitem);
					kouweilists.add(kouweiitem1);

					MyTipApplication.getInstance().HistoryKouweiMenuList
							.put(items.get("OrderGoods_GoodsID"),
									kouweilists);
				}
			} else {
				// Weighed line with no taste: the entry holds only the goods ID, the weight as
				// jinliang and the float flag, with no count or taste key.
				if (items.get("Goods_IsFloat").equals("1")) {
					if (MyTipApplication.getInstance().KouweiMenuList
							.size() > 0
							&& MyTipApplication.getInstance().KouweiMenuList
									.get(items.get("OrderGoods_GoodsID")) != null) {
						List<Ykc_KouweiBean> kouweiilist = MyTipApplication
								.getInstance().KouweiMenuList
								.get(items.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID",
								items.get("OrderGoods_GoodsID"));
						kouweiitem.put("jinliang", items
								.get("OrderGoods_BuyCount"));
						kouweiitem.put("Goods_IsFloat",
								items.get("Goods_IsFloat"));
						kouweiilist.add(kouweiitem);
						MyTipApplication
								.getInstance()
								.KouweiMenuList
								.put(items
										.get("OrderGoods_GoodsID"),
										kouweiilist);
						List<Ykc_KouweiBean> kouweilists = MyTipApplication
								.getInstance().HistoryKouweiMenuList
								.get(items.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem2 = new Ykc_KouweiBean();
						kouweiitem2.putAll(kouweiitem);
						kouweilists.add(kouweiitem2);
						MyTipApplication
								.getInstance()
								.HistoryKouweiMenuList
								.put(items
										.get("OrderGoods_GoodsID"),
										kouweilists);
					} else {
						List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID",
								items.get("OrderGoods_GoodsID"));
						kouweiitem.put("jinliang", items
								.get("OrderGoods_BuyCount"));
						kouweiitem.put("Goods_IsFloat",
								items.get("Goods_IsFloat"));
						kouweilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuList
								.put(items.get("OrderGoods_GoodsID"),
										kouweilist);
						List<Ykc_KouweiBean> kouweilists = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem1 = new Ykc_KouweiBean();
						kouweiitem1.putAll(kouweiitem);
						kouweilists.add(kouweiitem1);
						MyTipApplication.getInstance().HistoryKouweiMenuList
								.put(items.get("OrderGoods_GoodsID"),
										kouweilists);
					}
				} else {
					// For a plain line, the choice moves to the menu item's own Goods_MultiTaste;
					// a goods ID with no menu item adds nothing to the cart.
					List<Ykc_MenuItem> list2 = Ykc_MenuData.getMenuPlanItemNew(items.get("OrderGoods_GoodsID"),this);
					if (!list2.isEmpty()) {
						Ykc_MenuItem itemtemp = list2.get(0);
						// Menu item without tastes: the line's quantity becomes Goods_Number and
						// the item itself is stored, with a copy in history. A later line with the
						// same goods ID replaces it.
						if (itemtemp.get("Goods_MultiTaste").equals("")) {
							itemtemp.put("Goods_Number", items.get("OrderGoods_BuyCount"));
							itemtemp.setMultItemHash();
							MyTipApplication.getInstance().saveMenuList.put(items.get("OrderGoods_GoodsID"),itemtemp);
							Ykc_MenuItem itemtemp1 = new Ykc_MenuItem();
							itemtemp1.putAll(itemtemp);
							MyTipApplication.getInstance().HistorysaveMenuList.put(items.get("OrderGoods_GoodsID"),itemtemp1);
						} else {
							// The menu item defines tastes although the line's Goods_MultiTaste is
							// empty, so the line is stored as a taste entry with the same layout
							// and count rules as above.
							if (MyTipApplication.getInstance().KouweiMenuList.size() > 0
									&& MyTipApplication.getInstance().KouweiMenuList.get(items.get("OrderGoods_GoodsID")) != null) {
								List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuList.get(items.get("OrderGoods_GoodsID"));
								Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
								kouweiitem.put("OrderGoods_GoodsID",items.get("OrderGoods_GoodsID"));
								kouweiitem.put("kouwei",items.get("OrderGoods_MultiTaste"));
								kouweiitem.put("Goods_IsFloat",items.get("Goods_IsFloat"));
								if (items.get("Goods_IsFloat").equals("1")) {
									kouweiitem.put("jinliang",items.get("OrderGoods_BuyCount"));
									kouweiitem.put("count", "1");
								} else {
									kouweiitem.put("count",items.get("OrderGoods_BuyCount"));
									kouweiitem.put("jinliang", "");
								}
								kouweiilist.add(kouweiitem);
								MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"),kouweiilist);
								List<Ykc_KouweiBean> kouweilists = MyTipApplication.getInstance().HistoryKouweiMenuList.get(items.get("OrderGoods_GoodsID"));
								Ykc_KouweiBean kouweiitem2 = new Ykc_KouweiBean();
								kouweiitem2.putAll(kouweiitem);
								kouweilists.add(kouweiitem2);
								MyTipApplication.getInstance().HistoryKouweiMenuList.put(items.get("OrderGoods_GoodsID"),kouweilists);
							} else {
								List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
								Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
								kouweiitem.put("OrderGoods_GoodsID",items.get("OrderGoods_GoodsID"));
								kouweiitem.put("kouwei",items.get("OrderGoods_MultiTaste"));
								kouweiitem.put("Goods_IsFloat",items.get("Goods_IsFloat"));
								if (items.get("Goods_IsFloat").equals("1")) {
									kouweiitem.put("count", "1");
									kouweiitem.put("jinliang",items.get("OrderGoods_BuyCount"));
								} else {
									kouweiitem.put("count",items.get("OrderGoods_BuyCount"));
									kouweiitem.put("jinliang", "");
								}
								kouweilist.add(kouweiitem);
								MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"),kouweilist);
								List<Ykc_KouweiBean> kouweilists = new ArrayList<Ykc_KouweiBean>();
								Ykc_KouweiBean kouweiitem1 = new Ykc_KouweiBean();
								kouweiitem1.putAll(kouweiitem);
								kouweilists.add(kouweiitem1);
								MyTipApplication.getInstance().HistoryKouweiMenuList.put(items.get("OrderGoods_GoodsID"),kouweilists);
								
							}
						}
					}
				}
			}
		}

		// Each goods ID with taste or weighed entries gets one saveMenuList item holding the
		// total, replacing any plain item stored under the same ID.
		if (MyTipApplication.getInstance().KouweiMenuList.size() > 0) {
			Iterator iterator = MyTipApplication
					.getInstance().KouweiMenuList.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				List<Ykc_KouweiBean> kouweilists = MyTipApplication
						.getInstance().KouweiMenuList.get(key);
				Ykc_KouweiBean kouweiitems = kouweilists.get(0);
				double menu_number=0.00;
				// If the first entry is weighed, the number is 1 however many entries exist;
				// otherwise the counts are summed. Example: entries with counts 2 and 1 give 3,
				// stored as Common.getNum(3.0).
				if (kouweiitems.get("Goods_IsFloat")
						.equals("1")) {
					menu_number=menu_number+1;
				} else {
					for (Ykc_KouweiBean item : kouweilists) {
						menu_number+= Double.parseDouble(item.get("count"));
					}
				}
				// The summary is written only when a menu item exists; otherwise the entries stay
				// in KouweiMenuList with no saveMenuList item.
				List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(kouweiitems.get("OrderGoods_GoodsID"),this);
				if (!list.isEmpty()) {
					Ykc_MenuItem orderdetaillist = list.get(0);
					orderdetaillist
							.put("Goods_Number",
									Common.getNum(menu_number));
					MyTipApplication
							.getInstance()
							.saveMenuList
							.put(kouweiitems
									.get("OrderGoods_GoodsID"),
									orderdetaillist);
					Ykc_MenuItem orderdetaillist1 = new Ykc_MenuItem();
					orderdetaillist1.putAll(orderdetaillist);
					MyTipApplication
							.getInstance()
							.HistorysaveMenuList
							.put(kouweiitems
									.get("OrderGoods_GoodsID"),
									orderdetaillist1);
				}
			}
		}
	}
}
