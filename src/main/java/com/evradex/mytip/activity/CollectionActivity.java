/*
 * Lists the shop logins saved on the device, lets a tap switch to one after confirmation, and lets
 * a long press delete one. The list comes from Ykc_CollectionData and is reloaded after every
 * delete. Switching runs a login in the invokeOnThread step of a WaitThreadToUpdate callback, and
 * the invokeOnUi step handles it by reading the shared lr field. On success the first result row
 * goes into bbj, its fields are written to shared preferences, and then the menu download starts.
 * On failure the login flag is cleared and MainActivityNew opens instead.
 */
package com.evradex.mytip.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.evradex.mytip.adapter.CollectionAdapter;
import com.evradex.mytip.data.ykc.Ykc_LoginData;
import com.evradex.mytip.data.ykc.Ykc_MenuUpdateFactoryNew;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;
import com.evradex.mytip.view.dialog.UpdateCaiDialog;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends AbstractActivity {
	private CollectionAdapter mAdapter;
	private ListView mListView;
	private TextView mTitle;
	private Button mBack;
	private String branchname;
	private BaseBeanJson bbj;
	public static boolean TAG;
	public static List<String> items3;
	public static String[] items1;

	/**
	 * Static and shared across instances; initData sets it to null each time this screen
	 * initialises.
	 */
	public static Ykc_PrintBean printbean;
	/**
	 * Login response, written by the login callback's thread step and read by its UI step.
	 */
	private Ykc_ModeBean lr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_middle_collection);
		init();
	}

	@Override
	public void initData() {
		mAdapter = new CollectionAdapter(this);
		// Clears the static print bean whenever this screen is set up.
		printbean = null;
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mListView = (ListView) findViewById(R.id.listView_print);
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
			public void onClick(View v) {
				finishWithAnim();

			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long rowId) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CollectionActivity.this);

				// The row is looked up again when the confirm button runs, using the position
				// captured when the item was clicked.
				builder.setMessage(
						"你确定要切换到"
								+ mAdapter.getData().get(position)
										.getRoom_name() + "吗?")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int id) {
										IntentActivityNew(mAdapter.getData()
												.get(position));
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
		// A long press offers deletion of the pressed row, confirmed through the same kind of
		// non-cancelable dialog as switching.
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long rowId) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CollectionActivity.this);

				builder.setMessage(
						"你确定要删除"
								+ mAdapter.getData().get(position)
										.getRoom_name() + "吗?")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int id) {
										DeleteCollection(mAdapter.getData()
												.get(position));
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int id) {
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

	/**
	 * 删除收藏
	 * 
	 * @param ykc_Collection
	 */
	private void DeleteCollection(Ykc_Collection ykc_Collection) {
		// Removes every ROOM_INFO row whose ROOM_ID equals this entry's room id, appended as a raw
		// SQL literal.
		String sql = " DELETE FROM ROOM_INFO where ROOM_ID="
				+ ykc_Collection.getRoom_id();
		DBConnect.execNonQuery(sql, this);
		// Rebuilds the adapter's list from storage so the deleted entry disappears before the view
		// is refreshed.
		initListViewData();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 登录收藏的门店并更新菜单，登录失败时回到主界面
	 */
	private void IntentActivityNew(final Ykc_Collection ykc_Collection) {
		// The stored room id serves both as the login branch number and, later, as the branch
		// passed to the menu update.
		final String number = ykc_Collection.getRoom_id();
		final String Wt_userName = ykc_Collection.getUserno();
		final String Wt_password = ykc_Collection.getPwd();

		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				lr = Ykc_LoginData.LoginNew(number, Wt_userName, Wt_password);
			}

			@Override
			public void invokeOnUi() {
				// A null response, a missing "result" list or an empty one all count as a failed
				// login.
				if (lr == null || lr.getList("result") == null
						|| lr.getList("result").size() == 0) {
					// Setting LogingFalg to "0" is the logged-out mark; saveData sets it to "1" on
					// success.
					Ykc_SharedPreferencesTool.saveData(CollectionActivity.this,
							"LogingFalg", "0");
					Intent in = new Intent(CollectionActivity.this,
							MainActivityNew.class);
					startActivityfinishWithAnim(in);
				} else {
					// Only the first row of the result is used.
					bbj = lr.getList("result").get(0);
					// Preferences must be saved before the menu update starts, because its
					// finished callback reads "number" and "userid" from them.
					saveData(Wt_password);
					updateMenu(number);
					UpdateCaiDialog updateCaiDialog = new UpdateCaiDialog(
							CollectionActivity.this, 3);
					updateCaiDialog.showDialog();
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(CollectionActivity.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * 存储基本数据
	 * 
	 * @param Wt_password
	 */
	private void saveData(String Wt_password) {
		// Copies the login row into shared preferences; several keys get the same value, for
		// example ID under "userid" and "Waiter_ID", and WaiterNum under "userName" and
		// "waiternum".
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this,
				"branchname", bbj.get("BranchName")); // 店名
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this, "userid",
				bbj.get("ID"));
		// The push alias is "A" followed by the user ID, so an ID of 57 registers the alias "A57".
		String strID = "A";
		strID = strID + bbj.get("ID");
		JPushInterface.setAlias(CollectionActivity.this, strID, null);
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this, "number",
				bbj.get("BranchID")); // BranchID
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this, "WFalg",
				"1");
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this,
				"Wt_ZGRole", bbj.get("WaiterRole")); // 服务员职能
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this,
				"userName", bbj.get("WaiterNum"));
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this,
				"waiternum", bbj.get("WaiterNum"));
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this,
				"waiter_ZheLowfee", bbj.get("Zhefee"));
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this,
				"Jianfee", bbj.get("Jianfee"));
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this,
				"Waiter_PayAmountfee", bbj.get("Payfee"));
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this,
				"LogingFalg", "1");
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this,
				"branchname", bbj.get("BranchName")); // 店名
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this, "userid",
				bbj.get("ID"));
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this, "number",
				bbj.get("BranchID")); // BranchID
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this,
				"branchparent", bbj.get("Parent"));
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this,
				"Wt_userName", bbj.get("WaiterName"));
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this,
				"Wt_password", Wt_password);
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this,
				"servicesfee", bbj.get("Servicesfee"));
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this, "partID",
				bbj.get("PartID"));
		Ykc_SharedPreferencesTool.saveData(CollectionActivity.this,
				"Waiter_ID", bbj.get("ID")); // 服务员ID
	}

	/**
	 * 加载收藏列表
	 */
	private void initListViewData() {
		// A null result becomes an empty list, so the adapter is always given a list.
		List<Ykc_Collection> data = Ykc_CollectionData
				.getCollectionNew(CollectionActivity.this);
		if (data == null) {
			data = new ArrayList<Ykc_Collection>();
		}
		mAdapter.setData(data);
	}

	/**
	 * 更新菜单
	 * 
	 * @param number
	 */
	private void updateMenu(String number) {
		Ykc_MenuUpdateFactoryNew menuupdate = new Ykc_MenuUpdateFactoryNew(
				number, CollectionActivity.this);
		// mUpDateTableCallBack is a field set when the activity is constructed, so it is ready
		// before any login finishes.
		menuupdate.downLoadDataFromServer(mUpDateTableCallBack);
	}

	/**
	 * 菜单更新完成后保存菜谱版本
	 */
	Ykc_MenuUpdateFactoryNew.UpdateTableCallBackNew mUpDateTableCallBack = new Ykc_MenuUpdateFactoryNew.UpdateTableCallBackNew() {

		@Override
		public void finished(Ykc_MenuUpdateFactoryNew menuupdate) {
			// The UI work posts to the main thread, and the version is saved there using branch
			// and user values read at that moment.
			CollectionActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							String waiterID = Ykc_SharedPreferencesTool.getData(
									CollectionActivity.this, "userid");
							// Records the menu version under "mytip" for the stored branch number
							// and user id.
							Ykc_CommonUtil.saveCaipuVersion(
									CollectionActivity.this, "mytip",
									Ykc_SharedPreferencesTool.getData(
											CollectionActivity.this, "number"),
									waiterID);

						}
					});
				}
			});
		}

		@Override
		public void downing(String content) {
			// Download progress text is only logged, at error level with tag "t".
			Log.e("t", content);
		}

	};
}
