/*
 * Shows which wireless network the camera is using, scans for nearby networks, and sends a chosen
 * network and password to the camera. Showing the screen queries the current network. The scan
 * button fills the list. Tapping a network copies it into the shared wifiBean, shows it in the
 * current-network area, and opens a password dialog. Confirming calls setWifi, which fills in the
 * key field that matches the auth type and sends the settings. When the camera answers, setWifi
 * reboots it, dismisses both dialogs and closes the screen. wifiBean and mPwdDialog are the state
 * these steps share.
 */
package com.evradex.mytip.activity.video;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.mytip.adapter.WifiScanListAdapter;
import com.evradex.mytip.bean.WifiBean;
import com.evradex.mytip.bean.WifiScanBean;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.DialogTool;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import vstc2.nativecaller.CameraCenter;
import vstc2.nativecaller.CameraWifi;
import vstc2.nativecaller.IPCamera;

public class WifiSettingActivity extends AbstractActivity {

	private TextView tvTitle, mConfrim, mWifiName, mWifiState, mWifiSafe,
			mWifiStrong;
	private Button mBack, mWifiManager;
	private LinearLayout mPasswordLayout;
	private ListView mWifiListView;
	private IPCamera mIpCamera;
	/**
	 * Holds the network last shown, either from the current-wifi query or from a list tap; setWifi
	 * writes the password into it before sending.
	 */
	private WifiBean wifiBean;
	/**
	 * Kept so the setWifi callback can dismiss the password dialog that is open.
	 */
	private Dialog mPwdDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_wifi_setting);
		mIpCamera = CameraCenter.getInstance();
		mIpCamera.initCamera(this);
		init();
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		tvTitle = (TextView) findViewById(R.id.titleTemp);
		mConfrim = (TextView) findViewById(R.id.rightText);
		mWifiManager = (Button) findViewById(R.id.wifiManger);
		mWifiName = (TextView) findViewById(R.id.wifiName);
		mWifiState = (TextView) findViewById(R.id.wifiState);
		mWifiSafe = (TextView) findViewById(R.id.wifiSafe);
		mWifiStrong = (TextView) findViewById(R.id.wifiStrong);
		mWifiListView = (ListView) findViewById(R.id.wifiListview);
		mPasswordLayout = (LinearLayout) findViewById(R.id.passwordLayout);
	}

	@Override
	public void initViewData() {
		mConfrim.setText("提交");
		mConfrim.setVisibility(View.GONE);
		tvTitle.setText("无线设置");
		// Queries the camera's current network as soon as the view data is set, with a progress
		// dialog until the answer comes.
		getCurCameraWifi();
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WifiSettingActivity.this.finish();
			}
		});

		mConfrim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		mWifiManager.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				scaningWifi();
			}
		});

		// listview的点击监听
		mWifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				WifiScanBean wifiScan = (WifiScanBean) parent.getAdapter()
						.getItem(position);

				// The bean is reused, so any field not copied below, such as an earlier key1 or
				// wpa_psk, keeps its previous value.
				if (wifiBean == null) {
					wifiBean = new WifiBean();
				}
				wifiBean.setDid(wifiScan.getDid());
				wifiBean.setSsid(wifiScan.getSsid());
				wifiBean.setAuthtype(wifiScan.getSecurity());
				wifiBean.setChannel(wifiScan.getChannel());
				wifiBean.setDbm0(wifiScan.getDbm0());
				wifiBean.setConnectState(wifiScan.getConnectState());

				// Shows the picked network in the current-network area before any password is
				// entered.
				loadWifiInfo(wifiBean);
				showAlertPWDDialog();
			}
		});
	}

	private void showAlertPWDDialog() {
		// A new dialog is made on each tap, and mPwdDialog is pointed at the newest one.
		final Dialog alertDiag = new Dialog(this, R.style.dialog);
		alertDiag.setContentView(R.layout.view_change_wifi_pwd);
		mPwdDialog = alertDiag;
		final EditText mPassword = (EditText) alertDiag.findViewById(R.id.pwd);
		CheckBox mShowPwd = (CheckBox) alertDiag.findViewById(R.id.showPwd);
		RelativeLayout okBtn = (RelativeLayout) alertDiag.findViewById(R.id.ok_button);
		RelativeLayout cancelBtn = (RelativeLayout) alertDiag.findViewById(R.id.cancel_button);

		mShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Checked shows the password as plain text; unchecked masks it again.
				if (isChecked) {
					mPassword
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					mPassword
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}
			}
		});

		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog stays open here. An empty password for a secured network returns early,
				// and on success the dialog is dismissed and the whole activity finishes.
				setWifi(wifiBean, mPassword.getText().toString());
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDiag.dismiss();
				closeKeyboard();
			}
		});
		alertDiag.show();

		// Asks for the keyboard 300 ms after the dialog is shown. The task then cancels its own
		// timer, so the timer thread ends after one run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				showKeyboard(mPassword);
				timer.cancel();
			}
		}, 300);
	}

	private void showKeyboard(EditText mPassword) {
		InputMethodManager m = (InputMethodManager) mPassword.getContext()
				.getSystemService(INPUT_METHOD_SERVICE);
		m.showSoftInput(mPassword, 0);
	}

	private void closeKeyboard() {
		// peekDecorView gives null before the window's decor exists, and then there is no window
		// token to hide the keyboard from.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private void getCurCameraWifi() {
		final Dialog dialog = DialogTool.getProgressDialog(this);
		dialog.show();
		mIpCamera.getCameraWifiUsed(WifiSettingActivity.this,
				new IPCamera.CurrentWifiCallback() {

					@Override
					public void invoke(WifiBean wifiBean) {
						loadWifiInfo(wifiBean);
						dialog.dismiss();
					}
				});
	}

	private void scaningWifi() {
		final Dialog dialog = DialogTool.getProgressDialog(this);
		dialog.show();
		mIpCamera.scanningWifi(WifiSettingActivity.this,
				new IPCamera.ScannedWifiCallback() {
					@Override
					public void invoke(List<WifiScanBean> beans) {
						// A null or empty scan result leaves the list as it was, but the progress
						// dialog is still dismissed.
						if (beans != null && beans.size() > 0) {
							mWifiListView.setVisibility(View.VISIBLE);
							WifiScanListAdapter adapter = new WifiScanListAdapter(
									WifiSettingActivity.this, beans);
							mWifiListView.setAdapter(adapter);

							setListViewHeight(mWifiListView);
						}
						dialog.dismiss();
					}
				});
	}

	private void loadWifiInfo(WifiBean wifiBean) {
		this.wifiBean = wifiBean;
		// A null or empty SSID hides the current-network area and shows the "not connected" text.
		if (wifiBean.getSsid() == null
				|| Ykc_CommonUtil.isEmpty(wifiBean.getSsid())) {
			findViewById(R.id.current_wifi_area).setVisibility(View.GONE);
			mWifiState.setText("无线未连接");
		} else {
			findViewById(R.id.current_wifi_area).setVisibility(View.VISIBLE);
			mWifiName.setText(wifiBean.getSsid());
			mWifiState.setText(wifiBean.getConnectState());
			mWifiSafe.setText(CameraWifi.getWifiAuthType(wifiBean
					.getAuthtype()));
			// A signal value of 0 hides the strength field; any other value is shown with a
			// percent sign, so 65 becomes "65%".
			if (wifiBean.getDbm0() == 0) {
				mWifiStrong.setVisibility(View.GONE);
			} else {
				mWifiStrong.setVisibility(View.VISIBLE);
				mWifiStrong.setText(wifiBean.getDbm0() + "%");
			}
		}
	}

	/**
	 * Measures each row with unspecified size specs, adds the heights, and adds a divider between
	 * each pair of rows, so the list gets a fixed height that fits every row. For example, three
	 * 40 px rows with 1 px dividers give 120 + 2 = 122.
	 */
	private void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, listView);
				listItem.measure(0, 0); //计算子项的宽高
				totalHeight += listItem.getMeasuredHeight(); //统计高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + listView.getDividerHeight()
					* (adapter.getCount() - 1);
			listView.setLayoutParams(params);
		}

	}

	private void setWifi(WifiBean wifiBean, String pwd) {
		// A password is required for every auth type except 0 before anything is sent.
		if (TextUtils.isEmpty(pwd) && wifiBean.getAuthtype() != 0) {
			Toast.makeText(this, "请先输入密码...", Toast.LENGTH_SHORT).show();
			return;
		}
		// Auth type 0 clears both keys, type 1 puts the password in key1, and every other type
		// puts it in wpa_psk.
		if (wifiBean.getAuthtype() == 0) {
			wifiBean.setWpa_psk("");
			wifiBean.setKey1("");
		} else if (wifiBean.getAuthtype() == 1) {
			wifiBean.setKey1(pwd);
		} else {
			wifiBean.setWpa_psk(pwd);
		}

		final Dialog dialog = DialogTool.getProgressDialog(this);
		dialog.show();
		// The callback only logs the result value. It then reboots the camera, shows the success
		// message, dismisses the password dialog, and finishes the activity.
		mIpCamera.wifiSet(this, wifiBean, new IPCamera.WifiSetCallback() {

			@Override
			public void invoke(int result) {
				Log.v("wifi", "VVVVVVVVVVVVVV+result=" + result);
				mIpCamera.rebootCamera();

				Toast.makeText(WifiSettingActivity.this,getString(R.string.wifi_set_success) , Toast.LENGTH_SHORT).show();
				if (mPwdDialog != null) {
					mPwdDialog.dismiss();
				}
				WifiSettingActivity.this.finish();
				dialog.dismiss();
			}
		});
	}

}
