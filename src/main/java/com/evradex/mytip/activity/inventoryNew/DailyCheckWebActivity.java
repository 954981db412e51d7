/*
 * Shows the day-end check page in a WebView, with the branch number and user id taken from shared
 * preferences. initViewData sets up JavaScript, the page client and a `main` bridge, then starts
 * the load, while MyWebViewClient shows a progress dialog during each page load. The back key
 * walks the WebView history before closing the screen, and onDestroy dismisses the dialog.
 */
package com.evradex.mytip.activity.inventoryNew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.interfaces.AbstractActivity;

/**
 *日结检查web
 */
public class DailyCheckWebActivity extends AbstractActivity{
	private WebView webview;
	private TextView mTitle;
	private Button mBack;
	/**
	 * Holds the same dialog that MyWebViewClient creates, so that onDestroy can reach it.
	 */
	private Dialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_layout);
		init();
	}
	@Override
	public void initData() {
	}
	@Override
	public void initView() {
		webview = (WebView) this.findViewById(R.id.webView1);

	}
	@Override
	public void initViewData() {
		// BranchID comes from the preference key "number" and waiterid from "userid", and both are
		// appended as they are to the query string.
		String url=Ykc_Constant.HttpUrl.YKC_HOST_JXC+Ykc_Constant.h5KeyReport+
				"/dayEnd.aspx?BranchID="+Ykc_SharedPreferencesTool.getData(this, "number")+"&waiterid="+Ykc_SharedPreferencesTool.getData(this, "userid");
		WebSettings webSettings=webview.getSettings();
		  webSettings.setJavaScriptEnabled(true);  
		  webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  
	        webview.setWebChromeClient(new WebChromeClient());  
	        webview.loadUrl(url);
		webview.setWebViewClient(new MyWebViewClient());
		// With no cache, every visit fetches the report fresh from the server.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 页面通过 main.back() 关闭本界面
		webview.addJavascriptInterface(new Object(){
			@JavascriptInterface
			public void back(){
				finish();
			}
		}, "main");
	}
	 @Override  
     public boolean onKeyDown(int keyCode, KeyEvent event) {  
          // Back steps through the page history inside the WebView first, and the screen closes
          // only when there is nothing left to go back to.
          if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {  
            webview.goBack();  
           return true;  
        }
          if(keyCode == KeyEvent.KEYCODE_BACK){
			finishWithAnim();
			return true;
		}
          return super.onKeyDown(keyCode, event);  
     } 
	@Override
	public void initViewListener() {
		
	}
	@Override
	protected void onDestroy() {
		// Null here means no client was ever built; otherwise dismissing stops a dialog from
		// outliving the activity's window.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}
    public class MyWebViewClient extends WebViewClient{
    	 /**
    	  * ProgressDialog.show displays the dialog at once, so it appears when the client is
    	  * constructed, before any page callback.
    	  */
    	 Dialog progressDialog = mProgressDialog = ProgressDialog.show(DailyCheckWebActivity.this, null, DailyCheckWebActivity.this.getString(R.string.more));
    	 public boolean shouldOverviewUrlLoading(WebView view,String url){
    		 view.loadUrl(url);
    		 return true;
    	 }
    	 @Override
    		public void onPageStarted(WebView view, String url, Bitmap favicon) {
    			super.onPageStarted(view, url, favicon);
    			progressDialog.show();
    		}
    		@Override
    		public void onPageFinished(WebView view, String url) {
    			super.onPageFinished(view, url);
    			// The next onPageStarted shows the same dialog again.
    			progressDialog.cancel();
    		}
    }
}
