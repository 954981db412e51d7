/*
 * Lets the user pick a member discount for the current checkout and writes the choice into the
 * static orderItem map shared with CheckOutActivity. initViewData shows the coupon list, which is
 * loaded off the UI thread through WaitThreadToUpdate. A tap on that list can open the voucher
 * list (getDaijinquan) or the gift list (getZengList). It can also write the chosen item into
 * orderItem (memberYouHuiComplete, memberDJQComplete, or memberKQComplete after kaquanCheck) and
 * report back through mRemoveCallback.onSuccess. Taps are routed by the shared state mList,
 * mZengList, mCouponItem, the isDai/isZeng flags and the static isGuopi and couponShare values.
 */
package com.evradex.mytip.view.checkout;

import static com.evradex.mytip.activity.check.CheckOutActivity.couponShare;
import static com.evradex.mytip.activity.check.CheckOutActivity.isGuopi;
import static com.evradex.mytip.activity.check.CheckOutActivity.orderItem;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.CouponItem;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_CommonUtil;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.check.CheckOutActivity.RemoveCallback;
import com.evradex.mytip.activity.check.CheckOutActivity.YzCallback;
import com.evradex.mytip.adapter.YouHuiListAdapter;
import com.evradex.mytip.adapter.ZengsongAdapter;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.WaitThreadToUpdate.onThreadUpdateCallBack;
import com.evradex.mytip.view.dialog.ZengsongHDDialog;

import java.util.ArrayList;
import java.util.List;

public class CheckOutMemberView extends AbstractView {

    /**
     * Told onSuccess once a choice has been written into orderItem (or the gift dialog succeeds,
     * or Confirm is pressed), and onCancle on Cancel; both receive this panel's root view.
     */
    private RemoveCallback         mRemoveCallback;

    private TextView               mTitle;
    private ListView               youhui_list;
    private RelativeLayout         mCancle;
    private RelativeLayout         mConfirm;

    private YouHuiListAdapter      mAdapter;
    private ZengsongAdapter        mZengAdapter;
    /**
     * The rows mAdapter currently shows. getListData fills it with coupons (plus two menu rows),
     * and getDaijinquan replaces it with vouchers; onItemClick indexes into it by position.
     */
    private List<CouponItem>       mList;
    /**
     * The row last tapped; memberYouHuiComplete, memberDJQComplete, memberKQComplete and
     * kaquanCheck all read their fields from it.
     */
    private CouponItem             mCouponItem;

    private YzCallback             mZSCallback;
    /**
     * Rows of the gift list. While it is non-empty, onItemClick takes its first branch for every
     * tap, so only getListData's clear() returns taps to coupon handling.
     */
    private List<BaseBeanJson>     mZengList = new ArrayList<BaseBeanJson>();

    private final String           bid       = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
    /**
     * isDai is true while the voucher list is shown and isZeng while the gift list is shown; the
     * two setters never leave both true, and getListData resets both.
     */
    private boolean                isDai     = false;
    private boolean                isZeng    = false;

    private Ykc_ModeBean           mZengBean = new Ykc_ModeBean();
    /**
     * Result of the last e-ticket check, overwritten by each kaquanCheck run and read by its
     * invokeOnUi.
     */
    private Ykc_ModeBean           mKQCheck  = new Ykc_ModeBean();

