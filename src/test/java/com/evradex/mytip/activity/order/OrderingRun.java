package com.evradex.mytip.activity.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.MainActivityNew;
import com.evradex.mytip.activity.orderJoin.TableListActivity;
import com.evradex.start.AppRun;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubs.backend.Backend;

/**
 * Test helper of the ordering jobs: logs in through the app as the start does, then
 * reaches screens, dialogs and list rows as a user does.
 */
public class OrderingRun {
	/** An order (I03_OrderInfo) with code %s on table 大厅A1, 2 guests, 64 yuan, round 0, and every other field the screens read. */
	public static final String ORDER_INFO = order();

	private static String order() {
		StringBuilder o = new StringBuilder("{\"root\":{\"error\":\"0\",\"result1\":{\"Order_OrderCode\":\"%s\",\"Order_Times\":\"0\",\"Order_TableID\":\"1\","
				+ "\"Order_TableType\":\"1\",\"Order_TableName\":\"A1\",\"Order_TableTypeName\":\"大厅\",\"Order_PersonCount\":\"2\",\"Order_TotalPrice\":\"64\","
				+ "\"Order_WaiterCode\":\"001\",\"WaiterName\":\"李明\",\"Order_CreateTime\":\"2026-12-16 09:00:00\"");
		for (String key : ("Member_Account Old_TableName Old_TableTypeName Order_CouponName Order_DealTime Order_HandCoupon Order_MemberID Order_Memo "
				+ "Order_PersonIntro Order_PersonMobile Order_PersonName Order_TicketRemark Order_currentTimer MealLength").split(" ")) {
			o.append(",\"").append(key).append("\":\"\"");
		}
		for (String key : ("Order_BeforeState Order_CashCouponRealAmount Order_CashPayBank Order_CashPayCurr Order_CashPayUp Order_CashPayZero Order_CouponID "
				+ "Order_CouponedPrice Order_HandCouponVal Order_ISRollBack Order_IsCouponPrice Order_IsFullWait Order_IsMerge Order_MasterOrder "
				+ "Order_OfflinePayAli Order_OfflinePayQQ Order_OfflinePayTianYi Order_OfflinePayWeiXin Order_OnlinePayAmount Order_OrderState Order_PayAmount "
				+ "Order_PayPresentAmount Order_PayStroreAmount Order_RealPayAmount Order_RemoveZero Order_Serial Order_ServiceFee Order_ServiceFeeType "
				+ "Order_TicketAmount Order_TotalCouponPrice Order_eTicketRealAmount RemoveZero real_price").split(" ")) {
			o.append(",\"").append(key).append("\":\"0\"");
		}
		return o.append("},\"result3\":{\"Old_TableTypeName\":\"\",\"Old_TableName\":\"\"}}}").toString();
	}

	public static final String BUSY_TABLES = "{\"root\":{\"error\":\"0\",\"result1\":["
			+ "{\"tableid\":\"1\",\"tablename\":\"A1\",\"tabletypeid\":\"1\",\"tabletypename\":\"大厅\",\"ordercode\":\"ORD3\",\"BeforeState\":\"0\",\"TotalPrice\":\"76\",\"Memo\":\"\"},"
			+ "{\"tableid\":\"2\",\"tablename\":\"A2\",\"tabletypeid\":\"1\",\"tabletypename\":\"大厅\",\"ordercode\":\"\",\"BeforeState\":\"0\",\"TotalPrice\":\"\",\"Memo\":\"\"}],"
			+ "\"result3\":\"1\",\"result4\":\"1\"}}";

	/** Logs in, opens the table list, long-presses the busy table A1 and picks an action of the table dialog. */
	public Dialog tableAction(int action) {
		login();
		tile("开台管理");
		to(TableListActivity.class);
		return tableMenu(action);
	}

