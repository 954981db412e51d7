/*
 * Dialog helpers: a press-twice-to-exit guard, a full-screen progress dialog the user cannot
 * cancel with guarded show and dismiss calls, and a confirm/cancel alert that reports the tapped
 * button to a DialogOnClickListener.
 */
package com.evradex.mytip.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evradex.canyoudao.R;

import java.util.Timer;
import java.util.TimerTask;

public class DialogTool {
	
	/**
	 * Static, so it is shared by all callers; it is true only in the 2000 ms after a first press.
	 */
	private static Boolean isExit = false;

	/**
	 * 退出对话框
	 * @param activity
	 */
	public static void finishDialog(Activity activity, Dialog mDialog) {
		if(!isExit){
			isExit = true;
			Toast.makeText(activity, "再按一次退出程序",Toast.LENGTH_SHORT).show();
			Timer tExit = null;
			tExit = new Timer();
			// The reset runs on the Timer's own thread, so a call after it counts as a new first
			// press and shows the toast again.
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; 
				}
			}, 2000);
		}else {
			if (mDialog != null && activity != null) {
				mDialog.dismiss();
			}
			AppActivityManager.finishAll();
		}
	}
	
	/** 获取一个ProgressDialog */
	public static Dialog getProgressDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.progressDialog);
		dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.view_dialog_progress, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The back key does not close it, so the caller has to dismiss it, for example through
		// dissmissDialog.
		dialog.setCancelable(false);
		return dialog;
	}

	public static void showDialog(Dialog dialog) {
		// Does nothing if the dialog is already visible. Any exception from show is discarded, so
		// a failed show leaves no trace.
		if (!dialog.isShowing()) {
			try {
				dialog.show();
			} catch (Exception e) {}
		}
	}

	public static void dissmissDialog(Dialog dialog) {
		// Null and already hidden dialogs are ignored.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * 显示普通提示对话框
	 * @param activity
	 * @param tile 提示内容
	 */
	@SuppressWarnings("deprecation")
	public static void ShowDialogs(Activity activity,String tile,final DialogOnClickListener dialogOnClickListener){
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle("提示");
		dialog.setMessage(tile);
		dialog.setPositiveButton("确认",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The listener may be null, and then the button only closes the dialog.
				if(dialogOnClickListener!=null){
					dialogOnClickListener.OkOnClickListener();
				}
			}
		});
		dialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(dialogOnClickListener!=null){
					dialogOnClickListener.NoOnClickListener();
				}
			}
		});
		dialog.create();
		dialog.show();
	}

	public static  abstract  class DialogOnClickListener{
		public  abstract void OkOnClickListener();
		public  abstract void NoOnClickListener();
	};
}
