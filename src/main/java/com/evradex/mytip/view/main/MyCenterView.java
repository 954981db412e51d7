/*
 * Builds the personal-center screen. initView fills the labels from stored branch, waiter and
 * version values and sends taps on ten rows and buttons to onClick. When MainActivityNew.autoPrint
 * is set, initViewData asks the server on a worker thread which device code the branch has
 * registered. The result sets msg (the prompt), isOpen (the pending action) and autoPrintStatus
 * (the label). Tapping the auto-print row shows msg, and confirming calls setDeviceCode, which
 * submits isOpen with this phone's code and then binds or unbinds the print service through
 * MainActivityNew.
 */
package com.evradex.mytip.view.main;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.model.util.Ykc_VersionUpdatingTool;
import com.evradex.mytip.activity.LoginActivity;
import com.evradex.mytip.activity.MainActivityNew;
import com.evradex.mytip.activity.SpeedTestActivity;
import com.evradex.mytip.activity.WebActivity;
import com.evradex.mytip.activity.my.CollectStoreActivity;
import com.evradex.mytip.data.ykc.Ykc_Print_new_data;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.service.AutoPrintService;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.dialog.EditWaiterPwdDialog;
import com.evradex.mytip.view.dialog.UpdateCaiDialog;

/**
 * @Description:个人中心
 */
public class MyCenterView extends AbstractView implements View.OnClickListener{
	
	private TextView mTitleTv; //标题
	private TextView mStore; //门店名称
	private TextView mEmployee; //登录员工
	private TextView mStatus; //自动接单打开状态
	private TextView mUpdate; //版本号
	private Button mChangeStore;	//更换商家
	private Button mLoginOut;	//员工退出
	private RelativeLayout mCollectStore;	//收藏的餐厅
	private RelativeLayout mVisionUpdate;	//版本更新
	private RelativeLayout mMuneUpdate;	//菜谱更新
	private RelativeLayout mPassword;	//修改密码
	private RelativeLayout mAbout;	//关于我们
	private RelativeLayout mHelp;	//帮助中心
	private RelativeLayout mSpeed;	//网络测速
	private RelativeLayout mAutoPrint;	//自动打印，如果设备码为空，则打开，不为空，则关闭
	
	/** 打印 **/
	private AutoPrintService service;
	/** 提交设备码时的操作 1为开启，0为关闭**/
	private String isOpen = "0";
	/** 打印是否开启展示 **/
	private String autoPrintStatus = "";
	/** 开启提示 **/
	private String msg = "";
	
