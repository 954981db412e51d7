/*
 * Lists local recording files, each row showing the play icon and the file name. deleteFile takes
 * an entry out of the list, deletes its file through FileHelper and refreshes the view. The list
 * is the caller's own, used directly.
 */
package com.evradex.mytip.adapter.video;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.util.FileHelper;

import java.io.File;
import java.util.List;

/**
 * 本地录像列表：每行一个录像文件，显示播放图标和文件名；长按删除走 deleteFile。
 */
public class DataVideoAdapter extends BaseAdapter {

	private Activity activity;
	private List<File> data;

	public DataVideoAdapter(Activity activity, List<File> data) {
		this.activity = activity;
		this.data = data;
	}

	/**
	 * 删除第 pos 个录像：文件从磁盘和列表中一并删去并刷新。
	 */
	public void deleteFile(int pos) {
		// Removed first so the returned File supplies the path. An out-of-range pos throws here,
		// before anything on disk is touched.
		File file = data.remove(pos);
		FileHelper.deleteFile(file.getAbsolutePath());
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows.
		return data == null ? 0 : data.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The inflater is taken from the activity each time a new row is needed.
			convertView = LayoutInflater.from(activity).inflate(R.layout.listview_sdviedo, null);
		}
		((ImageView) convertView.findViewById(R.id.thumb)).setImageResource(R.drawable.play);
		((TextView) convertView.findViewById(R.id.date)).setText(data.get(position).getName());
		return convertView;
	}
}
