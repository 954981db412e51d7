/*
 * Shows the menu as two linked lists, with categories on one side and items under sticky headers
 * on the other, so the user can mark items sold out or restore all of them. initViewData starts
 * getMenutype on a WaitThreadToUpdate: its background half groups the items by category and
 * records where each category starts, and its UI half binds both adapters. Tapping a category
 * stores p and jumps the item list; scrolling the item list then highlights the matching category
 * through MyOnGoodsScrollListener. Typing a search swaps the adapter data for search results, and
 * closing the search reloads the full menu. An item's sold-out callback sends a request and, on
 * success, refreshes the downloaded plan data.
 */
package com.evradex.mytip.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_MenuItem;
import com.evradex.model.bean.Ykc_MenuPlan;
import com.evradex.model.bean.Ykc_MenuType;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.MyTipApplication;
import com.evradex.mytip.adapter.GoodsListGuqingAdapter;
import com.evradex.mytip.adapter.MenuTypeGuqingListAdapter;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.data.ykc.Ykc_MenuUpdateFactoryNew;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 菜品沽清
 *
 */
public class CaipinGuqingActivity extends AbstractActivity implements
		StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener,StickyListHeadersListView.OnStickyHeaderOffsetChangedListener,View.OnClickListener,GoodsListGuqingAdapter.OnShopCartGoodsChangeListener
{
    /**
     * onActivityResult checks only the result code against this value, not the request code, and
     * finishes this screen when they match.
     */
    public static final int FINISH_CODE = 1;

	/**
	 * The full item list, grouped in category order. Each row carries categoryPosition, and a
	 * category with no items has one placeholder row. Scroll handling and the sold-out callback
	 * index into it while no search is open.
	 */
	private List<Ykc_MenuItem> MenuList;
	/**
	 * Search results; the sold-out callback indexes into this list instead of MenuList when
	 * SOU_TAG is 1.
	 */
	private List<Ykc_MenuItem> lists;
	private List<Ykc_MenuType> MenuTypes;
	/**
	 * Holds the GoodsType_ID of every raw category, collected before Common.getMenuTypes replaces
	 * MenuTypes.
	 */
	private List<String> ListType_ID;
	private ListView listview_menutype;
	private StickyListHeadersListView listview_menulist;
	/**
	 * These adapters are static, so they outlive the instance; onDestroy nulls them only when they
	 * still belong to this instance's views.
	 */
	public static GoodsListGuqingAdapter mMenuAdatper;
	public static MenuTypeGuqingListAdapter mMenuTypeAdatper;
	/**
	 * Set to 1 while the search box is open and to 0 whenever it closes; the sold-out callback
	 * uses it to pick which list a position refers to.
	 */
	public static int SOU_TAG;
	private TextView diancai_jiage;
	private LinearLayout button_next;
	private RelativeLayout button_diancai_sou_qx;
	private static TextView text_sou;
	private static EditText edittext_sou;
	private static LinearLayout sou_layout;
	private Button diancai_sou_qx;
	private static LinearLayout sou_zz_layout;// 搜索是 点取消 需要在叠加一层结构
	private TextView mTitile;
	private Button mBack;
	private TextView rightText;

	private View mLine;

	/**
	 * Holds the permission result fetched with code "74" in getMenutype, passed to the item
	 * adapter before binding.
	 */
	private boolean deleteFood = false;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diancai);
		init();
	}
    @Override
	public void initData() {

		// The category adapter starts with a null list; invokeOnUi gives it MenuTypes once the
		// background load finishes.
		mMenuTypeAdatper = new MenuTypeGuqingListAdapter(this, null);
		SOU_TAG = 0;
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitile = (TextView) findViewById(R.id.titleTemp);
		rightText = (TextView) findViewById(R.id.rightText);
		// This header text acts as the restore-all button; its click runs resotreSalle.
		rightText.setText("全部恢复");
		rightText.setVisibility(View.VISIBLE);
		mLine = findViewById(R.id.top_line);

		diancai_sou_qx = (Button) findViewById(R.id.diancai_sou_qx);
		button_diancai_sou_qx = (RelativeLayout) findViewById(R.id.button_diancai_sou_qx);
		button_next = (LinearLayout) findViewById(R.id.button_next_bottom);
		button_next.setVisibility(View.GONE);
		text_sou = (TextView) findViewById(R.id.text_sou);
		edittext_sou = (EditText) findViewById(R.id.edittext_sou);
		diancai_jiage = (TextView) findViewById(R.id.diancai_jiage);
		listview_menutype=(ListView)findViewById(R.id.listView_type) ;
		listview_menulist =(StickyListHeadersListView) findViewById(R.id.listView_cdlist);
		sou_zz_layout = (LinearLayout) findViewById(R.id.sou_zz_layout);
		sou_layout = (LinearLayout) findViewById(R.id.sou_layout);
		// The watcher reruns the search on every edit of the box, including when the text is
		// cleared.
		edittext_sou.addTextChangedListener(mSearchKeyWatche);
	}

    @Override
	public void initViewData() {
        mTitile.setText("菜品沽清");
        mLine.setVisibility(View.GONE);
        // onResume writes the current price into Common.diancai_jiage, so this view must be stored
        // there before any resume.
        Common.diancai_jiage = diancai_jiage;

        // Starts the first load: getMenutype builds the lists off the UI thread and then binds
        // them on it.
        WaitThreadToUpdate wttu = new WaitThreadToUpdate(this,true);
        wttu.setCallBacks(getMenutype).start();
	}

    @Override
	public void initViewListener() {
		listview_menulist.setOnHeaderClickListener(this);
		listview_menulist.setOnStickyHeaderChangedListener(this);
        listview_menulist.setOnStickyHeaderOffsetChangedListener(this);
        listview_menulist.setDrawingListUnderStickyHeader(true);
        listview_menulist.setAreHeadersSticky(true);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resotreSalle();
            }
        });
        button_diancai_sou_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SOU_TAG = 0;
                GoneSou();
            }
        });

        diancai_sou_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button works in two steps: with text present it only clears the box,
                // and with an empty box it closes the search.
                if (edittext_sou.getText().toString().trim().equals("")) {
                    SOU_TAG = 0;
                    GoneSou();
                } else {
                    edittext_sou.setText("");
                }
            }
        });

        text_sou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the search hides the placeholder, shows the box and the overlay, sets
                // SOU_TAG to 1 and raises the keyboard.
                text_sou.setVisibility(View.GONE);
                sou_layout.setVisibility(View.VISIBLE);
                sou_zz_layout.setVisibility(View.VISIBLE);
                SOU_TAG = 1;
                Common.showSoftInput(edittext_sou);
            }
        });

        sou_zz_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SOU_TAG = 0;
                GoneSou();
            }
        });

		listview_menutype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// p tells onScroll that a tap caused the next scroll, so the tapped category is
				// highlighted. titlePois maps a category index to its first row: with titlePois
				// [0,2,3], tapping category 2 selects row 3.
				p=position;
				listview_menulist.setSelection(titlePois.get(position));
			}
		});
	}


	/**
	 * Index of the tapped category, or -1 once onScroll has handled it; it starts at 0.
	 */
	private int p;
	/**
	 * Written by the background half of the sold-out and restore requests and read by their UI
	 * half.
	 */
	private Ykc_ModeBean bean;

	/**
	 * On a plain thread, downloads server data for the stored branch number. On success, if
	 * result3 has rows, MenuPlan is emptied and refilled with six GoodsPlan fields copied from
	 * each row. A missing or empty result3 leaves MenuPlan as it was.
	 */
	private void updateTables(){
		new Thread(new Runnable() {


			@Override
			public void run() {
				Ykc_MenuUpdateFactoryNew menuupdate = new Ykc_MenuUpdateFactoryNew(
						Ykc_SharedPreferencesTool.getData(CaipinGuqingActivity.this, "number"), CaipinGuqingActivity.this);
				Ykc_ModeBean b = menuupdate
						.downLoadDataFromServer(mUpDateTableCallBack);
				// A null bean, or a missing or empty "error", counts as a network failure. "0"
				// means success. Any other value is split on '|' and the second part is shown, or
				// the whole value when there is no '|'.
				if (b == null || "".equals(b.get("error"))
						|| b.get("error") == null) {
					ToastTool
							.showToast(CaipinGuqingActivity.this, getString(R.string.str_net_checkout),
									false);
				} else {
					if ("0".equals(b.get("error"))) {
						
							if (b.getList("result3") != null
									&& b.getList("result3").size() != 0) {
								MyTipApplication.getInstance().MenuPlan.clear();
								for (BaseBeanJson bean : b.getList("result3")) {
									Ykc_MenuPlan plan = new Ykc_MenuPlan();
									plan.put("GoodsPlan_MastID",
											bean.get("GoodsPlan_MastID"));
									plan.put("GoodsPlan_GoodsID",
											bean.get("GoodsPlan_GoodsID"));
									plan.put("GoodsPlan_GoodsCount",
											bean.get("GoodsPlan_GoodsCount"));
									plan.put("GoodsPlan_Group",
											bean.get("GoodsPlan_Group"));
									plan.put("GoodsPlan_ID",
											bean.get("GoodsPlan_ID"));
									plan.put("GoodsPlan_MaxCount",
											bean.get("GoodsPlan_MaxCount"));
									MyTipApplication.getInstance().MenuPlan
											.add(plan);
								}
							}
					} else {
						String[] error = b.get("error").split("\\|");
						ToastTool
								.showToast(CaipinGuqingActivity.this, error.length > 1 ? error[1] : error[0],
										false);
					}
				}
			};
		}).start();
	}
	
	/**
	 * Posts to the UI thread a call that saves the menu version for the stored branch and user.
	 */
	private void startDowning(){

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String waiterID = Ykc_SharedPreferencesTool.getData(
						CaipinGuqingActivity.this, "userid");
				Ykc_CommonUtil.saveCaipuVersion(
						CaipinGuqingActivity.this, "mytip",
						Ykc_SharedPreferencesTool.getData(CaipinGuqingActivity.this, "number"), waiterID);
			}
		});
	}
    /**
     * Passed to downLoadDataFromServer: finished leads to startDowning, and downing only logs the
     * progress flag.
     */
    private Ykc_MenuUpdateFactoryNew.UpdateTableCallBackNew mUpDateTableCallBack = new Ykc_MenuUpdateFactoryNew.UpdateTableCallBackNew() {
		
		@Override
		public void finished(Ykc_MenuUpdateFactoryNew menuupdate) {
            startDowning();
		}
		
		@Override
		public void downing(String flag) {
			Log.e("t", flag);
			
		}
	};

	/**
	 * Background half builds MenuList, titlePois, the item adapter and the permission flag; the UI
	 * half binds them only when categories exist.
	 */
	WaitThreadToUpdate.onThreadUpdateCallBack getMenutype = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		@Override
		public void invokeOnThread() {

			String waitercode = Ykc_SharedPreferencesTool.getData(CaipinGuqingActivity.this, "userName");;
			String branchid = Ykc_SharedPreferencesTool.getData(CaipinGuqingActivity.this, "number");
			MenuTypes = Ykc_MenuData.getMenuTypeNew(CaipinGuqingActivity.this);

            ListType_ID = new ArrayList<String>();
            for (Ykc_MenuType it : MenuTypes) {
                ListType_ID.add(it.get("GoodsType_ID"));
            }
            MenuTypes = Common.getMenuTypes(MenuTypes);

            MenuList = Ykc_MenuData.getMenuItemNew(CaipinGuqingActivity.this, "2");
            List<Ykc_MenuItem> newList = new ArrayList<Ykc_MenuItem>();
            // Rebuilds the items in category order. A category with no matching item gets a
            // placeholder row marked hasBase -99, so it still gets a header. Items whose type
            // matches no category are dropped. Example: categories A,B and items A1,C1 give A1 and
            // a B placeholder.
            for (Ykc_MenuType menuType : MenuTypes) {
                boolean hasBase = false;
                for (Ykc_MenuItem item : MenuList) {
                    if (menuType.get("GoodsType_ID").equals(item.get("Goods_TypeID"))) {
                        newList.add(item);
                        hasBase = true;
                    }
                }
                if (!hasBase) {
                    Ykc_MenuItem dto = new Ykc_MenuItem();
                    dto.put("Goods_TypeID", menuType.get("GoodsType_ID"));
                    dto.put("hasBase", "-99");
                    newList.add(dto);
                }
            }
            // The list is refilled in place, so MenuList keeps the same object.
            MenuList.clear();
            MenuList.addAll(newList);

            // Numbers each row with its category index and records in titlePois the row where each
            // category starts. Rows must already be grouped by type, which the loop above ensures.
            // Example: types A,A,B,C,C give categoryPosition 0,0,1,2,2 and titlePois [0,2,3]. An
            // empty MenuList leaves titlePois as [0].
            int i = 0;
            int j = 0;
            // 重新加载时清除上次的分类起始位置
            titlePois.clear();
            titlePois.add(0);
            // The empty-string default is never compared, because an empty list skips the loop.
            String id = MenuList.isEmpty() ? "" : MenuList.get(0).get("Goods_TypeID");
            for (Ykc_MenuItem info : MenuList) {
                if (id.equals(info.get("Goods_TypeID"))) {
                    info.put("categoryPosition", String.valueOf(i));
                } else {
                    titlePois.add(j);
                    i++;
                    info.put("categoryPosition", String.valueOf(i));
                }
                id = info.get("Goods_TypeID");
                j++;
                System.out.println("Goods_TypeID--" + info.get("Goods_TypeID"));
            }
			// Sold-out taps from this adapter come back through callback as positions in MenuList
			// or lists.
			mMenuAdatper = new GoodsListGuqingAdapter(MenuList,CaipinGuqingActivity.this,MenuTypes,callback);
			mMenuAdatper.setmActivity(CaipinGuqingActivity.this);

			//判断是否具有删除菜品权限
			String waiterID = Ykc_SharedPreferencesTool.getData(CaipinGuqingActivity.this, "userid");
			// The permission result is stored under "t" on the callback and read back in
			// invokeOnUi, which runs after this method.
			put("t",Yyd_MenuData.getPower(branchid, waitercode, "74", waiterID));
		}

		@Override
		public void invokeOnUi() {
			// Nothing is bound when there are no categories or the category adapter has been
			// nulled by onDestroy.
			if (MenuTypes == null || MenuTypes.size() == 0 || mMenuTypeAdatper == null) {

			} else {
				deleteFood = (Boolean) get("t");
				mMenuAdatper.setDeleteFood(deleteFood);
				listview_menulist.setAdapter(mMenuAdatper);
                mMenuAdatper.notifyDataSetChanged();
                mMenuTypeAdatper.notifyDataSetChanged();
                mMenuTypeAdatper.setList(MenuTypes);
                listview_menutype.setAdapter(mMenuTypeAdatper);
                // The scroll listener is attached only after binding, because onScroll reads
                // MenuList and MenuTypes.
                myOnGoodsScrollListener = new MyOnGoodsScrollListener();
                listview_menulist.setOnScrollListener(myOnGoodsScrollListener);
			}
		}
	};


	private MyOnGoodsScrollListener myOnGoodsScrollListener;
	/**
	 * Category highlighted last; it starts at 0.
	 */
	private int lastTitlePoi;
	private List<Integer> titlePois = new ArrayList<Integer>();

	/**
	 * Keeps the category list in step with the item list: the category of the first visible row,
	 * or the tapped one, is checked and scrolled into view.
	 */
	private class MyOnGoodsScrollListener implements AbsListView.OnScrollListener{

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
            // Category of the top row; with categoryPosition 0,0,1,2,2 and row 3 on top, j is 2.
            int j = Integer.parseInt(MenuList.get(firstVisibleItem).get("categoryPosition"));
            // Works only when the top category changed, or when the last category was tapped,
            // since that one may never reach the top of the item list.
            if(lastTitlePoi!=j || p==MenuTypes.size()-1)
            {
                // A tap is pending, so the tapped category p is highlighted rather than j.
                if(p!=-1)
                {
                    lastTitlePoi=p;
                    mMenuTypeAdatper.setCheckID(p);
                    mMenuTypeAdatper.notifyDataSetChanged();

                    // The category list scrolls to j+1 so the next category stays visible. At the
                    // last category it scrolls to j, and when the last category was tapped it
                    // scrolls to p.
                    if(j!=MenuTypes.size()-1)
                    {
                        if(p == MenuTypes.size()-1 )
                        {
                            listview_menutype.smoothScrollToPosition(p);
                        }
                        else
                        {
                            listview_menutype.smoothScrollToPosition(j + 1);
                        }
                    }
                    else
                    {
                        listview_menutype.smoothScrollToPosition(j);
                    }
                }
                else
                {
                    lastTitlePoi=j;
                    mMenuTypeAdatper.setCheckID(j);
                    mMenuTypeAdatper.notifyDataSetChanged();

                    if(j!=MenuTypes.size()-1)
                    {
                        if(p == MenuTypes.size()-1 )
                        {
                            listview_menutype.smoothScrollToPosition(p);
                        }
                        else
                        {
                            listview_menutype.smoothScrollToPosition(j + 1);
                        }
                    }
                    else
                    {
                        listview_menutype.smoothScrollToPosition(j);
                    }
                }
            }
            // Clears the tap so later scrolls follow the top row.
            p = -1;
		}
	};

	/**
	 * Acts only while the search box is open. It restores the placeholder, clears the text, hides
	 * the overlay and reloads the whole menu, because a search replaced the adapter data and
	 * MenuTypes.
	 */
	private void GoneSou() {

		if (sou_layout.getVisibility() == View.VISIBLE) {
			text_sou.setVisibility(View.VISIBLE);
			sou_layout.setVisibility(View.GONE);
			// Clearing the text fires afterTextChanged once more; the reload started below then
			// rebuilds the full lists.
			edittext_sou.setText("");
			sou_zz_layout.setVisibility(View.GONE);
			
			WaitThreadToUpdate wttu = new WaitThreadToUpdate(this,true);
			wttu.setCallBacks(getMenutype).start();
		}
	}
	
	/**
	 * The position indexes lists during a search and MenuList otherwise; the Goods_ID of that row
	 * is sent as sold out.
	 */
	GoodsListGuqingAdapter.GuqingCallback callback = new GoodsListGuqingAdapter.GuqingCallback() {
		
		@Override
		public void guqing(int position,View v) {
				if (1 == SOU_TAG) {
					SetSelloutStatus(lists.get(position).get("Goods_ID"));
				} else {
					SetSelloutStatus(MenuList.get(position).get("Goods_ID"));
				}
		
		}
	};
	
	// 搜索监听
    private TextWatcher mSearchKeyWatche = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For non-empty text, the category list shrinks to one "搜索结果" entry. The adapter's
            // current list is reused and cleared when it has rows; otherwise a new list is made.
            if (edittext_sou.getText().toString().trim().length() != 0) {
                sou_zz_layout.setVisibility(View.GONE);
                Ykc_MenuType menutype = new Ykc_MenuType();
                menutype.put("GoodsType_Name", "搜索结果");
                menutype.put("GoodsType_Count", "0");
                if (mMenuTypeAdatper.getCount() > 0) {
                    MenuTypes = mMenuTypeAdatper.getData();
                    MenuTypes.clear();
                } else {
                    MenuTypes = new ArrayList<Ykc_MenuType>();
                }
                MenuTypes.add(menutype);
                mMenuTypeAdatper.setList(MenuTypes);
                listview_menutype.setAdapter(mMenuTypeAdatper);
                mMenuTypeAdatper.notifyDataSetChanged();
            }
            // The search runs for any text, empty included. A null or empty result becomes an
            // empty list.
            lists = Ykc_MenuData.getSearchResultNew(edittext_sou.getText().toString(), CaipinGuqingActivity.this);
            if (null == lists
                    || lists.size() <= 0) {
                lists = new ArrayList<Ykc_MenuItem>();
            }

            // Every result is put under category 0, the single search-results entry.
            for (Ykc_MenuItem item : lists) {
                item.put("categoryPosition", "0");
            }

            mMenuAdatper.setGoodscatrgoryEntities(MenuTypes);
            mMenuAdatper.setData(lists);
			mMenuAdatper.notifyDataSetChanged();
        }
    };
	
	/**
	 * Marks the given category and reloads MenuList with only that category's items. titlePois and
	 * categoryPosition are not rebuilt.
	 */
	public void initViewListeners(int position) {
		mMenuTypeAdatper.setid(position);
		MenuList = Ykc_MenuData
				.getMenuItemNew(MenuTypes.get(position).get("GoodsType_ID"),
						this, "2");
		mMenuTypeAdatper.notifyDataSetInvalidated();
	}
	
	@Override
	public void onNumChange() {
	}
	@Override
	public void onClick(View v) {
	}
	@Override
	public void onStickyHeaderOffsetChanged(StickyListHeadersListView l,
			View header, int offset) {
		
	}
	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView l, View header,
			int itemPosition, long headerId) {
		
	}
	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header,
			int itemPosition, long headerId, boolean currentlySticky) {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode; the request code is ignored.
		switch (resultCode){
			case FINISH_CODE:
				finishWithAnim();
			break;
	
			default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is null before the first load completes and after onDestroy has cleared it.
		if(null != mMenuAdatper)
		mMenuAdatper.notifyDataSetChanged();
		Common.diancai_jiage.setText(Common.getCaiJiage());
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static fields are cleared only if text_sou still refers to this instance's view; a
		// newer instance that replaced them keeps its references.
		if (text_sou == findViewById(R.id.text_sou)) {
			mMenuAdatper = null;
			mMenuTypeAdatper = null;
			text_sou = null;
			edittext_sou = null;
			sou_layout = null;
			sou_zz_layout = null;
		}
	}
	/**
	 * Background half asks the server to mark goodsID sold out for the stored branch and user. The
	 * UI half shows a network-error toast when the reply or its result2 map is missing; otherwise
	 * it refreshes plan data through updateTables and redraws the items.
	 */
	private void SetSelloutStatus(final String goodsID)
	{
		final String bid = Ykc_SharedPreferencesTool.getData(this, "number");
		final String waitID = Ykc_SharedPreferencesTool.getData(this, "userid");
		WaitThreadToUpdate.onThreadUpdateCallBack callback = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
				
				if(bean == null || bean.getMap("result2")==null)
				{
					Toast.makeText(CaipinGuqingActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
					
				}
				else
				{
					updateTables();
					if(null != mMenuAdatper)
					mMenuAdatper.notifyDataSetChanged();
				}
			}
			
			@Override
			public void invokeOnThread() {
				bean = Ykc_OrderData.SetSelloutStatus(bid, goodsID, waitID);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(callback);
		wttu.start();
	}
	
	/**
	 * Asks the server to restore every sold-out item for the stored branch. The reply's error
	 * field is read as in updateTables; "0" shows the success message and closes the screen.
	 */
	private void resotreSalle(){
		final String bid = Ykc_SharedPreferencesTool.getData(this, "number");
		WaitThreadToUpdate.onThreadUpdateCallBack callback = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
				if(bean == null || "".equals(bean.get("error")) || bean.get("error") == null)
				{
					ToastTool
							.showToast(CaipinGuqingActivity.this, getString(R.string.str_net_checkout),
									false);
				}
				else
				{
					if ("0".equals(bean.get("error"))) {
						ToastTool
								.showToast(CaipinGuqingActivity.this, getString(R.string.str_guqing_all_success),
										false);
						finish();
					} else {
						String[] error = bean.get("error").split("\\|");
						ToastTool
								.showToast(CaipinGuqingActivity.this, error.length > 1 ? error[1] : error[0],
										false);
					}
				}
			}
			
			@Override
			public void invokeOnThread() {
				bean = Ykc_OrderData.CancelSellout(bid);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(callback);
		wttu.start();
	}




}
