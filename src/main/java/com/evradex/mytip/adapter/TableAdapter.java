/*
 * Shows tables as tiles with table type, name, state and a memo marker, built from BaseBeanJson
 * rows that setData replaces. getView recycles rows through a ViewHolder kept as the view's tag.
 * It then picks the tile background and the price text from ordercode and BeforeState.
 */
package com.evradex.mytip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.List;

public class TableAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<BaseBeanJson> list;

	public TableAdapter(Context ctx, List<BaseBeanJson> list) {
		mContext = ctx;
		this.list = list;
		
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so an adapter built with null shows nothing until setData
		// supplies rows.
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
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.adapter_table_list_item, null);
			holder.tableType = (TextView) convertView.findViewById(R.id.table_type);
			holder.tableName = (TextView) convertView.findViewById(R.id.table_name);
			holder.table_price = (TextView) convertView.findViewById(R.id.table_price);
			holder.table_item_container = convertView.findViewById(R.id.table_item_container);
			holder.note = (ImageView) convertView.findViewById(R.id.icon_note);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		BaseBeanJson bean = list.get(position);
		//设置显示的数据信息
		holder.tableType.setText(bean.get("tabletypename"));
		holder.tableName.setText(bean.get("tablename"));
		
		// An exactly empty ordercode means the table is not yet opened: the first background and a
		// prompt to open the table first. Any other ordercode shows TotalPrice, with the third
		// background when BeforeState is "1" and the second otherwise.
		if("".equals(bean.get("ordercode"))){
			holder.table_item_container.setBackgroundResource(R.drawable.sample1);
			holder.table_price.setText("请先开台");
		}else{
			if(!"1".equals(bean.get("BeforeState"))){
				holder.table_item_container.setBackgroundResource(R.drawable.sample2);
			}else{
				holder.table_item_container.setBackgroundResource(R.drawable.sample3);
			}
			holder.table_price.setText(bean.get("TotalPrice"));
		}
		
		//工单备注
		if(!Ykc_CommonUtil.isEmpty(bean.get("Memo"))){
			// Each bind sets the icon one way or the other, so a recycled tile never keeps the
			// previous table's memo marker.
			holder.note.setVisibility(View.VISIBLE);
		}else{
			holder.note.setVisibility(View.GONE);
		}
		return convertView;
	}

	

	
	/**
	 * Replaces the list reference and redraws at once.
	 */
	public void setData(List<BaseBeanJson> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	class ViewHolder{
		private TextView tableType;
		private TextView tableName;
		private TextView table_price;
		private View table_item_container;
		private ImageView note;
	}
}
