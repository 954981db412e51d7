/*
 * Pager adapter over a fixed list of ImageViews. Each page adds its view to the pager and removes
 * it when the page is destroyed.
 */
package com.evradex.mytip.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 首页轮播图：每页一张 ImageView。
 */
public class MyPagerAdapter extends PagerAdapter {

	private List<ImageView> mList;

	public MyPagerAdapter(List<ImageView> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page's key object is its own ImageView, so comparing references is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = mList.get(position);
		// The same ImageView is reused each time. It is added here and removed in destroyItem, so
		// it never has two parents.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view frees it to be added again when the page comes back.
		container.removeView((View) object);
	}
}
