/*
 * Covers the operations dashboard and the reports it opens, driving MPAndroidChart charts and web
 * pages inside Robolectric. dashboard logs in with roles 72 and 82, queues the operating report,
 * opens tile 82 and waits for the order chart. The other tests then queue a report reply, click
 * through with ReportRun.click and read the chart data sets through values. tap lays out and draws
 * a chart before sending a touch, so a tap on a data point can open a dialog, and the test then
 * reads the URL loaded in that dialog's web view. The expected year comes from the clock, because
 * the reports ask for the current year.
 */
package com.evradex.mytip.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.ReportRun;
import com.evradex.start.AppRun;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The operations dashboard and its reports. */
@RunWith(RobolectricTestRunner.class)
public class BusinessJobsTest {
	/**
	 * The current year as text, read once when the class loads; the yearly reports send it as
	 * year.
	 */
	private static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
	private AppRun run;

	@After
	public void stop() {
		if (run != null) {
			run.stop();
		}
	}

	/**
	 * Returns the y-value of each entry in the chosen data set, in order, as floats.
	 */
	static List<Float> values(Chart<?> chart, int set) {
		List<Float> out = new ArrayList<Float>();
		for (Entry e : ((DataSet<?>) chart.getData().getDataSets().get(set)).getEntries()) {
			out.add(e.getVal());
		}
		return out;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Draws chart and taps it at the fraction across of its width, half way down. */
	static void tap(Chart<?> chart, float across) {
		tap(chart, across, 0.5f);
	}

	/** Draws chart and taps it at the fractions across and down of its size. */
	static void tap(Chart<?> chart, float across, float down) {
		// An unmeasured chart is given a 480 by 320 size so the tap coordinates land inside it.
		if (chart.getWidth() == 0) {
			chart.layout(0, 0, 480, 320);
		}
		// Draws the chart into an off-screen bitmap, so it is rendered once before the touch
		// arrives.
		chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
		// Sends a single ACTION_UP at the given fractions of the chart's size; for example, 0.3
		// across a 480-wide chart is x = 144.
		chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, chart.getWidth() * across, chart.getHeight() * down, 0));
	}

	private BusinessMainActivity dashboard() throws Exception {
		// Role 82 gives access to the operations tile, opened below as tile 82.
		run = ReportRun.main("72,82");
		run.backend.answer("I73_DBSync_OperatingReport", "{\"root\":{\"error\":\"0\",\"result1\":{\"MemberTotalCount\":\"120\","
				+ "\"OrderTotalCount\":\"300\",\"SellTotalAmount\":\"45000\",\"Gross\":\"20000\",\"MemberTotalCountFor12Month\":\"96\","
				+ "\"OrderTotalCountFor12Month\":\"260\",\"SellTotalAmountFor12Month\":\"39000\"},"
				+ "\"result2\":[{\"YearMonth\":\"2026-11\",\"OrderTotalCount\":\"140\",\"OrderCountHB\":\"5\",\"OrderTotalPrice\":\"21000\",\"OrderPriceHB\":\"3\"},"
				+ "{\"YearMonth\":\"2026-12\",\"OrderTotalCount\":\"120\",\"OrderCountHB\":\"-14\",\"OrderTotalPrice\":\"18000\",\"OrderPriceHB\":\"-14\"}],"
				+ "\"result3\":[{\"YearMonth\":\"2026-11\",\"MemberCount\":\"50\",\"MemberCountHB\":\"10\"},{\"YearMonth\":\"2026-12\",\"MemberCount\":\"46\",\"MemberCountHB\":\"-8\"}]}}");
		// Opens the dashboard through its home tile, waiting up to 20 seconds.
		BusinessMainActivity main = ReportRun.tile(run, 82, BusinessMainActivity.class);
		LineChart orders = main.findViewById(R.id.order_chart);
		// The order chart filled shows that the operating report has been drawn.
		run.waitFor("the dashboard", () -> orders.getData() != null, 10000);
		return main;
	}

	@Test
	public void dashboardShowsTotalsAndMonthlyCharts() throws Exception {
		BusinessMainActivity main = dashboard();

		// The request carries the branch id 1001 from the login.
		assertEquals("1001", run.backend.last("I73_DBSync_OperatingReport").fields.get("branchid"));
		assertEquals("120", text(main, R.id.member_count));
		assertEquals("20000", text(main, R.id.bussiness_cost_tv));
		LineChart members = main.findViewById(R.id.member_chart);
		assertEquals(List.of("2026-11", "2026-12"), members.getData().getXVals());
		assertEquals(List.of(50f, 46f), values(members, 0));
		// Set 0 of the member chart holds MemberCount and set 1 holds MemberCountHB.
		assertEquals(List.of(10f, -8f), values(members, 1));
		assertEquals(List.of(140f, 120f), values(main.findViewById(R.id.order_chart), 0));
		LineChart sales = main.findViewById(R.id.xs_chat);
		assertEquals(List.of(21000f, 18000f), values(sales, 0));
		// The sales line is labelled with the 12-month sales total of 39000.
		assertEquals("总原价金额:39000", sales.getData().getDataSets().get(0).getLabel());
	}

	@Test
	public void grossMarginOfTheYearAndItsWebDetail() throws Exception {
		dashboard();
		run.backend.answer("I73_DBSync_CostReportForMonth", "{\"root\":{\"error\":\"0\",\"result1\":{\"SellTotalAmount\":\"10000\","
				+ "\"GoodsTotalCost\":\"4000\",\"Gross\":\"6000\",\"InstoreAmount\":\"3000\",\"PanTotleAmount\":\"-50\",\"InstoreGross\":\"7000\","
				+ "\"PayTotalAmount\":\"9800\",\"CouponTotalAmount\":\"200\",\"ActualPayTotalAmount\":\"9600\",\"ChannelTotalCost\":\"100\"},"
				+ "\"result2\":[{\"YearMonth\":\"2026-11\",\"SellTotalAmount\":\"5500\"},{\"YearMonth\":\"2026-12\",\"SellTotalAmount\":\"4500\"}]}}");
		BusinessGrossActivity gross = ReportRun.click(run, R.id.bussiness_cost, BusinessGrossActivity.class);
		LineChart chart = gross.findViewById(R.id.xs_chat);
		run.waitFor("the gross chart", () -> chart.getData() != null, 10000);

		assertEquals(YEAR, run.backend.last("I73_DBSync_CostReportForMonth").fields.get("year"));
		assertEquals("6000", text(gross, R.id.lr_mao));
		// 6000 gross on 10000 sales gives 60%.
		assertEquals("60%", text(gross, R.id.lr_mao_rat));
		// 6950 matches InstoreGross 7000 plus PanTotleAmount -50.
		assertEquals("6950", text(gross, R.id.kucun_lr_mao));
		assertEquals(List.of("2026-11", "2026-12"), chart.getData().getXVals());
		assertEquals(List.of(5500f, 4500f), values(chart, 0));

		// A tap on November's sales opens that month's dish-category page.
		tap(chart, 0.3f);
		WebView month = null;
		// The page opens in a dialog; the last shown dialog that has a web view is kept.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			month = d.findViewById(R.id.webView1) != null ? d.findViewById(R.id.webView1) : month;
		}
		assertEquals(run.backend.url() + "DataHtml3/itemSaleGoodsType.aspx?branchid=1001&waiterid=8&isSingle=isSingle&date1=2026-11-1&date2=2026-11-30",
				shadowOf(month).getLastLoadedUrl());

		BusinessDetailActivity detail = ReportRun.click(run, R.id.business_goods_detail, BusinessDetailActivity.class);
		String url = shadowOf((WebView) detail.findViewById(R.id.webView1)).getLastLoadedUrl();
		// Only the start of the URL is checked, because the part after begindate is not fixed
		// here.
		assertTrue(url, url.startsWith(run.backend.url() + "CloudSystem/systemGoodsGross.aspx?branchid=1001&waiterid=8&begindate=" + YEAR + "-1-1"));
	}

	@Test
	public void profitAndCashFlow() throws Exception {
		dashboard();
		run.backend.answer("I73_DBSync_CostRealReportForMonth", "{\"root\":{\"error\":\"0\",\"result1\":{\"ActualPayTotalAmount\":\"9000\","
				+ "\"Cost\":\"3000\",\"Gross\":\"6000\",\"OtherIncome\":\"500\",\"OtherCost\":\"1000\",\"Profit\":\"5500\"},"
				+ "\"result2\":[{\"YearMonth\":\"2026-11\",\"ActualPayTotalAmount\":\"5000\",\"OtherIncome\":\"300\"},"
				+ "{\"YearMonth\":\"2026-12\",\"ActualPayTotalAmount\":\"4000\",\"OtherIncome\":\"200\"}]}}");
		BusinessProfitActivity profit = ReportRun.click(run, R.id.totle_price_layout, BusinessProfitActivity.class);
		LineChart chart = profit.findViewById(R.id.xs_chat);
		run.waitFor("the profit chart", () -> chart.getData() != null, 10000);

		assertEquals(YEAR, run.backend.last("I73_DBSync_CostRealReportForMonth").fields.get("year"));
		assertEquals("5500", text(profit, R.id.cash_rl_jing));
		// Each month shows ActualPayTotalAmount plus OtherIncome: 5000 + 300 = 5300 and 4000 + 200
		// = 4200.
		assertEquals(List.of(5300f, 4200f), values(chart, 0));

		// The title bar's right text opens the cash-flow page.
		BusinessDetailActivity flow = ReportRun.click(run, R.id.rightText, BusinessDetailActivity.class);
		assertEquals(run.backend.url() + "CloudSystem/systemCashFlow.aspx?branchid=1001&waiterid=8",
				shadowOf((WebView) flow.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void rolledBackAndDeletedOrderCounts() throws Exception {
		dashboard();
		run.backend.answer("I73_DBSync_OrderCountReportForMonth", "{\"root\":{\"error\":\"0\",\"result1\":{\"RollBackOrderTotalCount\":\"7\",\"DelOrderTotalCount\":\"3\"},"
				+ "\"result2\":[{\"YearMonth\":\"2026-11\",\"RollBackOrderCount\":\"4\",\"DelOrderCount\":\"1\"},{\"YearMonth\":\"2026-12\",\"RollBackOrderCount\":\"3\",\"DelOrderCount\":\"2\"}]}}");
		BusinessOrderActivity orders = ReportRun.click(run, R.id.order_count_layout, BusinessOrderActivity.class);
		// The bar chart is the first child of parentLayout.
		BarChart chart = (BarChart) ((ViewGroup) orders.findViewById(R.id.parentLayout)).getChildAt(0);
		run.waitFor("the order chart", () -> chart.getData() != null, 10000);

		assertEquals(YEAR, run.backend.last("I73_DBSync_OrderCountReportForMonth").fields.get("year"));
		assertEquals(List.of("2026-11", "2026-12"), chart.getData().getXVals());
		assertEquals(List.of(4f, 3f), values(chart, 0));
		// Set 0 holds the rolled-back counts and set 1 the deleted counts.
		assertEquals(List.of(1f, 2f), values(chart, 1));
		// The deleted set is labelled with DelOrderTotalCount 3.
		assertEquals("删除订单:3", chart.getData().getDataSets().get(1).getLabel());
	}

	@Test
	public void memberAnalyticsAndVisitFrequency() throws Exception {
		dashboard();
		run.backend.answer("I01_ReportMember", "{\"root\":{\"error\":\"0\",\"result\":{\"MemberOrderTotalCount\":\"80\",\"PrePayTotalAmount\":\"6400\","
				+ "\"MemberOrder2TotalCount\":\"30\",\"OrderPayMemberTotalCount\":\"80\",\"OrderPayMemberTotalAmount\":\"12000\","
				+ "\"OrderAddMemberTotalCount\":\"25\",\"OldMemberAvgPercent\":\"40\",\"MemberPayAvgPercent\":\"55\"},"
				+ "\"result1\":[{\"Month\":\"11月\",\"OldMemberPercent\":\"38\"},{\"Month\":\"12月\",\"OldMemberPercent\":\"42\"}],"
				+ "\"result2\":[{\"Month\":\"11月\",\"MemberAmountPercent\":\"50\"},{\"Month\":\"12月\",\"MemberAmountPercent\":\"60\"}],"
				+ "\"result3\":[{\"Month\":\"11月\",\"OrderAddMemberCount\":\"15\"},{\"Month\":\"12月\",\"OrderAddMemberCount\":\"10\"}],"
				+ "\"result4\":[{\"Month\":\"11月\",\"MemberOrderCount\":\"45\",\"MemberOrderAmount\":\"7000\"},{\"Month\":\"12月\",\"MemberOrderCount\":\"35\",\"MemberOrderAmount\":\"5000\"}]}}");
		MemberMainActivity members = ReportRun.click(run, R.id.member_count_layout, MemberMainActivity.class);
		LineChart buy = members.findViewById(R.id.member_buy_chart);
		run.waitFor("the member charts", () -> buy.getData() != null, 10000);

		assertEquals("6400", text(members, R.id.card_price));
		// The buy chart's set 0 holds the order counts and set 1 the order amounts.
		assertEquals(List.of(45f, 35f), values(buy, 0));
		assertEquals(List.of(7000f, 5000f), values(buy, 1));
		assertEquals(List.of(15f, 10f), values(members.findViewById(R.id.new_member_chart), 0));
		assertEquals(List.of(38f, 42f), values(members.findViewById(R.id.old_member_chat), 0));

		run.backend.answer("I01_ReportMemberFrequencyForRange", "{\"root\":{\"error\":\"0\",\"result\":{\"Order1MemberCount\":\"3\",\"Order2_5MemberCount\":\"1\","
				+ "\"Order5_10MemberCount\":\"0\",\"Order10MemberCount\":\"1\",\"Order1MemberProportion\":\"60\",\"Order2_5MemberProportion\":\"20\","
				+ "\"Order5_10MemberProportion\":\"0\",\"Order10MemberProportion\":\"20\",\"MemberCount\":\"5\",\"MemberProportion\":\"12\"}}}");
		MemberRechargeActivity frequency = ReportRun.click(run, R.id.reCharge_layout, MemberRechargeActivity.class);
		PieChart pie = frequency.findViewById(R.id.pie_chat);
		run.waitFor("the pie", () -> pie.getData() != null, 10000);

		assertEquals("1001", run.backend.last("I01_ReportMemberFrequencyForRange").fields.get("branchid"));
		// The pie takes the member counts per visit band (3, 1, 0, 1), not the proportions.
		assertEquals(List.of(3f, 1f, 0f, 1f), values(pie, 0));
		// The person count is MemberCount with the 人 suffix.
		assertEquals("5人", text(frequency, R.id.text_person));
	}

	@Test
	public void dashboardShowsTheServersRefusalAndALostServer() throws Exception {
		run = ReportRun.main("72,82");
		// An error field that is not "0" is shown as the toast unchanged, and nothing is drawn.
		run.backend.answer("I73_DBSync_OperatingReport", "{\"root\":{\"error\":\"无权查看运营数据\"}}");
		BusinessMainActivity main = ReportRun.tile(run, 82, BusinessMainActivity.class);
		run.waitFor("the refusal", () -> "无权查看运营数据".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertNull(((LineChart) main.findViewById(R.id.xs_chat)).getData());
		// The member count is left empty.
		assertEquals("", text(main, R.id.member_count));

		// The stand-in has no page for the member report: the call fails as on a lost server.
		MemberMainActivity members = ReportRun.click(run, R.id.member_count_layout, MemberMainActivity.class);
		// A failed request shows the network message, and the member charts stay empty.
		run.waitFor("the network message", () -> "网络异常，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertNull(((LineChart) members.findViewById(R.id.member_buy_chart)).getData());
	}

	@Test
	public void aTapOnAStockCountLineOpensThatLinesDetail() throws Exception {
		dashboard();
		run.backend.answer("I73_DBSync_CostReportForMonth", "{\"root\":{\"error\":\"0\",\"result1\":{\"SellTotalAmount\":\"10000\","
				+ "\"GoodsTotalCost\":\"4000\",\"Gross\":\"6000\",\"InstoreAmount\":\"3000\",\"PanTotleAmount\":\"200\",\"InstoreGross\":\"7000\","
				+ "\"PayTotalAmount\":\"9800\",\"CouponTotalAmount\":\"200\",\"ActualPayTotalAmount\":\"9600\",\"ChannelTotalCost\":\"100\"},"
				+ "\"result2\":[{\"YearMonth\":\"2026-11\",\"PanYingAmount\":\"300\",\"PanKuiAmount\":\"100\",\"PanTotleAmount\":\"200\"}]}}");
		BusinessGrossActivity gross = ReportRun.click(run, R.id.bussiness_cost, BusinessGrossActivity.class);
		LineChart chart = gross.findViewById(R.id.xs_chat);
		run.waitFor("the gross chart", () -> chart.getData() != null, 10000);
		// The two taps switch the chart to the stock-count view, which has one month here.
		gross.findViewById(R.id.date_Amount).performClick();
		gross.findViewById(R.id.date_pandian).performClick();
		// The stock count draws its gains (7), losses (8) and total (6); the gains line is on top.
		assertEquals(List.of(300f), values(chart, 0));

		// 0.05 down is near the top of the chart, where the gains line is drawn, with one point in
		// the middle of the width.
		tap(chart, 0.5f, 0.05f);
		WebView page = null;
		for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
			page = d.findViewById(R.id.webView1) != null ? d.findViewById(R.id.webView1) : page;
		}
		// The stock-count page covers November, with ykType 1 for the gains line.
		assertEquals(run.backend.url() + "CloudSystem/systemCheckReport.aspx?branchid=1001&waiterid=8&begindate=2026-11-1&enddate=2026-11-30&ykType=1",
				shadowOf(page).getLastLoadedUrl());
	}
}
