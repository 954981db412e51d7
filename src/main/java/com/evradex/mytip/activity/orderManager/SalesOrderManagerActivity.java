/*
 * Shows the store's sales orders in a list split into pending and history tabs. A Timer polls
 * every two seconds and reloads the first page through WaitThreadToUpdate: invokeOnThread fetches
 * the rows, and invokeOnUi binds them to the list. The static types field picks the tab for each
 * fetch and keeps its value across instances until onDestroy resets it. When scrolling comes to
 * rest, polling pauses for ten seconds and further pages are fetched and appended to the adapter.
 * The adapter's print and cook callbacks ask for confirmation, then either settle the order and
 * print receipts, or mark it served, announce the pickup number twice by speech and send a
 * message.
 */
package com.evradex.mytip.activity.orderManager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_PrintUtils;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.OrderSalesAdapter;
import com.evradex.mytip.data.dangkouData;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.data.ykc.Ykc_Print_new_data;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.TTSUtils;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import woyou.aidlservice.jiuiv5.Printer;
import woyou.aidlservice.jiuiv5.PrinterPOS;

public class SalesOrderManagerActivity extends AbstractActivity implements OrderSalesAdapter.ManuallyPrintListener, OrderSalesAdapter.ManuallyCookListener {

    private View mLine;
    private TextView mTitleTv;
    private Button mBack;
    private TextView daichuli, lishi;
    private ListView mListview;
    private ImageView mRefresh;
    public static int requestCode = 1;
    private Ykc_ModeBean bean;
    /**
     * Rows from the latest fetch. invokeOnThread writes them on the worker, and invokeOnUi reads
     * them: a first page replaces the adapter, and later pages are appended to it.
     */
    private List<Ykc_OrderList> data;
    private OrderSalesAdapter adapter; //订单列表适配器
    /**
     * After the first page loads this jumps to 6, and each later page adds one. getListData and
     * the pending tab reset it to 1.
     */
    private int currpage = 1;//当前列表的页数
    public static boolean autoPrint = false;
    /**
     * Last visible row at the moment scrolling stopped; it is only stored here.
     */
    private int selectid = 0;//列表当前滚动的位置
    /**
     * True when the last fetch filled its page (30 rows on page 1, 6 after that), so more rows may
     * follow and a scroll stop asks for the next page.
     */
    private boolean isSrollFalg = false;
    /**
     * Tab used for fetching: 1 is pending, 2 is history and -1 means no tab chosen yet. Being
     * static, it carries over to the next instance, so reopening the screen lands on history if it
     * was left there, until onDestroy resets it.
     */
    public static int types = -1;

    public IActResultCallback actResultCallback;

