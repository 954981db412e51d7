/*
 * Confirmation dialog for merging orders. The constructor drops the last character of the
 * comma-joined order codes. The list shows every order entry except the last; tapping one merges
 * it into those codes through MergeOrderByCode, and the confirm button creates a new merge through
 * MergeOrderAct when at least two codes are present. Both requests run on WaitThreadToUpdate and
 * store their result in the shared bean field. When error is "0" they show a toast, ask the host
 * OrderJoinActivity to reload through getData, and close.
 */
package com.evradex.mytip.view.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.orderJoin.OrderJoinActivity;
import com.evradex.mytip.adapter.TableJoinAdapter;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.ToastTool;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.util.List;

public class TableJoinConfirmView extends AbstractView {
	private Dialog mDialog;
	private AbstractActivity activity;
	private ListView bingdanList;//并单列表
	private List<BaseBeanJson> orderTypeList;
	private TableJoinAdapter mAdapter;
	private ImageView back;
	private TextView mCancle, mConfirm, mNodata;
	/**
	 * Read from the shared preference "number" in initData and sent with both merge requests.
	 */
	private String bid;
	private Ykc_ModeBean bean;
	private String mOrderList;

	public TableJoinConfirmView(AbstractActivity context,List<BaseBeanJson> orderTypeList, String orderList) {
		super(context);
		this.activity = context;
		this.orderTypeList = orderTypeList;
		// Drops the trailing separator, e.g. "A1,B2," becomes "A1,B2". orderList must be non-null
		// and non-empty, or substring throws.
		this.mOrderList = orderList.substring(0, orderList.length()-1);
		init(R.layout.dialog_table_join_confirm);
	}

	@Override
	public void initData() {
		bid = Ykc_SharedPreferencesTool.getData(getActivity(), "number");
		mDialog = new Dialog(getActivity(), R.style.dialog);
		mDialog.setContentView(getView());
		Window window = mDialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		mDialog.setCancelable(false);
	}

	@Override
	public void initView() {
		back = (ImageView) getView().findViewById(R.id.cancle_img);
		bingdanList = (ListView) getView().findViewById(R.id.listView_bing_table);
		mCancle = (TextView) getView().findViewById(R.id.btn_cancle);
		mConfirm = (TextView) getView().findViewById(R.id.btn_confrim);
		mNodata=(TextView) getView().findViewById(R.id.no_data);
	}

	@Override
	public void initViewData() {
		mAdapter = new TableJoinAdapter(getActivity());
		// With exactly one entry there is nothing to list, so the no-data text is shown. Otherwise
		// the last entry is left out, e.g. three entries show the first two. An empty list reaches
		// subList(0, -1) and throws.
		if(1==orderTypeList.size()){
			bingdanList.setVisibility(View.GONE);
			mNodata.setVisibility(View.VISIBLE);
		}else{
			bingdanList.setVisibility(View.VISIBLE);
			mNodata.setVisibility(View.GONE);
			mAdapter.setmList(orderTypeList.subList(0, orderTypeList.size()-1));
			bingdanList.setAdapter(mAdapter);
		}
	}

	@Override
	public void initViewListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
			}
		});
		bingdanList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The position indexes orderTypeList directly, which works because the adapter
				// shows a prefix of that same list.
				String orderCode = orderTypeList.get(position).get("ordercode");
				addOrderJoin(orderCode);
			}
		});
		mCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
			}
		});
		mConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Counts codes by splitting: "A1,B2" gives 2 and merges, while "A1" gives 1 and
				// only shows the toast asking for at least two.
				if(mOrderList.split(",").length >= 2){
					newTableOrder();
				}else{
					ToastTool.showToast(getActivity(), "请至少选择2个单子进行合并", false);
				}
			}
		});
	}

	public void showDialog() {
		mDialog.show();
	}

	/**
	 * 增加并单信息
	 * @param orderCode
	 */
	private void addOrderJoin(final String orderCode) {
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
				// bean is the field written by invokeOnThread. On success the host activity is
				// cast to OrderJoinActivity, so this dialog needs that activity as its host.
				if (bean != null && "0".equals(bean.get("error"))) {
					ToastTool.showToast(getActivity(), "加单信息成功", false);
					((OrderJoinActivity)getActivity()).getData();
					mDialog.dismiss();
				} else {
					ToastTool.showToast(getActivity(), "加单信息失败", false);
				}
			}

			@Override
			public void invokeOnThread() {
				bean = Ykc_OrderData.MergeOrderByCode(bid, orderCode, mOrderList);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(), true);
		wttu.setCallBacks(cb).start();
	}

	/**
	 * Same flow as addOrderJoin, but asks the server to create a merge from all codes in
	 * mOrderList instead of adding one order.
	 */
	private void newTableOrder() {
		WaitThreadToUpdate.onThreadUpdateCallBack cb = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			
			@Override
			public void invokeOnUi() {
				if (bean != null && "0".equals(bean.get("error"))) {
					ToastTool.showToast(getActivity(), "新增并单信息成功", false);
					((OrderJoinActivity)getActivity()).getData();
					mDialog.dismiss();
				} else {
					ToastTool.showToast(getActivity(), "新增并单信息失败", false);
				}
			}
			
			@Override
			public void invokeOnThread() {
				bean = Ykc_OrderData.MergeOrderAct(bid,mOrderList);
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(), true);
		wttu.setCallBacks(cb).start();
	}
}
