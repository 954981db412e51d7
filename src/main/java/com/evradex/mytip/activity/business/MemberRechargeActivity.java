/*
 * Shows how a store's members split by visit count over a date range, as a pie chart, a four-row
 * list and a total member count with its proportion. The range starts as the current month. The
 * left and right buttons shift it by rangeDays, and a double date picker sets a custom range of up
 * to 90 days. Every range change goes through getRangeData, which fetches the report on a worker
 * thread and then fills the chart through setdatas and showChart, and the list through
 * setdatasTable. The fields startDateStr, endDateStr and rangeDays are shared between the
 * listeners and the fetch.
 */
package com.evradex.mytip.activity.business;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.MemberRechargeAdapter;
import com.evradex.mytip.data.ykc.Ykc_BussinessData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.DateTool;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;
import com.evradex.mytip.view.dialog.DoubleDatePickerDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消费会员分析
 */
@SuppressLint("SimpleDateFormat")
public class MemberRechargeActivity extends AbstractActivity {

    private Button mLeftImageIV;
    private TextView mTitleTv;
    private RelativeLayout date_select_area;
    private TextView date_area_txt;
    private TextView text_person;
    private TextView text_person_rat;
    private PieChart pie_chat;
    private ListView data_list;
    private List<BaseBeanJson> dataLsit;
    private MemberRechargeAdapter adapter;
    private Button button_day_l, button_day_r;
    /**
     * Start of the range sent to the report. The listeners update it before each fetch, and the
     * success handler shows it in the range label.
     */
    private String startDateStr;
    private String endDateStr;
    /**
     * Length of the range, from Common.getDays(end, start). Both shift buttons use it as the step,
     * so a shifted window keeps the length of the last month or picked range.
     */
    private int rangeDays;

    private ImageView dateSelectBtn;

    /**
     * Slice and row colors for the four visit buckets, indexed in parallel with mStr. Index i
     * always means the same bucket in the chart legend and the list rows.
     */
    private int[] mColors = {
            Color.rgb(205, 205, 205),
            Color.rgb(114, 188, 223),
            Color.rgb(255, 123, 124),
            Color.rgb(57, 135, 200)
    };
    /**
     * Bucket labels: exactly one visit, 2 to 4, 5 to 9, and 10 or more. setdatas and the list loop
     * in getRangeData both read exactly four entries.
     */
    private String[] mStr = {
            "x=1次","2≤x<5", "5≤x<10","x≥10次"
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_recharge_layout);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void initData() {
        // 设置第一天为本月第一天，最后一天为本月最后一天
        startDateStr = DateTool.dateToStr1(Common.getFirstdayofThisMonth());
        endDateStr = DateTool.dateToStr1(Common.getEnddayofThisMonth());
        // 获取时间区间天数
        rangeDays = Common.getDays(Common.getEnddayofThisMonth(), Common.getFirstdayofThisMonth());
    }

    @Override
    public void initView() {
        mLeftImageIV = (Button) findViewById(R.id.back);
        mTitleTv = (TextView) findViewById(R.id.titleTemp);
        text_person = (TextView) findViewById(R.id.text_person);
        text_person_rat = (TextView) findViewById(R.id.text_person_rat);
        pie_chat = (PieChart) findViewById(R.id.pie_chat);
        data_list = (ListView) findViewById(R.id.data_list);

        button_day_l = (Button) findViewById(R.id.button_day_l);
        button_day_r = (Button) findViewById(R.id.button_day_r);
        button_day_r.setVisibility(View.GONE);
        dateSelectBtn = (ImageView) findViewById(R.id.range_select);
        date_area_txt = (TextView) findViewById(R.id.date_area_txt);
        date_select_area = (RelativeLayout) findViewById(R.id.date_select_area);
    }

    @Override
    public void initViewData() {
        mTitleTv.setText(getString(R.string.str_home_frag_2member));
        getRangeData(startDateStr, endDateStr);
    }

