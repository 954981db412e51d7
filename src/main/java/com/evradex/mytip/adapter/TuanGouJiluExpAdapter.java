/*
 * Feeds an ExpandableListView from a list of TuanGouTopBean, one group per bean, with that bean's
 * item list as the group's children. getGroupView shows the deal title and the child count through
 * getChildrenCount, and getChildView reads its record through getChild. The adapter keeps the
 * caller's list itself, not a copy, so a change to that list shows only after notifyDataSetChanged
 * is called.
 */
package com.evradex.mytip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.bean.TuanGouChilBean;
import com.evradex.mytip.bean.TuanGouTopBean;

import java.util.List;

/**
 * 团购认证记录：组为一个团购（TuanGou_Title）及其认证条数，子项为一条认证（会员名、电话、认证时间）。
 */
public class TuanGouJiluExpAdapter extends BaseExpandableListAdapter {

	/**
	 * Read on every call; the adapter never replaces or copies it.
	 */
	private List<TuanGouTopBean> mData;
	private LayoutInflater mInflater;

	public TuanGouJiluExpAdapter(Context context, List<TuanGouTopBean> data) {
		mData = data;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return mData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A deal whose item list is null counts as having 0 children, so it still shows as a group
		// that opens empty.
		List<TuanGouChilBean> item = mData.get(groupPosition).getItem();
		return item == null ? 0 : item.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mData.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// No null check here; this relies on being asked only for positions below
		// getChildrenCount, which is 0 when item is null.
		return mData.get(groupPosition).getItem().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups; with hasStableIds false they are only used as positions.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is, so every text below is set again on each bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.exp_listview_group, null);
		}
		// Title from TuanGou_Title and count from getChildrenCount, e.g. a deal with 3 records
		// shows "3".
		TuanGouTopBean group = mData.get(groupPosition);
		((TextView) convertView.findViewById(R.id.group_name)).setText(group.get("TuanGou_Title"));
		((TextView) convertView.findViewById(R.id.group_numb)).setText(String.valueOf(getChildrenCount(groupPosition)));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_report_model1, null);
		}
		// name2 gets the member name, name3 the mobile, and name1 the deal time.
		TuanGouChilBean child = (TuanGouChilBean) getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.name2)).setText(child.get("TuanGouOrder_MemberName"));
		((TextView) convertView.findViewById(R.id.name3)).setText(child.get("TuanGouOrder_Mobile"));
		((TextView) convertView.findViewById(R.id.name1)).setText(child.get("TuanGouOrder_DealTime"));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
