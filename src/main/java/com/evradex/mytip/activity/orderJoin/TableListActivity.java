/*
 * Shows the branch's tables in a grid with counts of empty, busy and waiting tables, and starts
 * every per-table action from it. Tapping a table with no order code checks a permission, asks for
 * the table details and creates an order on the server before opening the ordering screen; tapping
 * an occupied table reads settings and opens the order detail screen. Long-pressing an occupied
 * table chains three loads (settings, full order record, order lines) before an action dialog
 * offers edit, member, checkout, table change, gifts and hua. Each step is a WaitThreadToUpdate
 * callback whose invokeOnThread half fills fields or put() values that its invokeOnUi half then
 * reads. Steps hand state to each other through fields of this class, Constant.ykc_orderitem and
 * the collections on MyTipApplication, which models and modelsZeng rebuild from the order lines.
 */
package com.evradex.mytip.activity.orderJoin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_OrderGoodCol;
import com.evradex.model.bean.Ykc_OrderInfo;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.activity.order.DiancaiQuerenActivity;
import com.evradex.mytip.activity.order.MiddleDiancaiActivity;
import com.evradex.mytip.activity.orderManager.OrderHuacaiActivity;
import com.evradex.mytip.activity.orderManager.OrderLiveDetailActivity;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.activity.orderManager.OrderZengActivity;
import com.evradex.mytip.adapter.TableAdapter;
import com.evradex.mytip.bean.DiancaiListBean;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;
import com.evradex.mytip.view.dialog.CollectStoreDialog;
import com.evradex.mytip.view.dialog.DiancaiZhuoweiSelectNoNoteDialog;
import com.evradex.mytip.view.dialog.DianneiJiedanDialog;
import com.evradex.mytip.view.dialog.DianneiJiedanKuaisuDialog;
import com.evradex.mytip.view.dialog.HuiyuanRenzhengDialog;
import com.evradex.mytip.view.dialog.PrintTSDialog;
import com.evradex.mytip.view.dialog.UpdateCaiDialog;
import com.evradex.mytip.view.dialog.ZhuoweiSelectDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 并单桌位
 */