    /**
     * 饼状图
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        // The hole radius of 50 sits inside the translucent ring of 64, so a thin ring shows
        // around the hole.
        pieChart.setHoleRadius(50f);
        pieChart.setTransparentCircleRadius(64f);
        pieChart.setExtraOffsets(10, 10, 10, 10);
        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawSliceText(false);
        pieChart.setDescription("消费会员组成");
        pieChart.setDescriptionTextSize(12f);
        //默认是true,表示的是中间空洞部分
        pieChart.setDrawHoleEnabled(true);

        pieChart.setRotationAngle(90);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        // With percent values on, each slice shows its share of the sum of the four counts rather
        // than the raw count. PercentFormatter in setdatas adds the percent sign.
        pieChart.setUsePercentValues(true);

        pieChart.setCenterText("消费会员占比");
        pieChart.setCenterTextColor(getResources().getColor(R.color.orange));
        // The center text is set above but not drawn while this is false.
        pieChart.setDrawCenterText(false);
        pieChart.setDrawSlicesUnderHole(false);
        pieChart.setData(pieData);

        //legend是用来设置数据对应的说明
        Legend mLegend = pieChart.getLegend();
        //设置说明的位置
        mLegend.setPosition(Legend.LegendPosition.LEFT_OF_CHART);
        //设置是否启用显示legend
        mLegend.setEnabled(true);
        //设置legend形状样式
        mLegend.setForm(Legend.LegendForm.CIRCLE);
        //设置legend形状的大小
        mLegend.setFormSize(8f);
        //设置legend形状与文本之间的距离
        mLegend.setFormToTextSpace(4f);
        //设置被说明文本后面的一个距离
        mLegend.setXEntrySpace(6f);

        //自定义的动画效果
        pieChart.animateXY(1000, 1000);
    }

    @Override
    public void initViewListener() {
        // 日期左移
        button_day_l.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing while either end is empty. Otherwise the old start becomes the new
                // end, and the new start is computed from it with an offset of minus rangeDays, so
                // the window moves back and keeps its length.
                if ((!Ykc_CommonUtil.isEmpty(startDateStr) && !Ykc_CommonUtil.isEmpty(endDateStr))) {
                    endDateStr = startDateStr;
                    startDateStr = Common.getOldDate(-rangeDays, startDateStr);
                    getRangeData(startDateStr, endDateStr);

                }
                // After moving back, there is a later window again, so the right button is shown.
                button_day_r.setVisibility(View.VISIBLE);
            }
        });
        // 日期右移
        button_day_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((!Ykc_CommonUtil.isEmpty(startDateStr) && !Ykc_CommonUtil.isEmpty(endDateStr))) {
                    // Moves forward: the old end becomes the new start, and the new end is
                    // computed with an offset of plus rangeDays.
                    startDateStr = endDateStr;
                    endDateStr = Common.getOldDate(rangeDays, endDateStr);
                    boolean flag = Common.checkDayValid(endDateStr);
                    // If Common.checkDayValid rejects the computed end, the end is clamped to
                    // today and the right button is hidden, so the window cannot move past today.
                    // Otherwise the button stays visible.
                    if (!flag) {
                        endDateStr = DateTool.dateToStr1(new Date());
                        button_day_r.setVisibility(View.GONE);
                    } else {
                        button_day_r.setVisibility(View.VISIBLE);
                    }
                    getRangeData(startDateStr, endDateStr);
                }
                button_day_l.setVisibility(View.VISIBLE);
            }
        });
        date_select_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 设置第一天为本月第一天，最后一天为本月最后一天
                startDateStr = DateTool.dateToStr1(Common.getFirstdayofThisMonth());
                endDateStr = DateTool.dateToStr1(Common.getEnddayofThisMonth());
                new DoubleDatePickerDialog(MemberRechargeActivity.this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        // These slash strings are only used to count days and keep the picker's
                        // month as is. Both ends are treated alike, so the difference is still a
                        // day count.
                        String startDate = startYear + "/" + Common.intToString(startMonthOfYear) + "/" + Common.intToString(startDayOfMonth);
                        String endDate = endYear + "/" + Common.intToString(endMonthOfYear) + "/" + Common.intToString(endDayOfMonth);
                        // 获取时间区间天数
                        rangeDays = Common.getDays(endDate, startDate);
                        // A range over 90 days only shows a toast. No fetch is made and the
                        // previous chart stays.
                        if (rangeDays > 90) {
                            Toast.makeText(MemberRechargeActivity.this, "查询区间最长为90天，请重新修改日期后再查询", Toast.LENGTH_SHORT).show();
                        } else {
                            // DatePicker months count from 0, so 1 is added. Month index 2 becomes
                            // "03" after padding.
                            startDateStr = String.format("%d-%s-%s", startYear, Common.intToString(startMonthOfYear + 1), Common.intToString(startDayOfMonth));
                            endDateStr = String.format("%d-%s-%s", endYear, Common.intToString(endMonthOfYear + 1), Common.intToString(endDayOfMonth));
                            getRangeData(startDateStr, endDateStr);
                        }
                    }
                }, startDateStr, endDateStr, true).show();


            }
        });
    }
    /**
     * Clears the previous chart and list before fetching. The adapter is null until the first
     * successful response creates it in setdatasTable, so the first call skips the clearing.
     */
    private void getRangeData(final String startDate,final String endDate) {
        if (adapter != null) {
            pie_chat.clear();
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

            @Override
            public void invokeOnThread() {
                // The store id is read from shared preferences under "number". The result is
                // handed from the worker thread to invokeOnUi through put and get under the key
                // "bean".
                String bid = Ykc_SharedPreferencesTool.getData(MemberRechargeActivity.this, "number");
                //时间区间消费会员统计
                Ykc_ModeBean bean = Ykc_BussinessData.ReportMemberFrequencyForRange(bid, startDate, endDate);
                put("bean", bean);
            }

            @Override
            public void invokeOnUi() {
                Ykc_ModeBean lr = (Ykc_ModeBean) get("bean");
                // A missing response, or an error field that is null or empty, is treated as a
                // network failure. An error of "0" means success, and any other value is shown as
                // the message.
                if (lr == null || "".equals(lr.get("error")) || lr.get("error") == null) {
                    ToastTool.showToast(MemberRechargeActivity.this, getString(R.string.str_net_checkout),false);
                    return;
                }
                if ("0".equals(lr.get("error"))) {
                    //成功
                    date_area_txt.setText("自定义区间查询("+ startDateStr + " 至 " + endDateStr +")");
                    String Order1MemberCount = lr.getMap("result").get("Order1MemberCount").toString();
                    String Order2_5MemberCount = lr.getMap("result").get("Order2_5MemberCount").toString();
                    String Order5_10MemberCount = lr.getMap("result").get("Order5_10MemberCount").toString();
                    String Order10MemberCount = lr.getMap("result").get("Order10MemberCount").toString();
                    setdatas(pie_chat, Order1MemberCount, Order2_5MemberCount, Order5_10MemberCount, Order10MemberCount,
                            lr.getMap("result").get("Order1MemberProportion").toString(),
                            lr.getMap("result").get("Order2_5MemberProportion").toString(),
                            lr.getMap("result").get("Order5_10MemberProportion").toString(),
                            lr.getMap("result").get("Order10MemberProportion").toString());

                    // Builds one row per bucket, in the order of mStr and mColors. Each row
                    // carries the label, count, proportion, and color as the decimal string of the
                    // packed color int.
                    List<BaseBeanJson> listdata = new ArrayList<BaseBeanJson>();
                    for (int i = 0; i < 4; i++) {
                        BaseBeanJson bean = new BaseBeanJson();
                        bean.put("txtName", mStr[i]);
                        if (i == 0) {
                            bean.put("txtCount", Order1MemberCount);
                            bean.put("txtRat", lr.getMap("result").get("Order1MemberProportion").toString());
                            bean.put("txtColor", String.valueOf(mColors[i]));
                        } else if (1 == i) {
                            bean.put("txtCount", Order2_5MemberCount);
                            bean.put("txtRat", lr.getMap("result").get("Order2_5MemberProportion").toString());
                            bean.put("txtColor", String.valueOf(mColors[i]));
                        } else if (2 == i) {
                            bean.put("txtCount", Order5_10MemberCount);
                            bean.put("txtRat", lr.getMap("result").get("Order5_10MemberProportion").toString());
                            bean.put("txtColor", String.valueOf(mColors[i]));
                        } else if (3 == i) {
                            bean.put("txtCount", Order10MemberCount);
                            bean.put("txtRat", lr.getMap("result").get("Order10MemberProportion").toString());
                            bean.put("txtColor", String.valueOf(mColors[i]));
                        }
                        listdata.add(bean);
                    }

                    setdatasTable(listdata);

                    // The total member count and the member proportion from the same result map,
                    // shown with a person suffix and a percent sign.
                    text_person.setText(lr.getMap("result").get("MemberCount").toString()+"人");
                    text_person_rat.setText(lr.getMap("result").get("MemberProportion").toString() + "%");
                } else {
                    //失败
                    ToastTool.showToast(MemberRechargeActivity.this, lr.get("error"),false);
                }
            }

        };
        // The callback runs invokeOnThread off the UI thread, then invokeOnUi on it. The network
        // call must stay in invokeOnThread.
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(MemberRechargeActivity.this);
        wttu.setCallBacks(loginCallBack);
        wttu.start();
    }

