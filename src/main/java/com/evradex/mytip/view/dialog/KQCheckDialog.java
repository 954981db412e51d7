/*
 * A dialog for checking an e-ticket code against the current checkout order. The code can be typed
 * in or scanned. Confirm passes the code to kaquanCheck, which calls
 * Ykc_OrderData.ETicketCheckPoint from the callback's invokeOnThread step. The invokeOnUi step
 * then reads the response kept in mKQCheck. On error "0", memberKQComplete writes the ticket
 * fields into the order map shared with CheckOutActivity and reports success through the remove
 * callback. The scan button works only if the host is a CheckOutActivity, because it attaches
 * actResultCallback to that activity before starting CaptureActivity.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.CaptureActivity;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.WaitThreadToUpdate;

public class KQCheckDialog extends AbstractView {
    /**
     * Starts as an empty bean and is replaced by the server response during the background step;
     * invokeOnUi still checks it for null.
     */
    private Ykc_ModeBean mKQCheck = new Ykc_ModeBean();
    /**
     * Its onSuccess is called with this dialog's view only after memberKQComplete has finished
     * writing every ticket field.
     */
    private CheckOutActivity.RemoveCallback mRemoveCallback;
    /**
     * Holds the same object as the static CheckOutActivity.orderItem, so every put in
     * memberKQComplete changes the order the checkout screen sees.
     */
    private Ykc_OrderList orderitem;
    private Dialog mDialog;
    private Button mClose;

    private RelativeLayout button1;// 取消

    private RelativeLayout button2;// 确认按钮

    private RelativeLayout button_sm;// 扫码
    private String price;
    private EditText jiezhang2_text_jine;

    public KQCheckDialog(AbstractActivity activity,
                        CheckOutActivity.RemoveCallback removeCallback, String price) {
        super(activity);
        this.price = price;
        mRemoveCallback = removeCallback;
        init(R.layout.view_dialog_djq_check);
    }

    @Override
    public void initData() {
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(getView());
        mDialog.setCancelable(true);
        // Captured once when the dialog is built, while kaquanCheck reads the total price straight
        // from the static field at call time.
        orderitem = CheckOutActivity.orderItem;

    }

    @Override
    public void initView() {
        mClose = (Button) getView().findViewById(R.id.button_guanbi);
        button_sm = (RelativeLayout) getView().findViewById(R.id.button_sm);
        button1 = (RelativeLayout) getView().findViewById(R.id.bt_cancel1);
        button2 = (RelativeLayout) getView().findViewById(R.id.bt_confirm2);
        jiezhang2_text_jine = (EditText) getView().findViewById(R.id.jiezhang2_text_jine);
    }

    @Override
    public void initViewData() {
    }

    private String scanResult;

    @Override
    public void initViewListener() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true only for null or zero-length text, so input made only
                // of spaces is still sent for checking.
                if (TextUtils.isEmpty(jiezhang2_text_jine.getText())) {
                    Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    kaquanCheck(jiezhang2_text_jine.getText().toString());

                }
            }
        });
        button_sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckOutActivity) getActivity()).actResultCallback = actResultCallback;
                    /* 启动子的Activity */
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // Request code 0; the scan result comes back through the actResultCallback
                // attached to the host just above, so the host must be a CheckOutActivity or the
                // cast throws ClassCastException.
                getActivity().startActivityForResultWithAnim(intent, 0);
            }
        });
    }

    /**
     * Handles only RESULT_OK; the "result" extra is put into the input field but not submitted, so
     * the user still taps confirm.
     */
    private IActResultCallback actResultCallback = new IActResultCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == CaptureActivity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                scanResult = bundle.getString("result");
                jiezhang2_text_jine.setText(scanResult);

            }
        }
    };


    /**
     * Applies a validated e-ticket and clears the cash-coupon and Guopi fields. Unless
     * CheckOutActivity.couponShare is "1", it also resets the ordinary coupon, so with couponShare
     * "0" Coupon_ID becomes "0" and only the e-ticket stays on the order.
     */
    private void memberKQComplete(String eTicketID, String eTicketName, String eticketrecguid, String lowconsume, String UseRule) {

        if (!"1".equals(CheckOutActivity.couponShare)) {
            orderitem.put("Coupon_ID", "0");
            orderitem.put("Coupon_Name", "");
            orderitem.put("handcoupon", "0");
            orderitem.put("handcouponval", "0");
        }
        // The settlement member is copied from the order's own member id.
        orderitem.put("JS_MemberID", orderitem.get("Order_MemberID"));
        orderitem.put("CashCouponID", "0");
        orderitem.put("CashCouponName", "");
        orderitem.put("eTicketID", eTicketID);
        orderitem.put("eTicketName", eTicketName);
        orderitem.put("eticketrecguid", eticketrecguid);
        orderitem.put("lowconsume", lowconsume);
        orderitem.put("UseRule", UseRule);
        // The same use rule is stored under both keys, so code reading either key gets the
        // ticket's rule.
        orderitem.put("UseRuleGuopi", UseRule);
        orderitem.put("CouponTypeGuopi", "0");
        orderitem.put("CouponSubTypeGuopi", "0");
        orderitem.put("OnlineCouponGuopi", "");
        orderitem.put("OfflineCouponGuopi", "");
        orderitem.put("MyCashCouponGuopi", "");
        mRemoveCallback.onSuccess(getView());
    }

    private void kaquanCheck(final String guid) {
        WaitThreadToUpdate.onThreadUpdateCallBack checkOutCallback = new WaitThreadToUpdate.onThreadUpdateCallBack() {

            @Override
            public void invokeOnUi() {

                // A missing or empty error field is treated as a malformed response; any other
                // non-"0" error code falls through with no message at all.
                if (mKQCheck == null || "".equals(mKQCheck.get("error"))
                        || mKQCheck.get("error") == null) {
                    Toast.makeText(getActivity(), "返回异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("0".equals(mKQCheck.get("error"))) {

                    // All five values come from the response's "result" map, read by key and
                    // converted with toString in the order memberKQComplete expects.
                    memberKQComplete(mKQCheck.getMap("result").get("ticketid").toString(), mKQCheck.getMap("result").get("eticketName").toString(), mKQCheck.getMap("result").get("ticketguid").toString(), mKQCheck.getMap("result").get("ticketlowConsume").toString(), mKQCheck.getMap("result").get("ticketUseRule").toString());

                }

            }

            @Override
            public void invokeOnThread() {
                // The "number" value from shared preferences is sent as the first argument of the
                // check request.
                String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
                // The order total is read from the static order at request time, so the server
                // checks the ticket against the current amount.
                mKQCheck = Ykc_OrderData.ETicketCheckPoint(bid, guid, CheckOutActivity.orderItem.get("Order_TotalPrice"));
            }
        };

        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
        wttu.setCallBacks(checkOutCallback);
        wttu.start();
    }

    public void showDialog() {
        mDialog.show();
    }

}
