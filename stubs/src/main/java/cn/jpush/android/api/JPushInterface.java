// Stand-in for the JPush push service client JPushInterface (outside code not served).
// No push server is reached: init and setAlias only keep their values, and push() sends the
// broadcast the service would send when a notification arrives, to the app's own receivers.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_UNREGISTER = "cn.jpush.android.intent.UNREGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";

	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static Context appContext;
	private static String alias;
	private static int nextNotificationId = 1;

	public static void setDebugMode(boolean debug) {
		// no log to switch: the stand-in writes none
	}

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
		alias = newAlias;
		if (callback != null) {
			callback.gotResult(0, newAlias, null);
		}
	}

	/** The alias the app last set (the server would push to it). */
	public static String getAlias() {
		return alias;
	}

	/**
	 * Delivers a notification as the service would: broadcasts ACTION_NOTIFICATION_RECEIVED with
	 * its title, alert text, extra (a JSON string) and a new notification id. Returns the id.
	 */
	public static int push(Context context, String title, String alert, String extra) {
		Context target = appContext != null ? appContext : context.getApplicationContext();
		int id = nextNotificationId++;
		Intent intent = new Intent(ACTION_NOTIFICATION_RECEIVED);
		intent.setPackage(target.getPackageName());
		intent.putExtra(EXTRA_NOTIFICATION_ID, id);
		intent.putExtra(EXTRA_NOTIFICATION_TITLE, title);
		intent.putExtra(EXTRA_ALERT, alert);
		intent.putExtra(EXTRA_EXTRA, extra);
		target.sendBroadcast(intent);
		return id;
	}
}
