/*
 * Shows a dialog for applying a gift promotion to the current checkout order, as a two-step
 * exchange with the server. On setup it reads the stored "number" and loads the sale detail list
 * for salerID into the adapter. The confirm button asks the server through PresentNotice whether
 * the gift can go ahead. The reply either leads straight to a confirmation prompt or switches the
 * dialog into a second mode that lists extra dishes. The final Presentexec call carries an isext
 * flag of "0" or "1", and on success it closes the dialog and notifies the checkout screen. The
 * order code is read from CheckOutActivity.orderItem when each request runs, so that map must hold
 * "Order_OrderCode" at that time.
 */
package com.evradex.mytip.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.adapter.ZengsongDetailAdapter;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.List;

/**
 * 赠送优惠的对话框
 */
public class ZengsongHDDialog extends AbstractView
{
    public static abstract class YzCallBack {

        public abstract void OKCallBack(String jsonStr, boolean flag);
    }

    private Dialog mDialog;

    private RelativeLayout button1;
    private RelativeLayout button2;

    private Button mClose;

    private TextView title;
    private TextView bt_cancel1_tv;
    private TextView bt_confirm_tv;

    /**
     * Read from shared preferences under "number" in initViewData and sent as the first argument
     * of each of the three server calls.
     */
    private String number;
    /**
     * Sale ID given by the caller and sent with every server request along with number.
     */
    private String salerID;
    /**
     * Two-step state. It is false until a successful PresentNotice reply that lists extra dishes,
     * and true after it.
     */
    private boolean isSure = false;


    /**
     * Notified only after Presentexec succeeds, once the dialog has been dismissed.
     */
    private CheckOutActivity.YzCallback mYzCallback;
    private ListView youhui_list;
    /**
     * Used in both steps: it first holds the "result" list from the detail query, and the confirm
     * step replaces it with the "result3" extra-dish list.
     */
    private ZengsongDetailAdapter mAdapter;

    public ZengsongHDDialog(AbstractActivity activity, String salesID,
            CheckOutActivity.YzCallback mYzCallback2)
    {
        super(activity);
        this.salerID = salesID;
        this.mYzCallback = mYzCallback2;
        // Called last, so salerID and mYzCallback are already set by then.
        init(R.layout.view_dialog_zengsong);
        isSure = false;
    }

    @Override
    public void initData()
    {
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(getView());
        // Cancelable, so the back key closes the dialog just as the close button does, with no
        // server call.
        mDialog.setCancelable(true);
    }

    @Override
    public void initView()
    {
        mClose = (Button) getView().findViewById(R.id.button_guanbi);
        button1 = (RelativeLayout) getView().findViewById(R.id.bt_cancel1);
        button2 = (RelativeLayout) getView().findViewById(R.id.bt_confirm2);
        title = (TextView) getView().findViewById(R.id.title);
        bt_cancel1_tv = (TextView) getView().findViewById(R.id.bt_cancel1_tv);
        bt_confirm_tv = (TextView) getView().findViewById(R.id.bt_confirm_tv);


        youhui_list = (ListView) getView().findViewById(R.id.youhui_list);

        mAdapter = new ZengsongDetailAdapter(getActivity());
        youhui_list.setAdapter(mAdapter);
    }

    @Override
    public void initViewData()
    {
        // number must be read before getZengCaiList starts, because the request sends it.
        number = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
        getZengCaiList();
    }

