/*
 * Adapts a list of GroupInfo objects for an ExpandableListView. Group rows show the category and
 * its child count. Child rows reuse the three-column report layout for the stock quantity with its
 * unit, the item name, and the average price. Red is chosen by comparing the stock with its alarm
 * limit.
 */
package com.evradex.mytip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_Common;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.util.GroupInfo;

import java.util.List;

/**
 * 库存报表按类别分组：组为商品类别（ShangPin_TypeName）及条数，子项为一种原料的名称、均价、库存。
 * 库存不高于报警值（ShangPin_LimitAmount）时名称和库存标红，与 ReportModel1Adapter 的库存行一致。
 */
public class KuCunReportExpAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private List<GroupInfo> mGroups;
	private LayoutInflater mInflater;

	public KuCunReportExpAdapter(Context context, List<GroupInfo> groups) {
		mContext = context;
		mGroups = groups;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the size of the group's list, so an empty category expands to no
		// rows.
		return mGroups.get(groupPosition).getChild().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mGroups.get(groupPosition).getChild().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// No parent is passed when inflating, so the row's layout parameters come from the
			// list.
			convertView = mInflater.inflate(R.layout.exp_listview_group, null);
		}
		GroupInfo group = mGroups.get(groupPosition);
		((TextView) convertView.findViewById(R.id.group_name)).setText(group.getGroup());
		((TextView) convertView.findViewById(R.id.group_numb)).setText(String.valueOf(group.getChild().size()));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_report_model1, null);
		}
		TextView name1 = (TextView) convertView.findViewById(R.id.name1);
		TextView name2 = (TextView) convertView.findViewById(R.id.name2);
		TextView name3 = (TextView) convertView.findViewById(R.id.name3);
		ReportListBean info = (ReportListBean) getChild(groupPosition, childPosition);
		name2.setText(info.get("ShangPin_Name"));
		// The average price is parsed to a number and formatted again before display.
		name3.setText(Ykc_Common.getNum(Ykc_Common.getDouble(info.get("ShangPin_AvgPrice"))));
		// The stock text is the formatted amount followed by the unit. For example, 3 with the
		// unit "kg" shows as "3kg".
		name1.setText(Ykc_Common.getNum(Ykc_Common.getDouble(info.get("InventoryAmount"))) + info.get("Shangpin_Unit"));
		// The test is strictly greater than, so stock equal to the limit shows red. For example,
		// amount 5 with limit 5 picks diancai_bj1, while 6 picks black. The color is set on every
		// call, because recycled rows would otherwise keep a previous row's red.
		int color = Ykc_Common.getDouble(info.get("InventoryAmount")) > Ykc_Common.getDouble(info.get("ShangPin_LimitAmount"))
				? R.color.black : R.color.diancai_bj1;
		name2.setTextColor(mContext.getResources().getColor(color));
		name1.setTextColor(mContext.getResources().getColor(color));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
