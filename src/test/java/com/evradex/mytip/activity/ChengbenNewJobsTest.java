/*
 * Runs the income and expense entry screen against a scripted backend. open() sets the session
 * values the screen reads, scripts the type list and the account list, and fills the name, sum and
 * description fields. pick() drives the wheel dialog that the screen opens after a list arrives.
 * The first test checks every field of the submit request. The second test checks that a refused
 * submit and an empty list leave the screen as it was. Each test makes a new AppRun, and stop()
 * shuts it down afterwards.
 */
package com.evradex.mytip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.mytip.wheeltimesmoldel.WheelView;
import com.evradex.start.AppRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** Enter an income or expense item (ChengbenNewActivity, which nothing in the app starts). */
@RunWith(RobolectricTestRunner.class)
public class ChengbenNewJobsTest {

	/**
	 * Set only inside open(), so it stays null if a test fails before that point, which is why
	 * stop() checks it.
	 */
	private AppRun run;

	@After
	public void stop() {
		if (run != null) {
			run.stop();
		}
	}

	private ChengbenNewActivity open() throws Exception {
		run = new AppRun();
		// what the start and login set
		Ykc_Constant.YKC_Init.YKC_TAG = 1;
		run.app.getSharedPreferences("YKC1", Context.MODE_PRIVATE).edit().putString("number", "1001")
				.putString("Waiter_ID", "8").commit();
		// The list has two rows, so wheel index 1 selects the second row, SZType_ID 22, which is
		// later sent as subtype.
		run.backend.answer("I49_ShouZhiTypeList", "<root><row><SZType_ID>21</SZType_ID><SZType_Label>水电费</SZType_Label></row>"
				+ "<row><SZType_ID>22</SZType_ID><SZType_Label>房租</SZType_Label></row></root>");
		run.backend.answer("I49_ShouZhiJieTypeList", "<root><row><SZJieType_ID>3</SZJieType_ID><SZJieType_Label>现金</SZJieType_Label></row></root>");
		ChengbenNewActivity screen = run.launch(ChengbenNewActivity.class);
		((EditText) screen.findViewById(R.id.et_chengben_name)).setText("十二月房租");
		((EditText) screen.findViewById(R.id.et_chengben_sum)).setText("3000");
		((EditText) screen.findViewById(R.id.et_chengben_description)).setText("一楼店面");
		return screen;
	}

	/** Picks item i of the wheel that the screen has just opened. */
	private void pick(String what, int i) {
		// The dialog only opens once the list request has been answered, so the test polls for it.
		// Requiring type_layout1 makes sure the wheel dialog is found and not some other dialog.
		run.waitFor(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.type_layout1) != null, 10000);
		Dialog wheel = ShadowDialog.getLatestDialog();
		((WheelView) wheel.findViewById(R.id.type_layout1)).setCurrentItem(i);
		wheel.findViewById(R.id.ok_button).performClick();
	}

	@Test
	public void enterAnExpense() throws Exception {
		ChengbenNewActivity screen = open();
		screen.findViewById(R.id.et_chengben_type).performClick();
		pick("the types", 1);
		// The type list is requested with bigtype "2", the same value the submit later sends as
		// basetype.
		assertEquals("2", run.backend.last("I49_ShouZhiTypeList").fields.get("bigtype"));
		assertEquals("房租", ((TextView) screen.findViewById(R.id.et_chengben_type)).getText().toString());
		screen.findViewById(R.id.count_xinzen2).performClick();
		pick("the accounts", 0);
		assertEquals("现金", ((TextView) screen.findViewById(R.id.count_xinzen2)).getText().toString().trim());

		// A reply of "15" is taken as success. In the second test, "0" is taken as a refusal.
		run.backend.answer("I49_ShouZhiSendItem", "15");
		screen.findViewById(R.id.button_next).performClick();
		// The submit runs asynchronously, and the screen finishing is the sign that it succeeded.
		run.waitFor("the entry", screen::isFinishing, 10000);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		Backend.Request sent = run.backend.last("I49_ShouZhiSendItem");
		assertEquals("1001", sent.fields.get("branchid"));
		assertEquals("3000", sent.fields.get("amount"));
		assertEquals("2", sent.fields.get("basetype"));
		assertEquals("22", sent.fields.get("subtype"));
		assertEquals("3", sent.fields.get("jietype"));
		assertEquals("8", sent.fields.get("jingbanid"));
		assertEquals("一楼店面", sent.fields.get("Remark"));
		assertEquals("十二月房租", sent.fields.get("Voucher"));
		// SZDate is compared with the date the screen displays rather than a fixed value, so the
		// test does not depend on the day it runs.
		assertEquals(((TextView) screen.findViewById(R.id.count_date)).getText().toString(), sent.fields.get("SZDate"));
	}

	@Test
	public void aRefusedEntryStaysAndAnEmptyTypeListOpensNoPicker() throws Exception {
		ChengbenNewActivity screen = open();
		run.backend.answer("I49_ShouZhiSendItem", "0");
		screen.findViewById(R.id.button_next).performClick();
		run.waitFor("the refusal", () -> "提交失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// After a refusal the screen stays open and keeps the typed amount, so the entry can be
		// sent again.
		assertFalse(screen.isFinishing());
		assertEquals("3000", ((EditText) screen.findViewById(R.id.et_chengben_sum)).getText().toString());

		// An empty root replaces the account list, so tapping the field shows a toast instead of
		// opening a wheel.
		run.backend.answer("I49_ShouZhiJieTypeList", "<root></root>");
		screen.findViewById(R.id.count_xinzen2).performClick();
		run.waitFor("the empty list", () -> "没有数据".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}
}