    @Override
    public void initViewListener()
    {
        mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0)
            {
                // Closes without any server call, in either step.
                mDialog.dismiss();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0)
            {
                // Until extra dishes are listed, cancel just closes the dialog. After that, cancel
                // submits the gift with isext "0".
                if (!isSure) {
                    mDialog.dismiss();
                }
                else {
                    zengsongCai("0");
                }
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Each click builds a new worker but reuses the same zengsong callback, so every
                // click starts its own PresentNotice round trip.
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
                wttu.setCallBacks(zengsong);
                wttu.start();
            }
        });
    }


    /**
     * Callback for the confirm button. Its reply handling depends on isSure, so the same button
     * checks the gift in the first step and adds the listed dishes in the second.
     */
    WaitThreadToUpdate.onThreadUpdateCallBack zengsong = new WaitThreadToUpdate.onThreadUpdateCallBack() {

        @Override
        public void invokeOnThread() {
            Ykc_ModeBean rs = Ykc_OrderData.PresentNotice(number,
                    CheckOutActivity.orderItem.get("Order_OrderCode"), salerID);
            // Passed to invokeOnUi through the worker's key store under "rs".
            put("rs", rs);
        }

        @Override
        public void invokeOnUi() {
            Ykc_ModeBean mBean = (Ykc_ModeBean) get("rs");

            // A null bean or missing error key counts as a network failure. Any error other than
            // "0" is toasted as is.
            if (mBean == null || mBean.get("error") == null) {
                Toast.makeText(getActivity(), "网络不通", Toast.LENGTH_SHORT).show();
                return;
            }
            if ("0".equals(mBean.get("error"))) {
                if (!isSure) {

                    List<BaseBeanJson> list = mBean.getList("result3");
                    // Example: an empty result3 means there are no extra dishes, so the user only
                    // confirms and the gift runs with isext "0". A non-empty result3 moves the
                    // dialog to the second step instead.
                    if (list.size() == 0) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setTitle("提示");
                        dialog.setMessage("赠菜成功以后将清空所有结账操作，订单也将被修改不能自动恢复，只能人工操作恢复。是否继续操作？");
                        dialog.setPositiveButton("确认",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        zengsongCai("0");
                                    }
                                });
                        dialog.setNegativeButton("取消", null);
                        dialog.create();
                        dialog.show();
                    } else {
                        // From here on, cancel and confirm both lead to Presentexec, with "0" and
                        // "1" respectively.
                        isSure = true;
                        title.setText("新增赠送菜");
                        bt_cancel1_tv.setText("取消");
                        bt_confirm_tv.setText("新增");

                        // Replaces the detail list that getZengCaiList loaded with the extra
                        // dishes.
                        mAdapter.setmList(mBean.getList("result3"));
                        mAdapter.notifyDataSetChanged();
                    }
                }
                else {
                    // Second step: confirming here executes the gift with isext "1", the value
                    // that the cancel button does not send.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("提示");
                    dialog.setMessage("赠菜成功以后菜品将清空所有结账操作，订单也将被修改不能自动恢复，只能人工操作恢复。是否继续操作？");
                    dialog.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    zengsongCai("1");
                                }
                            });
                    dialog.setNegativeButton("取消", null);
                    dialog.create();
                    dialog.show();

                }
            } else {
                // Any error text other than "0" from the server is shown as it is.
                Toast.makeText(getActivity(), mBean.get("error"),
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    // 查询赠菜列表
    public void getZengCaiList() {
        WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {

            @Override
            public void invokeOnThread() {
                Ykc_ModeBean bean = Ykc_OrderData.CardLevelSaleDetail(number,
                        salerID);
                put("ret", bean);
            }

            @Override
            public void invokeOnUi() {
                Ykc_ModeBean lr = (Ykc_ModeBean) get("ret");

                // Unlike the confirm path, an empty error string also counts as a network failure
                // here.
                if (lr == null || "".equals(lr.get("error"))
                        || lr.get("error") == null) {
                    ToastTool.showToast(getActivity(), "网络异常", false);
                } else if ("0".equals(lr.get("error"))) {
                    mAdapter.setmList(lr.getList("result"));
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastTool.showToast(getActivity(), lr.get("error"), false);
                }
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(), true);
        wttu.setCallBacks(cb).start();
    }

    // 确定赠菜
    private void zengsongCai(final String isext) {
        // Read before the worker starts and sent as the last Presentexec argument.
        final String waiterCode = Ykc_SharedPreferencesTool.getData(getActivity(),
                "waiternum");
        WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {

            @Override
            public void invokeOnThread() {
                // The phone code is built from the app's current version, and isext is the "0" or
                // "1" chosen by the caller.
                Ykc_ModeBean bean = Ykc_OrderData.Presentexec(number,
                        CheckOutActivity.orderItem.get("Order_OrderCode"), salerID,
                        isext, Common.getPhoneCode(getActivity(),
                                Ykc_Common.getCurrentVersion(getActivity())),
                        waiterCode);
                put("rs", bean);
            }

            @Override
            public void invokeOnUi() {
                Ykc_ModeBean mBean = (Ykc_ModeBean) get("rs");

                if (mBean == null || mBean.get("error") == null) {
                    Toast.makeText(getActivity(), "网络不通", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("0".equals(mBean.get("error"))) {
                    Toast.makeText(getActivity(), "使用优惠完成", Toast.LENGTH_SHORT)
                            .show();
                    // The dialog closes first, and then the checkout screen is notified.
                    mDialog.dismiss();
                    mYzCallback.onSuccess();
                } else {
                    // On failure the dialog stays open and isSure is unchanged, so the user can
                    // try the same step again.
                    Toast.makeText(getActivity(), mBean.get("error"),
                            Toast.LENGTH_SHORT).show();
                }
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(), true);
        wttu.setCallBacks(cb).start();
    }

    public void showDialog()
    {
        mDialog.show();
    }

}
