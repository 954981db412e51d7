/*
 * A modal dialog that prints an order and shows the result. showDialog first runs getPrintType in
 * the background, which reads PrinterByPc from Yyd_MenuData.getFuwuMoney; that value decides
 * whether the order is inserted into a PC print queue or fetched and printed on local printers.
 * The print callback then does the work and shows per-printer statuses, and GPPrint can append a
 * terminal-printer result. The constructor's type number selects the print-data query, the queue
 * act code and where the close button navigates. Setters must run before showDialog, and the
 * static Ykc_Constant maps are cleared and read around each print.
 */
package com.evradex.mytip.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;
import java.util.UUID;

import woyou.aidlservice.jiuiv5.Printer;
import woyou.aidlservice.jiuiv5.PrinterPOS;

public class PrintTSDialog extends AbstractView {
    /**
     * Print data for the current order. The local print path assigns it, GPPrint fetches it only
     * while it is still null, and both then use the same object.
     */
    private Ykc_ModeBean bean;
    private Ykc_OrderList orderItem;// 数据行对象
    private Dialog mDialog;
    private Button xiadanok_button_cx, xiadanok_button_gb;
    private TextView text_print;
    private ImageView printStatus;
    private LinearLayout print_layout;
    private LinearLayout print_layout1;
    private PrintExcute printExcute;
    /**
     * Fixed at construction. getPrintData and printPCDataSet switch on it, and so does the close
     * listener.
     */
    private int types;// 区分
    /**
     * Passed unchanged as the reprint argument to PringPay, PrintGet, PrintUpdateGet and
     * PrintReWithoutYi; it is an empty string unless setReprint is called.
     */
    private String reprint = "";
    /**
     * When non-empty, this takes priority over the order codes held in Constant.ykc_orderitem and
     * diancailistbean while the print thread picks the code to print.
     */
    private String ordercode = "";
    private String branchid;
    /**
     * data1, data2 and goodsTypeStr go to PrintReportGoodsType for type 12, and are also sent with
     * every PC queue insert.
     */
    private String data1 = "";
    private String data2 = "";
    private String goodsTypeStr = "";
    /**
     * Only type 12 reads this; every other type queries with the branchid taken from shared
     * preferences.
     */
    private String printBranchID = "";
    /**
     * Only type 17 fills this and the three amount and coupon strings below, in printPCDataSet;
     * for other types they are sent to PutInPrintQueue as they stand.
     */
    private String Couponid = "";

    private String couponedamount = "";
    private String couponInfo = "";
    private String payamount = "";
    private String fuwuFei = "";
    /**
     * Queue action code set by printPCDataSet. Types without a case there leave it unchanged, so
     * it is null on first use, and that also causes repetCode to be cleared.
     */
    private String act;
    /**
     * Set only when getPrintType succeeds. The value "1" routes printing to the PC queue, and any
     * other value prints locally.
     */
    private String printTag = "";
    private boolean isGprint = false;
    /**
     * A random UUID with its dashes removed, so 32 hex characters. A new one is made on every
     * retry, and it is sent with queue inserts and with the type 15/16 transfer print.
     */
    private String guid = "";
    /**
     * printPCDataSet clears this unless act is "1" or "2", so after a print the getter can return
     * an empty string even though a value was set.
     */
    private String repetCode = "";
    /**
     * Only case 16 of the close button reads this. With 0 the button opens the main activity; with
     * any other value it only dismisses the dialog.
     */
    private int tag = 0;

    public void setReprint(String reprint) {
        this.reprint = reprint;
    }

