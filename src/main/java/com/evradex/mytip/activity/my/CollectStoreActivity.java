/*
 * Shows the stores saved in the local database as a list and lets the user switch to one of them
 * or remove it. Tapping an entry asks for confirmation, then logs in on a worker thread with that
 * entry's room id, account and password. On success it writes the session to shared preferences
 * and sets the push alias. It then saves the store back to the database and shows a menu update
 * dialog whose success opens the main screen. A long press asks for confirmation and deletes the
 * entry, then reloads the list. initData must run before initViewData, because initViewData
 * attaches mAdapter to the list.
 */
package com.evradex.mytip.activity.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_Collection;
import com.evradex.model.bean.Ykc_PrintBean;
import com.evradex.model.data.Ykc_CollectionData;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.sqlite.DBConnect;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MainActivityNew;
import com.evradex.mytip.adapter.CollectStoreAdapter;
import com.evradex.mytip.data.ykc.Ykc_LoginData;
import com.evradex.mytip.data.ykc.Ykc_MenuUpdateFactoryNew;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;
import com.evradex.mytip.view.dialog.UpdateCaiDialog;

import java.util.ArrayList;
import java.util.List;

public class CollectStoreActivity extends AbstractActivity {

	private TextView mTitle;
	private Button mBack;
	private ListView mListView;