    public CheckOutMemberView(AbstractActivity activity, RemoveCallback removeCallback) {
        super(activity);
        mRemoveCallback = removeCallback;
        init(R.layout.view_check_out_list);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evradex.mytip.interfaces.AbstractView#initData()
     */
    @Override
    public void initData() {
        // Given to each ZengsongHDDialog, so a successful gift closes this panel the same way a
        // coupon choice does.
        mZSCallback = new YzCallback() {

            @Override
            public void onSuccess() {
                mRemoveCallback.onSuccess(getView());
            }
        };
    }

    public void getListData() {
        // Back to the top-level coupon list: clearing the flags and mZengList makes onItemClick
        // use the coupon branch again.
        isDai = false;
        isZeng = false;
        mZengList.clear();

        onThreadUpdateCallBack cb = new onThreadUpdateCallBack() {

            @Override
            public void invokeOnThread() {
                // The flag becomes "true" only after mList is fetched, and invokeOnUi then hands it
                // to the adapter. If the fetch does not finish, invokeOnUi leaves the list as it was.
                put("flag", "false");
                // Coupons are looked up for this store number (bid) and the order's member ID.
                mList = Ykc_OrderData.getGetCouponListXC(bid, orderItem.get("Order_MemberID"));
                // Except when isGuopi is "1", two menu rows are put in front of the coupons,
                // tagged is_dai "1" (vouchers) and "2" (gifts). For example, 3 coupons from the
                // server give a 5-row list, where tapping row 0 opens vouchers and row 1 opens
                // gifts.
                if (!"1".equals(isGuopi)) {
                    CouponItem item = new CouponItem();
                    item.put("Coupon_Name", "代金券");
                    item.put("is_dai", "1");
                    mList.add(0, item);

                    CouponItem item1 = new CouponItem();
                    item1.put("Coupon_Name", "赠送列表");
                    item1.put("is_dai", "2");
                    mList.add(1, item1);
                }
                put("flag", "true");
            }

            @Override
            public void invokeOnUi() {
                if (get("flag").equals("true")) {
                    // Tag "1" marks the coupon view, as against "3" for vouchers. The adapter is
                    // set again because getZengList may have put the gift adapter on the ListView.
                    mAdapter.setTag("1");
                    mAdapter.setmList(mList);
                    youhui_list.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(), true);
        wttu.setCallBacks(cb).start();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evradex.mytip.interfaces.AbstractView#initView()
     */
    @Override
    public void initView() {
        mTitle = (TextView) getView().findViewById(R.id.check_out_title);
        youhui_list = (ListView) getView().findViewById(R.id.youhui_list);
        mCancle = (RelativeLayout) getView().findViewById(R.id.check_out_universal_cancel);
        mConfirm = (RelativeLayout) getView().findViewById(R.id.check_out_universal_confirm);

        // Starts with an empty tag and no rows; getListData gives it both once the fetch finishes.
        mAdapter = new YouHuiListAdapter(getActivity(), "");
        youhui_list.setAdapter(mAdapter);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evradex.mytip.interfaces.AbstractView#initViewData()
     */
    @Override
    public void initViewData() {
        mTitle.setText(R.string.str_check_out_member_deals);
        getListData();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.evradex.mytip.interfaces.AbstractView#initViewListener()
     */
    @Override
    public void initViewListener() {

        youhui_list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // The gift list has been loaded. With isZeng set, the tapped row's
                // CardLevelSale_id opens the gift dialog; otherwise the previously chosen
                // mCouponItem is bound as a coupon.
                if (mZengList.size() > 0) {
                    if (isZeng) {
                        String salesID = mZengList.get(position).get("CardLevelSale_id");
                        ZengsongHDDialog diag = new ZengsongHDDialog(getActivity(), salesID, mZSCallback);
                        diag.showDialog();
                    } else {
                        memberYouHuiComplete();
                    }
                    return;
                } else {
                    // Menu rows are checked first, so tapping them only opens a sub-list and never
                    // binds anything.
                    mCouponItem = mList.get(position);
                    if ("1".equals(mCouponItem.get("is_dai"))) {
                        getDaijinquan();
                        return;
                    } else if ("2".equals(mCouponItem.get("is_dai"))) {
                        getZengList();
                        return;
                    }
                    // With isGuopi "1" there are no menu rows. Coupons of type "3" are bound
                    // through the voucher path and all others through the coupon path.
                    if ("1".equals(isGuopi)) {
                        mCouponItem = (CouponItem) arg0.getAdapter().getItem(position);
                        if ("3".equals(mCouponItem.get("Coupon_CouponType"))) {
                            memberDJQComplete();
                        } else {
                            memberYouHuiComplete();
                        }
                    } else {
                        // In the voucher list, a voucher with a positive CashCoupon_eTicketRecid
                        // (say 12) must first pass the server check in kaquanCheck. One whose
                        // value is 0 is bound directly.
                        if (isDai) {
                            mCouponItem = (CouponItem) arg0.getAdapter().getItem(position);
                            if (Common.getDouble(mCouponItem.get("CashCoupon_eTicketRecid")) > 0) {
                                kaquanCheck();
                            } else {
                                memberDJQComplete();
                            }
                            return;
                        } else if (isZeng && position < mZengList.size()) {
                            String salesID = mZengList.get(position).get("CardLevelSale_id");
                            ZengsongHDDialog diag = new ZengsongHDDialog(getActivity(), salesID, mZSCallback);
                            diag.showDialog();
                        } else {
                            memberYouHuiComplete();
                        }
                    }
                }
            }
        });

        mCancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mRemoveCallback.onCancle(getView());
            }
        });

        mConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Unless couponShare is "1", Confirm leaves the order with no coupon, voucher or
                // e-ticket. In both cases the order's member is copied into JS_MemberID.
                if (!"1".equals(couponShare)) {
                    orderItem.put("handcoupon", "0");
                    orderItem.put("handcouponval", "0");

                    orderItem.put("Coupon_ID", "0");
                    orderItem.put("Coupon_Name", "");
                    orderItem.put("CashCouponID", "0");

                    orderItem.put("eTicketID", "0");
                    orderItem.put("eticketrecguid", "0");
                    orderItem.put("lowconsume", "0");
                }

                orderItem.put("JS_MemberID", orderItem.get("Order_MemberID"));
                mRemoveCallback.onSuccess(getView());
            }
        });

    }

    /**
     * 获取代金券
     */
    private void getDaijinquan() {
        // The flags are switched before the fetch, so taps on the loaded list go to the voucher
        // branch of onItemClick.
        isDai = true;
        isZeng = false;

        onThreadUpdateCallBack cb = new onThreadUpdateCallBack() {

            @Override
            public void invokeOnThread() {
                put("flag", "false");
                // Replaces mList with the member's available vouchers; the adapter's tag "3" marks
                // this view.
                mList = Ykc_OrderData.CouponAvailListMemberXCN2(orderItem.get("Order_MemberID"), bid);
                put("flag", "true");
            }

            @Override
            public void invokeOnUi() {
                if (get("flag").equals("true")) {
                    mAdapter.setTag("3");
                    mAdapter.setmList(mList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Reached when invokeOnThread did not set the flag, meaning the fetch did not
                    // complete.
                    Toast.makeText(getActivity(), "没有代金券！！！", Toast.LENGTH_SHORT).show();
                }
            }
        };

        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(), true);
        wttu.setCallBacks(cb).start();
    }

    /**
     * 获取赠送名单列表
     */
    private void getZengList() {
        // After this, the gift rows only take effect once invokeOnUi fills mZengList.
        isDai = false;
        isZeng = true;

        onThreadUpdateCallBack cb = new onThreadUpdateCallBack() {

            @Override
            public void invokeOnThread() {
                // An empty or "0" member ID is sent as "0"; any other ID is passed through.
                if (!"".equals(orderItem.get("Order_MemberID")) && !"0".equals(orderItem.get("Order_MemberID"))) {
                    mZengBean = Ykc_OrderData.CardLevelSaleList(bid, orderItem.get("Order_MemberID"));
                } else {
                    mZengBean = Ykc_OrderData.CardLevelSaleList(bid, "0");
                }
            }

            @Override
            public void invokeOnUi() {
                if (mZengBean != null) {
                    // A non-empty result switches onItemClick to its gift branch. The ListView
                    // also gets a separate adapter, which getListData later swaps back.
                    mZengList = mZengBean.getList("result");
                    mZengAdapter = new ZengsongAdapter(getActivity());
                    mZengAdapter.setmList(mZengList);
                    youhui_list.setAdapter(mZengAdapter);
                } else {
                    Toast.makeText(getActivity(), "网络不通", Toast.LENGTH_SHORT).show();
                }
            }
        };

        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(), true);
        wttu.setCallBacks(cb).start();
    }

    /**
     * 会员绑定优惠券
     */
    private void memberYouHuiComplete() {
        Ykc_OrderList orderitem = orderItem;
        // Without couponShare, a coupon replaces any voucher or e-ticket already on the order.
        // Hand-entered coupon values are cleared either way.
        if (!"1".equals(couponShare)) {
            orderitem.put("CashCouponID", "0");

            orderitem.put("eTicketID", "0");
            orderitem.put("eticketrecguid", "0");
            orderitem.put("lowconsume", "0");
        }

        orderitem.put("Coupon_ID", mCouponItem.get("Coupon_ID"));
        orderitem.put("Coupon_Name", mCouponItem.get("Coupon_Name"));
        orderitem.put("handcoupon", "0");
        orderitem.put("handcouponval", "0");

        // These Guopi fields are copied from the coupon row as-is, and may be null if the row
        // lacks the key.
        orderitem.put("UseRuleGuopi", mCouponItem.get("Coupon_NeverUseRule"));
        orderitem.put("CouponTypeGuopi", mCouponItem.get("Coupon_CouponType"));
        orderitem.put("CouponSubTypeGuopi", mCouponItem.get("Coupon_CouponTypeSub"));
        orderitem.put("OnlineCouponGuopi", mCouponItem.get("Coupon_OnlineCoupon"));
        orderitem.put("OfflineCouponGuopi", mCouponItem.get("Coupon_OfflineCoupon"));
        orderitem.put("MyCashCouponGuopi", mCouponItem.get("Coupon_OfflineCoupon"));

        mRemoveCallback.onSuccess(getView());
    }

    /**
     * 会员绑定代金券
     */
    private void memberDJQComplete() {
        Ykc_OrderList orderitem = orderItem;
        // Mirror of memberYouHuiComplete: a voucher clears the coupon and hand-coupon fields
        // unless couponShare is "1".
        if (!"1".equals(couponShare)) {
            orderitem.put("Coupon_ID", "0");
            orderitem.put("Coupon_Name", "");
            orderitem.put("handcoupon", "0");
            orderitem.put("handcouponval", "0");
        }
        orderitem.put("CashCouponID", mCouponItem.get("CashCoupon_ID"));
        // If the voucher has no name, a label is built from its amount. For example,
        // CashCoupon_CashAmount "50" gives "代金券50".
        orderitem.put("CashCouponName",
                Ykc_CommonUtil.isEmpty(mCouponItem.get("CashCoupon_Name")) ? ("代金券" + mCouponItem.get("CashCoupon_CashAmount")) : mCouponItem
                        .get("CashCoupon_Name"));
        // E-ticket fields come straight from the voucher row, with a blank lowconsume and UseRule
        // "0"; memberKQComplete takes these from the server check instead.
        orderitem.put("eTicketID", mCouponItem.get("CashCoupon_eTicketRecid"));
        orderitem.put("eticketrecguid", mCouponItem.get("CashCoupon_Guid"));
        orderitem.put("eTicketName", "");
        orderitem.put("lowconsume", "");
        orderitem.put("UseRule", "0");

        orderitem.put("UseRuleGuopi", mCouponItem.get("Coupon_NeverUseRule"));
        orderitem.put("CouponTypeGuopi", mCouponItem.get("Coupon_CouponType"));
        orderitem.put("CouponSubTypeGuopi", mCouponItem.get("Coupon_CouponTypeSub"));
        orderitem.put("OnlineCouponGuopi", mCouponItem.get("Coupon_OnlineCoupon"));
        orderitem.put("OfflineCouponGuopi", mCouponItem.get("Coupon_OfflineCoupon"));
        orderitem.put("MyCashCouponGuopi", mCouponItem.get("Coupon_OfflineCoupon"));

        mRemoveCallback.onSuccess(getView());
    }

    /**
     * Same as memberDJQComplete, except that the e-ticket ID, name, guid, minimum spend and use
     * rule come from the result map of a successful check. Each of those keys must be present,
     * since toString() is called on every value.
     */
    private void memberKQComplete(Ykc_ModeBean mKQCheck) {
        Ykc_OrderList orderitem = orderItem;
        if (!"1".equals(couponShare)) {
            orderitem.put("Coupon_ID", "0");
            orderitem.put("Coupon_Name", "");
            orderitem.put("handcoupon", "0");
            orderitem.put("handcouponval", "0");
        }
        orderitem.put("CashCouponID", mCouponItem.get("CashCoupon_ID"));
        orderitem.put("CashCouponName",
                Ykc_CommonUtil.isEmpty(mCouponItem.get("CashCoupon_Name")) ? ("代金券" + mCouponItem.get("CashCoupon_CashAmount")) : mCouponItem
                        .get("CashCoupon_Name"));
        orderitem.put("eTicketID", mKQCheck.getMap("result").get("ticketid").toString());
        orderitem.put("eTicketName", mKQCheck.getMap("result").get("eticketName").toString());
        orderitem.put("eticketrecguid", mKQCheck.getMap("result").get("ticketguid").toString());
        orderitem.put("lowconsume", mKQCheck.getMap("result").get("ticketlowConsume").toString());
        orderitem.put("UseRule", mKQCheck.getMap("result").get("ticketUseRule").toString());

        orderitem.put("UseRuleGuopi", mCouponItem.get("Coupon_NeverUseRule"));
        orderitem.put("CouponTypeGuopi", mCouponItem.get("Coupon_CouponType"));
        orderitem.put("CouponSubTypeGuopi", mCouponItem.get("Coupon_CouponTypeSub"));
        orderitem.put("OnlineCouponGuopi", mCouponItem.get("Coupon_OnlineCoupon"));
        orderitem.put("OfflineCouponGuopi", mCouponItem.get("Coupon_OfflineCoupon"));
        orderitem.put("MyCashCouponGuopi", mCouponItem.get("Coupon_OfflineCoupon"));

        mRemoveCallback.onSuccess(getView());
    }

    /*
     * 
     * 卡券Check
     */
    private void kaquanCheck() {
        onThreadUpdateCallBack checkOutCallback = new onThreadUpdateCallBack() {

            @Override
            public void invokeOnUi() {
                // A null response, or a missing or empty error field, shows a toast and stops.
                // Only error "0" binds the voucher; any other code leaves the order unchanged
                // without a message.
                if (mKQCheck == null || "".equals(mKQCheck.get("error")) || mKQCheck.get("error") == null) {
                    Toast.makeText(getActivity(), "返回异常", Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("0".equals(mKQCheck.get("error"))) {
                    memberKQComplete(mKQCheck);
                }
            }

            @Override
            public void invokeOnThread() {
                // This local bid shadows the field and is re-read from preferences on the worker
                // thread.
                String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
                // The check sends the voucher's guid and the order total, so that the e-ticket
                // rules can be judged against this order.
                mKQCheck = Ykc_OrderData.ETicketCheckPoint(bid, mCouponItem.get("CashCoupon_Guid"), orderItem.get("Order_TotalPrice"));
            }
        };
        // Built with the one-argument constructor, unlike the other loaders, which pass true.
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
        wttu.setCallBacks(checkOutCallback);
        wttu.start();
    }
}
