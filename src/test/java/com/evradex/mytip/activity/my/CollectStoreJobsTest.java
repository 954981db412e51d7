/*
 * Covers the saved-stores screen reached through 我的 on the main screen. openSavedStores writes one
 * store row (3003, 湖滨店, user 012) into the device database before the start and login run, then
 * opens the list. One test confirms a switch and expects a new login with the row's credentials,
 * the store's values in shared preferences, a new push alias and the main screen for that store.
 * The other test has the login refused and expects the stored values to stay; it then deletes the
 * row with a long press.
 */
package com.evradex.mytip.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_Collection;
import com.evradex.model.sqlite.DBConnect;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MainActivityNew;
import com.evradex.mytip.activity.StartLoginJobsTest;
import com.evradex.start.AppRun;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Switch to a store whose login this device has kept (ROOM_INFO). */
@RunWith(RobolectricTestRunner.class)
public class CollectStoreJobsTest {
	private AppRun run;
	private CollectStoreActivity stores;

	/** DBConnect keeps its database in a static field: this test's device starts with its own file. */
	@Before
	public void freshDatabase() throws Exception {
		// Reflection reaches both fields whatever their access. Once they are null, the next
		// DBConnect call has to set them up again for this test's app.
		for (String name : new String[] { "db", "config" }) {
			Field f = DBConnect.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@After
	public void stop() {
		run.stop();
	}

	/** A store kept by an earlier login (LoginActivity saves it so), then main › 我的 › 收藏的餐厅. */
	private void openSavedStores() throws Exception {
		// The row is saved before startToMain, so the list reads it when it opens. Its user number
		// and password are what the switch has to send.
		run = new AppRun(StartLoginJobsTest.DATA);
		Ykc_Collection kept = new Ykc_Collection();
		kept.setRoom_id("3003");
		kept.setRoom_name("湖滨店");
		kept.setUserno("012");
		kept.setPwd("pw12");
		new DBConnect().saveOrUpdate(kept, run.app);
		MainActivityNew main = StartLoginJobsTest.startToMain(run);
		main.findViewById(R.id.my_btn).performClick();
		main.findViewById(R.id.collect_store).performClick();
		stores = run.followTo(CollectStoreActivity.class, 5000);
	}

	private ListView list() {
		return (ListView) stores.findViewById(R.id.listView_print);
	}

	/**
	 * performItemClick needs a view for the row, so the adapter builds one. The position is also
	 * passed as the id.
	 */
	private void pickRow(int row) {
		ListView list = list();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	private void confirm() {
		// Presses OK on the newest dialog, then settles so the work started by the confirmation
		// runs before the next check.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run.settle();
	}

	@Test
	public void switchToASavedStore() throws Exception {
		openSavedStores();
		assertEquals(1, list().getAdapter().getCount());
		TextView row = (TextView) list().getAdapter().getView(0, null, list()).findViewById(R.id.center_tv);
		assertEquals("湖滨店(3003)", row.getText().toString());

		// This login reply is registered only after the start's own login. It names store 3003 and
		// waiter ID 35, and the assertions below expect both.
		run.backend.answer("I55_WaiterLogin", "{\"root\":{\"error\":\"0\",\"result\":[{\"ID\":\"35\",\"BranchID\":\"3003\",\"BranchName\":\"湖滨店\","
				+ "\"Parent\":\"3000\",\"PartID\":\"1\",\"WaiterNum\":\"012\",\"WaiterName\":\"赵强\",\"WaiterRole\":\"52\",\"Zhefee\":\"1\","
				+ "\"Jianfee\":\"0\",\"Payfee\":\"0\",\"Servicesfee\":\"0\"}]}}");
		pickRow(0);
		assertEquals("你确定要切换到湖滨店吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		run.followTo(MainActivityNew.class, 30000);

		// The switch logs in again with the row's store, user number and password, not with those
		// of the current login.
		assertEquals("3003", run.backend.last("I55_WaiterLogin").fields.get("branchid"));
		assertEquals("012", run.backend.last("I55_WaiterLogin").fields.get("waiternum"));
		assertEquals("pw12", run.backend.last("I55_WaiterLogin").fields.get("passwd"));
		assertEquals("3003", run.backend.last("I01_GoodsSuiteInfo").fields.get("branchid"));
		assertEquals("3003", Ykc_SharedPreferencesTool.getData(run.app, "number"));
		assertEquals("湖滨店", Ykc_SharedPreferencesTool.getData(run.app, "branchname"));
		assertEquals("pw12", Ykc_SharedPreferencesTool.getData(run.app, "Wt_password"));
		// The alias changes with the login: A35 goes with ID 35 in the reply above.
		assertEquals("A35", JPushInterface.getAlias());
		assertTrue(stores.isFinishing());
		assertTrue(AppRun.describe(run.current).contains("湖滨店"));
	}

	@Test
	public void refusedSwitchAndDeletingAStore() throws Exception {
		openSavedStores();
		// The error value is a code and a message joined by |. Only the message, 密码已修改, is
		// expected as the toast.
		run.backend.answer("I55_WaiterLogin", "{\"root\":{\"error\":\"-2|密码已修改\"}}");
		pickRow(0);
		confirm();
		run.waitFor("the refusal", () -> "密码已修改".equals(ShadowToast.getTextOfLatestToast()), 20000);
		// number and Wt_password keep the values from the start's login, 2002 and pw7. A refused
		// switch must leave the stored login as it was.
		assertEquals("2002", Ykc_SharedPreferencesTool.getData(run.app, "number"));
		assertEquals("pw7", Ykc_SharedPreferencesTool.getData(run.app, "Wt_password"));
		assertFalse(stores.isFinishing());

		// a long press deletes the store from the device
		ListView list = list();
		// The listener is called directly with a null view, so it has to work from the position
		// alone.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals("你确定要删除湖滨店吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		confirm();
		assertEquals(0, list().getAdapter().getCount());
		// The row is gone both from the adapter and from the stored Ykc_Collection rows.
		assertEquals(0, DBConnect.selectList(new Ykc_Collection(), run.app).size());
	}
}
