/*
 * Dialog that shows an invoice amount in an editable field and, on confirm, passes the field's
 * text to the caller. An incoming "0" is shown as an empty field.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

/**
 * 功能：查看发票金额
 */
public class CheckFaPiaoDialog extends AbstractView {
    private ISuccessCallback mISuccessCallback;

    private RelativeLayout bt_cancel1;
    private RelativeLayout bt_confirm2;
    private EditText jiezhang2_text;
    private Dialog mDialog;
    private String fapiaojine = "";


    /**
     * f must be non-null, since equals is called on it directly. Only the exact string "0" is
     * blanked; "0.00" or "12.5" is shown as given.
     */
    public CheckFaPiaoDialog(AbstractActivity activity, ISuccessCallback callback, String f) {
        super(activity);
        this.mISuccessCallback = callback;
        this.fapiaojine = f;
        if (f.equals("0")) {
            fapiaojine = "";
        }

        init(R.layout.view_dialog_check_sure);
    }

    @Override
    public void initData() {
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(getView());
        mDialog.setCancelable(true);
    }

    @Override
    public void initView() {
        bt_cancel1 = (RelativeLayout) getView().findViewById(R.id.bt_cancel1);
        bt_confirm2 = (RelativeLayout) getView().findViewById(R.id.bt_confirm2);
        jiezhang2_text = (EditText) getView().findViewById(R.id.jiezhang2_text);
    }


    @Override
    public void initViewData() {
        jiezhang2_text.setText(fapiaojine + "");
    }

    @Override
    public void initViewListener() {
        bt_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        bt_confirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs. The text is read afterwards
                // and passed without any check, so it may be empty.
                mDialog.dismiss();
                mISuccessCallback.onSuccess(jiezhang2_text.getText().toString());
            }
        });
    }

    public void showDialog() {
        mDialog.show();
    }

    public interface ISuccessCallback {
        /**
         * amount is the raw text of the field, not a parsed number.
         */
        void onSuccess(String amount);
    }

}
