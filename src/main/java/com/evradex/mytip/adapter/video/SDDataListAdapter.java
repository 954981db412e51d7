/*
 * Collects PlayBackBean entries for the recordings on a camera's SD card, one row per file showing
 * a play icon and the path. addPlayBean may be called from any thread. It posts both the add and
 * notifyDataSetChanged to the UI thread, so the list and its count change only on the thread where
 * the ListView reads them.
 */
package com.evradex.mytip.adapter.video;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.bean.PlayBackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头存储卡上的录像列表。摄像头逐条回调（不在界面线程），addPlayBean 在界面线程加入并刷新。
 */
public class SDDataListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Activity mActivity;
	/**
	 * Public, so other code can reach it. Any change must still happen on the UI thread and be
	 * followed by notifyDataSetChanged, as addPlayBean does.
	 */
	public List<PlayBackBean> arrayList = new ArrayList<PlayBackBean>();

	public SDDataListAdapter(Context context, Activity activity) {
		mInflater = LayoutInflater.from(context);
		mActivity = activity;
	}

	public void addPlayBean(final PlayBackBean bean) {
		// ListView requires its adapter's data to change on the UI thread together with the
		// notification; otherwise getCount and the list can disagree mid-layout. runOnUiThread
		// runs at once when already on that thread, and otherwise posts, keeping the order of
		// calls.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				arrayList.add(bean);
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * Same item as getItem, without the cast.
	 */
	public PlayBackBean getPlayBean(int position) {
		return arrayList.get(position);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_sdviedo, null);
		}
		((ImageView) convertView.findViewById(R.id.thumb)).setImageResource(R.drawable.play);
		((TextView) convertView.findViewById(R.id.date)).setText(arrayList.get(position).getPath());
		return convertView;
	}
}