	/** On the table list, long-presses the busy table A1 and picks an action of the table dialog. */
	public Dialog tableMenu(int action) {
		GridView grid = run.current.findViewById(R.id.table_grid);
		run.waitFor("the tables", () -> row(grid, "A1") >= 0, 20000);
		Dialog none = latest();
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(0, null, grid), 0, 0);
		Dialog menu = dialogAfter(none, action);
		click(menu.findViewById(action));
		return menu;
	}

	public final AppRun run;
	public final Backend backend;
	/** The start data's branch config (I66_GobalBranchInfo). */
	private String cfg;

	public OrderingRun() throws IOException {
		run = new AppRun();
		backend = run.backend;
		cfg = new String(Files.readAllBytes(new File("stubs/backend/data/I66_GobalBranchInfo.json").toPath()), StandardCharsets.UTF_8);
		config("PrinterByPc", "1");
		backend.answer("I70_PutInPrintQueueN3", "{\"root\":{\"error\":\"0\",\"result\":\"1\"}}");
	}

	/** Answers the branch config with key set to value: printing goes to the server queue. */
	public void config(String key, String value) {
		cfg = cfg.replaceFirst("\"" + key + "\":\"[^\"]*\"", "\"" + key + "\":\"" + value + "\"");
		backend.answer("I66_GobalBranchInfo", cfg);
	}

	/** Logs in with the data's waiter and stops on the main screen. */
	public MainActivityNew login() {
		return run.loginToMain();
	}

	/** Taps the home tile showing text. */
	public void tile(String text) {
		AdapterView<?> grid = run.current.findViewById(R.id.gridview);
		pick(grid, text);
	}

	/** Waits for a row showing text in a list and taps it. */
	public void pick(AdapterView<?> list, String text) {
		run.waitFor("row " + text, () -> row(list, text) >= 0, 20000);
		int i = row(list, text);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		run.settle();
	}

	public static int row(AdapterView<?> list, String text) {
		if (list.getAdapter() == null) {
			return -1;
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (find(list.getAdapter().getView(i, null, list), text) != null) {
				return i;
			}
		}
		return -1;
	}

	/** The first text view under root whose text is text (or contains it). */
	public static TextView find(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView t = find(((ViewGroup) root).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Runs the app until a dialog other than before, holding a view of id, is showing, and returns it. */
	public Dialog dialogAfter(Dialog before, int id) {
		run.waitFor("a dialog", () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d != before && d.isShowing() && d.findViewById(id) != null;
		}, 20000);
		return ShadowDialog.getLatestDialog();
	}

	public static Dialog latest() {
		return ShadowDialog.getLatestDialog();
	}

	public void click(View v) {
		v.performClick();
		run.settle();
	}

	/** Runs the app until the backend has a request for page, and returns it. */
	public Backend.Request waitRequest(String page) {
		run.waitFor("a request " + page, () -> backend.last(page) != null, 20000);
		return backend.last(page);
	}

	public <T extends Activity> T to(Class<T> cls) {
		return run.followTo(cls, 20000);
	}

	/** Runs the app until it starts an activity of cls, and returns that intent without creating the screen. */
	public Intent started(Class<?> cls) {
		run.waitFor("a start of " + cls.getSimpleName(), () -> {
			Intent next = shadowOf(run.app).peekNextStartedActivity();
			if (next != null && !next.getComponent().getClassName().equals(cls.getName())) {
				run.follow();
				return false;
			}
			return next != null;
		}, 20000);
		return shadowOf(run.app).getNextStartedActivity();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Runs the app until a menu screen (ordering or sold out) lists its dishes. */
	private StickyListHeadersListView menuShown(Activity menu) {
		StickyListHeadersListView list = menu.findViewById(R.id.listView_cdlist);
		run.waitFor("the menu", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 20000);
		return list;
	}

	/** The row of the dish named name on a menu screen (ordering or sold out). */
	public View rowOf(Activity menu, String name) {
		StickyListHeadersListView list = menuShown(menu);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list.getWrappedList());
			if (find(v, name) != null) {
				return v;
			}
		}
		throw new AssertionError("no dish " + name);
	}

	/** The row of the dish named name as the menu list shows it on screen. */
	public View shownRow(Activity menu, String name) {
		ViewGroup list = menuShown(menu).getWrappedList();
		run.waitFor("the row " + name, () -> find(list, name) != null, 20000);
		View row = find(list, name);
		while (row.findViewById(R.id.button_jia) == null) {
			row = (View) row.getParent();
		}
		return row;
	}
}
