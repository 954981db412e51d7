/*
 * Shows a stored-value card's number, phone and balance beside an editable pay amount. Unless
 * CheckOutActivity.isGuopi is "1", it requires an SMS code before the card is charged. The
 * get-code button runs GetRealCardValidCode on a WaitThreadToUpdate worker and, on success, starts
 * a resend countdown. Confirm either completes at once or first checks the typed code with
 * GetRealCardValid through checkOutCallback. Both network paths write the shared rs field off the
 * UI thread and read it in invokeOnUi, and memberCardComplete writes the accepted payment into
 * CheckOutActivity's shared order.
 */
package com.evradex.mytip.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MemberCardDetailDialog extends AbstractView {

	private Dialog mDialog;
	private EditText yanzheng_code;
	private Button mClose;// 关闭

	private TextView tv_code, member_card, member_phone, member_num;
	private EditText member_price;
	private String scanResult;// 扫描结果
	private RelativeLayout button1, button2, button_getCode,
			button_getCode_input;
	/**
	 * Same object as CheckOutActivity.orderItem, taken in initData, so the keys memberCardComplete
	 * puts here land in that shared order.
	 */
	private Ykc_OrderList orderitem;
	private String price;
	
	/**
	 * Card record from the lookup, read under PrePay_ID, PrePay_MemberID, PrePay_CardID,
	 * PrePay_Mobile and PrePay_AvailAmount; the constructor replaces this initial empty map.
	 */
	private Map<String, String> memerInfo = new HashMap<>();

	/**
	 * Seconds left in the resend countdown, changed only by the runnable that gettimes posts to
	 * the handler.
	 */
	private int time_tag;

	private Timer tExit;

	private CheckOutActivity.RemoveCallback mRemoveCallback;

	public MemberCardDetailDialog(AbstractActivity mActivity,
			Map<String, String> memerInfo, String price,
			CheckOutActivity.RemoveCallback mRemoveCallback) {
		super(mActivity);
		this.price = price;
		this.memerInfo = memerInfo;
		this.mRemoveCallback = mRemoveCallback;
		init(R.layout.view_dialog_card_detail_info);
	}

	@Override
	public void initData() {
		mDialog = new Dialog(getActivity(), R.style.dialog);
		mDialog.setContentView(this.getView());
		mDialog.setCancelable(true);

		orderitem = CheckOutActivity.orderItem;
	}

	@Override
	public void initView() {
		mClose = (Button) getView().findViewById(R.id.button_guanbi);
		tv_code = (TextView) getView().findViewById(R.id.tv_getCode);
		button_getCode = (RelativeLayout) getView().findViewById(
				R.id.button_getCode);
		button_getCode_input = (RelativeLayout) getView().findViewById(
				R.id.button_getCode_input);
		button1 = (RelativeLayout) getView().findViewById(R.id.bt_cancel1);
		button2 = (RelativeLayout) getView().findViewById(R.id.bt_confirm2);
		member_card = (TextView) getView().findViewById(R.id.member_card);
		member_phone = (TextView) getView().findViewById(R.id.member_phone);
		member_num = (TextView) getView().findViewById(R.id.member_num);
		member_price = (EditText) getView().findViewById(R.id.member_price);
		yanzheng_code = (EditText) getView().findViewById(R.id.yanzheng_code);
	}

	@Override
	public void initViewData() {

		member_card.setText(memerInfo.get("PrePay_CardID"));
		member_phone.setText(memerInfo.get("PrePay_Mobile"));
		member_num.setText(memerInfo.get("PrePay_AvailAmount"));
		// The amount is prefilled from CheckOutActivity.getPayAmount for the shared order but
		// stays editable, and memberCardComplete charges whatever the field holds at confirm time.
		member_price.setText(CheckOutActivity.getPayAmount(
				CheckOutActivity.orderItem, -1));

		// With isGuopi "1" the SMS step is skipped entirely, so both code controls are hidden and
		// confirm does not ask for a code.
		if ("1".equals(CheckOutActivity.isGuopi)) {
			button_getCode.setVisibility(View.GONE);
			button_getCode_input.setVisibility(View.GONE);
		}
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
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (TextUtils.isEmpty(member_price.getText().toString())) {
					Toast.makeText(getActivity(), "支付金额不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (!"1".equals(CheckOutActivity.isGuopi)
						&& TextUtils.isEmpty(yanzheng_code.getText().toString())) {
					Toast.makeText(getActivity(), "验证码不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					// Without verification the order is completed and the dialog closed right
					// here; otherwise checkOutCallback closes the dialog and completes only after
					// the server accepts the code.
					if ("1".equals(CheckOutActivity.isGuopi)) {
						memberCardComplete();
						mDialog.dismiss();
					} else {
						WaitThreadToUpdate wttu = new WaitThreadToUpdate(
								getActivity());
						wttu.setCallBacks(checkOutCallback);
						wttu.start();
					}
				}
			}
		});

		button_getCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
				wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {

					@Override
					public void invokeOnUi() {
						// A response counts only when its error field is present and non-empty.
						// Error "0" with result "1" means the SMS was sent; any other result is
						// reported as the 70-second interval not having passed. A nonzero error is
						// shown as the server sent it.
						if (rs != null
								&& !"".equals(rs.get("error"))
								&& rs.get("error") != null) {
							if ("0".equals(rs.get("error"))) {
								if ("1".equals(rs.get("result"))) {
									button_getCode.setEnabled(true);
									Toast.makeText(getActivity(),
											"发送短信验证码成功，请向用户索取验证码后输入下方，点击确定完成认证",
											Toast.LENGTH_SHORT).show();
									gettimes();
								} else {
									ToastTool.showToast(getActivity(),
											"发送间隔未超过70秒", false);
								}
							} else {
								ToastTool.showToast(getActivity(),
										rs.get("error"), false);
							}

						} else {
							Toast.makeText(getActivity(), "发送短信验证码异常",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void invokeOnThread() {
						String bid = Ykc_SharedPreferencesTool.getData(
								getActivity(), "number");
						rs = Ykc_OrderData.GetRealCardValidCode(memerInfo.get("PrePay_ID"),
								bid, memerInfo.get("PrePay_MemberID"),
								memerInfo.get("PrePay_CardID"),
								memerInfo.get("PrePay_Mobile"));
					}
				});
				wttu.start();
			}
		});

	}

	private final int times = 70;
	/**
	 * Verifies the typed code; the dialog is dismissed before the result is inspected, so a wrong
	 * code or server error is reported by toast after it has closed.
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack checkOutCallback = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			mDialog.dismiss();
			if (rs == null || "".equals(rs.get("error"))
					|| rs.get("error") == null) {
				Toast.makeText(getActivity(), "返回异常", Toast.LENGTH_SHORT).show();
			} else {
				if ("0".equals(rs.get("error"))) {
					if ("1".equals(rs.get("result"))) {
						memberCardComplete();
					} else {
						ToastTool.showToast(getActivity(), "验证码输入有误", false);
					}
				} else {
					ToastTool.showToast(getActivity(), rs.get("error"), false);
				}
			}
		}

		@Override
		public void invokeOnThread() {
			String bid = Ykc_SharedPreferencesTool.getData(getActivity(),
					"number");
			rs = Ykc_OrderData.GetRealCardValid(
					memerInfo.get("PrePay_ID"), bid,
					memerInfo.get("PrePay_MemberID"),
					memerInfo.get("PrePay_CardID"),
					memerInfo.get("PrePay_Mobile"), yanzheng_code
							.getText().toString());
		}
	};

	/**
	 * Latest server response, shared by the code-request and verification callbacks; each worker
	 * replaces it before its own invokeOnUi reads it.
	 */
	private Ykc_ModeBean rs = new Ykc_ModeBean();
	private Ykc_ModeBean bean = new Ykc_ModeBean();

	/**
	 * Compares the balance shown in member_num with the entered amount, where an empty field
	 * counts as 0 and equal values pass. Example: balance 50 and amount 30 store "30.0" as
	 * Order_PayStroreAmount with the card and member ids, recompute Book_RealPayAmount, then call
	 * getPaidInData; amount 80 shows an alert and leaves the order unchanged.
	 */
	private void memberCardComplete() {
		double chuzhi = Common.getDouble(member_num.getText().toString());
		double shishou = Common.getDouble(member_price.getText().toString()
				.length() == 0 ? "0" : member_price.getText().toString());
		if (chuzhi >= shishou) {
			orderitem.put("Order_PayStroreAmount", "" + shishou);
			orderitem.put("CardID", memerInfo.get("PrePay_CardID"));
			orderitem.put("NPrePay_MemberID",
					memerInfo.get("PrePay_MemberID"));
			orderitem.put("Book_RealPayAmount",
					CheckOutActivity.getTotalPayAmount(orderitem));
			Toast.makeText(getActivity(), "实体会员卡计算完成", Toast.LENGTH_SHORT).show();
			CheckOutActivity.getPaidInData();
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			dialog.setTitle("提示");
			dialog.setMessage("输入的金额不能大于储值卡余额");
			dialog.setPositiveButton("确认", null);
			dialog.create();
			dialog.show();
		}
	}

	public void showDialog() {
		mDialog.show();
	}

	private Handler handler;

	// Counts down once per second on the UI thread until the code can be resent
	private void gettimes() {
		// Example: time_tag starts at 70 and the timer fires at once, then every 1000 ms. The
		// first 70 ticks show 70 down to 1 with the button disabled; the 71st tick, 70 s after the
		// first, resets the label, re-enables the button and cancels the timer.
		time_tag = times;
		// The Handler binds to the calling thread, which is the UI thread because gettimes runs
		// from invokeOnUi, so the Timer thread's updates are posted back there.
		handler = new Handler();
		tExit = new Timer();
		tExit.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (time_tag == 0) {
							tv_code.setText("重新发送");
							button_getCode.setEnabled(true);
							tExit.cancel();
						} else {
							tv_code.setText(time_tag + "秒后重新发送");
							button_getCode.setEnabled(false);
							time_tag--;
						}
					}
				});
			}
		}, 0x00, 1000);
	}

	public static abstract class YzCallBack {
		public abstract void OKCallBack(String codenum, String price);
	}

}
