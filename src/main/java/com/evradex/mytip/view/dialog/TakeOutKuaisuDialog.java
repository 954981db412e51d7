/*
 * Shows a quick-checkout dialog for the order held in Constant.ykc_orderitem. It shows the order
 * total plus the outside fee and subtracts what was already paid through the six payment fields.
 * It pre-fills the remainder as the amount to collect and stores it in payneed as the lowest
 * amount it accepts. On confirm it checks the typed amount and sends the order's pay change to the
 * server on a background thread. On success it opens a PrintTSDialog for the order code. On
 * failure it shows a toast.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.orderManager.OrderLiveDetailActivity;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 外卖 快速结账Dialog
 */
public class TakeOutKuaisuDialog extends AbstractView {

    private TextView text_jiezhang2_caijia, text_jiezhang2_caiqty, text_jiezhang2_youhui, text_jiezhang2_youhuijiage,
            text_jiezhang2_yijinzhifu;
    private Button jiezhang_button_guanbi;
    private LinearLayout jiezhang_button_jiezhang;
    private Button jiezhang2_button_guanbi1;
    private EditText jiezhang2_text_jine;
    /**
     * Amount still owed: order total plus outside fee, minus getOnlineTotal. It is set in
     * initViewData and used by the confirm button as the lowest amount it accepts.
     */
    private double payneed = 0;

    /**
     * 全局dialog
     */
    private Dialog mDialog;

    /**
     * After member verification, the member id goes into the global Constant.MemberID and is
     * submitted in place of the order's own Order_MemberID.
     */
    LiveHuiyuanRenzhengDialog.YzCallBack yzBack = new LiveHuiyuanRenzhengDialog.YzCallBack() {
        @Override
        public void OKCallBack(String mid, String scanResult) {
            Constant.MemberID = mid;
            Order_ChangePayAmount(mid);
        }
    };

