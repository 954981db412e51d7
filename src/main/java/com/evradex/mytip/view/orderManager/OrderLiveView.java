/*
 * Shows a paged list of on-site orders under two tabs, pending and history, and lets the user open
 * or delete an order. Each tab click, search, reload or bottom-of-list scroll starts a
 * WaitThreadToUpdate job. The job's invokeOnThread fetches a page into the shared data field, and
 * its invokeOnUi then builds or extends the adapter. The fields currpage, data, isSrollFalg and
 * isSearch are shared between these jobs and the scroll listener, and OrderManagerActivity.types
 * picks which tab the server lists. Deleting first asks the server whether a note is required,
 * then submits the delete, then drops the row locally.
 */
package com.evradex.mytip.view.orderManager;

import android.app.Activity;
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
import com.evradex.mytip.activity.orderManager.OrderBingDetailActivity;
import com.evradex.mytip.activity.orderManager.OrderLiveDetailActivity;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.adapter.OrderLiveAdapter;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.data.ykc.Yyd_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.dialog.ZengCaiBeiZhuDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理:现场订单
 * 
 */
public class OrderLiveView extends AbstractView {
	private Activity activity;
	private ListView mListview;
	/**
	 * Page index for the next request: 1 asks for a 30-row first page; after that first page it
	 * jumps to 6 and counts up by one per six-row page.
	 */
	private int currpage = 1;
	/**
	 * Holds the last page fetched on the worker thread; each fetch replaces it, and invokeOnUi
	 * reads it to build or grow the adapter.
	 */
	private List<Ykc_OrderList> data = new ArrayList<Ykc_OrderList>();
	private List<Ykc_OrderList> LSdata;
	private OrderLiveAdapter adapter;
	/**
	 * Chooses which callback the scroll trigger uses: true keeps paging the search results, false
	 * the plain list.
	 */
	private boolean isSearch = false;
	/**
	 * Gate for loading the next page: each fetch clears it, then invokeOnUi sets it back to true
	 * and keeps it only if the page was full, e.g. 30 rows on page 1 or 6 on later pages.
	 */
	private boolean isSrollFalg = false;
	private TextView daichuli, lishi;
	/**
	 * Response of the delete-note check, written on the worker thread in checkNeedNote and read on
	 * the UI thread after it.
	 */
	private Ykc_ModeBean bean;
	private int selectid;
	/**
	 * One NewestLoad instance wraps every list-loading callback, shared by the tabs, the scroll
	 * trigger, search and ShowLsData.
	 */
	private final WaitThreadToUpdate.NewestLoad loads = new WaitThreadToUpdate.NewestLoad();

	public OrderLiveView(AbstractActivity act) {
		super(act);
		init(R.layout.view_order_live_layout);
		// Opens the history tab when types is 2, otherwise pending, and that click also runs the
		// first load; the tab fields it uses are assigned in initView and their handlers in
		// initViewListener.
		if (2 == OrderManagerActivity.types) {
			lishi.performClick();
		} else {
			daichuli.performClick();
		}
	}

	@Override
	public void initData() {
		// loginCallBack reads preferences through this cached activity on the worker thread, so it
		// has to be set before the first load.
		activity = getActivity();
	}

	@Override
	public void initView() {
		daichuli = (TextView) getView().findViewById(R.id.order_unpaid_btn);
		lishi = (TextView) getView().findViewById(R.id.order_history_btn);
		mListview = (ListView) getView().findViewById(R.id.order_listView1);
	}

	@Override
	public void initViewData() {
		daichuli.setText(getActivity().getResources().getString(R.string.ts_12));
		lishi.setText(getActivity().getResources().getString(R.string.ts_13));
	}

