/*
 * Lists goods categories by ShangpinType_Name and marks one row as selected. The selected row is
 * tracked only as a position set through setid, starting at 0. A tap reports the category and its
 * position to the Onclicks callback; the adapter does not move the mark itself, so the caller must
 * call setid and notifyDataSetChanged to change it.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class PandianTypeListAdapter extends BaseAdapter {
	
	private AbstractActivity mActivity;
	private LayoutInflater mInflater;
	/**
	 * Row index drawn as selected; a value outside the list marks no row.
	 */
	private int selectedPosition = 0;
	private Onclicks onclicks;
	private List<Marketing> mData;
	
	/**
	 * The Onclicks callback is used on every tap without a null check, so it must be non-null; the
	 * data starts as an empty list until setList.
	 */
	public PandianTypeListAdapter(AbstractActivity context,Onclicks onclicks) {
		this.mActivity = context;
		this.onclicks=onclicks;
		mInflater=LayoutInflater.from(context);
		mData=new ArrayList<Marketing>();
	}
	
	public void setList(List<Marketing> list) {
		this.mData=list;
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

	public void setid(int id) {
		selectedPosition = id;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled views are reused without a holder, so the child views are looked up again on
		// each bind.
		if (convertView == null){
			convertView = mInflater.inflate(R.layout.listview_diancai_list1_item, null);
		}
		final Marketing menutype=mData.get(position);
		RelativeLayout menutype_layout = (RelativeLayout)convertView.findViewById(R.id.menutype_layout);
		TextView menuTypeName = (TextView)convertView.findViewById(R.id.text_cd);
		TextView type_tag = (TextView)convertView.findViewById(R.id.type_tags);
		menuTypeName.setText(menutype.get("ShangpinType_Name"));
		
		// Both branches run on every bind, so a recycled row that was selected loses its numbg
		// background and its selected state.
		if(selectedPosition==position){
			type_tag.setBackgroundResource(R.drawable.numbg);
			menuTypeName.setSelected(true);
		}else {
			type_tag.setBackgroundResource(R.drawable.kongbai);
			menuTypeName.setSelected(false);
		}
		menutype_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The final item and position captured here belong to the row as last bound, since
				// each bind sets a new listener.
				onclicks.onChange(menutype,position);
			}
		});
		return convertView;
	}
	
	public interface Onclicks{
		public void onChange(Marketing menutype, int position);
	}

}
