/*
 * Loads the reverse-settlement records of one order and shows each record as a card. initData
 * reads the shop number from shared preferences and the order number and tag from the intent.
 * initViewData then fetches the records through OrderReserveData inside a WaitThreadToUpdate
 * callback, choosing the source by tag. Its UI callback either shows a toast or calls ShowData,
 * which fills each card's amount section and payment section row by row through setView. The field
 * data is the only state handed from the fetch callback to the render callback.
 */
package com.evradex.mytip.activity.orderManager;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evradex.canyoudao.R;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Common;
import com.evradex.model.util.Ykc_CommonUtil;
import com.evradex.model.util.Ykc_SharedPreferencesTool;
import com.evradex.mytip.data.OrderReserveData;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.WaitThreadToUpdate;

import java.math.BigDecimal;

/**
 * 反结单记录
 * 
 */
@SuppressLint("ResourceAsColor")
public class OrderFanHisActivity extends AbstractActivity {
	// Views
	private Button mBack;
	private TextView mTitle;
	/**
	 * ll_youhui and ll_zhifu are reassigned for every record in ShowData, so they only ever point
	 * at the sections of the card being built.
	 */
	private LinearLayout layout,ll_youhui,ll_zhifu;
	
	// Datas
	private String bid,no,tag;
	