	@Override
	public void initViewListener() {
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(final AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
				// The clicked order reaches the detail screen through the static
				// Constant.ykc_orderitem, since the intent carries no extras.
				Constant.ykc_orderitem = ((Ykc_OrderList) ((Adapter) arg0.getAdapter()).getItem(arg2));
				// Merged orders, with Order_IsMerge "1", open the merged-order detail and all
				// others the live-order detail, both with request code 1; after either start,
				// mCallBack is registered on the activity to receive the result.
				if ("1".equals(Constant.ykc_orderitem.get("Order_IsMerge"))) {
					Intent intent = new Intent(getActivity(), OrderBingDetailActivity.class);
					getActivity().startActivityForResultWithAnim(intent, 1);
				} else {
					Intent intent = new Intent(getActivity(), OrderLiveDetailActivity.class);
					getActivity().startActivityForResultWithAnim(intent, 1);
				}
				((OrderManagerActivity)getActivity()).actResultCallback = mCallBack;
			}
		});
		mListview.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Scroll state 0 is AbsListView.SCROLL_STATE_IDLE, so a load is considered only
				// once the list stops with its last row visible.
				if (scrollState == 0) {
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						selectid = view.getFirstVisiblePosition();
						ScrollListener();
					}
				}
			}

			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		});

		mListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(final AdapterView<?> arg0, View arg1, final int arg2, long arg3) {
				// Deletion needs the stored Wt_Delete value "33", and the confirm dialog appears
				// only on the pending tab (types 1); with "33" the long press is consumed on both
				// tabs, otherwise false is returned.
				String Wt_Delete = Ykc_SharedPreferencesTool.getData(getActivity(), "Wt_Delete");
				boolean flag = false;
				if ("33".equals(Wt_Delete)) {
					if (OrderManagerActivity.types == 1) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
						dialog.setTitle("提示");
						dialog.setMessage("是否删除该条订单");
						dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The position is turned into an order inside checkNeedNote, once
								// the user confirms.
								checkNeedNote(arg0, arg2);
							}
						});
						dialog.setNegativeButton("取消", null);
						dialog.create();
						dialog.show();
					}
					flag = true;
				}
				return flag;
			}
		});

		daichuli.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				OrderManagerActivity.getnumebr(getActivity());
				// types must be set before the load starts because the worker reads it, and
				// currpage 1 makes the fetch request a fresh 30-row page that replaces the
				// adapter.
				OrderManagerActivity.types = 1;
				currpage = 1;
				daichuli.setSelected(true);
				lishi.setSelected(false);
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(activity);
				wttu.setCallBacks(loads.wrap(loginCallBack));
				wttu.start();
				OrderManagerActivity.cancleSearc();
			}
		});
		lishi.setOnClickListener(new android.view.View.OnClickListener() {

			public void onClick(View v) {
				// Same reset as the pending tab, with types 2 sent to the server instead.
				OrderManagerActivity.types = 2;
				currpage = 1;
				daichuli.setSelected(false);
				lishi.setSelected(true);
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
				wttu.setCallBacks(loads.wrap(loginCallBack));
				wttu.start();
				OrderManagerActivity.cancleSearc();
			}
		});
	}

	/**
	 * 删除订单提交数据
	 * 
	 * @param item
	 *            the long-pressed order
	 */
	private void deleteSubmit(final String notes, final Ykc_OrderList item) {
		// Runs the delete with the note chosen in the note dialog, or an empty string when no note
		// is required.
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			public void invokeOnUi() {
				// tag holds the Boolean returned by Order_DelOrder; on success only this row is
				// removed locally, without reloading the list.
				if ((Boolean) get("tag")) {
					Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
					// Removes the order that was sent for deletion.
					adapter.getData().remove(item);
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
				}
			}

			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
				String userID = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
				// The order code is read from the order taken when the delete was started.
				put("tag", Ykc_OrderData.Order_DelOrder(bid, item.get("Order_OrderCode"), userID, notes));
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(), true);
		wttu.setCallBacks(cb).start();
	}

	/**
	 * 删除订单前请求判断请求是否需要输入备注
	 * 
	 * @param arg0
	 *            ListView的arg0参数
	 * @param arg2
	 *            ListView的arg2参数
	 */
	private void checkNeedNote(final AdapterView<?> arg0, final int arg2) {
		// The order is taken from the adapter now, before the network round trip, so deleteSubmit
		// acts on the pressed order even if the list changes meanwhile.
		final Ykc_OrderList item = (Ykc_OrderList) ((Adapter) arg0.getAdapter()).getItem(arg2);
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			public void invokeOnThread() {
				String branchid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
				String waiterID = Ykc_SharedPreferencesTool.getData(getActivity(), "userid");
				// The result map of this response is read for ShanCheck and ShanBeiZhu in
				// invokeOnUi.
				bean = Yyd_MenuData.getFuwuMoney(branchid, waiterID);
			}

			public void invokeOnUi() {
				// error "0" means the check succeeded; any other value is shown as a toast and
				// nothing is deleted.
				if ("0".equals(bean.get("error"))) {
					String flag = bean.getMap("result").get("ShanCheck").toString();
					// ShanCheck "1" requires a note: ShanBeiZhu is split on commas into the
					// dialog's options, e.g. "A,B" gives ["A","B"], and the chosen note goes to
					// deleteSubmit; otherwise the order is deleted with an empty note.
					if ("1".equals(flag)) {
						String strs = bean.getMap("result").get("ShanBeiZhu").toString();
						ArrayList<String> list = new ArrayList<String>();
						String[] split = strs.split(",");
						for (String str : split) {
							list.add(str);
						}
						ZengCaiBeiZhuDialog mZengCaiBeiZhuDialog = new ZengCaiBeiZhuDialog(getActivity(), list, new ZengCaiBeiZhuDialog.SureCallBack() {

							public void onSuccess(String notes) {
								deleteSubmit(notes, item);
							}
						},"3");
						mZengCaiBeiZhuDialog.showDialog();
					} else {
						deleteSubmit("", item);
					}

				} else {
					Toast.makeText(getActivity(), bean.get("error"), Toast.LENGTH_SHORT).show();
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	private void ScrollListener() {

		// Does nothing unless the previous page came back full and no fetch is running; then it
		// requests the next page of the plain list or of the search, per isSearch.
		if (isSrollFalg) {
			if (isSearch == false) {
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
				wttu.setCallBacks(loads.wrap(loginCallBack));
				wttu.start();
			} else {

				WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
				wttu.setCallBacks(loads.wrap(SouCallBack));
				wttu.start();
			}
		}
	}

	/**
	 * Search-mode page loader: same paging as loginCallBack, but passes the text of
	 * OrderManagerActivity.order_edittext_sou as the keyword.
	 */
	private WaitThreadToUpdate.onThreadUpdateCallBack SouCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		public void invokeOnUi() {
			isSrollFalg = true;
			if (data != null && data.size() > 0) {
				if ((currpage == 1 && data.size() == 30) || (currpage > 1 && data.size() == 6)) {
					isSrollFalg = true;
				} else {
					isSrollFalg = false;
				}
			}
			if (data != null && data.size() > 0) {

				if (currpage == 1) {
					adapter = new OrderLiveAdapter(getActivity(), data);
					mListview.setAdapter(adapter);
					currpage = 6;
				} else {
					adapter.getData().addAll(data);
					adapter.notifyDataSetChanged();
					currpage++;
				}
			} else {
				if (currpage == 1) {
					if (adapter != null) {
						adapter.getData().clear();
						if (data != null) data.clear();
						adapter.notifyDataSetChanged();
					}
				}
				Toast.makeText(getActivity(), "什么都没有了", Toast.LENGTH_SHORT).show();
			}
		}

		public void invokeOnThread() {
			String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
			isSrollFalg = false;
			if (1 == currpage) {
				data = Ykc_OrderData.Order_SceneList(bid, "30", currpage + "", OrderManagerActivity.order_edittext_sou.getText().toString(), OrderManagerActivity.types);
			} else {
				data = Ykc_OrderData.Order_SceneList(bid, "6", currpage + "", OrderManagerActivity.order_edittext_sou.getText().toString(), OrderManagerActivity.types);
			}

		}
	};

	/**
	 * Plain-list page loader for the current tab, sending an empty keyword.
	 */
	private WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		public void invokeOnUi() {
			isSrollFalg = true;
			if (data != null && data.size() > 0) {
				// Full-page test: 30 rows on page 1 or 6 on later pages means more may follow; a
				// short page, e.g. 4 of 6, stops further scroll loads.
				if ((currpage == 1 && data.size() == 30) || (currpage > 1 && data.size() == 6)) {
					isSrollFalg = true;
				} else {
					isSrollFalg = false;
				}
			}
			if (data != null && data.size() > 0) {

				if (currpage == 1) {
					adapter = new OrderLiveAdapter(getActivity(), data);
					mListview.setAdapter(adapter);
					// 30 rows are five six-row pages, so after the first page the counter jumps to
					// 6 for the next six-row request; later pages append and add one.
					currpage = 6;
				} else {
					adapter.getData().addAll(data);
					adapter.notifyDataSetChanged();
					currpage++;
				}
			} else {
				// An empty result on page 1 clears any rows still shown from before; on any page
				// the toast reports that nothing more is left.
				if (currpage == 1) {
					if (adapter != null) {
						adapter.getData().clear();
						if (data != null) data.clear();
						adapter.notifyDataSetChanged();
					}
				}
				Toast.makeText(getActivity(), "什么都没有了", Toast.LENGTH_SHORT).show();
			}
		}

		public void invokeOnThread() {
			String bid = Ykc_SharedPreferencesTool.getData(activity, "number");
			// Cleared before the request so the scroll trigger ignores the bottom of the list
			// until invokeOnUi handles this page.
			isSrollFalg = false;
			// Page 1 asks for 30 rows, later pages for 6.
			if (1 == currpage) {
				data = Ykc_OrderData.Order_SceneList(bid, "30", currpage + "", "", OrderManagerActivity.types);
			} else {
				data = Ykc_OrderData.Order_SceneList(bid, "6", currpage + "", "", OrderManagerActivity.types);
			}
		}
	};

	/**
	 * 显示历史数据
	 * 
	 * @param mButton
	 *            用于关闭输入法的控件
	 */
	public void ShowLsData(View mButton) {
		// Leaves search mode so later scroll loads page the plain list, restarting at page 1.
		isSearch = false;
		currpage = 1;
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
		wttu.setCallBacks(loads.wrap(loginCallBack));
		wttu.start();
		Common.closeMethodManager(getActivity(), mButton);
	}

	/**
	 * 查询搜索数据
	 */
	public void GetOrderSouData() {
		// Enters search mode and restarts at page 1; the keyword is read from the activity's
		// search box on the worker thread.
		isSearch = true;
		currpage = 1;
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
		wttu.setCallBacks(loads.wrap(SouCallBack));
		wttu.start();
	}

	private IActResultCallback mCallBack = new IActResultCallback() {

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			getActivity();
			// OK with request code 1 and data reloads pending only when the returned fanFlag is
			// "1"; other OK results reload whichever tab types names, and result code 100 reloads
			// pending.
			if (Activity.RESULT_OK == resultCode) {
				if (requestCode == 1 && data != null) {
					String flag = data.getExtras().getString("fanFlag");
					if ("1".equals(flag)) {
						daichuli.performClick();
					}
				} else if (OrderManagerActivity.types == 1) {
					daichuli.performClick();
				} else if (OrderManagerActivity.types == 2) {
					lishi.performClick();
				}
			}
			if (100 == resultCode) {
				daichuli.performClick();
			}
		}
	};
}
