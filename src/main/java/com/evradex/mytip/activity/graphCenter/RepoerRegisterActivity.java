/*
 * Plots member registrations and WeChat follows for the branch as two lines, each legend carrying
 * a total. onCreate sets the layout, calls init and then getData. The init overrides prepare the
 * start-of-day time, the views and the chart axes, and wire the back and day buttons. getData
 * fetches rows into listdata and the two totals into counts in invokeOnThread. invokeOnUi then
 * shows a toast if nothing came back, or reveals the day buttons and calls setdatas to build the
 * chart. The day buttons move starttimes through Common.getDayTime and call getData again.
 */
package com.evradex.mytip.activity.graphCenter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.data.ReportData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.DateTool;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * <h1>注册统计</h1>
 */
public class RepoerRegisterActivity extends AbstractActivity {

    private LineChart chart;

    private Typeface mTf;
    /**
     * Line colours are picked by dataset index: index 0 (blue) for registrations, index 1 (red)
     * for WeChat follows.
     */
    private int[] mColors = new int[]{
            Color.rgb(0, 0, 255),//蓝色
            Color.rgb(255, 0, 0)//红色
    };
    /**
     * Each load replaces this list as a whole, and setdatas reads it back.
     */
    private List<ReportListBean> listdata;
    /**
     * The current time is recorded after every load and passed as the third argument to
     * Common.getDayTime.
     */
    private String Times;
    private Button mBack;
    private TextView mTitle;
    /**
     * This start-of-day string is sent to RegWXAllCount and shifted by the day buttons.
     */
    private String starttimes;
    private Button button_day_l, button_day_r;

