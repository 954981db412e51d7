/*
 * Shows the detail screen for one reserved order and lets staff act on it. The order comes from
 * the shared static Constant.ykc_orderitem, and the screen mode comes from
 * OrderManagerActivity.types. Once the layout is set, initViewData sets which buttons show and
 * their labels for the mode, then dataCallBack reloads the order on a worker thread and rebuilds
 * OrderDetailView. Each button starts its own WaitThreadToUpdate job: confirm arrival, delete,
 * reprint, member verification, or the coupon flow. In the coupon flow, getCouponList opens a
 * picker, onTypeListener asks for confirmation, and sendTicket sends the chosen coupon to the
 * order's member. In every job, values stored with put in invokeOnThread are read back with get in
 * invokeOnUi.
 */
package com.evradex.mytip.activity.orderManager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderInfo;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.order.MiddleDiancaiActivity;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.data.DiancaiData;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;
import com.evradex.mytip.view.dialog.HuiyuanRenzhengDialog;
import com.evradex.mytip.view.dialog.PrintTSDialog;
import com.evradex.mytip.view.orderManager.OrderDetailView;
import com.evradex.mytip.wheeltimesmoldel.TimeDialogModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 预定订单详情
 *
 */
public class OrderBookDetailActivity extends AbstractActivity {

    private Button mBack;
    private TextView mTitle;

    //打印、到店、会员认证按钮
    private LinearLayout button_reserve_print, button_reserve_dd, huiyuanrenzheng;
    /**
     * Made visible for mode 1, then kept or hidden by the BWCCheck result of getBranchInfo;
     * tapping it starts the coupon flow in getCouponList.
     */
    private LinearLayout button_confrim_bwc;
    //订单详情容器
    private LinearLayout order_detail_view;

    private Button checkout_his;
    //到店锚点图片
    private ImageView button_reserve_daodian_image;
    //删除订单按钮、到店状态字
    private LinearLayout button_takeout_cancle;
    private TextView button_reserve_types;
    //订单详情视图
    private OrderDetailView orderDetail;

    /**
     * Written by dataCallBack on the worker thread, then handed to the new OrderDetailView on the
     * UI thread.
     */
    private List<Marketing> playdata;
    /**
     * Replaced on each successful getCouponList; onChange looks it up by picker position, so the
     * picker names must stay in this list's order.
     */
    private List<BaseBeanJson> couponsList = new ArrayList<BaseBeanJson>();

    /**
     * Reloads the current order by its Order_OrderCode, replaces the shared Constant.ykc_orderitem
     * with the first record returned, and rebuilds the detail view. It runs from initViewData and
     * again after member verification succeeds.
     */
    private WaitThreadToUpdate.onThreadUpdateCallBack dataCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
        @Override
        public void invokeOnThread() {
            // Defaults to false, so an empty or null lookup leaves the existing detail view as it
            // is.
            put("t", false);
            // The value stored under "number" is passed as the branch id to every server call in
            // this class.
            String bid = Ykc_SharedPreferencesTool
                    .getData(OrderBookDetailActivity.this, "number");
            List<Ykc_OrderInfo> datas =
                    Ykc_MenuData.getOrderInfo(
                            bid, Constant.ykc_orderitem.get("Order_OrderCode"));
            // Fetched even when the order lookup returns nothing; it is only used if the order
            // lookup succeeds.
            playdata = DiancaiData.OrderPayinfo(bid, Constant.ykc_orderitem.get("Order_OrderCode"));
            Common.getRePrintRole(OrderBookDetailActivity.this);
            if (datas != null && !datas.isEmpty()) {
                put("t", true);
                // A fresh Ykc_OrderList is filled from the new record, so keys the new record
                // lacks do not carry over from the old one; other screens reading the same static
                // see the refreshed order.
                Constant.ykc_orderitem = new Ykc_OrderList();
                Constant.ykc_orderitem.putAll(datas.get(0));
            }
        }

