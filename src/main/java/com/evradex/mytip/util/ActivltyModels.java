/*
 * Static helpers that show a small text popup anchored under a view and a two-button confirm
 * dialog whose buttons report back through a ClickListener. Each call builds its own popup or
 * dialog; the only shared state is the dialog builder, which each dialog call replaces.
 */
package com.evradex.mytip.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evradex.canyoudao.R;

/**
 * 模块特效（弹窗,提示，弹Dialog等）
 */
public class ActivltyModels extends Activity {

	/**
	 * Replaced by every DialogModels call, so it only ever holds the builder of the latest dialog.
	 */
	private static AlertDialog.Builder dialog;

	/** 显示提示框弹窗的方法 **/
	public static void showPopupWindow(Activity context, View view, String text) {
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View music_popunwindwow = mLayoutInflater.inflate(R.layout.view_popupwindow_strings, null);
		// The final true makes the popup focusable; with the outside-touchable flag and the
		// non-null background set below, a touch outside the popup closes it.
		PopupWindow mPopupWindow = new PopupWindow(music_popunwindwow, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		mPopupWindow.setTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
		mPopupWindow.setOutsideTouchable(true);
		// Shown below the anchor view, shifted 40 pixels to the right.
		mPopupWindow.showAsDropDown(view, 40, 0);
		TextView myView = (TextView) music_popunwindwow.findViewById(R.id.text_pwstring);
		myView.setText(text);
	}

	/**
	 * 显示带确定、取消按钮的提示对话框
	 **/
	public static void DialogModels(Activity activity, String text, final ClickListener ck) {
		dialog = new AlertDialog.Builder(activity);
		dialog.setTitle("提示");
		dialog.setMessage(text);
		dialog.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(android.content.DialogInterface dialog, int which) {
				ck.OKOnClickListener();
			}
		});
		dialog.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(android.content.DialogInterface dialog, int which) {
				ck.NGOnClickListener();
			}
		});
		dialog.create();
		dialog.show();
	}

	/**
	 * Caller-supplied pair of callbacks: the first runs on the confirm button, the second on the
	 * cancel button, and the listener passed to DialogModels must not be null.
	 */
	public static abstract class ClickListener {
		public abstract void OKOnClickListener();

		public abstract void NGOnClickListener();
	}

}
