/*
 * Binds takeout orders to list rows, keeping a view holder in each row's tag. getView reuses a
 * view only when it carries a tag; otherwise it inflates adapter_order_takeout and builds a new
 * holder. Each row shows the total price, the address, the contact and a time with its seconds cut
 * off. Which time is shown and the price colour depend on the static OrderManagerActivity.types.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.List;

public class OrderTakeoutAdapter extends BaseAdapter {
	
	/**
	 * Holds the holder of the row being bound; it is replaced on each getView call.
	 */
	private MenuHolder holder = null;
	private LayoutInflater mInflater;
	private List<Ykc_OrderList> data;//数据源
	private AbstractActivity activity;
	
	public OrderTakeoutAdapter(AbstractActivity activity, List<Ykc_OrderList> data) {
		
		this.data = data;
		this.activity = activity;
		this.mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	
	/**
	 * @return 获取数据源
	 */
	public List<Ykc_OrderList> getData(){
		
		return data;
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A view without a tag is not reused, so a fresh one is inflated.
		if(convertView!=null && convertView.getTag() !=null){
			
			holder = (MenuHolder) convertView.getTag();
			
		}else{
			
			convertView=mInflater.inflate(R.layout.adapter_order_takeout, null);
			holder = new MenuHolder();
			holder.image=(ImageView)convertView.findViewById(R.id.text_waimai_peisong);
			holder.dizhi = (TextView) convertView.findViewById(R.id.text_waimai_dizhi);//收货人地址
			holder.phone= (TextView) convertView.findViewById(R.id.text_waimai_phone);//用户电话
			holder.jiage = (TextView) convertView.findViewById(R.id.text_waimai_jiage);//价格
			holder.time = (TextView) convertView.findViewById(R.id.text_waimai_shijian);//时间
			
			convertView.setTag(holder);
			
		}
		
		Ykc_OrderList marketing=data.get(position);
		
		// Only "0" means delivery; any other value, including null, picks the self-pickup
		// drawable.
		if("0".equals(marketing.get("Order_SelfGet"))){//外送
			
			holder.image.setBackgroundResource(R.drawable.peisong);//送货上门
		
		}else{//自取
			
			holder.image.setBackgroundResource(R.drawable.ziti);
			
		}
		
		holder.jiage.setText(marketing.get("Order_TotalPrice")+"元");
		holder.dizhi.setText(marketing.get("Order_PersonAddr"));
		// An empty name leaves the contact line blank; otherwise the name and mobile are joined by
		// one space, so "A" and "555" give "A 555".
		holder.phone.setText("".equals(marketing.get("Order_PersonName"))?"":new StringBuilder(marketing.get("Order_PersonName")).append(" ").append(marketing.get("Order_PersonMobile")).toString());
		
		// Mode 3 shows the deal time in grey with the top-bj price colour; other modes show the
		// update time with the text1_bj price colour.
		if(OrderManagerActivity.types == 3){
			
			String times = marketing.get("Order_DealTime");
			// Cuts at the last colon to drop the seconds, so "12:30:45" becomes "12:30"; a time
			// with no colon is shown as it is.
			if(times.contains(":")){
				int index = times.lastIndexOf(":");
				times = times.substring(0,index);
			}
			
			holder.jiage.setTextColor(activity.getResources().getColor(R.color.order_text_top_bj));
			holder.image.setVisibility(View.GONE);
			holder.time.setVisibility(View.VISIBLE);
			holder.time.setText(times);
			holder.time.setTextColor(activity.getResources().getColor(R.color.gray));
			
		} else {
			String times = marketing.get("Order_UpTime");
			if(times.contains(":")){
				int index = times.lastIndexOf(":");
				times = times.substring(0,index);
			}
			holder.jiage.setTextColor(activity.getResources().getColor(R.color.text1_bj));
			holder.image.setVisibility(View.GONE);
			holder.time.setVisibility(View.VISIBLE);
			holder.time.setText(times);
		}	
		return convertView;
	}

	/**
	 * Row views, looked up once at inflation and stored in the row's tag.
	 */
	private class MenuHolder {
		public ImageView image;
		public TextView dizhi;
		public TextView phone ;
		public TextView jiage;
		public TextView time;
	}
}
