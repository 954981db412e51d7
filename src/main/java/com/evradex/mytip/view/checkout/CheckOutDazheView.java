/*
 * Shows the discount choices at checkout. initViewData fetches coupons on a WaitThreadToUpdate
 * worker, for the store number saved under "number" and the order's member. On the UI thread it
 * then puts a synthetic whole-order row at position 0, ahead of the coupons. Tapping row 0 hands
 * over to the discount callback. Any other row is written into the order through
 * CheckOutJianmianView.putCoupon, and the panel closes through RemoveCallback.onSuccess, which the
 * confirm button also calls.
 */
package com.evradex.mytip.view.checkout;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.adapter.DiscountNewAdapter;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.List;

/***
 *         结账打折界面：第 0 行“全额打折”打开整单打折（DiscountCallback），
 *         其后为可用的打折券（CouponAvailListScene2 的 result1），选中即写入订单。
 */
public class CheckOutDazheView extends AbstractView {
    private TextView mTitle;

    //取消 确定
    private RelativeLayout mCancle, mConfirm;
    private DiscountNewAdapter mAdapter;
    private BaseBeanJson mCouponItem;
    private CheckOutActivity.RemoveCallback mRemoveCallback;
    private CheckOutActivity.DiscountCallback discountCallBack;
    private Ykc_ModeBean mBean;
    private ListView youhui_list;
    /**
     * Read once per instance during construction, after super(activity) has run and before
     * init(...) in the constructor body, so it holds the store number saved at that moment.
     */
    private final String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
    //优惠数据
    private List<BaseBeanJson> list = new ArrayList<BaseBeanJson>();

    public CheckOutDazheView(AbstractActivity activity, CheckOutActivity.DiscountCallback mDiscountCallBack, CheckOutActivity.RemoveCallback callback) {
        super(activity);
        this.discountCallBack = mDiscountCallBack;
        this.mRemoveCallback = callback;
        init(R.layout.view_check_out_list);
    }

    @Override
    public void initView() {
        mTitle = (TextView) getView().findViewById(R.id.check_out_title);
        youhui_list = (ListView) getView().findViewById(R.id.youhui_list);
        mCancle = (RelativeLayout) getView().findViewById(R.id.check_out_universal_cancel);
        mConfirm = (RelativeLayout) getView().findViewById(R.id.check_out_universal_confirm);
        mAdapter = new DiscountNewAdapter(getActivity());
        youhui_list.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViewData() {
        mTitle.setText(R.string.str_check_out_discount);
        getDazheListData();
    }

    @Override
    public void initViewListener() {
        youhui_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 carries no coupon data, so it must not reach complete().
                if (position == 0) {
                    discountCallBack.showDiscount();
                } else {
                    mCouponItem = list.get(position);
                    complete();
                }
            }
        });
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRemoveCallback.onCancle(getView());
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRemoveCallback.onSuccess(getView());
            }
        });
    }

    /**
     * 获得服务器数据更新ui
     */
    private void getDazheListData() {
        WaitThreadToUpdate.onThreadUpdateCallBack callback = new WaitThreadToUpdate.onThreadUpdateCallBack() {
            @Override
            public void invokeOnThread() {
                mBean = Ykc_OrderData.CouponAvailListScene2(bid, CheckOutActivity.orderItem.get("Order_MemberID"));
            }

            @Override
            public void invokeOnUi() {
                // Built fresh on each load: with coupons it is row 0 followed by result1 in server
                // order; with none it holds only row 0.
                list = new ArrayList<BaseBeanJson>();
                if (mBean != null && mBean.getList("result1") != null) {
                    list.addAll(mBean.getList("result1"));
                } else if (mBean == null || mBean.get("error") == null) {
                    ToastTool.showToast(getActivity(), getActivity().getString(R.string.str_net_checkout), false);
                }
                BaseBeanJson item = new BaseBeanJson();
                item.put("Coupon_Name", "全额打折");
                list.add(0, item);
                mAdapter.setmList(list);
            }
        };
        // The reply bean passes from invokeOnThread to invokeOnUi through the mBean field.
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(), true);
        wttu.setCallBacks(callback).start();
    }

    /**
     * 将所选打折券写入订单
     */
    private void complete() {
        CheckOutJianmianView.putCoupon(mCouponItem);
        mRemoveCallback.onSuccess(getView());
    }
}
