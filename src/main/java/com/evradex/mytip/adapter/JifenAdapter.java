/*
 * Shows points-exchange rules as a single-choice list. The tags field holds the chosen row's
 * position, and each bind draws a checked icon on that row and an unchecked icon on the others,
 * next to the rule's label.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;

import java.util.ArrayList;
import java.util.List;

public class JifenAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private MenuHolder holder = null;
	/**
	 * -1 selects no row; any value that matches no position leaves every row unchecked.
	 */
	private int tags=-1;
	/**
	 * Starts empty, so getCount is 0 until setList is called.
	 */
	private List<Marketing> mData=new ArrayList<Marketing>();
	private AbstractActivity context;
	
	
	public JifenAdapter(AbstractActivity context) {
		mInflater = LayoutInflater.from(context);
		this.context =context;
	
	}

	public int getTags() {
		return tags;
	}

	/**
	 * Does not redraw anything itself; the caller must call notifyDataSetChanged for the check
	 * marks to move.
	 */
	public void setTags(int tags) {
		this.tags = tags;
	}
	
	/**
	 * Stores the caller's list itself, so later changes to it show up after notifyDataSetChanged.
	 */
	public void setList(List<Marketing> list){
		this.mData =list;
	}
	
	public List<Marketing> getData(){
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
		// A view is reused only when it already holds a MenuHolder tag.
		if (convertView == null|| (convertView.getTag() == null)) {
			convertView = mInflater.inflate(R.layout.listview_jifenduihuan_item,null);
			holder = new MenuHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.textView = (TextView) convertView.findViewById(R.id.textView1);
			
			convertView.setTag(holder);
		} else {
			holder = (MenuHolder) convertView.getTag();
		}
		
		final Marketing menuItem = mData.get(position);
		
		// Both branches set the icon so a recycled row never keeps a stale check mark.
		if(tags==position){
			holder.imageView.setBackgroundResource(R.drawable.b_check02);
		}else{
			holder.imageView.setBackgroundResource(R.drawable.b_check03);
		}
		holder.textView.setText(Common.getTheStringValue(menuItem.get("PointExchangeRule_Lable")));
		
    	return convertView;
	}
	private class MenuHolder {
		/**
		 * 单选框
		 */
		public ImageView imageView;
		/**
		 * 兑换规则名称
		 */
		public TextView textView; 
		

	}
}
