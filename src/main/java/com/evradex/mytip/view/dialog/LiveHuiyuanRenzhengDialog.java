/*
 * A dialog that identifies a member from an account typed in or scanned, and offers to register
 * the account when it is not found. Confirm starts the jiezhang callback, which looks the account
 * up on the server and passes the reply from invokeOnThread to invokeOnUi through put/get under
 * "rs". On success the member id is stored in Constant.MemberID and handed to YzCallBack together
 * with the trimmed input. On a "-2" reply a confirmation dialog can start huiyuanRegist, which
 * follows the same success path. Close and cancel call the callback with two empty strings. The
 * scan button attaches actResultCallback to whichever host activity tag and Constant.sm_type
 * select.
 */
package com.evradex.mytip.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.CaptureActivity;
import com.evradex.mytip.activity.order.DiancaiQuerenActivity;
import com.evradex.mytip.activity.orderManager.OrderBingDetailActivity;
import com.evradex.mytip.activity.orderManager.OrderLiveDetailActivity;
import com.evradex.mytip.activity.orderManager.OrderTakeoutDetailActivity;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.Timer;
import java.util.TimerTask;

public class LiveHuiyuanRenzhengDialog extends AbstractView {
    private Dialog mDialog;
    private Button mClose;

    private RelativeLayout button1;// 取消

    private RelativeLayout button2;// 确认按钮

    private RelativeLayout button_sm;// 扫码
    /**
     * Written by the lookup step; the UI step reads its value back through get("rs") and not from
     * this field.
     */
    private String rs;
    private String OrderCode;
    private EditText jiezhang2_text_jine;
    /**
     * Receives (member id, trimmed input) on success, or ("", "") when the dialog is closed or
     * cancelled.
     */
    private YzCallBack yzBack;

    /**
     * Selects the host activity type on scan: "2" means OrderLiveDetailActivity, "3"
     * OrderBingDetailActivity, and any other value defers to Constant.sm_type.
     */
    private String tag;

    public LiveHuiyuanRenzhengDialog(AbstractActivity activity,
                                     YzCallBack yzCallBack, String tag, String OrderCode) {
        super(activity);
        this.yzBack = yzCallBack;
        this.tag = tag;
        this.OrderCode = OrderCode;
        init(R.layout.view_dialog_jiezhang_yz);
    }

