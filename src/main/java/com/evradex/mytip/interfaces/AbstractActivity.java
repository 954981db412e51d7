package com.evradex.mytip.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.util.AppActivityManager;

/**
 * 所有界面的基类
 * <p>
 * 子类在 setContentView 之后调用 init()：先取得标题栏右侧的 rightText，再依次执行
 * initData、initView、initViewData、initViewListener。
 */
public abstract class AbstractActivity extends Activity {

	/**
	 * 标题栏右侧的文字按钮（布局中的 R.id.rightText），init() 时取得，布局中没有时为 null
	 */
	protected TextView rightText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered so that AppActivityManager.finishAll() can close every open screen.
		AppActivityManager.add(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppActivityManager.remove(this);
	}

	/**
	 * 初始化界面：数据、控件、控件数据、控件事件
	 */
	public void init() {
		rightText = (TextView) findViewById(R.id.rightText);
		initData();
		initView();
		initViewData();
		initViewListener();
	}

	/** 初始化数据 */
	public abstract void initData();

	/** 获取界面中的控件 */
	public abstract void initView();

	/** 为控件设置数据 */
	public abstract void initViewData();

	/** 为控件设置事件 */
	public abstract void initViewListener();

	/**
	 * 查询出结果后隐藏选择提示图（布局中 id 为 select_img1 的控件），布局中没有时不做任何事
	 */
	public void hideSelectImg1() {
		// Looked up by name: only a layout that holds the hint image defines this id.
		View img = findViewById(getResources().getIdentifier("select_img1", "id", getPackageName()));
		if (img != null) {
			img.setVisibility(View.GONE);
		}
	}

	/** 打开新界面，新界面从右侧进入 */
	public void startActivityWithAnim(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.left_in, R.anim.left_exit);
	}

	/** 打开新界面并等待其返回结果，新界面从右侧进入 */
	public void startActivityForResultWithAnim(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.left_in, R.anim.left_exit);
	}

	/** 关闭当前界面，返回上一界面 */
	public void finishWithAnim() {
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_exit);
	}

	/** 打开界面并关闭当前界面，以返回的动画切换 */
	public void startActivityfinishWithAnim(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.right_in, R.anim.right_exit);
		finish();
	}
}
