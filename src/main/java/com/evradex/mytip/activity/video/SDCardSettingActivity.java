/*
 * Shows a camera's SD card size and recording switch, and lets the user turn recording on or off
 * or format the card. initViewData shows a spinner, starts a 3 second timeout and registers this
 * activity with BridgeService before asking NativeCaller for the camera's parameters. The replies
 * fill sdcardBean and dateBean and are sent to the handler as message codes, and the handler
 * updates the views. Checkbox changes open confirm dialogs that post codes 4 or 5, which send the
 * full record setting; the set result comes back through callBackSetSystemParamsResult as code 1
 * or 0. initData must run before initViewData so that strDID is set before any request.
 */
package com.evradex.mytip.activity.video;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.mytip.bean.DateBean;
import com.evradex.mytip.bean.SdcardBean;
import com.evradex.mytip.interfaces.AbstractActivity;

import vstc2.nativecaller.BridgeService;
import vstc2.nativecaller.NativeCaller;

public class SDCardSettingActivity extends AbstractActivity implements
		BridgeService.SDCardInterface, BridgeService.DateTimeInterface,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Holds the fields reported by callBackRecordSchParams; setSDCardSchedule sends them back with
	 * only the enable flag and the timer changed.
	 */
	private SdcardBean sdcardBean;
	private DateBean dateBean;
	/**
	 * Set true when the handler shows the reported values; the timeout runnable reads it to decide
	 * whether to close the spinner.
	 */
	private boolean successFlag = false;
	private Button mBack;
	private TextView mTitle;
	private TextView sd_max_size;
	private TextView sd_sy_size;
	private TextView viedo_type;
	private Button sd_geshi;
	private CheckBox sd_viedo;
	private LinearLayout viedo_list;
	private String strDID;
	private ProgressDialog progressDialog = null;
	private final int PARAMS = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sd_settings_layout);
		init();
	}

	// Closes the progress dialog if the SD card parameters did not arrive in time
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// If message 2 was handled within 3000 ms the dialog is already gone and is left
			// alone; otherwise it is closed with no values shown.
			if (false == successFlag) {
				successFlag = false;
				progressDialog.dismiss();
			}
		}
	};

	@Override
	public void initData() {
		// Camera id used in every NativeCaller request and to filter set results in
		// callBackSetSystemParamsResult.
		strDID = VideoListActivity.videobean.get("Camera_Host");

	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		sd_max_size = (TextView) findViewById(R.id.sd_max_size);
		sd_sy_size = (TextView) findViewById(R.id.sd_sy_size);
		viedo_type = (TextView) findViewById(R.id.viedo_type);
		sd_geshi = (Button) findViewById(R.id.sd_geshi);
		sd_viedo = (CheckBox) findViewById(R.id.sd_viedo);
		viedo_list = (LinearLayout) findViewById(R.id.viedo_list);
		// Hidden at start, so its click listener can't fire unless the view is made visible.
		viedo_list.setVisibility(View.GONE);
		sd_viedo.setOnCheckedChangeListener(this);

	}

	@Override
	public void initViewData() {
		mTitle.setText("视频录像设置");
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.sdcard_getparams));
		progressDialog.show();
		sdcardBean = new SdcardBean();
		// The timeout is posted before the requests are sent, so a slow or missing reply still
		// ends the spinner.
		handler.postDelayed(runnable, 3000);
		dateBean = new DateBean();
		// Each interface is registered before its request is sent, so this activity is the
		// listener when the reply arrives.
		BridgeService.setSDCardInterface(this);
		NativeCaller.PPPPGetSystemParams(strDID, 22);
		BridgeService.setDateTimeInterface(this);
		NativeCaller.PPPPGetSystemParams(strDID, 4);

	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});

		viedo_list.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityWithAnim(new Intent().setClass(
						getApplicationContext(), SDDataListActivity.class)
						.putExtra("url", strDID));
			}
		});
		sd_geshi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showFormatDialog();
			}
		});

	}

	private void makeText(int id) {
		Toast.makeText(this, getResources().getString(id),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void callBackDatetimeParams(String did, int now, int tz,
			int ntp_enable, String ntp_svr) {
		Log.d("info", "CallBack_DatetimeParams");
		dateBean.setNow(now);
		dateBean.setTz(tz);
		dateBean.setNtp_enable(ntp_enable);
		dateBean.setNtp_ser(ntp_svr);
		handler.sendEmptyMessage(3);
	}

	/**
	 * Callbacks are forwarded here as message codes: 2 params received, 4 enable recording, 5
	 * disable, 1 set succeeded, 0 set failed; other codes are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				successFlag = true;
				progressDialog.dismiss();
				sd_max_size.setText(sdcardBean.getSdtotal() + "MB");
				sd_sy_size.setText(sdcardBean.getSdfree() + "MB");
				// The box is checked only when recording is enabled and the card reports a nonzero
				// total; for example, enable 1 with total 0 shows unchecked. setChecked also calls
				// onCheckedChanged, whose guards compare against record_time_enable.
				if (1 == sdcardBean.getRecord_time_enable()) {
					if (sdcardBean.getSdtotal() != 0) {
						sd_viedo.setChecked(true);
					} else {
						sd_viedo.setChecked(false);
					}
				} else {
					sd_viedo.setChecked(false);
				}
				break;
			case 4:
				// The enable flag is stored before setSDCardSchedule, which reads it to choose the
				// schedule values it sends.
				sdcardBean.setRecord_time_enable(1);
				setSDCardSchedule();
				break;
			case 5:
				sdcardBean.setRecord_time_enable(0);
				setSDCardSchedule();
				break;
			case 1:
				// A successful write closes the activity; a failure only shows a toast and leaves
				// the screen open.
				makeText(R.string.sdcard_set_success);
				finish();
				break;
			case 0:
				makeText(R.string.sdcard_set_failed);
				break;
			default:
				break;
			}
		}
	};

	private void setSDCardSchedule() {
		// The timer is forced to 15 on every write, whatever value the camera reported.
		sdcardBean.setRecord_timer(15);
		// The same value fills all 21 positions between the enable flag and the audio flag: -1
		// when enabling, 0 when disabling.
		if (1 == sdcardBean.getRecord_time_enable()) {
			NativeCaller.PPPPSDRecordSetting(strDID,
					sdcardBean.getRecord_conver_enable(),
					sdcardBean.getRecord_timer(), sdcardBean.getRecord_size(),
					sdcardBean.getRecord_chnl(),
					sdcardBean.getRecord_time_enable(), -1, -1, -1, -1, -1,
					-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
					-1, -1, -1, -1, -1, sdcardBean.getEnable_audio());
		} else {
			NativeCaller.PPPPSDRecordSetting(strDID,
					sdcardBean.getRecord_conver_enable(),
					sdcardBean.getRecord_timer(), sdcardBean.getRecord_size(),
					sdcardBean.getRecord_chnl(),
					sdcardBean.getRecord_time_enable(), 0, 0, 0, 0, 0, 0, 0, 0,
					0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
					sdcardBean.getEnable_audio());
		}
	}

	@Override
	public void callBackSetSystemParamsResult(String did, int paramType,
			int result) {
		Log.d("tag", "result:" + result + " paramType:" + paramType);
		// Results for other cameras are dropped, and any result other than 1 counts as a failure.
		if (strDID.equals(did)) {
			if (1 == result) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(0);
			}
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.sd_viedo:
			if (isChecked) {
				// Comparing with the stored flag means no dialog opens when the box is only being
				// set to match the state that is already stored.
				if (1 != sdcardBean.getRecord_time_enable()) {
					autoRecode(isChecked);
				}
			} else {
				if (0 != sdcardBean.getRecord_time_enable()) {
					showStopRecodeDiag();
				}
			}
			break;
		default:
			break;
		}
	}

	private void autoRecode(boolean recordFlag) {
		// A total of 0 opens the error form of the dialog, which only lets the user dismiss it and
		// unchecks the box.
		if (sdcardBean.getSdtotal() == 0)
			showRecodeInfoDiag(false, recordFlag);
		else {
			showRecodeInfoDiag(true, recordFlag);
		}
	}

	void showFormatDialog() {
		final Dialog formatDiaglog = new Dialog(this, R.style.dialog);
		formatDiaglog.setContentView(R.layout.view_dialog_viedo);
		TextView tipView = (TextView) formatDiaglog
				.findViewById(R.id.textView2);
		tipView.setText(getString(R.string.str_sdcard_formatsd));
		Button okBtn = (Button) formatDiaglog.findViewById(R.id.bt_cancel1);
		Button cancelBtn = (Button) formatDiaglog.findViewById(R.id.bt_confirm2);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("info", "格式化");
				// The format request is sent and the activity finishes at once, without waiting
				// for a result callback.
				NativeCaller.FormatSD(strDID);
				formatDiaglog.dismiss();
				finish();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				formatDiaglog.dismiss();
			}
		});
		formatDiaglog.show();
	}

	private void showStopRecodeDiag() {
		final Dialog stopRecodeInfo = new Dialog(this, R.style.dialog);
		stopRecodeInfo.setContentView(R.layout.view_dialog_viedo);
		TextView tipText = (TextView) stopRecodeInfo
				.findViewById(R.id.textView2);
		Button okBtn = (Button) stopRecodeInfo.findViewById(R.id.bt_cancel1);
		Button cancelBtn = (Button) stopRecodeInfo.findViewById(R.id.bt_confirm2);
		tipText.setText(getString(R.string.str_recode_end_info));
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming posts 5, so the flag is cleared and the setting is written on the
				// handler's thread.
				handler.sendEmptyMessage(5);
				stopRecodeInfo.dismiss();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopRecodeInfo.dismiss();
				// Re-checking fires onCheckedChanged with true; record_time_enable is still
				// nonzero, so no new dialog opens.
				sd_viedo.setChecked(true);
			}
		});
		stopRecodeInfo.show();
	}

	private void showRecodeInfoDiag(boolean status, boolean recordFlag) {
		final Dialog startRecodeInfo = new Dialog(this, R.style.dialog);
		startRecodeInfo.setContentView(R.layout.view_dialog_viedo);
		TextView tipText = (TextView) startRecodeInfo
				.findViewById(R.id.textView2);
		Button okBtn = (Button) startRecodeInfo.findViewById(R.id.bt_cancel1);
		Button cancelBtn = (Button) startRecodeInfo
				.findViewById(R.id.bt_confirm2);
		// With a usable card and recordFlag true, OK posts 4; autoRecode passes isChecked, which
		// is always true when it is called from onCheckedChanged.
		if (status) {
			if (recordFlag) {
				tipText.setText(getString(R.string.str_recode_info));
				okBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						handler.sendEmptyMessage(4);
						startRecodeInfo.dismiss();
					}
				});
			}
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startRecodeInfo.dismiss();
					// Unchecking fires onCheckedChanged with false; if record_time_enable is 0,
					// the guard skips the stop dialog.
					sd_viedo.setChecked(false);
				}
			});
		} else {
			tipText.setText(getString(R.string.str_recode_error));
			okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startRecodeInfo.dismiss();
					sd_viedo.setChecked(false);
				}
			});
			// In the error form only the OK button is shown.
			cancelBtn.setVisibility(View.GONE);
		}
		startRecodeInfo.show();
	}

	@Override
	public void callBackRecordSchParams(String did,
			int record_conver_enable, int record_timer, int record_size,
			int record_chnl, int record_time_enable, int record_sch_1,
			int record_sch_2, int record_sch_3, int record_sch_4,
			int record_sch_5, int record_sch_6, int record_sch_7,
			int record_sch_8, int record_sch_9, int record_sch_10,
			int record_sch_11, int record_sch_12, int record_sch_13,
			int record_sch_14, int record_sch_15, int record_sch_16,
			int record_sch_17, int record_sch_18, int record_sch_19,
			int record_sch_20, int record_sd_status, int sdTotal,
			int sdFree, int enable_audio) {
		// Only these fields are stored; the 20 schedule slots are not kept. Posting 2 afterwards
		// closes the spinner and shows the values.
		sdcardBean.setDid(did);
		sdcardBean.setRecord_conver_enable(record_conver_enable);
		sdcardBean.setRecord_timer(record_timer);
		sdcardBean.setRecord_size(record_size);
		sdcardBean.setRecord_chnl(record_chnl);
		sdcardBean.setRecord_time_enable(record_time_enable);
		sdcardBean.setRecord_sd_status(record_sd_status);
		sdcardBean.setSdtotal(sdTotal);
		sdcardBean.setSdfree(sdFree);
		sdcardBean.setEnable_audio(enable_audio);
		handler.sendEmptyMessage(2);
	}
}
