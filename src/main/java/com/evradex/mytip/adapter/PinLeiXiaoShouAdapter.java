/*
 * Lists the goods sold in a category, one row per item with the goods name, taste and bought
 * count, read as strings from each ykc_PinLei. Rows keep a MenuHolder as their tag for reuse;
 * setData swaps the list without a refresh, so callers must call notifyDataSetChanged.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.ykc_PinLei;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.List;

public class PinLeiXiaoShouAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private List<ykc_PinLei> data;
	/**
	 * Shared by every bind and overwritten at the start of each getView call, so it only holds the
	 * current row's views.
	 */
	private MenuHolder holder = null;
	private AbstractActivity activity;
	
	public PinLeiXiaoShouAdapter(AbstractActivity activity,List<ykc_PinLei> data) {
		this.activity=activity;
		mInflater=LayoutInflater.from(activity);
		this.data=data;
	}
	
	public void setData(List<ykc_PinLei> listdata) {
		data=listdata;
	}
	
	public List<ykc_PinLei> getData() {
		return data;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a tagged view has a holder to reuse; otherwise the row is inflated and tagged.
		if (convertView != null&&convertView.getTag()!=null) {
			holder=(MenuHolder)convertView.getTag();
		}else{
			convertView = mInflater.inflate(R.layout.view_dialog_pinleixiaoshou_item, null);
			holder=new MenuHolder();
			holder.name=(TextView)convertView.findViewById(R.id.tv1);
			holder.taste=(TextView)convertView.findViewById(R.id.tv2);
			holder.count=(TextView)convertView.findViewById(R.id.tv3);
			convertView.setTag(holder);
		}
		ykc_PinLei parser=data.get(position);
		holder.name.setText(parser.get("OrderGoods_GoodsName"));
		holder.taste.setText(parser.get("OrderGoods_MultiTaste"));
		// The count is set as text straight from the record; it must be a string, not a number.
		holder.count.setText(parser.get("OrderGoods_BuyCount"));
		return convertView;
	}
	private class MenuHolder {
		public TextView name;
		public TextView taste;
		public TextView count;
	}

}
