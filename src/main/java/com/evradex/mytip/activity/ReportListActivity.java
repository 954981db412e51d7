/*
 * Shows a detail list for one report category chosen by the tag extra. Rows are fetched by
 * merchant number, date range and the storeID extra. Tag 9 uses a separate header that holds the
 * totals from the intent and takes its dates from ReportGoodsPriceActivity; every other tag uses
 * ReportXsActivity's dates. Tapping a row for tag 5 or 7 stores it in the static beans field and
 * then opens ReportList3Activity. That screen reads beans for its title and query, so beans must
 * be set before the launch.
 */
package com.evradex.mytip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.graphCenter.ReportGoodsPriceActivity;
import com.evradex.mytip.adapter.ReportModel2Adapter;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.data.ReportData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.ReportHeader2View;
import com.evradex.mytip.view.ReportHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 Item 的 详细列表
 *
 *
 */
public class ReportListActivity extends AbstractActivity {
    private ReportModel2Adapter reportModel1Adapter;
    private ListView listView_report;
    private Button mBack;
    private TextView mTitle;
    private List<ReportListBean> listdata;
    /**
     * The InStore totals and storeID come from intent extras. The totals are shown only in the tag
     * 9 header.
     */
    private String tag,InStore_TotalAmount,InStore_TotalNum,storeID;
    private ReportHeader2View reportHeaderView;
    private ReportHeaderView reportHeaderView9;
    /**
     * Static handoff to ReportList3Activity. It holds the last row tapped under tag 5 or 7 and
     * stays set after this screen closes.
     */
    public static ReportListBean beans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_report_list);
        this.init();
    }

    @Override
    public void initData() {
        listdata = new ArrayList<ReportListBean>();
        tag = getIntent().getStringExtra("tag");
        reportHeaderView = new ReportHeader2View(this,tag);
        // Built with the fixed type "10" rather than tag, and shown only when tag is "9".
        reportHeaderView9 = new ReportHeaderView(this, "10");
        reportModel1Adapter = new ReportModel2Adapter(this,tag);
        InStore_TotalAmount = getIntent().getStringExtra("InStore_TotalAmount");
        InStore_TotalNum = getIntent().getStringExtra("InStore_TotalNum");
        storeID = getIntent().getStringExtra("storeID");
    }
    @Override
    public void initView() {
        mTitle = (TextView)this.findViewById(R.id.titleTemp);
        mBack = (Button)this.findViewById(R.id.back);
        listView_report = (ListView) this.findViewById(R.id.listView_report);
    }
    @Override
    public void initViewData() {
        // Maps each tag to a title. Tag "8" or an unknown tag leaves the layout's title unchanged.
        // Only tag "9" fills its header's totals and dates here.
        if(tag.equals("1")){
            mTitle.setText("押金");
        }else if(tag.equals("2")){
            mTitle.setText("计入成本");
        }else if(tag.equals("3")){
            mTitle.setText("计入费用");
        }else if(tag.equals("4")){
            mTitle.setText("期间折旧");
        }else if(tag.equals("5")){
            mTitle.setText("消耗成本");
        }else if(tag.equals("6")){
            mTitle.setText("收入");
        }else if(tag.equals("7")){
            mTitle.setText("损耗成本");
        }else if(tag.equals("9")){
            mTitle.setText("入库统计");
            reportHeaderView9.setHJjine(InStore_TotalAmount);
            reportHeaderView9.getHCount().setText(InStore_TotalNum);
            //设置时间段
            reportHeaderView9.setStartTime(ReportGoodsPriceActivity.mStartTIME);
            reportHeaderView9.setEndTime(ReportGoodsPriceActivity.mEndTIME);
        }
        // Exactly one header is added: reportHeaderView9 for tag "9", reportHeaderView for any
        // other tag.
        if(tag.equals("9")){
            reportHeaderView9.setTextView1(Ykc_SharedPreferencesTool.getData(getApplicationContext(), "branchname"));
            listView_report.addHeaderView(reportHeaderView9.getView(),null,false);
        }else{
            listView_report.addHeaderView(reportHeaderView.getView(),null,false);
        }
        reportModel1Adapter.setData(listdata);
        listView_report.setAdapter(reportModel1Adapter);
        //设置时间段
        reportHeaderView.setStartTime(ReportXsActivity.mStartTIME);
        reportHeaderView.setEndTime(ReportXsActivity.mEndTIME);
        //获取数据
        getdatas();
    }
    @Override
    public void initViewListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportListActivity.this.finishWithAnim();
            }
        });

        // Only tags "5" and "7" react to taps; rows under other tags do nothing.
        listView_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                //成本
                if(tag.equals("5")||tag.equals("7")){
                    // With a header added, parent's adapter counts the header as position 0, so
                    // getItem(position) is used instead of indexing listdata directly. Because the
                    // header is not selectable, taps on it never reach this method.
                    beans = (ReportListBean)parent.getAdapter().getItem(position);
                    // beans is assigned before the start call, so ReportList3Activity finds the
                    // tapped row when it builds its title and query.
                    startActivityWithAnim(new Intent().setClass(getApplicationContext(),ReportList3Activity.class).putExtra("tag",tag));
                }
            }
        });
    }
    /**
     * 获取报表数据
     */
    private void getdatas() {
        WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack(){
            @Override
            public void invokeOnThread() {
                put("flag", false);
                //商户号、
                String bid = Ykc_SharedPreferencesTool.getData(ReportListActivity.this,"number");
                // The ReportDetail call is the same for all tags; only the source of the date
                // range differs for tag "9".
                if(tag.equals("9")){
                    listdata = ReportData.ReportDetail(bid,ReportGoodsPriceActivity.mStartTIME,ReportGoodsPriceActivity.mEndTIME,tag,storeID);
                }else{
                    listdata = ReportData.ReportDetail(bid,ReportXsActivity.mStartTIME,ReportXsActivity.mEndTIME,tag,storeID);
                }
                // A null or empty result leaves flag false, so the UI step shows "no data for this
                // period" and the list stays empty.
                if(listdata != null && !listdata.isEmpty()){
                    put("flag", true);
                }
            }
            @Override
            public void invokeOnUi() {
                if(!(Boolean)get("flag")){
                    Toast.makeText(ReportListActivity.this, "当前时间段没有数据", Toast.LENGTH_SHORT).show();
                }else{
                    setdatas();
                }
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
        wttu.setCallBacks(loginCallBack);
        wttu.start();
    }
    private void setdatas() {
        reportModel1Adapter.setData(listdata);
        reportModel1Adapter.notifyDataSetChanged();
    }
}
