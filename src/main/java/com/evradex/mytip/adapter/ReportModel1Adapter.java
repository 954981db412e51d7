/*
 * Binds report beans into one shared three-column row layout. The tag string given at construction
 * decides which bean keys fill name1, name2 and name3. Tags 1 to 9 each have their own mapping.
 * Some of them also show the jiantou2 layout, colour a row against a stock limit, or open a popup
 * with a column's full text on tap. mData starts out null, so setData must be called before the
 * list asks for getCount.
 */
package com.evradex.mytip.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.ActivltyModels;

import java.util.List;

public class ReportModel1Adapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ReportListBean> mData;
	private MenuHolder holder;
	/**
	 * Selects the column mapping on every row through equals, so it must not be null.
	 */
	private String tag;

	/**
	 * Used for colour resources in tag 6 and as the popup host in tag 7.
	 */
	private AbstractActivity context;
	public ReportModel1Adapter(AbstractActivity context,String tag){
		this.tag=tag;
		this.context=context;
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
		// Inflates only when no tagged view can be reused. Otherwise the cached holder skips the
		// findViewById lookups.
		if(convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.listview_report_model1, null);
			holder = new MenuHolder();
			holder.name1=(TextView) convertView.findViewById(R.id.name1);
			holder.name2=(TextView) convertView.findViewById(R.id.name2);
			holder.name3=(TextView) convertView.findViewById(R.id.name3);
			holder.layouts=(RelativeLayout) convertView.findViewById(R.id.layouts);
			holder.jiantou2=(LinearLayout) convertView.findViewById(R.id.jiantou2);
			convertView.setTag(holder);
		} else {
			holder = (MenuHolder)convertView.getTag();
		}
	    ReportListBean info=mData.get(position);
	  // A tag outside 1 to 9 matches no branch, so the row keeps whatever text the inflated or
	  // recycled view already held.
	  if(tag.equals("1")){//沽清菜品列表
		  holder.name3.setVisibility(View.GONE);
		  holder.name3.setGravity(Gravity.RIGHT);
		  holder.name2.setText(info.get("OrderGoods_GoodsName"));//菜名
		  // The buy count goes through Ykc_Common.getDouble and getNum before the unit string is
		  // appended. The same two calls are used for the money and stock columns below.
		  holder.name1.setText(Ykc_Common.getNum(Ykc_Common.getDouble(info.get("OrderGoods_BuyCount")))+info.get("OrderGoods_GoodsUnit"));//数量
	  }else if(tag.equals("2")){//用户名 订单数 金额
		  holder.name3.setVisibility(View.VISIBLE);
		  holder.name3.setText(info.get("Order_Count"));//订单数
		  holder.name2.setText(info.get("Member_Account"));//用户名
		  holder.name1.setText(Ykc_Common.getNum(Ykc_Common.getDouble(info.get("TotalAmount"))));
		  // Tags 2, 8 and 9 make jiantou2 visible; the other branches leave it as it is.
		  holder.jiantou2.setVisibility(View.VISIBLE);
	  }else if(tag.equals("3")){//库存盘点 name1 实际库存 name2 原材料 name3 系统库存
		  holder.name3.setVisibility(View.VISIBLE);
		  holder.name2.setText(info.get("Materia_Name"));//名字
		  holder.name3.setText(info.get("ICount")+info.get("ShangPin_Unit"));//系统
		  holder.name1.setText(Ykc_Common.getNum(Ykc_Common.getDouble(info.get("ShangPin_InventoryAmount")))+info.get("ShangPin_Unit"));//实际库存
	  }else if(tag.equals("4")){//营业流水 按订单类型显示订单数和金额
		  holder.name3.setVisibility(View.VISIBLE);
		  // OrderType must be present, since equals is called on it directly. Values 1 to 5 each
		  // pick a fixed label, and any other value leaves name2 unchanged.
		  if(info.get("OrderType").equals("1")){
			  holder.name2.setText("现场订单");
		  }else if(info.get("OrderType").equals("2")){
			  holder.name2.setText("预定订单");
		  }else if(info.get("OrderType").equals("3")){
			  holder.name2.setText("外卖订单");
		  }else if(info.get("OrderType").equals("4")){
			  holder.name2.setText("档口订单");
		  }else if(info.get("OrderType").equals("5")){
			  holder.name2.setText("预约订单");
		  }
		  holder.name3.setText(info.get("rCount"));//订单数
		  holder.name1.setText(Ykc_Common.getNum(Ykc_Common.getDouble(info.get("total"))));//总共
	  }else if(tag.equals("5")){
		  holder.name3.setVisibility(View.GONE);
		  holder.name2.setText(info.get("name1"));
		  // Generic keys are mapped crosswise: the bean's name1 goes to the name2 view and its
		  // name2 to the name1 view.
		  holder.name1.setText(info.get("name2"));
	  }else if(tag.equals("6")){//原材料库存 数量不高于报警值时变红
		  holder.name3.setVisibility(View.VISIBLE);
		  holder.name2.setText(info.get("ShangPin_Name"));
		  holder.name3.setText(Ykc_Common.getNum(Ykc_Common.getDouble(info.get("ShangPin_AvgPrice"))));
		  holder.name1.setText(Ykc_Common.getNum(Ykc_Common.getDouble(info.get("InventoryAmount")))+info.get("Shangpin_Unit"));
		   
		  // Stock strictly above the limit is drawn black, while equal or lower uses diancai_bj1.
		  // With a limit of 10, an amount of 10 is highlighted and 10.5 is not. Both branches set
		  // both colours, so a recycled row never keeps an old highlight.
		  if(Ykc_Common.getDouble(info.get("InventoryAmount"))>Ykc_Common.getDouble(info.get("ShangPin_LimitAmount"))){
			  holder.name2.setTextColor(context.getResources().getColor(R.color.black));
			  holder.name1.setTextColor(context.getResources().getColor(R.color.black));

		  }else{
			  holder.name2.setTextColor(context.getResources().getColor(R.color.diancai_bj1));
			  holder.name1.setTextColor(context.getResources().getColor(R.color.diancai_bj1));
		  }
	
		 
		 
	  }else if(tag.equals("7")){//点击名称弹出完整文本
		  holder.name3.setVisibility(View.VISIBLE);
		  holder.name3.setText(info.get("Dishes_MaterialsName"));
		  holder.name2.setText(info.get("Dishes_Name"));
		  holder.name1.setText(info.get("Dishes_MaterialsCount")+info.get("Dishes_ItemUnit"));
		  // The clicked view is the TextView itself, and findViewById on a view returns that view
		  // when its own id matches. So the popup is anchored on the tapped column and shows its
		  // current text.
		  holder.name3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ActivltyModels.showPopupWindow(context, v.findViewById(R.id.name3), ((TextView)v.findViewById(R.id.name3)).getText().toString());						
				}
			});
		  holder.name2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ActivltyModels.showPopupWindow(context, v.findViewById(R.id.name2), ((TextView)v.findViewById(R.id.name2)).getText().toString());						
				}
			});
		  
	    }else if(tag.equals("8")){
	    	//预付款明细
	    	holder.name3.setVisibility(View.GONE);
	    	holder.name2.setText(info.get("PrePay_CardID"));//会员卡号
	    	holder.name1.setText(info.get("PrePay_AvailAmount"));
	    	holder.jiantou2.setVisibility(View.VISIBLE);
	    }else if(tag.equals("9")){
	    	//入库
	    	holder.name3.setVisibility(View.VISIBLE);
	    	holder.name2.setText(info.get("InStore_FirstDate"));//入库日期
	    	holder.name3.setText(info.get("InStore_TotalNum"));//入库数量
	    	// Only the total amount goes through getDouble and getNum; the date and count are
	    	// shown as stored.
	    	holder.name1.setText(Ykc_Common.getNum(Ykc_Common.getDouble(info.get("InStore_TotalAmount"))));//入库总额
	    	holder.jiantou2.setVisibility(View.VISIBLE);
	    }
			return convertView;
	}
	
	private class MenuHolder {
		public TextView name1;
		public TextView name2;
		public TextView name3;
		public RelativeLayout layouts;
		public LinearLayout jiantou2;
	}
	

}
