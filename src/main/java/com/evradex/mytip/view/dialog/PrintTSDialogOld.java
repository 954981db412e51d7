/*
 * Shows a modal dialog that reports the printing of one order action and offers Retry and Close
 * buttons. showDialog runs getPrintType on a WaitThreadToUpdate worker, which reads the
 * PrinterByPc flag from Yyd_MenuData.getFuwuMoney. If the flag is "1", printPC queues the job
 * through Ykc_Print_new_data.PutInPrintQueue. Otherwise prints fetches print data for the current
 * types value and sends it to the device printers. The three callbacks share the bean, guid,
 * isGprint, act and coupon fields, as well as static state in Constant, Common, Ykc_Constant and
 * MyTipApplication. Setters such as setOrdercode, setOrderItem or setData1 must be called before
 * showDialog, because the worker threads read those fields.
 */
package com.evradex.mytip.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_PrintUtils;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MainActivityNew;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.orderJoin.TableListActivity;
import com.evradex.mytip.data.MarketingData;
import com.evradex.mytip.data.OrderReserveData;
import com.evradex.mytip.data.ykc.Ykc_Print_new_data;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.print.PrintExcute;
import com.evradex.mytip.util.AppActivityManager;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.TimerTask;
import java.util.UUID;

import woyou.aidlservice.jiuiv5.Printer;
import woyou.aidlservice.jiuiv5.PrinterPOS;

public class PrintTSDialogOld extends AbstractView{

    private Dialog mDialog;
    private TextView text_print;
    private Button xiadanok_button_cx;
    private Button xiadanok_button_gb;
    private PrintExcute printExcute;
    /**
     * Operation code fixed by the constructor; it selects the server call, the success text, the
     * act code and where Close navigates (for example 5 is checkout, 6 is placing an order, 17 is
     * a pre-bill and 18 is a summary).
     */
    private int types;
    public static int orderType = 0;
    public static boolean orderTypeFLG = false;

    /**
     * Action code sent with PutInPrintQueue, derived from types in printPC (5 gives "6", 6 gives
     * "1", 9 gives "5", 14 gives "12"); types 7, 12 and 13 leave it unchanged from any earlier
     * run.
     */
    private String act;
    private String branchid;
    /**
     * When "1", types 5 and 6 show the reprint success message instead of the checkout or order
     * message; it is also forwarded to the print-data calls.
     */
    private String reprint = "";
    /**
     * When empty, printPC and prints fall back first to Constant.ykc_orderitem's Order_OrderCode
     * and then to the application's diancailistbean "ordercode".
     */
    private String ordercode = "";
    /**
     * data1, data2 and goodsTypeStr go into every queue request and into the type 12 goods-type
     * report.
     */
    private String data1 = "";
    private String data2 = "";
    private String goodsTypeStr="";
    /**
     * Used only by the type 12 report call, in place of the branch number.
     */
    private String printBranchID = "";
    /**
     * The four coupon strings start empty and are filled only for type 17 in printPC; for other
     * types the queue request carries whatever they last held.
     */
    private String Couponid="";
    private String couponedamount="";
    private String couponInfo="";
    private String payamount="";
    /**
     * Service fee passed to the queue request and to the type 17 pre-bill print.
     */
    private String fuwuFei = "";
    /**
     * "1" selects the PC queue path; getPrintType sets it, and Retry reads it to take the same
     * path again.
     */
    private String printTag = "";


    /**
     * Counter incremented by PrintTask.run on every execution.
     */
    private static int checknum;
    /**
     * Last print response; printPC and prints both assign it on their worker threads, and
     * prints.invokeOnUi reads its error text.
     */
    private Ykc_ModeBean bean;
    /**
     * Must be set before a type 17 print, because printPC and prints read order fields from it
     * without a null check.
     */
    private Ykc_OrderList orderItem;
    private LinearLayout print_layout;
    private LinearLayout print_layout1;
    private ImageView printStatus;
    /**
     * True when printPC has chained into prints because a device printer service is open; prints
     * then skips printAnalyze and its own screen update, so the queue result stays on screen.
     */
    private boolean isGprint = false;
    /**
     * Request id sent to the queue and to the table-transfer print: a random UUID with its four
     * dashes removed, leaving 32 hex characters.
     */
    private String guid = "";
    /**
     * Sent with the queue and order-print calls; printPC clears it unless act is "1" or "2".
     */
    private String repetCode = "";
    /**
     * Used only for type 16: Close opens MainActivityNew when it is 0, and otherwise just
     * dismisses the dialog.
     */
    private int tag = 0;


