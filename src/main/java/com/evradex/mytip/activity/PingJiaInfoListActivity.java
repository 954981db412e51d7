/*
 * Lists the text evaluations for the evaluation type of the record picked in PingJiaActivity,
 * loaded once through a WaitThreadToUpdate callback while the view data is set up. The list comes
 * from MarketingData.EvaluationDetailList and is passed to the adapter only when non-empty;
 * otherwise a no-data toast is shown.
 */
package com.evradex.mytip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.mytip.adapter.PingjiaInfoListAdapter;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.data.MarketingData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.List;

public class PingJiaInfoListActivity extends AbstractActivity {
	
	private TextView mTitle;//头部
	private Button mBack;//返回
	private ListView listView1;
	
	private List<Marketing> data;//text评论
	private PingjiaInfoListAdapter pingjiaInfoListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the PingJiaInfoActivity layout; only the back button, title and list are bound
		// here.
		setContentView(R.layout.activity_pingjia_info);
		init();
	}

	public static Marketing beans;
	@Override
	public void initData() {
		pingjiaInfoListAdapter = new PingjiaInfoListAdapter(this);
		
	}

	@Override
	public void initView() {
		mBack = (Button)findViewById(R.id.back);
		mTitle = (TextView)findViewById(R.id.titleTemp);
		listView1 = (ListView)findViewById(R.id.listView1);
		
	}

	@Override
	public void initViewData() {
		mTitle.setText("评价详细");
		listView1.setAdapter(pingjiaInfoListAdapter);
		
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
		
		
	}
	WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		
		@Override
		public void invokeOnUi() {
			// On a null or empty result the adapter is never given data, so the list keeps its
			// initial contents.
			if(data!=null&&!data.isEmpty()){
				pingjiaInfoListAdapter.setData(data);
				pingjiaInfoListAdapter.notifyDataSetChanged();
			}else{
				Toast.makeText(PingJiaInfoListActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
			}
			
		}
		
		@Override
		public void invokeOnThread() {
			
			// The type ID is read from PingJiaActivity.beans, not from the screen that opened this
			// one, so it must already be set there; a null beans throws here.
			data = MarketingData.EvaluationDetailList(PingJiaActivity.beans.get("EvaluationType_ID"));
		}
	};
}