	/**
	 * Written by invokeOnThread and read by invokeOnUi and ShowData; it holds the records under
	 * the "result" list key.
	 */
	private Ykc_ModeBean data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_orderhis);

		init();//初始化
	}

	// ******************************************** Part2:初始化************************************

	@Override
	public void initData() {
		// bid and no are passed unchanged to both fetch calls, so initData must run before
		// initViewData starts the fetch.
		bid=Ykc_SharedPreferencesTool.getData(this, "number");
		// The order number arrives under the extra key "orderno", unlike OrderHisActivity, which
		// reads "no".
		no=getIntent().getStringExtra("orderno");
		tag=getIntent().getStringExtra("tag");
	}

	@Override
	public void initView() {
		mBack = (Button) findViewById(R.id.back);
		mTitle = (TextView) findViewById(R.id.titleTemp);
		layout = (LinearLayout) findViewById(R.id.layout);
	}

	@Override
	public void initViewData() {
		mTitle.setText("反结单记录");

		WaitThreadToUpdate.onThreadUpdateCallBack loginCallBack = new WaitThreadToUpdate.onThreadUpdateCallBack() {
			@Override
			public void invokeOnThread() {
				// Only a tag of exactly "1" uses the rollback-detail query; any other value,
				// including a missing extra (null), falls back to OrderFanHis, and the
				// constant-first equals avoids a NullPointerException.
				if("1".equals(tag)){
					data = OrderReserveData.Sync_GetRollBackOrderHisDetail(bid, no);
				}else{
					data = OrderReserveData.OrderFanHis(bid, no);
				} 
			}
			@Override
			public void invokeOnUi() {
				// A null bean, a missing "result" list or an empty one all end in the toast, and
				// the layout is left untouched.
				if(data==null||(data!=null&&data.getList("result")==null)||(data!=null&&data.getList("result").size()==0)){
					Toast.makeText(OrderFanHisActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
				}else{
					ShowData();
				}
			}
		};
		WaitThreadToUpdate wttu = new WaitThreadToUpdate(this);
		wttu.setCallBacks(loginCallBack);
		wttu.start();
	}
	
	private void ShowData(){
		// Clearing first keeps a repeated render from stacking duplicate cards.
		if (layout.getChildCount()>0) {
			layout.removeAllViews();
		}
		for (BaseBeanJson item:data.getList("result")) {
			// Inflated without a parent, so the card gets its margins from the LayoutParams set
			// just before it is added.
			View v = LayoutInflater.from(this).inflate(R.layout.view_orderfanhis, null);
			TextView type_name = (TextView) v.findViewById(R.id.time);
			ll_youhui = (LinearLayout) v.findViewById(R.id.ll_youhui);
			ll_zhifu = (LinearLayout) v.findViewById(R.id.ll_zhifu);
			type_name.setText(item.get("Order_RollBackTime"));
			
			// The receivable row always appears with the 元 suffix, while the service-fee and
			// coupon rows show the raw field text with no unit.
			setView("应收",item.get("Order_TotalPrice")+"元", ll_youhui);
			//服务费
			if(Ykc_CommonUtil.isNotEmpty(item.get("Order_ServiceFee"))){
				setView("服务费", item.get("Order_ServiceFee"), ll_youhui);
			}
			//优惠
			if(Ykc_CommonUtil.isNotEmpty(item.get("Order_CouponName"))){
				setView("优惠", item.get("Order_CouponName"), ll_youhui);
				setView("优惠后金额",item.get("Order_CouponedPrice"), ll_youhui);
			}
			//手工打折
			if(Ykc_Common.getTheNumValue(item.get("Order_HandCoupon")).equals("1")){
				BigDecimal handValue=new BigDecimal(Ykc_Common.getDouble(item.get("Order_HandCouponVal")));
				BigDecimal ten=new BigDecimal("10");
				setView("优惠", "手工打折"+Ykc_Common.getNum(Ykc_Common.getDouble(handValue.multiply(ten).toString()))+"折", ll_youhui);
				setView("优惠后金额", item.get("Order_CouponedPrice")+"元", ll_youhui);
			}
			//手工减免
			if(Ykc_Common.getTheNumValue(item.get("Order_HandCoupon")).equals("2")){
				// Type "2" puts the reduction amount in the label and the discounted price in the
				// value. Double.parseDouble throws NumberFormatException if Order_CouponedPrice is
				// empty or not numeric.
				setView("手工减免"+item.get("Order_HandCouponVal")+"元", Common.getNum(Double.parseDouble(item.get("Order_CouponedPrice")))+"元", ll_zhifu);
			}
			// Each payment type gets a row in the payment section only when its formatted amount
			// is not "0". The rows are added in this fixed order.
			if(!(Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_OnlinePayAmount"))).equals("0"))){
				setView("在线支付: ",Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_OnlinePayAmount")))+"元", ll_zhifu);
			}
			if(!(Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_CashPayCurr"))).equals("0"))){
				setView("现金：",Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_CashPayCurr")))+"元", ll_zhifu);
			}
			if(!(Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_CashPayZero"))).equals("0"))){
				setView("找零：",Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_CashPayZero")))+"元", ll_zhifu);
			}
			if(!(Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_CashPayBank"))).equals("0"))){
				setView("银行卡: ",Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_CashPayBank")))+"元", ll_zhifu);
			}
			if(!(Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_PayStroreAmount"))).equals("0"))){
				setView("储值卡: ",Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_PayStroreAmount")))+"元", ll_zhifu);
			}
			if(!(Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_CashPayUp"))).equals("0"))){
				setView("挂账: ",Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_CashPayUp")))+"元", ll_zhifu);
			}
			if(!(Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_CashCouponAmount"))).equals("0"))){
				setView("代金券: ",Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_CashCouponAmount")))+"元", ll_zhifu);
			}
			if(!(Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_CashPayN3Amount"))).equals("0"))){
				setView("第三方支付: ",Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_CashPayN3Amount")))+"元", ll_zhifu);
			}
			
			// 扫码支付，金额为0时不展示
			if(!(Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_OfflinePayWeiXin"))).equals("0"))&&
					!(Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_OfflinePayWeiXin"))).equals("0.00"))
					){
				// Unlike the payment rows above, the scan-payment rows are also hidden when the
				// formatted amount is "0.00".
				setView("微信扫码支付: ", Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_OfflinePayWeiXin")))+"元", ll_zhifu);
			}
			
			if(!(Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_OfflinePayAli"))).equals("0"))&&
					!(Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_OfflinePayAli"))).equals("0.00"))){
				setView("支付宝扫码支付: ", Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_OfflinePayAli")))+"元", ll_zhifu);
			}
			
			if(!(Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_OfflinePayTianYi"))).equals("0"))&&
					!(Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_OfflinePayTianYi"))).equals("0.00"))){
				setView("天翼扫码支付: ", Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_OfflinePayTianYi")))+"元", ll_zhifu);
			}
			
			if(!(Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_OfflinePayQQ"))).equals("0"))&&
					!(Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_OfflinePayQQ"))).equals("0.00"))){
				setView("QQ钱包扫码支付: ", Ykc_Common.getNum(Ykc_Common.getDouble(item.get("Order_OfflinePayQQ")))+"元", ll_zhifu);
			}
			
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels, so the 10 px gap on each side is not scaled by screen
			// density.
			lp.setMargins(10, 10, 10, 10);
			v.setLayoutParams(lp);
			layout.addView(v);
		}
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

	/**
	 * Appends one label/value row to the given container. ShowData uses it for both the amount
	 * section and the payment section of a card.
	 */
	public void setView(String key,String name,LinearLayout layout){
		View v_item = LayoutInflater.from(this).inflate(R.layout.view_orderf_fan_detail_his, null);
		TextView name1 = (TextView) v_item.findViewById(R.id.textView1);
		TextView name2 = (TextView) v_item.findViewById(R.id.textView2);
		name1.setText(key);
		name2.setText(name);
		layout.addView(v_item);
	}
}
