/*
 * Shows a dialog that lets another staff member authorise a derate (reduction) that exceeds the
 * current limit, and reports the result to the owning CheckOutAllJianmian. The constructor builds
 * the dialog, then looks up its views, then wires the buttons; each step needs the one before it.
 * Confirm runs a background login with the typed username and password, reads the returned limit
 * and compares it with the requested derate. On success the dialog closes and setDerate() is
 * called on the owner; otherwise the note text and a toast explain the failure.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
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
import com.evradex.mytip.view.checkout.CheckOutAllJianmian;

public class DerateDialog {

	private Dialog mDialog;
	private RelativeLayout mCancel;
	private RelativeLayout mConfirm;
	private TextView mNote;
	private TextView mNote2;
	private EditText mUsername;
	private EditText mPassword;

	/**
	 * Requested derate amount; it stays fixed for the life of the dialog and is compared against
	 * each authorising login's limit.
	 */
	private double mdbDerateFee;
	/**
	 * Limit shown in the note; it starts as the caller's limit and is replaced by the limit of the
	 * last login that was too low.
	 */
	private double mdbWtDerateFee;

	private Ykc_ModeBean loginResponse;
	private BaseBeanJson loginResultBean;

	private CheckOutAllJianmian mDianneiYouHuiDialog;

	public DerateDialog(CheckOutAllJianmian dianneiYouHuiDialog, double dbDerateFee, double dbWtDerateFee) {
		mDianneiYouHuiDialog = dianneiYouHuiDialog;
		mdbDerateFee = dbDerateFee;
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
		mDialog = new Dialog(mDianneiYouHuiDialog.getActivity(), R.style.dialog);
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
		mNote.setText("收银员减免权限不足");
		// The second note line shows the limit first, then the current amount, both formatted
		// through Common.getNum.
		mNote2.setText("(权限"+Common.getNum(mdbWtDerateFee)+"元，当前"+Common.getNum(mdbDerateFee)+"元)");
	}

	private void initViewListener() {
		mConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				validate();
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
	 * The two callback halves pass results through put/get keys: "flag" is "true" only on success,
	 * and "result" is "0" for a failed login, "1" for a limit that is too low and "2" for a pass.
	 */
	private void validate() {
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnThread() {
				String username = mUsername.getText().toString();
				String password = mPassword.getText().toString();
				String merchantID = Ykc_SharedPreferencesTool.getData(mDianneiYouHuiDialog.getActivity(), "number");

				put("flag", "false"); // 默认验证不成功

				// A null response, or an empty or missing "result" list, counts as a failed login.
				loginResponse = Ykc_LoginData.LoginNew(merchantID, username, password); // 员工权限验证
				if (loginResponse == null || loginResponse.getList("result") == null || loginResponse.getList("result").size() == 0) {
					put("flag", "false");
					put("result", "0");
				} else {
					loginResultBean = loginResponse.getList("result").get(0);

					double dbWtDerateFee = Common.getDouble(loginResultBean.get("Jianfee"));

					// Only a strictly larger request fails: with 50 requested, a limit of 30 fails
					// and sets the shown limit to 30, while a limit of 50 passes.
					if (mdbDerateFee > dbWtDerateFee) {
						mdbWtDerateFee = dbWtDerateFee;
						put("flag", "false");
						put("result", "1");
					} else {
						put("flag", "true");
						put("result", "2");
					}
				}
			}

			@Override
			public void invokeOnUi() {
				if (get("flag").equals("true")) {
					dissmissDialog();
					mDianneiYouHuiDialog.setDerate();
				} else if (get("result").equals("0")) {
					mNote.setText("用户名或密码不正确");
					Toast.makeText(mDianneiYouHuiDialog.getActivity(), "用户名或密码不正确!", Toast.LENGTH_SHORT).show();
				} else if (get("result").equals("1")) {
					mNote.setText("收银员减免权限不足。\n（权限"+ Common.getNum(mdbWtDerateFee) + "元，当前"+ Common.getNum(mdbDerateFee) + "元）\n请使用更高权限进行认证。");
					Toast.makeText(mDianneiYouHuiDialog.getActivity(), "验证失败！", Toast.LENGTH_SHORT).show();
				}
			}

		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(mDianneiYouHuiDialog.getActivity(), true);
		wttu.setCallBacks(cb).start();
	}
}
