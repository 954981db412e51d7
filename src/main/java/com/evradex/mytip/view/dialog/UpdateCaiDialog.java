/*
 * Shows a modal dialog that the back key cannot close while it downloads menu data for the stored
 * branch number on a background thread. On an error code "0" reply with a non-empty result3 list,
 * it rebuilds the application's MenuPlan list from those rows. Other replies only show a toast.
 * When the download factory calls finished, the dialog closes and the menu version is saved on the
 * UI thread. For type -1 the owner's UpdateTablesCallBack is then told of success.
 */
package com.evradex.mytip.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_MenuPlan;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.data.ykc.Ykc_MenuUpdateFactoryNew;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.Ykc_CommonUtil;

public class UpdateCaiDialog extends AbstractView {

    /**
     * activity
     */
    private Activity activity;
    /**
     * 全局dialog
     */
    private Dialog mDialog;
    /**
     * The two callback constructors leave this at -1, and only then does startDowning call
     * onSuccess. The int constructor sets the type it is given and stores no callback.
     */
    private int type = -1;
    private UpdateTablesCallBack mUpdateTablesCallBack;

    public UpdateCaiDialog(Activity a, UpdateTablesCallBack callback) {
        super(a);
        this.type = type;
        this.mUpdateTablesCallBack = callback;
        this.activity = a;
        init(R.layout.view_statr_dw);
    }

    public UpdateCaiDialog(AbstractActivity activity, int type) {
        super(activity);
        this.type = type;
        this.activity = activity;
        init(R.layout.view_statr_dw);
    }

    public UpdateCaiDialog(AbstractActivity a, UpdateTablesCallBack callback) {
        super(a);
        this.type = type;
        this.mUpdateTablesCallBack = callback;
        this.activity = a;
        init(R.layout.view_statr_dw);
    }

    @Override
    public void initData() {
        mDialog = new Dialog(activity, R.style.dialog);
        mDialog.setContentView(getView());
        mDialog.setCancelable(false);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initViewData() {
        // The download starts from initViewData, which runs during construction, not from
        // showDialog.
        updateTables();
    }

    @Override
    public void initViewListener() {

    }

    public void showDialog() {
        // Showing or dismissing is skipped once the activity is finishing, because its window can
        // no longer host a dialog.
        if (activity != null && !activity.isFinishing() && mDialog != null) {
            mDialog.show();
        }
    }

    public void cancleDialog() {
        if (activity != null && !activity.isFinishing() && mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 下载菜谱数据并更新套餐方案
     */
    private void updateTables() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                Ykc_MenuUpdateFactoryNew menuupdate = new Ykc_MenuUpdateFactoryNew(Ykc_SharedPreferencesTool.getData(activity, "number"), activity);
                Ykc_ModeBean b = menuupdate
                        .downLoadDataFromServer(mUpDateTableCallBack);
                // A null reply, or an error value that is missing or empty, is reported as a
                // network problem and nothing else changes.
                if (b == null || "".equals(b.get("error"))
                        || b.get("error") == null) {
                    ToastTool.showToast(activity, activity.getString(R.string.str_net_checkout), false);
                    return;
                }
                if ("0".equals(b.get("error"))) {
                    // MenuPlan is cleared only when result3 has rows, so an empty or missing list
                    // leaves the previous plans in place. Each row copies the same six GoodsPlan_
                    // keys into a new Ykc_MenuPlan.
                    if (b.getList("result3") != null && b.getList("result3").size() != 0) {
                        MyTipApplication.getInstance().MenuPlan.clear();
                        for (BaseBeanJson bean : b.getList("result3")) {
                            Ykc_MenuPlan plan = new Ykc_MenuPlan();
                            plan.put("GoodsPlan_MastID", bean.get("GoodsPlan_MastID"));
                            plan.put("GoodsPlan_GoodsID", bean.get("GoodsPlan_GoodsID"));
                            plan.put("GoodsPlan_GoodsCount", bean.get("GoodsPlan_GoodsCount"));
                            plan.put("GoodsPlan_Group", bean.get("GoodsPlan_Group"));
                            plan.put("GoodsPlan_ID", bean.get("GoodsPlan_ID"));
                            plan.put("GoodsPlan_MaxCount", bean.get("GoodsPlan_MaxCount"));
                            MyTipApplication.getInstance().MenuPlan.add(plan);
                        }
                    }
                } else {
                    // Error text is split on "|", and the part after the first separator is shown
                    // to the user, or the whole text when there is no "|".
                    String[] error = b.get("error").split("\\|");
                    ToastTool.showToast(activity, error.length > 1 ? error[1] : error[0], false);
                }

            }
        }).start();
    }

    /**
     * The field initializer runs after super() returns but before the constructor calls init. So
     * this callback is already set when updateTables passes it to downLoadDataFromServer.
     */
    private Ykc_MenuUpdateFactoryNew.UpdateTableCallBackNew mUpDateTableCallBack = new Ykc_MenuUpdateFactoryNew.UpdateTableCallBackNew() {
        @Override
        public void finished(Ykc_MenuUpdateFactoryNew menuupdate) {
            startDowning();
        }

        @Override
        public void downing(String name) {
            // Each item name the download reports is only logged.
            Log.e("t", name);

        }
    };

    private void startDowning() {
        if (mDialog != null)
            mDialog.dismiss();
        // The menu version is saved under "mytip" with the stored branch number and user id. It is
        // saved even when no callback is notified.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String waiterID = Ykc_SharedPreferencesTool.getData(activity, "userid");
                Ykc_CommonUtil.saveCaipuVersion(activity, "mytip", Ykc_SharedPreferencesTool.getData(activity, "number"), waiterID);
                if (-1 == type)
                    mUpdateTablesCallBack.onSuccess();
            }
        });
    }

    public static interface UpdateTablesCallBack {
        void onSuccess();
    }
}
