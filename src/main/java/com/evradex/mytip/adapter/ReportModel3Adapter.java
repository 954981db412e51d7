/*
 * Binds report beans into a three-column row by a tag set at construction. Tag 5 shows a date, a
 * count with unit and a price; tag 7 shows a report date, a count with unit and a loss amount, and
 * both add 元 to the amount. Any other tag binds nothing. mData must be set through setData before
 * the list reads getCount.
 */
package com.evradex.mytip.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.List;

public class ReportModel3Adapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ReportListBean> mData;
	private MenuHolder holder;
	private String tag;
	public ReportModel3Adapter(AbstractActivity context,String tag ){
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
		// Inflates only when no tagged view can be reused; a recycled row keeps its holder and
		// only gets new text.
		if(convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.listview_report_model3, null);
			holder = new MenuHolder();
			holder.name1=(TextView) convertView.findViewById(R.id.name1);
			holder.name2=(TextView) convertView.findViewById(R.id.name2);
			holder.name3=(TextView) convertView.findViewById(R.id.name3);
			
			convertView.setTag(holder);
		} else {
			holder = (MenuHolder)convertView.getTag();
		}
	     ReportListBean info=mData.get(position);
	     // Values are concatenated without separators, so a count of 2 with unit kg shows as 2kg,
	     // and a price of 15 becomes 15元.
	     if(tag.equals("5")){//日期 数量 金额
				holder.name1.setText(info.get("Materia_Date"));
				holder.name2.setText(info.get("Materia_MaterialsCount")+info.get("ShangPin_Unit"));
				holder.name3.setText(info.get("Price")+"元");//金额
				Log.e("danwei",""+info);
			}else if(tag.equals("7")){
				 holder.name1.setText(info.get("ReportSY_Date"));//报表日期
				 holder.name2.setText(info.get("ReportDetail_ItemCount")+info.get("ReportDetail_ItemUnit"));//数量
				 holder.name3.setText(info.get("loss")+"元");//金额
			}
		return convertView;
	}
	
	private class MenuHolder {
		public TextView name1;
		public TextView name2;
		public TextView name3;
	}
	
}
