/*
 * Lists report types as rows, each with a name and an image whose drawable follows the bean's
 * isTag flag. The list starts empty, so getCount is 0 until setData stores a caller's list. That
 * list is kept by reference, and rows read from it whenever they are drawn.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class ReportTypeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ReportListBean> mData;
	private MenuHolder holder;
	public ReportTypeAdapter(AbstractActivity context){
		mInflater =LayoutInflater.from(context);
		mData =new ArrayList<ReportListBean>();
	}
	public void setData(List<ReportListBean> data) {
		this.mData =data;
	}
	public List<ReportListBean> getData() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view without a holder tag is inflated; otherwise the cached holder is reused and only
		// rebound.
		if(convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.listview_reporttype_item, null);
			holder = new MenuHolder();
			holder.textview1 =(TextView) convertView.findViewById(R.id.textView1);
			holder.textview2    =(ImageView) convertView.findViewById(R.id.textView2);

			convertView.setTag(holder);
		} else {
			holder = (MenuHolder)convertView.getTag();
		}
		ReportListBean info=mData.get(position);
		holder.textview1.setText(info.get("name"));
		// True selects ok1 and false selects ic_detail_book_confirm. Both branches set a drawable,
		// so a recycled row never keeps the previous row's marker.
		if(info.isTag()){
			holder.textview2.setBackgroundResource(R.drawable.ok1);
		}else{
			holder.textview2.setBackgroundResource(R.drawable.ic_detail_book_confirm);
		}
		return convertView;
	}
	
	private class MenuHolder {
		public TextView textview1;
		public ImageView textview2;
	}
	
}
