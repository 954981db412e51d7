/*
 * Shows the verification records for the number kept in shared preferences as an expandable list.
 * initViewData starts a WaitThreadToUpdate whose invokeOnThread fetches the top-level records and
 * then each record's child orders, storing them in the data field. invokeOnUi then reads that
 * field and either binds the adapter or shows a no-record toast. The back button finishes with the
 * activity's animation.
 */
package com.evradex.mytip.activity.certification;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.certification.CertificationHistoryAdapter;
import com.evradex.mytip.bean.TuanGouChilBean;
import com.evradex.mytip.bean.TuanGouTopBean;
import com.evradex.mytip.data.MarketingData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.List;

public class CertificationHistoryActivity extends AbstractActivity{

	private Button mBack;
	private TextView mTitle;
	private ExpandableListView mExpandableListView;
	private CertificationHistoryAdapter mAdapter;
	/**
	 * Written by invokeOnThread and read by invokeOnUi; it stays null when the record fetch
	 * returns null.
	 */
	private List<TuanGouTopBean> data;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification_history);
		init();
	}
	
	@Override
	public void initView() {
	
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mExpandableListView = (ExpandableListView) findViewById(R.id.tuangou_expandableListView);
	}

	@Override
	public void initViewData() {
		mTitle.setText("认证记录");
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			// A null result and an empty list both end in the toast, and the list view is left
			// without an adapter.
			if(data != null && data.size() > 0){
				mAdapter = new CertificationHistoryAdapter(CertificationHistoryActivity.this, data);
				mExpandableListView.setAdapter(mAdapter);
			}else{
				Toast.makeText(CertificationHistoryActivity.this, R.string.str_consume_no_record,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void invokeOnThread() {
			final String bid = Ykc_SharedPreferencesTool.getData(CertificationHistoryActivity.this, "number");
			data = MarketingData.TuanGouVerifyList(bid);
			if (data == null) {
				return;
			}
			for (TuanGouTopBean topbean : data) {
				// Every group is given tag "0" before the adapter sees it.
				topbean.put("tag", "0");
				List<TuanGouChilBean> chillist = MarketingData.TuanGouOrderVerify(
						bid, topbean.get("TuanGou_ID"));
				// A null child fetch becomes an empty list, so every group gets a non-null item
				// list for the adapter.
				if (chillist == null) {
					List<TuanGouChilBean> chillist1 = new ArrayList<TuanGouChilBean>();
					topbean.setItem(chillist1);
					continue;
				}
				topbean.setItem(chillist);
			}
		}
	};
	
	@Override
	public void initData() {
	}

	@Override
	public void initViewListener() {
		
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
	}
	
}