    /**
     * 饼状图绑定数据
     */
    private void setdatas(PieChart chart, String Order1MemberCount, String Order2_5MemberCount,
                          String Order5_10MemberCount, String Order10MemberCount,
                          String Order1MemberProportion, String Order2_5MemberProportion,
                          String Order5_10MemberProportion, String Order10MemberProportion
    ) {

        // The x labels are the four bucket names, whose positions 0 to 3 match the Entry indexes
        // below.
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < 4; i++) {
            xValues.add(mStr[i]);
        }

        ArrayList<Entry> yValues = new ArrayList<Entry>();
        //第二个参数对应xValues里的下标
        yValues.add(new Entry((float) Common.getDouble(Order1MemberCount), 0));
        yValues.add(new Entry((float) Common.getDouble(Order2_5MemberCount), 1));
        yValues.add(new Entry((float) Common.getDouble(Order5_10MemberCount), 2));
        yValues.add(new Entry((float) Common.getDouble(Order10MemberCount), 3));

        // y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yValues, "");

        pieDataSet.setSliceSpace(1f);
        // 饼图被选中扩大区域
        pieDataSet.setSelectionShift(5f);


        // Same four colors and order as mColors, so slice colors match the list rows.
        ArrayList<Integer> colors = new ArrayList<Integer>();


