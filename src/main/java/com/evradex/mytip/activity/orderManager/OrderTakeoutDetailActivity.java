/*
 * Shows one takeout order, held in the shared map Constant.ykc_orderitem, and offers a print
 * button and an action button whose label and behaviour depend on the static
 * OrderManagerActivity.types. onCreate hands setup to init(); initViewData then sets the action
 * button and starts a worker that reloads the order and its payment records by business id and
 * order code. When records come back, the worker replaces the shared order map and the UI side
 * rebuilds the OrderDetailView. The action button either sends the order after confirmation, or
 * settles it directly through showAlertDiag and Order_ChangePayAmount, or opens TakeOutDialog,
 * depending on type and paid totals.
 */
package com.evradex.mytip.activity.orderManager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderInfo;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.model.bean.Marketing;
import com.evradex.mytip.data.DiancaiData;
import com.evradex.mytip.data.ykc.Ykc_MenuData;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.IActResultCallback;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.view.dialog.PrintTSDialog;
import com.evradex.mytip.view.dialog.TakeOutDialog;
import com.evradex.mytip.view.orderManager.OrderDetailView;

import java.util.List;

public class OrderTakeoutDetailActivity extends AbstractActivity
{
	private Dialog mDialog;
	private LinearLayout button_reserve_print,button_reserve_dd;
	private ImageView button_reserve_daodian_image;
	private TextView button_reserve_types;
	private TextView mTitle;
	private Button mBack;
	private OrderDetailView orderDetail;
	private LinearLayout order_detail_view;
	public static int requestCode = 1;
	/**
	 * Payment records written by the worker thread in dataCallBack and read by its UI half to
	 * build OrderDetailView; it stays null until the first load finishes.
	 */
	private List<Marketing> playdata;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_takeout_detail);
		init();
	}
	
	@Override
	public void initData()
	{
	}

	@Override
	public void initView()
	{
		mBack = (Button) this.findViewById(R.id.back);
		mTitle = (TextView) this.findViewById(R.id.titleTemp);
		button_reserve_print = (LinearLayout) findViewById(R.id.button_takeout_print);
		button_reserve_dd = (LinearLayout) findViewById(R.id.button_takeout_paisong);
		button_reserve_daodian_image = (ImageView) findViewById(R.id.button_takeout_daodian_image);
		button_reserve_types = (TextView) findViewById(R.id.button_takeout_types);
		order_detail_view = (LinearLayout) findViewById(R.id.order_detail_view);
	}

	/**
	 * One-shot hook for the next activity result, cleared after use so a later result is not
	 * delivered to the same callback twice.
	 */
	public IActResultCallback actResultCallback;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (actResultCallback != null)
		{
			actResultCallback.onActivityResult(requestCode, resultCode, data);
			actResultCallback = null;
		}
	}

	@Override
	public void initViewData()
	{
		mTitle.setText(getString(R.string.str_order_detail));
		// Values 1, 2 and 3 each get their own label; any other value keeps the layout's defaults
		// for the image and text.
		switch (OrderManagerActivity.types){
		case 1:
			button_reserve_daodian_image.setBackgroundResource(R.drawable.btn_orerinfo_10);
			button_reserve_types.setText("确认");
			break;
		case 2:
			button_reserve_daodian_image.setBackgroundResource(R.drawable.btn_orerinfo_06);
			button_reserve_types.setText("快速结账");
			break;
		case 3:
			// State "2" shows the normal label plus an amount suffix only when Order_CouponedPrice
			// is non-empty after getTheStringValue, e.g. "12.5" appends " | 实收12.5元". State "1"
			// and every other state show the same label.
			if(Constant.ykc_orderitem.get("Order_OrderState").equals("2")){
				String Order_RealPayAmount = Constant.ykc_orderitem.get("Order_CouponedPrice");
				button_reserve_types.setText("正常结单"+
						( ( Ykc_Common.getTheStringValue( Order_RealPayAmount ).equals("")) ? "" :" | 实收"+Order_RealPayAmount+"元" ) );
			}else if(Constant.ykc_orderitem.get("Order_OrderState").equals("1")){
				button_reserve_types.setText("逾期未处理");
			}else{
				button_reserve_types.setText("逾期未处理");
			}
			// For type 3 the icon is hidden, leaving only the text.
			button_reserve_daodian_image.setVisibility(View.GONE);
			break;
		default :
			break;
		}
		// The load runs off the UI thread, so the detail area stays as laid out until invokeOnUi
		// runs.
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(dataCallBack);
		wttu.start();
	}

	/**
	 * The "t" entry, stored with put and read with get, carries the load's success from the worker
	 * half to the UI half.
	 */
	private WaitThreadToUpdate.onThreadUpdateCallBack dataCallBack=new WaitThreadToUpdate.onThreadUpdateCallBack()
	{

		@Override
		public void invokeOnThread()
		{
			// Defaults to false so a null or empty result leaves the current detail view
			// untouched.
			put("t", false);
			// The business id stored under "number" is the first argument of every server call in
			// this screen.
			String bid = Ykc_SharedPreferencesTool.getData(
					OrderTakeoutDetailActivity.this,
					"number");
			List<Ykc_OrderInfo> datas = null;
			datas = Ykc_MenuData.getOrderInfo(
					bid,
					Constant.ykc_orderitem
							.get("Order_OrderCode"));
			playdata = DiancaiData.OrderPayinfo(bid,Constant.ykc_orderitem
					.get("Order_OrderCode"));
			// Refreshes Common.rePrintRole, which the print button checks later.
			Common.getRePrintRole(OrderTakeoutDetailActivity.this);
			if (null != datas && !datas.isEmpty())
			{
				put("t", true);
				// Replaces the shared map with a fresh Ykc_OrderList filled from the first record
				// only, so the print and settle actions use the reloaded values; any further
				// records are ignored.
				Constant.ykc_orderitem = new Ykc_OrderList();
				Constant.ykc_orderitem.putAll(datas.get(0));
			}
		}
		
		@Override
		public void invokeOnUi()
		{
			if((Boolean)get("t")){
				// Clearing before adding keeps repeated loads from stacking several detail views.
				order_detail_view.removeAllViews();
				orderDetail = new OrderDetailView(OrderTakeoutDetailActivity.this,playdata);
				order_detail_view.addView(orderDetail.getView());
			}
		}
	};

	@Override
	public void initViewListener()
	{
		mBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Sets the shared static requestCode on OrderManagerActivity before closing;
				// nothing else in this screen reads it.
				OrderManagerActivity.requestCode = 2;
				finishWithAnim();
			}
		});
		button_reserve_print.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reprint is allowed only when the role flag loaded by getRePrintRole is true;
				// otherwise a toast is shown.
				if(Common.rePrintRole){
					// Type 3 opens PrintTSDialog in mode 5 and every other type in mode 6; both
					// branches clear Constant.IsTaocan and mark the print as a reprint with "1".
					if(OrderManagerActivity.types==3){
						Constant.IsTaocan = false;
						PrintTSDialog printTSDialog = new PrintTSDialog(OrderTakeoutDetailActivity.this,5);
						printTSDialog.setReprint("1");
						printTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
						printTSDialog.showDialog();
					}else{
						Constant.IsTaocan = false;
						PrintTSDialog printTSDialog = new PrintTSDialog(OrderTakeoutDetailActivity.this,6);
						printTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
						printTSDialog.setReprint("1");
						printTSDialog.showDialog();
					}
				}else{
					Toast.makeText(OrderTakeoutDetailActivity.this, "你没有补打印功能权限", Toast.LENGTH_SHORT).show();
				}
			}
		});
		button_reserve_dd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Type 1 sends the order after a confirm dialog, type 2 settles payment, and type
				// 3 does nothing on this button.
				if(OrderManagerActivity.types == 1){
					AlertDialog.Builder dialog = new AlertDialog.Builder(OrderTakeoutDetailActivity.this);
					dialog.setTitle("派送");
					dialog.setMessage("点击确定派送");
					dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							WaitThreadToUpdate wttu = new WaitThreadToUpdate(
									OrderTakeoutDetailActivity.this);
							wttu.setCallBacks(new WaitThreadToUpdate.onThreadUpdateCallBack() {

								@Override
								public void invokeOnUi() {
									// "key" holds the boolean from Order_TakeoutSend; on success
									// the screen returns RESULT_OK and closes, on failure it stays
									// open.
									if ((Boolean) get("key")) {
										Toast.makeText(
												OrderTakeoutDetailActivity.this,
												"派送完成", Toast.LENGTH_SHORT).show();
										setResult(RESULT_OK);
										finishWithAnim();

									}else{
										Toast.makeText(
												OrderTakeoutDetailActivity.this,
												"派送异常", Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void invokeOnThread() {
									String bid = Ykc_SharedPreferencesTool.getData(
											OrderTakeoutDetailActivity.this,
											"number");
									put("key", ( Ykc_OrderData.Order_TakeoutSend(
											bid,
											Constant.ykc_orderitem.get("Order_OrderCode"))));
								}
							});
							wttu.start();
						}
					});
					dialog.setNegativeButton("取消", null);
					dialog.create();
					dialog.show();
				}else if(OrderManagerActivity.types == 2){
					// Constant.sm_type is set to 2 before either settlement path runs.
					Constant.sm_type = 2;
					// Everything already paid through other channels: settle directly
					if(Math.round((Common.getDouble(Constant.ykc_orderitem
							.get("Order_OfflinePayAli"))+
							Common.getDouble(Constant.ykc_orderitem
									.get("Order_OfflinePayWeiXin"))+
									Common.getDouble(Constant.ykc_orderitem
											.get("Order_OfflinePayQQ"))+
											Common.getDouble(Constant.ykc_orderitem
													.get("Order_OfflinePayTianYi"))+
													Common.getDouble(Constant.ykc_orderitem
															.get("Order_OnlinePayAmount"))+
															Common.getDouble(Constant.ykc_orderitem
																	.get("Order_CashPayBank"))+
																	Common.getDouble(Constant.ykc_orderitem
																			.get("Order_PayStroreAmount")))*100)==
																			Math.round(Common.getDouble(Constant.ykc_orderitem
																					.get("Order_PayAmount"))*100)){
									// Settles directly only when the seven payment fields sum to
									// Order_PayAmount to the cent, e.g. 20 online plus 30 stored-value
									// against 50; any other total opens TakeOutDialog.
									showAlertDiag();
					}else{
						// TakeOutDialog is shown when the recorded payments do not cover the pay
						// amount to the cent; multiplying by 100 and rounding compares whole
						// cents, so 0.1 plus 0.2 still matches 0.3.
						TakeOutDialog editpass = new TakeOutDialog(OrderTakeoutDetailActivity.this);
						editpass.showDialog();
					}
				}
			}
		});
	}
	
	/**
	 * Builds the custom confirm dialog and keeps it in mDialog so Order_ChangePayAmount's UI
	 * callback can dismiss it on success or re-enable its confirm button on failure.
	 */
	private void showAlertDiag()
	{
		mDialog = new Dialog(this,R.style.dialog);
		mDialog.setContentView(R.layout.alert_common_dialog);
		View view = mDialog.getWindow().getDecorView(); 
		RelativeLayout mConfirm = (RelativeLayout)view.findViewById(R.id.confirm); 
		RelativeLayout mCancel = (RelativeLayout)view.findViewById(R.id.cancel);
		TextView noteView = (TextView)view.findViewById(R.id.note);
		noteView.setText("线上已支付，是否要结帐？");
		mConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Disabling confirm blocks a second submission while the request runs; only the
				// failure path enables it again.
				v.setEnabled(false);
				Order_ChangePayAmount();
			}
		});
		mCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}
	
	/**
	 * Posts the settlement on a worker thread; the boolean outcome passes through "t" to the UI
	 * half, which on success closes the dialog and opens the print dialog in mode 5.
	 */
	private void Order_ChangePayAmount()
	{
		WaitThreadToUpdate.onThreadUpdateCallBack jiezhang = new WaitThreadToUpdate.onThreadUpdateCallBack()
		{
			@Override
			public void invokeOnUi()
			{
				if((Boolean)get("t")){
					mDialog.dismiss();
					PrintTSDialog printTSDialog = new PrintTSDialog(OrderTakeoutDetailActivity.this,5);
					printTSDialog.setOrdercode(Constant.ykc_orderitem.get("Order_OrderCode"));
					printTSDialog.showDialog();
				}else{
					mDialog.findViewById(R.id.confirm).setEnabled(true);
					Toast.makeText(OrderTakeoutDetailActivity.this, "结账失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void invokeOnThread()
			{
				String bid = Ykc_SharedPreferencesTool.getData(OrderTakeoutDetailActivity.this,"number");
				String waiterID = Ykc_SharedPreferencesTool.getData(OrderTakeoutDetailActivity.this,"userid");

				// MemberAmount is total price minus total coupon, floored at zero: 80 and 15 give
				// 65.0, while 80 and 100 give 0.0.
				Double MemberAmount = Common.getDouble(
						Constant.ykc_orderitem.get("Order_TotalPrice"))
						-Common.getDouble(Constant.ykc_orderitem.get("Order_TotalCouponPrice"));
				if (MemberAmount < 0) {
					MemberAmount = 0.0d;
				}
				// Sends business id, order code, member id, waiter id and waiter number from
				// preferences, a phone code built with the app version, MemberAmount as a string
				// such as "65.0", fixed "0" literals, and "1" or "0" from Constant.DANGKOU.
				put("t", Ykc_OrderData.Order_ChangePayAmount(
						bid,
						Constant.ykc_orderitem
								.get("Order_OrderCode"),
						"0",
						Constant.ykc_orderitem
								.get("Order_MemberID"),
						waiterID,
						Ykc_SharedPreferencesTool.getData(OrderTakeoutDetailActivity.this,
								"waiternum"),
						Common.getPhoneCode(OrderTakeoutDetailActivity.this,
								Ykc_Common.getCurrentVersion(OrderTakeoutDetailActivity.this)), String
								.valueOf(MemberAmount), "0", Constant.DANGKOU?"1":"0"));
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(jiezhang);
		wttu.start();
	}
}
