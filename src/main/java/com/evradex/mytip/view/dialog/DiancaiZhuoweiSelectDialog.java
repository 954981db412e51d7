/*
 * Dialog on the ordering screen for picking a table, diner count and remark, then handing them to
 * a ZhuoweiCallback. Initial values come from the DiancaiListBean held by MyTipApplication.
 * Tapping the table field loads table types in the background, builds the parallel name arrays in
 * Table_Init and opens a TimeDialogModel picker, whose choice updates Table_ID, Table_Type_ID and
 * the shown text. Confirm validates the inputs, runs a background service-fee query, and then
 * either calls the callback directly or first requires member verification through
 * LiveHuiyuanRenzhengDialog. showDialog decides from Constant.DANGKOU and isNeedTable whether the
 * dialog appears at all.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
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
 * 在点餐页面选择就餐人数和桌位的对话框
 * 
 */
public class DiancaiZhuoweiSelectDialog extends AbstractView {
	private String tag;// 标记这次打开对话框的方式，是从哪个地方被触发的
	private DiancaiQuerenActivity.ZhuoweiCallback callback;// 执行完了以后的回调方法
	private Dialog mDialog;
	private Button diancai_button_guanbi;
	private Button diancai_button_queding;
	private EditText diancai_text_renshu;
	private EditText diancai_text_beizhu;
	private String Table_ID;
	private String Table_Type_ID;
	private String guid;
	private String type;
	private String order_dangkou;
	private TextView diancai_text_wno;
	private DiancaiListBean diancailistbean;
	private String BranchID;
	private TextView diancai_text_zhuowei;
	/**
	 * Index i holds the name of type lists.get(i).
	 */
	private String[] Zhuowei_type;// 桌位类型
	/**
	 * Row i holds the table names of lists.get(i), in the same order as its getTableLists(), so
	 * picker indices map back to lists.
	 */
	private String[][] Zhuowei_list;// 桌位具体号

	private LinearLayout layot1;
	private LinearLayout layot2;
	/**
	 * Filled by the background table query and later read by onTypeListener to turn picker indices
	 * into IDs.
	 */
	private List<Ykc_TableTypeList> lists;
	private boolean isNeedTable = false;
	private boolean isNeedUser = false;

	public boolean isNeedTable() {
		return isNeedTable;
	}

	public void setNeedTable(boolean isNeedTable) {
		this.isNeedTable = isNeedTable;
	}

	public DiancaiZhuoweiSelectDialog(AbstractActivity activity, String tag, DiancaiQuerenActivity.ZhuoweiCallback callback) {
		super(activity);
		init(R.layout.view_dialog_diancai_zhuowei);
		this.tag = tag;
		this.callback = callback;
	}

	/**
	 * isNeedUser is assigned before init, unlike tag and callback, because initView reads it to
	 * disable the table field.
	 */
	public DiancaiZhuoweiSelectDialog(AbstractActivity activity, String tag, DiancaiQuerenActivity.ZhuoweiCallback callback, boolean isNeedUser) {
		super(activity);
		this.isNeedUser = isNeedUser;
		init(R.layout.view_dialog_diancai_zhuowei);
		this.tag = tag;
		this.callback = callback;
	}

	@Override
	public void initData() {
		mDialog = new Dialog(getActivity(), R.style.dialog);
		mDialog.setContentView(getView());
		mDialog.setCancelable(true);
		BranchID = Ykc_SharedPreferencesTool.getData(getActivity(), "number");

	}

	@Override
	public void initView() {
		diancai_button_guanbi = (Button) getView().findViewById(R.id.diancai_button_guanbi);
		diancai_button_queding = (Button) getView().findViewById(R.id.diancai_button_queding);
		diancai_text_wno = (TextView) getView().findViewById(R.id.diancai_text_wno);
		diancai_text_zhuowei = (TextView) getView().findViewById(R.id.diancai_text_zhuowei);
		diancai_text_renshu = (EditText) getView().findViewById(R.id.diancai_text_renshu);
		diancai_text_beizhu = (EditText) getView().findViewById(R.id.diancai_text_beizhu);
		layot1 = (LinearLayout) getView().findViewById(R.id.layot1);
		layot2 = (LinearLayout) getView().findViewById(R.id.layot2);

		if (isNeedUser) {
			diancai_text_zhuowei.setEnabled(false);
		}
	}

