/*
 * Renders one row of the order-confirmation list for a single menu item and lets the waiter change
 * its quantity or note. Changes are written into shared maps on MyTipApplication: saveMenuList
 * holds one order entry per Goods_ID, and KouweiMenuList holds per-flavour beans for multi-taste
 * goods. The plus and minus handlers branch on set-menu, multi-taste and weighed goods. Weighed
 * goods are handed to JiliangDialog; the others update the shared maps directly, and the host
 * DiancaiQuerenActivity then redraws through ShowCaiList. Taking the last unit away goes through a
 * confirmation dialog, which is preceded by a background permission check when isUpdate is "99".
 */
package com.evradex.mytip.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.order.DiancaiQuerenActivity;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.kouwei.JiliangDialog;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.dialog.CaipinXiangxiDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A row bound to one Ykc_MenuItem; the item map supplies what is shown, and its Goods_ID is the
 * key into the shared order maps.
 */
public class DiancaiQuerenListView extends AbstractView {
	private TextView menuName, menuGuige, menuJinliang, menuPrice, menuNumber,
			menuBeizhu;
	private Button menuAdd, menuMin;

	/**
	 * Note handed to the detail dialog; it stays empty until initOrderDetail stores the note the
	 * user entered.
	 */
	private String mBeizhu = "";
	/**
	 * Quantity last confirmed through initOrderDetail.
	 */
	private String mNumber;

	private Ykc_MenuItem menuItem;
	AbstractActivity activity;
	/**
	 * Scratch holder for the quantity text read from menuNumber at the moment a button is pressed.
	 */
	private String strpositionValue;
	/**
	 * "1" makes the row read-only: the plus and minus buttons are hidden and initViewListener
	 * attaches no handlers.
	 */
	private String editFlag = "";
	/**
	 * "99" routes every deletion through getDeleteRole before the confirmation dialog is shown.
	 */
	private String isUpdate = "";
	private TextView zeng_tv, taocan_qty;
	private LinearLayout taocan_layout;
	private LinearLayout taocan_list;

	private LinearLayout rl_queren_detail;

	/**
	 * The fields are assigned before init so that the setup callbacks can already read menuItem
	 * and the flags.
	 */
	public DiancaiQuerenListView(AbstractActivity activity,
			Ykc_MenuItem menuItem, String isUpdate, String editFlag) {
		super(activity);
		this.menuItem = menuItem;
		this.activity = activity;
		this.isUpdate = isUpdate;
		this.editFlag = editFlag;

		init(R.layout.listview_diancaiqueren_item2);

	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		// Binds the row widgets from the inflated layout; the other init methods use these fields.
		menuName = (TextView) getView().findViewById(R.id.text_cname);
		menuGuige = (TextView) getView().findViewById(R.id.text_guige);
		menuJinliang = (TextView) getView().findViewById(R.id.text_jinliang);
		menuPrice = (TextView) getView().findViewById(R.id.text_cjiage);
		menuNumber = (TextView) getView().findViewById(R.id.text_count);
		menuBeizhu = (TextView) getView().findViewById(R.id.text_beizhu);
		menuAdd = (Button) getView().findViewById(R.id.button_jia);
		menuMin = (Button) getView().findViewById(R.id.button_jian);
		zeng_tv = (TextView) getView().findViewById(R.id.zeng_tv);
		taocan_qty = (TextView) getView().findViewById(R.id.taocan_qty);
		taocan_layout = (LinearLayout) getView().findViewById(
				R.id.taocan_layout);
		taocan_list = (LinearLayout) getView().findViewById(R.id.taocan_list);

		rl_queren_detail = (LinearLayout) getView().findViewById(
				R.id.rl_quren_detail);

	}

