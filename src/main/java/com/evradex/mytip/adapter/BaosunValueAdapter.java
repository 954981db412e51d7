/*
 * Binds ReportListBean rows to a row of up to three texts, choosing which bean keys fill them from
 * the tag fixed at construction. setData passes the list in by reference, and the ListView then
 * calls getCount, getItem and getView. getView reuses a MenuHolder kept in the view tag, then
 * branches on the tag to pick keys and set the third column's visibility.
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

public class BaosunValueAdapter extends BaseAdapter {
    /**
     * Null until setData is called, and getCount reads its size, so setData has to come first.
     */
    private List<ReportListBean> mData;
    private LayoutInflater mInflater;
    private AbstractActivity context;
    /**
     * "2" shows name, loss amount and count; "1" shows date and loss amount only; any other value
     * shows detail item name and count.
     */
    private String tag;

    public BaosunValueAdapter(AbstractActivity context, String tag) {
        mInflater = LayoutInflater.from(context);
        this.tag = tag;
        this.context = context;
    }

    /**
     * Replaces the list without notifying; callers refresh the list view themselves.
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
        // Views recycled without a holder tag are re-inflated rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.listview_baosun_item, null);
            holder = new MenuHolder();
            holder.name1 = (TextView) convertView.findViewById(R.id.textView1);
            holder.name2 = (TextView) convertView.findViewById(R.id.textView2);
            holder.name3 = (TextView) convertView.findViewById(R.id.textView3);
            convertView.setTag(holder);
        } else {
            holder = (MenuHolder) convertView.getTag();
        }
        ReportListBean menuItem = mData.get(position);
        if (tag.equals("2")) {
            holder.name1.setText(menuItem.get("ShangPinName"));
            holder.name2.setText(menuItem.get("ShangPinLossAmount"));
            // Made visible again because a recycled row may have been collapsed by the "1" branch.
            holder.name3.setVisibility(View.VISIBLE);
            holder.name3.setText(menuItem.get("ShangPinCount"));
        } else if (tag.equals("1")) {
            holder.name1.setText(menuItem.get("ReportSY_Date"));
            holder.name2.setText(menuItem.get("ReportSY_LossAmount"));
            // This mode has two values only, so the third column is collapsed instead of keeping
            // text from a reused row.
            holder.name3.setVisibility(View.GONE);
        } else {
            holder.name1.setText(menuItem.get("ReportDetail_ItemName"));
            holder.name2.setText(menuItem.get("ReportDetail_ItemCount"));
        }
        return convertView;
    }

    private class MenuHolder {
        public TextView name1;
        public TextView name2;
        public TextView name3;
    }
}
