/*
 * Shows Marketing images, each loaded by URL through MyTipApplication.imageLoader with one fixed
 * set of display options, with a delete badge drawn over it. The constructor's tag chooses which
 * URL key is read. The delete flag decides whether the badge shows, and a DeleteCk callback set by
 * the caller receives the position of a tapped badge. setData and setDelete change state without
 * notifying, so the caller must refresh the list after them.
 */
package com.evradex.mytip.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.util.ViewAdaptSize;

import java.util.ArrayList;
import java.util.List;

public class FujianAdapter extends BaseAdapter {
    private List<Marketing> data;
    private LayoutInflater mInflater;
    private String tag;
    /**
     * Read only in getView, so a change shows on rows as they are next bound.
     */
    private boolean delete = false;
    private DeleteCk deleteCk;
    DisplayImageOptions options;

    public DeleteCk getDeleteCk() {
        return deleteCk;
    }

    public void setDeleteCk(DeleteCk deleteCk) {
        this.deleteCk = deleteCk;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public FujianAdapter(Context context, String tag) {
        this.tag = tag;
        // Starts empty, so getCount is 0 until setData is called.
        data = new ArrayList<Marketing>();
        mInflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.yuekeyun) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.yuekeyun) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.yuekeyun) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setData(List<Marketing> list) {
        data = list;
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

    private class Holder {
        private ImageView iv_fujian;
        private ImageView imageView1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Only a null convertView is inflated, and the image size below is set once per inflated
        // view and kept when it is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_fujianadapter, null);
            holder = new Holder();
            holder.iv_fujian = (ImageView) convertView.findViewById(R.id.iv_fujian);
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
            // The cast needs iv_fujian's parent to be a FrameLayout. The side becomes a third of
            // ViewAdaptSize.CURRENT_WIDTH after integer division, e.g. 1080 gives 360 and 1000
            // gives 333.
            FrameLayout.LayoutParams la = (FrameLayout.LayoutParams) holder.iv_fujian.getLayoutParams();
            la.width = ViewAdaptSize.CURRENT_WIDTH / 3;
            la.height = ViewAdaptSize.CURRENT_WIDTH / 3;
            holder.iv_fujian.setLayoutParams(la);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        String url;
        // Tags "1", "2" and "3" read Foto_PicUrl. Any other tag, null included since equals is
        // called on the literal, reads Photo_LargeUrl.
        if ("1".equals(tag) || "2".equals(tag) || "3".equals(tag)) {
            url = data.get(position).get("Foto_PicUrl");
        } else {
            url = data.get(position).get("Photo_LargeUrl");
        }
        MyTipApplication.imageLoader.displayImage(url, holder.iv_fujian, options);
        // Shown on every row while delete is true and hidden on every row otherwise, so recycled
        // rows never keep a stale badge state.
        if (delete) {
            holder.imageView1.setVisibility(View.VISIBLE);
        } else {
            holder.imageView1.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so a recycled view reports its current position,
        // not the one it was first built for.
        holder.imageView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps do nothing until setDeleteCk has supplied a callback.
                if (deleteCk != null) {
                    deleteCk.deletecks(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Receives the adapter position of the item whose badge was tapped. The adapter changes no
     * data itself, so any removal and refresh belong to the implementer.
     */
    public interface DeleteCk {
        public void deletecks(int position);
    }
}
