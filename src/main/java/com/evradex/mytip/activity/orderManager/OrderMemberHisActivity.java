/*
 * Lists the orders tied to one member number as read-only rows. initViewData sets the title and
 * starts a WaitThreadToUpdate job. The job stores OrderReserveData.MemberOrderList's result in the
 * shared field data, then either shows a "no data" toast or calls ShowData, which builds one row
 * per entry of the "result" list. It relies on initData and initView having set bid, no and the
 * views before initViewData runs.
 */
package com.evradex.mytip.activity.orderManager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.OrderReserveData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;

@SuppressLint("ResourceAsColor") public class OrderMemberHisActivity extends AbstractActivity {
	private Button mBack;
	private LinearLayout layout;
	private TextView mTitle;
	
	/**
	 * bid is read from shared preferences under "number", and no from the intent extra "no". Both
	 * are passed straight to MemberOrderList.
	 */
	private String bid,no;
	/**
	 * Written by the fetch callback and read by the empty check and ShowData.
	 */
	private Ykc_ModeBean data;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderhis);
		init();
	}

	@Override
	public void initData() {
		bid=Ykc_SharedPreferencesTool.getData(this, "number");
		no=getIntent().getStringExtra("no");
	}

	@Override
	public void initView() {
		mBack=(Button) findViewById(R.id.back);
		mTitle=(TextView) findViewById(R.id.titleTemp);
		layout=(LinearLayout) findViewById(R.id.layout);
	}

	@Override
	public void initViewData() {
		mTitle.setText("会员消费详情");
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack=new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				data=OrderReserveData.MemberOrderList(bid, no);
			}
			
			@Override
			public void invokeOnUi() {
				// A null result, a missing list or an empty list all produce only the toast, and
				// no rows are built.
				if(data==null || data.getList("result")==null || data.getList("result").size()==0){
					Toast.makeText(OrderMemberHisActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
				}else{
					ShowData();
				}
			}
		};
		WaitThreadToUpdate wttu=new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	
	private void ShowData(){
		// Removing old rows first means ShowData always reflects only the latest result list.
		if(layout.getChildCount()>0){
			layout.removeAllViews();
		}
		for (BaseBeanJson json : data.getList("result")) {
			View v = LayoutInflater.from(this).inflate(R.layout.view_order_member_his, null);
			final TextView table_name = (TextView) v.findViewById(R.id.table_name);
			final TextView order_time = (TextView) v.findViewById(R.id.order_time);
			final TextView order_price = (TextView) v.findViewById(R.id.order_price);
			final TextView order_coupon = (TextView) v.findViewById(R.id.order_coupon);
			
			// Table name, creation time, total price and coupon total are shown exactly as the
			// server strings come, with no formatting or unit added.
			table_name.setText(json.get("Order_TableName"));
			order_time.setText(json.get("Order_CreateTime"));
			order_price.setText(json.get("Order_TotalPrice"));
			order_coupon.setText(json.get("Order_TotalCouponPrice"));
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are in pixels, matching the rows of the huacai screen.
			lp.setMargins(10, 10, 10, 10);
			v.setLayoutParams(lp);
			
			layout.addView(v);
		}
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
