/*
 * Asks for another user's login when the requested discount exceeds the current cashier's discount
 * permission. The constructor builds the dialog, finds its views and attaches listeners, in that
 * order, so each step finds what the one before it created. Confirm starts validate, which logs in
 * on a worker thread through WaitThreadToUpdate. It compares the new user's Zhefee permission with
 * the requested discount and, when permission is enough, closes the dialog and calls setDiscount
 * on the owning CheckOutAllDazhe.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.ykc.Ykc_LoginData;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.checkout.CheckOutAllDazhe;

public class DiscountDialog {

	private CheckOutAllDazhe mDiscountFrag;
	private Dialog mDialog;
	private EditText mUsername;
	private EditText mPassword;
	private RelativeLayout mConfirm;
	private RelativeLayout mCancel;
	/**
	 * Requested discount value: it is shown divided by 10 and is compared against 100 × Zhefee.
	 */
	private double mdbservieFee;
	/**
	 * Discount permission, shown multiplied by 10. validate replaces it with the new user's Zhefee
	 * when that permission is also too low.
	 */
	private double mdbWtDerateFee;
	private TextView mNote,mNote2;

	/**
	 * The login response and its first result row, both written by the worker thread in validate.
	 */
	private Ykc_ModeBean lr;
	private BaseBeanJson bbj;

	public DiscountDialog(CheckOutAllDazhe discountFrag, double dbservieFee,
			double dbWtDerateFee) {
		mDiscountFrag = discountFrag;
		mdbservieFee = dbservieFee;
		mdbWtDerateFee = dbWtDerateFee;
		init();
		initView();
		initViewListener();
	}

	public void showDialog() {
		mDialog.show();
	}

	public void dissmissDialog() {
		mDialog.dismiss();
	}

	private void init() {
		mDialog = new Dialog(mDiscountFrag.getActivity(), R.style.dialog);
		mDialog.setContentView(R.layout.discount_dialog);
	}

	private void initView() {
		View view = mDialog.getWindow().getDecorView();
		mUsername = (EditText) view.findViewById(R.id.username);
		mPassword = (EditText) view.findViewById(R.id.password);
		mConfirm = (RelativeLayout) view.findViewById(R.id.confirm);
		mCancel = (RelativeLayout) view.findViewById(R.id.cancel);
		mNote = (TextView) view.findViewById(R.id.note);
		mNote2 = (TextView) view.findViewById(R.id.note2);
		
		mNote.setText("收银员打折权限不足");
		// For example, a permission of 0.8 is shown through Common.getNum(8.0), and a requested
		// value of 85 through Common.getNum(8.5).
		mNote2.setText("(权限" + Common.getNum(mdbWtDerateFee * 10)
				+ "折，当前" + Common.getNum(mdbservieFee / 10) + "折)");
	}

	private void initViewListener() {
		mConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String username = mUsername.getText().toString();
				String password = mPassword.getText().toString();
				// Empty username or password only shows a toast; no login is attempted.
				if ("".equals(username) || username == null
						|| "".equals(password) || password == null) {
					Toast.makeText(mDiscountFrag.getActivity(),
							"用户名或密码不能为空", Toast.LENGTH_SHORT).show();
				} else {

					validate();

				}
			}
		});

		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dissmissDialog();
			}
		});
	}

	/**
	 * 验证
	 */
	private void validate() {
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnUi() {
				// "flag" is "true" only for result "2". Result "0" means the login failed or
				// returned no rows. Result "1" means the new user's permission is still too low,
				// and the note is rewritten with the updated permission.
				if (get("flag").equals("true")) {
					dissmissDialog();
					mDiscountFrag.setDiscount();
				} else {
					if (get("result").equals("0")) {
						mNote.setText("用户名或密码不正确");
						Toast.makeText(mDiscountFrag.getActivity(),
								"用户名或密码不正确!", Toast.LENGTH_SHORT).show();
					} else if (get("result").equals("1")) {
						Toast.makeText(mDiscountFrag.getActivity(), "权限不足！",
								Toast.LENGTH_SHORT).show();
						mNote.setText("收银员打折权限不足。\n（权限"
								+ Common.getNum(mdbWtDerateFee * 10)
								+ "折，当前" + Common.getNum(mdbservieFee / 10)
								+ "折）\n请使用更高权限进行认证。");
					}
				}
			}

			@Override
			public void invokeOnThread() {
				String username = mUsername.getText().toString();
				String password = mPassword.getText().toString();
				String merchantID = Ykc_SharedPreferencesTool.getData(
						mDiscountFrag.getActivity(),
						"number");
				// flag starts as "false", so every path except a sufficient permission leaves it
				// false.
				put("flag", "false");
				lr = Ykc_LoginData.LoginNew(merchantID, username, password);
				String result;
				if (lr == null || lr.getList("result") == null
						|| (lr.getList("result").size()) == 0) {
					put("flag", "false");
					result = "0";
				} else {
					bbj = lr.getList("result").get(0);
					double dbWtDerateFee = Common
							.getDouble(bbj.get("Zhefee"));
					Log.i("金额", mdbservieFee + "|" + dbWtDerateFee);
					// The new user is accepted when the requested value is at least 100 × Zhefee.
					// With Zhefee 0.8, for example, the threshold is 80: a value of 85 passes and
					// 75 gives result "1".
					if (mdbservieFee < (100 * dbWtDerateFee)) {
						put("flag", "false");
						mdbWtDerateFee = dbWtDerateFee;
						result = "1";
					} else {
						result = "2";
						put("flag", "true");
					}
				}
				put("result", result);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(
				mDiscountFrag.getActivity(), true);
		wttu.setCallBacks(cb).start();
	}
}
