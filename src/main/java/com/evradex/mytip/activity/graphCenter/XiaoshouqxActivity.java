/*
 * Shows a line chart of one chosen menu item's sales and serving times over a date range. Tapping
 * the addition row loads menu types and their items on a worker thread, then opens a two-level
 * picker. The picker fills goodsid and mDetail. Tapping the time button sends goodsid and the two
 * date texts to JinxiaocunData.XaoshouRange on a worker. A successful reply is plotted as two
 * series: buy counts on the left axis and serving times on the right. The list view and its report
 * header are built but kept hidden.
 */
package com.evradex.mytip.activity.graphCenter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_MenuType;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.ReportModel1Adapter;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.data.JinxiaocunData;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.DateSelectedTool;
import com.evradex.mytip.util.DateTool;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.ReportHeaderView;
import com.evradex.mytip.wheeltimesmoldel.TimeDialogModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class XiaoshouqxActivity extends AbstractActivity {

    private LinearLayout llReport;
    private Button mBack, mTimeSet;
    private TextView mTitle;
    private TextView mStartDate, mEndtDate;
    private ReportHeaderView reportHeaderView;
    private ListView listView_report;
    public static ReportListBean reportbean;
    private ReportModel1Adapter reportModel1Adapter;
    private List<ReportListBean> listdata;
    private String tag;
    private LineChart chart;
    private Typeface mTf;
    private List<Ykc_MenuType> MenuTypes;
    private RelativeLayout mStartLL, mEndLL, mAddition;
    private String mStartTIME;
    private String mEndTIME;
    private String mDetail;
    private String[] types;
    /**
     * Row i holds the item names for types[i]; typeId[i] is filled in the same order, so
     * details[i][j] and typeId[i][j] describe the same item.
     */
    private String[][] details;
    private String[][] typeId;
    private TextView addition_left_tv;
    private TextView addition_center_tv;
    /**
     * Null until the picker is used; getZhexianData refuses to query while it is null or empty.
     */
    private String goodsid;
    /**
     * Filled from the reply's "result1" map; setZhexianData reads the totals for its legend labels
     * from it.
     */
    private Map<String, String> dataMap;
    private String times;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_total);
        init();

        // The date views are assigned only in initView, so init() must have filled them before
        // these lines run. Both dates default to today, and these texts are later sent as the
        // query range.
        mStartDate.setText(DateTool.dateToStr1(new Date()));
        mEndtDate.setText(DateTool.dateToStr1(new Date()));
    }

    @Override
    public void initData() {
        listdata = new ArrayList<ReportListBean>();
        reportHeaderView = new ReportHeaderView(XiaoshouqxActivity.this, "10");
        reportModel1Adapter = new ReportModel1Adapter(XiaoshouqxActivity.this, tag);
        // The font is only applied to the axis labels in initViewData.
        mTf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
    }

    @Override
    public void initView() {
        mTitle = (TextView) findViewById(R.id.titleTemp);
        mBack = (Button) findViewById(R.id.back);
        mTimeSet = (Button) findViewById(R.id.timeSet);
        mStartDate = (TextView) findViewById(R.id.startDate);
        mEndtDate = (TextView) findViewById(R.id.endDate);
        listView_report = (ListView) findViewById(R.id.listView_report);
        llReport = (LinearLayout) findViewById(R.id.ll_report);
        chart = (LineChart) findViewById(R.id.chart);

        mStartLL = (RelativeLayout) findViewById(R.id.date_start);
        mEndLL = (RelativeLayout) findViewById(R.id.date_end);

        mAddition = (RelativeLayout) findViewById(R.id.addition);
        addition_left_tv = (TextView) findViewById(R.id.addition_left_tv);
        addition_center_tv = (TextView) findViewById(R.id.addition_center_tv);
    }

    @Override
    public void initViewData() {
        mTitle.setText("销售曲线");
        addition_left_tv.setText("菜品");
        chart.setDescription("");
        chart.setDrawGridBackground(false);
        chart.setNoDataText("");

        XAxis xl = chart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(false);
        xl.setTypeface(mTf);

        YAxis yl = chart.getAxisLeft();
        // Both axes start at zero; the left one carries counts and the right one carries times,
        // each with about 7 labels that are not forced.
        yl.setAxisMinValue(0f);
        yl.setLabelCount(7, false);
        yl.setTypeface(mTf);
        yl.setDrawAxisLine(false);

        YAxis yr = chart.getAxisRight();
        yr.setAxisMinValue(0f);
        yr.setLabelCount(7, false);
        yr.setTypeface(mTf);
        yr.setDrawAxisLine(false);
        // Only the chart is shown; the report list and its header stay hidden.
        llReport.setVisibility(View.GONE);
        listView_report.setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);
        // The header is added before setAdapter, because older ListView versions reject a header
        // added after an adapter is set.
        listView_report.addHeaderView(reportHeaderView.getView(), null, false);
        reportModel1Adapter.setData(listdata);
        listView_report.setAdapter(reportModel1Adapter);
        // 设置页面的一些信息
        reportHeaderView.setTextView1(Ykc_SharedPreferencesTool.getData(getApplicationContext(), "branchname"));
    }

    @Override
    public void initViewListener() {
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
        mStartLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateSelectedTool.dateSet(XiaoshouqxActivity.this, mStartDate);
            }
        });

        mEndLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateSelectedTool.dateSet(XiaoshouqxActivity.this, mEndtDate);
            }
        });

        mAddition.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap starts a fresh worker, so the menu is reloaded every time the picker is
                // opened.
                WaitThreadToUpdate wttu = new WaitThreadToUpdate(XiaoshouqxActivity.this);
                wttu.setCallBacks(TypeCallBack);
                wttu.start();
            }
        });

        mTimeSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getZhexianData();
            }
        });
    }

    /**
     * 加载菜品分类并弹出选择框
     */
    WaitThreadToUpdate.onThreadUpdateCallBack TypeCallBack =
            new WaitThreadToUpdate.onThreadUpdateCallBack() {
                @Override
                public void invokeOnUi() {
                    // The flag is written on the worker thread and read here on the UI thread.
                    // False means no menu types were found.
                    if ((Boolean) get("t")) {
                        new TimeDialogModel(onTypeListener).showTypeDialog(XiaoshouqxActivity.this, types, details);
                    } else {
                        Toast.makeText(XiaoshouqxActivity.this, "没有相关信息", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void invokeOnThread() {
                    // The flag is set to false first so the UI side finds a value even when no
                    // types are loaded.
                    put("t", false);
                    String bid = Ykc_SharedPreferencesTool.getData(XiaoshouqxActivity.this, "number");
                    MenuTypes = Ykc_MenuData.getMenuTypeNew(XiaoshouqxActivity.this);
                    if (MenuTypes == null || MenuTypes.size() == 0) {
                    } else {
                        // Table_Init runs on the worker thread, so all the menu lookups stay off
                        // the UI thread.
                        Table_Init();
                        put("t", true);
                    }
                }
            };

    TimeDialogModel.OnTypeListener onTypeListener = new TimeDialogModel.OnTypeListener() {

        @Override
        public void onChange(int arg0, int arg1) {
            // arg0 selects a type and arg1 an item within it. For example, (1, 0) picks the first
            // item of the second type from the parallel arrays built by Table_Init.
            goodsid = typeId[arg0][arg1];
            String s_type = types[arg0];
            mDetail = details[arg0][arg1];
            // mDetail also becomes the legend prefix of the count line.
            addition_center_tv.setText(mDetail);
        }
    };

    /**
     * 构建数据
     */
    private void Table_Init() {
        // All three arrays are sized to the number of types. Each type's items are fetched
        // separately, and their names and ids are copied in the same loop to keep the rows
        // aligned. For example, two types with 3 and 0 items give details = {{a, b, c}, {}}; an
        // empty row is kept rather than skipped.
        types = new String[MenuTypes.size()];
        details = new String[MenuTypes.size()][];
        typeId = new String[MenuTypes.size()][];

        int i = 0;
        for (Ykc_MenuType typebean : MenuTypes) {
            types[i] = typebean.get("GoodsType_Name");
            List<Ykc_MenuItem> tablelist = Ykc_MenuData.getMenuItemNew(
                    typebean.get("GoodsType_ID"), XiaoshouqxActivity.this, "3");
            Log.e("tablelist", "" + tablelist);

            List<String> list_demo = new ArrayList<String>();
            List<String> list_type = new ArrayList<String>();
            for (Ykc_MenuItem tablelistbean : tablelist) {
                list_demo.add(tablelistbean.get("Goods_Name"));

                list_type.add(tablelistbean.get("Goods_ID"));
            }
            // toArray fills and returns the correctly sized array passed in, so demo1 and demo are
            // the same array.
            String[] demo = new String[list_demo.size()];
            String[] demo1 = list_demo.toArray(demo);
            details[i] = demo1;

            String[] demo11 = new String[list_type.size()];
            String[] demo12 = list_type.toArray(demo11);
            typeId[i] = demo12;
            i++;
        }
    }

    /**
     * 获得折线数据
     */
    private void getZhexianData() {
        // The dates are read on the UI thread into fields before the worker starts; the worker
        // then uses these captured strings.
        mStartTIME = mStartDate.getText().toString();
        mEndTIME = mEndtDate.getText().toString();
        if (goodsid != null && !"".equals(goodsid)) {
            WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
                @Override
                public void invokeOnUi() {
                    Ykc_ModeBean lr = (Ykc_ModeBean) get("bean");
                    // A null reply, or a missing or empty "error" value, is reported as a network
                    // problem. "0" means success. Any other error value leaves the chart unchanged
                    // with no message.
                    if (lr == null || "".equals(lr.get("error")) || lr.get("error") == null) {
                        ToastTool.showToast(XiaoshouqxActivity.this, getString(R.string.str_net_checkout), false);
                    } else {
                        String error = lr.get("error");
                        if ("0".equals(error)) {
                            // dataMap must be set before setZhexianData, which builds its labels
                            // from it.
                            dataMap = lr.getMap("result1");
                            List<BaseBeanJson> dataList = lr.getList("result");

                            setZhexianData(dataList);
                        }
                    }
                }

                @Override
                public void invokeOnThread() {
                    String bid = Ykc_SharedPreferencesTool.getData(XiaoshouqxActivity.this, "number");
                    // The branch number from preferences, the chosen goods id and the two date
                    // texts form the request.
                    Ykc_ModeBean dataBean = JinxiaocunData.XaoshouRange(bid, goodsid, mStartTIME, mEndTIME);
                    put("bean", dataBean);
                    times = Common.getCurrentTime();
                }
            };

            WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
            wttu.setCallBacks(loginCallBack);
            wttu.start();
        } else {
            Toast.makeText(XiaoshouqxActivity.this, "请选择菜品", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Index 0 (blue) colours the count series and index 1 (red) the serving time series.
     */
    private int[] mColors = new int[]{
            Color.rgb(0, 0, 255),
            Color.rgb(255, 0, 0),
    };
    /**
     * Each record gives one x label from OrderGoods_Uptime, in reply order.
     */
    private void setZhexianData(List<BaseBeanJson> time_data) {
        ArrayList<String> xVals = new ArrayList<String>();

        for (BaseBeanJson json : time_data) {
            xVals.add(json.get("OrderGoods_Uptime"));
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

        // Two passes over the same records. Pass 0 builds buy counts on the left axis; pass 1
        // builds ServingTime on the right.
        for (int z = 0; z < 2; z++) {

            ArrayList<Entry> values = new ArrayList<Entry>();
            int i = 0;
            for (BaseBeanJson bean : time_data) {
                double val = 0.0;
                if (z == 0) {
                    val = Ykc_Common.getDouble(bean.get("OrderGoods_BuyCount"));
                } else {
                    val = Ykc_Common.getDouble(bean.get("ServingTime"));
                }
                // The running index i is the x position, so the third record becomes Entry(val, 2)
                // and lines up with xVals.get(2).
                values.add(new Entry((float) val, i));
                i++;
            }

            // For example, with mDetail "Rice" and totleSalesCount "12", the first label reads
            // "Rice:12份". The second label shows aveServingTime followed by 分.
            LineDataSet d = new LineDataSet(values,
                    z == 0 ? mDetail + ":" + dataMap.get("totleSalesCount") + "份" :
                            "平均制作时长:" + dataMap.get("aveServingTime") + "分");
            if (z == 1){
                d.setAxisDependency(YAxis.AxisDependency.RIGHT);
            }else{
                d.setAxisDependency(YAxis.AxisDependency.LEFT);
            }
            d.setLineWidth(2.5f);
            d.setCircleSize(4f);

            d.setValueFormatter(new ValueFormatter() {

                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                                ViewPortHandler viewPortHandler) {
                    // "#.0" always keeps one decimal but drops a leading zero: 3 shows as "3.0"
                    // and 0.5 as ".5".
                    DecimalFormat df = new DecimalFormat("#.0");
                    return "" + df.format(value);
                }
            });

            // With two colours and z at most 1, this is simply mColors[z].
            int color = mColors[z % mColors.length];
            d.setColor(color);
            d.setCircleColor(color);
            d.setValueTextColor(color);
            dataSets.add(d);
        }

        LineData data = new LineData(xVals, dataSets);
        // set data
        chart.setData(data);
        // The x animation runs for 3000 ms each time new data is set.
        chart.animateX(3000);
        YAxis yr = chart.getAxisRight();
        // The right axis labels truncate to a whole number and append 分, so 7.8 is shown as "7分".
        // The left axis keeps the default formatting.
        yr.setValueFormatter(new YAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                int n = (int) value;
                String s = String.valueOf(n);
                StringBuilder b = new StringBuilder(s);
                return b + "分";
            }
        });
        yr.setDrawAxisLine(false);

    }
}
