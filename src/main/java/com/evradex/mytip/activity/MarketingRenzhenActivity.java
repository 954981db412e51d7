/*
 * Shows a list of records built from TuanGouTopBean entries, each carrying a list of
 * TuanGouChilBean children, together with a search bar that can be opened and closed. initViewData
 * starts a WaitThreadToUpdate with loginCallBack. Its invokeOnThread step reads the value stored
 * under "number", fetches the top-level records and then each record's child list. Its invokeOnUi
 * step binds the result to the ExpandableListView, or shows a toast when nothing came back. The
 * two steps share the data field, so the UI step only sees what the thread step stored there.
 */
package com.evradex.mytip.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.TuanGouJiluExpAdapter;
import com.evradex.mytip.bean.TuanGouChilBean;
import com.evradex.mytip.bean.TuanGouTopBean;
import com.evradex.mytip.data.MarketingData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述: 认证记录
 */
public class MarketingRenzhenActivity extends AbstractActivity{

	private Button mBack;
	private TextView mTitle;
	private ExpandableListView expandableListView;
	private TuanGouJiluExpAdapter tuanGouJiluExpAdapter;
	/**
	 * Shared by both callback steps: initData sets it to an empty list, and invokeOnThread
	 * replaces it with the fetched list or with null.
	 */
	private List<TuanGouTopBean> data;
	private TextView text_sou;
	private EditText edittext_sou;
	/**
	 * Overlay shown together with the search bar; tapping it closes the search.
	 */
	private LinearLayout sou_zz_layout;
	private RelativeLayout button_sou_qx;
	private Button tuangou_sou_tg;
	private LinearLayout sou_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_marketing_jl);
		init();
	}

	@Override
	public void initData() {
		data = new ArrayList<TuanGouTopBean>();
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		expandableListView = (ExpandableListView) findViewById(R.id.tuangou_expandableListView);
		text_sou = (TextView) findViewById(R.id.tuangou_text_sou);
		edittext_sou = (EditText) findViewById(R.id.tuangou_edittext_sou);
		sou_zz_layout = (LinearLayout) findViewById(R.id.tuangou_sou_zz_layout);
		sou_layout = (LinearLayout) findViewById(R.id.tuangou_sou_layout);
		tuangou_sou_tg = (Button) findViewById(R.id.tuangou_sou_tg);
		button_sou_qx = (RelativeLayout) findViewById(R.id.button_sou_qx);
		
	}

	@Override
	public void initViewData() {
		// Needs initView to have run first, because mTitle is used here and the list view is used
		// in the callback.
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
		mTitle.setText("认证记录");
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		text_sou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swaps the search label for the search bar and overlay, then opens the keyboard
				// on the input field.
				text_sou.setVisibility(View.GONE);
				sou_layout.setVisibility(View.VISIBLE);
				sou_zz_layout.setVisibility(View.VISIBLE);
				Common.showSoftInput(edittext_sou);
			}
		});
		sou_zz_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoneSou();
			}
		});
		button_sou_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoneSou();
			}
		});
		tuangou_sou_tg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank query, where spaces alone count as blank, closes the search; otherwise
				// the button only clears the text and leaves the bar open.
				if(edittext_sou.getText().toString().trim().equals("")){
					GoneSou();
				}
				else{
					edittext_sou.setText("");
				}
			}
		});
		edittext_sou.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning true for Enter key-down consumes that event, so Enter in the search
				// field goes no further; every other key falls through to normal handling.
				return (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN);
			}
		});
	}

	private void GoneSou() {
		// Acts only while the bar is visible, so the overlay and cancel button change nothing when
		// the search is already closed.
		if(sou_layout.getVisibility() == View.VISIBLE){
			text_sou.setVisibility(View.VISIBLE);
			sou_layout.setVisibility(View.GONE);
			edittext_sou.setText("");
			sou_zz_layout.setVisibility(View.GONE);
		}
	}
	

	WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			// A null list from TuanGouVerifyList and an empty list both end in the toast; for
			// example, 3 fetched records give an adapter with 3 groups.
			if(data != null && data.size()>0 ){
				tuanGouJiluExpAdapter = new TuanGouJiluExpAdapter(MarketingRenzhenActivity.this, data);
				expandableListView.setAdapter(tuanGouJiluExpAdapter);
			}
			else{
				Toast.makeText(MarketingRenzhenActivity.this, "没有使用记录", Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		public void invokeOnThread() {
			String bid=Ykc_SharedPreferencesTool.getData(MarketingRenzhenActivity.this, "number");
			// If this returns null the loop below is skipped and data stays null for invokeOnUi.
			data=MarketingData.TuanGouVerifyList(bid);
			if(data == null){
				return;
			}
			for( TuanGouTopBean topbean:data){
				// Each record is tagged "0" and then given its children, fetched with one call per
				// record using its TuanGou_ID, so n records mean n further calls.
				topbean.put("tag", "0");
				List<TuanGouChilBean> chillist=MarketingData.TuanGouOrderVerify(bid,topbean.get("TuanGou_ID"));
				// A null child list is replaced by an empty one, so every record leaves this loop
				// with a non-null item list.
				if(chillist == null){
					List<TuanGouChilBean> chillist1 =new ArrayList<TuanGouChilBean>();
					topbean.setItem(chillist1);
				}
				else{
					topbean.setItem(chillist);
				}
			}
		}
	};

}
