/*
 * Checks that two report tiles on the home screen open web pages. ReportRun.main starts the app
 * with a permission list, and ReportRun.tile opens the numbered tile and hands back the screen of
 * the given class. Each test then compares the URL that screen's WebView last loaded, built from
 * the backend's base URL, a page path and the branch and waiter query.
 */
package com.evradex.mytip.activity.inventoryNew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.ReportRun;
import com.evradex.start.AppRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Day-end closing and the daily business report, web pages on the stand-in's host. */
@RunWith(RobolectricTestRunner.class)
public class DayEndJobsTest {
	private AppRun run;

	@After
	public void stop() {
		// A test that fails before assigning run leaves it null, so this guard keeps stop() from
		// throwing and hiding the real failure.
		if (run != null) {
			run.stop();
		}
	}

	@Test
	public void dayEndClosingPage() throws Exception {
		run = ReportRun.main("72,78");
		DailyCheckWebActivity dayEnd = ReportRun.tile(run, 78, DailyCheckWebActivity.class);

		assertEquals(run.backend.url() + "DataHtml3/dayEnd.aspx?BranchID=1001&waiterid=8",
				shadowOf((WebView) dayEnd.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void dailyBusinessReportPage() throws Exception {
		// Permission 87 (营业日报) gives the home tile 86.
		run = ReportRun.main("72,87");
		InputWebActivity report = ReportRun.tile(run, 86, InputWebActivity.class);

		assertEquals("营业日报", ((TextView) report.findViewById(R.id.titleTemp)).getText().toString());
		assertEquals(run.backend.url() + "DataHtml3/dailyReport.aspx?BranchID=1001&waiterid=8",
				shadowOf((WebView) report.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
