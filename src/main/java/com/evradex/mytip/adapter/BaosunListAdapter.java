/*
 * Shows ReportListBean rows as an item name and an item count, each read from the bean by key. A
 * caller passes the list in with setData and keeps the same reference, since it is not copied
 * here. The ListView then calls getCount, getItem and getView. Each inflated row keeps a
 * MenuHolder in its tag, so the two text views are looked up only once per inflated view.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.List;

public class BaosunListAdapter extends BaseAdapter {
    /**
     * Starts null, and getCount reads its size, so setData must run before the adapter is attached
     * to a list.
     */
    private List<ReportListBean> mData;
    private LayoutInflater mInflater;
    private AbstractActivity context;

    public BaosunListAdapter(AbstractActivity context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged, so a list already on screen redraws only when the caller
     * notifies it.
     */
    public void setData(List<ReportListBean> data) {
        mData = data;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MenuHolder holder = null;
        // A recycled view without a tag has no holder to reuse, so it is inflated afresh, just
        // like a missing view.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.listview_baosun_item, null);
            holder = new MenuHolder();
            holder.name1 = (TextView) convertView.findViewById(R.id.textView1);
            holder.name2 = (TextView) convertView.findViewById(R.id.textView2);
            convertView.setTag(holder);
        } else {
            holder = (MenuHolder) convertView.getTag();
        }
        ReportListBean menuItem = mData.get(position);
        holder.name1.setText(menuItem.get("ReportDetail_ItemName"));
        holder.name2.setText(menuItem.get("ReportDetail_ItemCount"));
        return convertView;
    }

    private class MenuHolder {
        public TextView name1;
        public TextView name2;
    }
}
