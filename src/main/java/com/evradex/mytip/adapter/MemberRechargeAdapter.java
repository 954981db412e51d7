/*
 * Lists member recharge entries, each row showing a name, a count, a rate followed by a percent
 * sign, and a colored swatch. The list starts empty, so the adapter reports zero rows until
 * setList replaces it. Each entry is read by the keys "txtName", "txtCount", "txtRat" and
 * "txtColor".
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class MemberRechargeAdapter extends BaseAdapter {
	private List<BaseBeanJson> mData = new ArrayList<BaseBeanJson>();
	private LayoutInflater mInflater;
	private AbstractActivity context;
	/**
	 * The shared holder field is overwritten on each bind and is only meaningful inside the
	 * current getView call.
	 */
	private MenuHolder holder;

	public MemberRechargeAdapter(AbstractActivity con) {
		context = con;
		mInflater = LayoutInflater.from(con);
	}

	public void setList(List<BaseBeanJson> list) {
		mData = list;
	}

	public List<BaseBeanJson> getData() {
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
		if (convertView != null && convertView.getTag() != null) {
			holder = (MenuHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(
					R.layout.recharge_list_item_layout, null);
			holder = new MenuHolder();
			// 商品名称
			holder.text_name = (TextView) convertView
					.findViewById(R.id.text_name);
			// 数量
			holder.text_count = (TextView) convertView
					.findViewById(R.id.text_count);
			// 比率
			holder.text_rat = (TextView) convertView
					.findViewById(R.id.text_rat);
			holder.text_color = (TextView) convertView
					.findViewById(R.id.text_color);
			convertView.setTag(holder);
		}
		BaseBeanJson menuItem = mData.get(position);
		holder.text_name.setText(menuItem.get("txtName"));
		holder.text_count.setText(menuItem.get("txtCount"));
		// The rate gets "%" appended, so a "txtRat" of "12.5" displays as "12.5%".
		holder.text_rat.setText(menuItem.get("txtRat") + "%");
		// The color view's text is cleared so that it shows only its background color.
		holder.text_color.setText("");
		// The color value is parsed by Integer.valueOf and taken as an ARGB int: -65536 is
		// 0xFFFF0000, which is opaque red.
		holder.text_color.setBackgroundColor(Integer.valueOf(menuItem
				.get("txtColor")));
		return convertView;
	}

	private class MenuHolder {
		public TextView text_color;
		public TextView text_name;
		public TextView text_count;
		public TextView text_rat;
	}
}
