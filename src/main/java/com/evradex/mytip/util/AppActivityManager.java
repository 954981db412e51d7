package com.evradex.mytip.util;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 的管理类
 */
public class AppActivityManager {
	private static Activity mFrontActivity;
	/**
	 * Created lazily on the first add and may be set back to null by the finish methods, so each reader
	 * checks for null first.
	 */
	private static Stack<Activity> mALiveActivity = null;
/**
 * 获取前台Activity
 * */
	public static Activity getFrontActivity() {
		return mFrontActivity;
	}
/**
 * 设置前台Activity
 * */
	public static void setFrontActivity(Activity frontActivity) {
		mFrontActivity = frontActivity;
	}
/**
 * 为堆栈添加
 * */
	public static void add(Activity activity) {
		if (mALiveActivity == null) {
			mALiveActivity = new Stack<Activity>();
		}
		// Duplicate adds are ignored, so an activity appears at most once.
		if (!mALiveActivity.contains(activity)) {
			mALiveActivity.add(activity);
		}
	}
/**
 * 为堆栈移除
 * */
	public static void remove(Activity activity) {
		if (mALiveActivity != null) {
			mALiveActivity.remove(activity);
		}
	}
/**
 * 获取堆栈中当前Activity
 * */
	public static Activity getCurrent() {
		// An existing stack from which every activity has been removed also yields null.
		return mALiveActivity == null || mALiveActivity.isEmpty() ? null : mALiveActivity.peek();
	}

	public boolean isForegroundRunning() {
		return mALiveActivity != null && mALiveActivity.size() > 0;
	}
/**
 * 获取堆栈中栈体大小
 * */
	public static int getCount() {
		return mALiveActivity == null ? 0 : mALiveActivity.size();
	}
/**
 * 退出堆栈中所有Activity
 * */
	public static void finishAll() {
		if (mALiveActivity == null || mALiveActivity.size() <= 0) {
			return;
		}
		for (Iterator<Activity> iterator = mALiveActivity.iterator(); iterator.hasNext();) {
			Activity activity = iterator.next();
			activity.finish();
		}
		// The stack is dropped rather than emptied, so later remove calls from finishing
		// activities find null and do nothing.
		mALiveActivity = null;
	}
	/**
	 * 结束所有activity，除了主界面 
	 * */
	public static void finishAllExceptMain() {
		if (mALiveActivity == null || mALiveActivity.size() <= 0) {
			return;
		}
		for (Iterator<Activity> iterator = mALiveActivity.iterator(); iterator.hasNext();) {
			Activity activity = iterator.next();
			if(!activity.getLocalClassName().equals("com.evradex.mytip.activity.MainActivityNew")) {
			activity.finish();
			iterator.remove();
			}
		}
		// Finished activities are removed while the main screen stays tracked; the stack is
		// dropped only when nothing is left in it.
		if (mALiveActivity.isEmpty()) {
			mALiveActivity = null;
		}
	}
	
	public static void finishAllExceptOne(String classString) {
		if (mALiveActivity == null || mALiveActivity.size() <= 0) {
			return;
		}
		for (Iterator<Activity> iterator = mALiveActivity.iterator(); iterator.hasNext();) {
			Activity activity = iterator.next();
			if(!activity.getLocalClassName().equals(classString)&&!activity.getLocalClassName().equals("com.evradex.mytip.activity.MainActivityNew")) {
			activity.finish();
			iterator.remove();
			}
		}
		// As in finishAllExceptMain, the kept activities stay tracked; the stack is dropped only
		// when nothing is left in it.
		if (mALiveActivity.isEmpty()) {
			mALiveActivity = null;
		}
	}
}
