/*
 * Shows the dish history of one order, grouped by ordering batch. initData reads the shop number
 * and the order number and tag. initViewData fetches a list of batches through OrderReserveData
 * inside a WaitThreadToUpdate callback, and its UI callback either toasts or calls ShowData.
 * ShowData writes a header line for each non-empty batch and then one row per dish in that batch.
 * The field data is the state handed from the fetch callback to the render callback.
 */
package com.evradex.mytip.activity.orderManager;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.bean.OrderGoodsHisBean;
import com.evradex.mytip.data.OrderReserveData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.List;

/**
 * 菜品历史
 * 
 */
@SuppressLint("ResourceAsColor")
public class OrderHisActivity extends AbstractActivity {
	// Views
	private Button mBack;
	private TextView mTitle;
	private LinearLayout layout;
	
	// Datas
	private String bid,no,tag;
	
	/**
	 * Each element is one batch whose getList_jia holds the dish rows read by ShowData.
	 */
	private List<OrderGoodsHisBean> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_orderhis);

		init();//初始化
	}

	// ******************************************** Part2:初始化************************************

	@Override
	public void initData() {
		bid=Ykc_SharedPreferencesTool.getData(this, "number");
		// Here the order number is read from the extra key "no", not "orderno".
		no=getIntent().getStringExtra("no");
		tag=getIntent().getStringExtra("tag");
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		layout = (LinearLayout) findViewById(R.id.layout);
	}

	@Override
	public void initViewData() {
		mTitle.setText("历史详情");
	
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				// A tag of exactly "1" selects the N2 query; any other value, null included, uses
				// OrderGoodsHis.
				if("1".equals(tag)){
					data = OrderReserveData.Sync_OrderGoodsHisN2(bid, no);
				}else{
					data = OrderReserveData.OrderGoodsHis(bid, no);
				} 
			}
			@Override
			public void invokeOnUi() {
				if(data.isEmpty()){
					Toast.makeText(OrderHisActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
				}else{
					ShowData();
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	
	private void ShowData(){
		// i numbers the batches and is incremented for every batch, skipped ones included, so with
		// an empty first batch and a non-empty second one the only header reads "第2次".
		int i=1;
		if (layout.getChildCount()>0) {
			layout.removeAllViews();
		}
		for (OrderGoodsHisBean item_base:data) {
			if(!item_base.getList_jia().isEmpty()){
				View v = LayoutInflater.from(this).inflate(R.layout.view_orderhis, null);
					TextView type_name = (TextView) v.findViewById(R.id.textView1);
					TextView type_time = (TextView) v.findViewById(R.id.textView2);
					RelativeLayout layouts=(RelativeLayout) v.findViewById(R.id.layouts);
					// The header takes the waiter code and update time from the batch's first dish
					// row, which the isEmpty check guarantees exists.
					type_name.setText("第"+i+"次("+item_base.getList_jia().get(0).get("OrderGoods_WaiterCode")+")");
					type_time.setText(item_base.getList_jia().get(0).get("OrderGoods_Uptime")+"");
					layouts.setBackgroundColor(getResources().getColor(R.color.his_bg1));
					type_name.setTextColor(getResources().getColor(R.color.his_bg2));
				layout.addView(v);
				for (OrderGoodsHisBean item:item_base.getList_jia()) {
					View v_item = LayoutInflater.from(this).inflate(R.layout.view_orderhis, null);
					TextView name1 = (TextView) v_item.findViewById(R.id.textView1);
					TextView name2 = (TextView) v_item.findViewById(R.id.textView2);
					TextView tv_notes = (TextView) v_item.findViewById(R.id.tv_notes);
					RelativeLayout rl_notes=(RelativeLayout) v_item.findViewById(R.id.rl_notes);
					// The note row and its container are hidden when the note is empty or null and
					// shown otherwise.
					if(TextUtils.isEmpty(item.get("OrderGoods_Note"))){
						tv_notes.setVisibility(View.GONE);
						rl_notes.setVisibility(View.GONE);
					}else{
						tv_notes.setVisibility(View.VISIBLE);
						rl_notes.setVisibility(View.VISIBLE);
						tv_notes.setText(item.get("OrderGoods_Note"));
					}
					name1.setText(item.get("OrderGoods_GoodsName"));
					// For example, price 12, unit 份 and count 2 give "12元/份 X 2", after getNum
					// formats the numbers.
					name2.setText(Ykc_Common.getNum(Ykc_Common.getDouble(item.get("OrderGoods_Price")))+"元/"+item.get("OrderGoods_GoodsUnit")+" X "+Ykc_Common.getNum(Ykc_Common.getDouble(item.get("OrderGoods_BuyCount"))));
					// A negative quantity is detected by a "-" in the raw count string, and the
					// name, price line and note of that row are then drawn in red.
					if(item.get("OrderGoods_BuyCount").contains("-")){
						Resources resource = getBaseContext().getResources();
					    ColorStateList csl =resource.getColorStateList(R.color.red);
						name1.setTextColor(csl);
						name2.setTextColor(csl);
						tv_notes.setTextColor(csl);
					}
					layout.addView(v_item);
				}
			}
			i++;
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
