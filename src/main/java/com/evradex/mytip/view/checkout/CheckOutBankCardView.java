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
 * 银行卡支付（手输金额）：显示应收，键盘输入刷卡金额，完成时记入 Book_BankCardPay。
 * 刷卡没有找零，找零一栏不显示。
 */
public class CheckOutBankCardView extends AbstractView {
	private TextView mTitle;
	private TextView mCancle;
	private TextView mConfirm;
	private TextView mYingShou;// 应收
	private TextView mPayAmount;// 刷卡金额
	private NumKeyBoardCallback mNumKeyBoardCallback;
	private RemoveCallback mRemoveCallback;
	/**
	 * The first key other than backspace replaces the prefilled amount instead of appending to it.
	 */
	private boolean isFirstWirte = true;

	public CheckOutBankCardView(AbstractActivity activity, RemoveCallback removeCallback) {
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
				if (isFirstWirte && !"-1".equals(num)) {
					mPayAmount.setText(".".equals(num) ? "0." : num);
					isFirstWirte = false;
				} else if (".".equals(num) && rate.indexOf(".") >= 0) {
					return;
				} else if ("-1".equals(num)) {
					if (!Ykc_CommonUtil.isEmpty(rate)) {
						mPayAmount.setText(rate.substring(0, rate.length() - 1));
					}
				} else if ("0".equals(rate) && !".".equals(num)) {
					mPayAmount.setText(num);
				} else {
					mPayAmount.setText(rate + num);
				}
			}

			@Override
			public void onOk() {
				cardComplete();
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
	}

	@Override
	public void initViewData() {
		mTitle.setText("银行卡");
		getView().findViewById(R.id.check_out_favorable).setVisibility(View.GONE);
		getView().findViewById(R.id.check_out_favorable_num).setVisibility(View.GONE);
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
				cardComplete();
			}
		});
	}

	/**
	 * 打开银行卡面板：应收为其余支付之外还欠的金额；已刷过卡时显示上次的金额。
	 */
	public void cardModel() {
		isFirstWirte = true;
		Ykc_OrderList orderitem = CheckOutActivity.orderItem;
		String yingShou = CheckOutActivity.getPayAmount(orderitem, 2);
		mYingShou.setText(yingShou);
		String paid = orderitem.get("Book_BankCardPay");
		mPayAmount.setText(Common.getDouble(paid) > 0 ? paid : yingShou);
	}

	/**
	 * 功能：银行卡支付
	 */
	public void cardComplete() {
		Ykc_OrderList orderitem = CheckOutActivity.orderItem;
		orderitem.put("Book_BankCardPay", Common.getNum(Common.getDouble(mPayAmount.getText().toString())));
		orderitem.put("Book_RealPayAmount", CheckOutActivity.getTotalPayAmount(orderitem));
		Toast.makeText(getActivity(), "银行卡计算完成", Toast.LENGTH_SHORT).show();
		CheckOutActivity.getPaidInData();
	}
}
