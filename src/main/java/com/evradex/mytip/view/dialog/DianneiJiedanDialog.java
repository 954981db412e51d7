/*
 * Shows a checkout choice dialog for the current order in Constant.ykc_orderitem, with close,
 * cashier and quick-checkout buttons. Each path that needs the server runs through
 * WaitThreadToUpdate: invokeOnThread makes the request and stores its outcome under the key "t",
 * and invokeOnUi acts on it. The cashier path checks role "68" and opens CheckOutActivity. The
 * quick path may first pass member verification and an order reload. It then checks role "71" and
 * either rewrites the pay amount and prints, or opens the quick-checkout dialog.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MainActivityNew;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;

public class DianneiJiedanDialog extends AbstractView {
    public AbstractActivity activity;
    private Dialog mDialog;
    private Button jiezhang_button_guanbi, jiezhang_button_shouyin, jiezhang_button_kuaisu;
    private String tag, prince, tag2 = "2";
    private boolean isFan;
    private String ordercode;
    private refreshOrderInfo callBack;
    private Ykc_ModeBean bean;
    private LinearLayout ll_cash;

    /**
     * prince is passed unchanged to CheckOutActivity; tag controls the cash row and the return to
     * MainActivityNew; isFan blocks quick checkout; tag2 is handed to the member verification
     * dialog.
     */
    public DianneiJiedanDialog(AbstractActivity activity, String prince, String tag, boolean isFan, String tag2) {
        super(activity);
        // Each instance and its callbacks use the activity this dialog was constructed with.
        this.activity = activity;
        this.prince = prince;
        this.tag = tag;
        this.isFan = isFan;
        this.tag2 = tag2;
        init(R.layout.view_dialog_jiezhang);
    }

    public refreshOrderInfo getCallBack() {
        return callBack;
    }

    public void setCallBack(refreshOrderInfo callBack) {
        this.callBack = callBack;
    }

    @Override
    public void initData() {
        // setCancelable(false) stops the back key from closing the dialog, so only the dismiss
        // calls in this class close it.
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(getView());
        mDialog.setCancelable(false);
    }

    @Override
    public void initView() {
        jiezhang_button_guanbi = (Button) getView().findViewById(R.id.jiezhang_button_guanbi);
        jiezhang_button_shouyin = (Button) getView().findViewById(R.id.jiezhang_button_shouyin);
        jiezhang_button_kuaisu = (Button) getView().findViewById(R.id.jiezhang_button_kuaisu);
        ll_cash = (LinearLayout) getView().findViewById(R.id.ll_cash);
        // tag "1" hides the cash row ll_cash; any other value leaves it shown. tag must be
        // non-null here or equals throws.
        if (tag.equals("1")) {
            ll_cash.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initViewListener() {
        jiezhang_button_kuaisu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before branching, so the dialog is gone whichever route follows.
                mDialog.dismiss();
                // An order without a positive member ID goes through HuiyuanRenzhengDialog first
                // when OrderManagerActivity.huiyuanrenzhengFlag is set; both of its yzBack
                // outcomes still reach CheckKSJZRole.
                if (Common.getDouble(Constant.ykc_orderitem.get("Order_MemberID")) <= 0 && OrderManagerActivity.huiyuanrenzhengFlag) {
                    HuiyuanRenzhengDialog dianneiJiedanYzDialog = new HuiyuanRenzhengDialog(activity, yzBack, tag2, Constant.ykc_orderitem.get("Order_OrderCode"));
                    dianneiJiedanYzDialog.showDialog();
                }else {
                    CheckKSJZRole();
                }

            }
        });
        jiezhang_button_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Only a DANGKOU_JIEDAN flow does cleanup on close: the flag is reset so later
                // checks take the normal path, and both the current and history menu lists in the
                // application are cleared.
                if (Constant.DANGKOU_JIEDAN) {
                    Constant.DANGKOU_JIEDAN = false;
                    //清空已点菜单
                    MyTipApplication.getInstance().clearMenuList();
                    MyTipApplication.getInstance().clearHistoryMenuList();
                    // With tag "99", closing also leaves the current screen for MainActivityNew.
                    if ("99".equals(tag)) {
                        getActivity().startActivityfinishWithAnim(new Intent(getActivity(), MainActivityNew.class));
                    }
                }
            }
        });
        jiezhang_button_shouyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login identity comes from shared preferences (userName as waiter code, number as
                // branch id, userid as waiter id) and is captured as finals for the request.
                final String waitercode = Ykc_SharedPreferencesTool.getData(getActivity(), "userName");
                final String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
                final String waiterID = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
                wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
                    @Override
                    public void invokeOnThread() {
                        // Kept in the field powerBean rather than a local because invokeOnUi reads
                        // the fee limits from this same reply.
                        powerBean = Yyd_MenuData.getPowerReturnBean(branchid, waitercode, "68", waiterID);
                        boolean isPower = false;
                        // rolelist is a comma-separated string; rights are granted only if one
                        // entry is exactly "68", so "12,68,71" grants and "680" does not.
                        if (powerBean != null && powerBean.getMap("result") != null && powerBean.getMap("result").get("rolelist") != null) {
                            String[] ss = powerBean.getMap("result").get("rolelist").toString().split(",");
                            for (String s : ss) {
                                if (s.equals("68")) {
                                    isPower = true;
                                }
                            }
                        }
                        put("t", isPower);
                    }

                    @Override
                    public void invokeOnUi() {
                        if ((Boolean) get("t")) {
                            mDialog.dismiss();
                            // The role's Zhefee, Jianfee and Payfee values are saved under
                            // waiter_ZheLowfee, Jianfee and Waiter_PayAmountfee before
                            // CheckOutActivity is started.
                            Ykc_SharedPreferencesTool.saveData(getActivity(), "waiter_ZheLowfee", powerBean.getMap("result").get("Zhefee").toString());
                            Ykc_SharedPreferencesTool.saveData(getActivity(), "Jianfee", powerBean.getMap("result").get("Jianfee").toString());
                            Ykc_SharedPreferencesTool.saveData(getActivity(), "Waiter_PayAmountfee", powerBean.getMap("result").get("Payfee").toString());
                            // Started from the owning activity with request code 0, so the result
                            // goes back to that activity, not to this dialog.
                            activity.startActivityForResult(new Intent(activity, CheckOutActivity.class).putExtra("prince", prince), 0);
                        } else {
                            Toast.makeText(getActivity(), "你没有该功能权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                wttu.start();
            }
        });
    }

    public void showDialog() {
        mDialog.show();
    }

    public interface refreshOrderInfo {
        public void onFresh();
    }

    /**
     * Reloads the current order after member verification succeeds, then continues to the role
     * check.
     */
    private WaitThreadToUpdate.onThreadUpdateCallBack dataCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
        @Override
        public void invokeOnThread() {
            // t starts false so that an empty or partial reply ends in the error branch.
            put("t", false);
            String bid = Ykc_SharedPreferencesTool.getData(activity, "number");
            Ykc_ModeBean bean = Ykc_MenuData.getOrderInfoNew(bid, Constant.ykc_orderitem.get("Order_OrderCode"));
            // The order is replaced only when both result1 and result3 are present. A fresh
            // Ykc_OrderList gets all of result1 plus the old table type and table name from
            // result3, so no keys from the previous order carry over.
            if (bean != null && bean.getHash("result1") != null && bean.getHash("result3") != null) {
                put("t", true);
                Constant.ykc_orderitem = new Ykc_OrderList();
                Constant.ykc_orderitem.putAll(bean.getHash("result1"));
                Constant.ykc_orderitem.put("Old_TableTypeName", bean.getHash("result3").get("Old_TableTypeName").toString());
                Constant.ykc_orderitem.put("Old_TableName", bean.getHash("result3").get("Old_TableName").toString());
            }
        }

        @Override
        public void invokeOnUi() {
            // On failure the error toast shows and the owning activity is finished; on success the
            // role check runs against the reloaded order.
            if ((boolean) get("t")) {
                CheckKSJZRole();
            } else {
                Toast.makeText(activity, "获取订单数据异常", Toast.LENGTH_SHORT).show();
                activity.finishWithAnim();
            }
        }
    };

    /**
     * Both verification outcomes continue to CheckKSJZRole; only OK reloads the order first.
     */
    HuiyuanRenzhengDialog.YzCallBack yzBack = new HuiyuanRenzhengDialog.YzCallBack() {
        @Override
        public void OKCallBack(String memberID, boolean tag) {
            //刷新订单详情页面数据
            WaitThreadToUpdate wttu = new WaitThreadToUpdate(activity);
            wttu.setCallBacks(dataCallBack);
            wttu.start();
        }

        @Override
        public void CancelCallBack() {
            CheckKSJZRole();
        }
    };

    /**
     * 点击修改为真实支付金额
     */
    private void Order_ChangePayAmount() {
        WaitThreadToUpdate.onThreadUpdateCallBack jiezhang = new WaitThreadToUpdate.onThreadUpdateCallBack() {
            @Override
            public void invokeOnUi() {
                // On success the dialog closes and PrintTSDialog opens with the value 14 for this
                // order's code.
                if ((Boolean) get("t")) {
                    mDialog.dismiss();
                    PrintTSDialog dangkouPrintTSDialog = new PrintTSDialog(getActivity(), 14);
                    dangkouPrintTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
                    dangkouPrintTSDialog.showDialog();
                } else {
                    Toast.makeText(getActivity(), "结账失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void invokeOnThread() {
                String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
                String waiterID = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
                double price;
                // price is sent as the last money argument. For a member order it is the formatted
                // Order_TotalCouponPrice, e.g. a coupon price of 85 gives 85.0, falling back to
                // the raw Order_TotalPrice when the coupon price formats to "0". For a non-member
                // it is the formatted Order_CouponedPrice unless the total itself formats to "0".
                if (Common.getDouble(Constant.ykc_orderitem.get("Order_MemberID")) > 0) {
                    price = Double.parseDouble(Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_TotalCouponPrice"))).equals("0") ? Constant.ykc_orderitem
                            .get("Order_TotalPrice") : Ykc_Common
                            .getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_TotalCouponPrice"))));
                } else {
                    price = Double.parseDouble(Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_TotalPrice"))).equals("0") ? Constant.ykc_orderitem
                            .get("Order_TotalPrice") : Ykc_Common
                            .getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_CouponedPrice"))));
                }
                String payAmount;
                // payAmount is passed as the raw stored string: the coupon price for members, the
                // total price otherwise.
                if (Common.getDouble(Constant.ykc_orderitem.get("Order_MemberID")) > 0) {
                    payAmount = Constant.ykc_orderitem.get("Order_TotalCouponPrice");
                } else {
                    payAmount = Constant.ykc_orderitem.get("Order_TotalPrice");
                }
                // MemberAmount is total minus coupon price, floored at zero: total 100 and coupon
                // 85 give 15.0, while coupon 120 gives -20, stored as 0.0.
                Double MemberAmount = Common.getDouble(Constant.ykc_orderitem.get("Order_TotalPrice")) - Common.getDouble(Constant.ykc_orderitem.get("Order_TotalCouponPrice"));
                if (MemberAmount < 0) {
                    MemberAmount = 0.00;
                }
                // The final argument sends "1" when Constant.DANGKOU is set and "0" otherwise; the
                // boolean reply becomes t.
                put("t", Ykc_OrderData.Order_ChangePayAmount(bid, Constant.ykc_orderitem.get("Order_OrderCode"), payAmount, Constant.ykc_orderitem.get("Order_MemberID"), waiterID, Ykc_SharedPreferencesTool.getData(getActivity(), "waiternum"), Common.getPhoneCode(getActivity(), Ykc_Common.getCurrentVersion(getActivity())), String.valueOf(MemberAmount), String.valueOf(price), Constant.DANGKOU ? "1" : "0"));
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
        wttu.setCallBacks(jiezhang);
        wttu.start();
    }

    /**
     * Written by invokeOnThread and read by invokeOnUi of the cashier request, so each press
     * overwrites it.
     */
    private Ykc_ModeBean powerBean;

    /**
     * Quick checkout gate: checks role "71" through Yyd_MenuData.getPower, then chooses between
     * changing the pay amount directly and opening DianneiJiedanKuaisuDialog.
     */
    private void CheckKSJZRole() {
        final String waitercode = Ykc_SharedPreferencesTool.getData(getActivity(), "userName");
        final String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
        final String waiterID = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
        wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
            @Override
            public void invokeOnThread() {
                put("t", Yyd_MenuData.getPower(branchid, waitercode, "71", waiterID));
            }

            @Override
            public void invokeOnUi() {
                if ((Boolean) get("t")) {
                    // A reverse-settled order (isFan) is refused here even when the role is
                    // granted.
                    if (isFan) {
                        Toast.makeText(getActivity(), "反结单订单不允许快速结账", Toast.LENGTH_SHORT).show();
                    } else {
                        // payNum sums every recorded payment: offline Ali, WeiXin, QQ and TianYi,
                        // stored-value, bank card and online. For example, 30 online plus 20 by
                        // card gives 50, which rules out the direct path.
                        Double payNum = Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayAli")) + Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayWeiXin")) + Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayQQ")) + Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayTianYi")) + Common.getDouble(Constant.ykc_orderitem.get("Order_PayStroreAmount")) + Common.getDouble(Constant.ykc_orderitem.get("Order_CashPayBank")) + Common.getDouble(Constant.ykc_orderitem.get("Order_OnlinePayAmount"));
                        // 档口结单且尚无任何支付记录时，直接修改支付金额
                        if (Constant.DANGKOU_JIEDAN && payNum <= 0) {
                            Order_ChangePayAmount();
                        } else {
                            // All other cases, including a DANGKOU_JIEDAN order that already has
                            // payments, open the quick checkout dialog with "1" and the same
                            // isFan.
                            DianneiJiedanKuaisuDialog dialogs = new DianneiJiedanKuaisuDialog(getActivity(), "1", isFan);
                            dialogs.showDialog();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "你没有该功能权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
        wttu.start();
    }


}