    public PrintTSDialogOld(Activity activity, int types) {
        super(activity);
        this.types = types;
        init(R.layout.view_dialog_print);
    }

    public PrintTSDialogOld(AbstractActivity activity, int types) {
        super(activity);
        this.types = types;
        init(R.layout.view_dialog_print);
    }

    public void setReprint(String reprint) {
        this.reprint = reprint;
    }

    public void setFuwuFee(String fuwuFei){
        this.fuwuFei = fuwuFei;
    }

    public String getOrdercode() {
        return ordercode;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public String getRepetCode() {
        return repetCode;
    }

    public void setRepetCode(String repetCode) {
        this.repetCode = repetCode;
    }

    public void setOrderItem(Ykc_OrderList orderItem) {
        this.orderItem = orderItem;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public void setGoodsType(String goodsTypeStr) {
        this.goodsTypeStr = goodsTypeStr;
    }

    public void setPrintBranchID(String printBranchID) {
        this.printBranchID = printBranchID;
    }

    @Override
    public void initData() {
        // Builds the dialog from the inflated view, full width and centred.
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(getView());
        Window window = mDialog.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        // 设置返回键是否有效
        mDialog.setCancelable(false);

        printExcute = new PrintExcute();


        // Branch number used by printPC and by most prints cases, read once here.
        branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
        // A first guid is generated here, and printPC replaces it after each non-null queue
        // response.
        guid = UUID.randomUUID().toString().replace("-", "");

    }



    @Override
    public void initView() {
        text_print = (TextView) getView().findViewById(R.id.text_print);
        xiadanok_button_cx = (Button) getView().findViewById(R.id.button_print_chongxin);
        xiadanok_button_gb = (Button) getView().findViewById(R.id.button_print_guanbi);

        print_layout = (LinearLayout)getView().findViewById(R.id.print_layout);
        print_layout1 = (LinearLayout)getView().findViewById(R.id.print_layout1);
        printStatus = (ImageView)getView().findViewById(R.id.imageView1);

    }

    @Override
    public void initViewData() {
        // Clears the shared list of failing printer keys before any new result is collected into
        // it.
        Ykc_Constant.errIPList.clear();
        // Starts in the working state: the second layout is visible and the result layout is
        // hidden until an invokeOnUi swaps them.
        text_print.setText("打印异常");
        print_layout.setVisibility(View.INVISIBLE);
        print_layout1.setVisibility(View.VISIBLE);
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public void initViewListener() {
        // Close dismisses the dialog, then either leaves or navigates according to types, so the
        // screen after printing depends on the operation.
        xiadanok_button_gb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                switch (types) {
                    case 1:
                    case 2:
                    case 4:
                        // Types 1, 2 and 4 just finish the hosting activity.
                        getActivity().finishWithAnim();
                        break;
                    case 3:
                        getActivity().startActivityfinishWithAnim(new Intent(getActivity(), MainActivityNew.class));
                        break;
                    case 5:
                        // A pending stall order flag is consumed here, and the current and history
                        // menu lists are emptied before returning to the main screen.
                        if (Constant.DANGKOU_JIEDAN) {
                            Constant.DANGKOU_JIEDAN = false;
                            MyTipApplication.getInstance().clearMenuList();
                            MyTipApplication.getInstance().clearHistoryMenuList();
                        }
                        // When the table list flow is active, every activity except the main one
                        // is closed and the table list is reopened.
                        if (TableListActivity.isTableList) {
                            AppActivityManager.finishAllExceptMain();
                            getActivity().startActivityfinishWithAnim(new Intent(getActivity(), TableListActivity.class));
                        } else {
                            getActivity().startActivityfinishWithAnim(new Intent(getActivity(), MainActivityNew.class));
                        }
                        break;
                    case 6:
                        if (TableListActivity.isTableList) {
                            AppActivityManager.finishAllExceptMain();
                            getActivity().startActivityfinishWithAnim(new Intent(getActivity(), TableListActivity.class));
                        } else if (MyTipApplication.getInstance().diancailistbean.get("tags").equals("0")) {
                            getActivity().startActivityfinishWithAnim(new Intent(getActivity(), MainActivityNew.class));
                        } else {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finishWithAnim();
                        }
                        break;
                    case 7:
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finishWithAnim();
                        break;
                    case 8:
                        if (TableListActivity.isTableList) {
                            AppActivityManager.finishAllExceptMain();
                            getActivity().startActivityfinishWithAnim(new Intent(getActivity(), TableListActivity.class));
                        } else {
                            getActivity().startActivityfinishWithAnim(new Intent(getActivity(), MainActivityNew.class));
                        }
                        break;
                    case 9:
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finishWithAnim();
                        break;
                    case 12:
                        // Types 12 and 13 finish through getActivityCommon without the animated
                        // finish used by the other types.
                        getActivityCommon().finish();
                        break;
                    case 13:
                        getActivityCommon().finish();
                        break;
                    case 14:
                        if (Constant.DANGKOU_JIEDAN) {
                            Constant.DANGKOU_JIEDAN = false;
                            MyTipApplication.getInstance().clearMenuList();
                            MyTipApplication.getInstance().clearHistoryMenuList();
                        }
                        getActivity().startActivityfinishWithAnim(new Intent(getActivity(), MainActivityNew.class));
                        break;
                    case 15:
                        // Type 15 always empties both menu lists, unlike type 14, which does so
                        // only when DANGKOU_JIEDAN is set.
                        MyTipApplication.getInstance().clearMenuList();
                        MyTipApplication.getInstance().clearHistoryMenuList();
                        getActivity().startActivityfinishWithAnim(new Intent(getActivity(), MainActivityNew.class));
                        break;
                    case 16:
                        // Type 16 with a non-zero tag only dismisses the dialog and stays on the
                        // current activity.
                        if(tag == 0) {
                            getActivity().startActivityfinishWithAnim(new Intent(getActivity(), MainActivityNew.class));
                        }
                        break;
                    default:
                        break;
                }
            }
        });


        // Retry reshows the dialog in the working state and reruns the path chosen by printTag, so
        // it needs a prior getPrintType success that set printTag.
        xiadanok_button_cx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mDialog.dismiss();
                mDialog.show();
                print_layout.setVisibility(View.INVISIBLE);
                print_layout1.setVisibility(View.VISIBLE);
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(),false);
                if("1".equals(printTag)){
                    wttu.setCallBacks(printPC);
                    wttu.start();
                }else{
                    // Resetting isGprint ensures the local path updates the screen even if an
                    // earlier printPC run had chained with it set to true.
                    isGprint = false;
                    wttu.setCallBacks(prints);
                    wttu.start();
                }

            }
        });
    }

    /**
     * 判断用什么打印逻辑
     */
    public void showDialog(){
        // The dialog is shown first so that the working layout is visible while the worker asks
        // which print path to use.
        mDialog.show();
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(),false);
        wttu.setCallBacks(getPrintType);
        wttu.start();
    }

    /**
     * Decides between PC queue printing and direct printing; the worker stores the response under
     * "ret" for the UI step.
     */
    WaitThreadToUpdate.onThreadUpdateCallBack getPrintType = new WaitThreadToUpdate.onThreadUpdateCallBack() {
        @Override
        public void invokeOnUi() {
            Ykc_ModeBean bean = (Ykc_ModeBean)get("ret");
            // Only an error of "0" together with a non-null result map is treated as success; the
            // PrinterByPc entry is then read as a string.
            if("0".equals(bean.get("error"))&&bean.getMap("result")!=null){
                printTag = bean.getMap("result").get("PrinterByPc").toString();

                WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(),false);
                if("1".equals(printTag)){
                    wttu.setCallBacks(printPC);
                    wttu.start();
                }else{
                    isGprint = false;
                    wttu.setCallBacks(prints);
                    wttu.start();
                }
            }else{
                // On failure the error text is shown as a toast and no print runs, so the dialog
                // stays in its working state until Close.
                Toast.makeText(getActivity(), bean.get("error"), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void invokeOnThread() {
            // Branch number and waiter id from shared preferences are the only inputs to the
            // config request.
            String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
            String waiterID = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
            Ykc_ModeBean bean = Yyd_MenuData.getFuwuMoney(branchid,waiterID);
            put("ret",bean);
        }
    };

    /**
     * Sends the job to the PC print queue and reports whether the queue accepted it; the worker
     * stores "t" for acceptance and "queued" for the response.
     */
    WaitThreadToUpdate.onThreadUpdateCallBack printPC = new WaitThreadToUpdate.onThreadUpdateCallBack() {
        @Override
        public void invokeOnUi() {
            // Switches from the working layout to the result layout before filling the text.
            print_layout.setVisibility(View.VISIBLE);
            print_layout1.setVisibility(View.INVISIBLE);
            text_print.setText("");
            // "t" is true only when the queue response had error "0"; types without a case here,
            // such as 7, 12 and 13, show an empty message with the success icon.
            if((Boolean)get("t")){
                String message = "";
                switch (types) {

                    case 5:
                        if("1".equals(reprint)){
                            message = "补打印订单成功";
                        }else {
                            message = "结账成功";
                        }
                        break;
                    case 6:
                        if("1".equals(reprint)){
                            message = "补打印订单成功";
                        }else {
                            message = "下单成功";
                        }
                        break;
                    case 8:
                        // For type 8, a "yudingtags" value of "1" means a reservation is being
                        // turned into a dine-in order, so the conversion message is shown instead
                        // of the modify message.
                        if(MyTipApplication.getInstance().diancailistbean.get("yudingtags").equals("1")){
                            message = "预定单转现场单成功";
                        }else{
                            message = "修改订单成功";
                        }
                        break;
                    case 9:
                        message = "补打印订单成功";
                        break;
                    case 10:
                        message = "叫起成功";
                        break;
                    case 11:
                        message = "取消叫起成功";
                        break;
                    case 14:
                        message = "档口结账成功";
                        break;
                    case 15:
                        message = "桌位修改成功";
                        break;
                    case 16:
                        message = "桌位修改成功";
                        break;
                    case 17:
                        message = "预结单打印成功";
                        break;
                    case 18:
                        message = "汇总单打印成功";
                        break;

                }
                printStatus.setBackgroundResource(R.drawable.print_ok);
                text_print.setText(message);
                // Retry is hidden after a successful queue, so the same job cannot be queued again
                // from this dialog.
                xiadanok_button_cx.setVisibility(View.GONE);

            }else {
                Ykc_ModeBean bean = (Ykc_ModeBean) get("queued");
                // The server error text is shown when it is non-empty; otherwise a generic reprint
                // prompt is shown and Retry stays available.
                if (bean != null && !"".equals(bean.get("error"))) {
                    text_print.setText(bean.get("error"));
                } else {
                    text_print.setText("打印失败请重新打印");
                }
                xiadanok_button_cx.setVisibility(View.VISIBLE);
                printStatus.setBackgroundResource(R.drawable.btn_finished_gth);
            }
        }

        @Override
        public void invokeOnThread() {

            // Starting with false means the UI step reports failure unless the response check
            // below sets "t" to true.
            put("t",false);
            // Replaces the shared Common.printtag list with a new empty one before this print.
            Common.printtag = new ArrayList<String>();
            String order;
            // Resolves the order code: the explicit ordercode first, then Constant.ykc_orderitem's
            // code when it is non-empty, then the application's diancailistbean entry.
            if ("".equals(ordercode) || ordercode == null) {
                if (Constant.ykc_orderitem != null && !Ykc_CommonUtil.isEmpty(Constant.ykc_orderitem.get("Order_OrderCode"))) {
                    order = Constant.ykc_orderitem.get("Order_OrderCode");
                } else {
                    order = MyTipApplication.getInstance().diancailistbean.get("ordercode");
                }
            }else {
                order = ordercode;
            }
            switch (types){
                case 5:
                    act = "6";
                    break;
                case 6:
                    act = "1";
                    break;
                case 7:
                    break;
                case 8:
                    // Type 8 sends act "1", the same as a new order, when the reservation flag is
                    // "1", and act "2" for a normal modification.
                    if(MyTipApplication.getInstance().diancailistbean.get("yudingtags").equals("1")){
                        act = "1";
                    }else {
                        act = "2";
                    }
                    break;
                case 9:
                    act = "5";
                    break;
                case 10:
                    act = "3";
                    break;
                case 11:
                    act = "4";
                    break;
                case 12:
                    break;
                case 13:
                    break;
                case 14:
                    act = "12";
                    break;
                case 15:
                case 16:
                    act = "10";
                    break;
                case 17:
                    act = "11";
                    // Type 17 rebuilds couponInfo from scratch by joining the names present with
                    // commas; for example coupon "A", cash coupon "B", no ticket and member id "7"
                    // give "A,B,会员价". A member id of "0" adds nothing.
                    couponInfo = orderItem.get("Coupon_Name")==null?"":orderItem.get("Coupon_Name");

                    if(orderItem.get("CashCouponName")!=null && !"".equals(orderItem.get("CashCouponName"))){
                        if(couponInfo!=null && !"".equals(couponInfo)){
                            couponInfo = couponInfo+","+(orderItem.get("CashCouponName")==null?"":orderItem.get("CashCouponName"));
                        }else{
                            couponInfo = couponInfo+(orderItem.get("CashCouponName")==null?"":orderItem.get("CashCouponName"));
                        }
                    }

                    // 兑换券打印
                    if(orderItem.get("eTicketName")!=null && !"".equals(orderItem.get("eTicketName"))){
                        if(couponInfo!=null && !"".equals(couponInfo)){
                            couponInfo = couponInfo+","+(orderItem.get("eTicketName")==null?"":orderItem.get("eTicketName"));
                        }else{
                            couponInfo = couponInfo+(orderItem.get("eTicketName")==null?"":orderItem.get("eTicketName"));
                        }
                    }

                    if(orderItem.get("JS_MemberID")!=null && !"".equals(orderItem.get("JS_MemberID")) && !"0".equals(orderItem.get("JS_MemberID"))){
                        if(couponInfo!=null && !"".equals(couponInfo)){
                            couponInfo = couponInfo+","+"会员价";
                        }else{
                            couponInfo = couponInfo+"会员价";
                        }
                    }

                    // For the pre-bill, both the couponed amount and the pay amount are taken from
                    // Order_PayAmount.
                    couponedamount = orderItem.get("Order_PayAmount");
                    payamount = orderItem.get("Order_PayAmount");
                    Couponid = "";
                    // A missing or empty Coupon_ID is sent as "0" rather than as an empty string.
                    if (orderItem.get("Coupon_ID") != null&&!"".equals(orderItem.get("Coupon_ID"))) {
                        Couponid = orderItem.get("Coupon_ID");
                    }else {
                        Couponid = "0";
                    }
                    break;
                case 18:
                    act = "16";
                    break;
            }
            // The repeat code is kept only for new-order and modify actions; for example type 5
            // sets act "6", so repetCode becomes empty before the request.
            if(!"1".equals(act)&&!"2".equals(act)){
                repetCode = "";
            }
            // Queues the job with all the collected fields, the device code for the current app
            // version, the waiter number and the current guid as the request id.
            bean = Ykc_Print_new_data.PutInPrintQueue(branchid, "3", order, data1, data2, goodsTypeStr, Couponid, couponedamount, couponInfo, payamount, fuwuFei, act, Common.getPhoneCode(getActivity(), Ykc_Common.getCurrentVersion(getActivity())), Ykc_SharedPreferencesTool.getData(getActivity(),"waiternum"),guid,repetCode);
            put("queued", bean);
            // A null response keeps the same guid, so a retry resends the same request id; any
            // non-null response, accepted or not, gets a new guid for the next request.
            if(bean == null){
                put("t",false);
            }else if(!"0".equals(bean.get("error"))){
                guid = UUID.randomUUID().toString().replace("-", "");
                put("t",false);
            }else {
                guid = UUID.randomUUID().toString().replace("-", "");
                put("t",true);
            }

            // When either device printer service is open, prints also runs with isGprint set to
            // true, so the job goes to the built-in printer as well while the queue result stays
            // on screen.
            if(Printer.getInstance().isServiceOpen() || PrinterPOS.getInstance().isServiceOpen()){
                //打印方式
                isGprint = true;
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(),false);
                wttu.setCallBacks(prints);
                wttu.start();

            }
        }
    };

    /**
     * 开启打印
     */
    WaitThreadToUpdate.onThreadUpdateCallBack prints = new WaitThreadToUpdate.onThreadUpdateCallBack() {
        // Fetches print data for the current types, sends it to the device printers, and, when
        // isGprint is false, also to the network printers through printAnalyze.
        @Override
        public void invokeOnUi() {
            // When chained from printPC, nothing here touches the screen, so printPC's message is
            // not overwritten.
            if(!isGprint){
                print_layout.setVisibility(View.VISIBLE);
                print_layout1.setVisibility(View.INVISIBLE);
                text_print.setText("");

                if ((Boolean) get("t")) {
                    String message = "";
                    // Retry stays visible after success when Ykc_Constant.printFlag is false.
                    if(!Ykc_Constant.printFlag){
                        xiadanok_button_cx.setVisibility(View.VISIBLE);
                    }else {
                        xiadanok_button_cx.setVisibility(View.GONE);
                    }
                    Ykc_Constant.errIPList.clear();
                    // Builds one line per printer key from the shared status map and records every
                    // key whose status is not the success text in errIPList; for example two
                    // printers, one failed, give two lines and one entry in the list.
                    for (String temp : Ykc_Constant.printtag.keySet()) {
                        message = message + temp + ":" + Ykc_Constant.printtag.get(temp) + "\n";
                        if(!"打印成功".equals(Ykc_Constant.printtag.get(temp))){
                            Ykc_Constant.errIPList.add(temp);
                        }
                    }
                    // An empty status map produces a hint to check the network printer settings
                    // instead of a blank message.
                    if("".equals(message)){
                        message = "无打印数据信息，请检查网络打印机设置";
                    }
                    text_print.setText(message);
                    printStatus.setBackgroundResource(R.drawable.print_ok);
                } else {
                    // The server error is shown unless it is empty or the literal text "null";
                    // otherwise a generic data-fetch error is shown.
                    if (bean != null && !Ykc_CommonUtil.isEmpty(bean.get("error"))&&!"null".equals(bean.get("error"))) {
                        text_print.setText(bean.get("error"));
                    } else {
                        text_print.setText("获取打印数据异常");
                    }
                    xiadanok_button_cx.setVisibility(View.VISIBLE);
                    printStatus.setBackgroundResource(R.drawable.btn_finished_gth);
                }
            }
        }

        @Override
        public void invokeOnThread() {

            // Same setup as printPC: "t" starts false, Common.printtag is replaced, and the order
            // code is resolved in the same order.
            put("t",false);
            Common.printtag = new ArrayList<String>();
            // Stays null for every type except 4 and the default case, so only those two reach the
            // string-based print path below.
            String getresult = null;
            String branch = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
            String order;
            if ("".equals(ordercode) || ordercode == null) {
                if (Constant.ykc_orderitem != null && !Ykc_CommonUtil.isEmpty(Constant.ykc_orderitem.get("Order_OrderCode"))) {
                    order = Constant.ykc_orderitem.get("Order_OrderCode");
                } else {
                    order = MyTipApplication.getInstance().diancailistbean.get("ordercode");
                }
            }else {
                order = ordercode;
            }
            switch (types) {
                case 1:
                case 2:
                case 13:
                    break;
                case 3:
                    // Type 3 only logs the null getresult, so the string block below is skipped
                    // and "t" stays false.
                    Log.e("getresult", getresult + "");
                    break;
                case 4:
                    getresult = MarketingData.TuanGouPrint(branch, Constant.ykc_orderitem.get("Order_OrderCode"));
                    break;
                case 5:
                    // Each bean-based case follows the same pattern: on error "0" the response
                    // goes to both device printers, printAnalyze runs unless isGprint is set, and
                    // "t" becomes true.
                    bean = Ykc_Print_new_data.PringPay(branchid, "3", order,reprint);
                    if (bean != null && "0".equals(bean.get("error"))) {
                        Printer.getInstance().print(bean);
                        PrinterPOS.getInstance().print(bean);
                        if(!isGprint){
                            Ykc_PrintUtils.printAnalyze(bean,"result",getActivity());
                        }
                        put("t",true);
                    }else {
                        put("t",false);
                    }
                    break;
                case 6:
                    bean = Ykc_Print_new_data.PrintGet(branchid, "3", order,reprint,repetCode);
                    if (bean != null && "0".equals(bean.get("error"))) {
                        Printer.getInstance().print(bean);
                        PrinterPOS.getInstance().print(bean);
                        if(!isGprint){
                            Ykc_PrintUtils.printAnalyze(bean,"result",getActivity());
                        }
                        put("t",true);
                    }else {
                        put("t",false);
                    }
                    Log.e("getresult", getresult + "");
                    break;
                case 8:
                    if(MyTipApplication.getInstance().diancailistbean.get("yudingtags").equals("1")){
                        bean = Ykc_Print_new_data.PrintGet(branchid, "3", order,reprint,repetCode);
                    }else {
                        bean = Ykc_Print_new_data.PrintUpdateGet(branchid, "3", order,reprint,repetCode);
                    }
                    if (bean != null && "0".equals(bean.get("error"))) {
                        Printer.getInstance().print(bean);
                        PrinterPOS.getInstance().print(bean);
                        if(!isGprint){
                            Ykc_PrintUtils.printAnalyze(bean,"result",getActivity());
                        }
                        // After a successful type 8 print, the reservation flag is cleared, so
                        // later modifications of this order take the update path.
                        MyTipApplication.getInstance().diancailistbean.put("yudingtags","");
                        put("t",true);
                    }else {
                        put("t",false);
                    }
                    Log.e("getresult", getresult + "");
                    break;

                case 9:
                    bean = Ykc_Print_new_data.PrintReWithoutYi(branchid, "3", order,reprint);
                    if (bean != null && "0".equals(bean.get("error"))) {
                        Printer.getInstance().print(bean);
                        PrinterPOS.getInstance().print(bean);
                        if(!isGprint){
                            Ykc_PrintUtils.printAnalyze(bean,"result",getActivity());
                        }
                        put("t",true);
                    }else {
                        put("t",false);
                    }
                    Log.e("getresult", getresult + "");
                    break;
                case 10:
                    bean = Ykc_Print_new_data.WaitUpGet(branchid, "3", order);
                    if (bean != null && "0".equals(bean.get("error"))) {
                        Printer.getInstance().print(bean);
                        PrinterPOS.getInstance().print(bean);
                        if(!isGprint){
                            Ykc_PrintUtils.printAnalyze(bean,"result",getActivity());
                        }
                        put("t",true);
                    }else {
                        put("t",false);
                    }
                    break;
                case 11:
                    bean = Ykc_Print_new_data.WakeUpGet(branchid, "3", order);
                    if (bean != null && "0".equals(bean.get("error"))) {
                        Printer.getInstance().print(bean);
                        PrinterPOS.getInstance().print(bean);
                        if(!isGprint){
                            Ykc_PrintUtils.printAnalyze(bean,"result",getActivity());
                        }
                        put("t",true);
                    }else {
                        put("t",false);
                    }
                    break;
                case 12:
                    bean = Ykc_Print_new_data.PrintReportGoodsType(printBranchID, data1,data2,goodsTypeStr);
                    if (bean != null && "0".equals(bean.get("error"))) {
                        Printer.getInstance().print(bean);
                        PrinterPOS.getInstance().print(bean);
                        if(!isGprint){
                            Ykc_PrintUtils.printAnalyze(bean,"result",getActivity());
                        }
                        put("t",true);
                    }else {
                        put("t",false);
                    }
                    break;
                case 14:
                    bean = Ykc_Print_new_data.PringPay(branchid, "3", order,reprint);
                    Ykc_ModeBean bean1;
                    // Type 14 fetches the checkout receipt and the order print; an Order_Times of
                    // "0" selects the first-order print and any other value selects the update
                    // print, both with reprint "0".
                    if("0".equals(Constant.ykc_orderitem.get("Order_Times"))){
                        bean1 = Ykc_Print_new_data.PrintGet(branchid, "3", order,"0",repetCode);
                    }else {
                        bean1 = Ykc_Print_new_data.PrintUpdateGet(branchid, "3", order,"0",repetCode);
                    }
                    // Both responses must succeed and the checkout result list must be non-empty;
                    // the order-print entries are then appended to the checkout list so a single
                    // print job covers both.
                    if (bean != null && "0".equals(bean.get("error"))&&bean1 != null&&"0".equals(bean1.get("error"))) {
                        if(bean.getList("result")!=null&&bean.getList("result").size()>0){
                            for(BaseBeanJson _bean :bean1.getList("result")){
                                bean.getList("result").add(_bean);
                            }
                            Printer.getInstance().print(bean);
                            PrinterPOS.getInstance().print(bean);
                            if(!isGprint){
                                Ykc_PrintUtils.printAnalyze(bean,"result",getActivity());
                            }
                            put("t",true);
                        }else {
                            put("t",false);
                        }
                    }else {
                        put("t",false);
                    }
                    break;
                case 15:
                case 16:
                    // The table-transfer print for types 15 and 16 carries the current guid.
                    bean = Ykc_Print_new_data.PrintN2Xia2ForTransTable(branchid, order, guid);
                    if (bean != null && "0".equals(bean.get("error"))) {
                        Printer.getInstance().print(bean);
                        PrinterPOS.getInstance().print(bean);
                        if(!isGprint){
                            Ykc_PrintUtils.printAnalyze(bean,"result",getActivity());
                        }
                        put("t",true);
                    }else {
                        put("t",false);
                    }
                    break;
                case 17:
                    // The pre-bill print takes the whole orderItem and the service fee along with
                    // the resolved order code.
                    bean = Ykc_Print_new_data.PrintN2XiaRepaintBefore(branchid, order, orderItem,fuwuFei);
                    if (bean != null && "0".equals(bean.get("error"))) {
                        Printer.getInstance().print(bean);
                        PrinterPOS.getInstance().print(bean);
                        if(!isGprint){
                            Ykc_PrintUtils.printAnalyze(bean,"result",getActivity());
                        }
                        put("t",true);
                    }else {
                        put("t",false);
                    }
                    break;
                case 18:
                    bean = Ykc_Print_new_data.PrintN2XiaRepaintZong(branchid, order);
                    if (bean != null && "0".equals(bean.get("error"))) {
                        Printer.getInstance().print(bean);
                        PrinterPOS.getInstance().print(bean);
                        if(!isGprint){
                            Ykc_PrintUtils.printAnalyze(bean,"result",getActivity());
                        }
                        put("t",true);
                    }else {
                        put("t",false);
                    }
                    break;
                default:
                    // Types without a case, such as 7, use the plain-string call with only the
                    // branch number.
                    getresult = OrderReserveData.HurryPrint(branch);
                    Log.e("getresult", getresult + "");
                    break;
            }

            // Only types handled by string results go on: 1, 2, 3, 4, 7, 12, 13 and any unlisted
            // value. For 12 and 13 getresult is null, so "t" keeps the value set above.
            if(types!=6&&types!=8&&types!=5&&types!=9&&types!=10&&types!=11&&types!=14&&types!=15&& types!=16&&types!= 17&&types!= 18) {
                // A result containing "-1|" is treated as an error response, and "t" is set to
                // false.
                if (getresult != null && getresult.contains("-1|")) {
                    // 打印结果返回错误值
                    put("t",false);
                } else if (getresult != null && !getresult.equals("")) {
                    byte[] data;
                    try {
                        // The result is encoded to UTF-8 bytes and decoded again with the platform
                        // default charset before it is handed to PrintExcute.
                        data = getresult.getBytes("UTF-8");
                        String Result = new String(data);

                        if (Result != null && Result != "") {
                            // Types 1 to 3 set Constant.print_names to a label before running task
                            // 8; type 4 uses task 10 and the default case uses task 11.
                            switch (types) {
                                case 1:
                                    Constant.print_names = "预定单";
                                    printExcute.Excute_PrintTask(8, Result, getActivity());
                                    break;
                                case 2:
                                    Constant.print_names = "外卖单";
                                    printExcute.Excute_PrintTask(8, Result, getActivity());
                                    break;
                                case 3:
                                    Constant.print_names = "现场单";
                                    printExcute.Excute_PrintTask(8, Result, getActivity());
                                    break;
                                case 4:
                                    printExcute.Excute_PrintTask(10, Result, getActivity());
                                    break;
                                case 5:
                                    printExcute.Excute_PrintTask(5, Result, getActivity());
                                    break;
                                case 6:
                                    Constant.print_names = "现场单";
                                    break;
                                default:
                                    printExcute.Excute_PrintTask(11, Result, getActivity());
                                    break;
                            }
                            // Any non-empty result that is not an error marks the print as
                            // successful, whichever task ran.
                            put("t",true);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Timer task whose run adds one to the static checknum counter.
     */
    static class PrintTask extends TimerTask {
        @Override
        public void run() {
            checknum = checknum+1;
        }
    }

}
