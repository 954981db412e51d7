/*
 * Runs the main screen as three bottom buttons that swap a freshly built HomeView, DataCenterView
 * or MyCenterView into one LinearLayout, recolouring the buttons and switching their top icons to
 * mark the active page. The data-center page opens only after a permission query succeeds. At
 * start-up it also fetches the auto-print settings. When auto print is on and this device's phone
 * code matches the configured device code, it binds AutoPrintService through a static connection.
 * The bound service, the flag and the device code are public static fields readable outside this
 * class.
 */
package com.evradex.mytip.activity;

import android.app.AlertDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.service.AutoPrintService;
import com.evradex.mytip.util.AppActivityManager;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.main.DataCenterView;
import com.evradex.mytip.view.main.HomeView;
import com.evradex.mytip.view.main.MyCenterView;

/**
 * 
 * 主界面
 * <p>
 * 该主界面负责底部按钮切换各页面、查询接口
 * 
 * 
 */
public class MainActivityNew extends AbstractActivity{

	
	private Button mainBtn;
	private Button DataBtn;
	private Button MyBtn;
	
	private LinearLayout main_layout;  //主区域
	
	private HomeView mainView;
	private DataCenterView dateView;
	private MyCenterView myView;
	/**
	 * Page shown: 1 home, 2 data center, 3 personal center; each button handler sets it, and 2 is
	 * set only once the permission check passes.
	 */
	private int types=1;  //1是首页
	
	/**
	 * Set from the server response in getRole: true only when AutoPrint is "1".
	 */
	public static boolean autoPrint=false;  //自动打印状态
	public static String deviceCode;   //自动打印设备codsde
	/**
	 * Holds the bound AutoPrintService while connected and null otherwise; the two connection
	 * callbacks keep it in step, and unBindService uses it to decide whether to unbind.
	 */
	public static AutoPrintService service=null;
	
