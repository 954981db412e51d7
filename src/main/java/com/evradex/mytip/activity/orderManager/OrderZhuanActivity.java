/*
 * Lets staff move dishes from the current order (its code read from Constant.ykc_orderitem) onto
 * another table's open order. The order's goods are loaded in the background into OrderGoodCol,
 * and setlayoutlist draws them as two lists: dishes that stay and dishes to move. Row buttons
 * shift one unit, or one whole floating row, between OrderGoodCol and OrderGoodZeng. The done
 * button then runs getTableList, showTableSelectDialog and showAlertDialog, and submitZhuan is
 * called with an optional note. submitZhuan sends the moved goods and hands on to isPlan, which
 * sends the scaled component rows of set items. checkNeedNote, started at init, loads the branch
 * flags that steer the table filter and the note prompt.
 */
package com.evradex.mytip.activity.orderManager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderGoodCol;
import com.evradex.model.bean.Ykc_OrderGoodsColPlan;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.TableAdapter;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;
import com.evradex.mytip.view.dialog.ZengCaiBeiZhuDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Every network call goes through WaitThreadToUpdate: invokeOnThread makes the request off the UI
 * thread and invokeOnUi then reads what it stored. Results therefore travel between the two phases
 * through instance fields such as ret, bean and OrderGoodCol.
 */
