/*
 * Shows one image loaded from a URL through the shared Universal Image Loader instance on
 * MyTipApplication. initData builds the display options, and initViewData passes them with the URL
 * to displayImage, so the options must exist before initViewData runs.
 */
package com.evradex.mytip.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evradex.canyoudao.R;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

/**
 * 加载图片
 *
 */
public class View_Imageview extends AbstractView {
	
	private ImageView imageView1;
	private String url;
	DisplayImageOptions options;
	
	@Override
	public void initData() {
		// The same drawable is shown while loading, for an empty URI and on failure. RGB_565 uses
		// two bytes per pixel instead of four and has no alpha channel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.yuekeyun)
				.showImageForEmptyUri(R.drawable.yuekeyun)
				.showImageOnFail(R.drawable.yuekeyun) // 加载图片出现问题，会显示该图片
				.cacheInMemory(true) // 内存缓存
				.cacheOnDisk(true) // sd卡(本地)缓存
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	public View_Imageview(AbstractActivity activity , String url) {
		super(activity);
		this.url = url;
		init(R.layout.view_imageviews);
	}

	@Override
	public void initView() {
		imageView1 = (ImageView)getView().findViewById(R.id.imageView1);
		
	}

	@Override
	public void initViewData() {
		MyTipApplication.imageLoader.displayImage(url, imageView1, options);
	}

	@Override
	public void initViewListener() {
		
	}

}