    public void setFuwuFee(String fuWuFei) {
        this.fuwuFei = fuWuFei;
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

    /**
     * @param value 数据行
     */
    public void setOrderItem(Ykc_OrderList value) {
        orderItem = value;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public void setGoodsType(String goodsType) {
        this.goodsTypeStr = goodsType;
    }

    public void setPrintBranchID(String printBranchID) {
        this.printBranchID = printBranchID;
    }

    /**
     * The two constructors differ only in the host type. type should be one of the numbers handled
     * below; other values send no navigation and return an empty print bean.
     */
    public PrintTSDialog(Activity context, int type) {
        super(context);
        types = type;
        this.init(R.layout.view_dialog_print);
    }

    public PrintTSDialog(AbstractActivity context, int type) {
        super(context);
        types = type;
        this.init(R.layout.view_dialog_print);
    }

    @Override
    public void initData() {
        // Full-width dialog centred on screen and not cancelable, so it can only be left through
        // the close button.
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(getView());
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        mDialog.setCancelable(false);
        printExcute = new PrintExcute();
        // Branch number cached once and used by every print-data query and queue insert;
        // getPrintType reads its own copy.
        branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
        // The first id is made here; the retry button replaces it before each new print.
        guid = UUID.randomUUID().toString().replace("-", "");
    }

    @Override
    public void initView() {
        text_print = (TextView) getView().findViewById(R.id.text_print);
        xiadanok_button_cx = (Button) getView().findViewById(
                R.id.button_print_chongxin);
        xiadanok_button_gb = (Button) getView().findViewById(
                R.id.button_print_guanbi);
        print_layout = (LinearLayout) getView().findViewById(R.id.print_layout);
        print_layout1 = (LinearLayout) getView().findViewById(R.id.print_layout1);
        printStatus = (ImageView) getView().findViewById(R.id.imageView1);
    }

    @Override
    public void initViewData() {
        // The waiting layout starts visible and the result layout hidden. The text is preset to
        // the failure message, so a result that never arrives still reads as an error.
        Ykc_Constant.errIPList.clear();
        text_print.setText("打印异常");
        print_layout.setVisibility(View.INVISIBLE);
        print_layout1.setVisibility(View.VISIBLE);
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    public void initViewListener() {

        // Dismisses the dialog first, then navigates by type. Types without a case, such as 10, 11
        // and 17, only close the dialog and stay on the current screen.
        xiadanok_button_gb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                switch (types) {
                    case 1:
                    case 2:
                        getActivity().finishWithAnim();
                        break;
                    // 返回到主页
                    case 3:
                        getActivity().startActivityfinishWithAnim(new Intent(
                                getActivity(), MainActivityNew.class));
                        break;
                    case 4:
                        getActivity().finishWithAnim();
                        break;
                    case 5:
                        // The counter-order flag and both menu lists are cleared only when the
                        // flag is set, so the saved menus survive for ordinary orders.
                        if (Constant.DANGKOU_JIEDAN) {
                            Constant.DANGKOU_JIEDAN = false;
                            MyTipApplication.getInstance().clearMenuList();
                            MyTipApplication.getInstance().clearHistoryMenuList();
                        }
                        // finishAllExceptMain runs before the table list opens, so the table list
                        // ends up above the main activity only and the user does not return to the
                        // ordering screens.
                        if (TableListActivity.isTableList) {
                            AppActivityManager.finishAllExceptMain();
                            getActivity().startActivityfinishWithAnim(
                                    new Intent(getActivity(), TableListActivity.class));
                        } else {
                            getActivity().startActivityfinishWithAnim(new Intent(
                                    getActivity(), MainActivityNew.class));
                        }
                        break;
                    case 6:
                        // 返回到桌台
                        if (TableListActivity.isTableList) {
                            AppActivityManager.finishAllExceptMain();
                            getActivity().startActivityfinishWithAnim(
                                    new Intent(getActivity(), TableListActivity.class));
                        } else {
                            //返回到mainactivity
                            if (MyTipApplication.getInstance().diancailistbean.get("tags").equals("0")) {
                                getActivity().startActivityfinishWithAnim(new Intent(getActivity(), MainActivityNew.class));
                            } else {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finishWithAnim();
                            }
                        }
                        break;
                    case 7:
                    case 9:
                        // 关闭当前
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finishWithAnim();
                        break;
                    // 返回到桌台
                    case 8:
                        if (TableListActivity.isTableList) {
                            AppActivityManager.finishAllExceptMain();
                            getActivity().startActivityfinishWithAnim(
                                    new Intent(getActivity(), TableListActivity.class));
                        } else {
                            getActivity().startActivityfinishWithAnim(new Intent(
                                    getActivity(), MainActivityNew.class));
                        }
                        break;
                    case 12:
                    case 13:
                        // Types 12 and 13 finish through getActivityCommon, without the animated
                        // transition.
                        getActivityCommon().finish();
                        break;
                    case 14:
                        if (Constant.DANGKOU_JIEDAN) {
                            Constant.DANGKOU_JIEDAN = false;
                            MyTipApplication.getInstance().clearMenuList();
                            MyTipApplication.getInstance().clearHistoryMenuList();
                        }
                        getActivity().startActivityfinishWithAnim(new Intent(
                                getActivity(), MainActivityNew.class));
                        break;
                    case 15:
                        // 清空购物车
                        MyTipApplication.getInstance().clearMenuList();
                        MyTipApplication.getInstance().clearHistoryMenuList();
                        getActivity().startActivityfinishWithAnim(new Intent(
                                getActivity(), MainActivityNew.class));
                        break;
                    case 16:
                        if (tag == 0) {
                            getActivity().startActivityfinishWithAnim(new Intent(
                                    getActivity(), MainActivityNew.class));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        xiadanok_button_cx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing and re-showing brings the dialog back to the waiting layout. Only the
                // print callback runs again, so printTag from the first query is reused and the
                // branch setting is not fetched a second time.
                mDialog.dismiss();
                mDialog.show();
                print_layout.setVisibility(View.INVISIBLE);
                print_layout1.setVisibility(View.VISIBLE);
                guid = UUID.randomUUID().toString().replace("-", "");
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(),
                        false);
                wttu.setCallBacks(print);
                wttu.start();
            }
        });
    }

    public void showDialog() {
        // Must follow the setters. Clearing errIPList and printtag keeps statuses from an earlier
        // print out of this result, and the print step starts only after getPrintType's UI half
        // succeeds.
        mDialog.show();
        Ykc_Constant.errIPList.clear();
        Ykc_Constant.printtag.clear();
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(), false);
        wttu.setCallBacks(getPrintType);
        wttu.start();
    }

