/*
 * Shows a modal progress dialog that charges a customer through a POS payment service, then polls
 * until the payment settles or is cancelled. On creation it builds the views and starts a
 * background thread that places the order through Ykc_XingPOSData.EhpsPosPay. Each network call
 * runs on its own thread and reports back by posting numbered messages to handler, which updates
 * the views on the thread that created the dialog. A pending result schedules another status query
 * two seconds later through a Timer. A settled one writes the paid amount into
 * CheckOutActivity.orderItem and calls the success callback, while a failure shows a message with
 * retry and cancel controls; the stopped, pendingPoll and cancelled flags coordinate the lifecycle
 * methods, click listeners and handler.
 */
package com.evradex.mytip.view.checkout;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.data.Ykc_XingPOSData;
import com.evradex.mytip.util.AnimatedView;
import com.evradex.mytip.util.AnimatorPlayer;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.HesitateInterpolator;
import com.evradex.mytip.util.ProgressLayout;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PayLoadingPOSDialog extends AlertDialog {
    /**
     * Hold the same values as the literal start delay and duration used in createAnimations.
     */
    private static final int DELAY = 150;
    private static final int DURATION = 1500;
    private AnimatorPlayer animator;
    private LinearLayout bottomLayout;
    private LinearLayout cancleLayout;
    /**
     * Set together with orderNo from a successful place-order response; the retry button treats
     * either being empty as meaning no payment was ever started.
     */
    private String logNo;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private TextView msgTxt;
    private String orderNo;
    private ProgressLayout progress;
    /**
     * Spot count reported by the ProgressLayout, fixed in initView and reused as the animator
     * array length.
     */
    private int size;
    private AnimatedView[] spots;
    private String transaction_id;
    /**
     * Counts status queries since the last retry; it is incremented on the worker thread and shown
     * in the pending-status text.
     */
    private int SearchCount = 0;
    /**
     * True between onStop and the next onStart; while set, a pending result is not rescheduled but
     * remembered in pendingPoll.
     */
    private boolean stopped;
    private boolean pendingPoll;
    /**
     * Set when the user taps the cancel area so that late pending or success results are ignored;
     * the retry button clears it.
     */
    private boolean cancelled;
    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * dialog, and every view change from the worker threads goes through it.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Error or failure: shows the text in the title and a toast, hides the spinner and
                // cancel area, and reveals the bottom layout so the user can retry or leave.
                case 1:
                    PayLoadingPOSDialog.this.msgTxt.setText(msg.getData()
                            .getString("msg"));
                    Toast.makeText(PayLoadingPOSDialog.this.activity,
                            msg.getData().getString("msg"), Toast.LENGTH_SHORT)
                            .show();
                    PayLoadingPOSDialog.this.progress.setVisibility(View.GONE);
                    PayLoadingPOSDialog.this.bottomLayout
                            .setVisibility(View.VISIBLE);
                    PayLoadingPOSDialog.this.cancleLayout
                            .setVisibility(View.GONE);
                    break;
                // Sent after the order is placed; starts the first status query.
                case 2:
                    getPayStatusInfo();
                    break;

                // Payment still pending: restores the in-progress layout and prefixes the server
                // message with the query count before scheduling the next query.
                case 3:
                    if (cancelled) {
                        break;
                    }
                    PayLoadingPOSDialog.this.progress.setVisibility(View.VISIBLE);
                    PayLoadingPOSDialog.this.cancleLayout.setVisibility(View.VISIBLE);
                    PayLoadingPOSDialog.this.bottomLayout
                            .setVisibility(View.GONE);
                    PayLoadingPOSDialog.this.msgTxt.setText("第"
                            + PayLoadingPOSDialog.this.SearchCount
                            + "次查询："
                            + msg.getData().getString("msg"));
                    // Deferring here keeps the Timer from polling while the dialog is not visible;
                    // onStart resumes the query.
                    if (stopped) {
                        pendingPoll = true;
                        break;
                    }
                    // Poll the payment status again after a short delay
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    // A fresh Timer is needed because a cancelled Timer cannot schedule again, and
                    // cancelling the old one keeps at most one queued query.
                    mTimer = new Timer();
                    mTimerTask = new TimerTask() {
                        public void run() {
                            getPayStatusInfo();
                        }
                    };
                    mTimer.schedule(mTimerTask, 2000);
                    break;

                // Payment settled; orderItem has already been updated on the worker thread before
                // this message is sent.
                case 4:
                    if (cancelled) {
                        break;
                    }
                    PayLoadingPOSDialog.this.callback.onSuccess();
                    break;

                // Cancels the order on the server and shows the supplied text.
                case 5:
                    PayLoadingPOSDialog.this.cancleOrder();
                    PayLoadingPOSDialog.this.msgTxt.setText(msg.getData()
                            .getString("msg"));
                    break;


                default:
                    break;
            }
        }
    };
    private Activity activity;
    private String buyer_id;
    private CheckOutActivity.PayDiagCallback callback;
    private String out_trade_no;
    private String payAmount;
    private String zfFlag;

    public PayLoadingPOSDialog(Activity context, int theme) {
        super(context, theme);
    }

    /**
     * Main constructor: applies the spots dialog theme and stores the payment inputs; zfFlag "0"
     * later selects ALIPAY and any other value WXPAY.
     */
    public PayLoadingPOSDialog(Activity activity, String buyer_id,
                               String zfFlag, String payAmount,
                               CheckOutActivity.PayDiagCallback callback) {
        this(activity, R.style.SpotsDialogDefault);
        this.activity = activity;
        this.buyer_id = buyer_id;
        this.zfFlag = zfFlag;
        this.payAmount = payAmount;
        this.callback = callback;
        this.out_trade_no = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        setCancelable(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The dialog takes 70% of the display width, for example 756 pixels on a 1080-pixel-wide
        // screen.
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.FILL_PARENT;
        lp.width = (int) (d.getWidth() * 0.7);
        window.setAttributes(lp);
        // Views must be bound before initData starts the network thread, because handler messages
        // dereference msgTxt, progress and the layouts.
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new player is built on each start so the spots animate again after onStop stopped
        // them.
        animator = new AnimatorPlayer(createAnimations());
        animator.play();
        stopped = false;
        // Runs a status query that arrived while the dialog was stopped.
        if (pendingPoll) {
            pendingPoll = false;
            getPayStatusInfo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.animator.stop();
        stopped = true;
        // Cancelling drops any queued query; clearing the field lets onStart and handler detect
        // that no timer exists.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void initData() {
        this.transaction_id = "";
        // The trade number is the order code plus a random six-digit suffix: (1 + 9r) * 100000
        // with r in [0, 1) gives 100000 to 999999, for example r = 0.5 gives 550000.
        this.out_trade_no = String.valueOf(CheckOutActivity.orderItem
                .get("Order_OrderCode"))
                + ((int) ((1.0D + 9.0D * Math.random()) * 100000.0D));
        Thread mThread = new Thread(new Runnable() {
            public void run() {
                String paychannel;
                if ("0".equals(PayLoadingPOSDialog.this.zfFlag))
                    paychannel = "ALIPAY";
                else {
                    paychannel = "WXPAY";
                }
                String branchid = Ykc_SharedPreferencesTool.getData(
                        PayLoadingPOSDialog.this.activity, "number");

                // The amount is sent in hundredths: "12.5" becomes 1250.0 before
                // Common.subZeroAndDotDouble formats it; a non-numeric payAmount makes parseDouble
                // throw on this thread.
                Ykc_ModeBean retBean = Ykc_XingPOSData.EhpsPosPay(branchid, paychannel, PayLoadingPOSDialog.this.buyer_id,
                        PayLoadingPOSDialog.this.out_trade_no,
                        Common.subZeroAndDotDouble(Double
                                .parseDouble(PayLoadingPOSDialog.this.payAmount) * 100.0d),
                        CheckOutActivity.orderItem.get("Order_OrderCode"));

                // A null bean or an empty or missing error field is treated as a network failure,
                // shown with a fixed message.
                if ((retBean == null) || "".equals(retBean.get("error")) || retBean.get("error") == null) { // 下单返回错误
                    Bundle b = new Bundle();
                    b.putString("msg", "支付中网络异常，请更新网络状态后重新查询支付状态");
                    Message msg = new Message();
                    msg.what = 1;
                    msg.setData(b);
                    PayLoadingPOSDialog.this.handler.sendMessage(msg);
                } else {
                    // Only error "0", a result other than "-1" and a non-empty orderNo count as a
                    // placed order; anything else shows the error code followed by the server
                    // message.
                    if (("0".equals(retBean.get("error")) && !"-1".equals(retBean.get("result"))) && !"".equals(retBean.get("orderNo"))) {
                        PayLoadingPOSDialog.this.orderNo = retBean.get("orderNo");
                        PayLoadingPOSDialog.this.logNo = retBean.get("logNo");
                        PayLoadingPOSDialog.this.handler.sendEmptyMessage(2);
                    }else {
                        Bundle b = new Bundle();
                        b.putString("msg", retBean.get("error") + retBean.get("message"));
                        Message msg = new Message();
                        msg.what = 1;
                        msg.setData(b);
                        PayLoadingPOSDialog.this.handler.sendMessage(msg);
                    }
                }
            }
        });
        mThread.start();
    }


    private void getPayStatusInfo() {
        new Thread(new Runnable() {
            public void run() {
                // Each query runs on its own thread; when started by the Timer it runs one thread
                // beyond the Timer thread.
                PayLoadingPOSDialog.this.SearchCount += 1;
                String branchid = Ykc_SharedPreferencesTool.getData(PayLoadingPOSDialog.this.activity, "number");
                Ykc_ModeBean retBean = Ykc_XingPOSData.EhpsPosPayresult(branchid, PayLoadingPOSDialog.this.out_trade_no, PayLoadingPOSDialog.this.logNo, PayLoadingPOSDialog.this.orderNo);

                if ((retBean == null) || "".equals(retBean.get("error")) || retBean.get("error") == null) {
                    Bundle b = new Bundle();
                    b.putString("msg", "状态查询中网络异常，请更新网络状态后重新查询支付状态");
                    Message msg = new Message();
                    msg.what = 1;
                    msg.setData(b);
                    PayLoadingPOSDialog.this.handler.sendMessage(msg);
                } else {
                    // A non-zero error code ends polling and shows only that code.
                    if (!"0".equals(retBean.get("error"))) {
                        Bundle b = new Bundle();
                        b.putString("msg", retBean.get("error"));
                        Message msg = new Message();
                        msg.what = 1;
                        msg.setData(b);
                        PayLoadingPOSDialog.this.handler.sendMessage(msg);
                    } else if ("1".equals(retBean.get("result"))) {
                        if ("0".equals(PayLoadingPOSDialog.this.zfFlag)) {
                            CheckOutActivity.orderItem.put("OfflinePayAli", PayLoadingPOSDialog.this.payAmount);
                            CheckOutActivity.orderItem.put("openid", "");
                            CheckOutActivity.orderItem.put("buyer_user_id ", PayLoadingPOSDialog.this.buyer_id);
                        } else {
                            CheckOutActivity.orderItem.put("OfflinePayWeiXin", PayLoadingPOSDialog.this.payAmount);
                            CheckOutActivity.orderItem.put("openid", "");
                            CheckOutActivity.orderItem.put("buyer_user_id ", PayLoadingPOSDialog.this.buyer_id);
                        }

                        CheckOutActivity.orderItem.put("Book_RealPayAmount", CheckOutActivity
                                .getTotalPayAmount(CheckOutActivity.orderItem));
                        PayLoadingPOSDialog.this.handler.sendEmptyMessage(4);
                    } else {
                        Bundle b = new Bundle();
                        b.putString("msg", retBean.get("message"));
                        Message msg = new Message();
                        msg.what = 3;
                        msg.setData(b);
                        PayLoadingPOSDialog.this.handler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    private void initView() {
        this.msgTxt = ((TextView) findViewById(R.id.title));
        this.cancleLayout = ((LinearLayout) findViewById(R.id.cancle_bottom));
        this.bottomLayout = ((LinearLayout) findViewById(R.id.lin_bottom));
        this.bottomLayout.setVisibility(View.GONE);
        this.cancleLayout.setVisibility(View.VISIBLE);
        RelativeLayout ok_button = (RelativeLayout) findViewById(R.id.ok_button);
        RelativeLayout cancel_button = (RelativeLayout) findViewById(R.id.cancel_button);

        ok_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry: stops any queued query and resets the count and cancel flag before either
                // giving up or querying again.
                if (mTimer != null) {
                    mTimer.cancel();
                }

                SearchCount = 0;
                cancelled = false;
                // Without both identifiers a status query cannot name the payment, so the dialog
                // reports the order as cancelled and hands control back through onCancle.
                if (Ykc_CommonUtil.isEmpty(orderNo) || Ykc_CommonUtil.isEmpty(logNo)) {
                    Toast.makeText(activity, "支付未开始，订单已经取消，请重新支付！", Toast.LENGTH_SHORT).show();
                    callback.onCancle();
                } else {
                    getPayStatusInfo();
                }
            }
        });
        // Leaves through the callback without calling the server cancel, unlike the cancel area.
        cancel_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onCancle();
            }
        });
        // Marks the dialog cancelled first so that results already in flight are ignored, then
        // asks the server to cancel the trade.
        this.cancleLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                cancelled = true;
                if (mTimer != null) {
                    mTimer.cancel();
                }
                PayLoadingPOSDialog.this.cancleOrder();
            }
        });
        this.progress = ((ProgressLayout) findViewById(R.id.progress));
        this.size = this.progress.getSpotsCount();
        this.spots = new AnimatedView[this.size];
        int spotSize = getContext().getResources().getDimensionPixelSize(
                R.dimen.spot_size);
        int progressSize = getContext().getResources().getDimensionPixelSize(
                R.dimen.progress_width);
        for (int i = 0; i < this.spots.length; i++) {
            AnimatedView v = new AnimatedView(getContext());
            v.setBackgroundResource(R.drawable.spot);
            v.setTarget(progressSize);
            v.setXFactor(-1.0F);
            // Each spot is a square spotSize view added to the ProgressLayout, which keeps the
            // spots array in step with its children.
            this.progress.addView(v, spotSize, spotSize);
            this.spots[i] = v;
        }
    }

    @SuppressLint("NewApi")
    private Animator[] createAnimations() {
        int size = this.size;
        Animator[] animators = new Animator[size];
        for (int i = 0; i < this.spots.length; i++) {
            ObjectAnimator object = ObjectAnimator.ofFloat(this.spots[i],
                    "xFactor", new float[]{0.0F, 1.0F});
            object.setDuration(1500L);
            object.setInterpolator(new HesitateInterpolator());
            // Staggers the spots by 150 ms each, so with five spots the last starts 600 ms after
            // the first and all share one 1500 ms sweep.
            object.setStartDelay(i * 150);
            animators[i] = object;
        }
        return animators;
    }

    /**
     * Cancels the trade identified by out_trade_no on a worker thread; only error "0" with result
     * "1" counts as success, and any other reply shows an error through message 1.
     */
    private void cancleOrder() {
        new Thread(new Runnable() {
            public void run() {
                String bid = Ykc_SharedPreferencesTool.getData(
                        PayLoadingPOSDialog.this.activity, "number");

                Ykc_ModeBean retBean = Ykc_XingPOSData.EhpsPosCancelOrder(bid, out_trade_no);
                Bundle b = new Bundle();
                if ((retBean == null) || "".equals(retBean.get("error")) || retBean.get("error") == null) {
                    b.putString("msg", "取消支付网络异常，取消订单失败");
                    Message msg = new Message();
                    msg.what = 1;
                    msg.setData(b);
                    PayLoadingPOSDialog.this.handler.sendMessage(msg);
                } else {
                    if ("0".equals(retBean.get("error")) && "1".equals(retBean.get("result"))) {
                        final String message = retBean.get("message");
                        // Toasts and the cancel callback must run on the UI thread
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                                callback.onCancle();
                            }
                        });
                    } else {
                        b.putString("msg", retBean.get("error") + retBean.get("message"));
                        Message msg = new Message();
                        msg.what = 1;
                        msg.setData(b);
                        PayLoadingPOSDialog.this.handler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

}
