/*
 * Lists BaseBeanJson items with one line of text per row, taken from rowText. Subclasses override
 * rowText to change that text while keeping the list and view code. The list starts empty;
 * setmList replaces it and refreshes the view.
 */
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
 * 结账会员/其他优惠里的“赠送”活动列表（CardLevelSaleList 的 result），每行显示活动名 CardLevelSale_Name。
 */
public class ZengsongAdapter extends BaseAdapter {

	/**
	 * Never null: it starts empty and setmList turns null into an empty list, so getCount works
	 * before any data arrives.
	 */
	private List<BaseBeanJson> mList = new ArrayList<BaseBeanJson>();
	private LayoutInflater mInflater;

	public ZengsongAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setmList(List<BaseBeanJson> list) {
		// A non-null list is kept itself, not copied.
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
		// The text comes from rowText so that ZengsongDetailAdapter needs to override only that
		// one method.
		name.setText(rowText(mList.get(position)));
		return convertView;
	}

	/** 一行显示的文字：活动名 */
	protected String rowText(BaseBeanJson item) {
		return item.get("CardLevelSale_Name");
	}
}
