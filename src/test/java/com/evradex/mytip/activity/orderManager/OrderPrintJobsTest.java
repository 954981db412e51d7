package com.evradex.mytip.activity.orderManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.print.PrintThread;
import com.evradex.start.AppRun;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Printing from the order detail (PrintTSDialog) to a network printer and the built-in one. */
@RunWith(RobolectricTestRunner.class)
public class OrderPrintJobsTest {

	/** A network (ESC/POS) printer on 127.0.0.1:9100: answers the status queries and keeps each job's text. */
	public static class NetPrinter implements AutoCloseable {
		public final List<String> tickets = new CopyOnWriteArrayList<String>();
		private final ServerSocket server;

		public NetPrinter() throws IOException {
			this("127.0.0.1");
		}

		/** A printer at host (a loopback address), port 9100 as the app's print thread dials. */
		public NetPrinter(String host) throws IOException {
			ServerSocket s = null;
			for (int i = 0; s == null; i++) {
				try {
					s = new ServerSocket();
					s.setReuseAddress(true);
					s.bind(new InetSocketAddress(InetAddress.getByName(host), 9100));
				} catch (IOException busy) {
					s.close();
					s = null;
					if (i > 300) {
						throw busy;
					}
					AppRunSleep.ms(200);
				}
			}
			server = s;
			Thread t = new Thread(this::serve, "net-printer");
			t.setDaemon(true);
			t.start();
		}

		private void serve() {
			while (!server.isClosed()) {
				try (Socket c = server.accept()) {
					InputStream in = c.getInputStream();
					OutputStream out = c.getOutputStream();
					ByteArrayOutputStream job = new ByteArrayOutputStream();
					int b, prev1 = -1, prev2 = -1;
					while ((b = in.read()) != -1) {
						if (prev2 == 0x10 && prev1 == 0x04) {
							out.write(b == 1 ? 0x16 : 0x12); // online; paper present
							out.flush();
						}
						job.write(b);
						prev2 = prev1;
						prev1 = b;
					}
					tickets.add(new String(job.toByteArray(), Charset.forName("GBK")));
				} catch (IOException e) {
					// closed
				}
			}
		}

		@Override
		public void close() throws IOException {
			server.close();
		}
	}

	public static class AppRunSleep {
		public static void ms(long ms) {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private AppRun run;

	@After
	public void stop() {
		if (run != null) {
			run.stop();
		}
	}

	/** Starts the app and logs in with the start data's waiter, up to the main screen; pages then answers (page, text, ...). */
	public static AppRun login(String... answers) throws Exception {
		AppRun run = new AppRun();
		for (int i = 0; i < answers.length; i += 2) {
			run.backend.answer(answers[i], answers[i + 1]);
		}
		run.loginToMain();
		return run;
	}

	/** An order row as the server sends it (the fields the detail screen reads). */
	static final String ORDER = "{\"Order_OrderCode\":\"D20261216001\",\"Order_TableName\":\"A1\",\"Order_TableTypeName\":\"大厅\","
			+ "\"Order_CreateTime\":\"2026-12-16 11:30\",\"Order_TotalPrice\":\"88\",\"Order_IsMerge\":\"0\",\"Order_PersonCount\":\"2\","
			+ "\"Member_Account\":\"\",\"Order_CouponName\":\"\",\"Order_DealTime\":\"\",\"Order_Memo\":\"\",\"Order_PersonIntro\":\"\","
			+ "\"Order_TicketAmount\":\"0\",\"Order_TicketRemark\":\"\",\"Order_WaiterCode\":\"001\",\"WaiterName\":\"李明\",\"Order_Times\":\"1\"}";

	/** One entry of the print data (I13_*): the printer's address, its type (1 = built-in) and the ticket's lines. */
	static String ticket(String printip, String deviceType, String title) {
		return "{\"printip\":\"" + printip + "\",\"printdelay\":\"0\",\"DeviceType\":\"" + deviceType + "\",\"printContent\":["
				+ "{\"fontSize\":\"1\",\"Text\":\"" + title + "\"},{\"fontSize\":\"0\",\"Text\":\"宫保鸡丁 x1\"},{\"CutPaper\":\"1\"}]}";
	}

	static String printData(String... tickets) {
		return "{\"root\":{\"error\":\"0\",\"result\":[" + String.join(",", tickets) + "]}}";
	}

	public static String ok(String result) {
		return "{\"root\":{\"error\":\"0\",\"result\":" + result + "}}";
	}

	/** Main › 订单管理 › the order's row › the live order's detail, as a waiter with the roles given. */
	static OrderLiveDetailActivity openDetail(AppRun run, String roles) {
		run.backend.answer("I05_SceneList", ok("[" + ORDER + "]"));
		run.backend.answer("I66_GobalWaiterInfo", ok("{\"rolelist\":\"" + roles + "\"}"));
		run.backend.answer("I03_OrderInfo", "{\"root\":{\"error\":\"0\",\"result1\":" + ORDER
				+ ",\"result3\":{\"Old_TableTypeName\":\"\",\"Old_TableName\":\"\"},\"result4\":\"88\"}}");
		run.backend.answer("I03_OrderPayinfo", ok("[]"));
		run.backend.answer("I04_OrderGoodsColN2", ok("[]"));
		run.backend.answer("I04_OrderGoodsColPlanN2", ok("[]"));
		run.tapTile(52);
		OrderManagerActivity om = run.followTo(OrderManagerActivity.class, 10000);
		ListView list = (ListView) om.findViewById(R.id.order_listView1);
		run.waitFor("the order list", () -> list.getCount() > 0, 10000);
		list.performItemClick(list.getChildAt(0), 0, 0);
		OrderLiveDetailActivity detail = run.followTo(OrderLiveDetailActivity.class, 10000);
		run.waitFor("the order's data", () -> run.backend.last("I04_OrderGoodsColPlanN2") != null, 10000);
		run.settle(300);
		return detail;
	}

	/** Confirms the AlertDialog on screen and returns the print dialog it opens. */
	static Dialog confirm(AppRun run) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run.settle(100);
		return ShadowDialog.getLatestDialog();
	}

