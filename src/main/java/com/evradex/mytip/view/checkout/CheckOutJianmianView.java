/*
 * Lets the cashier choose a full remission or a coupon for the order in
 * CheckOutActivity.orderItem. After init, getOtherListData fetches the available coupons on a
 * worker thread through WaitThreadToUpdate, passing the stored "number" value and the order's
 * member ID. Back on the UI thread, it puts a synthetic "全额优惠" entry in front of the list and
 * gives the list to the adapter. Tapping that first row asks the activity to show its remission
 * screen. Tapping any other row copies that coupon into the order with putCoupon and reports
 * success through the remove callback.
 */
package com.evradex.mytip.view.checkout;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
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
 *         结账免除消费界面
 */
public class CheckOutJianmianView extends AbstractView {
    private TextView mTitle;

    //取消 确定
    private RelativeLayout mCancle, mConfirm;
    private DiscountNewAdapter mAdapter;
    private BaseBeanJson mCouponItem;
    private CheckOutActivity.RemoveCallback mRemoveCallback;
    /**
     * Used only when the first row, the full-remission entry, is tapped.
     */
    private CheckOutActivity.RemissionCallback remissionCallBack;
    /**
     * Written on the worker thread in invokeOnThread and read afterwards in invokeOnUi.
     */
    private Ykc_ModeBean mBean;
    private ListView youhui_list;
    /**
     * Read once from shared preferences under key "number" when the view is created, and sent with
     * each coupon request.
     */
    private final String bid =Ykc_SharedPreferencesTool.getData(getActivity(),"number");
    //优惠数据
    private List<BaseBeanJson> list = new ArrayList<BaseBeanJson>();

    public CheckOutJianmianView(AbstractActivity activity,CheckOutActivity.RemissionCallback mRemissionCallBack,CheckOutActivity.RemoveCallback callback) {
        super(activity);
        this.remissionCallBack = mRemissionCallBack;
        this.mRemoveCallback = callback;
        //初始化组件
        init(R.layout.view_check_out_list);
    }

    @Override
    public void initView() {
        mTitle = (TextView) getView().findViewById(R.id.check_out_title);
        youhui_list = (ListView) getView().findViewById(R.id.youhui_list);
        mAdapter = new DiscountNewAdapter(getActivity());
        youhui_list.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViewData() {
        mTitle.setText(R.string.str_check_out_remission);
        youhui_list = (ListView) getView().findViewById(R.id.youhui_list);
        mCancle = (RelativeLayout) getView().findViewById(R.id.check_out_universal_cancel); //取消
        mConfirm = (RelativeLayout) getView().findViewById(R.id.check_out_universal_confirm);//确定
        // Each call to initViewData starts a new fetch.
        getOtherListData();
    }

    @Override
    public void initViewListener() {
        youhui_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Row 0 is the entry inserted at the head of the list after the fetch, not a
                // server coupon.
                if (position == 0) {
                    remissionCallBack.showRemission();
                } else {
                    // Because the remission entry sits at index 0 in both the adapter and list,
                    // the row position indexes list directly. For example, row 2 is the second
                    // coupon the server returned.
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
                // Reports success without writing anything to the order; only a row tap stores a
                // coupon.
                mRemoveCallback.onSuccess(getView());
            }
        });
    }

    /**
     * 获得服务器数据更新ui
     */
    private void getOtherListData(){
        WaitThreadToUpdate.onThreadUpdateCallBack callback = new WaitThreadToUpdate.onThreadUpdateCallBack(){
            @Override
            public void invokeOnThread() {
                // Runs off the UI thread, so it only stores the response and touches no views.
                mBean = Ykc_OrderData.CouponAvailListScene2(bid,CheckOutActivity.orderItem.get("Order_MemberID"));
            }

            @Override
            public void invokeOnUi() {
                // The list is used only when mBean exists and carries a non-empty "error" value; a
                // null bean or a missing or empty "error" shows the network toast.
                if (mBean == null || "".equals(mBean.get("error")) || null == mBean.get("error")) {
                    ToastTool.showToast(getActivity(), getActivity().getString(R.string.str_net_checkout), false);
                }else{
                    // A valid "error" value without a "result2" list gets a retry message, and the
                    // list stays as it was.
                    if(mBean.getList("result2") == null){
                        ToastTool.showToast(getActivity(), "列表数据获得异常，请重试", false);
                    }else{
                        list = mBean.getList("result2");
                        BaseBeanJson item = new BaseBeanJson();
                        item.put("Coupon_Name", "全额优惠");
                        // Inserts into the list returned by getList, so the remission entry
                        // becomes part of that same list object.
                        list.add(0, item);
                        mAdapter.setmList(list);
                    }
                }
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(),true);
        wttu.setCallBacks(callback).start();
    }

    /**
     * 将所选优惠券写入订单
     */
    private void complete() {
        // The coupon is stored before success is reported, so the activity sees the updated order.
        putCoupon(mCouponItem);
        mRemoveCallback.onSuccess(getView());
    }

    /**
     * Writes the chosen coupon into the order. CheckOutDazheView writes a discount coupon the same way.
     */
    static void putCoupon(BaseBeanJson mCouponItem) {
        Ykc_OrderList orderItem = CheckOutActivity.orderItem;
        orderItem.put("UseRuleGuopi", mCouponItem.get("Coupon_NeverUseRule"));
        orderItem.put("CouponTypeGuopi", mCouponItem.get("Coupon_CouponType"));
        orderItem.put("CouponSubTypeGuopi", mCouponItem.get("Coupon_CouponTypeSub"));
        orderItem.put("OnlineCouponGuopi", mCouponItem.get("Coupon_OnlineCoupon"));
        orderItem.put("OfflineCouponGuopi", mCouponItem.get("Coupon_OfflineCoupon"));
        orderItem.put("MyCashCouponGuopi", mCouponItem.get("Coupon_OfflineCoupon"));
        orderItem.put("Coupon_ID",mCouponItem.get("Coupon_ID"));
        orderItem.put("Coupon_Name",mCouponItem.get("Coupon_Name"));
        orderItem.put("handcoupon", "0");
        orderItem.put("handcouponval", "0");

        // Any couponShare value other than "1", including null, resets the five member and ticket
        // fields to "0". A value of "1" sets JS_MemberID to the order's member ID and leaves the
        // other four fields unchanged.
        if (!"1".equals(CheckOutActivity.couponShare)) {
            orderItem.put("JS_MemberID", "0");
            orderItem.put("CashCouponID", "0");
            orderItem.put("eTicketID", "0");
            orderItem.put("eticketrecguid", "0");
            orderItem.put("lowconsume", "0");
        } else {
            orderItem.put("JS_MemberID", orderItem.get("Order_MemberID"));
        }
    }
}
