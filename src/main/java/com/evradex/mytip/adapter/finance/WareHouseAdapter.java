/*
 * Shows warehouse stock-in records in a list: each Marketing record is read by key, and its order
 * code, first date, total quantity, total amount and amount actually paid are written into the
 * text views of one reused row layout. The list is swapped in through setList, which does not call
 * notifyDataSetChanged, so the caller must refresh the list view after it. Row views are recycled
 * through a holder stored as each row's tag.
 */
package com.evradex.mytip.adapter.finance;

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

public class WareHouseAdapter extends BaseAdapter {
	private List<Marketing> mData = new ArrayList<Marketing>();
	private LayoutInflater mInflater;
	/**
	 * Holds only the holder for the row being bound right now; getView overwrites it on each call,
	 * so it carries nothing from one row to the next.
	 */
	private MenuHolder holder = null;

	public WareHouseAdapter(AbstractActivity context) {
		mInflater = LayoutInflater.from(context);

	}

	public void setList(List<Marketing> list) {
		this.mData = list;
	}

	public List<Marketing> getData() {
		return mData;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only if it carries a holder tag; otherwise a fresh row is
		// inflated, and its views are looked up once and cached in the tag.
		if (convertView != null && convertView.getTag() != null) {
			holder = (MenuHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(
					R.layout.activity_ware_house_list_item2, null);
			holder = new MenuHolder();
			holder.jinxiaocun_list_no = (TextView) convertView
					.findViewById(R.id.jinxiaocun_list_no);
			holder.jinxiaocun_list_tile = (TextView) convertView
					.findViewById(R.id.jinxiaocun_list_tile);

			holder.jinxiaocun_list_time = (TextView) convertView
					.findViewById(R.id.jinxiaocun_list_time);
			holder.jinxiaocun_list_count = (TextView) convertView
					.findViewById(R.id.jinxiaocun_list_count);

			holder.jinxiaocun_list_jiage = (TextView) convertView
					.findViewById(R.id.jinxiaocun_list_jiage);
			holder.jinxiaocun_list_shifu = (TextView) convertView
					.findViewById(R.id.jinxiaocun_list_shifu);
			convertView.setTag(holder);
		}
		final Marketing menuItem = mData.get(position);
		// The title view in this layout is not filled here and is hidden on every bind.
		holder.jinxiaocun_list_tile.setVisibility(View.GONE);
		holder.jinxiaocun_list_no.setText("单号:"
				+ Common.getTheStringValue(menuItem.get("InStore_Code")));
		holder.jinxiaocun_list_time.setText(Common.getTheStringValue(menuItem
				.get("InStore_FirstDate")));

		// The quantity and both money fields pass through Ykc_Common.getDouble and then getNum
		// before display, and both amounts get a yuan suffix.
		holder.jinxiaocun_list_count.setText(Ykc_Common.getNum(Ykc_Common
				.getDouble(menuItem.get("InStore_TotalNum"))));

		holder.jinxiaocun_list_jiage.setText(Ykc_Common.getNum(Ykc_Common
				.getDouble(menuItem.get("InStore_TotalAmount"))) + "元");
		holder.jinxiaocun_list_shifu.setText(Ykc_Common.getNum(Ykc_Common
				.getDouble(menuItem.get("InStore_RealPay"))) + "元");
		return convertView;
	}

	private class MenuHolder {
		public TextView jinxiaocun_list_count;
		public TextView jinxiaocun_list_jiage;
		public TextView jinxiaocun_list_shifu;
		public TextView jinxiaocun_list_time;
		public TextView jinxiaocun_list_no;
		public TextView jinxiaocun_list_tile;
	}

}
