/*
 * Shows a network speed-test page in a WebView, with JavaScript enabled and caching off. A
 * progress dialog is shown while each page loads. The page can close the screen through the "main"
 * JavaScript bridge. The back key walks the WebView history before it closes the activity.
 */
package com.evradex.mytip.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.mytip.interfaces.AbstractActivity;

public class SpeedTestActivity extends AbstractActivity{
	private Button mBack;
	private WebView webview;
	private TextView mTitle;
	/**
	 * Holds the same dialog that MyWebViewClient creates, so onDestroy can dismiss it if a page is
	 * still loading when the screen goes away.
	 */
	private Dialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		init();
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		mBack=(Button) findViewById(R.id.back);
		mTitle=(TextView) findViewById(R.id.titleTemp);
		webview=(WebView) findViewById(R.id.webView1);
	}

	@Override
	public void initViewData() {
		mTitle.setText("网络速度测试");
		// Built from the static host that StartActivity.initViewData restores from preferences, so
		// the URL depends on that screen having run first in this process.
		String url=Ykc_Constant.HttpUrl.YKC_HOST_JXC+Ykc_Constant.h5KeyReport+"/appSpeedTest.aspx";
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.loadUrl(url);
		// Constructing MyWebViewClient already shows the progress dialog through its field
		// initializer, so the dialog appears here even before onPageStarted fires.
		webview.setWebViewClient(new MyWebViewClient());
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		//对WebView缓存模式进行设置  
		webview.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void back(){
				finish();
			}
		}, "main");
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, back steps to the previous page and consumes the key; on the first page it
		// closes with animation; every other key gets the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&&webview.canGoBack()) {
			webview.goBack();
			return true;
		} else if((keyCode == KeyEvent.KEYCODE_BACK)){
			finishWithAnim();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onDestroy() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	public class MyWebViewClient extends WebViewClient{
		/**
		 * ProgressDialog.show both creates and displays the dialog, and the chained assignment
		 * stores it in the outer mProgressDialog as well.
		 */
		Dialog progressDialog=mProgressDialog=ProgressDialog.show(SpeedTestActivity.this, null, getString(R.string.more));
		public boolean shouldOverviewUrlLoading(WebView view,String url){
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The same dialog instance is shown again on every page start and cancelled on every
			// finish, so redirects and page links reuse it.
			progressDialog.show();
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressDialog.cancel();
		}
	}
}
