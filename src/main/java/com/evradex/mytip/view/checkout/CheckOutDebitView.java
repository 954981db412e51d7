/*
 * Handles the on-account (挂账) step of checkout for the order held in CheckOutActivity.orderItem.
 * The constructor inflates the layout, then guazhangModel fills in the payable amount and any
 * saved on-account amount and remark. That order matters, because guazhangModel writes into the
 * widgets that initData looks up. The activity's numeric keypad edits the amount through the
 * callback returned by getCallback. Keypad OK or the confirm button saves the amount, the remark
 * and a recomputed real pay amount into the order. Cancel, from either source, hands the root view
 * to the remove callback.
 */
package com.evradex.mytip.view.checkout;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.List;

/***
 *         结账挂账界面
 */
public class CheckOutDebitView extends AbstractView {

    /**
     * Takes this view's root on cancel so the activity can remove it; guazhangComplete never calls
     * it.
     */
    private CheckOutActivity.RemoveCallback mRemoveCallback;
    /**
     * Built in initData, so getCallback returns null if it is called before initData has run.
     */
    private CheckOutActivity.NumKeyBoardCallback mNumKeyBoardCallback;

    private TextView mPayAmount;
    /**
     * Holds the typed amount as text; guazhangComplete saves it as Book_CashPayUp.
     */
    private TextView mRate;
    private EditText mRemarks;

    private RelativeLayout mRlcancle, mRlsure;
    private LinearLayout mProperty;//属性

    private List<String> mData;


    public CheckOutDebitView(AbstractActivity activity, CheckOutActivity.RemoveCallback callback) {
        super(activity);
        this.mRemoveCallback = callback;
        //初始化组件
        init(R.layout.view_check_out_debit);
        //加载订单数据
        guazhangModel();
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        mPayAmount = (TextView) getView().findViewById(R.id.check_out_amount_num);
        mRate = (TextView) getView().findViewById(R.id.check_out_favorable_num);
        mRemarks = (EditText) getView().findViewById(R.id.check_out_edit_debit);
        mRlcancle = (RelativeLayout) getView().findViewById(R.id.rl_cancle);
        mRlsure = (RelativeLayout) getView().findViewById(R.id.rl_sure);

        //键盘回调接口实现
        mNumKeyBoardCallback = new CheckOutActivity.NumKeyBoardCallback() {
            // Edits the amount in place, one key at a time. For example, "0" then "5" gives "5";
            // "0" then "." gives "0."; "12" then "-1" gives "1"; "-1" on "0" leaves "0".
            @Override
            public void onSuccess(String num) {
                //当前输入框中的内容
                String rate = mRate.getText().toString();
                // The keypad sends a digit, "." or "-1" for delete. A second decimal point is
                // ignored once the text already has one.
                if (".".equals(num) && rate.indexOf(".") >= 0) return;
                //当前值为0
                if ("0".equals(rate)) {
                    // A lone "0" is replaced instead of extended, so typing 7 gives "7" and not
                    // "07". A decimal point keeps the zero so the text reads "0.".
                    if(".".equals(num)){
                        mRate.setText(rate + num);
                    }else{
                        //当前次不是删除
                        if (!"-1".equals(num))
                            mRate.setText(num);
                    }
                } else {
                    //当前次不是删除
                    if (!"-1".equals(num)) {
                        mRate.setText(rate + num);
                    } else {
                        // Deleting from empty text would call substring(0, -1), which throws, so
                        // the empty case is skipped.
                        if (!Ykc_CommonUtil.isEmpty(rate)) mRate.setText(rate.substring(0, rate.length() - 1));
                    }
                }
            }

            // Keypad OK and the confirm button both end in guazhangComplete.
            @Override
            public void onOk() {
                //完成
                guazhangComplete();
            }

            @Override
            public void onCancle() {
                //取消
                mRemoveCallback.onCancle(getView());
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
    public void initViewListener() {
        mRlcancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRemoveCallback.onCancle(getView());
            }
        });
        mRlsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guazhangComplete();
            }
        });
    }

    @Override
    public void initViewData() {
    }

    /**
     * 加载订单数据
     **/
    private void guazhangModel() {
        // rate stays "0" when the order is null, when Book_CashPayUp is missing, or when it is an
        // empty string.
        Ykc_OrderList orderItem = CheckOutActivity.orderItem;
        String rate = "0";
        if(orderItem!=null&&orderItem.get("Book_CashPayUp")!=null){
            if("".equals(orderItem.get("Book_CashPayUp"))){
                rate = "0";
            }else{
                rate = orderItem.get("Book_CashPayUp");
            }
        }
        if (orderItem.get("Book_HandupBeizhu") != null)
            mRemarks.setText(orderItem.get("Book_HandupBeizhu"));
        // The payable amount comes from CheckOutActivity.getPayAmount for this order with argument
        // 3.
        mPayAmount.setText(CheckOutActivity.getPayAmount(orderItem, 3));
        // A value of "0" is never written, so the field keeps the layout's own text in that case.
        if (!"0".equals(rate)) mRate.setText(rate);
    }

    /**
     * 完成
     **/
    private void guazhangComplete() {
        Ykc_OrderList orderItem = CheckOutActivity.orderItem;
        // Saved as typed after trimming, so an unfinished entry such as "12." is stored as is.
        String rate = mRate.getText().toString().trim();
        orderItem.put("Book_CashPayUp", rate);
        orderItem.put("Book_HandupBeizhu", mRemarks.getText().toString().trim());
        //结账金额
        orderItem.put("Book_RealPayAmount", CheckOutActivity.getTotalPayAmount(orderItem));
        Toast.makeText(getActivity(), "挂账计算完成", Toast.LENGTH_SHORT).show();
        // Runs after all three order fields are written. The view itself stays open; only cancel
        // removes it.
        CheckOutActivity.getPaidInData();
    }
}
