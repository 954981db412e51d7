/*
 * Shows prepaid detail records as four-text rows, filling them only for records of type 充值 and
 * leaving other records blank. The list comes only from setData, so it must be set before the list
 * view asks for the count, and callers call notifyDataSetChanged themselves.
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

public class PayOnlineValueAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Each instance keeps the list set by its own latest setData.
	 */
	private List<ReportListBean> mData;
	private AbstractActivity	context;

	public PayOnlineValueAdapter(AbstractActivity context) {
		mInflater=LayoutInflater.from(context);
		this.context = context;
	}
	
	public void setData(List<ReportListBean> homeMenubeans){
		mData=homeMenubeans;
	}
	
	public List<ReportListBean> getData(){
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
		MenuHolder holder;
		// A tagged view already carries a MenuHolder; any other view is inflated and given one.
		if (convertView != null&&convertView.getTag()!=null) {
			holder=(MenuHolder)convertView.getTag();
		}else{
			convertView = mInflater.inflate(R.layout.listview_payonilne_item, null);
			holder=new MenuHolder();
			holder.name1=(TextView)convertView.findViewById(R.id.textView1);
			holder.name2=(TextView)convertView.findViewById(R.id.textView2);
			holder.name3=(TextView)convertView.findViewById(R.id.textView3);
			holder.name4=(TextView)convertView.findViewById(R.id.textView4);
			convertView.setTag(holder);
		}
		ReportListBean marketing=mData.get(position);
		// The type must be non-null, since equals is called on it; only an exact match with 充值
		// fills the row.
		if (marketing.get("PrePayDetail_Type").equals("充值")) {
			holder.name1.setText(marketing.get("PrePayDetail_SubType"));
			// Amount and balance get the 元 suffix and the balance the 余额 prefix, so an amount of
			// "50" with a balance of "120" shows "50元" and "余额120元".
			holder.name2.setText(new StringBuilder().append(marketing.get("PrePayDetail_Amount")).append("元").toString());
			holder.name3.setText(new StringBuilder().append("余额").append(marketing.get("PrePayDetail_CardsumAmount")).append("元").toString());
			holder.name4.setText(marketing.get("PrePayDetail_UpTime"));
		} else {
			// All four texts are cleared because a recycled view would otherwise still show the
			// previous record.
			holder.name1.setText("");
			holder.name2.setText("");
			holder.name3.setText("");
			holder.name4.setText("");
		}
		return convertView;
	}
	private class MenuHolder {
		public TextView name1;
		public TextView name2 ;
		public TextView name3 ;
		public TextView name4;
	}

}
