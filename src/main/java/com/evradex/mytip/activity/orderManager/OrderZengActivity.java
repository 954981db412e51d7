/*
 * Lets a waiter move dishes of the current order between a regular list and a gifted list one tap
 * at a time, then sends the net changes to the server. Loading and each request go through
 * WaitThreadToUpdate: its invokeOnThread step stores a result in a field, and its invokeOnUi step
 * then reads that field. resetList splits the loaded rows, and setlayoutlist redraws both lists
 * after every tap. Each tap also passes through addDiff, which keeps running plus and minus totals
 * per dish. The finish button runs checkNeedNote, then submitZeng, then isPlan, each starting the
 * next only after its own reply succeeds, so isPlan reads the plusMap and minMap that submitZeng
 * just built.
 */
package com.evradex.mytip.activity.orderManager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderGoodCol;
import com.evradex.model.bean.Ykc_OrderGoodsColPlan;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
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
 * 赠菜列表
 */
@SuppressLint("ResourceAsColor")
public class OrderZengActivity extends AbstractActivity {
	//是否来自桌位列表
	public static boolean isFromTableList = false;
	//未赠送菜品
	private List<Ykc_OrderGoodCol> OrderGoodCol = new ArrayList<Ykc_OrderGoodCol>();
	//赠菜列表
	private List<Ykc_OrderGoodCol> OrderGoodZeng = new ArrayList<Ykc_OrderGoodCol>();
	//赠菜加列表
	private List<Ykc_OrderGoodCol> OrderGoodDiffPlus = new ArrayList<Ykc_OrderGoodCol>();
	//赠菜减列表
	private List<Ykc_OrderGoodCol> OrderGoodDiffMin = new ArrayList<Ykc_OrderGoodCol>();
	/**
	 * Request body shared by submitZeng and isPlan: records joined by "|", each a run of
	 * ":"-separated fields; it is reset at the start of each build.
	 */
	private String menustr = "";
	/**
	 * Made once in initData and sent with every submitZeng request from this screen; isPlan's
	 * request uses its own fresh id instead.
	 */
	private String guid;

