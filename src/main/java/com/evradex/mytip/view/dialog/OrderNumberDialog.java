/*
 * Collects a portion count for one menu item in a centered dialog and returns it to the caller
 * through SureCallBack. initViewData pre-fills the count when the application's saveMenuList
 * already has an entry for the item's Goods_ID. It then forces the soft keyboard open after a
 * short delay. Confirming hands back the typed text unchanged. The clear button instead checks the
 * staff member's rights on a background thread and, after a second confirmation, reports the count
 * "0". Every button hides the keyboard before dismissing, because the keyboard was opened with
 * SHOW_FORCED.
 */
package com.evradex.mytip.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 下单数量选择
 */
public class OrderNumberDialog extends AbstractView {
	private AbstractActivity activity;
	private Dialog mDialog;
	
	private TextView kouwei_name;
	private EditText jingliang;
	private TextView unit;
	private TextView tv_label;
	private Button cancel_button;
	private Button ok_button;
	private Button close;
	private Button clear;
	private Ykc_MenuItem menuitem;
	private SureCallBack mSureCallBack;

	public OrderNumberDialog(AbstractActivity activity,Ykc_MenuItem menuitem,SureCallBack callBack) {
		super(activity);
		this.activity=activity;
		this.menuitem=menuitem;
		this.mSureCallBack=callBack;
		init(R.layout.view_kouwei_jiliang);
	}

	@Override
	public void initData() {
		mDialog = new Dialog(getActivity(), R.style.dialog);
		mDialog.setContentView(getView());
		
		 // The window spans the full screen width, takes the height of its content, sits centered
		 // and uses the AnimBottom animation.
		 Window window = mDialog.getWindow();   
		    window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		    window.setGravity(Gravity.CENTER);
		    window.setWindowAnimations(R.style.AnimBottom);              

		mDialog.setCancelable(true);
	}

	@Override
	public void initView() {
		close = (Button) getView().findViewById(R.id.kouwei_name_close);
		clear=(Button) getView().findViewById(R.id.close_button);
		kouwei_name = (TextView) getView().findViewById(R.id.kouwei_name);
		jingliang = (EditText) getView().findViewById(R.id.jingliang);
		// A number-class input brings up a digits keyboard for the count.
		jingliang.setInputType(InputType.TYPE_CLASS_NUMBER);
		cancel_button = (Button) getView().findViewById(R.id.cancel_button);
		ok_button = (Button) getView().findViewById(R.id.ok_button);
		unit = (TextView) getView().findViewById(R.id.text_unit);
		tv_label = (TextView) getView().findViewById(R.id.tv_label);

	}

	/**
	 * The size check runs before the lookup by Goods_ID, so an empty saveMenuList skips the
	 * lookup. On a hit, the saved Goods_Number is shown and the cursor moves to its end: if
	 * getTheNumValue returns "12", the text is "12" and the selection is 2. Otherwise the field
	 * starts empty.
	 */
	@Override
	public void initViewData() {
		kouwei_name.setText(Common.getTheStringValue(menuitem.get("Goods_Name")));
		
		if (MyTipApplication.getInstance().saveMenuList.size()>0&&MyTipApplication.getInstance().saveMenuList.get(
				menuitem.get("Goods_ID"))!=null) {
			Ykc_MenuItem menuSaveItem=(Ykc_MenuItem) MyTipApplication.getInstance().saveMenuList.get(
					menuitem.get("Goods_ID"));
			jingliang.setText(Common.getTheNumValue(menuSaveItem.get("Goods_Number")));
			jingliang.setSelection(Common.getTheNumValue(menuSaveItem.get("Goods_Number")).length());
		}else {
			jingliang.setText("");
		}
		unit.setText("份");
		tv_label.setText("输入数量");

		 // Focus moves to the count field now. A one-shot Timer then forces the keyboard open
		 // after 300 ms. The task cancels its own Timer, so the timer thread does not keep running
		 // after that single run.
		 jingliang.requestFocus();

		final Timer timer = new Timer();

		timer.schedule(new TimerTask() {

			public void run() {

			InputMethodManager inputManager = (InputMethodManager) jingliang.getContext().
					getSystemService(Context.INPUT_METHOD_SERVICE);

			inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
			timer.cancel();

			}

			}, 300);
	}

	@Override
	public void initViewListener() {
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(jingliang.getWindowToken(), 0);
				mDialog.dismiss();
			}
		});
		// Clearing does not remove the dish directly. This dialog closes first, and the permission
		// result then decides whether the delete confirmation appears.
		clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 // 隐藏软键盘
			     InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			     imm.hideSoftInputFromWindow(jingliang.getWindowToken(), 0);
				
				mDialog.dismiss();
				getDeleteRole();
			}
		});
		// The field text is passed on exactly as typed. When nothing was entered, the callback
		// receives an empty string, and making sense of it is left to SureCallBack.
		ok_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				 // 隐藏软键盘
			     InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			     imm.hideSoftInputFromWindow(jingliang.getWindowToken(), 0);
				mDialog.dismiss();
				mSureCallBack.onSuccess(jingliang.getText().toString());
			}
		});
		// Cancel behaves like the close button: it hides the keyboard and dismisses without
		// calling SureCallBack.
		cancel_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 隐藏软键盘
			     InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			     imm.hideSoftInputFromWindow(jingliang.getWindowToken(), 0);
				mDialog.dismiss();
			}
		});
	}
	/**
	 * Returns false in every case, and the real answer arrives later through invokeOnUi. The three
	 * preference values are read on the calling thread and captured as finals for the background
	 * step.
	 */
	private boolean getDeleteRole() {
		/* 获取权限 */
		final String waitercode = Ykc_SharedPreferencesTool.getData(getActivity(), "userName");// 员工编号
		final String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");// 门店ID
		final String waiterID = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");// 员工ID
		WaitThreadToUpdate wttu=new WaitThreadToUpdate(getActivity());
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
				// Reads back, as a Boolean, the value that invokeOnThread stored under "t". True
				// opens the delete confirmation, and false shows a toast saying the user may not
				// return dishes.
				if ((Boolean) get("t")) {
					// 弹出删除提示框
					 showDeleteDiag();
					
				} else {
					Toast.makeText(getActivity(), "你没有退菜权限", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void invokeOnThread() {
				// Calls getPower with the branch ID, waiter code, the literal "74" and the waiter
				// ID, and stores the result under "t" for the UI step.
				put("t", Yyd_MenuData.getPower(branchid, waitercode,
						"74", waiterID));
			}
		});
		wttu.start();
		
		return false;
	}
	/**
	 * 弹出删除对话框
	 */
	private void showDeleteDiag() {
		// 弹 出 删 除 提 示 框
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Back cannot close this prompt. Confirming sends the count "0" through the same callback
		// used for typed counts, so the caller receives the delete as a zero quantity.
		builder.setMessage("您确定删除这道菜？").setCancelable(false).setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
	                       //撤销本道菜
						mSureCallBack.onSuccess("0");

					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	public void showDialog() {
		mDialog.show();
	}

	/**
	 * Receives the count as text: either whatever was typed on confirm, or "0" after a confirmed
	 * delete.
	 */
	public interface SureCallBack {
		void onSuccess(String kouweiName);
	}
}
