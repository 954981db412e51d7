/*
 * Drives table-list jobs through the app's screens in Robolectric against the scripted backend.
 * Each test builds an OrderingRun, scripts an answer for each backend page it will hit, then taps
 * through screens and dialogs and checks the fields of the requests the app sent, the toasts shown
 * and the intents started. An answer must be set before the tap that fetches it, and replacing one
 * mid-test changes only later requests. The run is held in a field so the @After method can stop
 * it.
 */
package com.evradex.mytip.activity.orderJoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.activity.order.OrderingRun;
import com.evradex.mytip.activity.orderManager.OrderBingDetailActivity;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.wheeltimesmoldel.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.backend.Backend;

/** Jobs from the table list, through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TableListJobsTest {
	/**
	 * A merge-list row with order code, table label, total and master order; open orders get an
	 * empty master, and rows merged under M1 carry M1.
	 */
	static final String ROW = "{\"ordercode\":\"%s\",\"tableinfo2\":\"%s\",\"totalprice\":\"%s\",\"createtime\":\"12:00\",\"masterorder\":\"%s\"}";

	/**
	 * Stays null if the OrderingRun constructor throws, so stop() checks for null first.
	 */
	OrderingRun o;

	@After
	public void stop() {
		if (o != null) {
			o.run.stop();
		}
	}

	/** Two open orders are ticked and merged; the merged order then opens for checkout. */
	@Test
	public void mergeOrders() throws Exception {
		o = new OrderingRun();
		Backend b = o.backend;
		// At first result1 has no merged groups and result3 holds two open orders, ORD5 and ORD6.
		b.answer("I68_MergeOrderList", "{\"root\":{\"error\":\"0\",\"result1\":[],\"result3\":["
				+ String.format(ROW, "ORD5", "大厅A1", "64", "") + "," + String.format(ROW, "ORD6", "大厅A2", "28", "") + "]}}");
		b.answer("I68_MergeOrderAct", "{\"root\":{\"error\":\"0\"}}");
		o.login();
		o.tile("开台管理");
		TableListActivity tables = o.to(TableListActivity.class);
		o.click(tables.findViewById(R.id.table_join));
		OrderJoinActivity join = o.to(OrderJoinActivity.class);
		ListView orders = join.findViewById(R.id.listView_cdlist);
		o.pick(orders, "ORD5");
		o.pick(orders, "ORD6");
		// Taken before the tap, so that dialogAfter waits for a new dialog instead of returning
		// one already showing.
		Dialog none = OrderingRun.latest();
		o.click(join.findViewById(R.id.table_order_hebing));
		Dialog confirm = o.dialogAfter(none, R.id.btn_confrim);
		String merged = String.format(ROW, "ORD5", "大厅A1", "64", "M1") + "," + String.format(ROW, "ORD6", "大厅A2", "28", "M1");
		// Answered before the confirm tap so the reload after the merge gets it: group M1 in
		// result1, whose detail is the two rows' JSON array as a string, with its quotes escaped
		// by replace.
		b.answer("I68_MergeOrderList", "{\"root\":{\"error\":\"0\",\"result1\":[{\"ordercode\":\"M1\",\"serial\":\"并单1\",\"detail\":\""
				+ ("[" + merged + "]").replace("\"", "\\\"") + "\"}],\"result3\":[]}}");
		o.click(confirm.findViewById(R.id.btn_confrim));
		// The codes are sent comma-joined in the order they were ticked.
		assertEquals("ORD5,ORD6", o.waitRequest("I68_MergeOrderAct").fields.get("ordercodelist"));
		// The merge is done once A2 is still listed and the group list shows 并单1.
		o.run.waitFor("the merged order", () -> OrderingRun.row(orders, "大厅A2") >= 0 && OrderingRun.row(join.<ListView>findViewById(R.id.listView_type), "并单1") >= 0, 20000);
		o.click(join.findViewById(R.id.table_order_jz));
		// The merged total is 92, which is 64 + 28; it must be answered before the detail screen
		// opens and requests I03.
		b.answer("I03_OrderInfo", String.format(OrderingRun.ORDER_INFO, "M1").replace("\"Order_TotalPrice\":\"64\"", "\"Order_TotalPrice\":\"92\""));
		OrderBingDetailActivity detail = o.to(OrderBingDetailActivity.class);
		assertEquals("M1", o.waitRequest("I03_OrderInfo").fields.get("OrderCode"));
		// The loaded order's fields land in the static map Constant.ykc_orderitem.
		o.run.waitFor("the merged order's total", () -> "92".equals(Constant.ykc_orderitem.get("Order_TotalPrice")), 20000);
		o.click(detail.findViewById(R.id.button_bing_jiezhang));
		// The checkout intent carries the total under the extra "prince".
		assertEquals("92", o.started(CheckOutActivity.class).getStringExtra("prince"));
	}

	/** The order on A1 moves to table A2, picked from the table wheel; the move is printed. */
	@Test
	public void changeTable() throws Exception {
		o = new OrderingRun();
		Backend b = o.backend;
		b.answer("I53_TableListN3", OrderingRun.BUSY_TABLES);
		b.answer("I03_OrderInfo", String.format(OrderingRun.ORDER_INFO, "ORD3"));
		b.answer("I04_OrderGoodsColN2", "{\"root\":{\"error\":\"0\",\"result\":[]}}");
		b.answer("I06_UpdOrderN3", "1");
		Dialog menu = o.tableAction(R.id.exchange);
		Dialog change = o.dialogAfter(menu, R.id.diancai_button_queding);
		o.click(change.findViewById(R.id.diancai_text_zhuowei));
		Dialog wheel = o.dialogAfter(change, R.id.type_layout2);
		((WheelView) wheel.findViewById(R.id.type_layout2)).setCurrentItem(1);
		o.click(wheel.findViewById(R.id.ok_button));
		// Spaces are stripped because only the type and name matter here.
		assertEquals("大厅-A2", ((TextView) change.findViewById(R.id.diancai_text_zhuowei)).getText().toString().replace(" ", ""));
		// The list was already fetched when the screen opened, so the reload is detected as a
		// count above this baseline.
		int listsBefore = count(b, "I53_TableListN3");
		o.click(change.findViewById(R.id.diancai_button_queding));
		Backend.Request upd = o.waitRequest("I06_UpdOrderN3");
		assertEquals("ORD3", upd.fields.get("OrderCode"));
		// TableID 2 is A2 in BUSY_TABLES; PersonCount 2 is carried over from the order.
		assertEquals("2", upd.fields.get("TableID"));
		assertEquals("2", upd.fields.get("PersonCount"));
		// The move is printed through the server queue because the OrderingRun constructor set
		// PrinterByPc to 1.
		assertEquals("ORD3", o.waitRequest("I70_PutInPrintQueueN3").fields.get("OrderCode"));
		o.run.waitFor("the tables reloaded", () -> count(b, "I53_TableListN3") > listsBefore, 20000);
	}

	/** The guest's phone number is not yet a member; the member is registered and bound to the order on A1. */
	@Test
	public void registerMemberOnOrder() throws Exception {
		o = new OrderingRun();
		Backend b = o.backend;
		b.answer("I53_TableListN3", OrderingRun.BUSY_TABLES);
		b.answer("I03_OrderInfo", String.format(OrderingRun.ORDER_INFO, "ORD3"));
		b.answer("I04_OrderGoodsColN2", "{\"root\":{\"error\":\"0\",\"result\":[]}}");
		// With the lookup answered "-2", the app offers to register; in tableActionRules "-1"
		// instead gives the toast 验证失败-1.
		b.answer("I22_GetMemberidFromAccount", "-2");
		// The new member's id, which the app then binds to the order.
		b.answer("I01_MemberReg", "5001");
		b.answer("I06_UpdOrderMemberID", "1");
		Dialog menu = o.tableAction(R.id.member);
		Dialog member = o.dialogAfter(menu, R.id.bt_confirm2);
		((EditText) member.findViewById(R.id.jiezhang2_text_jine)).setText("13800000000");
		o.click(member.findViewById(R.id.bt_confirm2));
		assertEquals("13800000000", o.waitRequest("I22_GetMemberidFromAccount").fields.get("account"));
		o.run.waitFor("the offer to register", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20000);
		o.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("13800000000", o.waitRequest("I01_MemberReg").fields.get("Account"));
		Backend.Request bound = o.waitRequest("I06_UpdOrderMemberID");
		assertEquals("ORD3", bound.fields.get("OrderCode"));
		assertEquals("5001", bound.fields.get("MemberID"));
		o.run.waitFor("the toast", () -> "验证成功".equals(OrderingRun.toast()), 20000);
		// The bound member id is also kept in the static Constant.MemberID.
		assertEquals("5001", Constant.MemberID);
	}

	/** Table actions refused: a pre-settled order can't be changed, an unchanged table isn't sent, a failed member check binds nothing, a merge needs two orders. */
	@Test
	public void tableActionRules() throws Exception {
		o = new OrderingRun();
		Backend b = o.backend;
		b.answer("I53_TableListN3", OrderingRun.BUSY_TABLES);
		String order = String.format(OrderingRun.ORDER_INFO, "ORD3");
		// Order_BeforeState 1 makes the order pre-settled, so the modify action must be refused.
		b.answer("I03_OrderInfo", order.replace("\"Order_BeforeState\":\"0\"", "\"Order_BeforeState\":\"1\""));
		b.answer("I04_OrderGoodsColN2", "{\"root\":{\"error\":\"0\",\"result\":[]}}");
		b.answer("I22_GetMemberidFromAccount", "-1");
		b.answer("I68_MergeOrderList", "{\"root\":{\"error\":\"0\",\"result1\":[],\"result3\":[" + String.format(ROW, "ORD5", "大厅A1", "64", "") + "]}}");
		// Set before tableAction logs in, since the branch config is fetched during login.
		o.config("Branch_BeforeAvailEditCoupon", "0");
		Dialog menu = o.tableAction(R.id.modify);
		// The refusal shows only a toast and no dialog, so a fixed settle replaces a wait
		// condition.
		o.run.settle(300);
		assertEquals("订单已经预结不允许修改", OrderingRun.toast());
		// No screen is started for the pre-settled order.
		assertNull(shadowOf(o.run.app).peekNextStartedActivity());

		// Restores the unsettled order; the table list is still open, so later steps call
		// tableMenu without logging in again.
		b.answer("I03_OrderInfo", order);
		Dialog again = o.tableMenu(R.id.exchange);
		Dialog change = o.dialogAfter(again, R.id.diancai_button_queding);
		// Confirming without picking another table is refused, and no update request is sent.
		o.click(change.findViewById(R.id.diancai_button_queding));
		o.run.waitFor("the refusal", () -> "桌位未做变更".equals(OrderingRun.toast()), 20000);
		assertNull(b.last("I06_UpdOrderN3"));

		Dialog third = o.tableMenu(R.id.member);
		Dialog member = o.dialogAfter(third, R.id.bt_confirm2);
		o.click(member.findViewById(R.id.bt_confirm2));
		// Empty input is refused on the device before any request.
		assertEquals("输入不能为空", OrderingRun.toast());
		((EditText) member.findViewById(R.id.jiezhang2_text_jine)).setText("13800000000");
		o.click(member.findViewById(R.id.bt_confirm2));
		o.run.waitFor("the failed check", () -> "验证失败-1".equals(OrderingRun.toast()), 20000);
		assertNull(b.last("I06_UpdOrderMemberID"));

		// run.current is still the table list screen.
		o.click(o.run.current.findViewById(R.id.table_join));
		OrderJoinActivity join = o.to(OrderJoinActivity.class);
		ListView orders = join.findViewById(R.id.listView_cdlist);
		o.click(join.findViewById(R.id.table_order_hebing));
		// With nothing ticked, the merge tap gives only a toast.
		assertEquals("请选择要合并桌位", OrderingRun.toast());
		o.pick(orders, "ORD5");
		Dialog none = OrderingRun.latest();
		o.click(join.findViewById(R.id.table_order_hebing));
		// With one order ticked, the confirm dialog still opens, and the refusal comes on confirm.
		Dialog confirm = o.dialogAfter(none, R.id.btn_confrim);
		o.click(confirm.findViewById(R.id.btn_confrim));
		assertEquals("请至少选择2个单子进行合并", OrderingRun.toast());
		assertNull(b.last("I68_MergeOrderAct"));
	}

	/**
	 * Counts every recorded request to page since the run started.
	 */
	static int count(Backend b, String page) {
		return (int) b.requests().stream().filter(r -> r.page.equals(page)).count();
	}
}
