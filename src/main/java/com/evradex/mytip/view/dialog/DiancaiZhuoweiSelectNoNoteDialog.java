/*
 * Collects a table and a guest count for the current order and passes them to a caller-supplied
 * ZhuoweiCallback, with the note view hidden. Initial values come from the application-wide order
 * bean. Tapping the table text loads the branch's tables on a worker thread and opens a two-level
 * type/table picker, whose choice overwrites Table_ID and Table_Type_ID. Confirming validates the
 * inputs, fetches a branch setting off the UI thread, then either calls back at once or first
 * opens a member verification dialog. Table_Init fills the picker arrays from lists in the same
 * order, so picker indices map straight back into lists.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_TableList;
import com.evradex.model.bean.Ykc_TableTypeList;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.order.DiancaiQuerenActivity;
import com.evradex.mytip.bean.DiancaiListBean;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.ViewTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;
import com.evradex.mytip.wheeltimesmoldel.TimeDialogModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择桌位的Dialog
 */
public class DiancaiZhuoweiSelectNoNoteDialog extends AbstractView {
	private Button diancai_button_guanbi;
	private Button diancai_button_queding;

	private TextView diancai_text_wno;
	private TextView diancai_text_zhuowei;
	private EditText diancai_text_renshu;

	private String Table_Type_ID;
	private String Table_ID;
	private String BranchID;
	private String order_dangkou;

	private String[] Zhuowei_type;// 桌位类型
	private String[][] Zhuowei_list;// 桌位列表

	private String tag;
	private DiancaiListBean diancaiListBean;

	private Dialog mDialog;
	private LinearLayout layot1;
	private LinearLayout layot2;

	private String type;
	private String guid;
	private boolean isNeedTable = false;

	private boolean isNeedUser = false;

	private DiancaiQuerenActivity.ZhuoweiCallback callback;

	public DiancaiZhuoweiSelectNoNoteDialog(AbstractActivity activity,
			String tag, DiancaiQuerenActivity.ZhuoweiCallback callback) {
		super(activity);
		init(R.layout.view_dialog_diancai_zhuowei);
		this.tag = tag;
		this.callback = callback;

	}

	public DiancaiZhuoweiSelectNoNoteDialog(AbstractActivity activity,
			String tag, DiancaiQuerenActivity.ZhuoweiCallback callback,
			boolean needUser) {
		super(activity);
		// isNeedUser is assigned before init, so if init triggers initView, that code sees the
		// caller's value rather than the false default.
		this.isNeedUser = needUser;
		init(R.layout.view_dialog_diancai_zhuowei);
		this.tag = tag;
		this.callback = callback;

	}

	public boolean isNeedTable() {
		return isNeedTable;
	}

	/**
	 * Exposes the guest count field, which is also the field given focus in initView and in
	 * showKeyboard.
	 */
	public EditText getFocus() {
		return diancai_text_renshu;
	}

	/**
	 * isNeedTable is read only in DANGKOU mode, where it decides in showDialog whether the dialog
	 * appears or confirm runs immediately.
	 */
	public void setNeedTable(boolean needTable) {
		isNeedTable = needTable;
	}

	@Override
	public void initData() {
		// Cancelable, so a back press dismisses the dialog without running the close button's
		// handler.
		mDialog = new Dialog(getActivity(), R.style.dialog);
		mDialog.setContentView(getView());
		mDialog.setCancelable(true);

		BranchID = Ykc_SharedPreferencesTool.getData(getActivity(), "number");

	}

	@Override
	public void initView() {

		diancai_button_guanbi = (Button) getView().findViewById(
				R.id.diancai_button_guanbi);
		diancai_button_queding = (Button) getView().findViewById(
				R.id.diancai_button_queding);

		diancai_text_wno = (TextView) getView().findViewById(
				R.id.diancai_text_wno);
		diancai_text_zhuowei = (TextView) getView().findViewById(
				R.id.diancai_text_zhuowei);
		diancai_text_renshu = (EditText) getView().findViewById(
				R.id.diancai_text_renshu);

		layot1 = (LinearLayout) getView().findViewById(R.id.layot1);
		layot2 = (LinearLayout) getView().findViewById(R.id.layot2);

		// A disabled view receives no clicks, so the picker cannot be opened and the prefilled
		// table stays.
		if (isNeedUser) {
			diancai_text_zhuowei.setEnabled(false);
		}

		diancai_text_renshu.setFocusable(true);
		diancai_text_renshu.setFocusableInTouchMode(true);
		diancai_text_renshu.requestFocus();

		getView().findViewById(R.id.diancai_text_beizhu).setVisibility(View.GONE);
	}

