/*
 * Robolectric tests for the print-queue screen, driven through an AppRun harness and its stub
 * backend. Each test logs in with one role added to the fixture's role list and puts an order
 * straight into the application's local print-queue database. It then opens the screen from the
 * main tiles and checks the rows shown, the requests the backend recorded and the rows left in the
 * database. A reply is registered with backend.answer before the tap that sends its request. The
 * harness is kept in a field so the @After method can stop it even when a test fails.
 */
package com.evradex.mytip.activity.orderManager;

import static com.evradex.mytip.activity.orderManager.OrderPrintJobsTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.mytip.adapter.OrderPrintAdapter;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.orderManager.OrderPrintJobsTest.NetPrinter;
import com.evradex.mytip.db.PrintSQLiteHelper2;
import com.evradex.start.AppRun;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Watch and retry the local print queue (Main › 打印队列). */
@RunWith(RobolectricTestRunner.class)
public class PrintOrderQueneJobsTest {

	/**
	 * Set by loginWithAQueuedOrder; it stays null when login throws, which the teardown checks
	 * before stopping.
	 */
	private AppRun run;

	@After
	public void stop() {
		if (run != null) {
			run.stop();
		}
	}

	/**
	 * Walks every row that the helper's select() returns and gives the status of the first row
	 * whose guid matches, or null when none does; after reprintAFailedJob the row with guid "g9"
	 * yields "2". The try-with-resources also closes the cursor on the early return. A null guid
	 * throws NullPointerException at the equals call.
	 */
	static String statusOf(String guid) {
		try (Cursor row = MyTipApplication.getInstance().dbHelper.select()) {
			while (row.moveToNext()) {
				if (guid.equals(row.getString(row.getColumnIndex("guid")))) {
					return row.getString(row.getColumnIndex("status"));
				}
			}
		}
		return null;
	}

	/** Logs in as a waiter with role 88 (sales, print queue); the local queue holds an accepted order, not yet served. */
	private PrintSQLiteHelper2 loginWithAQueuedOrder() throws Exception {
		// The fixture is read from a path relative to the working directory. The replace turns
		// "WaiterRole":"75,..." into "WaiterRole":"88,75,..."; if the fixture's list does not
		// start with 75 and a comma, nothing changes and the role is not added.
		String login = new String(Files.readAllBytes(Paths.get("stubs/backend/data/I55_WaiterLogin.json")), StandardCharsets.UTF_8)
				.replace("\"WaiterRole\":\"75,", "\"WaiterRole\":\"88,75,");
		run = login("I55_WaiterLogin", login);
		PrintOrderQueneActivity.types = -1; // the screen reopens on the tab last used, in this JVM by another test
		// The order goes into the same helper that statusOf reads, so it is already queued when
		// the screen is opened later.
		PrintSQLiteHelper2 queue = MyTipApplication.getInstance().dbHelper;
		BaseBeanJson order = new BaseBeanJson();
		order.put("id", "91");
		order.put("Order_OrderCode", "W20261216009");
		order.put("Order_Serial", "9");
		order.put("Order_CreateTime", "2026-12-16 11:50");
		order.put("Order_Times", "1");
		order.put("Order_RealPayAmount", "45");
		order.put("Order_TotalPrice", "45");
		// With state "2" and cooking "0" the row shows "已接单，待出餐", as serveAnOrderFromThePrintList
		// asserts.
		order.put("Order_OrderState", "2");
		order.put("Order_IsCooking", "0");
		queue.insert(order);
		return queue;
	}

	/** Main › 打印队列 with the queued order listed. */
	private PrintOrderQueneActivity openThePrintList() throws Exception {
		loginWithAQueuedOrder();
		run.tapTile(89);
		PrintOrderQueneActivity screen = run.followTo(PrintOrderQueneActivity.class, 10000);
		ListView list = (ListView) screen.findViewById(R.id.order_listView1);
		// Waiting for exactly one child row also means getChildAt(0) is non-null for the callers.
		run.waitFor("the print list", () -> list.getChildCount() == 1, 10000);
		return screen;
	}

