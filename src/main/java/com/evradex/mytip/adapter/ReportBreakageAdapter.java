/*
 * Shows report beans as three-column rows: item name, count followed by unit, and price, each read
 * from the bean by a string key. The list passed to the constructor is stored by reference and
 * shown until setData replaces it. It must be non-null, since getCount reads its size directly.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.List;

public class ReportBreakageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ReportListBean> mData;
	private MenuHolder holder;
	public ReportBreakageAdapter(AbstractActivity context,List<ReportListBean> listdata){
		mInflater =LayoutInflater.from(context);
		this.mData=listdata;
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
		// Rows are inflated only when there is no reusable view carrying a holder tag. A recycled
		// row keeps its holder and only gets new text.
		if(convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.listview_baeakage_item, null);
			holder = new MenuHolder();
			holder.name1=(TextView) convertView.findViewById(R.id.name1);
			holder.name2=(TextView) convertView.findViewById(R.id.name2);
			holder.name3=(TextView) convertView.findViewById(R.id.name3);
			convertView.setTag(holder);
		} else {
			holder = (MenuHolder)convertView.getTag();
		}
	     ReportListBean info=mData.get(position);
	     holder.name1.setText(info.get("ReportDetail_ItemName"));
	     // Count and unit are joined with no separator, so a count of 3 and a unit of kg show as
	     // 3kg.
	     holder.name2.setText(info.get("ReportDetail_ItemCount")+(info.get("ReportDetail_ItemUnit")));
	     holder.name3.setText(info.get("ReportDetail_ItemPrice"));
		
		return convertView;
	}
	
	private class MenuHolder {
		public TextView name1;
		public TextView name2;
		public TextView name3;
	}
	
}
