/*
 * Robolectric tests of the report centre and its chart and list screens, run against a scripted
 * backend. Every test starts the app through ReportRun.main with a role id and keeps the handle in
 * the run field, which stop() shuts down after each test. A test registers a reply for a named
 * backend call with backend.answer, opens a screen by tile, click or launch, and waits for the
 * chart data or the list rows to appear. It then checks two things: the fields of the request the
 * screen sent, read back with backend.last, and the values the screen shows. The static helpers
 * read chart entries, view text and the picker dialog, so each test body stays a short script.
 */
package com.evradex.mytip.activity.graphCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.ReportRun;
import com.evradex.start.AppRun;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reports and charts of the report centre. */
@RunWith(RobolectricTestRunner.class)
public class GraphCenterJobsTest {
	/**
	 * Shared handle to the running app. It is set by centre() or ReportRun.main at the start of
	 * each test and stopped in stop().
	 */
	private AppRun run;

	/**
	 * Runs after every test, including failed ones. The null check covers a test that failed
	 * before the app was started.
	 */
	@After
	public void stop() {
		if (run != null) {
			run.stop();
		}
	}

	/** The values of a chart's data set. */
	static List<Float> values(Chart<?> chart, int set) {
		// Flattens one data set into a list of its y values in entry order, so a test can compare
		// a whole series with List.of in one assertion.
		List<Float> out = new ArrayList<Float>();
		// The index set is the series position in the chart, so 0 is the first legend item. An
		// out-of-range index throws rather than returning an empty list.
		for (Entry e : ((DataSet<?>) chart.getData().getDataSets().get(set)).getEntries()) {
			out.add(e.getVal());
		}
		return out;
	}

	/**
	 * Reads the shown text of a TextView by id. An id that is missing or not a TextView fails the
	 * test with an exception.
	 */
	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Opens tile 72 of the main screen as role 72 and waits for the month overview request. The
	 * other chart tests start from this screen and reach each report by clicking its row.
	 */
	private GraphCenterActivity centre() throws Exception {
		run = ReportRun.main("72");
		// The overview reply is registered before the tile is opened, so the request that the
		// activity makes on start already gets it.
		run.backend.answer("I64_FinanceStatisticsOverview",
				"{\"root\":{\"result1\":[{\"totalAllAmount\":\"12345.6\",\"totalAllmaterialamount\":\"4567.8\"}]}}");
		GraphCenterActivity centre = ReportRun.tile(run, 72, GraphCenterActivity.class);
		// Waits for the request itself, not for its reply being drawn, and the short settle then
		// lets the reply reach the text views.
		run.waitFor("the overview", () -> run.backend.last("I64_FinanceStatisticsOverview") != null, 10000);
		run.settle(300);
		return centre;
	}

