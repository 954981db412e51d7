/*
 * Asks for a member account, typed or scanned, and looks it up with GetMemberidFromAccount in the
 * background. On a usable result it hands the id and the typed text to JfCallBack.OKCallBack and
 * closes. Cancel reports false with empty strings, while the close button only dismisses and tells
 * the caller nothing.
 */
package com.evradex.mytip.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.CaptureActivity;
import com.evradex.mytip.activity.JifenduihuanActivity;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.WaitThreadToUpdate;

public class JifenDialog extends AbstractView {

	private Dialog mDialog;
	private Button mClose;
	private RelativeLayout button_sm;
	private RelativeLayout button1;
	private RelativeLayout button2;
	private EditText jiezhang2_text_jine;
	private JfCallBack yzBack;

	public JifenDialog(AbstractActivity activity, JfCallBack yzBack) {
		super(activity);
		this.yzBack = yzBack;
		// Uses the same layout as HuiyuanRenzhengDialog, but the input is checked only for
		// emptiness, with no numeric or length check.
		this.init(R.layout.view_dialog_jiezhang_yz);
	}

	@Override
	public void initData() {
		mDialog = new Dialog(this.getActivity(), R.style.dialog);
		mDialog.setContentView(this.getView());
		mDialog.setCancelable(true);

	}

	@Override
	public void initView() {
		mClose = (Button) this.getView().findViewById(R.id.button_guanbi);
		button_sm = (RelativeLayout) this.getView().findViewById(R.id.button_sm);
		button1 = (RelativeLayout) this.getView().findViewById(R.id.bt_cancel1);
		button2 = (RelativeLayout) this.getView().findViewById(R.id.bt_confirm2);
		jiezhang2_text_jine = (EditText) this.getView().findViewById(R.id.jiezhang2_text_jine);

	}

	@Override
	public void initViewData() {

	}

	@Override
	public void initViewListener() {

		mClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
			}
		});

		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
				// Cancel sends a false flag with two empty strings, unlike close, which sends
				// nothing.
				yzBack.OKCallBack(false, "", "");
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Any non-empty text, digits or not, goes to the lookup.
				if (TextUtils.isEmpty(jiezhang2_text_jine.getText())) {
					Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(
							getActivity());
					wttu.setCallBacks(jiezhang);
					wttu.start();
				}
			}
		});

		button_sm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((JifenduihuanActivity) getActivity()).actResultCallback = actResultCallback;
				Intent intent = new Intent(getActivity(), CaptureActivity.class);
				getActivity().startActivityForResult(intent, 0);
				getActivity().overridePendingTransition(R.anim.left_in,
						R.anim.left_exit);
			}
		});
	}

	WaitThreadToUpdate.onThreadUpdateCallBack jiezhang = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		@Override
		public void invokeOnUi() {
			String rs = (String) this.get("rs");
			// An empty value or a result equal to "-1" exactly counts as failure, and the dialog
			// stays open for another try. Otherwise, for a result of "123", OKCallBack(true,
			// "123", typed account) runs before the dialog is dismissed.
			if (Ykc_Common.getTheStringValue(rs).equals("")) {
				Toast.makeText(getActivity(), "兑换失败", Toast.LENGTH_SHORT).show();
			} else if (rs.equals("-1")) {
				Toast.makeText(getActivity(), "兑换失败", Toast.LENGTH_SHORT).show();
			} else {
				yzBack.OKCallBack(true, rs, jiezhang2_text_jine.getText().toString());
				mDialog.dismiss();
			}

		}

		@Override
		public void invokeOnThread() {
			String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
			String rs= Ykc_OrderData.GetMemberidFromAccount(bid,jiezhang2_text_jine.getText().toString());
			this.put("rs", rs);
		}
	};

	private IActResultCallback actResultCallback = new IActResultCallback() {
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Only RESULT_OK fills the field, and the scanned text still passes through Confirm's
			// empty check.
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				String scanResult = bundle.getString("result");
				Log.e("scanResult", scanResult);
				jiezhang2_text_jine.setText(scanResult);
			}
		}
	};

	/**
	 * The parameters are a success flag, the lookup result and the account text as typed; on
	 * cancel both strings are empty.
	 */
	public abstract static class JfCallBack{
		public abstract void OKCallBack(Boolean tag, String jifen, String jifenhuiyuan);
	}

	
	public void showDialog() {
		mDialog.show();
	}
}
