/*
 * Shows a paged list of orders for one of three tabs, chosen by the shared
 * OrderManagerActivity.types. On the tab with value 2 in DANGKOU mode it reloads again two seconds
 * after each load and settles and prints orders, either automatically or after a confirm dialog.
 * Each load runs a WaitThreadToUpdate callback: its thread step fetches a page into the shared
 * data field, and its UI step builds or extends the OrderStallAdapter, with currpage and
 * isSrollFalg carrying paging state between loads. Settled orders are queued in a
 * PrintSQLiteHelper table whose row status goes from "0" to "1" and then to "2" or "3" as
 * printOrder sends them to a server print queue or local printer services. Long-press deletion
 * with an optional note dialog, and results from the detail screen, reload or trim the list.
 */
package com.evradex.mytip.view.orderManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.evradex.mytip.activity.orderManager.OrderLiveDetailActivity;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.adapter.OrderStallAdapter;
import com.evradex.mytip.bean.PrintBean;
import com.evradex.mytip.data.dangkouData;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.data.ykc.Ykc_Print_new_data;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.db.PrintSQLiteHelper;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.TTSUtils;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.dialog.PrintTSDialog;
import com.evradex.mytip.view.dialog.ZengCaiBeiZhuDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import woyou.aidlservice.jiuiv5.Printer;
import woyou.aidlservice.jiuiv5.PrinterPOS;

/**
 * Implements ManuallyPrintListener so the adapter it is handed to can call onMauallyPrint with a
 * row position.
 */
public class OrderStallViewNew extends AbstractView implements OrderStallAdapter.ManuallyPrintListener{

    private Activity activity;
    private ListView mListview;
    private TextView daichuli, unDo, lishi;
    /**
     * Settings response written by checkNeedNote's worker step and read by its UI step.
     */
    private Ykc_ModeBean bean;
    private int selectid;
    private List<Ykc_OrderList> LSdata;
    /**
     * Last page fetched, shared by loginCallBack and SouCallBack; on a first page it is also
     * handed to a new adapter.
     */
    private List<Ykc_OrderList> data;
    /**
     * Next page number to request. 1 means a fresh 30-row load; after that the value jumps to 6
     * and grows by one for each 6-row page.
     */
    private int currpage = 1;
    /**
     * Makes scroll loads use SouCallBack instead of loginCallBack; set by GetOrderSouData and
     * cleared only by ShowLsData.
     */
    private boolean isSearch = false;
    /**
     * True when the last non-empty page came back full (30 on the first load, 6 after), which lets
     * a scroll to the end fetch more.
     */
    private boolean isSrollFalg = false;
    private OrderStallAdapter adapter;
    private PrintSQLiteHelper dbHelper;
    TTSUtils mTts;

    /**
     * Opens the tab that matches OrderManagerActivity.types by clicking its button, which runs
     * that tab's click handler: 3 picks history, 2 picks unDo, and any other value picks the
     * unpaid tab.
     */
    public OrderStallViewNew(AbstractActivity activity) {
        super(activity);
        init(R.layout.view_order_stall_layout);
        if (3 == OrderManagerActivity.types) {
            lishi.performClick();
        } else if (2 == OrderManagerActivity.types) {
            unDo.performClick();
        } else {
            daichuli.performClick();
        }
        // The queue helper is obtained after the first tab click, and deleteTable runs on each
        // construction.
        dbHelper = PrintSQLiteHelper.getInstance(getActivity());
        dbHelper.deleteTable();
    }

