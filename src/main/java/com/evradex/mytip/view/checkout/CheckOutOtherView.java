/*
 * Shows a checkout side panel that first lists three fixed actions (invoice info, coupon
 * write-off, gift promotions). Picking the third swaps the same ListView over to a gift promotion
 * list fetched in the background. The isZeng flag decides how a row tap is read: as a menu index
 * while false, and as an index into mZengList while true. getOtherListData restores the menu and
 * clears the flag, while getZengList sets it and loads the gifts. Cancel, confirm and a successful
 * gift dialog all report this view to the RemoveCallback given to the constructor.
 */
package com.evradex.mytip.view.checkout;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.CouponItem;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.activity.check.CheckOutActivity.CheckOtherCallback;
import com.evradex.mytip.activity.check.CheckOutActivity.RemoveCallback;
import com.evradex.mytip.activity.check.CheckOutActivity.YzCallback;
import com.evradex.mytip.adapter.YouHuiListAdapter;
import com.evradex.mytip.adapter.ZengsongAdapter;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.WaitThreadToUpdate.onThreadUpdateCallBack;
import com.evradex.mytip.view.dialog.KQCheckDialog;
import com.evradex.mytip.view.dialog.ZengsongHDDialog;

import java.util.ArrayList;
import java.util.List;

public class CheckOutOtherView extends AbstractView {

	private TextView mTitle;
	private YouHuiListAdapter mAdapter;
	private ListView youhui_list;
	private List<CouponItem> mList;

	private RemoveCallback mRemoveCallback;
	private CheckOtherCallback mOtherCallback;

	private RelativeLayout mCancle;
	private RelativeLayout mConfirm;
	/**
	 * Read once while the object is built, after the superclass constructor has run, and passed to
	 * the gift list request.
	 */
	private final String bid= Ykc_SharedPreferencesTool.getData(getActivity(), "number");//商户编码
	private Ykc_ModeBean mZengBean = new Ykc_ModeBean();
	private ZengsongAdapter mZengAdapter;
	/**
	 * False while the list shows the three-item menu and true from the moment getZengList starts;
	 * the click handler branches on it.
	 */
	private boolean isZeng = false;
	/**
	 * Starts empty, so gift-mode taps before the first fetch finishes find no entry; each fetch
	 * replaces the list rather than filling it.
	 */
	private List<BaseBeanJson> mZengList = new ArrayList<BaseBeanJson>();
	private YzCallback mZSCallback;

	public CheckOutOtherView(AbstractActivity activity,
			RemoveCallback removeCallback,
			CheckOtherCallback otherCallback) {
		super(activity);
		mRemoveCallback = removeCallback;
		mOtherCallback = otherCallback;
		init(R.layout.view_check_out_list);
	}

	@Override
	public void initData() {
		// A gift dialog that succeeds ends this panel the same way the confirm button does, by
		// passing this view to onSuccess.
		mZSCallback = new YzCallback() {

			@Override
			public void onSuccess() {
				mRemoveCallback.onSuccess(getView());
			}
		};
	}

	@Override
	public void initView() {
		mTitle = (TextView) getView().findViewById(R.id.check_out_title);
		youhui_list = (ListView) getView().findViewById(R.id.youhui_list);
		mAdapter = new YouHuiListAdapter(getActivity(),"");
		youhui_list.setAdapter(mAdapter);
	}

	@Override
	public void initViewData() {
		mTitle.setText(R.string.str_check_out_other);
		youhui_list = (ListView) getView().findViewById(R.id.youhui_list);

		mCancle = (RelativeLayout) getView().findViewById(
				R.id.check_out_universal_cancel);
		mConfirm = (RelativeLayout) getView().findViewById(
				R.id.check_out_universal_confirm);
		getOtherListData();
	}

	@Override
	public void initViewListener() {
		youhui_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Menu positions must match the order in which getOtherListData adds its three
				// items: 0 is invoice info, 1 is coupon write-off using CheckOutActivity.prince,
				// and 2 is the gift list.
				if(!isZeng){
					if (0 == position) {
						mOtherCallback.showkaipiao();
					}else if (1 == position) {
						KQCheckDialog editpass = new KQCheckDialog(
								getActivity(), mRemoveCallback,
								CheckOutActivity.prince);
						editpass.showDialog();
					}else if(2 == position){
						getZengList();
					}
				}else if(position < mZengList.size()){
					// In gift mode the position indexes mZengList, so it must stay the same list
					// that was handed to mZengAdapter. A tap past its end, as before it arrives, is ignored.
					String salesID = mZengList.get(position).get("CardLevelSale_id"); 
					ZengsongHDDialog diag = new ZengsongHDDialog(getActivity(), salesID, mZSCallback);
					diag.showDialog();
				}
			}
		});
		// mCancle and mConfirm are only assigned in initViewData, so this method relies on that
		// having run first.
		mCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mRemoveCallback.onCancle(getView());
			}
		});

		mConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mRemoveCallback.onSuccess(getView());
			}
		});

	}
	/**
	 * 获取赠送活动列表
	 */
	private void getZengList(){
		// Set before the fetch starts, so while it runs taps are read against the previous
		// mZengList, which on first use is empty and so ignores them.
		isZeng = true;
		onThreadUpdateCallBack cb = new onThreadUpdateCallBack() {
			@Override
			public void invokeOnUi() {
				// If the request produced no bean, the menu adapter stays in place and only a
				// network-failure toast is shown.
				if(mZengBean != null){
					mZengList = mZengBean.getList("result");
					// A fresh adapter is built on every fetch and given mZengList itself, which
					// keeps tap positions and displayed rows in step.
					mZengAdapter = new ZengsongAdapter(getActivity());
					mZengAdapter.setmList(mZengList);
					youhui_list.setAdapter(mZengAdapter);
				}else{
					Toast.makeText(getActivity(), "网络不通", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void invokeOnThread() {
				mZengBean = Ykc_OrderData.CardLevelSaleList(bid,"0");
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(),true);
		wttu.setCallBacks(cb).start();
	}

	/**
	 * Public so the caller can return the panel from gift mode to the menu; it clears isZeng and
	 * sets mAdapter back on the ListView, since getZengList replaced it.
	 */
	public void getOtherListData() {
		isZeng = false;
		mList = new ArrayList<CouponItem>();
		CouponItem item0 = new CouponItem();
		item0.put("Coupon_Name", "开票信息");
		CouponItem item1 = new CouponItem();
		item1.put("Coupon_Name", "卡券核销");
		CouponItem item2 = new CouponItem();
		item2.put("Coupon_Name", "赠送活动");
		mList.add(0, item0);
		mList.add(1, item1);
		mList.add(2, item2);
		mAdapter.setmList(mList);
		youhui_list.setAdapter(mAdapter);		
	}
}
