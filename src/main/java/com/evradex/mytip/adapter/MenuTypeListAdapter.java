/*
 * Shows goods categories as a vertical menu, one row per Ykc_MenuType, each with its
 * "GoodsType_Name", a count badge, a separator line and a category icon. The first row shows a
 * placeholder and hides the separator. The count goes through Common.subZeroAndDot before it is
 * shown. The icon comes from one of two five-entry arrays: the pressed set for the row whose
 * position equals checkId, and the normal set for the others. setList replaces the initial empty
 * list, and setCheckID changes the highlighted row.
 */
package com.evradex.mytip.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_MenuType;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;

import java.util.ArrayList;
import java.util.List;

public class MenuTypeListAdapter extends BaseAdapter {
    private List<Ykc_MenuType> mData;
    private int            selectedPosition = 0;// 选中的位置
    /**
     * checkId starts at 0, so the first row shows the pressed icon until setCheckID is called. A
     * value of -1 stops getView from setting any icon.
     */
    private int checkId; // 选择的id
    /**
     * This array and mIconBg are paired by index: entry i of each is the normal and the pressed
     * image of the same icon.
     */
    private Integer[]      icon             = { R.drawable.ic_orderfood_colddish_normal,
            R.drawable.ic_orderfood_classicfood_normal, R.drawable.ic_orderfood_jiangnanfood_normal,
            R.drawable.ic_orderfood_delicatessenfood_normal, R.drawable.ic_orderfood_hotfood_normal };
    private Integer[]      mIconBg          = { R.drawable.ic_orderfood_colddish_press,
            R.drawable.ic_orderfood_classicfood_press,
            R.drawable.ic_orderfood_jiangnanfood_press,
            R.drawable.ic_orderfood_delicatessenfood_press,
            R.drawable.ic_orderfood_hotfood_press };
    private LayoutInflater mInflater;
    private Onclicks onclicks;
    private  AbstractActivity mActivity;
    public MenuTypeListAdapter(AbstractActivity context,Onclicks onclicks) {
        super();
        mActivity = context;
        this.onclicks = onclicks;
        mInflater = LayoutInflater.from(context);
        mData = new ArrayList<Ykc_MenuType>();
    }

    public void setList(List<Ykc_MenuType> list) {
        this.mData = list;
    }

    public List<Ykc_MenuType> getData() {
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

    public void setid(int id) {
        this.selectedPosition = id;
    }

    public void setCheckID(int checkid) {
        this.checkId = checkid;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Reuse depends only on convertView being non-null, and its tag is assumed to be this
        // ViewHolder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.item_orderfood_menu, null);
            viewHolder.mOrderfoodUtemMenuLine = (ImageView) convertView.findViewById(R.id.orderfood_item_menu_line);
            viewHolder.mOrderfoodItemMenuImgImg = (ImageView) convertView.findViewById(R.id.orderfood_item_menu_img_img);
            viewHolder.mOrderfoodUtemMenuNameTv = (TextView) convertView.findViewById(R.id.orderfood_item_menu_name_tv);
            viewHolder.mtbrplaceholder = (TextView) convertView.findViewById(R.id.orderfood_tbrplaceholder_tv);
            viewHolder.mGoodsNum = (TextView) convertView.findViewById(R.id.text_type_count);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Ykc_MenuType menutype = mData.get(position);
        // Position 0 gets the placeholder and no separator, and every later row gets the
        // separator. Both branches set both views, so a recycled row is always reset.
        if (position == 0) {
            viewHolder.mtbrplaceholder.setVisibility(View.VISIBLE);
            viewHolder.mOrderfoodUtemMenuLine.setVisibility(View.GONE);
        } else {
            viewHolder.mtbrplaceholder.setVisibility(View.GONE);
            viewHolder.mOrderfoodUtemMenuLine.setVisibility(View.VISIBLE);
        }
        viewHolder.mOrderfoodUtemMenuNameTv.setText(menutype.get("GoodsType_Name"));
        // The count is formatted for display here, and the visibility test below uses the same
        // formatted string.
        viewHolder.mGoodsNum.setText(Common.subZeroAndDot( menutype.get("GoodsType_Count")));
        // Only a formatted text of "0" hides the badge. Because the formatted value is compared,
        // "0.0" is hidden too. A null count shows an empty badge.
        if (Common.subZeroAndDot(menutype.get("GoodsType_Count")).equals("0")) {
            // Both branches set the badge's visibility, so a recycled row never keeps a badge
            // state from an earlier category.
            viewHolder.mGoodsNum.setVisibility(View.GONE);
        } else {
            viewHolder.mGoodsNum.setVisibility(View.VISIBLE);

        }
        // With checkId at -1 the image is not touched, so a recycled row keeps whatever icon it
        // last showed.
        if (checkId != -1) {
            if (checkId == position) {
                // 选中项使用按下状态的图标
                if(position>=mIconBg.length-1){
                    // From position 4 upward the index wraps with %5, so position 7 uses index 2
                    // and position 4 stays at 4. Lower positions index directly, which keeps every
                    // index within 0..4.
                    viewHolder.mOrderfoodItemMenuImgImg.setImageResource(mIconBg[position%5]);
                }else{
                    viewHolder.mOrderfoodItemMenuImgImg.setImageResource(mIconBg[position]);
                }

            } else {
                // Unselected rows use the normal icon, with the same wrap rule: position 9 uses
                // icon[4].
                if(position>=mIconBg.length-1){
                    viewHolder.mOrderfoodItemMenuImgImg.setImageResource(icon[position%5]);
                }else{
                    viewHolder.mOrderfoodItemMenuImgImg.setImageResource(icon[position]);
                }
            }
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView mOrderfoodUtemMenuLine;
        private ImageView mOrderfoodItemMenuImgImg ;
        private TextView mOrderfoodUtemMenuNameTv ;
        private TextView mtbrplaceholder ;
        private TextView mGoodsNum; // 显示点餐列表中的商品信息
    }

    public static interface Onclicks {
        void onChange(Ykc_MenuType item,int position);
    }
}
