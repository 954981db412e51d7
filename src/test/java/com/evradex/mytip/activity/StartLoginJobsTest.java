/*
 * Exercises startup and login against a backend served from the files in DATA: the start screen
 * with a saved login, the login form, and choosing a server. saveLogin writes the preferences that
 * an earlier login leaves behind, so StartActivity can log in without the form. Each test then
 * reads the requests that reached the backend, the preferences and the database. A second backend,
 * other, stands as an alternative server for the server-choice test. Error replies are checked
 * through the toast they raise and through the screen that follows.
 */
package com.evradex.mytip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_Collection;
import com.evradex.model.sqlite.DBConnect;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.start.AppRun;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import woyou.aidlservice.jiuiv5.Printer;

/** Jobs of the start with a saved login, the login screen, choosing a server. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginJobsTest {
	/** The login data: the waiter 007 of store 2002. */
	public static final File DATA = new File("src/test/resources/backend/login");

	/**
	 * The app under test; stop shuts it down only once a test has set it.
	 */
	private AppRun run;
	/**
	 * A second backend that only the server-choice test starts; stop closes it too.
	 */
	private Backend other;

	@After
	public void stop() {
		if (run != null) {
			run.stop();
		}
		if (other != null) {
			other.stop();
		}
	}

	/** What an earlier login on this device left (LoginActivity.saveData): store, staff number, password. */
	public static void saveLogin(Context context, String password) {
		// Sets the app's init tag to 1 alongside the saved store, staff number and password.
		Ykc_Constant.YKC_Init.YKC_TAG = 1;
		Ykc_SharedPreferencesTool.saveData(context, "number", "2002");
		Ykc_SharedPreferencesTool.saveData(context, "userName", "007");
		Ykc_SharedPreferencesTool.saveData(context, "Wt_password", password);
	}

	/** Starts the app with a saved login and runs it to the main screen. */
	public static MainActivityNew startToMain(AppRun run) {
		// The password "pw7" is the one the login data in DATA accepts.
		saveLogin(run.app, "pw7");
		run.launch(StartActivity.class);
		// The start screen logs in with the saved values and goes on to the main screen.
		return run.followTo(MainActivityNew.class, 30000);
	}

	private String pref(String key) {
		// Reads a preference of the app context, null when the key is unset.
		return Ykc_SharedPreferencesTool.getData(run.app, key);
	}

	private void waitForToast(String text) {
		// Compares the latest toast only, so an earlier toast with the same text would already
		// satisfy the wait.
		run.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
	}

	private Intent nextStarted() {
		// Pops the next recorded started activity, so each call sees a different one; null means
		// nothing was started.
		return shadowOf(run.app).getNextStartedActivity();
	}

	@Test
	public void savedLoginStartsStraightIntoTheMainScreen() throws Exception {
		run = new AppRun(DATA);
		startToMain(run);

		Map<String, String> upd = run.backend.last("I16_PackageUpd").fields;
		// The update check sends plat 1, dev 2 and product 6 from the start screen.
		assertEquals("1", upd.get("plat"));
		assertEquals("2", upd.get("dev"));
		assertEquals("6", upd.get("product"));
		Map<String, String> login = run.backend.last("I55_WaiterLogin").fields;
		assertEquals("2002", login.get("branchid"));
		assertEquals("007", login.get("waiternum"));
		// The saved store, staff number and password are sent unchanged.
		assertEquals("pw7", login.get("passwd"));
		assertEquals("2002", run.backend.last("I01_GoodsSuiteInfo").fields.get("branchid"));
		// what the app kept of the reply
		assertEquals("河畔小馆", pref("branchname"));
		assertEquals("21", pref("userid"));
		assertEquals("75,52,55,70", pref("Wt_ZGRole"));
		assertEquals("1", pref("LogingFalg"));
		assertEquals("A21", JPushInterface.getAlias());
		// The menu version is stored under a key that includes the store 2002 and the user 21; it
		// arrives later than the main screen, hence the wait.
		run.waitFor("the menu version", () -> "20261216".equals(pref("CaipuVersion_mytip_2002_21")), 20000);
		// The downloaded menu is written to the local menu table.
		assertEquals("酸辣汤", DBConnect.execQuery("SELECT Goods_Name FROM MENU_BASIC_INFO", run.app).get(0).get("Goods_Name"));
		assertTrue(Printer.getInstance().isServiceOpen());
		assertTrue(AppRun.describe(run.current).contains("河畔小馆"));
	}

	@Test
	public void loginWithMerchantStaffAndPassword() throws Exception {
		run = new AppRun(DATA);
		run.launch(StartActivity.class);
		LoginActivity login = run.followTo(LoginActivity.class, 20000);
		((EditText) login.findViewById(R.id.login_merchant_id_edt)).setText("2002");
		((EditText) login.findViewById(R.id.login_employee_id_edt)).setText("007");
		((EditText) login.findViewById(R.id.login_employee_pwd_edt)).setText("pw7");
		login.findViewById(R.id.login_login_tv).performClick();
		run.followTo(MainActivityNew.class, 30000);

		// The form login first sends a D_TestDesBase request.
		assertNotNull(run.backend.last("D_TestDesBase"));
		Map<String, String> sent = run.backend.last("I55_WaiterLogin").fields;
		assertEquals("2002", sent.get("branchid"));
		assertEquals("007", sent.get("waiternum"));
		assertEquals("pw7", sent.get("passwd"));
		// On success the login screen saves the password, the staff number and the waiter's name
		// and discount from the reply.
		assertEquals("pw7", pref("Wt_password"));
		assertEquals("007", pref("userName"));
		assertEquals("王芳", pref("Wt_userName"));
		assertEquals("0.9", pref("waiter_ZheLowfee"));
		assertEquals("A21", JPushInterface.getAlias());
		// The login screen finishes once the main screen is started.
		assertTrue(login.isFinishing());
		// the store is kept for the saved-stores list
		List<Ykc_Collection> stores = DBConnect.selectList(new Ykc_Collection(), run.app);
		// The saved-stores table can hold earlier rows, so the test looks up the one for store
		// 2002.
		Ykc_Collection store = stores.stream().filter(s -> "2002".equals(s.getRoom_id())).findFirst().get();
		assertEquals("河畔小馆", store.getRoom_name());
		assertEquals("007", store.getUserno());
		assertEquals("pw7", store.getPwd());
	}

	@Test
	public void wrongPasswordOrEmptyFieldIsRefused() throws Exception {
		run = new AppRun(DATA);
		// A login error keeps the whole error string, which the login screen shows as its toast.
		run.backend.answer("I55_WaiterLogin", "{\"root\":{\"error\":\"-2|密码错误\"}}");
		LoginActivity login = run.launch(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_merchant_id_edt)).setText("2002");
		((EditText) login.findViewById(R.id.login_employee_id_edt)).setText("007");
		((EditText) login.findViewById(R.id.login_employee_pwd_edt)).setText("bad");
		login.findViewById(R.id.login_login_tv).performClick();
		waitForToast("-2|密码错误");
		assertEquals("bad", run.backend.last("I55_WaiterLogin").fields.get("passwd"));
		// A refused login saves no password, starts no screen and leaves the form open.
		assertNull(pref("Wt_password"));
		assertNull(nextStarted());
		assertFalse(login.isFinishing());

		// an empty password is not sent at all
		int calls = run.backend.requests().size();
		((EditText) login.findViewById(R.id.login_employee_pwd_edt)).setText("");
		// With the password empty, the form shows its own check message instead of logging in.
		login.findViewById(R.id.login_login_tv).performClick();
		waitForToast(login.getString(R.string.str_mEmployeePwd_checkout));
		run.settle(300);
		// The one new request is D_TestDesBase, so no login request went out for the empty
		// password.
		assertEquals("D_TestDesBase", run.backend.requests().get(run.backend.requests().size() - 1).page);
		assertEquals(calls + 1, run.backend.requests().size());
		assertNull(nextStarted());
	}

	@Test
	public void chooseAServerFromTheListThenLogInThere() throws Exception {
		run = new AppRun(DATA);
		// The second backend serves the same data at its own URL, which the redirect reply points
		// every host to.
		other = Backend.start(DATA);
		String b = other.url();
		run.backend.answer("I75_getRedirectBase", "{\"root\":{\"error\":\"0\",\"result\":[{\"Redirect_Name\":\"城东机房\",\"Redirect_Baseurl\":\"" + b
				+ "\",\"Redirect_Reporturl\":\"" + b + "\",\"Redirect_Jxcurl\":\"" + b + "\",\"Redirect_Default\":\"0\",\"Redirect_WeiXinurl\":\"" + b
				+ "\",\"Redirect_Payurl\":\"" + b + "\",\"Redirect_Supermgrurl\":\"" + b + "\",\"Redirect_Mgrurl\":\"" + b + "\"}]}}");
		LoginActivity login = run.launch(LoginActivity.class);
		// A long click on the mode switch is handled, returns true, and loads the server list.
		assertTrue(login.findViewById(R.id.login_switch_mode).performLongClick());
		run.waitFor("the server list", () -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000);
		assertNotNull(run.backend.last("I75_getRedirectBase"));

		ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// The list holds the entry from this reply plus a second one that this reply does not
		// contain.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("城东机房", list.getAdapter().getItem(0));
		assertEquals("示例餐厅", list.getAdapter().getItem(1));
		// Choosing an entry writes its URLs, name and default flag into the host preferences.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(b, pref("HOST"));
		assertEquals(b, pref("REPORT_HOST"));
		assertEquals(b, pref("PAY_HOST"));
		assertEquals("城东机房", pref("HOSTName"));
		assertEquals("0", pref("DefaultHost"));

		((EditText) login.findViewById(R.id.login_merchant_id_edt)).setText("2002");
		((EditText) login.findViewById(R.id.login_employee_id_edt)).setText("007");
		((EditText) login.findViewById(R.id.login_employee_pwd_edt)).setText("pw7");
		login.findViewById(R.id.login_login_tv).performClick();
		run.followTo(MainActivityNew.class, 30000);
		assertEquals("pw7", other.last("I55_WaiterLogin").fields.get("passwd"));
		// The login goes to the chosen server, and the first backend gets no login at all.
		assertNull(run.backend.last("I55_WaiterLogin"));
	}

	@Test
	public void serverListUnavailable() throws Exception {
		run = new AppRun(DATA);
		// An error answer to the server list counts as a network failure.
		run.backend.answer("I75_getRedirectBase", "{\"root\":{\"error\":\"-1|停用\"}}");
		LoginActivity login = run.launch(LoginActivity.class);
		login.findViewById(R.id.login_switch_mode).performLongClick();
		waitForToast(login.getString(R.string.str_net_checkout));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The host is left as the first backend's URL.
		assertEquals(run.backend.url(), pref("HOST"));
	}

	@Test
	public void startWithoutServerGoesToLogin() throws Exception {
		run = new AppRun(DATA);
		saveLogin(run.app, "pw7");
		// With the backend stopped, the start screen's requests fail, and it shows the network
		// message and opens the login screen.
		run.backend.stop();
		StartActivity start = run.launch(StartActivity.class);
		waitForToast(start.getString(R.string.str_net_checkout));
		run.waitFor("the login screen", () -> run.follow() instanceof LoginActivity, 20000);
	}

	@Test
	public void startWithExpiredKeyOrUnauthorisedWaiterGoesToLogin() throws Exception {
		run = new AppRun(DATA);
		// Error -999 on the update check means the key has expired.
		run.backend.answer("I16_PackageUpd", "{\"root\":{\"error\":\"-999\"}}");
		run.launch(StartActivity.class);
		waitForToast("key已过期,请重新登陆");
		run.waitFor("the login screen", () -> run.follow() instanceof LoginActivity, 20000);

		run.settle(1500);
		// Forgets the activities started so far, so only those started from here on are recorded.
		shadowOf(run.app).clearNextStartedActivities();
		// An error with a message after the bar, here for an unauthorised waiter.
		run.backend.answer("I16_PackageUpd", "{\"root\":{\"error\":\"-98|未授权\"}}");
		run.launch(StartActivity.class);
		waitForToast("服务员帐号未授权");
		run.waitFor("the login screen", () -> run.follow() instanceof LoginActivity, 20000);
	}

	@Test
	public void startWithRefusedSavedLoginGoesToLogin() throws Exception {
		run = new AppRun(DATA);
		saveLogin(run.app, "old");
		run.backend.answer("I55_WaiterLogin", "{\"root\":{\"error\":\"-3|密码已修改\"}}");
		run.launch(StartActivity.class);
		// The start screen shows only the text after the bar, unlike the login screen, which shows
		// the whole error.
		waitForToast("密码已修改");
		assertTrue(run.follow() instanceof LoginActivity);
		assertEquals("old", run.backend.last("I55_WaiterLogin").fields.get("passwd"));
		// The refused saved login is sent with the old password, and the menu is never fetched.
		assertNull(run.backend.last("I01_GoodsSuiteInfo"));
	}
}
