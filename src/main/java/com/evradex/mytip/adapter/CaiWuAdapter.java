/*
 * Lists BaseBeanJson records keyed ShouZhi_* in a four-text row: code, voucher, type with amount,
 * and date. setList swaps in the list by reference without notifying. getView fills a MenuHolder
 * that is reused through the view tag. The stored activity is not read by getView, which uses only
 * the inflater built from it.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;

import java.util.ArrayList;
import java.util.List;

public class CaiWuAdapter extends BaseAdapter {
    /**
     * Empty at start, so the list can be queried before setList is called.
     */
    private List<BaseBeanJson> mData = new ArrayList<BaseBeanJson>();
    private LayoutInflater mInflater;
    private AbstractActivity context;
    /**
     * Shared between getView calls but reassigned by each call before it is read.
     */
    private MenuHolder holder;

    public CaiWuAdapter(AbstractActivity context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the list without notifying, so the caller must call notifyDataSetChanged.
     */
    public void setList(List<BaseBeanJson> list) {
        this.mData = list;
    }

    public List<BaseBeanJson> getData() {
        return this.mData;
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
        // A recycled view with no tag holds no holder, so it is inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.activity_ware_house_list_item, null);
            holder = new MenuHolder();
            holder.list_no = (TextView) convertView.findViewById(R.id.jinxiaocun_list_no);
            // Field names don't match what they show: list_tile receives the type-and-amount text
            // and list_price receives the voucher.
            holder.list_tile = (TextView) convertView.findViewById(R.id.jinxiaocun_tv_shuliang);
            holder.list_time = (TextView) convertView.findViewById(R.id.jinxiaocun_list_time);
            holder.list_price = (TextView) convertView.findViewById(R.id.jinxiaocun_tv_jine);
            convertView.setTag(holder);
        } else {
            holder = (MenuHolder) convertView.getTag();
        }
        BaseBeanJson menuItem = mData.get(position);
        // Only the code passes through Common.getTheStringValue; every other key goes into the
        // text exactly as get returns it.
        holder.list_no.setText("单号：" + Common.getTheStringValue(menuItem.get("ShouZhi_Code")));
        holder.list_price.setText("名称：" + menuItem.get("ShouZhi_Voucher"));
        // Type "A" with amount "50" reads "A：50" followed by the unit suffix.
        holder.list_tile.setText(menuItem.get("ShouZhi_TypeName") + "：" + menuItem.get("ShouZhi_Amount") + "元");
        holder.list_time.setText(menuItem.get("ShouZhi_Date"));
        return convertView;
    }

    private class MenuHolder {
        public TextView list_no;
        public TextView list_price;
        public TextView list_time;
        public TextView list_tile;
    }
}
