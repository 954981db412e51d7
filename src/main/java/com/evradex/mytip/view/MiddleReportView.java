/*
 * Loads a server-built report menu page into a WebView. The URL is NEW_WEBVIEW_URL plus menu.aspx,
 * with the branch ID and waiter ID read from shared preferences. JavaScript and automatic window
 * opening are enabled and the cache is turned off. MyWebViewClient shows a progress dialog while a
 * page loads and cancels it when the page finishes. initData and initViewListener do nothing.
 */
package com.evradex.mytip.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

/**
 * 数据汇总-主界面View
 */
public class MiddleReportView extends AbstractView {

	/**
	 * 该View的属性元素
	 */
	private WebView webview;
	public Button function;

	/**
	 * 构造函数
	 * @param context
	 */
	public MiddleReportView(AbstractActivity context) {
		super(context);
		init(R.layout.fragment_data_center);
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {

	}

	/**
	 * 获取界面元素
	 */
	@Override
	public void initView() {
		webview = (WebView) getView().findViewById(R.id.webView1);
		function = (Button) getView().findViewById(R.id.function);
	}

	/**
	 * 填充界面元素数据
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void initViewData() {
		// For example, with "number" stored as 12 and "userid" as 5, the URL ends in
		// menu.aspx?branchid=12&waiterid=5.
		String url = Ykc_Constant.HttpUrl.NEW_WEBVIEW_URL
				+ "menu.aspx?branchid="
				+ Ykc_SharedPreferencesTool.getData(getActivity(), "number")
				+ "&waiterid=" + Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.loadUrl(url);
		webview.setWebViewClient(new MyWebViewClient());
		// 设置不缓存
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	/**
	 * 设置点击事件
	 */
	@Override
	public void initViewListener() {

	}

	/**
	 * 此处用来显示进度对话框
	 */
	public class MyWebViewClient extends WebViewClient {
		/**
		 * ProgressDialog.show both creates and displays the dialog, so it appears as soon as
		 * MyWebViewClient is constructed, before any onPageStarted call.
		 */
		Dialog progressDialog = ProgressDialog.show(getActivity(), null, getActivity().getString(R.string.more));

		public boolean shouldOverviewUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The same dialog instance is shown again for every page start, and onPageFinished
			// cancels it.
			progressDialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressDialog.cancel();
		}
	}
}
