package com.evradex.mytip.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.sqlite.DBConnect;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MainActivityNew;
import com.evradex.mytip.activity.MainScreen;
import com.evradex.mytip.activity.SpeedTestActivity;
import com.evradex.mytip.activity.WebActivity;
import com.evradex.start.AppRun;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "my" tab: update the app, change own password, re-download the menu, speed test, help and about. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterJobsTest {

	private AppRun run;
	private MainActivityNew main;

	@After
	public void stop() {
		if (run != null) {
			run.stop();
		}
	}

	/**
	 * Each test gets a fresh AppRun on the default data folder; the click switches to the personal
	 * tab, and settle gives it 200 ms of app time to draw.
	 */
	private void openMyTab() throws Exception {
		run = new AppRun();
		main = MainScreen.open(run, null);
		main.findViewById(R.id.my_btn).performClick();
		run.settle();
	}

	@Test
	public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
		openMyTab();
		String apk = "PK-the-new-app-1.1";
		run.backend.answer("canyoudao-1.1.apk", apk);
		run.backend.answer("I16_PackageUpd", "{\"root\":{\"error\":\"0\",\"result\":[{\"Edition_Name\":\"1.1\",\"Edition_Path\":\""
				+ run.backend.url() + "download/canyoudao-1.1.apk\"}]}}");
		main.findViewById(R.id.version_update).performClick();
		run.waitFor("the offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000);
		// The check request carries product 6 and dev 2.
		assertEquals("6", run.backend.last("I16_PackageUpd").fields.get("product"));
		assertEquals("2", run.backend.last("I16_PackageUpd").fields.get("dev"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// A one-slot array lets the polling lambda keep the started intent, since a lambda cannot
		// assign a local variable.
		Intent[] install = new Intent[1];
		run.waitFor("the installer", () -> (install[0] = shadowOf(run.app).getNextStartedActivity()) != null, 10000);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The saved file holds exactly the bytes that were served and sits in the external files
		// folder, and the main screen finishes once the installer is started.
		assertEquals(apk, new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()), StandardCharsets.UTF_8));
		assertEquals(main.getExternalFilesDir(null), new File(install[0].getData().getPath()).getParentFile());
		assertTrue(main.isFinishing());
	}

	@Test
	public void theSameVersionIsNotOffered() throws Exception {
		openMyTab();
		main.findViewById(R.id.version_update).performClick();
		// The default data answers with no newer version, so only a toast appears and no dialog is
		// built.
		run.waitFor("the answer", () -> main.getString(R.string.str_user_new_versions).equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void changeOwnPassword() throws Exception {
		openMyTab();
		// An answer of 1 is taken as success: the toast confirms it, and the new password replaces
		// the stored one.
		run.backend.answer("I08_ChangeWaiterPasswd", "1");
		main.findViewById(R.id.password).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("个人密码修改", ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		passwords(dialog, "123456", "654321", "654321");
		run.waitFor("the change", () -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals("123456", run.backend.last("I08_ChangeWaiterPasswd").fields.get("Opasswd"));
		assertEquals("654321", run.backend.last("I08_ChangeWaiterPasswd").fields.get("Npasswd"));
		assertEquals("8", run.backend.last("I08_ChangeWaiterPasswd").fields.get("waiterid"));
		assertEquals("654321", Ykc_SharedPreferencesTool.getData(main, "Wt_password"));
	}

	@Test
	public void aPasswordChangeIsRefusedOnEachRule() throws Exception {
		openMyTab();
		main.findViewById(R.id.password).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Each rule is checked before any request is made: an empty field, a new password equal to
		// the old one, fewer than five characters (6543 has four), and two new entries that
		// differ.
		passwords(dialog, "", "654321", "654321");
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		passwords(dialog, "123456", "123456", "123456");
		assertEquals("新密码和原始密码不能一样", ShadowToast.getTextOfLatestToast());
		passwords(dialog, "123456", "6543", "6543");
		assertEquals("新密码不得少于5位", ShadowToast.getTextOfLatestToast());
		passwords(dialog, "123456", "654321", "654320");
		assertEquals("两次输入的密码不统一", ShadowToast.getTextOfLatestToast());
		// None of the four refusals reached the server.
		assertEquals(null, run.backend.last("I08_ChangeWaiterPasswd"));
		// Five characters are enough: the change is sent (and refused by the server).
		run.backend.answer("I08_ChangeWaiterPasswd", "0");
		// The old password 123450 is not the stored 123456, yet the request still goes out, so it
		// is not compared locally; the server's answer of 0 leaves the stored password unchanged.
		passwords(dialog, "123450", "65432", "65432");
		run.waitFor("the refusal", () -> "密码修改失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals("123456", Ykc_SharedPreferencesTool.getData(main, "Wt_password"));
	}

	/**
	 * Fills the three fields and taps OK on the same dialog, which is reused across calls; settle
	 * lets the toast or the request happen before the caller checks.
	 */
	private void passwords(Dialog dialog, String old, String new1, String new2) {
		((EditText) dialog.findViewById(R.id.text_old_password)).setText(old);
		((EditText) dialog.findViewById(R.id.text_new_password1)).setText(new1);
		((EditText) dialog.findViewById(R.id.text_new_password2)).setText(new2);
		dialog.findViewById(R.id.button_password_ok).performClick();
		run.settle();
	}

	@Test
	public void reDownloadTheMenuAndKeepItsVersion() throws Exception {
		openMyTab();
		// Uses the data folder's own menu with one dish renamed, so the reloaded row can be told
		// apart from the original.
		String menu = new String(Files.readAllBytes(new File("stubs/backend/data/I01_GoodsSuiteInfo.json").toPath()),
				StandardCharsets.UTF_8);
		run.backend.answer("I01_GoodsSuiteInfo", menu.replace("宫保鸡丁", "水煮鱼"));
		run.backend.answer("I45_GoodsTimeStamp", "{\"root\":{\"error\":\"0\",\"result\":\"20261216\"}}");
		main.findViewById(R.id.menu_update).performClick();
		run.waitFor("the menu", () -> "更新完成".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals("1001", run.backend.last("I01_GoodsSuiteInfo").fields.get("branchid"));
		assertEquals("水煮鱼", DBConnect.execQuery("SELECT Goods_Name FROM MENU_BASIC_INFO WHERE Goods_ID='101'", main)
				.get(0).get("Goods_Name"));
		// The stamp from I45_GoodsTimeStamp is stored under a key naming store 1001 and waiter 8.
		// It can land after the completion toast, hence a second wait.
		run.waitFor("the menu's version", () -> "20261216".equals(Ykc_SharedPreferencesTool.getData(main, "CaipuVersion_mytip_1001_8")), 10000);
		assertEquals("8", run.backend.last("I45_GoodsTimeStamp").fields.get("waiterid2"));
	}

	@Test
	public void speedTestHelpAndAboutPages() throws Exception {
		openMyTab();
		main.findViewById(R.id.speed_test).performClick();
		SpeedTestActivity speed = run.followTo(SpeedTestActivity.class, 5000);
		assertEquals(run.backend.url() + "DataHtml3/appSpeedTest.aspx",
				shadowOf((WebView) speed.findViewById(R.id.webView1)).getLastLoadedUrl());
		// followTo made the new page current; pointing current back at main lets the next click
		// and followTo start from the tab again.
		run.current = main;
		main.findViewById(R.id.help).performClick();
		WebActivity help = run.followTo(WebActivity.class, 5000);
		assertEquals("使用说明", ((TextView) help.findViewById(R.id.titleTemp)).getText().toString());
		assertEquals(run.backend.url() + "help/index.html", shadowOf((WebView) help.findViewById(R.id.webView1)).getLastLoadedUrl());
		run.current = main;
		main.findViewById(R.id.about).performClick();
		WebActivity about = run.followTo(WebActivity.class, 5000);
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.titleTemp)).getText().toString());
		assertEquals(run.backend.url() + "aboutus.html", shadowOf((WebView) about.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
