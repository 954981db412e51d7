/*
 * Robolectric tests that drive the consume-authentication screen and the screens it opens,
 * checking what each job sends to the server and what it shows. Each test first registers canned
 * replies on run.backend by request name. It then clicks through the screens and asserts on the
 * fields the backend recorded, on shown texts, toasts and dialogs, and on MyTipApplication state.
 * setUp logs in before every test and tearDown stops the run, so each test starts from the main
 * screen with a fresh AppRun. The static helpers build replies (json, rows), feed a QR code to
 * CaptureActivity as a camera frame (scan, cancelScan), and read views (row, collectTexts, texts,
 * toast).
 */
package com.evradex.mytip.activity.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.mytip.activity.CaptureActivity;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.activity.PaiduiActivity;
import com.evradex.mytip.activity.order.DiancaiQuerenActivity;
import com.evradex.mytip.activity.order.MiddleDiancaiActivity;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.QRCodeUtil;
import com.evradex.start.AppRun;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.iflytek.cloud.SpeechSynthesizer;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs of the 消费认证 screen, reached from the main screen's tile 53 after the login.
 * Its helpers (login, scan, reply forms) serve the other job tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsumeAuthJobsTest {

	/**
	 * Side in pixels of both the generated QR picture and the camera preview, so the frame that
	 * frameOf lays out and the preview size that scan sets describe the same 240 by 240 image.
	 */
	static final int SIZE = 240;
	/**
	 * Harness for one test: created and logged in by setUp, stopped by tearDown; its backend holds
	 * the canned replies and records the requests sent.
	 */
	AppRun run;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		// Every test begins logged in on the main screen, which the tile tap in openConsumeAuth
		// relies on.
		run.loginToMain();
	}

	@After
	public void tearDown() {
		// JUnit runs this after each test, passed or failed, so no run is left going into the next
		// test.
		run.stop();
	}

	/** Main screen › 消费认证 tile. */
	static ConsumeAuthActivity openConsumeAuth(AppRun run) {
		run.tapTile(53);
		// Hands back the activity the tap led to, so tests can click its buttons directly.
		return run.followTo(ConsumeAuthActivity.class, 10000);
	}

	/** The camera's preview frame (NV21) of a picture. */
	static byte[] frameOf(Bitmap picture) {
		// NV21 holds a full luminance plane of SIZE*SIZE bytes followed by interleaved chroma of
		// half that size: 240*240*3/2 = 86400 bytes, of which the first 57600 are luminance.
		byte[] nv21 = new byte[SIZE * SIZE * 3 / 2];
		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				// Bitmap.getPixel throws for coordinates outside the bitmap, so the picture must
				// be at least SIZE wide and high.
				int c = picture.getPixel(x, y);
				// Luminance is the plain mean of the three channels: white (255,255,255) gives
				// 255, which is stored as the byte -1 and reads back as 255 unsigned; black gives
				// 0.
				nv21[y * SIZE + x] = (byte) ((Color.red(c) + Color.green(c) + Color.blue(c)) / 3);
			}
		}
		// Every chroma byte is set to 128, the neutral value, so the frame is a grey image that
		// carries the code only in its luminance.
		for (int i = SIZE * SIZE; i < nv21.length; i++) {
			nv21[i] = (byte) 128;
		}
		return nv21;
	}

	/**
	 * The scan that activity started for a result: CaptureActivity sees the QR code of text in a
	 * camera frame, and its result goes back to activity as Android hands it.
	 */
	public static void scan(Activity activity, String text) throws Exception {
		// The activity must already have started a scan for a result; this call pops that request
		// from Robolectric's queue of intents started for a result.
		IntentForResult req = shadowOf(activity).getNextStartedActivityForResult();
		assertNotNull("no scan started for a result", req);
		assertEquals(CaptureActivity.class.getName(), req.intent.getComponent().getClassName());
		// startActivityForResult also records the intent in the plain started-activity queue.
		// Popping it here, and checking that it is the same intent, keeps later
		// getNextStartedActivity checks from seeing the scan instead of the screen they expect.
		assertEquals(req.intent, shadowOf(activity).getNextStartedActivity());
		// The capture screen is built from the very intent the app sent, so any extras the app put
		// there reach it; setup takes it through create, start and resume.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, req.intent).setup().get();
		// The camera handed over with the frame reports a preview size of SIZE by SIZE, matching
		// the layout that frameOf writes. It is released after the single frame.
		Camera camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(SIZE, SIZE);
		camera.setParameters(parameters);
		capture.onPreviewFrame(frameOf(QRCodeUtil.createQRCode(text, SIZE)), camera);
		camera.release();
		// A decoded frame must end the capture screen. If the code was not read, the test stops
		// here rather than delivering an empty result.
		assertTrue(capture.isFinishing());
		// The result code and intent that the capture screen set are given to the caller's
		// onActivityResult, as Android would do on return.
		shadowOf(activity).receiveResult(req.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
	}

	/**
	 * Wraps body in a success envelope: json("\"result\":[]") gives
	 * {"root":{"error":"0","result":[]}}. The test that needs a refusal writes out error "1" by
	 * hand.
	 */
	public static String json(String body) {
		return "{\"root\":{\"error\":\"0\"," + body + "}}";
	}

	/**
	 * Fields of one dish priced 28 with a coupon price of 26. Each use appends its own
	 * OrderGoods_BuyCount, so the same dish can stand for an earlier order and for a new one.
	 */
	static final String GOODS = "\"Goods_ID\":\"101\",\"Goods_Name\":\"宫保鸡丁\",\"Goods_Price\":\"28\","
			+ "\"Goods_CouponPrice\":\"26\",\"Goods_Unit\":\"份\",\"Goods_IsFloat\":\"0\",\"Goods_TypeID\":\"2\","
			+ "\"GoodsType_Name\":\"热菜\",\"Goods_MultiTaste\":\"\",\"OrderGoods_GoodsID\":\"101\","
			+ "\"OrderGoods_MultiTaste\":\"\",\"OrderGoods_Memo\":\"\"";

	@Test
	public void scanLoadsOnlineOrderIntoTheTablesOrder() throws Exception {
		// Order header looked up by the scanned order code ORD5; its table name A3 ends up in
		// app.diancailistbean as zhuowei.
		run.backend.answer("I03_OrderInfo", json("\"result1\":{\"Order_TableName\":\"A3\",\"Order_PersonCount\":\"4\","
				+ "\"Order_TableID\":\"3\",\"Order_TableType\":\"1\",\"Order_Memo\":\"\",\"Order_Times\":\"1\"}"));
		// Goods already on the order: two of dish 101 at 28.
		run.backend.answer("I04_OrderGoodsColN2", json("\"result\":[{\"OrderGoods_GoodsID\":\"101\",\"OrderGoods_GoodsName\":\"宫保鸡丁\","
				+ "\"OrderGoods_Price\":\"28\",\"OrderGoods_BuyCount\":\"2\",\"OrderGoods_IsFloat\":\"0\",\"OrderGoods_MultiTaste\":\"\","
				+ "\"Goods_MultiTaste\":\"\",\"OrderGoods_Memo\":\"\"}]"));
		run.backend.answer("I04_OrderGoodsColPlanN2", json("\"result\":[]"));
		// The online menu behind the code's first field, WX900, adds one more of the same dish.
		run.backend.answer("I17_MyMenuDetail", json("\"result\":[{" + GOODS + ",\"OrderGoods_BuyCount\":\"1\"}]"));
		ConsumeAuthActivity auth = openConsumeAuth(run);

		auth.findViewById(R.id.consume_auth_qr).performClick();
		// The scanned text has four '|'-separated fields: menu code, store ID (1001 is accepted in
		// this run, 2002 is refused), member ID and order code. The asserts below show where each
		// one goes.
		scan(auth, "WX900|1001|M88|ORD5");
		DiancaiQuerenActivity confirm = run.followTo(DiancaiQuerenActivity.class, 10000);

		assertEquals("2", confirm.getIntent().getStringExtra("tag"));
		run.settle();
		// The total joins both sources: 2 earlier plus 1 new makes 3 of dish 101 at 28, so 3 × 28
		// = 84, the same as 56 + 28.
		assertTrue(texts(confirm), texts(confirm).contains("共84元"));
		assertEquals("WX900", run.backend.last("I17_MyMenuDetail").fields.get("ordercode"));
		assertEquals("ORD5", run.backend.last("I03_OrderInfo").fields.get("OrderCode"));
		MyTipApplication app = MyTipApplication.getInstance();
		assertEquals("A3", app.diancailistbean.get("zhuowei"));
		assertEquals("M88", app.diancailistbean.get("Order_MemberID"));
		// saveMenuList holds the merged count 3.0, while HistorysaveMenuList keeps only the 2
		// already on the order.
		assertEquals("3.0", ((Ykc_MenuItem) app.saveMenuList.get("101")).get("Goods_Number"));
		assertEquals("2", ((Ykc_MenuItem) app.HistorysaveMenuList.get("101")).get("Goods_Number"));
	}

	/** An XML reply of rows, each field's text Base64-encoded as the app's row parsers read it. */
	public static String rows(String[]... rows) {
		// Each row array lists a tag name and its value in turn, so its length must be even or
		// row[i + 1] runs past the end. For one row {"TuanGou_ID","T1"} the result is
		// <root><row><TuanGou_ID>VDE=</TuanGou_ID></row></root>; with no rows it is <root></root>.
		StringBuilder xml = new StringBuilder("<root>");
		for (String[] row : rows) {
			xml.append("<row>");
			for (int i = 0; i < row.length; i += 2) {
				// Values are taken as UTF-8 before Base64 so that Chinese text survives; tag names
				// are written as given.
				xml.append('<').append(row[i]).append('>')
						.append(Base64.getEncoder().encodeToString(row[i + 1].getBytes(StandardCharsets.UTF_8)))
						.append("</").append(row[i]).append('>');
			}
			xml.append("</row>");
		}
		return xml.append("</root>").toString();
	}

	static String texts(Activity activity) {
		// The activity's view texts as the harness describes them, used as an assertion message so
		// that a failing check shows what the screen held.
		return AppRun.describe(activity);
	}

	public static View row(ListView list, int position) {
		// Asks the adapter for a fresh view with nothing to recycle, so a row can be read and its
		// buttons clicked even if the list was never laid out. Clicks reach whatever listeners the
		// adapter set on that view.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void verificationHistoryListsEachDealWithItsVerifications() throws Exception {
		// One group-buy deal, T1, whose ID is then used to ask for its verifications.
		run.backend.answer("I23_TuanGouVerifyList", rows(new String[] { "TuanGou_ID", "T1", "TuanGou_Title", "双人套餐" }));
		run.backend.answer("I23_TuanGouOrderVerify", rows(
				new String[] { "TuanGouOrder_MemberName", "李四", "TuanGouOrder_Mobile", "13800000001", "TuanGouOrder_DealTime", "2026-12-01 12:00" },
				new String[] { "TuanGouOrder_MemberName", "王五", "TuanGouOrder_Mobile", "13800000002", "TuanGouOrder_DealTime", "2026-12-02 18:30" }));
		ConsumeAuthActivity auth = openConsumeAuth(run);

		auth.findViewById(R.id.consume_auth_history).performClick();
		CertificationHistoryActivity history = run.followTo(CertificationHistoryActivity.class, 10000);
		// The checks wait until the expandable list has an adapter.
		run.waitFor("the history", () -> ((ExpandableListView) history.findViewById(R.id.tuangou_expandableListView)).getExpandableListAdapter() != null, 10000);

		assertEquals("T1", run.backend.last("I23_TuanGouOrderVerify").fields.get("tuangouid"));
		ExpandableListView list = (ExpandableListView) history.findViewById(R.id.tuangou_expandableListView);
		View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
		assertEquals("双人套餐", ((TextView) group.findViewById(R.id.group_name)).getText().toString());
		// The group's count is the number of verification rows, here 2.
		assertEquals("2", ((TextView) group.findViewById(R.id.group_numb)).getText().toString());
		// Child 1 of group 0 is the second verification row.
		View child = list.getExpandableListAdapter().getChildView(0, 1, true, null, list);
		assertEquals("王五", ((TextView) child.findViewById(R.id.name2)).getText().toString());
	}

	@Test
	public void preOrderRecordOpensATableWithItsDishes() throws Exception {
		// One pre-order; its amount and person count form the price text checked below.
		run.backend.answer("I10_BookingGoodsList", json("\"result\":[{\"OrderGoods_MemberPhone\":\"13800000003\","
				+ "\"OrderGoods_Amount\":\"56\",\"OrderGoods_Person\":\"2\",\"OrderGoods_Uptime\":\"2026-12-16 11:00\","
				+ "\"OrderGoods_SuiteCode\":\"YD77\"}]"));
		// The pre-order's dishes: two of dish 101.
		run.backend.answer("I17_MyMenuDetail", json("\"result\":[{" + GOODS + ",\"OrderGoods_BuyCount\":\"2\"}]"));
		run.backend.answer("I04_OrderGoodsColPlanN2", json("\"result\":[]"));
		ConsumeAuthActivity auth = openConsumeAuth(run);

		auth.findViewById(R.id.consume_auth_data).performClick();
		YDRecordActivity records = run.followTo(YDRecordActivity.class, 10000);
		ListView list = (ListView) records.findViewById(R.id.order_listView);
		run.waitFor("the records", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000);
		View row = row(list, 0);
		assertEquals("56元（2人）", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
		row.findViewById(R.id.btn_jiucan).performClick();
		// The seat button asks for confirmation first; the dialog's ok button goes on.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		AuthNmberRzOkActivity result = run.followTo(AuthNmberRzOkActivity.class, 10000);
		// Waits until the result screen shows its total before reading its dish count.
		run.waitFor("the order", () -> "64元".equals(((TextView) result.findViewById(R.id.rzok_text_caijia)).getText().toString()), 10000);
		assertEquals("(2道菜)", ((TextView) result.findViewById(R.id.rzok_text_caiqty)).getText().toString());
		result.findViewById(R.id.rzok_button_kaitai).performClick();
		MiddleDiancaiActivity order = run.followTo(MiddleDiancaiActivity.class, 10000);

		// The suite code YD77 from the record is sent as the menu code for the dishes and is also
		// kept as suiteCode in app state.
		assertEquals("YD77", run.backend.last("I17_MyMenuDetail").fields.get("ordercode"));
		assertEquals("1", order.getIntent().getStringExtra("scanTag"));
		MyTipApplication app = MyTipApplication.getInstance();
		assertEquals("YD77", app.diancailistbean.get("suiteCode"));
		assertEquals("2", ((Ykc_MenuItem) app.saveMenuList.get("101")).get("Goods_Number"));
	}

	/**
	 * One waiting party, A05 of 3 with queue ID Q5. result2's t1 count of 1 is what tag1 shows on
	 * the queue screen.
	 */
	static final String QUEUE = json("\"result1\":[{\"queue_id\":\"Q5\",\"queue_qCode\":\"A05\",\"queue_qCount\":\"3\","
			+ "\"queue_MemberAccount\":\"13800000004\",\"queue_CreateTime\":\"2026/12/16 10:00:00\"}],"
			+ "\"result2\":{\"t1\":\"1\",\"t2\":\"0\",\"t3\":\"0\"},\"result3\":\"2026/12/16 10:15:00\"");

	@Test
	public void waitingQueueCallSeatCancelAndHistory() throws Exception {
		run.backend.answer("I37_ListqueueN2", QUEUE);
		run.backend.answer("I37_SendQueueNotice", json("\"result\":\"\""));
		// The seat update answers "1" and the cancel answers "0", so the test sees one success and
		// one failure toast.
		run.backend.answer("I37_UpdqueueCompleteN2", "1");
		run.backend.answer("I37_UpdqueueCancelN2", "0");
		run.backend.answer("I37_ListqueueN2His", json("\"result\":[{\"queue_qCode\":\"A01\",\"queue_qCount\":\"2\","
				+ "\"queue_MemberAccount\":\"13800000005\",\"queue_State\":\"5\",\"queue_CreateTime\":\"2026/12/16 09:00:00\"}],\"result2\":\"2026/12/16 09:20:00\""));
		ConsumeAuthActivity auth = openConsumeAuth(run);
		auth.findViewById(R.id.consume_auth_queue_history).performClick();
		LineUpRecordActivity queue = run.followTo(LineUpRecordActivity.class, 10000);
		ListView list = (ListView) queue.findViewById(R.id.order_listView);
		run.waitFor("the queue", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000);
		// The queue screen asks with qType 1, as does the history screen at the end.
		assertEquals("1", run.backend.last("I37_ListqueueN2").fields.get("qType"));
		assertEquals("1", ((TextView) queue.findViewById(R.id.tag1)).getText().toString());
		assertEquals("A05", ((TextView) row(list, 0).findViewById(R.id.tv_qCode)).getText().toString());

		row(list, 0).findViewById(R.id.tv_tel).performClick();
		// The number tap asks for confirmation first; only the positive button places the call.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.settle();
		Intent dial = shadowOf(queue).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		// The call goes to the party's member account from the reply.
		assertEquals("tel:13800000004", dial.getDataString());
		TelephonyManager phone = (TelephonyManager) queue.getSystemService(Context.TELEPHONY_SERVICE);
		// With no phone radio the same tap gives a toast, with no dialog and no call.
		shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		row(list, 0).findViewById(R.id.tv_tel).performClick();
		assertEquals("当前设备无法拨打电话!", toast());

		// Cleared so that the wait below only matches text spoken for this call.
		SpeechSynthesizer.spoken.clear();
		row(list, 0).findViewById(R.id.btn_call).performClick();
		run.waitFor("the call", () -> "叫号成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
		assertEquals("Q5", run.backend.last("I37_SendQueueNotice").fields.get("QueueID"));
		run.waitFor("the spoken call", () -> SpeechSynthesizer.spoken.contains("请A05号进店就餐"), 10000);

		// Request count before seating. The wait below needs at least two more requests, the seat
		// update and a fresh list, with the list request last.
		int lists = run.backend.requests().size();
		row(list, 0).findViewById(R.id.btn_jiucan).performClick();
		run.waitFor("the seat", () -> run.backend.last("I37_UpdqueueCompleteN2") != null, 10000);
		assertEquals("Q5", run.backend.last("I37_UpdqueueCompleteN2").fields.get("qID"));
		assertEquals("13800000004", run.backend.last("I37_UpdqueueCompleteN2").fields.get("qAccount"));
		run.waitFor("the list again", () -> run.backend.requests().size() > lists + 1 && "I37_ListqueueN2".equals(run.backend.requests().get(run.backend.requests().size() - 1).page), 10000);

		row(list, 0).findViewById(R.id.btn_cancel).performClick();
		// The cancel is sent with the same queue ID, and the "0" reply gives the failure toast.
		run.waitFor("the refused cancel", () -> "操作失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
		assertEquals("Q5", run.backend.last("I37_UpdqueueCancelN2").fields.get("qID"));

		// The title bar's right text opens the queue history.
		queue.findViewById(R.id.rightText).performClick();
		PaiduiActivity history = run.followTo(PaiduiActivity.class, 10000);
		ListView hisList = (ListView) history.findViewById(R.id.order_listView);
		run.waitFor("the history", () -> hisList.getAdapter() != null && hisList.getAdapter().getCount() == 1, 10000);
		assertEquals("1", run.backend.last("I37_ListqueueN2His").fields.get("qType"));
		// History state 5 reads as 就餐.
		assertEquals("就餐", ((TextView) row(hisList, 0).findViewById(R.id.tv_state)).getText().toString());
	}

	@Test
	public void issueAQueueTicketForAScannedPhone() throws Exception {
		run.backend.answer("I37_ListqueueN2", QUEUE);
		// The ticket code B07 is what the dialog, the print request and the printed text are
		// checked for.
		run.backend.answer("I37_AddQueueN2", json("\"result\":{\"r\":\"1\",\"qcode\":\"B07\",\"precount\":\"2\"}"));
		// printContent is a JSON array carried inside a JSON string, hence the escaped quotes. The
		// app gets the text [{"fontSize":"1"},{"Text":"排队号 B07"},{"CutPaper":"1"}] to print.
		run.backend.answer("I13_PrintQueueUp", json("\"result\":[{\"DeviceType\":\"1\",\"printip\":\"\","
				+ "\"printContent\":\"[{\\\"fontSize\\\":\\\"1\\\"},{\\\"Text\\\":\\\"排队号 B07\\\"},{\\\"CutPaper\\\":\\\"1\\\"}]\"}]"));
		ConsumeAuthActivity auth = openConsumeAuth(run);
		auth.findViewById(R.id.consume_auth_queue_history).performClick();
		LineUpRecordActivity queue = run.followTo(LineUpRecordActivity.class, 10000);
		queue.findViewById(R.id.btn_lineup).performClick();
		IntentForResult add = shadowOf(queue).getNextStartedActivityForResult();
		// The queue screen starts the ticket screen for a result. The test builds that screen
		// itself from the same intent, so the result has to be handed back by hand after the
		// screen closes.
		LineUpActivity lineUp = run.launch(LineUpActivity.class, add.intent);

		lineUp.findViewById(R.id.search_btn).performClick();
		// The scan fills the ticket form's phone field.
		scan(lineUp, "13800000006");
		assertEquals("13800000006", ((EditText) lineUp.findViewById(R.id.et_phone_no)).getText().toString());
		((EditText) lineUp.findViewById(R.id.et_no)).setText("3");
		lineUp.findViewById(R.id.button_ok).performClick();
		run.waitFor("the ticket", () -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);

		Map<String, String> sent = run.backend.last("I37_AddQueueN2").fields;
		assertEquals("13800000006", sent.get("Account"));
		// This path sends qtype 2, unlike the ticket forms opened directly in the refusal and
		// PC-queue tests.
		assertEquals("2", sent.get("qtype"));
		assertEquals("3", sent.get("qCount"));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("B07"));
		run.waitFor("the ticket print", () -> run.backend.last("I13_PrintQueueUp") != null, 10000);
		assertEquals("B07", run.backend.last("I13_PrintQueueUp").fields.get("QTakeNum"));
		run.waitFor("the printed ticket", () -> run.printer.printed.toString().contains("排队号 B07"), 10000);
		// Closing the dialog with its negative button finishes the ticket screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run.settle();
		assertTrue(lineUp.isFinishing());
		// The queue screen gets RESULT_CANCELED with no data.
		shadowOf(queue).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
		// At least two list requests are expected: the first load, and the one made after the
		// ticket screen returns.
		run.waitFor("the list again", () -> run.backend.requests().stream().filter(r -> r.page.equals("I37_ListqueueN2")).count() >= 2, 10000);
	}

	@Test
	public void storeQueueCodeShowsTheServersCode() throws Exception {
		// The server gives the text to show as a QR code; the image must encode exactly that
		// string.
		run.backend.answer("I37_RefreshQueueCode", json("\"result\":\"http://q.example/lineup?b=1001&c=77\""));
		ConsumeAuthActivity auth = openConsumeAuth(run);
		auth.findViewById(R.id.consume_auth_queue_code).performClick();
		LineUpCodeActivity code = run.followTo(LineUpCodeActivity.class, 10000);
		ImageView image = (ImageView) code.findViewById(R.id.iv_code);
		run.waitFor("the code", () -> image.getDrawable() instanceof BitmapDrawable, 10000);

		assertEquals("1001", run.backend.last("I37_RefreshQueueCode").fields.get("branchid"));
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Reads the shown bitmap back with the zxing QR reader. HybridBinarizer turns the RGB
		// pixels into black and white before decoding.
		Result decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
		assertEquals("http://q.example/lineup?b=1001&c=77", decoded.getText());
	}

	@Test
	public void redeemPointsForAScannedMember() throws Exception {
		// Two rules; the test picks the second one, R2 for 300 points.
		run.backend.answer("I08_PointRule", json("\"result\":[{\"PointExchangeRule_ID\":\"R1\",\"PointExchangeRule_Name\":\"可乐一瓶\","
				+ "\"PointExchangeRule_Point\":\"100\"},{\"PointExchangeRule_ID\":\"R2\",\"PointExchangeRule_Name\":\"果盘\",\"PointExchangeRule_Point\":\"300\"}]"));
		// The member lookup answers with a bare member ID rather than JSON.
		run.backend.answer("I22_GetMemberidFromAccount", "M88");
		run.backend.answer("I24_ExchangeMyPoint", "1");
		run.backend.answer("I24_ExchangeList", json("\"result\":[]"));
		ConsumeAuthActivity auth = openConsumeAuth(run);
		auth.findViewById(R.id.consume_auth_point).performClick();
		PointRewardActivity reward = run.followTo(PointRewardActivity.class, 10000);
		ListView list = (ListView) reward.findViewById(R.id.order_listView);
		run.waitFor("the rules", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000);

		// Clicks position 1 with id 1, which selects rule R2.
		list.performItemClick(row(list, 1), 1, 1);
		reward.findViewById(R.id.btn_lineup).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's scan button starts a scan from the reward screen, so the scan result is
		// delivered to that screen.
		dialog.findViewById(R.id.button_sm).performClick();
		scan(reward, "13800000007");
		// Confirming first turns the scanned account into a member ID, then sends the exchange
		// with the rule, the member and the phone.
		dialog.findViewById(R.id.bt_confirm2).performClick();
		run.waitFor("the exchange", () -> "兑换成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);

		assertEquals("13800000007", run.backend.last("I22_GetMemberidFromAccount").fields.get("account"));
		Map<String, String> sent = run.backend.last("I24_ExchangeMyPoint").fields;
		assertEquals("R2", sent.get("ruleid"));
		assertEquals("M88", sent.get("memberid"));
		assertEquals("13800000007", sent.get("mobile"));
		// A successful exchange goes on to the redemption record screen.
		assertEquals(CreditsHistoryActivity.class.getName(), shadowOf(reward).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void redemptionAndPrizeRecords() throws Exception {
		run.backend.answer("I24_ExchangeList", json("\"result\":[{\"VPayDetail_Intro\":\"兑换可乐一瓶\",\"VPayDetail_Point\":\"100\","
				+ "\"VPayDetail_Mobile\":\"13800000007\",\"VPayDetail_UpTime\":\"2026-12-16 10:30\"}]"));
		// Prize rows come as Base64 XML, like the verification list, not as JSON.
		run.backend.answer("I32_PrizeRecord", rows(new String[] { "Activityname", "周年抽奖", "Memaccount", "13800000008",
				"PrizeItem", "一等奖", "PrizeName", "免单券", "Prizetime", "2026-12-15 20:00" }));
		ConsumeAuthActivity auth = openConsumeAuth(run);

		auth.findViewById(R.id.consume_auth_reward).performClick();
		CreditsHistoryActivity credits = run.followTo(CreditsHistoryActivity.class, 10000);
		ListView creditList = (ListView) credits.findViewById(R.id.collect_listView);
		run.waitFor("the redemptions", () -> creditList.getAdapter() != null, 10000);
		// The record screen asks for page 1 first.
		assertEquals("1", run.backend.last("I24_ExchangeList").fields.get("currPage"));
		// The point value appears with 积分 appended; the screen's texts are the message if the
		// check fails.
		assertTrue(texts(credits), collectTexts(row(creditList, 0)).contains("100积分"));

		// The consume screen is still alive, so its second record button can be clicked directly.
		auth.findViewById(R.id.consume_auth_reward_sec).performClick();
		ConsumptionHistoryActivity prizes = run.followTo(ConsumptionHistoryActivity.class, 10000);
		ListView prizeList = (ListView) prizes.findViewById(R.id.collect_listView);
		run.waitFor("the prizes", () -> prizeList.getAdapter() != null, 10000);
		assertTrue(collectTexts(row(prizeList, 0)).contains("免单券"));
	}

	/**
	 * Walks the tree depth-first, parent before children: a group holding TextViews "a" and "b"
	 * gives "a|b|". Buttons and EditTexts are TextViews, so their texts are included; other views
	 * add only their children's texts.
	 */
	public static String collectTexts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				out.append(collectTexts(((android.view.ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	@Test
	public void redeemAPrizeVoucherByScan() throws Exception {
		// A bare "1" reply gives the dialog 兑奖成功!.
		run.backend.answer("I32_ValidateSN", "1");
		ConsumeAuthActivity auth = openConsumeAuth(run);

		auth.findViewById(R.id.consume_auth_point_sec).performClick();
		// Voucher codes carry a serial number, a store ID and a member ID, separated by '|'.
		scan(auth, "SN2026|1001|M88");
		run.waitFor("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);

		Map<String, String> sent = run.backend.last("I32_ValidateSN").fields;
		assertEquals("SN2026", sent.get("sn"));
		assertEquals("M88", sent.get("memberid"));
		assertEquals("兑奖成功!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	static String toast() {
		// String.valueOf turns the null of "no toast yet" into "null", so polling equals checks
		// simply stay false instead of throwing.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** The scan started for a result is left with the back button: no result. */
	static void cancelScan(Activity activity) {
		// Like scan, pops the request from both queues, so later checks on started activities do
		// not see it.
		IntentForResult req = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(req.intent, shadowOf(activity).getNextStartedActivity());
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, req.intent).setup().get();
		// Leaves by the capture screen's back button. Whatever result it set is delivered, and the
		// test then expects no request and no new screen.
		capture.findViewById(R.id.back).performClick();
		shadowOf(activity).receiveResult(req.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
	}

	@Test
	public void scannedCodesAreCheckedForTheStoreAndTheirFields() throws Exception {
		ConsumeAuthActivity auth = openConsumeAuth(run);

		auth.findViewById(R.id.consume_auth_qr).performClick();
		// Store ID 2002 is refused.
		scan(auth, "WX900|2002|M88|ORD5");
		run.waitFor("the refusal", () -> "商户ID不对应！请更换对应的商家！".equals(toast()), 10000);
		auth.findViewById(R.id.consume_auth_qr).performClick();
		// An empty first field is refused too. Neither refusal sends the order lookup, as checked
		// just below.
		scan(auth, "|1001|M88|ORD5");
		run.waitFor("the refusal", () -> "这个二维码不含有点菜信息或者已被使用!".equals(toast()), 10000);
		assertNull(run.backend.last("I03_OrderInfo"));
		// Counts requests so that the left scan can be shown to send none.
		int asked = run.backend.requests().size();
		auth.findViewById(R.id.consume_auth_qr).performClick();
		cancelScan(auth);
		run.settle();
		assertEquals(asked, run.backend.requests().size());
		assertNull(shadowOf(run.app).getNextStartedActivity());
		// An order the server does not know gets the same refusal.
		run.backend.answer("I03_OrderInfo", "{\"root\":{\"error\":\"1\"}}");
		// Reset so that the wait below cannot match the identical toast from the earlier refusal.
		ShadowToast.reset();
		auth.findViewById(R.id.consume_auth_qr).performClick();
		// This time the lookup is sent, with ORD9, and its error reply gives the same refusal.
		scan(auth, "WX900|1001|M88|ORD9");
		run.waitFor("the refusal", () -> "这个二维码不含有点菜信息或者已被使用!".equals(toast()), 10000);
		assertEquals("ORD9", run.backend.last("I03_OrderInfo").fields.get("OrderCode"));

		run.backend.answer("I17_MyMenuDetail", json("\"result\":[]"));
		auth.findViewById(R.id.consume_auth_qr).performClick();
		// A three-field code has no order code. It opens the result screen with the menu code and
		// sets the global Constant.MemberID from the third field.
		scan(auth, "WX31|1001|M77");
		AuthNmberRzOkActivity result = run.followTo(AuthNmberRzOkActivity.class, 10000);
		assertEquals("WX31", result.getIntent().getStringExtra("scanOrderCode"));
		assertEquals("M77", Constant.MemberID);
	}

	@Test
	public void prizeVoucherRepliesAndRefusals() throws Exception {
		ConsumeAuthActivity auth = openConsumeAuth(run);
		// Each case pairs a scanned text with the reply; null stands for an empty reply. shown
		// holds the message for the case at the same index: "0|text" shows the text after the bar,
		// "2" and an empty reply get fixed messages, store 2002 is refused, and a two-field code
		// is called invalid.
		String[][] cases = { { "SN1|1001|M88", "0|券已兑换过" }, { "SN1|1001|M88", "2" }, { "SN1|1001|M88", null },
				{ "SN1|2002|M88", "1" }, { "SN1|1001", "1" } };
		String[] shown = { "券已兑换过", "兑奖异常", "数据获取异常！", "商户ID不对应！请更换对应的商家！", "无效的二维码，不含有兑奖信息!" };
		for (int i = 0; i < cases.length; i++) {
			if (cases[i][1] != null) {
				run.backend.answer("I32_ValidateSN", cases[i][1]);
			} else {
				run.backend.answer("I32_ValidateSN", "");
			}
			auth.findViewById(R.id.consume_auth_point_sec).performClick();
			// The previous case's dialog stays the latest one, so the wait compares against it to
			// see a new dialog appear.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			scan(auth, cases[i][0]);
			run.waitFor("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != before, 10000);
			assertEquals(shown[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			// Closes the dialog before the next case.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
	}

	@Test
	public void queueAndPointsRefusals() throws Exception {
		run.backend.answer("I37_AddQueueN2", json("\"result\":{\"r\":\"0\",\"qcode\":\"\",\"precount\":\"0\"}"));
		run.backend.answer("I37_RefreshQueueCode", json("\"result\":\"\""));
		// One rule with only its ID is enough to be selected.
		run.backend.answer("I08_PointRule", json("\"result\":[{\"PointExchangeRule_ID\":\"R1\"}]"));
		ConsumeAuthActivity auth = openConsumeAuth(run);

		// Here the ticket form is opened directly, not through the queue screen.
		LineUpActivity lineUp = run.launch(LineUpActivity.class);
		lineUp.findViewById(R.id.button_ok).performClick();
		// Empty fields give the empty-field message.
		assertEquals(lineUp.getString(R.string.str_user_cant_null), toast());
		((EditText) lineUp.findViewById(R.id.et_phone_no)).setText("12345");
		((EditText) lineUp.findViewById(R.id.et_no)).setText("6");
		// A five-digit number fails the phone check, and no ticket request is sent.
		lineUp.findViewById(R.id.button_ok).performClick();
		assertEquals("请输入正确的手机号", toast());
		assertNull(run.backend.last("I37_AddQueueN2"));
		((EditText) lineUp.findViewById(R.id.et_phone_no)).setText("13800000011");
		lineUp.findViewById(R.id.button_ok).performClick();
		// A valid number sends the request; the "0" reply gives the fail message, and this form
		// sends qtype 3.
		run.waitFor("the refused ticket", () -> lineUp.getString(R.string.str_consume_line_up_fail).equals(toast()), 10000);
		assertEquals("3", run.backend.last("I37_AddQueueN2").fields.get("qtype"));

		auth.findViewById(R.id.consume_auth_queue_code).performClick();
		LineUpCodeActivity code = run.followTo(LineUpCodeActivity.class, 10000);
		run.waitFor("the missing code", () -> "获取二维码失败".equals(toast()), 10000);
		// With an empty code no image is set.
		assertNull(((ImageView) code.findViewById(R.id.iv_code)).getDrawable());

		auth.findViewById(R.id.consume_auth_point).performClick();
		PointRewardActivity reward = run.followTo(PointRewardActivity.class, 10000);
		ListView list = (ListView) reward.findViewById(R.id.order_listView);
		run.waitFor("the rules", () -> list.getAdapter() != null, 10000);
		reward.findViewById(R.id.btn_lineup).performClick();
		// Exchanging with no rule chosen only gives a toast.
		assertEquals("请选择一个积分兑换", toast());
		list.performItemClick(row(list, 0), 0, 0);
		reward.findViewById(R.id.btn_lineup).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.jiezhang2_text_jine)).setText("13800000012");
		// A "-1" from the member lookup stops the exchange before it is sent.
		run.backend.answer("I22_GetMemberidFromAccount", "-1");
		dialog.findViewById(R.id.bt_confirm2).performClick();
		run.waitFor("the unknown member", () -> "兑换失败".equals(toast()), 10000);
		assertNull(run.backend.last("I24_ExchangeMyPoint"));
		run.backend.answer("I22_GetMemberidFromAccount", "M91");
		// Each exchange reply paired with the toast it gives: "-2" means too few points, "0|text"
		// shows the text after the bar, and an empty reply gives a general error.
		String[][] replies = { { "-2", "积分不足" }, { "0|活动已结束", "活动已结束" }, { "", "兑换异常" } };
		for (String[] reply : replies) {
			run.backend.answer("I24_ExchangeMyPoint", reply[0]);
			// Reset for each reply so that each wait sees only its own toast.
			ShadowToast.reset();
			reward.findViewById(R.id.btn_lineup).performClick();
			Dialog again = ShadowDialog.getLatestDialog();
			((EditText) again.findViewById(R.id.jiezhang2_text_jine)).setText("13800000012");
			again.findViewById(R.id.bt_confirm2).performClick();
			run.waitFor(reply[1], () -> reply[1].equals(toast()), 10000);
		}
		// No failed exchange opens the record screen.
		assertNull(shadowOf(reward).getNextStartedActivity());
	}

	@Test
	public void queueTicketGoesToTheStorePcQueueWhenItPrintsThere() throws Exception {
		// Store setting under which the ticket also goes to the PC print queue.
		run.backend.answer("I66_GobalBranchInfo", json("\"result\":{\"PrinterByPc\":\"1\"}"));
		run.backend.answer("I37_AddQueueN2", json("\"result\":{\"r\":\"-1\",\"qcode\":\"C02\",\"precount\":\"0\"}"));
		run.backend.answer("I70_PutInPrintQueueN3", json("\"result\":\"\""));
		run.backend.answer("I13_PrintQueueUp", json("\"result\":[]"));
		LineUpActivity lineUp = run.launch(LineUpActivity.class);
		((EditText) lineUp.findViewById(R.id.et_phone_no)).setText("13800000013");
		((EditText) lineUp.findViewById(R.id.et_no)).setText("1");
		lineUp.findViewById(R.id.button_ok).performClick();
		// Waits for the ticket to reach the PC print queue, sent with its code, its phone and act
		// 13.
		run.waitFor("the pc queue", () -> run.backend.last("I70_PutInPrintQueueN3") != null, 10000);

		Map<String, String> sent = run.backend.last("I70_PutInPrintQueueN3").fields;
		assertEquals("C02", sent.get("QTakeNum"));
		assertEquals("13800000013", sent.get("QTel"));
		assertEquals("13", sent.get("act"));
		assertEquals("1", run.backend.last("I37_AddQueueN2").fields.get("qtype"));
		// The built-in printer's request is still made as well.
		run.waitFor("the built-in printer's copy", () -> run.backend.last("I13_PrintQueueUp") != null, 10000);
	}

	@Test
	public void emptyRecordsAndThePreOrderSearch() throws Exception {
		// A reply with no rows at all.
		run.backend.answer("I23_TuanGouVerifyList", "<root></root>");
		run.backend.answer("I10_BookingGoodsList", json("\"result\":[]"));
		run.backend.answer("I08_PointRule", json("\"result\":[]"));
		ConsumeAuthActivity auth = openConsumeAuth(run);

		auth.findViewById(R.id.consume_auth_history).performClick();
		CertificationHistoryActivity history = run.followTo(CertificationHistoryActivity.class, 10000);
		// With no deals, the verification request is never sent.
		run.waitFor("no records", () -> history.getString(R.string.str_consume_no_record).equals(toast()), 10000);
		assertNull(run.backend.last("I23_TuanGouOrderVerify"));

		auth.findViewById(R.id.consume_auth_point).performClick();
		run.followTo(PointRewardActivity.class, 10000);
		run.waitFor("no rules", () -> "没有数据".equals(toast()), 10000);

		auth.findViewById(R.id.consume_auth_data).performClick();
		YDRecordActivity records = run.followTo(YDRecordActivity.class, 10000);
		run.waitFor("no pre-orders", () -> "什么都没有了".equals(toast()), 10000);
		// Opens the search box.
		records.findViewById(R.id.order_search_layout).performClick();
		EditText search = (EditText) records.findViewById(R.id.order_edittext_sou);
		search.setText("13800000003");
		ShadowToast.reset();
		// The enter key sends the search, with the phone number and page 1.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The earlier identical toast was reset, so this wait only passes on the search's own
		// reply.
		run.waitFor("the search", () -> "什么都没有了".equals(toast()), 10000);
		assertEquals("13800000003", run.backend.last("I10_BookingGoodsList").fields.get("MemberPhone"));
		assertEquals("1", run.backend.last("I10_BookingGoodsList").fields.get("page"));
	}
}
