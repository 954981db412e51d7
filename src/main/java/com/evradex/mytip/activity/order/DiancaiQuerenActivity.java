/*
 * Shows the pending items held in MyTipApplication, confirms them and turns them into a new or
 * updated order. Loading starts with getRole. Its server call fills the verification and note
 * flags and then triggers ShowCaiList, which copies and groups the pending items and draws them
 * into up to three layouts. The confirm buttons pass through table selection, member verification
 * or note dialogs, and each of these paths ends in Diancai. Diancai either opens a new order with
 * KaitaiCallBack or changes an open one with xiugai, and both chain into xiadan, which sends the
 * items and then picks checkout, printing or a return to MainActivityNew. State is shared through
 * the application's lists and diancailistbean and through static Constant fields such as MemberID,
 * DANGKOU, DANGKOU_JIEDAN and ykc_orderitem, which several steps read and overwrite.
 */
package com.evradex.mytip.activity.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_OrderInfo;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MainActivityNew;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.bean.DiancaiListBean;
import com.evradex.mytip.data.DiancaiData;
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
import com.evradex.mytip.view.DiancaiQuerenListView;
import com.evradex.mytip.view.dialog.DiancaiZhuoweiSelectDialog;
import com.evradex.mytip.view.dialog.DianneiJiedanDialog;
import com.evradex.mytip.view.dialog.DianneiJiedanKuaisuDialog;
import com.evradex.mytip.view.dialog.LiveHuiyuanRenzhengDialog;
import com.evradex.mytip.view.dialog.PrintTSDialog;
import com.evradex.mytip.view.dialog.ZengCaiBeiZhuDialog;
import com.evradex.mytip.view.dialog.ZhengdanBeiZhuDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 
 * 点完菜的确认界面  
 * Class Name: DiancaiQuerenActivity.java
 * 
 */
public class DiancaiQuerenActivity extends AbstractActivity {
	public static int requestCode = 0x1;
	private Button mBack;
	private TextView mTitle, diancaiqueren_text_jiage;
	private TextView diancaiqueren_button_xiugai;
	private LinearLayout jiezhang_button_next;
	private LinearLayout button_next;
	public LinearLayout diancanqueren_layout;
	public LinearLayout diancanqueren_add_layout;
	public LinearLayout diancanqueren_limit_layout;
	// true为需要选择桌位
	private boolean isNeedTable = true;
	/**
	 * Read from the intent extra "tag". "2" shows the add and limit sections, lets an empty
	 * saveMenuList pass, and selects the note-aware item strings when the order's tags is not "2".
	 * "3" takes the member ID from Constant.MemberID instead of diancailistbean.
	 */
	private String tag;
	/**
	 * Passed unchanged to every DiancaiQuerenListView row.
	 */
	private String isUpdate;
	/**
	 * Copies of saveMenuList grouped by passing "Goods_TypeID" to Common.getMenuTypeMap2; each key
	 * becomes one titled section in layoutCaidan.
	 */
	private Map<String, List<Ykc_MenuItem>> caidanList;
	/**
	 * Built in getMenuList from menuAddList and menuLimitList. These fields keep their maps after
	 * ShowCailailistLayout empties the source lists, which is why checkNeedNote can still see
	 * limit items.
	 */
	private Map<String, List<Ykc_MenuItem>> caidanAddList;
	private Map<String, List<Ykc_MenuItem>> caidanLimitList;

	private DiancaiQuerenListView diancaiQuerenListView;
	/**
	 * Table name, type and ID start as empty and "0". They are overwritten by the table selection
	 * callback or from diancailistbean in submit, before Diancai compares them with the stored
	 * order.
	 */
	private String zhuowei = "";
	private String Table_Type_ID = "0";
	private String Table_ID = "0";
	/**
	 * Null or empty means no order is open, so Diancai creates one. KaitaiCallBack replaces it
	 * with the code returned by CreateTable, or with an empty string on failure.
	 */
	private String orderCode;
	private String BranchID;
	/**
	 * Order note and guest count. renshu starts at "1", and both are trimmed when sent to
	 * CreateTable.
	 */
	private String memo = "";
	private String renshu = "1";