    private TTSUtils mTts;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Counts finished speech passes for the current announcement; the handler resets it to 0 for
     * each new one.
     */
    private int time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_sales_layout);
        init();
    }

    @Override
    public void initData() {
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        mLine = findViewById(R.id.top_line);
        mTitleTv = (TextView) findViewById(R.id.titleTemp);
        mBack = (Button) findViewById(R.id.back);
        mTitleTv.setText(getString(R.string.str_home_frag_sales));
        daichuli = (TextView) findViewById(R.id.order_undo_btn);
        lishi = (TextView) findViewById(R.id.order_history_btn);
        mListview = (ListView) findViewById(R.id.order_listView1);
        mRefresh = (ImageView) findViewById(R.id.top_refresh);
        //隐藏 right_goto_order 按钮
        findViewById(R.id.right_goto_order).setVisibility(View.GONE);
    }

    //刷新定时器
    private void refreshListData() {
        // Cancelling any earlier timer first means a restart after a scroll pause replaces the old
        // timer instead of adding a second poller.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                getListData();
            }
        };
        // The first run is immediate, then one every 2000 ms; each tick reloads page 1 of the
        // current tab on the timer's thread.
        mTimer.schedule(mTimerTask, 0, 2000);
    }

    @Override
    public void initViewData() {
        mLine.setVisibility(View.GONE);
    }

    /**
     * 获取订单列表数据
     */
    private void getListData() {
        // Each poll starts over at page 1, so a tick after scrolling replaces any appended pages
        // with a fresh first page of 30.
        currpage = 1;
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, false);
        wttu.setCallBacks(dataCallBack);
        wttu.start();
    }

    /**
     * 设置控件监听
     */
    @Override
    public void initViewListener() {
        /**
         * 返回
         */
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });

        /**
         * 订单列表点击
         */
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                /**
                 * 进入订单详情
                 */
                Ykc_OrderList orderList = (Ykc_OrderList) parent.getAdapter().getItem(position);
                // Hands the tapped order to the detail screen through the static Constant field;
                // request code 2 is the one mStallCallBack checks for.
                Constant.ykc_orderitem = orderList;
                Intent intent = new Intent(SalesOrderManagerActivity.this, OrderLiveDetailActivity.class);
                startActivityForResultWithAnim(intent, 2);
                // Set right after launching, so the result of request 2 is handled by
                // mStallCallBack.
                actResultCallback = mStallCallBack;
            }
        });

        /**
         * 长按：已结单订单提示不可退单
         */
        mListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Ykc_OrderList orItem = (Ykc_OrderList) parent.getAdapter().getItem(position);
                // Here state "2" marks a closed order. The toast is only a notice, and returning
                // false leaves the long press unconsumed.
                if ("2".equals(orItem.get("Order_OrderState"))) {
                    //已结单，不可退单
                    Toast.makeText(SalesOrderManagerActivity.this, "已结单订单不可退单", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

        /**
         * 列表滚动
         */
        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 停止滚动后加载下一页，并暂停定时刷新10秒
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    selectid = view.getLastVisiblePosition();
                    // Fetches the next page only if the last fetch came back full.
                    ScrollListener();
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    // Polling stops while the user reads, and a fresh timer starts 10 seconds
                    // later through refreshListData; each idle stop posts one more delayed
                    // restart.
                    mTimerTask = null;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshListData();
                        }
                    }, 10 * 1000);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });


        /**
         * 刷新
         */
        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh only reselects the pending tab; the rows themselves arrive on the next
                // timer tick.
                daichuli.performClick();
            }
        });

        /**
         * 待处理点击
         */
        daichuli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to pending resets paging, and the timer's next tick fetches with types
                // 1.
                types = 1;
                // 1:待处理  2：历史单
                currpage = 1;
                daichuli.setSelected(true);
                lishi.setSelected(false);
            }
        });

        /**
         * 历史单点击
         */
        lishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1:待处理  2：历史单
                types = 2;
                daichuli.setSelected(false);
                lishi.setSelected(true);
            }
        });
        // Restores the tab held in the static types field; both -1 and 1 land on pending.
        if (2 == types) {
            lishi.performClick();
        } else {
            daichuli.performClick();
        }
        // Polling starts only after the listeners and tab are set, so the first immediate fetch
        // already has a types value.
        refreshListData();
    }

    private void ScrollListener() {

        if (isSrollFalg) {
            // Shares dataCallBack, and since the flag is set only after a non-empty fetch has
            // raised currpage above 1, this result is appended rather than replacing the list.
            WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
            wttu.setCallBacks(dataCallBack);
            wttu.start();
        }
    }

    /**
     * Message 1 comes from orderHua, carrying the text to speak in "str" and the order code in
     * "OrderCode".
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Bundle b = msg.getData();
                    final String str = b.getString("str");
                    final String OrderCode = b.getString("OrderCode");
                    // 语音播报两遍
                    if (mTts != null) {
                        mTts.release();
                    }
                    time = 0;
                    mTts = new TTSUtils(SalesOrderManagerActivity.this, str, new TTSUtils.SpeakCallback() {
                        @Override
                        public void onFinish() {
                            // After the first pass time becomes 1 and the text is spoken again;
                            // after the second pass it becomes 2, so the engine is released and
                            // the counter reset.
                            time++;
                            if (time < 2) {
                                mTts.speend(str);
                            } else {
                                mTts.release();
                                mTts = null;
                                time = 0;
                            }
                        }
                    });

                    //发送消息
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String bid = Ykc_SharedPreferencesTool.getData(SalesOrderManagerActivity.this, "number");
                            dangkouData.orderHuaSendMsg(bid, OrderCode);
                        }
                    }).start();

                }
                break;
                default:
                    break;
            }

        }

    };

    private WaitThreadToUpdate.onThreadUpdateCallBack dataCallBack
            = new WaitThreadToUpdate.onThreadUpdateCallBack() {

        @Override
        public void invokeOnUi() {
            // A page 1 with exactly 30 rows, or a later page with exactly 6, sets the flag, while
            // 29 rows clears it. An empty or null result leaves the flag as it was.
            if (data != null && data.size() > 0) {
                if ((currpage == 1 && data.size() == 30)
                        || (currpage > 1 && data.size() == 6)) {
                    //滚动事件继续加载
                    isSrollFalg = true;
                } else {
                    isSrollFalg = false;
                }
            }
            if (data != null && data.size() > 0) {
                if (currpage == 1) {
                    /*第一页，重新加载适配器*/
                    adapter = new OrderSalesAdapter(SalesOrderManagerActivity.this, data);
                    //设置手动打印监听
                    adapter.setManuallyPrintListener(SalesOrderManagerActivity.this);
                    //设置手动出餐监听
                    adapter.setManuallyCookListener(SalesOrderManagerActivity.this);
                    mListview.setAdapter(adapter);
                    // The value 6 matches the 30 first-page rows counted as five pages of six, so
                    // the next scroll asks for page 6 at size 6.
                    currpage = 6;
                } else {
                    //加载后续页，adapter添加新加载的订单数据
                    adapter.getData().addAll(data);
                    adapter.notifyDataSetChanged();
                    currpage += 1;
                }
            } else if (currpage == 1) {
                //第一页无数据时清空列表
                if (adapter != null) {
                    adapter.getData().clear();
                    if (data != null) {
                        data.clear();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void invokeOnThread() {
            String bid = Ykc_SharedPreferencesTool.getData(SalesOrderManagerActivity.this, "number");
            // Reads currpage and types at fetch time, on the worker thread.
            if (1 == currpage) {
                //加载第一页
                data = dangkouData.Order_SalesList(bid, "30", currpage + "", "", types);
            } else {
                //加载后面的页
                data = dangkouData.Order_SalesList(bid, "6", currpage + "", "", types);
            }
        }
    };

    private IActResultCallback mStallCallBack = new IActResultCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // For request 2 only fanFlag "1" causes a reselect, of the pending tab. Any other OK
            // result reselects whichever tab is current.
            if (RESULT_OK == resultCode) {
                if (requestCode == 2 && data != null) {
                    String flag = data.getExtras().getString("fanFlag");
                    if (flag != null && !"".equals(flag)) {
                        if ("1".equals(flag)) {
                            daichuli.performClick();
                        }
                    }
                } else {
                    if (types == 1) {
                        //当前在待处理里面
                        daichuli.performClick();
                    } else {
                        //当前在历史单里面
                        lishi.performClick();
                    }
                }
            }
        }
    };

    /**
     * 结单
     */
    private void Order_ChangePayAmount(Ykc_OrderList orderItem) {
        // Results pass from the worker to the UI step through put and get on this callback: "t"
        // for success, plus the code and times needed for printing.
        WaitThreadToUpdate.onThreadUpdateCallBack jiezhang = new WaitThreadToUpdate.onThreadUpdateCallBack() {

            @Override
            public void invokeOnUi() {
                if ((Boolean) get("t")) {
                    /*结单成功，打印订单*/
                    printOrder(String.valueOf(get("OrderCode")), String.valueOf(get("OrderTimes")));
                } else {
                    Toast.makeText(SalesOrderManagerActivity.this, "结账失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void invokeOnThread() {
                String bid = Ykc_SharedPreferencesTool.getData(SalesOrderManagerActivity.this, "number");
                String waiterID = Ykc_SharedPreferencesTool.getData(SalesOrderManagerActivity.this, "userid");
                // The amount charged is the total minus the coupon, floored at 0; a total of 25.0
                // with a coupon of 30.0 gives -5.0, which is sent as 0.0.
                Double MemberAmount = Common.getDouble(orderItem.get("Order_TotalPrice")) - Common.getDouble(orderItem.get("Order_TotalCouponPrice"));
                if (MemberAmount < 0) {
                    MemberAmount = 0.0;
                }
                // The last argument is "1" when Constant.DANGKOU is set, otherwise "0".
                Boolean t1 = Ykc_OrderData.Order_ChangePayAmount(
                        bid,
                        orderItem.get("Order_OrderCode"),
                        "0", orderItem.get("Order_MemberID"),
                        waiterID, Ykc_SharedPreferencesTool.getData(SalesOrderManagerActivity.this, "waiternum"),
                        Common.getPhoneCode(SalesOrderManagerActivity.this, Ykc_Common.getCurrentVersion(SalesOrderManagerActivity.this)),
                        String.valueOf(MemberAmount),
                        "0",
                        Constant.DANGKOU ? "1" : "0");
                put("t", t1);
                put("OrderCode", orderItem.get("Order_OrderCode"));
                put("OrderTimes", orderItem.get("Order_OrderTimes"));
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(SalesOrderManagerActivity.this);
        wttu.setCallBacks(jiezhang);
        wttu.start();
    }

    private void printOrder(final String order, final String orderTimes) {
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(SalesOrderManagerActivity.this, false);
        wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
            @Override
            public void invokeOnUi() {
                Ykc_ModeBean retBean = (Ykc_ModeBean) get("retBean");
                // Printing happens only when the fetched bean reports error "0"; otherwise nothing
                // is printed or shown.
                if (retBean != null && "0".equals(retBean.get("error"))) {
                    // Both printers get the bean as soon as either service is open, and
                    // printAnalyze runs whatever the state of the printers.
                    if ((Printer.getInstance().isServiceOpen() || PrinterPOS.getInstance().isServiceOpen())) {
                        Printer.getInstance().print(retBean);
                        PrinterPOS.getInstance().print(retBean);
                    }
                    Ykc_PrintUtils.printAnalyze(retBean, "result", SalesOrderManagerActivity.this);
                }
            }

            @Override
            public void invokeOnThread() {
                Ykc_ModeBean retBean = getPrintData(order, orderTimes);
                put("retBean", retBean);
            }
        });
        wttu.start();
    }


    private Ykc_ModeBean getPrintData(String order, String orderTimes) {
        String branchid = Ykc_SharedPreferencesTool.getData(SalesOrderManagerActivity.this, "number");
        // Payment receipt rows for the order come first; the "3" is passed unchanged to every
        // fetch here.
        Ykc_ModeBean printBean = Ykc_Print_new_data.PringPay(branchid, "3", order, "");
        Ykc_ModeBean bean;
        // An orderTimes of "0" selects PrintGet, and any other value selects PrintUpdateGet.
        if ("0".equals(orderTimes)) {
            bean = Ykc_Print_new_data.PrintGet(branchid, "3", order, "0", "");
        } else {
            bean = Ykc_Print_new_data.PrintUpdateGet(branchid, "3", order, "0", "");
        }

        // Order rows are added after the payment rows only when the payment result has rows. Both
        // branches return printBean, so with an empty payment result the order rows are dropped.
        if (printBean.getList("result") != null && printBean.getList("result").size() > 0) {
            if (bean.getList("result") != null && bean.getList("result").size() > 0) {
                List<BaseBeanJson> itemList = bean.getList("result");
                for (BaseBeanJson item : itemList) {
                    printBean.getList("result").add(item);
                }
            }
            return printBean;
        } else {
            return printBean;
        }
    }


    @Override
    public void onMauallyPrint(final int position) {
        // Sets the pending tab value before the dialog, so a cancel or a later reload refers to
        // pending orders.
        types = 1;
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("是否确认接单？");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The adapter field is read when the user confirms, so the row comes from
                // whichever list is shown at that moment.
                Ykc_OrderList orderItem = (Ykc_OrderList) adapter.getItem(position);
                Order_ChangePayAmount(orderItem);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only reselects the pending tab.
                daichuli.performClick();
            }
        });
        dialog.create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimerTask = null;
        if (mTts != null) {
            mTts.release();
            mTts = null;
        }
        // With its queued messages dropped and handler set to null, an orderHua that finishes
        // after this skips the speech and only sends the message.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // The next opening of this screen starts on the pending tab.
        types = -1;
    }

    /**
     * 手动出餐
     */
    @Override
    public void onMauallyCook(final int position) {
        types = 1;

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage("是否确认出餐？");
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Ykc_OrderList orderItem = (Ykc_OrderList) adapter.getItem(position);
                orderHua(orderItem);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                daichuli.performClick();
            }
        });
        dialog.create();
        dialog.show();
    }

    /**
     * 出餐
     */
    private void orderHua(final Ykc_OrderList orderItem) {

        WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
            @Override
            public void invokeOnThread() {
                String bid = Ykc_SharedPreferencesTool.getData(SalesOrderManagerActivity.this, "number");
                String ret = dangkouData.orderHua(bid, orderItem.get("Order_OrderCode"));
                put("ret", ret);
            }

            @Override
            public void invokeOnUi() {
                // The server reply is parsed as an integer, and any value above 0 counts as
                // served.
                if (Common.getInts(get("ret").toString()) > 0) {
                    Toast.makeText(SalesOrderManagerActivity.this, "出餐成功", Toast.LENGTH_SHORT).show();
                    String QCCode = "";
                    // The serial is used when present; otherwise the last three characters of the
                    // order code are used, so code "100123" gives "123" in the spoken text.
                    if (orderItem.get("Order_Serial") != null && !"".equals(orderItem.get("Order_Serial"))) {
                        QCCode = orderItem.get("Order_Serial");
                    } else if (orderItem.get("Order_OrderCode") != null && !"".equals(orderItem.get("Order_OrderCode"))) {
                        QCCode = orderItem.get("Order_OrderCode").substring(orderItem.get("Order_OrderCode").length() - 3);
                    }
                    Message msg = new Message();
                    Bundle b = new Bundle();
                    String speakStr = "请" + QCCode + "取餐";
                    b.putString("str", speakStr);
                    b.putString("OrderCode", orderItem.get("Order_OrderCode"));
                    msg.setData(b);
                    msg.what = 1;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    } else {
                        // When handler is null after onDestroy, the served message is still sent,
                        // but without speech.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String bid = Ykc_SharedPreferencesTool.getData(SalesOrderManagerActivity.this, "number");
                                dangkouData.orderHuaSendMsg(bid, orderItem.get("Order_OrderCode"));
                            }
                        }).start();
                    }
                } else {
                    Toast.makeText(SalesOrderManagerActivity.this, "出餐失败", Toast.LENGTH_SHORT).show();
                }
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
        wttu.setCallBacks(loginCallBack);
        wttu.start();
    }
}
