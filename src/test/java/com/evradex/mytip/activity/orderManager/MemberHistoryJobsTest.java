package com.evradex.mytip.activity.orderManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.mytip.activity.inventoryNew.InputWebActivity;
import com.evradex.mytip.util.Constant;
import com.evradex.start.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A member's consumption history, from a dine-in order's detail. */
@RunWith(RobolectricTestRunner.class)
public class MemberHistoryJobsTest {

	AppRun run;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		run.loginToMain();
	}

	@After
	public void tearDown() {
		run.stop();
	}

	@Test
	public void memberHistoryPageOfTheOrdersMember() {
		StringBuilder reply = new StringBuilder("\"Order_OrderCode\":\"ORD9\",\"Order_MemberID\":\"88\",\"Order_TableName\":\"A1\"");
		for (String zero : ("MealLength Order_CashCouponRealAmount Order_CashPayBank Order_CashPayCurr Order_CashPayUp Order_CashPayZero "
				+ "Order_CouponedPrice Order_HandCoupon Order_HandCouponVal Order_ISRollBack Order_IsCouponPrice Order_IsFullWait "
				+ "Order_OfflinePayAli Order_OfflinePayQQ Order_OfflinePayTianYi Order_OfflinePayWeiXin Order_OnlinePayAmount "
				+ "Order_OrderState Order_PayPresentAmount Order_PayStroreAmount Order_PersonCount Order_RealPayAmount Order_RemoveZero "
				+ "Order_TicketAmount Order_Times Order_TotalCouponPrice Order_TotalPrice Order_eTicketRealAmount RemoveZero").split(" ")) {
			reply.append(",\"").append(zero).append("\":\"0\"");
		}
		for (String empty : ("Member_Account Order_CouponName Order_CreateTime Order_DealTime Order_Memo Order_PersonIntro "
				+ "Order_PersonMobile Order_PersonName Order_TableTypeName Order_TicketRemark Order_WaiterCode WaiterName").split(" ")) {
			reply.append(",\"").append(empty).append("\":\"\"");
		}
		run.backend.answer("I03_OrderInfo", "{\"root\":{\"error\":\"0\",\"result1\":{" + reply
				+ "},\"result3\":{\"Old_TableTypeName\":\"\",\"Old_TableName\":\"\"},\"result4\":\"0\"}}");
		run.backend.answer("I03_OrderPayinfo", "{\"root\":{\"error\":\"0\",\"result\":[]}}");
		run.backend.answer("I04_OrderGoodsColN2", "{\"root\":{\"error\":\"0\",\"result\":[]}}");
		run.backend.answer("I04_OrderGoodsColPlanN2", "{\"root\":{\"error\":\"0\",\"result\":[]}}");
		Ykc_OrderList order = new Ykc_OrderList();
		order.put("Order_OrderCode", "ORD9");
		order.put("Order_MemberID", "88");
		Constant.ykc_orderitem = order;
		OrderLiveDetailActivity detail = run.launch(OrderLiveDetailActivity.class);
		View his = detail.findViewById(R.id.huiyuanHis);
		run.waitFor("the member history entry", () -> his.getVisibility() == View.VISIBLE, 10000);

		his.performClick();
		InputWebActivity web = run.followTo(InputWebActivity.class, 10000);

		assertEquals("会员消费历史", ((TextView) web.findViewById(R.id.titleTemp)).getText().toString());
		assertEquals(run.backend.url() + "DataHtml3/memberOrder.aspx?BranchID=1001&waiterid=8&memberid=88",
				shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void memberOrderListShowsARowPerOrderOrSaysThereIsNone() {
		run.backend.answer("I03_MemberOrderList", "{\"root\":{\"error\":\"0\",\"result\":[{\"Order_OrderCode\":\"ORD1\",\"Order_TableName\":\"A1\","
				+ "\"Order_CreateTime\":\"2026-12-16 11:30\",\"Order_TotalPrice\":\"88\",\"Order_TotalCouponPrice\":\"80\"},{\"Order_OrderCode\":\"ORD2\"}]}}");
		OrderMemberHisActivity his = run.launch(OrderMemberHisActivity.class,
				new Intent(run.app, OrderMemberHisActivity.class).putExtra("no", "88"));
		LinearLayout rows = (LinearLayout) his.findViewById(R.id.layout);
		run.waitFor("the orders", () -> rows.getChildCount() == 2, 10000);
		assertEquals("88", run.backend.last("I03_MemberOrderList").fields.get("memberid"));
		assertEquals("1001", run.backend.last("I03_MemberOrderList").fields.get("branchid"));
		View first = rows.getChildAt(0);
		assertEquals("A1", ((TextView) first.findViewById(R.id.table_name)).getText().toString());
		assertEquals("2026-12-16 11:30", ((TextView) first.findViewById(R.id.order_time)).getText().toString());
		assertEquals("88", ((TextView) first.findViewById(R.id.order_price)).getText().toString());
		assertEquals("80", ((TextView) first.findViewById(R.id.order_coupon)).getText().toString());

		run.backend.answer("I03_MemberOrderList", "{\"root\":{\"error\":\"1\"}}");
		run.launch(OrderMemberHisActivity.class, new Intent(run.app, OrderMemberHisActivity.class).putExtra("no", "89"));
		run.waitFor("the refusal", () -> "没有数据".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
	}
}
