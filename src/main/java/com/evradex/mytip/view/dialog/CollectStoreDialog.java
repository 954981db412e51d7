/*
 * Prompt shown around a menu-version check for the current branch and waiter. Starting the view
 * runs Ykc_CommonUtil.checkCaipuVersionLogin on a WaitThreadToUpdate thread. A true result shows
 * this prompt; false closes it and tells the caller at once. Confirm opens UpdateCaiDialog, whose
 * success callback shows a toast and tells the caller. Cancel only closes the prompt.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;

public class CollectStoreDialog extends AbstractView {

    private RelativeLayout mConfirm;
    private RelativeLayout mCancel;
    private String branchId;
    private Dialog mDialog;
    private TextView mContent;
    private IsUpdateCallback mIsUpdateCallback;

    public CollectStoreDialog(AbstractActivity activity, IsUpdateCallback callback) {
        super(activity);
        this.mIsUpdateCallback = callback;
        init(R.layout.view_switch_store_tip);
    }

    @Override
    public void initData() {
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(getView());
        mDialog.setCancelable(true);
        branchId = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
    }

    @Override
    public void initView() {
        mConfirm = (RelativeLayout) getView().findViewById(R.id.ok_button);
        mCancel = (RelativeLayout) getView().findViewById(R.id.cancel_button);
        mContent = (TextView) getView().findViewById(R.id.content);


    }

    @Override
    public void initViewData() {
        // The check starts during construction, and the dialog shows itself from invokeOnUi. There
        // is no separate show method.
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
        wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {

            @Override
            public void invokeOnUi() {
                // The stored value is cast to Boolean and must be present, so invokeOnThread has
                // to have put "t".
                if ((Boolean) get("t")) {
                    mDialog.show();
                } else {
                    mDialog.dismiss();
                    mIsUpdateCallback.onUpdateOrNoUpdate();
                }
            }

            @Override
            public void invokeOnThread() {
                // The waiter id is read on the worker side, just before the check is made.
                String waiterID = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
                put("t",Ykc_CommonUtil.checkCaipuVersionLogin(getActivity(), "mytip",
                        branchId, false, waiterID));
            }
        });
        wttu.start();

    }

    @Override
    public void initViewListener() {
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog closes right after the update dialog is shown. Completion is
                // reported with a toast from onSuccess, and the caller is told, so it continues.
                UpdateCaiDialog updateCaiDialog = new UpdateCaiDialog(getActivity(), new UpdateCaiDialog.UpdateTablesCallBack() {
                    @Override
                    public void onSuccess() {
                        mDialog.dismiss();
                        ToastTool.showToast(getActivity(),"更新完成",false);
                        mIsUpdateCallback.onUpdateOrNoUpdate();
                    }
                });
                updateCaiDialog.showDialog();
                mDialog.dismiss();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel does not call mIsUpdateCallback, so the caller is not told, unlike the
                // false result and the finished update.
                mDialog.dismiss();
            }
        });


    }

    /**
     * Called either when the check returns false or after UpdateCaiDialog reports success. It is
     * never called on cancel.
     */
    public interface IsUpdateCallback {
        void onUpdateOrNoUpdate();
    }

}
