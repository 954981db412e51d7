package com.evradex.mytip.util;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 控件工具
 */
public class ViewTool {

	/**
	 * 检查控件内容是否为空，为空时提示
	 * @param view 控件
	 * @param msg 为空时的提示内容
	 * @return 为空（或只有空格）时为 true
	 */
	public static boolean viewTextIsNull(TextView view, String msg) {
		if (view.getText().toString().trim().length() == 0) {
			ToastTool.showToast(view.getContext(), msg, false);
			return true;
		}
		return false;
	}

	/**
	 * 检查输入框内容是否为空，为空时提示并让输入框取得焦点
	 * @param view 输入框
	 * @param msg 为空时的提示内容
	 * @return 为空（或只有空格）时为 true
	 */
	public static boolean viewEditIsNull(EditText view, String msg) {
		if (viewTextIsNull(view, msg)) {
			view.requestFocus();
			return true;
		}
		return false;
	}

	/**
	 * dp 转为像素
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
