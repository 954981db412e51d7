/*
 * Lists message categories, one row each, with an icon, the category name and an unread count
 * taken from a MessageTitleBean. The list comes from the constructor and can be replaced with
 * setData. The icon is chosen by row position from a fixed five-entry array, so the list may hold
 * at most five entries, and they must follow the order of that array.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.bean.MessageTitleBean;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private AbstractActivity context;
    private List<MessageTitleBean> mData;
    /**
     * The holder is a field that each getView call overwrites, so it refers only to the row being
     * bound at that moment.
     */
    private ViewHolder viewHolder;
    /**
     * Indexed by row position: entry 0 is the icon of the first row, entry 4 that of the fifth.
     */
    private Integer[] imgIds = { R.drawable.ic_message_center_reorder,
            R.drawable.ic_message_center_take_out, R.drawable.ic_message_center_service,
            R.drawable.ic_message_center_warning, R.drawable.ic_message_center_notify, };

    public MessageListAdapter(AbstractActivity con, List<MessageTitleBean> data) {
        mInflater = LayoutInflater.from(con);
        context = con;
        mData = data;
    }

    public void setData(List<MessageTitleBean> data) {
        mData = data;
    }

    public List<MessageTitleBean> getData() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuse depends only on convertView being non-null, and its tag is assumed to be this
        // ViewHolder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.message_center_list_item, null);
            viewHolder.mLeftImg = (ImageView) convertView.findViewById(R.id.left_image);
            viewHolder.mCenterTv = (TextView) convertView.findViewById(R.id.center_tv);
            viewHolder.mShowNoReadTv = (TextView) convertView.findViewById(R.id.show_no_read_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String typeNoRead = mData.get(position).getTypeNoRead();
        // Position indexes the icon array directly, so a sixth row would throw
        // ArrayIndexOutOfBoundsException.
        viewHolder.mLeftImg.setImageResource(imgIds[position]);
        viewHolder.mCenterTv.setText(mData.get(position).getTypeName());
        // An unread count of "0" hides the badge; any other string, such as "3", is shown as it
        // is. Both branches set visibility, so a recycled row never keeps an old badge.
        if (typeNoRead.equals("0")) {
            viewHolder.mShowNoReadTv.setVisibility(View.GONE);
        } else {
            viewHolder.mShowNoReadTv.setText(typeNoRead);
            viewHolder.mShowNoReadTv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView mLeftImg;
        private TextView mCenterTv;
        private TextView mShowNoReadTv;
    }
}
