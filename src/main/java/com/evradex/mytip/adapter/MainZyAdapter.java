/*
 * Turns menu items into rows, each with a name, a count badge and an image button, and reports
 * button taps to the OnTypeListener given at construction. The item list comes from setData and is
 * read on every adapter call, so it must be set before the list asks for rows. Each item is read
 * by the keys "menuName", "menunum" and "id".
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.List;

public class MainZyAdapter extends BaseAdapter {
	private List<Ykc_MenuItem> mData;
	private LayoutInflater mInflater;
	private OnTypeListener onTypeListener;

	public MainZyAdapter(AbstractActivity act, OnTypeListener listener) {
		onTypeListener = listener;
		mInflater = LayoutInflater.from(act);
	}

	public void setData(List<Ykc_MenuItem> data) {
		mData = data;
	}

	public List<Ykc_MenuItem> getData() {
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
		MenuHolder holder = null;

		// Rows are reused through the holder stored as the view tag; a view without a tag is
		// inflated afresh.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.listview_zy_item, null);
			holder = new MenuHolder();
			holder.menuName = (TextView) convertView
					.findViewById(R.id.zy_item_name);
			holder.menunum = (TextView) convertView
					.findViewById(R.id.zy_item_count);
			holder.button_image = (Button) convertView
					.findViewById(R.id.zy_item_kimage);
			convertView.setTag(holder);
		} else {
			holder = (MenuHolder) convertView.getTag();
		}
		final Ykc_MenuItem item = mData.get(position);
		holder.menuName.setText(item.get("menuName"));
		// The count is kept as text. The value "0" clears the badge text and background.
		if (!item.get("menunum").equals("0")) {
			holder.menunum.setText(item.get("menunum"));
			String s = item.get("menunum");
			// The badge background follows the number of characters in the count: "7" uses num1,
			// "42" uses num2, and "150" or anything longer uses num3.
			if (s.length() == 1) {
				holder.menunum.setBackgroundResource(R.drawable.num1);
			} else if (s.length() == 2) {
				holder.menunum.setBackgroundResource(R.drawable.num2);
			} else {
				holder.menunum.setBackgroundResource(R.drawable.num3);
			}
		} else {
			holder.menunum.setText("");
			holder.menunum.setBackgroundResource(0);
		}
		// The "id" value is parsed as an integer and serves as the button's background resource.
		int ids = Integer.valueOf(item.get("id"));

		holder.button_image.setBackgroundResource(ids);
		// A new listener is set on every bind, so a recycled row reports the item it shows now,
		// not the one it was first built for.
		holder.button_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTypeListener.onChange(item);
			}
		});
		return convertView;
	}

	private class MenuHolder {
		public TextView menuName;
		public TextView menunum;
		public Button button_image;
	}

	public static interface OnTypeListener {
		void onChange(Ykc_MenuItem item);
	}
}
