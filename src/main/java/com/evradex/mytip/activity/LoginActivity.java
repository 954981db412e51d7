/*
 * Runs a staff login screen that prefills the merchant, employee and password fields from shared
 * preferences. Tapping login starts a two-stage chain of WaitThreadToUpdate callbacks: a DESData
 * header check, then the credential request. In each stage, invokeOnThread stores a result in a
 * field that the matching invokeOnUi reads. A successful login copies the returned account record
 * into preferences, sets a push alias, stores the account in the local database and opens a
 * menu-update dialog that leads to MainActivityNew. A long press on the mode icon fetches a host
 * list for switching servers, and the back key asks for confirmation before closing all
 * activities.
 */
package com.evradex.mytip.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_Collection;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.sqlite.DBConnect;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.DESData;
import com.evradex.mytip.data.ykc.Ykc_LoginData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.AppActivityManager;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.ViewTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;
import com.evradex.mytip.view.dialog.UpdateCaiDialog;

import java.util.List;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends AbstractActivity implements View.OnClickListener,
		View.OnLongClickListener, View.OnFocusChangeListener {

	private EditText mMerchantId;
	private EditText mEmployeeId;
	private EditText mEmployeePwd;
	private ImageView mMerchantIdIsDeleteImg;
	private TextView mLoginTv;
	/**
	 * Full response from Ykc_LoginData.LoginNew, set by checkLogin; its first "result" entry
	 * becomes loginBean, which saveData reads.
	 */
	private Ykc_ModeBean loginResult;
	private BaseBeanJson loginBean;
	private Context context;
	private ImageView login_switch_mode;
	private PopupWindow popupWindow;
	/**
	 * Filled by desCallBack.invokeOnThread and read by its invokeOnUi; null there shows the
	 * network-check toast.
	 */
	private Ykc_ModeBean desResult;
	private UpdateCaiDialog updateCaiDialog;// 更新菜谱对话框
	/**
	 * Host entries filled by switchCallBack.invokeOnThread; null means the fetch gave nothing and
	 * no dialog is shown.
	 */
	private List<Ykc_OrderList> hostList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		init();
	}

	@Override
	public void initView() {
		context = this;
		mMerchantId = (EditText) findViewById(R.id.login_merchant_id_edt);
		mEmployeeId = (EditText) findViewById(R.id.login_employee_id_edt);
		mEmployeePwd = (EditText) findViewById(R.id.login_employee_pwd_edt);
		mMerchantIdIsDeleteImg = (ImageView) findViewById(R.id.login_merchant_id_isdelete_img);
		mLoginTv = (TextView) findViewById(R.id.login_login_tv);
		login_switch_mode = (ImageView) findViewById(R.id.login_switch_mode);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initViewData() {
		// 检测上次登录的相关信息，如果存在则自动赋值到相关编辑框中,不存在则置空
		String number = Ykc_SharedPreferencesTool.getData(LoginActivity.this,
				"number");
		String useName = Ykc_SharedPreferencesTool.getData(LoginActivity.this,
				"userName");
		String password = Ykc_SharedPreferencesTool.getData(
				LoginActivity.this, "password");
		// A missing preference gives null, so each field falls back to empty text instead of the
		// string "null".
		mMerchantId.setText(number == null ? "" : number);
		mEmployeeId.setText(useName == null ? "" : useName);
		mEmployeePwd.setText(password == null ? "" : password);
		if (Ykc_CommonUtil.isEmpty(Ykc_SharedPreferencesTool.getData(
				LoginActivity.this, "DefaultHost"))
				|| "1".equals(Ykc_SharedPreferencesTool.getData(
						LoginActivity.this, "DefaultHost"))) {
			login_switch_mode.setBackgroundResource(R.drawable.ic_login_icon);
		} else {
			login_switch_mode
					.setBackgroundResource(R.drawable.ic_login_icon_other);
		}
	}

	@Override
	public void initViewListener() {
		mMerchantId.setOnFocusChangeListener(this);
		mMerchantIdIsDeleteImg.setOnClickListener(this);
		mLoginTv.setOnClickListener(this);
		login_switch_mode.setOnLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clears all three fields, not only the merchant field the delete icon sits beside.
		case R.id.login_merchant_id_isdelete_img:// 清空输入框
			mMerchantId.setText("");
			mEmployeeId.setText("");
			mEmployeePwd.setText("");
			break;
		// Login does not call checkLogin directly: it first runs the DESData header check, and
		// only its success starts loginCallBack.
		case R.id.login_login_tv:

			WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
			wttu.setCallBacks(desCallBack);
			wttu.start();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View view) {
		switch (view.getId()) {
		case R.id.login_switch_mode:// 选择服务器
			WaitThreadToUpdate wttu1 = new WaitThreadToUpdate(this);
			wttu1.setCallBacks(switchCallBack);
			wttu1.start();

			break;
		default:
			break;
		}
		// Always returns true so the long press is consumed, even for views other than the mode
		// icon.
		return true;
	}

	private WaitThreadToUpdate.onThreadUpdateCallBack switchCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		public void invokeOnUi() {
			if (hostList == null) {
				ToastTool.showToast(LoginActivity.this,
						getString(R.string.str_net_checkout), true);
			} else {
				showListDialog(hostList);
			}
		}

		public void invokeOnThread() {
			hostList = Ykc_LoginData.getHost();

		}
	};

	/**
	 * Builds one more item than there are hosts, and the last item is a fixed entry with
	 * hard-coded URLs. With two hosts, items has length 3, and tapping index 2 picks the fixed
	 * entry; with an empty list, only the fixed entry appears.
	 */
	private void showListDialog(final List<Ykc_OrderList> hostList) {
		String[] items = new String[hostList.size() + 1];
		for (int i = 0; i < hostList.size(); i++) {
			items[i] = hostList.get(i).get("Redirect_Name");
		}
		items[hostList.size()] = "示例餐厅";
		AlertDialog.Builder listDialog = new AlertDialog.Builder(
				LoginActivity.this);
		listDialog.setTitle("切换服务器");
		listDialog.setItems(items, new DialogInterface.OnClickListener() {
			String host_base;
			String host_Data;
			String host_Jxc;
			String host_Weixin;
			String host_Pay;
			String default_flag;
			String hostName;
			String host_Supermgr;
			String host_Mgr;

			public void onClick(DialogInterface dialog, int i) {
				// The fixed entry has no Weixin or Pay URL and flags itself non-default with "0".
				// It borrows the supermgr and mgr URLs from the first fetched host, or uses empty
				// strings when the list is empty.
				if (i == hostList.size()) {
					host_base = "http://203.0.113.10:8191/";
					host_Data = "http://203.0.113.10:8194/";
					host_Jxc = "http://203.0.113.10:8194/";
					host_Weixin = "";
					host_Pay = "";
					default_flag = "0";
					hostName = "示例餐厅";
					host_Supermgr = hostList.isEmpty() ? "" : hostList.get(0).get(
							"Redirect_Supermgrurl");
					host_Mgr = hostList.isEmpty() ? "" : hostList.get(0).get(
							"Redirect_Mgrurl");
				} else {
					host_base = hostList.get(i).get("Redirect_Baseurl");
					host_Data = hostList.get(i).get("Redirect_Reporturl");
					host_Jxc = hostList.get(i).get("Redirect_Jxcurl");
					default_flag = hostList.get(i).get("Redirect_Default");
					hostName = hostList.get(i).get("Redirect_Name");
					host_Weixin = hostList.get(i).get("Redirect_WeiXinurl");
					host_Pay = hostList.get(i).get("Redirect_Payurl");
					host_Supermgr = hostList.get(i).get("Redirect_Supermgrurl");
					host_Mgr = hostList.get(i).get("Redirect_Mgrurl");
				}
				// The static URL constants are overwritten first, then both notifyRefresh calls
				// run, so derived URLs can pick up the new hosts before any further request.
				Ykc_Constant.HttpUrl.YKC_HOST = host_base;
				Ykc_Constant.HttpUrl.YKC_HOST_DATA = host_Data;
				Ykc_Constant.HttpUrl.YKC_HOST_JXC = host_Jxc;
				Ykc_Constant.HttpUrl.YKC_HOST_WEIXIN = host_Weixin;
				Ykc_Constant.HttpUrl.YKC_HOST_PAY = host_Pay;
				Constant.HttpUrl.notifyRefresh();
				Ykc_Constant.HttpUrl.notifyRefresh();
				// 保存新的路径
				Ykc_SharedPreferencesTool.saveData(LoginActivity.this,
						"HOST", host_base);
				Ykc_SharedPreferencesTool.saveData(LoginActivity.this,
						"HOSTName", hostName);
				Ykc_SharedPreferencesTool.saveData(LoginActivity.this,
						"DefaultHost", default_flag);
				Ykc_SharedPreferencesTool.saveData(LoginActivity.this,
						"SUPERMGR_HOST", host_Supermgr);
				Ykc_SharedPreferencesTool.saveData(LoginActivity.this,
						"REPORT_HOST", host_Data);
				Ykc_SharedPreferencesTool.saveData(LoginActivity.this,
						"MGR_HOST", host_Mgr);
				Ykc_SharedPreferencesTool.saveData(LoginActivity.this,
						"JXC_HOST", host_Jxc);
				Ykc_SharedPreferencesTool.saveData(LoginActivity.this,
						"WX_HOST", host_Weixin);
				Ykc_SharedPreferencesTool.saveData(LoginActivity.this,
						"PAY_HOST", host_Pay);
				// Same rule as initViewData: only a flag of exactly "1" shows the default icon.
				if (!"1".equals(default_flag)) {
					login_switch_mode
							.setBackgroundResource(R.drawable.ic_login_icon_other);
				} else {
					login_switch_mode
							.setBackgroundResource(R.drawable.ic_login_icon);
				}
			}
		});
		listDialog.show();
	}

	WaitThreadToUpdate.onThreadUpdateCallBack desCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		public void invokeOnUi() {
			if (desResult == null) {
				ToastTool.showToast(LoginActivity.this,
						getString(R.string.str_net_checkout), true);
			} else {
				// Only an "error" value of "0" moves on to the login request; any other value
				// shows the verification-failed toast and stops.
				if (desResult.get("error").equals("0")) {
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(
							LoginActivity.this);
					wttu.setCallBacks(loginCallBack);
					wttu.start();
				} else {
					ToastTool.showToast(LoginActivity.this, "验证失败，请保证网络正常后再次登录",
							true);
				}
			}
		}

		public void invokeOnThread() {
			desResult = DESData.getHeads();
		}
	};

	/**
	 * 开启子线程登录界面
	 * */
	private WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		// Acts only when invokeOnThread stored "data", which happens only after a successful
		// checkLogin and saveData. A failed login leaves "data" unset, so nothing here runs beyond
		// the toasts already shown.
		public void invokeOnUi() {
			Log.e("===============", "++++++++++++++");
			if (get("data") != null) {

				// 更新菜谱
				String waiterID = Ykc_SharedPreferencesTool.getData(
						LoginActivity.this, "userid");
				Ykc_CommonUtil.saveCaipuVersion(LoginActivity.this, "mytip",
						Ykc_SharedPreferencesTool.getData(LoginActivity.this,
								"number"), waiterID);
				Ykc_Collection dto = new Ykc_Collection();
				dto.setRoom_id(Ykc_SharedPreferencesTool.getData(
						LoginActivity.this, "number"));
				dto.setRoom_user(Ykc_SharedPreferencesTool.getData(
						LoginActivity.this, "userName"));
				dto.setRoom_pwd(Ykc_SharedPreferencesTool.getData(
						LoginActivity.this, "Wt_password"));
				dto.setUserno(mEmployeeId.getText().toString());
				dto.setPwd(mEmployeePwd.getText().toString());
				dto.setRoom_name(Ykc_SharedPreferencesTool.getData(
						LoginActivity.this,
						"branchname"));
				// Stores the account as a Ykc_Collection through DBConnect.saveOrUpdate, combining
				// the branch keys from preferences with the typed employee number and password.
				DBConnect dbconnect = new DBConnect();// 数据库建立帮助类
				dbconnect.saveOrUpdate(dto, LoginActivity.this);
				updateCaiDialog = new UpdateCaiDialog(LoginActivity.this,
						new UpdateCaiDialog.UpdateTablesCallBack() {
							// This activity is finished and MainActivityNew is opened only when
							// the menu update reports success.
							public void onSuccess() {
								Intent intent = new Intent(LoginActivity.this,
										MainActivityNew.class);// 登录即进入主界面
								startActivity(intent);
								finish();
							}

						});
				updateCaiDialog.showDialog();
			}
		}

		@Override
		public void invokeOnThread() {
			boolean result = checkLogin();
			if (result) {
				saveData();
				put("data", result);
			}
		}

	};

	/**
	 * 登录请求方法
	 */
	private boolean checkLogin() {
		boolean success = false;
		boolean flag = false;
		// ViewTool.viewTextIsNull is given a message for each field. The || chain stops at the
		// first empty field, so only the first missing field is reported.
		if (ViewTool.viewTextIsNull(mMerchantId,
				getString(R.string.str_mMerchantId_checkout))
				|| ViewTool.viewTextIsNull(mEmployeeId,
						getString(R.string.str_mEmployeeId_checkout))
				|| ViewTool.viewTextIsNull(mEmployeePwd,
						getString(R.string.str_mEmployeePwd_checkout))) { // 验证登录信息
			flag = true;
		}
		if (!flag) {
			String number = mMerchantId.getText().toString();
			String useName = mEmployeeId.getText().toString();
			String password = mEmployeePwd.getText().toString();
			loginResult = Ykc_LoginData.LoginNew(number, useName, password);
			// A null response or a null or empty "error" is treated as a network problem;
			// "".equals(null) is false, so the null check still catches the null case.
			if (loginResult == null || "".equals(loginResult.get("error"))
					|| loginResult.get("error") == null) { // 无用户数据
				ToastTool.showToast(this, getString(R.string.str_net_checkout),
						false);
			} else if ("0".equals(loginResult.get("error"))) {
				if (loginResult.getList("result") == null
						|| loginResult.getList("result").size() == 0) {
					ToastTool.showToast(LoginActivity.this,
							getString(R.string.str_employe_paswd_checkout),
							false);
				} else {
					loginBean = loginResult.getList("result").get(0);
					success = true;
				}
			} else {
				// Any other error value is shown to the user as it is, as the toast text.
				ToastTool.showToast(this, loginResult.get("error"), false); // 登录失败...
			}
		}
		return success;
	}

	/**
	 * 控件获取监听
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// For the merchant field, leaving it with non-blank text shows the delete icon and
		// focusing it hides the icon. Leaving it blank keeps the icon's current visibility.
		switch (v.getId()) {
		case R.id.login_merchant_id_edt:
			if (!hasFocus) {
				if (!TextUtils.isEmpty(mMerchantId.getText().toString().trim())) {
					mMerchantIdIsDeleteImg.setVisibility(View.VISIBLE);
				}
			} else {
				mMerchantIdIsDeleteImg.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 监听键盘事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		// Returning true here stops the default back handling, so the screen closes only through
		// the confirmation dialog.
		case KeyEvent.KEYCODE_BACK: // 点击退出按钮
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定退出系统?").setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							// 销毁所有Activity
							finish();
							AppActivityManager.finishAll();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
			break;
		// The menu key is consumed without action, because handled stays true.
		case KeyEvent.KEYCODE_MENU:

			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}

	/**
	 * 登录成功存到sp
	 */
	private void saveData() {
		Ykc_SharedPreferencesTool.saveData(LoginActivity.this,
				"branchname", loginBean.get("BranchName"));
		Ykc_SharedPreferencesTool.saveData(LoginActivity.this,
				"userid", loginBean.get("ID"));
		Ykc_SharedPreferencesTool.saveData(this, "WaiterName", loginBean.get("WaiterName"));
		// 设置极光推送使用用户id设置别名
		String strID = "A";
		strID += loginBean.get("ID");
		JPushInterface.setAlias(this, strID, null);
		Ykc_SharedPreferencesTool.saveData(this,
				"number", loginBean.get("BranchID"));
		Ykc_SharedPreferencesTool.saveData(this, "WFalg", "1");
		Ykc_SharedPreferencesTool.saveData(this, "Wt_userName", loginBean.get("WaiterName"));
		Ykc_SharedPreferencesTool.saveData(this, "Wt_password",
				mEmployeePwd.getText().toString());
		Ykc_SharedPreferencesTool.saveData(this, "Wt_ZGRole", loginBean.get("WaiterRole"));// 员工角色
		// userName takes WaiterNum, which initViewData later prefills into the employee field.
		Ykc_SharedPreferencesTool.saveData(this,
				"userName", loginBean.get("WaiterNum"));
		Ykc_SharedPreferencesTool.saveData(this, "waiternum", loginBean.get("WaiterNum"));
		Ykc_SharedPreferencesTool.saveData(this, "waiter_ZheLowfee", loginBean.get("Zhefee"));
		Ykc_SharedPreferencesTool.saveData(this, "Jianfee", loginBean.get("Jianfee"));
		Ykc_SharedPreferencesTool.saveData(this, "Waiter_PayAmountfee", loginBean.get("Payfee"));
		Ykc_SharedPreferencesTool.saveData(this, "LogingFalg", "1");
		Ykc_SharedPreferencesTool.saveData(this,
				"branchname", loginBean.get("BranchName"));
		Ykc_SharedPreferencesTool.saveData(this,
				"userid", loginBean.get("ID"));
		Ykc_SharedPreferencesTool.saveData(this,
				"number", loginBean.get("BranchID"));
		Ykc_SharedPreferencesTool.saveData(this,
				"branchparent", loginBean.get("Parent"));
		Ykc_SharedPreferencesTool.saveData(this, "servicesfee",
				loginBean.get("Servicesfee"));
		Ykc_SharedPreferencesTool.saveData(this, "partID",
				loginBean.get("PartID"));
		Ykc_SharedPreferencesTool.saveData(this, "Waiter_ID",
				loginBean.get("ID"));
		Ykc_SharedPreferencesTool.saveData(this, "tableStatus", "0");
		Ykc_SharedPreferencesTool.saveData(this, "bander_img",
				loginBean.get("bander_img"));
	}
}
