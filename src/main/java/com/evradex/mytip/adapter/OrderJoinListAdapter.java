/*
 * Binds a list of order beans to rows, each showing table info, total price, create time and order
 * code. Rows whose "masterorder" is null or empty show a select icon; the rest show the menuJiechu
 * button instead. Tapping the select icon flips the bean's "select" value between "1" and "0"
 * inside the list itself and redraws the icon. Both controls then report the bean and its position
 * to the JiechuOnclicks callback given to the constructor. setList swaps the list without
 * notifying, so callers must call notifyDataSetChanged afterwards.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;

import java.util.ArrayList;
import java.util.List;

public class OrderJoinListAdapter extends BaseAdapter {
	private AbstractActivity context;
	private List<BaseBeanJson> mData;
	private LayoutInflater mInflater;
	/**
	 * Shared field that getView overwrites on every call; it points at the holder of the row
	 * currently being bound.
	 */
	private MenuHolder holder = null;
	private JiechuOnclicks onclicks;

	/**
	 * Receives taps from both row controls, so implementations must read the bean's "select" value
	 * to tell the two apart.
	 */
	public interface JiechuOnclicks {
		public void onChange(BaseBeanJson bean, int position);
	}

	public OrderJoinListAdapter(AbstractActivity context,
			JiechuOnclicks onclicks) {
		this.context = context;
		this.onclicks = onclicks;
		mData = new ArrayList<BaseBeanJson>();
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list by reference and does not notify, so the ListView shows the old rows
	 * until notifyDataSetChanged is called.
	 */
	public void setList(List<BaseBeanJson> data) {
		mData = data;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates when there is no recycled view, or the recycled view has no tag; rows built
		// here get a tag at the end of this branch, so later reuse takes the else path.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.listview_order_join_item,
					null);
			holder = new MenuHolder();
			holder.menuName = (TextView) convertView
					.findViewById(R.id.order_join_table);
			holder.menuPrice = (TextView) convertView
					.findViewById(R.id.order_join_price);
			holder.menuTimer = (TextView) convertView
					.findViewById(R.id.order_join_timer);
			holder.menuCode = (TextView) convertView
					.findViewById(R.id.order_join_order_code);
			holder.menuJiechu = (TextView) convertView
					.findViewById(R.id.button_jiechu);
			holder.menuSelect = (ImageView) convertView
					.findViewById(R.id.button_select);
			convertView.setTag(holder);
		} else {
			holder = (MenuHolder) convertView.getTag();
		}
		final BaseBeanJson menuItem = mData.get(position);
		holder.menuName .setText(Common.getTheStringValue(menuItem.get("tableinfo2")));
		holder.menuPrice.setText(Common.getTheStringValue(menuItem.get("totalprice")));
		holder.menuTimer.setText(Common.getTheStringValue(menuItem.get("createtime")));
		holder.menuCode .setText(Common.getTheStringValue(menuItem.get("ordercode")));
		// Both the null and empty cases count as having no master order and show the select icon.
		if("".equals(menuItem.get("masterorder")) || menuItem.get("masterorder") == null){
			holder.menuJiechu.setVisibility(View.GONE);
			holder.menuSelect.setVisibility(View.VISIBLE);
		}else{
			holder.menuJiechu.setVisibility(View.VISIBLE);
			holder.menuSelect.setVisibility(View.GONE);
		}
		// Only the exact string "1" counts as checked; null or any other value shows the unchecked
		// drawable.
		if("1".equals(menuItem.get("select"))){
			holder.menuSelect.setBackgroundResource(R.drawable.b_check02);
		}else{
			holder.menuSelect.setBackgroundResource(R.drawable.b_check);
		}
		// Listeners are replaced on every bind so that a recycled row reports its current bean and
		// position, not those of an earlier row.
		holder.menuJiechu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onclicks.onChange(menuItem, position);
			}
		});
		holder.menuSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// v is this row's select icon
				if("1".equals(menuItem.get("select"))){
					// Writing into the bean keeps the choice through later rebinds and makes it
					// visible through getData.
					menuItem.put("select","0");
					v.setBackgroundResource(R.drawable.b_check);
				}else{
					menuItem.put("select","1");
					v.setBackgroundResource(R.drawable.b_check02);
				}
				// Called after the new value is stored, so the callback already sees the toggled
				// state.
				onclicks.onChange(menuItem, position);
			}
		});
		return convertView;
	}

	private class MenuHolder {
		public TextView menuName;
		public TextView menuPrice;
		public TextView menuCode;
		public TextView menuTimer;
		public TextView menuJiechu;
		public ImageView menuSelect;
	}
}