	static String result(AppRun run, Dialog print) {
		run.waitFor("the print result", () -> print.findViewById(R.id.print_layout).getVisibility() == View.VISIBLE, 20000);
		return ((TextView) print.findViewById(R.id.text_print)).getText().toString();
	}

	/** 补打印 on an open order prints its tickets again, on the network printer and the built-in one. */
	@Test
	public void reprintOrder() throws Exception {
		run = login();
		OrderLiveDetailActivity detail = openDetail(run, "52,77");
		run.backend.answer("I13_PrintN3XiaRepaint", printData(ticket("127.0.0.1", "0", "补打 大厅A1"), ticket("woyou", "1", "补打 D20261216001")));
		try (NetPrinter lan = new NetPrinter()) {
			detail.findViewById(R.id.rightText).performClick();
			String shown = result(run, confirm(run));
			run.waitFor("the built-in printer", () -> run.printer.printed.length() > 0, 10000);

			Map<String, String> sent = run.backend.last("I13_PrintN3XiaRepaint").fields;
			assertEquals("D20261216001", sent.get("ordercode"));
			assertEquals("1", sent.get("reprint"));
			assertEquals(1, lan.tickets.size());
			assertTrue(lan.tickets.get(0), lan.tickets.get(0).contains("补打 大厅A1\n") && lan.tickets.get(0).contains("宫保鸡丁 x1\n"));
			assertTrue(lan.tickets.get(0).endsWith("\u001dV0"));
			assertTrue(shown, shown.contains("127.0.0.1:打印成功"));
			assertTrue(run.printer.printed.toString(), run.printer.printed.toString().startsWith("补打 D20261216001\n宫保鸡丁 x1\n"));
		}
	}

	/** A text message job, as Print starts one, reaches the printer and then ends idle. */
	@Test
	public void aTextMessageJobPrintsItsText() throws Exception {
		try (NetPrinter lan = new NetPrinter()) {
			PrintThread job = new PrintThread(new byte[] { 0, 0, 0 }, "结账单 A021\n", "127.0.0.1");
			job.start();
			job.join(10000);
			for (int i = 0; i < 50 && lan.tickets.isEmpty(); i++) {
				AppRunSleep.ms(100);
			}
			assertTrue(lan.tickets.toString(), lan.tickets.size() == 1 && lan.tickets.get(0).contains("结账单 A021\n"));
			assertEquals(7, job.getMyState());
		}
	}

