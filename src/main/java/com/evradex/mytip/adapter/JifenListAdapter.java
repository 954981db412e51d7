/*
 * Shows one of five kinds of member record list in a shared row layout, with the kind chosen by
 * the tag string passed to the constructor. "1" shows points records, "2" call records, "3" prize
 * records, "4" order records and "5" stored-value card records. Each kind fills different text
 * views and shows or hides parts of the row. Because the tag is fixed for the adapter's lifetime,
 * every row takes the same branch, so visibility changes made by one branch are never undone by
 * another on a recycled view.
 */
package com.evradex.mytip.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.DateTool;

import java.util.ArrayList;
import java.util.List;

public class JifenListAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private MenuHolder holder = null;
	private int tags=-1;
	private List<Marketing> mData=new ArrayList<Marketing>();
	private AbstractActivity context;
	/**
	 * Mode selector "1" to "5"; it must not be null because getView calls equals on it.
	 */
	private String tag;
	
	public JifenListAdapter(AbstractActivity context,String tag) {
		this.tag = tag;
		mInflater = LayoutInflater.from(context);
		this.context =context;

	}
	public int getTags() {
		return tags;
	}

	public void setTags(int tags) {
		this.tags = tags;
	}
	
	public void setList(List<Marketing> list){
		this.mData =list;
	}
	
	public List<Marketing> getData(){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A view is reused only when it already holds a MenuHolder tag.
		if (convertView == null|| (convertView.getTag() == null)) {
			convertView = mInflater.inflate(R.layout.listview_jifenduihuanlist_item,null);
			holder = new MenuHolder();
			holder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
			holder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
			holder.textView3 = (TextView) convertView.findViewById(R.id.textView3);
			holder.textView4 = (TextView) convertView.findViewById(R.id.textView4);
			holder.textView5 = (TextView) convertView.findViewById(R.id.textView5);
			holder.textView6 = (TextView) convertView.findViewById(R.id.textView6);
			holder.textView7 = (TextView) convertView.findViewById(R.id.textView7);
			holder.rlValueCard =  (RelativeLayout) convertView.findViewById(R.id.rl_valuecard_detail);
			holder.llJiFenDuiHuan =  (LinearLayout) convertView.findViewById(R.id.ll_jifenduihuan);
			holder.textView8 = (TextView) convertView.findViewById(R.id.textView8);
			holder.textView9 = (TextView) convertView.findViewById(R.id.textView9);
			holder.layout_1 = (LinearLayout) convertView.findViewById(R.id.layout_1);
			convertView.setTag(holder);
		} else {
			holder = (MenuHolder) convertView.getTag();
		}
		
		final Marketing menuItem = mData.get(position);
		
		// Points are parsed as a double and formatted by Ykc_Common.getNum, then "积分" (points) is
		// added.
		if(tag.equals("1")){
			holder.textView1.setText(Common.getTheStringValue(menuItem.get("VPayDetail_Intro")));
			holder.textView2.setText(Ykc_Common.getNum(Ykc_Common.getDouble(menuItem.get("VPayDetail_Point")))+"积分");
			holder.textView3.setText(Common.getTheStringValue(menuItem.get("VPayDetail_Mobile")));
			holder.textView4.setText(Common.getTheStringValue(menuItem.get("VPayDetail_UpTime")));
		}else if(tag.equals("2")){//通话记录
			holder.layout_1.setVisibility(View.GONE);
			holder.textView1.setText(Common.getTheStringValue(menuItem.get("CallRecord_UpTime")));
			holder.textView3.setText(Common.getTheStringValue(menuItem.get("CallRecord_Content")));	
			holder.textView4.setVisibility(View.GONE);
		}else if(tag.equals("3")){//中奖记录
		   //活动中奖记录.	
		   holder.textView1.setText(Common.getTheStringValue(menuItem.get("Activityname")));
		   // The member account goes in as it is, without the string cleanup the other fields get.
		   holder.textView2.setText(menuItem.get("Memaccount"));
		   holder.textView3.setText(Common.getTheStringValue(menuItem.get("PrizeItem")));
		   holder.textView5.setText(Common.getTheStringValue(menuItem.get("Prizetime")));
		   holder.textView4.setText(Common.getTheStringValue(menuItem.get("PrizeName")));
		   holder.textView5.setVisibility(View.VISIBLE);
		}else if(tag.equals("4")){//订单记录列表
		  	holder.textView7.setVisibility(View.VISIBLE);
			holder.textView6.setVisibility(View.VISIBLE);
			holder.textView1.setText(String.valueOf(menuItem.get("Order_TableTypeName"))+menuItem.get("Order_TableName"));
			holder.textView2.setText(DateTool.getTimes(menuItem.get("Order_OrderTime")));
			holder.textView3.setText("总价："+Ykc_Common.getNum(Ykc_Common.getDouble(menuItem.get("Order_TotalPrice")))+"元");
			holder.textView7.setText("实收："+Ykc_Common.getNum(Ykc_Common.getDouble(menuItem.get("Order_RealPayAmount")))+"元");
			holder.textView6.setText("开："+DateTool.getTimess(menuItem.get("Order_OrderTime")));
			holder.textView4.setText("结："+DateTool.getTimess(menuItem.get("Order_DealTime")));			
		}else if(tag.equals("5")){//储值卡记录
			
			holder.rlValueCard.setVisibility(View.VISIBLE);
			holder.llJiFenDuiHuan.setVisibility(View.GONE);
			
			// "NPrePayDetail_Type" must be present, since equals is called on the value.
			if(menuItem.get("NPrePayDetail_Type").equals("1")){
				Log.e("xx", menuItem.get("NPrePayDetail_Type"));
				holder.textView1.setText("消费");
				holder.textView2.setText(menuItem.get("NPrePayDetail_Amount")+"元");
				holder.textView8.setText("余额"+menuItem.get("PrePayDetail_CardsumAmount")+"元");
				holder.textView9.setText(menuItem.get("NPrePayDetail_UpTime"));
				
			}else if(menuItem.get("NPrePayDetail_Type").equals("2")){
				
				holder.textView1.setText("充值");
				holder.textView2.setText(menuItem.get("NPrePayDetail_Amount")+"元");
				holder.textView8.setText("余额"+menuItem.get("PrePayDetail_CardsumAmount")+"元");
				holder.textView9.setText(menuItem.get("NPrePayDetail_UpTime"));
			}else	if(menuItem.get("NPrePayDetail_Type").equals("3")){
				
				holder.textView1.setText("积分兑换");
				holder.textView2.setText(menuItem.get("NPrePayDetail_Amount")+"元");
				holder.textView8.setText("余额"+menuItem.get("PrePayDetail_CardsumAmount")+"元");
				holder.textView9.setText(menuItem.get("NPrePayDetail_UpTime"));
			}else	if(menuItem.get("NPrePayDetail_Type").equals("4")){
				
				holder.textView1.setText("储值转入");
				holder.textView2.setText(menuItem.get("NPrePayDetail_Amount")+"元");
				holder.textView8.setText("余额"+menuItem.get("PrePayDetail_CardsumAmount")+"元");
				holder.textView9.setText(menuItem.get("NPrePayDetail_UpTime"));
			}else	if(menuItem.get("NPrePayDetail_Type").equals("5")){
				
				holder.textView1.setText("储值转出");
				holder.textView2.setText(menuItem.get("NPrePayDetail_Amount")+"元");
				holder.textView8.setText("余额"+menuItem.get("PrePayDetail_CardsumAmount")+"元");
				holder.textView9.setText(menuItem.get("NPrePayDetail_UpTime"));
			}
			
		}
		
    	return convertView;
	}
	
	private class MenuHolder {
		/**
		 * 积分 兑换记录
		 * 
		 */
		public TextView textView1;
		public TextView textView2;
		public TextView textView3;
		public TextView textView4;
		/**
		 * 获得活动中奖记录
		 */
		public TextView textView5;
		/**
		 * Shown only for order records, holding the open time.
		 */
		public TextView textView6;
		/**
		 * Shown only for order records, holding the amount actually paid.
		 */
		public TextView textView7;
		/**
		 * Card block, shown only in mode "5".
		 */
		public RelativeLayout rlValueCard;
		/**
		 * Points block, hidden in mode "5".
		 */
		public LinearLayout llJiFenDuiHuan;
		/**
		 * Card balance in mode "5".
		 */
		public TextView textView8;
		/**
		 * Record time in mode "5".
		 */
		public TextView textView9;
		/**
		 * Hidden in mode "2".
		 */
		public LinearLayout layout_1;
	
	}
	
}
