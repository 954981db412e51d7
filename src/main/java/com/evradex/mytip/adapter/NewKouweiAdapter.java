/*
 * Lists the taste entries chosen for one menu item, each a Ykc_KouweiBean with a "kouwei" label
 * and a "count". Plus and minus buttons edit the count in place and redraw. When a row drops to
 * zero or is deleted, it is removed from the list, its last comma-separated taste is taken out of
 * the shared kouweistring list, and every bean in the shared selectList gets its "tag" reset to
 * "0". The static KouweiDialog.Goods_IsFloat flag switches rows to a weight display without
 * buttons.
 */
package com.evradex.mytip.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.kouwei.KouweiDialog;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 口味列表的适配器
 */
public class NewKouweiAdapter extends BaseAdapter {
    AbstractActivity activity;
    private LayoutInflater mInflater;
    private List<Ykc_KouweiBean> data;
    /**
     * Scratch reference to the row being bound; it is reassigned on every getView and not used by
     * the click handlers, which read data.get(position) instead.
     */
    private Ykc_KouweiBean bean;
    private Ykc_MenuItem menuitem;
    private List<String> kouweistring;
    private boolean isClick;
    private List<List<Ykc_KouweiBean>> selectList;

    public NewKouweiAdapter(AbstractActivity activity, Ykc_MenuItem menuitem, List<String> kouweistring, boolean isClick, List<List<Ykc_KouweiBean>> selectList) {
        this.activity = activity;
        this.mInflater = LayoutInflater.from(activity);
        // Starts empty until setData supplies the list, so getCount is 0 before that.
        this.data = new ArrayList<Ykc_KouweiBean>();
        this.menuitem = menuitem;
        this.kouweistring = kouweistring;
        this.isClick = isClick;
        this.selectList = selectList;
    }

    public void setData(List<Ykc_KouweiBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<Ykc_KouweiBean> getData() {
        return data;
    }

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
    public View getView(final int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_newkouwei1, null);
        }

        bean = data.get(position);
        TextView text_cname = (TextView) convertView.findViewById(R.id.text_cname);
        TextView text_count = (TextView) convertView.findViewById(R.id.text_count);
        Button button_jian = (Button) convertView.findViewById(R.id.button_jian);
        Button button_jia = (Button) convertView.findViewById(R.id.button_jia);
        TextView delete = (TextView) convertView.findViewById(R.id.delete);
        ImageView image = (ImageView) convertView.findViewById(R.id.imageView);
        Log.e("口味bean", "" + bean);
        text_cname.setText(bean.get("kouwei"));
        // A missing or empty count shows "0"; otherwise it is parsed as a double and formatted by
        // Common.getNum, so a non-numeric count throws.
        if (bean.get("count") != null && !bean.get("count").equals("")) {
            text_count.setText(Common.getNum(Double.parseDouble(bean.get("count"))));
        } else {
            text_count.setText("0");
        }
        // In weight mode the counter buttons are hidden, a non-empty "jinliang" replaces the count
        // on screen, and the image marks rows whose tag is not "0". Every bean must then carry a
        // tag, or equals throws.
        if (KouweiDialog.Goods_IsFloat) {
            button_jia.setVisibility(View.GONE);
            button_jian.setVisibility(View.GONE);
            if (!Ykc_CommonUtil.isEmpty(bean.get("jinliang"))) {
                text_count.setText(Common.getNum(Double
                        .parseDouble(bean.get("jinliang"))));
            }
            if (bean.get("tag").equals("0")) {
                image.setBackgroundResource(0);
            } else {
                image.setBackgroundResource(R.drawable.menu_modify_pop_17);
            }
        } else {
            button_jia.setVisibility(View.VISIBLE);
            button_jian.setVisibility(View.VISIBLE);
        }
        button_jia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A missing or empty "count" counts as 0.
                double count = (parseCount(position) + 1);
                data.get(position).put("count", Common.getNum(count));
                notifyDataSetChanged();
            }
        });

        button_jian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                double count = parseCount(position);
                if (count > 0) {
                    // A fractional count below 1 goes straight to 0, e.g. 0.5 becomes 0 and 2.5
                    // becomes 1.5.
                    if (count < 1) {
                        count = 0;
                    } else {
                        count = count - 1;
                    }
                    if (count == 0) {
                        int i = 0;
                        // Only the last element of the split label is removed from kouweistring,
                        // and only its first occurrence there; e.g. "a,b" removes "b" and leaves
                        // "a".
                        for (String kouweitemp : data.get(position).get("kouwei").split(",")) {

                            if (!Ykc_CommonUtil.isEmpty(kouweitemp)) {
                                if (i == data.get(position).get("kouwei").split(",").length - 1) {
                                    kouweistring.remove(kouweitemp);
                                }
                            }
                            i++;
                        }
                        // Rows after this one shift up; the redraw below rebinds the listeners, so
                        // their captured positions match again.
                        data.remove(position);
                        setTag();
                    } else {
                        data.get(position).put("count", Common.getNum(count));
                    }
                    notifyDataSetChanged();
                }


            }
        });

        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                int i = 0;
                // Does the same removal as a minus press that reaches zero, whatever the count is.
                for (String kouweitemp : data.get(position).get("kouwei").split(",")) {

                    if (!Ykc_CommonUtil.isEmpty(kouweitemp)) {
                        if (i == data.get(position).get("kouwei").split(",").length - 1) {
                            kouweistring.remove(kouweitemp);
                        }
                    }
                    i++;
                }
                data.remove(position);
                if (data.size() == 0) {
                    isClick = false;
                }
                setTag();
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Reads a row's count for the click handlers: null or "" gives 0, and "3" gives 3.0; other
     * non-numeric text makes parseDouble throw.
     */
    private double parseCount(int position) {
        String count = data.get(position).get("count");
        if (count == null || count.equals("")) {
            return 0;
        }
        return Double.parseDouble(count);
    }

    /**
     * Clears the selection marker of every bean in every inner list of selectList; these lists are
     * the caller's own, so the change is visible outside this adapter.
     */
    private void setTag() {
        for (List<Ykc_KouweiBean> bean : selectList) {
            for (int i = 0; i < bean.size(); i++) {
                bean.get(i).put("tag", "0");
            }
        }
    }
}
