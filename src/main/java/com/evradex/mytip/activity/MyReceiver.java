/*
 * Handles JPush broadcasts, dispatching on the intent action. Registration events, custom messages
 * and rich-push callbacks are only logged. A received notification triggers a spoken alert through
 * TTSUtils and a status-bar notification built from the bundle, and an opened notification starts
 * the message center. The notification's tap target comes from getDefalutIntent, which pulls an
 * order code out of the extra payload and routes to the order detail screen when one is found. The
 * context of the latest onReceive is kept in a field for these helpers.
 */
package com.evradex.mytip.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.message.MessageCenterActivity;
import com.evradex.mytip.activity.orderManager.OrderLiveDetailActivity;
import com.evradex.mytip.util.TTSUtils;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";
		private NotificationManager mNotificationManager;
		private Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Stored so showInspectorRecordNotification and getDefalutIntent can use the context of
		// the broadcast being handled.
		this.context=context;
		Bundle bundle = intent.getExtras();
		// printBundle walks every extra, so this line expects a non-null bundle for every action.
		Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "接收UnRegistration Id : " + regId);
			
		}else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的通知");
			// The push's own notification id is reused for the status-bar entry, so a later push
			// with the same id replaces the earlier one.
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			showInspectorRecordNotification(notifactionId, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "用户点击打开了通知");
			Intent i = new Intent(context, MessageCenterActivity.class);
			// 从广播中启动界面需要新任务栈
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
			
		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}
 
	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// The notification id is stored as an int, so it is read with getInt; every other key is
		// read with getString.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
 
	/**
	 * 接收到推送通知后，语音提示并创建通知显示在状态栏
	 * @param notifactionId 
	 */
	private void showInspectorRecordNotification(int notifactionId, Bundle bundle) {
		
		// A new TTSUtils is created for each notification, and its finish callback releases
		// whatever instance mTts holds at that moment.
		mTts = new TTSUtils(context,"您有新的订单，请注意查收", new TTSUtils.SpeakCallback() {
			@Override
			public void onFinish() {
				mTts.release();
			}
		});
		  
		 NotificationManager manger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  
		 NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);  
		 // Title, text and ticker come straight from the push bundle; the tap target is built by
		 // getDefalutIntent from the extra payload.
		 mBuilder.setContentTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE))//设置通知栏标题  
		 .setContentText(bundle.getString(JPushInterface.EXTRA_ALERT))
		 .setContentIntent(getDefalutIntent(16,bundle.getString(JPushInterface.EXTRA_EXTRA),true)) //设置通知栏点击意图  
		 .setTicker(bundle.getString(JPushInterface.EXTRA_ALERT)) //通知首次出现在通知栏，带上升动。  
		 .setWhen(System.currentTimeMillis())  //通知产生的时间，会在通知信息里显示  
		 .setPriority(Notification.PRIORITY_DEFAULT)//设置该通知优先级   
		 .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)  
		 .setDefaults(Notification.DEFAULT_VIBRATE)  //向通知添加振动效果  
		 .setSmallIcon(R.drawable.icon);
		 Notification notify = mBuilder.build();
		 // Auto-cancel removes the entry from the status bar once the user taps it.
		 notify.flags |= Notification.FLAG_AUTO_CANCEL;
		 manger.notify(notifactionId, notify);
	}
	public PendingIntent getDefalutIntent(int flags,String extra,boolean showOrderDetail){
		String ordercode=null;
		// The code is taken as the text after the first colon, dropping two characters on each
		// side. For example, the extra {"k":"A1"} has its colon at 4 and length 10, so
		// substring(6, 8) gives A1. A colon at position 0, or no colon at all, leaves ordercode
		// null.
		if(extra.indexOf(":")>0){//检索信息里包含ordercode
			int index=extra.indexOf(":");
			ordercode=extra.substring(index+2, extra.length()-2);
		}
		Intent intent=null;
		// When no order code is found the intent goes to the message center with the fixed request
		// code 1, so those notifications share one PendingIntent.
		int requestCode=1;
		if(ordercode!=null&&!"".equals(ordercode)){
			// The order code goes in the intent, and the detail screen takes it as its order when
			// the notification is tapped. Each order has its own request code, so a later push
			// does not reuse this intent.
			intent=new Intent(context,OrderLiveDetailActivity.class);
			intent.putExtra("Order_OrderCode", ordercode);
			requestCode=ordercode.hashCode();
		}else{
			intent=new Intent(context,MessageCenterActivity.class);
		}
		PendingIntent pendingIntent= PendingIntent.getActivity(context, requestCode, intent, flags);  
		return pendingIntent;  
	}
	/**
	 * 语音合成播报。
	 */
	TTSUtils mTts;
	
}
