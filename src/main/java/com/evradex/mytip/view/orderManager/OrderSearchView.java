/*
 * Shows the results of an order search in a list, with up to three tab buttons that pick which
 * order status to fetch. The caller's filters (table, date range, order code, payment method and
 * orderType) are stored once, and every fetch reads them together with the shared static
 * AllOrderManagerActivity.types. A tab click or a scroll to the bottom starts a WaitThreadToUpdate
 * with searchCallback: invokeOnThread downloads a page into data, and invokeOnUi either replaces
 * or appends the list rows and moves currpage on. The fields currpage, data and isSrollFalg carry
 * paging state between those two halves.
 */
package com.evradex.mytip.view.orderManager;

import android.app.Activity;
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
import com.evradex.mytip.activity.orderManager.AllOrderManagerActivity;
import com.evradex.mytip.activity.orderManager.OrderSearchDetailActivity;
import com.evradex.mytip.adapter.OrderSearchAdapter;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.List;

public class OrderSearchView extends AbstractView {
	private Ykc_ModeBean bean;
	private Activity activity;
	private TextView order_one_btn;//等待订单
	private TextView order_two_btn;//已确认订单
	private TextView order_three_btn;//历史订单
	private ListView mListview;
	private OrderSearchAdapter adapter;
	/**
	 * Page number sent with the next request; 1 means a fresh 30-row load, and higher values count
	 * 6-row pages.
	 */
	private int currpage = 1;
	/**
	 * Holds only the most recent page fetched, since invokeOnThread reassigns it on each load.
	 */
	private List<Ykc_OrderList> data = new ArrayList<Ykc_OrderList>();
	private List<Ykc_OrderList> LSdata;

	public OrderSearchView(AbstractActivity abstractActivity,
			int orderType,
			String tableStr,//台号字符串
			String dateStart,//开始日期
			String dateEnd,//结束日期
			String orderCode,//订单号
			String orderPays) {//支付方式
		super(abstractActivity);
		this.orderType = orderType;
		this.tableStr = tableStr;
		this.dateStart = dateStart;
		this.dateEnd = dateEnd;
		this.orderCode = orderCode;
		this.orderPays = orderPays;
		
		// Called after the filters are stored, so anything it runs reads the caller's values
		// rather than the field defaults declared below.
		init(R.layout.view_order_search_layout);
	}
	private int orderType = -1;
	private String tableStr = "";//台号字符串
	private String dateStart = "";//开始日期
	private String dateEnd = "";//结束日期
	private String orderCode = "";//订单号
	private String orderPays = "";//支付方式
	private boolean isSearch = false;
	/**
	 * True only when the last page came back full, which is the sign that more rows may exist; it
	 * is cleared while a load is pending so scrolling cannot start a second one.
	 */
	private boolean isSrollFalg = false;
	private int selectid;
	private final WaitThreadToUpdate.NewestLoad loads = new WaitThreadToUpdate.NewestLoad();
	@Override
	public void initData() {
		// Cached so the background fetch can read shared preferences through it.
		activity = getActivity();
	}

	@Override
	public void initView() {
		order_one_btn = (TextView) getView().findViewById(R.id.order_one_btn);
		order_two_btn = (TextView) getView().findViewById(R.id.order_two_btn);
		order_three_btn = (TextView) getView().findViewById(
				R.id.order_three_btn);
		mListview = (ListView) getView().findViewById(R.id.order_listView1);
	}

	@Override
	public void initViewData() {
	}