    WaitThreadToUpdate.onThreadUpdateCallBack getPrintType = new WaitThreadToUpdate.onThreadUpdateCallBack() {
        @Override
        public void invokeOnUi() {
            // The result map must exist and error must be "0" before PrinterByPc is read.
            // Otherwise the error text is toasted, no print runs, and the dialog stays in the
            // waiting layout with the close button as the exit.
            Ykc_ModeBean json = (Ykc_ModeBean) get("ret");
            if ("0".equals(json.get("error")) && json.getMap("result") != null) {
                printTag = json.getMap("result").get("PrinterByPc").toString();
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(), false);
                wttu.setCallBacks(print);
                wttu.start();
            } else {
                Toast.makeText(getActivity(), json.get("error"), Toast.LENGTH_SHORT)
                        .show();
            }
        }

        @Override
        public void invokeOnThread() {
            // Branch number and user id come from shared preferences on the worker thread, and the
            // response is passed to the UI half under the key "ret".
            String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
            String waiterid = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
            Ykc_ModeBean json = Yyd_MenuData.getFuwuMoney(branchid, waiterid);
            put("ret", json);
        }
    };

    // 执行打印并显示结果
    WaitThreadToUpdate.onThreadUpdateCallBack print = new WaitThreadToUpdate.onThreadUpdateCallBack() {
        @Override
        public void invokeOnUi() {
            // Switches from the waiting layout to the result layout before filling it in.
            print_layout.setVisibility(View.VISIBLE);
            print_layout1.setVisibility(View.INVISIBLE);
            String msg = "";
            // 1 为电脑打印机,0为普通打印机
            if ("1".equals(printTag)) {
                msg = get("infoPC").toString();
                // PC path: a successful queue insert hides the retry button and shows the OK icon;
                // a failure shows retry and the warning icon with the server or network message.
                if ((boolean) get("tPC")) {
                    xiadanok_button_cx.setVisibility(View.GONE);
                    printStatus.setBackgroundResource(R.drawable.print_ok);
                } else {
                    xiadanok_button_cx.setVisibility(View.VISIBLE);
                    printStatus.setBackgroundResource(R.drawable.btn_finished_gth);
                }
                text_print.setText(msg);
            } else {
                if ((boolean) get("t")) {
                    // When the local print succeeded, the retry button depends on
                    // Ykc_Constant.printFlag: it is shown when the flag is false and hidden when
                    // it is true. The OK icon is shown in both cases.
                    if (!Ykc_Constant.printFlag) {
                        xiadanok_button_cx.setVisibility(View.VISIBLE);
                    } else {
                        xiadanok_button_cx.setVisibility(View.GONE);
                    }
                    Ykc_Constant.errIPList.clear();
                    if (Ykc_Constant.printtag.isEmpty()) {
                        msg = "本店没有设置终端打印机";
                    } else {
                        // Builds one "name:status\n" line per entry in printtag and lists every
                        // name whose status is not 打印成功 in errIPList. Example: {P1: 打印成功, P2:
                        // timeout} gives two lines and errIPList = [P2].
                        Iterator<String> it = Ykc_Constant.printtag.keySet().iterator();
                        while (it.hasNext()) {
                            String key = it.next();
                            msg += key + ":" + Ykc_Constant.printtag.get(key) + "\n";
                            if (!"打印成功".equals(Ykc_Constant.printtag.get(key))) {
                                Ykc_Constant.errIPList.add(key);
                            }
                        }
                    }
                    text_print.setText(msg);
                    printStatus.setBackgroundResource(R.drawable.print_ok);
                } else {
                    // On a failed fetch only the text and icon change, and the retry button keeps
                    // its visibility from the last run.
                    text_print.setText(get("info").toString());
                    printStatus.setBackgroundResource(R.drawable.btn_finished_gth);
                }
            }
        }

        @Override
        public void invokeOnThread() {
            // Defaults to failure, so the UI half reads false unless the local print reaches its
            // success branch.
            put("t", false);
            String printOrderCode = "";
            // Order code priority: an explicit ordercode first, then a non-empty Order_OrderCode
            // from Constant.ykc_orderitem, and otherwise the ordercode in diancailistbean.
            if (!"".equals(ordercode) && ordercode != null) {
                printOrderCode = ordercode;
            } else {
                if (Constant.ykc_orderitem == null) {
                    printOrderCode = MyTipApplication.getInstance().diancailistbean.get("ordercode");
                } else if (Ykc_CommonUtil
                        .isEmpty(Constant.ykc_orderitem.get("Order_OrderCode"))) {
                    printOrderCode = MyTipApplication.getInstance().diancailistbean.get("ordercode");
                } else {
                    printOrderCode = Constant.ykc_orderitem.get("Order_OrderCode");
                }
            }

            // 1 为电脑打印机,0为普通打印机
            if ("1".equals(printTag)) {
                // act and the coupon fields must be set before the insert, and repetCode is
                // cleared here for every act except "1" and "2".
                printPCDataSet();
                Ykc_ModeBean PCBean = Ykc_Print_new_data.PutInPrintQueue(branchid,
                        "3", printOrderCode, data1, data2, goodsTypeStr, Couponid,
                        couponedamount, couponInfo, payamount, fuwuFei, act,
                        Common.getPhoneCode(getActivity(), Ykc_Common
                                .getCurrentVersion(getActivity())), Ykc_SharedPreferencesTool
                                .getData(getActivity(), "waiternum"), guid,
                        repetCode);

                // A null response is treated as a network failure. A non-"0" error is shown as the
                // server returned it, and only "0" counts as queued.
                if (PCBean == null) {
                    put("tPC", false);
                    put("infoPC", "网络异常，插入打印队列异常，请重新打印");
                } else {
                    if (!"0".equals(PCBean.get("error"))) {
                        put("tPC", false);
                        put("infoPC", PCBean.get("error"));
                    } else {
                        put("tPC", true);
                        put("infoPC", "插入打印队列成功");
                    }
                }
                // Built-in terminal printers, if either service is open, also print after a queue
                // insert. GPPrint starts its own thread and appends its result only later.
                if (Printer.getInstance().isServiceOpen() || PrinterPOS.getInstance().isServiceOpen()) {
                    GPPrint(printOrderCode);
                }
            } else {
                // The data is stored in the field so GPPrint can reuse it without querying again.
                // printAnalyze gets the "result" key and the activity, and the UI half then reads
                // the statuses from Ykc_Constant.printtag.
                bean = getPrintData(printOrderCode);
                if (bean == null) {
                    put("t", false);
                    put("info", "打印数据查询异常");
                } else {
                    if (!"0".equals(bean.get("error"))) {
                        put("t", false);
                        put("info", bean.get("error"));
                    } else {
                        Ykc_PrintUtils.printAnalyze(bean, "result",
                                getActivity());

                        if (Printer.getInstance().isServiceOpen() || PrinterPOS.getInstance().isServiceOpen()) {
                            GPPrint(printOrderCode);
                        }
                        put("info", "打印成功");
                        put("t", true);
                    }
                }
            }

        }

    };

    /**
     * Runs on its own thread, started from inside the print thread. If its UI half runs before
     * print's UI half, print_layout is still hidden and nothing is appended; print's UI half later
     * overwrites the text anyway.
     */
    private void GPPrint(final String printOrderCode) {
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(), false);
        wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {

            @Override
            public void invokeOnUi() {
                if (print_layout.isShown()) {
                    String msg = text_print.getText().toString();
                    // The terminal result is appended only when printtag has entries. With no
                    // local printer statuses, the text set by the print step is left as it was.
                    if (!Ykc_Constant.printtag.isEmpty()) {
                        msg = msg + "\n" + get("info").toString();
                    }
                    text_print.setText(msg);
                }
            }

            @Override
            public void invokeOnThread() {
                // Fetches only when no print data exists yet, as on the PC path the first time.
                // After that, the data kept in the field is reused.
                if (bean == null) {
                    bean = getPrintData(printOrderCode);
                }
                if (bean == null) {
                    put("t", false);
                    put("info", "打印数据查询异常");
                } else {
                    if (!"0".equals(bean.get("error"))) {
                        put("t", false);
                        put("info", bean.get("error"));
                    } else {
                        put("t", true);
                        put("info", "终端机打印成功");
                        // The same bean is sent to both printer services, even if only one of them
                        // has its service open.
                        Printer.getInstance().print(bean);
                        PrinterPOS.getInstance().print(bean);
                    }
                }
            }
        });
        wttu.start();
    }

    /**
     * 根据传递进来的order获取打印数据
     */
    private Ykc_ModeBean getPrintData(String printOrderCode) {
        // Starts from an empty bean, so types without a case here, such as 1, 2, 3, 7 and 13,
        // return a bean with no error or result keys.
        Ykc_ModeBean json = new Ykc_ModeBean();
        switch (types) {
            case 4:
                // The voucher comes as the XML ticket that PrintTSDialogOld prints with format 10.
                String tuanGou = MarketingData.TuanGouPrint(branchid, printOrderCode);
                // An empty response or one containing "-1|" makes the return value null, which the
                // callers report as a data error. Otherwise the ticket prints right away, and a
                // bean holding only error "0" is returned.
                if ("".equals(tuanGou) || tuanGou.contains("-1|")) {
                    json = null;
                } else {
                    // Common.printtag is replaced with a new empty list before each group-buy
                    // print.
                    Common.printtag = new ArrayList<String>();
                    printExcute.Excute_PrintTask(10, tuanGou, getActivity());
                    json.put("error", "0");
                }
                break;
            case 5:
                json = Ykc_Print_new_data.PringPay(branchid, "3",
                        printOrderCode, reprint);
                break;
            case 20:
            case 14:
                // Payment ticket plus order ticket. Order_Times "0" uses PrintGet and any other
                // value uses PrintUpdateGet, both with reprint "0". Constant.ykc_orderitem must be
                // set for these types.
                json = Ykc_Print_new_data.PringPay(branchid, "3",
                        printOrderCode, reprint);
                Ykc_ModeBean json2;
                if ("0".equals(Constant.ykc_orderitem.get("Order_Times"))) {
                    json2 = Ykc_Print_new_data.PrintGet(branchid, "3",
                            printOrderCode, "0", repetCode);
                } else {
                    json2 = Ykc_Print_new_data.PrintUpdateGet(branchid, "3",
                            printOrderCode, "0", repetCode);
                }
                // The order lines are appended to the payment result only when both lists are
                // non-empty; otherwise the payment bean is returned alone.
                if (json.getList("result") != null
                        && json.getList("result").size() > 0
                        && json2.getList("result") != null
                        && json2.getList("result").size() > 0) {
                    for (BaseBeanJson it : json2.getList("result")) {
                        json.getList("result").add(it);
                    }
                }
                break;
            case 15:
            case 16:
                // Table-transfer print for types 15 and 16. It carries the current guid, so a
                // retry sends a new id.
                json = Ykc_Print_new_data.PrintN2Xia2ForTransTable(branchid,
                        printOrderCode, guid);
                break;
            case 6:
                json = Ykc_Print_new_data.PrintGet(branchid, "3",
                        printOrderCode, reprint, repetCode);
                break;
            case 8:
                // yudingtags "1" selects the first-order print and anything else the update print.
                // This matches act "1" versus "2" in printPCDataSet for type 8.
                if (MyTipApplication.getInstance().diancailistbean.get("yudingtags").equals("1")) {
                    json = Ykc_Print_new_data.PrintGet(branchid, "3",
                            printOrderCode, reprint, repetCode);
                } else {
                    json = Ykc_Print_new_data.PrintUpdateGet(branchid, "3",
                            printOrderCode, reprint, repetCode);
                }
                break;
            case 9:
                json = Ykc_Print_new_data.PrintReWithoutYi(branchid, "3",
                        printOrderCode, reprint);
                break;
            case 10:
                json = Ykc_Print_new_data.WaitUpGet(branchid, "3", printOrderCode);
                break;
            case 11:
                json = Ykc_Print_new_data.WakeUpGet(branchid, "3", printOrderCode);
                break;
            case 12:
                // Report print keyed by printBranchID, the two data strings and the goods type; no
                // order code is used.
                json = Ykc_Print_new_data.PrintReportGoodsType(printBranchID, data1,
                        data2, goodsTypeStr);
                break;
            case 17:
                // Repaint before checkout; it needs the order row from setOrderItem and the
                // service fee from setFuwuFee.
                json = Ykc_Print_new_data.PrintN2XiaRepaintBefore(branchid,
                        printOrderCode, orderItem, fuwuFei);
                break;
            case 18:
                json = Ykc_Print_new_data
                        .PrintN2XiaRepaintZong(branchid, printOrderCode);
                break;
            default:
                break;
        }
        return json;
    }

    /**
     * 初始化打印电脑打印机的参数
     */
    private void printPCDataSet() {
        // Maps the dialog type to the act code sent with PutInPrintQueue. Only type 17 also fills
        // the coupon and amount fields, from orderItem.
        switch (types) {
            case 5:
                act = "6";
                break;
            case 14:
                act = "12";
                break;
            case 15:
            case 16:
                act = "10";
                break;
            case 6:
                act = "1";
                break;
            case 8:
                if (MyTipApplication.getInstance().diancailistbean.get("yudingtags").equals("1")) {
                    act = "1";
                } else {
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
            case 17:
                act = "11";
                // couponInfo joins the coupon name, the cash coupon, the e-ticket and 会员价 (shown
                // when JS_MemberID is non-empty and not "0") with commas. Example: "A", "B", empty
                // and "12" give "A,B,会员价".
                couponInfo = orderItem.get("Coupon_Name") == null ? ""
                        : orderItem.get("Coupon_Name");
                if (orderItem.get("CashCouponName") != null
                        && !"".equals(orderItem.get("CashCouponName"))) {
                    if (couponInfo == null || "".equals(couponInfo)) {
                        couponInfo += (orderItem.get("CashCouponName") == null ? ""
                                : orderItem.get("CashCouponName"));
                    } else {
                        couponInfo += "," + (orderItem.get("CashCouponName") == null ? ""
                                : orderItem.get("CashCouponName"));
                    }
                }
                if (orderItem.get("eTicketName") != null
                        && !"".equals(orderItem.get("eTicketName"))) {
                    if (couponInfo == null || "".equals(couponInfo)) {
                        couponInfo += (orderItem.get("eTicketName") == null ? ""
                                : orderItem.get("eTicketName"));
                    } else {
                        couponInfo += "," + (orderItem.get("eTicketName") == null ? ""
                                : orderItem.get("eTicketName"));
                    }
                }
                if (orderItem.get("JS_MemberID") != null
                        && !"".equals(orderItem.get("JS_MemberID")) && !"0".equals(orderItem.get("JS_MemberID"))) {
                    if (couponInfo == null || "".equals(couponInfo)) {
                        couponInfo += "会员价";
                    } else {
                        couponInfo += ",会员价";
                    }
                }
                // Both amount fields take Order_PayAmount from the same order row.
                couponedamount = orderItem.get("Order_PayAmount");
                payamount = orderItem.get("Order_PayAmount");
                Couponid = "";
                // A missing or empty Coupon_ID is sent as "0", not as an empty string.
                if (orderItem.get("Coupon_ID") != null
                        && !"".equals(orderItem.get("Coupon_ID"))) {
                    Couponid = orderItem.get("Coupon_ID");
                } else {
                    Couponid = "0";
                }
                break;
            case 18:
                act = "16";
                break;
            default:
                break;
        }
        // Only act "1" (type 6, or type 8 with yudingtags "1") and act "2" (type 8 otherwise) keep
        // repetCode; a null act also leads here and clears it.
        if (!"1".equals(act) && !"2".equals(act)) {
            repetCode = "";
        }
    }

    // 定时计数
    static class PrintTask extends TimerTask {
        @Override
        public void run() {
            checknum++;
        }
    }

    private static int checknum;

    public static int orderType = 0;
    public static boolean orderTypeFLG = false;
}
