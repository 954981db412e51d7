/*
 * Shows a paged list of orders in a ListView with two tabs, picked by the static
 * OrderManagerActivity.types (1 or 2), and a search mode that reads the activity's search box.
 * Each load runs on a WaitThreadToUpdate: invokeOnThread fetches a page into the shared data field
 * using currpage, then invokeOnUi builds or extends the adapter and sets isSrollFalg to decide
 * whether reaching the bottom may fetch another page. Tapping an order stores it in
 * Constant.ykc_orderitem, opens the detail screen with request code 2 and registers mStallCallBack
 * to reload on return. A long press in tab 1 can delete an order, after asking the server whether
 * a note must be chosen.
 */
package com.evradex.mytip.view.orderManager;

import android.app.Activity;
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
import com.evradex.mytip.activity.orderManager.OrderLiveDetailActivity;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.adapter.OrderLiveAdapter;
import com.evradex.mytip.data.dangkouData;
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

public class OrderStallView extends AbstractView {

	private Activity activity;
	private OrderLiveAdapter adapter;
	private Ykc_ModeBean bean;

	private TextView daichuli;
	private TextView lishi;
	private ListView mListview;
	/**
	 * Written by the load callbacks on the worker thread and read in their invokeOnUi; on page 1
	 * it is handed to a new adapter, on later pages it is appended to adapter.getData().
	 */
	private List<Ykc_OrderList> data;
	private List<Ykc_OrderList> LSdata;
	/**
	 * Page number sent to the server: 1 means a fresh load of 30 rows, after which it becomes 6
	 * and grows by one for each further page of 6.
	 */
	private int currpage=1;
	private int selectid;
	/**
	 * Shared by every list load; each load callback is passed through loads.wrap before the thread
	 * starts.
	 */
	private final WaitThreadToUpdate.NewestLoad loads = new WaitThreadToUpdate.NewestLoad();
	/**
	 * Chooses which callback a scroll-to-bottom load uses: SouCallBack when true, loginCallBack
	 * otherwise.
	 */
	private boolean isSearch=false;
	/**
	 * True when the last non-empty page came back full (30 rows on page 1, 6 later), which lets
	 * ScrollListener fetch more.
	 */
	private boolean isSrollFalg=false;

	
	public OrderStallView(AbstractActivity context) {
		super(context);
		init(R.layout.view_order_live_layout);
		// performClick runs the chosen tab's click listener, so opening the view starts the first
		// load for that tab.
		if (OrderManagerActivity.types == 2) {
			lishi.performClick();
		} else {
			daichuli.performClick();
		}
		
	}