	/**
	 * Keeps the bound AutoPrintService in the service field; the binder must come from
	 * AutoPrintService because onServiceConnected casts it to AutoPrintService.MyBinder.
	 */
	private ServiceConnection connService = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Drops the reference when the connection is lost so a dead service instance is not
			// kept.
			service = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder ibind) {
			// A binder of any other type would make this cast throw ClassCastException.
			AutoPrintService.MyBinder myBinder = (AutoPrintService.MyBinder) ibind;
			service = myBinder.getService();
		}
	};
	
	public MyCenterView(AbstractActivity activity) {
		super(activity);
		// Inflates the user-center layout through the base class; every findViewById in initView
		// relies on the ids of this layout.
		init(R.layout.fragment_user_center);
	}

	@Override
	public void initView() {
		getView().findViewById(R.id.back).setVisibility(View.GONE);
		mTitleTv = (TextView) getView().findViewById(R.id.titleTemp);
		// A non-null, non-empty stored waiter name becomes the title; otherwise the "me" tab
		// string is shown.
		String watiName = Ykc_SharedPreferencesTool.getData(getActivity(), "WaiterName");
		if (watiName != null && !"".equals(watiName)) {
			mTitleTv.setText(watiName);
		} else {
			mTitleTv.setText(getActivity().getString(R.string.str_main_activity_tab_me));
		}
		
		mStore = (TextView) getView().findViewById(R.id.user_shop_tv);
		mEmployee = (TextView) getView().findViewById(R.id.user_people_tv);
		mUpdate = (TextView) getView().findViewById(R.id.user_update_tv);
		
		mChangeStore = (Button) getView().findViewById(R.id.store);
		mLoginOut = (Button) getView().findViewById(R.id.login_out);
		mCollectStore = (RelativeLayout) getView().findViewById(R.id.collect_store);
		mVisionUpdate = (RelativeLayout) getView().findViewById(R.id.version_update);
		mMuneUpdate = (RelativeLayout) getView().findViewById(R.id.menu_update);
		mPassword = (RelativeLayout) getView().findViewById(R.id.password);
		mAbout = (RelativeLayout) getView().findViewById(R.id.about);
		mHelp = (RelativeLayout) getView().findViewById(R.id.help);
		mSpeed = (RelativeLayout) getView().findViewById(R.id.speed_test);
		mAutoPrint = (RelativeLayout) getView().findViewById(R.id.auto_print);
		mStatus = (TextView) getView().findViewById(R.id.auto_print_status);
		
		mSpeed.setOnClickListener(this);
		mChangeStore.setOnClickListener(this);
		mLoginOut.setOnClickListener(this);
		mCollectStore.setOnClickListener(this);
		mVisionUpdate.setOnClickListener(this);
		mPassword.setOnClickListener(this);
		mMuneUpdate.setOnClickListener(this);
		mAbout.setOnClickListener(this);
		mHelp.setOnClickListener(this);
		mAutoPrint.setOnClickListener(this);
		
		// Shows the store as "branchname(number)"; string concatenation turns a missing value into
		// the text "null", so a branch "East" with no stored number shows "East(null)".
		mStore.setText(Ykc_SharedPreferencesTool.
				getData(getActivity().getApplicationContext(), "branchname")+"("
		+Ykc_SharedPreferencesTool.
				getData(getActivity().getApplicationContext(), "number")+")");
		// Reads "waiternum" twice so that a null value shows as an empty label instead of being
		// passed to setText.
		mEmployee.setText(Ykc_SharedPreferencesTool.getData(getActivity(), "waiternum") == null ? "" : Ykc_SharedPreferencesTool.getData(getActivity(), "waiternum"));
		mUpdate.setText(Ykc_Common.getCurrentVersion(getActivity()));
	}

	@Override
	public void initData() {
	}
	
	@Override
	public void initViewData() {
		// The static flag on MainActivityNew decides whether the server is queried; when it is
		// off, msg stays empty and only the status label changes.
		if(MainActivityNew.autoPrint){
			getDeviceCode();
		} else {
			autoPrintStatus = "非自动接单模式";
			mStatus.setText(autoPrintStatus);
		}
	}
	
	@Override
	public void initViewListener() {
	}

	@Override
	public void onClick(View v) {
		// Each case matches an id whose listener was set in initView; other ids fall to default
		// and do nothing.
		switch (v.getId()) {
			case R.id.password: //修改密码
				EditWaiterPwdDialog dialogPass = new EditWaiterPwdDialog(getActivity(),"0");
				dialogPass.showDialog();
				break;
			case R.id.version_update: //版本更新 
				checkUpdate();
				break;
			case R.id.menu_update: //菜谱更新
				// The callback only reports success with a toast; this view is not refreshed
				// afterwards.
				UpdateCaiDialog dialogMenu = new UpdateCaiDialog(getActivity(), new UpdateCaiDialog.UpdateTablesCallBack() {
					@Override
					public void onSuccess() {
						ToastTool.showToast(getActivity(), "更新完成", true);
					}
				});
				dialogMenu.showDialog();
				break;
			case R.id.store: //更换商家
				AlertDialog.Builder dialogStore = new AlertDialog.Builder(
						getActivity());
				dialogStore.setTitle(R.string.str_user_change_merchant);
				dialogStore.setMessage(R.string.str_user_is_change_merchant);
				dialogStore.setPositiveButton(R.string.day_repot_ts19,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Clears the saved password, finishes the host activity and opens
								// LoginActivity; the logout case below does exactly the same with
								// a different message.
								Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_password", "");
								getActivity().finish();
								getActivity()
										.startActivity(
												new Intent(getActivity(),
														LoginActivity.class));
							}
						});
				// A null listener makes the negative button simply dismiss the dialog.
				dialogStore.setNegativeButton(R.string.day_repot_ts20, null);
				dialogStore.create();
				dialogStore.show();
				break;
			case R.id.login_out: //登录退出
				AlertDialog.Builder dialogLoginOut = new AlertDialog.Builder(
						getActivity());
				dialogLoginOut.setMessage(R.string.str_user_is_change_waiter);
				dialogLoginOut.setPositiveButton(R.string.day_repot_ts19,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Ykc_SharedPreferencesTool.saveData(getActivity(), "Wt_password", "");
								getActivity().finish();
								getActivity()
										.startActivity(
												new Intent(getActivity(),
														LoginActivity.class));
							}
						});
				dialogLoginOut.setNegativeButton(R.string.day_repot_ts20, null);
				dialogLoginOut.create();
				dialogLoginOut.show();
				break;
			case R.id.collect_store: //收藏
				getActivity()
						.startActivity(
								new Intent(getActivity(),
										CollectStoreActivity.class));
				break;
			case R.id.speed_test: //网络测速
				getActivity().startActivity(new Intent(getActivity(), SpeedTestActivity.class));
				break;
			case R.id.help: //帮助中心
				getActivity().startActivity(new Intent(getActivity(),
						WebActivity.class).putExtra("tag", "1"));
				break;
			case R.id.about: //关于我们
				getActivity().startActivity(new Intent(getActivity(),
						WebActivity.class).putExtra("tag", "0"));
				break;
			case R.id.auto_print:
				// Checks the same flag again, so with auto-print off the row shows
				// str_print_start_err instead of a prompt.
				if (MainActivityNew.autoPrint) {

					// msg stays empty until getDeviceCode's UI callback has succeeded, so a tap
					// before the reply arrives, or after an error reply, gives the "开启异常" toast.
					if(!"".equals(msg)) {
						AlertDialog.Builder dialogPrint = new AlertDialog.Builder(getActivity());
						dialogPrint.setTitle(R.string.str_common_alert_dialog_title);
						dialogPrint.setMessage(msg);
						dialogPrint.setPositiveButton(R.string.day_repot_ts19, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// isOpen is empty when another terminal holds the service, so
								// confirming that warning sends nothing.
								if (!"".equals(isOpen)) {
									setDeviceCode(isOpen);
								}
							}
						});
						dialogPrint.setNegativeButton(R.string.day_repot_ts20, null);
						dialogPrint.create();
						dialogPrint.show();
					} else {
						Toast.makeText(getActivity(), "开启异常", Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(getActivity(), R.string.str_print_start_err, Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Description： 执行更新
	 */
	private void checkUpdate(){
		// The callback handles both outcomes of the version check; the two trailing int arguments
		// are passed through to Ykc_VersionUpdatingTool as they are.
		Ykc_VersionUpdatingTool vut = new Ykc_VersionUpdatingTool(getActivity(), new Ykc_VersionUpdatingTool.VersionUpdateFinishCallback() {
			@Override
			public void invoke() {
				// Shows the up-to-date toast one second (1000 ms) later, through a Handler tied to
				// the looper of the thread that calls invoke.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getActivity(), R.string.str_user_new_versions, Toast.LENGTH_SHORT).show();
					}
				}, 1000);
			}

			@Override
			public void onError(String resultCode) {
				// "-999" means the key expired and the user is sent to login; unlike logout, the
				// current activity is not finished.
				if (resultCode.equals("-999")) {
					ToastTool.showToast(getActivity(), "key已过期,请重新登陆",
							false);
					getActivity().startActivity(
							new Intent(getActivity(), LoginActivity.class));
				}
				// "-99", "-98" and "-97" all mean the waiter account is unauthorized; any other
				// code is ignored without a message.
				if (resultCode.equals("-99") || resultCode.equals("-98")
						|| resultCode.equals("-97")) {
					ToastTool.showToast(getActivity(), "服务员帐号未授权", false);
					getActivity().startActivity(
							new Intent(getActivity(), LoginActivity.class));
				}
			}
					},
				6,
				2);
		vut.checkUpdate();
	}

	/**
    * 查询打印设备码
    */
	private void getDeviceCode(){
		// The worker half stores the server reply under "ret" and the UI half reads it back by the
		// same key, so the two keys must match.
		WaitThreadToUpdate.onThreadUpdateCallBack getDeviceInfo = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnUi() {
				Ykc_ModeBean retbean = (Ykc_ModeBean)get("ret");
				// An error value of "0" means success; any other value, or a missing result map,
				// sets the label to "异常" and empties msg.
				if("0".equals(retbean.get("error"))) {
					if (retbean.getMap("result") != null) {
						String DeviceCode = retbean.getMap("result").get("DeviceCode").toString();
						// Builds this phone's code with the same Common.getPhoneCode call that
						// setDeviceCode submits, so the comparison matches what the server stores.
						String ownPhone = Common.getPhoneCode(getActivity(),Ykc_Common.getCurrentVersion(getActivity()));
						// A non-empty DeviceCode means some terminal already has auto-accept on.
						// If it is this terminal, isOpen becomes "0" and confirming the dialog sends
						// a close request; if another terminal, isOpen is cleared and nothing is sent.
						// An empty code sets isOpen to "1" and confirming sends an open request.
						if (DeviceCode != null && !"".equals(DeviceCode)) {
							isOpen = "0";
							if (ownPhone.equals(DeviceCode)) {
								msg = "自动接单服务已经打开，是否关闭？";
								autoPrintStatus = "开启运行中";
							} else {
								isOpen = "";
								msg = "其他终端已经开启了自动接单服务，请勿重复开启！";
								autoPrintStatus = "其他终端已启动";
							}
						} else {
							isOpen = "1";
							msg = "是否确定开启自动接单服务？";
							autoPrintStatus = "已关闭";
						}
					} else {
						msg = "";
						autoPrintStatus = "异常";
					}
				} else {
					msg = "";
					autoPrintStatus = "异常";
				}
				// Runs on every branch, so the label always shows the latest query outcome.
				mStatus.setText(autoPrintStatus);
			}
			
			@Override
			public void invokeOnThread() {
				String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
				String waiterID = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
				// The query is keyed by the stored branch number and the waiter's "userid".
				Ykc_ModeBean bean = Yyd_MenuData.getFuwuMoney(branchid,waiterID);
				put("ret", bean);
			}
     	};
		// Starts the worker; setCallBacks must run before start so both halves are in place.
		WaitThreadToUpdate getRole = new WaitThreadToUpdate(getActivity(), false);
		getRole.setCallBacks(getDeviceInfo);
		getRole.start();
	}


	/**
	 * The isOpen parameter hides the field and is final so the anonymous callback can read it; the
	 * caller passes "1" to open or "0" to close.
	 */
	private void setDeviceCode(final String isOpen){
		WaitThreadToUpdate.onThreadUpdateCallBack getDeviceInfo = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnUi() {
				Ykc_ModeBean retbean = (Ykc_ModeBean)get("ret");
				if("0".equals(retbean.get("error"))) {
					// "1" binds the print service and any other value unbinds it; the cast
					// requires the host activity to be a MainActivityNew.
					if ("1".equals(isOpen)) {
						((MainActivityNew)getActivity()).bindService();
						autoPrintStatus = "开启运行中";
					}else {
						((MainActivityNew)getActivity()).unBindService();
						autoPrintStatus = "已关闭";
					}
					mStatus.setText(autoPrintStatus);
				} else {
					// On failure the raw error value is shown as a toast and the status label
					// keeps its previous text.
					Toast.makeText(getActivity(),retbean.get("error"),Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void invokeOnThread() {
				String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
				// Submits the branch number, the requested action and this phone's code, so the
				// server records which terminal owns auto-accept.
				String DeviceCode = Common.getPhoneCode(getActivity(),Ykc_Common.getCurrentVersion(getActivity()));
				Ykc_ModeBean bean = Ykc_Print_new_data.UpdBranchDeviceCode(branchid,isOpen,DeviceCode);
				put("ret", bean);
			}
		};
		WaitThreadToUpdate getRole = new WaitThreadToUpdate(getActivity(), false);
		getRole.setCallBacks(getDeviceInfo);
		getRole.start();
	}

}
