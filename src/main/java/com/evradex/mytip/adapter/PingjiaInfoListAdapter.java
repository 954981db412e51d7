/*
 * Shows the evaluation details of one category, one row per item. Each row has the item's name in
 * the left text view and its chosen value in the right one. setData replaces the list, and the
 * caller must refresh the view.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个评价类别下的评价明细：每行为评价项（EvaluationItem_Name）和所选的评价值（EvaluationValue_Name）。
 */
public class PingjiaInfoListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The list starts empty, so getCount returns 0 until data arrives.
	 */
	private List<Marketing> data = new ArrayList<Marketing>();

	public PingjiaInfoListAdapter(AbstractActivity activity) {
		mInflater = LayoutInflater.from(activity);
	}

	/**
	 * Does not call notifyDataSetChanged. The caller has to refresh the list.
	 */
	public void setData(List<Marketing> data) {
		// The caller's list is kept as it is. It must not be null, because getCount and getItem
		// use it directly.
		this.data = data;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row keeps its text views. Both texts are overwritten below, so no old
			// value remains.
			convertView = mInflater.inflate(R.layout.listview_pingjiainfoitem, null);
		}
		// The item is looked up once and used for both text views.
		Marketing item = data.get(position);
		((TextView) convertView.findViewById(R.id.textView1)).setText(item.get("EvaluationItem_Name"));
		((TextView) convertView.findViewById(R.id.textView2)).setText(item.get("EvaluationValue_Name"));
		return convertView;
	}
}
