/*
 * Shows a cancellable dialog where an account is typed or scanned, looks up the matching member
 * ID, and reports the outcome through the JfCallBack passed to the constructor. The scan button
 * routes the capture screen's result back through actResultCallback into the text field. The
 * confirm button runs the lookup through WaitThreadToUpdate, whose jiezhang callback stores the
 * result under "rs" in invokeOnThread and reads it back in invokeOnUi. mDialog wraps getView(), so
 * the cancel path and a successful lookup both dismiss the same dialog.
 */
package com.evradex.mytip.view.certification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.CaptureActivity;
import com.evradex.mytip.activity.certification.PointRewardActivity;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.WaitThreadToUpdate;

public class PointRewardDialog extends AbstractView {

    private Button button1;
    private Button button2;
    private EditText jiezhang2_text_jine;
    private Button button_sm;
    /**
     * Handed to the host activity by the scan button. On RESULT_OK it copies the "result" extra
     * into the input field, ignoring the request code; any other result code leaves the field
     * unchanged.
     */
    private IActResultCallback actResultCallback = new IActResultCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("result");
                Log.e("scanResult", scanResult);
                jiezhang2_text_jine.setText(scanResult);
            }
        }
    };

    private Dialog mDialog;

    /**
     * Stores the result callback before init builds the layout; the cancel and confirm paths both
     * report through it.
     */
    public PointRewardDialog(AbstractActivity activity, JfCallBack callback) {
        super(activity);
        this.yzBack = callback;
        init(R.layout.point_reward_dialog);
    }

    @Override
    public void initData() {
        // The dialog hosts the inflated view itself. Because it is cancelable, the back key also
        // closes it, and that route never calls OKCallBack.
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(getView());
        mDialog.setCancelable(true);
    }

    @Override
    public void initView() {
        button_sm = (Button) getView().findViewById(R.id.button_sm);
        button1 = (Button) getView().findViewById(R.id.bt_cancel1);
        button2 = (Button) getView().findViewById(R.id.bt_confirm2);
        jiezhang2_text_jine = (EditText) getView().findViewById(R.id.jiezhang2_text_jine);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initViewListener() {
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel reports failure with an empty member ID and amount.
                mDialog.dismiss();
                yzBack.OKCallBack(false, "", "");
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty input is rejected before any lookup starts.
                if (TextUtils.isEmpty(jiezhang2_text_jine.getText())) {
                    Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
                    wttu.setCallBacks(jiezhang);
                    wttu.start();
                }
            }
        });

        button_sm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((PointRewardActivity) getActivity()).actResultCallback = actResultCallback;
                // The cast above requires the host to be a PointRewardActivity. The callback
                // handed to it is what receives the scan result for request code 0.
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                getActivity().startActivityForResult(intent, 0);
                getActivity().overridePendingTransition(R.anim.left_in,R.anim.left_exit);
            }
        });

    }

    /**
     * 后台根据输入的账号查询会员ID，完成后在界面回调
     */
    WaitThreadToUpdate.onThreadUpdateCallBack jiezhang = new WaitThreadToUpdate.onThreadUpdateCallBack() {

        @Override
        public void invokeOnUi() {
            // A result that getTheStringValue turns into "", or a result of "-1", counts as a
            // failed exchange and leaves the dialog open. Any other string is taken as the member
            // ID and passed along with the field's text, and only then is the dialog dismissed.
            String rs = (String) get("rs");
            if (Ykc_Common.getTheStringValue(rs).equals("")) {
                Toast.makeText(getActivity(), "兑换失败", Toast.LENGTH_SHORT).show();
            } else {
                if (rs.equals("-1")) {
                    Toast.makeText(getActivity(), "兑换失败", Toast.LENGTH_SHORT).show();
                } else {
                    yzBack.OKCallBack(true, rs, jiezhang2_text_jine.getText().toString());
                    mDialog.dismiss();
                }
            }
        }

        @Override
        public void invokeOnThread() {
            // The merchant number saved under "number" in shared preferences scopes the account
            // lookup. The string result reaches invokeOnUi via put.
            String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
            String rs = Ykc_OrderData.GetMemberidFromAccount(bid, jiezhang2_text_jine.getText().toString());
            put("rs", rs);
        }
    };

    private JfCallBack yzBack;

    public void showDialog() {
        mDialog.show();
    }

    /**
     * 兑换结果的回调
     */
    public static abstract class JfCallBack {
        /**
         * isSuccess is false only from the cancel button, where both strings are empty.
         */
        public abstract void OKCallBack(Boolean isSuccess, String memberId, String amount);
    }
}