	@Override
	public void initViewData() {
		// 获取app据单例，然后获取点餐界面的所有放置到单例中的相关数据
		diancailistbean = MyTipApplication.getInstance().diancailistbean;
		diancai_text_wno.setText(Ykc_SharedPreferencesTool.getData(getActivity(), "userName"));
		diancai_text_zhuowei.setText(diancailistbean.get("zhuowei"));
		diancai_text_renshu.setText(diancailistbean.get("renshu"));
		diancai_text_beizhu.setText(diancailistbean.get("beizhu"));
		Table_ID = diancailistbean.get("Table_ID");
		// The IDs start from the stored order values and stay unchanged unless a new table is
		// picked.
		Table_Type_ID = diancailistbean.get("Table_Type_ID");
	}

	@Override
	public void initViewListener() {
		diancai_button_guanbi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing also clears the global Constant.DANGKOU_JIEDAN flag.
				Constant.DANGKOU_JIEDAN = false;
				mDialog.dismiss();
			}
		});
		diancai_text_zhuowei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A table text starting with the merged-order prefix blocks any change and only
				// shows a toast.
				if (diancailistbean.get("zhuowei").startsWith("并单")) {
					ToastTool.showToast(getActivity(), "合并订单不允许修改桌位", false);
				} else {
					// 进行网络操作
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
					wttu.setCallBacks(ZhuoweiCallBack);
					wttu.start();
				}
			}
		});

		diancai_button_queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 验证就餐人数和桌位不能为空
				boolean flag = false;

				// Each ViewTool check is given the message for its field, so an empty table or an
				// empty diner count stops the confirm.
				if (ViewTool.viewTextIsNull(diancai_text_zhuowei, "请选择桌位") || ViewTool.viewEditIsNull(diancai_text_renshu, "请输入就餐人数")) {
					flag = true;
				}

				if (!flag) {
					// flag==false时候就去判断服务费支付
					if (Double.parseDouble(diancai_text_renshu.getText().toString()) > 0) {
						WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
						wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
							@Override
							public void invokeOnUi() {
								// The dialog closes before the response is examined, so a server
								// error only shows a toast and leaves it closed.
								mDialog.dismiss();
								Ykc_ModeBean bean = (Ykc_ModeBean) get("ret");
								if ("0".equals(bean.get("error"))) {
									// An RZuser value of "1" means member verification is needed,
									// but only when the order has no Order_MemberID yet and
									// isNeedUser is false.
									String flag = bean.getMap("result").get("RZuser").toString();
									// 调用传递过来的callback
									if (isNeedUser) {
										// With isNeedUser, verification is skipped and an empty
										// member ID is passed, just as in the final else branch.
										callback.callback(Table_Type_ID, Table_ID, diancai_text_beizhu.getText().toString(), diancai_text_renshu.getText()
												.toString(), "", diancai_text_zhuowei.getText().toString());
									} else if ("1".equals(flag) && Ykc_CommonUtil.isEmpty(MyTipApplication.getInstance().diancailistbean.get("Order_MemberID"))) {
										// 显示对话框
										LiveHuiyuanRenzhengDialog dianneiJiedanYzDialog = new LiveHuiyuanRenzhengDialog(getActivity(), yzBack, "1",
												MyTipApplication.getInstance().diancailistbean.get("ordercode"));
										dianneiJiedanYzDialog.showDialog();
									} else {
										// 调用传递过来的callback
										callback.callback(Table_Type_ID, Table_ID, diancai_text_beizhu.getText().toString(), diancai_text_renshu.getText()
												.toString(), "", diancai_text_zhuowei.getText().toString());
									}
								} else {
									Toast.makeText(getActivity(), bean.get("error"), Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void invokeOnThread() {
								// 查询桌位是否支付过服务费
								String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
								String waiterID = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
								Ykc_ModeBean bean = Yyd_MenuData.getFuwuMoney(branchid, waiterID);
								put("ret", bean);
							}
						});
						wttu.start();

					} else {
						ToastTool.showToast(getActivity(), "就餐人数必须大于0！", false);
					}
				}
			}
		});

	}

	public void showDialog() {
		if (Constant.DANGKOU) {
			// 只有在当前设置强制打开对话框的情况下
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
			// Outside DANGKOU the dialog always shows with layot2 visible.
			layot2.setVisibility(View.VISIBLE);
			layot1.setVisibility(View.GONE);
			mDialog.show();
		}

	}

	// ------------------桌位选择部分begin------------------
	LiveHuiyuanRenzhengDialog.YzCallBack yzBack = new LiveHuiyuanRenzhengDialog.YzCallBack() {
		@Override
		public void OKCallBack(String mid, String scanResult) {
			mDialog.dismiss();
			callback.callback(Table_Type_ID, Table_ID, diancai_text_beizhu.getText().toString(), diancai_text_renshu.getText().toString(), mid,
					diancai_text_zhuowei.getText().toString());
		}
	};

	WaitThreadToUpdate.onThreadUpdateCallBack ZhuoweiCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			if ((Boolean) this.get("t")) {
				TimeDialogModel dialog = new TimeDialogModel(onTypeListener);
				dialog.showTypeDialog(getActivity(), Zhuowei_type, Zhuowei_list);
			} else {
				Toast.makeText(getActivity(), "没有桌位相关信息", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void invokeOnThread() {
			// Defaults "t" to false so that a null or empty table list leads to the no-table toast
			// instead of the picker.
			this.put("t", false);
			String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
			lists = Ykc_MenuData.TableList(bid);
			if (lists != null && lists.size() != 0) {
				Table_Init();
				this.put("t", true);
			}
		}
	};

	TimeDialogModel.OnTypeListener onTypeListener = new TimeDialogModel.OnTypeListener() {
		@Override
		public void onChange(int typeIndex, int tableIndex) {
			Log.e("t", typeIndex + "--" + tableIndex);
			// A type with no tables gives an empty row, so choosing it only asks the user to pick
			// a table number and changes nothing.
			if (Zhuowei_list[typeIndex].length == 0) {
				Toast.makeText(getActivity(), "请选择桌位号", Toast.LENGTH_SHORT).show();
			} else {
				String type = Zhuowei_type[typeIndex];
				String no = Zhuowei_list[typeIndex][tableIndex];
				Table_ID = lists.get(typeIndex).getTableLists().get(tableIndex).get("TableID");
				Table_Type_ID = lists.get(typeIndex).getTableLists().get(tableIndex).get("TypeID");
				// The shown text joins type and table name with a dash, for example "Hall-3".
				diancai_text_zhuowei.setText(type + "-" + no);
			}

		}
	};

	// 形成订单时候的桌位
	private void Table_Init() {
		// 设置类型数组
		Zhuowei_type = new String[lists.size()];
		// Rows are filled one per type; for type A with tables 1 and 2 and type B with none, this
		// gives [A, B] and [[1, 2], []].
		Zhuowei_list = new String[lists.size()][];

		int i = 0;
		for (Ykc_TableTypeList typebean : lists) {
			// 设置类别名
			Zhuowei_type[i] = typebean.get("TypeName");
			// 设置桌位
			List<Ykc_TableList> tablelist = typebean.getTableLists();
			List<String> list_demo = new ArrayList<String>();
			for (Ykc_TableList list : tablelist) {
				list_demo.add(list.get("TalbeName"));
			}
			// 把list转换成String[]
			String[] demo = new String[list_demo.size()];
			// toArray fills the pre-sized array, so demo1 is that same array holding the names in
			// list order.
			String[] demo1 = list_demo.toArray(demo);
			Zhuowei_list[i] = demo1;
			i++;
		}
	}
}
