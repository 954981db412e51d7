/*
 * Drives the message screens and push handling from the home screen. The first test serves a fixed
 * call-record reply with five categories and opens the category with one unread record. It checks
 * that the unread row is bold, opens that row, and expects the read mark to be sent and the lists
 * to be fetched again. The second test feeds pushes through JPushInterface and checks the spoken
 * alert, the notification text and the screen a tap leads to, both with an order code in the
 * extras and without one.
 */
package com.evradex.mytip.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.MainScreen;
import com.evradex.mytip.activity.orderManager.OrderLiveDetailActivity;
import com.evradex.mytip.util.Constant;
import com.evradex.start.AppRun;
import com.iflytek.cloud.SpeechSynthesizer;

import cn.jpush.android.api.JPushInterface;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Read messages and call records; new-order alerts. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

	/**
	 * Fixed reply: result lists the five categories with their unread counts, and only result2
	 * holds rows. Record 71 is unread and record 70 is read, which matches typeNoRead 1 on the 外卖
	 * category.
	 */
	private static final String MESSAGES = "{\"root\":{\"result\":["
			+ "{\"typeName\":\"预定\",\"typeNoRead\":\"0\",\"typeID\":\"1\"},"
			+ "{\"typeName\":\"外卖\",\"typeNoRead\":\"1\",\"typeID\":\"2\"},"
			+ "{\"typeName\":\"服务\",\"typeNoRead\":\"0\",\"typeID\":\"3\"},"
			+ "{\"typeName\":\"报警\",\"typeNoRead\":\"0\",\"typeID\":\"4\"},"
			+ "{\"typeName\":\"通知\",\"typeNoRead\":\"0\",\"typeID\":\"5\"}],"
			+ "\"result1\":[],\"result2\":[" + row("71", "0", "3号桌外卖新订单") + "," + row("70", "1", "2号桌外卖已送达") + "],"
			+ "\"result3\":[],\"result4\":[],\"result5\":[]}}";

	/**
	 * Builds one call record from an ID, an ISRead flag and the content text. Every other field is
	 * fixed, including SendList A8 and OrderCode D001.
	 */
	private static String row(String id, String read, String content) {
		return "{\"ID\":\"" + id + "\",\"SendList\":\"A8\",\"MemberID\":\"\",\"ISRead\":\"" + read
				+ "\",\"UpTime\":\"2026-12-16 09:30\",\"CallType\":\"2\",\"Content\":\"" + content
				+ "\",\"Account\":\"\",\"OrderCode\":\"D001\",\"OrderType\":\"2\"}";
	}

	private AppRun run;

	@After
	public void stop() {
		if (run != null) {
			run.stop();
		}
	}

	@Test
	public void readAMessageOfACategory() throws Exception {
		run = new AppRun();
		// Both replies are registered before any screen opens, so the first fetch and the read
		// mark already get them.
		run.backend.answer("I29_GetCallRecordJ", MESSAGES);
		run.backend.answer("I29_SetCallRecordISRead", "{\"root\":{\"error\":\"0\"}}");
		MainScreen.open(run, null);
		MainScreen.tile(run, "消息中心");
		MessageCenterActivity center = run.followTo(MessageCenterActivity.class, 5000);
		// The categories arrive through a background request. The test therefore waits until the
		// request has been seen and the static listItems holds all five entries before it reads
		// the screen.
		run.waitFor("the categories", () -> run.backend.last("I29_GetCallRecordJ") != null
				&& MessageCenterActivity.listItems.size() == 5, 10000);
		run.settle();
		assertEquals("1001", run.backend.last("I29_GetCallRecordJ").fields.get("branchid"));
		assertEquals("A8", run.backend.last("I29_GetCallRecordJ").fields.get("waitercode"));
		ListView categories = (ListView) center.findViewById(R.id.messageListView);
		// describe renders the screen as text. The count 1 under 外卖 shows that the unread count
		// reached the list row. The assertion message is the whole rendering, so a failure shows
		// what was drawn.
		assertTrue(AppRun.describe(center), AppRun.describe(center).contains("外卖\n  1\n"));

		// Position 1 is 外卖, the second category, whose records sit in result2.
		MainScreen.pick(categories, 1);
		HujiaojiluActivity list = run.followTo(HujiaojiluActivity.class, 5000);
		ListView rows = (ListView) list.findViewById(R.id.lv_hujiao);
		assertEquals(2, rows.getAdapter().getCount());
		TextView first = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.xiaoxi_content);
		// Record 71 has ISRead 0 and is listed first, so its content is drawn in bold.
		assertEquals(Typeface.BOLD, first.getTypeface().getStyle());

		MainScreen.pick(rows, 0);
		XiaoXiZhongXinDetail detail = run.followTo(XiaoXiZhongXinDetail.class, 5000);
		assertEquals("3号桌外卖新订单", ((TextView) detail.findViewById(R.id.name)).getText().toString());
		assertEquals("外卖详情", ((TextView) detail.findViewById(R.id.titleTemp)).getText().toString());
		// once the server took the read mark, the center's lists are fetched again
		run.waitFor("the lists fetched again", () -> run.backend.requests().stream()
				.filter(r -> r.page.equals("I29_GetCallRecordJ")).count() >= 2, 10000);
		// The read mark names the record that was opened, 71, and carries the same waiter code,
		// A8, that went with the fetch.
		assertEquals("71", run.backend.last("I29_SetCallRecordISRead").fields.get("recordid"));
		assertEquals("A8", run.backend.last("I29_SetCallRecordISRead").fields.get("waitercode"));
	}

	@Test
	public void aPushedOrderIsSpokenAndItsNotificationOpensTheOrder() throws Exception {
		run = new AppRun();
		MainScreen.open(run, null);
		// The push alias set when the home screen opens equals the waitercode sent with the
		// message fetch, A8.
		assertEquals("A8", JPushInterface.getAlias());
		// spoken is a static list and may still hold text from earlier steps, so it is emptied
		// before the push.
		SpeechSynthesizer.spoken.clear();

		// push returns the id of the notification it posts; the id is used below to look that
		// notification up.
		int id = JPushInterface.push(run.app, "新订单", "3号桌下单", "{\"ordercode\":\"D001\"}");
		run.settle();

		assertEquals(Arrays.asList("您有新的订单，请注意查收"), SpeechSynthesizer.spoken);
		NotificationManager nm = (NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getNotification(id);
		assertEquals("新订单", shadowOf(shown).getContentTitle().toString());
		assertEquals("3号桌下单", shadowOf(shown).getContentText().toString());
		// a second order's push leaves the first notification, and the order now shown, as they were
		Constant.ykc_orderitem = null;
		// ykc_orderitem is cleared first, so the null check after this push proves that the second
		// order did not replace the shown order.
		JPushInterface.push(run.app, "新订单", "5号桌下单", "{\"ordercode\":\"D002\"}");
		run.settle();
		assertNull(Constant.ykc_orderitem);
		// The first notification's PendingIntent still carries the intent built for D001. Starting
		// OrderLiveDetailActivity with it loads that order into Constant.ykc_orderitem.
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(OrderLiveDetailActivity.class.getName(), tap.getComponent().getClassName());
		Robolectric.buildActivity(OrderLiveDetailActivity.class, tap).create();
		assertEquals("D001", Constant.ykc_orderitem.getData().get("Order_OrderCode"));

		// a push without an order, and the service's "opened" broadcast, lead to the message center
		id = JPushInterface.push(run.app, "通知", "盘点提醒", "{}");
		// With empty extras the notification's tap target is the message center, not an order
		// screen.
		run.settle();
		Notification plain = shadowOf(nm).getNotification(id);
		assertEquals(MessageCenterActivity.class.getName(), shadowOf(plain.contentIntent).getSavedIntent().getComponent().getClassName());
		// Earlier starts are cleared, so getNextStartedActivity below returns only what the opened
		// broadcast started.
		shadowOf(run.app).clearNextStartedActivities();
		run.app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(run.app.getPackageName())
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id).putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
		run.settle();
		assertEquals(MessageCenterActivity.class.getName(), shadowOf(run.app).getNextStartedActivity().getComponent().getClassName());
	}
}
