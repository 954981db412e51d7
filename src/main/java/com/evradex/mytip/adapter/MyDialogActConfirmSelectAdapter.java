/*
 * Binds the rows of an order confirmation dialog, each row a map keyed by strings such as "taste",
 * "count", "jinliang" and "GoodsOrders_Memo". A row shows either a plus/minus counter or a weight
 * field, plus an optional remark. Count changes are written straight back into the row map, so the
 * list returned by getmLists carries them. Deletions are only confirmed here and then handed to
 * DeleteCallBack with the row's taste and position. Tapping a row's name opens
 * DialogActivityCBWeight for that position and closes the current activity.
 */
package com.evradex.mytip.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.order.DialogActivityCBWeight;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.List;
import java.util.Map;

public class MyDialogActConfirmSelectAdapter extends BaseAdapter {

    /**
     * Holder of the row being bound; it is reassigned on each getView call and only used within
     * that call.
     */
    private ViewHolder mViewHolder = null;
    private final Context mContext;
    private List<Map<String, Object>> mLists;
    private DeleteCallBack mDeleteCallBack;
    private UpdateMenuListCallBack mUpdateMenuListCallBack;

    public MyDialogActConfirmSelectAdapter(Context context, List<Map<String, Object>> lists,
                                           DeleteCallBack callback, UpdateMenuListCallBack updateMenuListCallBack) {
        mContext = context;
        mLists = lists;
        mDeleteCallBack = callback;
        mUpdateMenuListCallBack = updateMenuListCallBack;
    }

    public List<Map<String, Object>> getmLists() {
        return mLists;
    }

    /**
     * Replaces the backing list and redraws at once, unlike the constructor, which only stores the
     * list.
     */
    public void setData(List<Map<String, Object>> data) {
        mLists = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is reused only if it carries a ViewHolder tag; otherwise the layout is
        // inflated, and its views are looked up once and cached in the tag.
        if (convertView != null && convertView.getTag() != null) {
            mViewHolder = (ViewHolder) convertView.getTag();
        } else {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_orderfood_confirmselect, null);
            mViewHolder.mTasteTv = (TextView) convertView.findViewById(R.id.tv_name);
            mViewHolder.mIdelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            mViewHolder.mIsShowRemarkRel = (RelativeLayout) convertView.findViewById(R.id.dialog_orderfood_confirmselect_isshow_remark_rel);
            mViewHolder.mRemarkTv = (TextView) convertView.findViewById(R.id.dialog_orderfood_confirmselect_remark_tv);
            mViewHolder.button_jian = (ImageView) convertView.findViewById(R.id.button_jian);
            mViewHolder.button_jia = (ImageView) convertView.findViewById(R.id.button_jia);
            mViewHolder.text_count = (TextView) convertView.findViewById(R.id.text_count);
            mViewHolder.ll_jia_jian = (LinearLayout) convertView.findViewById(R.id.ll_jia_jian);
            mViewHolder.et_jinliang = (EditText) convertView.findViewById(R.id.et_jinliang);
            mViewHolder.mNameLL = (LinearLayout) convertView.findViewById(R.id.name_layout);
            convertView.setTag(mViewHolder);
        }

