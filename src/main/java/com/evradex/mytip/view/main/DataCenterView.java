/*
 * Shows a report page in a WebView and passes the page's JavaScript print requests to native
 * printing. initViewData builds the report URL from the stored branch and user ids, sets up and
 * loads the WebView, and registers a JavaScript object under the name "print". Its ReportPrint
 * turns the page's JSON into a map and fetches the printer mode through one WaitThreadToUpdate. On
 * success, a second WaitThreadToUpdate opens a PrintTSDialogFram. MyWebViewClient decides where
 * each link goes and shows a progress dialog while pages load.
 */
package com.evradex.mytip.view.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.dialog.PrintTSDialogFram;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import woyou.aidlservice.jiuiv5.Printer;
import woyou.aidlservice.jiuiv5.PrinterPOS;

public class DataCenterView extends AbstractView {
	private WebView webview;
	private TextView mTitleTv;

	public DataCenterView(AbstractActivity activity) {
		super(activity);
		init(R.layout.fragment_data_center);
	}

	@Override
	public void initView() {
		getView().findViewById(R.id.back).setVisibility(View.GONE);
		mTitleTv = (TextView) getView().findViewById(R.id.titleTemp);
		mTitleTv.setText(getActivity().getResources().getString(R.string.str_main_activity_tab_data_center));
		webview = (WebView) getView().findViewById(R.id.webView1);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initViewListener() {
	}

	@Override
	public void initViewData() {
		// With stored values number=12 and userid=7, the URL ends in
		// "/menu.aspx?branchid=12&waiterid=7". Both values are appended as stored, with no
		// encoding.
		String url = new StringBuilder(Ykc_Constant.HttpUrl.YKC_HOST_DATA)
				.append(Ykc_Constant.h5KeyReport).append("/menu.aspx?branchid=")
				.append(Ykc_SharedPreferencesTool.getData(getActivity(), "number"))
				.append("&waiterid=")
				.append(Ykc_SharedPreferencesTool.getData(getActivity(), "userid"))
				.toString();
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		webview.loadUrl(url);
		// Building the client shows its progress dialog at once, through the field initializer,
		// and onPageFinished cancels it.
		webview.setWebViewClient(new MyWebViewClient());
		webview.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);
		// The page calls these methods as print.ReportPrint(...) or print.jalog(...). All three
		// jalog overloads have empty bodies.
		webview.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void jalog(String empid, String empno) {
			}

			@JavascriptInterface
			public void jalog(String empid, String empno, String emptime) {
			}

			@JavascriptInterface
			public void jalog(String empid, String empno, String emptime,
					String mark) {
			}

			@JavascriptInterface
			public void ReportPrint(final String machine, final String param) {
				final Map<String, String> map = new HashMap<String, String>();
				// getString turns non-string values such as numbers into text. On malformed JSON
				// the exception is only printed, and printing goes on with whatever keys were read
				// before the error, possibly none.
				try {
					JSONObject json = new JSONObject(param);
					Iterator it = json.keys();
					while (it.hasNext()) {
						String key = (String) it.next();
						map.put(key, json.getString(key));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// invokeOnThread stores the fetched bean under "ret" and invokeOnUi reads it back,
				// so the UI step depends on the thread step having run first.
				WaitThreadToUpdate.onThreadUpdateCallBack getPrintType = new WaitThreadToUpdate.onThreadUpdateCallBack() {

					@Override
					public void invokeOnUi() {
						Ykc_ModeBean ret = (Ykc_ModeBean) this.get("ret");
						// Printing goes ahead only when error is "0" and a result map exists.
						// Otherwise the error value is shown as a toast.
						if ("0".equals(ret.get("error")) && ret.getMap("result") != null) {
							final String flag = ret.getMap("result")
									.get("PrinterByPc").toString();// 0
																	// 本地打印。1
																	// 远程打印
							WaitThreadToUpdate.onThreadUpdateCallBack prints = new WaitThreadToUpdate.onThreadUpdateCallBack() {

								@Override
								public void invokeOnUi() {
									PrintTSDialogFram printTSDialog = new PrintTSDialogFram(
											getActivity(), 15);
									// For flag "1" the dialog targets NEW_PC_URL, and machine
									// becomes the GP URL only if either printer service is open.
									// Any other flag, "0" included, uses machine for both URLs.
									if ("1".equals(flag)) {
										printTSDialog
												.setUrl(Ykc_Constant.HttpUrl.NEW_PC_URL);
										if (Printer.getInstance()
												.isServiceOpen()
												|| PrinterPOS.getInstance()
														.isServiceOpen())
											printTSDialog.setGpUrl(machine);
									} else {
										printTSDialog.setUrl(machine);
										printTSDialog.setGpUrl(machine);
									}
									printTSDialog.setPara(map);
									printTSDialog.showDialog();
								}

								@Override
								public void invokeOnThread() {
								}
							};
							// This second runner has an empty thread step and is used only to open
							// the dialog through its UI step.
							WaitThreadToUpdate wttu = new WaitThreadToUpdate(
									getActivity(), false);
							wttu.setCallBacks(prints);
							wttu.start();
						} else {
							Toast.makeText(getActivity(), ret.get("error"),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void invokeOnThread() {

						// The ids are read from preferences again here rather than parsed from the
						// page's parameters.
						String branchid = Ykc_SharedPreferencesTool.getData(
								getActivity(), "number");
						String waiterID = Ykc_SharedPreferencesTool.getData(
								getActivity(), "userid");
						Ykc_ModeBean ret = Yyd_MenuData.getFuwuMoney(branchid,
								waiterID);
						this.put("ret", ret);

					}

				};
				WaitThreadToUpdate getRole = new WaitThreadToUpdate(
						getActivity(), false);
				getRole.setCallBacks(getPrintType);
				getRole.start();
			}

		}, "print");
	}

	public class MyWebViewClient extends WebViewClient {
		/**
		 * One dialog exists per client. It is shown at each page start and cancelled at each
		 * finish, so redirects reuse the same dialog.
		 */
		Dialog progressDialog = ProgressDialog.show(getActivity(),
				null, getActivity().getString(R.string.more));

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// On a device with PHONE_TYPE_NONE only the toast appears; otherwise ACTION_CALL
			// starts the call for the tel: URI.
			if (url.startsWith("tel:")) {
				TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(
						Context.TELEPHONY_SERVICE);
				int state = tm.getPhoneType();
				if (state == TelephonyManager.PHONE_TYPE_NONE) {
					Toast.makeText(getActivity(), "当前设备无法拨打电话!", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse(url));
					getActivity().startActivity(intent);
				}
			} else if (isDataHostUrl(url)) {
				// Links on the report host stay in this WebView. Other links are handed to outside
				// apps.
				view.loadUrl(url);
			} else {
				try {
					// When no app can open the link, the exception is printed and the link is
					// dropped.
					getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
			// Returning true stops the WebView from navigating by itself, which is why same-host
			// links are loaded explicitly above.
			return true;
		}

		/**
		 * Only scheme and host are compared, without regard to case, so port and path are ignored.
		 * An http link to the same host as an https base fails the check and is sent to outside
		 * apps.
		 */
		private boolean isDataHostUrl(String url) {
			Uri base = Uri.parse(Ykc_Constant.HttpUrl.YKC_HOST_DATA);
			Uri target = Uri.parse(url);
			return target.getHost() != null
					&& target.getHost().equalsIgnoreCase(base.getHost())
					&& target.getScheme() != null
					&& target.getScheme().equalsIgnoreCase(base.getScheme());
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressDialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressDialog.cancel();
		}

	}
}
