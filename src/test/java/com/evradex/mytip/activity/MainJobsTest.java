/*
 * Exercises the main screen after a full start and login scripted by StartLoginJobsTest.DATA, with
 * store 2002 and waiter 21, code 007. It covers the home tiles built from the role list, the
 * banner pager built from the ad list, the data-centre WebView with its URL, link handling and
 * "print" script bridge, and logging out. Backend replies are scripted per page name before the
 * action that requests them. A later answer for the same page takes effect on the next request, so
 * one test can switch the waiter's roles between taps. run.printer collects what a network print
 * sends.
 */
package com.evradex.mytip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.start.AppRun;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Jobs from the main screen: home tiles and banner, data-centre page, log out. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
	/**
	 * A PrintReport reply whose printContent is itself a JSON array encoded as a string. Each
	 * entry holds a fontSize and a line of Text.
	 */
	private static final String REPORT = "{\"root\":{\"error\":\"0\",\"result\":[{\"DeviceType\":\"1\",\"printip\":\"\","
			+ "\"printContent\":\"[{\\\"fontSize\\\":\\\"1\\\",\\\"Text\\\":\\\"营业日报\\\"},{\\\"fontSize\\\":\\\"0\\\",\\\"Text\\\":\\\"合计 100\\\"}]\"}]}}";

	private AppRun run;
	private MainActivityNew main;

	@After
	public void stop() {
		run.stop();
	}

	private void toMain() throws Exception {
		run = new AppRun(StartLoginJobsTest.DATA);
		main = StartLoginJobsTest.startToMain(run);
	}

	private WebView openDataCentre() {
		main.findViewById(R.id.date_btn).performClick();
		// webView1 exists only once the data tab has been built, so its appearance marks the page
		// as open.
		run.waitFor("the data centre", () -> main.findViewById(R.id.webView1) != null, 20000);
		return (WebView) main.findViewById(R.id.webView1);
	}

	/** Calls the page's print.ReportPrint(machine, param) from a thread, as the WebView's script bridge does. */
	private static void reportPrint(WebView web, String machine, String param) throws Exception {
		// Fetches the object the page registered under the name "print". Reflection with
		// setAccessible reaches its method even though its class is not visible from here.
		Object bridge = shadowOf(web).getJavascriptInterface("print");
		java.lang.reflect.Method m = bridge.getClass().getMethod("ReportPrint", String.class, String.class);
		m.setAccessible(true);
		// The call runs on its own thread, as script bridge calls do. join waits only for
		// ReportPrint to return, so callers still poll for any printing it starts.
		Thread t = new Thread(() -> {
			try {
				m.invoke(bridge, machine, param);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
		t.start();
		t.join();
	}

	@Test
	public void homeShowsTheWaitersTilesAndTheBanners() throws Exception {
		toMain();
		ViewPager banners = (ViewPager) main.findViewById(R.id.viewpager);
		run.waitFor("the banners", () -> banners.getAdapter() != null, 20000);
		// The settings request follows the banner load, so the test waits for it before reading
		// its waiterid2 field.
		run.waitFor("the store's settings", () -> run.backend.last("I66_GobalBranchInfo") != null, 20000);
		Map<String, String> ad = run.backend.last("I79_ADPicList").fields;
		assertEquals("2002", ad.get("branchid"));
		assertEquals("21", ad.get("waiterid"));
		assertEquals("21", run.backend.last("I66_GobalBranchInfo").fields.get("waiterid2"));
		assertEquals(2, banners.getAdapter().getCount());
		assertEquals("河畔小馆", ((TextView) main.findViewById(R.id.titleTemp)).getText().toString());

		// roles 75,52,55,70: two tiles; 55 and 70 add none, 70 sets its flag
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		// With roles 75,52,55,70, only two tiles appear.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("开台管理", ((Map<?, ?>) grid.getAdapter().getItem(0)).get("text"));
		assertEquals("订单管理", ((Map<?, ?>) grid.getAdapter().getItem(1)).get("text"));
		assertEquals("70", Ykc_SharedPreferencesTool.getData(run.app, "Wt_fan_checkout"));
		// Position 1 is the order management tile, so clicking it must start OrderManagerActivity.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		assertEquals(OrderManagerActivity.class.getName(), shadowOf(run.app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bannerListRefused() throws Exception {
		run = new AppRun(StartLoginJobsTest.DATA);
		// The ad list is refused with an error reply before the start, so the refusal is seen
		// during the main screen's first load.
		run.backend.answer("I79_ADPicList", "{\"root\":{\"error\":\"-5|无广告\"}}");
		main = StartLoginJobsTest.startToMain(run);
		// the refusal is told (as a toast) and the banner pager is not built; the tiles still show
		run.waitFor("the refusal", () -> ShadowToast.shownToastCount() > 0, 20000);
		assertNull(((ViewPager) main.findViewById(R.id.viewpager)).getAdapter());
		assertEquals(2, ((GridView) main.findViewById(R.id.gridview)).getAdapter().getCount());
	}

	@Test
	public void dataCentrePageAndItsPrintBridge() throws Exception {
		toMain();
		// Scripted before the page opens so the bridge call later finds the report.
		run.backend.answer("PrintReport", REPORT);
		WebView web = openDataCentre();
		Map<String, String> power = run.backend.last("I66_GobalWaiterInfo").fields;
		assertEquals("007", power.get("waitercode"));
		// The URL is the backend base plus DataHtml3/menu.aspx, carrying the store as branchid and
		// the waiter as waiterid.
		assertEquals(run.backend.url() + "DataHtml3/menu.aspx?branchid=2002&waiterid=21", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());

		// The JSON param's fields are forwarded as request fields, reportid and day, and the
		// request also carries selectAll "1".
		reportPrint(web, run.backend.url() + "DataHtml3/PrintReport.aspx", "{\"reportid\":\"7\",\"day\":\"2026-12-16\"}");
		run.waitFor("the ticket", () -> run.printer.printed.toString().contains("合计 100"), 20000);
		// Only the Text values reach the printer, each followed by a newline, and the fontSize
		// values add no characters.
		assertEquals("营业日报\n合计 100\n", run.printer.printed.toString());
		Map<String, String> sent = run.backend.last("PrintReport").fields;
		assertEquals("7", sent.get("reportid"));
		assertEquals("2026-12-16", sent.get("day"));
		assertEquals("1", sent.get("selectAll"));
	}

	@Test
	public void rules_permissionLinksAndServerPrinting() throws Exception {
		toMain();
		// without permission 55 the data tab stays shut
		run.backend.answer("I66_GobalWaiterInfo", "{\"root\":{\"error\":\"0\",\"result\":{\"rolelist\":\"75,52\"}}}");
		main.findViewById(R.id.date_btn).performClick();
		run.waitFor("the refusal", () -> "你没有该功能权限".equals(ShadowToast.getTextOfLatestToast()), 20000);
		assertNull(main.findViewById(R.id.webView1));

		run.backend.answer("I66_GobalWaiterInfo", "{\"root\":{\"error\":\"0\",\"result\":{\"rolelist\":\"55\"}}}");
		WebView web = openDataCentre();
		ShadowWebView shadow = shadowOf(web);
		// links: the data host stays in the page, a phone number is called, others go out
		String inner = run.backend.url() + "DataHtml3/day.aspx";
		// A link on the backend host returns true and loads into the same WebView.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, inner));
		assertEquals(inner, shadow.getLastLoadedUrl());
		// A tel: link starts an ACTION_CALL activity.
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:01012345678");
		assertEquals(Intent.ACTION_CALL, shadowOf(run.app).getNextStartedActivity().getAction());
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/x");
		Intent out = shadowOf(run.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		// The external link goes out through ACTION_VIEW and does not load into the page, so the
		// last loaded URL is still the inner one.
		assertEquals(inner, shadow.getLastLoadedUrl());

		// the store prints on its PC: the report goes into the server's print queue
		run.backend.answer("I66_GobalBranchInfo", "{\"root\":{\"error\":\"0\",\"result\":{\"AutoPrint\":\"0\",\"DeviceCode\":\"\",\"PrinterByPc\":\"1\"}}}");
		run.backend.answer("I70_PutInPrintQueueN3", "{\"root\":{\"error\":\"0\"}}");
		run.backend.answer("PrintReport", REPORT);
		reportPrint(web, run.backend.url() + "DataHtml3/PrintReport.aspx", "{\"reportid\":\"9\"}");
		run.waitFor("the queued report", () -> run.backend.last("I70_PutInPrintQueueN3") != null, 20000);
		assertEquals("9", run.backend.last("I70_PutInPrintQueueN3").fields.get("reportid"));
	}

	@Test
	public void logOutClearsThePasswordAndTheNextStartAsksForLogin() throws Exception {
		toMain();
		main.findViewById(R.id.my_btn).performClick();
		// The shop line shows the store name followed by the store number in brackets.
		assertEquals("河畔小馆(2002)", ((TextView) main.findViewById(R.id.user_shop_tv)).getText().toString());
		main.findViewById(R.id.login_out).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the work queued by the logout confirmation run before the checks.
		run.settle();

		// Only the password is cleared; the merchant and employee fields on the login screen are
		// still filled.
		assertEquals("", Ykc_SharedPreferencesTool.getData(run.app, "Wt_password"));
		assertTrue(main.isFinishing());
		LoginActivity login = run.followTo(LoginActivity.class, 5000);
		assertEquals("2002", ((EditText) login.findViewById(R.id.login_merchant_id_edt)).getText().toString());
		assertEquals("007", ((EditText) login.findViewById(R.id.login_employee_id_edt)).getText().toString());
		assertEquals("", ((EditText) login.findViewById(R.id.login_employee_pwd_edt)).getText().toString());

		// the next start no longer logs in by itself
		int logins = (int) run.backend.requests().stream().filter(r -> r.page.equals("I55_WaiterLogin")).count();
		run.launch(StartActivity.class);
		run.followTo(LoginActivity.class, 20000);
		assertEquals(logins, run.backend.requests().stream().filter(r -> r.page.equals("I55_WaiterLogin")).count());
	}
}
