/*
 * Runs the menu-ordering screen: it loads dish categories and dishes, shows them as one grouped
 * list with a category list beside it, and offers a search mode and a hand-off to
 * DiancaiQuerenActivity. initViewData starts a WaitThreadToUpdate with the getMenutype callback.
 * Its invokeOnThread builds MenuTypes and a MenuList regrouped by category, records in titlePois
 * the list index where each category starts, and creates mMenuAdatper. Its invokeOnUi then binds
 * both adapters and installs MyOnGoodsScrollListener, which keeps the highlighted category in step
 * with scrolling. The search box and the dish adapter are static fields, and the price label is
 * shared through Common.diancai_jiage.
 */
package com.evradex.mytip.activity.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_KouweiBean;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_MenuType;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.adapter.GoodsListAdapter;
import com.evradex.mytip.adapter.MenuTypeListAdapter;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.ActivltyModels;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The sticky-header callbacks, onNumChange and onClick have empty bodies here; category syncing is
 * done by MyOnGoodsScrollListener instead.
 */
public class MiddleDiancaiActivity extends AbstractActivity implements
		StickyListHeadersListView.OnHeaderClickListener,
		StickyListHeadersListView.OnStickyHeaderChangedListener,
		StickyListHeadersListView.OnStickyHeaderOffsetChangedListener, View.OnClickListener,
		GoodsListAdapter.OnShopCartGoodsChangeListener {

	/**
	 * Used as the request code when opening the confirmation screen and, in onActivityResult, as
	 * the result code that also closes this screen.
	 */
	public static final int FINISH_CODE = 1;
	public static EditText edittext_sou;
	private TextView diancai_jiage;
	private TextView mTitile;
	private Button mBack;
	private View mLine;
	private RelativeLayout button_diancai_sou_qx;
	private LinearLayout button_next;
	private LinearLayout sou_zz_layout, sou_layout;
	private TextView text_sou;
	/**
	 * 1 while the search box is open and 0 otherwise; initData resets it and invokeOnUi reads it
	 * to decide whether to reopen the keyboard.
	 */
	public static int SOU_TAG;
	private Button diancai_sou_qx;
	private StickyListHeadersListView listview_menulist;
	private ListView listview_menutype;
	/**
	 * Category index the user just tapped; the scroll listener uses it once for the next scroll
	 * event and then sets it to -1.
	 */
	private int selectedTypePosition;
	private List<Ykc_MenuType> MenuTypes = new ArrayList<Ykc_MenuType>();
	private List<Ykc_MenuItem> MenuList;

	public static GoodsListAdapter mMenuAdatper;
	public static MenuTypeListAdapter mMenuTypeAdatper;
	private List<String> ListType_ID;
	private List<Ykc_MenuItem> lists;
	private String diancai_tag;
	private String dangkou_tag;// 0:开台 1：档口

	/**
	 * List index of the first dish of each category, in category order, filled by invokeOnThread
	 * and used to jump the dish list when a category is tapped.
	 */
	private List<Integer> titlePois = new ArrayList<Integer>();
	/**
	 * Category index last highlighted by the scroll listener, compared against the top item's
	 * category to detect a change.
	 */
	private int lastTitlePoi;
	private MyOnGoodsScrollListener myOnGoodsScrollListener;
	private boolean deleteFood = false;
	private String scanTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_diancai);
		init();
		// Common.diancai_jiage is the view stored in initViewData, so it must already be assigned
		// when the price text is set here.
		Common.diancai_jiage
				.setText(Common.getCaiJiage());
	}

	@Override
	public void initData() {
		// Created with no list; invokeOnUi supplies MenuTypes through setList once the worker has
		// loaded them.
		mMenuTypeAdatper = new MenuTypeListAdapter(MiddleDiancaiActivity.this, null);

		SOU_TAG = 0;
		diancai_tag = getIntent().getStringExtra("tag");
		dangkou_tag = getIntent().getStringExtra("mTag");

		// Any tag other than "2", including a missing extra, is treated as "1", so later checks
		// only need to tell "1" and "2" apart.
		if (!"2".equals(diancai_tag)) {
			diancai_tag = "1";
		}
		scanTag = getIntent().getStringExtra("scanTag");
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitile = (TextView) findViewById(R.id.titleTemp);
		mLine = findViewById(R.id.top_line);
		diancai_sou_qx = (Button) findViewById(R.id.diancai_sou_qx);
		button_diancai_sou_qx = (RelativeLayout) findViewById(R.id.button_diancai_sou_qx);
		button_next = (LinearLayout) findViewById(R.id.button_next_bottom);
		text_sou = (TextView) findViewById(R.id.text_sou);
		edittext_sou = (EditText) findViewById(R.id.edittext_sou);
		diancai_jiage = (TextView) findViewById(R.id.diancai_jiage);
		listview_menutype = (ListView) findViewById(R.id.listView_type);
		listview_menulist = (StickyListHeadersListView) findViewById(R.id.listView_cdlist);
		sou_zz_layout = (LinearLayout) findViewById(R.id.sou_zz_layout);
		sou_layout = (LinearLayout) findViewById(R.id.sou_layout);
		 // Each edit goes through mSearchKeyWatche.afterTextChanged, which swaps the lists for
		 // search results.
		 edittext_sou.addTextChangedListener(mSearchKeyWatche);
	}

	@Override
	public void initViewData() {
		if ("1".equals(dangkou_tag)) { // 0:开台 1：档口
			mTitile.setText("档口点菜");
		} else {
			mTitile.setText("开台点菜");
		}
		mLine.setVisibility(View.GONE);
		// Publishes this screen's price label so other code, and onCreate and onResume here, can
		// refresh it through Common.
		Common.diancai_jiage = diancai_jiage;
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, true);
		// The menu is loaded off the UI thread through getMenutype; GoneSou restarts the same
		// callback to rebuild the full menu after a search.
		wttu.setCallBacks(getMenutype).start();
	}
	
	/**
	 * Two-phase loader: invokeOnThread reads data and builds the adapter and the delete
	 * permission, and invokeOnUi attaches them to the views.
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack getMenutype = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		
		@Override
		public void invokeOnUi() {
			// Nothing is bound if no categories were loaded, or if the worker built no adapter or
			// stored no permission value.
			if (MenuTypes == null || MenuTypes.size() == 0) {
				return;
			}
			if (mMenuAdatper == null || get("t") == null) {
				return;
			}
			//加载菜单
			listview_menulist.setAdapter(mMenuAdatper);
			mMenuAdatper.notifyDataSetChanged();
			mMenuTypeAdatper.notifyDataSetChanged();
			//加载菜系
			mMenuTypeAdatper.setList(MenuTypes);
			listview_menutype.setAdapter(mMenuTypeAdatper);
			
			myOnGoodsScrollListener = new MyOnGoodsScrollListener();
			listview_menulist.setOnScrollListener(myOnGoodsScrollListener);
			
			// "t" is stored by invokeOnThread right after the adapter is built. Because a missing
			// value returned above, the value is present here.
			deleteFood = (Boolean) get("t");
			mMenuAdatper.setDeleteFood(deleteFood);
			
			// With search mode flagged, the keyboard for the static search box is reopened after a
			// 1000 ms delay.
			if (SOU_TAG == 1) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						Common.showSoftInput(MiddleDiancaiActivity.edittext_sou);
					}
				}, 1000);
				
			}
			
		}
		
		@Override
		public void invokeOnThread() {
		    // The waiter code and branch id are only used for the permission lookup further down.
		    String waitercode = Ykc_SharedPreferencesTool.getData(MiddleDiancaiActivity.this, "userName");
		    String branchid = Ykc_SharedPreferencesTool.getData(MiddleDiancaiActivity.this, "number");

			MenuTypes = Ykc_MenuData.getMenuTypeNew(MiddleDiancaiActivity.this);
			ListType_ID = new ArrayList<String>();
			// Category ids are collected from the raw list before Common.getMenuTypes transforms
			// MenuTypes.
			for (Ykc_MenuType it : MenuTypes) {
				ListType_ID.add(it.get("GoodsType_ID"));
			}
			MenuTypes = Common.getMenuTypes(MenuTypes);

			if ("1".equals(dangkou_tag)) { // 0:开台 1：档口
				// A stall order (dangkou_tag "1") asks for menu set "1", and every other case asks
				// for "0".
				MenuList = Ykc_MenuData.getMenuItemNew(MiddleDiancaiActivity.this, "1");
			} else {
				MenuList = Ykc_MenuData.getMenuItemNew(MiddleDiancaiActivity.this, "0");
			}
			
			// With no dishes, no adapter is built and "t" is not stored, so invokeOnUi has nothing
			// new to bind from this run.
			if (MenuList.size() > 0) {
				List<Ykc_MenuItem> newList = new ArrayList<Ykc_MenuItem>();
				// Rebuilds MenuList in category order. Example: categories A, B, C, where A has
				// dishes a1 and a2, B has none and C has c1, gives a1, a2, a placeholder for B
				// marked hasBase "-99", then c1. A dish whose Goods_TypeID matches no category is
				// left out.
				for (Ykc_MenuType menuType : MenuTypes) {
					boolean hasBase = false; //该menuType下面是否有base对象
					for (Ykc_MenuItem item : MenuList) {
						if (menuType.get("GoodsType_ID").equals(item.get("Goods_TypeID"))) {
							newList.add(item);
							hasBase = true;
						}
					}
					if (!hasBase) { //该menuType下面没有对象
						Ykc_MenuItem dto = new Ykc_MenuItem();
						dto.put("Goods_TypeID", menuType.get("GoodsType_ID"));
						dto.put("hasBase", "-99");
						newList.add(dto);
					}
				}
				MenuList.clear();
				MenuList.addAll(newList);
				// i counts categories seen so far and j is the current list index; both are used
				// to tag each entry and to record where categories start.
				int i = 0;
				int j = 0;
				// “第一个菜系”对应的菜品item所在的位置为0
				titlePois.add(0);
				
				if (MenuList.size() > 0) {
					String id = MenuList.get(0).get("Goods_TypeID");
					for (Ykc_MenuItem info : MenuList) {
						// Traced on the example: a1 and a2 get categoryPosition 0. The B
						// placeholder differs from A, so index 2 is added and it gets 1. c1 gets 2
						// with index 3, so titlePois becomes [0, 2, 3].
						if (id.equals(info.get("Goods_TypeID"))) {
							
							info.put("categoryPosition", String.valueOf(i));

						} else {
							titlePois.add(j);
							i++;
							info.put("categoryPosition", String.valueOf(i));
						}
						id = info.get("Goods_TypeID");
						j++;
						System.out.println("Goods_TypeID--"+info.get("Goods_TypeID"));
					}

					// The adapter receives the regrouped list and categories plus diancai_tag, and
					// reports changes back through callback.
					mMenuAdatper = new GoodsListAdapter(MenuList, MiddleDiancaiActivity.this, MenuTypes, diancai_tag);
					
					mMenuAdatper.setCallback(callback);
					mMenuAdatper.setmActivity(MiddleDiancaiActivity.this);

					String waiterID = Ykc_SharedPreferencesTool.getData(MiddleDiancaiActivity.this,
							"userid");
					boolean deleteFood = false;
					// The permission lookup uses the branch, the waiter code, the fixed code "74"
					// and the waiter id; its result is stored under "t" and passed to the adapter
					// in invokeOnUi.
					deleteFood = Yyd_MenuData.getPower(branchid, waitercode, "74", waiterID);
					put("t", deleteFood);
				}
			}
		}
	};
	
	/**
	 * Passed to the dish adapter; each modify recomputes MenuTypes through Common.getMenuTypes and
	 * redraws the category list.
	 */
	CaiListModify callback = new CaiListModify() {

		@Override
		public void modify() {
			MenuTypes = Common.getMenuTypes(MenuTypes);
			mMenuTypeAdatper.notifyDataSetChanged();
		}
	};
	
	public interface CaiListModify{
		void modify();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// The back key is consumed (flag stays true) and opens the same exit confirmation as the
		// title back button; other keys keep their default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("是否确定退出点餐操作？")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();

									InputMethodManager imm = (InputMethodManager) MiddleDiancaiActivity.this
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									// The keyboard is hidden through the search box's window token
									// before finishing, so it does not stay up after the screen
									// closes.
									imm.hideSoftInputFromWindow(
											edittext_sou.getWindowToken(), 0);
									finishWithAnim();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}

	@Override
	public void initViewListener() {
		
		listview_menulist.setOnHeaderClickListener(this);
		listview_menulist.setOnStickyHeaderChangedListener(this);
		listview_menulist.setOnStickyHeaderOffsetChangedListener(this);
		listview_menulist.setDrawingListUnderStickyHeader(true);
		// Headers stay pinned while the list scrolls beneath them.
		listview_menulist.setAreHeadersSticky(true);
		
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MiddleDiancaiActivity.this);
				builder.setMessage("是否确定退出点餐操作？")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();

										InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
										imm.hideSoftInputFromWindow(
												edittext_sou.getWindowToken(), 0);
										finishWithAnim();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});

		// The cancel area, the cancel button and the dark overlay all close search the same way:
		// clear the flag, then GoneSou.
		button_diancai_sou_qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SOU_TAG = 0;
				GoneSou();
			}
		});

		diancai_sou_qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SOU_TAG = 0;
				GoneSou();
			}
		});

		// Opens search mode: the hint text is swapped for the input row and overlay, and the
		// keyboard is shown.
		text_sou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				text_sou.setVisibility(View.GONE);
				sou_layout.setVisibility(View.VISIBLE);
				sou_zz_layout.setVisibility(View.VISIBLE);

				SOU_TAG = 1;
				Common.showSoftInput(edittext_sou);
			}
		});

		button_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				/*********************** 选择口味 start **********************/
				Map<String, List<Ykc_KouweiBean>> map = MyTipApplication.getInstance().KouweiMenuList;
				// Blocks moving on if any taste entry has a non-empty is_multiTaste but an empty
				// kouwei, which means a required taste choice is still missing.
				if(map != null && map.size() > 0){
					for(String key:map.keySet()){
						List<Ykc_KouweiBean> list = map.get(key);
						for(Ykc_KouweiBean bean :list){
							if(!Ykc_CommonUtil.isEmpty(bean.get("is_multiTaste")) && "".equals(bean.get("kouwei"))){
								ToastTool.showToast(MiddleDiancaiActivity.this, "请选齐口味", true);
								return;
							}
						}
					}
				}
				/*********************** 选择口味 end **********************/
				
				String isUpdate = "";
				// Editing an existing order (tag "2") sends isUpdate "99"; a new order sends an
				// empty string.
				if ("2".equals(diancai_tag)) {
					isUpdate = "99";
				}
				Intent intent = new Intent();
				intent.setClass(MiddleDiancaiActivity.this,
						DiancaiQuerenActivity.class);
				// A scan entry (scanTag "1") overrides the tag with "3"; otherwise the normalised
				// diancai_tag is sent.
				if("1".equals(scanTag)) {
					intent.putExtra("tag", "3");
				}else {
					intent.putExtra("tag", diancai_tag);
				}
				intent.putExtra("isUpdate", isUpdate);
				startActivityForResultWithAnim(intent, FINISH_CODE);
			}
		});

		listview_menulist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Tapping a dish opens a popup anchored on that row's name view and given
						// the name's text.
						ActivltyModels.showPopupWindow(MiddleDiancaiActivity.this,
								arg1.findViewById(R.id.text_cname),
								((TextView) arg1.findViewById(R.id.text_cname))
										.getText().toString());
					}
				});

		sou_zz_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SOU_TAG = 0;
				GoneSou();
			}
		});
		
		listview_menutype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedTypePosition = position;
				// Jumps the dish list to the first row of the tapped category. In the example,
				// tapping C (position 2) selects row 3; the scroll listener then highlights C
				// because selectedTypePosition is set.
				listview_menulist.setSelection(titlePois.get(position));
			}
		});
	}

	/**
	 * 选中菜系并加载该菜系下的菜品
	 */
	public void initViewListeners(int position) {
		// Marks the category on the type adapter and reloads MenuList for that category alone,
		// using the same stall or table menu set as the full load.
		mMenuTypeAdatper.setid(position);
		Ykc_MenuType typeItem = MenuTypes.get(position);
		if ("1".equals(dangkou_tag)) { // 0:开台 1：档口
			MenuList = Ykc_MenuData.getMenuItemNew(typeItem.get("GoodsType_ID"), this, "1");
		} else {
			MenuList = Ykc_MenuData.getMenuItemNew(typeItem.get("GoodsType_ID"), this, "0");
		}
		mMenuTypeAdatper.notifyDataSetInvalidated();
	}

	private void GoneSou() {
		// Acts only while the search row is visible. Clearing the text does not reach the
		// watcher's list code because an empty query returns early, so the full menu is rebuilt by
		// rerunning getMenutype.
		if (sou_layout.getVisibility() == View.VISIBLE) {
			text_sou.setVisibility(View.VISIBLE);
			sou_layout.setVisibility(View.GONE);
			edittext_sou.setText("");
			sou_zz_layout.setVisibility(View.GONE);
			WaitThreadToUpdate wttu = new WaitThreadToUpdate(this, true);
			wttu.setCallBacks(getMenutype).start();
		}
	}

	private TextWatcher mSearchKeyWatche = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// An empty or whitespace-only query changes nothing, so clearing the box keeps
			// whatever is shown.
			if (edittext_sou.getText().toString().trim().length() == 0) {
				return;
			}
			sou_zz_layout.setVisibility(View.GONE);
			Ykc_MenuType menutype = new Ykc_MenuType();
			menutype.put("GoodsType_Name", "搜索结果");
			menutype.put("GoodsType_Count", "0");
			// When the category adapter has items, its own list is taken and cleared in place;
			// otherwise a fresh list is made. Either way it ends with the single "搜索结果" entry.
			if(mMenuTypeAdatper.getCount()>0){
				MenuTypes = mMenuTypeAdatper.getData();
				MenuTypes.clear();
			}else{
				MenuTypes = new ArrayList<Ykc_MenuType>();
			}
			
			MenuTypes.add(menutype);
			mMenuTypeAdatper.setList(MenuTypes);
			listview_menutype.setAdapter(mMenuTypeAdatper);
			mMenuTypeAdatper.notifyDataSetChanged();

			lists = Ykc_MenuData.getSearchResultNew(edittext_sou
					.getText().toString().trim(), MiddleDiancaiActivity.this);

			// A null result from the search is also replaced by an empty list, so the loop and the
			// adapter never receive null.
			if (lists == null || lists.size() <= 0) {//搜索无结果时使用空列表
				lists = new ArrayList<Ykc_MenuItem>();
			}
			// Every result is tagged with category 0, so all of them fall under the single
			// search-result header.
			for (Ykc_MenuItem item : lists) {
				item.put("categoryPosition", "0");
			}
			//设置搜索菜品到菜品列表
			if (mMenuAdatper != null && MenuTypes != null && MenuTypes.size() > 0) {
				// Results reach the dish adapter only if the full load built one earlier.
				mMenuAdatper.setGoodscatrgoryEntities(MenuTypes);
				mMenuAdatper.setData(lists);
				mMenuAdatper.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onNumChange() {
	}

	@Override
	public void onStickyHeaderOffsetChanged(StickyListHeadersListView l,
			View header, int offset) {
	}

	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView l,
			View header, int itemPosition, long headerId) {
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header,
			int itemPosition, long headerId, boolean currentlySticky) {
	}
	
	private class MyOnGoodsScrollListener implements AbsListView.OnScrollListener {
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Finds the category of the top visible row and syncs the side list. Entries with an
			// empty categoryPosition are skipped, and a value that fails to parse is treated as 0.
			if (MenuList.size() > 0) {
				if ("".equals(MenuList.get(firstVisibleItem).get("categoryPosition"))) {
					return;
				}
				int j = 0;
				try {
					j = Integer.parseInt(MenuList.get(firstVisibleItem).get(
							"categoryPosition"));
				} catch (Exception e) {
					
				}
				
				// Runs when the top category changed, or when the last category is the one just
				// tapped.
				if (lastTitlePoi != j || selectedTypePosition == (MenuTypes.size() - 1) ) {
					// A category tap takes priority over the one derived from the top row, so the
					// tapped category is highlighted even if the list could not scroll its first
					// row to the top.
					if (selectedTypePosition != -1) {
						lastTitlePoi = selectedTypePosition;
						mMenuTypeAdatper.setCheckID(selectedTypePosition);
						mMenuTypeAdatper.notifyDataSetChanged();
						// The side list scrolls to j + 1 to keep the next category in view, but
						// not past the last one. Example: with 3 categories, j = 0 scrolls to 1,
						// while j = 2 scrolls to 2.
						if (j != MenuTypes.size() - 1) {
							if (selectedTypePosition == MenuTypes.size()-1) {
								listview_menutype.smoothScrollToPosition(selectedTypePosition);
							}else {
								listview_menutype.smoothScrollToPosition(j+1);
							}
							
						}else {
							listview_menutype.smoothScrollToPosition(j);
						}
						
						
					}else {
						lastTitlePoi = j;
						mMenuTypeAdatper.setCheckID(j);
						mMenuTypeAdatper.notifyDataSetChanged();
						if (j != MenuTypes.size() - 1) {
							if (selectedTypePosition == MenuTypes.size()-1) {
								listview_menutype.smoothScrollToPosition(selectedTypePosition);
							}else {
								listview_menutype.smoothScrollToPosition(j+1);
							}
							
						}else {
							listview_menutype.smoothScrollToPosition(j);
						}
					}
				} 
				// Cleared after every scroll event so a tap affects only the first event that
				// follows it.
				selectedTypePosition = -1;
			}
		}
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		}
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for request codes other than 99 and 98 only matter when they equal FINISH_CODE,
		// which closes this screen as well. Codes 99 and 98 with RESULT_OK recompute the
		// categories instead.
		if (99 != requestCode && 98 != requestCode) {
			switch (resultCode) {
			case FINISH_CODE:// 关闭页面
				finishWithAnim();
				break;
			default:
				break;
			}
		} else if (resultCode == RESULT_OK) {
			MenuTypes = Common.getMenuTypes(MenuTypes);
			mMenuTypeAdatper.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (mMenuAdatper != null) {
			mMenuAdatper.notifyDataSetChanged();
		}
		// Recomputes the categories, redraws both lists and refreshes the price each time the
		// screen returns to the front; the null checks cover resuming before the worker has built
		// the adapters.
		if (MenuTypes !=  null && mMenuTypeAdatper != null) {
			MenuTypes = Common.getMenuTypes(MenuTypes);
			mMenuTypeAdatper.notifyDataSetChanged();
		}
		
		Common.diancai_jiage
		.setText(Common.getCaiJiage());
	}
}
