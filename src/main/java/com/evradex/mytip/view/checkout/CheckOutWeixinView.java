/*
 * Takes a payment for the current checkout order. The paid amount is typed on a keypad into mRate,
 * a buyer code is scanned with CaptureActivity, and the code, amount and order go to
 * Ykc_WinxinPayData.weixinPay on a worker thread. A returned transaction id starts the task that
 * calls weixinpayresult every 3 seconds; the first reply other than "-1" stops it and goes through
 * weixinpayresultUpdate to weixinComplete, which writes the amount into the static
 * CheckOutActivity.orderItem. The keypad and rl_sure share one amount check and scan launch, and
 * both cancel paths remove the task before handing the view to the RemoveCallback. Values put in
 * each invokeOnThread are read back with get in invokeOnUi.
 */
package com.evradex.mytip.view.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.data.Ykc_WinxinPayData;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.CaptureActivity;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.List;

public class CheckOutWeixinView extends AbstractView {
    private TextView mPayAmount;
    private TextView mRate;
    private RelativeLayout mRlcancle;
    private CheckOutActivity.NumKeyBoardCallback mNumKeyBoardCallback;
    private CheckOutActivity.RemoveCallback mRemoveCallback;
    private RelativeLayout mRlsure;
    private List<String> mData;
    private LinearLayout mProperty;

    public CheckOutWeixinView(AbstractActivity activity, CheckOutActivity.RemoveCallback removeCallback) {
        super(activity);
        mRemoveCallback = removeCallback;
        init(R.layout.view_check_out_weixin);
        // guazhangModel writes to mPayAmount and mRate, so it must stay after init, and both views
        // must be looked up by then.
        guazhangModel();
    }