	@Override
	public void initData() {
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

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped order reaches the detail screen through the static
				// Constant.ykc_orderitem, not through the intent.
				Constant.ykc_orderitem=(Ykc_OrderList) parent.getAdapter().getItem(position);
				Intent intent=new Intent(getActivity(),OrderLiveDetailActivity.class);
				// Request code 2 is what mStallCallBack checks for the fanFlag extra; the callback
				// is set on the activity right after the start.
				getActivity().startActivityForResultWithAnim(intent,2);
				((OrderManagerActivity) getActivity()).actResultCallback=mStallCallBack;
			}
		});
		mListview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// Loads only when scrolling stops with the last row visible; e.g. with 30
					// rows, a last visible position of 29 equals count - 1 and triggers a load.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						selectid = view.getLastVisiblePosition();
						ScrollListener();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		mListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(final AdapterView<?> parent, View view,
					final int position, long id) {
				String Wt_Delete=Ykc_SharedPreferencesTool.getData(getActivity(), "Wt_Delete");
				// Deleting is offered only when the stored "Wt_Delete" value equals "33" and only
				// in tab 1; in tab 2 the press is still consumed by returning true, so no item
				// click follows.
				if ("33".equals(Wt_Delete)) {
					if (OrderManagerActivity.types==1) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(
								getActivity());
						dialog.setTitle("提示");
						dialog.setMessage("是否删除该条订单");
						dialog.setPositiveButton("确认",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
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
				// Only this tab calls getnumebr before reloading.
				OrderManagerActivity.getnumebr(getActivity());
				OrderManagerActivity.types=1;
				// Resetting currpage to 1 makes loginCallBack fetch 30 rows and replace the
				// adapter instead of appending.
				currpage=1;
				isSearch = false;
				daichuli.setSelected(true);
				lishi.setSelected(false);
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
				wttu.setCallBacks(loads.wrap(loginCallBack));
				wttu.start();
				OrderManagerActivity.cancleSearc();
			}
		});
		lishi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OrderManagerActivity.types=2;
				currpage=1;
				isSearch = false;
				daichuli.setSelected(false);
				lishi.setSelected(true);
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
				wttu.setCallBacks(loads.wrap(loginCallBack));
				wttu.start();
				OrderManagerActivity.cancleSearc();
			}
		});

	}

	// 删除订单
	private void deleteSubmit(final String notes, final Ykc_OrderList item) {
		// Runs the delete on a worker thread with the chosen note, which is empty when none is
		// required; the server's Boolean answer passes from the thread step to the UI step under
		// the key "tag".
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new  WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				// On success the row is removed locally instead of refetching, so currpage stays
				// as it was, and getnumebr is called again.
				if ((Boolean) get("tag")) {
					Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
					// Removes the order that was sent for deletion.
					adapter.getData().remove(item);
					adapter.notifyDataSetChanged();
					OrderManagerActivity.getnumebr(getActivity());
				} else {
					Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void invokeOnThread() {
				String bid = Ykc_SharedPreferencesTool.getData(getActivity(),
						"number");
				String username = Ykc_SharedPreferencesTool.getData(getActivity(),
						"userid");
				// The order code is read from the order taken when the delete was started.
				put("tag", Ykc_OrderData.Order_DelOrder(bid, item.get("Order_OrderCode"), username, notes));
			}
		};
		
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(), true);
		wttu.setCallBacks(cb).start();

	}

	private void checkNeedNote(final AdapterView<?> parent,
			final int position) {
		// The order is taken before any network call, so the delete always targets the row that
		// was long-pressed.
		final Ykc_OrderList item = (Ykc_OrderList) parent.getAdapter().getItem(position);
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

			@Override
			public void invokeOnUi() {
				// bean holds the getFuwuMoney reply set in invokeOnThread; an "error" of "0"
				// continues, any other value is shown as a toast.
				if ("0".equals(bean.get("error"))) {
					String flag = bean.getMap("result").get("ZengCheck")
							.toString();
					// A ZengCheck of "1" makes the user pick the delete note from the ZengBeiZhu
					// options before deleteSubmit runs; any other value deletes with an empty
					// note.
					if ("1".equals(flag)) {
						String strs = bean.getMap("result").get("ZengBeiZhu")
								.toString();
						final ArrayList<String> list = new ArrayList<String>();
						// The options are comma-separated; e.g. "a,b" gives the dialog two
						// entries, "a" and "b".
						final String[] ss = strs.split(",");
						for (final String str : ss) {
							list.add(str);
						}

						ZengCaiBeiZhuDialog mZengCaiBeiZhuDialog = new ZengCaiBeiZhuDialog(
								getActivity(), list,
								new ZengCaiBeiZhuDialog.SureCallBack() {

									@Override
									public void onSuccess(final String str) {
										deleteSubmit(str, item);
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

			@Override
			public void invokeOnThread() {
				String branchid = Ykc_SharedPreferencesTool.getData(
						getActivity(), "number");
				String waiterID = Ykc_SharedPreferencesTool.getData(
						getActivity(), "userid");
				// bean is a field, so invokeOnUi reads this reply after the thread step has set
				// it.
				bean = Yyd_MenuData.getFuwuMoney(branchid, waiterID);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}
	
	//刷新数据
	private WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			if (data != null && data.size() > 0) {
				// e.g. a later page returning 4 rows sets the flag false, so the next scroll to
				// the bottom only shows the "no more" toast.
				if ((currpage == 1 && data.size() == 30)|| (currpage > 1 && data.size() == 6)) {
					isSrollFalg = true;
				} else {
					isSrollFalg = false;
				}
			}
			if (data != null && data.size() > 0) {
				// Page 1 replaces the adapter; later pages append to it.
				if (currpage == 1) {
					adapter=new OrderLiveAdapter(getActivity(), data);
					mListview.setAdapter(adapter);
					// the first page holds 30 rows, i.e. five pages of 6
					currpage = 6;
				} else {
					adapter.getData().addAll(data);
					adapter.notifyDataSetChanged();
					currpage++;
				}
			} else {
				// An empty first page clears the old rows so the previous tab's list does not stay
				// on screen.
				if (currpage==1&&adapter!=null) {
					adapter.getData().clear();
					if (data != null) {
						data.clear();
					}
					adapter.notifyDataSetChanged();
				}
				Toast.makeText(getActivity(), "什么都没有了",
						Toast.LENGTH_SHORT).show();

			}
		}

		@Override
		public void invokeOnThread() {
			String bid = Ykc_SharedPreferencesTool.getData(activity, "number");
			// Page size follows currpage: 30 rows for page 1, 6 otherwise; the current tab type
			// and an empty search text are also sent.
			if (1 == currpage) {
				data = dangkouData.Order_SceneList(bid, "30",String.valueOf(currpage), "", OrderManagerActivity.types);
				
			} else {
				data = dangkouData.Order_SceneList(bid, "6",String.valueOf(currpage), "", OrderManagerActivity.types);
			}

		}
	};
	
	//回调
	private IActResultCallback mStallCallBack=new IActResultCallback() {
		
		@Override
		public void onActivityResult(int reqCode, int resultCode, Intent data) {
			// After the detail screen (request 2), only a fanFlag of "1" reloads tab 1; other
			// request codes reload whichever tab is current.
			if (Activity.RESULT_OK==resultCode) {
				if (reqCode==2&&data!=null) {
					String flag = data.getExtras().getString("fanFlag");
					if (flag!=null && !"".equals(flag) && "1".equals(flag)) {
						daichuli.performClick();
					}
				}else{
					if (OrderManagerActivity.types==1) {
						daichuli.performClick();
					}else if (OrderManagerActivity.types==2) {
						lishi.performClick();
					}
				}
			}
		}
	};
	
	private void ScrollListener() {
		// Continues whichever mode made the last load, without resetting currpage, so the next
		// page is appended.
		if (isSrollFalg) {
			if (!isSearch) {
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
				wttu.setCallBacks(loads.wrap(loginCallBack));
				wttu.start();
			} else {
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
				wttu.setCallBacks(loads.wrap(SouCallBack));
				wttu.start();
			}

		} else {
			Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Leaves search mode and reloads page 1 of the current tab, then passes the button to
	 * Common.closeMethodManager.
	 */
	public void ShowLsData(View mButton) {
		isSearch = false;
		currpage = 1;
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
		wttu.setCallBacks(loads.wrap(loginCallBack));
		wttu.start();
		Common.closeMethodManager(getActivity(), mButton);
	}
	
	/**
	 * Follows the same paging and adapter rules as loginCallBack, but fetches through
	 * Order_DangKouSceneList with the search box text.
	 */
	private WaitThreadToUpdate.onThreadUpdateCallBack SouCallBack=new WaitThreadToUpdate.onThreadUpdateCallBack() {
		
		@Override
		public void invokeOnUi() {
			if (data != null && data.size() > 0) {
				if ((currpage == 1 && data.size() == 30) || (currpage > 1 && data.size() == 6)) {
					isSrollFalg = true;
				} else {
					isSrollFalg = false;
				}
			}

			if (data != null && data.size() != 0) {
				if (currpage == 1) {
					adapter=new OrderLiveAdapter(getActivity(), data);
					mListview.setAdapter(adapter);
					currpage = 6;
				} else {
					adapter.getData().addAll(data);
					adapter.notifyDataSetChanged();
					currpage++;
				}
			} else {
				if (currpage==1&&adapter!=null) {
					adapter.getData().clear();
					if (data != null) {
						data.clear();
					}
					adapter.notifyDataSetChanged();
				}
				Toast.makeText(getActivity(), "什么都没有了",
						Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		public void invokeOnThread() {
			String bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
			if (1 == currpage) {
				// The search text is read from the activity's static order_edittext_sou on each
				// load, so later pages use whatever the box holds at that moment.
				data = Ykc_OrderData.Order_DangKouSceneList(bid, "30",String.valueOf(currpage), OrderManagerActivity.order_edittext_sou.getText().toString(), OrderManagerActivity.types);
				
			} else {
				data = Ykc_OrderData.Order_DangKouSceneList(bid, "6", String.valueOf(currpage), OrderManagerActivity.order_edittext_sou.getText().toString(), OrderManagerActivity.types);
			}
		}
	};
	
	public void GetOrderSouData() {
		// Switching to search mode makes later scroll loads use SouCallBack too, starting again
		// from page 1.
		isSearch = true;
		currpage = 1;
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
		wttu.setCallBacks(loads.wrap(SouCallBack));
		wttu.start();
	}
}
