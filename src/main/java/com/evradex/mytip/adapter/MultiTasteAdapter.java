/*
 * Shows a list of OrderKouweiBean entries as selectable labels, one TextView per row whose text is
 * the entry's "name". Selection is read from each bean's "isSelect" value on every bind, so
 * callers change it by editing the beans and then asking the adapter to redraw.
 */
package com.evradex.mytip.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.bean.OrderKouweiBean;

import java.util.List;

public class MultiTasteAdapter extends BaseAdapter {
	private Activity mContext;
	private List<OrderKouweiBean> mData;
	
	public MultiTasteAdapter(Activity context, List<OrderKouweiBean> list){
		mContext = context;
		mData = list;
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
	
	public List<OrderKouweiBean> getData(){
		return mData;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		
		if(convertView == null ){
			convertView = mContext.getLayoutInflater().inflate(R.layout.item_multi_taste, null);
		}

		TextView mTvName = (TextView)convertView.findViewById(R.id.first_radiobtn);
		
		
		mTvName.setText(mData.get(pos).get("name"));
		
		// Only the exact string "true" counts as selected; any other value, including null, gets
		// the black-on-white style.
		if("true".equals(mData.get(pos).get("isSelect"))){
			mTvName.setTextColor(mContext.getResources().getColor(R.color.orange));
			mTvName.setBackgroundResource(R.drawable.activity_chose_orange_shape);
		}else{
			mTvName.setTextColor(mContext.getResources().getColor(R.color.black));
			mTvName.setBackgroundResource(R.drawable.activity_chose_white_shape);
		}
		
		return convertView;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller must do that for the
	 * rows to redraw.
	 */
	public void setmData(List<OrderKouweiBean> mData) {
		this.mData = mData;
	}
}
