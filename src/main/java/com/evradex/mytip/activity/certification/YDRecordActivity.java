/*
 * Lists pre-order records and lets the user search them, open LineUpActivity, or open a table for
 * a chosen order. Loading runs through WaitThreadToUpdate: SouCallBack fetches a page on a worker
 * thread into the shared data field, then fills or clears the ListView adapter on the UI thread.
 * The search bar, its dim overlay and the entry strip are toggled together, and each search change
 * goes back through getdata. Choosing an order in the adapter calls onComfirm, which asks for
 * confirmation before passing the order's suite code to AuthNmberRzOkActivity.
 */
package com.evradex.mytip.activity.certification;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.adapter.certification.YDRecordAdapter;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.List;

public class YDRecordActivity extends AbstractActivity implements
		View.OnClickListener, YDRecordAdapter.OnYDClickListener {

	public IActResultCallback actResultCallback;
	/**
	 * Request code used when starting LineUpActivity for a result.
	 */
	public static int requestCode = 1;

	/**
	 * Last page returned by the worker thread; written in invokeOnThread, read in invokeOnUi, and
	 * handed to a new adapter on the first page.
	 */
	private List<Ykc_OrderList> data;

	private String bid;
	/**
	 * Page number sent with each query; getdata resets it to 1, so each load goes through the
	 * first-page branch that builds a fresh adapter.
	 */
	private int currpage = 1;
	public static int types;
	private YDRecordAdapter adapter;
	private List<Ykc_OrderList> listLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_yuding_layout);
		bid = Ykc_SharedPreferencesTool.getData(this, "number");
		init();
		getdata();
	}

	/**
	 * Restarts the list from page 1 and runs SouCallBack in the background; the worker reads the
	 * current search text itself when it builds the query.
	 */
	private void getdata() {
		currpage = 1;
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(YDRecordActivity.this);
		wttu.setCallBacks(SouCallBack);
		wttu.start();
	}

	private Button mBack, mLineUp;
	private TextView mTitle;
	private ListView mListview;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_lineup:
			startActivityForResult(new Intent(YDRecordActivity.this,
					LineUpActivity.class), requestCode);
			break;

		// Tapping the search entry strip swaps it for the search bar and overlay and opens the
		// keyboard on the input.
		case R.id.order_search_layout:
			sou_layout.setVisibility(View.VISIBLE);
			sou_yin_layout.setVisibility(View.VISIBLE);
			searchLay.setVisibility(View.GONE);
			Common.showSoftInput(order_edittext_sou);
			break;

		case R.id.back:
			finishWithAnim();
			break;

		}

	}

	@Override
	public void initData() {

	}

	private TextView order_button_sou_qx;
	/**
	 * Set true when a search is submitted with Enter and reset to false by QXSou.
	 */
	public static boolean SOU_TAG = false;
	private RelativeLayout searchLay;
	private Button order_sou_qx;
	private EditText order_edittext_sou;
	private TextView searchShowTV;
	private RelativeLayout sou_layout;
	private LinearLayout sou_yin_layout;

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		mLineUp = (Button) findViewById(R.id.btn_lineup);
		mListview = (ListView) findViewById(R.id.order_listView);

		searchLay = (RelativeLayout) findViewById(R.id.order_search_layout);
		sou_layout = (RelativeLayout) findViewById(R.id.order_sou_layout);
		order_edittext_sou = (EditText) findViewById(R.id.order_edittext_sou);
		order_sou_qx = (Button) findViewById(R.id.order_sou_qx);
		order_button_sou_qx = (TextView) findViewById(R.id.order_button_sou_qx);
		searchShowTV = (TextView) findViewById(R.id.search_text_show);
		sou_yin_layout = (LinearLayout) findViewById(R.id.order_sou_yin_layout);

		mLineUp.setOnClickListener(this);
		mBack.setOnClickListener(this);
		searchLay.setOnClickListener(this);

		// Tapping the dim overlay behind the search bar cancels the search.
		sou_yin_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QXSou(sou_yin_layout);
			}
		});

		order_edittext_sou.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean consumed = false;
				// Only the key-down half of Enter runs a search, so one press triggers one query;
				// returning true keeps the EditText from also handling Enter.
				if (KeyEvent.KEYCODE_ENTER == keyCode
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					SOU_TAG = true;
					getdata();
					consumed = true;
				}
				return consumed;
			}
		});
		order_button_sou_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QXSou(order_button_sou_qx);
				Common.closeMethodManager(YDRecordActivity.this,
						order_button_sou_qx);
			}
		});
		order_sou_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on a non-empty field only clears the text, e.g. "abc" becomes "", and a
				// tap on an empty field cancels the search; the keyboard is hidden either way.
				if ((order_edittext_sou.getText().toString().length()) == 0) {
					QXSou(order_sou_qx);
				} else {
					order_edittext_sou.setText("");
				}
				Common.closeMethodManager(YDRecordActivity.this, order_sou_qx);
			}
		});

	}

	/**
	 * Cancels searching: reloads the list, empties the query, clears the flag and shows the entry
	 * strip again in place of the search bar and overlay.
	 */
	private void QXSou(View view) {
		getdata();
		order_edittext_sou.setText("");
		SOU_TAG = false;
		sou_layout.setVisibility(View.GONE);
		sou_yin_layout.setVisibility(View.GONE);
		searchLay.setVisibility(View.VISIBLE);
	}

	@Override
	public void initViewData() {
		mTitle.setText("预点餐记录");

	}

	@Override
	public void initViewListener() {
	}

	private WaitThreadToUpdate.onThreadUpdateCallBack SouCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {

		@Override
		public void invokeOnThread() {
			// Requests 10 records for page currpage, filtered by the current search text and keyed
			// by the stored "number" value.
			String bid = Ykc_SharedPreferencesTool.getData(
					YDRecordActivity.this, "number");
			data = Ykc_OrderData.BookingGoodsList(bid, "10",
					String.valueOf(currpage), order_edittext_sou.getText().toString());
		}

		@Override
		public void invokeOnUi() {
			// A non-empty page 1 replaces the adapter; any other non-empty page is appended and
			// advances currpage.
			if (data != null && data.size() > 0) {
				if (currpage == 1) {
					adapter = new YDRecordAdapter(YDRecordActivity.this, data,
							YDRecordActivity.this);
					mListview.setAdapter(adapter);
					currpage = 6;
				} else {
					adapter.getData().addAll(data);
					adapter.notifyDataSetChanged();
					currpage++;
				}
			} else {
				// An empty or null first page empties the existing adapter so results from an
				// earlier search disappear; the notice toast shows for every empty or null result.
				if (currpage == 1) {
					if (adapter != null) {
						adapter.getData().clear();
						if (data != null) {
							data.clear();
						}
						adapter.notifyDataSetChanged();
					}
				}
				Toast.makeText(YDRecordActivity.this, "什么都没有了",
						Toast.LENGTH_SHORT).show();
			}
		}

	};

	@Override
	public void onComfirm(int position) {
		showAlertDialog(position);
	}

	/**
	 * position is final so the OK handler can look up the same adapter row after the dialog is
	 * shown.
	 */
	private void showAlertDialog(final int position) {
		final Dialog alertDiag = new Dialog(this, R.style.dialog);
		alertDiag.setContentView(R.layout.view_switch_store_tip);

		TextView content = (TextView) alertDiag.findViewById(R.id.content);
		content.setText("确定开台点菜？");

		RelativeLayout okBtn = (RelativeLayout) alertDiag
				.findViewById(R.id.ok_button);
		RelativeLayout cancelBtn = (RelativeLayout) alertDiag
				.findViewById(R.id.cancel_button);

		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDiag.dismiss();
				Intent intent = new Intent(YDRecordActivity.this,
						AuthNmberRzOkActivity.class);
				// The chosen row's OrderGoods_SuiteCode goes to the next screen as the
				// scanOrderCode extra.
				intent.putExtra(
						"scanOrderCode",
						((Ykc_OrderList) adapter.getItem(position)).get(
								"OrderGoods_SuiteCode"));
				startActivityWithAnim(intent);
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDiag.dismiss();
			}
		});
		alertDiag.show();
	}
}
