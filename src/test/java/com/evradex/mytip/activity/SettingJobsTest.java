/*
 * Covers the restaurant settings, system info and saved-stores screens, after a real login through
 * the login screen. The login leaves the store's credentials in shared preferences and in the
 * saved-stores table, and the tests then drive the screens and check the backend requests and the
 * preferences they change. requests counts every request sent to a page, so an action is proven by
 * the count going up by one. confirm presses the positive button of the newest alert dialog and
 * settles the app. Switching and deleting a store, logging out and changing the merchant are each
 * checked through what stays in preferences.
 */
package com.evradex.mytip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_Collection;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.start.AppRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Restaurant settings and system info (SettingCantingActivity, which nothing starts, → SettingMainActivity → CollectionActivity). */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

	/**
	 * The running app for this test; stop shuts it down only if a test assigned it.
	 */
	private AppRun run;

	@After
	public void stop() {
		if (run != null) {
			run.stop();
		}
	}

	/** Logs in on the login screen, which keeps the store login on the device. */
	private void logIn() {
		// The app starts on the start screen and goes on to the login screen; the test waits up to
		// 30 seconds for it.
		run.launch(StartActivity.class);
		LoginActivity login = run.followTo(LoginActivity.class, 30000);
		((EditText) login.findViewById(R.id.login_merchant_id_edt)).setText("1001");
		((EditText) login.findViewById(R.id.login_employee_id_edt)).setText("001");
		((EditText) login.findViewById(R.id.login_employee_pwd_edt)).setText("123456");
		// A successful login leads to the main screen, and by then the store's data has been
		// saved.
		login.findViewById(R.id.login_login_tv).performClick();
		run.followTo(MainActivityNew.class, 30000);
	}

	private long requests(String page) {
		// Counts every request recorded for the page, which lets a test compare before and after
		// an action.
		return run.backend.requests().stream().filter(r -> r.page.equals(page)).count();
	}

	private void confirm() {
		// Acts on the newest alert only, so it must be called right after the dialog to confirm
		// has been shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.settle();
	}

	@Test
	public void restaurantSettingsSystemInfoAndSavedStores() throws Exception {
		run = new AppRun();
		logIn();
		SettingCantingActivity canting = run.launch(SettingCantingActivity.class);
		// Name and number come from the login reply that the earlier login saved.
		assertEquals("小石桥餐厅", ((TextView) canting.findViewById(R.id.setting_cantingname)).getText().toString());
		assertEquals("编号: 1001", ((TextView) canting.findViewById(R.id.setting_cantingno)).getText().toString());
		// The count is taken before the tap, so the wait below proves that the update button sent
		// exactly one more menu request.
		long menus = requests("I01_GoodsSuiteInfo");
		canting.findViewById(R.id.setting_button_update).performClick();
		run.waitFor("the menu", () -> requests("I01_GoodsSuiteInfo") == menus + 1, 10000);

		canting.findViewById(R.id.back).performClick();
		SettingMainActivity main = run.followTo(SettingMainActivity.class, 5000);
		// The back button finishes this screen as well as starting the main settings screen.
		assertTrue(canting.isFinishing());
		assertEquals("店铺：小石桥餐厅", ((TextView) main.findViewById(R.id.dianmian)).getText().toString());
		assertEquals("员工：001", ((TextView) main.findViewById(R.id.yuangong)).getText().toString());
		// The version line is asserted as shown, in brackets.
		assertEquals("（版本：v1.0）", ((TextView) main.findViewById(R.id.banben)).getText().toString());
		main.findViewById(R.id.setting_jiancha).performClick();
		run.waitFor("the version check", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000);
		// The version check sends product "3" from this screen.
		assertEquals("3", run.backend.last("I16_PackageUpd").fields.get("product"));

		main.findViewById(R.id.setting_collection).performClick();
		CollectionActivity stores = run.followTo(CollectionActivity.class, 5000);
		ListView rows = (ListView) stores.findViewById(R.id.listView_print);
		// the app's database may keep stores saved by earlier runs in this process: find this one
		int count = rows.getAdapter().getCount();
		int mine = 0;
		// Searches the rows by room id; the store must be in the list, because the loop has no
		// bound of its own.
		while (!"1001".equals(((Ykc_Collection) rows.getAdapter().getItem(mine)).getRoom_id())) {
			mine++;
		}
		MainScreen.pick(rows, mine);
		assertEquals("你确定要切换到小石桥餐厅吗?", shadowMessage());
		long logins = requests("I55_WaiterLogin");
		// Clears the saved password first, so the assertion below can show that switching stores
		// wrote the store's password back.
		Ykc_SharedPreferencesTool.saveData(stores, "Wt_password", "");
		confirm();
		// Confirming the switch sends one more waiter login, using the saved store's branch, staff
		// number and password.
		run.waitFor("the store's login", () -> requests("I55_WaiterLogin") == logins + 1, 10000);
		run.settle();
		assertEquals("1001", run.backend.last("I55_WaiterLogin").fields.get("branchid"));
		assertEquals("001", run.backend.last("I55_WaiterLogin").fields.get("waiternum"));
		assertEquals("123456", run.backend.last("I55_WaiterLogin").fields.get("passwd"));
		assertEquals("123456", Ykc_SharedPreferencesTool.getData(stores, "Wt_password"));
		// After the switch the password is saved again and LogingFalg is set to "1".
		assertEquals("1", Ykc_SharedPreferencesTool.getData(stores, "LogingFalg"));

		// Calls the long-click listener directly on the same row, which asks to delete the store.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, mine, mine);
		assertEquals("你确定要删除小石桥餐厅吗?", shadowMessage());
		confirm();
		// Deleting removes exactly one row from the list.
		assertEquals(count - 1, rows.getAdapter().getCount());
	}

	private static String shadowMessage() {
		// Reads the message of the newest alert dialog through its shadow.
		return org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void changingTheMerchantForgetsTheLoginAndLeavingClearsThePassword() throws Exception {
		run = new AppRun();
		logIn();
		SettingMainActivity main = run.launch(SettingMainActivity.class);
		// The leave button asks for confirmation first, and confirm accepts it.
		main.findViewById(R.id.setting_tuichu).performClick();
		confirm();
		assertTrue(main.isFinishing());
		// Leaving empties the saved password and sets WFalg to "0".
		assertEquals("", Ykc_SharedPreferencesTool.getData(main, "Wt_password"));
		assertEquals("0", Ykc_SharedPreferencesTool.getData(main, "WFalg"));

		SettingCantingActivity canting = run.launch(SettingCantingActivity.class);
		// The change-merchant button also asks for confirmation.
		canting.findViewById(R.id.setting_button_genghuan).performClick();
		confirm();
		assertTrue(canting.isFinishing());
		// Once the merchant is changed, number and branchname are gone from preferences, so
		// getData returns null.
		assertNull(Ykc_SharedPreferencesTool.getData(canting, "number"));
		assertNull(Ykc_SharedPreferencesTool.getData(canting, "branchname"));
	}
}