    @Override
    public void initData() {
        mPayAmount = (TextView)getView().findViewById(R.id.check_out_amount_num);
        mRate = (TextView)getView().findViewById(R.id.check_out_favorable_num);
        mRlcancle = (RelativeLayout)getView().findViewById(R.id.rl_cancle);
        mRlsure = (RelativeLayout)getView().findViewById(R.id.rl_sure);

        mNumKeyBoardCallback = new CheckOutActivity.NumKeyBoardCallback() {
            
            @Override
            public void onSuccess(String num) {
                // Keypad rules: "-1" deletes the last character, and a second "." is ignored once
                // the text holds one. On "0", a digit replaces it ("0" + "5" gives
                // "5") and "." gives "0.".
                String rate = mRate.getText().toString();
                
                if (".".equals(num) && rate.indexOf(".") >= 0)
                    return;
                
                if ("0".equals(rate)) {
                    if (".".equals(num)) {
                        mRate.setText(rate + num);
                    }
                    else if(!"-1".equals(num)) {
                        mRate.setText(num);
                    }
                    
                } else {
                    if (!"-1".equals(num)) {
                        mRate.setText(rate + num);    
                    } else {
                        // The emptiness check keeps substring(0, -1) from throwing when "-1"
                        // arrives on an empty field.
                        if (!Ykc_CommonUtil.isEmpty(rate)) {
                            mRate.setText(rate.substring(0, rate.length() - 1));
                        }
                    }
                    
                }
                
            }

            @Override
            public void onOk() {
				// An amount that parses to zero or less shows a prompt instead of opening the
				// scanner.
				if (Common.getDouble(mRate.getText().toString()) <= 0) {
					Toast.makeText(getActivity(), "请输入实付金额", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent();
				
            	intent.setClass(getActivity(), CaptureActivity.class);
				// The next line points the activity's actResultCallback at this view's callback,
				// which handles the scan result.
				getActivity().startActivityForResult(intent, 0);
				((CheckOutActivity) getActivity()).actResultCallback = actResultCallback;
            }
            
			@Override
            public void onCancle() {
                // Removing the task first keeps weixinpayresult from being called again after the
                // view is handed back.
                handler.removeCallbacks(task);
                mRemoveCallback.onCancle(getView());                
            }
        };
    }
    /**
     * Returns null until initData has run, since that is where the callback is built.
     */
    public CheckOutActivity.NumKeyBoardCallback getCallback() {
        return mNumKeyBoardCallback;
    }
    
    @Override
    public void initView() {
        
    }

    @Override
    public void initViewData() {
        
    }

    @Override
    public void initViewListener() {
    	
        mRlcancle.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                handler.removeCallbacks(task);
                mRemoveCallback.onCancle(getView());
            }
        });
        mRlsure.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
            	String rate = mRate.getText().toString();
            	// Same check and scanner launch as the keypad's onOk, so a change to one must be
            	// made in the other.
            	if(Common.getDouble(rate)<=0){
            		Toast.makeText(getActivity(), "请输入实付金额", Toast.LENGTH_SHORT).show();
            	}else{
            		Intent intent = new Intent();            	
                	
                	intent.setClass(getActivity(), CaptureActivity.class);
    				getActivity().startActivityForResult(intent, 0);
    				((CheckOutActivity)getActivity()).actResultCallback = actResultCallback;
            		
            	}
            	
            }
        });
        
    }

    private void guazhangModel() {
    	
        Ykc_OrderList orderitem = CheckOutActivity.orderItem;
        String cashupPayFee = "0";
        
        // A missing or empty Book_CashPayUp counts as "0", and "0" leaves mRate untouched, so only
        // a nonzero stored value prefills the amount.
        if(orderitem!=null && orderitem.get("Book_CashPayUp")!=null )      	{    	
        	if ("".equals(orderitem.get("Book_CashPayUp"))){
        		cashupPayFee="0";
        	}else{
        		cashupPayFee=orderitem.get("Book_CashPayUp");
        	}
        }

        mPayAmount.setText(CheckOutActivity.getPayAmount(orderitem, 3));
        
        if(! "0".equals(cashupPayFee))
        	mRate.setText(cashupPayFee);
    }
	
	/**
	 * Handler() binds to the looper of the thread that builds the view, so task runs on that
	 * thread.
	 */
	private Handler handler = new Handler();
	// Polls the payment result every 3 seconds until stopped
	private Runnable task = new Runnable() {
        public void run() {
        	// run re-posts itself without waiting for the query to finish, so queries can overlap;
        	// removeCallbacks(task) is what stops it.
        	weixinpayresult(transactionId, trade_no);
            handler.postDelayed(this, 3000);
        }
    };
    
	private IActResultCallback actResultCallback = new IActResultCallback() {
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {

			// Only RESULT_OK is handled; any other result leaves the order untouched and starts no
			// poll.
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				String scanResult = bundle.getString("result");

				if (Ykc_Common.getTheStringValue(scanResult).equals("")) {
					Toast.makeText(getActivity(), "没有信息", Toast.LENGTH_SHORT)
							.show();
				} else {
					// The scanned text goes to weixinpay as buyer_id, together with the order's
					// Order_OrderCode.
					weixinpay(scanResult, CheckOutActivity.orderItem.get("Order_OrderCode"));
				}
			}
		}
	};
	
	/**
	 * For order code "A12" and a random part of 523418, out_trade_no becomes "A12523418"; it is
	 * passed as both trade-number arguments and kept in trade_no for the polls.
	 */
	private void weixinpay(final String buyer_id,final String ordercode){
		// Appends a random number from 100000 to 999999, as the other pay paths do, so each
		// attempt gets a fresh trade number.
		final String out_trade_no = ordercode + (int) ((Math.random() * 9 + 1) * 100000);
		final String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			// The member id comes from Constant.ykc_orderitem, while the order code comes from
			// CheckOutActivity.orderItem.
			@Override
			public void invokeOnThread() {
				//网络获取业务
				String result = Ykc_WinxinPayData.weixinPay(branchid, buyer_id, out_trade_no, out_trade_no, mRate.getText().toString(), Constant.ykc_orderitem.get("Order_MemberID"));
				this.put("t", result);
			}

			// A reply of "-1" starts no poll and shows nothing; any other reply is kept as
			// transactionId and starts polling after 3 seconds with count reset to 0.
			@Override
			public void invokeOnUi() {
				//更新UI
				if(!"-1".equals((String)this.get("t"))){
					transactionId=(String)this.get("t");
					trade_no=out_trade_no;
					count=0;
					handler.postDelayed(task, 3000);
				}
				
			}
		};
		new WaitThreadToUpdate(getActivity(), true).setCallBacks(cb).start();
	
	}
	
	
	private void weixinpayresult( final String transaction_id ,  final String out_trade_no){
		final String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
            public void invokeOnThread() {
				//网络获取业务
				String result = Ykc_WinxinPayData.weixinPayResult(branchid, transaction_id, out_trade_no);
				this.put("result", result);
				// result2 is a field, so it holds the reply of whichever overlapping query
				// finished last.
				result2=result;
            }
			
			@Override
            public void invokeOnUi() {
				//更新UI
				if(!"-1".equals((String)this.get("result"))){
					handler.removeCallbacks(task);					
				// A reply other than "-1" is taken as the paid amount in cents.
				weixinpayresultUpdate((String)this.get("result"));
				}else{
					// count is static and shared by every instance; it reaches 10 on the tenth
					// "-1" reply since weixinpay reset it, which ends polling.
					count=count+1;
					if(count>=10){
						handler.removeCallbacks(task);
					}
					// A "-1" here still stops polling when result2 shows that another query
					// already got a different reply; that query's own invokeOnUi passes the amount
					// on.
					if(!"-1".equals(result2)){
						handler.removeCallbacks(task);	
					}
				}
            }
		};
		new WaitThreadToUpdate(getActivity(), true).setCallBacks(cb).start();
	
	}
	
	
	private String transactionId;
	private String trade_no;
	private static int count=0;
	private String result2;
	
	private void weixinpayresultUpdate( String currentMoney){
		// the result amount is in cents
		final double m= Math.round(Double.valueOf(currentMoney))/100.0;
		final String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
            public void invokeOnThread() {
				//网络获取业务
				String result = Ykc_WinxinPayData.weixinPayResultUpdate(branchid, CheckOutActivity.orderItem.get("Order_OrderCode"),"0","0","0",String.valueOf(m) );
				this.put("result", result);
            }
			
			// weixinComplete is called whatever weixinPayResultUpdate returned, since the stored
			// result is not read.
			@Override
            public void invokeOnUi() {
				//更新UI
				weixinComplete(String.valueOf(m));
            }
		};
		new WaitThreadToUpdate(getActivity(), true).setCallBacks(cb).start();
	
	}
	
	
	/**
	 * Updates the static order that CheckOutActivity shares, storing the converted amount as
	 * OfflinePayWeiXin before getTotalPayAmount recomputes Book_RealPayAmount from the order;
	 * getPaidInData runs last, after both writes.
	 */
	public void weixinComplete(String weixinMoney) {	
        Ykc_OrderList orderitem = CheckOutActivity.orderItem;
        orderitem.put("OfflinePayWeiXin", weixinMoney);
        orderitem.put("Book_RealPayAmount", CheckOutActivity.getTotalPayAmount(orderitem));//计算实付金额        
        Toast.makeText(getActivity(), "微信计算完成", Toast.LENGTH_SHORT).show();
        CheckOutActivity.getPaidInData();
	}	    
	
}
