/*
 * Shows one category of messages, chosen by the "typeID" extra, as a list taken from
 * MessageCenterActivity.listItems at index typeID minus one. The same value picks the title, and
 * the adapter is built only when the first entry carries an ID. Tapping a row opens
 * XiaoXiZhongXinDetail with that row's fields and the type. On return the adapter is notified.
 * After the activity has been stopped once, onResume reloads the adapter from the shared static
 * list, which the detail screen can change or replace.
 */
package com.evradex.mytip.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.adapter.XiaoXiZhongXinAdapter;
import com.evradex.mytip.bean.MessageBean;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.List;

public class HujiaojiluActivity extends AbstractActivity{

	private Context mContext;
	private ListView listview1;
	private List<MessageBean> listitem;
	private TextView mTitle;
	private Button mBack;
	private String mReceive;
	private String mResult;
	private String topString;
	private XiaoXiZhongXinAdapter mAdapter;
	/**
	 * True only when the category holds real entries; guards the adapter use in onResume, since
	 * mAdapter is created only in that case.
	 */
	private boolean isHaveData;
	/**
	 * False on first display so the first onResume skips the reload; onStop sets it so every later
	 * resume reloads.
	 */
	private boolean isRefresh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_order_model3);
		init();
	}
	

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		mContext = this;
		listview1 = (ListView) findViewById(R.id.lv_hujiao);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mBack = (Button) findViewById(R.id.back);
		mBack.setVisibility(View.VISIBLE);
		
	}

	

	@Override
	public void initViewData() {
		 mReceive = getIntent().getStringExtra("typeID");
		 // Values "1" to "5" pick the title; any other value leaves topString null.
		 switch (mReceive) {
		case "1":
			mResult="result1";
			topString="预定消息";
			break;
		case "2":
			mResult="result2";
			topString="外卖消息";
			break;
		case "3":
			mResult="result3";
			topString="服务消息";
			break;
		case "4":
			mResult="result4";
			topString="警告消息";
			break;

		case "5":
			mResult="result5";
			topString="通知消息";
			break;

		default:
			break;
		}
		
		mTitle.setText(topString);
		 // The list is zero-based while typeID starts at 1: typeID "3" reads index 2. The list
		 // must hold at least one entry for get(0) below.
		 listitem = MessageCenterActivity.listItems.get(Integer.parseInt(mReceive)-1);
		 // an entry without an ID is the placeholder for an empty category
		 if(listitem.get(0).getID()==null){
			 isHaveData=false;
			 
		 }else{
			 isHaveData=true;
			 isRefresh=false;
			 mAdapter = new XiaoXiZhongXinAdapter(mContext, listitem, listview1);
			 listview1.setAdapter(mAdapter);
			 
		 }
		
	}



	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		// position indexes listitem directly, so the adapter's rows must keep the list's order.
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				 Intent intent = new Intent(mContext,XiaoXiZhongXinDetail.class);
				 intent.putExtra("position", position);
				 intent.putExtra("content", listitem.get(position).getContent());
				 intent.putExtra("time", listitem.get(position).getUpTime());
				 intent.putExtra("recordId", listitem.get(position).getID());
				 intent.putExtra("isRead", listitem.get(position).getISRead());
				 intent.putExtra("typeId", mReceive);
				 // Request code 1 is the one onActivityResult checks before redrawing.
				 startActivityForResultWithAnim(intent, 1);
				
			}
		});
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			// The detail screen's worker sets ISRead to "1" on the bean at this position in the
			// shared list, so redrawing can show the read state.
			mAdapter.notifyDataSetChanged();
			
		}
	}
	
@Override
protected void onResume() {
	super.onResume();
	if(isHaveData){
		if(isRefresh){
			// The list is fetched again rather than reusing listitem, because the detail screen's
			// refresh assigns a whole new listItems that listitem would not see.
			mAdapter.refreshData(MessageCenterActivity.listItems.get(Integer.parseInt(mReceive)-1));
		}
	}
}

@Override
protected void onStop() {
	super.onStop();
	// Marks that the next resume, such as returning from the detail screen, must reload the data.
	isRefresh=true;
}
	
}
