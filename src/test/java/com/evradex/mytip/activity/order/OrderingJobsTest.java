/*
 * Runs ordering jobs screen by screen through OrderingRun, which logs in, taps home tiles, follows
 * the activity each step opens and waits for backend requests. Each test first registers replies
 * for the pages it will hit. It then drives table opening, the menu, the confirm screen or
 * checkout, and finally reads the fields of the requests that were sent. goods builds an
 * order-goods reply from short rows, and menuWithWeightAndTaste adds a weighed dish, a dish with
 * tastes and a set meal to the stored menu. The GoodsStr checks read rows as id, count, price and
 * further colon fields, with rows joined by |.
 */
package com.evradex.mytip.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.activity.orderJoin.TableListActivity;
import com.evradex.mytip.data.ykc.Ykc_MenuData;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/** Ordering jobs through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderingJobsTest {
	/**
	 * Kept in a field so stop() can end the app run even when a test fails partway; it is null if
	 * a test failed before creating OrderingRun.
	 */
	OrderingRun o;

	@After
	public void stop() {
		if (o != null) {
			o.run.stop();
		}
	}

	/** A free table on the table list is opened, a dish is added twice by its + and the order is sent and printed. */
	@Test
	public void openTableAndTakeOrder() throws Exception {
		o = new OrderingRun();
		Backend b = o.backend;
		// The create-order reply is the bare order code ORD1, and the later requests are expected
		// to carry it as Ordercode.
		b.answer("I03_CreateOrder", "ORD1");
		// ORDER_INFO is a template with one %s for the order code.
		b.answer("I03_OrderInfo", String.format(OrderingRun.ORDER_INFO, "ORD1"));
		b.answer("I06_UpdOrderN3", "1");
		b.answer("I04_SendOrderGoodsN9", "1");
		o.login();
		o.tile("开台管理");
		TableListActivity tables = o.to(TableListActivity.class);
		GridView grid = tables.findViewById(R.id.table_grid);
		// The newest dialog is noted before the tap. dialogAfter gets the dialog shown before and
		// the id of a view the awaited dialog must hold, and each later dialog is awaited after
		// the previous one in the same way.
		Dialog none = OrderingRun.latest();
		o.pick(grid, "A1");
		Dialog open = o.dialogAfter(none, R.id.ok_button);
		o.click(open.findViewById(R.id.ok_button));
		// The seat count typed into this dialog is sent as PersonCount when the order is created,
		// 2 here.
		Dialog seat = o.dialogAfter(open, R.id.diancai_button_queding);
		((EditText) seat.findViewById(R.id.diancai_text_renshu)).setText("2");
		o.click(seat.findViewById(R.id.diancai_button_queding));
		MiddleDiancaiActivity menu = o.to(MiddleDiancaiActivity.class);
		// Two taps on + give count 2, which the GoodsStr check below expects as 101:2:32.
		o.click(o.shownRow(menu, "宫保鸡丁").findViewById(R.id.button_jia));
		o.click(o.shownRow(menu, "宫保鸡丁").findViewById(R.id.button_jia));
		o.click(menu.findViewById(R.id.button_next_bottom));
		DiancaiQuerenActivity confirm = o.to(DiancaiQuerenActivity.class);
		// The confirm screen fills its dish list after it opens, so the send button is pressed
		// only once the dish can be found in the list.
		o.run.waitFor("the dish list", () -> OrderingRun.find(confirm.findViewById(R.id.diancanqueren_layout), "宫保鸡丁") != null, 20000);
		o.click(confirm.findViewById(R.id.diancaiqueren_button_next));
		Backend.Request sent = o.waitRequest("I04_SendOrderGoodsN9");
		assertEquals("ORD1", sent.fields.get("Ordercode"));
		// GoodsStr starts with the dish id, count and price: 101, 2 and 32. The whole string is
		// the assertion message.
		assertTrue(sent.fields.get("GoodsStr"), sent.fields.get("GoodsStr").startsWith("101:2:32:"));
		assertEquals("2", b.last("I03_CreateOrder").fields.get("PersonCount"));
		// Table A1, the one picked on the grid, is sent as tableid 1.
		assertEquals("1", b.last("I03_CreateOrder").fields.get("tableid"));
		assertNotNull(o.waitRequest("I70_PutInPrintQueueN3"));
	}

	/** A stall order is taken with no table and goes straight to checkout. */
	@Test
	public void stallOrderPaidAtOnce() throws Exception {
		o = new OrderingRun();
		Backend b = o.backend;
		b.answer("I54_BranchConfigVar", "{\"root\":{\"error\":\"0\",\"result\":{\"CallPlate\":\"0\"}}}");
		b.answer("I03_CreateOrder", "ORD2");
		b.answer("I03_OrderInfo", String.format(OrderingRun.ORDER_INFO, "ORD2"));
		b.answer("I04_SendOrderGoodsN9", "1");
		o.login();
		o.tile("档口点菜");
		MiddleDiancaiActivity menu = o.to(MiddleDiancaiActivity.class);
		assertEquals("档口点菜", ((TextView) menu.findViewById(R.id.titleTemp)).getText().toString());
		View dish = o.rowOf(menu, "鱼香肉丝");
		o.click(dish.findViewById(R.id.button_jia));
		o.click(menu.findViewById(R.id.button_next_bottom));
		DiancaiQuerenActivity confirm = o.to(DiancaiQuerenActivity.class);
		o.run.waitFor("the dish list", () -> OrderingRun.find(confirm.findViewById(R.id.diancanqueren_layout), "鱼香肉丝") != null, 20000);
		// this waiter may check out (68) but has no quick checkout (71)
		b.answer("I66_GobalWaiterInfo", "{\"root\":{\"error\":\"0\",\"result\":{\"rolelist\":\"51,57,68\",\"Zhefee\":\"0.8\",\"Jianfee\":\"50\",\"Payfee\":\"0\"}}}");
		// The roles reply was replaced just before this tap, so checkout is judged against
		// 51,57,68.
		o.click(confirm.findViewById(R.id.jiezhang_button_next));
		// started returns the intent that launched CheckOutActivity, and its prince extra must be
		// 64.
		assertEquals("64", o.started(CheckOutActivity.class).getStringExtra("prince"));
		Backend.Request created = b.last("I03_CreateOrder");
		// A stall order has no table. It is created with SourceType and OrderType 4, and its goods
		// are sent with ctype 4.
		assertEquals("4", created.fields.get("SourceType"));
		assertEquals("4", created.fields.get("OrderType"));
		Backend.Request sent = b.last("I04_SendOrderGoodsN9");
		assertEquals("ORD2", sent.fields.get("Ordercode"));
		assertEquals("4", sent.fields.get("ctype"));
		assertTrue(sent.fields.get("GoodsStr").startsWith("102:1:28:"));
	}

	/**
	 * Builds an order-goods reply from row strings of eight colon fields. OrderGoods_ID is the
	 * row's position counted from 1, and %5$s repeats the price as the coupon price. For example,
	 * 101:宫保鸡丁:2:32:0:0:: gives ID 1, goods 101, count 2, price and coupon price 32, not present,
	 * not float, and both taste fields empty.
	 */
	static String goods(String... rows) {
		StringBuilder out = new StringBuilder("{\"root\":{\"error\":\"0\",\"result\":[");
		for (int i = 0; i < rows.length; i++) {
			// The limit -1 keeps empty trailing fields, so f always has eight entries even when
			// the taste fields are blank.
			String[] f = rows[i].split(":", -1); // id:name:count:price:present:isFloat:tastes:taste
			out.append(i > 0 ? "," : "").append(String.format("{\"OrderGoods_ID\":\"%d\",\"OrderGoods_GoodsID\":\"%s\",\"Goods_Name\":\"%s\",\"OrderGoods_BuyCount\":\"%s\","
					+ "\"OrderGoods_Price\":\"%s\",\"OrderGoods_CouponPrice\":\"%5$s\",\"OrderGoods_IsPresent\":\"%s\",\"OrderGoods_IsFloat\":\"%s\","
					+ "\"Goods_MultiTaste\":\"%s\",\"OrderGoods_MultiTaste\":\"%s\",\"OrderGoods_Memo\":\"\",\"OrderGoods_Times\":\"1\",\"OrderGoods_IsPlan\":\"0\"}",
					i + 1, f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7]));
		}
		return out.append("]}}").toString();
	}

	/** An open order gets a dish added and one returned; only the difference is sent, as the next round. */
	@Test
	public void modifyOrderAddAndReturn() throws Exception {
		o = new OrderingRun();
		Backend b = o.backend;
		b.answer("I53_TableListN3", OrderingRun.BUSY_TABLES);
		// Order_Times is raised from 0 to 1, so the order counts as sent once and the next send
		// has to carry Times 2.
		b.answer("I03_OrderInfo", String.format(OrderingRun.ORDER_INFO, "ORD3").replace("\"Order_Times\":\"0\"", "\"Order_Times\":\"1\""));
		// The open order already holds two 宫保鸡丁 and one 拍黄瓜, and the menu starts from these
		// counts.
		b.answer("I04_OrderGoodsColN2", goods("101:宫保鸡丁:2:32:0:0::", "201:拍黄瓜:1:12:0:0::"));
		b.answer("I06_UpdOrderN3", "1");
		b.answer("I04_SendOrderGoodsN9", "1");
		o.tableAction(R.id.modify);
		MiddleDiancaiActivity menu = o.to(MiddleDiancaiActivity.class);
		assertEquals("2", ((TextView) o.rowOf(menu, "宫保鸡丁").findViewById(R.id.text_count)).getText().toString());
		// Adding one 鱼香肉丝 (102) and taking off the single 拍黄瓜 (201) leaves 宫保鸡丁 unchanged.
		o.click(o.rowOf(menu, "鱼香肉丝").findViewById(R.id.button_jia));
		o.click(o.rowOf(menu, "拍黄瓜").findViewById(R.id.button_jian));
		o.click(menu.findViewById(R.id.button_next_bottom));
		DiancaiQuerenActivity confirm = o.to(DiancaiQuerenActivity.class);
		o.run.waitFor("the dish list", () -> OrderingRun.find(confirm.findViewById(R.id.diancanqueren_layout), "鱼香肉丝") != null, 20000);
		// A dish taken off is listed in the separate limit layout, not with the added dishes.
		assertNotNull(OrderingRun.find(confirm.findViewById(R.id.diancanqueren_limit_layout), "拍黄瓜"));
		o.click(confirm.findViewById(R.id.diancaiqueren_button_next));
		Backend.Request sent = o.waitRequest("I04_SendOrderGoodsN9");
		assertEquals("ORD3", sent.fields.get("Ordercode"));
		assertEquals("2", sent.fields.get("Times"));
		String goods = sent.fields.get("GoodsStr");
		// Only the change is sent: 102 with count 1.0, then 201 with -1.0 at price 12, joined by
		// |. No row is sent for the unchanged 101.
		assertTrue(goods, goods.startsWith("102:1.0:") && goods.contains("|201:-1.0:12:12:") && !goods.contains("101:"));
		assertEquals("ORD3", b.last("I06_UpdOrderN3").fields.get("OrderCode"));
		assertNotNull(o.waitRequest("I70_PutInPrintQueueN3"));
	}

	/** The start's menu with a weighed fish (103), a dish of two spice levels with preset notes (104) and a set meal (401: one 101, two 301). */
	static String menuWithWeightAndTaste() throws Exception {
		// Reads the stored menu reply relative to the working directory; the new rows are spliced
		// into its text.
		String menu = new String(java.nio.file.Files.readAllBytes(new java.io.File("stubs/backend/data/I01_GoodsSuiteInfo.json").toPath()), "UTF-8");
		// Row template: %1$s repeats the id as code and sequence, and %3$s repeats the price as
		// the coupon price. The plain %s after the price fill unit, Goods_IsFloat,
		// Goods_MultiTaste and Goods_Memo, in that order.
		String row = "{\"Goods_ID\":\"%s\",\"Goods_Code\":\"%1$s\",\"Goods_Name\":\"%s\",\"Goods_TypeID\":\"1\",\"GoodsType_Name\":\"热菜\",\"Goods_Seq\":\"%1$s\","
				+ "\"Goods_Price\":\"%s\",\"Goods_CouponPrice\":\"%3$s\",\"Goods_Unit\":\"%s\",\"Goods_IsFloat\":\"%s\",\"Goods_IsHalf\":\"0\",\"Goods_MultiTaste\":\"%s\","
				+ "\"Goods_IsCoupon\":\"1\",\"Goods_IsPlan\":\"0\",\"Goods_Memo\":\"%s\",\"Goods_PY\":\"\",\"Goods_ShortPY\":\"\",\"Goods_Sellout\":\"0\",\"Goods_ForScene\":\"1\","
				+ "\"Goods_ForDangKou\":\"1\",\"Goods_BranchID\":\"1001\"},";
		// One part of set meal 401: part id, dish id and count, all in group 1.
		String plan = "{\"GoodsPlan_ID\":\"%s\",\"GoodsPlan_MastID\":\"401\",\"GoodsPlan_GoodsID\":\"%s\",\"GoodsPlan_GoodsCount\":\"%s\",\"GoodsPlan_Group\":\"1\",\"GoodsPlan_MaxCount\":\"0\"}";
		// The three dishes are put at the front of result2, and the two parts replace an empty
		// result3. 401 alone is switched to Goods_IsPlan 1, because that replace runs on its
		// formatted row only. The result3 replace matches only if the file holds result3 as [].
		return menu.replace("\"result2\":[", "\"result2\":[" + String.format(row, "103", "清蒸鱼", "60", "斤", "1", "", "")
				+ String.format(row, "104", "水煮牛肉", "48", "份", "0", "微辣,中辣", "少盐,多葱")
				+ String.format(row, "401", "双人套餐", "88", "份", "0", "", "").replace("\"Goods_IsPlan\":\"0\"", "\"Goods_IsPlan\":\"1\""))
				.replace("\"result3\":[]", "\"result3\":[" + String.format(plan, "1", "101", "1") + "," + String.format(plan, "2", "301", "2") + "]");
	}

	/** A count typed in, a weight, a spice level, a set meal and a note on a dish all reach the order sent. */
	@Test
	public void dishQuantityWeightTasteAndNote() throws Exception {
		o = new OrderingRun();
		Backend b = o.backend;
		b.answer("I01_GoodsSuiteInfo", menuWithWeightAndTaste());
		b.answer("I54_BranchConfigVar", "{\"root\":{\"error\":\"0\",\"result\":{\"CallPlate\":\"0\"}}}");
		b.answer("I03_CreateOrder", "ORD4");
		b.answer("I03_OrderInfo", String.format(OrderingRun.ORDER_INFO, "ORD4"));
		b.answer("I04_SendOrderGoodsN9", "1");
		// The set meal's parts go out in their own request, I04_SendOrderGoodsPlan4.
		b.answer("I04_SendOrderGoodsPlan4", "1");
		o.login();
		o.tile("档口点菜");
		MiddleDiancaiActivity menu = o.to(MiddleDiancaiActivity.class);
		// a set meal
		o.click(o.rowOf(menu, "双人套餐").findViewById(R.id.button_jia));
		// a count typed in: long press on plus
		Dialog none = OrderingRun.latest();
		// A long press on + opens the count dialog instead of adding one.
		o.rowOf(menu, "宫保鸡丁").findViewById(R.id.button_jia).performLongClick();
		Dialog number = o.dialogAfter(none, R.id.jingliang);
		((EditText) number.findViewById(R.id.jingliang)).setText("3");
		o.click(number.findViewById(R.id.ok_button));
		// a weight
		o.rowOf(menu, "清蒸鱼").findViewById(R.id.button_jia).performClick();
		// 清蒸鱼 has Goods_IsFloat 1, so + opens the same jingliang dialog for a weight. It is
		// awaited after the count dialog.
		Dialog weight = o.dialogAfter(number, R.id.jingliang);
		((EditText) weight.findViewById(R.id.jingliang)).setText("1.5");
		o.click(weight.findViewById(R.id.ok_button));
		// a spice level
		o.click(o.rowOf(menu, "水煮牛肉").findViewById(R.id.button_jia));
		// 水煮牛肉 has two tastes, so + opens the taste picker screen.
		DialogActivityCBWeight taste = o.to(DialogActivityCBWeight.class);
		o.pick(taste.findViewById(R.id.gv_gridview), "中辣");
		o.click(taste.findViewById(R.id.dialog_orderfood_cb_num_ok_btn));
		assertTrue(taste.isFinishing());
		o.click(menu.findViewById(R.id.button_next_bottom));
		DiancaiQuerenActivity confirm = o.to(DiancaiQuerenActivity.class);
		o.run.waitFor("the dish list", () -> OrderingRun.find(confirm.findViewById(R.id.diancanqueren_layout), "水煮牛肉") != null, 20000);
		// a note on the fish
		View fish = OrderingRun.find(confirm.findViewById(R.id.diancanqueren_layout), "清蒸鱼");
		// Climbs from the name's view up to the row that holds the detail area; tapping that area
		// opens the note dialog.
		while (fish.findViewById(R.id.rl_quren_detail) == null) {
			fish = (View) fish.getParent();
		}
		fish = fish.findViewById(R.id.rl_quren_detail);
		Dialog detail = OrderingRun.latest();
		o.click(fish);
		Dialog note = o.dialogAfter(detail, R.id.diancai_text_beizhu);
		((EditText) note.findViewById(R.id.diancai_text_beizhu)).setText("少刺");
		o.click(note.findViewById(R.id.diancai_button_queding));
		o.click(confirm.findViewById(R.id.diancaiqueren_button_next));
		String goods = o.waitRequest("I04_SendOrderGoodsN9").fields.get("GoodsStr");
		// Expected rows: 3 宫保鸡丁 typed in at 32, 1.5 of 清蒸鱼 at 60 with the note 少刺, one 水煮牛肉 with
		// taste 中辣, and one 双人套餐 at 88.
		assertTrue(goods, goods.contains("101:3:32:"));
		assertTrue(goods, goods.contains("103:1.5:60:60::少刺:"));
		assertTrue(goods, goods.contains("104:1.0:::中辣:"));
		assertTrue(goods, goods.contains("401:1:88:"));
		Backend.Request plan = b.last("I04_SendOrderGoodsPlan4");
		assertEquals("ORD4", plan.fields.get("Ordercode"));
		// The parts request lists the meal's contents, one 101 and two 301. Each row ends with
		// 401, the set meal it belongs to.
		assertEquals("101:1:32:32:::0::401|301:2:2:2:::0::401", plan.fields.get("GoodsStr"));
	}

	/** A dish already taken in one taste: its taste list takes one more of that taste, as a whole count. */
	@Test
	public void oneMoreOfATasteTaken() throws Exception {
		o = new OrderingRun();
		Backend b = o.backend;
		b.answer("I01_GoodsSuiteInfo", menuWithWeightAndTaste());
		b.answer("I54_BranchConfigVar", "{\"root\":{\"error\":\"0\",\"result\":{\"CallPlate\":\"0\"}}}");
		o.login();
		o.tile("档口点菜");
		MiddleDiancaiActivity menu = o.to(MiddleDiancaiActivity.class);
		o.click(o.rowOf(menu, "水煮牛肉").findViewById(R.id.button_jia));
		DialogActivityCBWeight taste = o.to(DialogActivityCBWeight.class);
		o.pick(taste.findViewById(R.id.gv_gridview), "中辣");
		o.click(taste.findViewById(R.id.dialog_orderfood_cb_num_ok_btn));
		// run.current is set back to the menu so the next lookup and tap act on it.
		o.run.current = menu;
		Thread.sleep(900); // a second tap within 800 ms is taken as a double tap
		o.click(o.rowOf(menu, "水煮牛肉").findViewById(R.id.button_jia));
		// With a taste already taken, + opens the list of taken tastes instead of the picker.
		DialogActivityConfirmSelect tastes = o.to(DialogActivityConfirmSelect.class);
		ListView rows = (ListView) tastes.findViewById(R.id.dialog_orderfood_confirmselect_lv);
		// Uses the row the list has drawn when there is one, and otherwise asks the adapter to
		// build it.
		View row = rows.getChildCount() > 0 ? rows.getChildAt(0) : rows.getAdapter().getView(0, null, rows);
		o.click(row.findViewById(R.id.button_jia));
		assertEquals("2", ((TextView) row.findViewById(R.id.text_count)).getText().toString());
		o.click(tastes.findViewById(R.id.dialog_orderfood_confirmselect_complete_tv));
		// Both stores reach 2: the dish count in saveMenuList and the count on the 中辣 entry in
		// KouweiMenuList.
		assertEquals("2", ((Ykc_MenuItem) MyTipApplication.getInstance().saveMenuList.get("104")).get("Goods_Number"));
		assertEquals("2", MyTipApplication.getInstance().KouweiMenuList.get("104").get(0).get("count"));
	}

	/** A dish is marked sold out (the menu is downloaded again with it sold out), then all are restored. */
	@Test
	public void markSoldOutAndRestore() throws Exception {
		o = new OrderingRun();
		Backend b = o.backend;
		// The sold-out reply reports 101 as sold out, and the menu reply is swapped below to match
		// it.
		b.answer("I67_SetSelloutStatus", "{\"root\":{\"error\":\"0\",\"result2\":{\"Goods_ID\":\"101\",\"Goods_Sellout\":\"1\"}}}");
		b.answer("I69_CancelSellout", "{\"root\":{\"error\":\"0\"}}");
		o.login();
		// The lazy match runs from the first 101 row to its Goods_Sellout value and stops before
		// the 0. $11 is read as group 1 followed by a literal 1, since there is no group 11, so
		// that 0 becomes 1.
		String menuSoldOut = new String(java.nio.file.Files.readAllBytes(new java.io.File("stubs/backend/data/I01_GoodsSuiteInfo.json").toPath()), "UTF-8")
				.replaceFirst("(\"Goods_ID\":\"101\".*?\"Goods_Sellout\":\")0", "$11");
		// The reply is set after login, so only a download made after the sold-out mark gets the
		// changed menu.
		b.answer("I01_GoodsSuiteInfo", menuSoldOut);
		o.tile("菜品估清");
		CaipinGuqingActivity guqing = o.to(CaipinGuqingActivity.class);
		View row = o.rowOf(guqing, "宫保鸡丁");
		o.click(row.findViewById(R.id.button_guqing));
		assertEquals("101", o.waitRequest("I67_SetSelloutStatus").fields.get("goodsid"));
		// While the menu is downloaded again its tables are rebuilt, and a lookup then gives null.
		o.run.waitFor("the sold-out dish in the menu", () -> {
			List<Ykc_MenuItem> dish = Ykc_MenuData.getMenuPlanItemNew("101", guqing);
			return dish != null && !dish.isEmpty() && "1".equals(dish.get(0).get("Goods_Sellout"));
		}, 20000);
		// rightText restores every sold-out dish, and the screen closes once the server accepts.
		o.click(guqing.findViewById(R.id.rightText));
		assertEquals("1001", o.waitRequest("I69_CancelSellout").fields.get("branchid"));
		o.run.waitFor("the screen to close", guqing::isFinishing, 20000);
	}

	/** Sold out refused by the server: the failure is shown, the menu is not downloaded again and the screen stays. */
	@Test
	public void soldOutRefusals() throws Exception {
		o = new OrderingRun();
		Backend b = o.backend;
		b.answer("I67_SetSelloutStatus", "{\"root\":{\"error\":\"-1|菜品不存在\"}}");
		b.answer("I69_CancelSellout", "{\"root\":{\"error\":\"-1|没有沽清的菜品\"}}");
		o.login();
		// Counts the requests so far; the check at the end looks only at requests sent after this
		// point.
		int downloads = b.requests().size();
		o.tile("菜品估清");
		CaipinGuqingActivity guqing = o.to(CaipinGuqingActivity.class);
		o.click(o.rowOf(guqing, "宫保鸡丁").findViewById(R.id.button_guqing));
		// The server's refusal text is not shown. The screen shows the generic 网络异常 toast instead.
		o.run.waitFor("the failure", () -> "网络异常".equals(OrderingRun.toast()), 20000);
		o.click(guqing.findViewById(R.id.rightText));
		// CancelSellout keeps no error reply, so the screen reports a network fault
		o.run.waitFor("the refusal", () -> guqing.getString(R.string.str_net_checkout).equals(OrderingRun.toast()), 20000);
		// After both refusals the screen stays open, and no menu download follows either one.
		assertFalse(guqing.isFinishing());
		assertTrue(b.requests().subList(downloads, b.requests().size()).stream().noneMatch(r -> r.page.equals("I01_GoodsSuiteInfo")));
	}

	/** Opening a table: refused without right 51; a server refusal of the new order is shown and no menu opens. */
	@Test
	public void openTableRefusals() throws Exception {
		o = new OrderingRun();
		Backend b = o.backend;
		o.login();
		// The roles are replaced after login, so the table check sees 57,68 without 51.
		b.answer("I66_GobalWaiterInfo", "{\"root\":{\"error\":\"0\",\"result\":{\"rolelist\":\"57,68\"}}}");
		o.tile("开台管理");
		TableListActivity tables = o.to(TableListActivity.class);
		GridView grid = tables.findViewById(R.id.table_grid);
		Dialog none = OrderingRun.latest();
		o.pick(grid, "A1");
		Dialog open = o.dialogAfter(none, R.id.ok_button);
		o.click(open.findViewById(R.id.ok_button));
		o.run.waitFor("the refusal", () -> "你没有该功能权限".equals(OrderingRun.toast()), 20000);
		// The refusal comes before any order is created.
		assertNull(b.last("I03_CreateOrder"));

		b.answer("I66_GobalWaiterInfo", "{\"root\":{\"error\":\"0\",\"result\":{\"rolelist\":\"51\"}}}");
		// The create reply is an error string, and its message after | is expected as the toast.
		b.answer("I03_CreateOrder", "-1|桌台已被占用");
		o.pick(grid, "A1");
		Dialog again = o.dialogAfter(open, R.id.ok_button);
		o.click(again.findViewById(R.id.ok_button));
		Dialog seat = o.dialogAfter(again, R.id.diancai_button_queding);
		((EditText) seat.findViewById(R.id.diancai_text_renshu)).setText("0");
		// A seat count of 0 is rejected on the device before any request is made.
		o.click(seat.findViewById(R.id.diancai_button_queding));
		assertEquals("就餐人数必须大于0！", OrderingRun.toast());
		((EditText) seat.findViewById(R.id.diancai_text_renshu)).setText("3");
		o.click(seat.findViewById(R.id.diancai_button_queding));
		o.run.waitFor("the server's refusal", () -> "桌台已被占用".equals(OrderingRun.toast()), 20000);
		// Person count 3 was sent, but the create was refused, so no order info is fetched and no
		// screen starts.
		assertEquals("3", b.last("I03_CreateOrder").fields.get("PersonCount"));
		assertNull(b.last("I03_OrderInfo"));
		assertNull(shadowOf(o.run.app).getNextStartedActivity());
	}

	/** Taking dishes: a sold-out dish can't be added, a dish of several tastes needs them all, an empty order can't be sent, a failed send keeps the dishes. */
	@Test
	public void orderingRules() throws Exception {
		o = new OrderingRun();
		Backend b = o.backend;
		// On top of the extra dishes, 102 (鱼香肉丝) is marked sold out by the same lazy replace used
		// for 101 above.
		b.answer("I01_GoodsSuiteInfo", menuWithWeightAndTaste().replaceFirst("(\"Goods_ID\":\"102\".*?\"Goods_Sellout\":\")0", "$11"));
		b.answer("I54_BranchConfigVar", "{\"root\":{\"error\":\"0\",\"result\":{\"CallPlate\":\"0\"}}}");
		b.answer("I03_CreateOrder", "ORD7");
		b.answer("I03_OrderInfo", String.format(OrderingRun.ORDER_INFO, "ORD7"));
		// The goods send is refused with an error string, so the dishes have to stay in
		// saveMenuList afterwards.
		b.answer("I04_SendOrderGoodsN9", "-1|厨房打印机离线");
		o.login();
		o.tile("档口点菜");
		MiddleDiancaiActivity menu = o.to(MiddleDiancaiActivity.class);
		View soldOut = o.rowOf(menu, "鱼香肉丝");
		assertEquals(View.VISIBLE, soldOut.findViewById(R.id.num_guqing).getVisibility());
		o.click(soldOut.findViewById(R.id.button_jia));
		// A tap and a long press are both tried on the sold-out dish, and neither adds it.
		soldOut.findViewById(R.id.button_jia).performLongClick();
		assertEquals("此菜已经被沽清", OrderingRun.toast());
		assertTrue(MyTipApplication.getInstance().saveMenuList.isEmpty());

		o.click(o.rowOf(menu, "水煮牛肉").findViewById(R.id.button_jia));
		DialogActivityCBWeight taste = o.to(DialogActivityCBWeight.class);
		// Confirming without a taste chosen is refused. The delete image then closes the picker
		// without adding the dish.
		o.click(taste.findViewById(R.id.dialog_orderfood_cb_num_ok_btn));
		assertEquals("请选择完整口味", OrderingRun.toast());
		assertTrue(MyTipApplication.getInstance().saveMenuList.isEmpty());
		o.click(taste.findViewById(R.id.dialog_orderfood_cb_weight_delete_img));
		o.run.current = menu;

		o.click(menu.findViewById(R.id.button_next_bottom));
		DiancaiQuerenActivity empty = o.to(DiancaiQuerenActivity.class);
		// With nothing taken, the confirm screen refuses to send and is closed by its back button.
		o.click(empty.findViewById(R.id.diancaiqueren_button_next));
		assertEquals("请先点菜", OrderingRun.toast());
		o.click(empty.findViewById(R.id.back));
		assertTrue(empty.isFinishing());
		o.run.current = menu;

		o.click(o.rowOf(menu, "宫保鸡丁").findViewById(R.id.button_jia));
		o.click(menu.findViewById(R.id.button_next_bottom));
		DiancaiQuerenActivity confirm = o.to(DiancaiQuerenActivity.class);
		o.run.waitFor("the dish list", () -> OrderingRun.find(confirm.findViewById(R.id.diancanqueren_layout), "宫保鸡丁") != null, 20000);
		o.click(confirm.findViewById(R.id.diancaiqueren_button_next));
		o.waitRequest("I04_SendOrderGoodsN9");
		o.run.waitFor("the failure shown", () -> "厨房打印机离线".equals(OrderingRun.toast()), 20000);
		// After the failed send, the one 宫保鸡丁 is still held with count 1.
		assertEquals("1", ((Ykc_MenuItem) MyTipApplication.getInstance().saveMenuList.get("101")).get("Goods_Number"));
		assertFalse(confirm.isFinishing());
	}

	/** Changing an order: without the right to return dishes (74) a dish can't be taken off; an unchanged order is not sent. */
	@Test
	public void modifyOrderRules() throws Exception {
		o = new OrderingRun();
		Backend b = o.backend;
		b.answer("I53_TableListN3", OrderingRun.BUSY_TABLES);
		b.answer("I03_OrderInfo", String.format(OrderingRun.ORDER_INFO, "ORD3").replace("\"Order_Times\":\"0\"", "\"Order_Times\":\"1\""));
		b.answer("I04_OrderGoodsColN2", goods("101:宫保鸡丁:2:32:0:0::"));
		// These roles lack 74, so taking a dish off is refused.
		b.answer("I66_GobalWaiterInfo", "{\"root\":{\"error\":\"0\",\"result\":{\"rolelist\":\"51,57,68\"}}}");
		o.tableAction(R.id.modify);
		MiddleDiancaiActivity menu = o.to(MiddleDiancaiActivity.class);
		// Gives the menu time to take in the order's existing dishes before minus is tried.
		o.run.settle(500);
		o.click(o.rowOf(menu, "宫保鸡丁").findViewById(R.id.button_jian));
		assertEquals("你没有退菜权限", OrderingRun.toast());
		assertEquals("2", ((Ykc_MenuItem) MyTipApplication.getInstance().saveMenuList.get("101")).get("Goods_Number"));
		o.click(menu.findViewById(R.id.button_next_bottom));
		DiancaiQuerenActivity confirm = o.to(DiancaiQuerenActivity.class);
		o.run.waitFor("the dish list", () -> OrderingRun.find(confirm.findViewById(R.id.diancanqueren_layout), "宫保鸡丁") != null, 20000);
		o.click(confirm.findViewById(R.id.diancaiqueren_button_next));
		o.run.settle(500);
		// Nothing changed, so the confirm screen neither updates the order nor sends goods.
		assertEquals("此单没有做任何变更", OrderingRun.toast());
		assertNull(b.last("I06_UpdOrderN3"));
		assertNull(b.last("I04_SendOrderGoodsN9"));
	}
}
