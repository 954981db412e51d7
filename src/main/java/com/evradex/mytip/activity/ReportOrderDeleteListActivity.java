/*
 * Lists deleted-order statistics for a chosen date range, fetched by merchant number ten rows per
 * page. The range defaults to the whole current day. The query button validates both dates, resets
 * paging and replaces the list with the first page, and stopping a scroll at the last row appends
 * the next page. currpage counts the pages loaded and selectid is the position restored after each
 * load. Tapping a row fetches that order's info by its order code and, if the result is non-null,
 * opens OrderLiveDetailActivity.
 */
package com.evradex.mytip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderInfo;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.orderManager.OrderLiveDetailActivity;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.adapter.ReportOrderDeleteAdapter;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.data.ReportData;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.DateSelectedTool;
import com.evradex.mytip.util.DateTool;
import com.evradex.mytip.util.ViewTool;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 删除统计
 *
 *
 */
public class ReportOrderDeleteListActivity extends AbstractActivity {
    private ReportOrderDeleteAdapter reportOrderDeleteAdapter;
    private ListView listView_report;
    private Button mBack,mTimeSet;
    private TextView mTitle,mStartDate,mEndtDate;
    private List<ReportListBean> listdata;
    /**
     * mStartTIME and mEndTIME are set only in validate, so scroll paging reuses the last range
     * that was entered.
     */
    private String bid,mStartTIME,mEndTIME;
    /**
     * currpage is the number of pages loaded, and each request asks for page currpage+1. selectid
     * is the list position set after a load.
     */
    private int currpage = 1,selectid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_report_orderdelete);
        this.init();
        // The default range runs from the first to the last second of today, so the user can run a
        // query without picking dates.
        mStartDate.setText(DateTool.dateToStr1(new Date())+" 00:00:00");
        mEndtDate.setText(DateTool.dateToStr1(new Date())+" 23:59:59");
    }

    @Override
    public void initData() {
        bid = Ykc_SharedPreferencesTool.getData(ReportOrderDeleteListActivity.this,"number");
        listdata = new ArrayList<ReportListBean>();
        reportOrderDeleteAdapter = new ReportOrderDeleteAdapter(this);
    }
    @Override
    public void initView() {
        mBack = (Button)this.findViewById(R.id.back);
        mTitle = (TextView)this.findViewById(R.id.titleTemp);
        mTimeSet = (Button)this.findViewById(R.id.timeSet);
        mStartDate = (TextView)this.findViewById(R.id.startDate);
        mEndtDate = (TextView)this.findViewById(R.id.endtDate);
        listView_report = (ListView) this.findViewById(R.id.listView_report);
    }
    @Override
    public void initViewData() {
        mTitle.setText("删除统计");
        listView_report.setAdapter(reportOrderDeleteAdapter);
    }
    @Override
    public void initViewListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportOrderDeleteListActivity.this.finishWithAnim();
            }
        });

        mTimeSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 进行输入数据的判断
                if(validate()){
                    // A new query restarts paging. With currpage 0 the request asks for page 1,
                    // and the result replaces the list instead of being appended.
                    currpage = 0;
                    selectid = 0;
                    getdatas(false);
                }
            }
        });

        mStartDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateSelectedTool.dateSet(ReportOrderDeleteListActivity.this, mStartDate);
            }
        });

        mEndtDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateSelectedTool.dateSet(ReportOrderDeleteListActivity.this, mEndtDate);
            }
        });

        listView_report.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
                    // Loads more only when scrolling is idle, the last row is visible and
                    // OrderManagerActivity.SOU_TAG is false. For example, with 10 rows loaded, a
                    // last visible position of 9 equals getCount()-1, which requests page
                    // currpage+1. selectid keeps that position so the list stays in place after
                    // appending.
                    if(view.getLastVisiblePosition() == view.getCount()-1 &&
                        !OrderManagerActivity.SOU_TAG){//已经滑动到底部
                        selectid = view.getLastVisiblePosition();
                        getdatas(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        listView_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                //数据
                ReportListBean bean = (ReportListBean)parent.getAdapter().getItem(position);
                // The order code is read from the tapped row inside getOrderList's callback, so
                // bean is final.
                getOrderList(bean);
            }
        });
    }
    /**
     * 获取订单信息
     */
    private void getOrderList(final ReportListBean bean) {
        WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack(){
            @Override
            public void invokeOnThread() {
                //获取订单信息
                List<Ykc_OrderInfo> datas = Ykc_MenuData.getOrderInfo(bid, bean.get("Order_OrderCode")) ;
                // Only whether the fetched list is non-null is used. A null result makes
                // invokeOnUi show the fetch-error toast instead of opening the detail screen.
                put("t", false);
                if(datas != null){
                    put("t", true);
                }
            }
            @Override
            public void invokeOnUi() {
                // On success the detail screen opens with the integer extra tag set to 1.
                if(!(Boolean)get("t")){
                    Toast.makeText(ReportOrderDeleteListActivity.this, "数据获取异常", Toast.LENGTH_SHORT).show();
                }else{
                    // 成功
                    startActivityWithAnim(new Intent().setClass(getApplicationContext(),OrderLiveDetailActivity.class).putExtra("tag",1));
                }
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
        wttu.setCallBacks(loginCallBack);
        wttu.start();
    }

    /**
     * 获取报表数据
     */
    private void getdatas(final boolean tags) {
        WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack(){
            @Override
            public void invokeOnThread() {
                // The page number is one-based and the page size is fixed at "10". For example,
                // with two pages loaded, currpage 2 requests page 3.
                listdata = ReportData.ReportShowDel(bid,mStartTIME,mEndTIME,(currpage+1)+"","10");
            }

            @Override
            public void invokeOnUi() {
                // tags is true for a scroll append. An empty page is ignored, so scrolling past
                // the last page changes nothing and currpage does not move.
                if(tags){
                    if(!listdata.isEmpty()){
                        currpage++;
                        // Appends to the adapter's own list, so rows from earlier pages stay in
                        // place.
                        reportOrderDeleteAdapter.getData().addAll(listdata);
                        reportOrderDeleteAdapter.notifyDataSetChanged();
                        listView_report.setSelection(selectid);
                        hideSelectImg1();
                    }
                }else{
                    // A new query with no rows also clears the earlier results, so old data is not
                    // left showing under the new range.
                    if(listdata.isEmpty()){
                        Toast.makeText(ReportOrderDeleteListActivity.this, "当前时间段没有数据", Toast.LENGTH_SHORT).show();
                        reportOrderDeleteAdapter.getData().clear();
                        reportOrderDeleteAdapter.notifyDataSetChanged();
                    }else{
                        // Counts the first page as loaded, so the next scroll to the bottom asks
                        // for page 2.
                        currpage++;
                        reportOrderDeleteAdapter.setData(listdata);
                        reportOrderDeleteAdapter.notifyDataSetChanged();
                        listView_report.setSelection(selectid);
                        hideSelectImg1();
                    }
                }
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
        wttu.setCallBacks(loginCallBack);
        wttu.start();
    }
    /**
     * 验证
     */
    private boolean validate() {
        boolean flag = false;
        // Both date fields must be non-empty, and ViewTool receives the message for each one. The
        // two texts are stored in mStartTIME and mEndTIME before the range is compared, even if
        // the comparison then rejects them.
        if(!ViewTool.viewTextIsNull(mStartDate, "起始日期不能为空") && !ViewTool.viewTextIsNull(mEndtDate, "截止日期不能为空")){
            mStartTIME = mStartDate.getText().toString();
            mEndTIME = mEndtDate.getText().toString();

            int res = DateTool.compareDate(mStartTIME, mEndTIME);
            // Only a compareDate result of 1 rejects the range; any other result lets the query
            // run.
            if (1 == res) {
                Toast.makeText(this, "结束时间不能大于起始时间", Toast.LENGTH_SHORT).show();
            }else{
                flag = true;
            }
        }
        return flag;
    }
}
