/*
 * Shows a toast from any thread. Off the main looper, showToast posts a call to itself to a
 * main-looper Handler and returns, and that reposted call then shows the toast on the main thread.
 */
package com.evradex.mytip.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示信息工具
 */
public class ToastTool {

	/**
	 * 显示提示信息；可在后台线程调用（登录等在工作线程中提示），提示交给主线程显示
	 * @param context
	 * @param text 提示内容
	 * @param isLong true 时长时间显示
	 */
	public static void showToast(final Context context, final String text, final boolean isLong) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					showToast(context, text, isLong);
				}
			});
			return;
		}
		Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
