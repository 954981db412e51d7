/*
 * Shows a take-out checkout dialog that the user cannot dismiss with the back key, only with its
 * two buttons. One button closes the dialog and, in DANGKOU_JIEDAN mode, clears that flag and the
 * application's menu lists. The other closes it and asks the server in the background whether the
 * stored waiter holds permission "71". If so, it opens TakeOutKuaisuDialog; otherwise it shows a
 * toast. The callback fields are only stored and returned here.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;

/**
 * 外卖 结算Dialog
 */
public class TakeOutDialog extends AbstractView {


    /**
     * Activity
     */
    public AbstractActivity activity;
    private Button jiezhang_button_guanbi, jiezhang_button_kuaisu;
    private LinearLayout ll_cash;

    /**
     * 全局dialog
     */
    private Dialog mDialog;

    /**
     * Each instance keeps the activity it was constructed with.
     */
    public TakeOutDialog(AbstractActivity activity) {
        super(activity);
        // The activity is stored before init runs, so the setup callbacks can use it.
        this.activity = activity;
        init(R.layout.view_dialog_jiezhang);
    }

    public refreshOrderInfo getCallBack() {
        return callBack;
    }

    public void setCallBack(refreshOrderInfo callBack) {
        this.callBack = callBack;
    }

    private refreshOrderInfo callBack;

    public interface refreshOrderInfo {

        public void onFresh();
    }


    @Override
    public void initData() {
        // Setting no cancel means the back key and outside taps are ignored, so every close goes
        // through the button listeners below.
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(getView());
        mDialog.setCancelable(false);

    }

    @Override
    public void initView() {
        jiezhang_button_guanbi = (Button) getView().findViewById(R.id.jiezhang_button_guanbi);
        jiezhang_button_kuaisu = (Button) getView().findViewById(R.id.jiezhang_button_kuaisu);
        ll_cash = (LinearLayout) getView().findViewById(R.id.ll_cash);
        // The cash row in the shared checkout layout is hidden for take-out orders.
        ll_cash.setVisibility(View.GONE);

    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initViewListener() {
        // These listeners use buttons looked up in initView, so initView must run before this
        // method.
        jiezhang_button_kuaisu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The dialog closes before the permission check finishes, so a refusal leaves only
                // the toast on screen.
                mDialog.dismiss();
                CheckKSJZRole();

            }
        });

        jiezhang_button_guanbi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mDialog.dismiss();
                // Leaving DANGKOU_JIEDAN mode clears both the current and the history menu lists
                // in the application singleton, so the next order starts empty.
                if (Constant.DANGKOU_JIEDAN) {
                    Constant.DANGKOU_JIEDAN = false;
                    MyTipApplication.getInstance().clearMenuList();
                    MyTipApplication.getInstance().clearHistoryMenuList();
                }

            }
        });
    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        mDialog.show();

    }

    private void CheckKSJZRole() {
        // The branch number, user name and user id are read on the calling thread and captured as
        // finals for the background call.
        final String waitercode = Ykc_SharedPreferencesTool.getData(
                getActivity(), "userName");
        final String branchid = Ykc_SharedPreferencesTool.getData(
                getActivity(), "number");
        final String waiterID = Ykc_SharedPreferencesTool.getData(
                getActivity(), "userid");
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
        wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {

            @Override
            public void invokeOnThread() {
                // The permission result is stored under key "t", the only value passed from this
                // callback to invokeOnUi.
                put("t", Yyd_MenuData.getPower(branchid,
                        waitercode, "71", waiterID));

            }

            @Override
            public void invokeOnUi() {
                // On true the quick-checkout dialog opens over the same activity; on false a toast
                // reports the missing permission.
                boolean q1 = (Boolean) get("t");
                if (q1) {

                    // 快速结账对话框
                    TakeOutKuaisuDialog dialogs = new TakeOutKuaisuDialog(
                            TakeOutDialog.this.getActivity());
                    dialogs.showDialog();
                } else {
                    Toast.makeText(TakeOutDialog.this.getActivity(), "你没有该功能权限",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        wttu.start();
    }

}
