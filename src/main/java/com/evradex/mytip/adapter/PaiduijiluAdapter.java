/*
 * Shows queue records as numbered rows with the member account and creation time, inflating rows
 * through the given activity's layout inflater. The list is replaced with setData and is not
 * refreshed by it, so callers must call notifyDataSetChanged afterwards.
 */
package com.evradex.mytip.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.List;

public class PaiduijiluAdapter extends BaseAdapter {

	private List<Ykc_OrderList> mData;
	private AbstractActivity yudingView;
	
	public PaiduijiluAdapter(AbstractActivity activity,List<Ykc_OrderList> data) {
		yudingView=activity;
		mData=data;
	}
	
	/**
	 * Swaps the backing list only; the list must not be null, because getCount reads its size.
	 */
	public void setData(List<Ykc_OrderList> homeMenubeans){
		mData=homeMenubeans;
	}
	
	public List<Ykc_OrderList> getData(){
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
		// A tagged view already holds a MenuHolder and is reused; any other view is inflated and
		// tagged.
		if (convertView != null&&convertView.getTag()!=null) {
			holder=(MenuHolder)convertView.getTag();
		}else{
			convertView = yudingView.getLayoutInflater().inflate(
					R.layout.paiduijilu_listview_item, null);
			holder=new MenuHolder();
			holder.tel=(TextView)convertView.findViewById(R.id.tv_tel);
			holder.time=(TextView)convertView.findViewById(R.id.tv_time);
			holder.num=(TextView)convertView.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		}
		Ykc_OrderList marketing=mData.get(position);
		holder.tel.setText(marketing.get("queue_MemberAccount"));
		holder.time.setText(marketing.get("queue_CreateTime"));
		// Numbers start at one from the position, so position 0 shows "1." and position 4 shows
		// "5.".
		holder.num.setText(new StringBuilder().append(position+1).append(".").toString());
		return convertView;
	}
	private class MenuHolder {
		public TextView num;
		public TextView tel ;
		public TextView time ;
	}

}
