/*
 * Runs a checkout payment inside a progress dialog that the back key cannot dismiss. onCreate
 * builds the views and starts a background charge request, and worker threads report back only by
 * sending numbered messages to handler. Any non-empty charge reply leads to a status query. A
 * pending status schedules another query two seconds later, a paid status writes payer details
 * into CheckOutActivity.orderItem and calls onSuccess, and any other status cancels the order.
 * zfFlag "0" selects the Ykc_AliPayData calls and any other value selects the Ykc_WinxinPayData
 * ones.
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
import com.evradex.model.data.Ykc_AliPayData;
import com.evradex.model.data.Ykc_WinxinPayData;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.util.AnimatedView;
import com.evradex.mytip.util.AnimatorPlayer;
import com.evradex.mytip.util.HesitateInterpolator;
import com.evradex.mytip.util.ProgressLayout;

import java.util.Timer;
import java.util.TimerTask;

public class PayLoadingDialog extends AlertDialog {

    private Activity activity;
    private AnimatorPlayer animator;
    /**
     * buyer_id, zfFlag and payAmount come from the constructor. out_trade_no is generated in
     * initData and reused by every later query and cancel call.
     */
    private  String buyer_id,out_trade_no,zfFlag;
    private  String payAmount,transaction_id;
    private LinearLayout bottomLayout,cancleLayout;
    private TextView msgTxt;
    private ProgressLayout progress;
    /**
     * There is one AnimatedView per spot reported by progress, and the field size keeps that count
     * so createAnimations can size its array.
     */
    private AnimatedView[] spots;
    private int size;
    private static final int DELAY = 150;
    private static final int DURATION = 1500;
    private CheckOutActivity.PayDiagCallback callback;
    private Timer mTimer;
    private TimerTask mTimerTask;
	/**
	 * Incremented at the start of each status-query thread and shown in the pending message, so
	 * the number shown includes the query that returned pending.
	 */
	private int SearchCount=0;

	public PayLoadingDialog(Activity context, int theme) {
		super(context, theme);
	}

	public PayLoadingDialog(Activity activity, String buyer_id,String zfFlag,String payAmount,CheckOutActivity.PayDiagCallback callback) {
		this(activity, R.style.SpotsDialogDefault);
		this.activity = activity;
		this.buyer_id=buyer_id;
		this.zfFlag=zfFlag;
		this.payAmount=payAmount;
		this.callback=callback;
		this.out_trade_no="";
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog);
		setCancelable(false);
		Window mWindow = this.getWindow();
		mWindow.setGravity(Gravity.CENTER);
		mWindow.getDecorView().setPadding(0, 0, 0, 0);
        Display d = mWindow.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高  
        android.view.WindowManager.LayoutParams lp = mWindow.getAttributes(); // 获取对话框当前的参数值  
        lp.width =  ViewGroup.LayoutParams.FILL_PARENT; 
        // This overwrites the FILL_PARENT width, so the final width is 70% of the display; for
        // example, 1080 px gives 756.
        lp.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7  
        mWindow.setAttributes(lp);  
		// initView must run first, because the handler messages triggered by initData touch the
		// views it looks up.
		initView();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Animators are rebuilt on every start from the spots that initView created during
		// onCreate.
		animator = new AnimatorPlayer(createAnimations());
		animator.play();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling the timer drops any pending two-second re-query once the dialog stops.
		animator.stop();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
	private void initData(){
		transaction_id="";
		final String branchid=Ykc_SharedPreferencesTool.getData(activity, "number");
		// Appends a random suffix from 100000 to 999999. For Math.random() = 0.5 it is 5.5 *
		// 100000 = 550000, so order code A1 becomes A1550000.
		out_trade_no=CheckOutActivity.orderItem.get("Order_OrderCode")+(int) ((Math.random() * 9 + 1) * 100000);
		final Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				String ret=null;
				if("0".equals(zfFlag)){
					ret=Ykc_AliPayData.aliPay(branchid, buyer_id, out_trade_no, payAmount,CheckOutActivity.orderItem.get("JS_MemberID"),CheckOutActivity.orderItem.get("Order_OrderCode"));
				}else{
					ret=Ykc_WinxinPayData.weixinPay(branchid, buyer_id, CheckOutActivity.orderItem.get("Order_OrderCode"), out_trade_no, payAmount, CheckOutActivity.orderItem.get("JS_MemberID"));
				}
				// A null or empty reply counts as a network failure (message 1), which swaps the
				// spots for the retry and cancel row.
				if(ret==null||"".equals(ret)){
					 Bundle b =new Bundle();
					 b.putString("msg", "支付中网络异常，请更新网络状态后重新查询支付状态");
					 Message msg=new Message();
					 msg.what=1;
					 msg.setData(b);
					 handler.sendMessage(msg);
				}else {
					// The reply is comma-separated: field 0 is a status, field 1 a code or
					// transaction id, and field 2, when present, a display message.
					String results[] = ret.split(",");
					if ("1".equals(results[0])) {
						transaction_id=results[1];
						// Even a successful charge is confirmed by a status query before it counts
						// as paid.
						handler.sendEmptyMessage(2);
					} else if ("2".equals(results[0])) {
						// These codes mean the buyer is still confirming, so polling starts after
						// case 3's two-second delay instead of at once.
						if (("0".equals(zfFlag) && "10003".equals(results[1])) || ("1".equals(zfFlag) && "USERPAYING".equals(results[1]))) {
							Bundle b=new Bundle();
							b.putString("msg",results.length>2 ? results[2] : results[1]);
							Message msg=new Message();
							msg.what=3;
							msg.setData(b);
							handler.sendMessage(msg);
						} else {
							Bundle b=new Bundle();
							if (results.length>2){
								b.putString("msg",results[2]);
							}else{
								b.putString("msg", results[1]);
							}
							Message msg=new Message();
							msg.what=2;
							msg.setData(b);
							handler.sendMessage(msg);
						}
					} else {
						Bundle b=new Bundle();
						if (results.length>2){
							b.putString("msg",results[2]);
						}else{
							b.putString("msg", results[1]);
						}
						Message msg=new Message();
						msg.what=2;
						msg.setData(b);
						handler.sendMessage(msg);
					}
				}
			}
		});
		mThread.start();
	}
	private void getPayStatusInfo(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				SearchCount++;
				String branchid=Ykc_SharedPreferencesTool.getData(activity, "number");
				String ret=null;
				if("0".equals(zfFlag)){
					ret=Ykc_AliPayData.aliPayResult(branchid, out_trade_no);
				}else{
					// transaction_id stays empty unless the charge or an earlier query stored one.
					ret=Ykc_WinxinPayData.weixinPayResult(branchid, transaction_id, out_trade_no);
				}
				if(ret==null||"".equals(ret)){
					Bundle b =new Bundle();
					b.putString("msg", "状态查询中网络异常，请更新网络状态后重新查询支付状态");
					Message msg=new Message();
					msg.what=1;
					msg.setData(b);
					handler.sendMessage(msg);
				}else{
					String results[]=ret.split(",");
					// Status 1 means paid. Payer fields are written into orderItem before message
					// 4, so onSuccess and creatMember can read them; field positions differ per
					// branch.
					if("1".equals(results[0])){
						transaction_id=results[1];
						if("0".equals(zfFlag)){
							CheckOutActivity.orderItem.put("OfflinePayAli",results[4]);
							CheckOutActivity.orderItem.put("openid",results[3]);
							CheckOutActivity.orderItem.put("buyer_user_id ",results[2]);
						}else{
							// The amount arrives in hundredths; for example, "1250" becomes
							// "12.5".
							CheckOutActivity.orderItem.put("OfflinePayWeiXin",String.valueOf(Double.valueOf(results[3])/100f));
							CheckOutActivity.orderItem.put("openid",results[2]);
							CheckOutActivity.orderItem.put("buyer_user_id ",results[1]);
						}
						CheckOutActivity.orderItem.put("Book_RealPayAmount",CheckOutActivity.getTotalPayAmount(CheckOutActivity.orderItem));
						handler.sendEmptyMessage(4);
					}else if("2".equals(results[0])){
						// Only the still-paying codes keep polling. Any other status-2 code, and
						// any other status, leads to cancellation through message 5.
						if (("0".equals(zfFlag)&&"WAIT_BUYER_PAY".equals(results[1]))||("1".equals(zfFlag)&&"USERPAYING".equals(results[1]))){
							Bundle b=new Bundle();
							b.putString("msg",results.length>2 ? results[2] : results[1]);
							Message msg=new Message();
							msg.what=3;
							msg.setData(b);
							handler.sendMessage(msg);
						}else{
							Bundle b=new Bundle();
							b.putString("msg", "支付失败，订单取消中....");
							Message msg=new Message();
							msg.what=5;
							msg.setData(b);
							handler.sendMessage(msg);
						}
					}else{
                        Bundle b=new Bundle();
                        b.putString("msg", "支付失败，订单取消中....");
                        Message msg=new Message();
                        msg.what=5;
                        msg.setData(b);
                        handler.sendMessage(msg);
                    }
				}
			}
		}).start();
	}

	/**
	 * Created without a Looper argument, so handleMessage runs on the thread that built the
	 * dialog, and all view changes happen there.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					msgTxt.setText(msg.getData().getString("msg"));
					Toast.makeText(activity,msg.getData().getString("msg"),Toast.LENGTH_SHORT).show();
					// Error state: hide the spots and show ok_button and cancel_button.
					progress.setVisibility(View.GONE);
					bottomLayout.setVisibility(View.VISIBLE);
					cancleLayout.setVisibility(View.GONE);
					break;
				case 2:
					getPayStatusInfo();
					break;
				case 3:
					progress.setVisibility(View.VISIBLE);
					cancleLayout.setVisibility(View.VISIBLE);
					bottomLayout.setVisibility(View.GONE);
					// The previous timer is cancelled first, so this path keeps at most one
					// re-query scheduled.
					msgTxt.setText("第"+SearchCount+"次查询："+msg.getData().getString("msg"));
					if (mTimer != null) {
						mTimer.cancel();
					}
					mTimer = new Timer();
					mTimerTask = new TimerTask() {
						@Override
						public void run() {
							// Runs on the Timer thread; getPayStatusInfo starts its own worker.
							getPayStatusInfo();
						}
					};
					mTimer.schedule(mTimerTask, 2000);
					break;
				case 4:
					// onSuccess is called before creatMember starts its background thread.
					callback.onSuccess();
					creatMember();
					break;
				case 5:
					// The cancel request runs in the background while the failure text shows
					// immediately.
					cancleOrder();
					msgTxt.setText(msg.getData().getString("msg"));
					break;
			}
		}
	};
	private void initView(){
		msgTxt=(TextView)findViewById(R.id.title);
		cancleLayout=(LinearLayout) findViewById(R.id.cancle_bottom);
		bottomLayout=(LinearLayout) findViewById(R.id.lin_bottom);
		bottomLayout.setVisibility(View.GONE);
		cancleLayout.setVisibility(View.VISIBLE);
		// ok_button re-queries status; cancel_button calls onCancle without sending a cancel
		// request.
		RelativeLayout ok_button=(RelativeLayout) findViewById(R.id.ok_button);
		RelativeLayout cancel_button=(RelativeLayout) findViewById(R.id.cancel_button);
		ok_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mTimer != null) {
					mTimer.cancel();
				}
				getPayStatusInfo();
			}
		});
		cancel_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	callback.onCancle();
            }
        });
		// Tapping the cancel row while polling stops the timer and sends the cancel request.
		cancleLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mTimer != null) {
					mTimer.cancel();
				}
				cancleOrder();
			}
		});
		progress = (ProgressLayout) findViewById(R.id.progress);
		size = progress.getSpotsCount();
		spots = new AnimatedView[size];
		// This local holds the spot's pixel size and hides the field, which still holds the spot
		// count.
		int size = getContext().getResources().getDimensionPixelSize(R.dimen.spot_size);
		int progressWidth = getContext().getResources().getDimensionPixelSize(R.dimen.progress_width);
		for (int i = 0; i < spots.length; i++) {
			AnimatedView v = new AnimatedView(getContext());
			v.setBackgroundResource(R.drawable.spot);
			v.setTarget(progressWidth);
			// Each spot begins at xFactor -1, outside the 0-to-1 range its animator covers.
			v.setXFactor(-1);
			progress.addView(v, size, size);
			spots[i] = v;
		}
	}

	@SuppressLint("NewApi")
	private Animator[] createAnimations() {
		Animator[] animators = new Animator[size];
		for (int i = 0; i < spots.length; i++) {
			Animator move = ObjectAnimator.ofFloat(spots[i], "xFactor", 0, 1);
			move.setDuration(DURATION);
			move.setInterpolator(new HesitateInterpolator());
			// Delays grow by 150 ms per spot; five spots start at 0, 150, 300, 450 and 600 ms,
			// each moving for 1500 ms.
			move.setStartDelay(i * DELAY);
			animators[i] = move;
		}
		return animators;
	}
	/**
	 * 创建会员
	 */
	private void creatMember(){
		// Skipped when orderItem has no openid; the paid status query is the step that stores one.
		if(CheckOutActivity.orderItem.get("openid")==null||"".equals(CheckOutActivity.orderItem.get("openid"))){return;}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String bid= Ykc_SharedPreferencesTool.getData(activity, "number");
				// Only the "0" branch also sends the "buyer_user_id " value, and neither call's
				// return value is used.
				if("0".equals(zfFlag)){
					Ykc_AliPayData.creatMember(
							bid, CheckOutActivity.orderItem.get("Order_OrderCode"),
							CheckOutActivity.orderItem.get("JS_MemberID"),
							CheckOutActivity.orderItem.get("openid"),
							CheckOutActivity.orderItem.get("buyer_user_id "));
				}else{
					Ykc_WinxinPayData.creatMember(
							bid, CheckOutActivity.orderItem.get("Order_OrderCode"),
							CheckOutActivity.orderItem.get("JS_MemberID"),
							CheckOutActivity.orderItem.get("openid"));
				}
			}
		}).start();
	}
	/**
	 * 取消支付订单
	 */
	private void cancleOrder(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String bid= Ykc_SharedPreferencesTool.getData(activity, "number");
				String ret = null;
				if ("0".equals(zfFlag)) {
					ret = Ykc_AliPayData.aliPayCancle(bid, out_trade_no);
				} else {
					// Uses the out_trade_no from initData, plus transaction_id on the non-"0"
					// branch.
					ret = Ykc_WinxinPayData.weiXinCancelOrder(bid, transaction_id, out_trade_no);
				}
				Bundle b =new Bundle();
				// An empty reply or a non-1 status goes to message 1, leaving the user to retry
				// the query or leave through cancel_button.
				if (ret == null || "".equals(ret)) {
					b.putString("msg", "取消支付订单失败");
					Message msg=new Message();
					msg.what=1;
					msg.setData(b);
					handler.sendMessage(msg);
				} else {
					String result[] = ret.split(",");
					if ("1".equals(result[0])) {
						// On success, field 1 is shown as a toast and onCancle is reported on the
						// UI thread.
						final String tip = result[1];
						// Toast 需在主线程显示
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(activity, tip,Toast.LENGTH_SHORT).show();
								callback.onCancle();
							}
						});
					} else {
						b.putString("msg", result[1]);
						Message msg=new Message();
						msg.what=1;
						msg.setData(b);
						handler.sendMessage(msg);
					}
				}
			}
		}).start();
	}
}
