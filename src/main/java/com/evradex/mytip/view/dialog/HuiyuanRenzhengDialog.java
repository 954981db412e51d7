/*
 * Collects a member account, typed or filled from a scan, and resolves it to a member id in the
 * background. Confirm starts a lookup callback whose UI half does one of three things: it reports
 * failure, it offers registration through a second callback, or it stores the id in
 * Constant.MemberID. With a non-empty order code, updateOrder then attaches that id to the order.
 * Otherwise YzCallBack.OKCallBack receives the account directly. To scan, the dialog plants
 * actResultCallback in the host activity, whose concrete type is chosen from tag, and then starts
 * CaptureActivity.
 */
package com.evradex.mytip.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.CaptureActivity;
import com.evradex.mytip.activity.order.DiancaiQuerenActivity;
import com.evradex.mytip.activity.orderJoin.TableListActivity;
import com.evradex.mytip.activity.orderManager.OrderBingDetailActivity;
import com.evradex.mytip.activity.orderManager.OrderLiveDetailActivity;
import com.evradex.mytip.activity.orderManager.OrderTakeoutDetailActivity;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.Timer;
import java.util.TimerTask;

public class HuiyuanRenzhengDialog extends AbstractView {

	private Dialog mDialog;
	private Button mClose;
	private RelativeLayout button_sm;
	private RelativeLayout button1;
	private RelativeLayout button2;
	private EditText jiezhang2_text_jine;
	private Activity activity;
	/**
	 * Values "2", "3" and "4" fix the host activity type used when scanning, "5" hides the scan
	 * button and prefills userPhone, and any other value falls back to Constant.sm_type.
	 */
	private String tag;// 接账调用次dialog的类型
	/**
	 * When non-null and non-empty, a found or newly registered member leads to updateOrder instead
	 * of a direct OKCallBack.
	 */
	private String OrderCode;
	private String scanResult;
	private YzCallBack yzBack;
	/**
	 * Read only when tag is "5"; the four-argument constructor leaves it null.
	 */
	private String userPhone;

	/**
	 * tag has to be assigned before initView runs, because it decides the scan button's
	 * visibility.
	 */
	public HuiyuanRenzhengDialog(AbstractActivity activity, YzCallBack yzBack,
			String tag, String OrderCode) {
		super(activity);
		this.activity = activity;
		this.tag = tag;
		this.OrderCode = OrderCode;
		this.yzBack = yzBack;
		this.init(R.layout.view_dialog_jiezhang_yz);
	}

	public HuiyuanRenzhengDialog(AbstractActivity activity, YzCallBack yzBack,
			String tag, String OrderCode, String userPhone) {
		super(activity);
		this.activity = activity;
		this.tag = tag;
		this.OrderCode = OrderCode;
		this.yzBack = yzBack;
		this.userPhone = userPhone;
		this.init(R.layout.view_dialog_jiezhang_yz);
	}

	@Override
	public void initData() {
		mDialog = new Dialog(this.getActivity(), R.style.dialog);
		mDialog.setContentView(this.getView());
		// Back press can close the dialog without CancelCallBack, which only the close and cancel
		// buttons call.
		mDialog.setCancelable(true);

	}

	@Override
	public void initView() {
		mClose = (Button) this.getView().findViewById(R.id.button_guanbi);
		button_sm = (RelativeLayout) this.getView().findViewById(R.id.button_sm);
		button1 = (RelativeLayout) this.getView().findViewById(R.id.bt_cancel1);
		button2 = (RelativeLayout) this.getView().findViewById(R.id.bt_confirm2);
		jiezhang2_text_jine = (EditText) this.getView().findViewById(R.id.jiezhang2_text_jine);
		if ("5".equals(tag)) {
			button_sm.setVisibility(View.GONE);
			jiezhang2_text_jine.setText(userPhone);
		}
	}

	@Override
	public void initViewData() {

	}

