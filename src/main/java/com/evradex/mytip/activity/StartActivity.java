/*
 * Runs the launch sequence. It resets the login flags, then starts the two printer services and
 * binds both through one shared connection. Next it restores every server host from preferences,
 * falling back to built-in defaults. On a worker thread it fetches the DES headers; on success it
 * checks the app version, and one second later it either opens LoginActivity or logs in
 * automatically with stored credentials. After an automatic login it saves the profile, refreshes
 * data through UpdateCaiDialog and opens MainActivityNew. Each route ends in
 * startActivityForResult, and onActivityResult finishes this activity. desResult and loginResult
 * are written in invokeOnThread and read in invokeOnUi.
 */
package com.evradex.mytip.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.nld.cloudpos.aidl.AidlDeviceService;
import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.model.util.Ykc_VersionUpdatingTool;
import com.evradex.mytip.data.DESData;
import com.evradex.mytip.data.ykc.Ykc_LoginData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.AppActivityManager;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;
import com.evradex.mytip.view.dialog.UpdateCaiDialog;

import woyou.aidlservice.jiuiv5.IWoyouService;
import woyou.aidlservice.jiuiv5.Printer;
import woyou.aidlservice.jiuiv5.PrinterPOS;

public class StartActivity extends AbstractActivity {
	private MyReceiver receiver = null;
	private UpdateCaiDialog updateCaiDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		// Assigned before init() so that anything init() triggers already sees the new value.
		Ykc_Constant.YKC_Init.YKC_TAG = 1;
		init();
	}

	@Override
	public void initData() {
		// Clears any previous logged-in state; saveData sets both flags back to "1" only after a
		// successful automatic login.
		Ykc_SharedPreferencesTool.saveData(this, "LogingFalg", "0");
		Ykc_SharedPreferencesTool.saveData(this, "WFalg", "0");
		//开启打印机服务
		Intent intent = new Intent();
        // An explicit package is given because Android 5.0 and later reject service binding with
        // an implicit intent.
        intent.setPackage("woyou.aidlservice.jiuiv5");
        intent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        //开启打印机服务
        startService(intent);
        //绑定打印机服务
        bindService(intent, connService, Context.BIND_AUTO_CREATE);

        //绑定nld设备服务
        bindService(new Intent("nld_cloudpos_device_service"), connService, Context.BIND_AUTO_CREATE);
	}
	/**
	 * One connection serves both bindings. onServiceConnected tells them apart by package name:
	 * the woyou package goes to Printer, and anything else goes to PrinterPOS. A disconnect clears
	 * both singletons, whichever service dropped.
	 */
	private ServiceConnection connService = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Printer.getInstance().setService(null);
			PrinterPOS.getInstance().setService(null);
			ToastTool.showToast(StartActivity.this,"连接打印机失败",false);
		}
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			if ("woyou.aidlservice.jiuiv5".equals(name.getPackageName())) {
				Printer.getInstance().setService(IWoyouService.Stub.asInterface(service));
			} else {
				PrinterPOS.getInstance().setService(AidlDeviceService.Stub.asInterface(service));
			}
		}
	};
	
	@Override
	public void initView() {
	}

	@Override
	public void initViewData() {
		// Each host uses its stored value when present and the default otherwise; a stored empty
		// string is not null, so it would replace the default as-is.
		Ykc_Constant.HttpUrl.YKC_HOST = Ykc_SharedPreferencesTool.getData(this, "HOST") == null ?
				"http://webservice.host.example/" : Ykc_SharedPreferencesTool.getData(this, "HOST");
		Ykc_Constant.HttpUrl.YKC_HOST_SUPERMGRURL = Ykc_SharedPreferencesTool.getData(this, "SUPERMGR_HOST") == null ?
				"http://manage.host.example/" : Ykc_SharedPreferencesTool.getData(this, "SUPERMGR_HOST");
		Ykc_Constant.HttpUrl.YKC_HOST_DATA = Ykc_SharedPreferencesTool.getData(this, "REPORT_HOST")==null?
				"http://datacenter.host.example/" : Ykc_SharedPreferencesTool.getData(this, "REPORT_HOST");
		Ykc_Constant.HttpUrl.YKC_HOST_MGRURL = Ykc_SharedPreferencesTool.getData(this, "MGR_HOST") == null ?
				"http://crm.host.example/" : Ykc_SharedPreferencesTool.getData(this, "MGR_HOST");
		Ykc_Constant.HttpUrl.YKC_HOST_JXC = Ykc_SharedPreferencesTool.getData(this, "JXC_HOST") == null ?
				"http://datacenter.host.example/" : Ykc_SharedPreferencesTool.getData(this, "JXC_HOST");
		Ykc_Constant.HttpUrl.YKC_HOST_WEIXIN = Ykc_SharedPreferencesTool.getData(this, "WX_HOST") == null ?
				"http://weixin.host.example/" : Ykc_SharedPreferencesTool.getData(this, "WX_HOST");
		Ykc_Constant.HttpUrl.YKC_HOST_PAY = Ykc_SharedPreferencesTool.getData(this, "PAY_HOST") == null ?
				"http://pay.host.example/" : Ykc_SharedPreferencesTool.getData(this, "PAY_HOST");
		// Called only after all seven hosts are assigned, so both refreshes see the restored
		// values.
		Constant.HttpUrl.notifyRefresh();
		Ykc_Constant.HttpUrl.notifyRefresh();
		
		WaitThreadToUpdate wttu=new WaitThreadToUpdate(this);
		wttu.setCallBacks(headsCallBack);
		wttu.start();
	}
	
	WaitThreadToUpdate.onThreadUpdateCallBack headsCallBack=new WaitThreadToUpdate.onThreadUpdateCallBack() {
		
		@Override
		public void invokeOnUi() {
			// Only an "error" of "0" moves on to the version check; a null result or any other
			// code shows the network toast and opens LoginActivity.
			if(desResult!=null&&desResult.get("error").equals("0")){
				checkversion();
			}else{
				ToastTool.showToast(StartActivity.this, getString(R.string.str_net_checkout), true);
				Intent intent = new Intent(StartActivity.this, LoginActivity.class);
				startActivityForResult(intent, 0);
			}
			
		}
		
		@Override
		public void invokeOnThread() {
			desResult=DESData.getHeads();
		}
	};
	
	
	private void checkversion() {
		Ykc_VersionUpdatingTool vut=new Ykc_VersionUpdatingTool(this, new Ykc_VersionUpdatingTool.VersionUpdateFinishCallback() {
			
			@Override
			public void invoke() {
				// The one-second delay runs IntentTag after the version check reports that no
				// update is needed.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						IntentTag();
					}
				}, 1000);
			}
			
			@Override
			public void onError(String resultCode) {
				// As on the settings screen, only these four codes react; the launch sequence
				// stops for any other error.
				if(resultCode.equals("-999")){
					ToastTool.showToast(StartActivity.this, "key已过期,请重新登陆", false);
					startActivity(new Intent(StartActivity.this, LoginActivity.class));
				}
				if(resultCode.equals("-99")||resultCode.equals("-98")||resultCode.equals("-97")){
					ToastTool.showToast(StartActivity.this, "服务员帐号未授权",false);
					startActivity(new Intent(StartActivity.this, LoginActivity.class));
				}
			}
		}, 6, 2);
		vut.checkUpdate();
	}

	@Override
	public void initViewListener() {
	}
	
	/**
	 * Filled in IntentTag on the UI thread and read by the login call in IntentActivityNew's
	 * worker thread.
	 */
	private String number;
	private String useName;
	private String password;
	private void IntentTag(){
		number=Ykc_SharedPreferencesTool.getData(this, "number");
		useName=Ykc_SharedPreferencesTool.getData(this, "userName");
		password=Ykc_SharedPreferencesTool.getData(this, "Wt_password");
		
		// Any missing value or an empty password means login by hand. For example, number and
		// userName set but Wt_password "" (as left by the settings-screen logout) leads to
		// LoginActivity.
		if(number==null||useName==null||password==null||"".equals(password)){
			Intent intent=new Intent(StartActivity.this,LoginActivity.class);
			startActivityForResult(intent, 0);
		}else{
			IntentActivityNew();
		}
		
	}
	
	private BaseBeanJson baseBean;
	private Ykc_ModeBean loginResult;
	private Ykc_ModeBean desResult;
	
	private void IntentActivityNew(){
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
					// Decision tree: a null or empty "error" shows the network toast. "0" with a
					// non-empty result list saves the first entry and moves on to the data
					// refresh, while "0" with an empty list shows the staff/password toast. Any
					// other code shows the text after its first "|", so "5|bad password" shows
					// "bad password", and a code with no "|" shows nothing. Every branch except
					// the refresh opens LoginActivity.
					if(loginResult!=null&&loginResult.get("error")!=null
							&&!"".equals(loginResult.get("error"))){
						
						if("0".equals(loginResult.get("error"))){
							if(loginResult.getList("result") != null && loginResult.getList("result").size() != 0){
								baseBean = loginResult.getList("result").get(0);
								saveData();
								String waiterID=Ykc_SharedPreferencesTool.getData(StartActivity.this, "userid");
								
								Ykc_CommonUtil.saveCaipuVersion(StartActivity.this,
										"mytip",
										Ykc_SharedPreferencesTool.getData(StartActivity.this, "number"),
										waiterID);
								
								// MainActivityNew is started only from onSuccess, so the main
								// screen opens only after the data refresh reports success.
								updateCaiDialog = new UpdateCaiDialog(StartActivity.this, new UpdateCaiDialog.UpdateTablesCallBack() {
									@Override
									public void onSuccess() {
										Intent intent = new Intent(StartActivity.this, MainActivityNew.class);
										startActivityForResult(intent, 0);
									}
								});
								updateCaiDialog.showDialog();
							}else{
								ToastTool.showToast(StartActivity.this, getString(R.string.str_employe_paswd_checkout), false);
								Intent intent = new Intent(StartActivity.this, LoginActivity.class);
								startActivityForResult(intent, 0);
							}
						}else{
							String[] error=loginResult.get("error").split("\\|");
							if(error.length>=2){
								ToastTool.showToast(StartActivity.this, error[1], false);
							}
							Intent intent = new Intent(StartActivity.this, LoginActivity.class);
							startActivityForResult(intent, 0);
						}
					}else{
						ToastTool.showToast(StartActivity.this, getString(R.string.str_net_checkout), false);
						Intent intent = new Intent(StartActivity.this, LoginActivity.class);
						startActivityForResult(intent, 0);
					}
			}
			
			@Override
			public void invokeOnThread() {
				loginResult = Ykc_LoginData.LoginNew(number, useName, password);
			}
		};
		WaitThreadToUpdate wttu=new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	
	/**
	 * Copies the first login result into preferences and sets WFalg and LogingFalg to "1". The
	 * push alias is "A" plus the staff ID, so ID 42 gives "A42". branchname, userid and number are
	 * written twice with the same values.
	 */
	private void saveData(){
		Ykc_SharedPreferencesTool.saveData(this, "branchname", baseBean.get("BranchName"));
		Ykc_SharedPreferencesTool.saveData(this, "userid", baseBean.get("ID"));
		String strID="A";
		strID=strID+baseBean.get("ID");
		cn.jpush.android.api.JPushInterface.setAlias(StartActivity.this, strID, null);
		Ykc_SharedPreferencesTool.saveData(this, "number", baseBean.get("BranchID"));
		Ykc_SharedPreferencesTool.saveData(this, "WFalg", "1");
		Ykc_SharedPreferencesTool.saveData(this, "Wt_ZGRole", baseBean.get("WaiterRole")); //员工职务
		Ykc_SharedPreferencesTool.saveData(this, "waiternum", baseBean.get("WaiterNum"));
		Ykc_SharedPreferencesTool.saveData(this, "waiter_ZheLowfee", baseBean.get("Zhefee"));
		Ykc_SharedPreferencesTool.saveData(this, "Jianfee", baseBean.get("Jianfee"));
		Ykc_SharedPreferencesTool.saveData(this, "Waiter_PayAmountfee", baseBean.get("Payfee"));
		
		Ykc_SharedPreferencesTool.saveData(this, "LogingFalg", "1");
		Ykc_SharedPreferencesTool.saveData(this, "branchname", baseBean.get("BranchName"));
		Ykc_SharedPreferencesTool.saveData(this, "userid", baseBean.get("ID"));
		Ykc_SharedPreferencesTool.saveData(this, "number", baseBean.get("BranchID"));
		
		Ykc_SharedPreferencesTool.saveData(this, "branchparent", baseBean.get("Parent"));
		
		Ykc_SharedPreferencesTool.saveData(this, "Wt_userName", baseBean.get("WaiterName"));
		Ykc_SharedPreferencesTool.saveData(this, "servicesfee", baseBean.get("Servicesfee"));
		
		Ykc_SharedPreferencesTool.saveData(this, "partID", baseBean.get("PartID"));
		Ykc_SharedPreferencesTool.saveData(this, "Waiter_ID", baseBean.get("ID"));
	}
	
	/**
	 * Every child started for a result leads here, so returning from LoginActivity or
	 * MainActivityNew closes the launch screen, whatever the request or result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		finish();
	}
	
	public class MyReceiver extends BroadcastReceiver{
		public MyReceiver(){
			super();
		}
		/**
		 * Finishes only when the "msg" extra is exactly "Ok"; a missing extra or any other text is
		 * ignored.
		 */
		public void onReceive(Context context, Intent intent) {
			String msg = intent.getStringExtra("msg");
			if(msg!=null){
				if(msg.equals("Ok")){
					finish();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the shared connection; after this, the printer singletons no longer receive
		// disconnect callbacks from this activity.
		AppActivityManager.remove(this);
		//解绑打印机服务
        unbindService(connService);
	}
}
