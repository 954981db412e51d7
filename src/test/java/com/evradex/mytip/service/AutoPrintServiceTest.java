package com.evradex.mytip.service;

import static com.evradex.mytip.activity.orderManager.OrderPrintJobsTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.MainActivityNew;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.orderManager.OrderPrintJobsTest.NetPrinter;
import com.evradex.mytip.util.Common;
import com.evradex.model.util.Ykc_Common;
import com.evradex.start.AppRun;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** This device as the auto-accept / auto-print device (我的 › 自动接单, AutoPrintService). */
@RunWith(RobolectricTestRunner.class)
public class AutoPrintServiceTest {

	/** The print queue as I70_GetPrintQueueAuto sends it: one order, one ticket for the kitchen printer at 127.0.0.1. */
	static final String QUEUE = "{\"root\":{\"error\":\"0\","
			+ "\"result\":[{\"id\":\"71\",\"Order_OrderCode\":\"W20261216007\",\"Order_Serial\":\"7\",\"Order_CreateTime\":\"2026-12-16 11:40\",\"Order_Times\":\"1\","
			+ "\"Order_RealPayAmount\":\"60\",\"Order_TotalPrice\":\"60\",\"Order_OrderState\":\"1\",\"Order_IsCooking\":\"0\"}],"
			+ "\"result2\":[{\"tq_ordercode\":\"W20261216007\",\"tq_printip\":\"127.0.0.1\",\"tq_printAlias\":\"厨房\",\"tq_guid\":\"g7\","
			+ "\"tq_printtext\":[{\"fontSize\":\"1\",\"Text\":\"外卖 7号\"},{\"fontSize\":\"0\",\"Text\":\"鱼香肉丝 x2\"},{\"CutPaper\":\"1\"}]}]}}";

	private AppRun run;
	private static AutoPrintService bound;

	@After
	public void stop() {
		if (bound != null) {
			// As Android does once the last client has gone: the service stops polling.
			bound.onUnbind(new Intent());
			bound.onDestroy();
			bound = null;
			MainActivityNew.connService.onServiceDisconnected(null);
		}
		if (run != null) {
			run.stop();
		}
	}

	static String branchInfo(String autoPrint, String deviceCode) throws Exception {
		return new String(Files.readAllBytes(Paths.get("stubs/backend/data/I66_GobalBranchInfo.json")), StandardCharsets.UTF_8)
				.replace("\"AutoPrint\":\"0\"", "\"AutoPrint\":\"" + autoPrint + "\"").replace("\"DeviceCode\":\"\"", "\"DeviceCode\":\"" + deviceCode + "\"");
	}