@SuppressLint("ResourceAsColor")
public class OrderZhuanActivity extends AbstractActivity {
	private Button mBack;
	private TextView mTitle, button_next;
	private LinearLayout layout_normal_goods, layout_zhuan_goods;
	/**
	 * Rows still on the current order; each maps OrderGoods_* keys to string values, and the row
	 * buttons in setlayoutlist remove rows from this list or add them back.
	 */
	private List<Ykc_OrderGoodCol> OrderGoodCol = new ArrayList<Ykc_OrderGoodCol>();
	/**
	 * Rows picked to move, shown in the lower list; submitZhuan serialises only these, and while
	 * it is empty the done button only shows a toast.
	 */
	private List<Ykc_OrderGoodCol> OrderGoodZeng = new ArrayList<Ykc_OrderGoodCol>();
	/**
	 * Request body of goods records joined by "|"; built by submitZhuan, then overwritten by
	 * isPlan for the component request.
	 */
	private String menustr = "";
	/**
	 * Raw reply of the latest send; it counts as success when non-empty and not containing "-1",
	 * otherwise the text after the first "|" is shown.
	 */
	private String ret = "";
	private Ykc_ModeBean bean = new Ykc_ModeBean();
	/**
	 * Destination tables kept by getTableList; the grid position picked in the dialog indexes this
	 * list in both sends.
	 */
	private List<BaseBeanJson> tableList = new ArrayList<BaseBeanJson>();
	/**
	 * Request id for the first send, made once per screen in initData; the component send in
	 * isPlan makes its own.
	 */
	private String guid;
	private List<Ykc_OrderGoodsColPlan> OrderGoodsColPlan;
	private List<Ykc_OrderGoodCol> OrderGoods;
	/**
	 * Moved count per goods ID, cleared and rebuilt on every submitZhuan.
	 */
	private HashMap<String, Double> plusMap = new HashMap<String, Double>();
	/**
	 * Total ordered count per goods ID, summed over rows whose OrderGoods_IsPlan is "1"; used as
	 * the divisor in isPlan.
	 */
	private HashMap<String, Double> orderCodeMap = new HashMap<String, Double>();
	private TableAdapter adapter;
	/**
	 * Branch settings from checkNeedNote; showAlertDialog later also reads its ZhuanBeiZhu note
	 * options.
	 */
	private Ykc_ModeBean Fuwubean = new Ykc_ModeBean();
	/**
	 * When the branch leaves these empty, yujieEditFlag defaults to "1" and zhuannoteFlag to "0";
	 * both stay null until checkNeedNote succeeds.
	 */
	private String yujieEditFlag, zhuannoteFlag;
	/**
	 * Static; when true, a successful move just finishes this screen, otherwise it opens
	 * OrderLiveDetailActivity, and it is set back to false after use.
	 */
	public static boolean isFromTableList = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_zhuan);
		init();
	}

	@Override
	public void initData() {
		// Dashes are stripped, so the id is the 32 hex digits of the UUID.
		UUID uuid = UUID.randomUUID();
		guid = uuid.toString().replace("-", "");
		checkNeedNote();

	}

	@Override
	public void initView() {
		mBack = (Button) this.findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		button_next = (TextView) findViewById(R.id.rightText);
		layout_normal_goods = (LinearLayout) findViewById(R.id.caidan_model_layouts);
		layout_zhuan_goods = (LinearLayout) findViewById(R.id.caidan_model_layouts_zhuan);
	}

	@Override
	public void initViewData() {
		mTitle.setText("转台列表");
		button_next.setVisibility(View.VISIBLE);
		button_next.setTextColor(getResources().getColor((R.color.orange)));
		button_next.setText("完成");

		// Loads the order's goods, then in the UI phase totals the set items by goods ID. Example:
		// two rows of goods 7 with IsPlan "1" and counts 1 and 2 give orderCodeMap[7] = 3. A null
		// result leaves both lists undrawn.
		WaitThreadToUpdate.onThreadUpdateCallBack zengCallback = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(OrderZhuanActivity.this, "number");
				OrderGoodCol = Ykc_OrderData.OrderGoodsColN2(bid, Constant.ykc_orderitem.get("Order_OrderCode"), "");
			}

			public void invokeOnUi() {
				if (OrderGoodCol != null) {
					for (int i = 0; i < OrderGoodCol.size(); i++) {
						Ykc_OrderGoodCol diancaiitem = OrderGoodCol.get(i);
						if (("1").equals(diancaiitem.get("OrderGoods_IsPlan"))) {
							if (!orderCodeMap.containsKey(diancaiitem.get("OrderGoods_GoodsID"))) {

								orderCodeMap.put(diancaiitem.get("OrderGoods_GoodsID"),
										Common.getDouble(diancaiitem.get("OrderGoods_BuyCount")));
							} else {
								orderCodeMap.put(diancaiitem.get("OrderGoods_GoodsID"),
										orderCodeMap.get(diancaiitem.get("OrderGoods_GoodsID"))
												+ Common.getDouble(diancaiitem.get("OrderGoods_BuyCount")));
							}
						}
					}
					setlayoutlist();
				}
			};
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(zengCallback);
		wttu.start();

	}

	/**
	 * Clears and rebuilds both lists on each call, so every move ends by calling it again. Each
	 * row shows the name, the taste (hidden when empty), a gift marker when OrderGoods_IsPresent
	 * is "1", a memo line, and "price元/unit Xcount".
	 */
	private void setlayoutlist() {
		layout_normal_goods.removeAllViews();
		layout_zhuan_goods.removeAllViews();
		int i;
		if (OrderGoodCol.size() > 0) {
			for (i = 0; i < OrderGoodCol.size(); i++) {
				final Ykc_OrderGoodCol diancaiitem = OrderGoodCol.get(i);
				View v = LayoutInflater.from(this).inflate(R.layout.adapter_order_detail_zeng, null);
				TextView menuName = (TextView) v.findViewById(R.id.text_item_cname1);
				TextView menuPrice = (TextView) v.findViewById(R.id.text_item_cjiage1);
				TextView text_item_note = (TextView) v.findViewById(R.id.text_item_note);
				TextView text_item_unit = (TextView) v.findViewById(R.id.text_item_unit);
				TextView text_item_zeng = (TextView) v.findViewById(R.id.text_item_zeng);
				TextView menuState = (TextView) v.findViewById(R.id.text_item_cstate1);
				TextView view1 = (TextView) v.findViewById(R.id.taocan_qty);
				LinearLayout layout = (LinearLayout) v.findViewById(R.id.taocan_layout);
				LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.taocan_list);
				menuName.setText(Common.getTheStringValue(diancaiitem.get("OrderGoods_GoodsName")));
				if (Ykc_CommonUtil.isEmpty(diancaiitem.get("OrderGoods_MultiTaste"))) {
					text_item_unit.setVisibility(View.GONE);
				} else {
					text_item_unit.setText(diancaiitem.get("OrderGoods_MultiTaste"));
				}
				if (("1").equals(diancaiitem.get("OrderGoods_IsPresent"))) {
					text_item_zeng.setVisibility(View.VISIBLE);
				} else {
					text_item_zeng.setVisibility(View.GONE);
				}
				if (!Ykc_CommonUtil.isEmpty(diancaiitem.get("OrderGoods_Memo"))) {
					text_item_note.setVisibility(View.VISIBLE);
					text_item_note.setText("备注：" + diancaiitem.get("OrderGoods_Memo"));
				} else {
					text_item_note.setVisibility(View.GONE);
				}
				String strPrice = Common.getTheNumValue(diancaiitem.get("OrderGoods_Price"));
				String strUnit = Common.getTheStringValue(diancaiitem.get("OrderGoods_GoodsUnit"));
				menuPrice.setText(
						strPrice + "元/" + strUnit + " X" + Common.getTheNumValue(diancaiitem.get("OrderGoods_BuyCount")));
				menuState.setText("转台");

				menuState.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The done button and both containers are switched off while the lists
						// change and are redrawn, then switched back on at the end.
						button_next.setClickable(false);
						layout_normal_goods.setClickable(false);
						layout_zhuan_goods.setClickable(false);
						// removeNumber is how many units leave this row: the whole count for a
						// floating row or for a row of at most 1, otherwise 1. Example: a count of
						// 3 becomes 2 with 1 moved; a count of 0.5 moves 0.5 and the row is
						// removed.
						Double removeNumber = Common.getDouble(diancaiitem.get("OrderGoods_BuyCount"));
						if (("1").equals(diancaiitem.get("OrderGoods_IsFloat"))) {
							OrderGoodCol.remove(diancaiitem);
						} else if (Common.getDouble(diancaiitem.get("OrderGoods_BuyCount")) > 1) {
							if (Common.getDouble(diancaiitem.get("OrderGoods_BuyCount")) < 1) {
								diancaiitem.put("OrderGoods_BuyCount", "0");
							} else {
								removeNumber = 1d;
								diancaiitem.put("OrderGoods_BuyCount", Common.subZeroAndDotDouble(
										Common.getDouble(diancaiitem.get("OrderGoods_BuyCount")) - 1));
							}
						} else {
							OrderGoodCol.remove(diancaiitem);
						}
						boolean exitFlag = false;// 是否已经存在一样的商品
						// A moved row matches on goods ID, taste, memo and gift flag. A
						// non-floating match absorbs removeNumber, while a floating row is added
						// as its own row and the search stops, so floating rows are never merged.
						for (Ykc_OrderGoodCol itemZeng : OrderGoodZeng) {
							if (itemZeng.get("OrderGoods_GoodsID").equals(diancaiitem.get("OrderGoods_GoodsID"))
									&& itemZeng.get("OrderGoods_MultiTaste")
											.equals(diancaiitem.get("OrderGoods_MultiTaste"))
									&& itemZeng.get("OrderGoods_Memo").equals(diancaiitem.get("OrderGoods_Memo"))
									&& itemZeng.get("OrderGoods_IsPresent")
											.equals(diancaiitem.get("OrderGoods_IsPresent"))) {
								if (("1").equals(diancaiitem.get("OrderGoods_IsFloat"))) {
									OrderGoodZeng.add(diancaiitem);
									exitFlag = true;
									break;
								} else {
									itemZeng.put("OrderGoods_BuyCount", Common.subZeroAndDotDouble(Common
											.getDouble(itemZeng.get("OrderGoods_BuyCount")) + removeNumber));
								}
								exitFlag = true;
							}
						}
						// The copy is taken after the decrement, so a non-floating copy has its
						// count reset to removeNumber while a floating copy keeps its full count.
						// Example: moving from a count of 3 leaves 2 here and creates a moved row
						// of 1.
						Ykc_OrderGoodCol item = new Ykc_OrderGoodCol();
						item.putAll(diancaiitem);
						if (!exitFlag) {
							if (("1").equals(item.get("OrderGoods_IsFloat"))) {
								OrderGoodZeng.add(item);
							} else {
								item.put("OrderGoods_BuyCount", removeNumber + "");
								OrderGoodZeng.add(item);
							}
						}

						setlayoutlist();
						layout_normal_goods.setClickable(true);
						layout_zhuan_goods.setClickable(true);
						button_next.setClickable(true);

					}
				});
				layout_normal_goods.addView(v);

			}

		}
		if (OrderGoodZeng.size() > 0) {
			for (i = 0; i < OrderGoodZeng.size(); i++) {
				final Ykc_OrderGoodCol diancaiitemZeng = OrderGoodZeng.get(i);
				View v = LayoutInflater.from(this).inflate(R.layout.adapter_order_detail_zeng, null);
				TextView menuName = (TextView) v.findViewById(R.id.text_item_cname1);
				TextView menuPrice = (TextView) v.findViewById(R.id.text_item_cjiage1);
				TextView text_item_note = (TextView) v.findViewById(R.id.text_item_note);
				TextView text_item_unit = (TextView) v.findViewById(R.id.text_item_unit);
				TextView text_item_zeng = (TextView) v.findViewById(R.id.text_item_zeng);
				TextView menuState = (TextView) v.findViewById(R.id.text_item_cstate1);
				TextView view1 = (TextView) v.findViewById(R.id.taocan_qty);
				LinearLayout layout = (LinearLayout) v.findViewById(R.id.taocan_layout);
				LinearLayout layout1 = (LinearLayout) v.findViewById(R.id.taocan_list);
				menuName.setText(Common.getTheStringValue(diancaiitemZeng.get("OrderGoods_GoodsName")));
				if (Ykc_CommonUtil.isEmpty(diancaiitemZeng.get("OrderGoods_MultiTaste"))) {
					text_item_unit.setVisibility(View.GONE);
				} else {
					text_item_unit.setText(diancaiitemZeng.get("OrderGoods_MultiTaste"));
				}
				if (("1").equals(diancaiitemZeng.get("OrderGoods_IsPresent"))) {
					text_item_zeng.setVisibility(View.VISIBLE);
				} else {
					text_item_zeng.setVisibility(View.GONE);
				}
				if (!Ykc_CommonUtil.isEmpty(diancaiitemZeng.get("OrderGoods_Memo"))) {
					text_item_note.setVisibility(View.VISIBLE);
					text_item_note.setText("备注：" + diancaiitemZeng.get("OrderGoods_Memo"));
				} else {
					text_item_note.setVisibility(View.GONE);
				}
				String strPrice = Common.getTheNumValue(diancaiitemZeng.get("OrderGoods_Price"));
				String strUnit = Common.getTheStringValue(diancaiitemZeng.get("OrderGoods_GoodsUnit"));
				menuPrice.setText(strPrice + "元/" + strUnit + " X"
						+ Common.getTheNumValue(diancaiitemZeng.get("OrderGoods_BuyCount")));
				menuState.setText("恢复");
				menuState.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						button_next.setClickable(false);
						layout_normal_goods.setClickable(false);
						layout_zhuan_goods.setClickable(false);
						// Here the count test comes first. Above 1, a floating row leaves whole
						// and other rows give up 1 unit; at or below 1, the row leaves whole
						// whatever its floating flag.
						Double removeNumber = Common.getDouble(diancaiitemZeng.get("OrderGoods_BuyCount"));
						if (Common.getDouble(diancaiitemZeng.get("OrderGoods_BuyCount")) > 1) {
							if (("1").equals(diancaiitemZeng.get("OrderGoods_IsFloat"))) {
								OrderGoodZeng.remove(diancaiitemZeng);
							} else {
								removeNumber = 1d;
								diancaiitemZeng.put("OrderGoods_BuyCount",
										Common.subZeroAndDotDouble(
												Common.getDouble(diancaiitemZeng.get("OrderGoods_BuyCount")) - 1));
							}
						} else {
							OrderGoodZeng.remove(diancaiitemZeng);
						}
						boolean exitFlag = false;// 是否已经存在一样的商品
						// Same matching rule as the move handler, merging back into OrderGoodCol;
						// a matching floating row is re-added as a separate row.
						for (Ykc_OrderGoodCol itemCol : OrderGoodCol) {
							if (itemCol.get("OrderGoods_GoodsID").equals(diancaiitemZeng.get("OrderGoods_GoodsID"))
									&& itemCol.get("OrderGoods_MultiTaste")
											.equals(diancaiitemZeng.get("OrderGoods_MultiTaste"))
									&& itemCol.get("OrderGoods_Memo").equals(diancaiitemZeng.get("OrderGoods_Memo"))
									&& itemCol.get("OrderGoods_IsPresent")
											.equals(diancaiitemZeng.get("OrderGoods_IsPresent"))) {
								if (("1").equals(diancaiitemZeng.get("OrderGoods_IsFloat"))) {
									OrderGoodCol.add(diancaiitemZeng);
									exitFlag = true;
									break;
								} else {
									itemCol.put("OrderGoods_BuyCount", Common.subZeroAndDotDouble(
											Common.getDouble(itemCol.get("OrderGoods_BuyCount")) + removeNumber));
								}
								exitFlag = true;
							}
						}
						// The copy is made only when nothing matched, and it is taken after any
						// decrement, hence the count reset to removeNumber.
						if (!exitFlag) {
							Ykc_OrderGoodCol item = new Ykc_OrderGoodCol();
							item.putAll(diancaiitemZeng);
							if (("1").equals(item.get("OrderGoods_IsFloat"))) {
								OrderGoodCol.add(item);
							} else {
								item.put("OrderGoods_BuyCount", removeNumber + "");
								OrderGoodCol.add(item);
							}
						}

						setlayoutlist();
						layout_normal_goods.setClickable(true);
						layout_zhuan_goods.setClickable(true);
						button_next.setClickable(true);

					}
				});
				layout_zhuan_goods.addView(v);
			}

		}
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		button_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Double taps are ignored; with no moved rows a toast is shown, otherwise the
				// destination table list is fetched.
				if (!Common.isFastDoubleClick()) {

					if (OrderGoodZeng.size() <= 0) {

						Toast.makeText(OrderZhuanActivity.this, "没有选择菜品", Toast.LENGTH_SHORT).show();
					} else
						getTableList();
				}
			}
		});
	}

	private void checkNeedNote() {
		// Reads the ZengCheck and Branch_BeforeAvailEditCoupon settings with the branch and user
		// ids from preferences. When error is not "0", the error value is shown and both flags
		// stay null.
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				String branchid = Ykc_SharedPreferencesTool.getData(OrderZhuanActivity.this, "number");
				String waiterID = Ykc_SharedPreferencesTool.getData(OrderZhuanActivity.this, "userid");
				Fuwubean = Yyd_MenuData.getFuwuMoney(branchid, waiterID);
			}

			@Override
			public void invokeOnUi() {
				if ("0".equals(Fuwubean.get("error"))) {
					String flag = "";
					flag = Fuwubean.getMap("result").get("ZengCheck").toString();
					String yjflag = "";
					yjflag = Fuwubean.getMap("result").get("Branch_BeforeAvailEditCoupon").toString();
					yujieEditFlag = (Ykc_CommonUtil.isEmpty(yjflag) ? "1" : yjflag);
					zhuannoteFlag = (Ykc_CommonUtil.isEmpty(flag) ? "0" : flag);
				} else {
					Toast.makeText(OrderZhuanActivity.this, Fuwubean.get("error"), Toast.LENGTH_SHORT).show();
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderZhuanActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * Serialises each moved row with a positive count as
	 * GoodsID:count:price:couponPrice:taste:memo:0:isPresent:note, joined with "|", and sends a
	 * taste of "1" as empty. Example: rows 101 x2 and 102 x1 give "101:2:…|102:1:…"; rows of 0 or
	 * less are dropped.
	 */
	private void submitZhuan(final int position, final String note) {
		menustr = "";
		plusMap.clear();
		for (final Ykc_OrderGoodCol diancaiitem : OrderGoodZeng) {
			if (!(Common.getDouble(diancaiitem.get("OrderGoods_BuyCount")) <= 0)) {
				menustr = (menustr.equals("") ? "" : menustr + "|") + diancaiitem.get("OrderGoods_GoodsID") + ":"
						+ Common.subZeroAndDot(diancaiitem.get("OrderGoods_BuyCount")) + ":"
						+ diancaiitem.get("OrderGoods_Price") + ":" + diancaiitem.get("OrderGoods_CouponPrice") + ":"
						+ (diancaiitem.get("OrderGoods_MultiTaste").equals("1") ? ""
								: diancaiitem.get("OrderGoods_MultiTaste"))
						+ ":" + diancaiitem.get("OrderGoods_Memo") + ":" + "0" + ":"
						+ diancaiitem.get("OrderGoods_IsPresent") + ":" + note;
				// plusMap is keyed by GoodsID alone, so when two moved rows share a GoodsID with
				// different taste or memo, their counts are summed for the component ratio in
				// isPlan.
				plusMap.put(diancaiitem.get("OrderGoods_GoodsID"),
						(plusMap.containsKey(diancaiitem.get("OrderGoods_GoodsID"))
								? plusMap.get(diancaiitem.get("OrderGoods_GoodsID")) : 0d)
								+ Common.getDouble(diancaiitem.get("OrderGoods_BuyCount")));
			}

		}

		// Sends the goods from the current order to the chosen table's order, passing both orders'
		// master values; on success isPlan follows with the same position and note.
		WaitThreadToUpdate.onThreadUpdateCallBack tijiaoCallback = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(OrderZhuanActivity.this, "number");
				ret = Ykc_MenuData.SendOrderGoodsZhuan(bid, Constant.ykc_orderitem.get("Order_OrderCode"),
						tableList.get(position).get("ordercode"), menustr, "", "D",
						Common.getPhoneCode(OrderZhuanActivity.this, Ykc_Common.getCurrentVersion(OrderZhuanActivity.this)),
						Ykc_SharedPreferencesTool.getData(OrderZhuanActivity.this, "userName"), guid,Ykc_SharedPreferencesTool.getData(OrderZhuanActivity.this, "userid"), Constant.ykc_orderitem.get("Order_MasterOrder"), tableList.get(position).get("MasterOrder"));
			}

			public void invokeOnUi() {
				if (!ret.contains("-1") && !ret.equals("")) {
					isPlan(position, note);
				} else {
					// The failure text is the second "|"-separated field of the reply; an empty
					// reply shows a network error instead.
					String s = ret.equals("") ? "网络异常" : ret.split("\\|")[1];
					Toast.makeText(OrderZhuanActivity.this, s, Toast.LENGTH_SHORT).show();
				}
			};
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(tijiaoCallback);
		wttu.start();

	}

	/**
	 * Reloads the current order's component (plan) rows and, for each row whose master goods ID
	 * was moved, sends a share scaled to the moved quantity. With no plan rows, the screen closes
	 * right away.
	 */
	private void isPlan(final int position, final String notes) {
		WaitThreadToUpdate.onThreadUpdateCallBack zengCallback = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(OrderZhuanActivity.this, "number");
				OrderGoodsColPlan = Ykc_OrderData.Order_GoodColPlan(bid, Constant.ykc_orderitem.get("Order_OrderCode"), "");
			}

			public void invokeOnUi() {
				if (OrderGoodsColPlan != null && OrderGoodsColPlan.size() != 0) {
					menustr = "";
					for (Ykc_OrderGoodsColPlan listiditem : OrderGoodsColPlan) {
						if (plusMap.containsKey(listiditem.get("OrderGoods_MasterID"))) {
							// count = component count / master's total ordered * master's moved
							// count. Example: a master ordered twice with a component row of 4,
							// moving 1 master, gives 4 / 2 * 1 = 2. This needs orderCodeMap to
							// hold the master ID, which it does when the master row was flagged
							// OrderGoods_IsPlan "1".
							double count = Common.getDouble(listiditem.get("OrderGoods_BuyCount"))
									/ orderCodeMap.get(listiditem.get("OrderGoods_MasterID"))
									* plusMap.get(listiditem.get("OrderGoods_MasterID"));
							// Component records leave taste and memo empty and carry the master
							// goods ID and a "1" flag before the note:
							// GoodsID:count:price:couponPrice:::0:MasterID:1:note.
							menustr = (menustr.equals("") ? ""
									: menustr + "|") + listiditem.get("OrderGoods_GoodsID") + ":"
									+ Common.subZeroAndDot(String.valueOf(count)) + ":"
									+ listiditem.get("OrderGoods_Price") + ":"
									+ listiditem.get("OrderGoods_CouponPrice") + ":" + ":" + ":" + "0" + ":"
									+ listiditem.get("OrderGoods_MasterID") + ":" + "1" + ":" +
									notes;

						}

					}
					WaitThreadToUpdate.onThreadUpdateCallBack tijiaoCallback = new WaitThreadToUpdate.onThreadUpdateCallBack() {

						public void invokeOnThread() {
							// A fresh request id is made for this second send and shadows the
							// screen's guid.
							UUID uuid = UUID.randomUUID();
							String guid = uuid.toString().replace("-", "");
							String bid = Ykc_SharedPreferencesTool.getData(OrderZhuanActivity.this, "number");
							ret = Ykc_MenuData.SendOrderGoodsZhuanNotes(bid, Constant.ykc_orderitem.get("Order_OrderCode"),
									tableList.get(position).get("ordercode"), menustr, "", "D",
									Common.getPhoneCode(OrderZhuanActivity.this, Ykc_Common.getCurrentVersion(OrderZhuanActivity.this)),
									Ykc_SharedPreferencesTool.getData(OrderZhuanActivity.this, "userName"), guid,Ykc_SharedPreferencesTool.getData(OrderZhuanActivity.this, "userid"), Constant.ykc_orderitem.get("Order_MasterOrder"), tableList.get(position).get("MasterOrder"));
						}

						public void invokeOnUi() {
							if (!ret.contains("-1") && !ret.equals("")) {
								// On success the screen either finishes and resets
								// isFromTableList, or replaces itself with
								// OrderLiveDetailActivity.
								if (isFromTableList) {
									finish();
									isFromTableList = false;
								} else {
									Intent intent = new Intent(OrderZhuanActivity.this, OrderLiveDetailActivity.class);
									startActivityfinishWithAnim(intent);
								}
							} else {
								String s = ret.equals("") ? "网络异常" : ret.split("\\|")[1];
								Toast.makeText(OrderZhuanActivity.this, s, Toast.LENGTH_SHORT).show();
							}
						};
					};
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderZhuanActivity.this);
					wttu.setCallBacks(tijiaoCallback);
					wttu.start();

				} else {
					// With no component rows the move is already complete, so the screen leaves
					// the same way as after a successful component send.
					if (isFromTableList) {
						finish();
						isFromTableList = false;
					} else {
						Intent intent = new Intent(OrderZhuanActivity.this, OrderLiveDetailActivity.class);
						startActivityfinishWithAnim(intent);
					}
				}
			}
		};
		WaitThreadToUpdate wttu2 = new WaitThreadToUpdate(this);
		wttu2.setCallBacks(zengCallback);
		wttu2.start();

	}

	/**
	 * Shows the filtered tables in a grid backed by adapter, which getTableList creates first;
	 * picking a cell closes the grid and asks for confirmation for that position.
	 */
	private void showTableSelectDialog() {
		final Dialog alertDiag = new Dialog(this, R.style.dialog);
		alertDiag.setContentView(R.layout.activity_table_list_zhuan_layout);
		TextView mTitleTv = (TextView) alertDiag.findViewById(R.id.titleTemp);
		mTitleTv.setText(getString(R.string.str_home_frag_zhuan));
		GridView tableGridView = (GridView) alertDiag.findViewById(R.id.table_grid);
		tableGridView.setAdapter(adapter);
		Button mBack = (Button) alertDiag.findViewById(R.id.back);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDiag.dismiss();
			}
		});
		tableGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				alertDiag.dismiss();
				showAlertDialog(position);
			}
		});
		alertDiag.show();
	}

	/**
	 * 获取桌台列表
	 */
	private void getTableList() {
		WaitThreadToUpdate.onThreadUpdateCallBack callback = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			public void invokeOnThread() {
				// Fetches every table of the branch; the rows arrive under result1.
				bean = Ykc_OrderData.TableListN3(Ykc_SharedPreferencesTool.getData(OrderZhuanActivity.this, "number"));
			}

			public void invokeOnUi() {
				if (bean != null && bean.getList("result1") != null && bean.getList("result1").size() != 0) {
					List<BaseBeanJson> List1 = bean.getList("result1");
					tableList.clear();
					for (int i = 0; i < List1.size(); i++) {
						BaseBeanJson item = List1.get(i);
						// Only tables with an open order other than this one are kept, and when
						// yujieEditFlag is "0", tables whose BeforeState is "1" are skipped too.
						if (!Ykc_CommonUtil.isEmpty(item.get("ordercode")) && !"0".equals(item.get("ordercode"))
								&& !Constant.ykc_orderitem.get("Order_OrderCode").equals(item.get("ordercode"))) {
							if ("0".equals(yujieEditFlag) && "1".equals(item.get("BeforeState"))) {
								continue;
							} else {
								tableList.add(item);
							}
						}
					}
					adapter = new TableAdapter(OrderZhuanActivity.this, tableList);
					showTableSelectDialog();
				} else {
					Toast.makeText(OrderZhuanActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
				}

			};
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(callback);
		wttu.start();

	}

	/**
	 * Confirms the move to tableList[position]. With zhuannoteFlag "1", the ZhuanBeiZhu setting is
	 * split on commas into note choices and submitZhuan runs only from the note dialog's callback;
	 * otherwise it runs at once with an empty note.
	 */
	private void showAlertDialog(final int position) {
		final Dialog alertDiag = new Dialog(this, R.style.dialog);
		alertDiag.setContentView(R.layout.view_switch_store_tip);
		TextView content = (TextView) alertDiag.findViewById(R.id.content);
		content.setText("是否转台");
		RelativeLayout okBtn = (RelativeLayout) alertDiag.findViewById(R.id.ok_button);
		RelativeLayout cancelBtn = (RelativeLayout) alertDiag.findViewById(R.id.cancel_button);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDiag.dismiss();
				if ("1".equals(zhuannoteFlag)) {
					String strs = "";
					strs = Fuwubean.getMap("result").get("ZhuanBeiZhu").toString();
					String[] str = strs.split(",");
					ArrayList<String> list = new ArrayList<String>();
					for (String s : str) {
						list.add(s);
					}
					ZengCaiBeiZhuDialog mZengCaiBeiZhuDialog = new ZengCaiBeiZhuDialog(OrderZhuanActivity.this, list,
							new ZengCaiBeiZhuDialog.SureCallBack() {
								@Override
								public void onSuccess(String notes) {
									submitZhuan(position, notes);
								}
							}, "5");
					mZengCaiBeiZhuDialog.showDialog();
					// Returning here keeps the move from also being sent without a note.
					return;
				}
				submitZhuan(position, "");
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDiag.dismiss();
			}
		});
		alertDiag.show();
	}

}