    /**
     * Drops pending poll messages and nulls the handler; both scheduling sites check handler for
     * null, so the two-second reload loop stops here.
     */
    public void onDestory() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Receives the delayed message 1 from loginCallBack and reloads the unDo tab only while types
     * is still 2 and DANGKOU is on. Types -1 during a manual-print dialog, or a switch to another
     * tab, breaks the loop here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i("OrderStallViewNew", "handleMessage");
            if (2 == OrderManagerActivity.types && Constant.DANGKOU) {
                unDo.performClick();
            }
        }

    };

    /**
     * Prints only the first row that queryAll returns, and only when its order code is non-empty;
     * an empty table does nothing.
     */
    private void printOrder() {
        List<PrintBean> list = dbHelper.queryAll();
        PrintBean b = new PrintBean();
        if (list.size() > 0) {
            PrintBean bean = list.get(0);
            if (bean.ordercode != null && !"".equals(bean.ordercode)) {
                printOrder(bean.id, bean.ordercode, bean.orderTimes);
            }
        }
    }

    @Override
    public void initData() {
        activity = getActivity();
    }

    @Override
    public void initView() {
        daichuli = (TextView) getView().findViewById(R.id.order_unpaid_btn);
        unDo = (TextView) getView().findViewById(R.id.order_undo);
        lishi = (TextView) getView().findViewById(R.id.order_history_btn);
        mListview = (ListView) getView().findViewById(R.id.order_listView1);
    }

    @Override
    public void initViewData() {
        daichuli.setText(getActivity().getResources().getString(R.string.ts_12));
        lishi.setText(getActivity().getResources().getString(R.string.ts_13));
    }

    @Override
    public void initViewListener() {

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked order reaches the detail screen through the static
                // Constant.ykc_orderitem; the intent carries no extras.
                Constant.ykc_orderitem = (Ykc_OrderList) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), OrderLiveDetailActivity.class);
                // Request code 2 is the value mStallCallBack checks; attaching the callback to the
                // activity routes the result back here.
                getActivity().startActivityForResultWithAnim(intent, 2);
                ((OrderManagerActivity) getActivity()).actResultCallback = mStallCallBack;
            }
        });

        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // scrolling stopped: load the next page once the last item is visible
                if (scrollState == 0)
                {
                    // getCount()-1 is the last index. For example, with 30 rows, stopping with row
                    // 29 visible triggers a load.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        selectid = view.getLastVisiblePosition();

                        ScrollListener();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Long-press deletion is enabled only when the stored Wt_Delete value is "33";
                // otherwise false is returned and the press is not consumed.
                String Wt_Delete = Ykc_SharedPreferencesTool.getData(getActivity(), "Wt_Delete");
                if (!"33".equals(Wt_Delete)) {
                    return false;
                }
                // Only the unpaid tab (types 1) offers deletion; on other tabs the press is still
                // consumed but no dialog appears.
                if (OrderManagerActivity.types == 1) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("提示");
                    dialog.setMessage("是否删除该条订单");

                    dialog.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Confirming only starts the note check; the delete request
                                    // follows from it.
                                    checkNeedNote(parent, position);
                                }
                            });

                    dialog.setNegativeButton("取消", null);
                    dialog.create();
                    dialog.show();
                }
                return true;
            }
        });

        daichuli.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Calls getnumebr before switching. Types must be set before the load starts
                // because the worker step reads it.
                OrderManagerActivity.getnumebr(getActivity());
                OrderManagerActivity.types = 1;
                currpage = 1;
                daichuli.setSelected(true);
                lishi.setSelected(false);
                unDo.setSelected(false);

                // Resetting currpage to 1 makes loginCallBack rebuild the adapter from a fresh
                // 30-row page.
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
                wttu.setCallBacks(loginCallBack);
                wttu.start();
                // cancleSearc runs on each tab click, but isSearch keeps its value, so after a
                // search, scroll loads still use SouCallBack until ShowLsData runs.
                OrderManagerActivity.cancleSearc();
            }
        });

        unDo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderManagerActivity.getnumebr(getActivity());
                // Types 2 also turns on the handler poll and the auto-print step in loginCallBack;
                // clicking this button is how the poll is restarted elsewhere.
                OrderManagerActivity.types = 2;
                currpage = 1;
                unDo.setSelected(true);
                daichuli.setSelected(false);
                lishi.setSelected(false);
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
                wttu.setCallBacks(loginCallBack);
                wttu.start();
                OrderManagerActivity.cancleSearc();
            }
        });

        lishi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the other two tabs, the history tab does not call getnumebr.
                OrderManagerActivity.types = 3;
                currpage = 1;
                daichuli.setSelected(false);
                lishi.setSelected(true);
                unDo.setSelected(false);
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
                wttu.setCallBacks(loginCallBack);
                wttu.start();
                OrderManagerActivity.cancleSearc();
            }
        });

    }

    /**
     * Deletes on the server and, on success, removes the order that was long-pressed.
     */
    private void deleteSubmit(final String notes, final Ykc_OrderList item) {
        WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {

            @Override
            public void invokeOnUi() {
                // tag holds the boolean from Order_DelOrder. On success the item is removed from
                // the adapter's list with List.remove(Object), so the row disappears without a
                // reload.
                if ((Boolean) get("tag")) {
                    Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                    adapter.getData().remove(item);
                    adapter.notifyDataSetChanged();

                    OrderManagerActivity.getnumebr(getActivity());
                } else {
                    Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void invokeOnThread() {

                String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
                String username = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
                // The order is identified by its Order_OrderCode field; notes is empty when no
                // note was required.
                put("tag", Ykc_OrderData.Order_DelOrder(bid, item.get("Order_OrderCode"), username, notes));
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(), true);
        wttu.setCallBacks(cb).start();
    }

    private void checkNeedNote(final AdapterView<?> parent, final int position) {
        // The item is read from the adapter before the background request, so the later delete
        // targets this object even if the list changes meanwhile.
        final Ykc_OrderList item = (Ykc_OrderList) parent.getAdapter().getItem(position);
        WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

            @Override
            public void invokeOnUi() {
                // Error "0" is treated as success. If result.ZengCheck is "1", a note must be
                // chosen from the comma-separated ZengBeiZhu; for example "a,b" gives the choices
                // a and b.
                if ("0".equals(bean.get("error"))) {
                    String flag = bean.getMap("result").get("ZengCheck").toString();

                    if ("1".equals(flag)) {
                        String strs = bean.getMap("result").get("ZengBeiZhu").toString();
                        ArrayList<String> list = new ArrayList<String>();
                        String[] ss = strs.split(",");
                        for (String str : ss) {
                            list.add(str);
                        }
                        ZengCaiBeiZhuDialog mZengCaiBeiZhuDialog = new ZengCaiBeiZhuDialog(getActivity(), list,
                                new ZengCaiBeiZhuDialog.SureCallBack() {

                                    @Override
                                    public void onSuccess(String notes) {
                                        deleteSubmit(notes, item);
                                    }
                                }, "3");

                        mZengCaiBeiZhuDialog.showDialog();
                    } else {
                        deleteSubmit("", item);
                    }
                } else {
                    // Any other error value is shown as it is in a toast, and nothing is deleted.
                    Toast.makeText(getActivity(), bean.get("error"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void invokeOnThread() {
                String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
                String waiterID = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
                // Settings come from getFuwuMoney and are stored in the shared bean field for the
                // UI step.
                bean = Yyd_MenuData.getFuwuMoney(branchid, waiterID);
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
        wttu.setCallBacks(loginCallBack);
        wttu.start();
    }

    private void ScrollListener() {
        // With isSrollFalg false the last page was short, so only a toast is shown; for example,
        // page 6 returned 4 rows and the next scroll stops here.
        if (isSrollFalg) {
            if (!isSearch) {
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
                wttu.setCallBacks(loginCallBack);
                wttu.start();
            } else {
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
                wttu.setCallBacks(SouCallBack);
                wttu.start();
            }
        } else {
            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same paging as loginCallBack but filters by the search box text, and has no
     * auto-print or poll step.
     */
    private WaitThreadToUpdate.onThreadUpdateCallBack SouCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

        @Override
        public void invokeOnThread() {
            String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
            // A first page asks for 30 rows at page 1; later pages ask for 6 rows at currpage,
            // which starts at 6 after the first load.
            if (1 == currpage) {
                data = dangkouData.Order_SceneList(bid, "30", String.valueOf(currpage),
                        OrderManagerActivity.order_edittext_sou.getText().toString(), OrderManagerActivity.types);
            } else {
                data = dangkouData.Order_SceneList(bid, "6", String.valueOf(currpage),
                        OrderManagerActivity.order_edittext_sou.getText().toString(), OrderManagerActivity.types);
            }
        }

        @Override
        public void invokeOnUi() {
            if (data != null && data.size() > 0) {
                // A page counts as full when it matches the requested size. An empty or null
                // result leaves the flag as it was.
                if ((currpage == 1 && data.size() == 30) || (currpage > 1 && data.size() == 6)) {
                    isSrollFalg = true;
                } else {
                    isSrollFalg = false;
                }
            }
            if (data != null && data.size() > 0) {
                if (currpage == 1) {

                    adapter = new OrderStallAdapter(getActivity(), data);
                    adapter.setManuallyPrintListener(OrderStallViewNew.this);
                    mListview.setAdapter(adapter);
                    // the first request loads 30 items, i.e. five pages of 6
                    currpage = 6;
                } else {
                    adapter.getData().addAll(data);
                    adapter.notifyDataSetChanged();
                    currpage++;
                }
            } else {
                // An empty first page clears the shown list. An empty later page leaves the list
                // and currpage untouched, so the next scroll asks for the same page again.
                if (currpage == 1 && adapter != null) {
                    adapter.getData().clear();
                    if (data != null) {
                        data.clear();
                    }
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(getActivity(), "什么都没有了", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Leaves search mode and reloads page 1 of the current tab, then passes mButton to
     * Common.closeMethodManager.
     */
    public void ShowLsData(View mButton) {
        isSearch = false;
        currpage = 1;
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
        wttu.setCallBacks(loginCallBack);
        wttu.start();
        Common.closeMethodManager(getActivity(), mButton);
    }

    /**
     * Enters search mode and loads page 1 with the search text; later scroll loads keep searching
     * while isSearch is true.
     */
    public void GetOrderSouData() {
        isSearch = true;
        currpage = 1;
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
        wttu.setCallBacks(SouCallBack);
        wttu.start();
    }

    private WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

        @Override
        public void invokeOnUi() {
            if (data != null && data.size() > 0) {
                // Example: page 1 returns 30 rows, so the flag turns true and currpage becomes 6.
                // Page 6 then returns 4 rows, so the flag turns false and currpage becomes 7, and
                // the next scroll only shows a toast.
                if ((currpage == 1 && data.size() == 30) || (currpage > 1 && data.size() == 6)) {
                    isSrollFalg = true;
                } else {
                    isSrollFalg = false;
                }
            }
            if (data != null && data.size() > 0) {
                if (currpage == 1) {

                    adapter = new OrderStallAdapter(getActivity(), data);
                    adapter.setManuallyPrintListener(OrderStallViewNew.this);
                    mListview.setAdapter(adapter);
                    // the first request loads 30 items, i.e. five pages of 6
                    currpage = 6;
                } else {
                    adapter.getData().addAll(data);
                    adapter.notifyDataSetChanged();
                    currpage++;
                }
            } else {
                if (currpage == 1 && adapter != null) {
                    adapter.getData().clear();
                    if (data != null) {
                        data.clear();
                    }
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(getActivity(), "什么都没有了", Toast.LENGTH_SHORT).show();
            }

            // On the live tab (types 2) each load may settle and print, then schedules the next
            // reload.
            if (2 == OrderManagerActivity.types) {
                if (OrderManagerActivity.autoPrint) {

                    if (data != null && data.size() > 0) {
                        // Only the first order of the page just fetched is settled per load; on a
                        // later page that is not the top row of the list.
                        Ykc_OrderList marketing = data.get(0);

                        Order_ChangePayAmount(marketing);
                    }
                    // printOrder reads the queue table right away, without waiting for the
                    // settlement started above, and prints whichever row the table holds at this
                    // moment.
                    printOrder();
                }
                if (handler != null) {

                    // Removing message 1 first keeps a single pending reload, so repeated loads
                    // don't stack timers.
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        }

        @Override
        public void invokeOnThread() {
            // Reads preferences through the activity field that initData sets.
            String bid = Ykc_SharedPreferencesTool.getData(activity, "number");
            if (1 == currpage) {
                data = dangkouData.Order_SceneList(bid, "30", currpage + "", "", OrderManagerActivity.types);
            } else {
                data = dangkouData.Order_SceneList(bid, "6", currpage + "", "", OrderManagerActivity.types);
            }
        }
    };

    private IActResultCallback mStallCallBack = new IActResultCallback() {

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Handles results only on RESULT_OK. Request 2 with fanFlag "1" reloads the unpaid
            // tab; other request codes reload the unpaid tab when types is 1, or click the history
            // tab when types is 2.
            if (Activity.RESULT_OK == resultCode) {
                if (requestCode == 2 && data != null) {
                    Bundle extr = data.getExtras();
                    String flag = extr.getString("fanFlag");
                    if (flag != null && !"".equals(flag) && "1".equals(flag)) {
                        daichuli.performClick();
                    }

                } else {
                    if (OrderManagerActivity.types == 1) {

                        daichuli.performClick();
                    } else if (OrderManagerActivity.types == 2) {
                        lishi.performClick();
                    }
                }
            }
        }
    };

    /**
     * Settles one order in the background, then queues it for auto-print or shows a print dialog.
     * Each branch that follows can restore a types value of -1 left by onMauallyPrint by clicking
     * unDo.
     */
    private void Order_ChangePayAmount(final Ykc_OrderList orderItem) {
        WaitThreadToUpdate.onThreadUpdateCallBack jiezhang = new WaitThreadToUpdate.onThreadUpdateCallBack() {

            @Override
            public void invokeOnUi() {
                if ((Boolean) get("t")) {
                    if (OrderManagerActivity.autoPrint) {

                        // Printed rows are cleared, and this order is inserted with status "0" and
                        // its order times for a later printOrder() call.
                        dbHelper.deletePrinted();
                        dbHelper.insert(String.valueOf(get("OrderCode")), String.valueOf(get("OrderTimes")), "", "0");
                        if (-1 == OrderManagerActivity.types) {
                            unDo.performClick();
                        }
                    } else {
                        // Without auto-print, a PrintTSDialog of type 14 shows the order code, and
                        // the unDo tab reloads after 2000 ms, which also sets types back to 2.
                        PrintTSDialog dangkouPrintTSDialog = new PrintTSDialog(getActivity(), 14);
                        dangkouPrintTSDialog.setOrdercode(String.valueOf(get("OrderCode")));
                        dangkouPrintTSDialog.showDialog();
                        if (handler != null) {
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    unDo.performClick();
                                }
                            }, 2000);
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "结账失败", Toast.LENGTH_SHORT).show();
                    if (-1 == OrderManagerActivity.types) {
                        unDo.performClick();
                    }
                }
            }

            @Override
            public void invokeOnThread() {

                String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
                String waiterID = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
                // The amount sent is total minus coupon, floored at zero: 30 and 5 give 25.0,
                // while 20.5 and 25 give 0.0; String.valueOf sends these as "25.0" or "0.0".
                Double MemberAmount = Common.getDouble(orderItem.get("Order_TotalPrice"))
                        - Common.getDouble(orderItem.get("Order_TotalCouponPrice"));
                if (MemberAmount < 0) {
                    MemberAmount = 0.00;
                }

                // The last argument is "1" in DANGKOU mode and "0" otherwise; the returned boolean
                // is stored under t for the UI step.
                put("t", Ykc_OrderData.Order_ChangePayAmount(bid, orderItem.get("Order_OrderCode"), "0",
                        orderItem.get("Order_MemberID"), waiterID,
                        Ykc_SharedPreferencesTool.getData(getActivity(), "waiternum"),
                        Common.getPhoneCode(activity, Ykc_Common.getCurrentVersion(getActivity())), String.valueOf(MemberAmount),
                        "0", Constant.DANGKOU ? "1" : "0"));
                // Code and times are kept for the UI step, which queues them or shows the code.
                put("OrderCode", orderItem.get("Order_OrderCode"));
                put("OrderTimes", orderItem.get("Order_OrderTimes"));
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
        wttu.setCallBacks(jiezhang);
        wttu.start();
    }

    private void printOrder(final int orderID, final String order, final String orderTimes) {
        // Row status becomes "1" before the background work starts; the UI step then sets it to
        // "2" or "3".
        dbHelper.update(orderID, "1");
        final String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
        // A random 32-character hex id, made from a UUID with the dashes removed, is sent with the
        // queue request.
        final String guid = UUID.randomUUID().toString().replace("-", "");
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(), false);
        wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {

            @Override
            public void invokeOnUi() {
                Ykc_ModeBean retBean = (Ykc_ModeBean) get("retBean");
                // Success needs error "0"; status is then "2" when printTag is "1" or
                // Ykc_Constant.printFlag is true, and "3" otherwise. A null or failed response
                // also gives "3".
                if (retBean != null && "0".equals(retBean.get("error"))) {
                    if ("1".equals(OrderManagerActivity.printTag)) {
                        dbHelper.update(orderID, "2");
                    } else if (!Ykc_Constant.printFlag) {
                        dbHelper.update(orderID, "3");
                    } else {
                        dbHelper.update(orderID, "2");

                    }
                } else {
                    dbHelper.update(orderID, "3");
                }

            }

            @Override
            public void invokeOnThread() {
                Ykc_ModeBean retBean = null;
                // With printTag "1" the order goes to the server print queue; otherwise print data
                // is built here and passed to Ykc_PrintUtils.printAnalyze.
                if ("1".equals(OrderManagerActivity.printTag)) {
                    retBean = Ykc_Print_new_data.PutInPrintQueue(bid, "3", order, "", "", "", "", "", "", "", "", "12",
                            Common.getPhoneCode(getActivity(), Ykc_Common.getCurrentVersion(getActivity())),
                            Ykc_SharedPreferencesTool.getData(getActivity(), "waiternum"), guid, "");
                } else {

                    retBean = getPrintData(order, orderTimes);
                    Ykc_PrintUtils.printAnalyze(retBean, "result", getActivity());
                }
                // When either local printer service is open, the print data is sent to both. Under
                // printTag "1" it is fetched first, because retBean then holds the queue response.
                if (Printer.getInstance().isServiceOpen() || PrinterPOS.getInstance().isServiceOpen()) {
                    if ("1".equals(OrderManagerActivity.printTag)) {
                        retBean = getPrintData(order, orderTimes);
                    }
                    Printer.getInstance().print(retBean);
                    PrinterPOS.getInstance().print(retBean);
                }
                put("retBean", retBean);
            }
        });
        wttu.start();

    }

    /**
     * Builds one print bean from the PringPay result plus PrintGet when orderTimes is "0", or
     * PrintUpdateGet otherwise. The second bean's items are appended only when both result lists
     * are non-empty; otherwise the PringPay bean is returned alone.
     */
    private Ykc_ModeBean getPrintData(String order, String orderTimes) {
        String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
        Ykc_ModeBean printBean = Ykc_Print_new_data.PringPay(branchid, "3", order, "");
        Ykc_ModeBean bean2;
        if ("0".equals(orderTimes)) {

            bean2 = Ykc_Print_new_data.PrintGet(branchid, "3", order, "0", "");
        } else {
            bean2 = Ykc_Print_new_data.PrintUpdateGet(branchid, "3", order, "0", "");
        }

        if (printBean.getList("result") != null && printBean.getList("result").size() > 0 && bean2.getList("result") != null
                && bean2.getList("result").size() > 0) {
            for (BaseBeanJson item : bean2.getList("result")) {
                printBean.getList("result").add(item);
            }
            return printBean;
        } else {

            return printBean;
        }
    }

    @Override
    public void onMauallyPrint(final int position) {

        // Only on tab 2 in DANGKOU mode. Setting types to -1 while the dialog is open stops the
        // handler refresh and skips loginCallBack's auto-print block. Cancel, dismissal, a tab
        // click, or the unDo click after the settlement completes sets it back.
        if (2 == OrderManagerActivity.types && Constant.DANGKOU) {
            OrderManagerActivity.types = -1;
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle("提示");
            dialog.setMessage("是否确认接单？");

            dialog.setPositiveButton("确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            // The row is read from the adapter when confirm is pressed, then
                            // settled; Order_ChangePayAmount later restores types.
                            Ykc_OrderList orderItem = (Ykc_OrderList) adapter.getItem(position);

                            Order_ChangePayAmount(orderItem);
                        }

                    });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    unDo.performClick();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    unDo.performClick();
                }
            });
            dialog.create();
            dialog.show();

        }
    }
}
