/*
 * Shows print types as a checkable list in a dialog. Each name in data is paired by position with
 * a flag in checks and with an id in PrintsetDetailsActivity.listnameid. Tapping a row's button
 * flips its flag, adds or removes the matching id in the static PrintsetDetailsActivity.listid,
 * and redraws the list so the button background follows the flag. setData and setChecks replace
 * their values without refreshing, and checks must hold an entry for every name before the list is
 * drawn.
 */
package com.evradex.mytip.adapter.print;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.print.PrintsetDetailsActivity;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class PrintTypeiAdapter extends BaseAdapter {

	private List<String> data;
	private LayoutInflater mInflater;
	private AbstractActivity activity;
	
	private MenuHolder holder = null;
	
	/**
	 * Holds one selection flag per entry of data, at the same position. The array comes from the
	 * caller and is changed in place on each tap, so the caller sees the selection through its own
	 * reference or through getChecks.
	 */
	private boolean[] checks;
	public PrintTypeiAdapter(AbstractActivity activity) {
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
		this.data = new ArrayList<String>() ;
	}

	public void setData(List<String> data) {
		this.data = data;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView != null && convertView.getTag() != null) {
			holder = (MenuHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.listview_dialogprinttype, null);
			holder = new MenuHolder();
			holder.listview_dialog_print_name = (TextView)convertView.findViewById(R.id.listview_dialog_print_name);
			holder.listview_dialog_print_check = (Button)convertView.findViewById(R.id.listview_dialog_print_check);
			convertView.setTag(holder);
		}
		String name = data.get(position);
		holder.listview_dialog_print_name.setText(name);
		if(checks[position]){
			holder.listview_dialog_print_check.setBackgroundResource(R.drawable.b_checked);
		}else{
			holder.listview_dialog_print_check.setBackgroundResource(R.drawable.b_check03);
		}
		// The listener is attached on every bind and captures the current position, so a recycled
		// button always toggles the row it now shows.
		holder.listview_dialog_print_check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Unchecking removes the id at the index found by indexOf, so the id must already
				// be in listid; checking appends it.
				if(checks[position]){
					checks[position] = false;
					//当点击取消后集合中删除相应的打印类型
					PrintsetDetailsActivity.listid.remove(PrintsetDetailsActivity.listid.indexOf(PrintsetDetailsActivity.listnameid.get(position)));
				}else{
					checks[position] = true;
					//当点击选中后集合中添加相应的打印类型
					PrintsetDetailsActivity.listid.add(PrintsetDetailsActivity.listnameid.get(position));
				}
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
