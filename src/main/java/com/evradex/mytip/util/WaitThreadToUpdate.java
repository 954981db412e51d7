/*
 * Runs a background task for an Activity with an optional progress dialog. After start(),
 * invokeOnThread runs on the worker thread; invokeOnUi is then posted to the UI thread and the
 * dialog is closed. The callback's key-value map carries results between the two steps. NewestLoad
 * wraps callbacks so that only the most recently wrapped one delivers.
 */
package com.evradex.mytip.util;

import android.app.Activity;
import android.app.Dialog;

import java.util.HashMap;
import java.util.Map;

public class WaitThreadToUpdate extends Thread {

	private Dialog mDialog;
	private Activity activity;
	private onThreadUpdateCallBack mCallBack;
	private boolean isShowProgress = true;
	public WaitThreadToUpdate(Activity activity) {
		this(activity,true);
	}
	
	public WaitThreadToUpdate(Activity activity,boolean isShowProgress) {
		this.activity = activity;
		this.isShowProgress = isShowProgress;
	}
	
	public WaitThreadToUpdate setCallBacks(onThreadUpdateCallBack callBack){
		this.mCallBack = callBack;
		return this;
	}
	
	@Override
	public void run() {
		super.run();
		// Without a callback the thread ends without showing a dialog.
		if(mCallBack!=null){
			if(isShowProgress)
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mDialog = DialogTool.getProgressDialog(activity);
						DialogTool.showDialog(mDialog);
					}
				});
			mCallBack.invokeOnThread();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mCallBack.invokeOnUi();
					// Dismissal is skipped when the dialog is already hidden or the activity is
					// finishing.
					if ((isShowProgress)&&(mDialog!=null&&mDialog.isShowing()&&(activity!=null&&!activity.isFinishing()))) {
						DialogTool.dissmissDialog(mDialog);
					}
				}
			});
		}
	}
	
	 public static abstract class onThreadUpdateCallBack {
		
		private Map<String, Object> mBinder = new HashMap<String, Object>();
		
		public void put(String key, Object params) {
			mBinder.put(key, params);
		}
		
		public Object get(String key) {
			return mBinder.get(key);
		}

		public abstract void invokeOnThread();
		public abstract void invokeOnUi();
	}

	/**
	 * Hands out list loads of which only the newest one started reaches the shared list fields. A
	 * load still running when a newer one starts is dropped, so its rows never show.
	 */
	public static class NewestLoad {
		private volatile int newest = 0;

		public onThreadUpdateCallBack wrap(final onThreadUpdateCallBack callBack) {
			// Each wrap takes a new token, which makes all earlier tokens stale. Both steps check
			// the token, so a stale load skips its background work if it has not yet begun, and
			// its UI step goes to dropped.
			final int token = ++newest;
			return new onThreadUpdateCallBack() {
				@Override
				public void invokeOnUi() {
					if (token == newest) {
						callBack.invokeOnUi();
					} else {
						dropped();
					}
				}

				@Override
				public void invokeOnThread() {
					synchronized (NewestLoad.this) {
						if (token == newest) {
							callBack.invokeOnThread();
						}
					}
				}
			};
		}

		/** Runs on the UI thread in place of a dropped load's invokeOnUi. */
		protected void dropped() {
		}
	}
}
