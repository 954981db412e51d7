/*
 * Lets the cashier enter how much of the current order is paid from a stored-value card or a gift
 * card, checks it against the card balance, and writes it into CheckOutActivity.orderItem.
 * chuzhikaModel or lipinkaModel sets the mode, titles, balance and a prefilled amount;
 * chizhikaType is "" for stored-value and "1" for gift card. The keypad edits the amount through
 * getCallback. The keypad OK and the confirm button both pick chuzhikaComplete or lipComplete by
 * mode. When the balance covers the amount, the order is updated and
 * CheckOutActivity.getPaidInData is called; otherwise a dialog is shown and nothing is written.
 */
package com.evradex.mytip.view.checkout;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.activity.check.CheckOutActivity.NumKeyBoardCallback;
import com.evradex.mytip.activity.check.CheckOutActivity.RemoveCallback;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Ykc_CommonUtil;

public class CheckOutValueCardView extends AbstractView {
	private TextView mCancle;
	private TextView mConfirm;
	private TextView mCashOddChange;//储值卡余额
	private TextView mPayAmount;//支付金额
	private TextView mRate;//优惠金额
	private NumKeyBoardCallback mNumKeyBoardCallback;
	private RemoveCallback mRemoveCallback;
	private TextView mTitle;
	private TextView mLeftTitle;
	private String chizhikaType ="";
	private String presentCardId ="";
	/**
	 * Used in gift card mode only: true until the first non-delete key, which replaces the
	 * prefilled amount instead of appending to it. lipinkaModel sets it back to true.
	 */
	private boolean isFirstWirte = true;

	public CheckOutValueCardView(AbstractActivity activity,RemoveCallback removeCallback) {
		super(activity);
		this.mRemoveCallback=removeCallback;
		chizhikaType="";//空是储值卡,1是礼品卡
		init(R.layout.view_check_out_value_card);
	}

	@Override
	public void initData() {
		mNumKeyBoardCallback = new NumKeyBoardCallback() {
			
			@Override
			public void onSuccess(String num) {
				String rate = mPayAmount.getText().toString();
				// Example: with "80" prefilled, key "5" gives "5" on the first press in gift mode,
				// but "805" in stored-value mode. A first "." becomes "0.".
				if(isFirstWirte && !"-1".equals(num) && "1".equals(chizhikaType)){
					//礼品卡
					if(".".equals(num)){
						num = "0"+num;
					}
					mPayAmount.setText(String.valueOf(num));
					isFirstWirte = false;
					
				}else if (".".equals(num) && rate.indexOf(".")>=0) {
					// A second "." is dropped wherever the first one stands.
					return;
				}else if("0".equals(rate)) {
					if(".".equals(num)){
						mPayAmount.setText(rate+num);
					}else if (!"-1".equals(num)) {
						mPayAmount.setText(num);
					}
				}else {
					
					if (!"-1".equals(num)) {
						
						mPayAmount.setText(rate+num);
					}else {
						// Delete on an empty field is ignored.
						if (!Ykc_CommonUtil.isEmpty(rate)) {
							//删除一位数
							mPayAmount.setText(rate.substring(0, rate.length()-1));
						}
					}
					
				}
			}
			
			@Override
			public void onOk() {
				
				if ("1".equals(chizhikaType)) {
					//礼品卡
					lipComplete();
				}else {
					//储值卡
					chuzhikaComplete();					
				}
				
				
			}
			
			@Override
			public void onCancle() {
				// Keypad cancel and the cancel button both end here, removing the view through
				// RemoveCallback without writing to the order.
				mRemoveCallback.onCancle(getView());
			}
		};
	}

	public NumKeyBoardCallback getCallback() {
		return mNumKeyBoardCallback;
	}
	
	
	@Override
	public void initView() {
		mCancle = (TextView) getView().findViewById(R.id.check_out_universal_cancel);
		mConfirm = (TextView) getView().findViewById(R.id.check_out_universal_confirm);
		mCashOddChange = (TextView) getView().findViewById(R.id.check_out_amount_num);
		mRate = (TextView) getView().findViewById(R.id.check_out_favorable_num);
		mPayAmount = (TextView) getView().findViewById(R.id.check_out_receivable_num);
		mTitle = (TextView) getView().findViewById(R.id.check_out_title);
		mLeftTitle = (TextView) getView().findViewById(R.id.check_out_amount);
	}

