/*
 * Shows group-buy records in an expandable list, with a search bar that opens over it. initData
 * creates the empty record list. initViewData starts a WaitThreadToUpdate with loginCallBack,
 * whose invokeOnThread prepares each top-level record and whose invokeOnUi binds the list to a new
 * TuanGouJiluExpAdapter, or shows a toast when there are no records. The search widgets switch
 * between a collapsed label and an open bar with a see-through overlay, and every way of closing
 * the bar goes through GoneSou.
 */
package com.evradex.mytip.view;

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
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销管理--团购记录
 * 
 */
public class MarketingTuanGouView extends AbstractView {
	private ExpandableListView expandableListView;
	/**
	 * Shared by loginCallBack's two steps: invokeOnThread edits the beans in place and invokeOnUi
	 * hands this same list to the adapter.
	 */
	private List<TuanGouTopBean> data;
	private TuanGouJiluExpAdapter tuanGouJiluExpAdapter;
	// 搜索view
	private LinearLayout sou_layout;
	private LinearLayout sou_zz_layout;
	private TextView text_sou;
	private EditText edittext_sou;
	private Button tuangou_sou_tg;
	private RelativeLayout button_sou_qx;

	public MarketingTuanGouView(AbstractActivity activity) {
		super(activity);
		init(R.layout.view_marketing_jl);
	}

	@Override
	public void initData() {

		data = new ArrayList<TuanGouTopBean>();

	}

	@Override
	public void initView() {
		expandableListView = (ExpandableListView) getView().findViewById(
				R.id.tuangou_expandableListView);

		text_sou = (TextView) getView().findViewById(R.id.tuangou_text_sou);
		edittext_sou = (EditText) getView().findViewById(
				R.id.tuangou_edittext_sou);
		sou_zz_layout = (LinearLayout) getView().findViewById(
				R.id.tuangou_sou_zz_layout);
		sou_layout = (LinearLayout) getView().findViewById(
				R.id.tuangou_sou_layout);
		tuangou_sou_tg = (Button) getView().findViewById(R.id.tuangou_sou_tg);
		button_sou_qx = (RelativeLayout) getView().findViewById(
				R.id.button_sou_qx);

	}

	@Override
	public void initViewData() {
		// A new WaitThreadToUpdate is created on each call, and each one runs loginCallBack
		// against the same data list.
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity());
		wttu.setCallBacks(loginCallBack);
		wttu.start();

	}

	@Override
	public void initViewListener() {
		// 显示搜索
		text_sou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening swaps the label for the bar, shows the overlay behind it and raises the
				// keyboard on the edit field.
				text_sou.setVisibility(View.GONE);
				sou_layout.setVisibility(View.VISIBLE);
				sou_zz_layout.setVisibility(View.VISIBLE);
				Common.showSoftInput(edittext_sou);

			}
		});

		// 点击透明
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

		// The button acts on what is typed: blank or whitespace-only text closes the search, while
		// any other text is cleared and the bar stays open.
		tuangou_sou_tg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 搜索
				if (edittext_sou.getText().toString().trim().equals("")) {
					GoneSou();
				}

				// 清除
				else {
					edittext_sou.setText("");
				}

			}
		});

		edittext_sou.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning true for an ENTER key-down consumes it, so the field's default enter
				// handling does not run; every other key is left to the field.
				if (KeyEvent.KEYCODE_ENTER == keyCode
						&& event.getAction() == KeyEvent.ACTION_DOWN) {

					return true;
				}
				return false;
			}
		});

	}

	// 隐藏搜索
	private void GoneSou() {

		// Acts only while the bar is open, so calling it twice is harmless; it also empties the
		// field so a reopened bar starts blank.
		if (sou_layout.getVisibility() == View.VISIBLE) {
			text_sou.setVisibility(View.VISIBLE);
			sou_layout.setVisibility(View.GONE);
			edittext_sou.setText("");
			sou_zz_layout.setVisibility(View.GONE);
		}
	}

	WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnUi() {
			// An adapter is built only for a non-empty list; an empty list leaves any earlier
			// adapter in place and shows a toast instead.
			if (data != null && data.size() > 0) {
				tuanGouJiluExpAdapter = new TuanGouJiluExpAdapter(
						getActivity(), data);
				expandableListView.setAdapter(tuanGouJiluExpAdapter);
			} else {
				Toast.makeText(getActivity(), "没有使用记录", Toast.LENGTH_SHORT).show();
			}

		}

		@Override
		public void invokeOnThread() {
			String number = Ykc_SharedPreferencesTool.getData(getActivity(),
					"number");

			if (data != null || data.size() >= 0) {

				// Each top-level record gets tag "0" and a new empty child list, so every top bean
				// carries a non-null child list.
				for (TuanGouTopBean topbean : data) {
					topbean.put("tag", "0");
					List<TuanGouChilBean> chillist = null;
					if (chillist == null || chillist.size() < 0) {
						chillist = new ArrayList<TuanGouChilBean>();
						topbean.setItem(chillist);
					} else {
						topbean.setItem(chillist);
					}

				}

			}

		}
	};

}
