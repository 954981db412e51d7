/*
 * Lists evaluation records for one category and lets the user switch category or open a record.
 * mid holds the category code sent to MarketingData.EvaluationList along with the shop number bid.
 * It starts at "1" and is reset by the category dialog, after which the shared loginCallBack
 * reloads data and refreshes the adapter. A tapped record is stored in the static beans field,
 * which PingJiaInfoActivity and PingJiaInfoListActivity read for its EvaluationType_ID.
 */
package com.evradex.mytip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.PingjiaAdapter;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.data.MarketingData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.wheeltimesmoldel.TimeDialogModel;

import java.util.ArrayList;
import java.util.List;

public class PingJiaActivity extends AbstractActivity {
	
	private TextView mTitle;//头部
	private Button mBack;//返回
	private Button button_next;
	private ListView listView1;
	
	private List<Marketing> data;
	private String[] items;
	
	/**
	 * Static hand-off to the next screens; it holds the last tapped record and is never cleared by
	 * this class.
	 */
	public static Marketing beans;
	private String bid;//商家编号
	private String mid;
	
	private PingjiaAdapter pingjiaAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingjialist);
		init();
	}


	@Override
	public void initData() {
		mid = "1";
		bid = Ykc_SharedPreferencesTool.getData(this, "number");
		data = new ArrayList<Marketing>();
		pingjiaAdapter = new PingjiaAdapter(this);
		items=new String[]{"商家评价","订单评价","问卷调查"};
		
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
		button_next.setText("评价类别");
		mTitle.setText("评价记录");
		listView1.setAdapter(pingjiaAdapter);
		
		// The first load uses mid "1", set in initData.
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
				
				TimeDialogModel dialog = new TimeDialogModel(onTypeListener1);
				dialog.showType2Dialog(PingJiaActivity.this, items);
				
				
			}
			
		});
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Takes the row from the list's own adapter and stores it before starting
				// PingJiaInfoActivity, whose loader reads it.
				beans = (Marketing)((Adapter)parent.getAdapter()).getItem(position);
				startActivityWithAnim(new Intent().setClass(getApplicationContext(), PingJiaInfoActivity.class));
			}
		});
		
	}
	
	/**
	 * A field initializer, so it exists before onCreate runs; the same callback serves the first
	 * load and every category change, and each run overwrites data.
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		
		@Override
		public void invokeOnUi() {
			if(data!=null&&data.size()>0){
				pingjiaAdapter.setData(data);
			}else{
				// A fresh empty list clears rows left from the previous category, so switching to
				// an empty category does not keep showing old records.
				pingjiaAdapter.setData(new ArrayList<Marketing>());
				Toast.makeText(PingJiaActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
			}
			
			pingjiaAdapter.notifyDataSetChanged();
			
		}
		
		@Override
		public void invokeOnThread() {
			data = MarketingData.EvaluationList(bid, mid);
			
		}
	};
	
	TimeDialogModel.OnTypeListener1 onTypeListener1 = new TimeDialogModel.OnTypeListener1() {
		
		@Override
		public void onChange(int tag1) {
			// Shifts the dialog's value by one: 0 gives "1", matching the initial mid, and 2 gives
			// "3".
			mid = (tag1+1)+"";
			WaitThreadToUpdate wttu = new WaitThreadToUpdate(PingJiaActivity.this);
			wttu.setCallBacks(loginCallBack);
			wttu.start();
			
		}
	};

}
