/*
 * Shows takeout orders in a list under three tabs (pending, confirmed and history), and lets the
 * user page through them, search them, open one for detail and delete pending ones. The selected
 * tab lives in the static OrderManagerActivity.types (1, 2 or 3). Every load runs through a
 * WaitThreadToUpdate: invokeOnThread fetches into the shared data field, then invokeOnUi fills or
 * extends the adapter. A tab click resets paging and reloads page 1, scrolling to the bottom
 * appends the next page, and a search swaps the rows for results while keeping a snapshot that
 * ShowLsData can restore.
 */
package com.evradex.mytip.view.orderManager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.activity.orderManager.OrderTakeoutDetailActivity;
import com.evradex.mytip.adapter.OrderTakeoutAdapter;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.dialog.ZengCaiBeiZhuDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderTakeoutView extends AbstractView
{
	private TextView daichuli, lishi, confrimed;
	/**
	 * One-based page counter. In the plain list it holds the last page loaded (the tab loads page
	 * 1 and scrolling asks for currpage + 1). In search mode it holds the next page to ask for,
	 * because SouCallBack increments it after each load.
	 */
	private int currpage=1;
	private ListView mListview;
	private OrderTakeoutAdapter adapter;
	private List<Ykc_OrderList> data;
	public static String types;
	/**
	 * Position of the last visible row when a scroll load started, so the list can scroll back to
	 * it after rows are appended.
	 */
	private int selectid;
	/**
	 * Tab loads, scroll loads and search loads all wrap their callbacks with this one instance;
	 * the delete and note-check loads do not.
	 */
	private final WaitThreadToUpdate.NewestLoad loads = new WaitThreadToUpdate.NewestLoad() {
		@Override
		protected void dropped() {
			// A dropped page load must not keep further page loads blocked.
			loading = false;
		}
	};
	/**
	 * Stops a second scroll load from starting while one is pending. It is cleared by the scroll
	 * and search UI callbacks and by dropped().
	 */
	private boolean loading;
	/**
	 * True between GetOrderSouData and the next tab click or ShowLsData, which sends scroll loads
	 * to the search query.
	 */
	private boolean souing;
	/**
	 * Copy of the rows shown just before a search started.
	 */
	private List<Ykc_OrderList> LSdata;
	/**
	 * Settings result fetched by checkNeedNote on the worker thread and read on the UI thread.
	 */
	private Ykc_ModeBean bean;
	
	public OrderTakeoutView(AbstractActivity activity)
	{
		super(activity);
		init(R.layout.view_order_book_layout);// 页面加载
		// Opens the tab stored in OrderManagerActivity.types. The click loads data only if init
		// has already attached the tab listeners.
		if (3==OrderManagerActivity.types) 
		{
			lishi.performClick();
		}else if (2==OrderManagerActivity.types) 
		{
			confrimed.performClick();
		}else
		{
			daichuli.performClick();
		}
	}
	
	@Override
	public void initData() 
	{
		
	}
	
	@Override
	public void initView() 
	{
		daichuli = (TextView) getView().findViewById(R.id.order_daichuli);// 待处理
		lishi = (TextView) getView().findViewById(R.id.order_lishi);// 历史订单
		confrimed = (TextView) getView().findViewById(R.id.order_jinqi);// 已确定（近期要做）
	
		mListview = (ListView) getView().findViewById(R.id.order_listView);// 预订单orderbook listview
	}
	
	@Override
	public void initViewData() {
		daichuli.setText("待确认");
		lishi.setText(getActivity().getResources().getString(R.string.ts_13));
		confrimed.setText("已确认");
	}
	
	@Override
	public void initViewListener() 
	{
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
			{
			    // The tapped row is kept in a static field so the detail activity can read it, and
			    // its Order_SelfGet value travels as the "tag" extra.
			    Constant.ykc_orderitem = (Ykc_OrderList) parent.getAdapter().getItem(position);
				OrderManagerActivity.requestCode=1;
				Intent intent = new Intent();
				intent.putExtra("tag", Constant.ykc_orderitem.get("Order_SelfGet"));
				intent.setClass(getActivity(),OrderTakeoutDetailActivity.class);
				// The result callback is set on the host activity here, so coming back from the
				// detail screen reloads the current tab.
				getActivity().startActivityForResultWithAnim(intent, OrderManagerActivity.requestCode);								
				((OrderManagerActivity) getActivity()).actResultCallback=mCallBack;
					
			}
		});
		mListview.setOnScrollListener(new AbsListView.OnScrollListener() 
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
	        	// Loads more only once scrolling stops with the final row visible, and only if no
	        	// other load is pending.
	        	if (!loading && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
						&& (view.getLastVisiblePosition() == view.getCount() - 1)) 
				{
					loading = true;
					selectid = view.getLastVisiblePosition();
					ScrollListener();
				}
	        }

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) 
			{
				
			} 
		});
		mListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() 
		{

			@Override
			public boolean onItemLongClick(final AdapterView<?> parent, View view,final int position, long id) 
			{
				// 判断是否有删除权限
			    String Wt_Delete = Ykc_SharedPreferencesTool.getData(getActivity(), "Wt_Delete");
				// Deleting is allowed only when the stored Wt_Delete value is exactly "33".
				if ("33".equals(Wt_Delete)) 
				{
					// On the confirmed and history tabs the long press is still consumed, but
					// nothing happens.
					if (OrderManagerActivity.types == 1) 
					{// 只有待确认的单才能删除
						AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
						dialog.setTitle("提示");
						dialog.setMessage("是否删除该条订单");
						dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(final DialogInterface dialogInterface, int which) {
								checkNeedNote(parent, position);
							}
						});
						dialog.setNegativeButton("取消", null);
						dialog.create();
						dialog.show();
					}
				}else 
				{
					// Without the permission the long press is not consumed.
					return false;
				}
				return true;
			}
		});

		daichuli.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Only the pending tab refreshes the pending-order count shown by the host
				// activity.
				OrderManagerActivity.getnumebr(getActivity());
				OrderManagerActivity.types = 1;
				currpage=1;
				souing=false;
				daichuli.setSelected(true);
				confrimed.setSelected(false);
				lishi.setSelected(false);
				WaitThreadToUpdate wttu=new WaitThreadToUpdate(getActivity());
				wttu.setCallBacks(loads.wrap(loginCallBack));
				wttu.start();
				OrderManagerActivity.cancleSearc();
			}
		});

		confrimed.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				OrderManagerActivity.types = 2;
				currpage=1;
				souing=false;
				daichuli.setSelected(false);
				confrimed.setSelected(true);
				lishi.setSelected(false);
				WaitThreadToUpdate wttu=new WaitThreadToUpdate(getActivity());
				wttu.setCallBacks(loads.wrap(loginCallBack));
				wttu.start();
				OrderManagerActivity.cancleSearc();
			}
		});

		lishi.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				OrderManagerActivity.types = 3;
				currpage=1;
				souing=false;
				daichuli.setSelected(false);
				confrimed.setSelected(false);
				lishi.setSelected(true);
				WaitThreadToUpdate wttu=new WaitThreadToUpdate(getActivity());
				wttu.setCallBacks(loads.wrap(loginCallBack));
				wttu.start();
				OrderManagerActivity.cancleSearc();
			}

		});
	}
	
	/**
	 * Loads one page of search results using the text in the host activity's search box and the
	 * current tab type, with pages of 100.
	 */
	private WaitThreadToUpdate.onThreadUpdateCallBack SouCallBack=new WaitThreadToUpdate.onThreadUpdateCallBack() 
	{
		@Override
		public void invokeOnUi() 
		{
			loading = false;
			if (data!=null) 
			{
				if (currpage==1) 
				{
					adapter = new OrderTakeoutAdapter(getActivity(), data);
					mListview.setAdapter(adapter);
				}else 
				{
					adapter.getData().addAll(data);
					adapter.notifyDataSetChanged();
				}
				// Example: the search starts at currpage 1, so page "1" is fetched and currpage
				// becomes 2, and the next scroll fetches page "2".
				currpage+=1;
			}else {
				Toast.makeText(getActivity(), "什么都没有了", Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		public void invokeOnThread() 
		{
			String bid =Ykc_SharedPreferencesTool.getData(getActivity(),"number");
			// currpage + 0 is added as ints before the string is joined, so currpage 3 gives "3".
			data = Ykc_OrderData.Order_TakeoutList(bid, "100", currpage + 0 + "",OrderManagerActivity.order_edittext_sou.getText().toString(), OrderManagerActivity.types );
			// A null result while rows are shown gives an empty, non-null list, so the UI side
			// shows no rows instead of keeping stale ones.
			if (data==null&&mListview.getCount()!=0) 
			{
				data=new ArrayList<Ykc_OrderList>();
			}
		}
	};

	/**
	 * Loads page currpage of the current tab with no search text and pages of 8, replacing the
	 * whole list.
	 */
	private WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack=new WaitThreadToUpdate.onThreadUpdateCallBack() 
	{
		@Override
		public void invokeOnUi() 
		{
			if (data!=null) 
			{
				// The adapter was already built on the worker thread. When the fetch returned null
				// and the list was empty, nothing changes.
				mListview.setAdapter(adapter);
			}
		}
		
		@Override
		public void invokeOnThread() 
		{
			String bid =Ykc_SharedPreferencesTool.getData(getActivity(),"number");
			data = Ykc_OrderData.Order_TakeoutList(bid, "8", currpage + "","", OrderManagerActivity.types );
			if (data!=null) 
			{
				adapter = new OrderTakeoutAdapter(getActivity(), data);
			}else if (mListview.getCount()!=0) 
			{
				data=new ArrayList<Ykc_OrderList>();
				adapter = new OrderTakeoutAdapter(getActivity(), data);
			}
		}
	};

	/**
	 * Sends the delete for the row at position, together with the notes gathered by checkNeedNote,
	 * and on success removes that row and refreshes the pending count.
	 */
	private void deleteSubmit(final String notes,final AdapterView<?> parent,final int position) 
	{
		// 删除提交
		final Ykc_OrderList item = (Ykc_OrderList) parent.getAdapter().getItem(position);
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() 
		{
			@Override
			public void invokeOnThread() 
			{
				String bid=Ykc_SharedPreferencesTool.getData(getActivity(), "number");
				String username=Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
				put("tag",Ykc_OrderData.Order_DelOrder(bid,
						item.get("Order_OrderCode"), username,notes));
			}

			@Override
			public void invokeOnUi() 
			{
				// The row was taken when the delete was submitted, so the row removed is that
				// order, wherever it now sits in the adapter's list.
				if ((Boolean) get("tag")) 
				{
					Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
					adapter.getData().remove(item);
					adapter.notifyDataSetChanged();
					OrderManagerActivity.getnumebr(getActivity());// 删除后刷新待处理个数
				}else 
				{
					Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
				}
			}
		};

		WaitThreadToUpdate wttu=new WaitThreadToUpdate(getActivity(), true);
		wttu.setCallBacks(cb).start();
	}
	
	/**
	 * Fetches settings before a delete. When the error field is "0" and ZengCheck is "1", it asks
	 * for notes from the comma-separated ZengBeiZhu choices and then deletes. With any other
	 * ZengCheck it deletes with empty notes. Otherwise it shows the error text.
	 */
	private void checkNeedNote(final AdapterView<?> parent,final int position) 
	{
		// 删除前判断赠菜备注是否开启
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack=new WaitThreadToUpdate.onThreadUpdateCallBack()
		{
			@Override
			public void invokeOnUi() 
			{
				if ("0".equals(bean.get("error"))) 
				{
					String flag = bean.getMap("result").get("ZengCheck").toString();
					if ("1".equals(flag)) 
					{
						String strs = bean.getMap("result").get("ZengBeiZhu").toString();
						ArrayList<String> list = new ArrayList<String>();
						// Example: "a,b" becomes the choices a and b.
						for (String str : strs.split(",")) 
						{
							list.add(str);
						}
						ZengCaiBeiZhuDialog mZengCaiBeiZhuDialog = new ZengCaiBeiZhuDialog(getActivity(),list,new ZengCaiBeiZhuDialog.SureCallBack() 
						{
							@Override
							public void onSuccess(String notes) 
							{
								deleteSubmit(notes,parent,position);
							}
						},"3");
						mZengCaiBeiZhuDialog.showDialog();
					}else 
					{
						deleteSubmit("",parent,position);
					}
				}else 
				{
					Toast.makeText(getActivity(), bean.get("error"), Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void invokeOnThread() 
			{
				String branchid=Ykc_SharedPreferencesTool.getData(getActivity(), "number");
				String waiterID=Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
				bean=Yyd_MenuData.getFuwuMoney(branchid, waiterID);
			}
		};
		WaitThreadToUpdate wttu=new WaitThreadToUpdate(getActivity());
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	
	/**
	 * Appends the next page. After a search it reuses SouCallBack; otherwise it builds a callback
	 * for the plain list.
	 */
	private void ScrollListener()
	{
		WaitThreadToUpdate wttu=new WaitThreadToUpdate(getActivity());
		// After a search the next page of the search is loaded, not of the tab's plain list.
		if (souing)
		{
			wttu.setCallBacks(loads.wrap(SouCallBack));
			wttu.start();
			return;
		}
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBacks=new WaitThreadToUpdate.onThreadUpdateCallBack() 
		{
			@Override
			public void invokeOnUi() 
			{
				loading = false;
				List<Ykc_OrderList> datas = (List<Ykc_OrderList>) get("datas");
				if (datas != null && datas.size() > 0) 
				{
					currpage += 1;
					adapter.getData().addAll(datas);
					adapter.notifyDataSetChanged();
					mListview.setSelection(selectid);
				}else 
				{
					Toast.makeText(getActivity(), "什么都没有了", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void invokeOnThread() 
			{
				String bid =Ykc_SharedPreferencesTool.getData(getActivity(),"number");
				// Asks for currpage + 1, and currpage advances only if rows come back. After a tab
				// load (currpage 1) this fetches "2", and on success currpage becomes 2.
				List<Ykc_OrderList> data = Ykc_OrderData.Order_TakeoutList(bid, "8", currpage + 1 + "","", OrderManagerActivity.types);
				put("datas", data);
			}
		};
		
		wttu.setCallBacks(loads.wrap(loginCallBacks));
		wttu.start();
	}
	
	/**
	 * When the detail activity returns with the request code set on item click, it re-clicks the
	 * current tab, which reloads it from page 1.
	 */
	private IActResultCallback mCallBack = new IActResultCallback()
	{
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) 
		{
			if (requestCode == OrderManagerActivity.requestCode) 
			{// 返回刷新头部和内容
				switch (OrderManagerActivity.types)
				{
				case 1:
					daichuli.performClick();
					break;
				case 2:
					confrimed.performClick();
					break;
				case 3:
					lishi.performClick();
					break;
				}
			}
		}
	};
	
	/**
	 * Leaves search mode and shows the pre-search snapshot in a new adapter without fetching. If
	 * no snapshot was taken, the list is left as it is.
	 */
	public void ShowLsData()
	{
		souing=false;
		if (LSdata!=null) 
		{
			adapter = new OrderTakeoutAdapter(getActivity(), LSdata);
			mListview.setAdapter(adapter);
		}
	}
	
	/**
	 * Starts a search from page 1 of the current tab and snapshots the current rows first.
	 */
	public void GetOrderSouData()
	{
		// Keeps the rows shown before the search so ShowLsData can put them back. Without an
		// adapter there are no rows to keep.
		LSdata = adapter == null ? null : new ArrayList<Ykc_OrderList>(adapter.getData());
		currpage=1;
		souing=true;
		WaitThreadToUpdate wttu=new WaitThreadToUpdate(getActivity());
		wttu.setCallBacks(loads.wrap(SouCallBack));
		wttu.start();
	}
}
