/*
 * Shows the signed-in account's prize records in a list and appends more pages when the user
 * scrolls to the bottom. initView starts a WaitThreadToUpdate loader whose invokeOnThread reads
 * the stored "number" preference and fetches records into data. Its invokeOnUi then binds those
 * records to the adapter, or shows a toast when none came back. The scroll listener starts a
 * second loader that passes its page from invokeOnThread to invokeOnUi through put/get under
 * "datas" and appends it to the adapter's own list. currpage, selectid and loadingMore are the
 * paging state shared by the listener and that loader.
 */
package com.evradex.mytip.activity.certification;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.certification.ConsumptionListAdapter;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.data.MarketingData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.List;

public class ConsumptionHistoryActivity extends AbstractActivity{

	private Button mBack;
	
	private ListView mCategoryListView;
	private TextView mTitle;
	/**
	 * Holds an empty ArrayList until the first load replaces it; a null or empty result leads to
	 * the toast instead of an adapter.
	 */
	private List<Marketing> data;

	private ConsumptionListAdapter mConsumptionListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credits_history);
		init();
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle=(TextView)findViewById(R.id.titleTemp);

		mCategoryListView = (ListView) findViewById(R.id.collect_listView);
	
		data = new ArrayList<Marketing>();
		mConsumptionListAdapter = new ConsumptionListAdapter(this);
	
		// The adapter is attached to the ListView only once this load returns rows.
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * Counts pages appended by scrolling; it starts at 0, so the first scroll load requests page
	 * 1, and each non-empty page raises it by one.
	 */
	private int currpage;
	WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			if (data != null && data.size() > 0) {
				mConsumptionListAdapter.setList(data);
				mCategoryListView.setAdapter(mConsumptionListAdapter);

			} else {
				Toast.makeText(ConsumptionHistoryActivity.this, "没有使用记录", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void invokeOnThread() {
			String bid=Ykc_SharedPreferencesTool.getData(ConsumptionHistoryActivity.this, "number");
			data = MarketingData.PrizeRecord(bid);
		}
	};
	@Override
	public void initViewData() {
		mTitle.setText("兑奖记录");
	}

	@Override
	public void initViewListener() {

		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishWithAnim();

			}
		});
		mCategoryListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// Fires only when scrolling stops with the final row visible, e.g. 20 rows with
				// last visible position 19; loadingMore blocks a second request while one is
				// pending.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1) && !loadingMore) {
					loadingMore = true;
					selectid = view.getLastVisiblePosition();
					ScrollListener();
				}
			}

			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		});
	}
	/**
	 * Row that was last visible when paging began, restored with setSelection after the new rows
	 * are appended.
	 */
	private int selectid;
	private boolean loadingMore;

	private void ScrollListener() {
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBacks = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnUi() {

				// Cleared before the result is checked, so a later scroll can request again even
				// after an empty page.
				loadingMore = false;
				List<Marketing> datas = (List<Marketing>) get("datas");

				if (datas != null && datas.size() > 0) {
					// Advanced only on a non-empty page, so after an empty page the next scroll
					// asks for the same page number again.
					currpage = currpage + 1;
					ConsumptionHistoryActivity.this.mConsumptionListAdapter.getData().addAll(datas);
					ConsumptionHistoryActivity.this.mConsumptionListAdapter.notifyDataSetChanged();
					mCategoryListView.setSelection(selectid);
				} else {
					Toast.makeText(ConsumptionHistoryActivity.this, "什么都没有了", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void invokeOnThread() {
				String bid=Ykc_SharedPreferencesTool.getData(ConsumptionHistoryActivity.this, "number");
				List<Marketing> datas = new ArrayList<Marketing>();

				datas =MarketingData.ExchangeList(bid,currpage + 1);

				put("datas", datas);
			}
		};
		wttu.setCallBacks(loginCallBacks);
		wttu.start();

	}

}
