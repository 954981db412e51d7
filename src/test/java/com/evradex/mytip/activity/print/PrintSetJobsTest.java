/*
 * Robolectric tests for the printer settings screens. openPrinters logs in and answers the printer
 * list with the single KITCHEN printer and the department list with two entries. It then opens the
 * list from the main tiles and waits until both have loaded. Each test then drives the details
 * screen and checks the fields of the request the stub backend recorded, along with the latest
 * toast. Replies are registered before the tap that sends their request, and the @After method
 * stops the harness.
 */
package com.evradex.mytip.activity.print;

import static com.evradex.mytip.activity.orderManager.OrderPrintJobsTest.login;
import static com.evradex.mytip.activity.orderManager.OrderPrintJobsTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.orderManager.OrderPrintJobsTest.NetPrinter;
import com.evradex.start.AppRun;

import java.util.Map;
import java.util.function.IntFunction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Configure printers (Main › 打印设置). */
@RunWith(RobolectricTestRunner.class)
public class PrintSetJobsTest {

	/** A printer as I08_PrintGetAll lists it: the kitchen printer, summary copy on, tables 1 and 3. */
	static final String KITCHEN = "{\"BranchPrint_ID\":\"5\",\"BranchPrint_IP\":\"127.0.0.1\",\"BranchPrint_Alias\":\"厨房\",\"BranchPrint_Part\":\"2\","
			+ "\"BranchPrint_Kind\":\"80\",\"BranchPrint_DeviceType\":\"0\",\"BranchPrint_TableList\":\"1,3\",\"BranchPrint_AllPage\":\"1\",\"BranchPrint_AllCount\":\"1\","
			+ "\"BranchPrint_ReportPage\":\"0\",\"BranchPrint_ReportCount\":\"\",\"BranchPrint_DCPage\":\"0\",\"BranchPrint_DCCount\":\"\",\"BranchPrint_DCGoodsPart\":\"\","
			+ "\"BranchPrint_CFPage\":\"0\",\"BranchPrint_CFCount\":\"\",\"BranchPrint_CFGoodsPart\":\"\",\"BranchPrint_JiePage\":\"0\",\"BranchPrint_JieCount\":\"\","
			+ "\"BranchPrint_RePrint\":\"0\",\"BranchPrint_RePrintCount\":\"\",\"BranchPrint_RePrintPart\":\"\"}";

	/**
	 * Set by openPrinters; null when login throws, which the teardown checks before stopping.
	 */
	private AppRun run;

	@After
	public void stop() {
		if (run != null) {
			run.stop();
		}
	}

	/**
	 * Both answers are registered before the tile tap, since opening the screen requests them. The
	 * wait needs one printer row and a non-null static PrintSetActivity.items1, so a test goes on
	 * only once both have arrived.
	 */
	private PrintSetActivity openPrinters() throws Exception {
		run = login();
		run.backend.answer("I08_PrintGetAll", ok("[" + KITCHEN + "]"));
		run.backend.answer("I01_BranchPart", ok("[{\"BranchPart_ID\":\"1\",\"BranchPart_Name\":\"前台\"},{\"BranchPart_ID\":\"2\",\"BranchPart_Name\":\"热菜部\"}]"));
		run.tapTile(69);
		PrintSetActivity list = run.followTo(PrintSetActivity.class, 10000);
		ListView lv = (ListView) list.findViewById(R.id.print_lv);
		run.waitFor("the printers", () -> lv.getCount() == 1 && PrintSetActivity.items1 != null, 10000);
		return list;
	}

	/**
	 * Sets the text of the EditText with the given id; a view of another type throws
	 * ClassCastException.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Adds a network printer: address, name, department, summary copies; a test page; saved. */
	@Test
	public void addPrinter() throws Exception {
		PrintSetActivity list = openPrinters();
		list.findViewById(R.id.print_addprint_tv).performClick();
		PrintsetDetailsActivity details = run.followTo(PrintsetDetailsActivity.class, 10000);
		type(details, R.id.text_printlist_ip, "127.0.0.1");
		type(details, R.id.text_printlist_name, "吧台");
		details.findViewById(R.id.text_printlist_bumen).performClick();
		// Position 1 in the department dialog is the second entry, ID "2" named 热菜部, which is why
		// the saved Part is "2".
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		// Turning summary copies on is what makes AllPage "1" in the request; the count typed next
		// becomes AllCount "2".
		details.findViewById(R.id.huizong).performClick();
		type(details, R.id.text_printlist_huizonglianqty, "2");

		// The stub printer is open only around the test print, so exactly one ticket is expected.
		try (NetPrinter lan = new NetPrinter()) {
			details.findViewById(R.id.btn_test).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			run.waitFor("the test page", () -> lan.tickets.size() == 1, 10000);
			assertTrue(lan.tickets.get(0), lan.tickets.get(0).contains("打印地址:127.0.0.1") && lan.tickets.get(0).contains("打印测试成功"));
		}

		run.backend.answer("I08_PrintSetIns", "1");
		details.findViewById(R.id.button_printlist_yes).performClick();
		run.waitFor("the save", details::isFinishing, 10000);
		Map<String, String> sent = run.backend.last("I08_PrintSetIns").fields;
		assertEquals("127.0.0.1", sent.get("IP"));
		assertEquals("吧台", sent.get("Alias"));
		assertEquals("2", sent.get("Part"));
		// Kind and DeviceType were never entered; the request still carries "80" and "0" for them.
		assertEquals("80", sent.get("Kind"));
		assertEquals("1", sent.get("AllPage"));
		assertEquals("2", sent.get("AllCount"));
		assertEquals("0", sent.get("DeviceType"));
		assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
	}

