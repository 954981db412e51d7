/*
 * Reuses the cash panel's layout and keypad for bank-card payment. It retitles the panel, hides
 * the change row, turns off change recalculation and routes completion to cardComplete. cardModel
 * fills in the amount due (payment kind 2) and the prefilled amount. cardComplete writes the card
 * amount and the new real-paid total into the shared CheckOutActivity.orderItem, then refreshes
 * the activity's paid-in figures.
 */
package com.evradex.mytip.view.checkout;

import android.view.View;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.activity.check.CheckOutActivity.RemoveCallback;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;

/**
 * 银行卡支付（手输金额）：与现金面板相同的键盘输入，显示应收，输入刷卡金额，完成时记入 Book_BankCardPay。
 * 刷卡没有找零，找零一栏不显示。
 */
public class CheckOutBankCardView extends CheckOutCashView {

	public CheckOutBankCardView(AbstractActivity activity, RemoveCallback removeCallback) {
		super(activity, removeCallback);
	}

	@Override
	public void initViewData() {
		mTitle.setText("银行卡");
		getView().findViewById(R.id.check_out_favorable).setVisibility(View.GONE);
		getView().findViewById(R.id.check_out_favorable_num).setVisibility(View.GONE);
	}

	@Override
	protected void onAmountChanged() {
	}

	@Override
	protected void complete() {
		cardComplete();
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
		// A card amount already recorded above 0 is shown again; otherwise the amount due prefills
		// the field.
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
