/*
 * Binds a list of takeout orders to rows that show a pickup-or-delivery tag, the price, address,
 * contact, a trimmed time and, when OrderManagerActivity.types is 2, the delivery person. Each
 * inflated row keeps a MenuHolder as its view tag, so child lookups happen once per view. Each
 * row's manual-delivery button passes its row position to the ManuallyPSListener given through
 * setManuallyPSListener; with no listener set, clicks do nothing.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.List;

public class OrderTakeoutAdapterNew extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private List<Ykc_OrderList> data;
	/**
	 * Holds the holder of the row bound most recently; getView overwrites it on every call before
	 * using it.
	 */
	private MenuHolder holder = null;
	private AbstractActivity activity;
	private ManuallyPSListener manuallyPSListener;
	
	public OrderTakeoutAdapterNew(AbstractActivity activity,List<Ykc_OrderList> data) {
		this.data = data;
		this.activity=activity;
		mInflater=LayoutInflater.from(activity);
	}

	public ManuallyPSListener getManuallyPSListener() {
		return manuallyPSListener;
	}

	public void setManuallyPSListener(ManuallyPSListener manuallyPSListener) {
		this.manuallyPSListener = manuallyPSListener;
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
	
	public List<Ykc_OrderList> getData() {
		return data;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a recycled view that carries a tag has a MenuHolder to reuse; any other view is
		// inflated fresh and tagged.
		if (convertView != null&&convertView.getTag()!=null) {
			holder=(MenuHolder)convertView.getTag();
		}else{
			convertView = mInflater.inflate(R.layout.adapter_order_takeout_new, null);
			holder=new MenuHolder();
			holder.peisong_tag=(ImageView)convertView.findViewById(R.id.peisong_tag);
			holder.ps=(Button)convertView.findViewById(R.id.btn_manually_ps);
			holder.dizhi=(TextView)convertView.findViewById(R.id.text_waimai_dizhi);
			holder.phone=(TextView)convertView.findViewById(R.id.text_waimai_phone);
			holder.jiage=(TextView)convertView.findViewById(R.id.text_waimai_jiage);
			holder.time=(TextView)convertView.findViewById(R.id.text_waimai_shijian);
			holder.ps_person=(TextView)convertView.findViewById(R.id.text_peisong_person);
			convertView.setTag(holder);
		}
		final Ykc_OrderList marketing=data.get(position);
		// An Order_SelfGet of exactly "0" shows the peisong drawable; any other value, null
		// included, shows ziti.
		if("0".equals(marketing.get("Order_SelfGet"))){
			holder.peisong_tag.setBackgroundResource(R.drawable.peisong);
		}else{
			holder.peisong_tag.setBackgroundResource(R.drawable.ziti);
		}
		// The total price gets the 元 suffix, so "25" is shown as "25元".
		holder.jiage.setText(new StringBuilder().append(marketing.get("Order_TotalPrice")).append("元").toString());
		holder.dizhi.setText(marketing.get("Order_PersonAddr"));
		// An empty Order_PersonName leaves this line blank; otherwise it shows the name, a space
		// and the mobile number.
		holder.phone.setText(marketing.get("Order_PersonName").equals("")?"":new StringBuilder().append(marketing.get("Order_PersonName")).append(" ").append(marketing.get("Order_PersonMobile")).toString());
		String time=marketing.get("Order_UpTime");
		// Cuts at the last colon to drop the seconds, so "12:30:45" becomes "12:30"; a time with
		// no colon is shown unchanged.
		if(time.contains(":")){
			time=time.substring(0, time.lastIndexOf(":"));
		}
		holder.jiage.setTextColor(activity.getResources().getColor(R.color.text1_bj));
		holder.time.setText(time);
		// The static OrderManagerActivity.types is read on every bind, so the list must be
		// refreshed after it changes for rows to show or hide the delivery-person area.
		if(OrderManagerActivity.types==2){
			holder.ps_person.setText(marketing.get("Order_PSUserName").equals("")?"":new StringBuilder().append(marketing.get("Order_PSUserName")).append(" ").append(marketing.get("Order_PSUserPhone")).toString());
			convertView.findViewById(R.id.peisong_person_area).setVisibility(View.VISIBLE);
		}else{
			convertView.findViewById(R.id.peisong_person_area).setVisibility(View.GONE);
		}
		
		// The position is stored on the button instead of being captured, so a recycled button
		// always reports the row it shows now.
		holder.ps.setTag(position);
		holder.ps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int tag=(Integer)view.getTag();
				if(manuallyPSListener!=null){
					manuallyPSListener.onMauallyPeisong(tag);
				}
			}
		});
		
		return convertView;
	}
	/**
	 * Caches a row's child views so each bind can skip findViewById.
	 */
	private class MenuHolder {
		public TextView dizhi;
		public TextView phone ;
		public TextView jiage ;
		public TextView time;
		public TextView ps_person;
		public ImageView peisong_tag;
		public Button ps;
	}
	
	/**
	 * 手动配送按钮点击回调
	 */
	public interface ManuallyPSListener{
		
		/**
		 * Receives the list position of the order whose manual-delivery button was tapped; the
		 * order itself can be read through getData().get(position).
		 */
		public void onMauallyPeisong(int position);
		
	}

}
