/*
 * Edits a numeric amount for one menu item and writes it into the application's shared maps:
 * KouweiMenuList holds a list of Ykc_KouweiBean for each goods key, and saveMenuList holds the
 * order entry for each goods key. The first constructor works on the item's first bean, stored
 * under menuitem's "Goods_ID". The second constructor sets isKouwei and works only on beans whose
 * "kouwei" equals the given name. mDialog is created in initData, so showDialog only works after
 * that hook has run.
 */
package com.evradex.mytip.kouwei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.order.DiancaiQuerenActivity;
import com.evradex.mytip.activity.order.MiddleDiancaiActivity;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class JiliangDialog extends AbstractView {
	private Button close, clear;
	private TextView kouwei_name, unit;
	private Dialog mDialog;
	private EditText jingliang;
	private Button cancel_button, ok_button;
	/**
	 * Filled in initData by rebuilding each stored bean with putAll into a new Ykc_KouweiBean; OK
	 * writes this list back into KouweiMenuList.
	 */
	private List<Ykc_KouweiBean> jingianglist;
	private AbstractActivity activity;
	private Ykc_MenuItem menuitem;
	private MiddleDiancaiActivity.CaiListModify callback;
	/**
	 * activity_type 1 refreshes through Common.ShowMenuTypeCount, with diancai_tag 1 passing 1 and
	 * anything else passing 2; any other activity_type casts activity to DiancaiQuerenActivity.
	 */
	private int activity_type, diancai_tag;
	/**
	 * Set only by the second constructor, and it picks the branch taken in initViewData, the OK
	 * handler and the delete confirmation.
	 */
	private boolean isKouwei = false;
	private String name, jinliang, isUpdate, goodsid, caiUnit;// 口味名称，精量

	public JiliangDialog(AbstractActivity activity, Ykc_MenuItem menuitem,
			int activity_type, int diancai_tag, String isUpdate) {
		super(activity);
		this.menuitem = menuitem;
		this.activity = activity;
		this.activity_type = activity_type;
		this.diancai_tag = diancai_tag;
		this.isUpdate = isUpdate;
		init(R.layout.view_kouwei_jiliang);

	}

	/**
	 * 
	 * @param n
	 *            口味 名字
	 * @param j
	 *            口味 精量
	 * @param id
	 *            菜单id
	 */
	public JiliangDialog(AbstractActivity activity, Ykc_MenuItem menuitem,
			String n, String j, String id, String isUpdate, String unit) {
		super(activity);
		isKouwei = true;
		this.activity = activity;
		this.menuitem = menuitem;
		this.name = n;
		this.jinliang = j;
		this.caiUnit = unit;
		// goodsid is the KouweiMenuList key in this mode, while removals from saveMenuList use
		// menuitem's "Goods_ID".
		this.goodsid = id;
		this.isUpdate = isUpdate;
		init(R.layout.view_kouwei_jiliang);

	}

	@Override
	public void initData() {
		mDialog = new Dialog(getActivity(), R.style.dialog);
		mDialog.setContentView(getView());
		Window window = mDialog.getWindow();
		// Full width, height wrapped to content, centred on screen.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.AnimBottom);
		mDialog.setCancelable(true);
		jingianglist = new ArrayList<Ykc_KouweiBean>();
		// Copies only when an entry exists for this goods; otherwise the list stays empty and the
		// OK handler adds a fresh bean.
		if (MyTipApplication.getInstance().KouweiMenuList.size() > 0
				&& MyTipApplication.getInstance().KouweiMenuList.get(menuitem
						.get("Goods_ID")) != null) {
			List<Ykc_KouweiBean> bs = MyTipApplication.getInstance().KouweiMenuList
					.get(menuitem.get("Goods_ID"));
			for (Ykc_KouweiBean bean : bs) {
				Ykc_KouweiBean b = new Ykc_KouweiBean();
				b.putAll(bean);
				jingianglist.add(b);
			}
		}

	}

	@Override
	public void initView() {
		close = (Button) getView().findViewById(R.id.kouwei_name_close);
		clear = (Button) getView().findViewById(R.id.close_button);
		kouwei_name = (TextView) getView().findViewById(R.id.kouwei_name);
		jingliang = (EditText) getView().findViewById(R.id.jingliang);
		cancel_button = (Button) getView().findViewById(R.id.cancel_button);
		ok_button = (Button) getView().findViewById(R.id.ok_button);
		unit = (TextView) getView().findViewById(R.id.text_unit);
	}

	@Override
	public void initViewData() {
		if (!isKouwei) {
			kouwei_name.setText(menuitem.get("Goods_Name"));
			unit.setText(String.valueOf(menuitem.get("Goods_Unit")));
			// With no stored bean the input field stays blank.
			if (!jingianglist.isEmpty()) {
				jingliang.setText(jingianglist.get(0).get("jinliang"));
			}
		} else {
			kouwei_name.setText(name);
			jingliang.setText(jinliang);
			// In this mode the unit label is a fixed text rather than menuitem's "Goods_Unit".
			unit.setText("份");
		}
	}

	@Override
	public void initViewListener() {
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When isUpdate equals "99", deleting first goes through the permission check in
				// getDeleteRole; otherwise the confirmation appears at once.
				if ("99".equals(isUpdate)) {
					getDeleteRole(isKouwei);
				} else {
					showDeleteDiag(isKouwei);
				}
			}
		});
		ok_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isKouwei) {
					// Makes sure index 0 exists before it is written.
					if (jingianglist.isEmpty()) {
						Ykc_KouweiBean b = new Ykc_KouweiBean();
						jingianglist.add(b);
					}
					// Blank input is stored as "0". With a single bean this makes
					// notifyDataSetChangedDiancai total 0 and drop the item from saveMenuList.
					if (TextUtils.isEmpty(jingliang.getText())) {
						jingianglist.get(0).put("jinliang", "0");
					} else {
						jingianglist.get(0).put("jinliang",	jingliang.getText().toString());
					}
					jingianglist.get(0).put("kouwei", "");
					// Must be written before notifyDataSetChangedDiancai, which reads the list
					// back from KouweiMenuList.
					MyTipApplication.getInstance().KouweiMenuList
							.put(menuitem.get("Goods_ID"), jingianglist);
					notifyDataSetChangedDiancai();
					if (activity_type == 1) {
						if (diancai_tag == 1) {
							// 刷新点菜界面
							Common.ShowMenuTypeCount(1, true);
						} else {
							// 刷新加菜界面
							Common.ShowMenuTypeCount(2, true);
						}
					} else {
						// 加载订单列表
						((DiancaiQuerenActivity) activity).ShowCaiList();
					}
					if (callback != null) {
						callback.modify();
					}
					((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(jingliang.getWindowToken(), 0);
					mDialog.dismiss();
				} else {
					// 单口味计量修改
					if (!"0".equals(jingliang.getText().toString()) && !Ykc_CommonUtil.isEmpty(jingliang.getText().toString())) {
						List<Ykc_KouweiBean> list = MyTipApplication.getInstance().KouweiMenuList.get(goodsid);
						for (int i = list.size() - 1; i >= 0; i--) {
							if (list.get(i).get("kouwei").equals(name)) {
								list.get(i).put("jinliang", jingliang.getText().toString());
							}
						}
						MyTipApplication.getInstance().KouweiMenuList.put(goodsid, list);
					} else {
						List<Ykc_KouweiBean> list = MyTipApplication.getInstance().KouweiMenuList.get(goodsid);
						// Walks backward so remove(i) never shifts an index still to be visited;
						// for [A, A] both matching, i=1 and then i=0 are removed.
						for (int i = list.size() - 1;i >= 0; i--) {
							if (list.get(i).get("kouwei").equals(name)) {
								list.remove(i);
							}
						}
						// An emptied list drops both map entries. Otherwise Goods_Number becomes
						// the count of beans left, so 3 beans with 1 removed gives "2".
						if (list.size() == 0) {
							MyTipApplication.getInstance().KouweiMenuList
									.remove(goodsid);
							MyTipApplication.getInstance().saveMenuList
									.remove(menuitem.get("Goods_ID"));
						} else {
							MyTipApplication.getInstance().KouweiMenuList.put(
									goodsid, list);
							Ykc_MenuItem orderdetaillist = (Ykc_MenuItem) MyTipApplication
									.getInstance().saveMenuList.get(goodsid);
							orderdetaillist.put("Goods_Number",
									String.valueOf(list.size()));
						}
					}
					((DiancaiQuerenActivity) activity).ShowCaiList();
					if (callback != null) {
						callback.modify();
					}
					((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(jingliang.getWindowToken(), 0);
					mDialog.dismiss();
				}
			}
		});
		cancel_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(jingliang.getWindowToken(), 0);
				mDialog.dismiss();
			}
		});
	}

	/**
	 * Sums "jinliang" over every bean of this goods with Double.parseDouble, so text that is not a
	 * number throws NumberFormatException. For beans "1.5" and "0.5" the count is 2.0 and the item
	 * is kept. Goods_Number is then set to the bean count, "2", not to the sum.
	 */
	private void notifyDataSetChangedDiancai() {

		List<Ykc_KouweiBean> listbean = MyTipApplication.getInstance().KouweiMenuList
				.get(menuitem.get("Goods_ID"));
		double count = 0;
		for (Ykc_KouweiBean bean : listbean) {
			count += Double.parseDouble(bean.get("jinliang"));
		}
		if (count == 0) {
			MyTipApplication.getInstance().saveMenuList.remove(menuitem
					.get("Goods_ID"));
		} else {
			// An existing order entry is updated in place. Otherwise a new Ykc_MenuItem is built
			// from menuitem's entries before it is stored.
			if (MyTipApplication.getInstance().saveMenuList.size() > 0
					&& MyTipApplication.getInstance().saveMenuList
							.get(menuitem.get("Goods_ID")) != null) {
				Ykc_MenuItem orderlistdetailitem = (Ykc_MenuItem) MyTipApplication
						.getInstance().saveMenuList.get(menuitem
						.get("Goods_ID"));
				orderlistdetailitem.put("Goods_Number", new StringBuilder(
						String.valueOf(listbean.size())).toString());
				MyTipApplication.getInstance().saveMenuList.put(menuitem
						.get("Goods_ID"), orderlistdetailitem);
			} else {
				Ykc_MenuItem orderdetaillist = new Ykc_MenuItem();
				orderdetaillist.putAll(menuitem);
				orderdetaillist.put("Goods_Number", new StringBuilder(
						String.valueOf(listbean.size())).toString());
				orderdetaillist.setMultItemHash();
				MyTipApplication.getInstance().saveMenuList.put(menuitem
						.get("Goods_ID"), orderdetaillist);
			}
		}
	}

	/**
	 * Needs mDialog, which is created in initData.
	 */
	public void showDialog() {
		mDialog.show();
	}

	/**
	 * Optional; when set, modify() runs after OK in either mode, before the dialog closes.
	 */
	public void setCallback(MiddleDiancaiActivity.CaiListModify callback) {
		this.callback = callback;
	}
	
	/**
	 * Reads the stored user name, number and user id. invokeOnThread calls Yyd_MenuData.getPower
	 * with them and "74", then stores the result under "t". invokeOnUi reads "t" and shows the
	 * delete confirmation or a toast. The method returns false straight after start(), before the
	 * check has finished, so the outcome is acted on only in invokeOnUi.
	 */
	private boolean getDeleteRole(final boolean duokouwei) {

		final String waitercode = Ykc_SharedPreferencesTool.getData(getActivity(), "userName");
		final String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
		final String waiterID = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnUi() {
				if ((Boolean) get("t")) {
					// 调用方法删除
					showDeleteDiag(duokouwei);
				} else {
					// 提示不能退菜
					Toast.makeText(JiliangDialog.this.getActivity(), "你没有退菜权限", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void invokeOnThread() {
				put("t", Yyd_MenuData.getPower(branchid, waitercode,
						"74", waiterID));
			}
		}).start();

		return false;
	}
	
	/**
	 * Builds a confirmation that can't be dismissed by tapping outside it; only its positive
	 * button changes the shared maps.
	 */
	private void showDeleteDiag(final boolean duokouwei) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("您确定删除这道菜？")
				.setCancelable(false)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								// Branches on the isKouwei field; the duokouwei argument is not
								// read here.
								if(isKouwei){
									List<Ykc_KouweiBean> list = MyTipApplication.getInstance().KouweiMenuList.get(goodsid);
									// Backward walk for the same reason as in the OK handler, so
									// removals don't skip matching beans.
									for (int i = list.size() - 1;i >= 0; i--) {
										if (list.get(i).get("kouwei").equals(name)) {
											list.remove(i);
										}
									}
											if (list.size() == 0) {
												MyTipApplication.getInstance().KouweiMenuList.remove(goodsid);
												MyTipApplication.getInstance().saveMenuList.remove(menuitem.get("Goods_ID"));
											} else {
												MyTipApplication.getInstance().KouweiMenuList.put(goodsid, list);
												Ykc_MenuItem orderdetaillist = (Ykc_MenuItem) MyTipApplication.getInstance().saveMenuList.get(goodsid);
												orderdetaillist.put("Goods_Number", String.valueOf(list.size()));
											}
									((DiancaiQuerenActivity)activity).ShowCaiList();//刷新列表
								}else{
									// Removes the whole order entry for this goods from
									// saveMenuList.
									MyTipApplication.getInstance().saveMenuList.remove(menuitem.get("Goods_ID"));
									if (activity_type == 1) {
										// Here isUpdate "99" passes 2 to ShowMenuTypeCount and any
										// other value passes 1; the OK handler uses diancai_tag
										// for the same choice instead.
										if (!"99".equals(isUpdate)) {
											// 刷新点菜界面
											Common.ShowMenuTypeCount(1,true);
										} else {
											// 刷新加菜界面
											Common.ShowMenuTypeCount(2,true);
										}
									}else {
										((DiancaiQuerenActivity)activity).ShowCaiList();//刷新列表
									}
								}
								((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(jingliang.getWindowToken(), 0);
								// Closes the amount dialog as well, after hiding the keyboard.
								mDialog.dismiss();
								
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Closes only the confirmation and leaves the amount dialog open.
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
}
