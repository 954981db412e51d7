/*
 * Builds the rows of a menu list, each showing a name, an image and an optional notice marker. The
 * item list is handed in through setData and read on every getCount, getItem and getView call, so
 * it must be set before the list asks for rows. The flag set through setNotice decides, together
 * with a name comparison, whether a row shows the marker. setNotice only changes the flag, and
 * rows pick it up the next time getView runs.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.List;

public class MainLeftAdapter extends BaseAdapter {
	private List<Ykc_MenuItem> mData;
	private LayoutInflater mInflater;
	private boolean isNotice = false;
	private AbstractActivity context;

	public MainLeftAdapter(AbstractActivity act) {
		mInflater = LayoutInflater.from(act);
		context = act;
	}

	public boolean isNotice() {
		return isNotice;
	}

	public void setNotice(boolean isNotice) {
		this.isNotice = isNotice;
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
		// A row is inflated and its holder built when there is no view to reuse, or when the
		// reused view carries no holder tag; otherwise the tagged holder is reused.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.listview_zyleft_item, null);
			holder = new MenuHolder();
			holder.main_left_name = (TextView) convertView.findViewById(R.id.main_left_name);
			holder.main_left_image = (ImageView) convertView.findViewById(R.id.main_left_image);
			holder.notice = (ImageView) convertView.findViewById(R.id.notice);
			convertView.setTag(holder);
		} else {
			holder = (MenuHolder) convertView.getTag();
		}
		final Ykc_MenuItem item = mData.get(position);
		holder.main_left_name.setText(item.get("menuName"));
		// The "id" value is parsed as an integer and used as the image's background resource, so
		// it must hold a numeric resource id.
		holder.main_left_image.setBackgroundResource(Integer.valueOf(item
				.get("id")));

		// The marker shows only when the flag is on and the item's "menuName" equals the text of
		// R.string.main_left_ts14. Every other row sets it to GONE, which also clears a marker
		// left on a recycled row.
		if (isNotice
				&& context.getResources().getString(R.string.main_left_ts14)
						.equals(item.get("menuName"))) {
			holder.notice.setVisibility(View.VISIBLE);
		} else {
			holder.notice.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class MenuHolder {
		public TextView main_left_name;
		public ImageView main_left_image;
		public ImageView notice;
	}
}
