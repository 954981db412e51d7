/*
 * Edits the invoice (开票) amount and remark on the order in CheckOutActivity.orderItem.
 * initViewData pre-fills both fields from the order when values exist. The amount is entered
 * through the activity's keypad via the callback from getCallback, while the remark is typed
 * directly. Confirming, with the button or keypad OK, rejects an empty amount with a toast.
 * Otherwise it writes both values back and removes the view through the remove callback.
 */
package com.evradex.mytip.view.checkout;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Ykc_CommonUtil;

/***
 *         结账开票界面
 */
public class CheckOutKaipiaoView extends AbstractView {
    private TextView mAmount_num;
    private EditText mRemarks;
    private TextView mCancle, mConfirm;
    private CheckOutActivity.RemoveCallback mRemoveCallback;
    /**
     * Assigned in initData; getCallback returns null before that.
     */
    private CheckOutActivity.NumKeyBoardCallback mNumKeyBoardCallback;


    public CheckOutKaipiaoView(AbstractActivity activity, CheckOutActivity.RemoveCallback callback) {
        super(activity);
        this.mRemoveCallback = callback;
        //初始化组件
        init(R.layout.view_check_out_kaipiao);
    }


    @Override
    public void initView() {
        mAmount_num = (TextView) getView().findViewById(R.id.check_out_amount_num);
        mRemarks = (EditText) getView().findViewById(R.id.check_out_edit);
        mCancle = (TextView) getView().findViewById(R.id.check_out_universal_cancel); //取消
        mConfirm = (TextView) getView().findViewById(R.id.check_out_universal_confirm);//确定
    }

    @Override
    public void initData() {

        //键盘回调接口实现
        mNumKeyBoardCallback = new CheckOutActivity.NumKeyBoardCallback() {
            // Uses the same key rules as the on-account amount. For example, "3" then "." gives
            // "3."; "3." then "." is ignored; "35" then "-1" gives "3".
            @Override
            public void onSuccess(String num) {
                //当前输入的开票金额
                String rate = mAmount_num.getText().toString();
                if (".".equals(num) && rate.indexOf(".") >= 0) return;
                //当前值为0
                if ("0".equals(rate)) {
                    if(".".equals(num)){
                        mAmount_num.setText(rate + num);
                    }else{
                        //当前次不是删除
                        if (!"-1".equals(num))
                            mAmount_num.setText(num);
                    }
                } else {
                    //当前次不是删除
                    if (!"-1".equals(num)) {
                        mAmount_num.setText(rate + num);
                    } else {
                        // Deleting the last digit of "8" leaves empty text, which jianmian then
                        // rejects.
                        if (!Ykc_CommonUtil.isEmpty(rate)) mAmount_num.setText(rate.substring(0, rate.length() - 1));
                    }
                }
            }

            @Override
            public void onOk() {
                jianmian();
            }

            // Keypad cancel does nothing here; only the cancel button removes the view.
            @Override
            public void onCancle() {

            }
        };

    }


    /**
     * 获取键盘接口对象
     **/
    public CheckOutActivity.NumKeyBoardCallback getCallback() {
        return this.mNumKeyBoardCallback;
    }


    @Override
    public void initViewData() {
        //开票金额
        if (CheckOutActivity.orderItem.get("Order_TicketAmount") != null && !"".equals(CheckOutActivity.orderItem.get("Order_TicketAmount"))) {
            mAmount_num.setText(CheckOutActivity.orderItem.get("Order_TicketAmount"));
        }
        //备注
        if (CheckOutActivity.orderItem.get("Order_TicketRemark") != null && !"".equals(CheckOutActivity.orderItem.get("Order_TicketRemark"))) {
            mRemarks.setText(CheckOutActivity.orderItem.get("Order_TicketRemark"));
        }
    }

    @Override
    public void initViewListener() {
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRemoveCallback.onCancle(getView());
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jianmian();
            }
        });
    }

    /**
     * 校验输入后保存开票信息
     **/
    private void jianmian() {
        // Only empty text is rejected; anything else, such as "0.", is saved as typed.
        if (TextUtils.isEmpty(mAmount_num.getText())) {
            Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT).show();
        } else {
            setDerate();
        }
    }

    /**
     * 保存开票金额和备注
     **/
    public void setDerate() {
        // Stored untrimmed, exactly as shown in the fields.
        CheckOutActivity.orderItem.put("Order_TicketAmount", mAmount_num.getText().toString());
        CheckOutActivity.orderItem.put("Order_TicketRemark", mRemarks.getText().toString());
        // The view is closed through onCancle, the same call the cancel button makes, after the
        // values are saved.
        mRemoveCallback.onCancle(getView());
    }
}
