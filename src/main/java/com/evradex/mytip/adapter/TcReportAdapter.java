/*
 * Shows returned-dish records, one row per TcItem, from the list passed to the constructor and
 * held by reference. getView reuses the row view when it is given one, but looks up its six text
 * views on every bind. It fills them from BookMenu_ fields and puts labels before the approver and
 * the reason.
 */
package com.evradex.mytip.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.bean.TcItem;

import java.util.List;

public class TcReportAdapter extends BaseAdapter {
	private Activity Tcview;
	/**
	 * Held by reference, and getData returns this same list, so changes made through it appear
	 * after notifyDataSetChanged.
	 */
	private List<TcItem> data;
	public TcReportAdapter(Activity iView,List<TcItem> data) {
		this.Tcview = iView;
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
	public List<TcItem> getData(){
		return data;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = Tcview.getLayoutInflater().inflate(
					R.layout.listview_tc_report, null);
		}
		TcItem marketing = data.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.name_tc);
		TextView number = (TextView) convertView.findViewById(R.id.number_tc);
		TextView money = (TextView) convertView.findViewById(R.id.money_tc);
		TextView time = (TextView) convertView.findViewById(R.id.time_tc);
		TextView shengheren = (TextView) convertView.findViewById(R.id.shengheren_tc);
		TextView yuanyin = (TextView) convertView.findViewById(R.id.yuanyin_tc);
		//退菜单名称
		name.setText(marketing.get("BookMenu_MenuName"));
		//退菜数量
		number.setText(marketing.get("BookMenu_IsTuiCai"));
		//退菜金额
		money.setText(marketing.get("BookMenu_Price"));
		//申请时间
		time.setText(marketing.get("BookMenu_UpTime"));
		//审核人
		shengheren.setText("审核人：" + marketing.get("BookMenu_TCWaiterNum"));
		//退菜原因
		yuanyin.setText("原因："+ marketing.get("BookMenu_TCCause"));
		return convertView;
	}

}