	private CollectStoreAdapter mAdapter;
	/**
	 * First row of the login result; saveData reads its fields.
	 */
	private BaseBeanJson bbj;
	/**
	 * Set on the worker thread by invokeOnThread and read afterwards in invokeOnUi.
	 */
	private Ykc_ModeBean lr;
	private String branchname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_middle_collection);
		init();
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mListView = (ListView) findViewById(R.id.listView_print);
	}

	@Override
	public void initData() {
		mAdapter = new CollectStoreAdapter(this);

		// Cleared on every creation of this screen, so no value carries over from an earlier
		// instance.
		printbean = null;
	}

	@Override
	public void initViewData() {
		mTitle.setText("我的收藏");
		mListView.setAdapter(mAdapter);
		initListViewData();
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finishWithAnim();
			}
		});
		// 立即使用
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {

				AlertDialog.Builder builder = new AlertDialog.Builder(CollectStoreActivity.this);
				// arg2 indexes the adapter's current list; the confirm handler reads that index
				// again when it is pressed.
				builder.setMessage("你确定要切换到" + mAdapter.getData().get(arg2).getRoom_name() + "吗?")
						.setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								IntentActivityNew(mAdapter.getData().get(arg2));
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		// 长按删除
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int arg2, long arg3) {

				AlertDialog.Builder builder = new AlertDialog.Builder(CollectStoreActivity.this);
				builder.setMessage("你确定要删除" + mAdapter.getData().get(arg2).getRoom_name() + "吗?")
						.setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								DeleteCollection(mAdapter.getData().get(arg2));
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

				AlertDialog alert = builder.create();
				alert.show();
				// Returning true consumes the long press, so the item click listener does not also
				// open the switch dialog.
				return true;
			}

		});

	}

	private void DeleteCollection(Ykc_Collection data) {
		String deleteSql;
		// Removes every ROOM_INFO row whose ROOM_ID matches this entry's room id.
		deleteSql = " DELETE FROM ROOM_INFO where ROOM_ID=" + data.getRoom_id(); // 删除指定Id的记录
		DBConnect.execNonQuery(deleteSql, this);
		// Reloads the list from the database so the deleted store disappears, then redraws it.
		initListViewData();
		mAdapter.notifyDataSetChanged();
	}

	private void IntentActivityNew(final Ykc_Collection data) {

		// The saved room id is sent as the login number, together with that store's own account
		// and password.
		final String number = data.getRoom_id();
		final String Wt_userName = data.getUserno();
		final String Wt_password = data.getPwd();

		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				lr = Ykc_LoginData.LoginNew(number, Wt_userName, Wt_password);
			}

			@SuppressWarnings("static-access")
			@Override
			public void invokeOnUi() {

				// Login counts as answered only when lr exists and its error field is non-null and
				// non-empty; anything else is reported as a network problem.
				if (lr != null && !"".equals(lr.get("error")) && lr.get("error") != null) {

					// An error of "0" means success, but an empty result still means no waiter
					// matched the credentials.
					if ("0".equals(lr.get("error"))) {

						// 结果为空表明不存在跟登录信息有关的数据
						if (lr.getList("result") == null || lr.getList("result").size() == 0) {
							ToastTool.showToast(CollectStoreActivity.this,
									getString(R.string.str_employe_paswd_checkout), false);
						} else {
							bbj = lr.getList("result").get(0);
							// saveData must run before updateMenu, because updateMenu reads
							// number, userName, Wt_password and branchname from the preferences
							// saveData has just written.
							saveData(Wt_password);
							updateMenu(data);
							// The main screen opens only from the dialog's onSuccess, and finish
							// removes this screen from the back stack.
							UpdateCaiDialog updateCaiDialog = new UpdateCaiDialog(CollectStoreActivity.this,
									new UpdateCaiDialog.UpdateTablesCallBack() {
										@Override
										public void onSuccess() {
											Intent intent = new Intent(CollectStoreActivity.this, MainActivityNew.class);
											startActivity(intent);
											finish();
										}
									});
							updateCaiDialog.showDialog();
						}

					} else {
						// Non-zero errors are split on '|' and the second part is shown, e.g.
						// "2|abc" shows "abc".
						String error[] = lr.get("error").split("\\|");
						ToastTool.showToast(CollectStoreActivity.this, error[1], false);
					}

				} else {
					ToastTool.showToast(CollectStoreActivity.this, getString(R.string.str_net_checkout), false);
				}
			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}

	private void saveData(String pwd) {
		// Copies the login row into shared preferences under the keys the rest of the app reads;
		// several keys receive the same value.
		Ykc_SharedPreferencesTool.saveData(this, "branchname", bbj.get("BranchName"));
		Ykc_SharedPreferencesTool.saveData(this, "userid", bbj.get("ID"));
		Ykc_SharedPreferencesTool.saveData(this, "WaiterName", bbj.get("WaiterName"));
		// The push alias is "A" followed by the waiter ID, e.g. ID "15" gives "A15".
		String strID = "A";
		strID += bbj.get("ID");
		JPushInterface.setAlias(this, strID, null);
		Ykc_SharedPreferencesTool.saveData(this, "number", bbj.get("BranchID"));
		Ykc_SharedPreferencesTool.saveData(this, "WFalg", "1");
		Ykc_SharedPreferencesTool.saveData(this, "Wt_ZGRole", bbj.get("WaiterRole"));
		Ykc_SharedPreferencesTool.saveData(this, "userName", bbj.get("WaiterNum"));
		Ykc_SharedPreferencesTool.saveData(this, "waiternum", bbj.get("WaiterNum"));
		Ykc_SharedPreferencesTool.saveData(this, "waiter_ZheLowfee", bbj.get("Zhefee"));
		Ykc_SharedPreferencesTool.saveData(this, "Jianfee", bbj.get("Jianfee"));
		Ykc_SharedPreferencesTool.saveData(this, "Waiter_PayAmountfee", bbj.get("Payfee"));
		Ykc_SharedPreferencesTool.saveData(this, "LogingFalg", "1");
		Ykc_SharedPreferencesTool.saveData(this, "branchname", bbj.get("BranchName"));

		Ykc_SharedPreferencesTool.saveData(this, "userid", bbj.get("ID"));
		Ykc_SharedPreferencesTool.saveData(this, "number", bbj.get("BranchID"));
		Ykc_SharedPreferencesTool.saveData(this, "branchparent", bbj.get("Parent"));
		Ykc_SharedPreferencesTool.saveData(this, "Wt_userName", bbj.get("WaiterName"));
		// The password stored is the one typed for this entry, not a value from the server.
		Ykc_SharedPreferencesTool.saveData(this, "Wt_password", pwd);
		Ykc_SharedPreferencesTool.saveData(this, "servicesfee", bbj.get("Servicesfee"));
		Ykc_SharedPreferencesTool.saveData(this, "partID", bbj.get("PartID"));
		Ykc_SharedPreferencesTool.saveData(this, "Waiter_ID", bbj.get("ID"));
	}

	private void initListViewData() {
		// A null result becomes an empty list, so the adapter always gets a list.
		List<Ykc_Collection> data = Ykc_CollectionData.getCollectionNew(this);
		if (data == null) {
			data = new ArrayList<Ykc_Collection>();
		}
		mAdapter.setData(data);
	}

	/**
	 * finished records the menu version on the UI thread, using the user id and branch number from
	 * preferences; downing shows each progress name as a toast.
	 */
	Ykc_MenuUpdateFactoryNew.UpdateTableCallBackNew mUpDateTableCallBack = new Ykc_MenuUpdateFactoryNew.UpdateTableCallBackNew() {

		@Override
		public void finished(Ykc_MenuUpdateFactoryNew menuupdate) {
			CollectStoreActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					CollectStoreActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							String waiterID = Ykc_SharedPreferencesTool.getData(CollectStoreActivity.this, "userid");
							Ykc_CommonUtil.saveCaipuVersion(CollectStoreActivity.this, "mytip",
									Ykc_SharedPreferencesTool.getData(CollectStoreActivity.this, "number"), waiterID);
						}

					});
				}
			});
		}

		@Override
		public void downing(String name) {
			ToastTool.showToast(CollectStoreActivity.this, name, false);
		}
	};

	public static Ykc_PrintBean printbean;
	public static boolean TAG;
	public static String[] items1;
	public static List<String> items3;

	@SuppressWarnings("static-access")
	private void updateMenu(Ykc_Collection data) {

		String waiterID = Ykc_SharedPreferencesTool.getData(this, "userid");
		// Records the menu version under "mytip" for the newly stored branch number and waiter id.
		Ykc_CommonUtil.saveCaipuVersion(this, "mytip", Ykc_SharedPreferencesTool.getData(this, "number"), waiterID);
		// 存储房间号
		Ykc_Collection dto = new Ykc_Collection();
		// The record is built from the preferences just saved by saveData.
		dto.setRoom_id(Ykc_SharedPreferencesTool.getData(this, "number"));
		dto.setRoom_user(Ykc_SharedPreferencesTool.getData(this, "userName"));
		dto.setRoom_pwd(Ykc_SharedPreferencesTool.getData(this, "Wt_password"));
		// The account and password come from the selected entry, because each store uses a
		// different staff account.
		dto.setUserno(data.getUserno()); //不同门店  人员账号不同
		dto.setPwd(data.getPwd());
		dto.setRoom_name(Ykc_SharedPreferencesTool.getData(this, "branchname"));
		DBConnect dbconnect = new DBConnect();
		// Writes the store to the local database, which is where initListViewData reads its
		// entries from.
		dbconnect.save(dto, this);
	}

}