	@Override
	public void initViewData() {
		// Fills the widgets from menuItem and decides which optional parts of the row are visible.
		menuName.setText(Common.getTheStringValue(menuItem.get("Goods_Name")));
		// The flavour label appears only when the item has a non-empty kouwei value.
		if (!"".equals(menuItem.get("kouwei"))
				&& null != menuItem.get("kouwei")) {
			menuGuige
					.setText(Common.getTheStringValue(menuItem.get("kouwei")));
			menuGuige.setVisibility(View.VISIBLE);
		} else {
			menuGuige.setVisibility(View.GONE);
		}

		if (!"".equals(menuItem.get("jinliang"))
				&& null != menuItem.get("jinliang")) {
			// Weight and unit are joined with no separator, so jinliang "1.5" with unit "斤" is
			// shown as "1.5斤".
			menuJinliang.setText(menuItem.get("jinliang")
					+ menuItem.get("Goods_Unit"));
			menuJinliang.setVisibility(View.VISIBLE);
		} else {
			menuJinliang.setVisibility(View.GONE);
		}
		String strPrice = Common.getTheNumValue(menuItem.get("Goods_Price"));
		String strUnit = Common.getTheStringValue(menuItem.get("Goods_Unit"));
		// Shown as price, then 元/, then unit, e.g. "38元/份".
		menuPrice.setText(strPrice + "元/" + strUnit);
		// Goods_Number is normalised through getDouble and getNum; a zero count is displayed as 1,
		// so a newly added row shows one unit.
		String strNum = Ykc_Common.getNum(Ykc_Common.getDouble(menuItem
				.get("Goods_Number")));
		if (strNum.equals("0")) {
			menuNumber.setText("1");
		} else {
			menuNumber.setText(strNum);
		}
		double dbNum = Double.parseDouble(strNum);
		if (dbNum > 0 || dbNum == 0) {
			menuNumber.setVisibility(View.VISIBLE);
		} else {
			menuNumber.setVisibility(View.GONE);
		}
		// Gift items show their real count, hide both buttons, and set editFlag to "1", which also
		// stops initViewListener from attaching handlers if it runs after this method.
		if ("1".equals(menuItem.get("OrderGoods_IsPresent"))) {
			String num = Ykc_Common.getNum(Ykc_Common.getDouble(menuItem
					.get("Goods_Number")));
			menuNumber.setText(num);
			editFlag = "1";

			zeng_tv.setVisibility(View.VISIBLE);
			menuAdd.setVisibility(View.GONE);
			menuMin.setVisibility(View.GONE);
		} else {
			zeng_tv.setVisibility(View.GONE);
			if ("1".equals(editFlag)) {
				menuAdd.setVisibility(View.GONE);
				menuMin.setVisibility(View.GONE);
			} else {
				menuAdd.setVisibility(View.VISIBLE);
				menuMin.setVisibility(View.VISIBLE);
			}
		}
		// A set menu lists its component dishes. Each entry is "goodsId,quantity": ss[0] is looked
		// up to get the dish name and ss[1] is shown as the quantity. If the list is empty the
		// method returns here, which also skips the memo section below.
		if (menuItem.get("Goods_IsPlan").equals("1")) {
			List<String> lst = new ArrayList<String>();
			lst = Ykc_MenuData.getMenuPlanList(menuItem.get("Goods_ID"),
					MyTipApplication.getInstance().MenuPlan);
			if (lst.isEmpty()) {
				return;
			}
			taocan_layout.setVisibility(View.VISIBLE);
			// The count includes blank entries, even though the loop below skips them; three
			// entries give "共3道菜".
			taocan_qty.setText("共" + lst.size() + "道菜");
			for (String s : lst) {
				if (!s.equals("")) {
					String[] ss = s.split(",");
					List<Ykc_MenuItem> Menuitems = Ykc_MenuData
							.getMenuPlanItemNew(ss[0], getActivity());
					if (Menuitems != null && Menuitems.size() > 0) {

						View taocanitem_view = LayoutInflater.from(
								getActivity()).inflate(
								R.layout.adapter_order_detail_taocan, null);
						TextView text_taocan_name = (TextView) taocanitem_view
								.findViewById(R.id.text_taocan_name);
						TextView text_taocan_qty = (TextView) taocanitem_view
								.findViewById(R.id.text_taocan_qty);
						text_taocan_name.setText(Menuitems.get(0).get(
								"Goods_Name"));
						text_taocan_qty.setText(ss[1]);
						taocan_list.addView(taocanitem_view);
					}
				}

			}
		}

		// The memo label is shown only when GoodsOrders_Memo is non-empty.
		if (menuItem.get("GoodsOrders_Memo") == null
				|| "".equals(menuItem.get("GoodsOrders_Memo"))) {
			menuBeizhu.setVisibility(View.GONE);
		} else {
			menuBeizhu.setVisibility(View.VISIBLE);
			menuBeizhu.setText("备注：" + menuItem.get("GoodsOrders_Memo"));
		}
	}

