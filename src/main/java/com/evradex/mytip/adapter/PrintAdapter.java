/*
 * Lists configured printers, showing each one's IP and a department label. The label comes from
 * MiddlePrintView's shared lists, and setData refreshes the list view at once.
 */
package com.evradex.mytip.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_PrintBean;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.view.MiddlePrintView;

import java.util.ArrayList;
import java.util.List;

public class PrintAdapter extends BaseAdapter {

	private List<Ykc_PrintBean> data;
	private AbstractActivity marketingView;
	
	public PrintAdapter(AbstractActivity activity) {
		marketingView=activity;
		data=new ArrayList<Ykc_PrintBean>();
	}
	
	public void setData(List<Ykc_PrintBean> data){
		this.data=data;
		// Refreshing here lets callers replace the printers in one call.
		notifyDataSetChanged();
	}
	
	public List<Ykc_PrintBean> getData() {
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled views are reused without a holder, so both texts are looked up on every bind.
		if (convertView == null){
			convertView = marketingView.getLayoutInflater().inflate(R.layout.listview_print, null);
		}
		final Ykc_PrintBean marketing=data.get(position);
		
		TextView text_ip = (TextView)convertView.findViewById(R.id.text_print_ip);
		TextView text_bumen = (TextView)convertView.findViewById(R.id.text_print_bumen);
		
		text_ip.setText(marketing.get("BranchPrint_IP"));
		// The position of BranchPrint_Part in items3 picks the label from items1, so the two must
		// line up index by index; a part missing from items3 gives -1 and the array access throws.
		text_bumen.setText(MiddlePrintView.items1[MiddlePrintView.items3.indexOf(marketing.get("BranchPrint_Part"))]);
		
		return convertView;
	}
	
}