        colors.add(Color.rgb(205, 205, 205));
        colors.add(Color.rgb(114, 188, 223));
        colors.add(Color.rgb(255, 123, 124));
        colors.add(Color.rgb(57, 135, 200));

        pieDataSet.setColors(colors);

        // Replaces the earlier selection shift of 5 with 5 dp converted to pixels. For example,
        // 480 dpi gives 5 × 480 / 160 = 15 px.
        final float px = 5 * (this.getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px);


        PieData pieData = new PieData(xValues, pieDataSet);
        pieData.setValueTextSize(10f);
        // White value text sits on the colored slices.
        pieData.setValueTextColor(getResources().getColor(R.color.white));// 设置百分比的颜色
        //显示成百分比
        pieData.setValueFormatter(new PercentFormatter());

        // Draws into the pie_chat field, the same chart the caller passed in.
        showChart(pie_chat, pieData);
    }

    /**
     * ListView绑定数据
     */
    private void setdatasTable(List<BaseBeanJson> listdata) {
        // A new adapter is created for each successful fetch. getRangeData then clears its data on
        // the next range change.
        adapter = new MemberRechargeAdapter(this);
        adapter.setList(listdata);
        data_list.setAdapter(adapter);
    }


    /**
     * Pads a number to two digits: 7 gives "07", 12 gives "12".
     */
    private String intToString(int number) {

        return number < 10 ? ("0" + number) : String.valueOf(number);
    }
}
