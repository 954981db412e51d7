/*
 * Checks the older printer editor. The main screen is reached through OrderPrintJobsTest.login,
 * which takes page and reply pairs, with ok wrapping a result array. The test builds
 * MiddlePrintView on that screen and waits for the scripted printer list. It opens
 * PrintDatasActivity from the view, checks the empty-field refusal, then fills the form and checks
 * each field of the save request. The second test scripts a printer list with a bare value and
 * checks that the one printer still shows.
 */
package com.evradex.mytip.activity;

import static com.evradex.mytip.activity.orderManager.OrderPrintJobsTest.login;
import static com.evradex.mytip.activity.orderManager.OrderPrintJobsTest.ok;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.view.MiddlePrintView;
import com.evradex.start.AppRun;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The older printer editor (MiddlePrintView › PrintDatasActivity); nothing in the app builds MiddlePrintView, so the test builds it on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PrintDatasJobsTest {

	/**
	 * Stays null if login throws, which is why stop() checks it.
	 */
	private AppRun run;

	@After
	public void stop() {
		if (run != null) {
			run.stop();
		}
	}

	@Test
	public void addPrinterInTheOldEditor() throws Exception {
		run = login("I08_PrintGet", ok("[{\"BranchPrint_ID\":\"5\",\"BranchPrint_IP\":\"127.0.0.1\",\"BranchPrint_Alias\":\"厨房\"}]"),
				"I01_BranchPart", ok("[{\"BranchPart_ID\":\"1\",\"BranchPart_Name\":\"前台\"},{\"BranchPart_ID\":\"2\",\"BranchPart_Name\":\"热菜部\"}]"));
		MiddlePrintView printers = new MiddlePrintView((MainActivityNew) run.current);
		ListView list = (ListView) printers.getView().findViewById(R.id.listView_print);
		// Both the list adapter and the static MiddlePrintView.items1 must be filled before
		// adding.
		run.waitFor("the printers", () -> list.getAdapter().getCount() == 1 && MiddlePrintView.items1 != null, 10000);

		printers.getView().findViewById(R.id.button_print_add).performClick();
		PrintDatasActivity editor = run.followTo(PrintDatasActivity.class, 10000);
		((EditText) editor.findViewById(R.id.text_printlist_ip)).setText("127.0.0.1");
		// Only the IP is filled, so saving is refused with the empty-input toast.
		editor.findViewById(R.id.button_printlist_yes).performClick();
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) editor.findViewById(R.id.text_printlist_name)).setText("吧台");
		editor.findViewById(R.id.text_printlist_bumen).performClick();
		// Row 0 of the department dialog is BranchPart_ID 1, which is sent as Part "1".
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		((EditText) editor.findViewById(R.id.text_printlist_huizonglianqty)).setText("2");
		// A reply of "1" counts as a successful save; the editor then finishes and shows its
		// toast.
		run.backend.answer("I08_PrintSetIns", "1");
		editor.findViewById(R.id.button_printlist_yes).performClick();
		run.waitFor("the save", editor::isFinishing, 10000);

		Map<String, String> sent = run.backend.last("I08_PrintSetIns").fields;
		assertEquals("127.0.0.1", sent.get("IP"));
		assertEquals("吧台", sent.get("Alias"));
		assertEquals("1", sent.get("Part"));
		// The test never types AllPage; the editor sends "1" by itself.
		assertEquals("1", sent.get("AllPage"));
		assertEquals("2", sent.get("AllCount"));
		assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
	}

	/** A plain value in the reply's list is passed over, and the printers in it still show. */
	@Test
	public void aPlainValueInTheListLeavesThePrinters() throws Exception {
		// The list holds one printer object and a bare "5". A count of 1 shows the bare value was
		// skipped and the printer was kept.
		run = login("I08_PrintGet", ok("[{\"BranchPrint_ID\":\"5\",\"BranchPrint_IP\":\"127.0.0.1\",\"BranchPrint_Alias\":\"厨房\"},\"5\"]"));
		MiddlePrintView printers = new MiddlePrintView((MainActivityNew) run.current);
		ListView list = (ListView) printers.getView().findViewById(R.id.listView_print);
		run.waitFor("the printers", () -> list.getAdapter().getCount() == 1, 10000);
	}
}
