/*
 * Shows a form for applying one coupon to the shared order at checkout. The coupon's fields decide
 * whether the user enters an amount or a number of coupons. The entry is prefilled from the
 * order's pay amount, or from the same coupon if the order already holds it. Keys arrive from an
 * outside number keypad through the callback that getCallback returns, which stays null until
 * initData runs. The keypad's OK and the confirm button both call complete, which checks the entry
 * against the coupon's limits and stores a filled-in copy of the coupon in
 * CheckOutActivity.orderItem. It then recomputes the order's real pay amount and refreshes the
 * paid-in data.
 */
package com.evradex.mytip.view.checkout;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.CouponItem;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CheckOutMember extends AbstractView {

	private TextView mPayTypeName;// 应收类型名称
	private TextView mValue; // 输入数值
	private EditText mRemarks; // 备注数据
	private TextView mPreferentialName;// 优惠类型名称
	private TextView mCancle;// 关闭
	private TextView mConfirm;// 确认

	private RelativeLayout mLLPayLimit; // 应收金额布局
	private TextView mPayLimit; // 应收金额

	/**
	 * True only when Coupon_CouponFix is "1" and Coupon_CouponUseCount is "0". Every other pair of
	 * values, including ones the code does not check for, leaves count mode with the label text
	 * unset.
	 */
	private Boolean isAmount = false;
	private Boolean isInputPhone = false;
	/**
	 * While true, the next keypad key replaces the shown value instead of appending to it, so a
	 * prefilled amount is overwritten rather than extended.
	 */
	private boolean isFirstWirte = true;

	public CheckOutMember(AbstractActivity activity,
			CheckOutActivity.RemoveCallback removeCallback, CouponItem item) {
		super(activity);
		this.mRemoveCallback = removeCallback;
		this.mCouponItem = item;
		init(R.layout.view_check_out_member);
	}

	private CheckOutActivity.RemoveCallback mRemoveCallback;
	/**
	 * Preset remark choices, split from Coupon_SelectMemo on "|". The list stays empty when that
	 * field is null or "0".
	 */
	private List<String> mData;

	private LinearLayout mProperty;
	private TextView mRemarksData;
	private CheckOutActivity.NumKeyBoardCallback mNumKeyBoardCallback;
	private CouponItem mCouponItem;

	@Override
	public void initData() {
		mData = new ArrayList<String>();

		if (mCouponItem.get("Coupon_SelectMemo") == null
				|| mCouponItem.get("Coupon_SelectMemo").trim().equals("0")) {
		} else {
			String[] arrList = mCouponItem.get("Coupon_SelectMemo")
					.split("\\|");
			for (int i = 0; i <= arrList.length - 1; i++) {
				mData.add(arrList[i]);
			}
		}

		// Edits mValue one key at a time. "-1" is backspace; every other key is a digit or ".".
		mNumKeyBoardCallback = new CheckOutActivity.NumKeyBoardCallback() {

			@Override
			public void onSuccess(String num) {
				String rate = mValue.getText().toString();

				// On the first key, "." becomes "0." and a digit replaces the whole prefilled
				// value. A first "-1" skips this branch and falls through to backspace, so the
				// flag stays set.
				if (isFirstWirte && !"-1".equals(num)) {
					if (".".equals(num)) {
						mValue.setText(String.valueOf(("0" + num)));
					} else {
						mValue.setText(String.valueOf(num));
					}

					isFirstWirte = false;
				} else if (".".equals(num)) {
					if (rate.indexOf(".") >= 0) {

					} else {
						mValue.setText(rate + num);
					}
				} else if ("0".equals(rate)) {
					if (".".equals(num)) {

						mValue.setText(String.valueOf((rate + num)));
					} else {
						if (!"-1".equals(num)) {
							mValue.setText(num);
						}
					}
				} else if (!"-1".equals(num)) {
					mValue.setText(rate + num);
				} else {
					// "-1" 表示退格
					if (!Ykc_CommonUtil.isEmpty(rate)) {
						mValue.setText(rate.substring(0, rate.length() - 1));
					}
				}
			}

			@Override
			public void onOk() {
				complete();
			}

			@Override
			public void onCancle() {

			}

		};

	}

	/**
	 * Hand this to the activity's keypad so its keys reach this form.
	 */
	public CheckOutActivity.NumKeyBoardCallback getCallback() {
		return mNumKeyBoardCallback;
	}

	@Override
	public void initView() {
		mPayTypeName = (TextView) getView().findViewById(
				R.id.check_out_amount);
		mValue = (TextView) getView().findViewById(R.id.check_out_amount_num);
		mRemarks = (EditText) getView().findViewById(R.id.check_out_edit);
		mPreferentialName = (TextView) getView().findViewById(
				R.id.check_out_kind);
		mCancle = (TextView) getView().findViewById(
				R.id.check_out_universal_cancel);
		mConfirm = (TextView) getView().findViewById(
				R.id.check_out_universal_confirm);
		mLLPayLimit = (RelativeLayout) getView().findViewById(
				R.id.layout_pay_yingshou);
		mPayLimit = (TextView) getView().findViewById(R.id.check_out_pay_limit);

	}

	@Override
	public void initViewData() {

		String couponLabel = mCouponItem.get("Coupon_Name") == null ? ""
				: mCouponItem.get("Coupon_Name");
		mPreferentialName.setText(couponLabel);
		Ykc_OrderList orderitem = CheckOutActivity.orderItem;

		System.out.println("mCouponItem  -------------------->  " + mCouponItem
				+ "\n\n");
		if ("1".equals(mCouponItem.get("Coupon_CouponFix"))
				&& "0".equals(mCouponItem.get("Coupon_CouponUseCount"))) {
			mPayTypeName.setText("可输金额");

			mValue.setText(CheckOutActivity.getPayAmount(orderitem,
					9));
			isAmount = true;
		} else if ("0".equals(mCouponItem.get("Coupon_CouponFix"))
				&& "1".equals(mCouponItem.get("Coupon_CouponUseCount"))) {
			mPayTypeName.setText("可输张数");
			mValue.setText("1");
			isAmount = false;

		}

		getView().findViewById(R.id.check_out_amount_unit).setVisibility(
				View.GONE);
		mLLPayLimit.setVisibility(View.VISIBLE);
		getView().findViewById(R.id.line_yingshou).setVisibility(View.VISIBLE);
		mPayLimit.setText(CheckOutActivity.getPayAmount(orderitem,
				9));

		if (mCouponItem.get("Coupon_CouponBuyerInfo") == null
				|| mCouponItem.get("Coupon_CouponBuyerInfo").equals("0")) {
		} else {
			isInputPhone = true;
		}

		// If the order already holds this Coupon_ID, its saved amount or count replaces the
		// default, so reopening the form shows the earlier entry.
		if (orderitem != null && orderitem.gettuanCouponList() != null) {
			CouponItem coupnTemp = orderitem.gettuanCouponList().get(
					mCouponItem.get("Coupon_ID"));
			if (coupnTemp != null && coupnTemp.get("NCoupon_PadCoupon") != null) {
				if (isAmount)
					mValue.setText(coupnTemp.get("NCoupon_PadCoupon"));
				else
					mValue.setText(coupnTemp.get("Coupon_CouponUseCount"));
			}
		}

	}

	@Override
	public void initViewListener() {
		mCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				mRemoveCallback.onCancle(getView());

			}

		});

		mConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				complete();
			}

		});

	}

	/**
	 * Returns without changing the order when a check fails, leaving the form open with a toast.
	 */
	public void complete() {

		Ykc_OrderList orderitem = CheckOutActivity.orderItem;

		// The edits go into a copy, so the mCouponItem shown in this form keeps its original
		// limits.
		CouponItem couponTemp = new CouponItem();
		couponTemp.putAll(mCouponItem);
		double inputCash;
		double maxCash;
		if (isAmount) {

			maxCash = Common.getDouble(mCouponItem.get("Coupon_OfflineCoupon"));

			inputCash = Common.getDouble(mValue.getText().toString());
			if (inputCash > maxCash) {
				Toast.makeText(getActivity(), "输入金额不能大于" + maxCash, Toast.LENGTH_SHORT)
						.show();

				return;
			}
			couponTemp.put("NCoupon_PadCoupon", mValue.getText().toString());
			couponTemp.put("Coupon_CouponUseCount", "1");

		} else {
			// The regex accepts an optional sign followed by digits only, so "3" passes and "2.5"
			// or "" is rejected.
			if (!isInteger(mValue.getText().toString())) {
				Toast.makeText(getActivity(), "请输入整数数", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			int maxCount = Integer.parseInt(mCouponItem
					.get("Coupon_CouponUseCountMax"));

			inputCash = Common.getDouble(mValue.getText().toString());
			if (inputCash > maxCount) {
				Toast.makeText(getActivity(), "输入张数不能大于" + maxCount,
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				// The stored amount is the unit value times the count. For example,
				// Coupon_OfflineCoupon 20 with an entry of 3 stores "60.0".
				couponTemp.put("NCoupon_PadCoupon", String.valueOf(Common
						.getDouble(mCouponItem.get("Coupon_OfflineCoupon"))
						* inputCash));
				couponTemp.put("Coupon_CouponUseCount", mValue.getText()
						.toString());
			}
		}

		if (mRemarks != null) {
			couponTemp.put("Coupon_SelectMemo", mRemarks.getText().toString());
		}
		couponTemp.put("NCoupon_PlatFromType", "2");

		// Recomputes Book_RealPayAmount after the coupon is added, so the total includes it, and
		// then refreshes the paid-in data from the updated order.
		orderitem.addTuanCouponList(couponTemp);
		orderitem.put("Book_RealPayAmount",
				CheckOutActivity.getTotalPayAmount(orderitem));
		CheckOutActivity.getPaidInData();
	}

	/**
	 * Adds one tappable label to property for each non-empty preset remark in mData.
	 */
	private void showCanInputLayout(final LinearLayout property) {
		for (int i = 0; i < mData.size(); i++) {
			if (!mData.get(i).toString().equals("")) {
				initShowRemarks(i, property);

			}
		}
	}

	/**
	 * Compiles the pattern on every call. The match must cover the whole string.
	 */
	public static boolean isInteger(String str) {
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
		return pattern.matcher(str).matches();
	}

	private TextView produceLabel(int res) {
		TextView txtSideLabel = new TextView(getActivity());
		txtSideLabel.setBackgroundResource(res);
		txtSideLabel.setGravity(Gravity.CENTER);
		txtSideLabel.setTextSize(15);
		txtSideLabel.setTextColor(getActivity().getResources().getColor(
				R.color.black));
		return txtSideLabel;
	}

	private void initShowRemarks(int i, final LinearLayout property) {
		// The field ends up holding only the label created most recently. Each label's click
		// handler uses its own view v.
		mRemarksData = produceLabel(R.drawable.pay_bills_22);
		mRemarksData.setText(mData.get(i).toString());
		LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Sets the container to lay labels out side by side, repeated for each label added.
		property.setOrientation(LinearLayout.HORIZONTAL);
		property.addView(mRemarksData, prams);

		mRemarksData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The remark is appended with its ", " separator only if it is not already one of
				// the entries, so tapping the same label twice adds nothing.
				if ((", " + mRemarks.getText().toString())
						.indexOf(", " + ((TextView) v).getText().toString() + ", ") == -1) {
					mRemarks.append(((TextView) v).getText().toString() + ", ");
				}
			}
		});

	}

	@Override
	public View getView() {
		// Each call re-arms first-key replacement. This includes the calls made inside initView
		// and initViewData, so once the form is built, the first keypad key overwrites the
		// prefilled value.
		isFirstWirte = true;
		return super.getView();
	}
}
