/*
 * Shows deleted orders from a list of ReportListBean, reusing the three-column report row. getData
 * returns the same list object the adapter reads, so paging can append to it and then refresh.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除统计：每行一张被删除的订单，显示订单号、时间和金额。分页时调用方往 getData() 里追加。
 */
public class ReportOrderDeleteAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The list starts empty, so the adapter is usable before the first page arrives.
	 */
	private List<ReportListBean> data = new ArrayList<ReportListBean>();

	public ReportOrderDeleteAdapter(AbstractActivity activity) {
		mInflater = LayoutInflater.from(activity);
	}

	public void setData(List<ReportListBean> data) {
		// The list replaces the old one without a copy or a refresh. The caller has to call
		// notifyDataSetChanged.
		this.data = data;
	}

	/**
	 * This is the adapter's own list, not a copy, so rows added here appear after the next
	 * refresh.
	 */
	public List<ReportListBean> getData() {
		return data;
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
			// Column use in the shared layout: name2 holds the order code, name3 the time, and
			// name1 the total price.
			convertView = mInflater.inflate(R.layout.listview_report_model1, null);
		}
		ReportListBean info = data.get(position);
		((TextView) convertView.findViewById(R.id.name2)).setText(info.get("Order_OrderCode"));
		((TextView) convertView.findViewById(R.id.name3)).setText(info.get("Order_DealTime"));
		((TextView) convertView.findViewById(R.id.name1)).setText(Common.getTheNumValue(info.get("Order_TotalPrice")));
		return convertView;
	}
}
