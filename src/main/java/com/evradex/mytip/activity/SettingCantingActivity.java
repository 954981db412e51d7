/*
 * Shows the stored branch name and number and offers two actions: opening the menu update dialog,
 * and switching merchant, which after confirmation clears stored login data and closes the screen.
 * Leaving by the back button or by the hardware back key starts SettingMainActivity with the
 * right_in and right_exit animation and then finishes this screen, so both exits behave the same.
 */
package com.evradex.mytip.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.view.dialog.UpdateCaiDialog;

/**
 * 餐厅信息设置
 *
 */
public class SettingCantingActivity extends AbstractActivity {

	// 名字
	private TextView setting_cantingname;
	// 编号
	private TextView setting_cantingno;
	// 更新菜单
	private Button setting_button_update;
	// 更换商家
	private Button setting_button_genghuan;
	// 返回
	private Button mBack;
	// 标题
	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_canting);
		init();
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		setting_cantingname = (TextView) findViewById(R.id.setting_cantingname);
		setting_cantingno = (TextView) findViewById(R.id.setting_cantingno);
		setting_button_update = (Button) findViewById(R.id.setting_button_update);
		setting_button_genghuan = (Button) findViewById(R.id.setting_button_genghuan);
	}

	@Override
	public void initViewData() {
		mTitle.setText("餐厅设置");
		setting_cantingname.setText(Ykc_SharedPreferencesTool.getData(
				getApplicationContext(), "branchname"));
		// Prefixes the stored number with a label; the value is read only once, in initViewData.
		setting_cantingno.setText("编号: "
				+ Ykc_SharedPreferencesTool.getData(getApplicationContext(),
						"number"));

	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same three steps as onKeyDown uses for the back key; changing one exit means
				// changing the other to keep them alike.
				Intent intent = new Intent(SettingCantingActivity.this,
						SettingMainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in,
						R.anim.right_exit);
				finish();
			}
		});

		setting_button_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The second argument 1 is passed unchanged to UpdateCaiDialog each time the
				// button is pressed.
				UpdateCaiDialog updateCaiDialog = new UpdateCaiDialog(
						SettingCantingActivity.this, 1);
				updateCaiDialog.showDialog();
			}
		});

		setting_button_genghuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						SettingCantingActivity.this);
				dialog.setTitle("更换商家");
				dialog.setMessage("是否更换商家");
				dialog.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Both flags are written as "0" before DeleteData runs, and
								// finish() comes last, so the screen closes only after stored data
								// has been changed; no other screen is started here.
								Ykc_SharedPreferencesTool.saveData(
										SettingCantingActivity.this,
										"LogingFalg", "0");
								Ykc_SharedPreferencesTool.saveData(
										SettingCantingActivity.this, "WFalg",
										"0");
								Ykc_SharedPreferencesTool
										.DeleteData(SettingCantingActivity.this);
								finish();
							}
						});
				// A null listener means Cancel only dismisses the dialog and nothing stored is
				// changed.
				dialog.setNegativeButton("取消", null);
				dialog.create();
				dialog.show();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key follows the same path as mBack and returns true so the default back
		// handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, SettingMainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in,
					R.anim.right_exit);
			finish();
			return true;
		}
		// Only the back key is consumed here; every other key reaches the default Activity
		// handling.
		return super.onKeyDown(keyCode, event);
	}

}