	/**
	 * 订单信息
	 */
	private List<Ykc_OrderGoodCol> OrderGoods;
	/**
	 * 计划菜集合
	 */
	private List<Ykc_OrderGoodsColPlan> OrderGoodsColPlan;
	/**
	 * Raw server reply: an empty reply is treated as a network failure, and any reply containing
	 * "-1" as an error whose message is its second "|" field.
	 */
	private String ret = "";
	/**
	 * Maps each goods id to the total units gifted in this submit; submitZeng rebuilds it from the
	 * plus records, and isPlan uses it to scale plan sub-items.
	 */
	private HashMap<String, Double> plusMap = new HashMap<String, Double>();
	/**
	 * Same as plusMap, but for units moved back from the gifted list to the regular list.
	 */
	private HashMap<String, Double> minMap = new HashMap<String, Double>();
	/**
	 * Maps each goods id to the summed BuyCount of all plan rows with that id in the loaded order.
	 * isPlan divides by this value after looking it up with a sub-item's OrderGoods_MasterID, so
	 * those ids must match.
	 */
	private HashMap<String, Double> orderCodeMap = new HashMap<String, Double>();
	/**
	 * Reply of the note-settings request, written on the worker side of checkNeedNote and read on
	 * its UI side.
	 */
	private Ykc_ModeBean bean;
	//列表试图
	private LinearLayout layout_normal_goods, layout_zeng_goods;
	//返回键
	private Button mBack;
	//标题，右标题
	private TextView mTitle,button_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_zeng);
		init();
	}

	@Override
	public void initData() {
		// Random id with its dashes stripped, leaving 32 hex characters.
		UUID uuid = UUID.randomUUID();
		guid = uuid.toString().replace("-", "");
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		button_next = (TextView) findViewById(R.id.rightText);

		layout_normal_goods = (LinearLayout) findViewById(R.id.caidan_model_layouts);
		layout_zeng_goods = (LinearLayout) findViewById(R.id.caidan_model_layouts_zeng);

	}

	@Override
	public void initViewData() {
		mTitle.setText("赠菜列表");
		button_next.setVisibility(View.VISIBLE);
		button_next.setTextColor(getResources().getColor(R.color.orange));
		button_next.setText("完成");

		// The worker step loads the order rows for the branch stored under "number" and the order
		// code in Constant.ykc_orderitem. The UI step builds the lists only if that load returned
		// a list, so a failed load leaves both lists empty.
		WaitThreadToUpdate.onThreadUpdateCallBack zengCallback = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			public void invokeOnUi() {
				if (OrderGoods != null) {
					resetList();
				}
			}

			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool
						.getData(OrderZengActivity.this, "number");
				OrderGoods = Ykc_OrderData.OrderGoodsColN2(bid,
						Constant.ykc_orderitem.get("Order_OrderCode"), "");
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderZengActivity.this);
		wttu.setCallBacks(zengCallback);
		wttu.start();

	}

	/**
	 * Single pass over the loaded rows: each plan row ("OrderGoods_IsPlan" is "1") adds its
	 * BuyCount to orderCodeMap, so two plan rows of one id with counts 2 and 1 give 3. Each row
	 * then goes to the gifted list if "OrderGoods_IsPresent" is "1", otherwise to the regular
	 * list. Both lists are appended to and never cleared, so this must run only once per load.
	 */
	private void resetList() {
		for (Ykc_OrderGoodCol item : OrderGoods) {
			if ("1".equals(item.get("OrderGoods_IsPlan"))) {
				if (!orderCodeMap.containsKey(item.get("OrderGoods_GoodsID"))) {
					orderCodeMap.put(item.get("OrderGoods_GoodsID"), Common
							.getDouble(item.get("OrderGoods_BuyCount")));
				} else {
					orderCodeMap
							.put(item.get("OrderGoods_GoodsID"), orderCodeMap
									.get(item.get("OrderGoods_GoodsID"))
									+ Common.getDouble(item
											.get("OrderGoods_BuyCount")));
				}

			}
			if ("1".equals(item.get("OrderGoods_IsPresent"))) {
				OrderGoodZeng.add(item);
			} else {
				OrderGoodCol.add(item);
			}
		}

		setlayoutlist();
	}

	private void setlayoutlist() {
		// Both containers are emptied and every row is re-inflated from the two lists, so after
		// each tap the screen matches the lists; the tap handlers call this again after changing
		// them.
		layout_normal_goods.removeAllViews();
		layout_zeng_goods.removeAllViews();
		if (OrderGoodCol.size() >  0) {
			for (int i = 0; i < OrderGoodCol.size(); i++) {
				final Ykc_OrderGoodCol diancaiitem = OrderGoodCol.get(i);

				View v = LayoutInflater.from(this).inflate(
						R.layout.adapter_order_detail_zeng, null);
				TextView menuName = (TextView) v
						.findViewById(R.id.text_item_cname1);
				TextView menuPrice = (TextView) v
						.findViewById(R.id.text_item_cjiage1);
				TextView text_item_note = (TextView) v
						.findViewById(R.id.text_item_note);
				// 规格
				TextView text_item_unit = (TextView) v
						.findViewById(R.id.text_item_unit);
				TextView text_item_zeng = (TextView) v
						.findViewById(R.id.text_item_zeng);
				// The gift marker is hidden in both sections; which container a row sits in shows
				// its state.
				text_item_zeng.setVisibility(View.GONE);
				TextView menuState = (TextView) v
						.findViewById(R.id.text_item_cstate1);
				TextView view = (TextView) v
						.findViewById(R.id.taocan_qty);
				LinearLayout layout = (LinearLayout) v
						.findViewById(R.id.taocan_layout);

				LinearLayout layout1 = (LinearLayout) v
						.findViewById(R.id.taocan_list);

				menuName.setText(Common.getTheStringValue(diancaiitem
						.get("OrderGoods_GoodsName")));

				if (diancaiitem.get("OrderGoods_MultiTaste").equals("")) {
					text_item_unit.setVisibility(View.GONE);
				} else {
					text_item_unit.setText(diancaiitem
							.get("OrderGoods_MultiTaste"));
				}
				if(!Ykc_CommonUtil.isEmpty(diancaiitem.get("OrderGoods_Memo"))){
					text_item_note.setVisibility(View.VISIBLE);
					text_item_note.setText("备注："+diancaiitem.get("OrderGoods_Memo"));
				}else{
					text_item_note.setVisibility(View.GONE);
				}

				String strPrice = Common.getTheNumValue(diancaiitem
						.get("OrderGoods_Price"));
				String strUnit = Common.getTheStringValue(diancaiitem
						.get("OrderGoods_GoodsUnit"));
				// Builds the price line from price, "元/", unit, " X" and count, so price 12, unit
				// 份 and count 3 give "12元/份 X3" when the number helper prints them plainly.
				menuPrice.setText(strPrice + "元/" + strUnit + " X"
						+ Common.getTheNumValue(diancaiitem
						.get("OrderGoods_BuyCount")));
				// "赠送" moves quantity from this regular row into the gifted list.
				menuState.setText("赠送");
				menuState.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The finish button and both containers are made unclickable while the
						// lists change and are made clickable again after the redraw.
						button_next.setClickable(false);
						layout_normal_goods.setClickable(false);
						layout_zeng_goods.setClickable(false);
						// Decides how much moves. A weighed row ("OrderGoods_IsFloat" is "1")
						// moves whole. A counted row above 1 keeps its row and gives up one unit,
						// so 3 becomes 2 and removeNumber is 1.0. A counted row at 1 or less is
						// removed and moves its full count, such as 0.5.
						Double removeNumber = Common
								.getDouble(diancaiitem.get("OrderGoods_BuyCount"));
						// 处理未赠送菜列表
						if ("1".equals(diancaiitem.get("OrderGoods_IsFloat"))) {
							OrderGoodCol.remove(diancaiitem);
						} else {
							if (Common
									.getDouble(diancaiitem.get("OrderGoods_BuyCount")) > 1) {
								if (Common.getDouble(diancaiitem
										.get("OrderGoods_BuyCount")) < 1) {
									diancaiitem.put("OrderGoods_BuyCount", "0");
								} else {
									removeNumber = 1.0;
									diancaiitem
											.put("OrderGoods_BuyCount",
													Common
															.subZeroAndDotDouble(Common
																	.getDouble(diancaiitem
																			.get("OrderGoods_BuyCount")) - 1));
								}
							} else {
								OrderGoodCol.remove(diancaiitem);
							}
						}

						// 处理已赠送菜列表

						boolean exitFlag = false;

						// A gifted row counts as the same dish when goods id, taste and memo all
						// match. For a counted dish, the moved units are added to that row's
						// count. A weighed dish is appended as its own row, and the loop must stop
						// at once, because continuing the for-each after adding to OrderGoodZeng
						// would throw ConcurrentModificationException.
						for (Ykc_OrderGoodCol itemZeng : OrderGoodZeng) {
							if (itemZeng.get("OrderGoods_GoodsID").equals(
									diancaiitem.get("OrderGoods_GoodsID"))
									&& itemZeng.get("OrderGoods_MultiTaste")
											.equals(
													diancaiitem
															.get("OrderGoods_MultiTaste"))
									&& itemZeng.get("OrderGoods_Memo").equals(
											diancaiitem.get("OrderGoods_Memo"))) {
								if ("1".equals(diancaiitem
										.get("OrderGoods_IsFloat"))) {
									OrderGoodZeng.add(diancaiitem);
									// 列表已被修改，须立即结束遍历
									exitFlag = true;
									break;
								} else {
									itemZeng
											.put(
													"OrderGoods_BuyCount",
													Common
															.subZeroAndDotDouble(Common
																	.getDouble(itemZeng
																			.get("OrderGoods_BuyCount"))
																	+ removeNumber));
								}
								exitFlag = true;
							}
						}
						// A copy goes into the gifted list so it never shares its map with a
						// regular row that may still exist with a reduced count. For a counted
						// dish, the copy's count is set to removeNumber as a Double string, such
						// as "1.0".
						Ykc_OrderGoodCol item = new Ykc_OrderGoodCol();
						item.putAll(diancaiitem);

						if (!exitFlag) {
							if ("1".equals(item.get("OrderGoods_IsFloat"))) {
								OrderGoodZeng.add(item);
							} else {
								item.put("OrderGoods_BuyCount",
										removeNumber + "");
								OrderGoodZeng.add(item);
							}
						}

						// Status "1" records a gift in the diff lists. The redraw follows because
						// the row views built above now show stale counts and may refer to removed
						// rows.
						addDiff(diancaiitem, "1");
						setlayoutlist();

						layout_normal_goods.setClickable(true);
						layout_zeng_goods.setClickable(true);
						button_next.setClickable(true);
					}
				});
				layout_normal_goods.addView(v);
			}
		}
		if (OrderGoodZeng.size() > 0) {
			for (int i = 0; i < OrderGoodZeng.size(); i++) {
				final Ykc_OrderGoodCol diancaiitemZeng = OrderGoodZeng.get(i);

				View v = LayoutInflater.from(this).inflate(
						R.layout.adapter_order_detail_zeng, null);
				TextView menuName = (TextView) v
						.findViewById(R.id.text_item_cname1);
				TextView menuPrice = (TextView) v
						.findViewById(R.id.text_item_cjiage1);
				TextView text_item_note = (TextView) v
						.findViewById(R.id.text_item_note);
				// 规格
				TextView text_item_unit = (TextView) v
						.findViewById(R.id.text_item_unit);
				TextView text_item_zeng = (TextView) v
						.findViewById(R.id.text_item_zeng);
				text_item_zeng.setVisibility(View.GONE);

				TextView menuState = (TextView) v
						.findViewById(R.id.text_item_cstate1);
				TextView view = (TextView) v
						.findViewById(R.id.taocan_qty);
				LinearLayout layout = (LinearLayout) v
						.findViewById(R.id.taocan_layout);

				LinearLayout layout1 = (LinearLayout) v
						.findViewById(R.id.taocan_list);

				menuName.setText(Common.getTheStringValue(diancaiitemZeng
						.get("OrderGoods_GoodsName")));

				if (diancaiitemZeng.get("OrderGoods_MultiTaste").equals("")) {
					text_item_unit.setVisibility(View.GONE);
				} else {
					text_item_unit.setText(diancaiitemZeng
							.get("OrderGoods_MultiTaste"));
				}

				if(!Ykc_CommonUtil.isEmpty(diancaiitemZeng.get("OrderGoods_Memo"))){
					text_item_note.setVisibility(View.VISIBLE);
					text_item_note.setText("备注："+diancaiitemZeng.get("OrderGoods_Memo"));
				}else{
					text_item_note.setVisibility(View.GONE);
				}

				String strPrice = Common
						.getTheNumValue(diancaiitemZeng.get("OrderGoods_Price"));
				String strUnit = Common
						.getTheStringValue(diancaiitemZeng.get("OrderGoods_GoodsUnit"));
				menuPrice.setText(strPrice + "元/" + strUnit + " X"
						+ Common.getTheNumValue(diancaiitemZeng.get("OrderGoods_BuyCount")));
				// "恢复" moves quantity from this gifted row back to the regular list. Here the
				// weighed check sits inside the above-1 branch: any row at 1 or less leaves whole
				// with its full count, a weighed row above 1 also leaves whole, and only a counted
				// row above 1 gives up a single unit.
				menuState.setText("恢复");
				menuState.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						button_next.setClickable(false);
						layout_normal_goods.setClickable(false);
						layout_zeng_goods.setClickable(false);
						Double removeNumber = Common
								.getDouble(diancaiitemZeng.get("OrderGoods_BuyCount"));
						if (Common
								.getDouble(diancaiitemZeng.get("OrderGoods_BuyCount")) > 1) {
							if ("1".equals(diancaiitemZeng
									.get("OrderGoods_IsFloat"))) {
								OrderGoodZeng.remove(diancaiitemZeng);
							} else {
								removeNumber = 1.0;
								diancaiitemZeng
										.put(
												"OrderGoods_BuyCount",
												Common
														.subZeroAndDotDouble(Common
																.getDouble(diancaiitemZeng
																		.get("OrderGoods_BuyCount"))
																- 1));
							}
						} else {
							OrderGoodZeng.remove(diancaiitemZeng);
						}

						boolean exitFlag = false;
						// Uses the same matching rule as the gift path (goods id, taste, memo).
						// Counted units are added to the matching regular row; a weighed row is
						// appended, and the loop stops at once because OrderGoodCol was just
						// changed.
						for (Ykc_OrderGoodCol itemCol : OrderGoodCol) {
							if (itemCol.get("OrderGoods_GoodsID").equals(
									diancaiitemZeng.get("OrderGoods_GoodsID"))
									&& itemCol
											.get("OrderGoods_MultiTaste")
											.equals(
													diancaiitemZeng
															.get("OrderGoods_MultiTaste"))
									&& itemCol.get("OrderGoods_Memo").equals(
											diancaiitemZeng
													.get("OrderGoods_Memo"))) {
								if ("1".equals(diancaiitemZeng
										.get("OrderGoods_IsFloat"))) {
									OrderGoodCol.add(diancaiitemZeng);
									// 列表已被修改，须立即结束遍历
									exitFlag = true;
									break;
								} else {
									itemCol
											.put(
													"OrderGoods_BuyCount",
													Common
															.subZeroAndDotDouble(Common
																	.getDouble(itemCol
																			.get("OrderGoods_BuyCount"))
																	+ removeNumber));
								}
								exitFlag = true;
							}
						}
						// Unlike the gift path, the copy is made only when no regular row matched;
						// a counted copy carries removeNumber as its count, such as "1.0".
						if (!exitFlag) {
							Ykc_OrderGoodCol item = new Ykc_OrderGoodCol();
							item.putAll(diancaiitemZeng);
							if ("1".equals(item.get("OrderGoods_IsFloat"))) {
								OrderGoodCol.add(item);
							} else {
								item.put("OrderGoods_BuyCount",
										removeNumber + "");
								OrderGoodCol.add(item);
							}
						}

						// Status "0" records a restore in the diff lists before the redraw.
						addDiff(diancaiitemZeng, "0");
						setlayoutlist();
						layout_normal_goods.setClickable(true);
						layout_zeng_goods.setClickable(true);
						button_next.setClickable(true);

					}
				});
				layout_zeng_goods.addView(v);
			}
		}
	}

	/**
	 * 记录赠菜的增减变化
	 *
	 * @param item
	 */
	private void addDiff(Ykc_OrderGoodCol item, String status) {
		// Works on a copy so the stored diff records never share maps with the rows shown on
		// screen.
		Ykc_OrderGoodCol diffItem = new Ykc_OrderGoodCol();
		diffItem.putAll(item);
		// Each tap on a counted dish counts as one unit; a weighed dish contributes its whole
		// current BuyCount.
		String count = "1";
		if ("1".equals(diffItem.get("OrderGoods_IsFloat"))) {
			count = diffItem.get("OrderGoods_BuyCount");
		}
		diffItem.put("OrderGoods_BuyCount", count);
		diffItem.put("status", status);
		// A gift first cancels a pending restore of the same dish (goods id, taste, memo),
		// checking the newest record first. Records smaller than count are skipped; the first
		// large enough is reduced, and the call ends without touching the plus list. For example,
		// restoring A once and then gifting A once takes minus A from 1 to 0.
		if ("1".equals(status)) {
			boolean isExist = false;
			for (int i = OrderGoodDiffMin.size() - 1; i >= 0; i--) {
				Ykc_OrderGoodCol itemDiff = OrderGoodDiffMin.get(i);
				if (item.get("OrderGoods_GoodsID").equals(
						itemDiff.get("OrderGoods_GoodsID"))
						&& item.get("OrderGoods_MultiTaste").equals(
								itemDiff.get("OrderGoods_MultiTaste"))
						&& item.get("OrderGoods_Memo").equals(
								itemDiff.get("OrderGoods_Memo"))) {
					if (Common.getDouble(itemDiff.get("OrderGoods_BuyCount"))
							- Common.getDouble(count)  < 0) {
						continue;
					}
					itemDiff.put(
							"OrderGoods_BuyCount",
							Common.getDouble(itemDiff.get("OrderGoods_BuyCount"))
									- Common.getDouble(count) + "");
					return;
				}
			}
			// With no restore to cancel, the gift is added to the newest matching plus record or
			// appended as a new one; gifting A twice leaves one plus record holding "2.0".
			for (int i = OrderGoodDiffPlus.size() - 1; i >= 0; i--) {
				Ykc_OrderGoodCol itemDiff = OrderGoodDiffPlus.get(i);
				if (item.get("OrderGoods_GoodsID").equals(
						itemDiff.get("OrderGoods_GoodsID"))
						&& item.get("OrderGoods_MultiTaste").equals(
								itemDiff.get("OrderGoods_MultiTaste"))
						&& item.get("OrderGoods_Memo").equals(
								itemDiff.get("OrderGoods_Memo"))) {
					isExist = true;
					itemDiff.put(
							"OrderGoods_BuyCount",
							Common.getDouble(itemDiff.get("OrderGoods_BuyCount"))
									+ Common.getDouble(count) + "");
					break;
				}
			}
			if (!isExist) {
				// 加一
				OrderGoodDiffPlus.add(diffItem);
			}
		} else {
			// A restore mirrors the gift branch: it first reduces the newest matching plus record
			// that holds at least count, so gifting A twice and then restoring once leaves plus A
			// at "1.0".
			boolean isExist = false;
			for (int i = OrderGoodDiffPlus.size() - 1; i >= 0; i--) {
				Ykc_OrderGoodCol itemDiff = OrderGoodDiffPlus.get(i);
				if (item.get("OrderGoods_GoodsID").equals(
						itemDiff.get("OrderGoods_GoodsID"))
						&& item.get("OrderGoods_MultiTaste").equals(
								itemDiff.get("OrderGoods_MultiTaste"))
						&& item.get("OrderGoods_Memo").equals(
								itemDiff.get("OrderGoods_Memo"))) {
					if (Common.getDouble(itemDiff.get("OrderGoods_BuyCount"))
							- Common.getDouble(count)  < 0) {
						continue;
					}
					isExist = true;
					itemDiff.put(
							"OrderGoods_BuyCount",
							Common.getDouble(itemDiff.get("OrderGoods_BuyCount"))
									- Common.getDouble(count) + "");
					break;
				}
			}

			// Only when no plus record could absorb the restore is it added to a matching minus
			// record or appended as a new one. Records that reach 0 stay in the lists, and
			// submitZeng skips them.
			if (!isExist) {
				for (int i = OrderGoodDiffMin.size() - 1; i >= 0; i--) {
					Ykc_OrderGoodCol itemDiff = OrderGoodDiffMin.get(i);
					if (item.get("OrderGoods_GoodsID").equals(
							itemDiff.get("OrderGoods_GoodsID"))
							&& item.get("OrderGoods_MultiTaste").equals(
									itemDiff.get("OrderGoods_MultiTaste"))
							&& item.get("OrderGoods_Memo").equals(
									itemDiff.get("OrderGoods_Memo"))) {
						isExist = true;
						itemDiff.put(
								"OrderGoods_BuyCount",
								Common.getDouble(itemDiff
										.get("OrderGoods_BuyCount"))
										+ Common.getDouble(count) + "");
						break;
					}
				}

				if (!isExist) {
					// 加一
					OrderGoodDiffMin.add(diffItem);
				}
			}
		}
	}

	/**
	 * 判断添加赠菜是否需要输入备注
	 */
	private void checkNeedNote() {
		// The worker step asks the server for settings by branch and waiter id. If "error" is "0"
		// and "ZengCheck" is "1", the waiter picks notes from the comma-separated "ZengBeiZhu"
		// options ("a,b,c" gives three choices), and submitZeng runs with those notes. Any other
		// flag submits with empty notes, and any other error value is shown as a toast.
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnUi() {
				if ("0".equals(bean.get("error"))) {
					String flag =bean.getMap("result").get("ZengCheck").toString();
					if("1".equals(flag)){
						String strs = bean.getMap("result").get("ZengBeiZhu").toString();
						// 备注选项以“,”隔开
						ArrayList<String> list = new ArrayList<String>();
						for (String str : strs.split(",")) {
							list.add(str);
						}
						ZengCaiBeiZhuDialog mZengCaiBeiZhuDialog = new ZengCaiBeiZhuDialog(OrderZengActivity.this, list,
								new ZengCaiBeiZhuDialog.SureCallBack(){
									@Override
									public void onSuccess(String notes) {
										submitZeng(notes);
									}
								},"1");
						mZengCaiBeiZhuDialog.showDialog();
					}else{
						submitZeng("");
					}
				} else {
					Toast.makeText(OrderZengActivity.this,
							bean.get("error"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void invokeOnThread() {

				String branchid = Ykc_SharedPreferencesTool.getData(
						OrderZengActivity.this, "number");
				String waiterID = Ykc_SharedPreferencesTool.getData(OrderZengActivity.this,"userid");
				bean = Yyd_MenuData.getFuwuMoney(branchid,waiterID);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(
				OrderZengActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * 判断是否计划菜品
	 */
	private void isPlan(final String notes){
		// Second stage after the gift submit. The worker step loads the order's plan sub-items.
		// The UI step then either sends scaled quantities for sub-items whose master dish changed,
		// or leaves the screen directly when there are no sub-items.
		WaitThreadToUpdate.onThreadUpdateCallBack zengCallback = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			public void invokeOnUi() {
				if (OrderGoodsColPlan != null
						&& OrderGoodsColPlan.size() != 0) {
					menustr = "";
					for (Ykc_OrderGoodsColPlan listiditem : OrderGoodsColPlan) {
						if (plusMap
								.containsKey(listiditem
										.get("OrderGoods_MasterID"))) {
							// Scales a sub-item's quantity to the changed share of its plan: a
							// sub-item with BuyCount 4, under a plan ordered twice (orderCodeMap
							// 2) with one plan gifted, yields 4 / 2 * 1 = 2. A master id present
							// in both maps is handled only as a gift, because this branch is
							// checked first.
							double count = Common.getDouble(listiditem
									.get("OrderGoods_BuyCount"))
									/ orderCodeMap.get(listiditem
									.get("OrderGoods_MasterID"))
									* plusMap.get(listiditem
									.get("OrderGoods_MasterID"));
							// Gift record fields: sub-item goods id, count, price, coupon price,
							// two empty fields, "0", master id, "1", then notes.
							menustr = menustr
									+ (menustr.equals("") ? "" : "|")
									+ listiditem.get("OrderGoods_GoodsID")
									+ ":"
									+ Common
									.subZeroAndDot(count + "")
									+ ":"
									+ listiditem
									.get("OrderGoods_Price")
									+ ":"
									+ listiditem
									.get("OrderGoods_CouponPrice")
									+ ":"
									+ ":"
									+ ":"
									+ "0"
									+ ":"
									+ listiditem
									.get("OrderGoods_MasterID")
									+ ":"
									+ "1"
									+ ":"
									+ notes;
						} else if (minMap.containsKey(listiditem
								.get("OrderGoods_MasterID"))) {
							double count = Common.getDouble(listiditem
									.get("OrderGoods_BuyCount"))
									/ orderCodeMap.get(listiditem
									.get("OrderGoods_MasterID"))
									* minMap.get(listiditem
									.get("OrderGoods_MasterID"));
							// Restore record: same layout, with flag "0" and an empty notes field.
							// Sub-items whose master id is in neither map get no record, and the
							// request below is still sent even if menustr stays empty.
							menustr = menustr
									+ (menustr.equals("") ? "" : "|")
									+ listiditem.get("OrderGoods_GoodsID")
									+ ":"
									+ Common
									.subZeroAndDot(count + "")
									+ ":"
									+ listiditem
									.get("OrderGoods_Price")
									+ ":"
									+ listiditem
									.get("OrderGoods_CouponPrice")
									+ ":"
									+ ":"
									+ ":"
									+ "0"
									+ ":"
									+ listiditem
									.get("OrderGoods_MasterID")
									+ ":"
									+ "0"
									+ ":";
						}
					}

					WaitThreadToUpdate.onThreadUpdateCallBack tijiaoCallback = new WaitThreadToUpdate.onThreadUpdateCallBack() {
						public void invokeOnUi() {
							// Same reply check as submitZeng: a reply "-1|reason" shows "reason",
							// and an empty reply shows the network message.
							if (ret.contains("-1")
									|| ret.equals("")) {
								String s = ret
										.equals("") ? "网络异常"
										: ret.split("\\|")[1];
								Toast.makeText(
										OrderZengActivity.this,
										s, Toast.LENGTH_SHORT)
										.show();
							} else {
								// The static flag is reset after closing so a later opening of
								// this screen does not inherit it; otherwise the live order detail
								// screen is opened.
								if (isFromTableList) {
									finish();
									isFromTableList = false;
								} else {
									Intent intent = new Intent(
											OrderZengActivity.this,
											OrderLiveDetailActivity.class);
									startActivityfinishWithAnim(intent);
								}
							}
						}

						public void invokeOnThread() {

							// This request gets a fresh id; the local variable shadows the
							// activity's guid field.
							UUID uuid = UUID.randomUUID();
							String guid = uuid.toString().replace("-", "");
							ret = Ykc_MenuData.SendOrderGoodsZengNotes(Ykc_SharedPreferencesTool.getData(OrderZengActivity.this, "number"), Constant.ykc_orderitem.get("Order_OrderCode"), menustr, "", "D", Common.getPhoneCode(OrderZengActivity.this, Ykc_Common.getCurrentVersion(OrderZengActivity.this)), Ykc_SharedPreferencesTool.getData(OrderZengActivity.this, "userName"), guid, Ykc_SharedPreferencesTool
									.getData(OrderZengActivity.this, "userid"), Constant.ykc_orderitem.get("Order_MasterOrder"));
						}
			};

					WaitThreadToUpdate wttu = new WaitThreadToUpdate(
							OrderZengActivity.this);
					wttu.setCallBacks(tijiaoCallback);
					wttu.start();
				} else {
					// With no plan sub-items there is nothing more to send, so the screen is left
					// the same way as after a successful plan submit.
					if (isFromTableList) {
						finish();
						isFromTableList = false;
					}else{
						Intent intent = new Intent(
								OrderZengActivity.this,
								OrderLiveDetailActivity.class);
						startActivityfinishWithAnim(intent);
					}
				}
			}

			public void invokeOnThread() {

				String bid = Ykc_SharedPreferencesTool
						.getData(OrderZengActivity.this, "number");
				OrderGoodsColPlan = Ykc_OrderData.Order_GoodColPlan(
						bid,
						Constant.ykc_orderitem.get("Order_OrderCode"), "");
			}
		};
		WaitThreadToUpdate wttu2 = new WaitThreadToUpdate(OrderZengActivity.this);
		wttu2.setCallBacks(zengCallback);
		wttu2.start();
	}

	/**
	 * 赠菜提交接口
	 */
	private void submitZeng(final String  notes){
		// Builds one request from the diff lists, plus records first and then minus records, and
		// sends it with the activity's guid. On success, isPlan follows with the same notes so
		// plan sub-items are tagged alike. The maps and menustr are reset first so a repeated
		// submit does not add onto the previous one.
		menustr = "";
		plusMap.clear();
		minMap.clear();
		for (Ykc_OrderGoodCol diancaiitem : OrderGoodDiffPlus) {
			// Records cancelled down to 0 or less are left out. plusMap sums counts per goods id
			// across tastes and memos, so gifts of A with two different memos, counts 1 and 2,
			// give A 3.0.
			if (Common.getDouble(diancaiitem.get("OrderGoods_BuyCount")) <= 0) {
				continue;
			}
			plusMap.put(diancaiitem.get("OrderGoods_GoodsID"),
					(plusMap.containsKey(diancaiitem.get("OrderGoods_GoodsID"))
							? plusMap.get(diancaiitem.get("OrderGoods_GoodsID")) : 0d)
							+ Common.getDouble(diancaiitem.get("OrderGoods_BuyCount")));
			// Gift record fields: goods id, count passed through subZeroAndDot, price, coupon
			// price, taste (a taste of "1" is sent empty), memo, "0", "1", then notes.
			menustr = menustr
					+ (menustr.equals("") ? "" : "|")
					+ diancaiitem.get("OrderGoods_GoodsID")
					+ ":"
					+ (Common.subZeroAndDot(diancaiitem
					.get("OrderGoods_BuyCount")))
					+ ":"
					+ diancaiitem.get("OrderGoods_Price")
					+ ":"
					+ diancaiitem.get("OrderGoods_CouponPrice")
					+ ":"
					+ (diancaiitem.get("OrderGoods_MultiTaste").equals(
					"1") ? "" : diancaiitem
					.get("OrderGoods_MultiTaste"))
					+ ":"
					+ diancaiitem.get("OrderGoods_Memo")
					+ ":"
					+ "0"
					+ ":"
					+ "1"
					+ ":"
					+ notes;
		}
		for (Ykc_OrderGoodCol diancaiitem : OrderGoodDiffMin) {
			if (Common.getDouble(diancaiitem.get("OrderGoods_BuyCount")) <= 0) {
				continue;
			}
			minMap.put(diancaiitem.get("OrderGoods_GoodsID"),
					(minMap.containsKey(diancaiitem.get("OrderGoods_GoodsID"))
							? minMap.get(diancaiitem.get("OrderGoods_GoodsID")) : 0d)
							+ Common.getDouble(diancaiitem.get("OrderGoods_BuyCount")));
			// Restore record: same first seven fields, then "0" and an empty notes field.
			menustr = menustr
					+ (menustr.equals("") ? "" : "|")
					+ diancaiitem.get("OrderGoods_GoodsID")
					+ ":"
					+ (Common
					.subZeroAndDot(diancaiitem
							.get("OrderGoods_BuyCount")))
					+ ":" + diancaiitem.get("OrderGoods_Price") + ":"
					+ diancaiitem.get("OrderGoods_CouponPrice") + ":"
					+ (diancaiitem.get("OrderGoods_MultiTaste").equals("1") ? "" : diancaiitem.get("OrderGoods_MultiTaste"))
					+ ":" + diancaiitem.get("OrderGoods_Memo") + ":"
					+ "0" + ":" + "0" + ":";
		}
		WaitThreadToUpdate.onThreadUpdateCallBack tijiaoCallback = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			public void invokeOnUi() {
				// On failure the screen stays and the diff lists are kept, so tapping finish again
				// resends the same changes with the same guid.
				if (ret.contains("-1")
						|| ret.equals("")) {
					String s = ret.equals("") ? "网络异常" : ret.split("\\|")[1];
					Toast.makeText(OrderZengActivity.this, s,
							Toast.LENGTH_SHORT).show();
				} else {
					isPlan(notes);
				}
			}

			public void invokeOnThread() {

				ret = Ykc_MenuData.SendOrderGoodsZeng(Ykc_SharedPreferencesTool.getData(OrderZengActivity.this, "number"), Constant.ykc_orderitem.get("Order_OrderCode"), menustr, "",
						"D", Common.getPhoneCode(OrderZengActivity.this, Ykc_Common.getCurrentVersion(OrderZengActivity.this)),
						Ykc_SharedPreferencesTool.getData(OrderZengActivity.this, "userName"), guid,
						Ykc_SharedPreferencesTool.getData(OrderZengActivity.this, "userid"), Constant.ykc_orderitem.get("Order_MasterOrder"));
			}

		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderZengActivity.this);
		wttu.setCallBacks(tijiaoCallback);
		wttu.start();
	}

	@Override
	public void initViewListener() {
		// Back leaves without sending any recorded changes.
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		button_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rapid repeated taps are ignored, so one tap starts only one note check and
				// submit chain.
				if(Common.isFastDoubleClick()){
					return;
				}
				checkNeedNote();
			}
		});
	}

}