	@Override
	public void initViewData() {
		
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
				if ("1".equals(chizhikaType)) {
					//礼品卡
					lipComplete();
				}else {
					//储值卡
					chuzhikaComplete();					
				}
				
			}
		});
		
	}
	
	public void chuzhikaModel(){
		chizhikaType = "";
		mTitle.setText("储值卡");
		mLeftTitle.setText("储值卡余额");
		
		//当前有效的点单
		Ykc_OrderList orderitem = CheckOutActivity.orderItem;
		
		// The balance comes from the first entry of mchuzhiList, so the list must not be empty.
		mCashOddChange.setText(CheckOutActivity.mchuzhiList.get(0).get("PrePay_AvailAmount"));//当前储值卡的余额,可用于储值卡支付金额
		
		//储值卡支付的金额
		String prepayPayUp = "0";
		// Picks up an earlier stored-value payment recorded on the order; "" counts as "0".
		if (orderitem!=null && orderitem.get("Order_PayStroreAmount") !=null) {
			if ("".equals(orderitem.get("Order_PayStroreAmount"))) {
				prepayPayUp = "0";
			}else {
				prepayPayUp = orderitem.get("Order_PayStroreAmount");
			}
			
		}
		
		//优惠方案的金额
		mRate.setText(CheckOutActivity.getPayAmount(orderitem, 4));
		
		//应收款 = 优惠方案的金额
		mPayAmount.setText(CheckOutActivity.getPayAmount(orderitem, 4));
		// If the order already holds a payment, e.g. "30", that amount replaces the
		// discount-scheme amount as the editable value. Only the exact text "0" keeps the scheme
		// amount.
		if (!"0".equals(prepayPayUp)) {
			//支付的储值卡金额
			mPayAmount.setText(prepayPayUp);
		}

	}
	
	public void lipinkaModel(Ykc_ModeBean bean){
		chizhikaType = "1";
		isFirstWirte = true;
		mTitle.setText("礼品卡");
		mLeftTitle.setText("礼品卡余额");
		// lipComplete writes this card id to the order as PresentCardNo.
		presentCardId = bean.getMap("result").get("PresentPay_CardID").toString();
				
		//当前有效的点单
		Ykc_OrderList orderitem = CheckOutActivity.orderItem;
				
		mCashOddChange.setText(bean.getMap("result").get("PresentPay_AvailAmount").toString() + "");//当前礼品卡的余额,可用于支付金额
		
		//礼品卡支付的金额
		String prepayPayUp = "0";
		if (orderitem!=null && orderitem.get("Order_PayPresentAmount") !=null) {
			if ("".equals(orderitem.get("Order_PayPresentAmount"))) {
				prepayPayUp = "0";
			}else {
				prepayPayUp = orderitem.get("Order_PayPresentAmount");
			}
			// A whole amount drops its fraction, so 50.0 becomes "50" and 0.0 becomes "0", which
			// then counts as no payment in the check below.
			double prepayDouble = Common.getDouble(orderitem.get("Order_PayPresentAmount"));
			if (prepayDouble==(int)prepayDouble) {
				prepayPayUp = String.valueOf((int)prepayDouble);
			}
		}
		
		//优惠方案的金额
		mRate.setText(CheckOutActivity.getPayAmount(orderitem, 10));
		
		//应收款 = 优惠方案的金额
		mPayAmount.setText(CheckOutActivity.getPayAmount(orderitem, 10));
		if (!"0".equals(prepayPayUp)) {
			//支付的礼品卡金额
			mPayAmount.setText(prepayPayUp);
		}
				
				
	}

	/**
	 * 功能：储值卡支付
	 */
	public void chuzhikaComplete() {
		
		// Compares balance and entered amount as doubles, with an empty field counted as 0. With a
		// balance of 100, an entry of 120 goes to the dialog and an entry of 100 is accepted.
		double chuzhi = Common.getDouble(mCashOddChange.getText().toString());
		double shishou = Common.getDouble(mPayAmount.getText().toString().length()==0?"0":mPayAmount.getText().toString());
		if (chuzhi>=shishou) {
			//当前有效的点单
			Ykc_OrderList orderitem = CheckOutActivity.orderItem;
			
			// The trimmed text is stored as typed, e.g. "12.". It is set on the order before
			// Book_RealPayAmount is computed, so getTotalPayAmount reads the new card amount.
			String cashPayFee = mPayAmount.getText().toString().trim();
			
			//更新点单
			//储值卡支付的金额
			orderitem.put("Order_PayStroreAmount", cashPayFee);
			
			orderitem.put("CardID", CheckOutActivity.CardID);
			//储值卡的会员
			orderitem.put("NPrePay_MemberID", CheckOutActivity.mchuzhiList.get(0).get("PrePay_MemberID"));
			
			//点单的支付总金额RealPayAmount
			orderitem.put("Book_RealPayAmount", CheckOutActivity.getTotalPayAmount(orderitem));//RealPayAmount
			
			
			// The card's member becomes the order's member only when Ykc_Common.getInts gives 0 or
			// less for the current member id.
			if (Ykc_Common.getInts(orderitem.get("Order_MemberID"))<=0) {
				//会员id
				orderitem.put("Order_MemberID", CheckOutActivity.mchuzhiList.get(0).get("PrePay_MemberID"));
			}
			
			Toast.makeText(getActivity(), "储值卡计算完成", Toast.LENGTH_SHORT).show();
			// Runs only after every order field above has been written.
			CheckOutActivity.getPaidInData();
			
		}else {
			
			// Input above the balance only shows this dialog; the order and the typed amount stay
			// as they are.
			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			dialog.setTitle("提示");
			dialog.setMessage("输入的金额不能大于储值卡余额");
			dialog.setPositiveButton("确认", null);
			dialog.create();
			dialog.show();
		}
	}
	
	/**
	 * 功能：礼品卡支付
	 */
	public void lipComplete() {
		
		double chuzhi = Common.getDouble(mCashOddChange.getText().toString());
		double shishou = Common.getDouble(mPayAmount.getText().toString().length()==0?"0":mPayAmount.getText().toString());
		// Same balance check as chuzhikaComplete, made against the gift card balance.
		if (chuzhi>=shishou) {
			//当前有效的点单
			Ykc_OrderList orderitem = CheckOutActivity.orderItem;
			
			// Unlike the stored-value path, only the amount and the card id are written;
			// Book_RealPayAmount and the member id are left as they are.
			String cashPayFee = mPayAmount.getText().toString().trim();
			
			//更新点单
			//礼品卡支付的金额
			orderitem.put("Order_PayPresentAmount", cashPayFee);
			
			//礼品卡的id;
			orderitem.put("PresentCardNo", presentCardId);
			
			Toast.makeText(getActivity(), "礼品卡计算完成", Toast.LENGTH_SHORT).show();
			CheckOutActivity.getPaidInData();
			
		}else {
			
			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			dialog.setTitle("提示");
			dialog.setMessage("输入的金额不能大于礼品卡余额");
			dialog.setPositiveButton("确认", null);
			dialog.create();
			dialog.show();
		}
	}

}