        // The remark row is shown only for a non-empty memo; a null or "" memo sets it GONE, so it
        // takes no space.
        String mRemark = (String) mLists.get(position).get("GoodsOrders_Memo");
        if (!TextUtils.isEmpty(mRemark)) {
            //备注不为空,显示备注
            mViewHolder.mIsShowRemarkRel.setVisibility(View.VISIBLE);
            mViewHolder.mRemarkTv.setText(mRemark);
        } else {
            mViewHolder.mIsShowRemarkRel.setVisibility(View.GONE);
        }
        mViewHolder.mTasteTv.setText((String) mLists.get(position).get("taste"));
        // Listeners are set again on every bind, so a recycled row's clicks act on its current
        // position and not on the one it was first built for.
        mViewHolder.mIdelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("您确定删除这道菜？").setCancelable(
                        false).setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // The adapter removes nothing itself; the callback receives the
                                // taste and position and owns the removal and the redraw.
                                mDeleteCallBack.onSuccess((String) (mLists
                                        .get(position).get("taste")), position);
                            }
                        }).setNegativeButton(
                        "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            }

        });

        // A weight that is present and not "0" switches the row to the weight field and hides the
        // counter. For example, "1.5" shows 1.5 in the field, while "0" or an empty value shows
        // the "count" value with plus/minus.
        if (!Ykc_CommonUtil.isEmpty((String) mLists.get(position).get("jinliang")) && !"0".equals((String) mLists.get(position).get("jinliang"))) {
            mViewHolder.et_jinliang.setVisibility(View.VISIBLE);
            mViewHolder.ll_jia_jian.setVisibility(View.GONE);
            mViewHolder.et_jinliang.setText((String) mLists.get(position).get("jinliang"));
        } else {
            mViewHolder.et_jinliang.setVisibility(View.GONE);
            mViewHolder.ll_jia_jian.setVisibility(View.VISIBLE);
            mViewHolder.text_count.setText((String) mLists.get(position).get("count"));
        }

        mViewHolder.button_jian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The count is read from the TextView next to the button inside their shared
                // LinearLayout, so the button must sit directly in that layout; non-numeric text
                // makes parseDouble throw.
                LinearLayout parentLayout = (LinearLayout) v.getParent();
                TextView countTV = (TextView) parentLayout.findViewById(R.id.text_count);
                // A count of 1 or less is not decremented; the user is asked to delete the dish
                // instead, e.g. "1" or "0.5" opens the dialog.
                if (Double.parseDouble(countTV.getText().toString()) <= 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("您确定删除这道菜？").setCancelable(false)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    mDeleteCallBack.onSuccess((String) (mLists.get(position).get("taste")), position);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {

                    // The new count is shown, stored in the row's "count" entry.
                    // Whole counts are shown without a decimal, e.g. "3" becomes "2".
                    String newCount = formatCount(Double.parseDouble(countTV
                            .getText().toString()) - 1);
                    countTV.setText(newCount);
                    // No notifyDataSetChanged is needed, because the TextView was already updated
                    // directly alongside the map.
                    mLists.get(position).put("count", newCount);

                }
            }

        });

        mViewHolder.button_jia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LinearLayout parentLayout = (LinearLayout) v.getParent();
                TextView countTV = (TextView) parentLayout.findViewById(R.id.text_count);
                // Same update, e.g. "1" becomes "2".
                String newCount = formatCount(Double
                        .parseDouble(countTV.getText().toString()) + 1);
                countTV.setText(newCount);
                mLists.get(position).put("count", newCount);
            }
        });

        mViewHolder.mNameLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, DialogActivityCBWeight.class);
                intent.putExtra("tastePostion", String.valueOf(position));
                // The next line finishes the current screen by casting mContext to Activity, so
                // the adapter must be built with an Activity context or the cast throws.
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });

        return convertView;
    }

    /**
     * Turns a count into text, dropping the decimal only for whole values: 2.0 gives "2" and 2.5
     * gives "2.5".
     */
    private static String formatCount(double value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    /**
     * Implemented by the owner of the list to remove a row after the user confirms deletion;
     * position is the row's index in mLists when it was bound.
     */
    public interface DeleteCallBack {
        public void onSuccess(String taste, int position);
    }

    public interface UpdateMenuListCallBack {
        public void onComplete(List<Map<String, Object>> lists);
    }

    /**
     * Caches a row's child views so getView skips findViewById on recycled rows; each inflated row
     * holds its own instance in its tag.
     */
    public class ViewHolder {
        public LinearLayout mNameLL;
        public TextView mTasteTv;
        public ImageView mIdelete;
        public RelativeLayout mIsShowRemarkRel;
        public TextView mRemarkTv;
        public ImageView button_jian;
        public ImageView button_jia;
        public TextView text_count;
        public LinearLayout ll_jia_jian;
        public EditText et_jinliang;


    }

}