    /**
     * counts holds two entries: [0] is the registration total and [1] the WeChat follow total,
     * both shown in the legends.
     */
    private String[] counts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_zx);
        init();
        getData();

    }

    @Override
    public void initData() {
        listdata = new ArrayList<ReportListBean>();
        mTf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        // Round-tripping through the calendar returns the same instant, so starttimes gets today's
        // date.
        calendar.setTime(date);

        date = calendar.getTime();
        // The time part is fixed at midnight, so the count query starts from the beginning of the
        // day.
        starttimes = DateTool.dateToStr1(date) + " " + "00:00:00";
    }

    @Override
    public void initView() {
        chart = findViewById(R.id.chart);
        mTitle = findViewById(R.id.titleTemp);
        mBack = findViewById(R.id.back);
        button_day_l = findViewById(R.id.button_day_l);
        button_day_r = findViewById(R.id.button_day_r);
    }

    @Override
    public void initViewData() {
        mTitle.setText("注册统计");
        chart.setDescription("");
        chart.setDrawGridBackground(false);
        chart.setNoDataText("");

        XAxis xl = chart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(false);
        xl.setTypeface(mTf);

        YAxis yl = chart.getAxisLeft();
        // Pinning the minimum at 0 keeps the axis from starting below zero.
        yl.setAxisMinValue(0f);
        yl.setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // The int cast truncates, so 2.9 is labelled "2". The StringBuilder only copies
                // the string.
                int n = (int) value;
                String s = String.valueOf(n);
                return new StringBuilder(s).toString();
            }
        });
        yl.setDrawAxisLine(false);
        yl.setTypeface(mTf);

        YAxis yr = chart.getAxisRight();
        // The right axis is disabled, so values are read only from the left axis.
        yr.setEnabled(false);
    }

    private void getData() {
        WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
            @Override
            public void invokeOnThread() {
                // The flag starts false, so a null or empty list leads to the "no data" toast.
                this.put("flag", false);
                String bid = Ykc_SharedPreferencesTool.getData(RepoerRegisterActivity.this, "number");
                // The call passes tag "5" and three empty strings. starttimes is not part of this
                // request, only of the count below.
                listdata = ReportData.ReportGoodsTotal(bid, "", "", "", "5");
                if (listdata != null && !listdata.isEmpty()) {
                    this.put("flag", true);

                    // The totals are fetched only when rows exist. setdatas is reached only in
                    // that case too, so counts is always set before it is read.
                    String count = ReportData.RegWXAllCount(bid, starttimes);
                    if (!Ykc_Common.getTheStringValue(count).equals("")) {
                        // A reply such as "12|30" splits into {"12","30"}. A blank reply falls
                        // back to two zeros.
                        counts = count.split("\\|");
                    } else {
                        counts = new String[2];
                        counts[0] = "0";
                        counts[1] = "0";
                    }
                }
                // Times is refreshed even when no rows came back.
                Times = Common.getCurrentTime();
            }

            @Override
            public void invokeOnUi() {
                // On no data, the chart and the day buttons are left as they were.
                if (!(Boolean) this.get("flag")) {
                    Toast.makeText(RepoerRegisterActivity.this, "当前时间段没有数据", Toast.LENGTH_SHORT).show();
                } else {
                    button_day_l.setVisibility(View.VISIBLE);
                    button_day_r.setVisibility(View.VISIBLE);
                    setdatas();
                }
            }
        };

        WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
        wttu.setCallBacks(loginCallBack);
        wttu.start();
    }

    private void setdatas() {
        ArrayList<String> xVals = new ArrayList<String>();
        for (ReportListBean bean : listdata) {
            // One x label is made per row, in list order, from the row's "time1" value.
            xVals.add(DateTool.getTime2(bean.get("time1")));
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        // Pass z=0 plots field "r1" (registrations) and pass z=1 plots field "r2" (WeChat
        // follows).
        for (int z = 0; z < 2; z++) {
            ArrayList<Entry> values = new ArrayList<Entry>();
            int i = 0;
            for (ReportListBean pl : listdata) {
                double d = 0;
                if (z == 0) {
                    d = Ykc_Common.getDouble(pl.get("r1"));
                } else {
                    d = Ykc_Common.getDouble(pl.get("r2"));
                }
                // The x index is the row's position, so entry i lines up with xVals[i]. Three rows
                // give indices 0, 1 and 2.
                values.add(new Entry((float) d, i));
                i++;
            }

            // The legend text carries the total from counts, not a sum of the plotted points.
            LineDataSet d = new LineDataSet(values, z == 0 ? "会员注册数:" + counts[0] : "微信关注数 :" + counts[1]);
            d.setLineWidth(2.5f);
            d.setCircleSize(4f);
            d.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Point labels round rather than truncate: 2.5 shows "3" and 2.4 shows "2",
                    // unlike the Y axis labels.
                    int n = Math.round(value);
                    return new StringBuilder(String.valueOf(n)).toString();
                }
            });

            // With two colours and z being 0 or 1, the modulo gives index z.
            int color = mColors[z % mColors.length];
            d.setColor(color);
            d.setCircleColor(color);
            dataSets.add(d);
        }

        // LineData pairs the shared x labels with both lines. setData replaces whatever the chart
        // showed before.
        LineData data = new LineData(xVals, dataSets);
        chart.setData(data);
        // The lines are drawn left to right over 3000 milliseconds.
        chart.animateX(3000);
    }

    @Override
    public void initViewListener() {
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishWithAnim();
            }
        });
        button_day_l.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Direction 0 moves left. An empty result means no move, so starttimes stays put
                // and nothing reloads.
                String t = Common.getDayTime(0, starttimes, Times, 7);
                if (!t.equals("")) {
                    starttimes = t;
                    getData();
                }
            }
        });
        button_day_r.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String t = Common.getDayTime(1, starttimes, Times, 7);
                if (!t.equals("")) {
                    // A result of "-1" means the last day is already shown, so a toast appears
                    // instead of a reload.
                    if (t.equals("-1"))
                        Toast.makeText(RepoerRegisterActivity.this, "已经是最后一天咯", Toast.LENGTH_SHORT).show();
                    else {
                        starttimes = t;
                        getData();
                    }
                }
            }
        });
    }

}
