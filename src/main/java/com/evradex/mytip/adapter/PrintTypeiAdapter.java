/*
 * Shows print-type names as rows, each with a check button whose look follows a boolean array set
 * through setChecks. Tapping a button flips that array entry and then adds or removes an id in the
 * static PrintDatasActivity.listid list. The id is read from PrintDatasActivity.listnameid at the
 * same position, and the list is then redrawn. So data, checks and listnameid must line up by
 * index, and setChecks must be called before the first row is drawn.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.PrintDatasActivity;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class PrintTypeiAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> data;
	private MenuHolder holder = null;
	/**
	 * Holds one flag per row, read and written by position. It must be non-null and at least as
	 * long as data, or getView fails.
	 */
	private boolean[] checks;
	private AbstractActivity activity;
	public PrintTypeiAdapter(AbstractActivity context){
		this.activity=context;
		mInflater = LayoutInflater.from(context);
		data=new ArrayList<String>();
	}
	
	public void setData(List<String> data) {
		this.data =data;
	}
	public List<String> getData() {
		return data;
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
	public boolean[] getChecks() {
		return checks;
	}

	public void setChecks(boolean[] checks) {
		this.checks = checks;
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// A view with no holder tag is inflated afresh. A recycled row keeps its holder, so its
		// child views are not looked up again.
		if(convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.listview_dialogprinttype, null);
			holder = new MenuHolder();
			holder.listview_dialog_print_name=(TextView) convertView.findViewById(R.id.listview_dialog_print_name);
			holder.listview_dialog_print_check=(Button) convertView.findViewById(R.id.listview_dialog_print_check);
			convertView.setTag(holder);
		} else {
			holder = (MenuHolder)convertView.getTag();
		}
		String layout_box=data.get(position);
		holder.listview_dialog_print_name.setText(layout_box);
		// Both branches set a background, so a recycled row never keeps the previous row's check
		// state.
		if(checks[position]){
			holder.listview_dialog_print_check.setBackgroundResource(R.drawable.b_checked);
		}else{
			holder.listview_dialog_print_check.setBackgroundResource(R.drawable.b_check03);
		}
		holder.listview_dialog_print_check.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// toggle the check and keep the selected id list in sync
				if(checks[position]){
					checks[position]=false;
					// Unchecking removes by the index of the id in listid, so the id must already
					// be there. Otherwise indexOf gives -1 and the remove throws.
					PrintDatasActivity.listid.remove(PrintDatasActivity.listid.indexOf(PrintDatasActivity.listnameid.get(position)));
				}else{
					checks[position]=true;
					PrintDatasActivity.listid.add(PrintDatasActivity.listnameid.get(position));
				}
				// Rebinds the visible rows so each button background matches its flipped flag.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	private class MenuHolder {
		public TextView listview_dialog_print_name;
		public Button listview_dialog_print_check;
	}
	
}
