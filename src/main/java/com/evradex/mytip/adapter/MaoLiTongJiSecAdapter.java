/*
 * Fills a three-column report list from Marketing records that are passed to the constructor or
 * replaced through setData. Each row shows the record's "Goods_Name", "GrossMarginsAmount" and
 * "GrossMargins" values in the tv1, tv2 and tv4 views of its layout. Rows are recycled through a
 * holder kept as the view's tag.
 */
package com.evradex.mytip.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.List;

public class MaoLiTongJiSecAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<Marketing> mData;
	/**
	 * The holder is a field that every getView call overwrites, so it refers only to the row
	 * currently being bound.
	 */
	private MenuHolder holder;
	private LayoutInflater mInflater;

	public MaoLiTongJiSecAdapter(AbstractActivity activity, List<Marketing> data) {
		mActivity = activity;
		mData = data;
		mInflater = LayoutInflater.from(activity);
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

	public void setData(List<Marketing> data) {
		mData = data;
	}

	public List<Marketing> getData() {
		return mData;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused view is used only if it carries a tag; otherwise a new row is inflated and
		// tagged.
		if (convertView != null && convertView.getTag() != null) {
			holder = (MenuHolder) convertView.getTag();
		} else {

			convertView = mInflater.inflate(
					R.layout.listview_child_report_maolitongjier, null);

			holder = new MenuHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv1);
			holder.price1 = (TextView) convertView.findViewById(R.id.tv2);
			holder.money = (TextView) convertView.findViewById(R.id.tv4);

			convertView.setTag(holder);

		}

		Marketing child = mData.get(position);

		holder.name.setText(child.get("Goods_Name"));
		// The price1 view shows the margin amount, and the money view shows the "GrossMargins"
		// value.
		holder.price1.setText(child.get("GrossMarginsAmount"));
		holder.money.setText(child.get("GrossMargins"));

		return convertView;
	}

	private class MenuHolder {
		public TextView name;
		public TextView price1;
		public TextView money;
	}
}
