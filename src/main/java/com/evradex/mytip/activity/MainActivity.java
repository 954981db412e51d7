/*
 * Builds a three-tab bottom navigation on a FragmentTabHost, pairing each tab's fragment class,
 * icon selector and label by array index, and checks a permission before the data-center tab may
 * stay selected. Tab tags are the label strings, so the change listener tells tabs apart by
 * comparing the tag with the data-center label, and after each switch updateTab recolours the
 * labels. The Menu key opens a menu dialog, and Back asks for confirmation before finishing every
 * activity registered with AppActivityManager.
 */
package com.evradex.mytip.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.fragment.DataCenterFrag;
import com.evradex.mytip.fragment.HomeFrag;
import com.evradex.mytip.fragment.MyCenterFrag;
import com.evradex.mytip.util.AppActivityManager;
import com.evradex.mytip.util.ViewAdaptSize;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.dialog.MenuMainDialog;
import com.evradex.mytip.view.dialog.UpdateCaiDialog;

/**
 * 
 * 主界面
 * <p>
 * 改主界面负责底部控件，TabHost的初始化、查询接口
 * 
 * 
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	private LayoutInflater mLayoutInflater;
	private FragmentTabHost mTabHost;
	/**
	 * The three arrays are parallel: index i gives the fragment, icon selector and label of tab i,
	 * so they must keep the same length and order; the loop in initView takes its count from this
	 * one.
	 */
	private Class[] mFragmentArray = { HomeFrag.class, DataCenterFrag.class, MyCenterFrag.class };
	private int[] mImgViewArray = { R.drawable.selector_menu_home_btn, R.drawable.selector_menu_data_center_btn, R.drawable.selector_menu_user_center_btn };
	private int[] mTextviewArray = { R.string.str_main_activity_tab_home, R.string.str_main_activity_tab_data_center, R.string.str_main_activity_tab_me };
	private long mExitTime;
	private final long APP_EXIT_TIMEOUT = 2000;
	public static int requestCode = 1;
	private ImageView mLeftImg;
	public static int TAG;
	private int leftWidth = 200;
	private UpdateCaiDialog updateCaiDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Registers this activity so that AppActivityManager.finishAll, called from the exit
		// confirmation, closes it along with the others.
		AppActivityManager.add(this);
		initData();
		initView();
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		ViewAdaptSize.setDevicePixel(this);
	}

	/**
	 * 初始化界面
	 */
	public void initView() {
		mLayoutInflater = LayoutInflater.from(this);
		mTabHost = (FragmentTabHost) findViewById(R.id.tabhost);
		// setup must come before any addTab; R.id.realtabcontent is the container that the
		// selected tab's fragment is placed in.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// 去掉分隔线
		mTabHost.getTabWidget().setDividerDrawable(null);
		int count = mFragmentArray.length;
		for (int i = 0; i < count; i++) {
			// The tab tag is the label text, which is what onTabChanged later compares against the
			// data-center string.
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getResources().getString(mTextviewArray[i])).setIndicator(getTabItemView(i));
			mTabHost.addTab(tabSpec, mFragmentArray[i], null);
		}
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(final String tabId) {
				// Only the data-center tab is checked: the stored user name, branch number and
				// user id are sent to Yyd_MenuData.getPower with the code "55", and the answer is
				// put under "t" in invokeOnThread and read back in invokeOnUi.
				if (tabId.equals(getResources().getText(R.string.str_main_activity_tab_data_center))) {
					final String waitercode = Ykc_SharedPreferencesTool.getData(MainActivity.this, "userName");
					final String branchid = Ykc_SharedPreferencesTool.getData(MainActivity.this, "number");
					final String waiterID = Ykc_SharedPreferencesTool.getData(MainActivity.this, "userid");
					WaitThreadToUpdate wttu = new WaitThreadToUpdate(MainActivity.this);
					wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
						@Override
						public void invokeOnThread() {
							put("t", Yyd_MenuData.getPower(branchid, waitercode, "55",waiterID));
						}

						@Override
						public void invokeOnUi() {
							// The value under "t" is unboxed as a Boolean, so getPower must have
							// stored a non-null Boolean there.
							if ((Boolean) get("t")) {
								mTabHost.setCurrentTabByTag(tabId);
								updateTab(mTabHost);
							} else {
								Toast.makeText(MainActivity.this, "你没有该功能权限", Toast.LENGTH_SHORT).show();
								// On denial the host falls back to the home tab; because that
								// changes the current tab, this listener runs again with the home
								// tag and takes the else branch, which recolours the labels.
								mTabHost.setCurrentTabByTag((String) getResources().getText(R.string.str_main_activity_tab_home));
								updateTab(mTabHost);
							}
						}
					});
					wttu.start();
				} else {
					// When the listener is called for a tab change, the current tab already equals
					// tabId, so this call leaves it unchanged and only updateTab has a visible
					// effect.
					mTabHost.setCurrentTabByTag(tabId);
					updateTab(mTabHost);
				}
			}
		});
	}

	/**
	 * Walks every indicator view and gives the current tab's label the focus colour and every
	 * other label the normal colour; each indicator must contain R.id.item_text, as built by
	 * getTabItemView.
	 */
	private void updateTab(final FragmentTabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View view = tabHost.getTabWidget().getChildAt(i);
			if (tabHost.getCurrentTab() == i) {// 选中
				TextView textView = (TextView) view.findViewById(R.id.item_text);
				textView.setTextColor(this.getResources().getColor(R.color.home_focus_tab_text_color));
			} else {// 不选中
				TextView textView = (TextView) view.findViewById(R.id.item_text);
				textView.setTextColor(this.getResources().getColor(R.color.home_tab_text_color));
			}
		}
	}

	@SuppressLint("NewApi")
	private View getTabItemView(final int index) {
		View view = mLayoutInflater.inflate(R.layout.fragment_tab_host_item_view, null);
		ImageView imgView = (ImageView) view.findViewById(R.id.item_img);
		imgView.setImageResource(mImgViewArray[index]);
		TextView textView = (TextView) view.findViewById(R.id.item_text);
		textView.setText(getResources().getString(mTextviewArray[index]));
		view.setBackgroundColor(getResources().getColor(R.color.tab_area_bg_color));
		// Tab 0 starts with the focus colour because the first added tab becomes current, and the
		// change listener is attached only after the loop, so updateTab has not yet run.
		switch (index) {
			case 0:
				textView.setTextColor(getResources().getColor(R.color.home_focus_tab_text_color));
				break;

			default:
				break;
		}
		return view;
	}

	@Override
	public void onClick(View view) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handled keys return true so the system takes no default action; for Back this keeps the
		// activity open until the dialog's positive button is pressed.
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				MenuMainDialog mDialog = new MenuMainDialog(this);
				mDialog.showDialog();
				break;
			case KeyEvent.KEYCODE_BACK:
				// The dialog cannot be cancelled by touching outside it or by pressing Back, so
				// only its two buttons close it.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("你确定退出系统?").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						finish();
						AppActivityManager.finishAll();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		finish();
	}

}