        @Override
        public void invokeOnUi() {
            // Only true when the lookup returned at least one record.
            if ((Boolean) get("t")) {
                // Clears the container first, so repeated refreshes replace the detail view
                // instead of stacking a second copy under it.
                order_detail_view.removeAllViews();
                orderDetail = new OrderDetailView(OrderBookDetailActivity.this, playdata);
                order_detail_view.addView(orderDetail.getView());
            }
        }
    };

    /**
     * On OK it only re-runs dataCallBack so the detail shows the verified order; memberID and tag
     * are not used, and cancelling does nothing.
     */
    HuiyuanRenzhengDialog.YzCallBack yzBack = new HuiyuanRenzhengDialog.YzCallBack() {
        @Override
        public void OKCallBack(String memberID, boolean tag) {
            WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderBookDetailActivity.this);
            wttu.setCallBacks(OrderBookDetailActivity.this.dataCallBack);
            wttu.start();
        }

        @Override
        public void CancelCallBack() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() runs only after setContentView, because the findViewById lookups in initView need
        // this layout inflated.
        setContentView(R.layout.activity_order_takeout_detail);
        init();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mBack = (Button) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.titleTemp);
        button_reserve_print = (LinearLayout) findViewById(R.id.button_takeout_print);
        button_reserve_dd = (LinearLayout) findViewById(R.id.button_takeout_paisong);
        button_reserve_daodian_image = (ImageView) findViewById(R.id.button_takeout_daodian_image);
        button_reserve_types = (TextView) findViewById(R.id.button_takeout_types);
        button_confrim_bwc = (LinearLayout) findViewById(R.id.button_takeout_confrim_bwc);
        button_takeout_cancle = (LinearLayout) findViewById(R.id.button_takeout_cancle);
        order_detail_view = (LinearLayout) findViewById(R.id.order_detail_view);
        huiyuanrenzheng = (LinearLayout) findViewById(R.id.huiyuanrenzheng);
    }


    @Override
    public void initViewData() {
        mTitle.setText(getString(R.string.str_order_detail));
        //根据订单类型设置按钮状态
        switch (OrderManagerActivity.types) {
            case 1:
                button_reserve_daodian_image.setBackgroundResource(R.drawable.btn_orerinfo_10);
                button_reserve_types.setText("预定确认");
                // getBranchInfo is asynchronous, so the VISIBLE set on the next line holds until
                // its UI callback keeps or hides the button.
                getBranchInfo();
                button_confrim_bwc.setVisibility(View.VISIBLE);
                button_takeout_cancle.setVisibility(View.VISIBLE);
                huiyuanrenzheng.setVisibility(View.VISIBLE);
                break;
            case 2:
                button_reserve_daodian_image.setBackgroundResource(R.drawable.btn_orerinfo_07);
                button_reserve_types.setText("入座开台");
                button_confrim_bwc.setVisibility(View.GONE);
                button_takeout_cancle.setVisibility(View.VISIBLE);
                huiyuanrenzheng.setVisibility(View.VISIBLE);
                break;
            case 3:
                // State "2" shows the settled label with the amount received when there is one.
                // For example, an Order_RealPayAmount of "88.00" gives "正常结单 | 实收88.00元", and an
                // amount that compares as empty through Ykc_Common.getTheStringValue gives just
                // "正常结单". All other states show "逾期未处理".
                if (Constant.ykc_orderitem.get("Order_OrderState").equals("2")) {
                    String Order_RealPayAmount = Constant.ykc_orderitem.get("Order_RealPayAmount");
                    button_reserve_types.setText("正常结单" + (Ykc_Common.getTheStringValue(Order_RealPayAmount).equals("") ? "" : " | 实收" + Order_RealPayAmount + "元"));
                } else if (Constant.ykc_orderitem.get("Order_OrderState").equals("1")) {
                    button_reserve_types.setText("逾期未处理");
                }else{
                    button_reserve_types.setText("逾期未处理");
                }

                button_reserve_daodian_image.setVisibility(View.GONE);
                button_confrim_bwc.setVisibility(View.GONE);
                button_takeout_cancle.setVisibility(View.GONE);
                huiyuanrenzheng.setVisibility(View.GONE);
                break;
        }
        // Without a usable order code, the screen closes instead of starting the reload.
        if (Constant.ykc_orderitem == null
                || Constant.ykc_orderitem.get("Order_OrderCode") == null
                || "".equals(Constant.ykc_orderitem.get("Order_OrderCode"))) {
            finishWithAnim();
        } else {
            WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderBookDetailActivity.this);
            wttu.setCallBacks(dataCallBack);
            wttu.start();
        }
    }

    /**
     * 获取服务费信息，根据BWCCheck标识是否显示霸王餐确认按钮
     */
    private void getBranchInfo() {
        // Asks the server for the branch fee settings under the stored branch id and user id, then
        // toggles the BWC button from the result.
        WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
            @Override
            public void invokeOnThread() {
                String branchid = Ykc_SharedPreferencesTool
                        .getData(OrderBookDetailActivity.this, "number");
                String waiterID = Ykc_SharedPreferencesTool
                        .getData(OrderBookDetailActivity.this, "userid");
                Ykc_ModeBean bean = Yyd_MenuData.getFuwuMoney(branchid, waiterID);
                put("ret", bean);
            }

            @Override
            public void invokeOnUi() {
                Ykc_ModeBean ret = (Ykc_ModeBean) get("ret");
                // Stays null when the response, its result map or the BWCCheck entry is missing,
                // so the button is hidden in those cases.
                String flag = null;
                if (ret != null && ret.getMap("result") != null
                        && ret.getMap("result").get("BWCCheck") != null) {
                    flag = ret.getMap("result").get("BWCCheck").toString();
                }
                // Only the exact string "1" shows the button, so any other value, including null,
                // hides it.
                if ("1".equals(flag)) {
                    button_confrim_bwc.setVisibility(View.VISIBLE);
                } else {
                    button_confrim_bwc.setVisibility(View.GONE);
                }
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderBookDetailActivity.this);
        wttu.setCallBacks(loginCallBack);
        wttu.start();
    }

    @Override
    public void initViewListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the static OrderManagerActivity.requestCode to 2 before this screen closes.
                OrderManagerActivity.requestCode = 2;
                finishWithAnim();//关闭Activity
            }
        });
        button_confrim_bwc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCouponList();
            }
        });
        huiyuanrenzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The contact's mobile number is passed into the verification dialog, so the
                // dialog is not opened without one.
                if (Ykc_CommonUtil.isEmpty(Constant.ykc_orderitem.get("Order_PersonMobile"))) {
                    Toast.makeText(OrderBookDetailActivity.this, "联系人手机号为空，不可进行会员认证", Toast.LENGTH_SHORT).show();
                } else {
                    // On OK, yzBack reloads the order so the detail reflects the verification.
                    HuiyuanRenzhengDialog dianneiJiedanYzDialog = new HuiyuanRenzhengDialog(OrderBookDetailActivity.this, yzBack, "5", Constant.ykc_orderitem.get("Order_OrderCode"), Constant.ykc_orderitem.get("Order_PersonMobile"));
                    dianneiJiedanYzDialog.showDialog();
                }
            }
        });
        //删除订单
        button_takeout_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deleting needs the permission value stored under "Wt_Delete" to equal "33"; any
                // other value, including null, only shows the no-permission toast.
                String Wt_Delete = Ykc_SharedPreferencesTool.getData(OrderBookDetailActivity.this, "Wt_Delete");
                if ("33".equals(Wt_Delete)) {
                    // Only mode 1 orders can be deleted; for modes 2 and 3 a permitted tap does
                    // nothing.
                    if (OrderManagerActivity.types == 1) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(
                                OrderBookDetailActivity.this);
                        dialog.setTitle("提示");
                        dialog.setMessage("是否删除该条订单");
                        dialog.setPositiveButton("确认",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // Runs only after the user confirms; cancelling just
                                        // closes the dialog.
                                        deleteSubmit();
                                    }
                                });
                        dialog.setNegativeButton("取消", null);
                        dialog.create();
                        dialog.show();
                    }
                } else {
                    Toast.makeText(OrderBookDetailActivity.this, "你没有删除订单权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
        button_reserve_print.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reprint permission flag is read from Common; when it is false, only a toast
                // is shown.
                if (Common.rePrintRole) {
                    // Settled orders (mode 3) open PrintTSDialog with mode 5 and all other orders
                    // with mode 6. Both paths clear Constant.IsTaocan first and mark the job as a
                    // reprint with "1".
                    if (OrderManagerActivity.types == 3) {
                        //结单订单
                        Constant.IsTaocan = false;
                        PrintTSDialog printTSDialog = new PrintTSDialog(OrderBookDetailActivity.this, 5);
                        printTSDialog.setReprint("1");
                        printTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
                        printTSDialog.showDialog();
                    } else {
                        //其他状态订单
                        Constant.IsTaocan = false;
                        PrintTSDialog printTSDialog = new PrintTSDialog(OrderBookDetailActivity.this, 6);
                        printTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
                        printTSDialog.setReprint("1");
                        printTSDialog.showDialog();
                    }
                } else {
                    Toast.makeText(OrderBookDetailActivity.this, "你没有补打印功能权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
        button_reserve_dd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mode 1 confirms the guest's arrival on the server. Mode 2 opens
                // MiddleDiancaiActivity with tag "1". Mode 3 falls through and does nothing.
                if (OrderManagerActivity.types == 1) {
                    // 预定过来的
                    AlertDialog.Builder dialog = new AlertDialog.Builder(
                            OrderBookDetailActivity.this);
                    dialog.setTitle("预订单确认");
                    dialog.setMessage("确认预订者将来店");
                    dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is dismissed before the request starts, so it cannot be
                            // confirmed twice while the request is running.
                            dialog.dismiss();
                            WaitThreadToUpdate wttu = new WaitThreadToUpdate(
                                    OrderBookDetailActivity.this);
                            wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
                                @Override
                                public void invokeOnThread() {
                                    String branch = Ykc_SharedPreferencesTool
                                            .getData(OrderBookDetailActivity.this,
                                                    "number");
                                    // Stores the Boolean result of the branch verification; the UI
                                    // half casts it back to decide between success and failure.
                                    put("t", Ykc_OrderData.Order_BranchVerify(branch, Constant.ykc_orderitem.get("Order_OrderCode")));
                                }

                                @Override
                                public void invokeOnUi() {
                                    if ((Boolean) get("t")) {
                                        Toast.makeText(OrderBookDetailActivity.this, "到店处理成功", Toast.LENGTH_SHORT).show();
                                        // RESULT_OK tells the calling screen that the order
                                        // changed.
                                        OrderBookDetailActivity.this.setResult(RESULT_OK);
                                        finishWithAnim();
                                    } else {
                                        Toast.makeText(OrderBookDetailActivity.this, "到店处理失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            wttu.start();
                        }
                    });
                    dialog.setNegativeButton("取消", null);
                    dialog.create();
                    dialog.show();
                } else if (OrderManagerActivity.types == 2) {
                    Intent intent = new Intent();
                    intent.setClass(OrderBookDetailActivity.this,
                            MiddleDiancaiActivity.class).putExtra("tag", "1");
                    startActivityfinishWithAnim(intent);
                }
            }
        });

    }

    //提交删除订单
    private void deleteSubmit() {
        // Sends a delete for the current order code under the stored branch id and user id, with
        // an empty string as the last argument.
        WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {
            @Override
            public void invokeOnThread() {
                String bid = Ykc_SharedPreferencesTool
                        .getData(OrderBookDetailActivity.this, "number");
                String username = Ykc_SharedPreferencesTool
                        .getData(OrderBookDetailActivity.this, "userid");
                put("tag", Ykc_OrderData.Order_DelOrder(bid, Constant.ykc_orderitem.get("Order_OrderCode"), username, ""));
            }

            @Override
            public void invokeOnUi() {
                if ((Boolean) get("tag")) {
                    Toast.makeText(OrderBookDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // Closes with plain finish() and sets no result, unlike the arrival and coupon
                    // paths, which set RESULT_OK and use finishWithAnim.
                    OrderBookDetailActivity.this.finish();
                } else {
                    Toast.makeText(OrderBookDetailActivity.this, "删除失败", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderBookDetailActivity.this, true);
        // setCallBacks returns the WaitThreadToUpdate itself, which lets start() be chained onto
        // it.
        wttu.setCallBacks(cb).start();
    }


    //===================================================================================================
    //==============================================红包功能实现============================================
    //===================================================================================================
    //向会员发送所选红包
    private void sendTicket(final String couponID, final String couponName) {
        // Sends the chosen coupon to the order's Order_MemberID, passing the order code along;
        // couponName is carried in but not used.
        WaitThreadToUpdate.onThreadUpdateCallBack sendTicket = new WaitThreadToUpdate.onThreadUpdateCallBack() {
            @Override
            public void invokeOnThread() {
                String branchid = Ykc_SharedPreferencesTool
                        .getData(OrderBookDetailActivity.this, "number");
                String memberID = Constant.ykc_orderitem.get("Order_MemberID");
                Ykc_ModeBean bean = Ykc_MenuData.SendTicketToMember(branchid, couponID, memberID, Constant.ykc_orderitem.get("Order_OrderCode"));
                put("ret", bean);
            }

            @Override
            public void invokeOnUi() {
                Ykc_ModeBean lr = (Ykc_ModeBean) get("ret");
                // A reply with no usable "error" field (null response, null or empty value) is
                // treated as a network failure and shows str_net_checkout.
                if (lr != null && !"".equals(lr
                        .get("error")) && lr.get("error") != null) {
                    // Success needs error "0" and a result that Common.getDouble turns into a
                    // value above zero. For example, error "0" with result "1" closes with
                    // RESULT_OK, while error "0" with result "0" falls to the else branch and
                    // toasts "0".
                    if ("0".equals(lr.get("error")) && Common.getDouble(lr
                            .get("result")) > 0) {
                        ToastTool.showToast(OrderBookDetailActivity.this, "霸王餐预定确认成功，红包已发送", false);
                        OrderBookDetailActivity.this.setResult(RESULT_OK);
                        finishWithAnim();
                    } else {
                        ToastTool.showToast(OrderBookDetailActivity.this, lr
                                .get("error"), false);
                    }
                } else {
                    ToastTool.showToast(OrderBookDetailActivity.this,
                            getString(R.string.str_net_checkout), false);

                }
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
        wttu.setCallBacks(sendTicket);
        wttu.start();
    }

    /**
     * 获取红包列表并显示选择对话框
     */
    private void getCouponList() {
        // Loads the branch's coupon list and opens a picker of coupon names; choosing one
        // continues in onTypeListener.
        WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
            @Override
            public void invokeOnThread() {
                String branchid = Ykc_SharedPreferencesTool
                        .getData(OrderBookDetailActivity.this, "number");
                Ykc_ModeBean bean = Ykc_MenuData.getCouponList(branchid);
                put("ret", bean);
            }

            @Override
            public void invokeOnUi() {
                Ykc_ModeBean lr = (Ykc_ModeBean) get("ret");
                if (lr != null && !"".equals(lr
                        .get("error")) && lr.get("error") != null) {
                    if ("0".equals(lr.get("error"))) {
                        // A missing or empty list shows a toast that the merchant has no
                        // bully-meal coupons set up, and no picker opens.
                        if (lr.getList("result") != null && lr
                                .getList("result").size() != 0) {
                            // The names array is built in list order, so picker position n matches
                            // couponsList entry n. For example, three coupons give a three-element
                            // array indexed 0 to 2.
                            couponsList = lr.getList("result");
                            String[] coupons = new String[couponsList.size()];
                            int i = 0;
                            for (BaseBeanJson b : couponsList) {
                                coupons[i] = b.get("eticket_Name");
                                i++;
                            }
                            // A selection in the picker calls onTypeListener.onChange with the
                            // chosen index.
                            TimeDialogModel model = new TimeDialogModel(onTypeListener);
                            model.showType2Dialog(OrderBookDetailActivity.this, coupons);
                        } else {
                            ToastTool.showToast(OrderBookDetailActivity.this, "该商户未设置霸王餐红包", false);
                        }
                    } else {
                        ToastTool.showToast(OrderBookDetailActivity.this, lr
                                .get("error"), false);
                    }
                } else {
                    ToastTool.showToast(OrderBookDetailActivity.this,
                            getString(R.string.str_net_checkout), false);

                }
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(OrderBookDetailActivity.this);
        wttu.setCallBacks(loginCallBack);
        wttu.start();
    }

    //红包确认回调
    TimeDialogModel.OnTypeListener1 onTypeListener = new TimeDialogModel.OnTypeListener1() {
        // Reads the coupon's id and name at the chosen index and asks for a final confirmation
        // before sending.
        @Override
        public void onChange(final int position) {
            final String couponID = couponsList.get(position).get("eticket_ID");
            final String couponName = couponsList.get(position).get("eticket_Name");
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    OrderBookDetailActivity.this);
            // The dialog cannot be cancelled from outside, so the user must press one of the two
            // buttons; pressing the confirm button calls sendTicket.
            builder.setMessage("确认核对成功霸王餐券号正确无误，点击确定即赠送所选红包！").setCancelable(
                    false).setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            sendTicket(couponID, couponName);
                        }
                    }).setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancelling only closes this dialog; couponsList is kept, so a later
                            // pick still lines up with it.
                            dialog.cancel();
                        }

                    }
            );
            AlertDialog alert = builder.create();
            alert.show();
        }
    };
}
