/*
 * Lists Ykc_Collection items for CollectStoreActivity, one text per row holding the room name and
 * room id. setData replaces the list and notifies at once, so the ListView redraws without the
 * caller asking. Rows are inflated through the activity's own inflater.
 */
package com.evradex.mytip.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_Collection;
import com.evradex.mytip.activity.my.CollectStoreActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectStoreAdapter extends BaseAdapter {
    private CollectStoreActivity marketingView;
    private List<Ykc_Collection> data;

    public CollectStoreAdapter(CollectStoreActivity mmv) {
        this.marketingView = mmv;
        // Starts empty, so getCount is 0 before setData is called.
        data = new ArrayList<Ykc_Collection>();
    }

    public void setData(List<Ykc_Collection> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<Ykc_Collection> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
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
        // Only a missing view is inflated; a recycled view is reused as it is.
        if (convertView == null) {
            convertView = marketingView.getLayoutInflater().inflate(R.layout.consume_auth_list_item, null);
        }

        Ykc_Collection item = data.get(position);
        // No holder is kept, so the text view is looked up again on every bind.
        TextView room_name = (TextView) convertView.findViewById(R.id.center_tv);
        // Room name "A" with id 12 reads "A(12)".
        room_name.setText(item.getRoom_name() + "(" + item.getRoom_id() + ")");

        return convertView;
    }
}
