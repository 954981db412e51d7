/*
 * Keeps two lists: mList collects cameras as search results arrive, and mShown is the copy the
 * list view reads. notifyDataSetChanged copies mList into mShown. Adding or clearing cameras
 * therefore changes nothing on screen until then.
 */
package com.evradex.mytip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 局域网搜索到的摄像头列表：每项存 "mac"、"videoName"、"cameraid"，同一 cameraid 只列一次。
 * 搜索回调可能来自非界面线程，所以增删加了同步；列表控件只看到调用方在界面线程
 * notifyDataSetChanged 时的那一份。
 */
public class SearchListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * The working list. Only AddCamera, ClearAll and notifyDataSetChanged touch it, each while
	 * holding the adapter's lock.
	 */
	private final List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	/**
	 * The copy shown on screen. It is replaced as a whole, never edited, so getCount and getView
	 * always agree.
	 */
	private List<Map<String, Object>> mShown = new ArrayList<Map<String, Object>>();

	public SearchListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 加入一台摄像头；已有同一 cameraid 时不加，返回 false。
	 */
	public synchronized boolean AddCamera(String mac, String name, String did) {
		// The scan is linear and compares cameraid only. A null did matches nothing, so entries
		// with null ids can repeat.
		for (Map<String, Object> item : mList) {
			if (did != null && did.equals(item.get("cameraid"))) {
				return false;
			}
		}
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("mac", mac);
		item.put("videoName", name);
		item.put("cameraid", did);
		mList.add(item);
		return true;
	}

	public synchronized void ClearAll() {
		// Clearing empties only the working list. The screen keeps the old rows until the next
		// notifyDataSetChanged.
		mList.clear();
	}

	/**
	 * 第 position 项，越界时为 null。
	 */
	public synchronized Map<String, Object> getItemContent(int position) {
		// Positions outside the shown list return null instead of throwing.
		if (position < 0 || position >= mShown.size()) {
			return null;
		}
		return mShown.get(position);
	}

	@Override
	public synchronized int getCount() {
		return mShown.size();
	}

	@Override
	public synchronized void notifyDataSetChanged() {
		// The copy is made under the lock, so a camera added during the copy is either fully
		// included or waits for the next refresh.
		mShown = new ArrayList<Map<String, Object>>(mList);
		super.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return getItemContent(position);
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
		// The position comes from the list view and is below getCount, so the item is present in
		// mShown.
		Map<String, Object> item = getItemContent(position);
		((TextView) convertView.findViewById(R.id.video_name)).setText((String) item.get("videoName"));
		((TextView) convertView.findViewById(R.id.video_uid)).setText((String) item.get("cameraid"));
		return convertView;
	}
}