	@Override
	public void initViewListener() {

		mClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Hides the keyboard through the input's window token, then notifies the caller;
				// with a null yzBack the cancel is silent.
				mDialog.dismiss();
				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(jiezhang2_text_jine.getWindowToken(), 0);
				}
				if (yzBack != null)
					yzBack.CancelCallBack();
			}
		});

		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(jiezhang2_text_jine.getWindowToken(), 0);
				}
				if (yzBack != null)
					yzBack.CancelCallBack();
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Empty text is rejected first, then non-numeric text or a trimmed length over 11.
				// For example, an 11-digit phone number goes on to the lookup, while a 12-digit
				// one gets a toast and the dialog stays open.
				String account = jiezhang2_text_jine.getText().toString();
				if (TextUtils.isEmpty(account)) {
					Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT).show();
				} else if (!Ykc_CommonUtil.isNumeric(account) || account.trim().length()>11) {
					Toast.makeText(getActivity(), "请输入或者扫描正确的会员账号(手机号)", Toast.LENGTH_SHORT).show();
				} else {
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(
							getActivity());
					wttu.setCallBacks(yanzhenghuiyuan);
					wttu.start();
				}
			}
		});

		button_sm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each tag casts the host to a fixed activity type, so the activity passed to the
				// constructor must be that type. For other tags, Constant.sm_type 1 or 2 picks the
				// type, and any other value means DiancaiQuerenActivity.
				if (tag.equals("2")) {
					((OrderLiveDetailActivity) getActivity()).actResultCallback = actResultCallback;
					Intent intent = new Intent(getActivity(),
							CaptureActivity.class);
					getActivity().startActivityForResult(intent, 0);
					getActivity().overridePendingTransition(R.anim.left_in,
							R.anim.left_exit);
				} else if (tag.equals("3")) {
					((OrderBingDetailActivity) getActivity()).actResultCallback = actResultCallback;
					Intent intent = new Intent(getActivity(),
							CaptureActivity.class);
					getActivity().startActivityForResult(intent, 0);
					getActivity().overridePendingTransition(R.anim.left_in,
							R.anim.left_exit);
				} else if (tag.equals("4")) {
					((TableListActivity) getActivity()).actResultCallback = actResultCallback;
					Intent intent = new Intent(getActivity(),
							CaptureActivity.class);
					getActivity().startActivityForResult(intent, 0);
					getActivity().overridePendingTransition(R.anim.left_in,
							R.anim.left_exit);
				} else {
					if (Constant.sm_type==1) {
						((OrderLiveDetailActivity) getActivity()).actResultCallback = actResultCallback;
					}else if (Constant.sm_type==2) {
						((OrderTakeoutDetailActivity) getActivity()).actResultCallback = actResultCallback;
					}else {
						((DiancaiQuerenActivity) getActivity()).actResultCallback = actResultCallback;
					}
					Intent intent = new Intent(getActivity(),
							CaptureActivity.class);
					getActivity().startActivityForResult(intent, 0);
					getActivity().overridePendingTransition(R.anim.left_in,
							R.anim.left_exit);
				}
			}
		});
	}

	private String rs;
	/**
	 * invokeOnThread queries GetMemberidFromAccount with the stored "number" preference and the
	 * typed account and puts the result under "rs"; invokeOnUi branches on that value.
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack yanzhenghuiyuan = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {

			String rs = (String) this.get("rs");
			// The order of checks matters. Any result containing "-1" fails and is shown raw, a
			// value of "-2" offers registration, and anything else, such as "123", becomes
			// Constant.MemberID.
			if (rs.contains("-1")) {
				Toast.makeText(getActivity(), "验证失败" + rs, Toast.LENGTH_SHORT)
						.show();
			} else if ("-2".equals(Ykc_Common.getTheStringValue(rs))) {
				AlertDialog.Builder yujieDiag = new AlertDialog.Builder(
						getActivity());
				yujieDiag
						.setMessage("该会员不存在，是否注册成为新会员")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
										// Registration uses the same typed account; huiyuanRegist
										// then ends in the same order-or-callback step as a found
										// member.
										WaitThreadToUpdate wttu = new WaitThreadToUpdate(
												getActivity());
										wttu.setCallBacks(huiyuanRegist);
										wttu.start();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});

				AlertDialog yujieAlert = yujieDiag.create();
				yujieAlert.show();
			} else {
				Constant.MemberID = rs;
				if (OrderCode != null && !"".equals(OrderCode)) {
					updateOrder(rs);
				} else {
					// Boolean.TRUE.equals gives false when no "tag" value is stored, rather than
					// failing on unboxing.
					yzBack.OKCallBack(jiezhang2_text_jine.getText().toString(),
							Boolean.TRUE.equals(this.get("tag")));
				}
			}
		}

		@Override
		public void invokeOnThread() {
			String bid = Ykc_SharedPreferencesTool.getData(getActivity(),
					"number");
			rs = Ykc_OrderData.GetMemberidFromAccount(bid,
					jiezhang2_text_jine.getText().toString());
			this.put("rs", rs);

			// The input dialog closes after every lookup, including failed ones.
			mDialog.dismiss();
		}

	};

	/**
	 * MemberReg registers the typed account. A result containing "-1" or with an empty value
	 * counts as failure; anything else is used as the new member id.
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack huiyuanRegist = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			String rs = (String) this.get("rs");

			if (rs.contains("-1") || "".equals(Ykc_Common.getTheStringValue(rs))) {
				Toast.makeText(getActivity(), "注册会员失败" + rs,
						Toast.LENGTH_SHORT).show();
			} else {
				Constant.MemberID = rs;
				if (OrderCode != null && !"".equals(OrderCode)) {
					updateOrder(rs);
				} else {
					yzBack.OKCallBack(jiezhang2_text_jine.getText().toString(),
							Boolean.TRUE.equals(this.get("tag")));
				}
			}
		}

		@Override
		public void invokeOnThread() {
			String bid = Ykc_SharedPreferencesTool.getData(getActivity(),
					"number");
			String rs = Ykc_OrderData.MemberReg(bid,
					jiezhang2_text_jine.getText().toString());
			this.put("rs", rs);
		}

	};

	/**
	 * Only RESULT_OK fills the field from the "result" extra; the text is validated later by
	 * Confirm.
	 */
	private IActResultCallback actResultCallback = new IActResultCallback() {
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				scanResult = bundle.getString("result");
				Log.e("scanResult", scanResult);
				jiezhang2_text_jine.setText(scanResult);
			}
		}
	};

	/**
	 * CancelCallBack follows close or cancel. OKCallBack gets the account text and a flag, which
	 * is the order update's result when an order code is set.
	 */
	public abstract static class YzCallBack {
		public abstract void CancelCallBack();

		public abstract void OKCallBack(String account, boolean tag);
	}

	public void showDialog() {
		mDialog.show();
		/* 调用系统输入法 */
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) jiezhang2_text_jine
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();
			}

		}, 300);

	}

	/**
	 * memerID is the id from lookup or registration. The background half stores the Boolean from
	 * OrderGetMemberidFromAccount under "tag". The UI half closes the dialog, toasts success or
	 * failure from that flag, and passes the same flag to OKCallBack.
	 */
	private void updateOrder(final String memerID) {
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				mDialog.dismiss();
				if ((Boolean) this.get("tag")) {
					Toast.makeText(getActivity(), "验证成功", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(getActivity(), "验证失败", Toast.LENGTH_SHORT)
							.show();
				}
				if (yzBack != null)
					yzBack.OKCallBack(jiezhang2_text_jine.getText().toString(),
							(Boolean) this.get("tag"));
			}

			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(getActivity(),
						"number");
				this.put("tag", Ykc_OrderData.OrderGetMemberidFromAccount(bid,
						OrderCode, memerID));

			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(), true);
		wttu.setCallBacks(cb).start();

	}
}
