/*
 * Shows the MessageBean items of one category in a ListView, with the content and time in each
 * row. Content is bold when ISRead is not "1". refreshData swaps in a new list and keeps the
 * scroll position, using the ListView given to the constructor.
 */
package com.evradex.mytip.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.bean.MessageBean;

import java.util.List;

/**
 * 消息中心某一类的消息列表：每行显示内容和时间；未读（ISRead 不是 "1"）的内容加粗。
 */
public class XiaoXiZhongXinAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<MessageBean> mData;
	/**
	 * Kept only so refreshData can read and restore the first visible position.
	 */
	private ListView mListView;

	public XiaoXiZhongXinAdapter(Context context, List<MessageBean> data, ListView listView) {
		mInflater = LayoutInflater.from(context);
		mData = data;
		mListView = listView;
	}

	/**
	 * 换上重新取回的消息并刷新，列表停在原来的位置。
	 */
	public void refreshData(List<MessageBean> data) {
		// Read before the swap, while the position still refers to the rows on screen.
		int first = mListView.getFirstVisiblePosition();
		mData = data;
		notifyDataSetChanged();
		// Clamped to the new size, e.g. first 12 with 5 new rows gives 4, and an empty list gives
		// max(0, -1) = 0.
		mListView.setSelection(Math.min(first, Math.max(0, data.size() - 1)));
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
			convertView = mInflater.inflate(R.layout.listview_xiaoxi_item, null);
		}
		MessageBean bean = mData.get(position);
		TextView content = (TextView) convertView.findViewById(R.id.xiaoxi_content);
		content.setText(bean.getContent());
		// The constant goes first, so a null ISRead counts as unread and shows bold. The typeface
		// is set both ways because a recycled bold row would otherwise stay bold.
		content.setTypeface(null, "1".equals(bean.getISRead()) ? Typeface.NORMAL : Typeface.BOLD);
		((TextView) convertView.findViewById(R.id.xiaoxi_time)).setText(bean.getUpTime());
		return convertView;
	}
}
