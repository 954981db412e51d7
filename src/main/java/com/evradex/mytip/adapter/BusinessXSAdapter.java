/*
 * Lists BaseBeanJson rows as a period label, an amount and a rate. The constructor's isMonth picks
 * the period key, and flag picks which amount and rate key pair is read. setList swaps in the list
 * by reference. The ListView then calls getView, which reuses a MenuHolder from the view tag and
 * appends fixed suffixes to the amount and the rate.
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

import java.util.ArrayList;
import java.util.List;

public class BusinessXSAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 until setList is called.
     */
    private List<BaseBeanJson> mData = new ArrayList<BaseBeanJson>();
    private LayoutInflater mInflater;
    /**
     * A single field shared by all getView calls, but each call assigns it before use, so nothing
     * carries from one row to the next.
     */
    private MenuHolder holder;
    /**
     * "1" reads SellTotalAmount, "2" ActualPayTotalAmount, "3" Gross and "4" Profit, each paired
     * with its matching Rat key.
     */
    private String flag;
    private boolean isMonth;

    public BusinessXSAdapter(AbstractActivity context, String flag, boolean isMonth) {
        mInflater = LayoutInflater.from(context);
        this.flag = flag;
        this.isMonth = isMonth;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do so for a list on screen to update.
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
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.list_item_layout, null);
            holder = new MenuHolder();
            holder.text_date = (TextView) convertView.findViewById(R.id.text_date);
            holder.text_price = (TextView) convertView.findViewById(R.id.text_price);
            holder.text_rat = (TextView) convertView.findViewById(R.id.text_rat);
            convertView.setTag(holder);
        } else {
            holder = (MenuHolder) convertView.getTag();
        }
        BaseBeanJson menuItem = mData.get(position);
        // Monthly mode labels rows with MonthDay, otherwise with YearMonth.
        if (isMonth) {
            holder.text_date.setText(menuItem.get("MonthDay"));
        } else {
            holder.text_date.setText(menuItem.get("YearMonth"));
        }

        // With a flag outside "1" to "4" both stay empty, so the row shows only the two suffixes.
        String amount = "";
        String rat = "";
        if ("1".equals(flag)) {
            amount = menuItem.get("SellTotalAmount");
            rat = menuItem.get("SellTotalAmountRat");
        } else if ("2".equals(flag)) {
            amount = menuItem.get("ActualPayTotalAmount");
            rat = menuItem.get("ActualPayTotalAmountRat");
        } else if ("3".equals(flag)) {
            amount = menuItem.get("Gross");
            rat = menuItem.get("GrossRat");
        } else if ("4".equals(flag)) {
            amount = menuItem.get("Profit");
            rat = menuItem.get("ProfitRat");
        }

        // For example, flag "3" with Gross "120" and GrossRat "8" shows "120" plus the unit suffix
        // and "8%".
        holder.text_price.setText(amount + "元");
        holder.text_rat.setText(rat + "%");

        return convertView;
    }

    private class MenuHolder {
        public TextView text_date;
        public TextView text_price;
        public TextView text_rat;
    }
}