	@Override
	public void initViewListener() {
		mListview.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?>  parent, View view, int position,
					long id) {
				// Reads the row from the list's own adapter, then hands it to the detail screen
				// through the static Constant.ykc_orderitem, since the intent carries no extras.
				Ykc_OrderList item = (Ykc_OrderList) ((ListView) parent)
				.getAdapter().getItem(position);
				Constant.ykc_orderitem = item;
				Intent intent = new Intent(getActivity(), OrderSearchDetailActivity.class);
				getActivity().startActivityForResultWithAnim(intent, 1);
			}
		});
		
		mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// Loads the next page only when more rows are expected, no load is running and
					// scrolling stops with the last row in view.
					// currpage carries over, so the new rows are appended.
					if (isSrollFalg && view.getLastVisiblePosition() == view.getCount() - 1) {
						selectid = view.getFirstVisiblePosition();
						ScrollListener();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
		order_one_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every tab resets to page 1 so the response replaces the list instead of
				// appending to it.
				currpage = 1;
				AllOrderManagerActivity.types = 1;
				order_one_btn.setSelected(true);
				order_two_btn.setSelected(false);
				order_three_btn.setSelected(false);
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(
						activity);
				wttu.setCallBacks(loads.wrap(searchCallback));
				wttu.start();
			}
		});
		
		order_two_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currpage = 1;
				AllOrderManagerActivity.types = 2;
				order_one_btn.setSelected(false);
				order_two_btn.setSelected(true);
				order_three_btn.setSelected(false);
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(
						getActivity());
				wttu.setCallBacks(loads.wrap(searchCallback));
				wttu.start();
			}
		});
		
		order_three_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currpage = 1;
				// For orderType 1 or 4 the middle tab is hidden, so the third tab requests status
				// 2; for example orderType 4 with a click here sends types = 2, not 3.
				if(1 == orderType || 4 == orderType) {
					
					AllOrderManagerActivity.types = 2;
				} else {
					
					AllOrderManagerActivity.types = 3;
				}
				order_one_btn.setSelected(false);
				order_two_btn.setSelected(false);
				order_three_btn.setSelected(true);
				
				WaitThreadToUpdate wttu = new WaitThreadToUpdate(
						getActivity());
				wttu.setCallBacks(loads.wrap(searchCallback));
				wttu.start();
			}
		});
		
		// Sets labels and visible tabs per orderType, then clicks the tab that matches the stored
		// types, which starts the first load. With orderType 1 or 4, any stored types other than 1
		// selects the third tab.
		if(1==orderType||4==orderType){
			order_one_btn.setText(getActivity().getResources().getString(R.string.ts_12));
			order_three_btn.setText(getActivity().getResources().getString(R.string.ts_13));
			
			order_one_btn.setVisibility(View.VISIBLE);
			order_two_btn.setVisibility(View.GONE);
			order_three_btn.setVisibility(View.VISIBLE);
			if (1 == AllOrderManagerActivity.types) {
				order_one_btn.performClick();
			} else {
				order_three_btn.performClick();
			}
		}
		else if(2==orderType){
			order_one_btn.setText(getActivity().getResources().getString(R.string.str_order_wait));
			order_two_btn.setText(getActivity().getResources().getString(R.string.str_order_confirmed));
			order_three_btn.setText(getActivity().getResources().getString(R.string.str_order_nullity));
			order_one_btn.setVisibility(View.VISIBLE);
			order_two_btn.setVisibility(View.VISIBLE);
			order_three_btn.setVisibility(View.VISIBLE);
			if (1 == AllOrderManagerActivity.types) {
				order_one_btn.performClick();
			} else if(2 == AllOrderManagerActivity.types) {
				order_two_btn.performClick();
			} else {
				order_three_btn.performClick();
			}
		}
		else{
			order_one_btn.setText(getActivity().getResources().getString(R.string.str_order_wait));
			order_two_btn.setText(getActivity().getResources().getString(R.string.str_order_confirmed));
			order_three_btn.setText(getActivity().getResources().getString(R.string.str_order_history));
			order_one_btn.setVisibility(View.VISIBLE);
			order_two_btn.setVisibility(View.VISIBLE);
			order_three_btn.setVisibility(View.VISIBLE);
			if (1 == AllOrderManagerActivity.types) {
				order_one_btn.performClick();
			} else if(2 == AllOrderManagerActivity.types) {
				order_two_btn.performClick();
			} else {
				order_three_btn.performClick();
			}
		}
	}

	private WaitThreadToUpdate.onThreadUpdateCallBack searchCallback = new WaitThreadToUpdate.onThreadUpdateCallBack() {
		

		@Override
		public void invokeOnUi() {
			// An empty result leaves the flag true; a non-empty one keeps it only when the page is
			// full.
			isSrollFalg = true;
			if (data != null && data.size() > 0) {
					// For example, 30 rows on page 1 or 6 rows on a later page allow another load,
					// but 4 rows on a later page stop further scroll loads.
					if ((currpage == 1 && data.size() == 30)
							|| (currpage > 1 && data.size() == 6)) {
						isSrollFalg = true;
					} else {
						isSrollFalg = false;
					}
			}
			if (data != null && data.size() > 0) {
				if (currpage == 1) {
					// A new adapter is built only on page 1, so the adapter already exists
					// whenever the append branch runs.
					adapter = new OrderSearchAdapter(getActivity(), data, orderType, AllOrderManagerActivity.types);
					mListview.setAdapter(adapter);
					// 首页30条相当于5页（每页6条），下一页从第6页开始
					currpage = 6;
				} else {
					adapter.getData().addAll(data);
					adapter.notifyDataSetChanged();
					currpage = currpage + 1;
				}

			} else {
				// Only an empty first page clears the rows; an empty later page keeps what is
				// already shown.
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

		@Override
		public void invokeOnThread() {
				// The id sent to the server is read from shared preferences under the key
				// "number".
				String bid = Ykc_SharedPreferencesTool.getData(activity, "number");
				isSrollFalg = false;
				// Page size follows currpage: 30 for the first request and 6 after it, which is
				// what the full-page check in invokeOnUi relies on.
				String pSize = "30";
				if(1 != currpage) {
					
					pSize = "6";
				}
				data = Ykc_OrderData.OrderSearchList(bid, String.valueOf(orderType), String.valueOf(AllOrderManagerActivity.types), dateStart, dateEnd, pSize, currpage + "", tableStr, orderCode, orderPays);
		}
	};
	/**
	 * Clears the flag before starting, so further idle scroll events do nothing until invokeOnUi
	 * sets it again; currpage is left as is, so the result is appended.
	 */
	private void ScrollListener() {
		isSrollFalg = false;
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
		wttu.setCallBacks(loads.wrap(searchCallback));
		wttu.start();
	}
}
