package com.evradex.mytip.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息工具
 */
public class ToastTool {

	/**
	 * 显示提示信息
	 * @param context
	 * @param text 提示内容
	 * @param isLong true 时长时间显示
	 */
	public static void showToast(Context context, String text, boolean isLong) {
		Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
