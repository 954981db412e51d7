/*
 * Lists the materials of one loss slip. The slip id arrives as the "reportSyId" extra from
 * BaosunActivity. The rows are fetched by ReportData.BaosunlistValue on a worker thread, and the
 * adapter is built on the UI thread once they arrive. The header text shows the branch name stored
 * in shared preferences.
 */
package com.evradex.mytip.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.BaosunListAdapter;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.data.ReportData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.List;

/**
 * 报损物料
 */
public class BaosunlistActivity extends AbstractActivity {

    private Button mBack;
    private TextView mTitle;
    private TextView textView1;

    /**
     * 票据ID
     */
    private String reportSyId;
    /**
     * 票据列表
     */
    private List<ReportListBean> listdata;
    private BaosunListAdapter bsAdapter;
    private ListView mListview;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_baosun);
        // Read before init() so the id is already set when initViewData starts the request.
        reportSyId = getIntent().getStringExtra("reportSyId");
        init();
    }

    @Override
    public void initView() {
        mTitle = (TextView) findViewById(R.id.titleTemp);
        mBack = (Button) findViewById(R.id.back);
        textView1 = (TextView) findViewById(R.id.textView1);
        mListview = (ListView) findViewById(R.id.listView_baosun);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewData() {
        mTitle.setText("报损物料");

        /**
         * 获取数据
         */
        WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

            @Override
            public void invokeOnUi() {//子线程执行完毕之后执行
                // The adapter is created only after the worker has filled listdata, so the list
                // stays empty until the data arrives.
                bsAdapter = new BaosunListAdapter(BaosunlistActivity.this);
                bsAdapter.setData(listdata);
                mListview.setAdapter(bsAdapter);
            }

            @Override
            public void invokeOnThread() {//WaitThreadToUpdate.start之后执行
                put("flag", false);
                listdata = ReportData.BaosunlistValue(reportSyId);
                Log.e("报损物料", "" + listdata);
            }
        };
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
        wttu.setCallBacks(loginCallBack);
        wttu.start();
        // This runs right after start() on the UI thread, without waiting for the worker to
        // finish.
        textView1.setText(Ykc_SharedPreferencesTool.getData(getApplicationContext(), "branchname"));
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

}