	@Override
	public void initViewListener() {

		// Read-only rows get no click handlers at all, so they open no detail dialog and have no
		// quantity buttons.
		if (!"1".equals(editFlag)) {
			rl_queren_detail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping the row opens the detail dialog with the current name, note and
					// displayed count; multi-taste goods open it in flavour mode.
					CaipinXiangxiDialog caipinXiangxiDialog = new CaipinXiangxiDialog(
							DiancaiQuerenListView.this, getActivity(),
							menuName.getText().toString(), mBeizhu,
							menuNumber.getText().toString(), menuItem,
							menuItem.get("indexName"));
					if (menuItem.get("Goods_MultiTaste").equals("")) {
						caipinXiangxiDialog.showDialog(false);
					} else {
						caipinXiangxiDialog.showDialog(true);
					}
				}
			});
			menuAdd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Sold-out goods cannot be increased; this check comes before any branch.
					if ("1".equals(menuItem.get("Goods_Sellout"))) {
						ToastTool.showToast(getActivity(), "此菜已经被沽清", true);
					} else {

						// Set menu: the displayed count plus one is passed to menuViewAdapterAdd,
						// e.g. 2 becomes 3.
						if (menuItem.get("Goods_IsPlan").equals("1")) {
							double positionValue = 0;
							strpositionValue = menuNumber.getText().toString();
							if (strpositionValue != null
									&& !strpositionValue.equals("")) {
								positionValue = Double
										.parseDouble(strpositionValue);
							}
							double plenum = positionValue + 1;// 数量+1
							menuViewAdapterAdd(plenum, menuItem);
							((DiancaiQuerenActivity) activity).ShowCaiList();
						} else if (!menuItem.get("Goods_MultiTaste").equals("")) {
							Ykc_MenuItem orderlistdetailitem;

							List<Ykc_KouweiBean> list = MyTipApplication
									.getInstance().KouweiMenuList.get(menuItem
									.get("Goods_ID"));
							String jinliang = "";
							for (Ykc_KouweiBean bean : list) {
								if (bean.get("kouwei").equals(
										menuItem.get("indexName"))) {
									jinliang = bean.get("jinliang");
								}
							}
							// Weighed flavours change through JiliangDialog, so nothing is updated
							// here.
							if (menuItem.get("Goods_IsFloat").equals("1")) {
								JiliangDialog dialogs = new JiliangDialog(
										getActivity(), menuItem, menuItem
												.get("indexName"), jinliang,
										menuItem.get("Goods_ID"), isUpdate,
										menuItem.get("Goods_ID"));
								dialogs.showDialog();
							} else {
								// Both the flavour bean and the combined entry go up by one. For
								// example, a row showing 2 sets the bean count to "3.0" and raises
								// an entry Goods_Number of 5.0 to 6.0, because the combined entry
								// totals all flavours of the goods.
								strpositionValue = menuNumber.getText()
										.toString();
								for (Ykc_KouweiBean bean : list) {
									if (bean.get("kouwei").equals(
											menuItem.get("indexName"))) {
										bean.put(
												"count",
												String.valueOf(Double
														.parseDouble(strpositionValue) + 1));
									}
								}

								orderlistdetailitem = (Ykc_MenuItem) MyTipApplication
										.getInstance().saveMenuList
										.get(menuItem.get("Goods_ID"));
								orderlistdetailitem.put("Goods_Number", String
										.valueOf(1.0
												+ Double.parseDouble(orderlistdetailitem
														.get("Goods_Number"))));
								MyTipApplication.getInstance().saveMenuList
										.put(menuItem.get("Goods_ID"),
												orderlistdetailitem);
								// String.valueOf is used here rather than getNum, so the row now
								// shows a decimal such as "3.0".
								menuNumber.setText(String.valueOf(Double
										.parseDouble(strpositionValue) + 1));
							}

						} else {
							// Plain weighed goods also change their quantity through
							// JiliangDialog.
							if (menuItem.get("Goods_IsFloat").equals("1")) {
								JiliangDialog dialogs = new JiliangDialog(
										getActivity(), menuItem, 2, 1, isUpdate);
								dialogs.showDialog();

							} else {
								// Plain counted goods: the displayed count plus one becomes the
								// new absolute quantity.
								double positionValue = 0;
								strpositionValue = menuNumber.getText()
										.toString();
								if (strpositionValue != null
										&& !strpositionValue.equals("")) {
									positionValue = Double
											.parseDouble(strpositionValue);
								}
								double plenum = positionValue + 1;// 数量+1
								menuViewAdapterAdd(plenum, menuItem);
							}

						}

						((DiancaiQuerenActivity) activity).ShowCaiList();
					}

				}
			});

			menuMin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Set menu: the text is compared with "1" as a string. Text "1" leads to
					// deletion; text "3" sets the quantity to 2.
					if (menuItem.get("Goods_IsPlan").equals("1")) {
						double positionValue = 0;
						strpositionValue = menuNumber.getText().toString();
						if ("1".equals(strpositionValue)) {
							if ("99".equals(isUpdate)) {
								getDeleteRole(false);
							} else {
								showDeleteDiag(false);
							}

						} else {
							if (strpositionValue != null
									&& !strpositionValue.equals("")) {
								positionValue = Double
										.parseDouble(strpositionValue);
							}
							double plenum = positionValue - 1;// 数量-1
							menuViewAdapterMinish(plenum, menuItem);
						}

					} else {

						// Multi-taste goods: look up this flavour's weight the same way the plus
						// handler does.
						if (!menuItem.get("Goods_MultiTaste").equals("")) {
							List<Ykc_KouweiBean> list = MyTipApplication
									.getInstance().KouweiMenuList.get(menuItem
									.get("Goods_ID"));
							String jinliang = "";
							for (Ykc_KouweiBean bean : list) {
								if (bean.get("kouwei").equals(
										menuItem.get("indexName"))) {
									jinliang = bean.get("jinliang");
								}
							}
							if (menuItem.get("Goods_IsFloat").equals("1")) {

								JiliangDialog dialogs = new JiliangDialog(
										getActivity(), menuItem, menuItem
												.get("indexName"), jinliang,
										menuItem.get("Goods_ID"), isUpdate,
										menuItem.get("Goods_ID"));
								dialogs.showDialog();
							} else {
								strpositionValue = menuNumber.getText()
										.toString();
								// At a count of 1 or less, the delete path runs with duokouwei
								// true, so confirming removes the whole flavour.
								if (Double.parseDouble(strpositionValue) <= 1) {
									if ("99".equals(isUpdate)) {
										getDeleteRole(true);
									} else {
										showDeleteDiag(true);
									}
								} else {
									// Otherwise the flavour bean and the combined entry each go
									// down by one, mirroring the plus handler.
									for (Ykc_KouweiBean bean : list) {
										if (bean.get("kouwei").equals(
												menuItem.get("indexName"))) {
											bean.put(
													"count",
													String.valueOf(Double
															.parseDouble(strpositionValue) - 1));
										}
									}
									Ykc_MenuItem orderlistdetailitem = (Ykc_MenuItem) MyTipApplication
											.getInstance().saveMenuList
											.get(menuItem.get("Goods_ID"));
									orderlistdetailitem
											.put("Goods_Number",
													String.valueOf(Double
															.parseDouble(orderlistdetailitem
																	.get("Goods_Number")) - 1));
									MyTipApplication.getInstance().saveMenuList
											.put(menuItem.get("Goods_ID"),
													orderlistdetailitem);
									menuNumber
											.setText(String.valueOf(Double
													.parseDouble(strpositionValue) - 1));
								}
							}

						} else {
							if (menuItem.get("Goods_IsFloat").equals("1")) {
								JiliangDialog dialogs = new JiliangDialog(
										getActivity(), menuItem, 2, 1, isUpdate);
								dialogs.showDialog();
							} else {

								// Plain goods: common parsing of the text; 1 or less leads to
								// deletion and not to a zero quantity.
								if (Common.getDouble(menuNumber.getText()
										.toString()) <= 1) {
									if ("99".equals(isUpdate)) {
										getDeleteRole(false);
									} else {
										showDeleteDiag(false);
									}
								} else {
									double positionValue = 0;
									strpositionValue = menuNumber.getText()
											.toString();
									if (strpositionValue != null
											&& !strpositionValue.equals("")) {
										positionValue = Double
												.parseDouble(strpositionValue);
									}
									double plenum = positionValue - 1;// 数量-1
									menuViewAdapterMinish(plenum, menuItem);
								}

							}

						}
					}
					((DiancaiQuerenActivity) activity).ShowCaiList();
				}
			});
		}

	}

	/**
	 * Sets an absolute quantity rather than adding to it. Values above 999 leave both the display
	 * and the shared map unchanged. Otherwise the display is updated, and the existing
	 * saveMenuList entry gets the new Goods_Number, or a new entry is created.
	 */
	public void menuViewAdapterAdd(double positionValue, Ykc_MenuItem menuitem) {
		Ykc_MenuItem orderlistdetailitem;

		boolean positionFlag = false;
		if (positionValue > 999) {
			positionValue = positionValue - 1;
		} else {
			if (MyTipApplication.getInstance().saveMenuList.size() > 0) {
				if (MyTipApplication.getInstance().saveMenuList.get(menuitem
						.get("Goods_ID")) != null) {
					positionFlag = true;
				}
			}
			menuNumber.setText(Common.getNum(positionValue));
			if (positionFlag) {// 集合中已经存在，该商品对象
				orderlistdetailitem = (Ykc_MenuItem) MyTipApplication.getInstance().saveMenuList
						.get(menuitem.get("Goods_ID"));
				// The entry is checked for null again, and the code falls back to creating a new
				// entry if it is missing.
				if (orderlistdetailitem != null) {
					orderlistdetailitem.put("Goods_Number",
							Common.getNum(positionValue));
				} else {
					positionFlag = false;
				}

			}
			if (!positionFlag) {// 集合中不存在对象
				// A new order entry copies only the listed fields from the menu item; its selected
				// attributes start empty.
				Ykc_MenuItem orderdetaillist = new Ykc_MenuItem();
				orderdetaillist.put("Goods_ID", menuitem.get("Goods_ID"));// 商品ID
				orderdetaillist.put("Goods_Name", menuitem.get("Goods_Name"));// 商品名称
				orderdetaillist.put("Goods_Price", menuitem.get("Goods_Price"));
				orderdetaillist.put("Goods_Unit", menuitem.get("Goods_Unit"));
				orderdetaillist.put("Goods_IsFloat",
						menuitem.get("Goods_IsFloat"));// 是否称重

				orderdetaillist.put("Goods_Number",
						Common.getNum(positionValue));// 数量
				orderdetaillist.put("Goods_BranchID",
						menuitem.get("Goods_BranchID"));// 商铺ID
				orderdetaillist.put("Goods_MultiTaste",
						menuitem.get("Goods_MultiTaste"));// 是否多口味
				orderdetaillist.put("GoodsType_ID",
						menuitem.get("GoodsType_ID"));// 菜单大类（商品类别编号）
				orderdetaillist.put("Goods_IsCoupon",
						menuitem.get("Goods_IsCoupon"));// 是否折扣
				orderdetaillist.put("GoodsOrders_Memo",
						menuitem.get("GoodsOrders_Memo"));// 商品备注
				orderdetaillist.setMultItemHash();
				orderdetaillist.put("GoodsType_Name",
						menuitem.get("GoodsType_Name"));// 商品类别名称
				orderdetaillist.put("Goods_SelectAttrs", "");
				MyTipApplication.getInstance().saveMenuList.put(
						menuitem.get("Goods_ID"), orderdetaillist);
			}
		}
	}

	/**
	 * Sets an absolute lower quantity. A value of 0 or less removes the entry from saveMenuList
	 * without touching the display, since the list is redrawn anyway. Otherwise the display and
	 * Goods_Number both take the new value. If no entry exists for the goods, the shared state is
	 * left unchanged.
	 */
	public void menuViewAdapterMinish(double positionValue, Ykc_MenuItem menuitem) {

		Ykc_MenuItem orderlistdetailitem;

		boolean positionFlag = false;
		if (MyTipApplication.getInstance().saveMenuList.size() > 0) {
			if (MyTipApplication.getInstance().saveMenuList.get(menuitem
					.get("Goods_ID")) != null) {
				positionFlag = true;

			}
		}
		if (positionFlag) {// 集合中已经存在，该商品对象

			if (positionValue <= 0) {
				MyTipApplication.getInstance().saveMenuList.remove(menuitem
						.get("Goods_ID"));
			} else {
				menuNumber.setText(Common.getNum(positionValue));
				Ykc_MenuItem orderlistdetailitemMin = (Ykc_MenuItem) MyTipApplication
						.getInstance().saveMenuList.get(menuitem
						.get("Goods_ID"));
				orderlistdetailitemMin.put("Goods_Number",
						Common.getNum(positionValue));
			}
			((DiancaiQuerenActivity) activity).ShowCaiList();
		} else {// 集合中不存在对象
			positionValue = positionValue + 1;

		}
	}

	/**
	 * Applies the note and quantity chosen for this row, then redraws the list.
	 */
	public void initOrderDetail(String preNumber, String number,
			String beizhu, Ykc_MenuItem menuItem, String kouwei,
			String oldBeizhu) {

		mNumber = number;
		mBeizhu = beizhu;

		if (!mBeizhu.equals("")) {// 备注不为空
			menuBeizhu.setVisibility(View.VISIBLE);
			menuBeizhu.setText("备注：" + mBeizhu);
			// For goods without flavours: weighed goods copy the note onto every bean under this
			// Goods_ID, while counted goods store it on the saveMenuList entry.
			if (menuItem.get("Goods_MultiTaste").equals("")) {
				if (menuItem.get("Goods_IsFloat").equals("1")) {

					List<Ykc_KouweiBean> list = MyTipApplication.getInstance().KouweiMenuList
							.get(menuItem.get("Goods_ID"));
					for (Ykc_KouweiBean bean : list) {
						if (!mBeizhu.equals(bean.get("GoodsOrders_Memo"))) {
							bean.put("GoodsOrders_Memo", mBeizhu);
						}
					}
				} else {
					Ykc_MenuItem orderlistdetailitem = (Ykc_MenuItem) MyTipApplication
							.getInstance().saveMenuList
							.get(menuItem.get("Goods_ID"));
					orderlistdetailitem.put("GoodsOrders_Memo", mBeizhu);
				}

			} else {

				// Multi-taste goods update only the beans of the chosen flavour.
				List<Ykc_KouweiBean> list = MyTipApplication.getInstance().KouweiMenuList
						.get(menuItem.get("Goods_ID"));
				for (Ykc_KouweiBean bean : list) {
					if (kouwei.equals(bean.get("kouwei"))
							&& !mBeizhu.equals(bean.get("GoodsOrders_Memo"))) {
						bean.put("GoodsOrders_Memo", mBeizhu);
					}
				}
			}
		} else {
			// An empty note only hides the label; notes already stored in the shared maps are left
			// as they are.
			menuBeizhu.setVisibility(View.GONE);
		}
		// Quantities are compared as strings first, then as numbers to choose the direction. For
		// example, "3" to "1" calls menuViewAdapterMinish(1), and "1" to "4" calls
		// menuViewAdapterAdd(4).
		if (!preNumber.equals(number)) {
			if (Double.parseDouble(preNumber) > Double.parseDouble(number)) {
				menuViewAdapterMinish(Double.parseDouble(number), menuItem);
			} else {
				menuViewAdapterAdd(Double.parseDouble(number), menuItem);
			}
		}
		((DiancaiQuerenActivity) activity).ShowCaiList();
	}

	/**
	 * 检查服务员是否有退菜权限
	 */
	private boolean getDeleteRole(final boolean duokouwei) {
		// The waiter's login name, branch number and id come from the saved preferences and are
		// passed to the permission query.
		final String waitercode = Ykc_SharedPreferencesTool.getData(
				getActivity(), "userName");
		final String branchid = Ykc_SharedPreferencesTool.getData(
				getActivity(), "number");
		final String waiterID = Ykc_SharedPreferencesTool.getData(
				getActivity(), "userid");
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
		// getPower runs in invokeOnThread, and its result is passed to invokeOnUi through put and
		// get under the key "t".
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				boolean t = Yyd_MenuData.getPower(branchid, waitercode, "74",
						waiterID);
				put("t", t);
			}

			@Override
			public void invokeOnUi() {
				boolean bl = (Boolean) get("t");
				// Refusal applies only when the goods is in HistorysaveMenuList; otherwise the
				// dialog opens whatever the permission result is.
				if (!bl
						&& MyTipApplication.getInstance().HistorysaveMenuList
								.get(menuItem.get("Goods_ID")) != null) {
					Toast.makeText(DiancaiQuerenListView.this.getActivity(), "你没有退菜权限",
							Toast.LENGTH_SHORT).show();
				} else {
					showDeleteDiag(duokouwei);
				}
			}

		}).start();
		// The decision arrives later through the callback, so this return value carries no result.
		return false;
	}

	/**
	 * The dialog is not cancelable, so the user has to press one of the two buttons.
	 */
	private void showDeleteDiag(final boolean duokouwei) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("您确定删除这道菜？").setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						Ykc_MenuItem orderlistdetailitemMin = null;
						// Flavour removal walks the list backwards so that removing items does not
						// shift the indices still to be visited, and it adds up the removed
						// counts. If no flavours remain, the goods is dropped from both maps.
						// Otherwise the removed amount is subtracted: with flavour A at 2 and B at
						// 3, removing A leaves Goods_Number 5.0 - 2.0 = 3.0.
						if (duokouwei) {
							List<Ykc_KouweiBean> list = MyTipApplication
									.getInstance().KouweiMenuList.get(menuItem
									.get("Goods_ID"));
							double removedCount = 0;
							for (int i = list.size() - 1; i >= 0; i--) {
								if (list.get(i).get("kouwei")
										.equals(menuItem.get("indexName"))) {
									removedCount += Common.getDouble(list.get(i)
											.get("count"));
									list.remove(i);
								}
							}
							if (list.size() == 0) {
								MyTipApplication.getInstance().KouweiMenuList
										.remove(menuItem.get("Goods_ID"));

								orderlistdetailitemMin = (Ykc_MenuItem) MyTipApplication
										.getInstance().saveMenuList
										.get(menuItem.get("Goods_ID"));

								MyTipApplication.getInstance().saveMenuList
										.remove(menuItem.get("Goods_ID"));
							} else {
								orderlistdetailitemMin = (Ykc_MenuItem) MyTipApplication
										.getInstance().saveMenuList
										.get(menuItem.get("Goods_ID"));
								orderlistdetailitemMin
										.put("Goods_Number",
												String.valueOf(Double
														.parseDouble(orderlistdetailitemMin
																.get("Goods_Number")) - removedCount));
							}
						} else {
							// Without flavours, the count goes down by one; from 1 that gives 0,
							// so menuViewAdapterMinish removes the entry.
							double positionValue = 0;

							strpositionValue = menuNumber.getText().toString();
							if (strpositionValue != null
									&& !strpositionValue.equals("")) {
								positionValue = Double
										.parseDouble(strpositionValue);
							}
							double plenum = positionValue - 1;// 数量-1
							menuViewAdapterMinish(plenum, menuItem);
						}
						((DiancaiQuerenActivity) activity).ShowCaiList();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Cancel only closes the dialog, and the order stays unchanged.
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

}
