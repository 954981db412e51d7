/*
 * Collects a whole-bill reduction amount from the checkout keypad and writes it into the shared
 * CheckOutActivity.orderItem. mNumKeyBoardCallback edits the amount text in mAmount_num. Keypad OK
 * and the confirm button both run jianmian, which validates the amount, compares it with the limit
 * stored under "Jianfee", and either opens a DerateDialog or calls setDerate directly. setDerate
 * fills the order fields and returns the view through RemoveCallback.onSuccess; cancel returns it
 * through onCancle.
 */
package com.evradex.mytip.view.checkout;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Ykc_CommonUtil;
import com.evradex.mytip.view.dialog.DerateDialog;

/**
 * 
 * @描述:全额减免
 * 
 */
public class CheckOutAllJianmian extends AbstractView {

	private TextView mTitle;
	private TextView mDiscountRate;
	private TextView mRemark;
	private EditText mRemarkDetail;
	private CheckOutActivity.RemoveCallback mRemoveCallback;
	private TextView mAmount_num;
	private RelativeLayout mCancle;
	private RelativeLayout mConfirm;
	// 商户ID
	private final String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
	private CheckOutActivity.NumKeyBoardCallback mNumKeyBoardCallback;

	public CheckOutAllJianmian(AbstractActivity activity, CheckOutActivity.RemoveCallback callback) {
		super(activity);
		mRemoveCallback = callback;
		init(R.layout.view_check_out_universal);
	}

	@Override
	public void initData() {
		// Same key handling as the discount view, but without its 100 cap: digits and "." are
		// appended with no upper bound, a second "." is ignored, and from "0" a digit replaces the
		// zero.
		mNumKeyBoardCallback = new CheckOutActivity.NumKeyBoardCallback() {
			@Override
			public void onSuccess(String num) {
				String rate = mAmount_num.getText().toString();
				if (!(".".equals(num) && rate.indexOf(".") >= 0)) {
					if ("0".equals(rate)) {
						if (".".equals(num)) {
							mAmount_num.setText(rate + num);
						} else if ("-1".equals(num)) {
						} else {

							mAmount_num.setText(num);
						}
					} else {
						// Backspace can empty the field here, e.g. "5" becomes "", and the next
						// digit starts a fresh value. An empty field is then caught by jianmian.
						if ("-1".equals(num)) {
							if (!Ykc_CommonUtil.isEmpty(rate)) {
								mAmount_num.setText(rate.substring(0,
										rate.length() - 1));
							}
						} else {
							mAmount_num.setText(rate + num);
						}
					}
				}

			}

			@Override
			public void onOk() {
				jianmian();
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
		mRemark = (TextView) getView().findViewById(R.id.check_out_favorable);
		mRemarkDetail = (EditText) getView().findViewById(R.id.check_out_edit);
		mRemarkDetail.setVisibility(View.VISIBLE);
		mAmount_num = (TextView) getView().findViewById(R.id.check_out_amount_num);

	}

	@Override
	public void initViewData() {
		mTitle.setText(R.string.str_check_out_remission);

		mDiscountRate.setText(R.string.str_check_out_remission_price);
		mRemark.setText(R.string.str_check_out_remark);
		// The cancel and confirm containers are looked up here instead of in initView.
		// initViewData must therefore run before initViewListener, or the listeners would be set
		// on null.
		mCancle = (RelativeLayout) getView().findViewById(
				R.id.check_out_universal_cancel);
		mConfirm = (RelativeLayout) getView().findViewById(
				R.id.check_out_universal_confirm);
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
				jianmian();
			}
		});
	}

	private void jianmian() {
		// Empty input and values at or below zero stop with a toast.
		if (TextUtils.isEmpty(mAmount_num.getText())) {
			Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT).show();
		} else {
			String derateFee = mAmount_num.getText().toString().trim();
			if (Common.getDouble(derateFee) <= 0) {
				Toast.makeText(getActivity(), "请输入大于0", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (derateFee == "") {
				derateFee = "0";
			}
			double dbDerateFee = Common.getDouble(derateFee);
			// Amounts above the stored Jianfee limit need the DerateDialog. With a limit of 50,
			// entering 80 opens it and 30 goes straight to setDerate; an amount equal to the limit
			// is allowed.
			double dbWtDerateFee = Common.getDouble(Ykc_SharedPreferencesTool
					.getData(getActivity(), "Jianfee"));
			if (dbDerateFee > dbWtDerateFee) {
				DerateDialog dd = new DerateDialog(CheckOutAllJianmian.this,dbDerateFee, dbWtDerateFee);
				dd.showDialog();
			} else {
				setDerate();
			}
		}
	}
	public void setDerate() {
		Ykc_OrderList orderitem = CheckOutActivity.orderItem;
		String derateFee = mAmount_num.getText().toString().trim();
		if (derateFee == "") {
			derateFee = "0";
		}
		// handcoupon "2" marks a fixed-amount reduction. The value is the amount exactly as typed,
		// e.g. "30" gives the name 全额减免30元.
		orderitem.put("handcoupon", "2");
		orderitem.put("handcouponval", derateFee);
		orderitem.put("Coupon_ID", "0");
		orderitem.put("Coupon_Name", "全额减免" + derateFee + "元");

		// As in the discount view, unless couponShare is "1" the member, coupon, e-ticket and
		// low-consumption fields reset to "0". With it, the order's member ID is copied into
		// JS_MemberID.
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
		// The reduction amount itself, not a fraction, fills all three Guopi fields.
		orderitem.put("OnlineCouponGuopi", derateFee);
		orderitem.put("OfflineCouponGuopi", derateFee);
		orderitem.put("MyCashCouponGuopi", derateFee);
		mRemoveCallback.onSuccess(getView());
	}

}
