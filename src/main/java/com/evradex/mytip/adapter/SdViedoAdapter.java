/*
 * Lists video files as rows that show a small thumbnail under a play icon, with the file name
 * beside it. getView builds a row or reuses one, keeping its views in a MenuHolder stored as the
 * row's tag. Each time a row is bound, getVideoThumbnail decodes a micro-kind frame from the
 * file's absolute path and crops it to 60 by 60 pixels.
 */
package com.evradex.mytip.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore.Video.Thumbnails;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.interfaces.AbstractActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SdViedoAdapter extends BaseAdapter {
	private AbstractActivity context;
	private LayoutInflater mInflater;
	private List<File> mData = new ArrayList<File>();
	private MenuHolder holder = null;

	public SdViedoAdapter(AbstractActivity context) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Keeps the caller's list itself, not a copy, and does not redraw, so the caller must call
	 * notifyDataSetChanged after replacing it.
	 */
	public void setList(List<File> list) {
		this.mData = list;
	}

	public List<File> getData() {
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

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it carries a holder tag; any other case gets a
		// freshly inflated row.
		if (convertView != null && convertView.getTag() != null) {
			holder = (MenuHolder) convertView.getTag();
		} else {

			convertView = mInflater.inflate(R.layout.listview_sdviedo, null);
			holder = new MenuHolder();

			holder.imageView = (ImageView) convertView.findViewById(R.id.thumb);
			holder.textView = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		}
		File mFile = mData.get(position);
		String videoPath = mFile.getAbsolutePath();
		// The thumbnail is set as the background so that the play drawable, set as the image,
		// draws on top of it.
		holder.imageView.setBackground(new BitmapDrawable(getVideoThumbnail(
				videoPath, 60, 60, Thumbnails.MICRO_KIND)));
		holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.play));
		holder.textView.setText(mFile.getName());

		return convertView;
	}

	private Bitmap getVideoThumbnail(String videoPath, int width, int height,
			int kind) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		// extractThumbnail scales and centre-crops to the requested size, and
		// OPTIONS_RECYCLE_INPUT lets it recycle the full-size frame once the cropped bitmap
		// exists.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	private class MenuHolder {
		public TextView textView;
		public ImageView imageView;

	}

}
