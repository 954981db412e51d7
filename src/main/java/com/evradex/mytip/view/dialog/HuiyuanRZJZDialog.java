/*
 * Shows a member-verification dialog hosted by CheckOutActivity. The user types a member account
 * or fills it by scanning with CaptureActivity, and the confirm button runs the jiezhang callback,
 * which looks the account up with Ykc_OrderData.GetMemberidFromAccount. A member id result is
 * written into CheckOutActivity.orderItem under JS_MemberID and Order_MemberID, then
 * updateYou.onSuccess is called. A "-1" result shows a failure toast, while "-2" asks whether to
 * register; registering runs huiyuanRegist through Ykc_OrderData.MemberReg and follows the same
 * success path. Each callback passes its result from invokeOnThread to invokeOnUi under the key
 * "rs" via put and get.
 */
package com.evradex.mytip.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.CaptureActivity;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.WaitThreadToUpdate;

public class HuiyuanRZJZDialog extends AbstractView {
    private Dialog mDialog;
    private RelativeLayout button1;
    private  RelativeLayout button2;
    private  RelativeLayout button_sm;
    private TextView tv;
    private EditText jiezhang2_text_jine;
    private Button mClose;
    /**
     * Read once when the object is built; both callbacks read "number" again into local variables
     * of the same name, which shadow this field.
     */
    private final String bid = Ykc_SharedPreferencesTool.getData(getActivity(),
            "number");
    /**
     * The scan button hands this handler to CheckOutActivity. On RESULT_OK the "result" extra
     * replaces the account text, so confirming verifies the scanned value; on any other result
     * code the field is left unchanged.
     */
    private IActResultCallback actResultCallback = new IActResultCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == getActivity().RESULT_OK) {
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("result") ;
                Log.e("scanResult",scanResult);
                jiezhang2_text_jine.setText(scanResult);
            }
        }


    };

    /**
     * updateYou is called only after a member id has been stored in orderItem, either by a direct
     * lookup or after registration.
     */
    public HuiyuanRZJZDialog(AbstractActivity activity,
                             CheckOutActivity.YzCallback updateYou) {
        super(activity);
        this.updateYou = updateYou;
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
        tv = (TextView) getView().findViewById(R.id.bt_cancel1_tv);
        jiezhang2_text_jine = (EditText) getView().findViewById(
                R.id.jiezhang2_text_jine);
        tv.setText("取消");
        Common.showSoftInputDelay(jiezhang2_text_jine, 100);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initViewListener() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // Like mClose, this button closes the dialog without running any lookup.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for null or zero-length text, so input made only of
                // spaces still reaches the lookup.
                if (TextUtils.isEmpty(jiezhang2_text_jine.getText())) {
                    Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT)
                            .show();
                }else {WaitThreadToUpdate wttu = new WaitThreadToUpdate(
                        getActivity());
                    // The same jiezhang instance is reused on every confirm click, so its "rs"
                    // value from one run is overwritten by the next.
                    wttu.setCallBacks(jiezhang);
                    wttu.start();
                }
            }
        });
        button_sm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckOutActivity) getActivity()).actResultCallback = actResultCallback;
                Intent intent = new Intent(getActivity(),CaptureActivity.class);
                getActivity().startActivityForResultWithAnim(intent, 0);
            }
        });
    }

    public void showDialog() {
        mDialog.show();
    }


    /**
     * 定义一个回调
     */
    public static abstract class JfCallBack {
        public abstract void OKCallBack(Boolean always, String jf, String type);
    }

    private CheckOutActivity.YzCallback updateYou;
    public String memberId = "";

    WaitThreadToUpdate.onThreadUpdateCallBack jiezhang = new WaitThreadToUpdate.onThreadUpdateCallBack() {
        @Override
        public void invokeOnUi() {
            String rs = (String) get("rs");
            // "-1" is compared against the raw rs, while "-2" is checked after
            // Ykc_Common.getTheStringValue. Any other value, such as "123", is taken as the member
            // id.
            if (rs.equals("-1")) {
                Toast.makeText(getActivity(), "验证失败", Toast.LENGTH_SHORT).show();
            } else if ("-2".equals(Ykc_Common.getTheStringValue(rs))) {
                AlertDialog.Builder yujieDiag=new AlertDialog.Builder(getActivity());
                // The prompt cannot be dismissed without choosing a button. "确定" registers the
                // account text still held in jiezhang2_text_jine, and "取消" only closes the prompt.
                yujieDiag.setMessage("该会员不存在，是否注册成为新会员").setCancelable(false).setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
                        wttu.setCallBacks(huiyuanRegist);
                        wttu.start();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog yujieAlert = yujieDiag.create();
                yujieAlert.show();
            } else {
                // orderItem is reached through the class, and both keys receive the same id so the
                // settlement and the order refer to one member.
                CheckOutActivity.orderItem.put("JS_MemberID", rs);
                CheckOutActivity.orderItem.put("Order_MemberID", rs);
                updateYou.onSuccess();
            }
        }

        @Override
        public void invokeOnThread() {
            String bid = Ykc_SharedPreferencesTool.getData(getActivity(),
                    "number");
            String rs = Ykc_OrderData
                    .GetMemberidFromAccount(bid, jiezhang2_text_jine.getText()
                            .toString());
            put("rs", rs);
            // The dialog is dismissed after every lookup, whatever rs is, so the failure toast and
            // the registration prompt appear with this dialog already closed.
            mDialog.dismiss();
        }
    };

    WaitThreadToUpdate.onThreadUpdateCallBack huiyuanRegist =new WaitThreadToUpdate.onThreadUpdateCallBack(){

        @Override
        public void invokeOnThread() {
            String bid = Ykc_SharedPreferencesTool.getData(getActivity(),
                    "number");
            String rs = Ykc_OrderData
                    .MemberReg(bid, jiezhang2_text_jine.getText()
                            .toString());
            put("rs", rs);
            // The dialog is dismissed here too, whatever MemberReg returned.
            mDialog.dismiss();
        }

        @Override
        public void invokeOnUi() {
            String rs = (String) get("rs");
            // Success requires that rs contain no "-1" anywhere and that getTheStringValue(rs) be
            // non-empty. For example "-10" fails because it contains "-1", and the failure toast
            // then shows the returned text after its message.
            if (!rs.contains("-1") && !"".equals(Ykc_Common
                    .getTheStringValue(rs))) {

                CheckOutActivity.orderItem.put("JS_MemberID", rs);
                CheckOutActivity.orderItem.put("Order_MemberID", rs);
                updateYou.onSuccess();

            } else {
                Toast.makeText(getActivity(),
                        "注册会员失败" + rs, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };
}
