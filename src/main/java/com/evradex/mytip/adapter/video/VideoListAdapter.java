/*
 * Shows VideoBean cameras, one row each with the Camera_Alias and Camera_Host values. setData
 * replaces the list and refreshes the view. getData returns the held list, so a row position can
 * be mapped back to its bean.
 */
package com.evradex.mytip.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控列表：每行一台摄像头，显示名称（Camera_Alias）和 UID（Camera_Host）。
 */
public class VideoListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Starts empty so getCount works before setData. setData stores what it is given unchecked, so
	 * callers must pass a non-null list.
	 */
	private List<VideoBean> mData = new ArrayList<VideoBean>();

	public VideoListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<VideoBean> data) {
		mData = data;
		notifyDataSetChanged();
	}

	public List<VideoBean> getData() {
		// The same list, not a copy; changes made through it show only after notifyDataSetChanged.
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_video_item, null);
		}
		VideoBean bean = mData.get(position);
		((TextView) convertView.findViewById(R.id.video_name)).setText(bean.get("Camera_Alias"));
		((TextView) convertView.findViewById(R.id.video_uid)).setText(bean.get("Camera_Host"));
		return convertView;
	}
}
