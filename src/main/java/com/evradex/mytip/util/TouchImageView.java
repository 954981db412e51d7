/*
 * An ImageView whose loaDrawable passes the URL and this view to the ImageLoader singleton's
 * displayImage; no touch handling is defined here.
 */
package com.evradex.mytip.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看大图用的 ImageView：loaDrawable 从网址载入图片（用应用里已初始化的 ImageLoader）。
 */
public class TouchImageView extends ImageView {

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loaDrawable(String url) {
		ImageLoader.getInstance().displayImage(url, this);
	}
}
