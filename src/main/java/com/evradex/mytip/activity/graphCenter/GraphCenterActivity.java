/*
 * Shows a report-center screen with this month's gross profit and raw-material cost, plus rows
 * that open the daily sales, sales curve, people, registration and goods-price reports. onCreate
 * sets the layout, calls init and then getData. getData hands a WaitThreadToUpdate callback two
 * steps. invokeOnThread posts the saved branch number and the current year-month to the report
 * index URL, then copies two totals into the data map and a success flag into the callback's own
 * store. invokeOnUi reads that flag and fills the two text views. onClick chooses the next
 * activity by the id of the tapped view.
 */
package com.evradex.mytip.activity.graphCenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_NetworkTool;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.NetworkTool;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>报表中心</h1>
 */
@SuppressLint("SimpleDateFormat")
public class GraphCenterActivity extends AbstractActivity implements View.OnClickListener {
    private TextView mTitleTv;// 导航栏标题Tv
    private Button mLeftImageIV;// 左侧返回按钮
    private TextView mLeftNavTv;// 左侧文字信息tv
    private FrameLayout mNavLayoutFl;// 导航栏布局

    //ll点击后进入日毛利明细页面
    private RelativeLayout mGrossProfit_ll;
    //grossProfit_tv表示本月总毛利
    private TextView grossProfit_tv;
    //cost_tv表示本月原料消耗
    private TextView mCost_tv;
    private TextView mMonGrossProfit_tv;
    private TextView mMonFinance_tv;
    private RelativeLayout mMonGrossProfit_ll;
    private RelativeLayout mMonFinance_ll;
    //点击后进入销售曲线页面
    private LinearLayout salesCurve_Ll;
    //点击后进入人员统计页面
    private LinearLayout peopleCount_Ll;
    //点击进入注册统计
    private LinearLayout regon_Ll;
    //点击后进入商品销售价格统计页面
    private LinearLayout priceCurve_Ll;

