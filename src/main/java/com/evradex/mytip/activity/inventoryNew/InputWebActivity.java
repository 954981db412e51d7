/*
 * Opens one management web page inside the shared WebActivity layout, chosen by the "tag" extra
 * through the PAGES table. It builds the page address from the host, the table's folder and page
 * name, and the store and waiter ids kept in shared preferences. It then enables JavaScript, turns
 * off caching and registers a "main" bridge so the page can close this screen.
 */
package com.evradex.mytip.activity.inventoryNew;

import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.WebActivity;

/**
 * 首页各管理磁贴打开的网页，按 "tag" 选页面：1 物品管理 2 库位管理 3 盘点管理 4 财务管理 5 成本管理
 * 6 固定资产 7 会员消费历史（另带 "memberid"）8 工作日志 9 工作报告 10 日检 11 营业日报。
 * 页面在进销存主机（YKC_HOST_JXC）上，带门店号和服务员号；页面可调用 main.back() 关闭本界面。
 * 界面、返回键和加载提示与 WebActivity 相同。
 */
public class InputWebActivity extends WebActivity {

	/** 每个 tag 的标题、页面目录和页面名，下标为 tag - 1 */
	private static final String[][] PAGES = {
			{ "物品管理", Ykc_Constant.h5KeyBase, "goods.aspx" },
			{ "库位管理", Ykc_Constant.h5KeyBase, "storeLocation.aspx" },
			{ "盘点管理", Ykc_Constant.h5KeyBase, "storeCheck.aspx" },
			{ "财务管理", Ykc_Constant.h5KeyBase, "finance.aspx" },
			{ "成本管理", Ykc_Constant.h5KeyBase, "cost.aspx" },
			{ "固定资产", Ykc_Constant.h5KeyBase, "fixedAssets.aspx" },
			{ "会员消费历史", Ykc_Constant.h5KeyReport, "memberOrder.aspx" },
			{ "工作日志", Ykc_Constant.h5KeyWorkTask, "workLog.aspx" },
			{ "工作报告", Ykc_Constant.h5KeyWorkTask, "workReport.aspx" },
			{ "日检", Ykc_Constant.h5KeyWorkTime, "dailyCheck.aspx" },
			{ "营业日报", Ykc_Constant.h5KeyReport, "dailyReport.aspx" } };

	@Override
	public void initViewData() {
		// tag 是 "1".."11"，其它值会抛出异常：只有首页磁贴和订单详情按固定的值打开本界面
		String tag = getIntent().getStringExtra("tag");
		// Converts the tag to a table index. For example, tag "7" gives index 6, which is
		// memberOrder.aspx under h5KeyReport.
		String[] page = PAGES[Integer.parseInt(tag) - 1];
		((TextView) findViewById(R.id.titleTemp)).setText(page[0]);
		// Example address: host + folder +
		// "/memberOrder.aspx?BranchID=<number>&waiterid=<userid>". Both values are read from
		// preferences on every open.
		String url = Ykc_Constant.HttpUrl.YKC_HOST_JXC + page[1] + "/" + page[2]
				+ "?BranchID=" + Ykc_SharedPreferencesTool.getData(this, "number")
				+ "&waiterid=" + Ykc_SharedPreferencesTool.getData(this, "userid");
		// Only the member history page needs a member, so no other tag adds a memberid.
		if ("7".equals(tag)) {
			url += "&memberid=" + getIntent().getStringExtra("memberid");
		}
		WebView webview = (WebView) findViewById(R.id.webView1);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// With LOAD_NO_CACHE the page is fetched from the network every time, never from the
		// cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setWebChromeClient(new WebChromeClient());
		webview.setWebViewClient(new MyWebViewClient());
		// 页面通过 main.back() 关闭本界面
		webview.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void back() {
				finish();
			}
		}, "main");
		webview.loadUrl(url);
	}
}
