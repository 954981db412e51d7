/*
 * Supplies a list view with one row per Marketing record, showing five text fields read from each
 * record by string key. setList and getData share the backing list, so a caller can swap or read
 * the rows. getView inflates a row only when no tagged view is offered. It then caches the row's
 * TextViews in a MenuHolder stored as the view tag, so recycled rows skip the findViewById
 * lookups.
 */
package com.evradex.mytip.adapter.certification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Each getView call overwrites this before using it, so it never carries one row's views over
	 * to another.
	 */
	private MenuHolder holder = null;
	/**
	 * Starts as an empty list so getCount returns 0 before setList is called; a null passed to
	 * setList would make getCount throw.
	 */
	private List<Marketing> mData = new ArrayList<Marketing>();
	private AbstractActivity context = null;

	public ConsumptionListAdapter(AbstractActivity activity) {
		this.mInflater = LayoutInflater.from(activity);
		this.context = activity;
	}

	/**
	 * Keeps the caller's list itself, and does not refresh the view; the caller must notify the
	 * adapter after changing it.
	 */
	public void setList(List<Marketing> list) {
		this.mData = list;
	}

	public List<Marketing> getData() {
		return this.mData;
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever rows are inserted or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view without a tag is handled like no view at all, so the cast in the else
		// branch always finds a MenuHolder.
		if (convertView == null || convertView.getTag() == null) {
			// Inflating with a null parent means the layout's root layout_* attributes are not
			// applied against the list.
			convertView = mInflater.inflate(
					R.layout.activity_consumption_list_item, null);
			holder = new MenuHolder();
			holder.textView1 = (TextView) convertView
					.findViewById(R.id.tv_prize);
			holder.textView2 = (TextView) convertView.findViewById(R.id.tv_num);
			holder.textView3 = (TextView) convertView.findViewById(R.id.tv_way);
			holder.textView4 = (TextView) convertView
					.findViewById(R.id.tv_things);
			holder.textView5 = (TextView) convertView
					.findViewById(R.id.tv_date);
			convertView.setTag(holder);// 为view设置标签
		} else {// 取出holder
			holder = (MenuHolder) convertView.getTag();
		}
		final Marketing menuItem = mData.get(position);// 得到每个对象
		holder.textView1.setText((Common.getTheStringValue(menuItem.get("Activityname"))));
		// Memaccount is shown exactly as the record returns it, without passing through
		// Common.getTheStringValue.
		holder.textView2.setText(menuItem.get("Memaccount"));
		holder.textView3.setText((Common.getTheStringValue(menuItem.get("PrizeItem"))));
		holder.textView4.setText((Common.getTheStringValue(menuItem.get("PrizeName"))));
		holder.textView5.setText((Common.getTheStringValue(menuItem.get("Prizetime"))));
		return convertView;
	}

	private class MenuHolder {

		public TextView textView1;

		public TextView textView2;

		public TextView textView3;

		public TextView textView4;

		public TextView textView5;

	}

}
