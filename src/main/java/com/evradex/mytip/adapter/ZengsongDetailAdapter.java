package com.evradex.mytip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 赠送活动的赠菜明细（CardLevelSaleDetail 的 result，或 PresentNotice 的 result3），每行显示“菜名 x数量”。
 */
public class ZengsongDetailAdapter extends BaseAdapter {

	private List<BaseBeanJson> mList = new ArrayList<BaseBeanJson>();
	private LayoutInflater mInflater;

	public ZengsongDetailAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setmList(List<BaseBeanJson> list) {
		mList = list != null ? list : new ArrayList<BaseBeanJson>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.memberfragadapter, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		BaseBeanJson item = mList.get(position);
		name.setText(item.get("Goods_Name") + " x" + item.get("Goods_Number"));
		return convertView;
	}
}
