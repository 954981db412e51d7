/*
 * Drives the checkout screens of the app under Robolectric, from an order's detail through
 * CheckOutActivity, against a stub backend that replays canned replies and records every request.
 * setUp registers one reply per page from the checkout resources, then stores the waiter's login
 * preferences. Helpers open the detail and then the checkout, and call quiet() after each UI step
 * so background calls and main-looper work finish before the next tap. Tests check the last
 * request recorded for a page, screen texts, dialogs and toasts. Tests with two scenarios call
 * run.stop() and then setUp() again for a fresh app, and register reply overrides before the
 * screen that asks for them opens.
 */
package com.evradex.mytip.activity.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.CaptureActivity;
import com.evradex.mytip.activity.orderManager.OrderLiveDetailActivity;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.util.Constant;
import com.evradex.start.AppRun;
import stubs.backend.Backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Checkout and payment, from the order detail screen as the tables screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class CheckOutJobsTest {
	/**
	 * The order code put in Constant.ykc_orderitem. The pay, print, reversal and invoice requests
	 * are checked for it in their ordercode fields.
	 */
	static final String ORDER = "A20261216001";
	/**
	 * Replaced on every setUp. Tests with a second scenario stop it themselves, and tearDown then
	 * stops the newer one.
	 */
	AppRun run;

	/**
	 * Safe to call again in the middle of a test, after run.stop(). It builds a new AppRun and
	 * registers all replies again.
	 */
	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		// The replies of the checkout pages, over the start's restaurant.
		for (File f : new File("src/test/resources/backend/checkout").listFiles()) {
			// The page key is the file name with a trailing .json or .txt removed, so
			// "I03_OrderInfo.json" answers page "I03_OrderInfo". A file with any other extension
			// keeps its full name and would answer no page. Tests later register other answers for
			// the same pages, such as I66_GobalBranchInfo, to change a reply after this.
			run.backend.answer(f.getName().replaceFirst("\\.(json|txt)$", ""),
					new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
		}
		// What LoginActivity saves for the start's waiter.
		Ykc_Constant.YKC_Init.YKC_TAG = 1;
		// All values are stored as strings. The 0.8 discount limit, the 50 reduction limit and the
		// 0 payment (rounding) limit are what the supervisor tests run past: 7折 is below 0.8, 60
		// yuan is over 50, and 2 yuan written off is over 0.
		String[][] login = { { "number", "1001" }, { "userid", "8" }, { "userName", "001" }, { "waiternum", "001" },
				{ "WaiterName", "李明" }, { "Waiter_ID", "8" }, { "waiter_ZheLowfee", "0.8" }, { "Jianfee", "50" },
				{ "Waiter_PayAmountfee", "0" } };
		// Each pair is saved separately into the app's shared preferences.
		for (String[] kv : login) {
			Ykc_SharedPreferencesTool.saveData(run.app, kv[0], kv[1]);
		}
	}

	/**
	 * run.stop() may already have run once in the test for its first scenario. This stops the run
	 * that setUp created second.
	 */
	@After
	public void tearDown() {
		run.stop();
	}

	/** The waiter's roles in the permission reply. */
	void roles(String rolelist) {
		// The rolelist is spliced into the JSON unescaped, so it must not contain quotes. The
		// tests use 68 for the full checkout, 71 for the quick checkout and 70 for reversal,
		// either alone or comma-separated.
		run.backend.answer("I66_GobalWaiterInfo", "{\"root\":{\"error\":\"0\",\"result\":{\"rolelist\":\"" + rolelist
				+ "\",\"Zhefee\":\"0.8\",\"Jianfee\":\"50\",\"Payfee\":\"0\"}}}");
	}

	/** Taps the busy table's order, as TableListActivity does, and waits for the detail to load. */
	OrderLiveDetailActivity openDetail() {
		// List 1 is the unpaid list, as the tables screen opens it.
		return openDetail(1);
	}

	/** Opens the order's detail as a dine-in order of the given list (1 unpaid, 2 history). */
	OrderLiveDetailActivity openDetail(int types) {
		// These statics are what the detail screen reads on launch, so they are set before launch.
		// A new Ykc_OrderList carries only the order code. Because they are static, each call sets
		// all of them again rather than relying on an earlier test's values.
		Constant.ykc_orderitem = new Ykc_OrderList();
		Constant.ykc_orderitem.put("Order_OrderCode", ORDER);
		OrderManagerActivity.Order_type = 1;
		OrderManagerActivity.types = types;
		OrderLiveDetailActivity detail = run.launch(OrderLiveDetailActivity.class);
		// The dishes page being requested marks the detail as loaded. The wait gives up after
		// 20000 ms.
		run.waitFor("the order's dishes", () -> run.backend.last("I04_OrderGoodsColPlanN2") != null, 20000);
		// Lets the dishes reply be applied before the caller taps anything.
		quiet();
		return detail;
	}

	/** Detail › 结账 with role 68: the full checkout screen, its receivable loaded. */
	CheckOutActivity openCheckout() {
		// Registered before the detail opens, so the permission reply is in place whenever the app
		// asks for it.
		roles("68");
		OrderLiveDetailActivity detail = openDetail();
		// The detail's 結账 button. With role 68 alone it starts CheckOutActivity instead of showing
		// a choice dialog.
		detail.findViewById(R.id.button_reserve_daodian).performClick();
		quiet();
		// Waits up to 20000 ms for the detail to start the checkout activity and returns that
		// activity.
		CheckOutActivity co = run.followTo(CheckOutActivity.class, 20000);
		// The checkout screen asks the server for the receivable when it opens. The test waits for
		// that request so yingshou is filled in before any assertion.
		run.waitFor("the receivable", () -> run.backend.last("I65_CalcCoupon_CashCoupon_EticketN6") != null, 20000);
		quiet();
		return co;
	}

	/**
	 * Fails with a ClassCastException if the view is not a TextView, and with a
	 * NullPointerException if the id is not found.
	 */
	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Taps each id in the given order and calls quiet() after each tap. A tap may open a panel or
	 * start a call that the next key depends on, so the order of the ids matters.
	 */
	void click(android.app.Activity a, int... ids) {
		for (int id : ids) {
			a.findViewById(id).performClick();
			quiet();
		}
	}

	/** Runs the app until none of its background calls (WaitThreadToUpdate) is still going. */
	void quiet() {
		// Waits until no WaitThreadToUpdate is alive, then runs the clock 100 ms so posted results
		// land. This repeats while a new call has started or the main looper still has work, so
		// the loop ends only when both are idle at the same check.
		do {
			run.waitFor("the app's calls", () -> !busy(), 20000);
			run.settle(100);
		} while (busy() || !shadowOf(android.os.Looper.getMainLooper()).isIdle());
	}

	/**
	 * Scans every live thread in the JVM, not just the app's threads, for an instance of the app's
	 * background-call thread class.
	 */
	static boolean busy() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof com.evradex.mytip.util.WaitThreadToUpdate && t.isAlive()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aLonePointAsServiceRateIsNoFee() {
		CheckOutActivity co = openCheckout();
		click(co, R.id.rl_service, R.id.checkout_num_point, R.id.checkout_num_confirm);
		quiet();
		assertEquals("0", run.backend.last("I65_CalcCoupon_CashCoupon_EticketN6").fields.get("serverfee"));
	}

	@Test
	public void serviceFeeCardAndCashThenPrintTheBill() {
		CheckOutActivity co = openCheckout();
		// The receivable of 100 comes from the canned checkout reply.
		assertEquals("100", text(co, R.id.yingshou));
		// 服务费: a fixed 10 yuan; the server adds it to the receivable.
		receivable("110");
		// fuwufei_rb_2 selects the fixed-amount type, and keys 1 then 0 enter 10. The
		// recalculation after confirm gets the 110 registered just above.
		click(co, R.id.rl_service, R.id.fuwufei_rb_2, R.id.checkout_num_1, R.id.checkout_num_0, R.id.checkout_num_confirm);
		quiet();
		assertEquals("10", run.backend.last("I65_CalcCoupon_CashCoupon_EticketN6").fields.get("serverfee"));
		// Service fee type 2 is the fixed-amount choice made with fuwufei_rb_2.
		assertEquals("2", run.backend.last("I65_CalcCoupon_CashCoupon_EticketN6").fields.get("serverfeetype"));
		assertEquals("10", text(co, R.id.serviceAmount));
		assertEquals("110", text(co, R.id.yingshou));
		// 银行卡 › 银行卡输入金额: 50 by card.
		click(co, R.id.checkout_bank_card);
		// The bank-card dialog's button_sm_creat chooses to type the amount on the keypad.
		dialogWith(R.id.button_sm_creat).findViewById(R.id.button_sm_creat).performClick();
		click(co, R.id.checkout_num_5, R.id.checkout_num_0, R.id.checkout_num_confirm);
		// 现金: the rest (60) is due; 100 given, 40 change.
		click(co, R.id.checkout_cash);
		// The cash panel offers the rest due: 110 receivable minus 50 by card gives 60.
		assertEquals("60", text(co, R.id.check_out_amount_num));
		// 100 tendered against 60 due, so the change is 100 − 60 = 40.
		click(co, R.id.checkout_num_1, R.id.checkout_num_0, R.id.checkout_num_0, R.id.checkout_num_confirm);
		assertTrue(AppRun.describe(co).contains("找零40元"));
		// With the panel closed, 确定 settles: the invoice amount first, then the server.
		settle(co, "80");
		Backend.Request pay = run.backend.last("I12_PayOrderN10");
		assertEquals(ORDER, pay.fields.get("ordercode"));
		assertEquals("50", pay.fields.get("BankCardPay"));
		// The cash fields are kept apart: CashPay is the 60 due, CashPayCurr the 100 handed over,
		// CashPayZero the 40 change. RealPayAmount is 50 + 60 = 110.
		assertEquals("60", pay.fields.get("CashPay"));
		assertEquals("100", pay.fields.get("CashPayCurr"));
		assertEquals("40", pay.fields.get("CashPayZero"));
		assertEquals("110", pay.fields.get("RealPayAmount"));
		assertEquals("10", pay.fields.get("ServiceFee"));
		assertEquals("80", pay.fields.get("TicketAmount"));
		run.waitFor("the paid toast", () -> "结账完成".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// After a successful pay call the order's dishes are handled with I05_GoodsPortHandle for
		// the same order.
		assertEquals(ORDER, run.backend.last("I05_GoodsPortHandle").fields.get("ordercode"));
		// The bill goes to the server's print queue (PrinterByPc = 1) as a checkout ticket (act 6).
		run.waitFor("the print request", () -> run.backend.last("I70_PutInPrintQueueN3") != null, 10000);
		// Act 6 is the checkout-ticket print. The quick checkout and the invoice reprint below use
		// act 6 too.
		assertEquals("6", run.backend.last("I70_PutInPrintQueueN3").fields.get("act"));
		assertEquals(ORDER, run.backend.last("I70_PutInPrintQueueN3").fields.get("OrderCode"));
	}

	/** 确定 with no panel open, then the invoice dialog's amount and confirm; runs until the pay call returns. */
	void settle(CheckOutActivity co, String invoice) {
		// Confirm with no keypad panel open asks to settle the whole bill, not to confirm one
		// tender.
		click(co, R.id.checkout_num_confirm);
		// The invoice dialog is the one that holds bt_confirm2. The amount is typed before its
		// confirm is pressed.
		Dialog fapiao = dialogWith(R.id.bt_confirm2);
		((EditText) fapiao.findViewById(R.id.jiezhang2_text)).setText(invoice);
		fapiao.findViewById(R.id.bt_confirm2).performClick();
		// Waits up to 10000 ms for the pay request, then lets its reply be handled.
		run.waitFor("the settle call", () -> run.backend.last("I12_PayOrderN10") != null, 10000);
		quiet();
	}

	/** The receivable the server computes from the discounts sent. */
	void receivable(String real) {
		// Real is written into both Real and TotalCouponedPrice, while TotalPrice stays 100. Tests
		// register it before the action whose recalculation should return it, so the next
		// receivable request gets this value.
		run.backend.answer("I65_CalcCoupon_CashCoupon_EticketN6", "{\"root\":{\"error\":\"0\",\"result\":{\"Real\":\"" + real
				+ "\",\"CashCouponAmount\":\"0\",\"CashCouponRealAmount\":\"0\",\"CashCouponType\":\"0\",\"CouponAmount\":\"0\",\"IsCouponPrice\":\"0\",\"MemberAmount\":\"0\",\"MemberPrice\":\"0\",\"MemberTotalCouponPrice\":\"0\",\"NoTotalCashCouponPrice\":\"0\",\"NoTotalCouponPrice\":\"0\",\"RemoveZero\":\"0\",\"TotalCashCouponPrice\":\"0\",\"TotalCouponPrice\":\"0\",\"TotalCouponedPrice\":\""
				+ real + "\",\"TotalPrice\":\"100\"}}}");
	}

	/** A supervisor's login reply with the given limits. */
	void supervisor(String zhefee, String payfee) {
		// One supervisor row with the given discount and payment limits. The reduction limit is
		// fixed at 500, which is high enough for the 60-yuan reduction tested.
		run.backend.answer("I55_WaiterLogin", "{\"root\":{\"error\":\"0\",\"result\":[{\"ID\":\"2\",\"BranchID\":\"1001\",\"WaiterNum\":\"002\",\"WaiterName\":\"王店长\",\"Zhefee\":\""
				+ zhefee + "\",\"Jianfee\":\"500\",\"Payfee\":\"" + payfee + "\"}]}}");
	}

	/** Fills the supervisor dialog now showing and confirms it. */
	void authorize(String staff, String password) {
		// Found as the latest showing dialog with a username field. It throws if none is showing.
		Dialog d = dialogWith(R.id.username);
		((EditText) d.findViewById(R.id.username)).setText(staff);
		((EditText) d.findViewById(R.id.password)).setText(password);
		d.findViewById(R.id.confirm).performClick();
		// Waits for the login request, then lets the supervisor's limits be checked and any
		// recalculation finish.
		run.waitFor("the supervisor's login", () -> run.backend.last("I55_WaiterLogin") != null, 10000);
		quiet();
	}

	@Test
	public void discountReductionAndRoundingPastOwnLimitNeedASupervisor() {
		CheckOutActivity co = openCheckout();
		// 打折 › 全额打折, 70 (7折) is below the waiter's 8折 limit.
		click(co, R.id.checkout_discount);
		((android.widget.ListView) co.findViewById(R.id.youhui_list)).performItemClick(null, 0, 0);
		click(co, R.id.checkout_num_7, R.id.checkout_num_0, R.id.checkout_num_confirm);
		// 70 typed means 7折, which is under the waiter's 0.8 limit, so a note dialog names both
		// limits and asks for a supervisor.
		assertTrue(((TextView) dialogWith(R.id.note2).findViewById(R.id.note2)).getText().toString().contains("权限8折，当前7折"));
		// This supervisor allows down to 0.5 and writes off up to 10. The same reply answers the
		// login again at the rounding step below.
		supervisor("0.5", "10");
		// The receivable after the 7折 discount is allowed, 100 × 0.7 = 70.
		receivable("70");
		authorize("002", "888");
		assertEquals("002", run.backend.last("I55_WaiterLogin").fields.get("waiternum"));
		Backend.Request calc = run.backend.last("I65_CalcCoupon_CashCoupon_EticketN6");
		assertEquals("1", calc.fields.get("handcoupon"));
		// handcoupon 1 is the rate discount, and its value goes out as the factor 0.7 rather than
		// the typed 70.
		assertEquals("0.7", calc.fields.get("handcouponval"));
		assertEquals("70", text(co, R.id.yingshou));
		assertEquals("全额打折7.0折", text(co, R.id.youhui));

		// 减免 › 全额优惠, 60 yuan is past the waiter's 50; the supervisor allows it (it replaces the discount).
		receivable("40");
		click(co, R.id.checkout_remission);
		pick(co, 0);
		click(co, R.id.checkout_num_6, R.id.checkout_num_0, R.id.checkout_num_confirm);
		// 60 is over the waiter's reduction limit of 50, so the note asks for a supervisor.
		assertEquals("收银员减免权限不足", ((TextView) dialogWith(R.id.note).findViewById(R.id.note)).getText().toString());
		authorize("002", "888");
		calc = run.backend.last("I65_CalcCoupon_CashCoupon_EticketN6");
		assertEquals("2", calc.fields.get("handcoupon"));
		// handcoupon 2 is the amount reduction, with the yuan amount as its value.
		assertEquals("60", calc.fields.get("handcouponval"));
		assertEquals("全额减免60元", text(co, R.id.youhui));

		// Rounding: 38 paid of 40 is past the waiter's write-off limit (0); a supervisor allowing 10 lets it settle.
		click(co, R.id.checkout_cash, R.id.checkout_num_3, R.id.checkout_num_8, R.id.checkout_num_confirm);
		// A second confirm, with the panel closed, settles the bill and runs into the write-off
		// check.
		click(co, R.id.checkout_num_confirm);
		assertTrue(((TextView) dialogWith(R.id.note).findViewById(R.id.note)).getText().toString().contains("抹零权限不足"));
		// The supervisor reply from above still answers, and its payment limit of 10 covers the 2
		// written off.
		authorize("002", "888");
		Dialog fapiao = dialogWith(R.id.bt_confirm2);
		// The invoice dialog is confirmed as it is, with no amount typed.
		fapiao.findViewById(R.id.bt_confirm2).performClick();
		run.waitFor("the settle call", () -> run.backend.last("I12_PayOrderN10") != null, 10000);
		assertEquals("38", run.backend.last("I12_PayOrderN10").fields.get("RealPayAmount"));
		// RealPayAmount is the 38 actually paid, and PayAmount is the 40 that was due.
		assertEquals("40", run.backend.last("I12_PayOrderN10").fields.get("PayAmount"));
		run.waitFor("the paid toast", () -> "结账完成".equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/** Picks a row of the list panel now shown and lets its calls finish. */
	void pick(CheckOutActivity co, int position) {
		android.widget.ListView list = (android.widget.ListView) co.findViewById(R.id.youhui_list);
		// The item click passes a null view and an id of 0. It works only as long as the list's
		// listener reads just the position.
		list.performItemClick(null, position, 0);
		quiet();
	}

	void positive() {
		// Lets the alert that the last action raises appear before it is looked up.
		quiet();
		// Always answers the most recently created AlertDialog, so the caller must be sure the one
		// meant is the latest.
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		quiet();
	}

	@Test
	public void memberPriceETicketAndGift() throws Exception {
		CheckOutActivity co = openCheckout();
		// The order has no member: 会员优惠 asks for one first.
		click(co, R.id.checkout_member_favorable);
		// 会员优惠 on an order without a member first shows a dialog that asks for the member's
		// account (a phone number).
		Dialog verify = dialogWith(R.id.jiezhang2_text_jine);
		((EditText) verify.findViewById(R.id.jiezhang2_text_jine)).setText("13800000000");
		verify.findViewById(R.id.bt_confirm2).performClick();
		run.waitFor("the member list", () -> run.backend.last("I11_CouponAvailListMemberXC") != null, 10000);
		quiet();
		assertEquals("13800000000", run.backend.last("I22_GetMemberidFromAccount").fields.get("account"));
		// The member list request carries the id that the account lookup returned, 501 in the
		// canned reply.
		assertEquals("501", run.backend.last("I11_CouponAvailListMemberXC").fields.get("memberid"));
		// Rows: 代金券, 赠送列表, then the member's coupons.
		pick(co, 2);
		Backend.Request calc = run.backend.last("I65_CalcCoupon_CashCoupon_EticketN6");
		assertEquals("501", calc.fields.get("memberid"));
		// Choosing the coupon sends the member and the coupon together in the recalculation.
		assertEquals("51", calc.fields.get("couponid"));
		assertEquals("会员价", text(co, R.id.youhui));

		// 代金券 › an e-ticket: checked with the server, then sent with the receivable.
		click(co, R.id.checkout_member_favorable);
		// Row 0 opens the vouchers, then row 0 of that list picks the e-ticket.
		pick(co, 0);
		pick(co, 0);
		// The e-ticket is checked with I72_ETicketCheckPoint by its guid before it is applied.
		assertEquals("g-9", run.backend.last("I72_ETicketCheckPoint").fields.get("guid"));
		calc = run.backend.last("I65_CalcCoupon_CashCoupon_EticketN6");
		assertEquals("9", calc.fields.get("eticketrecid"));
		assertEquals("61", calc.fields.get("cashcouponid"));
		// The e-ticket's record id, its voucher id and its minimum spend of 50 all go into the
		// recalculation.
		assertEquals("50", calc.fields.get("lowconsume"));
		assertEquals("电子券20元", text(co, R.id.tv_daijinquan));

		// 其他优惠 › 卡券核销: a paper e-ticket's code scanned through the camera and checked.
		click(co, R.id.checkout_favorable_other);
		// Row 1 of 其他优惠 is the ticket write-off, which opens a dialog with a scan button.
		pick(co, 1);
		Dialog ticket = dialogWith(R.id.button_sm);
		ticket.findViewById(R.id.button_sm).performClick();
		// Hands the scanner the code and returns its result to the checkout screen, which fills it
		// into the open dialog.
		scan(co, "ET-g-10");
		assertEquals("ET-g-10", ((EditText) ticket.findViewById(R.id.jiezhang2_text_jine)).getText().toString());
		ticket.findViewById(R.id.bt_confirm2).performClick();
		quiet();
		assertEquals("ET-g-10", run.backend.last("I72_ETicketCheckPoint").fields.get("guid"));
		// The check also sends the order's total, 100.
		assertEquals("100", run.backend.last("I72_ETicketCheckPoint").fields.get("totalprice"));
		ticket.findViewById(R.id.button_guanbi).performClick(); // the dialog stays open after the check

		// 赠送列表 › a card benefit: the server is told, then it is applied.
		click(co, R.id.checkout_member_favorable);
		// Row 1 lists the card's benefits for the member chosen earlier in this test (501).
		pick(co, 1);
		assertEquals("501", run.backend.last("I73_CardLevelSaleList").fields.get("memberid"));
		// Row 0 of that list is the benefit, which opens a dialog listing its dishes.
		pick(co, 0);
		// The benefit's dishes, a row each: name and count.
		Dialog gift = dialogWith(R.id.bt_confirm2);
		android.widget.ListView dishes = (android.widget.ListView) gift.findViewById(R.id.youhui_list);
		// Each row shows the dish name, " x" and its count.
		assertEquals("长寿面 x1", ((TextView) dishes.getChildAt(0).findViewById(R.id.name)).getText().toString());
		gift.findViewById(R.id.bt_confirm2).performClick();
		quiet();
		// The confirm raises an alert, and its positive button carries the benefit out on the
		// server.
		positive();
		Backend.Request exec = run.backend.last("I73_Presentexec");
		assertEquals("71", exec.fields.get("saleid"));
		assertEquals(ORDER, exec.fields.get("ordercode"));
		// isext "0" is what this flow sends, and the toast confirms the benefit was used.
		assertEquals("0", exec.fields.get("isext"));
		assertEquals("使用优惠完成", ShadowToast.getTextOfLatestToast());
	}

	/** The latest dialog still showing that holds the view id (progress dialogs come and go over it). */
	static Dialog dialogWith(int id) {
		// Progress dialogs show and hide above the dialog a test wants. The search runs from the
		// newest dialog to the oldest and skips any dialog no longer showing.
		java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
				return shown.get(i);
			}
		}
		// Throws rather than returning null, so a missing dialog fails the test and names the view
		// id it looked for.
		throw new AssertionError("no dialog showing with view " + id);
	}

	/**
	 * Hands the scanner that the screen started a camera frame of code, as the device would, and
	 * gives its result back to the screen (see CaptureActivityTest).
	 */
	void scan(android.app.Activity from, String code) throws Exception {
		// The screen must have started the scanner for a result. The assert checks that the
		// started activity is CaptureActivity before the frame is fed to it.
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
		// Built from the very intent the screen sent, so the scanner sees the same extras.
		CaptureActivity capture = org.robolectric.Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
		int size = 240;
		android.graphics.Bitmap qr = com.evradex.mytip.util.QRCodeUtil.createQRCode(code, size);
		// An NV21 frame holds width × height luma bytes followed by half as many chroma bytes: 240
		// × 240 × 3 / 2 = 86400.
		byte[] nv21 = new byte[size * size * 3 / 2];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				int c = qr.getPixel(x, y);
				// Luma is the plain mean of red, green and blue. A black module gives 0 and a
				// white one gives 255, which is stored as the byte −1 but reads back as 255
				// unsigned.
				nv21[y * size + x] = (byte) ((android.graphics.Color.red(c) + android.graphics.Color.green(c) + android.graphics.Color.blue(c)) / 3);
			}
		}
		// A chroma value of 128 means no colour, so the frame is pure grey.
		java.util.Arrays.fill(nv21, size * size, nv21.length, (byte) 128);
		android.hardware.Camera camera = android.hardware.Camera.open();
		android.hardware.Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(size, size);
		// The preview size tells the scanner to read the frame as 240 by 240.
		camera.setParameters(parameters);
		capture.onPreviewFrame(nv21, camera);
		// The frame is decoded during onPreviewFrame, so the scanner has already set its result
		// and finished by the time this returns.
		assertTrue(capture.isFinishing());
		// Passes the scanner's result code and data back to the screen, as Android would for
		// startActivityForResult.
		shadowOf(from).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		quiet();
	}

	@Test
	public void giftCardScannedThenStoredValueCardWithSmsCode() throws Exception {
		CheckOutActivity co = openCheckout();
		// 其他支付 › 礼品卡 › 扫描: the card's code through the camera; 30 of its balance.
		click(co, R.id.checkout_pay_other);
		// Row 0 of 其他支付 is the gift card, whose dialog offers a scan button.
		pick(co, 0);
		dialogWith(R.id.button_sm).findViewById(R.id.button_sm).performClick();
		scan(co, "GC-7788");
		assertEquals("GC-7788", run.backend.last("I74_GetPresentPayInfo").fields.get("cardno"));
		// After the card lookup, the amount field shows 30 from the canned card reply.
		assertEquals("30", text(co, R.id.check_out_amount_num));
		click(co, R.id.checkout_num_3, R.id.checkout_num_0, R.id.checkout_num_confirm);
		assertTrue(AppRun.describe(co).contains("礼品卡"));
		// 储值卡: the card number typed, an SMS code asked for and entered; the rest (70) from it.
		click(co, R.id.checkout_value_card);
		Dialog card = dialogWith(R.id.jiezhang2_text_jine);
		((EditText) card.findViewById(R.id.jiezhang2_text_jine)).setText("8800123");
		card.findViewById(R.id.bt_confirm2).performClick();
		run.waitFor("the card", () -> run.backend.last("I34_GetRealCardInfo") != null, 10000);
		quiet();
		Dialog detail = dialogWith(R.id.yanzheng_code);
		// The card dialog offers the rest due: 100 − 30 by gift card = 70.
		assertEquals("70", ((TextView) detail.findViewById(R.id.member_price)).getText().toString());
		detail.findViewById(R.id.button_getCode).performClick();
		run.waitFor("the SMS code", () -> run.backend.last("I34_GetRealCardValidCode") != null, 10000);
		quiet();
		// The SMS code request carries the card's prepay id from the card reply, 301.
		assertEquals("301", run.backend.last("I34_GetRealCardValidCode").fields.get("prepayid"));
		((EditText) detail.findViewById(R.id.yanzheng_code)).setText("2468");
		detail.findViewById(R.id.bt_confirm2).performClick();
		run.waitFor("the code check", () -> run.backend.last("I34_GetRealCardValid") != null, 10000);
		quiet();
		// The typed code goes out as smscode. The test then settles with an invoice of 0.
		assertEquals("2468", run.backend.last("I34_GetRealCardValid").fields.get("smscode"));
		settle(co, "0");
		Backend.Request pay = run.backend.last("I12_PayOrderN10");
		assertEquals("30", pay.fields.get("PresentPayAmount"));
		assertEquals("GC-7788", pay.fields.get("PresentCardNo"));
		// The card amount is sent formatted as a double ("70.0"), unlike the other amounts here.
		// RealPayAmount is 30 + 70 = 100.
		assertEquals("70.0", pay.fields.get("PayPreAmount"));
		assertEquals("8800123", pay.fields.get("CardID"));
		assertEquals("100", pay.fields.get("RealPayAmount"));
	}

	@Test
	public void groupCouponChargeToAccountAndInvoice() {
		CheckOutActivity co = openCheckout();
		// 其他支付 rows: 礼品卡, 挂账, 支付宝, 微信, then the tenders the server lists.
		click(co, R.id.checkout_pay_other);
		// Rows 0 to 3 are fixed (gift card, charge to account, the two scan pays), so row 4 is the
		// first tender the server lists.
		pick(co, 4);
		// Confirm with nothing typed takes the coupon's own value of 50.
		click(co, R.id.checkout_num_confirm);
		assertTrue(AppRun.describe(co).contains("美团团购券50元"));
		// 挂账 30 with a note.
		click(co, R.id.checkout_pay_other);
		pick(co, 1);
		((EditText) co.findViewById(R.id.check_out_edit_debit)).setText("公司月结");
		click(co, R.id.checkout_num_3, R.id.checkout_num_0, R.id.checkout_num_confirm);
		assertTrue(AppRun.describe(co).contains("挂账"));
		// 其他优惠 › 开票信息: an invoice of 100.
		click(co, R.id.checkout_favorable_other);
		pick(co, 0);
		((EditText) co.findViewById(R.id.check_out_edit)).setText("某某公司");
		// The invoice amount is typed on the keypad after the company name, then confirmed with
		// the panel's own confirm button.
		click(co, R.id.checkout_num_1, R.id.checkout_num_0, R.id.checkout_num_0);
		click(co, R.id.check_out_universal_confirm);
		// The rest (20) in cash; the invoice dialog offers the amount already entered.
		click(co, R.id.checkout_cash, R.id.checkout_num_confirm);
		click(co, R.id.checkout_num_confirm);
		// The invoice dialog comes filled with the 100 entered in 开票信息.
		assertEquals("100", ((EditText) dialogWith(R.id.jiezhang2_text).findViewById(R.id.jiezhang2_text)).getText().toString());
		dialogWith(R.id.bt_confirm2).findViewById(R.id.bt_confirm2).performClick();
		run.waitFor("the settle call", () -> run.backend.last("I12_PayOrderN10") != null, 10000);
		Backend.Request pay = run.backend.last("I12_PayOrderN10");
		// The coupon tender goes out as "50.0", with its list id 81 in CashPayN3List and the
		// charge to account in CashPayUp.
		assertEquals("50.0", pay.fields.get("CashPayN3"));
		assertEquals("81", pay.fields.get("CashPayN3List"));
		assertEquals("30", pay.fields.get("CashPayUp"));
		assertEquals("公司月结", pay.fields.get("HandupBeizhu"));
		assertEquals("20", pay.fields.get("CashPay"));
		assertEquals("100", pay.fields.get("TicketAmount"));
		assertEquals("某某公司", pay.fields.get("TicketRemark"));
		assertEquals("100", pay.fields.get("RealPayAmount"));
	}

	@Test
	public void weChatByScanningTheCustomersCode() throws Exception {
		CheckOutActivity co = openCheckout();
		// 其他支付 › 微信扫码支付 › 扫码: the amount is confirmed, the camera reads the customer's code.
		click(co, R.id.checkout_pay_other);
		// Row 3 is the WeChat scan pay. button_sm chooses to scan the customer's code, and
		// positive() confirms the amount.
		pick(co, 3);
		dialogWith(R.id.button_sm).findViewById(R.id.button_sm).performClick();
		positive();
		scan(co, "134567890123456789");
		// Within 15000 ms the payment is created, queried and then settled, so the test waits only
		// for the settle request.
		run.waitFor("the payment and settle", () -> run.backend.last("I12_PayOrderN10") != null, 15000);
		Backend.Request create = run.backend.last("I00_WeiXinPayCreateAndPayN2");
		assertEquals("/Weixin/I00_WeiXinPayCreateAndPayN2.aspx", create.path);
		assertEquals("134567890123456789", create.fields.get("buyer_id"));
		assertEquals("100", create.fields.get("amount"));
		assertEquals(ORDER, create.fields.get("ordercode"));
		// The query reuses the trade number the create request made. The transaction id comes from
		// the canned reply.
		assertEquals(create.fields.get("out_trade_no"), run.backend.last("I00_WeiXinQueryOrderN2").fields.get("out_trade_no"));
		assertEquals("wx-tx-1", run.backend.last("I00_WeiXinQueryOrderN2").fields.get("transaction_id"));
		Backend.Request pay = run.backend.last("I12_PayOrderN10");
		// The WeChat amount goes out formatted as "100.0".
		assertEquals("100.0", pay.fields.get("OfflinePayWeiXin"));
		assertEquals("100", pay.fields.get("RealPayAmount"));
		// The payer is registered with the order.
		run.waitFor("the payer's registration", () -> run.backend.last("I00_WeiXinPayOKReg") != null, 10000);
		assertEquals("openid-9", run.backend.last("I00_WeiXinPayOKReg").fields.get("openid"));
	}

	@Test
	public void preSettlePrintsThePreBillAndIsCancelled() {
		// 90 is the receivable after the listed discount chosen next.
		CheckOutActivity co = openCheckout();
		// 打折 › a listed discount (no supervisor needed for a coupon).
		receivable("90");
		click(co, R.id.checkout_discount);
		// Row 1 of the discount list is a listed coupon, so no limit check or supervisor is
		// involved.
		pick(co, 1);
		assertEquals("31", run.backend.last("I65_CalcCoupon_CashCoupon_EticketN6").fields.get("couponid"));
		// 预结: the discounts are saved with the server, and the pre-bill is printed.
		click(co, R.id.right_tv_yujie);
		Backend.Request set = run.backend.last("I76_BeforeCouponSet");
		assertEquals(ORDER, set.fields.get("ordercode"));
		assertEquals("31", set.fields.get("couponid"));
		assertEquals("会员日九折", set.fields.get("CouponName"));
		positive();
		// Once confirmed, the same button turns into 取消预结.
		assertEquals("取消预结", text(co, R.id.right_tv_yujie));
		run.waitFor("the pre-bill print", () -> run.backend.last("I70_PutInPrintQueueN3") != null, 10000);
		Backend.Request print = run.backend.last("I70_PutInPrintQueueN3");
		// Act 11 prints the pre-bill, and it carries the coupon's name.
		assertEquals("11", print.fields.get("act"));
		assertEquals("会员日九折", print.fields.get("couponinfo"));
		// 取消预结: the server drops it, and the discounts are cleared.
		receivable("100");
		click(co, R.id.right_tv_yujie);
		quiet();
		assertEquals(ORDER, run.backend.last("I76_BeforeCouponCancel").fields.get("ordercode"));
		assertEquals("预结", text(co, R.id.right_tv_yujie));
		// After the cancel the recalculation goes out with an empty couponid.
		assertEquals("", run.backend.last("I65_CalcCoupon_CashCoupon_EticketN6").fields.get("couponid"));
		assertEquals("100", text(co, R.id.yingshou));
	}

	/** The order reply with one of its fields changed. */
	void order(String field, String value) throws Exception {
		// Every call reads the file again, so two order() calls do not add up: the second one
		// drops the first one's change.
		String text = new String(Files.readAllBytes(new File("src/test/resources/backend/checkout/I03_OrderInfo.json").toPath()), StandardCharsets.UTF_8);
		// Only the first "field":"…" pair is replaced, and the value goes in unescaped. If the
		// field is missing, the reply is registered unchanged.
		run.backend.answer("I03_OrderInfo", text.replaceFirst("\"" + field + "\":\"[^\"]*\"", "\"" + field + "\":\"" + value + "\""));
	}

	@Test
	public void quickCheckoutAndConfirmABillPaidOnline() throws Exception {
		// With only the quick-checkout role (71), 结账 asks just for the amount received.
		roles("71");
		OrderLiveDetailActivity detail = openDetail();
		detail.findViewById(R.id.button_reserve_daodian).performClick();
		quiet();
		Dialog quick = dialogWith(R.id.jiezhang2_button_jiezhang);
		EditText amount = (EditText) quick.findViewById(R.id.jiezhang2_text_jine);
		// The quick dialog's amount comes filled with the receivable, 100.
		assertEquals("100", amount.getText().toString());
		// A lone "." is no amount: the dialog says so and sends nothing.
		amount.setText(".");
		quick.findViewById(R.id.jiezhang2_button_jiezhang).performClick();
		// The toast is shown and no payment request is made.
		assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
		assertNull(run.backend.last("I06_ChangePayAmountN3"));
		amount.setText("100");
		quick.findViewById(R.id.jiezhang2_button_jiezhang).performClick();
		run.waitFor("the print request", () -> run.backend.last("I70_PutInPrintQueueN3") != null, 10000);
		Backend.Request paid = run.backend.last("I06_ChangePayAmountN3");
		assertEquals(ORDER, paid.fields.get("Ordercode"));
		assertEquals("100", paid.fields.get("PayAmount"));
		assertEquals("100", paid.fields.get("RealPayAmount"));
		// IsDK "0" is what the quick checkout sends. The bill then prints as act 6.
		assertEquals("0", paid.fields.get("IsDK"));
		assertEquals("6", run.backend.last("I70_PutInPrintQueueN3").fields.get("act"));
		// Ends the first scenario. setUp below gives a fresh app and a fresh reply set.
		run.stop();

		// An order already paid in full online is only confirmed.
		setUp();
		roles("71");
		// The order reply is changed before the detail opens, so the order loads as fully paid
		// online.
		order("Order_OnlinePayAmount", "100");
		detail = openDetail();
		detail.findViewById(R.id.button_reserve_daodian).performClick();
		quiet();
		Dialog confirm = dialogWith(R.id.note);
		assertEquals("线上已支付，是否要结帐？", ((TextView) confirm.findViewById(R.id.note)).getText().toString());
		confirm.findViewById(R.id.confirm).performClick();
		run.waitFor("the print request", () -> run.backend.last("I70_PutInPrintQueueN3") != null, 10000);
		// A confirmed online-paid order sends a pay amount of 0 and prints as act 12, not 6.
		assertEquals("0", run.backend.last("I06_ChangePayAmountN3").fields.get("PayAmount"));
		assertEquals("12", run.backend.last("I70_PutInPrintQueueN3").fields.get("act"));
	}

	/** A settled order's detail, as the history list opens it. */
	OrderLiveDetailActivity openSettled(String dealTime) throws Exception {
		// The deal time decides the 31-day reversal check, and list 2 opens the detail as a
		// history order.
		order("Order_DealTime", dealTime);
		return openDetail(2);
	}

	@Test
	public void reverseASettledBillAndCheckItOutAgain() throws Exception {
		roles("68,70");
		OrderLiveDetailActivity detail = openSettled("2026-12-10 12:00:00");
		// With role 70, the detail shows the reversal button for this settled order.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_fan_checkout).getVisibility());
		detail.findViewById(R.id.btn_fan_checkout).performClick();
		quiet();
		assertEquals("你确定要反结单吗?", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		positive();
		run.waitFor("the reversal", () -> run.backend.last("I57_OrderRollBack") != null, 10000);
		Backend.Request back = run.backend.last("I57_OrderRollBack");
		assertEquals(ORDER, back.fields.get("ordercode"));
		// The reversal request carries rollbackop "8" and the order code.
		assertEquals("8", back.fields.get("rollbackop"));
		// The reversed bill goes straight back to the checkout screen.
		run.followTo(CheckOutActivity.class, 20000);
		run.waitFor("the receivable", () -> run.backend.last("I65_CalcCoupon_CashCoupon_EticketN6") != null, 20000);
	}

	@Test
	public void invoiceAfterPaymentAndReprint() throws Exception {
		// No roles() call: the permission reply from the resources answers.
		OrderLiveDetailActivity detail = openSettled("2026-12-15 12:00:00");
		detail.findViewById(R.id.btn_fapiao).performClick();
		// The first alert is answered yes before the invoice form appears.
		positive();
		Dialog invoice = dialogWith(R.id.et_money);
		((EditText) invoice.findViewById(R.id.et_money)).setText("88");
		((EditText) invoice.findViewById(R.id.et_note)).setText("某某公司");
		invoice.findViewById(R.id.bt_confirm2).performClick();
		run.waitFor("the reprint", () -> run.backend.last("I70_PutInPrintQueueN3") != null, 10000);
		Backend.Request ticket = run.backend.last("I12_SetOrderTicket");
		assertEquals(ORDER, ticket.fields.get("ordercode"));
		assertEquals("88", ticket.fields.get("TicketAmount"));
		assertEquals("某某公司", ticket.fields.get("TicketRemark"));
		// The invoice is recorded with I12_SetOrderTicket, then the bill is reprinted as act 6.
		assertEquals("6", run.backend.last("I70_PutInPrintQueueN3").fields.get("act"));
		assertTrue("the invoice dialog closes once issued", !invoice.isShowing());
	}

	/** The text of the QR code an image view shows. */
	static String qrText(android.widget.ImageView view) throws Exception {
		// Fails with a ClassCastException unless the view shows a BitmapDrawable.
		android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The ARGB pixels feed ZXing's luminance source. The hybrid binarizer turns them into the
		// bit matrix the QR reader decodes, and decode throws if no code is found.
		com.google.zxing.LuminanceSource source = new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		return new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source))).getText();
	}

	/** 其他支付 › 支付宝扫码支付 › 生成二维码: the QR the customer scans. */
	android.widget.ImageView showAlipayQr(CheckOutActivity co) {
		click(co, R.id.checkout_pay_other);
		// Row 2 is the Alipay scan pay, and button_sm_creat makes the QR for the customer to scan.
		pick(co, 2);
		Dialog pay = dialogWith(R.id.button_sm_creat);
		pay.findViewById(R.id.button_sm_creat).performClick();
		quiet();
		return (android.widget.ImageView) pay.findViewById(R.id.iv_code);
	}

	@Test
	public void mobilePayQrCodesDirectAndThroughThePos() throws Exception {
		CheckOutActivity co = openCheckout();
		// Direct: the QR is the pay page of the WeChat host, for the order and the amount due; the
		// order is polled until the customer has paid.
		String url = qrText(showAlipayQr(co));
		java.util.Base64.Encoder b64 = java.util.Base64.getEncoder();
		// Each query value is Base64-encoded on its own and appended to the backend's base URL.
		// The member id is "0" because the order has no member.
		assertEquals(run.backend.url() + "scanali/index.aspx?branchid=" + b64.encodeToString("1001".getBytes()) + "&ordercode="
				+ b64.encodeToString(ORDER.getBytes()) + "&memberid=" + b64.encodeToString("0".getBytes()) + "&amount="
				+ b64.encodeToString("100".getBytes()), url);
		// With the order reply showing a paid Alipay amount, the screen's next order poll sees the
		// payment and settles.
		order("Order_OfflinePayAli", "100");
		run.waitFor("the paid order and settle", () -> run.backend.last("I12_PayOrderN10") != null, 15000);
		assertEquals("100", run.backend.last("I12_PayOrderN10").fields.get("OfflinePayAli"));
		run.stop();

		// Through the POS channel (NewWXAilPay 1): the POS makes the pay code, in cents, and is polled.
		setUp();
		String branch = new String(Files.readAllBytes(new File("src/test/resources/backend/checkout/I66_GobalBranchInfo.json").toPath()), StandardCharsets.UTF_8);
		// Switching NewWXAilPay to 1 sends the payment through the POS pages. The plain text
		// replace does nothing if the resource does not hold exactly "NewWXAilPay":"0".
		run.backend.answer("I66_GobalBranchInfo", branch.replace("\"NewWXAilPay\":\"0\"", "\"NewWXAilPay\":\"1\""));
		run.backend.answer("I00_CreatePayCode", "{\"root\":{\"error\":\"0\",\"result\":\"1\",\"orderNo\":\"P-55\",\"logNo\":\"L-66\",\"payCode\":\"https://pos.example/q/P-55\"}}");
		// Result 0 keeps the POS order waiting, so the QR stays up until the reply below is
		// changed.
		run.backend.answer("I00_QueryOrder", "{\"root\":{\"error\":\"0\",\"result\":\"0\",\"message\":\"等待支付\"}}");
		co = openCheckout();
		assertEquals("https://pos.example/q/P-55", qrText(showAlipayQr(co)));
		// Once the QR is up, the next poll reports success and the screen settles.
		run.backend.answer("I00_QueryOrder", "{\"root\":{\"error\":\"0\",\"result\":\"1\",\"message\":\"支付成功\"}}");
		Backend.Request code = run.backend.last("I00_CreatePayCode");
		assertEquals("/EhpsPos/I00_CreatePayCode.aspx", code.path);
		assertEquals("ALIPAY", code.fields.get("paychannel"));
		// The POS amount is in cents: 100 yuan × 100 = 10000.
		assertEquals("10000", code.fields.get("amount"));
		assertTrue(code.fields.get("out_trade_no").startsWith(ORDER));
		run.waitFor("the POS result and settle", () -> run.backend.last("I12_PayOrderN10") != null, 15000);
		Backend.Request query = run.backend.last("I00_QueryOrder");
		assertEquals("P-55", query.fields.get("orderNo"));
		assertEquals("L-66", query.fields.get("logNo"));
		// The poll names the POS order and log numbers from the create reply and the same trade
		// number.
		assertEquals(code.fields.get("out_trade_no"), query.fields.get("out_trade_no"));
		assertEquals("100", run.backend.last("I12_PayOrderN10").fields.get("OfflinePayAli"));
	}

	static String alertMessage() {
		// The message of the most recent AlertDialog. It fails if no alert has been shown.
		return shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void settlingIsRefusedUnpaidOnAChangedOrderOrByTheServer() {
		CheckOutActivity co = openCheckout();
		// Nothing paid.
		click(co, R.id.checkout_num_confirm);
		// Confirm with no tender at all is refused with an alert.
		assertEquals("请至少选择一种支付方式", alertMessage());
		// The order was changed on another device since it was loaded: tenders are dropped and the order reloaded.
		click(co, R.id.checkout_cash, R.id.checkout_num_confirm);
		// A changed last-modified stamp stands for an edit made on another device since the order
		// loaded.
		run.backend.answer("I03_OrderLastStampN2", "{\"root\":{\"error\":\"0\",\"result\":\"20261216094500\"}}");
		click(co, R.id.checkout_num_confirm);
		dialogWith(R.id.bt_confirm2).findViewById(R.id.bt_confirm2).performClick();
		run.waitFor("the stamp check", () -> run.backend.last("I03_OrderLastStampN2") != null, 10000);
		quiet();
		assertEquals("订单已被修改,请刷新订单。", alertMessage());
		// The refused check clears the entered tenders, so the cash field is back to "".
		assertEquals("", CheckOutActivity.orderItem.get("Book_CashPay"));
		// Counted before the alert is answered, so the reload shows as a rise in the count.
		int loads = count("I03_OrderInfo");
		positive();
		run.waitFor("the reload", () -> count("I03_OrderInfo") > loads, 10000);
		// The stamp check stops the settle before any pay request.
		assertNull(run.backend.last("I12_PayOrderN10"));
		// The server refuses the payment: its reason is shown and nothing is printed.
		run.backend.answer("I03_OrderLastStampN2", "{\"root\":{\"error\":\"0\",\"result\":\"20261216093000\"}}");
		// A plain "-1|reason" reply makes the pay call fail, and the text after the bar is shown
		// to the user.
		run.backend.answer("I12_PayOrderN10", "-1|会员卡余额不足");
		quiet();
		click(co, R.id.checkout_cash, R.id.checkout_num_confirm);
		settle(co, "0");
		assertEquals("会员卡余额不足", ShadowToast.getTextOfLatestToast());
		// A failed payment prints nothing.
		assertNull(run.backend.last("I70_PutInPrintQueueN3"));
	}

	int count(String page) {
		// Counts every recorded request to the page. last() returns only the newest one.
		int n = 0;
		for (Backend.Request r : run.backend.requests()) {
			if (r.page.equals(page)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void theCheckoutRolesChooseTheScreen() throws Exception {
		// Neither role: refused.
		roles("51,52");
		OrderLiveDetailActivity detail = openDetail();
		detail.findViewById(R.id.button_reserve_daodian).performClick();
		quiet();
		assertEquals("您没有结账权限，不能结账", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(run.app).getNextStartedActivity());
		run.stop();
		// Both (the start's waiter): a choice, and 收银 opens the full checkout.
		setUp();
		roles("68,71");
		detail = openDetail();
		detail.findViewById(R.id.button_reserve_daodian).performClick();
		quiet();
		// With both roles a choice dialog opens, and 收银 picks the full checkout.
		dialogWith(R.id.jiezhang_button_shouyin).findViewById(R.id.jiezhang_button_shouyin).performClick();
		quiet();
		run.followTo(CheckOutActivity.class, 20000);
		run.waitFor("the receivable", () -> run.backend.last("I65_CalcCoupon_CashCoupon_EticketN6") != null, 20000);
		quiet();
	}

	@Test
	public void discountLimitsAndPreSettleLock() throws Exception {
		CheckOutActivity co = openCheckout();
		// A supervisor whose own limit is 8折 cannot grant 7折; a wrong login grants nothing.
		click(co, R.id.checkout_discount);
		pick(co, 0);
		click(co, R.id.checkout_num_7, R.id.checkout_num_0, R.id.checkout_num_confirm);
		// A supervisor limited to 0.8 cannot grant 7折 either, so the discount is refused with a
		// toast.
		supervisor("0.8", "0");
		authorize("003", "111");
		assertEquals("权限不足！", ShadowToast.getTextOfLatestToast());
		// An empty result list stands for a wrong staff number or password.
		run.backend.answer("I55_WaiterLogin", "{\"root\":{\"error\":\"0\",\"result\":[]}}");
		authorize("003", "000");
		assertEquals("用户名或密码不正确", ((TextView) dialogWith(R.id.note).findViewById(R.id.note)).getText().toString());
		// Neither login applied the discount: handcoupon is still empty in the last recalculation.
		assertEquals("", run.backend.last("I65_CalcCoupon_CashCoupon_EticketN6").fields.get("handcoupon"));
		dialogWith(R.id.cancel).findViewById(R.id.cancel).performClick();
		// With a discount chosen, the branch (PrePayShare 0) does not let a stored-value card pay too.
		click(co, R.id.checkout_discount);
		// Any chosen discount blocks the stored-value card at this branch, and the alert asks to
		// clear discounts first.
		pick(co, 1);
		click(co, R.id.checkout_value_card);
		assertEquals("您已经选择优惠，不可再用储值卡结账，请清空优惠后再用储值卡结账！", alertMessage());
		run.stop();

		// A pre-settled order at a branch that locks it: its saved discount is loaded and cannot be changed.
		setUp();
		// Both changes go in before the checkout opens: the order is pre-settled, and the branch
		// no longer lets a pre-settled discount be edited.
		order("Order_BeforeState", "1");
		String branch = new String(Files.readAllBytes(new File("src/test/resources/backend/checkout/I66_GobalBranchInfo.json").toPath()), StandardCharsets.UTF_8);
		run.backend.answer("I66_GobalBranchInfo", branch.replace("\"Branch_BeforeAvailEditCoupon\":\"1\"", "\"Branch_BeforeAvailEditCoupon\":\"0\""));
		// The saved discount is a rate of 0.9 with couponid −1. The assertions below show it
		// loaded as the full-bill discount.
		run.backend.answer("I76_BeforeCouponGet", "{\"root\":{\"error\":\"0\",\"result\":[{\"couponid\":\"-1\",\"couponlocfee\":\"0.9\",\"CashCouponAmount\":\"0\",\"cashcouponid\":\"0\",\"couponName\":\"\",\"eticketrecguid\":\"\",\"eticketrecid\":\"0\",\"gdiff\":\"0\",\"memberid\":\"0\",\"cancel\":\"0\",\"serverfee\":\"0\",\"serverfeetype\":\"0\"}]}}");
		co = openCheckout();
		assertEquals("取消预结", text(co, R.id.right_tv_yujie));
		assertEquals("全额打折0.9", text(co, R.id.youhui));
		// The saved −1 goes out in the recalculation as couponid "1".
		assertEquals("1", run.backend.last("I65_CalcCoupon_CashCoupon_EticketN6").fields.get("couponid"));
		// Each discount or service button is refused with the same toast, and no panel is added to
		// mUpLayout.
		for (int button : new int[] { R.id.checkout_discount, R.id.checkout_remission, R.id.checkout_member_favorable, R.id.rl_service }) {
			click(co, button);
			assertEquals("订单已经预结不允许修改", ShadowToast.getTextOfLatestToast());
			assertEquals(0, CheckOutActivity.mUpLayout.getChildCount());
		}
	}

	@Test
	public void failedTenders() throws Exception {
		CheckOutActivity co = openCheckout();
		// A stored-value card with nothing left on it.
		run.backend.answer("I34_GetRealCardInfo", "{\"root\":{\"error\":\"0\",\"result\":{\"PrePay_ID\":\"302\",\"PrePay_MemberID\":\"503\",\"PrePay_CardID\":\"8800999\",\"PrePay_Mobile\":\"13900000001\",\"PrePay_AvailAmount\":\"0\"}}}");
		click(co, R.id.checkout_value_card);
		Dialog card = dialogWith(R.id.jiezhang2_text_jine);
		((EditText) card.findViewById(R.id.jiezhang2_text_jine)).setText("8800999");
		card.findViewById(R.id.bt_confirm2).performClick();
		run.waitFor("the card", () -> run.backend.last("I34_GetRealCardInfo") != null, 10000);
		quiet();
		assertEquals("储值卡账户余额为零或储值卡不存在", ShadowToast.getTextOfLatestToast());
		// A WeChat payment the customer's wallet refuses is cancelled with WeChat; what was entered is
		// saved with the server and the screen closes, unsettled.
		run.backend.answer("I00_WeiXinQueryOrderN2", "2,PAYERROR,余额不足");
		run.backend.answer("I00_WeiXinCancelOrder", "1,已撤销");
		run.backend.answer("I76_BeforePaySet", "{\"root\":{\"error\":\"0\",\"result\":\"1\"}}");
		click(co, R.id.checkout_pay_other);
		pick(co, 3);
		dialogWith(R.id.button_sm).findViewById(R.id.button_sm).performClick();
		positive();
		scan(co, "134567890123456789");
		run.waitFor("the saved tenders", () -> run.backend.last("I76_BeforePaySet") != null, 15000);
		Backend.Request cancel = run.backend.last("I00_WeiXinCancelOrder");
		// The cancel names the trade number the create request made and the transaction id from
		// the query.
		assertEquals(run.backend.last("I00_WeiXinPayCreateAndPayN2").fields.get("out_trade_no"), cancel.fields.get("out_trade_no"));
		assertEquals("wx-tx-1", cancel.fields.get("transaction_id"));
		assertEquals(ORDER, run.backend.last("I76_BeforePaySet").fields.get("ordercode"));
		quiet();
		// After the tenders are saved with I76_BeforePaySet, the checkout screen finishes without
		// a pay request.
		assertTrue(co.isFinishing());
		assertNull(run.backend.last("I12_PayOrderN10"));
		run.stop();

		// A POS QR the customer never pays: 取消 asks the POS once more, then revokes the POS order.
		setUp();
		String branch = new String(Files.readAllBytes(new File("src/test/resources/backend/checkout/I66_GobalBranchInfo.json").toPath()), StandardCharsets.UTF_8);
		run.backend.answer("I66_GobalBranchInfo", branch.replace("\"NewWXAilPay\":\"0\"", "\"NewWXAilPay\":\"1\""));
		run.backend.answer("I00_CreatePayCode", "{\"root\":{\"error\":\"0\",\"result\":\"1\",\"orderNo\":\"P-99\",\"logNo\":\"L-99\",\"payCode\":\"https://pos.example/q/P-99\"}}");
		// The POS order stays waiting, so only 取消 ends the QR.
		run.backend.answer("I00_QueryOrder", "{\"root\":{\"error\":\"0\",\"result\":\"0\",\"message\":\"等待支付\"}}");
		run.backend.answer("I00_CancelOrder", "{\"root\":{\"error\":\"0\",\"result\":\"1\",\"message\":\"已撤销\"}}");
		run.backend.answer("I76_BeforePaySet", "{\"root\":{\"error\":\"0\",\"result\":\"1\"}}");
		co = openCheckout();
		click(co, R.id.checkout_pay_other);
		// Row 3 through the POS makes a QR here rather than scanning the customer's code.
		pick(co, 3);
		Dialog qr = dialogWith(R.id.button_sm_creat);
		qr.findViewById(R.id.button_sm_creat).performClick();
		quiet();
		qr.findViewById(R.id.cancel_button).performClick();
		run.waitFor("the revoke and the saved tenders", () -> run.backend.last("I76_BeforePaySet") != null, 15000);
		// The revoke names the trade number of the POS order that was created.
		assertEquals(run.backend.last("I00_CreatePayCode").fields.get("out_trade_no"), run.backend.last("I00_CancelOrder").fields.get("out_trade_no"));
		assertEquals("WXPAY", run.backend.last("I00_CreatePayCode").fields.get("paychannel"));
		assertNull(run.backend.last("I12_PayOrderN10"));
	}

	@Test
	public void reversalNeedsTheRoleAndARecentBill() throws Exception {
		roles("68");
		// Role 70 is missing, so the reversal is refused before the date check.
		OrderLiveDetailActivity detail = openSettled("2026-12-15 12:00:00");
		detail.findViewById(R.id.btn_fan_checkout).performClick();
		quiet();
		assertEquals("你没有该功能权限", ShadowToast.getTextOfLatestToast());
		run.stop();
		setUp();
		roles("68,70");
		// This deal time lies far enough back that the 31-day rule refuses the reversal.
		detail = openSettled("2026-11-10 12:00:00");
		detail.findViewById(R.id.btn_fan_checkout).performClick();
		quiet();
		assertEquals("订单完成日期超过31天，不允许反结", ShadowToast.getTextOfLatestToast());
		assertNull(run.backend.last("I57_OrderRollBack"));
	}

	/** 其他支付 › the row's scan pay › 扫码, confirmed, and the camera reads code. */
	void scanToPay(CheckOutActivity co, int row, String code) throws Exception {
		click(co, R.id.checkout_pay_other);
		pick(co, row);
		dialogWith(R.id.button_sm).findViewById(R.id.button_sm).performClick();
		positive();
		scan(co, code);
	}

	@Test
	public void mobilePayScansAlipayDirectAndWeChatThroughThePos() throws Exception {
		run.backend.answer("I00_AlipayCreateAndPayN2", "1,ali-trade-1");
		// Comma-separated query reply: status, trade number, buyer id, open id, amount. The amount
		// 100.00 is what the pay request carries.
		run.backend.answer("I00_AlipayQueryOrderN2", "1,ali-trade-1,2088buyer,openid-a,100.00");
		run.backend.answer("I00_AlipayOKReg", "1");
		CheckOutActivity co = openCheckout();
		scanToPay(co, 2, "281234567890123456");
		run.waitFor("the payment and settle", () -> run.backend.last("I12_PayOrderN10") != null, 15000);
		Backend.Request create = run.backend.last("I00_AlipayCreateAndPayN2");
		assertEquals("/Alipay/I00_AlipayCreateAndPayN2.aspx", create.path);
		assertEquals("281234567890123456", create.fields.get("buyer_id"));
		assertEquals("100", create.fields.get("amount"));
		assertEquals(create.fields.get("out_trade_no"), run.backend.last("I00_AlipayQueryOrderN2").fields.get("out_trade_no"));
		assertEquals("100.00", run.backend.last("I12_PayOrderN10").fields.get("OfflinePayAli"));
		run.waitFor("the payer's registration", () -> run.backend.last("I00_AlipayOKReg") != null, 10000);
		// The buyer id from the query reply is the one registered.
		assertEquals("2088buyer", run.backend.last("I00_AlipayOKReg").fields.get("buyer_user_id"));
		run.stop();

		setUp();
		String branch = new String(Files.readAllBytes(new File("src/test/resources/backend/checkout/I66_GobalBranchInfo.json").toPath()), StandardCharsets.UTF_8);
		run.backend.answer("I66_GobalBranchInfo", branch.replace("\"NewWXAilPay\":\"0\"", "\"NewWXAilPay\":\"1\""));
		// Result 0 from the create call is followed by a poll whose result 1 reports the payment
		// made.
		run.backend.answer("I00_PayCreateAndPay", "{\"root\":{\"error\":\"0\",\"result\":\"0\",\"orderNo\":\"P-77\",\"logNo\":\"L-88\",\"message\":\"\"}}");
		run.backend.answer("I00_QueryOrder", "{\"root\":{\"error\":\"0\",\"result\":\"1\",\"message\":\"支付成功\"}}");
		co = openCheckout();
		scanToPay(co, 3, "134567890123456789");
		run.waitFor("the POS payment and settle", () -> run.backend.last("I12_PayOrderN10") != null, 15000);
		Backend.Request pos = run.backend.last("I00_PayCreateAndPay");
		assertEquals("/EhpsPos/I00_PayCreateAndPay.aspx", pos.path);
		assertEquals("WXPAY", pos.fields.get("paychannel"));
		// The POS takes the amount in cents, 100 × 100 = 10000, while the pay request sends yuan.
		assertEquals("10000", pos.fields.get("amount"));
		assertEquals("134567890123456789", pos.fields.get("buyer_id"));
		assertEquals("P-77", run.backend.last("I00_QueryOrder").fields.get("orderNo"));
		assertEquals("100", run.backend.last("I12_PayOrderN10").fields.get("OfflinePayWeiXin"));
	}

	@Test
	public void payCodeOnTheMembersPhoneAndANewMember() throws Exception {
		CheckOutActivity co = openCheckout();
		// 储值卡 › 扫描: the pay code the member's phone shows finds their stored-value card.
		run.backend.answer("I34_GetSafetyPayCode", "{\"root\":{\"error\":\"0\",\"result\":[{\"PrePay_CardID\":\"8800456\",\"PrePay_MemberID\":\"504\",\"PrePay_AvailAmount\":\"300\"}]}}");
		click(co, R.id.checkout_value_card);
		dialogWith(R.id.button_sm).findViewById(R.id.button_sm).performClick();
		quiet();
		scan(co, "PAY-665544");
		assertEquals("PAY-665544", run.backend.last("I34_GetSafetyPayCode").fields.get("PayCode"));
		// The amount field shows the card's whole balance.
		assertEquals("300", text(co, R.id.check_out_amount_num));
		click(co, R.id.checkout_num_confirm);
		settle(co, "0");
		Backend.Request pay = run.backend.last("I12_PayOrderN10");
		// Only the 100 due is charged to the card, not its balance of 300.
		assertEquals("100", pay.fields.get("PayPreAmount"));
		assertEquals("8800456", pay.fields.get("CardID"));
		assertEquals("504", pay.fields.get("CardMemberid"));
		run.stop();

		// 会员优惠 with a phone number that is no member yet: it is registered on the spot.
		setUp();
		// The reply "-2" means the account is no member yet, so the screen offers to register one.
		run.backend.answer("I22_GetMemberidFromAccount", "-2");
		run.backend.answer("I01_MemberReg", "601");
		co = openCheckout();
		click(co, R.id.checkout_member_favorable);
		Dialog verify = dialogWith(R.id.jiezhang2_text_jine);
		((EditText) verify.findViewById(R.id.jiezhang2_text_jine)).setText("13700000000");
		verify.findViewById(R.id.bt_confirm2).performClick();
		quiet();
		assertEquals("该会员不存在，是否注册成为新会员", alertMessage());
		positive();
		assertEquals("13700000000", run.backend.last("I01_MemberReg").fields.get("Account"));
		// The id returned by the registration, 601, is used for the member's list at once.
		assertEquals("601", run.backend.last("I11_CouponAvailListMemberXC").fields.get("memberid"));
	}
}