	/**
	 * A chosen member replaces this value only when Ykc_Common.getInts returns a positive number
	 * for the new ID.
	 */
	private String memberID = "";
	/**
	 * Item strings built by DiancaiData. When both are empty, Diancai treats the items as
	 * unchanged; a non-empty TaoCanmenustr is sent before the other items in xiadan.
	 */
	private String menustr = "";
	private String TaoCanmenustr = "";
	// 判断菜品信息是否做了修改
	private boolean changeCaiInfo = false;
	// 判断桌位信息是否做了修改
	private boolean changeZhuowei = false;
	/**
	 * Result of getCallPlate, written by the background step of showDiancaiQuerenDialog and read
	 * by its UI step.
	 */
	private Ykc_ModeBean bean;
	/**
	 * Permission reply from CheckJZRole, kept in a field because the UI step reads the fee values
	 * from it after the background step has parsed its rolelist.
	 */
	private Ykc_ModeBean powerBean;
	private Ykc_ModeBean bean2;
	/**
	 * type is "6" when Diancai opens a new order and "8" when it changes an open one. xiadan
	 * parses it with Integer.parseInt for PrintTSDialog and checks for "6" to pick the toast.
	 * notes holds the text last passed to submit.
	 */
	private String type, notes = "";
	/**
	 * Made once in initData from a random UUID with the dashes removed. Every create, send and
	 * print request from this screen instance therefore carries the same value, including retries
	 * after a failure.
	 */
	private String guid;// 防重复提交的标识
	private Button btn_dangkou;
	private String SuiteCode = "";
	/**
	 * Round count copied from diancailistbean "Times" in submit. With "0" and noteFlag "1", the
	 * whole-order note dialog appears before Diancai.
	 */
	private String times = "";
	// 会员认证
	private String RZFlag = "";
	// 是否需要填写整单备注
	private String noteFlag = "";
	// 是否需要填写退菜备注
	private String tuiFlag = "";
	// 退菜备注
	private String tuiNote = "";
	public LinearLayout delete_layout;
	public LinearLayout add_layout;
	/**
	 * Set by other code to receive the next onActivityResult; it is called once and then cleared.
	 */
	public IActResultCallback actResultCallback;
	private View.OnClickListener xiugaickClickListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diancaiqueren);
		init();
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		tag = intent.getStringExtra("tag");
		isUpdate = intent.getStringExtra("isUpdate");
		BranchID = Ykc_SharedPreferencesTool.getData(this, "number");
		orderCode = MyTipApplication.getInstance().diancailistbean
				.get("ordercode");
		if ("3".equals(tag)) {
			memberID = Constant.MemberID;
		} else {
			memberID = MyTipApplication.getInstance().diancailistbean
					.get("Order_MemberID");
		}
		UUID uuid = UUID.randomUUID();
		guid = uuid.toString().replace("-", "");
		SuiteCode = MyTipApplication.getInstance().diancailistbean
				.get("suiteCode");
		// The callback copies the chosen table type, ID, note, guest count and name into fields
		// and goes straight to Diancai. memid replaces memberID only when positive, so "0" or ""
		// keeps the current member.
		callback = new ZhuoweiCallback() {

			@Override
			public void callback(String type, String id, String beizhu,
					String rs, String memid, String zhuoName) {
				Table_Type_ID = type;
				Table_ID = id;
				memo = beizhu;
				renshu = rs;
				if (Ykc_Common.getInts(memid) > 0)
					memberID = memid;
				zhuowei = zhuoName;
				Diancai();
			}
		};
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		diancaiqueren_button_xiugai = (TextView) findViewById(R.id.diancaiqueren_button_xiugai);
		diancaiqueren_text_jiage = (TextView) findViewById(R.id.diancaiqueren_text_jiage);
		button_next = (LinearLayout) findViewById(R.id.diancaiqueren_button_next);
		jiezhang_button_next = (LinearLayout) findViewById(R.id.jiezhang_button_next);
		diancanqueren_layout = (LinearLayout) findViewById(R.id.diancanqueren_layout);
		diancanqueren_add_layout = (LinearLayout) findViewById(R.id.diancanqueren_add_layout);
		diancanqueren_limit_layout = (LinearLayout) findViewById(R.id.diancanqueren_limit_layout);
		btn_dangkou = (Button) findViewById(R.id.btn_dangkou);
		add_layout = (LinearLayout) findViewById(R.id.add_area);
		delete_layout = (LinearLayout) findViewById(R.id.delete_area);
		// With Constant.DANGKOU both the extra button and the checkout-and-order button are shown;
		// otherwise both are hidden and only the plain confirm path can be used.
		if (Constant.DANGKOU) {
			btn_dangkou.setVisibility(View.VISIBLE);
			jiezhang_button_next.setVisibility(View.VISIBLE);
		} else {
			btn_dangkou.setVisibility(View.GONE);
			jiezhang_button_next.setVisibility(View.GONE);
		}
		diancaiqueren_button_xiugai.setOnClickListener(xiugaickClickListener);
	}

	@Override
	public void initViewData() {
		mTitle.setText("点菜确认");
		// The item list is not drawn here; getRole starts the drawing only after its server call
		// succeeds.
		getRole();
	}

	@Override
	public void initViewListener() {

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finishWithAnim();
			}
		});
		button_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty saveMenuList blocks ordering with a toast, except when tag is "2".
				if (MyTipApplication.getInstance().saveMenuList.size() <= 0
						&& !"2".equals(tag)) { // 当菜单列表为空，不能下单
					Toast.makeText(DiancaiQuerenActivity.this, "请先点菜",
							Toast.LENGTH_SHORT).show();
				} else {
					// Clears any checkout flag left set by the other button, so that a plain
					// confirm does not go into checkout after xiadan.
					if (Constant.DANGKOU_JIEDAN) {
						Constant.DANGKOU_JIEDAN = false;
					}
					if (Constant.DANGKOU) {
						showDiancaiQuerenDialog();
					} else {
						// When limit items are present, checkNeedNote may ask for a note first;
						// otherwise submit runs with an empty note.
						if (caidanLimitList != null && caidanLimitList.size() > 0) {
							// 点菜确认时判断是否有限售商品，添加备注
							checkNeedNote();
						} else {
							submit("");
						}
					}
				}

			}
		});

		jiezhang_button_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 当点菜列表为空，不能下单
				if (MyTipApplication.getInstance().saveMenuList.size() > 0) {
					Constant.ORDER_DANGKOU = true;
					Constant.DANGKOU_JIEDAN = true;
					showDiancaiQuerenDialog();
				} else {
					Toast.makeText(DiancaiQuerenActivity.this, "请先点菜",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		diancaiqueren_button_xiugai
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closing here does not clear the pending application lists; only a
						// successful xiadan clears them.
						finishWithAnim();
					}
				});
	}

	/**
	 * 判断是否有结账权限 及 哪种结账方式
	 */
	private void CheckJZRole() {
		// Fetches the waiter's permissions in the background, then picks one of four checkout
		// outcomes from the two flags.
		final String waitercode = Ykc_SharedPreferencesTool.getData(this,
				"userName");
		final String branchid = Ykc_SharedPreferencesTool.getData(this,
				"number");
		final String waiterID = Ykc_SharedPreferencesTool.getData(this,
				"userid");
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				boolean yueKePower = Boolean.valueOf(get("yueKePower")
						.toString());
				boolean kuaiPower = Boolean.valueOf(get("kuaiPower")
						.toString());
				// Neither flag gives only a toast. The first flag alone saves three fee values to
				// preferences and opens CheckOutActivity with Order_TotalPrice. The second flag
				// alone opens the quick dialog, and both flags open the dialog that offers a
				// choice.
				if (!yueKePower && !kuaiPower) {
					Toast.makeText(DiancaiQuerenActivity.this, "您没有结账权限，不能结账",
							Toast.LENGTH_SHORT).show();
				} else if (yueKePower && !kuaiPower) { // 弹出约客服的结账对话框
					// powerBean and its result map are non-null here, because the first flag can
					// only be true after the background step has read them.
					Ykc_SharedPreferencesTool.saveData(
							DiancaiQuerenActivity.this, "waiter_ZheLowfee",
							powerBean.getMap("result").get("Zhefee").toString());
					Ykc_SharedPreferencesTool.saveData(
							DiancaiQuerenActivity.this, "Jianfee", powerBean
									.getMap("result").get("Jianfee").toString());
					Ykc_SharedPreferencesTool.saveData(
							DiancaiQuerenActivity.this, "Waiter_PayAmountfee",
							powerBean.getMap("result").get("Payfee")
									.toString());
					startActivityForResult(
							new Intent(DiancaiQuerenActivity.this,
									CheckOutActivity.class).putExtra(
									"prince",
									Common.getNum(Constant.ykc_orderitem
											.get("Order_TotalPrice"))), 0);
				} else if (!yueKePower && kuaiPower) { // 弹出快慧点快速结账对话框
					DianneiJiedanKuaisuDialog dialogs = new DianneiJiedanKuaisuDialog(
							DiancaiQuerenActivity.this, "1", false);
					dialogs.showDialog();
				} else { // 弹出结账方式选择界面
					DianneiJiedanDialog editpass = new DianneiJiedanDialog(
							DiancaiQuerenActivity.this, Common.getNum(Constant.ykc_orderitem.get("Order_TotalPrice")), "0", false, "2");
					editpass.showDialog();

				}
			}

			@Override
			public void invokeOnThread() {
				// Both flags come from the comma-separated rolelist. For example, "12,68" sets
				// only yueKePower, "68,71" sets both, and a missing result or rolelist leaves both
				// false.
				powerBean = Yyd_MenuData.getPowerReturnBean(branchid,
						waitercode, "68", waiterID);
				boolean yueKePower = false;
				if (powerBean != null && powerBean.getMap("result") != null
						&& powerBean.getMap("result").get("rolelist") != null) {
					String rolelsit = powerBean.getMap("result")
							.get("rolelist").toString();
					String[] ss = rolelsit.split(",");
					for (String s : ss) {
						if (s.equals("68")) {
							yueKePower = true;
						}
					}
				}
				boolean kuaiPower = false;
				if (powerBean != null && powerBean.getMap("result") != null
						&& powerBean.getMap("result").get("rolelist") != null) {
					String rolelsit = powerBean.getMap("result")
							.get("rolelist").toString();
					String[] ss = rolelsit.split(",");
					for (String s : ss) {
						if (s.equals("71")) {
							kuaiPower = true;
						}
					}
				}
				put("yueKePower", yueKePower);
				put("kuaiPower", kuaiPower);
			}
		});
		wttu.start();
	}

	/**
	 * Loads the branch flags for this waiter. On error "0" it stores them and starts ShowCaiList;
	 * any other error value is shown as a toast, and the list stays empty.
	 */
	private void getRole() {
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				Ykc_ModeBean data = (Ykc_ModeBean) get("ret");
				if ("0".equals(data.get("error"))) {
					// RZFlag "1" asks for member verification when no member is set. noteFlag "1"
					// asks for a whole-order note when Times is "0". tuiFlag "1" asks for a note
					// when limit items exist, and tuiNote supplies the choices.
					RZFlag = data.getMap("result").get("RZuser").toString();
					noteFlag = data.getMap("result").get("BranchCheck")
							.toString();
					tuiFlag = data.getMap("result").get("TuiCheck").toString();
					tuiNote = data.getMap("result").get("TuiBeiZhu").toString();
					ShowCaiList();
				} else {
					Toast.makeText(DiancaiQuerenActivity.this,
							data.get("error"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void invokeOnThread() {
				String branchid = Ykc_SharedPreferencesTool.getData(
						DiancaiQuerenActivity.this, "number");
				String waiterID = Ykc_SharedPreferencesTool.getData(
						DiancaiQuerenActivity.this, "userid");
				Ykc_ModeBean bean = Yyd_MenuData.getFuwuMoney(branchid,
						waiterID);
				put("ret", bean);
			}
		});
		wttu.start();
	}

	/**
	 * Stores the note and rebuilds menustr with it. It then either asks for a table, or copies the
	 * stored table data and moves through member verification and the note dialog to Diancai.
	 */
	private void submit(String beizhu) {
		notes = beizhu;
		DiancaiListBean bean = MyTipApplication.getInstance().diancailistbean;
		// Only tag "2" on an order whose tags is not "2" uses the note-aware getMenuInfo; other
		// cases use getMenuInfoAll. TaoCanmenustr is not rebuilt here and keeps its value from
		// getMenuList.
		if (!MyTipApplication.getInstance().diancailistbean.get("tags")
				.equals("2")
				&& "2".equals(tag)) {
			menustr = DiancaiData.getMenuInfo(notes);
		} else
			menustr = DiancaiData.getMenuInfoAll();

		Constant.sm_type = 3;
		// A missing order code, table type or table ID opens the selection dialog in mode "0". Its
		// callback fills the fields and calls Diancai directly, skipping the verification and note
		// steps below.
		if (TextUtils.isEmpty(bean.get("ordercode"))
				|| TextUtils.isEmpty(bean.get("Table_Type_ID"))
				|| TextUtils.isEmpty(bean.get("Table_ID"))) {// 桌位为空时，需要选择桌位
			DiancaiZhuoweiSelectDialog diancaiQuerenDialog = new DiancaiZhuoweiSelectDialog(
					DiancaiQuerenActivity.this, "0", callback);
			diancaiQuerenDialog.showDialog();
		} else {
			Table_Type_ID = bean.get("Table_Type_ID");
			Table_ID = bean.get("Table_ID");
			memo = bean.get("beizhu");
			renshu = bean.get("renshu");
			// Only a positive Constant.MemberID replaces the member read in initData.
			if (Ykc_Common.getInts(Constant.MemberID) > 0)
				memberID = Constant.MemberID;
			zhuowei = bean.get("zhuowei");
			times = bean.get("Times");

			// Verification comes first. Its yzBack callback repeats the same Times and noteFlag
			// check before Diancai, so both dialogs can appear in turn.
			if ("1".equals(RZFlag)
					&& Ykc_CommonUtil.isEmpty(MyTipApplication.getInstance().diancailistbean
							.get("Order_MemberID"))) {
				LiveHuiyuanRenzhengDialog dianneiJiedanYzDialog = new LiveHuiyuanRenzhengDialog(
						this, yzBack, "1", MyTipApplication.getInstance().diancailistbean
								.get("ordercode"));
				dianneiJiedanYzDialog.showDialog();
			} else if ("0".equals(times) && "1".equals(noteFlag)) {
				ZhengdanBeiZhuDialog mZengCaiBeiZhuDialog = new ZhengdanBeiZhuDialog(
						DiancaiQuerenActivity.this, new ZhengdanBeiZhuDialog.ZDSureCallBack() {

							@Override
							public void onSuccess(String notes) {
								memo = notes;
								Diancai();
							}
						});
				mZengCaiBeiZhuDialog.showDialog();
			} else
				Diancai();
		}

	}

	private void checkNeedNote() {
		// With tuiFlag "1", the comma-separated tuiNote becomes the list of choices, and the
		// chosen text goes to submit. For example, "a,b" gives two choices, and a null tuiNote
		// becomes "" and gives one empty choice. Any other flag submits with an empty note.
		if ("1".equals(tuiFlag)) {
			ArrayList<String> list = new ArrayList<String>();
			if (tuiNote == null)
				tuiNote = "";
			String[] str = tuiNote.split(",");
			for (String str2 : str) {
				list.add(str2);
			}
			ZengCaiBeiZhuDialog mZengCaiBeiZhuDialog = new ZengCaiBeiZhuDialog(
					this, list, new ZengCaiBeiZhuDialog.SureCallBack() {

						@Override
						public void onSuccess(String notes) {
							submit(notes);
						}
					}, "2");
			mZengCaiBeiZhuDialog.showDialog();
		} else
			submit("");
	}

	private void showDiancaiQuerenDialog() {
		// 获取桌台接口
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				if (bean != null && !"".equals(bean.get("error"))
						&& bean.get("error") != null) {
					if ("0".equals(bean.get("error"))) {
						// CallPlate "1" needs a table, so the selection dialog opens in mode "2"
						// and its callback continues to Diancai. Any other value sets isNeedTable
						// to false, which lets Diancai reject an unchanged open order at once.
						if (bean.getMap("result") != null
								&& "1".equals(bean.getMap("result").get(
										"CallPlate"))) {
							isNeedTable = true;
							// 扫码类型置为3
							Constant.sm_type = 3;
							DiancaiZhuoweiSelectDialog diancaiQuerenDialog = new DiancaiZhuoweiSelectDialog(
									DiancaiQuerenActivity.this, "2", callback);
							diancaiQuerenDialog.setNeedTable(isNeedTable);
							diancaiQuerenDialog.showDialog();
						} else {
							isNeedTable = false;
							// This check uses the memberID field, whereas submit checks
							// Order_MemberID in diancailistbean.
							if ("1".equals(RZFlag)
									&& Ykc_CommonUtil.isEmpty(memberID)) {
								Constant.sm_type = 3;
								LiveHuiyuanRenzhengDialog dianneiJiedanYzDialog = new LiveHuiyuanRenzhengDialog(
										DiancaiQuerenActivity.this, yzBack,
										"1", orderCode);
								dianneiJiedanYzDialog.showDialog();
							} else {
								Diancai();
							}
						}
					} else {
						ToastTool.showToast(DiancaiQuerenActivity.this,
								bean.get("error"), false);
					}
				} else {
					// A null bean, or a null or empty error value, falls back to the network
					// message resource.
					ToastTool.showToast(DiancaiQuerenActivity.this,
							getString(R.string.str_net_checkout), false);
				}
			}

			@Override
			public void invokeOnThread() {
				String branchid = Ykc_SharedPreferencesTool.getData(
						DiancaiQuerenActivity.this, "number");
				bean = Ykc_OrderData.getCallPlate(branchid);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	public void ShowCaiList() {
		// getMenuList runs in the background and ShowCailailistLayout draws its result afterwards.
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, true);
		wttu.setCallBacks(getCaidan).start();
	}

	public void getCaiJiage() {
		// Shows the total from Common.getCaiJiage after a fixed label character.
		diancaiqueren_text_jiage.setText("共" + Common.getCaiJiage());
	}

	/**
	 * 获取菜单内容
	 */
	public void getMenuList() {
		// Each pending item is copied into a new Ykc_MenuItem, so the grouped maps and the row
		// edits in layoutCaidan work on copies rather than on the saveMenuList entries.
		List<Ykc_MenuItem> menuList = new ArrayList<Ykc_MenuItem>();
		Iterator<String> it = MyTipApplication.getInstance().saveMenuList
				.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			Ykc_MenuItem menuitem = (Ykc_MenuItem) MyTipApplication.getInstance().saveMenuList
					.get(key);
			Ykc_MenuItem menuTemp = new Ykc_MenuItem();
			menuTemp.putAll(menuitem);
			menuList.add(menuTemp);
		}
		caidanList = Common.getMenuTypeMap2("Goods_TypeID", menuList);
		// Both strings use the same choice: note-aware builders for tag "2" on an order whose tags
		// is not "2", and full builders otherwise. notes is still empty at first load, because
		// submit has not run yet.
		if (!MyTipApplication.getInstance().diancailistbean.get("tags")
				.equals("2") && "2".equals(tag))
			TaoCanmenustr = DiancaiData.getTaoCanMenuInfo(this, notes);
		else
			TaoCanmenustr = DiancaiData.getTaoCanMenuInfoAll(this);
		
		if (!MyTipApplication.getInstance().diancailistbean.get("tags")
				.equals("2") && "2".equals(tag))
			menustr = DiancaiData.getMenuInfo(notes);
		else
			menustr = DiancaiData.getMenuInfoAll();
		caidanAddList = Common.getMenuTypeMap2("Goods_TypeID",
				MyTipApplication.getInstance().menuAddList);
		caidanLimitList = Common.getMenuTypeMap2("Goods_TypeID",
				MyTipApplication.getInstance().menuLimitList);

	}

	/**
	 * Background step builds the grouped maps and item strings; the UI step draws them.
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack getCaidan = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnThread() {
			getMenuList();
		}

		@Override
		public void invokeOnUi() {
			ShowCailailistLayout();
		}
	};

	private void ShowCailailistLayout() {
		// Old rows are removed before new ones are added, so a repeated call does not duplicate
		// sections.
		if (diancanqueren_layout.getChildCount() > 0)
			diancanqueren_layout.removeAllViews();
		// Main items use edit flag "0"; extra, add and limit items use "1".
		layoutCaidan(caidanList, diancanqueren_layout,
				MyTipApplication.getInstance().KouweiMenuList, "0");
		if (MyTipApplication.getInstance().saveMenuListZeng.size() > 0) {// 若有加赠的商品需添加进来
			addZeng();
		}
		if ("2".equals(tag)) {
			if (diancanqueren_add_layout.getChildCount() > 0)
				diancanqueren_add_layout.removeAllViews();
			layoutCaidan(caidanAddList, diancanqueren_add_layout,
					MyTipApplication.getInstance().KouweiMenuAddList, "1");
			if (diancanqueren_limit_layout.getChildCount() > 0)
				diancanqueren_limit_layout.removeAllViews();
			layoutCaidan(caidanLimitList, diancanqueren_limit_layout,
					MyTipApplication.getInstance().KouweiMenuLimitList, "1");
		} else {
			findViewById(R.id.add_area).setVisibility(View.GONE);
			findViewById(R.id.delete_area).setVisibility(View.GONE);
		}
		// The add and limit source lists and their taste maps are emptied after drawing. The maps
		// already grouped stay in the fields, but a later getMenuList would group the empty lists.
		getCaiJiage();
		MyTipApplication.getInstance().menuAddList.clear();
		MyTipApplication.getInstance().menuLimitList.clear();
		MyTipApplication.getInstance().KouweiMenuAddList.clear();
		MyTipApplication.getInstance().KouweiMenuLimitList.clear();

	}

	/**
	 * Adds one inflated section per key, titled with the GoodsType_Name of the first item in its
	 * list. Each section gets one DiancaiQuerenListView row per item, or per taste entry where
	 * entries exist.
	 */
	@SuppressWarnings("deprecation")
	private void layoutCaidan(Map<String, List<Ykc_MenuItem>> caidanListItem,
			LinearLayout layout, Map<String, List<Ykc_KouweiBean>> KouweiMenuList, String editFlag) {
		Iterator<String> it = caidanListItem.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			List<Ykc_MenuItem> ItemList = caidanListItem.get(key);
			View type_view = LayoutInflater.from(this).inflate(
					R.layout.view_diancaiqueren_cailist_layout, null);
			TextView typeame = (TextView) type_view
					.findViewById(R.id.diancaiqueren_cailist_typename);
			LinearLayout list_layout = (LinearLayout) type_view
					.findViewById(R.id.diancaiqueren_cailist_layout);
			typeame.setText(ItemList.get(0).get("GoodsType_Name"));
			for (Ykc_MenuItem item : ItemList) {
				// For an item without taste text, Goods_IsFloat "1" plus an entry under its
				// Goods_ID gives one row per entry. Each such row carries that entry's jinliang
				// formatted by subZeroAndDot, plus its memo and present flag; any other such item
				// gets a single row.
				if (item.get("Goods_MultiTaste").equals("")) {// 没有口味信息
					if (item.get("Goods_IsFloat").equals("1")) {// 当商品的浮动价为1时
						if (KouweiMenuList.size() > 0
								&& KouweiMenuList.get(item.get("Goods_ID")) != null) {
							List<Ykc_KouweiBean> kouweilistbean = KouweiMenuList
									.get(item.get("Goods_ID"));
							for (Ykc_KouweiBean bean : kouweilistbean) {
								Ykc_MenuItem items = new Ykc_MenuItem();
								// Rows are built on a copy, so the per-entry values do not leak
								// into the shared item that the next entry copies from.
								items.putAll(item);
								items.put("Goods_Name", item.get("Goods_Name"));
								items.put("jinliang", Common.subZeroAndDot(Common.getNum(bean.get("jinliang"))));
								items.put("GoodsOrders_Memo",
										bean.get("GoodsOrders_Memo"));
								items.put("OrderGoods_IsPresent",
										bean.get("OrderGoods_IsPresent"));
								diancaiQuerenListView = new DiancaiQuerenListView(
										DiancaiQuerenActivity.this, items, isUpdate, editFlag);
								list_layout
										.addView(diancaiQuerenListView.getView());
							}

						} else {
							diancaiQuerenListView = new DiancaiQuerenListView(
									DiancaiQuerenActivity.this, item, isUpdate, editFlag);
							list_layout.addView(diancaiQuerenListView.getView());
						}
					} else {
						diancaiQuerenListView = new DiancaiQuerenListView(
								DiancaiQuerenActivity.this, item, isUpdate, editFlag);
						list_layout.addView(diancaiQuerenListView.getView());
					}
				} else {// 有口味信息
					// For an item with taste text and entries under its Goods_ID, each entry
					// becomes a row with its count, taste, jinliang, memo and present flag. The
					// two branches differ only in that count is joined to "" when jinliang is "0".
					// Without entries, the item is shown once.
					if (KouweiMenuList.size() > 0
							&& KouweiMenuList.get(item.get("Goods_ID")) != null) {
						List<Ykc_KouweiBean> kouweilistbean = KouweiMenuList
								.get(item.get("Goods_ID"));
						for (Ykc_KouweiBean bean : kouweilistbean) {
							if (!Common.getTheStringValue(bean.get("jinliang"))
									.equals("")
									&& "0".equals(bean.get("jinliang"))) {
								bean.get("jinliang");
								Ykc_MenuItem items = new Ykc_MenuItem();
								items.putAll(item);
								items.put("Goods_Name", item.get("Goods_Name"));
								items.put("Goods_Number",
										bean.get("count") + "");
								items.put("indexName", bean.get("kouwei"));
								items.put("kouwei", bean.get("kouwei"));
								items.put("jinliang", bean.get("jinliang"));
								items.put("GoodsOrders_Memo",
										bean.get("GoodsOrders_Memo"));
								items.put("OrderGoods_IsPresent",
										bean.get("OrderGoods_IsPresent"));
								diancaiQuerenListView = new DiancaiQuerenListView(
										DiancaiQuerenActivity.this, items, isUpdate, editFlag);
								list_layout
										.addView(diancaiQuerenListView.getView());
							} else {
								Ykc_MenuItem items = new Ykc_MenuItem();
								items.putAll(item);
								items.put("Goods_Name", item.get("Goods_Name"));
								items.put("Goods_Number", bean.get("count"));
								items.put("kouwei", bean.get("kouwei"));// 口味编码
								items.put("indexName", bean.get("kouwei")); // 口味名
								items.put("jinliang", bean.get("jinliang")); // 斤两
								items.put("GoodsOrders_Memo",
										bean.get("GoodsOrders_Memo"));
								items.put("OrderGoods_IsPresent",
										bean.get("OrderGoods_IsPresent"));
								diancaiQuerenListView = new DiancaiQuerenListView(
										DiancaiQuerenActivity.this, items, isUpdate, editFlag);
								list_layout
										.addView(diancaiQuerenListView.getView());
							}
						}

					} else {
						diancaiQuerenListView = new DiancaiQuerenListView(
								DiancaiQuerenActivity.this, item, isUpdate, editFlag);
						list_layout.addView(diancaiQuerenListView.getView());
					}
				}
			}
			// The section is added after its rows, so an empty entry list still adds a titled
			// section with no rows.
			layout.addView(type_view);
		}
	}

	/**
	 * 加赠的商品添加进来
	 */

	private void addZeng() {
		// Copies and groups saveMenuListZeng in the same way as getMenuList. Its sections are
		// appended to the main layout after the main items, using KouweiMenuListZeng for taste
		// rows.
		List<Ykc_MenuItem> menuList = new ArrayList<Ykc_MenuItem>();
		Iterator<String> it = MyTipApplication.getInstance().saveMenuListZeng
				.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			Ykc_MenuItem menuitem = (Ykc_MenuItem) MyTipApplication.getInstance().saveMenuListZeng
					.get(key);
			Ykc_MenuItem menuTemp = new Ykc_MenuItem();
			menuTemp.putAll(menuitem);
			menuList.add(menuTemp);
		}
		Map<String, List<Ykc_MenuItem>> list = Common.getMenuTypeMap2(
				"Goods_TypeID", menuList);
		layoutCaidan(list, diancanqueren_layout,
				MyTipApplication.getInstance().KouweiMenuListZeng, "1");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The callback is cleared after one use, so a later result is not passed to it again.
		if (actResultCallback != null) {
			actResultCallback.onActivityResult(requestCode, resultCode, data);
			actResultCallback = null;
		}
		// Result code 1 is passed on with setResult(1) and this screen closes, so the caller also
		// receives 1.
		switch (resultCode) {
		case 1:
			setResult(1);
			finishWithAnim();
			break;
		default:
			break;
		}
	}

	/**
	 * Creates the order on the server and, on success, chains into xiadan to send the items.
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack KaitaiCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			if ((Boolean) get("t")) {
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(
						DiancaiQuerenActivity.this);
				wttu.setCallBacks(xiadan);
				wttu.start();
			} else {
				// Clearing the code means a retry from this screen opens a new order rather than
				// updating one.
				orderCode = "";
				if (get("info") != null && !"".equals(get("info"))) {
					Toast.makeText(DiancaiQuerenActivity.this,
							(String) get("info"), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(DiancaiQuerenActivity.this,
							(String) get("info"), Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void invokeOnThread() {
			// t starts false, so any path that does not end with a non-empty order info list
			// leaves the UI step on the failure branch.
			put("t", false);
			orderCode = Ykc_MenuData.CreateTable(BranchID, memberID,
					Table_Type_ID, Table_ID, "", "", renshu.trim(), "", "", "",
					memo.trim(), "", "3", Constant.DANGKOU ? "4" : "1",
					Constant.DANGKOU ? "4" : "1", Ykc_SharedPreferencesTool
							.getData(DiancaiQuerenActivity.this, "userName"),
					"", "", "", "", "", Common.getPhoneCode(
							DiancaiQuerenActivity.this,
							Ykc_Common
									.getCurrentVersion(DiancaiQuerenActivity.this)), guid);
			// An empty reply means no response. A reply containing "-1" carries its message after
			// the first "|", so "-1|abc" shows "abc". Any other reply is treated as the new order
			// code.
			if ("".equals(orderCode)) {
				put("info", "网络异常");
				put("t", false);
			} else if (orderCode.contains("-1")) {

				String errorInfo = orderCode.split("\\|")[1];
				orderCode = "";
				put("info", errorInfo);
				put("t", false);
			} else {
				List<Ykc_OrderInfo> OrderInfo = Ykc_MenuData.getOrderInfo(
						BranchID, orderCode);
				// Replaces diancailistbean with the new order's data, with tags "0",
				// Order_CouponID "0" and Times from the first order info. memberID is also written
				// to Constant.MemberID.
				if (OrderInfo != null && !OrderInfo.isEmpty()) {
					put("t", true);
					DiancaiListBean diancailistbean = new DiancaiListBean();
					diancailistbean.put("zhuowei", zhuowei);
					diancailistbean.put("renshu", renshu);
					diancailistbean.put("wno", Ykc_SharedPreferencesTool
							.getData(DiancaiQuerenActivity.this, "userName"));
					diancailistbean.put("Order_MemberID", memberID);
					Constant.MemberID = memberID;
					diancailistbean.put("Order_CouponID", "0");
					diancailistbean.put("ordercode", orderCode);
					diancailistbean.put("Table_ID", Table_ID);
					diancailistbean.put("Table_Type_ID", Table_Type_ID);
					diancailistbean.put("beizhu", memo);
					diancailistbean.put("Times",
							OrderInfo.get(0).get("Order_Times"));
					diancailistbean.put("tags", "0");
					MyTipApplication.getInstance().diancailistbean = diancailistbean;
				}
			}
		}
	};
	
	/**
	 * Updates the open order's table, note, guest count and member, then chains into xiadan only
	 * when the reply is exactly "1".
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack xiugai = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			if (get("t").equals("1")) {
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(DiancaiQuerenActivity.this);
				wttu.setCallBacks(xiadan);
				wttu.start();
			} else {
				Toast.makeText(DiancaiQuerenActivity.this, (String) get("info"),
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void invokeOnThread() {
			// An order whose tags is "2" first goes through Order_ConvertOrder, whose reply is not
			// checked.
			if(MyTipApplication.getInstance().diancailistbean.get("tags").equals("2")) {
				Ykc_OrderData.Order_ConvertOrder(BranchID, orderCode);
			}
			String ret = Ykc_MenuData.UpdOrder(BranchID, Constant.MemberID,
					orderCode, "0", Table_ID, Table_Type_ID,
					MyTipApplication.getInstance().diancailistbean.get("wno"), memo,
					renshu, Constant.DANGKOU,
					Common.getPhoneCode(DiancaiQuerenActivity.this,
							Ykc_Common.getCurrentVersion(DiancaiQuerenActivity.this)),
					String.valueOf(OrderManagerActivity.Order_type));
			// The message is the network text for an empty reply, or the part after the first "|"
			// for a "-1" reply. The raw reply goes into t, which the UI step compares to "1".
			if (ret.contains("-1") || ret.equals("")) {
				put("info", ret.equals("")?"网络异常":ret.split("\\|")[1]);
			}
			put("t", ret);
		}
	};
	/**
	 * Built in initData and passed to every table selection dialog.
	 */
	ZhuoweiCallback callback;

	/**
	 * Carries the table type, table ID, note, guest count, member ID and table name chosen in the
	 * selection dialog.
	 */
	public static interface ZhuoweiCallback {
		public void callback(String type, String id, String beizhu, String rs,
				String memid, String zhuoName);
	}

	LiveHuiyuanRenzhengDialog.YzCallBack yzBack = new LiveHuiyuanRenzhengDialog.YzCallBack() {

		@Override
		public void OKCallBack(String mid, String scanResult) {
			// A positive mid replaces the member here and in Constant.MemberID. The same Times "0"
			// and noteFlag "1" check as in submit then runs before Diancai.
			if (Ykc_Common.getInts(mid) > 0) {
				memberID = mid;
				// 若会员验证成功,更改此单的会员号
				Constant.MemberID = mid;
			}
			if ("0".equals(times) && "1".equals(noteFlag)) {
				ZhengdanBeiZhuDialog mZengCaiBeiZhuDialog = new ZhengdanBeiZhuDialog(
						DiancaiQuerenActivity.this,
						new ZhengdanBeiZhuDialog.ZDSureCallBack() {

							@Override
							public void onSuccess(String notes) {
								memo = notes;
								Diancai();
							}
						});
				mZengCaiBeiZhuDialog.showDialog();
			} else
				Diancai();
		}
	};

	/**
	 * Every confirm path ends here. It stops on missing tastes, works out what changed, and picks
	 * create or update.
	 */
	private void Diancai() {
		// When DiancaiData.getIsFloat returns true, only an alert with a close button is shown and
		// nothing is sent.
		if (DiancaiData.getIsFloat()) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("口味选择");
			dialog.setMessage("当前菜品中有包含口味的没有选择口味");
			dialog.setNegativeButton("回去选择",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			dialog.create();
			dialog.show();
		} else {
			// Any non-empty item string counts as a change. For example, an empty menustr with a
			// non-empty TaoCanmenustr still sets true.
			if ("".equals(TaoCanmenustr) && "".equals(menustr)) {// 没有更改菜品信息
				changeCaiInfo = false;
			} else {// 如果有更改点菜信息状态改为true
				changeCaiInfo = true;
			}

			// The table counts as changed when either ID differs from diancailistbean, for example
			// a stored Table_ID of "5" and a chosen "7".
			if (Table_ID.equals(MyTipApplication.getInstance().diancailistbean
					.get("Table_ID"))
					&& Table_Type_ID.equals(MyTipApplication.getInstance().diancailistbean
							.get("Table_Type_ID"))) {// 没有更换桌位
				changeZhuowei = false;
			} else {// 选择了桌位
				changeZhuowei = true;
			}
			// An open order with changed items goes to xiugai. Without item changes, it is
			// rejected with a toast when no table is needed and DANGKOU is off. It is also
			// rejected when table, guest count, note and member all match the stored order and
			// DANGKOU is off; other cases run xiugai.
			if (orderCode != null && !"".equals(orderCode)) {// 桌位已打开需改单
				type = "8";// 修改的type
				if (changeCaiInfo) {// 改了菜的信息
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
					wttu.setCallBacks(xiugai);
					wttu.start();
				} else {
					if (!isNeedTable && !Constant.DANGKOU) {// 则不需要选择桌位
						Toast.makeText(DiancaiQuerenActivity.this, "此单没有做任何变更",
								Toast.LENGTH_SHORT).show();
						return;
					} else {// 需要选择桌位，不需做任何更改，点打印
						if (!changeZhuowei
								&& renshu.equals(MyTipApplication
										.getInstance().diancailistbean
										.get("renshu"))
								&& memo.equals(MyTipApplication.getInstance().diancailistbean
										.get("beizhu"))
								&& memberID.equals(MyTipApplication
										.getInstance().diancailistbean
										.get("Order_MemberID"))&&!Constant.DANGKOU) {
							Toast.makeText(DiancaiQuerenActivity.this,
									"此单没有做任何变更", Toast.LENGTH_SHORT).show();
							return;
						}
						WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
						wttu.setCallBacks(xiugai);
						wttu.start();
					}
				}
				return;
			} else {// 桌位没打开需要开新单
				// With no order code, type "6" is set and KaitaiCallBack opens a new order.
				type = "6";
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
				wttu.setCallBacks(KaitaiCallBack);
				wttu.start();
			}
		}
	}

	/**
	 * Sends the items for orderCode. On the UI side it clears the pending lists and chooses
	 * checkout, a print dialog or a return to MainActivityNew.
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack xiadan = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			// A ret of zero or more counts as success. The first two send paths store "0", and
			// SendOrderGoods stores its own reply, which then decides printing below.
			if (Common.getDouble(get("ret").toString()) >= 0) {
				MyTipApplication.getInstance().clearMenuList();
				MyTipApplication.getInstance().clearHistoryMenuList();
				// With the checkout flag set, order info is loaded and CheckJZRole runs instead of
				// any print step.
				if (Constant.DANGKOU_JIEDAN) {
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(
							DiancaiQuerenActivity.this);
					wttu.setCallBacks(DangKouJieZhangCallBack);
					wttu.start();
				} else {
					if (!Constant.DANGKOU) {
						// With changed items, an order whose tags is "2" or whose zhuowei starts
						// with 并单 opens the print dialog even for ret 0, since those paths store
						// "0". Other orders open it only for a positive ret; a ret of 0 shows a
						// toast and goes to MainActivityNew.
						if (changeCaiInfo) {// 修改过菜品信息
							if (MyTipApplication.getInstance().diancailistbean
									.get("tags").equals("2")
									|| MyTipApplication.getInstance().diancailistbean
											.get("zhuowei").startsWith("并单")) {
								// 单子为已打印的单要做提示再打印
								if (Common.getDouble(get("ret").toString()) != 0) {
									if (Common.getDouble(get("ret")
											.toString()) > 0) {
										PrintTSDialog printTSDialog = new PrintTSDialog(DiancaiQuerenActivity.this,
												Integer.parseInt(type));
										printTSDialog.setOrdercode(orderCode);
										printTSDialog.setRepetCode(guid);
										printTSDialog.showDialog();
									} else {
										// 当没有加菜或退菜时不可打印
										Toast.makeText(
												DiancaiQuerenActivity.this,
												"订单修改成功", Toast.LENGTH_SHORT)
												.show();
										startActivityfinishWithAnim(new Intent(
												DiancaiQuerenActivity.this,
												MainActivityNew.class));
									}
								} else {
									PrintTSDialog printTSDialog = new PrintTSDialog(DiancaiQuerenActivity.this,
											Integer.parseInt(type));
									printTSDialog.setOrdercode(orderCode);
									printTSDialog.setRepetCode(guid);
									printTSDialog.showDialog();
								}
							} else {
								if (Common.getDouble(get("ret").toString()) > 0) {
									PrintTSDialog printTSDialog = new PrintTSDialog(DiancaiQuerenActivity.this,
											Integer.parseInt(type));
									printTSDialog.setOrdercode(orderCode);
									printTSDialog.setRepetCode(guid);
									printTSDialog.showDialog();
								} else {
									// 当没有加菜或退菜时不可打印
									Toast.makeText(DiancaiQuerenActivity.this,
											"订单修改成功", Toast.LENGTH_SHORT)
											.show();
									startActivityfinishWithAnim(new Intent(
											DiancaiQuerenActivity.this,
											MainActivityNew.class));
								}
							}
						} else if (changeZhuowei) {
							// When only the table changed, the print dialog opens with type 15 and
							// the same order code and guid.
							PrintTSDialog printTSDialog = new PrintTSDialog(DiancaiQuerenActivity.this, 15);
							printTSDialog.setOrdercode(orderCode);
							printTSDialog.setRepetCode(guid);
							printTSDialog.showDialog();
						} else {// 没有修改菜品信息
							Toast.makeText(DiancaiQuerenActivity.this, "订单修改成功",
									Toast.LENGTH_SHORT).show();
							startActivityfinishWithAnim(new Intent(
									DiancaiQuerenActivity.this,
									MainActivityNew.class));
						}
					} else {
						// With DANGKOU, the toast depends on whether type is "6", and the screen
						// then returns to MainActivityNew.
						if("6".equals(type)) {
							Toast.makeText(DiancaiQuerenActivity.this, "档口下单成功",
									Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(DiancaiQuerenActivity.this, "档口单修改成功",
									Toast.LENGTH_SHORT).show();
						}
						startActivityfinishWithAnim(new Intent(
								DiancaiQuerenActivity.this,
								MainActivityNew.class));
					}
				}
			} else {
				// Failure shows info, or the network text when info is empty.
				String err = get("info").toString();
				Toast.makeText(DiancaiQuerenActivity.this,
						"".equals(err) ? "网络异常" : err, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void invokeOnThread() {
			String ret = "";
			Log.e("TaoCanmenustr", new StringBuilder(String.valueOf(TaoCanmenustr)).append("-").toString());
			// TaoCanmenustr goes first through SendOrderGoodsPlan, unless zhuowei starts with 并单.
			// An empty or "-1" reply stops before the other items are sent, and here info holds
			// the whole raw reply.
			if (!TaoCanmenustr.equals("")
					&& !MyTipApplication.getInstance().diancailistbean
							.get("zhuowei").startsWith("并单")) {// 点的有套餐先下套餐信息再下其他的菜，并单先判定是否是上次修改

				ret = Ykc_MenuData
						.SendOrderGoodsPlan(
								BranchID,
								orderCode,
								TaoCanmenustr,
								MyTipApplication.getInstance().diancailistbean
										.get("Times"),
								Common.getPhoneCode(
										DiancaiQuerenActivity.this,
										Ykc_Common
												.getCurrentVersion(DiancaiQuerenActivity.this)),
								Ykc_SharedPreferencesTool.getData(
										DiancaiQuerenActivity.this, "userName"),
								Constant.ykc_orderitem == null ? "0"
										: Constant.ykc_orderitem
												.get("Order_MasterOrder"), guid);
				if (ret.contains("-1") || ret.equals("")) {
					put("info", ret.equals("") ? "网络异常" : ret);
					put("ret", "-1");
					return;
				}
			}
			// Times grows by one only when tags is "1" and menustr is non-empty. For example, an
			// empty Times becomes "1" and "2" becomes "3"; otherwise it is sent unchanged.
			String times = MyTipApplication.getInstance().diancailistbean
					.get("Times");
			if (MyTipApplication.getInstance().diancailistbean.get("tags")
					.equals("1") && !menustr.equals("")) {
				String s = times.equals("") ? "0"
						: MyTipApplication.getInstance().diancailistbean
								.get("Times");
				times = (Integer.valueOf(s) + 1) + "";
			}
			String C_id = MyTipApplication.getInstance().diancailistbean
					.get("Order_CouponID"), M_id = MyTipApplication
					.getInstance().diancailistbean.get("Order_MemberID");
			// Empty coupon and member IDs are sent as "0".
			if (C_id.equals("")) {
				C_id = "0";
			}
			if (M_id.equals("")) {
				M_id = "0";
			}
			String ctype;
			// ctype is "2" when yudingtags is "1", "4" when it is not but DANGKOU is on, and "1"
			// otherwise; only SendOrderGoods receives it.
			if ( MyTipApplication
				.getInstance().diancailistbean
				.get("yudingtags").equals("1") ) {
				ctype="2";
			}else if (Constant.DANGKOU) {
				ctype="4";
			}else{
				ctype="1";
			}
			// tags "2" sends through SendOrderGoodsWeixin. A zhuowei starting with 并单 goes through
			// MergeLastEdit, which must return error "0". Every other order uses SendOrderGoods
			// with guid, SuiteCode and the master order from Constant.ykc_orderitem, or "0" when
			// that is null.
			if (MyTipApplication.getInstance().diancailistbean.get("tags")
					.equals("2")) {// 当是已打印的单
				ret = Ykc_MenuData.SendOrderGoodsWeixin(
						BranchID,
						orderCode,
						menustr,
						times,
						Ykc_SharedPreferencesTool.getData(
								DiancaiQuerenActivity.this, "Waiter_ID"),
						Ykc_SharedPreferencesTool.getData(
								DiancaiQuerenActivity.this, "userName"));
				if (ret.contains("-1") || ret.equals("")) {
					put("info", ret.equals("") ? "网络异常" : ret.split("\\|")[1]);
					put("ret", "-1");
					return;
				}
			} else if (MyTipApplication.getInstance().diancailistbean
					.get("zhuowei").startsWith("并单")) {// 当是并单的单
				Ykc_ModeBean bean = Ykc_MenuData.MergeLastEdit(BranchID,
						orderCode, menustr, times, "D", Common.getPhoneCode(
								DiancaiQuerenActivity.this,
								Ykc_Common
										.getCurrentVersion(DiancaiQuerenActivity.this)),
						MyTipApplication.getInstance().diancailistbean
								.get("wno"));
				if (bean != null && "0".equals(bean.get("error"))) {
				} else {
					put("info", "并单异常");
					put("ret", "-1");
					return;
				}
			} else {
				ret = Ykc_MenuData.SendOrderGoods(
						BranchID,
						orderCode,
						menustr,
						times,
						"D",
						Common.getPhoneCode(
								DiancaiQuerenActivity.this,
								Ykc_Common
										.getCurrentVersion(DiancaiQuerenActivity.this)),
						Ykc_SharedPreferencesTool.getData(
								DiancaiQuerenActivity.this, "userName"), guid,
						Ykc_SharedPreferencesTool.getData(
								DiancaiQuerenActivity.this, "userid"),
						SuiteCode, Constant.ykc_orderitem == null ? "0"
								: Constant.ykc_orderitem.get("Order_MasterOrder"),
						C_id, M_id,ctype);
				if (ret.contains("-1") || ret.equals("")) {
					put("info", ret.equals("") ? "网络异常" : ret.split("\\|")[1]);
					put("ret", "-1");
					return;
				}
				// Only this path stores the server reply as ret; the other two paths reach the
				// final "0".
				put("ret", ret);
				return;
			}
			put("ret", "0");
		}
	};
	/**
	 * Loads the first order info for orderCode into Constant.ykc_orderitem, creating it when null
	 * and merging with putAll otherwise, so that CheckJZRole can pass Order_TotalPrice on. An
	 * empty result keeps the old values, and CheckJZRole still runs.
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack DangKouJieZhangCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			CheckJZRole();
		}

		@Override
		public void invokeOnThread() {
			// 获取订单信息，供档口结账使用
			List<Ykc_OrderInfo> OrderInfo = Ykc_MenuData.getOrderInfo(BranchID,
					orderCode);
			if (OrderInfo != null && OrderInfo.size() > 0) {
				if (Constant.ykc_orderitem == null) {
					Constant.ykc_orderitem = new Ykc_OrderList();
				}
				Constant.ykc_orderitem.putAll(OrderInfo.get(0));
			}

		}
	};
}
