/*
 * Lists the other payment methods offered at checkout, combining a background request for the
 * store's list with locally built rows put in front of it. A gift card row is always added, and
 * on-account, Alipay, WeChat, QQ wallet and Tianyi scan rows are added only when the bean given to
 * the constructor marks them supported. A tap is routed by the row's is_offonline and type_id
 * values to an OtherCallback method, a gift card dialog or a toast. Scan payments first check the
 * amount due and whether the order already holds such a payment, reading static state in
 * CheckOutActivity. Cancel and confirm report this view to the RemoveCallback.
 */
package com.evradex.mytip.view.checkout;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.CouponItem;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.activity.check.CheckOutActivity;
import com.evradex.mytip.activity.check.CheckOutActivity.OtherCallback;
import com.evradex.mytip.activity.check.CheckOutActivity.RemoveCallback;
import com.evradex.mytip.adapter.YouHuiListAdapter;
import com.evradex.mytip.data.ykc.Ykc_OrderData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.interfaces.AbstractView;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.WaitThreadToUpdate;
import com.evradex.mytip.util.WaitThreadToUpdate.onThreadUpdateCallBack;
import com.evradex.mytip.view.dialog.MemberCardRenzhengDialog;

import java.util.List;

public class CheckOutPayOtherView extends AbstractView {

	private TextView mTitle;
	private YouHuiListAdapter mAdapter;
	private ListView youhui_list;
	private List<CouponItem> mList;
	private CouponItem mCouponItem;
	
	private RemoveCallback mRemoveCallback;
	private OtherCallback otherCallback;
	/**
	 * Evaluated after the superclass constructor, so getActivity() is available; used as the
	 * argument of the payment list request.
	 */
	private final String bid=Ykc_SharedPreferencesTool.getData(getActivity(), "number");//商户编码
	
	private RelativeLayout mCancle;
	private RelativeLayout mConfirm;
	
	private Ykc_ModeBean bean;
	/**
	 * Each flag is set once in the constructor and only decides whether getQita adds the matching
	 * row.
	 */
	private boolean guazhangpower = false;
	private boolean alipower = false;
	private boolean weixinpower = false;
	private boolean tianyipower = false;
	private boolean qqpower = false;

	public static final String IS_LIPIN_TRUE = "1";
	
	
	public CheckOutPayOtherView(AbstractActivity activity,RemoveCallback removeCallback,OtherCallback ocallback,Ykc_ModeBean b) {
		super(activity);
		mRemoveCallback = removeCallback;
		otherCallback = ocallback;
		
		bean = b;
		
		// bean must carry a "result" map; a flag is true only for the exact string "1", so a
		// missing key or any other value leaves that method off.
		guazhangpower = "1".equals(bean.getMap("result").get("SupportPayUp"));
		alipower = "1".equals(bean.getMap("result").get("SupportAliPay"));
		weixinpower = "1".equals(bean.getMap("result").get("SupportWeixinPay"));
		tianyipower = "1".equals(bean.getMap("result").get("SupportTianyiPay"));
		qqpower = "1".equals(bean.getMap("result").get("SupportQQPay"));
		
		init(R.layout.view_check_out_list);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		mTitle = (TextView) getView().findViewById(R.id.check_out_title);
		youhui_list = (ListView) getView().findViewById(R.id.youhui_list);
		
		 mCancle = (RelativeLayout) getView().findViewById(R.id.check_out_universal_cancel);
		 mConfirm = (RelativeLayout) getView().findViewById(R.id.check_out_universal_confirm);
		mAdapter = new YouHuiListAdapter(getActivity(),"");
		youhui_list.setAdapter(mAdapter);
	}

	@Override
	public void initViewData() {
		mTitle.setText(R.string.str_check_out_other);

		getQita();
	}

