/*
 * Shows takeout orders in a list with two tabs, pending delivery and delivered; tab clicks store 1
 * or 2 in OrderManagerActivity.types, which is passed to every list request. Each load calls
 * Ykc_OrderData.Order_TakeoutList on a WaitThreadToUpdate worker in invokeOnThread and applies the
 * result in invokeOnUi. A tab click reloads page one, and scrolling to the last row appends the
 * next page. While souing is set, SouCallBack pages through results for the search box text until
 * ShowLsData restores the saved list. A long press can delete an order after an optional note
 * dialog, and coming back from the detail screen re-clicks the active tab to reload it.
 */
package com.evradex.mytip.view.orderManager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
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
import com.evradex.mytip.adapter.OrderTakeoutAdapterNew;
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

/**
 * 外卖订单
 *
 */
public class OrderTakeoutViewNew extends AbstractView implements
		OrderTakeoutAdapterNew.ManuallyPSListener {
	private TextView daichuli, confrimed;
	private ListView mListview;
	/**
	 * In normal mode this is the last page loaded: 1 after a tab click, then raised after each
	 * appended page. In search mode SouCallBack advances it after every load, so there it holds
	 * the next page to fetch.
	 */
	private int currpage = 1;
	/**
	 * data holds the latest fetched page and is shared by loginCallBack and SouCallBack, which
	 * both assign it on the worker thread. LSdata is the list saved by GetOrderSouData so
	 * ShowLsData can put it back.
	 */
	private List<Ykc_OrderList> data, LSdata;
	private OrderTakeoutAdapterNew adapter;
	public static String types;
	/**
	 * The last visible position when a page load was triggered; it is restored after the rows are
	 * appended so the list does not jump.
	 */
	private int selectid;
	/**
	 * Set when a scroll load starts and cleared in that load's invokeOnUi, so repeated idle events
	 * at the bottom do not start overlapping page requests.
	 */
	private boolean loading;
	/**
	 * True from GetOrderSouData until ShowLsData or a tab click; it makes bottom scrolling page
	 * through search results instead of the normal list.
	 */
	private boolean souing;
	/**
	 * Settings response written by checkNeedNote's worker and read in its invokeOnUi.
	 */
	private Ykc_ModeBean bean;

	public OrderTakeoutViewNew(AbstractActivity activity) {
		super(activity);
		init(R.layout.view_order_live_layout);
		// Opens the tab that matches the type already stored in OrderManagerActivity; any value
		// other than 2 opens the pending tab. performClick runs that tab's listener, which starts
		// the first load.
		if (2 == OrderManagerActivity.types) {
			confrimed.performClick();
		} else {
			daichuli.performClick();
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		daichuli = (TextView) getView().findViewById(R.id.order_unpaid_btn);
		confrimed = (TextView) getView().findViewById(R.id.order_history_btn);
		mListview = (ListView) getView().findViewById(R.id.order_listView1);
	}

	@Override
	public void initViewData() {
		daichuli.setText("待配送");
		confrimed.setText("已配送");
	}

	@Override
	public void initViewListener() {
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked order is shared through Constant.ykc_orderitem for the detail
				// screen, and its Order_SelfGet value goes along as the tag extra.
				Constant.ykc_orderitem = (Ykc_OrderList) ((Adapter) parent.getAdapter())
						.getItem(position);
				OrderManagerActivity.requestCode = 1;
				Intent intent = new Intent();
				intent.putExtra("tag", Constant.ykc_orderitem.get("Order_SelfGet"));
				intent.setClass(getActivity(), OrderTakeoutDetailActivity.class);
				// mCallBack becomes the activity's result callback, so returning from the detail
				// screen with request code 1 reloads the current tab.
				getActivity().startActivityForResultWithAnim(intent,
						OrderManagerActivity.requestCode);
				((OrderManagerActivity) getActivity()).actResultCallback = mCallBack;
			}
		});
		mListview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Loads more only when scrolling has stopped, no load is in flight, and the last
				// row is visible. For example, with 10 rows, a last visible position of 9 equals
				// getCount() - 1 = 9.
				if (!loading && scrollState == SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					loading = true;
					selectid = view.getLastVisiblePosition();
					ScrollListener();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		mListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position,
					long id) {
				// Deleting needs the stored Wt_Delete setting to be "33", and the dialog appears
				// only on the pending tab (types 1). When the setting matches, the press is
				// consumed even on the delivered tab; otherwise returning false lets the list
				// handle it as usual.
				String Wt_Delete = Ykc_SharedPreferencesTool.getData(getActivity(),"Wt_Delete");
				if("33".equals(Wt_Delete)){
					if(OrderManagerActivity.types==1){
						AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
						dialog.setTitle("提示");
						dialog.setMessage("是否删除该条订单");
						dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								checkNeedNote(parent, position);
							}
						});
						dialog.setNegativeButton("取消", null);
						dialog.create();
						dialog.show();
					}
					return true;
				}
				return false;
			}
		});

		daichuli.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderManagerActivity.getnumebr(getActivity());
				OrderManagerActivity.types = 1;
				// Resetting currpage and souing makes loginCallBack fetch page 1 of the normal
				// list for the chosen tab and leave search mode.
				currpage = 1;
				souing = false;
				daichuli.setSelected(true);
				confrimed.setSelected(false);
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
				wttu.setCallBacks(loginCallBack);
				wttu.start();
				OrderManagerActivity.cancleSearc();
			}
		});

		confrimed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderManagerActivity.types = 2;
				currpage = 1;
				souing = false;
				daichuli.setSelected(false);
				confrimed.setSelected(true);
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
				wttu.setCallBacks(loginCallBack);
				wttu.start();
				OrderManagerActivity.cancleSearc();
			}
		});

	}

	/**
	 * Deletes one order on the server and, when the call returns true, removes that same order
	 * object from the adapter's list, so removal does not rely on row positions.
	 */
	private void deleteSubmit(final String notes, final Ykc_OrderList item) {
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnUi() {
				boolean flag = (Boolean) get("tag");
				if(flag){
					Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
					// Removes the order that was sent for deletion.
					adapter.getData().remove(item);
					adapter.notifyDataSetChanged();
					OrderManagerActivity.getnumebr(getActivity());
				}else {
					Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
				String username = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
				// Sends the branch number, the order code, the user id and the note, which is
				// empty when no note was required.
				put("tag", Ykc_OrderData.Order_DelOrder(bid
						,item.get("Order_OrderCode")
						,username ,notes));
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(), true);
		wttu.setCallBacks(cb).start();
	}

	/**
	 *	删除前是否需要填写备注
	 */

	private void checkNeedNote(final AdapterView<?> parent ,final int position){
		// The item is read now, before the asynchronous settings request, so the order deleted is
		// the one that was pressed even though the note check finishes later.
		final Ykc_OrderList item = (Ykc_OrderList) parent.getAdapter().getItem(position);
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				// An error value of "0" means the settings request succeeded. A ZengCheck of "1"
				// requires a note chosen from the comma-separated ZengBeiZhu options, e.g. "a,b"
				// gives the choices a and b. Any other value deletes with an empty note.
				if("0".equals(bean.get("error"))){
					String flag = bean.getMap("result").get("ZengCheck").toString();
					if("1".equals(flag)){
						String strs=bean.getMap("result").get("ZengBeiZhu").toString();
						ArrayList<String> list =new ArrayList<String>();
						String[] ss=strs.split(",");
						for (String str : ss) {
							list.add(str);
						}
						ZengCaiBeiZhuDialog mZengCaiBeiZhuDialog=new ZengCaiBeiZhuDialog(getActivity(), list, new ZengCaiBeiZhuDialog.SureCallBack() {
							@Override
							public void onSuccess(String notes) {
								deleteSubmit(notes,item);
							}
						},"3");
						mZengCaiBeiZhuDialog.showDialog();
					}else {
						deleteSubmit("",item);
					}
				}else{
					Toast.makeText(getActivity(), bean.get("error"), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void invokeOnThread() {
				String branchid=Ykc_SharedPreferencesTool.getData(getActivity(), "number");
				String waiterID=Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
				bean=Yyd_MenuData.getFuwuMoney(branchid,waiterID);
			}
		} ;
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * Loads page currpage of the current tab and builds a fresh adapter over it. The UI step binds
	 * that adapter only when data is non-null.
	 */
	private WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			if (data != null) {
				mListview.setAdapter(adapter);
			}
		}

		@Override
		public void invokeOnThread() {
			String bid = Ykc_SharedPreferencesTool.getData(getActivity(),
					"number");
			data = Ykc_OrderData
					.Order_TakeoutList(bid, "8", "" + currpage, "",
							OrderManagerActivity.types);
			if (data != null) {
				adapter = new OrderTakeoutAdapterNew(getActivity(), data);
				adapter.setManuallyPSListener(OrderTakeoutViewNew.this);
			} else {
				// On a null result with rows already on screen, a new adapter over an empty list
				// is made. invokeOnUi then binds it, so the list shows
				// as empty. With no rows on screen, data stays null and the UI is left unchanged.
				if (mListview.getCount() != 0) {
					data = new ArrayList<Ykc_OrderList>();
					adapter = new OrderTakeoutAdapterNew(getActivity(), data);
					adapter.setManuallyPSListener(OrderTakeoutViewNew.this);
				}
			}

		}
	};

	/**
	 * Any result carrying request code 1, whatever its resultCode, reloads from page 1 by
	 * re-clicking the active tab.
	 */
	private IActResultCallback mCallBack = new IActResultCallback() {
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if(requestCode == OrderManagerActivity.requestCode) {
				switch (OrderManagerActivity.types) {
					case 1:
						daichuli.performClick();
						break;
					case 2:
						confrimed.performClick();
						break;
				}
			}
		}
	};

	@Override
	public void onMauallyPeisong(int position) {
	}

	/**
	 * In search mode the next page comes from SouCallBack, whose currpage already names the next
	 * page. Otherwise the page after currpage is fetched and appended.
	 */
	private void ScrollListener() {
		if (souing) {
			WaitThreadToUpdate sou = new WaitThreadToUpdate(getActivity());
			sou.setCallBacks(SouCallBack);
			sou.start();
			return;
		}
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBacks = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				loading = false;
				List<Ykc_OrderList> data = (List<Ykc_OrderList>) get("datas");
				if ((data != null && data.size() > 0)) {
					// currpage advances only when rows arrive. For example, after page 1, a
					// successful load of page 2 sets it to 2, while an empty result leaves it at 1
					// so the next scroll asks for page 2 again.
					currpage += 1;
					adapter.getData().addAll(data);
					adapter.notifyDataSetChanged();
					mListview.setSelection(selectid);
				} else {
					Toast.makeText(getActivity(), "什么都没有了", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void invokeOnThread() {

				String bid = Ykc_SharedPreferencesTool.getData(getActivity(),"number");
				List<Ykc_OrderList> data = Ykc_OrderData.Order_TakeoutList(
						bid, "8", "" + (currpage + 1), "",
						OrderManagerActivity.types);
				put("datas", data);
			}
		};
		wttu.setCallBacks(loginCallBacks);
		wttu.start();
	}



	/*
	 * 搜索结束后调用
	 */
	public void ShowLsData() {
		// Leaves search mode and rebinds the list saved by GetOrderSouData in a new adapter. When
		// nothing was saved, the search results stay on screen.
		souing = false;
		if (LSdata != null) {
			adapter = new OrderTakeoutAdapterNew(getActivity(), LSdata);
			adapter.setManuallyPSListener(this);
			mListview.setAdapter(adapter);
		}

	}


	/**
	 * Fetches page currpage of matching orders using the search box text. Page 1 replaces the
	 * adapter, later pages append, and then currpage advances so the next bottom scroll asks for
	 * the following page.
	 */
	private WaitThreadToUpdate.onThreadUpdateCallBack SouCallBack=new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			loading = false;
			if (data != null) {
				if(currpage==1){
					adapter = new OrderTakeoutAdapterNew(getActivity(), data);
					adapter.setManuallyPSListener(OrderTakeoutViewNew.this);
					mListview.setAdapter(adapter);
				}else {
					adapter.getData().addAll(data);
					adapter.notifyDataSetChanged();
				}
				currpage ++;

			} else {
				Toast.makeText(getActivity(), "什么都没有了", Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		public void invokeOnThread() {
			String bid = Ykc_SharedPreferencesTool.getData(getActivity(),"number");
			data = Ykc_OrderData.Order_TakeoutList(bid,
					"100", currpage + "",
					OrderManagerActivity.order_edittext_sou.getText()
							.toString(), OrderManagerActivity.types);
			// A null result becomes an empty list when rows are on screen, so invokeOnUi takes its
			// non-null branch: on page 1 that clears the list, currpage still advances, and no
			// toast shows. With an empty list view, data stays null and the no-more toast appears.
			if (data == null) {
				if (mListview.getCount() != 0) {
					data = new ArrayList<Ykc_OrderList>();
				}
			}
		}
	};



	public void GetOrderSouData() {
		// The current rows are saved before the search replaces the adapter. With no adapter yet,
		// nothing is saved and ShowLsData will not rebind.
		LSdata = adapter == null ? null : adapter.getData();
		currpage = 1;
		souing = true;
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
		wttu.setCallBacks(SouCallBack);
		wttu.start();
	}

}
