/*
 * Binds order search results to list rows. Each getView call inflates adapter_order_search only
 * when no view is given for reuse, reads the order's string fields by key, and sets texts and
 * visibility. The row's shape depends on three inputs: orderType and orderStatus, given to the
 * constructor or to setData, and the static OrderManagerActivity.types, read at bind time. Every
 * visibility is set in both branches of its check, so a recycled row never keeps a marker from a
 * previous order.
 */
package com.evradex.mytip.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.DateTool;

import java.util.List;

public class OrderSearchAdapter extends BaseAdapter {
	private List<Ykc_OrderList> data;
	private Activity yudingView;
	/**
	 * Order type chosen by the caller: 2 and 3 show the contact area with the person's name,
	 * mobile and address, and any other value hides it.
	 */
	private int orderType;
	/**
	 * Order status: 2 shows the deal time, the real paid amount and their rows in the top-bj
	 * colour; any other value shows the creation time and hides those rows.
	 */
	private int orderStatus;
	public  OrderSearchAdapter(Activity activity, List<Ykc_OrderList> data,int typs,int Status) {
		yudingView = activity; 
		this.data = data;
		orderType=typs;
		orderStatus=Status;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * 更新数据
	 */
	public void setData(List<Ykc_OrderList> data,int typs,int Status) {
		this.data = data;
		orderType=typs;
		orderStatus=Status;
		this.notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is kept, so every view is looked up again on each bind; new rows are inflated
		// with no parent.
		if (convertView == null) {
			convertView = yudingView.getLayoutInflater().inflate(
					R.layout.adapter_order_search, null);
		}
		ImageView jiantou=(ImageView)convertView.findViewById(R.id.imageView1);
		TextView zhuohao = (TextView) convertView.findViewById(R.id.text_diannei_zh);
		TextView jiage = (TextView) convertView.findViewById(R.id.text_diannei_jiage);// 订单金额或者消费金额
		TextView time = (TextView) convertView.findViewById(R.id.text_diannei_tm);
		
		TextView shi = (TextView) convertView.findViewById(R.id.text_diannei_shishou);// 实收金额
		TextView kai = (TextView) convertView.findViewById(R.id.text_diannei_kai);// 开台时间
		TextView jie = (TextView) convertView.findViewById(R.id.text_diannei_jie);// 结台时间
		ImageView tuanImg=(ImageView)convertView.findViewById(R.id.tuan_img);
		TextView yuejieTV = (TextView) convertView.findViewById(R.id.yujie_tv);
		ImageView fjz=(ImageView)convertView.findViewById(R.id.fjz);
		LinearLayout layout_shishou = (LinearLayout) convertView.findViewById(R.id.layout_shishou);
		LinearLayout layout_jie = (LinearLayout) convertView.findViewById(R.id.layout_jie);
		LinearLayout layout_btn = (LinearLayout)convertView.findViewById(R.id.ll_brn);
		
		RelativeLayout layout_contact_area = (RelativeLayout) convertView.findViewById(R.id.layout_contact_area);
		TextView person = (TextView) convertView.findViewById(R.id.text_person);
		TextView phone = (TextView) convertView.findViewById(R.id.text_person_phone);
		TextView address = (TextView) convertView.findViewById(R.id.text_person_address);
		
		Ykc_OrderList marketing = data.get(position);
		
		// Only the exact string "1" shows the fjz marker; null or any other value hides it.
		if("1".equals(marketing.get("Order_ISRollBack"))){
			fjz.setVisibility(View.VISIBLE);
		} else {
			fjz.setVisibility(View.GONE);
		}
		
		// This is a static mode of OrderManagerActivity, not one of this adapter's filters; mode 2
		// replaces the button bar with the arrow.
		if(OrderManagerActivity.types==2){
			
			layout_btn.setVisibility(View.GONE);
			jiantou.setVisibility(View.VISIBLE);
		} else {
			layout_btn.setVisibility(View.VISIBLE);
			jiantou.setVisibility(View.GONE);
		}
		zhuohao.setText(marketing.get("Order_OrderCode"));// 订单号
		if("1".equals(marketing.get("Order_IsMerge"))){ //是否并单
			time.setText("并单"+marketing.get("Order_Serial"));// 订单序号或者台号
		}else{
			time.setText(marketing.get("Order_TableTypeName")+marketing.get("Order_TableName")+"");
		}
		
		
		// An order with a master order (one that is not null, empty or "0") gets the group-buy
		// mark and never the pre-settle label. Otherwise the label shows only when
		// Order_BeforeState is "1".
		if(marketing.get("Order_MasterOrder")==null || "".equals(marketing.get("Order_MasterOrder") ) || "0".equals(marketing.get("Order_MasterOrder")) ){
			tuanImg.setVisibility(View.GONE);// 团购标志
			if("1".equals(marketing.get("Order_BeforeState"))){
				yuejieTV.setVisibility(View.VISIBLE);
			}else{
				yuejieTV.setVisibility(View.GONE);
			}
		}else{
			tuanImg.setVisibility(View.VISIBLE);// 团购标志
			yuejieTV.setVisibility(View.GONE);
		}

		// The real-paid text is written only in this branch; the other branch hides its row, so an
		// older value stays out of view.
		if (orderStatus==2) {
			jiage.setTextColor(yudingView.getResources().getColor(R.color.order_text_top_bj));
			
			 time.setText(DateTool.getTimes(marketing.get("Order_DealTime")));//日期   结台时间
			 jie.setText(DateTool.getTimess(marketing.get("Order_DealTime")));//时间  
			 kai.setText(DateTool.getTimess(marketing.get("Order_OrderTime")));// 开台时间
			 shi.setText(Common.subZeroAndDot(marketing.get("Order_RealPayAmount")));// 实收金额
			 layout_shishou.setVisibility(View.VISIBLE);
			 layout_jie.setVisibility(View.VISIBLE);
		}else {
			time.setText(DateTool.getTimes(marketing.get("Order_CreateTime")));
			kai.setText(DateTool.getTimess(marketing.get("Order_CreateTime")));// 开台时间
			jiage.setTextColor(yudingView.getResources().getColor(R.color.order_text));// 订单价格
			layout_shishou.setVisibility(View.GONE);
			layout_jie.setVisibility(View.GONE);
			
		}
		
		if (orderType==3  ||orderType==2) {
			layout_contact_area.setVisibility(View.VISIBLE);
			 person.setText(marketing.get("Order_PersonName"));
			 phone.setText(marketing.get("Order_PersonMobile"));
			 address.setText(marketing.get("Order_PersonAddr"));
		} else {
			layout_contact_area.setVisibility(View.GONE);
		}
		 
		 // The price is set last for every row, whatever the status, with the yuan suffix appended
		 // after formatting.
		 jiage.setText(Common.subZeroAndDot(marketing.get("Order_TotalPrice")) + "元");// 显示总价
		
		
		return convertView;
	}
}