	/**
	 * Static, so the same connection object is used for binding and unbinding across instances of
	 * this activity.
	 */
	public static ServiceConnection connService=new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service=null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// The binder is cast to AutoPrintService.MyBinder, matching the explicit
			// AutoPrintService intent used in bindService.
			AutoPrintService.MyBinder myBinder=(AutoPrintService.MyBinder)binder;
			service=myBinder.getService();
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_layout);
		init();
	}

	@Override
	public void initData() {
		// 获取自动打印相关的数据
		getRole();
	}
	
	@Override
	public void initView() {
		mainBtn=(Button)findViewById(R.id.main_btn);
		DataBtn=(Button)findViewById(R.id.date_btn);
		MyBtn=(Button)findViewById(R.id.my_btn);
		
		main_layout=(LinearLayout)findViewById(R.id.main_layout);
	}

	@Override
	public void initViewData() {
		
	}

	@Override
	public void initViewListener() {
		// Relies on initView having assigned the three buttons; the performClick at the end
		// selects the home page so that it is shown at start-up.
		mainBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				types=1;
				mainBtn.setTextColor(getResources().getColor(R.color.orange));
				DataBtn.setTextColor(getResources().getColor(R.color.grey_font_color));
				MyBtn.setTextColor(getResources().getColor(R.color.grey_font_color));
				mainBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_menu_home_press), null, null);
				DataBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_menu_data_center_normal), null, null);
				MyBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_menu_user_center_normal), null, null);
				// Each click builds a new HomeView and replaces whatever page was in main_layout,
				// so page state is not kept between switches.
				mainView=new HomeView(MainActivityNew.this);
				changeView(main_layout,mainView.getView());
			}
		});
		
		DataBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The data page is switched to only from the permission callback, so the click
				// itself changes nothing until the query answers.
				getDataRole();
			}
		});
		
		MyBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				types=3;
				mainBtn.setTextColor(getResources().getColor(R.color.grey_font_color));
				DataBtn.setTextColor(getResources().getColor(R.color.grey_font_color));
				MyBtn.setTextColor(getResources().getColor(R.color.orange));
				mainBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_menu_home_normal), null, null);
				DataBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_menu_data_center_normal), null, null);
				MyBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_menu_user_center_press), null, null);
				myView=new MyCenterView(MainActivityNew.this);
				changeView(main_layout,myView.getView());
			}
		});
		mainBtn.performClick();
	}
	
	
	/**
	 * 数据中心权限
	 */
	private void getDataRole() {
		// Sends the stored user name, branch number and user id with the code "55" to
		// Yyd_MenuData.getPower; the answer is put under "t" in invokeOnThread and read back as a
		// Boolean in invokeOnUi.
		final String waitercode = Ykc_SharedPreferencesTool.getData(MainActivityNew.this, "userName");
		final String branchid = Ykc_SharedPreferencesTool.getData(MainActivityNew.this, "number");
		final String waiterID = Ykc_SharedPreferencesTool.getData(MainActivityNew.this, "userid");
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(MainActivityNew.this);
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				put("t", Yyd_MenuData.getPower(branchid, waitercode, "55",waiterID));
			}

			@Override
			public void invokeOnUi() {
				if ((Boolean) get("t")) {
					types=2;
					mainBtn.setTextColor(getResources().getColor(R.color.grey_font_color));
					DataBtn.setTextColor(getResources().getColor(R.color.orange));
					MyBtn.setTextColor(getResources().getColor(R.color.grey_font_color));
					mainBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_menu_home_normal), null, null);
					DataBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_menu_data_center_press), null, null);
					MyBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_menu_user_center_normal), null, null);
					dateView=new DataCenterView(MainActivityNew.this);
					changeView(main_layout,dateView.getView());
				} else {
					// On denial the button colours, the icons, types and the current page are all
					// left as they were.
					Toast.makeText(MainActivityNew.this, "你没有该功能权限", Toast.LENGTH_SHORT).show();
				}
			}
		});
		wttu.start();
	}

	/**
	 * 切换主界面
	 * @param layout
	 * @param view
	 */
	private void changeView(LinearLayout layout,View view){
		// Clearing first keeps exactly one page in the layout, and the new page fills it in both
		// directions.
		layout.removeAllViews();
		layout.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks Back and Menu as handled, so the system takes no default action for
		// them.
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// Cancelling is disabled, so only the two buttons close the dialog; confirming
				// finishes this activity and every activity registered with AppActivityManager.
				builder.setMessage("确定退出系统?").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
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
			case KeyEvent.KEYCODE_MENU:
				// 菜单键被消费，不做处理
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}
	
	
	/**
	 * 获取自动打印相关的数据
	 */
	private void getRole() {
		// Fetches the branch's settings through Yyd_MenuData.getFuwuMoney and hands the bean from
		// invokeOnThread to invokeOnUi under the key "bean".
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack=new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnUi() {
				Ykc_ModeBean bean = (Ykc_ModeBean) get("bean");
				// An error field of "0" means success; the result map must then hold AutoPrint and
				// DeviceCode, whose toString values drive the auto-print decision.
				if ("0".equals(bean.get("error"))) {
					String autoPrintFlag=bean.getMap("result").get("AutoPrint").toString();
					deviceCode=bean.getMap("result").get("DeviceCode").toString();
					String ownPhone=Common.getPhoneCode(MainActivityNew.this, Ykc_Common.getCurrentVersion(MainActivityNew.this));
					// Only the exact string "1" turns auto print on; any other value, for example
					// "0", turns it off.
					if ("1".equals(autoPrintFlag)) {    //如果是可以自动打印的
						autoPrint=true;
					} else {
						autoPrint=false;
					}
					
					// Binding needs both conditions: with AutoPrint "1" but a phone code different
					// from DeviceCode, autoPrint is still set to true, yet no service is bound.
					if (autoPrint&&ownPhone.equals(deviceCode)) {   //为true并且当前操作为自动打印设备
						//绑定打印服务
						bindService();
					}
				} else {
					// On failure the error field itself becomes the toast text, and autoPrint and
					// deviceCode keep their previous values.
					Toast.makeText(MainActivityNew.this, bean.get("error"), Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void invokeOnThread() {
				final String branchid = Ykc_SharedPreferencesTool.getData(MainActivityNew.this, "number");
				final String waiterID = Ykc_SharedPreferencesTool.getData(MainActivityNew.this, "userid");
				Ykc_ModeBean bean=Yyd_MenuData.getFuwuMoney(branchid, waiterID);
				put("bean", bean);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(MainActivityNew.this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	
	/**
	 * 绑定服务
	 */
	public void bindService() {
		Intent intent=new Intent(MainActivityNew.this,
				AutoPrintService.class);
		// Binds through the object returned by MyTipApplication.getInstance() rather than through
		// this activity, with BIND_AUTO_CREATE so the service is created if it is not already
		// running.
		MyTipApplication.getInstance().bindService(intent, connService, Service.BIND_AUTO_CREATE);
	}
	/**
	 * 解绑服务
	 */
	public void unBindService() {
		// Unbinds only while a connected service is recorded; service becomes non-null only in
		// onServiceConnected.
		if (service!=null) {
			MyTipApplication.getInstance().unbindService(connService);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

}
