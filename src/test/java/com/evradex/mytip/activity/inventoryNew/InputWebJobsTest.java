/*
 * Opens nine management tiles from one home screen, in turn. Each tile must start an
 * InputWebActivity titled with the tile's label, whose WebView loads the tile's path on the
 * backend with BranchID=1001 and waiterid=8. After each check the page's JavaScript bridge named
 * main is called to close the page, so the loop can go on from the home screen.
 */
package com.evradex.mytip.activity.inventoryNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.MainScreen;
import com.evradex.start.AppRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Goods, warehouse locations, stocktake, finance, cost, fixed assets; work log,
 * work report, daily inspection: each home tile opens its page of the inventory host.
 */
@RunWith(RobolectricTestRunner.class)
public class InputWebJobsTest {

	private AppRun run;

	@After
	public void stop() {
		if (run != null) {
			run.stop();
		}
	}

	@Test
	public void eachManagementTileOpensItsPageForThisBranchAndWaiter() throws Exception {
		run = new AppRun();
		MainScreen.open(run, "75,52,54,64,62,63,67,66,80,83,84,85");
		String[][] tiles = { { "物品管理", "CloudSystem/goods.aspx" }, { "库位管理", "CloudSystem/storeLocation.aspx" },
				{ "盘点管理", "CloudSystem/storeCheck.aspx" }, { "财务管理", "CloudSystem/finance.aspx" },
				{ "成本管理", "CloudSystem/cost.aspx" }, { "固定资产", "CloudSystem/fixedAssets.aspx" },
				{ "工作日志", "WorkTask/workLog.aspx" }, { "工作报告", "WorkTask/workReport.aspx" },
				{ "日检", "WorkTime/dailyCheck.aspx" } };
		android.app.Activity main = run.current;
		for (String[] tile : tiles) {
			// run.current is set back to the saved home screen on every pass, so MainScreen.tile
			// acts on it and not on the page opened by the pass before.
			run.current = main;
			MainScreen.tile(run, tile[0]);
			InputWebActivity page = run.followTo(InputWebActivity.class, 5000);
			assertEquals(tile[0], ((TextView) page.findViewById(R.id.titleTemp)).getText().toString());
			WebView web = (WebView) page.findViewById(R.id.webView1);
			assertEquals(run.backend.url() + tile[1] + "?BranchID=1001&waiterid=8", shadowOf(web).getLastLoadedUrl());
			// the page closes the screen through main.back()
			Object main2 = shadowOf(web).getJavascriptInterface("main");
			// The bridge object's class is not known here, so its back method is found and called
			// by reflection, the way the page's script would call it.
			main2.getClass().getMethod("back").invoke(main2);
			assertTrue(page.isFinishing());
		}
	}
}