	@Test
	public void reportCentreShowsTheMonthsOverview() throws Exception {
		GraphCenterActivity centre = centre();
		// The request carries branch 1001 and the current year and month as yyyy-MM. The displayed
		// profit only has to start with the reply value, which allows for a unit after the number.
		assertEquals("1001", run.backend.last("I64_FinanceStatisticsOverview").fields.get("branchid"));
		assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), run.backend.last("I64_FinanceStatisticsOverview").fields.get("date"));
		assertTrue(text(centre, R.id.grossProfit_tv), text(centre, R.id.grossProfit_tv).startsWith("12345.6"));
		assertTrue(text(centre, R.id.cost_tv), text(centre, R.id.cost_tv).contains("4567.8"));
	}

	@Test
	public void dailySalesChartsEachDay() throws Exception {
		centre();
		// The reply gives per-day rows in result2 and period totals in result1. The chart builds
		// one x label per MonthDay and three series, for sales, goods cost and stock-in, in that
		// order.
		run.backend.answer("I73_DBSync_CostReportForDay", "{\"root\":{\"error\":\"0\","
				+ "\"result1\":{\"InitInventoryMoney\":\"1000\",\"EndInventoryMoney\":\"800\",\"InstoreAmount\":\"300\",\"GoodsTotalCost\":\"450\",\"PanTotleAmount\":\"20\",\"SellTotalAmount\":\"2000\"},"
				+ "\"result2\":[{\"MonthDay\":\"12-01\",\"SellTotalAmount\":\"1200\",\"GoodsTotalCost\":\"250.5\",\"InstoreAmount\":\"100\"},"
				+ "{\"MonthDay\":\"12-02\",\"SellTotalAmount\":\"800\",\"GoodsTotalCost\":\"199.5\",\"InstoreAmount\":\"200\"}]}}");
		DailySalesReportActivity daily = ReportRun.click(run, R.id.ri_maoli_detail, DailySalesReportActivity.class);
		run.waitFor("the chart", () -> chartOf(daily).getData() != null, 10000);

		// The daily report asks by year, formatted yyyy from today.
		assertEquals(new SimpleDateFormat("yyyy").format(new Date()), run.backend.last("I73_DBSync_CostReportForDay").fields.get("year"));
		BarChart chart = chartOf(daily);
		assertEquals(List.of("12-01", "12-02"), chart.getData().getXVals());
		assertEquals(List.of(1200f, 800f), values(chart, 0));
		assertEquals(List.of(250.5f, 199.5f), values(chart, 1));
		assertEquals(List.of(100f, 200f), values(chart, 2));
		// The two amount fields are worked out by the screen from the result1 totals and shown
		// with two decimals and the currency sign.
		assertEquals("70.00元", text(daily, R.id.unAmount_tv));
		assertEquals("50.00元", text(daily, R.id.unAmount_tv2));
	}


	@Test
	public void memberRegistrationsChartTwoLines() throws Exception {
		centre();
		// Two days of registrations, where r1 feeds the first line and r2 the second. The second
		// call answers with a plain "12|30" string and not JSON, and its two numbers end up in the
		// legend labels.
		run.backend.answer("I25_RegWXCountBack7", "{\"root\":{\"error\":\"0\",\"result\":["
				+ "{\"time1\":\"2026/12/14 00:00:00\",\"r1\":\"3\",\"r2\":\"5\"},{\"time1\":\"2026/12/15 00:00:00\",\"r1\":\"4\",\"r2\":\"1\"}]}}");
		run.backend.answer("I25_RegWXAllCount", "12|30");
		RepoerRegisterActivity reg = ReportRun.click(run, R.id.regon_layout, RepoerRegisterActivity.class);
		LineChart chart = reg.findViewById(R.id.chart);
		run.waitFor("the chart", () -> chart.getData() != null, 10000);

		assertEquals("1001", run.backend.last("I25_RegWXCountBack7").fields.get("branchid"));
		// The x labels keep only the month and day of time1, so "2026/12/14 00:00:00" becomes
		// "12/14".
		assertEquals(List.of("12/14", "12/15"), chart.getData().getXVals());
		assertEquals(List.of(3f, 4f), values(chart, 0));
		assertEquals(List.of(5f, 1f), values(chart, 1));
		assertEquals("会员注册数:12", chart.getData().getDataSets().get(0).getLabel());
		assertEquals("微信关注数 :30", chart.getData().getDataSets().get(1).getLabel());
	}

	@Test
	public void guestCountsChartOrdersGuestsAndSignatureDishes() throws Exception {
		centre();
		// Only the first row carries the totalAll fields. The legend therefore takes its totals
		// from that row, as "人数: 40" from totalAllpersonCount, while the bars use each row's own
		// counts.
		run.backend.answer("I26_ReportOrderByMonth", "{\"root\":{\"error\":\"0\",\"result\":["
				+ "{\"currdate\":\"2026-12-01 00:00:00\",\"orderCount\":\"10\",\"personCount\":\"25\",\"signsCount\":\"4\",\"totalAllorderCount\":\"18\",\"totalAllpersonCount\":\"40\",\"totalAllsignsCount\":\"6\"},"
				+ "{\"currdate\":\"2026-12-02 00:00:00\",\"orderCount\":\"8\",\"personCount\":\"15\",\"signsCount\":\"2\"}]}}");
		ReportPeopleActivity people = ReportRun.click(run, R.id.peopleCount_layout, ReportPeopleActivity.class);
		run.waitFor("the chart", () -> barChartIn(people).getData() != null, 10000);

		assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), run.backend.last("I26_ReportOrderByMonth").fields.get("date"));
		BarChart chart = barChartIn(people);
		// currdate "2026-12-01 00:00:00" is cut to "12-01" for the x axis.
		assertEquals(List.of("12-01", "12-02"), chart.getData().getXVals());
		assertEquals(List.of(10f, 8f), values(chart, 0));
		assertEquals(List.of(25f, 15f), values(chart, 1));
		assertEquals(List.of(4f, 2f), values(chart, 2));
		assertEquals("人数: 40", chart.getData().getDataSets().get(1).getLabel());
	}

	@Test
	public void dishSalesCurveOfAPickedDish() throws Exception {
		centre();
		XiaoshouqxActivity curve = ReportRun.click(run, R.id.salesCurve_layout, XiaoshouqxActivity.class);
		// The dish must be chosen before a query. The addition button opens the picker, and pick()
		// confirms its first entry, which puts the dish name into the centre text view.
		curve.findViewById(R.id.addition).performClick();
		pick(run);
		assertEquals("宫保鸡丁", text(curve, R.id.addition_center_tv).trim());
		// The reply is registered after the dish is picked but before timeSet is pressed, because
		// that click sends the request. The request then carries goodsid 101.
		run.backend.answer("I42_GoodsSaleAmountRange", "{\"root\":{\"error\":\"0\",\"result1\":{\"totleSalesCount\":\"9\",\"aveServingTime\":\"12\"},"
				+ "\"result\":[{\"OrderGoods_Uptime\":\"12-14\",\"OrderGoods_BuyCount\":\"4\",\"ServingTime\":\"10\"},{\"OrderGoods_Uptime\":\"12-15\",\"OrderGoods_BuyCount\":\"5\",\"ServingTime\":\"14\"}]}}");
		curve.findViewById(R.id.timeSet).performClick();
		LineChart chart = curve.findViewById(R.id.chart);
		run.waitFor("the chart", () -> chart.getData() != null, 10000);

		assertEquals("101", run.backend.last("I42_GoodsSaleAmountRange").fields.get("goodsid"));
		assertEquals(List.of("12-14", "12-15"), chart.getData().getXVals());
		assertEquals(List.of(4f, 5f), values(chart, 0));
		assertEquals(List.of(10f, 14f), values(chart, 1));
		// The legend combines the dish name with totleSalesCount from result1, with spaces kept as
		// the screen builds them.
		assertEquals(" 宫保鸡丁  :9份", chart.getData().getDataSets().get(0).getLabel());
	}

	@Test
	public void rawMaterialPriceCurve() throws Exception {
		centre();
		// The material list reply lets the picker offer 501 (pork) first, so pick() selects it and
		// the price request carries shangpinid 501.
		run.backend.answer("I02_ShangpinListJson", "{\"root\":{\"error\":\"0\",\"result\":["
				+ "{\"ShangPin_ID\":\"501\",\"ShangPin_Name\":\"猪肉\",\"ShangPin_TypeID\":\"5\",\"ShangPin_TypeName\":\"肉类\"},"
				+ "{\"ShangPin_ID\":\"601\",\"ShangPin_Name\":\"白菜\",\"ShangPin_TypeID\":\"6\",\"ShangPin_TypeName\":\"蔬菜\"}]}}");
		run.backend.answer("I40_ShangPinPriceRange", "{\"root\":{\"error\":\"0\",\"result\":["
				+ "{\"InStoreDate\":\"12-01\",\"ShangPinPrice\":\"26.5\"},{\"InStoreDate\":\"12-08\",\"ShangPinPrice\":\"28\"}]}}");
		ReportGoodsPriceActivity price = ReportRun.click(run, R.id.priceCurve_layout, ReportGoodsPriceActivity.class);
		price.findViewById(R.id.addition).performClick();
		pick(run);
		price.findViewById(R.id.timeSet).performClick();
		LineChart chart = price.findViewById(R.id.chart);
		run.waitFor("the chart", () -> chart.getData() != null, 10000);

		assertEquals("501", run.backend.last("I40_ShangPinPriceRange").fields.get("shangpinid"));
		assertEquals(List.of("12-01", "12-08"), chart.getData().getXVals());
		assertEquals(List.of(26.5f, 28f), values(chart, 0));
		assertEquals("猪肉", chart.getData().getDataSets().get(0).getLabel().trim());
	}


	@Test
	public void reportListsOfEachTag() throws Exception {
		run = ReportRun.main("72");
		// tag, page, one reply row, the text its row shows first
		String[][] reports = {
				{ "1", "I21_ReportGoodsTotal", "\"OrderGoods_GoodsName\":\"宫保鸡丁\",\"OrderGoods_BuyCount\":\"3\"", "宫保鸡丁" },
				{ "2", "I21_ReportMemberTotal", "\"Member_Account\":\"13800000001\",\"Order_Count\":\"1\",\"TotalAmount\":\"88\"", "13800000001" },
				{ "3", "I01_ReportTotal", "\"Materia_Name\":\"猪肉\",\"ICount\":\"5\"", "猪肉" },
				{ "4", "I22_ReportBranchTotalItem", "\"OrderType\":\"1\",\"rCount\":\"7\",\"total\":\"300\"", null },
				{ "6", "I28_ReportInvertory", "\"ShangPin_Name\":\"白菜\",\"ShangPin_AvgPrice\":\"2.5\",\"InventoryAmount\":\"4\"", "白菜" },
				{ "7", "I07_GetBranchDishList", "\"Dishes_Name\":\"鱼香肉丝\",\"Dishes_MaterialsName\":\"猪肉\"", "鱼香肉丝" },
				{ "8", "I35_ReportMemberCard", "\"PrePay_CardID\":\"C001\",\"PrePay_AvailAmount\":\"200\"", "C001" },
				{ "9", "I10_ReportInStoreByDate", "\"InStore_FirstDate\":\"2026-12-01\",\"InStore_TotalNum\":\"10\",\"InStore_TotalAmount\":\"99\"", "2026-12-01" },
				{ "5", "I25_RegWXCountBack7", null, "12" } };
		for (String[] r : reports) {
			// Wraps the single row in the standard root/result envelope with error "0".
			run.backend.answer(r[1], r[2] == null ? "12|30" : "{\"root\":{\"error\":\"0\",\"result\":[{" + r[2] + "}]}}");
			ReportGoodsPriceActivity list = run.launch(ReportGoodsPriceActivity.class,
					new android.content.Intent(run.app, ReportGoodsPriceActivity.class).putExtra("tag", r[0]));
			list.findViewById(R.id.addition).performClick();
			ListView rows = list.findViewById(R.id.listView_report);
			// One reply row yields an adapter count of 2, which is why the check below reads
			// position 1, the data row, and not position 0.
			run.waitFor("the list of tag " + r[0], () -> rows.getAdapter().getCount() == 2, 10000);

			// The tag is the assertion message, so a failure names the report that broke.
			assertEquals(r[0], "1001", run.backend.last(r[1]).fields.get("branchid"));
			if (r[3] != null) {
				View row = rows.getAdapter().getView(1, null, rows);
				assertEquals(r[0], r[3], ((TextView) row.findViewById(R.id.name2)).getText().toString());
			}
		}
	}


	@Test
	public void monthlyFinancialChartDetailAndSummary() throws Exception {
		run = ReportRun.main("72");
		// result1 holds the per-month bars and result2 the year totals used in the legend labels.
		run.backend.answer("I50_SZReportBarChart", "{\"root\":{\"error\":\"0\",\"result1\":["
				+ "{\"pMonth\":\"11月\",\"InMoney\":\"9000\",\"OutMoney\":\"4000\",\"InRealMoney\":\"8800\",\"InStoreMoney\":\"3000\"},"
				+ "{\"pMonth\":\"12月\",\"InMoney\":\"7000\",\"OutMoney\":\"3500\",\"InRealMoney\":\"6900\",\"InStoreMoney\":\"2500\"}],"
				+ "\"result2\":{\"AllInMoney\":\"16000.4\",\"AllOutMoney\":\"7500\",\"AllInRealMoney\":\"15700\",\"AllInStoreMoney\":\"5500\"}}}");
		FinancialStatementHistogramActivity months = run.launch(FinancialStatementHistogramActivity.class);
		BarChart chart = barChartIn(months);
		run.waitFor("the chart", () -> chart.getData() != null, 10000);

		assertEquals(new SimpleDateFormat("yyyy").format(new Date()), run.backend.last("I50_SZReportBarChart").fields.get("year"));
		assertEquals(List.of("11月", "12月"), chart.getData().getXVals());
		assertEquals(List.of(9000f, 7000f), values(chart, 0));
		// Checks only the second value of the fourth series, the December stock-in amount 2500.
		assertEquals(List.of(2500f), values(chart, 3).subList(1, 2));
		// The label shows AllInMoney without its fraction: "16000.4" gives "实收: 16000".
		assertEquals("实收: 16000", chart.getData().getDataSets().get(0).getLabel());

		// The detail reply has totals in SZTotal and lists of items per category. The p1Yingfu
		// list has one item, while the shifu list is absent.
		String detail = "{\"root\":{\"error\":\"0\",\"pDate\":{\"Date1\":\"2026-11-01\",\"Date2\":\"2026-11-30\"},"
				+ "\"SZTotal\":{\"Yingfu\":\"4000\",\"Yingshou\":\"9000\",\"Shifu\":\"3800\",\"Shishou\":\"8800\",\"Huizong\":\"5000\"},"
				+ "\"p1Yingfu\":[{\"Label\":\"原料采购\",\"Amount\":\"4000\"}],\"p3Yingshou\":[{\"Label\":\"堂食\",\"Amount\":\"9000\"}]}}";
		run.backend.answer("I50_SZReportBarChartDetail", detail);
		FinancialStatementHistogramDetailActivity month = run.launch(FinancialStatementHistogramDetailActivity.class,
				new android.content.Intent(run.app, FinancialStatementHistogramDetailActivity.class).putExtra("year", "2026").putExtra("month", "11"));
		run.waitFor("the detail", () -> "5000".equals(text(month, R.id.tv_huizong)), 10000);

		assertEquals("11", run.backend.last("I50_SZReportBarChartDetail").fields.get("month"));
		assertEquals("9000", text(month, R.id.tv_yingshou));
		ViewGroup paid = month.findViewById(R.id.yingfu_layout);
		// The last child of each category layout is its most recent item row. An empty category
		// still adds a row labelled "无", as checked for the shifu layout.
		assertEquals("原料采购", ((TextView) paid.getChildAt(paid.getChildCount() - 1).findViewById(R.id.label)).getText().toString());
		ViewGroup received = month.findViewById(R.id.shifu_layout);
		assertEquals("无", ((TextView) received.getChildAt(received.getChildCount() - 1).findViewById(R.id.label)).getText().toString());

		com.evradex.mytip.activity.FinancialStatementHistogramInquireActivity summary = run.launch(com.evradex.mytip.activity.FinancialStatementHistogramInquireActivity.class);
		summary.findViewById(R.id.optionSet).performClick();
		run.waitFor("the summary", () -> "5000".equals(text(summary, R.id.tv_huizong)), 10000);
		// The month field is parsed as an integer so that a zero-padded value such as "03" still
		// matches the unpadded "M" format.
		assertEquals(new SimpleDateFormat("M").format(new Date()), String.valueOf(Integer.parseInt(run.backend.last("I50_SZReportBarChartDetail").fields.get("month"))));
		assertEquals("2026-11-30", text(summary, R.id.endTime));
	}


	@Test
	public void reportCentreNeedsItsRoleAndChartsRefuseBadReplies() throws Exception {
		// Role 82 is expected not to see tile 72, so no grid item may carry id 72.
		run = ReportRun.main("82");
		GridView grid = run.current.findViewById(R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			assertNotEquals("72", String.valueOf(((Map<?, ?>) grid.getAdapter().getItem(i)).get("id")));
		}

		// An error reply shows the server's message and leaves no bars.
		run.backend.answer("I73_DBSync_CostReportForDay", "{\"root\":{\"error\":\"本月尚未结账\"}}");
		DailySalesReportActivity daily = run.launch(DailySalesReportActivity.class);
		// An error value other than "0" is shown as a toast, and the chart is left without data.
		run.waitFor("the refusal", () -> "本月尚未结账".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertNull(chartOf(daily).getData());

		// A reply the parser cannot read counts as a network fault.
		run.backend.answer("I73_DBSync_CostReportForDay", "not json");
		// optionSet asks again. This time the unreadable reply produces the network fault toast,
		// not a server message.
		daily.findViewById(R.id.optionSet).performClick();
		run.waitFor("the network message", () -> "网络异常，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()), 10000);

		// The month steps back, and forward again, but not past this month.
		java.util.Calendar month = java.util.Calendar.getInstance();
		month.add(java.util.Calendar.MONTH, -1);
		daily.findViewById(R.id.button_day_l).performClick();
		// Stepping back one month sends a new request whose month field matches today's month
		// minus one, so January wraps to December.
		run.waitFor("last month", () -> String.valueOf(month.get(java.util.Calendar.MONTH) + 1)
				.equals(String.valueOf(Integer.parseInt(run.backend.last("I73_DBSync_CostReportForDay").fields.get("month")))), 10000);
		daily.findViewById(R.id.button_day_r).performClick();
		run.settle(500);
		// After stepping forward to the current month, a second forward click must send no
		// request. Comparing the request counts taken before and after proves the click was
		// ignored.
		int asked = run.backend.requests().size();
		daily.findViewById(R.id.button_day_r).performClick();
		run.settle(500);
		assertEquals(asked, run.backend.requests().size());
		assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(daily, R.id.startDate));

		// No registrations in the period: nothing to chart.
		run.backend.answer("I25_RegWXCountBack7", "{\"root\":{\"error\":\"0\",\"result\":[]}}");
		RepoerRegisterActivity reg = run.launch(RepoerRegisterActivity.class);
		run.waitFor("the empty period", () -> "当前时间段没有数据".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertNull(((LineChart) reg.findViewById(R.id.chart)).getData());
		// With an empty result list, the total count call is never made.
		assertNull(run.backend.last("I25_RegWXAllCount"));

		// The price curve asks for nothing until a material is picked.
		ReportGoodsPriceActivity price = run.launch(ReportGoodsPriceActivity.class,
				new android.content.Intent(run.app, ReportGoodsPriceActivity.class).putExtra("tag", "10"));
		// Tag 10 opens the price curve with no material chosen, so timeSet shows a toast and sends
		// nothing.
		price.findViewById(R.id.timeSet).performClick();
		assertEquals("请选择原料", ShadowToast.getTextOfLatestToast());
		assertNull(run.backend.last("I40_ShangPinPriceRange"));

		// A period that ends before it starts is refused.
		((TextView) price.findViewById(R.id.endDate)).setText("2000-01-01");
		price.findViewById(R.id.timeSet).performClick();
		assertEquals("结束时间不能大于起始时间", ShadowToast.getTextOfLatestToast());
	}


	@Test
	public void stockListTotalsAndGroupsAndCardListFiltersByCard() throws Exception {
		run = ReportRun.main("72");
		run.backend.answer("I28_ReportInvertory", "{\"root\":{\"error\":\"0\",\"result\":["
				+ "{\"ShangPin_Name\":\"白菜\",\"ShangPin_TypeName\":\"蔬菜\",\"ShangPin_AvgPrice\":\"2.5\",\"InventoryAmount\":\"4\"},"
				+ "{\"ShangPin_Name\":\"猪肉\",\"ShangPin_TypeName\":\"肉类\",\"ShangPin_AvgPrice\":\"26\",\"InventoryAmount\":\"10\"}]}}");
		ReportGoodsPriceActivity stock = run.launch(ReportGoodsPriceActivity.class,
				new android.content.Intent(run.app, ReportGoodsPriceActivity.class).putExtra("tag", "6"));
		stock.findViewById(R.id.addition).performClick();
		// The total amount is the sum of average price times quantity: 2.5×4 + 26×10 = 10 + 260 =
		// 270, and the total quantity is 4 + 10 = 14.
		run.waitFor("the totals", () -> "270".equals(text(stock, R.id.HJjine)), 10000);
		assertEquals("14", text(stock, R.id.HJshuliang));
		// btn_two switches to the grouped view, with one group per ShangPin_TypeName. Group 0 is
		// 肉类 even though 蔬菜 comes first in the reply.
		stock.findViewById(R.id.btn_two).performClick();
		android.widget.ExpandableListView groups = stock.findViewById(R.id.expListView);
		run.waitFor("the groups", () -> groups.getExpandableListAdapter() != null, 10000);
		assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
		assertEquals("肉类", ((com.evradex.mytip.util.GroupInfo<?>) groups.getExpandableListAdapter().getGroup(0)).getGroup());

		run.backend.answer("I35_ReportMemberCard", "{\"root\":{\"error\":\"0\",\"result\":["
				+ "{\"PrePay_CardID\":\"C001\",\"PrePay_AvailAmount\":\"200\"},{\"PrePay_CardID\":\"C002\",\"PrePay_AvailAmount\":\"50\"}]}}");
		ReportGoodsPriceActivity cards = run.launch(ReportGoodsPriceActivity.class,
				new android.content.Intent(run.app, ReportGoodsPriceActivity.class).putExtra("tag", "8"));
		cards.findViewById(R.id.addition).performClick();
		ListView rows = cards.findViewById(R.id.listView_report);
		// Two cards give an adapter count of 3. Typing "002" after button_next leaves a count of
		// 2, so only C002 remains in the data row.
		run.waitFor("the cards", () -> rows.getAdapter().getCount() == 3, 10000);
		cards.findViewById(R.id.button_next).performClick();
		((android.widget.EditText) cards.findViewById(R.id.order_edittext_sou)).setText("002");
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("C002", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.name2)).getText().toString());
	}

	/** Confirms the first entry of the two-wheel picker that the screen shows. */
	static void pick(AppRun run) {
		// Waits until a dialog with an ok button is showing. A dialog without one, such as an
		// earlier message box, does not satisfy the wait.
		run.waitFor("the picker", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.ok_button) != null, 10000);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
	}

	private static BarChart barChartIn(android.app.Activity a) {
		// The bar chart is expected as the first child of parentLayout, because the screen adds
		// its chart there instead of declaring it by id.
		return (BarChart) ((android.view.ViewGroup) a.findViewById(R.id.parentLayout)).getChildAt(0);
	}

	private static BarChart chartOf(DailySalesReportActivity daily) {
		// Same lookup as barChartIn, typed for the daily report so that call sites read plainly.
		return (BarChart) ((android.view.ViewGroup) daily.findViewById(R.id.parentLayout)).getChildAt(0);
	}
}
