/*
 * Shows order groups as a list in which one row is highlighted, chosen by selectedPosition, which
 * starts at 0. A row whose ordercode is "-99" shows its serial alone; any other row shows the
 * serial after a fixed prefix. Tapping a row reports the bean and position to Onclicks. The
 * adapter never moves the highlight itself, so callers store the new index with setid and then
 * refresh the list.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderJoinTypeAdapter extends BaseAdapter {
	private List<BaseBeanJson> mData;
	private LayoutInflater mInflater;
	/**
	 * Index of the highlighted row; it is not changed when the list is replaced, so an index past
	 * the end highlights no row.
	 */
	private int selectedPosition = 0;
	private Onclicks onclicks;
	private AbstractActivity mActivity;
	public OrderJoinTypeAdapter(AbstractActivity context, Onclicks onclicks) {
		mActivity = context;
		this.onclicks = onclicks;
		mInflater = LayoutInflater.from(context);
		mData = new ArrayList<BaseBeanJson>();
	}

	public void setList(List<BaseBeanJson> data) {
		mData = data;
	}

	public List<BaseBeanJson> getData() {
		return mData;
	}

	public interface Onclicks {
		public void onChange(BaseBeanJson bean, int position);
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

	/**
	 * Only stores the index; the highlight moves on the next getView pass, for example after
	 * notifyDataSetChanged.
	 */
	public void setid(int position) {
		selectedPosition = position;
	}

	public int getid() {
		return selectedPosition;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled views are reused without a holder, so every bind looks up its child views
		// again.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.listview_diancai_list1_item, null);
		}
		final BaseBeanJson menutype = mData.get(position);
		RelativeLayout menutype_layout = (RelativeLayout) convertView
				.findViewById(R.id.menutype_layout);
		TextView menuTypeName = (TextView) convertView
				.findViewById(R.id.text_cd);
		TextView menuTypeCount = (TextView) convertView
				.findViewById(R.id.text_type_count);
		TextView type_tag = (TextView) convertView
				.findViewById(R.id.type_tags);
		// The "-99" comparison uses the literal first, so a null ordercode falls into the prefixed
		// branch.
		if("-99".equals(menutype.get("ordercode"))){
			menuTypeName.setText(menutype.get("serial"));
		}else{
			menuTypeName.setText("并单"+menutype.get("serial"));
		}
		// The count view is hidden on every row.
		menuTypeCount.setVisibility(View.GONE);
		// Both branches set the tag background and the selected state, so a recycled view never
		// keeps an old highlight.
		if (selectedPosition == position) {
			type_tag.setBackgroundResource(R.drawable.numbg);
			menuTypeName.setSelected(true);
		} else {
			type_tag.setBackgroundResource(R.drawable.kongbai);
			menuTypeName.setSelected(false);
		}
		// The click target is the whole row layout, and the listener is rebound each time so it
		// reports the current bean and position.
		menutype_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onclicks.onChange(menutype, position);
			}
		});
		return convertView;
	}
}
