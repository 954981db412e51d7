/*
 * Base adapter that takes its row count, rows and ids from dataList. Subclasses only supply
 * getView.
 */
package com.evradex.mytip.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有数据列表 dataList，行数、行数据和行 id 都取自它；子类只写 getView。
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected List<T> dataList;
	protected Context ctx;

	public MyBaseAdapter(List<T> dataList, Context context) {
		this.dataList = dataList;
		this.ctx = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public T getItem(int position) {
		// There is no null or range check here. The list view only asks for positions below
		// getCount.
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the list changes.
		return position;
	}
}
