/*
 * Drives the cash payment panel. The keypad callback built in initData edits the received-amount
 * text, then calls onAmountChanged to refresh the change. cashModel loads the amount due and the
 * prefill from the shared order item and resets isFirstWirte before input starts. complete,
 * reached from the keypad's OK key or the confirm button, writes the totals back. The bank-card
 * panel overrides initViewData, onAmountChanged and complete to reuse this keypad logic.
 */
package com.evradex.mytip.view.checkout;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.activity.check.CheckOutActivity.NumKeyBoardCallback;
import com.evradex.mytip.activity.check.CheckOutActivity.RemoveCallback;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Ykc_CommonUtil;

/**
 * 现金支付：显示应收，键盘输入实收现金，实时算出找零。
 * 完成时实收记入 Book_Cash_RealPayAmount，计入账单的现金（不超过应收）记入 Book_CashPay，
 * 找零记入 Book_Cash_OddChange。
 */
public class CheckOutCashView extends AbstractView {
	protected TextView mTitle;
	private TextView mCancle;
	private TextView mConfirm;
	protected TextView mYingShou;// 应收
	protected TextView mPayAmount;// 实收
	private TextView mOddChange;// 找零
	private NumKeyBoardCallback mNumKeyBoardCallback;
	private RemoveCallback mRemoveCallback;
	/**
	 * The first key other than backspace replaces the prefilled amount instead of appending to it.
	 */
	protected boolean isFirstWirte = true;

	public CheckOutCashView(AbstractActivity activity, RemoveCallback removeCallback) {
		super(activity);
		this.mRemoveCallback = removeCallback;
		init(R.layout.view_check_out_cash);
	}

	@Override
	public void initData() {
		mNumKeyBoardCallback = new NumKeyBoardCallback() {

			@Override
			public void onSuccess(String num) {
				String rate = mPayAmount.getText().toString();
				// Key codes: "-1" is backspace, "." is the decimal point, and anything else is a
				// digit appended to the text.
				if (isFirstWirte && !"-1".equals(num)) {
					// Example: with the prefill "58.00", key "1" gives "1"; a first "." gives
					// "0.", so the text never starts with a bare point.
					mPayAmount.setText(".".equals(num) ? "0." : num);
					isFirstWirte = false;
				} else if (".".equals(num) && rate.indexOf(".") >= 0) {
					return;
				} else if ("-1".equals(num)) {
					// Backspace on empty text does nothing. isFirstWirte stays true here, so a
					// backspace pressed first trims the prefill rather than replacing it.
					if (!Ykc_CommonUtil.isEmpty(rate)) {
						mPayAmount.setText(rate.substring(0, rate.length() - 1));
					}
				} else if ("0".equals(rate) && !".".equals(num)) {
					mPayAmount.setText(num);
				} else {
					mPayAmount.setText(rate + num);
				}
				onAmountChanged();
			}

			@Override
			public void onOk() {
				complete();
			}

			@Override
			public void onCancle() {
				mRemoveCallback.onCancle(getView());
			}
		};
	}

	public NumKeyBoardCallback getCallback() {
		return mNumKeyBoardCallback;
	}

	@Override
	public void initView() {
		mTitle = (TextView) getView().findViewById(R.id.check_out_title);
		mCancle = (TextView) getView().findViewById(R.id.check_out_universal_cancel);
		mConfirm = (TextView) getView().findViewById(R.id.check_out_universal_confirm);
		mYingShou = (TextView) getView().findViewById(R.id.check_out_amount_num);
		mPayAmount = (TextView) getView().findViewById(R.id.check_out_receivable_num);
		mOddChange = (TextView) getView().findViewById(R.id.check_out_favorable_num);
	}

	@Override
	public void initViewData() {
		mTitle.setText("现金");
	}

	@Override
	public void initViewListener() {
		mCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mNumKeyBoardCallback.onCancle();
			}
		});
		mConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				complete();
			}
		});
	}

	/**
	 * 打开现金面板：应收为其余支付之外还欠的金额；已收过现金时显示上次的实收。
	 */
	public void cashModel() {
		isFirstWirte = true;
		Ykc_OrderList orderitem = CheckOutActivity.orderItem;
		String yingShou = CheckOutActivity.getPayAmount(orderitem, 1);
		mYingShou.setText(yingShou);
		String received = orderitem.get("Book_Cash_RealPayAmount");
		mPayAmount.setText(Common.getDouble(received) > 0 ? received : yingShou);
		showOddChange();
	}

	/** 键盘改了金额之后：重算找零 */
	protected void onAmountChanged() {
		showOddChange();
	}

	/** 完成支付（键盘的确定键和确定按钮） */
	protected void complete() {
		cashComplete();
	}

	/** 找零 = 实收 - 应收，不足时为 0 */
	private void showOddChange() {
		// Example: due 58, received 100 gives change 42; received 50 gives -8, which is shown as
		// 0.
		double change = getDouble(mPayAmount) - getDouble(mYingShou);
		mOddChange.setText(Common.getNum(change > 0 ? change : 0));
	}

	private double getDouble(TextView view) {
		return Common.getDouble(view.getText().toString());
	}

	/**
	 * 功能：现金支付
	 */
	public void cashComplete() {
		Ykc_OrderList orderitem = CheckOutActivity.orderItem;
		double received = getDouble(mPayAmount);
		double yingShou = getDouble(mYingShou);
		// Only the amount up to what is due counts toward the bill. Received 100 on 58 due records
		// CashPay 58 and OddChange 42; received 50 records 50 and 0.
		double cashPay = Math.min(received, yingShou);
		orderitem.put("Book_Cash_RealPayAmount", Common.getNum(received));
		orderitem.put("Book_CashPay", Common.getNum(cashPay));
		orderitem.put("Book_Cash_OddChange", Common.getNum(received - cashPay));
		orderitem.put("Book_RealPayAmount", CheckOutActivity.getTotalPayAmount(orderitem));
		Toast.makeText(getActivity(), "现金计算完成", Toast.LENGTH_SHORT).show();
		CheckOutActivity.getPaidInData();
	}
}
