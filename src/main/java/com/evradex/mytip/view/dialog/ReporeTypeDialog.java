/*
 * Lets the user toggle a set of report types and returns the indices that were chosen.
 * initViewData builds one ReportListBean per name, with its index as "id" and the matching tag
 * entry as its first check state. Tapping a row flips its tag, the select-all button either checks
 * every row or clears them all, and the confirm button collects the ids of checked rows and passes
 * them to TypeOKCallBack before dismissing.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.adapter.ReportTypeAdapter;
import com.evradex.mytip.bean.ReportListBean;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;

import java.util.ArrayList;
import java.util.List;

public class ReporeTypeDialog extends AbstractView {
	private String[] item;
	private boolean[] tag;
	private Dialog mDialog;
	private ListView listView;
	private Button mConok;
	private Button mCancel;
	private Button mQuan;
	/**
	 * Reused for every confirmation: it is cleared each time, and the same list object is passed
	 * to the callback.
	 */
	private List<Integer> ids;
	private List<ReportListBean> mData;
	private ReportTypeAdapter adapter;
	private TypeOKCallBack oCallBack;
 
	public ReporeTypeDialog(AbstractActivity context, String[] item,
			boolean[] tag, TypeOKCallBack oCallBack) {
		super(context);
		this.oCallBack = oCallBack;
		this.item = item;
		this.tag = tag;
		init(R.layout.activity_type_select_layout);
	}

	@Override
	public void initData() {
		mDialog = new Dialog(getActivity(), R.style.dialog);
		mDialog.setContentView(getView());
		mDialog.setCancelable(true);
		ids = new ArrayList<Integer>();
		adapter = new ReportTypeAdapter(getActivity());
	}

	@Override
	public void initView() {
		listView = (ListView) getView().findViewById(R.id.listView1);
		// The view with id bt_cancel1 is the one that returns the selection through OksCallback.
		mConok = (Button) getView().findViewById(R.id.bt_cancel1);
		mQuan = (Button) getView().findViewById(R.id.bt_confirm2);
	}

	@Override
	public void initViewData() {
		mData = new ArrayList<ReportListBean>();
		int i = 0;
		// tag must be at least as long as item. The index becomes the row's id, so item {"A","B"}
		// gives ids "0" and "1".
		for (String t : item) {
			ReportListBean items = new ReportListBean();
			items.put("name", t);
			items.put("id", i + "");
			items.setTag(tag[i]);
			mData.add(items);
			i++;
		}
		adapter.setData(mData);
		listView.setAdapter(adapter);

	}

	@Override
	public void initViewListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is the same bean held in mData, so flipping its tag changes what the
				// confirm button later reads.
				ReportListBean items = (ReportListBean) ((Adapter) parent.getAdapter())
						.getItem(position);
				if (items.isTag()) {
					items.setTag(false);
				} else {
					items.setTag(true);
				}
				adapter.notifyDataSetChanged();
			}
		});
		mConok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<ReportListBean> mDatas = adapter.getData();
				ids.clear();
				for (ReportListBean bean : mDatas) {
					if (bean.isTag()) {
						// The string id is parsed back to an index; with rows 0 and 2 checked the
						// callback receives [0, 2].
						ids.add(Integer.valueOf(bean.get("id")));
					}
				}
				oCallBack.OksCallback(ids);
				mDialog.dismiss();
			}
		});
		mQuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				List<ReportListBean> mDatas = adapter.getData();
				boolean tags = false;
				// If any row is unchecked, every row is checked; only when all are checked does
				// the button clear them. With three rows and one unchecked, one press checks all
				// three and the next clears them. On an empty list nothing changes.
				for (ReportListBean bean : mDatas) {
					if (!bean.isTag()) {
						tags = true;
						break;
					}
				}
				for (ReportListBean bean : mDatas) {
					if (tags) {
						bean.setTag(true);
					} else {
						bean.setTag(false);
					}
				}
				adapter.setData(mDatas);
				adapter.notifyDataSetChanged();
			}
		});
	}

	public void showDialog() {
		mDialog.show();
	}

	/**
	 * Subclassed by the caller to receive the indices of the checked rows.
	 */
	public abstract static class TypeOKCallBack {
		public abstract void OksCallback(List<Integer> ids);

	}
}
