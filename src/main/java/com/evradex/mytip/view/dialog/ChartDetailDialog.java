/*
 * Dialog that shows a statistics report as a web page inside a WebView. initViewData chooses the
 * page from the flag value. The URL is built from the host and path constants plus the branch and
 * waiter ids read from preferences, and the begin and end dates as given. MyWebViewClient shows a
 * progress dialog while pages load. The close icon calls hideDialog, which dismisses the Dialog
 * and drops the reference to it.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Constant;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

/**
 * 功能：统计详情
 */
public class ChartDetailDialog extends AbstractView {

    private TextView mContent;
    private String branchId;
    private Dialog mDialog;
    private WebView webview;
    /**
     * Kept so initViewData can read the "number" and "userid" preferences while building the URL.
     */
    private AbstractActivity activity;
    private ImageView iconClose;
    /**
     * Selects the report: "1", "2", "10", "60", "70" or "80"; any other value matches no branch.
     */
    private String flag;
    private String begindate;
    private String enddate;

    public ChartDetailDialog(AbstractActivity activity, String flag, String begindate, String enddate) {
        super(activity);
        this.activity = activity;
        this.flag = flag;
        this.begindate = begindate;
        this.enddate = enddate;
        init(R.layout.view_chart_detail);
    }

    @Override
    public void initData() {
        mDialog = new Dialog(getActivity(), R.style.dialog);
        mDialog.setContentView(getView());
        mDialog.setCancelable(true);
        branchId = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
    }

    @Override
    public void initView() {
        mContent = (TextView) getView().findViewById(R.id.title_name);
        webview = (WebView) getView().findViewById(R.id.webView1);
        iconClose = (ImageView) getView().findViewById(R.id.close);
        iconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });
    }

    @Override
    public void initViewData() {
        // For any flag not listed below, url stays "" and that empty string is what loadUrl
        // receives.
        String url = "";
        // Flags "1" and "10" send the dates as date1/date2 with isSingle. The others send
        // begindate/enddate. Dates are appended without URL encoding.
        if ("1".equals(flag)) {//菜品详情
            url = Ykc_Constant.HttpUrl.YKC_HOST_JXC + Ykc_Constant.h5KeyReport + "/itemSalePeriod.aspx?branchid=" + Ykc_SharedPreferencesTool
                    .getData(activity, "number") + "&waiterid=" + Ykc_SharedPreferencesTool.getData(activity, "userid") + "&isSingle=isSingle" + "&date1=" + begindate + "&date2=" + enddate;
        } else if ("2".equals(flag)) {//账单详情
            url = Ykc_Constant.HttpUrl.YKC_HOST_JXC + Ykc_Constant.h5KeyBase + "/systemCostList.aspx?branchid=" + Ykc_SharedPreferencesTool
                    .getData(activity, "number") + "&waiterid=" + Ykc_SharedPreferencesTool.getData(activity, "userid") + "&begindate=" + begindate + "&enddate=" + enddate;
        } else if ("10".equals(flag)) {//菜品大类
            url = Ykc_Constant.HttpUrl.YKC_HOST_JXC + Ykc_Constant.h5KeyReport + "/itemSaleGoodsType.aspx?branchid=" + Ykc_SharedPreferencesTool
                    .getData(activity, "number") + "&waiterid=" + Ykc_SharedPreferencesTool.getData(activity, "userid") + "&isSingle=isSingle" + "&date1=" + begindate + "&date2=" + enddate;
        } else if ("60".equals(flag)) {//盘点报表
            url = Ykc_Constant.HttpUrl.YKC_HOST_JXC + Ykc_Constant.h5KeyBase + "/systemCheckReport.aspx?branchid=" + Ykc_SharedPreferencesTool
                    .getData(activity, "number") + "&waiterid=" + Ykc_SharedPreferencesTool.getData(activity, "userid") + "&begindate=" + begindate + "&enddate=" + enddate;
        } else if ("70".equals(flag)) {
            // Same page and parameters as flag "60" plus "&ykType=1". Flag "80" below differs only
            // in "&ykType=2".
            url = Ykc_Constant.HttpUrl.YKC_HOST_JXC + Ykc_Constant.h5KeyBase + "/systemCheckReport.aspx?branchid=" + Ykc_SharedPreferencesTool
                    .getData(activity, "number") + "&waiterid=" + Ykc_SharedPreferencesTool.getData(activity, "userid") + "&begindate=" + begindate + "&enddate=" + enddate + "&ykType=1";
        } else if ("80".equals(flag)) {
            url = Ykc_Constant.HttpUrl.YKC_HOST_JXC + Ykc_Constant.h5KeyBase + "/systemCheckReport.aspx?branchid=" + Ykc_SharedPreferencesTool
                    .getData(activity, "number") + "&waiterid=" + Ykc_SharedPreferencesTool.getData(activity, "userid") + "&begindate=" + begindate + "&enddate=" + enddate + "&ykType=2";
        }
        // JavaScript is enabled, and scripts may also open windows on their own.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.loadUrl(url);
        // Constructing MyWebViewClient runs its field initializer, which shows the progress dialog
        // at once, before any page callback.
        webview.setWebViewClient(new MyWebViewClient());
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void initViewListener() {

    }


    public void showDialog() {
        mDialog.show();
    }


    /**
     * mDialog is set to null after dismissing, so a repeated call does nothing. showDialog on the
     * same instance would then have no Dialog to show.
     */
    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            this.mDialog = null;
        }
    }

    /**
     * Each instance owns one progress dialog. It is shown again at every page start and cancelled
     * at every page finish.
     */
    public class MyWebViewClient extends WebViewClient {

        Dialog progressDialog = ProgressDialog.show(getActivity(), null, getActivity().getString(R.string.more));

        public boolean shouldOverviewUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        // 网页开始加载的时候
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Showing an already visible progress dialog leaves it on screen. Only onPageFinished
            // removes it.
            progressDialog.show();
        }

        // 网页加载完成的时候
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressDialog.cancel();
        }


    }

}
