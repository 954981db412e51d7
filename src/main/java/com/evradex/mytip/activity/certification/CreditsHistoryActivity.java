/*
 * Lists the account's exchange records page by page: the first load fetches page 1, and scrolling
 * to the bottom while idle fetches and appends the next page. Both loads run through
 * WaitThreadToUpdate callbacks. In each, invokeOnThread reads the stored "number" preference and
 * calls MarketingData.ExchangeList, and invokeOnUi updates the list or shows a toast. The paging
 * loader hands its result to invokeOnUi through put/get under "datas". currpage, selectid and
 * loading are shared between the scroll listener and these callbacks.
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
import com.evradex.mytip.adapter.certification.CreditsListAdapter;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.data.MarketingData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.List;

public class CreditsHistoryActivity extends AbstractActivity{

	private Button mBack;
	
	private ListView mCategoryListView;
	private List<Marketing> data;
	private TextView mTitle;
	private CreditsListAdapter jifenListAdapter;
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
		jifenListAdapter = new CreditsListAdapter(this);
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}

	/**
	 * Highest page shown so far: the first load sets it to 1, and each non-empty appended page
	 * raises it by one. The scroll loader asks for currpage + 1, e.g. page 2 right after the first
	 * load.
	 */
	private int currpage;
	WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			// The adapter is attached only when rows arrive; with none, only the toast appears and
			// the list stays without an adapter.
			if (data != null && data.size() > 0) {
				
				jifenListAdapter.setList(data);
				mCategoryListView.setAdapter(jifenListAdapter);

			} else {
				Toast.makeText(CreditsHistoryActivity.this, "没有使用记录", Toast.LENGTH_SHORT).show();

			}

		}

		@Override
		public void invokeOnThread() {
			currpage=1;
			String bid=Ykc_SharedPreferencesTool.getData(CreditsHistoryActivity.this, "number");

			data =MarketingData.ExchangeList(bid,currpage);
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
				finish();

			}
		});
		mCategoryListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// The loading flag is tested first, so a scroll during a pending load is ignored;
				// otherwise a load starts when scrolling stops with the final row (position count
				// - 1) visible.
				if (!loading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)) {

					loading = true;
					selectid = view.getLastVisiblePosition();
					ScrollListener();
				}
			}

			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		});
	}
	private int selectid;
	private boolean loading;

	private void ScrollListener() {
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBacks = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnUi() {

				// Reset whatever the result, so a later scroll can try again; an empty page leaves
				// currpage unchanged and the toast reports that nothing more came back.
				loading = false;
				List<Marketing> datas = (List<Marketing>) get("datas");

				if (datas != null && datas.size() > 0) {
					
					currpage=currpage+1;
					// Appends to the adapter's own list rather than the data field, then refreshes
					// and returns to the row that was last visible.
					jifenListAdapter.getData().addAll(datas);
					jifenListAdapter.notifyDataSetChanged();
					mCategoryListView.setSelection(selectid);
				} else {
					Toast.makeText(CreditsHistoryActivity.this, "什么都没有了", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void invokeOnThread() {
				String bid=Ykc_SharedPreferencesTool.getData(CreditsHistoryActivity.this, "number");
				List<Marketing> datas = new ArrayList<Marketing>();

				datas =MarketingData.ExchangeList(bid,currpage+1);
	
				
				put("datas", datas);
			}
		};
		wttu.setCallBacks(loginCallBacks);
		wttu.start();

	}

}