public class TableListActivity extends AbstractActivity {
	/**
	 * Latest stamp returned by LastOrderStamp; getTableIsChange compares it with the copy saved
	 * under the "tableStatus" preference to decide whether the grid must reload.
	 */
	private String tableStatus;
	/**
	 * mEmptyTv, mBusyTv and mWaitTv show the three table counts that refreshList computes;
	 * mTableJoin opens OrderJoinActivity.
	 */
	private TextView mTableJoin, mEmptyTv, mBusyTv, mWaitTv;
	private String bid;
	private GridView tableGridView;
	private TableAdapter adapter;
	private Button mBack;
	/**
	 * Replaced by every successful getTableList; grid positions from the click listeners index
	 * straight into it, so it must stay the same list that was handed to the adapter.
	 */
	private List<BaseBeanJson> tableList;
	private TextView mTitleTv;
	/**
	 * Only refreshTableState creates or cancels this timer and its task.
	 */
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Shared by getRole and getTableList: both thread halves assign it and both UI halves read it,
	 * so each UI half sees whatever the latest thread half stored.
	 */
	private Ykc_ModeBean bean;
	/**
	 * Confirm dialog from showAlertDiag; Order_ChangePayAmount looks up its confirm button to
	 * enable it again after a failed request, so this must have been shown first.
	 */
	private Dialog mDialog;
	/**
	 * OrderGoodCol stays null until listCallBack loads the order lines of a long-pressed table;
	 * the two other lists get fresh copies each time those lines are split into normal lines and
	 * gift lines (OrderGoods_IsPresent "1").
	 */
	private List<Ykc_OrderGoodCol> OrderGoodCol,OrderGoodNormal = new ArrayList<Ykc_OrderGoodCol>(),OrderGoodZeng = new ArrayList<Ykc_OrderGoodCol>();
	/**
	 * Static flag, true from onCreate until onDestroy, so other classes can tell whether this
	 * screen exists.
	 */
	public static boolean isTableList = false;
	/**
	 * Grid position of the last long-pressed occupied table; -1 until then, and showTableDialog
	 * reads tableList at this index.
	 */
	private int tableIndex = -1;
	/**
	 * Reply of the checkout permission request; CheckJZRole's UI half reads its fee limits when
	 * only the role-68 branch applies.
	 */
	private Ykc_ModeBean powerBean;
	/**
	 * Set by getRole from Branch_BeforeAvailEditCoupon, "1" when that value is empty; "0" blocks
	 * the dialog actions on orders whose Order_BeforeState is "1".
	 */
	private String yujieEditFlag;
	/**
	 * One-shot receiver for onActivityResult; it is cleared after it receives one result.
	 */
	public IActResultCallback actResultCallback;
	/**
	 * zhuowei, Table_Type_ID, Table_ID, memo and renshu hold what the table-picker callback in
	 * CheckKaitaiRole returns, and KaitaiCallBack sends them when creating the order.
	 */
	private String zhuowei="";
	private String Table_Type_ID="0";
	private String Table_ID = "0";
	private String memo="";
	private String BranchID;
	/**
	 * Fresh 32-character id (a random UUID without hyphens) made when the open-table prompt is
	 * confirmed and passed to CreateTable.
	 */
	private String guid;
	/**
	 * Code returned by CreateTable, reset to "" whenever creation fails.
	 */
	private String orderCode;
	private String renshu="1";
	/****
	 * onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_table_list_layout);
		init();
		// Raised only after setContentView and init have run, and lowered again in onDestroy.
		isTableList = true;
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		// bid and BranchID both come from the "number" preference; bid feeds the table polling and
		// list loads, BranchID the order creation and order lookup.
		bid = Ykc_SharedPreferencesTool.getData(TableListActivity.this, "number");

		BranchID = Ykc_SharedPreferencesTool.getData(this, "number");
	}

	/**
	 * 初始化view
	 */
	@Override
	public void initView() {
		mTitleTv = (TextView) findViewById(R.id.titleTemp);
		mBack = (Button) findViewById(R.id.back);
		tableGridView = (GridView) findViewById(R.id.table_grid);
		mEmptyTv = (TextView) findViewById(R.id.empty_num_text);
		mBusyTv = (TextView) findViewById(R.id.busy_num_text);
		mWaitTv = (TextView) findViewById(R.id.wait_num_text);
		mTableJoin = (TextView) findViewById(R.id.table_join);
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initViewData() {
		// The adapter starts on an empty list; getTableList later swaps in the server list through
		// setData.
		tableList = new ArrayList<BaseBeanJson>();
		adapter = new TableAdapter(this, tableList);
		tableGridView.setAdapter(adapter);
		mTitleTv.setText(getString(R.string.str_home_frag_zhuowei));
	}

	// 启动定时器
	private void refreshTableState() {
		// Cancels any earlier timer first so two polling loops never run side by side.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				getTableIsChange();
			}
		};
		// First poll right away, then one every 5000 ms, each calling getTableIsChange.
		mTimer.schedule(mTimerTask, 0, 5000);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 初始化监听
	 */
	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});

		tableGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An empty ordercode marks a free table, which goes to the open-table prompt;
				// otherwise a new order item holding only the code is made global, because the
				// later steps read the order code from Constant.ykc_orderitem.
				if ("".equals(tableList.get(position).get("ordercode"))) {
					showAlertDialog(position);
				} else {
					Constant.ykc_orderitem = new Ykc_OrderList();
					Constant.ykc_orderitem.put("Order_OrderCode", tableList.get(position).get("ordercode"));
					getRole(0);
				}
			}
		});
		tableGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returns true, consuming the long press, only for tables that already have an
				// order; free tables return false and the long press is left unhandled.
				boolean flag = false;
				if ("".equals(tableList.get(position).get("ordercode"))) {
					flag = false;
				} else {
					// Remembered so showTableDialog can later title the action dialog with this
					// table.
					tableIndex = position;
					flag = true;
					Constant.ykc_orderitem = new Ykc_OrderList();
					Constant.ykc_orderitem.put("Order_OrderCode", tableList.get(position).get("ordercode"));
					// Type 1 makes getRole go on to load the full order and its lines, ending in
					// the action dialog.
					getRole(1);
				}
				return flag;
			}
		});
		mTableJoin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityWithAnim(new Intent(TableListActivity.this, OrderJoinActivity.class));
			}
		});
	}

	/**
	 * Confirm/cancel prompt for a free table; position is passed on to CheckKaitaiRole, which in
	 * the end fills the ordering data for that table.
	 */
	private void showAlertDialog(int position) {
		final Dialog alertDiag = new Dialog(this, R.style.dialog);
		alertDiag.setContentView(R.layout.view_switch_store_tip);
		((TextView) alertDiag.findViewById(R.id.content)).setText("开台点菜");
		RelativeLayout okBtn = (RelativeLayout) alertDiag.findViewById(R.id.ok_button);
		RelativeLayout cancelBtn = (RelativeLayout) alertDiag.findViewById(R.id.cancel_button);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UUID uuid = UUID.randomUUID();
				// The id is made before the permission check so it already exists when
				// KaitaiCallBack sends it to CreateTable.
				guid = uuid.toString().replace("-", "");
				alertDiag.dismiss();
				CheckKaitaiRole(position);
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
	@Override
	public void onResume() {
		super.onResume();
		// The table list is reloaded on every return to this screen, so grid positions always
		// refer to the latest server list.
		getTableList();
	}
	
	/**
	 * Clears ten application-wide menu collections and stores a starting DiancaiListBean for the
	 * chosen table with no order code, member or coupon yet; KaitaiCallBack replaces that bean
	 * once an order has really been created.
	 */
	private void initDianCaiBean(int position){
		MyTipApplication.getInstance().saveMenuList.clear();
		MyTipApplication.getInstance().saveMenuListZeng.clear();
		MyTipApplication.getInstance().HistorysaveMenuList.clear();
		MyTipApplication.getInstance().KouweiMenuList.clear();
		MyTipApplication.getInstance().KouweiMenuListZeng.clear();
		MyTipApplication.getInstance().HistoryKouweiMenuList.clear();
		MyTipApplication.getInstance().menuAddList.clear();
		MyTipApplication.getInstance().menuLimitList.clear();
		MyTipApplication.getInstance().KouweiMenuAddList.clear();
		MyTipApplication.getInstance().KouweiMenuLimitList.clear();
		DiancaiListBean diancailistbean = new DiancaiListBean();
		// The seat label is the table type name followed by the table name, as the grid row gives
		// them.
		diancailistbean.put("zhuowei", tableList.get(position).get("tabletypename") + tableList.get(position).get("tablename"));
		diancailistbean.put("renshu", "");
		diancailistbean.put("wno", Ykc_SharedPreferencesTool.getData(TableListActivity.this, "waiternum"));
		diancailistbean.put("ordercode", "");
		diancailistbean.put("Order_MemberID", "");
		diancailistbean.put("Order_CouponID", "");
		diancailistbean.put("Table_ID", tableList.get(position).get("tableid"));
		diancailistbean.put("Table_Type_ID", tableList.get(position).get("tabletypeid"));
		diancailistbean.put("beizhu", "");
		diancailistbean.put("Times", "");
		diancailistbean.put("tags", "0");
		diancailistbean.put("yudingtags", "");
		diancailistbean.put("session", "");
		// Reset so CreateTable and the later checkout treat this as a table order (DANGKOU false
		// makes KaitaiCallBack send "1" rather than "4").
		Constant.DANGKOU=false;
		MyTipApplication.getInstance().diancailistbean = diancailistbean;
	}

	/**
	 * Reads branch settings, then acts by type: 0 opens the order detail screen, 1 runs
	 * dataCallBack to load the order and show the action dialog. Any other type only stores the
	 * flags.
	 */
	private void getRole(final int type) {
		final WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnUi() {
				// The reply counts as valid only when bean and its error field are non-null and
				// non-empty; any other case reports a network problem, and an error other than "0"
				// is shown as the toast text.
				if (null != bean && !"".equals(bean.get("error")) && bean.get("error") != null) {
					if ("0".equals(bean.get("error"))) {
						if (null == bean.getMap("result")) {
							ToastTool.showToast(TableListActivity.this, "没有数据", false);
						} else {
							// RZuser equal to "1" turns on the static member-verification flag in
							// OrderManagerActivity; any other value turns it off.
							String flag = bean.getMap("result").get("RZuser").toString();
							String yjflag = bean.getMap("result").get("Branch_BeforeAvailEditCoupon").toString();
							yujieEditFlag = Ykc_CommonUtil.isEmpty(yjflag) ? "1" : yjflag;
							if ("1".equals(flag)) {
								OrderManagerActivity.huiyuanrenzhengFlag = true;
							} else {
								OrderManagerActivity.huiyuanrenzhengFlag = false;
							}
							switch (type) {
							case 0:
								// Static mode flags read by OrderManagerActivity and by this class
								// (models checks Order_type, checkout checks types); Order_type 1
								// makes models build a table-order bean.
								OrderManagerActivity.Order_type = 1;
								OrderManagerActivity.types = 1;
								startActivityWithAnim(new Intent(TableListActivity.this, OrderLiveDetailActivity.class));
								break;
							case 1:
								// Type 1 reuses the dataCallBack field, which leads on to
								// listCallBack and then showTableDialog.
								WaitThreadToUpdate wttu = new WaitThreadToUpdate(TableListActivity.this);
								wttu.setCallBacks(dataCallBack);
								wttu.start();
								break;

							default:
								break;
							}
						}
					} else {
						Toast.makeText(TableListActivity.this, bean.get("error"), Toast.LENGTH_SHORT).show();
					}
				} else {
					ToastTool.showToast(TableListActivity.this, getString(R.string.str_net_checkout), false);
				}
			}

			@Override
			public void invokeOnThread() {
				String branchid = Ykc_SharedPreferencesTool.getData(TableListActivity.this, "number");
				String waiterID = Ykc_SharedPreferencesTool.getData(TableListActivity.this, "userid");
				// The reply goes into the shared bean field, read by the UI half above.
				bean = Yyd_MenuData.getFuwuMoney(branchid, waiterID);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(TableListActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}

	// 显示选择桌位
	private void showTableDialog() {

		// Builds the action dialog for the table at tableIndex; it relies on
		// Constant.ykc_orderitem and OrderGoodCol having been filled by dataCallBack and
		// listCallBack.
		LayoutInflater factory = LayoutInflater.from(TableListActivity.this);
		View textEntryView = factory.inflate(R.layout.dialog_table_item, null);
		final Dialog dlg = new Dialog(TableListActivity.this);
		dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dlg.setContentView(textEntryView);
		dlg.show();
		// Tapping outside the dialog closes it without picking an action.
		dlg.setCanceledOnTouchOutside(true);
		Window dialogWindow = dlg.getWindow();

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// The height is 0.6 of the screen height and the width 0.7 of that height; a
		// 1920-pixel-high screen gives 1152 by 806 (1152 × 0.7 = 806.4, truncated).
		p.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的0.6
		p.width =  (int) (p.height * (0.7));
		dialogWindow.setAttributes(p);

		TextView dialog_table_tv = (TextView) textEntryView.findViewById(R.id.dialog_table_tv);
		BaseBeanJson bean = tableList.get(tableIndex);
		// The price part is added only when TotalPrice is non-empty, e.g. tabletypename "A",
		// tablename "3", TotalPrice "88" gives "A3 ￥88".
		dialog_table_tv.setText(bean.get("tabletypename") + bean.get("tablename")
				+ (bean.get("TotalPrice").equals("") ? "" : " ￥" + bean.get("TotalPrice")));

		View modify = textEntryView.findViewById(R.id.modify);
		modify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every action first dismisses the dialog, so a blocked action leaves only its
				// toast on screen.
				dlg.dismiss();

				/***** 检查当前餐饮企业设置读取是否通过预结可操作的整单标记 *******/
				if ("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))) {
					ToastTool.showToast(TableListActivity.this, "订单已经预结不允许修改", true);
				} else {
					// Edit first checks the menu version; xiugai then either asks to update the
					// menu or reopens the ordering screen with the lines loaded for this dialog.
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(TableListActivity.this);
					wttu.setCallBacks(xiugai);
					wttu.start();
				}
			}
		});

		// 会员认证
		View member = textEntryView.findViewById(R.id.member);
		member.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				/***** 检查当前餐饮企业设置读取是否通过预结可操作的整单标记 *******/
				if ("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))) {
					ToastTool.showToast(TableListActivity.this, "订单已经预结不允许修改", true);
				} else {
					HuiyuanRenzhengDialog dianneiJiedanYzDialog = new HuiyuanRenzhengDialog(TableListActivity.this,
							null, "4", Constant.ykc_orderitem.get("Order_OrderCode"));
					dianneiJiedanYzDialog.showDialog();
				}
			}
		});

		// 结账
		View checkout = textEntryView.findViewById(R.id.checkout);
		checkout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dlg.dismiss();

				// A non-null Order_MasterOrder other than "" or "0" means this order has been
				// bound to another one, so it cannot be checked out here.
				if (!"0".equals(Constant.ykc_orderitem.get("Order_MasterOrder")) && !"".equals(Constant.ykc_orderitem.get("Order_MasterOrder"))
						&& Constant.ykc_orderitem.get("Order_MasterOrder") != null) {
					Toast.makeText(TableListActivity.this, "该订单已被绑定不可结账！", Toast.LENGTH_SHORT).show();
				} else {
					// When OrderManagerActivity.types is 2 the checkout action does nothing.
					if (2 == OrderManagerActivity.types) {
						
					} else {
						Constant.sm_type = 1;
						// OrderGoodCol was filled by listCallBack before the dialog opened; an
						// order with no lines is refused.
						if ((OrderGoodCol.size() == 0)) {
							Toast.makeText(TableListActivity.this, "没有菜品信息不允许结账", Toast.LENGTH_SHORT).show();
						} else {
							// Both flags are cleared so the checkout paths run as a table order.
							Constant.ORDER_DANGKOU = false;
							Constant.DANGKOU_JIEDAN = false;
							CheckJZRole();
						}
					}
				}
			}
		});

		// 换桌
		View exchange = textEntryView.findViewById(R.id.exchange);
		exchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dlg.dismiss();
				/***** 检查当前餐饮企业设置读取是否通过预结可操作的整单标记 *******/
				if ("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))) {
					ToastTool.showToast(TableListActivity.this, "订单已经预结不允许修改", true);
				} else {
					// Tag 1 is passed to the picker; once a new table is confirmed the grid
					// reloads so the move shows up.
					ZhuoweiSelectDialog tableSelect = new ZhuoweiSelectDialog(TableListActivity.this);
					tableSelect.setTag(1);
					tableSelect.setListener(new ZhuoweiSelectDialog.IZhuoWeiConfirm() {
						@Override
						public void onZhuoWeiClick() {
							getTableList();
						}
					});
					tableSelect.showDialog();
				}
			}
		});
		
		// 赠送
		View zengsong = textEntryView.findViewById(R.id.zengsong);
		zengsong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dlg.dismiss();
				/***** 检查当前餐饮企业设置读取是否通过预结可操作的整单标记 *******/
				if ("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))) {
					ToastTool.showToast(TableListActivity.this, "订单已经预结不允许修改", true);
				} else {
					// Static flag telling OrderZengActivity it was started from this list.
					OrderZengActivity.isFromTableList = true;
					Intent intent = new Intent(TableListActivity.this, OrderZengActivity.class);
					startActivityWithAnim(intent);
				}
			}
		});

		// 划菜
		View hua = textEntryView.findViewById(R.id.hua);
		hua.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dlg.dismiss();
				/***** 检查当前餐饮企业设置读取是否通过预结可操作的整单标记 *******/
				if ("0".equals(yujieEditFlag) && "1".equals(Constant.ykc_orderitem.get("Order_BeforeState"))) {
					ToastTool.showToast(TableListActivity.this, "订单已经预结不允许修改", true);
				} else {
					Intent intent = new Intent(TableListActivity.this, OrderHuacaiActivity.class);
					// The order code and its table id go along as extras.
					intent.putExtra("orderno", Constant.ykc_orderitem.get("Order_OrderCode"));
					intent.putExtra("orderTableID", Constant.ykc_orderitem.get("Order_TableID"));
					startActivityWithAnim(intent);
				}
			}
		});

	}

	// 结账业务判断
	private void CheckJZRole() {
		String waitercode = Ykc_SharedPreferencesTool.getData(TableListActivity.this, "userName");
		final String branchid = Ykc_SharedPreferencesTool.getData(TableListActivity.this, "number");
		String waiterID = Ykc_SharedPreferencesTool.getData(TableListActivity.this, "userid");
		final WaitThreadToUpdate.onThreadUpdateCallBack dataCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			// Per-request flags, set by the thread half and read by the UI half of this same
			// callback object.
			boolean yueKePower = false, kuaiPower = false;

			@Override
			public void invokeOnUi() {
				boolean isFan = false;
				// Order_ISRollBack "1" marks a re-opened order, which the quick-checkout path
				// refuses; the other dialogs get it as isFan.
				if ("1".equals(Constant.ykc_orderitem.get("Order_ISRollBack"))) {// 反结单
					isFan = true;
				} else {// 非反结单
					isFan = false;
				}

				if (!yueKePower && !kuaiPower) {
					Toast.makeText(TableListActivity.this, "您没有结账权限，不能结账", Toast.LENGTH_SHORT).show();
				} else if (yueKePower && !kuaiPower) {
					// The three fee limits are stored in preferences before the checkout screen
					// starts; the screen is opened for a result, which onActivityResult forwards
					// to actResultCallback.
					Ykc_SharedPreferencesTool.saveData(TableListActivity.this, "waiter_ZheLowfee",
							powerBean.getMap("result").get("Zhefee").toString());
					Ykc_SharedPreferencesTool.saveData(TableListActivity.this, "Jianfee",
							powerBean.getMap("result").get("Jianfee").toString());
					Ykc_SharedPreferencesTool.saveData(TableListActivity.this, "Waiter_PayAmountfee",
							powerBean.getMap("result").get("Payfee").toString());
					startActivityForResult(new Intent(TableListActivity.this, CheckOutActivity.class).putExtra("prince",
							Common.getNum(Constant.ykc_orderitem.get("Order_TotalPrice"))), 0);
				} else if (!yueKePower && kuaiPower) {
					if (isFan) {
						Toast.makeText(TableListActivity.this, "反结单订单不允许快速结账", Toast.LENGTH_SHORT).show();
					} else {

						// Adds up the amounts already paid by every offline and online channel,
						// e.g. 30.10 + 19.90 gives a double of about 50.000000000000004, and both
						// that sum and the amount due are rounded to whole cents before comparing.
						Double payTotal =
								Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayAli")) + 
										Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayWeiXin")) +
										Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayQQ"))+
										Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayTianYi"))+
										Common.getDouble(Constant.ykc_orderitem.get("Order_OnlinePayAmount")) +
										Common.getDouble(Constant.ykc_orderitem.get("Order_CashPayBank"))+
										Common.getDouble(Constant.ykc_orderitem.get("Order_PayStroreAmount"));
						// If the paid total equals Order_PayAmount to the cent, the order only needs
						// confirming and closing. Otherwise the quick checkout dialog collects the
						// rest.
						if(Math.round(payTotal*100) == Math.round(Common.getDouble(Constant.ykc_orderitem.get("Order_PayAmount"))*100)){//已经全部支付
							showAlertDiag();
						}else{
							DianneiJiedanKuaisuDialog dialogs = new DianneiJiedanKuaisuDialog(TableListActivity.this, "1", isFan);
						
							dialogs.showDialog();
						}
					}

				} else {
					// With both roles the combined dialog gets the formatted total, "0", the
					// re-open flag and "2".
					DianneiJiedanDialog editpass = new DianneiJiedanDialog(TableListActivity.this,
							Common.getNum(Constant.ykc_orderitem.get("Order_TotalPrice")), "0", isFan, "2");
					editpass.showDialog();
				}
			}

			@Override
			public void invokeOnThread() {

				// Asks for role 68; rolelist comes back as a comma-separated string that the two
				// loops below scan.
				powerBean = Yyd_MenuData.getPowerReturnBean(branchid, waitercode, "68", waiterID);
				if (null != powerBean && null != powerBean.getMap("result") && null != powerBean.getMap("result").get("rolelist")) {
					String[] ss = powerBean.getMap("result").get("rolelist").toString().split(",");
					for (String s : ss) {
						// Only exact matches count: "68,710" sets the 68 flag but not the 71 flag.
						if (s.equals("68")) {
							yueKePower = true;
						}
					}
				}

				// Same scan a second time for role 71, which enables quick checkout.
				if (null != powerBean && null != powerBean.getMap("result") && null != powerBean.getMap("result").get("rolelist")) {
					String[] ss = powerBean.getMap("result").get("rolelist").toString().split(",");
					for (String s : ss) {
						if (s.equals("71")) {
							kuaiPower = true;
						}
					}
				}

			}

		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(TableListActivity.this);
		wttu.setCallBacks(dataCallBack);
		wttu.start();
	}
	
	
	/**
	 * Asks whether to close an order whose online payments already cover the amount due;
	 * confirming sends the close request.
	 */
	private void showAlertDiag(){
		
		mDialog = new Dialog(this, R.style.dialog);
		mDialog.setContentView(R.layout.alert_common_dialog);
		View view = mDialog.getWindow().getDecorView();
		RelativeLayout mConfirm = (RelativeLayout) view
				.findViewById(R.id.confirm);
		RelativeLayout mCancel = (RelativeLayout) view
				.findViewById(R.id.cancel);
		
		TextView note = (TextView) view.findViewById(R.id.note);
		note.setText("线上已支付，是否要结帐？");
		mConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The confirm button is disabled so a second tap cannot start another request; the
				// failure branch of Order_ChangePayAmount enables it again.
				v.setEnabled(false);
				Order_ChangePayAmount();
				
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				
			}
		});
		mDialog.show();
	}
	
	/**
	 * Sends the close-with-payments request for Constant.ykc_orderitem; on success a print dialog
	 * (mode 14) opens for the order code, on failure the confirm button becomes usable again.
	 */
	private void Order_ChangePayAmount(){
		final WaitThreadToUpdate.onThreadUpdateCallBack  jiezhang = new WaitThreadToUpdate.onThreadUpdateCallBack(){

			@Override
			public void invokeOnUi() {
				// get("t") holds whatever Order_ChangePayAmount returned; only a value equal to
				// Boolean true counts as success.
				if(get("t").equals(true)){
					PrintTSDialog dangkouPrintTSDialog = new PrintTSDialog(TableListActivity.this, 14);
					dangkouPrintTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
					dangkouPrintTSDialog.showDialog();
					
				}else{
					mDialog.findViewById(R.id.confirm).setEnabled(true);
					Toast.makeText(TableListActivity.this, "结账失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(TableListActivity.this, "number");
				String waiterID = Ykc_SharedPreferencesTool.getData(TableListActivity.this, "userid");
				double price;
				
				// Without a member the price is Order_CouponedPrice, with a member
				// Order_TotalCouponPrice; when that value formats to "0" the order total is used
				// instead.
				if(Constant.ykc_orderitem.get("Order_MemberID").equals("")){
					String priceStr = Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CouponedPrice")));
					priceStr = priceStr.equals("0") ? Constant.ykc_orderitem.get("Order_TotalPrice") :  
						Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CouponedPrice")));
					price = Double.parseDouble(priceStr);
				}else{
					String priceStr = Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_TotalCouponPrice")));
					priceStr = priceStr.equals("0") ? Constant.ykc_orderitem.get("Order_TotalPrice") :  
						Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_TotalCouponPrice")));
					price = Double.parseDouble(priceStr);
				}
				String m ; 
				
				if(Common.getDouble(Constant.ykc_orderitem.get("Order_MemberID"))> 0){
					m = Constant.ykc_orderitem.get("Order_TotalCouponPrice");
				}else{
					m = Constant.ykc_orderitem.get("Order_TotalPrice");
				}
				//MemberAmount = Order_TotalPrice - Order_TotalCouponPrice
				
				Double m1 = Common.getDouble(Constant.ykc_orderitem.get("Order_TotalPrice")) - Common.getDouble(Constant.ykc_orderitem.get("Order_TotalCouponPrice"));
				m1 = m1<0? 0 : m1;
				
				put("t", Ykc_OrderData.Order_ChangePayAmount(bid, Constant.ykc_orderitem.get("Order_OrderCode"), "0", Constant.ykc_orderitem.get("Order_MemberID"), waiterID,
						Ykc_SharedPreferencesTool.getData(TableListActivity.this, "waiternum"), 
						Common.getPhoneCode(TableListActivity.this,Ykc_Common.getCurrentVersion(TableListActivity.this)), String.valueOf(m1),String.valueOf(price),(Constant.DANGKOU ? "1" : "0")));
				 
			}
			
		};
		
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(TableListActivity.this);
		wttu.setCallBacks(jiezhang);
		wttu.start();
	}

	/**
	 * Edit action: the thread half checks whether the menu needs an update; the UI half either
	 * offers the update or splits the loaded lines, rebuilds the menu collections and opens the
	 * ordering screen in tag "2" mode.
	 */
	private WaitThreadToUpdate.onThreadUpdateCallBack xiugai = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			// The returned value is read through toString, so any value whose text is "true" means
			// the menu must be updated first.
			if (Boolean.valueOf(get("t").toString()).booleanValue()) {
				// 你的菜谱有更新点击确定更新
				AlertDialog.Builder builder = new AlertDialog.Builder(TableListActivity.this);
				builder.setMessage("你的菜谱有更新点击确定更新?").setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {
								// The update dialog runs in mode 3; the edit itself is not
								// continued from here.
								UpdateCaiDialog updateCaiDialog = new UpdateCaiDialog(TableListActivity.this, 3);
								updateCaiDialog.showDialog();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, final int id) {
								dialog.cancel();
							}
						});
				final AlertDialog alert = builder.create();
				alert.show();
			} else {
				OrderGoodNormal = new ArrayList<Ykc_OrderGoodCol>();
				OrderGoodZeng = new ArrayList<Ykc_OrderGoodCol>();
				// Uses the lines loaded when the action dialog opened; when they are null nothing
				// opens.
				if (OrderGoodCol != null) {
					for(Ykc_OrderGoodCol item : OrderGoodCol){
						if("1".equals(item.get("OrderGoods_IsPresent")))
							OrderGoodZeng.add(item);
						else
							OrderGoodNormal.add(item);
					}
					// models runs first because it rebuilds diancailistbean from
					// Constant.ykc_orderitem, and modelsZeng then adds the gift collections.
					models(OrderGoodNormal);
					modelsZeng(OrderGoodZeng);
					startActivity(new Intent(TableListActivity.this, MiddleDiancaiActivity.class).putExtra("tag", "2"));
				}
			}
		}

		@Override
		public void invokeOnThread() {
			String branchId = Ykc_SharedPreferencesTool.getData(TableListActivity.this, "number");
			String waiterID = Ykc_SharedPreferencesTool.getData(TableListActivity.this, "userid");
			put("t", Ykc_CommonUtil.checkCaipuVersionLogin(TableListActivity.this, "mytip", branchId, false, waiterID));
		}
	};

	/**
	 * Loads the full record for the order code stored by the long-press listener; on success it
	 * clears eleven application-wide collections and chains to listCallBack.
	 */
	private WaitThreadToUpdate.onThreadUpdateCallBack dataCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		@Override
		public void invokeOnUi() {
			if ((boolean) get("t")) {
				MyTipApplication.getInstance().sumMaps.clear();
				MyTipApplication.getInstance().saveMenuList.clear();
				MyTipApplication.getInstance().saveMenuListZeng.clear();
				MyTipApplication.getInstance().HistorysaveMenuList.clear();
				MyTipApplication.getInstance().KouweiMenuList.clear();
				MyTipApplication.getInstance().KouweiMenuListZeng.clear();
				MyTipApplication.getInstance().HistoryKouweiMenuList.clear();
				MyTipApplication.getInstance().menuAddList.clear();
				MyTipApplication.getInstance().menuLimitList.clear();
				MyTipApplication.getInstance().KouweiMenuAddList.clear();
				MyTipApplication.getInstance().KouweiMenuLimitList.clear();
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(TableListActivity.this);
				wttu.setCallBacks(listCallBack);
				wttu.start();
			} else {
				Toast.makeText(TableListActivity.this, "获取订单数据异常", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void invokeOnThread() {
			// Starts false so any failed or partial reply reaches the UI half as a failure.
			put("t", false);
			Ykc_ModeBean ykc_bean = Ykc_MenuData.getOrderInfoNew(Ykc_SharedPreferencesTool.getData(TableListActivity.this, "number"),
					Constant.ykc_orderitem.get("Order_OrderCode"));
			// Both result1 and result3 must be present, because result3 supplies the old table
			// names.
			if (null != ykc_bean && null != ykc_bean.getHash("result1") && null != ykc_bean.getHash("result3")) {
				put("t", true);

				// A fresh order item replaces the one holding only the code: all of result1 plus
				// Old_TableTypeName and Old_TableName.
				Constant.ykc_orderitem = new Ykc_OrderList();
				Constant.ykc_orderitem.putAll(ykc_bean.getHash("result1"));
				Constant.ykc_orderitem.put("Old_TableTypeName", ykc_bean.getHash("result3").get("Old_TableTypeName").toString());
				Constant.ykc_orderitem.put("Old_TableName", ykc_bean.getHash("result3").get("Old_TableName").toString());
			}
		}
	};

	// 读取订单菜品后显示桌位操作框
	private WaitThreadToUpdate.onThreadUpdateCallBack listCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		@Override
		public void invokeOnUi() {
			// Gift lines (OrderGoods_IsPresent "1") and normal lines are separated so each set
			// fills its own collections.
			OrderGoodNormal = new ArrayList<Ykc_OrderGoodCol>();
			OrderGoodZeng = new ArrayList<Ykc_OrderGoodCol>();
			if (OrderGoodCol != null) {
				for(Ykc_OrderGoodCol item : OrderGoodCol){
					if("1".equals(item.get("OrderGoods_IsPresent")))
						OrderGoodZeng.add(item);
					else
						OrderGoodNormal.add(item);
				}
				models(OrderGoodNormal);
				modelsZeng(OrderGoodZeng);
				// The action dialog opens only after both menu rebuilds, so its actions see the
				// rebuilt collections.
				showTableDialog();
			}
		}

		@Override
		public void invokeOnThread() {
			String branchId = Ykc_SharedPreferencesTool.getData(TableListActivity.this, "number");
			// The lines are fetched for the order code that dataCallBack just stored; a null reply
			// means the dialog never opens.
			OrderGoodCol = Ykc_OrderData.OrderGoodsColN2(branchId, Constant.ykc_orderitem.get("Order_OrderCode"), "");
		}
	};

	// 获取桌位状态
	private void getTableIsChange() {
		WaitThreadToUpdate.onThreadUpdateCallBack callback = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				if (null == tableStatus || "".equals(tableStatus)) {
					Toast.makeText(TableListActivity.this, "服务器网络连接异常", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					String statusNow = Ykc_SharedPreferencesTool.getData(TableListActivity.this, "tableStatus");
					// A missing saved stamp also counts as a change, so the first poll always
					// reloads.
					if (null == statusNow || !tableStatus.equals(statusNow)) {
						Ykc_SharedPreferencesTool.saveData(TableListActivity.this, "tableStatus", tableStatus);
						getTableList();
					}

				}
			}

			@Override
			public void invokeOnThread() {
				tableStatus = Ykc_OrderData.LastOrderStamp(bid);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(TableListActivity.this);
		wttu.setCallBacks(callback);
		wttu.start();
	}

	// 获取桌位列表信息
	private void getTableList() {
		WaitThreadToUpdate.onThreadUpdateCallBack callback = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				// A null reply or an empty result1 only shows a toast, and the grid keeps its
				// previous rows.
				if (null == bean || null == bean.getList("result1") || bean.getList("result1").size() == 0) {
					Toast.makeText(TableListActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
				} else {
					String emptyNum = bean.get("result4");
					String busyNum = bean.get("result3");
					mEmptyTv.setText(emptyNum);
					mBusyTv.setText(busyNum);
					// The field is swapped before setData so positions from later clicks index the
					// same list the adapter shows.
					tableList = bean.getList("result1");
					// refreshList sets all three count labels, so the server counts written just
					// above are replaced by the counts computed from the rows.
					refreshList(tableList);
					adapter.setData(tableList);
				}
			}

			@Override
			public void invokeOnThread() {
				bean = Ykc_OrderData.TableListN3(bid);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(TableListActivity.this);
		wttu.setCallBacks(callback);
		wttu.start();
	}

	// 刷新列表信息
	private void refreshList(List<BaseBeanJson> list) {
		int emptyNum = 0;
		int inNum = 0;
		int waitNum = 0;
		for (int i = 0; i < list.size(); i++) {
			BaseBeanJson bean = list.get(i);
			if ("".equals(bean.get("ordercode"))) {
				emptyNum++;
			} else {
				if ("1".equals(bean.get("BeforeState"))) {
					// 等待
					waitNum++;
				} else {
					inNum++;
				}
			}
		}
		mEmptyTv.setText(String.valueOf(emptyNum));
		mBusyTv.setText(String.valueOf(inNum));
		mWaitTv.setText(String.valueOf(waitNum));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static flag raised in onCreate.
		isTableList = false;
		finish();
	}

	
	/**
	 * Checks permission 51 and, if granted, runs CollectStoreDialog, then fills the ordering bean
	 * for the table and asks for table details before the order is created.
	 */
	private void CheckKaitaiRole(final int position) {
		String waitercode = Ykc_SharedPreferencesTool.getData(this, "userName");
		final String branchid = Ykc_SharedPreferencesTool.getData(this, "number");
		String waiterID = Ykc_SharedPreferencesTool.getData(this, "userid");
		WaitThreadToUpdate.onThreadUpdateCallBack dataCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			// False unless the permission call returns true; a failed check shows a no-permission
			// toast.
			boolean t;
			@Override
			public void invokeOnUi() {
				if (t) {
					
				
				new CollectStoreDialog(TableListActivity.this, new CollectStoreDialog.IsUpdateCallback() {

					@Override
					public void onUpdateOrNoUpdate() {
						// The ordering bean is reset only once the user has passed the store
						// dialog, right before the table picker shows.
						initDianCaiBean(position);
						DiancaiZhuoweiSelectNoNoteDialog diancaiQuerenDialog = new DiancaiZhuoweiSelectNoNoteDialog(
								TableListActivity.this, "0", new DiancaiQuerenActivity.ZhuoweiCallback() {
	
									@Override
									public void callback(String type, String id, String beizhu, String rs, String memid,
											String _tableName) {
	
										// Picked values go into fields because KaitaiCallBack, a
										// separate object, reads them; memo is always reset to "".
										Table_Type_ID = type;
										Table_ID = id;
										memo = "";
										renshu = rs;
										zhuowei = _tableName;
										
										WaitThreadToUpdate wttu = new WaitThreadToUpdate(TableListActivity.this);
										wttu.setCallBacks(KaitaiCallBack);
										wttu.start();
										
									}
								}, true);
						diancaiQuerenDialog.showDialog();
						// A one-off timer shows the keyboard 300 ms after the picker dialog and
						// then cancels itself.
						final Timer timer = new Timer();
						timer.schedule(new TimerTask() {
	
							@Override
							public void run() {
								diancaiQuerenDialog.showKeyboard();
								timer.cancel();
							}
						}, 300);
	
					}
	
				});
				}else{
					Toast.makeText(TableListActivity.this, "你没有该功能权限", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void invokeOnThread() {

				if(Yyd_MenuData.getPower(branchid, waitercode, "51", waiterID)){
					t = true;
				}

			}
			
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(TableListActivity.this);
		wttu.setCallBacks(dataCallBack);
		wttu.start();
	}
	
	/**
	 * Creates the order on the server from the picked table fields and guid; on success it stores
	 * a new ordering bean and opens the ordering screen, otherwise it shows the reason.
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack KaitaiCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		@Override
		public void invokeOnUi() {

			if ((boolean) get("t")) {

				startActivity(new Intent(TableListActivity.this, MiddleDiancaiActivity.class));

			} else {
				// Failure clears orderCode so no stale code is left for a later attempt.
				orderCode = "";
				if(get("info") == null || "".equals(get("info"))){
					Toast.makeText(TableListActivity.this, (String)get("info"), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(TableListActivity.this, (String)get("info"), Toast.LENGTH_SHORT).show();
				}
			}

		}

		@Override
		public void invokeOnThread() {
			put("t", false);
			// Table orders send "1" in the two DANGKOU-dependent slots and "4" when DANGKOU is
			// set; the waiter's user name and the device code from getPhoneCode are also sent.
			orderCode = Ykc_MenuData.CreateTable(BranchID,"", Table_Type_ID, Table_ID,  
					"", "",  renshu.trim(), "", "", "", memo.trim(), "", "3", Constant.DANGKOU ? "4" : "1",Constant.DANGKOU ? "4" : "1",  
					Ykc_SharedPreferencesTool.getData(TableListActivity.this, "userName"), "", "","", "","", Common.getPhoneCode(
						TableListActivity.this,Ykc_Common.getCurrentVersion(TableListActivity.this)),guid);
			// An empty reply is treated as a network failure.
			if("".equals(orderCode)){
				put("info","网络异常");
				put("t", false);
			}else{
				// Any reply containing "-1" is an error whose message follows the first "|":
				// "-1|table busy" gives "table busy". No text after "|" would make index 1
				// missing.
				if(orderCode.contains("-1")){
					String errorInfo = orderCode.split("\\|")[1];
					orderCode = "";
					put("info",errorInfo);
					put("t", false);
					return;
				}
				List<Ykc_OrderInfo> OrderInfo = Ykc_MenuData.getOrderInfo(BranchID, orderCode);
				// When the new order cannot be read back, t stays false and no info is set.
				if(OrderInfo == null || OrderInfo.isEmpty()){
					
					
				}else{
					
					put("t", true);
					
					DiancaiListBean diancailistbean = new DiancaiListBean();
					diancailistbean.put("zhuowei", zhuowei);
					diancailistbean.put("renshu", renshu);
					diancailistbean.put("wno", Ykc_SharedPreferencesTool.getData(TableListActivity.this, "userName"));
					diancailistbean.put("Order_MemberID", "");
					Constant.MemberID = "";
					diancailistbean.put("Order_CouponID", "0");
					diancailistbean.put("ordercode", orderCode);
					diancailistbean.put("Table_ID", Table_ID);
					diancailistbean.put("Table_Type_ID", Table_Type_ID);
					diancailistbean.put("beizhu", memo);
					// Times comes from the first row of the read-back order; the coupon slot
					// starts at "0" and the global member id is cleared.
					diancailistbean.put("Times",OrderInfo.get(0).get("Order_Times"));
					diancailistbean.put("tags", "0");
					MyTipApplication.getInstance().diancailistbean = diancailistbean;
				}

			}
		}
	};
	
	
	
	
	/**
	 * Rebuilds the normal-line menu state: clears four application-wide maps, stores a
	 * DiancaiListBean for the current order, and turns each order line into either a plain
	 * saveMenuList entry or an entry in a per-goods taste list, which is then merged into one
	 * saveMenuList entry per goods id. Every entry is also copied into the matching History map.
	 */
	private void models(List<Ykc_OrderGoodCol> caidanList){

		MyTipApplication.getInstance().saveMenuList.clear();
		MyTipApplication.getInstance().KouweiMenuList.clear();
		MyTipApplication.getInstance().HistorysaveMenuList.clear();
		MyTipApplication.getInstance().HistoryKouweiMenuList.clear();

		// 当前订单基础信息
		DiancaiListBean diancailistbean = new DiancaiListBean();
		// The member id on the order becomes the global one, so the ordering screen keeps any
		// member already attached.
		Constant.MemberID = Constant.ykc_orderitem.get("Order_MemberID");
		
		// Order_type 2 builds a bean with no table and tags "2"/yudingtags "1"; any other value
		// builds a table bean with tags "1".
		if (2 == OrderManagerActivity.Order_type) {
			diancailistbean.put("zhuowei", "");
			diancailistbean.put("renshu", Constant.ykc_orderitem.get("Order_PersonCount"));
			diancailistbean.put("wno", Ykc_SharedPreferencesTool.getData(this, "waiternum"));
			diancailistbean.put("ordercode", Constant.ykc_orderitem.get("Order_OrderCode"));
			diancailistbean.put("Table_ID", "");
			diancailistbean.put("Table_Type_ID", "");
			diancailistbean.put("session", "0");
			diancailistbean.put("tags", "2");
			diancailistbean.put("yudingtags", "1");
			diancailistbean.put("Order_MemberID", Constant.ykc_orderitem.get("Order_MemberID"));
			diancailistbean.put("Order_CouponID", Constant.ykc_orderitem.get("Order_CouponID"));
			diancailistbean.put("Times", Constant.ykc_orderitem.get("Order_Times"));
			diancailistbean.put("beizhu", Constant.ykc_orderitem.get("Order_Memo"));
			diancailistbean.put("kehubeizhu", Constant.ykc_orderitem.get("Order_PersonIntro"));



		} else {

			diancailistbean.put("renshu", Constant.ykc_orderitem.get("Order_PersonCount"));// 人数
			// 当前桌位
			if ("1".equals(Constant.ykc_orderitem.get("Order_IsMerge"))) {
				// A merged order (Order_IsMerge "1") has no single table, so its label is the
				// merge text followed by Order_Serial.
				diancailistbean.put("zhuowei", "并单" + Constant.ykc_orderitem.get("Order_Serial"));
			} else {
				diancailistbean.put("zhuowei",  Constant.ykc_orderitem.get("Order_TableTypeName") + Constant.ykc_orderitem.get("Order_TableName") );
			}
			diancailistbean.put("Table_ID", Constant.ykc_orderitem.get("Order_TableID"));
			diancailistbean.put("Table_Type_ID", Constant.ykc_orderitem.get("Order_TableType"));
			diancailistbean.put("tags", "1");
			diancailistbean.put("wno", Constant.ykc_orderitem.get("Order_WaiterCode"));
			diancailistbean.put("ordercode", Constant.ykc_orderitem.get("Order_OrderCode"));
			diancailistbean.put("Order_MemberID", Constant.ykc_orderitem.get("Order_MemberID"));
			diancailistbean.put("Order_CouponID", Constant.ykc_orderitem.get("Order_CouponID"));
			diancailistbean.put("beizhu", Constant.ykc_orderitem.get("Order_Memo"));
			diancailistbean.put("Times", Constant.ykc_orderitem.get("Order_Times"));
			diancailistbean.put("session", "");
		}

		MyTipApplication.getInstance().diancailistbean = diancailistbean;


		/** 解析菜品数据 */

		if (OrderGoodNormal != null) {

			for (Ykc_OrderGoodCol items : caidanList) {
				// A non-empty Goods_MultiTaste on the line sends it to the taste lists keyed by
				// goods id: the entry is appended to the list if one exists, otherwise a new list
				// is started.
				if (!items.get("Goods_MultiTaste").equals("")) {

					if (MyTipApplication.getInstance().KouweiMenuList.size() > 0
							&& MyTipApplication.getInstance().KouweiMenuList.get(items.get("OrderGoods_GoodsID")) != null) {

						List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuList.get(items.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						kouweiitem.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));
						kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
						kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
						kouweiitem.put("is_multiTaste", items.get("Goods_MultiTaste"));

						// For weighed goods (OrderGoods_IsFloat "1") the bought amount goes into
						// jinliang and count is "1"; otherwise count carries the bought amount.
						if (items.get("OrderGoods_IsFloat").equals("1")) {
							kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
							kouweiitem.put("count", "1");

						} else {
							kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
							kouweiitem.put("jinliang", "");
						}
						kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						kouweiilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"), kouweiilist);

						List<Ykc_KouweiBean> kouweilists = MyTipApplication.getInstance().HistoryKouweiMenuList.get(items.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem2 = new Ykc_KouweiBean();
						// The History list gets a separate item filled with putAll, so it does not
						// share one object with the working list.
						kouweiitem2.putAll(kouweiitem);
						kouweilists.add(kouweiitem2);
						MyTipApplication.getInstance().HistoryKouweiMenuList.put(items.get("OrderGoods_GoodsID"), kouweilists);

					} else {

						List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
						kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));

						if (items.get("OrderGoods_IsFloat").equals("1")) {
							kouweiitem.put("count", "1");
							kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
						} else {
							kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
							kouweiitem.put("jinliang", "");
						}
						kouweiitem.put("is_multiTaste", items.get("Goods_MultiTaste"));
						kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						kouweiitem.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));
						kouweilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"), kouweilist);

						List<Ykc_KouweiBean> kouweilists = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem1 = new Ykc_KouweiBean();
						kouweiitem1.putAll(kouweiitem);
						kouweilists.add(kouweiitem1);
						MyTipApplication.getInstance().HistoryKouweiMenuList.put(items.get("OrderGoods_GoodsID"), kouweilists);

					}

				} else {

					// Weighed goods without line-level tastes also go through the taste lists, but
					// without kouwei or count; the merge step counts their entries instead of
					// reading count.
					if (items.get("OrderGoods_IsFloat").equals("1")) {

						if (MyTipApplication.getInstance().KouweiMenuList.size() > 0
								&& MyTipApplication.getInstance().KouweiMenuList.get(items.get("OrderGoods_GoodsID")) != null) {

							List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuList
									.get(items.get("OrderGoods_GoodsID"));

							Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
							kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
							kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
							kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
							kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
							kouweiitem.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));

							kouweiilist.add(kouweiitem);

							MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"), kouweiilist);

							List<Ykc_KouweiBean> kouweilists = MyTipApplication.getInstance().HistoryKouweiMenuList
									.get(items.get("OrderGoods_GoodsID"));

							Ykc_KouweiBean kouweiitem2 = new Ykc_KouweiBean();
							kouweiitem2.putAll(kouweiitem);
							kouweilists.add(kouweiitem2);
							MyTipApplication.getInstance().HistoryKouweiMenuList.put(items.get("OrderGoods_GoodsID"), kouweilists);

						} else {

							List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
							Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
							kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
							kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
							kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
							kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
							kouweiitem.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));

							kouweilist.add(kouweiitem);
							MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"), kouweilist);

							List<Ykc_KouweiBean> kouweilists = new ArrayList<Ykc_KouweiBean>();
							Ykc_KouweiBean kouweiitem1 = new Ykc_KouweiBean();
							kouweiitem1.putAll(kouweiitem);
							kouweilists.add(kouweiitem1);
							MyTipApplication.getInstance().HistoryKouweiMenuList.put(items.get("OrderGoods_GoodsID"), kouweilists);

						}
					} else {

						// Other lines look up the catalogue item for their goods id; lines with no
						// catalogue entry are skipped.
						List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(items.get("OrderGoods_GoodsID"), this);
						if (list != null && !list.isEmpty()) {
							Ykc_MenuItem itemtemp = list.get(0);
							// Catalogue items without tastes are stored directly with the bought
							// count and memo.
							if (itemtemp.get("Goods_MultiTaste").equals("")) {
								itemtemp.put("Goods_Number", items.get("OrderGoods_BuyCount"));
								itemtemp.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
								itemtemp.setMultItemHash();
								itemtemp.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));
								// The price and coupon price of this order line are written
								// whenever its goods id appears among OrderGoodNormal.
								for (Ykc_OrderGoodCol col : OrderGoodNormal) {
									if (col.get("OrderGoods_GoodsID").equals(itemtemp.get("Goods_ID"))) {
										itemtemp.put("Goods_Price", items.get("OrderGoods_Price"));
										itemtemp.put("Goods_CouponPrice", items.get("OrderGoods_CouponPrice"));
									}
								}

								MyTipApplication.getInstance().saveMenuList.put(items.get("OrderGoods_GoodsID"), itemtemp);

								// The History map gets its own copy made with putAll, so it does
								// not share one object with saveMenuList.
								Ykc_MenuItem itemtemp1 = new Ykc_MenuItem();
								itemtemp1.putAll(itemtemp);
								MyTipApplication.getInstance().HistorysaveMenuList.put(items.get("OrderGoods_GoodsID"), itemtemp1);

							} else {

								if (MyTipApplication.getInstance().KouweiMenuList.size() > 0
										&& MyTipApplication.getInstance().KouweiMenuList.get(items.get("OrderGoods_GoodsID")) != null) {

									List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuList
											.get(items.get("OrderGoods_GoodsID"));
									Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
									kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
									kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
									kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
									if (items.get("OrderGoods_IsFloat").equals("1")) {
										kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
										kouweiitem.put("count", "1");
									} else {
										kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
										kouweiitem.put("jinliang", "");
									}
									kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
									kouweiitem.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));
									kouweiilist.add(kouweiitem);
									MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"), kouweiilist);

									List<Ykc_KouweiBean> kouweilists = MyTipApplication.getInstance().HistoryKouweiMenuList
											.get(items.get("OrderGoods_GoodsID"));
									Ykc_KouweiBean kouweiitem2 = new Ykc_KouweiBean();
									kouweiitem2.putAll(kouweiitem);
									kouweilists.add(kouweiitem2);
									MyTipApplication.getInstance().HistoryKouweiMenuList.put(items.get("OrderGoods_GoodsID"), kouweilists);

								} else {

									List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
									Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
									kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
									kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
									kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
									if (items.get("OrderGoods_IsFloat").equals("1")) {
										kouweiitem.put("count", "1");
										kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
									} else {
										kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
										kouweiitem.put("jinliang", "");
									}
									// A null memo or the literal text "null" is stored as "".
									kouweiitem.put("GoodsOrders_Memo",
											(!"null".equals(items.get("OrderGoods_Memo")) && null != items.get("OrderGoods_Memo")) ? items
													.get("OrderGoods_Memo") : "");
									kouweiitem.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));
									kouweilist.add(kouweiitem);
									MyTipApplication.getInstance().KouweiMenuList.put(items.get("OrderGoods_GoodsID"), kouweilist);

									List<Ykc_KouweiBean> kouweilists = new ArrayList<Ykc_KouweiBean>();
									Ykc_KouweiBean kouweiitem1 = new Ykc_KouweiBean();
									kouweiitem1.putAll(kouweiitem);
									kouweilists.add(kouweiitem1);
									MyTipApplication.getInstance().HistoryKouweiMenuList.put(items.get("OrderGoods_GoodsID"), kouweilists);

								}
							}
						}
					}

				}

			}

			// 整理口味相同的数据

			if (MyTipApplication.getInstance().KouweiMenuList.size() > 0) {
				// Merges each goods id's taste list into one saveMenuList entry whose Goods_Number
				// is the total.
				Iterator<String> it = MyTipApplication.getInstance().KouweiMenuList.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					List<Ykc_KouweiBean> kouweilists = MyTipApplication.getInstance().KouweiMenuList.get(key);

					double menu_number = 0;
					Ykc_KouweiBean kouweiitems = kouweilists.get(0);
					// The first entry decides the rule: weighed lists count one per entry, so
					// three weighed lines give 3 whatever they weigh; others add up count, so "2"
					// and "1" give 3.
					if (kouweiitems.get("OrderGoods_IsFloat").equals("1")) {
						for (Ykc_KouweiBean bean : kouweilists) {
							menu_number += 1;
						}
					} else {
						for (Ykc_KouweiBean item : kouweilists) {
							// Every entry on this path has a numeric count, since both taste
							// branches set it when IsFloat is not "1".
							menu_number += Double.parseDouble(item.get("count"));
						}
					}
					List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(kouweiitems.get("OrderGoods_GoodsID"), this);
					if (!list.isEmpty()) {
						Ykc_MenuItem orderdetaillist = list.get(0);
						orderdetaillist.put("Goods_Number", Common.getNum(menu_number));
						// Memo and gift flag of the merged entry come from the first line in the
						// list.
						orderdetaillist.put("GoodsOrders_Memo", kouweiitems.get("GoodsOrders_Memo"));
						orderdetaillist.put("OrderGoods_IsPresent", kouweiitems.get("OrderGoods_IsPresent"));
						MyTipApplication.getInstance().saveMenuList.put(kouweiitems.get("OrderGoods_GoodsID"), orderdetaillist);

						Ykc_MenuItem orderdetaillist1 = new Ykc_MenuItem();
						orderdetaillist1.putAll(orderdetaillist);
						MyTipApplication.getInstance().HistorysaveMenuList.put(kouweiitems.get("OrderGoods_GoodsID"), orderdetaillist1);
					}

				}

			}

		}

	}
	
	
	/**
	 * Gift-line version of models: same line sorting and taste merge into saveMenuListZeng and
	 * KouweiMenuListZeng, but with no History copies, no price copy and no ordering bean.
	 */
	public void modelsZeng(List<Ykc_OrderGoodCol> caidanList) {
		MyTipApplication.getInstance().saveMenuListZeng.clear();
		MyTipApplication.getInstance().KouweiMenuListZeng.clear();
		// Runs only when the OrderGoodZeng field is non-null, though it loops over the list passed
		// in; the callers pass that same field.
		if (OrderGoodZeng != null) {
			for (Ykc_OrderGoodCol items : caidanList) {
				if (!items.get("Goods_MultiTaste").equals("")) {

					if (MyTipApplication.getInstance().KouweiMenuListZeng.size() > 0
							&& MyTipApplication.getInstance().KouweiMenuListZeng.get(items.get("OrderGoods_GoodsID")) != null) {
						List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuListZeng.get(items.get("OrderGoods_GoodsID"));
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						kouweiitem.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));
						kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
						kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
						kouweiitem.put("is_multiTaste", items.get("Goods_MultiTaste"));

						if (items.get("OrderGoods_IsFloat").equals("1")) {
							kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
							kouweiitem.put("count", "1");

						} else {
							kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
							kouweiitem.put("jinliang", "");
						}
						kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						kouweiilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"), kouweiilist);
						

						
					} else {
						List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
						Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
						kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
						kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
						kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
						
						if (items.get("OrderGoods_IsFloat").equals("1")) {
							kouweiitem.put("count", "1");
							kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
						} else {
							kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
							kouweiitem.put("jinliang", "");
						}
						kouweiitem.put("is_multiTaste", items.get("Goods_MultiTaste"));
						kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
						kouweiitem.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));
						kouweilist.add(kouweiitem);
						MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"), kouweilist);
					}

				} else {

					if (items.get("OrderGoods_IsFloat").equals("1")) {
						if (MyTipApplication.getInstance().KouweiMenuListZeng.size() > 0
								&& MyTipApplication.getInstance().KouweiMenuListZeng.get(items.get("OrderGoods_GoodsID")) != null) {
							List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuListZeng.get(items.get("OrderGoods_GoodsID"));
							Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
							kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
							kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
							kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
							kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
							kouweiitem.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));

							kouweiilist.add(kouweiitem);

							MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"), kouweiilist);
						} else {
							List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
							Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
							kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
							kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
							kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
							kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
							kouweiitem.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));
							kouweilist.add(kouweiitem);
							MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"), kouweilist);
						}
					} else {
						List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(items.get("OrderGoods_GoodsID"), this);
						if (!list.isEmpty()) {
							Ykc_MenuItem itemtemp = list.get(0);
							if (itemtemp.get("Goods_MultiTaste").equals("")) {
								itemtemp.put("Goods_Number", items.get("OrderGoods_BuyCount"));
								itemtemp.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
								itemtemp.setMultItemHash();

								itemtemp.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));

								MyTipApplication.getInstance().saveMenuListZeng.put(items.get("OrderGoods_GoodsID"), itemtemp);

							} else {
								if (MyTipApplication.getInstance().KouweiMenuListZeng.size() > 0
										&& MyTipApplication.getInstance().KouweiMenuListZeng.get(items.get("OrderGoods_GoodsID")) != null) {
									List<Ykc_KouweiBean> kouweiilist = MyTipApplication.getInstance().KouweiMenuListZeng
											.get(items.get("OrderGoods_GoodsID"));
									Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
									kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
									kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
									kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
									if (items.get("OrderGoods_IsFloat").equals("1")) {
										kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
										kouweiitem.put("count", "1");
									} else {
										kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
										kouweiitem.put("jinliang", "");
									}
									kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
									kouweiitem.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));

									kouweiilist.add(kouweiitem);
									MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"), kouweiilist);
								} else {
									List<Ykc_KouweiBean> kouweilist = new ArrayList<Ykc_KouweiBean>();
									Ykc_KouweiBean kouweiitem = new Ykc_KouweiBean();
									kouweiitem.put("OrderGoods_GoodsID", items.get("OrderGoods_GoodsID"));
									kouweiitem.put("kouwei", items.get("OrderGoods_MultiTaste"));
									kouweiitem.put("OrderGoods_IsFloat", items.get("OrderGoods_IsFloat"));
									if (items.get("OrderGoods_IsFloat").equals("1")) {
										kouweiitem.put("count", "1");
										kouweiitem.put("jinliang", items.get("OrderGoods_BuyCount"));
									} else {
										kouweiitem.put("count", items.get("OrderGoods_BuyCount"));
										kouweiitem.put("jinliang", "");
									}
									kouweiitem.put("GoodsOrders_Memo", items.get("OrderGoods_Memo"));
									kouweiitem.put("OrderGoods_IsPresent", items.get("OrderGoods_IsPresent"));
									kouweilist.add(kouweiitem);
									MyTipApplication.getInstance().KouweiMenuListZeng.put(items.get("OrderGoods_GoodsID"), kouweilist);
								}
							}
						}
					}

				}

			}

			if (MyTipApplication.getInstance().KouweiMenuListZeng.size() > 0) {
				Iterator<String> it = MyTipApplication.getInstance().KouweiMenuListZeng.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					List<Ykc_KouweiBean> kouweilists = MyTipApplication.getInstance().KouweiMenuListZeng.get(key);
					double menu_number = 0;
					Ykc_KouweiBean kouweiitems = kouweilists.get(0);
					// Same total rule as in models: one per entry for weighed goods, the sum of
					// count otherwise.
					if (kouweiitems.get("OrderGoods_IsFloat").equals("1")) {
						for (Ykc_KouweiBean bean : kouweilists) {
							menu_number += 1;
						}
					} else {
						for (Ykc_KouweiBean item : kouweilists) {
							menu_number += Double.parseDouble(item.get("count"));
						}
					}
					List<Ykc_MenuItem> list = Ykc_MenuData.getMenuPlanItemNew(kouweiitems.get("OrderGoods_GoodsID"), this);
					if (!list.isEmpty()) {
						Ykc_MenuItem orderdetaillist = list.get(0);
						orderdetaillist.put("Goods_Number", Common.getNum(menu_number));
						orderdetaillist.put("GoodsOrders_Memo", kouweiitems.get("GoodsOrders_Memo"));
						orderdetaillist.put("OrderGoods_IsPresent", kouweiitems.get("OrderGoods_IsPresent"));
						MyTipApplication.getInstance().saveMenuListZeng.put(kouweiitems.get("OrderGoods_GoodsID"), orderdetaillist);
					}

				}

			}

		}

	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 super.onActivityResult(requestCode, resultCode, data);
	 // The callback is cleared after one use, so a later result is not delivered to it unless it
	 // is set again.
	 if(null != actResultCallback){
	   actResultCallback.onActivityResult(requestCode,resultCode,data);
	   actResultCallback = null;
	 }
	}
}
