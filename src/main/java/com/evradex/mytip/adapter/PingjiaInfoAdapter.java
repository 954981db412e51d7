/*
 * Shows evaluation items, each as a name row with one nested row per evaluation value and its
 * count. The nested rows are inflated on every bind from the item's getLists() and added to the
 * row's LinearLayout. Data starts as an empty list and is swapped by setData, which does not
 * refresh the list.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class PingjiaInfoAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private List<Marketing> data;
	private MenuHolder holder = null;
	private AbstractActivity yudingView;
	
	public PingjiaInfoAdapter(AbstractActivity activity) {
		yudingView=activity;
		mInflater=LayoutInflater.from(activity);
		data=new ArrayList<Marketing>();
	}
	
	public void setData(List<Marketing> data){
		this.data=data;
	}

	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public List<Marketing> getData() {
		return data;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView != null&&convertView.getTag()!=null) {
			holder=(MenuHolder)convertView.getTag();
		}else{
			convertView = mInflater.inflate(R.layout.listview_pingjiainfo, null);
			holder=new MenuHolder();
			holder.name=(TextView)convertView.findViewById(R.id.name);
			holder.layouts=(LinearLayout)convertView.findViewById(R.id.layouts);
		}
		Marketing menuItem=data.get(position);
		holder.name.setText(menuItem.get("EvaluationItem_Name"));
		// Clears any earlier value rows before adding this item's, so the container holds exactly
		// one row per entry in getLists().
		if(holder.layouts.getChildCount()>0){
			holder.layouts.removeAllViews();
		}
		// getLists() must be non-null; an empty list leaves the item with only its name.
		if(!menuItem.getLists().isEmpty()){
			for(Marketing beans:menuItem.getLists()){
				// Each value gets its own inflated view, so binding costs one inflation per value.
				View itemview=mInflater.inflate(R.layout.listview_pingjiainfoitem, null);
				TextView text1=(TextView)itemview.findViewById(R.id.textView1);
				TextView text2=(TextView)itemview.findViewById(R.id.textView2);
				text1.setText(beans.get("EvaluationValue_Name"));
				text2.setText(beans.get("EvaluationDetail_Count"));
				holder.layouts.addView(itemview);
			}
		}
		return convertView;
	}
	private class MenuHolder {
		public LinearLayout layouts;
		public TextView name;
	}

}
