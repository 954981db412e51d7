/*
 * Binds report beans into a four-text-view row whose fields are chosen by the tag given at
 * construction. Tags 1 to 4 and 6 fill only a title and a price ending in 元. Tags 5, 7 and 9 hide
 * name2 and show name4 with a count and unit. Tags 5 and 7 also show item_image and stripe
 * alternate rows. mData starts null, so setData must come before the list reads getCount.
 */
package com.evradex.mytip.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.List;

public class ReportModel2Adapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ReportListBean> mData;
	private MenuHolder holder;
	/**
	 * Compared with equals on every row, so it must not be null. A tag with no branch leaves the
	 * row as it was inflated or recycled.
	 */
	private String tag;
	public ReportModel2Adapter(AbstractActivity context,String tag ){
		this.tag=tag;
		mInflater =LayoutInflater.from(context);
		}
	public void setData(List<ReportListBean> data) {
		this.mData =data;
	}
	public List<ReportListBean> getData() {
		return mData;
	}
	@Override
	public int getCount() {
		return mData.size();
	}
	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when no tagged view can be reused; otherwise the stored holder is
		// taken back.
		if(convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.listview_report_model2, null);
			holder = new MenuHolder();
			holder.name1=(TextView) convertView.findViewById(R.id.name1);
			holder.name2=(TextView) convertView.findViewById(R.id.name2);
			holder.name3=(TextView) convertView.findViewById(R.id.name3);
			holder.name4=(TextView) convertView.findViewById(R.id.name4);
			holder.item_layout=(LinearLayout) convertView.findViewById(R.id.item_layout);
			holder.item_image=(LinearLayout) convertView.findViewById(R.id.item_image);
			convertView.setTag(holder);
		} else {
			holder = (MenuHolder)convertView.getTag();
		}
	     ReportListBean info=mData.get(position);
	     // Branches 1 to 4 bind the same keys the same way, so those tags give identical rows.
	     if(tag.equals("1")){
	    	 holder.name1.setText(info.get("Fix_Name"));//标题
	    	 holder.name3.setText(info.get("Fix_PrePrice")+"元");
	     }else if(tag.equals("2")){
	    	 holder.name1.setText(info.get("Fix_Name"));//标题
	    	 holder.name3.setText(info.get("Fix_PrePrice")+"元");
	     }else if(tag.equals("3")){
	    	 holder.name1.setText(info.get("Fix_Name"));//标题
	    	 holder.name3.setText(info.get("Fix_PrePrice")+"元");
	     }else if(tag.equals("4")) {
			 holder.name1.setText(info.get("Fix_Name"));//标题
			 holder.name3.setText(info.get("Fix_PrePrice")+"元");
			}else if(tag.equals("5")){//名字 数量 金额
				holder.name1.setText(info.get("Materia_Name"));
				holder.name2.setVisibility(View.GONE);
				holder.name4.setVisibility(View.VISIBLE);
				// Count and unit are joined with no separator, so 2 and kg show as 2kg.
				holder.name4.setText((info.get("Materia_MaterialsCount")+info.get("ShangPin_Unit")));
				Log.e("danwei",""+info);
				holder.name3.setText(info.get("Price")+"元");//金额
				holder.item_image.setVisibility(View.VISIBLE);
				// Even positions get the item1 colour, and odd ones have their background cleared
				// with resource 0. So rows 0, 2 and 4 are shaded and rows 1 and 3 are not. Setting
				// both cases stops a recycled row from carrying the wrong stripe.
				if(position%2==0){
					holder.item_layout.setBackgroundResource(R.color.item1);
				}else{
				holder.item_layout.setBackgroundResource(0);
				}
			}else if(tag.equals("6")){//订单号 金额
				 holder.name1.setText(info.get("Order_orderCode"));//订单号
		    	 // The paid amount is shown as stored, with 元 appended and no numeric formatting.
		    	 holder.name3.setText(info.get("Order_RealPayAmount")+"元");
			}else if(tag.equals("7")){
				holder.item_image.setVisibility(View.VISIBLE);
				if(position%2==0){
					holder.item_layout.setBackgroundResource(R.color.item1);
				}else{
				holder.item_layout.setBackgroundResource(0);
				}
				 holder.name1.setText(info.get("ReportDetail_ItemName"));//标题
				 holder.name2.setText(info.get("ReportSY_Date"));//日期
				 holder.name3.setText(info.get("loss")+"元");
				 holder.name2.setVisibility(View.GONE);
					holder.name4.setVisibility(View.VISIBLE);
					holder.name4.setText((info.get("ReportDetail_ItemCount")+info.get("ReportDetail_ItemUnit")));

			}else if(tag.equals("9")){
				 holder.name1.setVisibility(View.VISIBLE);
				  holder.name1.setText(info.get("InStoreDetail_ItemName"));
				  // The purchase price is shown without the 元 suffix the other branches add.
				  holder.name3.setText(info.get("InStoreDetail_PurchasePrice"));
				  holder.name2.setVisibility(View.GONE);
					holder.name4.setVisibility(View.VISIBLE);
					holder.name4.setText((info.get("InStoreDetail_ItemCount")+info.get("InStoreDetail_ItemUnit")));
			}
		  
		return convertView;
	}
	
	private class MenuHolder {
		public TextView name1;
		public TextView name2;
		public TextView name3;
		public TextView name4;
		public LinearLayout item_image;
		public LinearLayout item_layout;
	}
	
}
