/*
 * Shows statistics for the evaluation type of the record picked in PingJiaActivity. The loader
 * first fetches that type's evaluation items, then makes one EvaluationStatistics request per item
 * and attaches the result with setLists, so the adapter receives items already carrying their
 * statistics. The text-evaluation button opens PingJiaInfoListActivity only once items have
 * loaded.
 */
package com.evradex.mytip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.mytip.adapter.PingjiaInfoAdapter;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.data.MarketingData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.List;

public class PingJiaInfoActivity extends AbstractActivity {
	
	private TextView mTitle;//头部
	private Button mBack;//返回
	private Button button_next;//文字评价
	private ListView listView1;
	
	/**
	 * Reassigned by the loader; while it is null or empty the text-evaluation button does nothing.
	 */
	private List<Marketing> data;//评价项目
	private PingjiaInfoAdapter pingjiaAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingjia_info);
		init();
	}

	@Override
	public void initData() {
		data = new ArrayList<Marketing>();
		pingjiaAdapter = new PingjiaInfoAdapter(this);
	}

	@Override
	public void initView() {
		mBack = (Button)findViewById(R.id.back);
		mTitle = (TextView)findViewById(R.id.titleTemp);
		button_next = (Button)findViewById(R.id.button_next);
		listView1 = (ListView)findViewById(R.id.listView1);
		
	}

	@Override
	public void initViewData() {
		mTitle.setText("评价统计");
		button_next.setText("文字评价");
		listView1.setAdapter(pingjiaAdapter);
		
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishWithAnim();

			}
		});		
		
		button_next.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				//文字评价
				if(data!=null&&!data.isEmpty()){
					startActivityWithAnim(new Intent().setClass(getApplicationContext(), PingJiaInfoListActivity.class));
				}
			}
			
		});
		
	}
	
	WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		
		@Override
		public void invokeOnUi() {
			// "t" is put false right after the item fetch and true only after every item has its
			// statistics, so false means no items came back; the adapter then keeps what it
			// already had.
			if((Boolean)get("t")){
				pingjiaAdapter.setData(data);
				pingjiaAdapter.notifyDataSetChanged();
			}else{
				Toast.makeText(PingJiaInfoActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
			}
			
		}
		
		@Override
		public void invokeOnThread() {
			
			// PingJiaActivity.beans must have been set by a list tap there; if it is null this
			// call throws NullPointerException.
			data = MarketingData.EvaluationItem(PingJiaActivity.beans.get("EvaluationType_ID"));
			put("t",false);
			if(data!=null&&!data.isEmpty()){
				for(Marketing bean:data){
					// One request per item, so loading time grows with the item count.
					List<Marketing> datas = MarketingData.EvaluationStatistics(bean.get("EvaluationItem_ID"));
					bean.setLists(datas);
				}
				put("t",true);
			}	
		}
	};


}