    public TakeOutKuaisuDialog(AbstractActivity activity) {
        super(activity);
        init(R.layout.view_dialog_jiezhang_kuaisu);
        // The amount field takes focus at once, but the keyboard is requested 500 ms later. The
        // one-shot Timer cancels itself inside its task, so its thread does not keep running.
        jiezhang2_text_jine.requestFocus();
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) jiezhang2_text_jine
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(jiezhang2_text_jine, 0);
                timer.cancel();
            }
        }, 500);
    }

    @Override
    public void initData() {
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(getView());
        // Unlike TakeOutDialog, this dialog can be dismissed with the back key.
        mDialog.setCancelable(true);
    }

    @Override
    public void initView() {
        text_jiezhang2_caijia = (TextView) getView().findViewById(
                R.id.text_jiezhang2_caijia);
        text_jiezhang2_caiqty = (TextView) getView().findViewById(
                R.id.text_jiezhang2_caiqty);
        text_jiezhang2_youhui = (TextView) getView().findViewById(
                R.id.text_jiezhang2_youhui);
        text_jiezhang2_youhuijiage = (TextView) getView().findViewById(
                R.id.text_jiezhang2_youhuijiage);
        text_jiezhang2_yijinzhifu = (TextView) getView().findViewById(
                R.id.text_jiezhang2_yijinzhifu);
        jiezhang_button_guanbi = (Button) getView().findViewById(
                R.id.jiezhang2_button_guanbi);
        jiezhang2_button_guanbi1 = (Button) getView().findViewById(
                R.id.jiezhang2_button_guanbi1);
        jiezhang_button_jiezhang = (LinearLayout) getView().findViewById(
                R.id.jiezhang2_button_jiezhang);
        jiezhang2_text_jine = (EditText) getView().findViewById(
                R.id.jiezhang2_text_jine);

    }

    @Override
    public void initViewData() {
        text_jiezhang2_caijia
                .setText(Common.getNum(Common.getDouble(Constant.ykc_orderitem.get("Order_TotalPrice"))
                        + Common.getDouble(Constant.ykc_orderitem.get("Order_OutsideFee")))
                        + "元");
        text_jiezhang2_caiqty.setText("(" + Common.getNum(OrderLiveDetailActivity.mMenuCount)
                + "份菜)");
        text_jiezhang2_youhui.setText("无");
        double bb = getOnlineTotal();
        text_jiezhang2_yijinzhifu.setText(Ykc_Common.getNum(bb));
        // The sum is formatted with getNum and parsed back, so aa and payneed follow getNum's
        // rounding. Example: total 50, fee 5, WeChat paid 20 gives aa = 55, bb = 20 and payneed =
        // 35. The row shows 55元 and the field is pre-filled with 35.
        String a = Common.getNum(Common.getDouble(Constant.ykc_orderitem.get("Order_TotalPrice"))
                + Common.getDouble(Constant.ykc_orderitem.get("Order_OutsideFee")));
        double aa = Double.parseDouble(a);
        payneed = (aa - bb);
        // This row shows the full amount aa, not the remainder.
        text_jiezhang2_youhuijiage.setText( Common.getNum(aa)  + "元");
        jiezhang2_text_jine.setText(Common.getNum(payneed));
    }

    /**
     * Adds up the six already-paid amounts: four offline channels, the online amount and the
     * stored-value amount. Each field is added only when its getNum form is neither "0" nor
     * "0.00", so zero amounts add nothing. Example: WeChat 12.5, online 7, all others 0 gives
     * 19.5.
     */
    private double getOnlineTotal() {
        double total = 0;
        if (!Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayWeiXin"))).equals("0")
                && !Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayWeiXin"))).equals("0.00")) {
            total += Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayWeiXin"));
        }
        if (!Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayAli"))).equals("0")
                && !Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayAli"))).equals("0.00")) {
            total += Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayAli"));
        }
        if (!Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayTianYi"))).equals("0")
                && !Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayTianYi"))).equals("0.00")) {
            total += Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayTianYi"));
        }
        if (!Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayQQ"))).equals("0")
                && !Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayQQ"))).equals("0.00")) {
            total += Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OfflinePayQQ"));
        }
        if (!Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OnlinePayAmount"))).equals("0")
                && !Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OnlinePayAmount"))).equals("0.00")) {
            total += Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_OnlinePayAmount"));
        }
        if (!Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_PayStroreAmount"))).equals("0")
                && !Ykc_Common.getNum(Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_PayStroreAmount"))).equals("0.00")) {
            total += Ykc_Common.getDouble(Constant.ykc_orderitem.get("Order_PayStroreAmount"));
        }
        return total;
    }

    @Override
    public void initViewListener() {
        jiezhang2_button_guanbi1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                mDialog.dismiss();
            }
        });

        jiezhang_button_jiezhang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Three checks run in order: blank input, a number that will not parse, and an
                // amount below payneed. Each shows its own toast and stops. An amount equal to or
                // above payneed is sent with the order's own member id.
                if (jiezhang2_text_jine.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    String inputNum = jiezhang2_text_jine.getText().toString().trim();
                    double inputValue;
                    try {
                        inputValue = Double.parseDouble(inputNum);
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), "请输入正确的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (inputValue < payneed) {
                        Toast.makeText(getActivity(), "该单支付金额不能小于优惠后金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Order_ChangePayAmount(Constant.ykc_orderitem.get("Order_MemberID"));
                }

            }
        });

        jiezhang_button_guanbi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * The background part picks the pay amount by the member id. When mid parses to a number above
     * 0, the coupon price is used; otherwise the plain total is used. It also sends the member
     * discount, total minus coupon price, floored at 0. Example: total 60 and coupon 52 send 8;
     * coupon 65 would give -5, so 0 is sent. The result is stored under "t" for invokeOnUi.
     */
    private void Order_ChangePayAmount(final String mid) {
        WaitThreadToUpdate.onThreadUpdateCallBack jiezhang = new WaitThreadToUpdate.onThreadUpdateCallBack() {

            @Override
            public void invokeOnUi() {
                if ((Boolean) get("t")) {
                    mDialog.dismiss();
                    // Both branches dismiss and open a PrintTSDialog for the same order code. The
                    // DANGKOU_JIEDAN mode passes 14 to its constructor and the other mode passes
                    // 5.
                    if (Constant.DANGKOU_JIEDAN) {
                        // 档口接单模式打印结账成功
                        PrintTSDialog dangkouPrintTSDialog = new PrintTSDialog(
                                TakeOutKuaisuDialog.this.getActivity(), 14);
                        dangkouPrintTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
                        dangkouPrintTSDialog.showDialog();
                    } else {
                        // 打印外卖
                        PrintTSDialog printTSDialog = new PrintTSDialog(TakeOutKuaisuDialog.this.getActivity(), 5);
                        printTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
                        printTSDialog.showDialog();
                    }

                } else {
                    Toast.makeText(TakeOutKuaisuDialog.this.getActivity(), "结账失败", Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void invokeOnThread() {
                String bid = Ykc_SharedPreferencesTool.getData(TakeOutKuaisuDialog.this.getActivity(),
                        "number");
                String waiterID = Ykc_SharedPreferencesTool.getData(TakeOutKuaisuDialog.this.getActivity(),
                        "userid");

                String payAmount;
                if (Common.getDouble(mid) > 0) {
                    payAmount = Constant.ykc_orderitem.get("Order_TotalCouponPrice");
                } else {
                    payAmount = Constant.ykc_orderitem.get("Order_TotalPrice");
                }

                Double MemberAmount = (Common
                        .getDouble(Constant.ykc_orderitem
                                .get("Order_TotalPrice")) - Common
                        .getDouble(Constant.ykc_orderitem
                                .get("Order_TotalCouponPrice")));

                if (MemberAmount < 0) {
                    MemberAmount = 0.00;
                }

                // The amount sent is the field's text as it stands. The last argument is "1" when
                // Constant.DANGKOU is set and "0" otherwise.
                put("t", Ykc_OrderData.Order_ChangePayAmount(bid,
                        Constant.ykc_orderitem.get("Order_OrderCode"), payAmount, mid,
                        waiterID, Ykc_SharedPreferencesTool.getData(TakeOutKuaisuDialog.this.getActivity(),
                                "waiternum"), Common
                                .getPhoneCode(TakeOutKuaisuDialog.this.getActivity(), Ykc_Common
                                        .getCurrentVersion(TakeOutKuaisuDialog.this.getActivity())), String
                                .valueOf(MemberAmount),
                        jiezhang2_text_jine.getText().toString(), Constant.DANGKOU ? "1" : "0"));
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
        wttu.setCallBacks(jiezhang);
        wttu.start();
    }


    /**
     * 显示dialog
     */
    public void showDialog() {
        mDialog.show();

    }

}