	/** Editing shows the tables chosen and takes taps on them, a refused save keeps the screen, the checks refuse empty input, a long press deletes. */
	@Test
	public void editValidateAndDelete() throws Exception {
		PrintSetActivity list = openPrinters();
		ListView lv = (ListView) list.findViewById(R.id.print_lv);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		PrintsetDetailsActivity details = run.followTo(PrintsetDetailsActivity.class, 10000);
		// KITCHEN's Part "2" is shown by department name, matched against BranchPart_ID in the
		// department list.
		assertEquals("热菜部", ((android.widget.TextView) details.findViewById(R.id.text_printlist_bumen)).getText().toString());

		details.findViewById(R.id.button_table).performClick();
		// The intent is taken before followTo so that the pick's result can be delivered back to
		// the details screen once the tables are confirmed.
		Intent pick = shadowOf(details).peekNextStartedActivityForResult().intent;
		PrintChooseTableActivity tables = run.followTo(PrintChooseTableActivity.class, 10000);
		GridView grid = (GridView) tables.findViewById(R.id.table_grid);
		run.waitFor("the tables", () -> grid.getCount() == 4, 10000);
		// KITCHEN starts with tables 1 and 3. After taps at positions 2 and 1, positions 0 and 1
		// look alike and position 2 looks different, and the result is "1,2".
		grid.performItemClick(null, 2, 2);
		grid.performItemClick(null, 1, 1);
		// Builds a fresh cell for position i and reads its background colour, which is how the
		// test tells selected cells apart.
		IntFunction<Integer> shown = i -> ((GradientDrawable) grid.getAdapter().getView(i, null, grid).findViewById(R.id.table_item_container).getBackground()).getColor().getDefaultColor();
		assertEquals(shown.apply(0), shown.apply(1));
		assertNotEquals(shown.apply(1), shown.apply(2));
		tables.findViewById(R.id.rightText).performClick();
		assertEquals("1,2", shadowOf(tables).getResultIntent().getStringExtra("isSelected"));
		// Robolectric does not route the result on its own, so it is handed to the details screen
		// as RESULT_OK.
		shadowOf(details).receiveResult(pick, Activity.RESULT_OK, shadowOf(tables).getResultIntent());

		type(details, R.id.text_printlist_huizonglianqty, "");
		details.findViewById(R.id.button_printlist_yes).performClick();
		// With only the count empty, the count check answers.
		assertEquals("请输入汇总打印联数", ShadowToast.getTextOfLatestToast());
		type(details, R.id.text_printlist_name, "");
		details.findViewById(R.id.button_printlist_yes).performClick();
		// Name and count are now both empty, yet the generic message shows, so the name is checked
		// before the count.
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		// Neither refused save sent an update request.
		assertNull(run.backend.last("I08_PrintSetUpd"));

		type(details, R.id.text_printlist_name, "后厨");
		type(details, R.id.text_printlist_huizonglianqty, "3");
		// A reply of "0" is taken as a refusal: the toast says so and the screen stays open.
		run.backend.answer("I08_PrintSetUpd", "0");
		details.findViewById(R.id.button_printlist_yes).performClick();
		run.waitFor("the refusal", () -> "修改失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertFalse(details.isFinishing());
		Map<String, String> sent = run.backend.last("I08_PrintSetUpd").fields;
		assertEquals("5", sent.get("printid"));
		assertEquals("后厨", sent.get("Alias"));
		assertEquals("3", sent.get("AllCount"));
		// The tables picked above are sent as TableList.
		assertEquals("1,2", sent.get("TableList"));

		run.backend.answer("I08_PrintSetDel", "1");
		// The long-click listener is called directly with the first row, and the confirm dialog
		// that follows is accepted.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run.waitFor("the deletion", () -> lv.getAdapter().getCount() == 0, 10000);
		assertEquals("5", run.backend.last("I08_PrintSetDel").fields.get("printid"));
	}
}
