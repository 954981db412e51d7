/*
 * Drives the report screens that the app never starts by itself, through Robolectric against a
 * scripted backend, and checks both what they send and what they show. Each test logs in through
 * ReportRun.main, queues replies with backend.answer before the screen's query runs, launches a
 * screen and taps its query button. It then waits on the list or toast with run.waitFor and
 * compares the request's fields and the rendered cells. The shared AppRun lives in the run field
 * and is stopped after every test. The list helpers treat row 0 as a header wherever a screen
 * draws one.
 */
package com.evradex.mytip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.orderManager.OrderLiveDetailActivity;
import com.evradex.start.AppRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Period, loss, stored-value and deleted-order statistics: screens nothing starts. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
	/**
	 * The app under test for the current test; it is null until the test assigns it, which is why
	 * stop checks it.
	 */
	private AppRun run;

	@After
	public void stop() {
		// A test that fails before assigning run leaves it null, so stop skips the shutdown.
		if (run != null) {
			run.stop();
		}
	}

	static String text(Activity a, int id) {
		// Returns the view's current text as a String, so it can be compared with assertEquals
		// directly.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of view id in list row (0 is the list's header). */
	static String cell(ListView list, int row, int id) {
		// Passing null as the convert view makes the adapter inflate a fresh row, so the value
		// read is what the adapter binds for that position and not whatever is drawn on screen.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/** Waits until list holds count items, its header included. */
	void waitRows(ListView list, int count) {
		// The null check is needed because these screens set their adapter only once the reply
		// arrives; the count includes the header, so a header plus one data row is 2.
		run.waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() == count, 10000);
	}

	/** Picks a date (month 0-based) in the date picker that tapping field opens. */
	static void pick(Activity screen, int field, int year, int month, int day) {
		// Tapping the date field is what shows the picker; the newest dialog is then taken to be
		// that picker.
		screen.findViewById(field).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		// Pressing the positive button fires the picker's date-set listener, which writes the
		// picked date into the field.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the queued main-thread work so that the field holds the new date before the
		// caller's next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps row of list and opens the screen it starts. */
	<T extends Activity> T tap(ListView list, int row, Class<T> screen) {
		// Position and id are both passed as row, so a listener that reads either one sees the
		// same index.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// Waits up to 20 seconds for the screen the click starts.
		return run.followTo(screen, 20000);
	}

	@Test
	public void periodStatisticsWithMaterialDrillDown() throws Exception {
		// Role "72" is the one these report tests log in with.
		run = ReportRun.main("72");
		// Totals of one period; 10000 minus 3000, 1000, 500, 200 and 1300 leaves the 4000 that the
		// profit field is awaited for.
		run.backend.answer("I27_ReportBudget", ReportRun.xml(new String[] { "income", "10000", "materialcost", "3000",
				"cost", "1000", "drcost", "500", "loss", "200", "expenses", "1300", "deposit", "800" }));
		ReportXsActivity period = run.launch(ReportXsActivity.class);
		period.findViewById(R.id.timeSet).performClick();
		// Polls until the profit field shows 4000, which proves that the reply was parsed and
		// drawn.
		run.waitFor("the totals", () -> "4000".equals(text(period, R.id.report_lr)), 10000);

		// The request's date1 must equal the text in the start-date field, whatever default the
		// screen chose.
		assertEquals(text(period, R.id.startDate), run.backend.last("I27_ReportBudget").fields.get("date1"));
		// 4000 of 10000 income gives the 40% share.
		assertEquals("40%", text(period, R.id.report_lr_zb));
		// The deposit value 800 is shown unchanged.
		assertEquals("800", text(period, R.id.report_yj));

		run.backend.answer("I27_ReportMateriaDetail", ReportRun.xml(new String[] { "Materia_Name", "猪肉", "Material_ID", "501",
				"Materia_MaterialsCount", "12", "ShangPin_Unit", "斤" }));
		// The material-cost block opens the material list for the same period.
		ReportListActivity materials = ReportRun.click(run, R.id.layout_wlcb, ReportListActivity.class);
		ListView rows = materials.findViewById(R.id.listView_report);
		// A header plus the single material row.
		waitRows(rows, 2);
		assertEquals("猪肉", cell(rows, 1, R.id.name1));

		run.backend.answer("I27_ReportMateriaDateDetail", ReportRun.xml(new String[] { "Materia_Name", "猪肉" }));
		// Row 1 is the first material, because row 0 is the header.
		ReportList3Activity days = tap(rows, 1, ReportList3Activity.class);
		waitRows(days.findViewById(R.id.listView_report), 2);
		// The material's id 501 from the list reply is sent as materialid for the per-day
		// breakdown.
		assertEquals("501", run.backend.last("I27_ReportMateriaDateDetail").fields.get("materialid"));
		assertEquals("猪肉", text(days, R.id.titleTemp));
	}

	@Test
	public void lossStatisticsAndTheirDetail() throws Exception {
		run = ReportRun.main("72");
		// One loss report with id 77, used below to check what the detail request sends.
		run.backend.answer("I41_ReportLossRange", ReportRun.xml(new String[] { "ReportSY_ID", "77", "ReportSY_Date", "2026-12-15",
				"ReportSY_LossAmount", "36" }));
		BaosunActivity loss = run.launch(BaosunActivity.class);
		loss.findViewById(R.id.timeSet).performClick();
		ListView reports = loss.findViewById(R.id.listView_baosun);
		waitRows(reports, 2);
		// Row 1 shows the report's date; row 0 is the header.
		assertEquals("2026-12-15", cell(reports, 1, R.id.textView1));

		run.backend.answer("I41_ReportLossRangeDetail", ReportRun.xml(new String[] { "ReportDetail_ItemName", "白菜", "ReportDetail_ItemCount", "3" }));
		// Tapping the report opens its item list.
		BaosunlistActivity items = tap(reports, 1, BaosunlistActivity.class);
		ListView itemRows = items.findViewById(R.id.listView_baosun);
		// The item list has no header, so one reply row gives a count of 1 and is read at position
		// 0.
		run.waitFor("the items", () -> itemRows.getAdapter() != null && itemRows.getAdapter().getCount() == 1, 10000);
		// The report id 77 from the range reply travels to the detail request as reportSyId.
		assertEquals("77", run.backend.last("I41_ReportLossRangeDetail").fields.get("reportSyId"));
		assertEquals("白菜", cell(itemRows, 0, R.id.textView1));

		run.backend.answer("I41_ShangPinReportLossRange", ReportRun.xml(new String[] { "ShangPinName", "猪肉", "ShangPinLossAmount", "20", "ShangPinCount", "1" }));
		// Makes the loss screen run's current screen again, since the tap moved on to the item
		// list.
		run.current = loss;
		// Switches the loss screen to its per-material view; the next query then goes to
		// I41_ShangPinReportLossRange.
		loss.findViewById(R.id.yuancailiao1).performClick();
		loss.findViewById(R.id.timeSet).performClick();
		// Waits for both the new request and the redrawn first row, because the list still holds
		// the earlier report until the new reply is drawn.
		run.waitFor("the materials", () -> run.backend.last("I41_ShangPinReportLossRange") != null && "猪肉".equals(cell(reports, 1, R.id.textView1)), 10000);

		run.backend.answer("I13_LossReportDetailList", ReportRun.xml(new String[] { "ReportDetail_ItemName", "鸡蛋", "ReportDetail_ItemCount", "6",
				"ReportDetail_ItemUnit", "个", "ReportDetail_ItemPrice", "1.5" }));
		run.backend.answer("I13_LossReportDetail", ReportRun.xml(new String[] { "LossCount", "6", "LossAmount", "9" }));
		// The breakage screen takes its report code from the "code" extra.
		CheckBreakageActivity breakage = run.launch(CheckBreakageActivity.class, new Intent(run.app, CheckBreakageActivity.class).putExtra("code", "BS001"));
		ListView lines = breakage.findViewById(R.id.listView_report);
		// A header plus one item line.
		run.waitFor("the breakage", () -> lines.getAdapter() != null && lines.getAdapter().getCount() == 2, 10000);
		// The extra's value is sent as reportcode.
		assertEquals("BS001", run.backend.last("I13_LossReportDetailList").fields.get("reportcode"));
		// The cell joins the item count 6 with its unit.
		assertEquals("6个", cell(lines, 1, R.id.name2));
	}

	@Test
	public void storedValueAndOnlineTopUps() throws Exception {
		run = ReportRun.main("72");
		// Two entries of one card: type 1 with a negative amount and type 2 with 30.
		run.backend.answer("I36_PrePayDetail", ReportRun.xml(
				new String[] { "PrePayDetail_Type", "1", "PrePayDetail_Amount", "-100.5", "PrePayDetail_CardID", "C001" },
				new String[] { "PrePayDetail_Type", "2", "PrePayDetail_Amount", "30", "PrePayDetail_CardID", "C001" }));
		PeriodStoredValueActivity stored = run.launch(PeriodStoredValueActivity.class);
		stored.findViewById(R.id.timeSet).performClick();
		ListView cards = stored.findViewById(R.id.listView_report);
		// A header plus the two entries.
		waitRows(cards, 3);
		// The request's finishdate must equal the text in the end-date field.
		assertEquals(text(stored, R.id.endtDate), run.backend.last("I36_PrePayDetail").fields.get("finishdate"));
		// The header's totals show the type-1 amount without its sign, as 100.5, and the type-2
		// amount as 30.
		assertEquals("100.5", cell(cards, 0, R.id.name2));
		assertEquals("30", cell(cards, 0, R.id.name4));

		run.backend.answer("I40_PrePayDetailList", ReportRun.xml(
				new String[] { "PrePayDetail_Type", "充值", "PrePayDetail_SubType", "微信" },
				new String[] { "PrePayDetail_Type", "消费", "PrePayDetail_SubType", "卡" }));
		// I40_PrePayDetailList fills the rows and I40_PrePayDetailTotal fills the header.
		run.backend.answer("I40_PrePayDetailTotal", ReportRun.xml(new String[] { "PrePayDetail_Amount", "500", "PrePayDetail_RealPayAmount", "480" }));
		PayOnlineActivity online = run.launch(PayOnlineActivity.class);
		online.findViewById(R.id.timeSet).performClick();
		ListView topUps = online.findViewById(R.id.listView_payonline);
		waitRows(topUps, 2);
		assertEquals("微信", cell(topUps, 1, R.id.textView1));
		// The header shows the real paid amount of 480, not the amount of 500.
		assertEquals("480", cell(topUps, 0, R.id.name4));
	}

	@Test
	public void deletedOrdersAndReturnedDishes() throws Exception {
		run = ReportRun.main("72");
		run.backend.answer("I35_ReportShowDel", ReportRun.xml(new String[] { "Order_OrderCode", "D20261215001", "Order_DealTime", "12-15 19:02",
				"Order_TotalPrice", "88" }));
		ReportOrderDeleteListActivity deleted = run.launch(ReportOrderDeleteListActivity.class);
		deleted.findViewById(R.id.timeSet).performClick();
		ListView orders = deleted.findViewById(R.id.listView_report);
		// This list draws no header, so the one deleted order is the only item.
		run.waitFor("the orders", () -> orders.getAdapter().getCount() == 1, 10000);
		// The first query asks for page 1.
		assertEquals("1", run.backend.last("I35_ReportShowDel").fields.get("page"));
		assertEquals("D20261215001", cell(orders, 0, R.id.name2));

		// A JSON reply, unlike the Base64 XML of the lists, answers the order lookup that a row
		// tap triggers.
		run.backend.answer("I03_OrderInfo", "{\"root\":{\"error\":\"0\",\"result1\":{\"Order_OrderCode\":\"D20261215001\"}}}");
		View row = orders.getAdapter().getView(0, null, orders);
		orders.performItemClick(row, 0, 0);
		// Waits until some activity has been started, without consuming it, so it can be checked
		// below.
		run.waitFor("the order's detail", () -> shadowOf(run.app).peekNextStartedActivity() != null, 10000);
		assertEquals("D20261215001", run.backend.last("I03_OrderInfo").fields.get("OrderCode"));
		// The order code from the row is looked up, and the screen started is the live order
		// detail.
		assertEquals(OrderLiveDetailActivity.class.getName(), shadowOf(run.app).getNextStartedActivity().getComponent().getClassName());

		// A picked range that ends before it starts is refused, nothing sent; a right one lists the
		// period's returned dishes (the start data's I35_ReportShowTc).
		ReportTcActivity returned = run.launch(ReportTcActivity.class);
		// Month is 0-based, so 2 is March: start 2027-03-05 and end 2027-03-01.
		pick(returned, R.id.startDate, 2027, 2, 5);
		pick(returned, R.id.endDate, 2027, 2, 1);
		returned.findViewById(R.id.optionSet_tc).performClick();
		// Lets the refusal toast be posted before it is read.
		run.settle(300);
		assertEquals("结束时间不能大于起始时间", ShadowToast.getTextOfLatestToast());
		assertNull(run.backend.last("I35_ReportShowTc"));
		// An end of 2027-03-06 is after the start, so the query goes out and time2 carries that
		// date.
		pick(returned, R.id.endDate, 2027, 2, 6);
		returned.findViewById(R.id.optionSet_tc).performClick();
		ListView dishes = returned.findViewById(R.id.expListView_tc);
		// A header plus the returned-dish rows; row 1 is the first dish.
		waitRows(dishes, 3);
		assertEquals("2027-03-06", run.backend.last("I35_ReportShowTc").fields.get("time2"));
		assertEquals("宫保鸡丁", cell(dishes, 1, R.id.name_tc));
		assertEquals("原因：上错菜", cell(dishes, 1, R.id.yuanyin_tc));
	}

	@Test
	public void periodsEndingBeforeTheyStartAndEmptyPeriodsAreRefused() throws Exception {
		run = ReportRun.main("72");
		// No reply is queued, so any I27_ReportBudget request would show up in backend.last.
		ReportXsActivity period = run.launch(ReportXsActivity.class);
		((TextView) period.findViewById(R.id.startDate)).setText("2026-12-10 00:00:00");
		((TextView) period.findViewById(R.id.endtDate)).setText("2026-12-01 23:59:59");
		period.findViewById(R.id.timeSet).performClick();
		run.settle(300);
		assertEquals("结束时间不能大于起始时间", ShadowToast.getTextOfLatestToast());
		// Being refused means no budget request was sent at all.
		assertNull(run.backend.last("I27_ReportBudget"));

		// A reply with no rows is an empty period.
		run.backend.answer("I36_PrePayDetail", "<root></root>");
		PeriodStoredValueActivity stored = run.launch(PeriodStoredValueActivity.class);
		stored.findViewById(R.id.timeSet).performClick();
		run.waitFor("the empty period", () -> "当前时间段没有数据".equals(ShadowToast.getTextOfLatestToast()), 10000);
		ListView cards = stored.findViewById(R.id.listView_report);
		// Only the header is left, and it shows 0 totals.
		assertEquals(1, cards.getAdapter().getCount());
		assertEquals("0", cell(cards, 0, R.id.name2));

		run.backend.answer("I41_ReportLossRange", "<root></root>");
		// Clears the toast from the stored-value screen, so the next wait cannot be satisfied by
		// that old message.
		ShadowToast.reset();
		BaosunActivity loss = run.launch(BaosunActivity.class);
		loss.findViewById(R.id.timeSet).performClick();
		run.waitFor("the empty period", () -> "当前时间段没有数据".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// The loss list keeps just its header on an empty period.
		assertEquals(1, ((ListView) loss.findViewById(R.id.listView_baosun)).getAdapter().getCount());
	}
}
