package com.evradex.mytip.activity.orderJoin;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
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

import stubs.backend.Backend;

/** Jobs J13 and J14 (issue 11) from the table list, through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TableListJobsTest {
	static final String ROW = "{\"ordercode\":\"%s\",\"tableinfo2\":\"%s\",\"totalprice\":\"%s\",\"createtime\":\"12:00\",\"masterorder\":\"%s\"}";

	OrderingRun o;

	@After
	public void stop() {
		if (o != null) {
			o.run.stop();
		}
	}

	/** J13: two open orders are ticked and merged; the merged order then opens for checkout. */
	@Test
	public void mergeOrders() throws Exception {
		o = new OrderingRun();
		Backend b = o.backend;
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
		Dialog none = OrderingRun.latest();
		o.click(join.findViewById(R.id.table_order_hebing));
		Dialog confirm = o.dialogAfter(none, R.id.btn_confrim);
		String merged = String.format(ROW, "ORD5", "大厅A1", "64", "M1") + "," + String.format(ROW, "ORD6", "大厅A2", "28", "M1");
		b.answer("I68_MergeOrderList", "{\"root\":{\"error\":\"0\",\"result1\":[{\"ordercode\":\"M1\",\"serial\":\"并单1\",\"detail\":\""
				+ ("[" + merged + "]").replace("\"", "\\\"") + "\"}],\"result3\":[]}}");
		o.click(confirm.findViewById(R.id.btn_confrim));
		assertEquals("ORD5,ORD6", o.waitRequest("I68_MergeOrderAct").fields.get("ordercodelist"));
		o.run.waitFor("the merged order", () -> OrderingRun.row(orders, "大厅A2") >= 0 && OrderingRun.row(join.<ListView>findViewById(R.id.listView_type), "并单1") >= 0, 20000);
		o.click(join.findViewById(R.id.table_order_jz));
		b.answer("I03_OrderInfo", String.format(OrderingRun.ORDER_INFO, "M1").replace("\"Order_TotalPrice\":\"64\"", "\"Order_TotalPrice\":\"92\""));
		OrderBingDetailActivity detail = o.to(OrderBingDetailActivity.class);
		assertEquals("M1", o.waitRequest("I03_OrderInfo").fields.get("OrderCode"));
		o.run.waitFor("the merged order's total", () -> "92".equals(Constant.ykc_orderitem.get("Order_TotalPrice")), 20000);
		o.click(detail.findViewById(R.id.button_bing_jiezhang));
		assertEquals("92", o.started(CheckOutActivity.class).getStringExtra("prince"));
	}

	/** J14: the order on A1 moves to table A2, picked from the table wheel; the move is printed. */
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
		assertEquals("大厅-A2", ((TextView) change.findViewById(R.id.diancai_text_zhuowei)).getText().toString().replace(" ", ""));
		int listsBefore = count(b, "I53_TableListN3");
		o.click(change.findViewById(R.id.diancai_button_queding));
		Backend.Request upd = o.waitRequest("I06_UpdOrderN3");
		assertEquals("ORD3", upd.fields.get("OrderCode"));
		assertEquals("2", upd.fields.get("TableID"));
		assertEquals("2", upd.fields.get("PersonCount"));
		assertEquals("ORD3", o.waitRequest("I70_PutInPrintQueueN3").fields.get("OrderCode"));
		o.run.waitFor("the tables reloaded", () -> count(b, "I53_TableListN3") > listsBefore, 20000);
	}

	static int count(Backend b, String page) {
		return (int) b.requests().stream().filter(r -> r.page.equals(page)).count();
	}
}
