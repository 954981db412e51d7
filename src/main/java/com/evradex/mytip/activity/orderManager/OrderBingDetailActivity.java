/*
 * Shows the details of a merged order whose code is taken from the global Constant.ykc_orderitem.
 * getOrderData loads the order and its payment records on a worker thread through
 * WaitThreadToUpdate, replaces the global order, and then rebuilds OrderBingDetailView on the UI
 * thread. A successful member check in the dialog calls getOrderData again, so the prices are
 * refreshed. Checkout opens CheckOutActivity with the order total. Results from child screens are
 * passed once to actResultCallback, if one is set.
 */
package com.evradex.mytip.activity.orderManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Marketing;
import com.evradex.model.bean.Ykc_OrderInfo;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.data.DiancaiData;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.dialog.HuiyuanRenzhengDialog;
import com.evradex.mytip.view.orderManager.OrderBingDetailView;

import java.util.List;

/**
 * 并单订单的详情：按 Constant.ykc_orderitem 的单号取回订单和支付信息，用 OrderBingDetailView 显示。
 * 未结（OrderManagerActivity.types 为 1）时可会员认证（HuiyuanRenzhengDialog 的 "3"）和结账。
 */
public class OrderBingDetailActivity extends AbstractActivity {
	private Button mBack;
	private TextView mTitle;
	/**
	 * This container holds exactly one OrderBingDetailView at a time; each reload replaces it.
	 */
	private LinearLayout order_detail_view;
	private LinearLayout button_huiyuan, button_jiezhang;
	private OrderBingDetailView orderDetail;
	/**
	 * Payment records are written on the worker thread and read on the UI thread when the detail
	 * view is built.
	 */
	private List<Marketing> playdata;

	/** 扫码等子界面的结果交给它一次，用后清空 */
	public IActResultCallback actResultCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_bing_detail);
		init();
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		order_detail_view = (LinearLayout) findViewById(R.id.order_detail_view);
		button_huiyuan = (LinearLayout) findViewById(R.id.button_bing_huiyuan);
		button_jiezhang = (LinearLayout) findViewById(R.id.button_bing_jiezhang);
	}

	@Override
	public void initViewData() {
		mTitle.setText(getString(R.string.str_order_detail));
		// The member button and the checkout button are shown only when the order list is on the
		// unsettled tab (types 1). On any other tab, both are hidden.
		int visibility = OrderManagerActivity.types == 1 ? View.VISIBLE : View.GONE;
		button_huiyuan.setVisibility(visibility);
		button_jiezhang.setVisibility(visibility);
		getOrderData();
	}

	@Override
	public void initViewListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithAnim();
			}
		});
		button_huiyuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog gets yzBack, so a successful check reloads the order. It also gets
				// mode "3" and the code of the order currently shown.
				new HuiyuanRenzhengDialog(OrderBingDetailActivity.this, yzBack, "3",
						Constant.ykc_orderitem.get("Order_OrderCode")).showDialog();
			}
		});
		button_jiezhang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The total is passed as the "prince" extra with request code 0. The result comes
				// back through onActivityResult.
				startActivityForResult(new Intent(OrderBingDetailActivity.this, CheckOutActivity.class)
						.putExtra("prince", Common.getNum(Constant.ykc_orderitem.get("Order_TotalPrice"))), 0);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The callback is cleared after one use, so a later result is not delivered to a stale
		// handler.
		if (actResultCallback != null) {
			actResultCallback.onActivityResult(requestCode, resultCode, data);
			actResultCallback = null;
		}
	}

	/** 会员认证成功后重新取订单，价格和会员随之刷新 */
	private HuiyuanRenzhengDialog.YzCallBack yzBack = new HuiyuanRenzhengDialog.YzCallBack() {
		@Override
		public void OKCallBack(String memberID, boolean tag) {
			// Reloading the order picks up the member price and member details after a successful
			// check.
			getOrderData();
		}

		@Override
		public void CancelCallBack() {
		}
	};

	private void getOrderData() {
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				// The flag is set to false first, so invokeOnUi always finds a value, even when
				// the load returns nothing.
				put("t", false);
				String bid = Ykc_SharedPreferencesTool.getData(OrderBingDetailActivity.this, "number");
				String orderCode = Constant.ykc_orderitem.get("Order_OrderCode");
				List<Ykc_OrderInfo> datas = Ykc_MenuData.getOrderInfo(bid, orderCode);
				// Payment records are stored even when the order query fails. They are only shown
				// if the order loads.
				playdata = DiancaiData.OrderPayinfo(bid, orderCode);
				// The global order is replaced only when the server returns at least one row. Only
				// the first row is used, and it is copied into a new Ykc_OrderList instead of
				// changing the old object in place.
				if (datas != null && !datas.isEmpty()) {
					put("t", true);
					Constant.ykc_orderitem = new Ykc_OrderList();
					Constant.ykc_orderitem.putAll(datas.get(0));
				}
			}

			@Override
			public void invokeOnUi() {
				// When the load fails, the old view stays on screen unchanged.
				if ((Boolean) get("t")) {
					// Old views are removed first, so repeated reloads do not stack detail views.
					order_detail_view.removeAllViews();
					orderDetail = new OrderBingDetailView(OrderBingDetailActivity.this, playdata);
					order_detail_view.addView(orderDetail.getView());
				}
			}
		});
		wttu.start();
	}
}
