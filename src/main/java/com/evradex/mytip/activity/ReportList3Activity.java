/*
 * Shows a detail list for one report row. The tag extra and the row stored in
 * ReportListActivity.beans choose the title and the item code, and the date range comes from
 * ReportXsActivity's static start and end times. A WaitThreadToUpdate callback fetches rows by
 * merchant number, then hands them to the adapter or shows a no-data toast. initData must run
 * before initViewData, since the title, the header, the adapter and the query all read tag.
 */
package com.evradex.mytip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.ReportModel3Adapter;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.data.ReportData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.ReportHeader3View;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 Item 的 详细列表
 *
 *
 */
public class ReportList3Activity extends AbstractActivity {
    private ReportModel3Adapter reportModel1Adapter;
    private ListView listView_report;
    private Button mBack;
    private TextView mTitle;
    /**
     * Starts as an empty list so the adapter has data before the fetch; the fetch then replaces
     * the whole reference.
     */
    private List<ReportListBean> listdata;
    private String tag;
    private ReportHeader3View reportHeaderView;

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
        reportHeaderView = new ReportHeader3View(this,tag);
        reportModel1Adapter = new ReportModel3Adapter(this,tag);
    }
    @Override
    public void initView() {
        mTitle = (TextView)this.findViewById(R.id.titleTemp);
        mBack = (Button)this.findViewById(R.id.back);
        listView_report = (ListView) this.findViewById(R.id.listView_report);
    }
    @Override
    public void initViewData() {
        // tag must be non-null here, since a missing "tag" extra would throw. Tag "5" rows carry
        // material fields, so Materia_Name becomes the title; any other tag uses
        // ReportDetail_ItemName.
        if(tag.equals("5")){
            mTitle.setText(ReportListActivity.beans.get("Materia_Name"));
        }else{
            mTitle.setText(ReportListActivity.beans.get("ReportDetail_ItemName"));
        }
        // The header goes in before setAdapter, which older platform versions require. Passing
        // false keeps the header from being selectable.
        listView_report.addHeaderView(reportHeaderView.getView(),null,false);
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
                ReportList3Activity.this.finishWithAnim();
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
                // Defaults to false, so a null or empty result leads invokeOnUi to show the toast
                // and keep the empty list.
                put("flag", false);
                //商户号、
                String bid = Ykc_SharedPreferencesTool.getData(ReportList3Activity.this,"number");
                // The item key follows the same choice as the title: Material_ID for tag "5",
                // ReportDetail_ItemCode otherwise.
                listdata = ReportData.ReportDetail3(bid,ReportXsActivity.mStartTIME,ReportXsActivity.mEndTIME,tag,
                        tag.equals("5")?ReportListActivity.beans.get("Material_ID"):ReportListActivity.beans.get("ReportDetail_ItemCode"));

                if(listdata != null && !listdata.isEmpty()){
                    put("flag", true);
                }
            }
            @Override
            public void invokeOnUi() {
                if(!(Boolean)get("flag")){
                    Toast.makeText(ReportList3Activity.this, "当前时间段没有数据", Toast.LENGTH_SHORT).show();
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
        // The list is passed again because listdata was reassigned after the first setData call.
        reportModel1Adapter.setData(listdata);
        reportModel1Adapter.notifyDataSetChanged();
    }
}
