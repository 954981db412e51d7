/*
 * Binds a list of WifiScanBean to ListView rows, one scanned network per row showing its ssid and
 * dbm0. The list is held as given and never replaced, so its owner must call notifyDataSetChanged
 * after changing it.
 */
package com.evradex.mytip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.bean.WifiScanBean;

import java.util.List;

/**
 * 摄像头扫描到的无线网络：每行显示网络名和信号强度（百分比）。
 */
public class WifiScanListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<WifiScanBean> mData;

	public WifiScanListAdapter(Context context, List<WifiScanBean> data) {
		mInflater = LayoutInflater.from(context);
		mData = data;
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
			// Inflated only when the ListView offers no recycled row.
			convertView = mInflater.inflate(R.layout.listview_wifi_item, null);
		}
		// dbm0 is shown unchanged with "%" appended, e.g. 72 shows "72%"; nothing is converted
		// here.
		WifiScanBean bean = mData.get(position);
		((TextView) convertView.findViewById(R.id.wifi_ssid)).setText(bean.getSsid());
		((TextView) convertView.findViewById(R.id.wifi_dbm)).setText(bean.getDbm0() + "%");
		return convertView;
	}
}
