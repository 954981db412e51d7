package com.evradex.mytip.activity.orderManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.order.OrderingRun;
import com.evradex.mytip.activity.orderJoin.TableListActivity;
import com.evradex.mytip.util.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

/** Jobs on the dishes of an open order, through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderDishesJobsTest {
	/** The goods of order ORD3: two 宫保鸡丁 and one 拍黄瓜. */
	static final String GOODS = "{\"root\":{\"error\":\"0\",\"result\":["
			+ "{\"OrderGoods_ID\":\"11\",\"OrderGoods_GoodsID\":\"101\",\"OrderGoods_GoodsName\":\"宫保鸡丁\",\"OrderGoods_GoodsUnit\":\"份\",\"OrderGoods_BuyCount\":\"2\","
			+ "\"OrderGoods_Price\":\"32\",\"OrderGoods_CouponPrice\":\"32\",\"OrderGoods_IsPresent\":\"0\",\"OrderGoods_IsFloat\":\"0\",\"OrderGoods_IsPlan\":\"0\","
			+ "\"Goods_MultiTaste\":\"\",\"OrderGoods_MultiTaste\":\"\",\"OrderGoods_Memo\":\"\",\"OrderGoods_Times\":\"1\"},"
			+ "{\"OrderGoods_ID\":\"12\",\"OrderGoods_GoodsID\":\"201\",\"OrderGoods_GoodsName\":\"拍黄瓜\",\"OrderGoods_GoodsUnit\":\"份\",\"OrderGoods_BuyCount\":\"1\","
			+ "\"OrderGoods_Price\":\"12\",\"OrderGoods_CouponPrice\":\"12\",\"OrderGoods_IsPresent\":\"0\",\"OrderGoods_IsFloat\":\"0\",\"OrderGoods_IsPlan\":\"0\","
			+ "\"Goods_MultiTaste\":\"\",\"OrderGoods_MultiTaste\":\"\",\"OrderGoods_Memo\":\"\",\"OrderGoods_Times\":\"1\"}]}}";
	static final String NO_PLAN = "{\"root\":{\"error\":\"0\",\"result\":[]}}";

	OrderingRun o;

	@After
	public void stop() {
		if (o != null) {
			o.run.stop();
		}
	}

	OrderingRun open() throws Exception {
		o = new OrderingRun();
		Backend b = o.backend;
		b.answer("I53_TableListN3", OrderingRun.BUSY_TABLES.replace("\"ordercode\":\"\"", "\"ordercode\":\"ORD9\""));
		b.answer("I03_OrderInfo", String.format(OrderingRun.ORDER_INFO, "ORD3"));
		b.answer("I04_OrderGoodsColN2", GOODS);
		b.answer("I04_OrderGoodsColPlanN2", NO_PLAN);
		// this waiter may also give dishes (79) and move them (81)
		b.answer("I66_GobalWaiterInfo", "{\"root\":{\"error\":\"0\",\"result\":{\"rolelist\":\"51,57,68,74,79,81\"}}}");
		return o;
	}

	/** The row of dish name in a dish list, and its action (the 转台/赠送/恢复 text). */
	static View action(View list, String name) {
		View row = OrderingRun.find(list, name);
		while (row.findViewById(R.id.text_item_cstate1) == null) {
			row = (View) row.getParent();
		}
		return row.findViewById(R.id.text_item_cstate1);
	}

	/** One 宫保鸡丁 is moved from the order on A1 to the order on A2. */
	@Test
	public void moveDishesToAnotherTable() throws Exception {
		open();
		o.backend.answer("I04_SendOrderGoodsZhuanN3", "1");
		o.login();
		o.tile("开台管理");
		TableListActivity tables = o.to(TableListActivity.class);
		o.pick(tables.<GridView>findViewById(R.id.table_grid), "A1");
		OrderLiveDetailActivity detail = o.to(OrderLiveDetailActivity.class);
		o.run.waitFor("the move button", () -> detail.findViewById(R.id.btn_zhuantai).getVisibility() == View.VISIBLE, 20000);
		o.click(detail.findViewById(R.id.btn_zhuantai));
		OrderZhuanActivity zhuan = o.to(OrderZhuanActivity.class);
		View goods = zhuan.findViewById(R.id.caidan_model_layouts);
		o.run.waitFor("the dishes", () -> OrderingRun.find(goods, "宫保鸡丁") != null, 20000);
		o.click(action(goods, "宫保鸡丁"));
		View moved = zhuan.findViewById(R.id.caidan_model_layouts_zhuan);
		assertTrue(OrderingRun.find(moved, "32元/份").getText().toString().startsWith("32元/份 X1"));
		assertEquals("32元/份 X1", OrderingRun.find(goods, "32元/份").getText().toString());
		Dialog none = OrderingRun.latest();
		o.click(zhuan.findViewById(R.id.rightText));
		Dialog tablePick = o.dialogAfter(none, R.id.table_grid);
		o.pick(tablePick.findViewById(R.id.table_grid), "A2");
		Dialog sure = o.dialogAfter(tablePick, R.id.ok_button);
		o.click(sure.findViewById(R.id.ok_button));
		Backend.Request sent = o.waitRequest("I04_SendOrderGoodsZhuanN3");
		assertEquals("ORD3", sent.fields.get("FromOrderCode"));
		assertEquals("ORD9", sent.fields.get("ToOrderCode"));
		assertEquals("101:1:32:32:::0:0:", sent.fields.get("GoodsStr"));
		o.to(OrderLiveDetailActivity.class);
	}

	/** One 拍黄瓜 of the order on A1 is given free, with the gift note the branch asks for. */
	@Test
	public void giveDishesFree() throws Exception {
		open();
		o.backend.answer("I04_SendOrderGoodsZengN3", "1");
		o.config("ZengCheck", "1");
		o.config("ZengBeiZhu", "老顾客,生日");
		o.tableAction(R.id.zengsong);
		OrderZengActivity zeng = o.to(OrderZengActivity.class);
		View goods = zeng.findViewById(R.id.caidan_model_layouts);
		o.run.waitFor("the dishes", () -> OrderingRun.find(goods, "拍黄瓜") != null, 20000);
		o.click(action(goods, "拍黄瓜"));
		assertNotNull(OrderingRun.find(zeng.findViewById(R.id.caidan_model_layouts_zeng), "拍黄瓜"));
		Dialog none = OrderingRun.latest();
		o.click(zeng.findViewById(R.id.rightText));
		Dialog note = o.dialogAfter(none, R.id.diancai_button_queding);
		o.click(OrderingRun.find(note.findViewById(R.id.property_canInput), "生日"));
		o.click(note.findViewById(R.id.diancai_button_queding));
		Backend.Request sent = o.waitRequest("I04_SendOrderGoodsZengN3");
		assertEquals("ORD3", sent.fields.get("Ordercode"));
		assertEquals("201:1:12:12:::0:1:生日,", sent.fields.get("GoodsStr"));
		o.run.waitFor("the gift screen to close", zeng::isFinishing, 20000);
	}

	/** A dish of the order on A1 is swiped right and so marked served; the list reloads with it served. */
	@Test
	public void markDishesServed() throws Exception {
		open();
		String dishes = "{\"root\":{\"error\":\"0\",\"result\":[{\"OrderGoods_GoodsID\":\"101\",\"OrderGoods_GoodsName\":\"宫保鸡丁\",\"OrderGoods_BuyCount\":\"2\","
				+ "\"OrderGoods_MultiTaste\":\"\",\"OrderGoods_Memo\":\"\",\"OrderGoods_Ordercode\":\"ORD3\",\"OrderGoods_IsKitMark\":\"%s\"}]}}";
		o.backend.answer("I66_TVTableDetail", String.format(dishes, "0"));
		o.backend.answer("I66_TVHUACAIWithTable", "{\"root\":{\"error\":\"0\"}}");
		o.tableAction(R.id.hua);
		OrderHuacaiActivity hua = o.to(OrderHuacaiActivity.class);
		View list = hua.findViewById(R.id.layout);
		o.run.waitFor("the dishes", () -> OrderingRun.find(list, "宫保鸡丁") != null, 20000);
		View row = OrderingRun.find(list, "宫保鸡丁");
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		o.backend.answer("I66_TVTableDetail", String.format(dishes, "1"));
		swipeRight(row);
		Backend.Request served = o.waitRequest("I66_TVHUACAIWithTable");
		assertEquals("101", served.fields.get("menuid"));
		assertEquals("1", served.fields.get("tableid"));
		assertEquals("ORD3", served.fields.get("Ordercode"));
		assertEquals(View.VISIBLE, row.findViewById(R.id.order_huacai_img).getVisibility());
		o.run.waitFor("the dish shown served", () -> list.findViewById(R.id.order_huacai_img).getVisibility() == View.GONE, 20000);
	}

	/** Moving needs a dish picked and offers only the other open orders; a gift taken back is sent as such, a refused send is shown and sent alike again. */
	@Test
	public void dishActionRules() throws Exception {
		open();
		o.backend.answer("I04_OrderGoodsColN2", GOODS.replaceFirst("\"OrderGoods_IsPresent\":\"0\"(.*拍黄瓜.*?)\"OrderGoods_IsPresent\":\"0\"", "\"OrderGoods_IsPresent\":\"0\"$1\"OrderGoods_IsPresent\":\"1\""));
		o.backend.answer("I04_SendOrderGoodsZengN3", "-1|订单已结账");
		o.tableAction(R.id.zengsong);
		OrderZengActivity zeng = o.to(OrderZengActivity.class);
		View given = zeng.findViewById(R.id.caidan_model_layouts_zeng);
		o.run.waitFor("the given dish", () -> OrderingRun.find(given, "拍黄瓜") != null, 20000);
		o.click(action(given, "拍黄瓜"));
		assertNotNull(OrderingRun.find(zeng.findViewById(R.id.caidan_model_layouts), "拍黄瓜"));
		o.click(zeng.findViewById(R.id.rightText));
		assertEquals("201:1:12:12:::0:0:", o.waitRequest("I04_SendOrderGoodsZengN3").fields.get("GoodsStr"));
		o.run.waitFor("the refusal", () -> "订单已结账".equals(OrderingRun.toast()), 20000);
		assertTrue(!zeng.isFinishing());
		Backend.Request refused = o.backend.last("I04_SendOrderGoodsZengN3");
		Thread.sleep(850); // the app takes a tap within 800 ms of the last one as a double tap
		o.click(zeng.findViewById(R.id.rightText));
		o.run.waitFor("the retry", () -> o.backend.last("I04_SendOrderGoodsZengN3") != refused, 20000);
		assertEquals("201:1:12:12:::0:0:", o.backend.last("I04_SendOrderGoodsZengN3").fields.get("GoodsStr"));

		Constant.ykc_orderitem.put("Order_OrderCode", "ORD3");
		OrderZhuanActivity zhuan = o.run.launch(OrderZhuanActivity.class);
		View goods = zhuan.findViewById(R.id.caidan_model_layouts);
		o.run.waitFor("the dishes", () -> OrderingRun.find(goods, "宫保鸡丁") != null, 20000);
		Thread.sleep(850); // the app takes a tap within 800 ms of the last one as a double tap
		o.click(zhuan.findViewById(R.id.rightText));
		assertEquals("没有选择菜品", OrderingRun.toast());
		Thread.sleep(850);
		o.click(action(goods, "宫保鸡丁"));
		Dialog none = OrderingRun.latest();
		o.click(zhuan.findViewById(R.id.rightText));
		android.widget.GridView tables = o.dialogAfter(none, R.id.table_grid).findViewById(R.id.table_grid);
		assertEquals(1, tables.getAdapter().getCount());
		assertEquals(-1, OrderingRun.row(tables, "A1"));
	}

	/** A finger drawn from left to right across view. */
	static void swipeRight(View view) {
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 22, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 300, 24, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 310, 24, 0));
	}
}
