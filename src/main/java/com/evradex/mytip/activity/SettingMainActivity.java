/*
 * Shows the settings screen: it fills the header with the branch name, staff number and app
 * version, and wires each row to an action. Rows open a web page or the collection screen, refresh
 * data through UpdateCaiDialog, check for a new version, switch merchant or log out. Switching
 * merchant only raises the static isSetting flag and finishes, so acting on that flag is left to
 * whichever screen resumes next. Logging out clears the stored login values before finishing. The
 * version check runs through Ykc_VersionUpdatingTool, and its error callback sends expired-key and
 * unauthorized-account codes to LoginActivity.
 */
package com.evradex.mytip.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.model.util.Ykc_VersionUpdatingTool;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.view.dialog.UpdateCaiDialog;

public class SettingMainActivity extends AbstractActivity{
	private Button mBack;
	private TextView mTitle;
	private RelativeLayout setting_caidan;
	private RelativeLayout setting_print;
	private RelativeLayout setting_canting;
	private RelativeLayout setting_guanyu;
	private RelativeLayout setting_jiancha;
	private RelativeLayout setting_tuichu;
	private TextView setting_dianmian;
	private TextView setting_yuanggong;
	private TextView setting_banben;
	private RelativeLayout setting_collection;
	/**
	 * Static and public so another screen can read it after this one finishes; only the
	 * merchant-switch confirmation sets it to true, and nothing here resets it.
	 */
	public static boolean isSetting=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		init();
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		mBack=(Button) findViewById(R.id.back);
		mTitle=(TextView) findViewById(R.id.titleTemp);
		setting_caidan=(RelativeLayout) findViewById(R.id.setting_caidan);
		setting_print=(RelativeLayout) findViewById(R.id.setting_print);
		setting_canting=(RelativeLayout) findViewById(R.id.setting_canting);
		setting_guanyu=(RelativeLayout) findViewById(R.id.setting_guanyu);
		setting_collection=(RelativeLayout) findViewById(R.id.setting_collection);
		setting_jiancha=(RelativeLayout) findViewById(R.id.setting_jiancha);
		setting_tuichu=(RelativeLayout) findViewById(R.id.setting_tuichu);
		setting_dianmian=(TextView) findViewById(R.id.dianmian);
		setting_yuanggong=(TextView) findViewById(R.id.yuangong);
		setting_banben=(TextView) findViewById(R.id.banben);
	}

	@Override
	public void initViewData() {
		mTitle.setText("系统信息");
		// branchname is written by StartActivity.saveData after a successful login; if it was
		// never saved, the concatenation shows the text "null".
		setting_dianmian.setText("店铺："+Ykc_SharedPreferencesTool.getData(getApplicationContext(), "branchname"));
		// Unlike the branch line above, a missing waiternum is turned into an empty string so the
		// label reads "员工：" rather than "员工：null".
		setting_yuanggong.setText("员工："+(Ykc_SharedPreferencesTool.getData(this, "waiternum")==null ? "":
				Ykc_SharedPreferencesTool.getData(this,"waiternum")));
		setting_banben.setText("（版本：v"+Ykc_Common.getCurrentVersion(this)+"）");
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		
		setting_print.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		setting_canting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog=new AlertDialog.Builder(SettingMainActivity.this);
				dialog.setTitle("更换商家");
				dialog.setMessage("是否更换商家");
				dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The flag is raised before finish() so it is already true when the
						// previous screen resumes.
						isSetting=true;
						SettingMainActivity.this.finish();
					}
				});
				dialog.setNegativeButton("取消", null);
				dialog.create();
				dialog.show();
			}
		});
		
		setting_caidan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UpdateCaiDialog updateCaiDialog=new UpdateCaiDialog(SettingMainActivity.this,1);
				updateCaiDialog.showDialog();
			}
		});
		
		setting_guanyu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityWithAnim(new Intent().setClass(getApplicationContext(), WebActivity.class));
			}
		});
		
		setting_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityWithAnim(new Intent().setClass(getApplicationContext(), CollectionActivity.class));
			}
		});
		
		setting_jiancha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkUpdate();
			}
		});
		
		setting_tuichu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog=new AlertDialog.Builder(SettingMainActivity.this);
				dialog.setMessage("是否退出？");
				dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Reverses what StartActivity.saveData stores: WFalg goes back to "0", and
						// the password becomes empty. StartActivity.IntentTag treats an empty
						// Wt_password as logged out, so the next launch opens LoginActivity
						// instead of logging in automatically.
						Ykc_SharedPreferencesTool.saveData(SettingMainActivity.this, "WFalg", "0");
						Ykc_SharedPreferencesTool.saveData(SettingMainActivity.this, "Wt_userName", "");
						Ykc_SharedPreferencesTool.saveData(SettingMainActivity.this, "Wt_password", "");
						finish();
					}
				});
				dialog.setNegativeButton("取消", null);
				dialog.create();
				dialog.show();
			}
		});
	}
	
	/**
	 * Asks Ykc_VersionUpdatingTool for a newer version. invoke() reports that none exists, and it
	 * posts its toast through runOnUiThread so the toast shows on the main thread whichever thread
	 * calls it.
	 */
	private void checkUpdate(){
		Ykc_VersionUpdatingTool vut=new Ykc_VersionUpdatingTool(SettingMainActivity.this, new Ykc_VersionUpdatingTool.VersionUpdateFinishCallback() {
			
			@Override
			public void onError(String resultCode) {
				// Only the codes -999, -99, -98 and -97 lead to a toast and the login screen; any
				// other error code passes without feedback.
				if(resultCode.equals("-999")){
					ToastTool.showToast(SettingMainActivity.this, "key已过期,请重新登陆", false);
					startActivity(new Intent(SettingMainActivity.this, LoginActivity.class));
				}
				if(resultCode.equals("-99")||resultCode.equals("-98")||resultCode.equals("-97")){
					ToastTool.showToast(SettingMainActivity.this, "服务员帐号未授权",false);
					startActivity(new Intent(SettingMainActivity.this, LoginActivity.class));
				}
			}
			
			@Override
			public void invoke() {
				SettingMainActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(SettingMainActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
					}
				});
			}
		},3,2);
		vut.checkUpdate();
	}
}
