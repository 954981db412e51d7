/*
 * Lists tables for print setup, one row per BaseBeanJson, showing the table type name and table
 * name and giving selected tables a different background. The adapter keeps the caller's list by
 * reference and replaces it through setData, which refreshes the view right away. Rows are
 * recycled through a ViewHolder kept in the row tag.
 */
package com.evradex.mytip.adapter.print;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;

import java.util.List;

public class PrintChooseTableAdapter extends BaseAdapter {
	private Context mContext;
	private List<BaseBeanJson> list ;

	public PrintChooseTableAdapter(Context ctx ,List<BaseBeanJson> list ) {
		mContext = ctx;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = View.inflate(mContext,
					R.layout.adapter_table_list_item, null);
			holder.tableType = (TextView) convertView
					.findViewById(R.id.table_type);
			holder.tableName = (TextView) convertView
					.findViewById(R.id.table_name);
			holder.table_price = (TextView)convertView.findViewById(R.id.table_price);
			holder.table_item_container = convertView.findViewById(R.id.table_item_container);
			holder.note = (ImageView)convertView.findViewById(R.id.icon_note);
			convertView.setTag(holder);
			// Padding is set only when a row is inflated; recycled rows keep it from then on.
			convertView.setPadding(10, 10, 10, 10);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BaseBeanJson bean = list.get(position);
		holder.tableType.setText(bean.get("tabletypename"));
		holder.tableName.setText(bean.get("tablename"));
		// Background and note icon are reset on every bind, so a recycled row carries over nothing
		// from its last position. A selected table shows sample3.
		holder.table_item_container.setBackgroundResource("true".equals(bean.get("isSelected")) ? R.drawable.sample3 : R.drawable.sample1);

		holder.note.setVisibility(View.GONE);

		return convertView;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before data arrives; getItem
		// and getView still need a non-null list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setData(List<BaseBeanJson> list){
		this.list = list ;
		notifyDataSetChanged();
	}

	class ViewHolder {
		private TextView tableType;
		private TextView tableName;
		private TextView table_price;
		private View table_item_container;

		private ImageView note ;
	}
}
