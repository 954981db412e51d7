package woyou.aidlservice.jiuiv5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.evradex.model.json.JsonModel;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.mytip.activity.StartActivity;
import com.nld.cloudpos.aidl.AidlDeviceService;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** On a Newland POS (no woyou printer) the app binds the device service at start, and PrinterPOS prints the built-in printer's entry of a print reply. */
@RunWith(RobolectricTestRunner.class)
public class PrinterPOSTest {

	@Test
	public void printsTheDeviceEntryOfAPrintReply() throws Exception {
		Backend backend = Backend.start(new File("stubs/backend/data"));
		try {
			Application app = RuntimeEnvironment.getApplication();
			backend.pointApp(app);
			AidlDeviceService.Stub device = new AidlDeviceService.Stub();
			// Refusing this action makes the test run like a device without the woyou printer.
			shadowOf(app).declareActionUnbindable("woyou.aidlservice.jiuiv5.IWoyouService");
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent("nld_cloudpos_device_service"),
					new ComponentName("com.nld.cloudpos", "com.nld.cloudpos.DeviceService"), device);
			Robolectric.buildActivity(StartActivity.class).setup();
			// Runs the work posted to the main looper, including the service connection, before
			// isServiceOpen is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(PrinterPOS.getInstance().isServiceOpen());

			// A print reply (I13_*) as Ykc_Print_new_data reads it: a network printer's ticket and the built-in one's.
			Ykc_ModeBean reply = JsonModel.getJsonModelBean(new JSONObject("{\"error\":\"0\",\"result\":["
					+ "{\"printip\":\"127.0.0.1\",\"DeviceType\":\"0\",\"printContent\":[{\"Text\":\"厨房联\"}]},"
					+ "{\"printip\":\"pos\",\"DeviceType\":\"1\",\"printContent\":[{\"fontSize\":\"1\",\"Text\":\"结账单 A1\"},{\"fontSize\":\"0\",\"Text\":\"合计 88元\",\"CutPaper\":\"1\"}]}]}"));
			// printtag is static and outlives a single call, so it is emptied first; the size
			// assert below relies on that.
			Ykc_Constant.printtag.clear();
			PrinterPOS.getInstance().print(reply);

			assertEquals("结账单 A1\n合计 88元\n\n\n", device.printer.printed.toString());
			assertEquals("打印成功", Ykc_Constant.printtag.get("pos"));
			// A single entry means only the built-in printer's result was recorded.
			assertEquals(1, Ykc_Constant.printtag.size());
		} finally {
			// Stopped in finally so a failed assert still shuts the backend down.
			backend.stop();
		}
	}
}
