package com.evradex.mytip.activity.orderManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MainActivityNew;
import com.evradex.mytip.activity.order.MiddleDiancaiActivity;
import com.evradex.mytip.util.Constant;
import com.evradex.start.AppRun;
import com.iflytek.cloud.SpeechSynthesizer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Order management, reached from the main screen as a logged-in waiter reaches it, against
 * the backend stand-in answered by each test; then the rules and refusals these jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerJobsTest {
	private AppRun run;
	private OrderManagerActivity om;

	/** What StartActivity and the login save; the screens' static state as a new app process has it. */
	@Before
	public void loggedIn() throws Exception {
		Ykc_Constant.YKC_Init.YKC_TAG = 1;
		run = new AppRun();
		OrderManagerActivity.Order_type = -1;
		Constant.ykc_orderitem = null;
		SalesOrderListActivity.types = -1;
		String[][] login = { { "number", "1001" }, { "userid", "8" }, { "Waiter_ID", "8" }, { "userName", "001" },
				{ "waiternum", "001" }, { "Wt_userName", "李明" }, { "branchname", "小石桥餐厅" }, { "LogingFalg", "1" },
				{ "WFalg", "1" }, { "Wt_ZGRole", "75,52,53,54,57,69,72,76,33,51,55,68,70,71,74,86,88" } };
		for (String[] kv : login) {
			Ykc_SharedPreferencesTool.saveData(run.app, kv[0], kv[1]);
		}
	}

	@After
	public void stop() {
		run.stop();
	}

	/** Opens the main screen and taps the home tile with the given id. */
	private Activity tile(int id) {
		run.launch(MainActivityNew.class);
		run.settle(500);
		AdapterView<?> grid = run.current.findViewById(R.id.gridview);
		Adapter a = grid.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			if (String.valueOf(id).equals(String.valueOf(((Map<?, ?>) a.getItem(i)).get("id")))) {
				grid.performItemClick(a.getView(i, null, grid), i, i);
				run.waitFor("tile " + id, () -> run.follow() != null, 10000);
				return run.current;
			}
		}
		throw new AssertionError("no tile " + id + " on " + AppRun.describe(run.current));
	}

	static final String ZEROS = ",\"Order_IsCouponPrice\":\"0\",\"Order_CashPayBank\":\"0\",\"Order_CashPayCurr\":\"0\",\"Order_CashPayUp\":\"0\",\"Order_CashPayZero\":\"0\","
			+ "\"Order_CashCouponRealAmount\":\"0\",\"Order_CouponedPrice\":\"60\",\"Order_HandCoupon\":\"0\",\"Order_HandCouponVal\":\"0\",\"Order_OfflinePayAli\":\"0\",\"Order_OfflinePayQQ\":\"0\","
			+ "\"Order_OfflinePayTianYi\":\"0\",\"Order_OfflinePayWeiXin\":\"0\",\"Order_OnlinePayAmount\":\"0\",\"Order_PayPresentAmount\":\"0\",\"Order_PayStroreAmount\":\"0\",\"Order_RealPayAmount\":\"0\","
			+ "\"Order_RemoveZero\":\"0\",\"RemoveZero\":\"0\",\"Order_TicketAmount\":\"0\",\"Order_TicketRemark\":\"\",\"Order_TotalCouponPrice\":\"60\",\"Order_eTicketRealAmount\":\"0\",\"Order_PayAmount\":\"0\",\"Order_ServiceFee\":\"0\",\"Order_ServiceFeeType\":\"0\"";

	static final String ORDER = "{\"Order_OrderCode\":\"%s\",\"Order_TableTypeName\":\"大厅\",\"Order_TableName\":\"A%s\",\"Order_TableID\":\"%s\",\"Order_TableType\":\"1\","
			+ "\"Order_CreateTime\":\"2026/12/16 11:30:00\",\"Order_DealTime\":\"\",\"Order_TotalPrice\":\"60\",\"Order_PersonCount\":\"3\",\"Order_Memo\":\"\",\"Order_PersonIntro\":\"\","
			+ "\"Order_IsMerge\":\"0\",\"Order_MasterOrder\":\"0\",\"Order_BeforeState\":\"0\",\"Order_WaiterCode\":\"001\",\"WaiterName\":\"李明\",\"MealLength\":\"20\",\"Order_IsFullWait\":\"0\","
			+ "\"Order_MemberID\":\"\",\"Order_Times\":\"1\",\"Order_ISRollBack\":\"0\",\"Order_OrderState\":\"0\",\"Order_CouponName\":\"\",\"Order_PersonMobile\":\"13800000000\",\"Order_PersonName\":\"王先生\",\"Order_IsDone\":\"0\",\"Order_OrderTime\":\"2026/12/16 18:00:00\",\"Order_PersonAddr\":\"北街1号\",\"Order_SelfGet\":\"0\",\"Order_UpTime\":\"2026/12/16 12:00:00\",\"Member_Account\":\"\",\"Order_CouponID\":\"\",\"Order_Serial\":\"1\"" + ZEROS + "}";

	static String order(String code, int table) {
		return String.format(ORDER, code, table, table);
	}

	static String list(String... rows) {
		return "{\"root\":{\"error\":\"0\",\"result\":[" + String.join(",", rows) + "]}}";
	}

	/** The order management screen on its live tab, showing the pending orders given. */
	private ListView orderManager(String... rows) {
		run.backend.answer("I05_ItemCount", "{\"root\":{\"error\":\"0\",\"result\":{\"SceneList\":\"" + rows.length + "\",\"BookList\":\"1\",\"TakeoutList\":\"0\",\"PopList\":\"0\"}}}");
		run.backend.answer("I05_SceneList", list(rows));
		om = (OrderManagerActivity) tile(52);
		ListView rowsView = run.current.findViewById(R.id.order_listView1);
		run.waitFor("orders", () -> rowsView.getCount() == rows.length, 10000);
		return rowsView;
	}

	@Test
	public void browseChannelsAndDeleteAPendingOrder() throws Exception {
		ListView rows = orderManager(order("20261216001", 1), order("20261216002", 2));
		run.waitFor("counts", () -> "2".equals(OrderManagerActivity.text_diannei_qty.getText().toString()), 5000);
		assertEquals(View.GONE, OrderManagerActivity.text_waimai_qty.getVisibility());

		// Long-press a pending order, confirm: the branch asks for no note, the order goes.
		run.backend.answer("I06_DelOrder", "1");
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(1, null, rows), 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.waitFor("delete", () -> rows.getCount() == 1, 10000);
		Map<String, String> sent = run.backend.last("I06_DelOrder").fields;
		assertEquals("20261216002", sent.get("OrderCode"));
		assertEquals("8", sent.get("OrderOp"));
		assertEquals("", sent.get("Remark"));

		// Search the pending orders by table name.
		run.backend.answer("I05_SceneList", list(order("20261216001", 1)));
		om.findViewById(R.id.order_search_layout).performClick();
		EditText key = om.findViewById(R.id.order_edittext_sou);
		key.setText("A1");
		key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		run.waitFor("search", () -> "A1".equals(run.backend.last("I05_SceneList").fields.get("TableKey")), 10000);
		run.settle(300);
		assertEquals(1, rows.getCount());

		// The other channels each load their own list.
		run.backend.answer("I05_BookList", list(order("20261216003", 3)));
		om.findViewById(R.id.order_book_btn).performClick();
		run.waitFor("book list", () -> run.backend.last("I05_BookList") != null, 10000);
		run.backend.answer("I05_TakeoutList", list());
		om.findViewById(R.id.order_takeout_btn).performClick();
		run.waitFor("takeout list", () -> run.backend.last("I05_TakeoutList") != null, 10000);
		run.backend.answer("I05_GoodsPortListUnpay", list());
		om.findViewById(R.id.order_stalls_btn).performClick();
		run.waitFor("stall list", () -> run.backend.last("I05_GoodsPortListUnpay") != null, 10000);
		run.settle(500);
	}

	/** Opens the first pending order's detail from the order list. */
	private OrderLiveDetailActivity detail(String dishes) {
		return detail(order("20261216001", 1), dishes);
	}

	private OrderLiveDetailActivity detail(String order, String dishes) {
		ListView rows = orderManager(order("20261216001", 1));
		run.backend.answer("I03_OrderInfo", "{\"root\":{\"error\":\"0\",\"result1\":" + order
				+ ",\"result3\":{\"Old_TableTypeName\":\"\",\"Old_TableName\":\"\"},\"result4\":\"60\"}}");
		run.backend.answer("I03_OrderPayinfo", list());
		run.backend.answer("I04_OrderGoodsColN2", list(dishes));
		run.backend.answer("I04_OrderGoodsColPlanN2", list());
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		run.waitFor("detail", () -> run.follow() != null, 10000);
		run.waitFor("dishes", () -> run.backend.last("I04_OrderGoodsColPlanN2") != null, 10000);
		run.settle(500);
		return (OrderLiveDetailActivity) run.current;
	}

	static final String DISH = "{\"OrderGoods_ID\":\"501\",\"OrderGoods_GoodsID\":\"101\",\"OrderGoods_GoodsName\":\"宫保鸡丁\",\"OrderGoods_Price\":\"32\",\"OrderGoods_BuyCount\":\"1\","
			+ "\"OrderGoods_KitMarkCount\":\"0\",\"OrderGoods_GoodsUnit\":\"份\",\"OrderGoods_MultiTaste\":\"\",\"OrderGoods_Memo\":\"\",\"OrderGoods_IsPlan\":\"0\",\"OrderGoods_IsPresent\":\"0\",\"ServingMinute\":\"5\",\"Goods_MultiTaste\":\"\",\"GoodsOrders_Memo\":\"\",\"OrderGoods_CouponPrice\":\"32\",\"OrderGoods_IsFloat\":\"0\"}";

	/** A view of the latest shown dialog that has it (a wait dialog may come up after it). */
	private static <T extends View> T inDialog(int id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			T view = shown.get(i).isShowing() ? shown.get(i).findViewById(id) : null;
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	/** The start data's branch settings, with some settings changed (key, value, ...). */
	private void branchSetting(String... kv) throws Exception {
		String cfg = new String(Files.readAllBytes(Paths.get("stubs/backend/data/I66_GobalBranchInfo.json")), StandardCharsets.UTF_8);
		for (int i = 0; i < kv.length; i += 2) {
			cfg = cfg.replaceFirst("\"" + kv[i] + "\":\"[^\"]*\"", "\"" + kv[i] + "\":\"" + kv[i + 1] + "\"");
		}
		run.backend.answer("I66_GobalBranchInfo", cfg);
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void reviewAnOrderAndEditRemarkAndGuests() throws Exception {
		OrderLiveDetailActivity d = detail(order("20261216001", 1).replace("\"Order_MemberID\":\"\"", "\"Order_MemberID\":\"66\""), DISH);
		assertEquals("20261216001", ((TextView) d.findViewById(R.id.text_caidan_model_danhaonum)).getText().toString());
		assertEquals("3人", ((TextView) d.findViewById(R.id.text_caidan_model_renshu)).getText().toString());
		// This waiter may not give dishes (role 79) nor move them (81).
		assertEquals(View.GONE, d.findViewById(R.id.btn_cai_zeng).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.btn_zhuantai).getVisibility());

		run.backend.answer("I06_UpdOrderN3", "1");
		d.findViewById(R.id.btn_memo).performClick();
		((EditText) inDialog(R.id.diancai_text_beizhu)).setText("靠窗");
		((EditText) inDialog(R.id.diancai_text_renshu)).setText("4");
		inDialog(R.id.diancai_button_queding).performClick();
		run.waitFor("remark saved", () -> "备注变更成功".equals(toast()), 10000);
		Map<String, String> sent = run.backend.last("I06_UpdOrderN3").fields;
		assertEquals("20261216001", sent.get("OrderCode"));
		assertEquals("靠窗", sent.get("Memo"));
		assertEquals("4", sent.get("PersonCount"));
		assertEquals("1", sent.get("TableID"));
		assertEquals("4", ((TextView) d.findViewById(R.id.text_caidan_model_renshu)).getText().toString());

		// The member's earlier orders open as the server's page.
		d.findViewById(R.id.huiyuanHis).performClick();
		Activity history = run.follow();
		String page = shadowOf((WebView) history.findViewById(R.id.webView1)).getLastLoadedUrl();
		assertTrue(page, page.startsWith(run.backend.url()) && page.contains("memberid=66"));
	}

	@Test
	public void holdTheWholeTableAndHurryADish() throws Exception {
		OrderLiveDetailActivity d = detail(DISH);
		// This branch prints through the server's print queue.
		branchSetting("PrinterByPc", "1");
		run.backend.answer("I70_PutInPrintQueueN3", "{\"root\":{\"error\":\"0\"}}");
		run.backend.answer("I51_SetOrderFullWait", "{\"root\":{\"error\":\"0\",\"result1\":\"1\",\"result2\":\"1\"}}");
		d.findViewById(R.id.zhengzhuojiaoqi).performClick();
		run.waitFor("held", () -> "已叫起".equals(toast()), 10000);
		assertEquals("20261216001", run.backend.last("I51_SetOrderFullWait").fields.get("Ordercode"));
		run.waitFor("hold ticket", () -> run.backend.last("I70_PutInPrintQueueN3") != null, 10000);
		assertEquals("3", run.backend.last("I70_PutInPrintQueueN3").fields.get("act"));
		assertEquals("20261216001", run.backend.last("I70_PutInPrintQueueN3").fields.get("OrderCode"));
		run.waitFor("queued", () -> "插入打印队列成功".equals(((TextView) inDialog(R.id.text_print)).getText().toString()), 10000);
		inDialog(R.id.button_print_guanbi).performClick();

		run.backend.answer("I38_IsHurry", "1");
		LinearLayout dishes = d.findViewById(R.id.layoutlist);
		dishes.getChildAt(0).findViewById(R.id.cuicai_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.waitFor("hurried", () -> "催菜成功".equals(toast()), 10000);
		assertEquals("501", run.backend.last("I38_IsHurry").fields.get("ordergoodsid"));
	}

	/** How many requests the app has sent for page. */
	private int count(String page) {
		return (int) run.backend.requests().stream().filter(r -> r.page.equals(page)).count();
	}

	/** From the order list, opens the channel tab, its sub-tab (list page answered with rows) and the first row's detail. */
	private Activity channelDetail(int channel, int subTab, String page, String... rows) {
		if (om == null) {
			orderManager(order("20261216001", 1));
		}
		run.current = om; // back on the order list
		run.backend.answer(page, list(rows));
		int lists = count(page);
		// The channel first loads its pending list; the sub-tab is picked once that has come.
		String pending = channel == R.id.order_book_btn ? "I05_BookList" : "I05_TakeoutList";
		int pendings = count(pending);
		run.current.findViewById(channel).performClick();
		run.waitFor(pending, () -> count(pending) > pendings, 10000);
		run.settle(300);
		if (subTab != R.id.order_daichuli) {
			run.current.findViewById(subTab).performClick();
		}
		ListView list = run.current.findViewById(R.id.order_listView);
		run.waitFor(page, () -> list.getCount() == rows.length && count(page) > lists, 10000);
		run.backend.answer("I03_OrderInfo", "{\"root\":{\"error\":\"0\",\"result1\":" + rows[0] + ",\"result3\":{\"Old_TableTypeName\":\"\",\"Old_TableName\":\"\"},\"result4\":\"60\"}}");
		run.backend.answer("I03_OrderPayinfo", list());
		run.backend.answer("I04_OrderGoodsColN2", list(DISH));
		run.backend.answer("I04_OrderGoodsColPlanN2", list());
		int infos = count("I03_OrderPayinfo");
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		run.waitFor("detail", () -> run.follow() != null, 10000);
		run.waitFor("order info", () -> count("I03_OrderPayinfo") > infos, 10000);
		run.settle(500);
		return run.current;
	}

	@Test
	public void confirmAReservationSendACouponAndSeatTheGuests() throws Exception {
		branchSetting("BWCCheck", "1");
		Activity d = channelDetail(R.id.order_book_btn, R.id.order_daichuli, "I05_BookList", order("20261216007", 7).replace("\"Order_MemberID\":\"\"", "\"Order_MemberID\":\"66\""));
		// Confirm the guests will come.
		run.backend.answer("I06_BranchVerify", "1");
		d.findViewById(R.id.button_takeout_paisong).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity verified = d;
		run.waitFor("verified", () -> verified.isFinishing(), 10000);
		assertEquals("到店处理成功", toast());
		assertEquals("20261216007", run.backend.last("I06_BranchVerify").fields.get("Ordercode"));
		// Send the free-meal coupon to the member who booked.
		d = channelDetail(R.id.order_book_btn, R.id.order_daichuli, "I05_BookList", order("20261216007", 7).replace("\"Order_MemberID\":\"\"", "\"Order_MemberID\":\"66\""));
		run.backend.answer("I77_GetAllTickets", "{\"root\":{\"error\":\"0\",\"result\":[{\"eticket_ID\":\"3\",\"eticket_Name\":\"霸王餐红包\"},{\"eticket_ID\":\"4\",\"eticket_Name\":\"十元券\"}]}}");
		run.backend.answer("I77_SendTicketToMember", "{\"root\":{\"error\":\"0\",\"result\":\"1\"}}");
		d.findViewById(R.id.button_takeout_confrim_bwc).performClick();
		run.waitFor("coupons", () -> run.backend.last("I77_GetAllTickets") != null && inDialog(R.id.ok_button) != null, 10000);
		inDialog(R.id.ok_button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity coupon = d;
		run.waitFor("coupon sent", () -> coupon.isFinishing(), 10000);
		Map<String, String> sent = run.backend.last("I77_SendTicketToMember").fields;
		assertEquals("3", sent.get("eTicketid"));
		assertEquals("66", sent.get("memberid"));
		assertEquals("20261216007", sent.get("ordercode"));

		// A reservation paid with an e-voucher names it so.
		Activity paid = channelDetail(R.id.order_book_btn, R.id.order_daichuli, "I05_BookList",
				order("20261216007", 7).replace("\"Order_eTicketRealAmount\":\"0\"", "\"Order_eTicketRealAmount\":\"5\""));
		run.waitFor("the payment", () -> paid.findViewById(R.id.zhifu_daijinquan_title) != null, 10000);
		assertEquals("电子券付：", ((TextView) paid.findViewById(R.id.zhifu_daijinquan_title)).getText().toString());

		// A confirmed reservation seats its guests: ordering opens for the order.
		d = channelDetail(R.id.order_book_btn, R.id.order_jinqi, "I05_BookListTimelimit", order("20261216007", 7));
		d.findViewById(R.id.button_takeout_paisong).performClick();
		Intent seat = shadowOf(run.app).getNextStartedActivity();
		assertEquals(MiddleDiancaiActivity.class.getName(), seat.getComponent().getClassName());
		assertEquals("1", seat.getStringExtra("tag"));
	}

	@Test
	public void dispatchATakeoutAndSettleIt() throws Exception {
		branchSetting("PrinterByPc", "1");
		run.backend.answer("I70_PutInPrintQueueN3", "{\"root\":{\"error\":\"0\"}}");
		Activity d = channelDetail(R.id.order_takeout_btn, R.id.order_daichuli, "I05_TakeoutList", order("20261216011", 0));
		run.backend.answer("I06_TakeoutSend", "1");
		d.findViewById(R.id.button_takeout_paisong).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.waitFor("dispatched", () -> d.isFinishing(), 10000);
		assertEquals("派送完成", toast());
		assertEquals("20261216011", run.backend.last("I06_TakeoutSend").fields.get("Ordercode"));

		// Paid online on delivery: settling only closes the bill, then prints it.
		String paid = order("20261216011", 0).replace("\"Order_OnlinePayAmount\":\"0\"", "\"Order_OnlinePayAmount\":\"60\"").replace("\"Order_PayAmount\":\"0\"", "\"Order_PayAmount\":\"60\"");
		Activity s = channelDetail(R.id.order_takeout_btn, R.id.order_jinqi, "I05_TakeoutListSending", paid);
		run.backend.answer("I06_ChangePayAmountN3", "1");
		s.findViewById(R.id.button_takeout_paisong).performClick();
		inDialog(R.id.confirm).performClick();
		run.waitFor("bill printed", () -> run.backend.last("I70_PutInPrintQueueN3") != null, 10000);
		Map<String, String> sent = run.backend.last("I06_ChangePayAmountN3").fields;
		assertEquals("20261216011", sent.get("Ordercode"));
		assertEquals("0", sent.get("PayAmount"));
		assertEquals("0.0", sent.get("MemberAmount"));
		assertEquals("20261216011", run.backend.last("I70_PutInPrintQueueN3").fields.get("OrderCode"));
	}

	@Test
	public void searchSettledOrdersByDateAndPayment() throws Exception {
		orderManager(order("20261216001", 1));
		om.findViewById(R.id.right_goto_order).performClick();
		OrderSearchActivity search = (OrderSearchActivity) run.follow();
		assertEquals("现场单", ((TextView) search.findViewById(R.id.tv_order_type)).getText().toString());
		((TextView) search.findViewById(R.id.startDate)).setText("2026-12-01 00:00:00");
		// Settled orders, paid in cash or by bank card.
		search.findViewById(R.id.tv_order_status).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		search.findViewById(R.id.addition).performClick();
		Activity payments = run.follow();
		ListView ways = payments.findViewById(R.id.listView1);
		ways.performItemClick(null, 5, 5);
		ways.performItemClick(null, 6, 6);
		payments.findViewById(R.id.rightText).performClick();
		shadowOf(search).receiveResult(shadowOf(search).getNextStartedActivityForResult().intent, shadowOf(payments).getResultCode(), null);
		assertEquals("现金支付,银行刷卡支付,", ((TextView) search.findViewById(R.id.addition_center_tv)).getText().toString());

		run.backend.answer("I72_SearchOrderByAnyPay", list(order("20261215008", 8), order("20261216009", 9)));
		search.findViewById(R.id.timeSet).performClick();
		ListView found = search.findViewById(R.id.listView_report);
		run.waitFor("found", () -> found.getCount() == 2, 10000);
		Map<String, String> sent = run.backend.last("I72_SearchOrderByAnyPay").fields;
		assertEquals("2026-12-01 00:00:00", sent.get("date1"));
		assertEquals("1", sent.get("ordertype"));
		assertEquals("6,7", sent.get("itemstr"));
		assertEquals("1", sent.get("page"));
	}

	@Test
	public void queryAllOrdersByTableAndOpenOne() throws Exception {
		run.backend.answer("I72_SearchOrder", list(order("20261216001", 1), order("20261216002", 2)));
		AllOrderManagerActivity all = (AllOrderManagerActivity) tile(87);
		ListView rows = all.findViewById(R.id.order_listView1);
		run.waitFor("orders", () -> rows.getCount() == 2, 10000);
		assertEquals("", run.backend.last("I72_SearchOrder").fields.get("tablename"));

		run.backend.answer("I72_SearchOrder", list(order("20261216001", 1)));
		all.findViewById(R.id.right_goto_order).performClick();
		((EditText) inDialog(R.id.tv_order_table)).setText("A1");
		inDialog(R.id.timeSet).performClick();
		ListView found = all.findViewById(R.id.order_listView1);
		run.waitFor("found", () -> found.getCount() == 1, 10000);
		Map<String, String> sent = run.backend.last("I72_SearchOrder").fields;
		assertEquals("A1", sent.get("tablename"));
		assertEquals("1", sent.get("ordertype"));
		assertEquals("1", sent.get("orderstate"));

		run.backend.answer("I03_Sync_OrderInfo", "{\"root\":{\"error\":\"0\",\"result1\":" + order("20261216001", 1) + ",\"result3\":{\"Old_TableTypeName\":\"\",\"Old_TableName\":\"\"},\"result4\":\"60\"}}");
		run.backend.answer("I03_Sync_OrderPayinfo", list());
		run.backend.answer("I04_Sync_OrderGoodsColN2", list(DISH));
		run.backend.answer("I04_Sync_OrderGoodsColPlanN2", list());
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
		OrderSearchDetailActivity d = (OrderSearchDetailActivity) run.follow();
		run.waitFor("dishes", () -> run.backend.last("I04_Sync_OrderGoodsColPlanN2") != null, 10000);
		run.settle(500);
		String shown = AppRun.describe(d);
		assertTrue(shown, shown.contains("20261216001") && shown.contains("宫保鸡丁"));
	}

	/** A row-parser reply: rows of fields, each value Base64 of its UTF-8 text. */
	static String b64Rows(String[]... rows) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>");
		for (String[] row : rows) {
			xml.append("<row>");
			for (int i = 0; i < row.length; i += 2) {
				xml.append('<').append(row[i]).append('>')
						.append(Base64.getEncoder().encodeToString(row[i + 1].getBytes(StandardCharsets.UTF_8)))
						.append("</").append(row[i]).append('>');
			}
			xml.append("</row>");
		}
		return xml.append("</root>").toString();
	}

	static String[] hisRow(String time, String waiter, String dish, String count) {
		return new String[] { "OrderGoods_Uptime", time, "OrderGoods_WaiterCode", waiter, "OrderGoods_GoodsName", dish,
				"OrderGoods_Price", "32", "OrderGoods_GoodsUnit", "份", "OrderGoods_BuyCount", count, "OrderGoods_Note", "" };
	}

	@Test
	public void viewEditRoundsAndRollBacks() throws Exception {
		// A settled order that was once rolled back, on the history tab.
		ListView rows = orderManager(order("20261216001", 1));
		String rolledBack = order("20261216001", 1).replace("\"Order_ISRollBack\":\"0\"", "\"Order_ISRollBack\":\"1\"");
		run.backend.answer("I05_SceneListHis", list(rolledBack));
		om.findViewById(R.id.order_history_btn).performClick();
		run.waitFor("history", () -> run.backend.last("I05_SceneListHis") != null, 10000);
		run.settle(300);
		run.backend.answer("I03_OrderInfo", "{\"root\":{\"error\":\"0\",\"result1\":" + rolledBack + ",\"result3\":{\"Old_TableTypeName\":\"\",\"Old_TableName\":\"\"},\"result4\":\"60\"}}");
		run.backend.answer("I03_OrderPayinfo", list());
		run.backend.answer("I04_OrderGoodsColN2", list(DISH));
		run.backend.answer("I04_OrderGoodsColPlanN2", list());
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		OrderLiveDetailActivity d = (OrderLiveDetailActivity) run.follow();
		run.waitFor("detail", () -> run.backend.last("I04_OrderGoodsColPlanN2") != null, 10000);
		run.settle(300);

		// Two rounds: the first order, then one dish added and one returned.
		run.backend.answer("I04_OrderGoodsHisN2", b64Rows(hisRow("2026/12/16 11:30", "001", "宫保鸡丁", "1"),
				hisRow("2026/12/16 11:30", "001", "拍黄瓜", "1"), hisRow("2026/12/16 11:50", "002", "鱼香肉丝", "1"),
				hisRow("2026/12/16 11:50", "002", "拍黄瓜", "-1")));
		d.findViewById(R.id.lishixiangqing).performClick();
		Activity his = run.follow();
		run.waitFor("rounds", () -> run.backend.last("I04_OrderGoodsHisN2") != null, 10000);
		run.settle(300);
		assertEquals("20261216001", run.backend.last("I04_OrderGoodsHisN2").fields.get("ordercode"));
		LinearLayout lines = his.findViewById(R.id.layout);
		assertEquals(6, lines.getChildCount());
		assertEquals("第2次(002)", ((TextView) lines.getChildAt(3).findViewById(R.id.textView1)).getText().toString());
		assertEquals("32元/份 X -1", ((TextView) lines.getChildAt(5).findViewById(R.id.textView2)).getText().toString());

		run.backend.answer("I61_GetRollBackOrderHisDetail", "{\"root\":{\"error\":\"0\",\"result\":[{\"Order_RollBackTime\":\"2026/12/16 12:40\",\"Order_TotalPrice\":\"60\",\"Order_ServiceFee\":\"\",\"Order_CouponName\":\"\",\"Order_HandCoupon\":\"0\",\"Order_CashPayCurr\":\"60\"}]}}");
		d.findViewById(R.id.btn_fan_his).performClick();
		Activity fan = run.follow();
		run.waitFor("roll-backs", () -> ((LinearLayout) fan.findViewById(R.id.layout)).getChildCount() == 1, 10000);
		String shown = AppRun.describe(fan);
		assertTrue(shown, shown.contains("2026/12/16 12:40") && shown.contains("现金：") && shown.contains("60元"));
	}

	static String counterOrder(String code, String serial, String state) {
		return "{\"Order_OrderCode\":\"" + code + "\",\"Order_Serial\":\"" + serial + "\",\"Order_OrderType\":\"4\",\"Order_OrderState\":\"" + state
				+ "\",\"Order_IsCooking\":\"0\",\"Order_IsDone\":\"0\",\"Order_SelfGet\":\"0\",\"Order_CreateTime\":\"2026/12/16 12:01:00\",\"Order_RealPayAmount\":\"28\","
				+ "\"Order_TotalPrice\":\"28\",\"Order_TotalCouponPrice\":\"28\",\"Order_MemberID\":\"\",\"Order_OrderTimes\":\"0\",\"printList\":\"[]\"}";
	}

	@Test
	public void serveAndCallANumberThenAcceptAndPrintAnOrder() throws Exception {
		// The built-in printer, bound as the start binds it.
		woyou.aidlservice.jiuiv5.Printer.getInstance().setService(run.printer);
		SpeechSynthesizer.spoken.clear();
		// This branch delivers its own take-outs.
		branchSetting("MyDistribution", "1");
		run.backend.answer("I70_GetPrintQueueAuto", list(counterOrder("20261216021", "A021", "1"), counterOrder("20261216022", "A022", "2"),
				counterOrder("20261216023", "A023", "2").replace("\"Order_OrderType\":\"4\"", "\"Order_OrderType\":\"3\"")));
		SalesOrderListActivity sales = (SalesOrderListActivity) tile(88);
		ListView rows = sales.findViewById(R.id.order_listView1);
		run.waitFor("counter orders", () -> rows.getCount() == 3, 10000);
		// The first page is as long as a full page must be for scrolling to load more.
		assertEquals("30", run.backend.last("I70_GetPrintQueueAuto").fields.get("pSize"));

		// A row reused from the take-out's 配送 reads 出餐 for the accepted order.
		View reused = rows.getAdapter().getView(1, rows.getAdapter().getView(2, null, rows), rows);
		assertEquals("出餐", ((TextView) reused.findViewById(R.id.btn_manually_cook)).getText().toString());

		// Serve the accepted order and call its number.
		run.backend.answer("I03_TVHUACAIWithTabN3_lz_Batch", "1");
		run.backend.answer("I06_TVHUACAIN3SendMsg", "1");
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.btn_manually_cook).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.waitFor("number called", () -> SpeechSynthesizer.spoken.size() == 2 && run.backend.last("I06_TVHUACAIN3SendMsg") != null, 10000);
		assertEquals("出餐成功", toast());
		assertEquals("20261216022", run.backend.last("I03_TVHUACAIWithTabN3_lz_Batch").fields.get("ordercode"));
		assertEquals("请A022取餐", SpeechSynthesizer.spoken.get(1));
		Map<String, String> sent;

		// Dispatch the take-out with one of the branch's couriers.
		run.backend.answer("I53_PSPersonList", "{\"root\":{\"error\":\"0\",\"result\":[{\"BranchDelivery_Name\":\"张三\",\"BranchDelivery_Phone\":\"13700000000\"}]}}");
		run.backend.answer("I06_UpdOrderPeisong", "1");
		rows.getAdapter().getView(2, null, rows).findViewById(R.id.btn_manually_cook).performClick();
		View confirm = inDialog(R.id.ps_button_queding);
		inDialog(R.id.ps_text_person).performClick();
		run.waitFor("couriers", () -> inDialog(R.id.ok_button) != null, 10000);
		inDialog(R.id.ok_button).performClick();
		confirm.performClick();
		run.waitFor("dispatched", () -> run.backend.last("I06_UpdOrderPeisong") != null, 10000);
		sent = run.backend.last("I06_UpdOrderPeisong").fields;
		assertEquals("20261216023", sent.get("ordercode"));
		assertEquals("6", sent.get("PSStatus"));
		assertEquals("张三", sent.get("Order_PSUserName"));
		assertEquals("13700000000", sent.get("Order_PSUserPhone"));

		// Accept the pending one: it is settled and its bill printed on the built-in printer.
		run.backend.answer("I06_ChangePayAmountN3", "1");
		run.backend.answer("I13_PrintJieN4", "{\"root\":{\"error\":\"0\",\"result\":[{\"DeviceType\":\"1\",\"printip\":\"\",\"printContent\":\"[{\\\"fontSize\\\":\\\"1\\\",\\\"Text\\\":\\\"结账单 A021\\\"}]\"}]}}");
		run.backend.answer("I13_PrintN3Xia3", list());
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_manually_print).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.waitFor("bill printed", () -> run.printer.printed.toString().contains("结账单 A021"), 10000);
		sent = run.backend.last("I06_ChangePayAmountN3").fields;
		assertEquals("20261216021", sent.get("Ordercode"));
		assertEquals("20261216021", run.backend.last("I13_PrintN3Xia3").fields.get("ordercode"));
		// Leaving the screen stops its 5-second refresh.
		ReflectionHelpers.callInstanceMethod(Activity.class, sales, "performDestroy");
	}

	/** A serve confirmed as the screen is left: its reply lands on the closed screen without a crash, and the number is still called. */
	@Test
	public void leavingWhileAServeIsOnItsWay() throws Exception {
		run.backend.answer("I70_GetPrintQueueAuto", list(counterOrder("20261216022", "A022", "2")));
		SalesOrderListActivity sales = (SalesOrderListActivity) tile(88);
		ListView rows = sales.findViewById(R.id.order_listView1);
		run.waitFor("counter orders", () -> rows.getCount() == 1, 10000);
		run.backend.answer("I03_TVHUACAIWithTabN3_lz_Batch", "1");
		run.backend.answer("I06_TVHUACAIN3SendMsg", "1");
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_manually_cook).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ReflectionHelpers.callInstanceMethod(Activity.class, sales, "performDestroy");
		run.waitFor("the number called", () -> run.backend.last("I06_TVHUACAIN3SendMsg") != null, 10000);
		assertEquals("出餐成功", toast());
		assertEquals("20261216022", run.backend.last("I06_TVHUACAIN3SendMsg").fields.get("ordercode"));
	}

	private void longPress(ListView rows, int position) {
		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(position, null, rows), position, position);
	}

	@Test
	public void deletingAnOrderNeedsTheRightAPendingOrderAndANoteWhenTheBranchAsksForOne() throws Exception {
		branchSetting("ShanCheck", "1", "ShanBeiZhu", "客人取消,下错单");
		ListView rows = orderManager(order("20261216001", 1), order("20261216002", 2));

		// The branch wants a note: the chosen one goes with the delete; a refused delete keeps the row.
		run.backend.answer("I06_DelOrder", "0");
		longPress(rows, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.waitFor("note picker", () -> inDialog(R.id.property_canInput) != null, 10000);
		LinearLayout notes = inDialog(R.id.property_canInput);
		notes.getChildAt(1).performClick();
		inDialog(R.id.diancai_button_queding).performClick();
		run.waitFor("refused", () -> "删除失败".equals(toast()), 10000);
		assertEquals("下错单,", run.backend.last("I06_DelOrder").fields.get("Remark"));
		assertEquals(2, rows.getCount());

		// Settled orders are not deleted: the long press on the history tab offers nothing.
		ShadowAlertDialog.reset();
		run.backend.answer("I05_SceneListHis", list(order("20261216003", 3)));
		om.findViewById(R.id.order_history_btn).performClick();
		run.waitFor("history", () -> rows.getCount() == 1, 10000);
		longPress(rows, 0);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A waiter without the delete right (role 33) cannot delete at all.
		Ykc_SharedPreferencesTool.saveData(run.app, "Wt_ZGRole", "52");
		ListView again = orderManager(order("20261216001", 1));
		assertFalse(again.getOnItemLongClickListener().onItemLongClick(again, again.getAdapter().getView(0, null, again), 0, 0));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void orderDetailRefusesWhatTheServerOrTheBranchForbids() throws Exception {
		OrderLiveDetailActivity d = detail(DISH);
		// Saving the remark and guests as they are sends nothing.
		d.findViewById(R.id.btn_memo).performClick();
		inDialog(R.id.diancai_button_queding).performClick();
		run.waitFor("unchanged", () -> "备注未做变更".equals(toast()), 10000);
		assertNull(run.backend.last("I06_UpdOrderN3"));
		// The server refuses: its reason is shown and the screen keeps the old values.
		run.backend.answer("I06_UpdOrderN3", "-1|该订单已结账");
		d.findViewById(R.id.btn_memo).performClick();
		((EditText) inDialog(R.id.diancai_text_renshu)).setText("5");
		inDialog(R.id.diancai_button_queding).performClick();
		run.waitFor("refused", () -> "该订单已结账".equals(toast()), 10000);
		assertEquals("3人", ((TextView) d.findViewById(R.id.text_caidan_model_renshu)).getText().toString());

		// A pre-settled order of a branch that locks them: no remark, no hold (for a waiter who
		// may give and move dishes, whose buttons show).
		run.backend.answer("I66_GobalWaiterInfo", "{\"root\":{\"error\":\"0\",\"result\":{\"rolelist\":\"52,79,81\"}}}");
		branchSetting("Branch_BeforeAvailEditCoupon", "0");
		String preSettled = order("20261216001", 1).replace("\"Order_BeforeState\":\"0\"", "\"Order_BeforeState\":\"1\"");
		run.backend.answer("I03_OrderInfo", "{\"root\":{\"error\":\"0\",\"result1\":" + preSettled + ",\"result3\":{\"Old_TableTypeName\":\"\",\"Old_TableName\":\"\"},\"result4\":\"60\"}}");
		d.finish();
		run.current = om;
		ListView rows = om.findViewById(R.id.order_listView1);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		OrderLiveDetailActivity locked = (OrderLiveDetailActivity) run.follow();
		run.settle(1000);
		assertEquals(View.VISIBLE, locked.findViewById(R.id.btn_cai_zeng).getVisibility());
		assertEquals(View.VISIBLE, locked.findViewById(R.id.btn_zhuantai).getVisibility());
		ShadowDialog.reset();
		locked.findViewById(R.id.btn_memo).performClick();
		assertEquals("订单已经预结不允许修改", toast());
		assertNull(inDialog(R.id.diancai_text_beizhu));
		locked.findViewById(R.id.zhengzhuojiaoqi).performClick();
		run.settle(300);
		assertNull(run.backend.last("I51_SetOrderFullWait"));

		// An order the server cannot give closes its screen.
		run.backend.answer("I03_OrderInfo", "{\"root\":{\"error\":\"订单不存在\"}}");
		run.current = om;
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Activity gone = run.follow();
		run.waitFor("closed", () -> gone.isFinishing(), 10000);
		assertEquals("获取订单数据异常", toast());
	}

	@Test
	public void searchAndReservationsRefuseIncompleteOrUnpermittedRequests() throws Exception {
		orderManager(order("20261216001", 1));
		om.findViewById(R.id.right_goto_order).performClick();
		OrderSearchActivity search = (OrderSearchActivity) run.follow();
		// Settled orders need a way of payment.
		search.findViewById(R.id.tv_order_status).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		search.findViewById(R.id.timeSet).performClick();
		run.waitFor("refused", () -> "请选择支付方式".equals(toast()), 10000);
		// The end of the period cannot come before its start.
		((TextView) search.findViewById(R.id.startDate)).setText("2026-12-16 00:00:00");
		((TextView) search.findViewById(R.id.endDate)).setText("2026-12-15 23:59:59");
		search.findViewById(R.id.timeSet).performClick();
		assertEquals("结束日期必须大于开始日期", toast());
		run.settle(300);
		assertNull(run.backend.last("I72_SearchOrderByAnyPay"));
		assertNull(run.backend.last("I72_SearchOrderByNonAnyPay"));

		// A reservation the server does not confirm stays open; without the delete right it cannot be cancelled.
		Ykc_SharedPreferencesTool.saveData(run.app, "Wt_Delete", "");
		Activity d = channelDetail(R.id.order_book_btn, R.id.order_daichuli, "I05_BookList", order("20261216007", 7));
		run.backend.answer("I06_BranchVerify", "0");
		d.findViewById(R.id.button_takeout_paisong).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.waitFor("not confirmed", () -> "到店处理失败".equals(toast()), 10000);
		assertFalse(d.isFinishing());
		d.findViewById(R.id.button_takeout_cancle).performClick();
		assertEquals("你没有删除订单权限", toast());
		assertNull(run.backend.last("I06_DelOrder"));
	}

	@Test
	public void salesCounterKeepsAcceptedOrdersAndCallsNoNumberForAFailedServe() throws Exception {
		SpeechSynthesizer.spoken.clear();
		String accepted = counterOrder("20261216022", "A022", "2").replace("\"Order_IsDone\":\"0\"", "\"Order_IsDone\":\"4\"");
		run.backend.answer("I70_GetPrintQueueAuto", list(accepted));
		SalesOrderListActivity sales = (SalesOrderListActivity) tile(88);
		ListView rows = sales.findViewById(R.id.order_listView1);
		run.waitFor("counter orders", () -> rows.getCount() == 1, 10000);
		// An order already taken cannot be cancelled.
		assertFalse(rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getAdapter().getView(0, null, rows), 0, 0));
		assertEquals("该订单已经接单不可退单", toast());
		// The kitchen system refuses the serve: no number is called.
		run.backend.answer("I03_TVHUACAIWithTabN3_lz_Batch", "0");
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn_manually_cook).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.waitFor("refused", () -> "出餐失败".equals(toast()), 10000);
		run.settle(300);
		assertTrue(SpeechSynthesizer.spoken.isEmpty());
		assertNull(run.backend.last("I06_TVHUACAIN3SendMsg"));
		ReflectionHelpers.callInstanceMethod(Activity.class, sales, "performDestroy");
	}

	@Test
	public void takeoutPaidInCashNeedsTheQuickCheckoutRightAndTheFullAmount() throws Exception {
		branchSetting("PrinterByPc", "1");
		run.backend.answer("I70_PutInPrintQueueN3", "{\"root\":{\"error\":\"0\"}}");
		String unpaid = order("20261216011", 0).replace("\"Order_PayAmount\":\"0\"", "\"Order_PayAmount\":\"60\"");
		Activity d = channelDetail(R.id.order_takeout_btn, R.id.order_jinqi, "I05_TakeoutListSending", unpaid);
		// Without the quick-checkout right (71) nothing opens.
		run.backend.answer("I66_GobalWaiterInfo", "{\"root\":{\"error\":\"0\",\"result\":{\"rolelist\":\"52,53\"}}}");
		d.findViewById(R.id.button_takeout_paisong).performClick();
		run.waitFor("the settle choice", () -> inDialog(R.id.jiezhang_button_kuaisu) != null, 10000);
		inDialog(R.id.jiezhang_button_kuaisu).performClick();
		run.waitFor("refused", () -> "你没有该功能权限".equals(toast()), 10000);

		run.backend.answer("I66_GobalWaiterInfo", "{\"root\":{\"error\":\"0\",\"result\":{\"rolelist\":\"52,53,71\"}}}");
		d.findViewById(R.id.button_takeout_paisong).performClick();
		run.waitFor("the settle choice", () -> inDialog(R.id.jiezhang_button_kuaisu) != null, 10000);
		inDialog(R.id.jiezhang_button_kuaisu).performClick();
		run.waitFor("amount", () -> inDialog(R.id.jiezhang2_text_jine) != null, 10000);
		EditText amount = inDialog(R.id.jiezhang2_text_jine);
		assertEquals("60", amount.getText().toString());
		// Less than the bill is refused; more is taken, and the bill printed.
		amount.setText("50");
		inDialog(R.id.jiezhang2_button_jiezhang).performClick();
		assertEquals("该单支付金额不能小于优惠后金额", toast());
		assertNull(run.backend.last("I06_ChangePayAmountN3"));
		run.backend.answer("I06_ChangePayAmountN3", "1");
		amount.setText("100");
		inDialog(R.id.jiezhang2_button_jiezhang).performClick();
		run.waitFor("bill printed", () -> run.backend.last("I70_PutInPrintQueueN3") != null, 10000);
		Map<String, String> sent = run.backend.last("I06_ChangePayAmountN3").fields;
		assertEquals("60", sent.get("PayAmount"));
		assertEquals("100", sent.get("RealPayAmount"));
	}
}