	/** The print list shows the queued order; 出餐 reports it served, announces the pickup and marks it. */
	@Test
	public void serveAnOrderFromThePrintList() throws Exception {
		PrintOrderQueneActivity screen = openThePrintList();
		ListView list = (ListView) screen.findViewById(R.id.order_listView1);
		assertEquals("已接单，待出餐", ((TextView) list.getChildAt(0).findViewById(R.id.order_status)).getText().toString());

		run.backend.answer("I03_TVHUACAIWithTabN3_lz_Batch", "1");
		run.backend.answer("I06_TVHUACAIN3SendMsg", "1");
		// The spoken list is static, so it is cleared before the tap; otherwise speech left by an
		// earlier test could satisfy the check below.
		com.iflytek.cloud.SpeechSynthesizer.spoken.clear();
		list.getChildAt(0).findViewById(R.id.btn_manually_cook).performClick();
		// Only the pickup message is waited for; the I03 assertion that follows relies on that
		// request having been recorded by then.
		run.waitFor("the pickup call", () -> run.backend.last("I06_TVHUACAIN3SendMsg") != null, 10000);
		assertEquals("W20261216009", run.backend.last("I03_TVHUACAIWithTabN3_lz_Batch").fields.get("ordercode"));
		assertEquals("W20261216009", run.backend.last("I06_TVHUACAIN3SendMsg").fields.get("ordercode"));
		// Order_Serial "9" of the seeded order is the number in the spoken "请9取餐".
		assertTrue(com.iflytek.cloud.SpeechSynthesizer.spoken.toString(), com.iflytek.cloud.SpeechSynthesizer.spoken.contains("请9取餐"));
		run.waitFor("the served order", () -> list.getChildCount() == 1
				&& "取餐完成".equals(((TextView) list.getChildAt(0).findViewById(R.id.order_status)).getText().toString()), 10000);
	}

	/** A serve reply that lands after the screen is left calls the number but starts no polling of the closed list. */
	@Test
	public void leavingWhileAServeIsOnItsWay() throws Exception {
		PrintOrderQueneActivity screen = openThePrintList();
		ListView list = (ListView) screen.findViewById(R.id.order_listView1);
		// Baseline count of I66 requests, so the wait below notices a fetch made after the serve.
		long flagFetches = run.backend.requests().stream().filter(r -> r.page.equals("I66_GobalBranchInfo")).count();

		run.backend.answer("I03_TVHUACAIWithTabN3_lz_Batch", "1");
		run.backend.answer("I06_TVHUACAIN3SendMsg", "1");
		list.getChildAt(0).findViewById(R.id.btn_manually_cook).performClick();
		// Destroys the screen right after the tap by calling Activity.performDestroy through
		// reflection.
		ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performDestroy");
		run.waitFor("the pickup call", () -> run.backend.last("I06_TVHUACAIN3SendMsg") != null
				&& run.backend.requests().stream().filter(r -> r.page.equals("I66_GobalBranchInfo")).count() > flagFetches, 10000);
		Thread.sleep(300);
		run.settle();
		// Snapshot of the adapter once the replies have settled; if anything sets a new adapter on
		// the list during the 2.5 s that follow, assertSame fails.
		ListAdapter shown = list.getAdapter();
		Thread.sleep(2500);
		run.settle();
		assertSame(shown, list.getAdapter());
	}

	/** A job the auto-print device could not print (status 3) is printed again from the failure list. */
	@Test
	public void reprintAFailedJob() throws Exception {
		PrintSQLiteHelper2 queue = loginWithAQueuedOrder();
		queue.insert("W20261216009", "1", "[{\"fontSize\":\"1\",\"Text\":\"外卖 9号\"},{\"CutPaper\":\"1\"}]", "127.0.0.1", "0", "3", "9", "厨房", "g9");

		run.tapTile(89);
		PrintOrderQueneActivity screen = run.followTo(PrintOrderQueneActivity.class, 10000);
		ListView list = (ListView) screen.findViewById(R.id.order_listView1);
		run.waitFor("the print list", () -> list.getChildCount() == 1, 10000);
		screen.findViewById(R.id.order_history_btn).performClick();
		// The instanceof check tells the failure list apart from the order list, which also has
		// one row.
		run.waitFor("the failure list", () -> list.getAdapter() instanceof OrderPrintAdapter && list.getAdapter().getCount() == 1, 10000);
		run.settle(100);
		assertEquals("厨房:127.0.0.1", ((TextView) list.getChildAt(0).findViewById(R.id.text_diannei_shishou)).getText().toString());

		run.backend.answer("I70_SetPrintQueueState3", "1");
		// The printer stub listens before the tap so the reprint reaches it, and it closes when
		// the block ends, before the backend checks.
		try (NetPrinter lan = new NetPrinter()) {
			list.getChildAt(0).findViewById(R.id.btn_manually_cook).performClick();
			// Time from the tap through the dialog and settle(0) must stay under 1,000,000,000 ns,
			// one second, so a print that blocked the main thread fails this check.
			long tapped = System.nanoTime();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			run.settle(0);
			assertTrue("the print waits off the main thread", System.nanoTime() - tapped < 1000000000L);
			run.waitFor("the ticket", () -> lan.tickets.size() == 1, 10000);
			assertTrue(lan.tickets.get(0).contains("外卖 9号\n"));
		}
		run.waitFor("the server told", () -> run.backend.last("I70_SetPrintQueueState3") != null, 10000);
		assertEquals("g9", run.backend.last("I70_SetPrintQueueState3").fields.get("tqguid"));
		// The local row moves from status "3" to "2" after the reprint.
		assertEquals("2", statusOf("g9"));
		run.waitFor("the emptied failure list", () -> list.getAdapter().getCount() == 0, 10000);
	}
}
