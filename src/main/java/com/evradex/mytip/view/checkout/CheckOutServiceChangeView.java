/*
 * Edits the order's service charge as either a percentage or a fixed amount, typed on the
 * check-out number keypad. The keypad reaches this view through getCallback, whose onSuccess
 * builds up the digit string shown in the amount field. The radio group sets tag to "1" for
 * percentage or "2" for fixed and clears the field. initViewData preloads the stored charge from
 * CheckOutActivity.orderItem, turning a stored fraction back into whole percent. The keypad OK and
 * the confirm button convert the text the same way and pass tag and value to the FuwuCallback.
 */
package com.evradex.mytip.view.checkout;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.activity.check.CheckOutActivity.FuwuCallback;
import com.evradex.mytip.activity.check.CheckOutActivity.NumKeyBoardCallback;
import com.evradex.mytip.activity.check.CheckOutActivity.RemoveCallback;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Ykc_CommonUtil;

public class CheckOutServiceChangeView extends AbstractView {
	private TextView  mAmount_num;//使用服务费的值
	private RadioGroup mfuwufei_rb;
	private RadioButton rb1,rb2;//百分比或固定值
	private TextView mCancle;
	private TextView mConfirm;
	private TextView mUnit;//单位：%或者元
	/**
	 * Charge type sent to the callback: with "1" the typed number is a percent and is divided by
	 * 100 on confirm; with "2" it is a fixed amount sent as typed.
	 */
	private String tag="1";
	private NumKeyBoardCallback mNumKeyBoardCallback;
	private RemoveCallback mRemoveCallback;
	private CheckOutActivity.FuwuCallback fuwuCallback;

	public CheckOutServiceChangeView(AbstractActivity activity,RemoveCallback removeCallback,FuwuCallback mfuwuCallback) {
		super(activity);
		this.mRemoveCallback=removeCallback;
		this.fuwuCallback=mfuwuCallback;
		init(R.layout.view_check_out_service_charge);
	}

	@Override
	public void initData() {
		mNumKeyBoardCallback = new NumKeyBoardCallback() {
			
			@Override
			public void onSuccess(String num) {
				// Each key arrives as a string: a digit, "." or "-1" for delete. The field text
				// holds the running value.
				String rate = mAmount_num.getText().toString();
				// A second decimal point is ignored, wherever the first one stands.
				if (".".equals(num) && rate.indexOf(".")>=0) {
					return;
				}
				// A lone "0" is replaced by the next digit, so "0" then "5" gives "5", while "."
				// extends it to "0.". Delete on "0" does nothing.
				if("0".equals(rate)) {
					if(".".equals(num)){
						mAmount_num.setText(rate+num);
					}else if (!"-1".equals(num)) {
						mAmount_num.setText(num);
					}
				}else {
					
					if (!"-1".equals(num)) {
						
						mAmount_num.setText(rate+num);
					}else {
						// Delete on an empty field is ignored, so substring never gets a negative
						// end.
						if (!Ykc_CommonUtil.isEmpty(rate)) {
							//删除一位数
							mAmount_num.setText(rate.substring(0, rate.length()-1));
						}
					}
					
				}
			}
			
			@Override
			public void onOk() {
				//点击了确认
				String fuwu = mAmount_num.getText().toString();
				
				// An empty field or a bare "." counts as zero, so parseDouble below never sees
				// them.
				if (Ykc_CommonUtil.isEmpty(fuwu) || ".".equals(fuwu)) {
					fuwu = "0";
				}
				
				// Percent mode sends a fraction: "15" becomes 15/100 = "0.15". Fixed mode passes
				// the text unchanged, e.g. "12.5".
				if ("1".equals(tag)) {
					//按比例算
					fuwu = String.valueOf((Double.parseDouble(fuwu))/100);
					
				}
				
				//服务费类型:1.比例 2.固定值
				fuwuCallback.onSuccess(tag, fuwu);
				
			}
			
			// Keypad cancel has no effect here; the cancel button below removes the view instead.
			@Override
			public void onCancle() {
				
			}
		};
	}

	public NumKeyBoardCallback getCallback() {
		return mNumKeyBoardCallback;
	}
	
	
	@Override
	public void initView() {
		mAmount_num = (TextView) getView().findViewById(R.id.check_out_favorable_num);
		mfuwufei_rb = (RadioGroup) getView().findViewById(R.id.fuwufei_rb);
		rb1= (RadioButton) getView().findViewById(R.id.fuwufei_rb_1);
		rb2= (RadioButton) getView().findViewById(R.id.fuwufei_rb_2);
		
		mCancle = (TextView) getView().findViewById(R.id.check_out_universal_cancel);
		mConfirm = (TextView) getView().findViewById(R.id.check_out_universal_confirm);
		mUnit = (TextView) getView().findViewById(R.id.check_out_favorable_unit);
		 
	}

	@Override
	public void initViewData() {
		// Only a non-empty stored charge is loaded; otherwise the field keeps its layout default
		// and tag stays "1".
		if (!"".equals(CheckOutActivity.orderItem.get("ServiceFee"))) {
			mAmount_num.setText(CheckOutActivity.orderItem.get("ServiceFee"));
			// Stored types "1" and "0" both load as percentage.
			if ("1".equals(CheckOutActivity.orderItem.get("ServiceFeeType")) || "0".equals(CheckOutActivity.orderItem.get("ServiceFeeType"))) {
				//百分比
				rb1.setChecked(true);
				rb2.setChecked(false);
				// Stored percentages are fractions, so 0.15 × 100 rounds to 15 for display, the
				// inverse of the division on confirm.
				int re = (int) Math.round(Double.parseDouble(CheckOutActivity.orderItem.get("ServiceFee"))*100);
				mAmount_num.setText(String.valueOf(re));
				mUnit.setText("%");
				tag = "1";
			}else {
				//固定值
				tag ="2";
				rb1.setChecked(false);
				rb2.setChecked(true);
				mUnit.setText("元");
			}
		}
	}

	@Override
	public void initViewListener() {
		mfuwufei_rb.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Switching type clears the typed amount and changes the unit label, so a value
				// entered under one type is never sent under the other.
				switch (checkedId) {
				case R.id.fuwufei_rb_1:
					tag ="1";
					mAmount_num.setText("");
					mUnit.setText("%");
					break;
				case R.id.fuwufei_rb_2:
					tag ="2";
					mAmount_num.setText("");
					mUnit.setText("元");
					break;
				default:
					break;
				}
			}
		});
		
		mCancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes through RemoveCallback with this view's root and never calls
				// FuwuCallback.
				mRemoveCallback.onCancle(getView());
			}
		});
		mConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same conversion as the keypad onOk in initData; a change to one belongs in both.
				String fuwu = mAmount_num.getText().toString();
				if (Ykc_CommonUtil.isEmpty(fuwu) || ".".equals(fuwu)) {
					fuwu = "0";
				}
				
				if ("1".equals(tag)) {
					//按比例算
					fuwu = String.valueOf((Double.parseDouble(fuwu))/100);
					
				}
				
				//服务费类型:1.比例 2.固定值
				fuwuCallback.onSuccess(tag, fuwu);
				
			}
		});
		
	}

}
