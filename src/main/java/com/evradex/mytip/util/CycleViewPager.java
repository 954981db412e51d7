/*
 * A support-library Fragment for the home banner that holds its looping flag, false unless changed
 * inside the class, and declares the picture click callback.
 */
package com.evradex.mytip.util;

import android.support.v4.app.Fragment;
import android.view.View;

import com.evradex.mytip.model.PicModel;

/**
 * 首页广告轮播。是否首尾循环由 isCycle 给出；点击图片时回调 ImageCycleViewListener。
 */
public class CycleViewPager extends Fragment {

	/** 是否循环：循环时首尾各多一页，页码比数据下标大 1 */
	private boolean isCycle = false;

	public boolean isCycle() {
		return isCycle;
	}

	/**
	 * 轮播图片点击回调
	 */
	public interface ImageCycleViewListener {
		void onImageClick(PicModel info, int position, View imageView);
	}
}