	/**
	 * 订单信息
	 */
	@Override
	public void initViewData() {
		// Table_ID and Table_Type_ID start from the order bean and change only when the picker
		// reports a choice, so confirming without picking passes the order's original table back.
		diancaiListBean = MyTipApplication.getInstance().diancailistbean;
		diancai_text_wno.setText(Ykc_SharedPreferencesTool.getData(
				getActivity(), "userName"));
		diancai_text_zhuowei.setText(diancaiListBean.get("zhuowei"));
		diancai_text_renshu.setText(diancaiListBean.get("renshu"));
		Table_ID = diancaiListBean.get("Table_ID");
		Table_Type_ID = diancaiListBean.get("Table_Type_ID");
	}

	@Override
	public void initViewListener() {

		diancai_button_guanbi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the global DANGKOU_JIEDAN flag before closing; confirm and back press
				// leave it unchanged.
				Constant.DANGKOU_JIEDAN = false;
				mDialog.dismiss();
			}
		});

		diancai_text_zhuowei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Per the toast, a table label with this prefix marks a merged order, and the
				// picker is not opened for it.
				if(diancaiListBean.get("zhuowei").startsWith("并单")){
					ToastTool.showToast(getActivity(), "合并订单不允许修改桌位", false);
					return;
				}

				WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
				wttu.setCallBacks(ZhuoweiCallBack);
				wttu.start();
			}
		});

		diancai_button_queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				boolean flag = false;
				// Checks run in order and stop at the first empty field; ViewTool receives the
				// prompt for that field.
				if (ViewTool.viewTextIsNull(diancai_text_zhuowei, "请选择桌位")) {
					flag = true;
				} else if (ViewTool.viewEditIsNull(diancai_text_renshu, "请输入就餐人数")) {
					flag = true;
				}

				if (!flag) {
					// The count is parsed as a double, so "2" and "2.0" both pass, while "0" falls
					// to the else branch below.
					if (Double.parseDouble(diancai_text_renshu.getText()
							.toString()) > 0) {

						WaitThreadToUpdate wttu = new WaitThreadToUpdate(
								getActivity());

						wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
							public void invokeOnThread() {

								String branchid = Ykc_SharedPreferencesTool
										.getData(getActivity(), "number");
								String waiterID = Ykc_SharedPreferencesTool
										.getData(getActivity(), "userid");

								// Runs on the worker thread; the result reaches invokeOnUi through
								// put/get under the key "ret".
								Ykc_ModeBean bean = Yyd_MenuData.getFuwuMoney(
										branchid, waiterID);
								put("ret", bean);
							}

							public void invokeOnUi() {
								// The dialog closes before the response is inspected, so an error
								// toast appears after it is gone.
								mDialog.dismiss();

								Ykc_ModeBean bean = (Ykc_ModeBean) get("ret");

								if ("0".equals(bean.get("error"))) {

									// RZuser from the result decides below whether member
									// verification is required.
									String flag = bean.getMap("result")
											.get("RZuser").toString();

									// With isNeedUser, verification is skipped and the member ID
									// argument is always empty.
									if (isNeedUser) {
										callback.callback(
												Table_Type_ID,
												Table_ID,
												"",
												diancai_text_renshu.getText()
														.toString(), "",
												diancai_text_zhuowei.getText()
														.toString());
										return;
									}

									// Verification opens only when RZuser is "1" and the order has
									// no Order_MemberID yet. For example, RZuser "1" with an
									// existing member ID goes straight to the else branch.
									if ("1".equals(flag)
											&& Ykc_CommonUtil
													.isEmpty(MyTipApplication
															.getInstance().diancailistbean
															.get("Order_MemberID"))) {
										// On success, yzBack receives the verified member ID and
										// passes it as the fifth callback argument.
										LiveHuiyuanRenzhengDialog dianneiJiedanYzDialog = new LiveHuiyuanRenzhengDialog(
												getActivity(),
												yzBack,
												"1",
												MyTipApplication
														.getInstance().diancailistbean
														.get("ordercode"));
										dianneiJiedanYzDialog.showDialog();
									} else {

										callback.callback(Table_Type_ID,
												Table_ID, "",
												diancai_text_renshu
														.getText()
														.toString(),
												"",
												diancai_text_zhuowei
														.getText()
														.toString());

									}
								} else {
									// Any error value other than "0" is itself shown as the toast
									// text.
									Toast.makeText(getActivity(),
											bean.get("error"), Toast.LENGTH_SHORT)
											.show();
								}
							}
						});
						wttu.start();
					} else {
						ToastTool.showToast(getActivity(), "就餐人数必须大于0！",
								false);
					}
				}

			}
		});
	}

	/**
	 * Picker loader: invokeOnThread fills lists and the picker arrays, and invokeOnUi shows the
	 * picker only if "t" ended true.
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack ZhuoweiCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			if ((Boolean) get("t")) {
				new TimeDialogModel(onTypeListener).showTypeDialog(
						getActivity(), Zhuowei_type, Zhuowei_list);
			} else {
				Toast.makeText(getActivity(), "没有桌位相关信息",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void invokeOnThread() {
			// "t" starts false, so a null or empty table list shows the no-table toast instead of
			// a picker with empty arrays.
			put("t", false);
			String bid = Ykc_SharedPreferencesTool.getData(getActivity(),
					"number");

			lists = Ykc_MenuData.TableList(bid);

			if (lists != null && lists.size() != 0) {
				Table_Init();
				put("t", true);
			}
		}
	};

	public void showDialog() {

		// In DANGKOU mode without isNeedTable the dialog is never shown. Both sections are hidden,
		// and performClick runs the confirm handler immediately with the values loaded in
		// initViewData.
		if (Constant.DANGKOU) {
			if (isNeedTable) {
				layot1.setVisibility(View.GONE);
				layot2.setVisibility(View.VISIBLE);
				mDialog.show();
			} else {
				layot1.setVisibility(View.GONE);
				layot2.setVisibility(View.GONE);
				diancai_button_queding.performClick();
			}
		} else {
			layot2.setVisibility(View.VISIBLE);
			layot1.setVisibility(View.GONE);
			mDialog.show();
		}
	}

	/**
	 * position selects the table type and position1 the table within it, indexing
	 * Zhuowei_type/Zhuowei_list and lists in parallel. For example, position 1 and position1 2
	 * read Zhuowei_list[1][2] and lists.get(1).getTableLists().get(2), and the text becomes the
	 * type name, a hyphen, then the table name.
	 */
	TimeDialogModel.OnTypeListener onTypeListener = new TimeDialogModel.OnTypeListener() {
		@Override
		public void onChange(int position, int position1) {
			Log.e("t", position + "--" + position1);
			// 取出新的文字内容重新对视图内容进行更新
			// 区域选择为空时
			if (Zhuowei_list[position].length == 0) {
				// A type with no tables yields no ID, so Table_ID and the text stay unchanged and
				// the user is prompted.
				Toast.makeText(getActivity(), "请选择桌位号", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 更新选择的区域
				String type = Zhuowei_type[position];
				String no = Zhuowei_list[position][position1];

				// 更新Table_id和Type_id
				Table_ID = lists.get(position).getTableLists().get(position1)
						.get("TableID");
				Table_Type_ID = lists.get(position).getTableLists()
						.get(position1).get("TypeID");

				diancai_text_zhuowei.setText(type + "-" + no);

			}
		}
	};

	/**
	 * Written by the picker loader on the worker thread and read on the UI thread by the picker
	 * listener; it is reloaded on every tap of the table text.
	 */
	private List<Ykc_TableTypeList> lists;

	/**
	 * 桌位列表解析，制成可用的列表格式
	 */
	private void Table_Init() {
		// Both arrays are sized from lists and filled in its order, so index i of each matches
		// lists.get(i). A type with no tables gets a zero-length inner array.
		Zhuowei_type = new String[lists.size()];
		Zhuowei_list = new String[lists.size()][];

		int i = 0;

		for (Ykc_TableTypeList typebean : lists) {
			Zhuowei_type[i] = typebean.get("TypeName");

			List<Ykc_TableList> tablelist = typebean.getTableLists();
			List<String> list_demo = new ArrayList<String>();
			for (Ykc_TableList list : tablelist) {
				// Names are added in getTableLists order, which keeps position1 aligned with the
				// table list used for IDs.
				list_demo.add(list.get("TalbeName"));
			}

			String[] demo = new String[list_demo.size()];

			// toArray stores into demo because demo is exactly the list's size, so demo1 and demo
			// are the same array.
			String[] demo1 = list_demo.toArray(demo);
			Zhuowei_list[i] = demo1;

			i++;
		}
	}

	LiveHuiyuanRenzhengDialog.YzCallBack yzBack = new LiveHuiyuanRenzhengDialog.YzCallBack() {

		@Override
		public void OKCallBack(String mid, String no) {
			// On the verification path mDialog was already dismissed during confirm. The callback
			// carries the verified member ID mid, while no is not used.
			mDialog.dismiss();
			callback.callback(Table_Type_ID, Table_ID, "",
					diancai_text_renshu.getText().toString(), mid,
					diancai_text_zhuowei.getText().toString());
		}
	};

	/**
	 * Repeats the focus setup from initView, then asks the input method to show its keyboard for
	 * the count field; it does nothing while the field is still null.
	 */
	public void showKeyboard() {
		if (diancai_text_renshu != null) {
			// 设置可获得焦点
			diancai_text_renshu.setFocusable(true);
			diancai_text_renshu.setFocusableInTouchMode(true);
			// 请求获得焦点
			diancai_text_renshu.requestFocus();
			// 调用系统输入法
			InputMethodManager inputManager = (InputMethodManager) diancai_text_renshu
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(diancai_text_renshu, 0);
		}

	}
}
