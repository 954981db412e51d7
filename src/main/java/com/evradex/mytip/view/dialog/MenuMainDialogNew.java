/*
 * Builds a menu dialog for an AbstractActivity, offering version checking, a dish refresh and a
 * confirmed exit, plus a close button. initData puts the layout view from getView() into a Dialog
 * with the dialog style. initView finds the four controls, and initViewListener depends on those
 * lookups having run, since each listener uses the fields directly. Every action launches its next
 * step first and then dismisses this menu. showDialog only shows the dialog that initData built.
 */
package com.evradex.mytip.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_VersionUpdatingTool;
import com.evradex.mytip.activity.LoginActivity;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.ToastTool;

public class MenuMainDialogNew extends AbstractView{

	private Dialog mDialog;
	private Button mBack;
	//最新菜品
	private RelativeLayout mMenuUpdate;
	//版本更新
	private RelativeLayout mVersionsUpdate;
	//退出系统
	private RelativeLayout mExitApp;
	public MenuMainDialogNew(AbstractActivity activity) {
		super(activity);
		 init(R.layout.activity_menu_main);
	}

	@Override
	public void initData() {
		mDialog = new Dialog(getActivity(), R.style.dialog);
		mDialog.setContentView(getView());
		mDialog.setCancelable(true);
	}

	@Override
	public void initView() {
		mBack=(Button) getView().findViewById(R.id.close);
        mVersionsUpdate = (RelativeLayout) getView().findViewById(R.id.version_update);
        mMenuUpdate = (RelativeLayout) getView().findViewById(R.id.menu_update);
        mExitApp = (RelativeLayout) getView().findViewById(R.id.exit_app);
	}

	@Override
	public void initViewData() {
		
	}

	@Override
	public void initViewListener() {
		
		mBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
        // checkUpdate returns as soon as the request has started, so the menu is closed right
        // away. Later results come back through callbacks tied to the activity, not to this
        // dialog.
        mVersionsUpdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	checkUpdate();
				mDialog.dismiss();
            }
        });
        // The dish-refresh dialog is shown before this menu is dismissed. Its success callback
        // only shows a completion toast.
        mMenuUpdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	UpdateCaiDialog dialogMenu = new UpdateCaiDialog(getActivity(), new UpdateCaiDialog.UpdateTablesCallBack() {
                    @Override
                    public void onSuccess() {
                        ToastTool.showToast(getActivity(), "更新完成", true);
                    }
                });
                dialogMenu.showDialog();
            	mDialog.dismiss();
            }
        });
        // The confirmation is marked not cancelable, so it stays until a button is chosen.
        // Confirming cancels the prompt and then finishes the activity, while the other button
        // only cancels the prompt.
        mExitApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("你确定退出系统?").setCancelable(false).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								
								getActivity().finish();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
            	mDialog.dismiss();
            }
        });
	}

	public void showDialog() {
		mDialog.show();
	}
	
	
	
	/**
	 * 版本升级
	 */
	private void checkUpdate() {
		// The tool is given the activity, a callback and the fixed arguments 3 and 2. It is
		// started at once without keeping a reference beyond this method.
		Ykc_VersionUpdatingTool  vut =new Ykc_VersionUpdatingTool(getActivity(), new Ykc_VersionUpdatingTool.VersionUpdateFinishCallback() {
			
			@Override
			public void invoke() {
				// invoke wraps its toast in runOnUiThread, so the toast shows on the main thread
				// regardless of the calling thread.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getActivity(), R.string.str_user_new_versions, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onError(String resultCode) {
				// The two checks are independent, and codes outside -999, -99, -98 and -97 fall
				// through silently. A match shows either the key-expired or the
				// account-not-authorized toast, then starts LoginActivity.
				if (resultCode.equals("-999")) {
					ToastTool.showToast(getActivity(), "key已过期,请重新登陆", false);
					getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
				}
				if (resultCode.equals("-99") 
						|| resultCode.equals("-98") 
						|| resultCode.equals("-97")) {
					ToastTool.showToast(getActivity(), "服务员帐号未授权", false);
					getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
				}
			}
		},3,2);
		vut.checkUpdate();
	}


}
