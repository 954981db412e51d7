/*
 * Shows a data-center web page in a WebView; the page URL is built from the data host plus the
 * branch number and waiter id kept in preferences. Page script can call a bridge named "print",
 * whose ReportPrint turns the page's JSON into a parameter map. ReportPrint then fetches a printer
 * setting on a worker and opens a print dialog with the chosen URL and that map. MyWebViewClient
 * records each loading page's URL in mPageUrl, and ReportPrint ignores calls unless that URL is on
 * the data host.
 */
package com.evradex.mytip.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.evradex.canyoudao.R;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.dialog.PrintTSDialogFram;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataCenterFrag extends Fragment {

	private View mRootView;

	private WebView webview;

	private HttpUtils httpUtils;

	private Context mContext;

	private TextView mTitleTv;

	/**
	 * Written by the WebView client when a page starts and read by the JavaScript bridge, which
	 * WebView calls on a separate thread, so the field is volatile.
	 */
	private volatile String mPageUrl;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// The inflated view is reused across calls, so it must be detached from any old parent
		// first; a view that still has a parent cannot be returned for a new container.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_data_center, null);
		}
		mContext = getActivity();
		httpUtils = new HttpUtils(10 * 1000);

		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		// 初始化视图
		initView();

		// 初始化数据
		initData();
		return mRootView;
	}

	private void initView() {
		// 隐藏返回按钮
		mRootView.findViewById(R.id.back).setVisibility(android.view.View.GONE);
		// title
		mTitleTv = (TextView) mRootView.findViewById(R.id.titleTemp);
		mTitleTv.setText(getResources().getString(
				R.string.str_main_activity_tab_data_center));

		webview = (WebView) mRootView.findViewById(R.id.webView1);
	}

	private void initData() {
		String url = Ykc_Constant.HttpUrl.YKC_HOST_DATA
				+ "DataHtml/menu.aspx?branchid="
				+ Ykc_SharedPreferencesTool.getData(getActivity(),
						"number") + "&waiterid="
				+ Ykc_SharedPreferencesTool.getData(getActivity(),
						"userid");

		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.loadUrl(url);
		// 如果页面中链接，如果希望点击链接继续在当前browser中相应，而不是新开系统】中的内置浏览器，请为webview对象设置WebViewClient对象
		webview.setWebViewClient(new MyWebViewClient());
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Page script reaches this object as "print"; the three jalog overloads accept two, three
		// or four strings and do nothing.
		webview.addJavascriptInterface(new Object() {

			@JavascriptInterface
			public void jalog(String v1, String v2, String v3, String v4) {

			}

			@JavascriptInterface
			public void jalog(String v1, String v2) {

			}

			@JavascriptInterface
			public void jalog(String v1, String v2, String v3) {

			}

			@JavascriptInterface
			public void ReportPrint(final String url, String xmlpara) {

				// Before any page has started loading, mPageUrl is null and the call is ignored.
				if (!isDataHostPage(mPageUrl)) {
					return;
				}

				final Map<String, String> params = new HashMap<String, String>();

				// Each top-level key becomes a map entry with its value as a string; on a JSON
				// error the map keeps whatever entries were added before it, possibly none, and
				// printing still proceeds.
				try {

					JSONObject jsonObject = new JSONObject(xmlpara);
					Iterator iterator = jsonObject.keys();

					while (iterator.hasNext()) {
						String key = (String) iterator.next();
						String value = jsonObject.getString(key);
						params.put(key, value);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// invokeOnThread stores the fetched bean under "ret" and invokeOnUi reads it back.
				// An "error" of "0" with a result map then leads to the print dialog, and any
				// other error value is shown as a toast.
				WaitThreadToUpdate.onThreadUpdateCallBack getPrintType = new WaitThreadToUpdate.onThreadUpdateCallBack() {

					@Override
					public void invokeOnUi() {

						Ykc_ModeBean bean = (Ykc_ModeBean) get("ret");

						if ("0".equals(bean.get("error"))
								&& bean.getMap("result") != null) {

							final String flag = bean.getMap("result")
									.get("PrinterByPc").toString();

							WaitThreadToUpdate.onThreadUpdateCallBack prints = new WaitThreadToUpdate.onThreadUpdateCallBack() {

								@Override
								public void invokeOnUi() {
									PrintTSDialogFram printTSDialog = new PrintTSDialogFram(
											getActivity(), 15);
									// For example, a PrinterByPc of "1" sends params to
									// NEW_PC_URL, while "0" or any other value sends them to the
									// url the page passed.
									if ("1".equals(flag)) {
										// 电脑端打印
										printTSDialog
												.setUrl(Ykc_Constant.HttpUrl.NEW_PC_URL);

									} else {
										// 本地打印
										printTSDialog.setUrl(url);
									}
									printTSDialog.setPara(params);
									printTSDialog.showDialog();
								}

								@Override
								public void invokeOnThread() {

								}

							};

							WaitThreadToUpdate wttu = new WaitThreadToUpdate(
									getActivity(), false);
							wttu.setCallBacks(prints);
							wttu.start();

						} else {
							Toast.makeText(
									getActivity(),
									bean.get("error"),
									Toast.LENGTH_SHORT).show();
						}

					}

					@Override
					public void invokeOnThread() {

						String branchid = Ykc_SharedPreferencesTool.getData(
								getActivity(), "number");
						String waiterID = Ykc_SharedPreferencesTool.getData(
								getActivity(), "userid");
						Ykc_ModeBean bean = Yyd_MenuData.getFuwuMoney(
								branchid, waiterID);
						put("ret", bean);

					}

				};

				WaitThreadToUpdate getRole = new WaitThreadToUpdate(
						getActivity(), false);
				getRole.setCallBacks(getPrintType);
				getRole.start();

			}

		}, "print");
	}

	/**
	 * Compares hosts only, ignoring case, so the scheme, path and query do not matter; a null URL
	 * or one without a host gives false.
	 */
	private static boolean isDataHostPage(String pageUrl) {
		if (pageUrl == null) {
			return false;
		}
		String pageHost = Uri.parse(pageUrl).getHost();
		String dataHost = Uri.parse(
				String.valueOf(Ykc_Constant.HttpUrl.YKC_HOST_DATA)).getHost();
		return pageHost != null && pageHost.equalsIgnoreCase(dataHost);
	}

	public class MyWebViewClient extends WebViewClient {
		/**
		 * Created and shown as soon as the client is constructed; after that, onPageStarted shows
		 * it again and onPageFinished cancels it.
		 */
		Dialog progressDialog = ProgressDialog.show(getActivity(), null,
				getString(R.string.more));

		public boolean shouldOverviewUrlLoading(WebView view, String url) {

			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Updated at each page start, so ReportPrint checks the host of the latest page that
			// began loading.
			mPageUrl = url;
			progressDialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressDialog.cancel();
		}
	}

}