	/** Robolectric does not create the app's own bound services: the test does it (systemBinds). */
	static void systemBindsByHand() {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, AutoPrintService.class));
	}

	/** What Android does when the app binds its own service: creates it, asks it for its binder, hands that to the connection. */
	static AutoPrintService systemBinds(AppRun run) {
		Intent intent = new Intent(run.app, AutoPrintService.class);
		AutoPrintService service = Robolectric.buildService(AutoPrintService.class, intent).create().get();
		IBinder binder = service.onBind(intent);
		bound = service;
		MainActivityNew.connService.onServiceConnected(new ComponentName(run.app, AutoPrintService.class), binder);
		return service;
	}

	/** The state of a job in the local print queue (0 new, 1 sending, 2 printed, 3 failed). */
	static String statusOf(String guid) {
		try (Cursor row = MyTipApplication.getInstance().dbHelper.select()) {
			while (row.moveToNext()) {
				if (guid.equals(row.getString(row.getColumnIndex("guid")))) {
					return row.getString(row.getColumnIndex("status"));
				}
			}
		}
		return null;
	}

	static String status(MainActivityNew main) {
		return ((TextView) main.findViewById(R.id.auto_print_status)).getText().toString();
	}

	/** Turning auto-accept on under 我的 registers this device, binds the service, and the service prints the queue. */
	@Test
	public void turnOnAutoPrintAndPrintTheQueue() throws Exception {
		systemBindsByHand();
		run = login("I66_GobalBranchInfo", branchInfo("1", ""));
		MainActivityNew main = (MainActivityNew) run.current;
		main.findViewById(R.id.my_btn).performClick();
		run.waitFor("the auto-print state", () -> "已关闭".equals(status(main)), 10000);

		run.backend.answer("I66_UpdBranchDeviceCode", "{\"root\":{\"error\":\"0\"}}");
		main.findViewById(R.id.auto_print).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确定开启自动接单服务？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run.waitFor("the bind", () -> shadowOf(run.app).getBoundServiceConnections().contains(MainActivityNew.connService), 10000);
		Map<String, String> sent = run.backend.last("I66_UpdBranchDeviceCode").fields;
		assertEquals("1", sent.get("isopen"));
		assertEquals(Common.getPhoneCode(main, Ykc_Common.getCurrentVersion(main)), sent.get("DeviceCode"));
		assertEquals("开启运行中", status(main));

		run.backend.answer("I08_PrintGet", "{\"root\":{\"error\":\"0\",\"result\":[{\"BranchPrint_ID\":\"5\",\"BranchPrint_IP\":\"127.0.0.1\"}]}}");
		run.backend.answer("I70_GetPrintQueueAuto", QUEUE);
		try (NetPrinter lan = new NetPrinter()) {
			systemBinds(run);
			assertNotNull(MainActivityNew.service);
			run.waitFor("the kitchen ticket", () -> lan.tickets.size() == 1, 20000);
			assertTrue(lan.tickets.get(0), lan.tickets.get(0).contains("外卖 7号\n") && lan.tickets.get(0).contains("鱼香肉丝 x2\n"));
			// The next poll tells the server which jobs are done.
			run.waitFor("the next poll", () -> "g7,".equals(run.backend.last("I70_GetPrintQueueAuto").fields.get("guids")), 20000);
		}
		assertEquals("2", statusOf("g7"));
	}

	/** The device named by the branch binds the service at start; a printer that does not answer leaves its job for retry; turning off unregisters. */
	@Test
	public void namedDeviceBindsAtStartFailedJobsStayAndTurnOff() throws Exception {
		android.app.Activity any = Robolectric.buildActivity(android.app.Activity.class).get();
		String own = Common.getPhoneCode(any, Ykc_Common.getCurrentVersion(any));
		systemBindsByHand();
		run = login("I66_GobalBranchInfo", branchInfo("1", own),
				"I08_PrintGet", "{\"root\":{\"error\":\"0\",\"result\":[]}}",
				"I70_GetPrintQueueAuto", QUEUE.replace("127.0.0.1", "127.0.0.2").replace("g7", "g8"));
		assertTrue(shadowOf(run.app).getBoundServiceConnections().contains(MainActivityNew.connService));
		systemBinds(run);
		run.waitFor("the failed job", () -> "3".equals(statusOf("g8")), 20000);

		MainActivityNew main = (MainActivityNew) run.current;
		main.findViewById(R.id.my_btn).performClick();
		run.waitFor("the auto-print state", () -> "开启运行中".equals(status(main)), 10000);
		run.backend.answer("I66_UpdBranchDeviceCode", "{\"root\":{\"error\":\"0\"}}");
		main.findViewById(R.id.auto_print).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("自动接单服务已经打开，是否关闭？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run.waitFor("the unbind", () -> shadowOf(run.app).getUnboundServiceConnections().contains(MainActivityNew.connService), 10000);
		assertEquals("0", run.backend.last("I66_UpdBranchDeviceCode").fields.get("isopen"));
	}

	/** Another device holds auto-accept: confirming the warning under 我的 leaves its service on. */
	@Test
	public void anotherDevicesServiceIsLeftOn() throws Exception {
		run = login("I66_GobalBranchInfo", branchInfo("1", "another-device"));
		MainActivityNew main = (MainActivityNew) run.current;
		main.findViewById(R.id.my_btn).performClick();
		run.waitFor("the auto-print state", () -> "其他终端已启动".equals(status(main)), 10000);
		main.findViewById(R.id.auto_print).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("其他终端已经开启了自动接单服务，请勿重复开启！", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run.settle(500);
		assertNull(run.backend.last("I66_UpdBranchDeviceCode"));
		assertEquals("其他终端已启动", status(main));
	}
}
