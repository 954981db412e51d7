/*
 * Follows the same pattern as AbstractView, for screens hosted by a support-library
 * FragmentActivity. The constructor only keeps the activity, and init inflates the layout without
 * a parent before calling the four hooks in order. getView therefore stays null before init, and
 * initView can look up controls in it.
 */
package com.evradex.mytip.interfaces;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 在 FragmentActivity 上显示的View和对话框的基类
 * <p>
 * 子类在构造函数中调用 init(布局id)：先加载布局，再依次执行 initData、initView、initViewData、initViewListener。
 */
public abstract class FragmentView {
	private FragmentActivity mActivity;
	private View mView;

	public FragmentView(FragmentActivity activity) {
		mActivity = activity;
	}

	/**
	 * 加载布局并初始化
	 * @param layoutId 布局id
	 */
	public void init(int layoutId) {
		mView = LayoutInflater.from(mActivity).inflate(layoutId, null);
		initData();
		initView();
		initViewData();
		initViewListener();
	}

	public FragmentActivity getActivity() {
		return mActivity;
	}

	public View getView() {
		return mView;
	}

	/** 初始化数据 */
	public abstract void initData();

	/** 获取布局中的控件 */
	public abstract void initView();

	/** 为控件设置数据 */
	public abstract void initViewData();

	/** 为控件设置事件 */
	public abstract void initViewListener();
}
