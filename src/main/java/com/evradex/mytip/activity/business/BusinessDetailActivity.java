/*
 * Builds a report page URL from the intent extras tag and begin/end date parts, plus the branch id
 * ("number") and user id ("userid") read from shared preferences. The page loads in a WebView.
 * Tags "1", "3", "5" and "7" send begindate/enddate ranges; tags "2", "4" and "6" send year,
 * beginday and endday; tag "8" sends no dates. A JavaScript object named "main" lets the page
 * close the activity. Back key and progress dialog handling match WebActivity.
 */
package com.evradex.mytip.activity.business;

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

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.interfaces.AbstractActivity;

/**
 * 功能：经营详情
 */

public class BusinessDetailActivity extends AbstractActivity {

    private WebView webview;
    /**
     * All filled from intent extras in initData; a missing extra stays null and is written into
     * the URL as the text "null".
     */
    private String tag, beginYear, endYear, beginMonth, endMonth, beginDay, endDay;
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_layout);
        init();
    }

    @Override
    public void initData() {
        // Selects the report page and which date parameters are sent.
        tag = getIntent().getStringExtra("tag");
        beginYear = getIntent().getStringExtra("mBeginYear");
        endYear = getIntent().getStringExtra("mEndYear");
        beginMonth = getIntent().getStringExtra("mBeginMonth");
        endMonth = getIntent().getStringExtra("mEndMonth");
        beginDay = getIntent().getStringExtra("mBeginDay");
        endDay = getIntent().getStringExtra("mEndDay");
    }

    @Override
    public void initView() {
        webview = (WebView) findViewById(R.id.webView1);
    }

    @Override
    public void initViewData() {

        String url = "";

        if ("1".equals(tag)) {
            // Date parts are joined as given with "-", with no padding: begin parts Y, M and D
            // give begindate=Y-M-D.
            url = Ykc_Constant.HttpUrl.YKC_HOST_JXC + Ykc_Constant.h5KeyBase + "/systemSaleCost.aspx?branchid=" +
                    Ykc_SharedPreferencesTool.getData(this, "number") + "&waiterid=" + Ykc_SharedPreferencesTool.getData(this, "userid") +
                    "&begindate=" + beginYear + "-" + beginMonth + "-" + beginDay + "&enddate=" + endYear + "-" + endMonth +
                    "-" + endDay;

        } else if ("2".equals(tag)) {
            // Year form: only beginYear, beginDay and endDay are used; the months and endYear are
            // ignored.
            url = Ykc_Constant.HttpUrl.YKC_HOST_JXC + Ykc_Constant.h5KeyBase + "/systemSaleCost.aspx?branchid=" +
                    Ykc_SharedPreferencesTool.getData(this, "number") + "&waiterid=" + Ykc_SharedPreferencesTool.getData(this, "userid") +
                    "&year=" + beginYear + "&beginday=" + beginDay + "&endday=" + endDay;
        } else if ("3".equals(tag)) {
            // Tags 3 and 4 use the goods gross page, with the same two parameter forms as tags 1
            // and 2.
            url = Ykc_Constant.HttpUrl.YKC_HOST_JXC + Ykc_Constant.h5KeyBase + "/systemGoodsGross.aspx?branchid=" +
                    Ykc_SharedPreferencesTool.getData(this, "number") + "&waiterid=" + Ykc_SharedPreferencesTool.getData(this, "userid") +
                    "&begindate=" + beginYear + "-" + beginMonth + "-" + beginDay + "&enddate=" + endYear + "-" + endMonth +
                    "-" + endDay;
        } else if ("4".equals(tag)) {
            url = Ykc_Constant.HttpUrl.YKC_HOST_JXC + Ykc_Constant.h5KeyBase + "/systemGoodsGross.aspx?branchid=" +
                    Ykc_SharedPreferencesTool.getData(this, "number") + "&waiterid=" + Ykc_SharedPreferencesTool.getData(this, "userid") +
                    "&year=" + beginYear + "&beginday=" + beginDay + "&endday=" + endDay;
        } else if ("5".equals(tag)) {
            // Tags 5 and 6 use the cash flow page, with the same two parameter forms.
            url = Ykc_Constant.HttpUrl.YKC_HOST_JXC + Ykc_Constant.h5KeyBase + "/systemCashFlow.aspx?branchid=" +
                    Ykc_SharedPreferencesTool.getData(this, "number") + "&waiterid=" + Ykc_SharedPreferencesTool.getData(this, "userid") +
                    "&begindate=" + beginYear + "-" + beginMonth + "-" + beginDay + "&enddate=" + endYear + "-" + endMonth +
                    "-" + endDay;
        } else if ("6".equals(tag)) {
            url = Ykc_Constant.HttpUrl.YKC_HOST_JXC + Ykc_Constant.h5KeyBase + "/systemCashFlow.aspx?branchid=" +
                    Ykc_SharedPreferencesTool.getData(this, "number") + "&waiterid=" + Ykc_SharedPreferencesTool.getData(this, "userid") +
                    "&year=" + beginYear + "&beginday=" + beginDay + "&endday=" + endDay;
        } else if ("7".equals(tag)) {
            // Tag 7 uses the store check page, with only the date-range form.
            url = Ykc_Constant.HttpUrl.YKC_HOST_JXC + Ykc_Constant.h5KeyBase + "/systemStoreCheck.aspx?branchid=" +
                    Ykc_SharedPreferencesTool.getData(this, "number") + "&waiterid=" + Ykc_SharedPreferencesTool.getData(this, "userid") +
                    "&begindate=" + beginYear + "-" + beginMonth + "-" + beginDay + "&enddate=" + endYear + "-" + endMonth +
                    "-" + endDay;
        } else if ("8".equals(tag)) {
            // Tag 8 loads the cash flow page with no date parameters.
            url = Ykc_Constant.HttpUrl.YKC_HOST_JXC + Ykc_Constant.h5KeyBase + "/systemCashFlow.aspx?branchid=" +
                    Ykc_SharedPreferencesTool.getData(this, "number") + "&waiterid=" + Ykc_SharedPreferencesTool.getData(this, "userid");
        }
        // Any tag not matched above leaves url empty.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.loadUrl(url);
        // The client is set after loadUrl is called; building it shows the progress dialog at
        // once.
        webview.setWebViewClient(new MyWebViewClient());
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page scripts can call main.back() to close the activity; on API 17 and later only
        // methods marked @JavascriptInterface can be reached.
        webview.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void back() {

                // Plain finish(), unlike the back key path, which uses finishWithAnim().
                finish();
            }
        }, "main");
    }

    @Override
    public void initViewListener() {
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
         * ProgressDialog.show displays the dialog when the client is built; it is kept in
         * mProgressDialog so onDestroy can dismiss it.
         */
        Dialog progressDialog = mProgressDialog = ProgressDialog.show(BusinessDetailActivity.this, null, getString(R.string.more));

        public boolean shouldOverviewUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown again at every page start.
            progressDialog.show();

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Cancelled at page finish; the same dialog is reused for later loads.
            progressDialog.cancel();

        }

    }
}
