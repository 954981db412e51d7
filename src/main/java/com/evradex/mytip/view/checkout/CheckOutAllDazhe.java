/*
 * Collects a whole-bill discount percentage from the checkout keypad and writes it into the shared
 * CheckOutActivity.orderItem. Key presses arrive through mNumKeyBoardCallback, which edits the
 * text in mAmount_num and caps it at 100. Keypad OK and the confirm button both call complete,
 * which compares the value with the waiter's stored minimum and either opens a DiscountDialog or
 * goes straight to setDiscount. setDiscount fills the order fields and hands the view back through
 * RemoveCallback.onSuccess, while cancel hands it to onCancle.
 */
package com.evradex.mytip.view.checkout;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Ykc_CommonUtil;
import com.evradex.mytip.view.dialog.DiscountDialog;

/**
 * 全额打折
 */
public class CheckOutAllDazhe extends AbstractView {

	private TextView mTitle;
	private TextView mDiscountRate;
	private TextView mDiscountRateUint;
	private TextView mRemark;
	private EditText mRemarkDetail;
	private CheckOutActivity.RemoveCallback mRemoveCallback;
	private TextView mAmount_num;
	private RelativeLayout mCancle;
	private RelativeLayout mConfirm;
	/**
	 * Holds the rate as a fraction, then that fraction times ten for the coupon name. setDiscount
	 * rewrites it on each call with non-empty text.
	 */
	private double dbservieFee = 0;
	// 商户ID
	private final String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
	private CheckOutActivity.NumKeyBoardCallback mNumKeyBoardCallback;

	public CheckOutAllDazhe(AbstractActivity activity, CheckOutActivity.RemoveCallback callback) {
		super(activity);
		mRemoveCallback = callback;
		init(R.layout.view_check_out_universal);
	}

	@Override
	public void initData() {
		// Keys arrive as a digit, "." or "-1" for backspace. A second "." is ignored. From "0", a
		// digit replaces the zero, "." gives "0.", and backspace does nothing.
		mNumKeyBoardCallback = new CheckOutActivity.NumKeyBoardCallback() {
			@Override
			public void onSuccess(String num) {
				String rate = mAmount_num.getText().toString();
				if(!(".".equals(num)&& rate.contains("."))){
					if("0".equals(rate)){
						if(".".equals(num)){
							mAmount_num.setText(rate + num);
						}else if("-1".equals(num)){
						}else{
							mAmount_num.setText(num);
						}
					}else{
						if("-1".equals(num)){
							if (!Ykc_CommonUtil.isEmpty(rate)) {
								mAmount_num.setText(rate.substring(0,
										rate.length() - 1));
								// Deleting the last character leaves "0" rather than an empty
								// field, e.g. "5" becomes "0".
								if (mAmount_num.getText().toString().length() == 0) {
									mAmount_num.setText("0");
								}
							}
						}else{
							// Once the value reaches 100, further digits are ignored. If appending
							// would reach 100, the field snaps to "100": "95" plus "5" gives "100"
							// rather than "955", while "9" plus "5" gives "95".
							if(!(Double.parseDouble(rate.equals("") ? "0" : rate)>= 100)){
									// 非法字符时解析失败，直接拼接
									try {
										if (Double.parseDouble(rate + num) >= 100) {
											num = "100";
											mAmount_num.setText(num);
											return;
										}
									} catch (Exception e) {
									}
									mAmount_num.setText(rate + num);
							}
						}
					}
				}
			}

			@Override
			public void onOk() {
				// Keypad OK takes the same path as the confirm button.
				complete(mAmount_num.getText().toString());
			}

			@Override
			public void onCancle() {

			}

		};
	}

	public CheckOutActivity.NumKeyBoardCallback getCallback() {
		return mNumKeyBoardCallback;
	}

