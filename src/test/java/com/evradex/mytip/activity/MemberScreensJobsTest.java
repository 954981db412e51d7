/*
 * Starts member and marketing screens by explicit intent after run.loginToMain(). Each test
 * scripts the backend pages its screen calls, then checks both the request fields and what the
 * screen shows. toast() and the text() helpers read the latest toast and a TextView's text.
 * voucher() builds a group-buy order reply through ConsumeAuthJobsTest.rows. The voucher test also
 * opens a NetPrinter to catch the printed ticket. Each test gets a fresh AppRun in setUp, and
 * tearDown stops it.
 */
package com.evradex.mytip.activity;

import static com.evradex.mytip.activity.certification.ConsumeAuthJobsTest.json;
import static com.evradex.mytip.activity.certification.ConsumeAuthJobsTest.row;
import static com.evradex.mytip.activity.certification.ConsumeAuthJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.mytip.activity.certification.ConsumeAuthJobsTest;
import com.evradex.mytip.activity.orderManager.OrderPrintJobsTest.NetPrinter;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.wheeltimesmoldel.WheelView;
import com.evradex.start.AppRun;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Member and marketing screens that nothing in the app starts (the group-buy voucher screen, member
 * check, points exchange, evaluations): each runs from an explicit intent, after the login, as the
 * manifest registers it.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberScreensJobsTest {

	AppRun run;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		run.loginToMain();
	}

	@After
	public void tearDown() {
		run.stop();
	}

	static String toast() {
		// String.valueOf turns a missing toast into "null", so the equals checks on the result
		// never meet a null.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * rows takes alternating field names and values. Only the use state varies, and the one test
	 * passes "0".
	 */
	static String voucher(String useState) {
		return rows(new String[] { "TuanGou_Title", "双人套餐", "TuanGouOrder_TotelAmount", "49.5", "TuanGouOrder_BuyCount", "2",
				"TuanGouOrder_PayAmount", "99", "TuanGouOrder_Mobile", "13800000009", "TuanGouOrder_UpTime", "2026-12-10 09:00",
				"TuanGouOrder_UseState", useState, "TuanGouOrder_DealTime", "2026-12-12 19:00" });
	}

	@Test
	public void verifyAGroupBuyVoucherAndMarkItUsed() throws Exception {
		run.backend.answer("I17_TuanGouOrderInfo", voucher("0"));
		run.backend.answer("I17_ChangeUseState", "1");
		// The voucher screen takes its order code from the static Constant.ykc_orderitem, so it is
		// set before launch. TG42 then appears as ordercode in each request the screen makes.
		Constant.ykc_orderitem = new Ykc_OrderList();
		Constant.ykc_orderitem.put("Order_OrderCode", "TG42");
		TuanGouRzOkActivity voucher = run.launch(TuanGouRzOkActivity.class);
		run.waitFor("the voucher", () -> text(voucher, R.id.tgrz_text_nr).equals("双人套餐"), 10000);
		// 99 is both the pay amount and 49.5 times 2. The screen shows it with one decimal place
		// and a suffix.
		assertEquals("99.0元", text(voucher, R.id.tgrz_text_zongjia));
		assertEquals("TG42", run.backend.last("I17_TuanGouOrderInfo").fields.get("ordercode"));

		run.backend.answer("I18_TuanGouPrint", rows(new String[] {"BranchName", "一号店", "TuanGou_Title", "双人套餐",
				"TuanGouOrder_TotelAmount", "99", "TuanGouOrder_BuyCount", "1", "TuanGouOrder_PayAmount", "99"})
				.replace("<row>", "<row><printset><IP>127.0.0.1</IP></printset>"));
		// try-with-resources closes the listener even when an assertion fails.
		try (NetPrinter counter = new NetPrinter()) {
			voucher.findViewById(R.id.tgrz_button_print).performClick();
			// After the print tap, the test sees the use-state change, then the print dialog, then
			// the ticket, each awaited in turn.
			run.waitFor("the use", () -> run.backend.last("I17_ChangeUseState") != null, 10000);
			assertEquals("TG42", run.backend.last("I17_ChangeUseState").fields.get("ordercode"));
			run.waitFor("the print dialog", () -> ShadowDialog.getLatestDialog() != null
					&& ShadowDialog.getLatestDialog().findViewById(R.id.text_print) != null, 10000);
			run.waitFor("the voucher's ticket", () -> !counter.tickets.isEmpty(), 20000);
			assertEquals("TG42", run.backend.last("I18_TuanGouPrint").fields.get("ordercode"));
			// The ticket text is the failure message, so a mismatch shows what was printed.
			assertTrue(counter.tickets.get(0), counter.tickets.get(0).contains("名称：双人套餐"));
		}
	}

	@Test
	public void memberCheckShowsTheMember() {
		AuthMemberActivity auth = run.launch(AuthMemberActivity.class);
		auth.findViewById(R.id.auth).performClick();
		assertEquals("输入不能为空", toast());

		((EditText) auth.findViewById(R.id.userName)).setText("13800000001");
		((EditText) auth.findViewById(R.id.password)).setText("8888");
		auth.findViewById(R.id.auth).performClick();
		AuthMemberRZOKActivity result = run.followTo(AuthMemberRZOKActivity.class, 10000);
		// No reply is scripted in this test, so the member values checked below come from whatever
		// the backend answers for I22_MemberVerify.
		assertEquals("8888", run.backend.last("I22_MemberVerify").fields.get("passwd"));
		assertEquals("13800000001", text(result, R.id.huiyuan_id));
		assertEquals("120", text(result, R.id.huiyuan_jf));
		assertEquals("2026-01-05", text(result, R.id.huiyuan_rq));
		// Brought back after the process was gone, the screen still shows the member.
		AuthMemberActivity.authitem = null;
		AuthMemberRZOKActivity again = Robolectric.buildActivity(AuthMemberRZOKActivity.class, result.getIntent()).setup().get();
		assertEquals("13800000001", text(again, R.id.huiyuan_id));
	}

	@Test
	public void exchangePointsAndListTheExchanges() throws Exception {
		// json wraps the fragment in the reply's root object. The single rule R7 is what the
		// exchange sends as ruleid.
		run.backend.answer("I08_PointRule", json("\"result\":[{\"PointExchangeRule_ID\":\"R7\",\"PointExchangeRule_Lable\":\"100积分换可乐\"}]"));
		// The account lookup answers a bare member id, which is then sent as memberid.
		run.backend.answer("I22_GetMemberidFromAccount", "M90");
		run.backend.answer("I24_ExchangeMyPoint", "1");
		run.backend.answer("I24_ExchangeList", json("\"result\":[{\"VPayDetail_Intro\":\"兑换可乐\",\"VPayDetail_Point\":\"100\","
				+ "\"VPayDetail_Mobile\":\"13800000010\",\"VPayDetail_UpTime\":\"2026-12-16 11:00\"}]"));
		JifenduihuanActivity exchange = run.launch(JifenduihuanActivity.class);
		ListView rules = (ListView) exchange.findViewById(R.id.listView1);
		run.waitFor("the rules", () -> rules.getAdapter() != null && rules.getAdapter().getCount() == 1, 10000);

		// The rule row is selected first, so the exchange carries its id.
		rules.performItemClick(row(rules, 0), 0, 0);
		exchange.findViewById(R.id.button_print_add).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button_sm).performClick();
		// Supplies the member account as a scan result, filling the account that the confirm then
		// looks up.
		ConsumeAuthJobsTest.scan(exchange, "13800000010");
		dialog.findViewById(R.id.bt_confirm2).performClick();
		run.waitFor("the exchange", () -> "兑换成功".equals(toast()), 10000);
		assertEquals("13800000010", run.backend.last("I22_GetMemberidFromAccount").fields.get("account"));
		Map<String, String> sent = run.backend.last("I24_ExchangeMyPoint").fields;
		assertEquals("R7", sent.get("ruleid"));
		assertEquals("M90", sent.get("memberid"));

		// After a successful exchange the screen opens the exchange list with the extra tag "1".
		JifenduihuanlistActivity list = run.followTo(JifenduihuanlistActivity.class, 10000);
		assertEquals("1", list.getIntent().getStringExtra("tag"));
		ListView records = (ListView) list.findViewById(R.id.listView1);
		run.waitFor("the exchanges", () -> records.getAdapter() != null && records.getAdapter().getCount() == 1, 10000);
		assertTrue(ConsumeAuthJobsTest.collectTexts(row(records, 0)).contains("100积分"));
	}

	@Test
	public void evaluationsByCategoryWithStatisticsAndTexts() {
		run.backend.answer("I32_EvaluationList", rows(new String[] { "EvaluationType_ID", "E1", "EvaluationType_Name", "服务评价" }));
		run.backend.answer("I32_EvaluationItem", rows(new String[] { "EvaluationItem_ID", "I1", "EvaluationItem_Name", "上菜速度" }));
		run.backend.answer("I32_EvaluationStatistics", rows(new String[] { "EvaluationValue_Name", "满意", "EvaluationDetail_Count", "12" }));
		run.backend.answer("I32_EvaluationDetailList", rows(new String[] { "EvaluationItem_Name", "上菜速度", "EvaluationValue_Name", "很快" }));
		PingJiaActivity evaluations = run.launch(PingJiaActivity.class);
		ListView list = (ListView) evaluations.findViewById(R.id.listView1);
		run.waitFor("the evaluations", () -> list.getAdapter().getCount() == 1, 10000);
		// The first load asks for modeid "1".
		assertEquals("1", run.backend.last("I32_EvaluationList").fields.get("modeid"));

		evaluations.findViewById(R.id.button_next).performClick();
		Dialog categories = ShadowDialog.getLatestDialog();
		((WheelView) categories.findViewById(R.id.type_layout1)).setCurrentItem(1);
		// The request count is taken before the tap to detect the new request, and settle() then
		// lets its reply be applied before the modeid check.
		int before = run.backend.requests().size();
		categories.findViewById(R.id.ok_button).performClick();
		run.waitFor("the category", () -> run.backend.requests().size() > before, 10000);
		run.settle();
		assertEquals("2", run.backend.last("I32_EvaluationList").fields.get("modeid"));

		list.performItemClick(row(list, 0), 0, 0);
		PingJiaInfoActivity info = run.followTo(PingJiaInfoActivity.class, 10000);
		ListView items = (ListView) info.findViewById(R.id.listView1);
		run.waitFor("the statistics", () -> items.getAdapter().getCount() == 1, 10000);
		// The ids flow down the chain: E1 from the category row selects the items, and I1 from the
		// item row selects the statistics.
		assertEquals("E1", run.backend.last("I32_EvaluationItem").fields.get("evaluatemodeid"));
		assertEquals("I1", run.backend.last("I32_EvaluationStatistics").fields.get("evaluatitemid"));
		assertTrue(ConsumeAuthJobsTest.collectTexts(row(items, 0)).contains("12"));

		info.findViewById(R.id.button_next).performClick();
		PingJiaInfoListActivity texts = run.followTo(PingJiaInfoListActivity.class, 10000);
		ListView details = (ListView) texts.findViewById(R.id.listView1);
		run.waitFor("the texts", () -> details.getAdapter().getCount() == 1, 10000);
		assertEquals("E1", run.backend.last("I32_EvaluationDetailList").fields.get("evaluatemodeid"));
		assertEquals("很快", text(row(details, 0), R.id.textView2));
	}
}