    @Override
    public void initData() {
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(getView());
        mDialog.setCancelable(true);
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
    /**
     * Callers tell a cancel from a found member by the empty id string passed on close or cancel.
     */
    public abstract static class YzCallBack {
        public abstract void OKCallBack(String rs, String remark);
    }

    @Override
    public void initViewListener() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Empty arguments report that the dialog was closed without choosing a member.
                yzBack.OKCallBack("", "");
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                yzBack.OKCallBack("", "");

            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only null or zero-length text is rejected here; input made only of spaces still
                // goes to the lookup.
                if (TextUtils.isEmpty(jiezhang2_text_jine.getText())) {// 输入判空
                    Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                //查询会员
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
                // The same jiezhang callback object is reused for every click, and each click
                // starts a new WaitThreadToUpdate with it.
                wttu.setCallBacks(jiezhang);
                wttu.start();

            }
        });
        button_sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch casts the host activity to a specific type, so the tag must match
                // the activity that opened the dialog or a ClassCastException is thrown.
                if (tag.equals("2")) {
                    ((OrderLiveDetailActivity) getActivity()).actResultCallback = actResultCallback;
                    /* 启动子的Activity */
                    Intent intent = new Intent(getActivity(),
                            CaptureActivity.class);
                    getActivity().startActivityForResultWithAnim(intent, 0);
                } else if (tag.equals("3")) {
                    ((OrderBingDetailActivity) getActivity()).actResultCallback = actResultCallback;
                    /* 启动子的Activity */
                    Intent intent = new Intent(getActivity(),
                            CaptureActivity.class);
                    // This branch uses plain startActivityForResult and then sets the
                    // left_in/left_exit transition itself instead of calling
                    // startActivityForResultWithAnim.
                    getActivity().startActivityForResult(intent, 0);
                    getActivity().overridePendingTransition(R.anim.left_in,
                            R.anim.left_exit);
                } else {
                    // A sm_type of 1 selects OrderLiveDetailActivity and 2 selects
                    // OrderTakeoutDetailActivity; any other value selects DiancaiQuerenActivity.
                    if (Constant.sm_type == 1) {
                        ((OrderLiveDetailActivity) getActivity()).actResultCallback = actResultCallback;
                    } else if(Constant.sm_type == 2){
                        ((OrderTakeoutDetailActivity) getActivity()).actResultCallback = actResultCallback;
                    }else{
                        ((DiancaiQuerenActivity) getActivity()).actResultCallback = actResultCallback;
                    }
                    /* 启动子的Activity */
                    Intent intent = new Intent(getActivity(),
                            CaptureActivity.class);
                    getActivity().startActivityForResultWithAnim(intent, 0);
                }


            }
        });
    }

    /**
     * Handles only RESULT_OK; the scanned text goes into the account field and is logged, and the
     * lookup still waits for confirm.
     */
    private IActResultCallback actResultCallback = new IActResultCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == CaptureActivity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                scanResult = bundle.getString("result");
                Log.e("scanResult", scanResult);
                jiezhang2_text_jine.setText(scanResult);
            }

        }
    };
    WaitThreadToUpdate.onThreadUpdateCallBack jiezhang = new WaitThreadToUpdate.onThreadUpdateCallBack() {

        @Override
        public void invokeOnThread() {
            String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
            rs = Ykc_OrderData.GetMemberidFromAccount(bid,jiezhang2_text_jine.getText().toString());
            // Stores the reply in the callback's own store so invokeOnUi can read it back with
            // get("rs").
            put("rs", rs);
        }

        @Override
        public void invokeOnUi() {
            // The dialog closes before the reply is examined, so after a failed lookup the user
            // has to reopen it to try again.
            mDialog.dismiss();
            String rs = (String) get("rs");
            // "-1" is compared exactly, while "-2" is compared after Ykc_Common.getTheStringValue
            // has processed the reply.
            if (rs.equals("-1")) {
                Toast.makeText(getActivity(), "验证失败", Toast.LENGTH_SHORT).show();
            } else if ("-2".equals(Ykc_Common.getTheStringValue(rs))) {
                AlertDialog.Builder yujieDiag = new AlertDialog.Builder(getActivity());
                // The prompt cannot be dismissed by back or an outside touch, so the user must
                // choose; confirm starts huiyuanRegist for the same typed account.
                yujieDiag.setMessage("该会员不存在，是否注册成为新会员").setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
                                wttu.setCallBacks(huiyuanRegist);
                                wttu.start();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog yujieAlert = yujieDiag.create();
                yujieAlert.show();
            } else {
                // Any other reply counts as a member id; it is stored globally before the
                // callback, so later screens can read Constant.MemberID.
                Constant.MemberID = rs;
                yzBack.OKCallBack(rs, jiezhang2_text_jine.getText().toString().trim());
            }

        }
    };

    /**
     * Registers the typed account as a new member, with the "number" preference as the first
     * argument, and reuses the lookup's success handling.
     */
    WaitThreadToUpdate.onThreadUpdateCallBack huiyuanRegist = new WaitThreadToUpdate.onThreadUpdateCallBack() {

        @Override
        public void invokeOnThread() {
            String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
            String rs = Ykc_OrderData.MemberReg(bid, jiezhang2_text_jine.getText().toString());
            put("rs", rs);
            mDialog.dismiss();
        }

        @Override
        public void invokeOnUi() {
            String rs = (String) get("rs");
            // A substring test, so replies such as "-1" or "-10" both count as failures, as does
            // an empty processed value; the raw reply is added to the toast.
            if (rs.contains("-1") || "".equals(Ykc_Common.getTheStringValue(rs))) {
                Toast.makeText(getActivity(), "注册会员失败" + rs, Toast.LENGTH_SHORT).show();
            } else {
                Constant.MemberID = rs;
                yzBack.OKCallBack(rs, jiezhang2_text_jine.getText().toString().trim());
            }
        }
    };

    public void showDialog() {
        mDialog.show();

        // After a 300 ms delay the soft keyboard is toggled for the account field, and
        // timer.cancel ends the Timer after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) jiezhang2_text_jine.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 300);

    }
}
