/*
 * Shows a plain list of Ykc_KouweiBean entries, each row showing its "name" text and a marker
 * image. The list starts empty and is filled or replaced through setData, which redraws; getData
 * hands back that same list.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class NewKouwei_1Adapter extends BaseAdapter
{
	AbstractActivity activity ;
	private LayoutInflater mInflater;
	private List<Ykc_KouweiBean> data;
	
	public NewKouwei_1Adapter(AbstractActivity activity ){
		this.activity = activity ;
		this. mInflater = LayoutInflater. from( activity );
		data= new ArrayList<Ykc_KouweiBean>();
	}
	
	public void setData(List<Ykc_KouweiBean> data){
		this.data =data;
		notifyDataSetChanged();
	}
	public List<Ykc_KouweiBean> getData(){
		return data;
	}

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
		// Rows are inflated only when no recycled view is given; every bind resets both the text
		// and the image, so recycled rows don't keep old state.
		if (convertView == null) {
			convertView =  mInflater.inflate( R.layout.listview_newkouwei2, null);
		}
		Ykc_KouweiBean  kouwei = data.get(position);
		TextView kouweis = (TextView) convertView.findViewById(R.id.kouwei);
		ImageView image = (ImageView) convertView.findViewById(R.id.imageView1);
		kouweis.setText(kouwei.get("name"));
		// A tag of "0" clears the marker (resource 0 removes the background), and any other value
		// shows it; each bean must carry a tag or equals throws.
		if(kouwei.get("tag").equals("0")){
			image.setBackgroundResource(0);
		}else{
			image.setBackgroundResource(R.drawable.menu_modify_pop_17);
		}
		return convertView;
	}
}
