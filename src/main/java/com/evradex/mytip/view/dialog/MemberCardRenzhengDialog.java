/*
 * Asks for a card number and looks it up on the server, as a gift card through getPresentPay when
 * type is "1" and otherwise as a stored-value card through GetRealCardInfo. Each lookup runs on a
 * WaitThreadToUpdate worker that writes the shared rs field, which invokeOnUi then reads. A found
 * stored-value card with a nonzero balance opens MemberCardDetailDialog for payment. A found gift
 * card's response goes straight to the RemoveCallback's onResult. The scan button instead closes
 * the dialog and passes type to onSM.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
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

public class MemberCardRenzhengDialog extends AbstractView{

	private Dialog mDialog;
	private Button mClose;// 关闭
	private TextView tv_id;
	
	private EditText jiezhang2_text_jine;
	private RelativeLayout button_sm;
	private RelativeLayout button1,button2;
	private String scanResult;// 扫描结果
	private CheckOutActivity.RemoveCallback mRemoveCallback;
	private Ykc_ModeBean rs = new Ykc_ModeBean();
	/**
	 * Card kind set by setType: "1" selects gift cards, and any other value, including this empty
	 * default, selects stored-value cards.
	 */
	private String type = "";

	public MemberCardRenzhengDialog(AbstractActivity mActivity,CheckOutActivity.RemoveCallback removeCallback) {
		super(mActivity);
		this.mRemoveCallback = removeCallback; 
		init(R.layout.view_dialog_card_check);
	}

	@Override
	public void initData() {
		mDialog = new Dialog(getActivity(), R.style.dialog);
		mDialog.setContentView(this.getView());
		mDialog.setCancelable(true);
	}

	@Override
	public void initView() {
		mClose = (Button) getView().findViewById(R.id.button_guanbi);
		button_sm = (RelativeLayout) getView().findViewById(R.id.button_sm);
		button1 = (RelativeLayout) getView().findViewById(R.id.bt_cancel1);
		button2 = (RelativeLayout) getView().findViewById(R.id.bt_confirm2);
		tv_id = (TextView) getView().findViewById(R.id.tv_id);
		jiezhang2_text_jine = (EditText) getView().findViewById(R.id.jiezhang2_text_jine);
		Common.showSoftInputDelay(jiezhang2_text_jine, 100);
	}

	@Override
	public void initViewData() {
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
				

				// Only emptiness is checked; the number goes to the server exactly as typed.
				if (TextUtils.isEmpty(jiezhang2_text_jine.getText())) {
					Toast.makeText(getActivity(), "输入不能为空",
							Toast.LENGTH_SHORT).show();
				} else if("1".equals(type)){
				
					//礼品卡支付信息
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
					wttu.setCallBacks(liPinCallback);
					wttu.start();
				
				}else{
					//储值卡支付信息
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
					wttu.setCallBacks(checkOutCallback);
					wttu.start();
				}
			}
		});
		
		
		button_sm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
				// Dismisses first, then lets the owner start scanning for the same card kind.
				mRemoveCallback.onSM(type);
			}
		});
	}
	WaitThreadToUpdate.onThreadUpdateCallBack checkOutCallback = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			// Missing PrePay_MemberID only counts as "not found" when the error code is "0", so a
			// server error without that key shows the server's own message.
			if (rs == null
					|| "".equals(rs.get("error"))
					|| rs.get("error") == null
					|| ("0".equals(rs.get("error")) && !rs.getMap("result").containsKey("PrePay_MemberID"))) {
				Toast.makeText(getActivity(), "储值卡不存在", Toast.LENGTH_SHORT).show();
			} else {
				if ("0".equals(rs.get("error"))) {
					mDialog.dismiss();
					// Only the exact string "0" counts as an empty balance, and the dialog is
					// already closed either way. Otherwise the result map becomes the detail
					// dialog's member info, with CheckOutActivity.prince as its price.
					if ("0".equals(rs.getMap("result").get("PrePay_AvailAmount"))) {
						Toast.makeText(getActivity(), "储值卡账户余额为零或储值卡不存在",
								Toast.LENGTH_SHORT).show();
					} else {
						Map<String, String> ret = new HashMap<String, String>();
						ret.putAll(rs.getMap("result"));
						MemberCardDetailDialog details = new MemberCardDetailDialog(getActivity(),rs.getMap("result"), CheckOutActivity.prince,mRemoveCallback);
						details.showDialog();
					}
				} else {
					ToastTool.showToast(getActivity(), rs.get("error"), false);
				}
			}
		}

		@Override
		public void invokeOnThread() {
			// The store id saved in shared preferences under "number" accompanies the typed card
			// number.
			String bid = Ykc_SharedPreferencesTool.getData(getActivity(),"number");
			rs = Ykc_OrderData.GetRealCardInfo(bid, jiezhang2_text_jine.getText().toString());
		}
	};
	
	WaitThreadToUpdate.onThreadUpdateCallBack liPinCallback = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			// Same acceptance rule as the stored-value path, keyed on PresentPay_ID: error "0"
			// without that key means no such gift card, while a nonzero error shows the server's
			// message.
			if (rs == null
					|| "".equals(rs.get("error"))
					|| rs.get("error") == null
					|| ("0".equals(rs.get("error")) && !rs.getMap("result").containsKey("PresentPay_ID"))) {
				Toast.makeText(getActivity(), "礼品卡不存在", Toast.LENGTH_SHORT).show();
			} else {
				if ("0".equals(rs.get("error"))) {
					mDialog.dismiss();
					// The whole response, not only its result map, is handed to the owner.
					mRemoveCallback.onResult(rs);
				} else {
					ToastTool.showToast(getActivity(), rs.get("error"), false);
				}
			}
		}

		@Override
		public void invokeOnThread() {
			
			//获取服务器该礼品卡信息
			String bid = Ykc_SharedPreferencesTool.getData(getActivity(),"number");
			rs = Ykc_OrderData.getPresentPay(bid, jiezhang2_text_jine.getText().toString());
		}
	};

	public String getType() {
		return type;
	}

	/**
	 * Call only after construction, since it writes to views found in initView; only "1" relabels
	 * the title and hint, and other values leave them as they are.
	 */
	public void setType(String type) {
		this.type = type;
		if("1".equals(type)){
			tv_id.setText("礼品卡认证");
			jiezhang2_text_jine.setHint("礼品卡卡号");
		}
	}

	public void showDialog() {
		mDialog.show();
	}

	public static abstract class YzCallBack {
		public abstract void OKCallBack(String codenum,String price);
	}

}