    /**
     * Parsed totals are kept under "result1-..." keys. invokeOnThread writes them and invokeOnUi
     * reads them. The map lives as long as the activity, so a key once stored stays until it is
     * overwritten.
     */
    private Map<String, String> data = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph_center);
        init();
        getData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The daily sales report is started without a "tag" extra, unlike the three reports
            // below.
            case R.id.ri_maoli_detail:
                Intent intent = new Intent(this, DailySalesReportActivity.class);
                startActivityWithAnim(intent);
                break;
            case R.id.regon_layout:
                // The tag values "5", "3" and "10" are passed as string extras, not numbers.
                startActivityWithAnim(new Intent(this, RepoerRegisterActivity.class).putExtra("tag", "5"));
                break;
            case R.id.peopleCount_layout:
                startActivityWithAnim(new Intent(this, ReportPeopleActivity.class).putExtra("tag", "3"));
                break;
            case R.id.salesCurve_layout:
                Intent xsIntent = new Intent(this, XiaoshouqxActivity.class);
                startActivityWithAnim(xsIntent);
                break;
            case R.id.priceCurve_layout:
                startActivityWithAnim(new Intent(this, ReportGoodsPriceActivity.class).putExtra("tag", "10"));
                break;
            // The back button ends this screen with finish, with no custom animation.
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        mLeftImageIV = findViewById(R.id.back);
        mLeftImageIV.setOnClickListener(this);

        mGrossProfit_ll = findViewById(R.id.ri_maoli_detail);
        grossProfit_tv = findViewById(R.id.grossProfit_tv);
        mCost_tv = findViewById(R.id.cost_tv);
        mMonGrossProfit_tv = findViewById(R.id.monGrossProfit_tv);
        mMonFinance_tv = findViewById(R.id.monFinance_tv);
        mMonGrossProfit_ll = findViewById(R.id.monGrossProfit_layout);
        mMonFinance_ll = findViewById(R.id.monFinance_layout);
        salesCurve_Ll = findViewById(R.id.salesCurve_layout);
        peopleCount_Ll = findViewById(R.id.peopleCount_layout);
        regon_Ll = findViewById(R.id.regon_layout);
        priceCurve_Ll = findViewById(R.id.priceCurve_layout);

        // Every clickable row shares this activity as its listener, so the switch in onClick on
        // the view id decides what happens.
        mGrossProfit_ll.setOnClickListener(this);
        salesCurve_Ll.setOnClickListener(this);
        peopleCount_Ll.setOnClickListener(this);
        regon_Ll.setOnClickListener(this);
        priceCurve_Ll.setOnClickListener(this);
        mMonGrossProfit_ll.setOnClickListener(this);
        mMonFinance_ll.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViewData() {
    }

    @Override
    public void initViewListener() {
    }

    private void getData() {
        WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
            @Override
            public void invokeOnThread() {
                // The flag starts false, so bad JSON or a body without "root" leaves the text
                // views as they were.
                this.put("flag", false);
                // The branch id comes from the saved preference "number" and is sent as
                // "branchid".
                String bid = Ykc_SharedPreferencesTool.getData(GraphCenterActivity.this, "number");
                String url = Constant.HttpUrl.ReportGraphCenterIndex();
                Map<String, String> params = new HashMap<String, String>();
                params.put("branchid", bid);
                // The date has only year and month, so the request covers the current month.
                params.put("date", getNowData());

                // The bytes are decoded with the platform default charset. The body is parsed
                // before the "root" test, so a non-JSON reply throws JSONException, which is
                // caught below and leaves the flag false.
                String is = new String(Ykc_NetworkTool.getByteFromStream(NetworkTool.postDesUri(url, params)));
                try {
                    JSONObject jsonObject = new JSONObject(is);
                    // The "root" test is a plain text search over the whole body, not a key
                    // lookup.
                    if (is.contains("root")) {
                        JSONArray result1 = (JSONArray) jsonObject.getJSONObject("root").get("result1");
                        Log.e("data", "result1=" + result1.toString());
                        // An empty result1 still sets the flag true but stores no keys, so
                        // invokeOnUi keeps the views' current text.
                        if (result1.length() > 0) {
                            JSONObject result1Object = result1.getJSONObject(0);
                            // The JSON field "totalAllAmount" is stored under the map key
                            // "result1-totalAllrealAmount". Both values pass through Common.getNum
                            // before they are stored.
                            data.put("result1-totalAllrealAmount", Common.getNum(result1Object.getString("totalAllAmount")));
                            data.put("result1-totalAllmaterialamount", Common.getNum(result1Object.getString("totalAllmaterialamount")));
                        }
                        this.put("flag", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.d(GraphCenterActivity.class.getSimpleName(), "POST=" + is);
            }

            @Override
            public void invokeOnUi() {
                // This flag is set at the start of invokeOnThread, so that step must run before
                // this one. If the flag is false, neither view changes.
                if ((Boolean) this.get("flag")) {
                    if (data.containsKey("result1-totalAllrealAmount")) {
                        // A null value is shown as "0元 " rather than the text "null元 ". The amount
                        // always ends with 元 and a space.
                        if (data.get("result1-totalAllrealAmount") != null)
                            grossProfit_tv.setText(data.get("result1-totalAllrealAmount") + "元 ");
                        else
                            grossProfit_tv.setText("0元 ");
                    }
                    if (data.containsKey("result1-totalAllmaterialamount")) {
                        if (data.get("result1-totalAllmaterialamount") != null)
                            mCost_tv.setText("原料消耗" + data.get("result1-totalAllmaterialamount") + "元 ");
                        else
                            mCost_tv.setText("原料消耗" + "0元 ");
                    }
                }
            }
        };

        // The totals arrive through the callback, not a return value, so the views fill in after
        // the request finishes.
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
        wttu.setCallBacks(loginCallBack);
        wttu.start();
    }

    //获取当前系统时间
    private static String getNowData() {
        // The pattern has no day field, so the result names only the year and month. A new
        // formatter is made on each call.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        Date curDate = new Date(System.currentTimeMillis());//获取当前系统时间
        String str = formatter.format(curDate);
        Log.d(GraphCenterActivity.class.getSimpleName(), "getNowData=" + str);
        return str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
