/*
 * Dialog for submitting a supplementary invoice amount and note for one order. On confirm, a
 * non-empty amount starts a WaitThreadToUpdate job. Its invokeOnThread sends the branch id, the
 * order code and both field texts through Ykc_OrderData.getBufapiao and stores the Boolean reply
 * under the key "t". invokeOnUi then reads that key and closes the dialog and notifies the caller
 * only when it is true.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.WaitThreadToUpdate;

/**
 * 功能：补发票
 */
public class BuFaPiaoDialog extends AbstractView {

    private ISuccessCallback mISuccessCallback;
    private RelativeLayout bt_cancel1;
    private RelativeLayout bt_confirm2;
    private EditText et_money;
    private EditText et_note;
    private Dialog mDialog;
    private String branchId;

    public BuFaPiaoDialog(AbstractActivity activity, ISuccessCallback callback, String orderC) {
        super(activity);
        this.mISuccessCallback = callback;
        // Only setData reads the order code, when the confirm button submits. Storing it in the
        // constructor means it is set before the dialog can be shown.
        this.ordercode = orderC;

        init(R.layout.view_dialog_bu_fapiao);
        Common.showSoftInputDelay(et_money, 500);
    }

    @Override
    public void initData() {
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(getView());
        mDialog.setCancelable(true);
        // The branch id is read from the "number" preference once, when the dialog is built. Later
        // changes to that preference do not reach this instance.
        branchId = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
    }

    @Override
    public void initView() {
        bt_cancel1 = (RelativeLayout) getView().findViewById(R.id.bt_cancel1);
        bt_confirm2 = (RelativeLayout) getView().findViewById(R.id.bt_confirm2);
        et_money = (EditText) getView().findViewById(R.id.et_money);
        et_note = (EditText) getView().findViewById(R.id.et_note);
    }

    @Override
    public void initViewData() {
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
                // Only an empty amount is rejected. Any other text, numeric or not, is sent as
                // typed.
                if (TextUtils.isEmpty(et_money.getText().toString())) {
                    Toast.makeText(getActivity(), "金额不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    setData();
                }
            }
        });

    }

    private String ordercode;

    /**
     * Both EditText values are read inside invokeOnThread, when the request runs, not when the
     * button is pressed. Each confirm press starts a new WaitThreadToUpdate, so repeated taps can
     * send the request more than once.
     */
    private void setData() {
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
        wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {

            @Override
            public void invokeOnUi() {
                // Reads the Boolean result that invokeOnThread stored under "t". Only true closes
                // the dialog and calls onSuccess. False does nothing visible.
                if ((Boolean) get("t")) {
                    mDialog.dismiss();
                    mISuccessCallback.onSuccess();
                }
            }

            @Override
            public void invokeOnThread() {
                // The key "t" must match the one read in invokeOnUi, which casts the stored value
                // to Boolean.
                put("t",Ykc_OrderData.getBufapiao(branchId, ordercode, et_money.getText().toString(), et_note.getText().toString()));
            }
        });
        wttu.start();
    }

    /**
     * The Dialog is created in initData, so this works only on an instance whose construction has
     * finished.
     */
    public void showDialog() {
        mDialog.show();
    }

    /**
     * onSuccess runs only after the request has returned true and the dialog has been dismissed.
     */
    public interface ISuccessCallback {
        void onSuccess();
    }
}
