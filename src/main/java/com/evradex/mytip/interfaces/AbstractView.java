/*
 * Base for views and dialogs built from one inflated layout. The constructor keeps the activity
 * twice: once as a plain Activity, and once as an AbstractActivity when it is one. init then
 * inflates the layout and runs the four hooks in fixed order, so getView returns null until init
 * has run and the hooks can use it.
 */
package com.evradex.mytip.interfaces;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 所有自定义View和对话框的基类
 * <p>
 * 子类在构造函数中调用 init(布局id)：先加载布局，再依次执行 initData、initView、initViewData、initViewListener。
 */
public abstract class AbstractView {
	private Activity mActivityCommon;
	/** 所在界面，不是 AbstractActivity 时为 null */
	private AbstractActivity mActivity;
	private View mView;

	public AbstractView(Activity activity) {
		mActivityCommon = activity;
		if (activity instanceof AbstractActivity) {
			mActivity = (AbstractActivity) activity;
		}
	}

	/**
	 * 加载布局并初始化
	 * @param layoutId 布局id
	 */
	public void init(int layoutId) {
		// No parent is given, so the layout root's own layout parameters are dropped until a
		// caller attaches the view somewhere.
		mView = LayoutInflater.from(mActivityCommon).inflate(layoutId, null);
		initData();
		initView();
		initViewData();
		initViewListener();
	}

	/** 所在界面 */
	public AbstractActivity getActivity() {
		return mActivity;
	}

	/** 所在界面，可以是任何 Activity */
	public Activity getActivityCommon() {
		return mActivityCommon;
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
