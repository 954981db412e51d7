/*
 * Shows one row per evaluation category from a list of Marketing items, using the category name.
 * setData replaces the list, and the caller must refresh the view.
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
 * 评价类别列表：每行显示类别名 EvaluationType_Name，点开看该类别的评价项。
 */
public class PingjiaAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The list starts empty, so getCount works before any setData call.
	 */
	private List<Marketing> data = new ArrayList<Marketing>();

	public PingjiaAdapter(AbstractActivity activity) {
		mInflater = LayoutInflater.from(activity);
	}

	/**
	 * Does not call notifyDataSetChanged. The caller has to refresh the list.
	 */
	public void setData(List<Marketing> data) {
		// The list is stored, not copied, and it must not be null, or getCount fails. Later
		// changes to the caller's list show up after a refresh.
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
			// Rows are inflated only when none is recycled. The name is set on every call, so
			// reused rows show the right category.
			convertView = mInflater.inflate(R.layout.memberfragadapter, null);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(data.get(position).get("EvaluationType_Name"));
		return convertView;
	}
}