	@Override
	public void initView() {
		// The shared universal layout is reused. The favorable-amount widgets are hidden and the
		// remark editor is shown for this mode.
		getView().findViewById(R.id.check_out_favorable_num).setVisibility(
				View.GONE);
		getView().findViewById(R.id.check_out_favorable_unit).setVisibility(
				View.GONE);
		getView().findViewById(R.id.check_out_favorable_img).setVisibility(
				View.GONE);
		getView().findViewById(R.id.check_out_amount_img).setBackgroundResource(
				R.drawable.check_out_cashier);
		mTitle = (TextView) getView().findViewById(R.id.check_out_title);
		mDiscountRate = (TextView) getView().findViewById(R.id.check_out_amount);
		mDiscountRateUint = (TextView) getView().findViewById(
				R.id.check_out_amount_unit);
		mRemark = (TextView) getView().findViewById(R.id.check_out_favorable);
		mRemarkDetail = (EditText) getView().findViewById(R.id.check_out_edit);
		mRemarkDetail.setVisibility(View.VISIBLE);
		mAmount_num = (TextView) getView().findViewById(R.id.check_out_amount_num);
		mCancle = (RelativeLayout) getView().findViewById(
				R.id.check_out_universal_cancel);
		mConfirm = (RelativeLayout) getView().findViewById(
				R.id.check_out_universal_confirm);

	}

	@Override
	public void initViewData() {
		mTitle.setText(R.string.str_check_out_discount);
		mDiscountRate.setText(R.string.str_check_out_discount_rate);
		mDiscountRateUint.setText(R.string.str_check_out_discount_unit);
		mDiscountRateUint.setTextSize(20);
		mRemark.setText(R.string.str_check_out_remark);
	}

	@Override
	public void initViewListener() {
		mCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mRemoveCallback.onCancle(getView());
			}
		});
		mConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				complete(mAmount_num.getText().toString());
			}
		});
	}
	/**
	 * The stored minimum is a fraction while the input is a percentage, hence the times 100. With
	 * waiter_ZheLowfee 0.8, entering 70 is below 80 and opens DiscountDialog, while 85 goes
	 * straight to setDiscount. The local dbservieFee here shadows the field.
	 */
	private void complete(String jianmian_num) {
		String waiter_ZheLowfee = Ykc_SharedPreferencesTool.getData(getActivity(),
				"waiter_ZheLowfee");
		double dbWtDerateFee = Common.getDouble(waiter_ZheLowfee);
		double dbservieFee = Common.getDouble(jianmian_num);
		Log.i("折扣", dbservieFee + "|" + dbWtDerateFee);
		if (dbservieFee < dbWtDerateFee * 100) {
			DiscountDialog dd = new DiscountDialog(CheckOutAllDazhe.this,dbservieFee, dbWtDerateFee);
			dd.showDialog();
		} else {
			setDiscount();
		}
	}
	public void setDiscount() {
		Ykc_OrderList orderitem = CheckOutActivity.orderItem;
		String disCountFee = mAmount_num.getText().toString().trim();
		if (disCountFee == "") {
			disCountFee = "0";
		}
		// 百分比折扣率换算为小数
		if (!disCountFee.equals("")) {
			// A percentage becomes a fraction, then a tenths figure: "80" gives a handcouponval of
			// "0.8" and the name 全额打折8.0折.
			dbservieFee = Double.parseDouble(disCountFee) / 100;
			disCountFee = dbservieFee + "";
		}
		dbservieFee = dbservieFee * 10;

		// handcoupon "1" marks a percentage discount; CheckOutAllJianmian writes "2" for a fixed
		// reduction.
		orderitem.put("handcoupon", "1");
		orderitem.put("handcouponval", disCountFee);
		orderitem.put("Coupon_ID", "0");
		orderitem.put("Coupon_Name", "全额打折" + (dbservieFee) + "折");
		// Unless couponShare is "1", the member, cash coupon, e-ticket and low-consumption fields
		// are reset to "0". Otherwise only JS_MemberID is set, copied from Order_MemberID.
		if (!"1".equals(CheckOutActivity.couponShare)) {
			orderitem.put("JS_MemberID", "0");
			orderitem.put("CashCouponID", "0");
			orderitem.put("eTicketID", "0");
			orderitem.put("eticketrecguid", "0");
			orderitem.put("lowconsume", "0");
		}else{
			orderitem.put("JS_MemberID", orderitem.get("Order_MemberID"));
		}
		orderitem.put("UseRuleGuopi", "0");
		orderitem.put("CouponTypeGuopi", "0");
		orderitem.put("CouponSubTypeGuopi", "0");
		// The same fraction string goes into all three Guopi amounts.
		orderitem.put("OnlineCouponGuopi", disCountFee);
		orderitem.put("OfflineCouponGuopi", disCountFee);
		orderitem.put("MyCashCouponGuopi", disCountFee);

		// The view is handed back as done only after the order is filled.
		mRemoveCallback.onSuccess(getView());
	}

}
