/*
 * Shows a quick checkout dialog for a dine-in order, built from the shared order map
 * Constant.ykc_orderitem. initViewData works out the amount due after discounts, subtracts what
 * has already been paid and puts the remainder into the amount field. The confirm button checks
 * the entered amount against that remainder, then Order_ChangePayAmount sends the payment on a
 * worker thread through WaitThreadToUpdate. On success the dialog closes and a PrintTSDialog opens
 * for the order code; on failure a toast is shown.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.orderManager.OrderLiveDetailActivity;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.Timer;
import java.util.TimerTask;

public class DianneiJiedanKuaisuDialog extends AbstractView {

	private Dialog mDialog;
	private Button jiezhang_button_guanbi, jiezhang2_button_guanbi1;
	private LinearLayout jiezhang_button_jiezhang;
	private ImageView image_jiezhang2_zhifubiaoji;
	private TextView text_jiezhang2_caijia, text_jiezhang2_caiqty,
			text_jiezhang2_youhui, text_jiezhang2_youhuijiage,
			text_jiezhang2_yijinzhifu;
	private EditText jiezhang2_text_jine;
	/**
	 * Remainder still to pay, that is the amount due minus the amount already paid, set in
	 * initViewData. It goes negative when earlier payments exceed the amount due.
	 */
	private double payneed = 0;

	/**
	 * When true, a negative remainder blocks checkout here and the user is told to use the cashier
	 * checkout.
	 */
	private boolean isFan;
	private String mTag;

	public DianneiJiedanKuaisuDialog(AbstractActivity activity, String tag,
			boolean isFan) {
		super(activity);
		mTag = tag;
		this.isFan = isFan;
		init(R.layout.view_dialog_jiezhang_kuaisu);

		// The amount field is found in initView, so it is only set once init has run.
		jiezhang2_text_jine.requestFocus();

		// The soft keyboard is requested 500 ms later on the Timer's thread. The delay gives the
		// dialog time to appear. The timer cancels itself after this single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) jiezhang2_text_jine
						.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(jiezhang2_text_jine,
						0);
				timer.cancel();

			}
		}, 500);

	}

	@Override
	public void initData() {
		mDialog = new Dialog(getActivity(), R.style.dialog);
		mDialog.setContentView(getView());
		mDialog.setCancelable(true);
	}

	@Override
	public void initView() {
		image_jiezhang2_zhifubiaoji = (ImageView) getView().findViewById(
				R.id.image_jiezhang2_zhifubiaoji);
		text_jiezhang2_caijia = (TextView) getView().findViewById(
				R.id.text_jiezhang2_caijia);
		text_jiezhang2_caiqty = (TextView) getView().findViewById(
				R.id.text_jiezhang2_caiqty);
		text_jiezhang2_youhui = (TextView) getView().findViewById(
				R.id.text_jiezhang2_youhui);
		text_jiezhang2_youhuijiage = (TextView) getView().findViewById(
				R.id.text_jiezhang2_youhuijiage);
		text_jiezhang2_yijinzhifu = (TextView) getView().findViewById(
				R.id.text_jiezhang2_yijinzhifu);

		jiezhang_button_guanbi = (Button) getView().findViewById(
				R.id.jiezhang2_button_guanbi);
		jiezhang2_button_guanbi1 = (Button) getView().findViewById(
				R.id.jiezhang2_button_guanbi1);

		jiezhang_button_jiezhang = (LinearLayout) getView().findViewById(
				R.id.jiezhang2_button_jiezhang);

		jiezhang2_text_jine = (EditText) getView().findViewById(
				R.id.jiezhang2_text_jine);

	}

	@Override
	public void initViewData() {

		// Dish total from Order_TotalPrice, followed by the dish count in brackets.
		text_jiezhang2_caijia.setText(Common.getNum(Common.getDouble(Constant.ykc_orderitem
				.get("Order_TotalPrice"))) + "元");
		text_jiezhang2_caiqty
				.setText("(" + Common.getNum(OrderLiveDetailActivity.mMenuCount)
						+ "份菜)");

		// The coupon name is shown when there is one; without one, "会员价" is shown if a member
		// account is set, otherwise "无".
		text_jiezhang2_youhui.setText(Constant.ykc_orderitem.get(
				"Order_CouponName").equals("") ? Constant.ykc_orderitem.get(
				"Member_Account").equals("") ? "无" : "会员价" : Constant.ykc_orderitem
				.get("Order_CouponName"));

		// 已支付金额
		double bb = getOnlineTotal();
		text_jiezhang2_yijinzhifu.setText(Ykc_Common
				.getNum(bb));
		
		// Amount due: with a member account it is Order_TotalCouponPrice; without one it is
		// Order_CouponedPrice, or Order_TotalPrice when that is "0". For example, no member,
		// coupon price "0", total "100" and 30 already paid gives aa=100, bb=30, payneed=70.
		double aa = Double.parseDouble(Constant.ykc_orderitem.get(
				"Member_Account").equals("") ? Constant.ykc_orderitem.get(
				"Order_CouponedPrice").equals("0") ? Constant.ykc_orderitem
				.get("Order_TotalPrice") : Constant.ykc_orderitem
				.get("Order_CouponedPrice"):Constant.ykc_orderitem.get("Order_TotalCouponPrice"));

		payneed = aa - bb;

		text_jiezhang2_youhuijiage.setText(Common.getNum(aa) + "元");

		// The amount field is prefilled with the remainder, so confirming without editing passes
		// the check below.
		jiezhang2_text_jine.setText(Common.getNum(payneed));

	}

	/**
	 * Sums the WeChat, Alipay, TianYi and QQ offline payments, the online payment and the
	 * stored-value payment. Each amount is added only when its value, formatted by
	 * Ykc_Common.getNum, is neither "0" nor "0.00". Missing or zero amounts therefore add nothing.
	 */
	private double getOnlineTotal() {
		double total = 0;
		if (!Ykc_Common
				.getNum(Ykc_Common
						.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayWeiXin")))
				.equals("0")
				&& !Ykc_Common
						.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem
								.get("Order_OfflinePayWeiXin"))).equals("0.00")) {
			total += Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayWeiXin"));
		}

		if (!Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayAli")))
				.equals("0")
				&& !Ykc_Common
						.getNum(Ykc_Common
								.getDouble(Constant.ykc_orderitem
										.get("Order_OfflinePayAli")))
						.equals("0.00")) {
			total += Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayAli"));
		}

		if (!Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayTianYi")))
				.equals("0")
				&& !Ykc_Common
						.getNum(Ykc_Common
								.getDouble(Constant.ykc_orderitem
										.get("Order_OfflinePayTianYi")))
						.equals("0.00")) {
			total += Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayTianYi"));
		}

		if (!Ykc_Common
				.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem
						.get("Order_OfflinePayQQ"))).equals("0")
				&& !Ykc_Common
						.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem
								.get("Order_OfflinePayQQ"))).equals("0.00")) {
			total += Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayQQ"));
		}

		if (!Ykc_Common.getNum(
				Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OnlinePayAmount"))).equals("0")
				&& !Ykc_Common
						.getNum(Ykc_Common
								.getDouble(Constant.ykc_orderitem
										.get("Order_OnlinePayAmount")))
						.equals("0.00")) {
			total += Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OnlinePayAmount"));
		}

		if (!Ykc_Common
				.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem
						.get("Order_PayStroreAmount"))).equals("0")
				&& !Ykc_Common
						.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem
								.get("Order_PayStroreAmount"))).equals("0.00")) {
			total += Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_PayStroreAmount"));
		}

		return total;
	}

	@Override
	public void initViewListener() {
		jiezhang2_button_guanbi1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		// Checks in order: an empty field shows a toast, a negative remainder with isFan set is
		// refused, text that is not a number is refused, and an amount below payneed is refused.
		// For example, with payneed 70, an input of 50 is rejected and 80 is submitted. Only input
		// that passes every check reaches Order_ChangePayAmount, using the order's Order_MemberID.
		jiezhang_button_jiezhang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (jiezhang2_text_jine.getText().toString().trim().equals("")) {
					Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (payneed<0&&isFan) {
						Toast.makeText(getActivity(), "该单已支付金额大于总价，请用收银结账", Toast.LENGTH_SHORT).show();
					} else {
						String inputNum = jiezhang2_text_jine.getText()
								.toString().trim();
						// The entered amount must be at least the remainder. Text that is not a
						// number only shows a toast.
						double inputValue;
						try {
							inputValue = Double.parseDouble(inputNum);
						} catch (NumberFormatException e) {
							Toast.makeText(getActivity(), "请输入正确的金额",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (inputValue < payneed) {
							Toast.makeText(getActivity(), "该单支付金额不能小于优惠后金额",
									Toast.LENGTH_SHORT).show();
						} else {
								Order_ChangePayAmount(Constant.ykc_orderitem.get("Order_MemberID"));
						}
					}
				}

			}
		});

		jiezhang_button_guanbi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

	}

	/**
	 * mid is passed through to the server call as the member id. invokeOnThread runs the request
	 * off the UI thread and stores its Boolean result under "t". invokeOnUi reads that result back
	 * afterwards.
	 */
	private void Order_ChangePayAmount(final String mid) {

		WaitThreadToUpdate.onThreadUpdateCallBack jiezhang = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				if ((Boolean) get("t")) {
					mDialog.dismiss();
					// On success the dialog closes first. The print dialog is then built with mode
					// 14 when Constant.DANGKOU_JIEDAN is set and 5 otherwise, in both cases for
					// Order_OrderCode.
					if (Constant.DANGKOU_JIEDAN) {
						PrintTSDialog dangkouPrintTSDialog = new PrintTSDialog(
								getActivity(), 14);
						dangkouPrintTSDialog
								.setOrdercode(Constant.ykc_orderitem
										.get("Order_OrderCode"));
						dangkouPrintTSDialog.showDialog();
					} else {
						PrintTSDialog printTSDialog = new PrintTSDialog(
								getActivity(), 5);
						printTSDialog.setOrdercode(Constant.ykc_orderitem
								.get("Order_OrderCode"));
						printTSDialog.showDialog();
					}
				} else {
					Toast.makeText(getActivity(), "结账失败", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(getActivity(),
						"number");
				String waiterID = Ykc_SharedPreferencesTool.getData(
						getActivity(), "userid");
				String payAmount = "";

				// A positive Order_MemberID makes the discounted total the pay amount; otherwise
				// the full total is sent.
				if (Common.getDouble(Constant.ykc_orderitem.get("Order_MemberID")) > 0) {
					payAmount = Constant.ykc_orderitem.get("Order_TotalCouponPrice");
				} else {
					payAmount = Constant.ykc_orderitem.get("Order_TotalPrice");
				}
				// Member saving is the total minus the discounted total, clamped at zero. For
				// example, 100 − 85 sends "15.0", and 100 − 120 sends "0.0".
				Double MemberAmount = Common.getDouble(Constant.ykc_orderitem.get("Order_TotalPrice"))
						- Common.getDouble(Constant.ykc_orderitem.get("Order_TotalCouponPrice"));
				if (MemberAmount < 0) {
					MemberAmount = Double.valueOf(0);
				}
				// The amount the user entered is sent as the field's text, together with the shop
				// number, waiter id and waiter number from SharedPreferences, the phone code, and
				// "1" or "0" for Constant.DANGKOU.
				put("t", Ykc_OrderData.Order_ChangePayAmount(bid,
						Constant.ykc_orderitem.get("Order_OrderCode"),
						payAmount, mid, waiterID, Ykc_SharedPreferencesTool
								.getData(getActivity(),
										"waiternum"), Common
								.getPhoneCode(getActivity(), Ykc_Common
										.getCurrentVersion(getActivity())),
						String.valueOf(MemberAmount),
						jiezhang2_text_jine.getText().toString(),
						Constant.DANGKOU ? "1" : "0"));
			}
		};

		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
		wttu.setCallBacks(jiezhang);
		wttu.start();
	}

	public void showDialog() {
		mDialog.show();
	}

	/**
	 * 验证回调接口
	 */

	LiveHuiyuanRenzhengDialog.YzCallBack yzBack = new LiveHuiyuanRenzhengDialog.YzCallBack() {

		@Override
		public void OKCallBack(String mid, String scanResult) {
			Constant.MemberID = mid;
			Order_ChangePayAmount(mid);
		}
	};

}
