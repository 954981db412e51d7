/*
 * Supplies a list view with one row per Marketing record describing a points entry: its
 * description, point amount, mobile and upload time. The list is held by reference and exchanged
 * through setList and getData. getView reuses any tagged recycled row through its MenuHolder and
 * inflates a new row only otherwise.
 */
package com.evradex.mytip.adapter.certification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;

import java.util.ArrayList;
import java.util.List;

public class CreditsListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private MenuHolder holder = null;
	/**
	 * Empty until setList is called, so the list shows no rows rather than failing on a null list.
	 */
	private List<Marketing> mData = new ArrayList<Marketing>();
	private AbstractActivity context = null;

	public CreditsListAdapter(AbstractActivity activity) {
		this.mInflater = LayoutInflater.from(activity);
		this.context = activity;
	}

	/**
	 * Stores the given list without copying it and without notifying the view of the change.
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
		// Row ids are positions, not record identities.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// An untagged recycled view gets a fresh row, which keeps the MenuHolder cast below safe
		// from a missing tag.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(
					R.layout.activity_credits_list_item, null);
			holder = new MenuHolder();
			holder.textView1 = (TextView) convertView
					.findViewById(R.id.left_tv);
			holder.textView2 = (TextView) convertView
					.findViewById(R.id.right_tv);
			holder.textView3 = (TextView) convertView
					.findViewById(R.id.left_tv_num);
			holder.textView4 = (TextView) convertView
					.findViewById(R.id.left_tv_date);
			convertView.setTag(holder);// 为view设置标签
		} else {// 取出holder
			holder = (MenuHolder) convertView.getTag();
		}
		// Each call looks up the record at position, so a position beyond the list size throws.
		final Marketing menuItem = mData.get(position);
		holder.textView1.setText((Common.getTheStringValue(menuItem.get("VPayDetail_Intro"))));
		// The point value is converted with Ykc_Common.getDouble, formatted with Ykc_Common.getNum
		// and suffixed with 积分 (points).
		holder.textView2.setText((Ykc_Common.getNum(Ykc_Common.getDouble(menuItem.get("VPayDetail_Point")))+"积分").toString());
		holder.textView3.setText((Common.getTheStringValue(menuItem.get("VPayDetail_Mobile"))));
		holder.textView4.setText((Common.getTheStringValue(menuItem.get("VPayDetail_UpTime"))));
		return convertView;
	}

	private class MenuHolder {

		public TextView textView1;

		public TextView textView2;
		
		public TextView textView3;
		
		public TextView textView4;

	}

}