	@Override
	public void initViewListener() {
		youhui_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows not marked "1" either go to on-account billing when marked "-1", as the row
				// getQita builds for it is, or are handed back as the chosen item through
				// onSuccess.
				if(!"1".equals(mList.get(position).get("is_offonline"))){
					if("-1".equals(mList.get(position).get("is_offonline"))){
						otherCallback.onGuazhang();
					}else{
						otherCallback.onSuccess((CouponItem) parent.getAdapter()
								.getItem(position));
					}
				}else{
					 // Every row marked "1" is blocked while the displayed amount receivable
					 // parses to 0, before its type is even checked.
					 if(Common.getDouble(CheckOutActivity.yingshou.getText().toString()) == 0){
							Toast.makeText(getActivity(), "应收金额为0，不能支付。", Toast.LENGTH_SHORT).show();
					 }else{
						 if("2".equals(mList.get(position).get("type_id"))){
							 // The earlier WeChat amount is compared as a string, so only null,
							 // empty, "0" and "0.00" count as no prior payment; any other value,
							 // such as "12.50", stops a second one.
							 if(CheckOutActivity.orderItem.get("OfflinePayWeiXin") != null && 
									 !CheckOutActivity.orderItem.get("OfflinePayWeiXin").equals("") && 
									 !CheckOutActivity.orderItem.get("OfflinePayWeiXin").equals("0") &&
									 !CheckOutActivity.orderItem.get("OfflinePayWeiXin").equals("0.00")){
								 Toast.makeText(getActivity(), "该单已经微信支付,不能再支付", Toast.LENGTH_SHORT).show();
							 }else{
								 // Even with a non-zero displayed amount, the amount left to pay
								 // from getPayAmount with 6 must be above 0; otherwise a
								 // non-cancelable alert with one dismiss button is shown and no
								 // payment starts.
								 if(Common.getDouble(CheckOutActivity.getPayAmount(CheckOutActivity.orderItem, 6)) <= 0){
									 //待付金额为0时，不准结账
										Builder dialog = new AlertDialog.Builder(getActivity());
										dialog.setMessage("应收金额为0元").setCancelable(false).setNegativeButton("确定",new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog, int id) {
																dialog.cancel();
														}
												});
										AlertDialog yujieAlert = dialog.create();
										yujieAlert.show();
								 }else{
									otherCallback.onWeixin((CouponItem) parent.getAdapter()
												.getItem(position));
								 }
							 }
						}else if("1".equals(mList.get(position).get("type_id"))){
							// Same two checks as the WeChat branch, using OfflinePayAli and
							// getPayAmount with 5, before calling onZhifubao.
							if(CheckOutActivity.orderItem.get("OfflinePayAli") != null && 
									 !CheckOutActivity.orderItem.get("OfflinePayAli").equals("") && 
									 !CheckOutActivity.orderItem.get("OfflinePayAli").equals("0") &&
									 !CheckOutActivity.orderItem.get("OfflinePayAli").equals("0.00")){
								 Toast.makeText(getActivity(), "该单已经支付宝支付,不能再支付", Toast.LENGTH_SHORT).show();
							}else{
								if(Common.getDouble(CheckOutActivity.getPayAmount(CheckOutActivity.orderItem, 5)) <= 0){
									 //待付金额为0时，不准结账
										Builder dialog = new AlertDialog.Builder(getActivity());
										dialog.setMessage("应收金额为0元").setCancelable(false).setNegativeButton("确定",new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog, int id) {
																dialog.cancel();
														}
												});
										AlertDialog yujieAlert = dialog.create();
										yujieAlert.show();
								 }else{
									otherCallback.onZhifubao((CouponItem) parent.getAdapter()
											.getItem(position));
								 }
							}
						}else if ("3".equals(mList.get(position).get("type_id"))) {
							Toast.makeText(getActivity(), "该功能暂未开放", Toast.LENGTH_SHORT).show();
						} else if ("4".equals(mList.get(position).get("type_id"))) {
							Toast.makeText(getActivity(), "该功能暂未开放", Toast.LENGTH_SHORT).show();
						} else if ("5".equals(mList.get(position).get("type_id"))) {
							// The gift card row opens the card check dialog in type "1" and hands
							// it this panel's RemoveCallback.
							MemberCardRenzhengDialog check = new MemberCardRenzhengDialog(getActivity(), mRemoveCallback);
							check.setType("1");
							check.showDialog();
						}
						else{
							Toast.makeText(getActivity(), "该功能暂未开放", Toast.LENGTH_SHORT).show();
						}
					 }
				}				
			}
		});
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

	private void getQita(){
		onThreadUpdateCallBack cb = new onThreadUpdateCallBack() {
			// Shadows the outer mList so the list can be built off the UI thread; the outer field
			// and the adapter only receive it once it is complete.
			private List<CouponItem> mList;
			@Override
		
			public void invokeOnUi() {
				// flag is "true" only if invokeOnThread reached its last line, so a run that
				// stopped early leaves the adapter and the outer mList untouched.
				if(get("flag").equals("true")){
					CheckOutPayOtherView.this.mList = mList;
					mAdapter.setmList(mList);
					mAdapter.notifyDataSetChanged();
				}
			}
			@Override
			public void invokeOnThread() {
				put("flag", "false");
				// The list is built here and handed to mList and mAdapter together on the UI
				// thread, since row taps read mList by position and it must match what mAdapter holds.
				mList = Ykc_OrderData.GetPayOtherList(bid);
				// Each row is inserted at index 0, so the last one added ends up first. With every
				// flag set, the order is gift card, on-account, Alipay, WeChat, QQ wallet, Tianyi,
				// then the server rows. With only alipower and weixinpower set, it is gift card,
				// Alipay, WeChat, then the server rows.
				if(tianyipower){
					CouponItem item1 = new CouponItem();
					item1.put("Coupon_Name", "天翼扫码支付");
					item1.put("type_id", "4");
					item1.put("is_offonline", "1");
					mList.add(0, item1);
				}
				if(qqpower){
					CouponItem item2 = new CouponItem();
					item2.put("Coupon_Name", "QQ钱包扫码支付");
					item2.put("type_id", "3");
					item2.put("is_offonline", "1");
					mList.add(0, item2);
				}
				if(weixinpower){
					CouponItem item3 = new CouponItem();
					item3.put("Coupon_Name", "微信扫码支付");
					item3.put("type_id", "2");
					item3.put("is_offonline", "1");
					mList.add(0, item3);
				}
				if(alipower){
					CouponItem item4 = new CouponItem();
					item4.put("Coupon_Name", "支付宝扫码支付");
					item4.put("type_id", "1");
					item4.put("is_offonline", "1");
					mList.add(0, item4);
				}
				if(guazhangpower){
					CouponItem itemf1 = new CouponItem();
					itemf1.put("Coupon_Name", "挂账");
					itemf1.put("type_id", "-1");
					itemf1.put("is_offonline", "-1");
					mList.add(0, itemf1);
				}

				// Added regardless of the flags and added last, so the gift card is always the top
				// row.
				CouponItem itemf5 = new CouponItem();
				itemf5.put("Coupon_Name", "礼品卡");
				itemf5.put("type_id", "5");
				itemf5.put("is_offonline", "1");
				mList.add(0, itemf5);

				put("flag", "true");
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(getActivity(),true);
		wttu.setCallBacks(cb).start();
	}
}
