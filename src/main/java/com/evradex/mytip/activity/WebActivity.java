/*
 * Shows one of two fixed web pages from YKC_HOST_MGRURL, picked by the intent extra "tag": "0"
 * gives the about page, and any other value, null included, gives the help page. The same tag sets
 * the title. A progress dialog made by MyWebViewClient shows while a page loads. The back key
 * steps back through the WebView history before it closes the screen.
 */
package com.evradex.mytip.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.mytip.interfaces.AbstractActivity;

/**
 * 功能：关于我们和使用说明
 */
public class WebActivity extends AbstractActivity {
    private Button mBack;

    private TextView mTitle;

    private WebView webview;

    private String tag;

    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        init();
    }

    @Override
    public void initData() {
        // Null when the extra is absent; the "0".equals checks treat that as the help page.
        tag = getIntent().getStringExtra("tag");
    }

    @Override
    public void initView() {
        mBack = (Button) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.titleTemp);
        webview = (WebView) findViewById(R.id.webView1);
    }

    @Override
    public void initViewData() {
        if ("0".equals(tag)) {
            mTitle.setText("关于我们");
        } else {
            mTitle.setText("使用说明");
        }


        // Scripts may run and open windows, and the chrome client handles those window requests.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebChromeClient(new WebChromeClient());

        String url = "";
        if ("0".equals(tag)) {
            url = Ykc_Constant.HttpUrl.YKC_HOST_MGRURL + "aboutus.html";
        } else {
            url = Ykc_Constant.HttpUrl.YKC_HOST_MGRURL + "help/index.html";
        }
        webview.loadUrl(url);
        // Building MyWebViewClient shows the progress dialog at once through its field
        // initializer.
        webview.setWebViewClient(new MyWebViewClient());
        // LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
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
        // Back walks the page history first, and only on the first page does it finish the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnim();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still open if the activity ends mid-load, so its window is not left
        // attached.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    public class MyWebViewClient extends WebViewClient {
        /**
         * ProgressDialog.show displays the dialog as the client is built; it is also kept in
         * mProgressDialog so onDestroy can dismiss it.
         */
        Dialog progressDialog = mProgressDialog = ProgressDialog.show(WebActivity.this, null, getString(R.string.more));

        public boolean shouldOverviewUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown again for each page start, including in-page navigations.
            progressDialog.show();

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Cancelled when the page finishes; the same dialog object is reused on the next
            // start.
            progressDialog.cancel();

        }

    }
}