	/** 整桌叫起 prints the call-up ticket; a branch that prints by PC puts it into the server's queue. */
	@Test
	public void wholeTableCallUpGoesToThePrintQueue() throws Exception {
		run = login();
		run.backend.answer("I66_GobalBranchInfo", new String(Files.readAllBytes(Paths.get("stubs/backend/data/I66_GobalBranchInfo.json")), StandardCharsets.UTF_8)
				.replace("\"PrinterByPc\":\"0\"", "\"PrinterByPc\":\"1\""));
		OrderLiveDetailActivity detail = openDetail(run, "52");
		run.backend.answer("I51_SetOrderFullWait", "{\"root\":{\"error\":\"0\",\"result1\":\"1\",\"result2\":\"1\"}}");
		run.backend.answer("I70_PutInPrintQueueN3", "{\"root\":{\"error\":\"0\"}}");
		run.backend.answer("I13_PrintN2wait", printData(ticket("woyou", "1", "叫起 大厅A1")));

		detail.findViewById(R.id.zhengzhuojiaoqi).performClick();
		run.waitFor("the print dialog", () -> run.backend.last("I66_GobalBranchInfo") != null && ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.print_layout) != null, 10000);
		String shown = result(run, ShadowDialog.getLatestDialog());
		run.waitFor("the built-in printer", () -> run.printer.printed.length() > 0, 10000);

		assertEquals("D20261216001", run.backend.last("I51_SetOrderFullWait").fields.get("Ordercode"));
		Map<String, String> queued = run.backend.last("I70_PutInPrintQueueN3").fields;
		assertEquals("D20261216001", queued.get("OrderCode"));
		assertEquals("3", queued.get("act"));
		assertEquals("1001", queued.get("BranchID"));
		assertTrue(shown, shown.startsWith("插入打印队列成功"));
		assertEquals("取消叫起", ((TextView) detail.findViewById(R.id.zhengzhuojiaoqi_tx)).getText().toString());
		assertTrue(run.printer.printed.toString().startsWith("叫起 大厅A1\n"));
	}

	/** The rules the print dialog rests on: the reprint permission, a refused print, and a retry that goes to the failed printer only. */
	@Test
	public void printPermissionErrorsAndRetry() throws Exception {
		run = login();
		OrderLiveDetailActivity detail = openDetail(run, "52");
		detail.findViewById(R.id.rightText).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run.settle(100);
		assertEquals("你没有补打印功能权限", ShadowToast.getTextOfLatestToast());
		assertEquals(null, run.backend.last("I13_PrintN3XiaRepaint"));

		// The summary slip, refused by the server: its message is shown and the retry stays.
		run.backend.answer("I13_PrintN2XiaRepaintZong", "{\"root\":{\"error\":\"订单已结账\"}}");
		AppRunSleep.ms(850); // the screen takes no second tap within 800 ms
		detail.findViewById(R.id.button_reserve_print).performClick();
		Dialog slip = confirm(run);
		assertEquals("订单已结账", result(run, slip));
		assertEquals("D20261216001", run.backend.last("I13_PrintN2XiaRepaintZong").fields.get("ordercode"));
		slip.findViewById(R.id.button_print_guanbi).performClick();

		// Two kitchen printers, one of them off: the retry prints on that one only.
		run.backend.answer("I13_PrintN2XiaRepaintZong", printData(ticket("127.0.0.1", "0", "汇总单 热菜"), ticket("127.0.0.2", "0", "汇总单 凉菜")));
		AppRunSleep.ms(850);
		try (NetPrinter hot = new NetPrinter("127.0.0.1")) {
			detail.findViewById(R.id.button_reserve_print).performClick();
			Dialog print = confirm(run);
			String shown = result(run, print);
			assertTrue(shown, shown.contains("127.0.0.1:打印成功") && shown.contains("127.0.0.2:连接超时"));
			assertEquals(View.VISIBLE, print.findViewById(R.id.button_print_chongxin).getVisibility());
			try (NetPrinter cold = new NetPrinter("127.0.0.2")) {
				print.findViewById(R.id.button_print_chongxin).performClick();
				shown = result(run, print);
				assertEquals(1, hot.tickets.size());
				assertEquals(1, cold.tickets.size());
				assertTrue(cold.tickets.get(0).contains("汇总单 凉菜"));
				assertTrue(shown, shown.contains("127.0.0.2:打印成功"));
			}
		}
	}
}
