/*
 * Builds one list row per order from a list of Ykc_OrderList items, choosing between two row
 * layouts by the static SalesOrderManagerActivity.types flag. When that flag is 2 the row shows
 * order code, total, real payment and create and deal times. Otherwise it shows a short serial
 * label, the summed payments, the update time and print and cook buttons. Button presses do not
 * act on the order here: they hand the row position to whichever ManuallyPrintListener or
 * ManuallyCookListener has been set, and a press with no listener set does nothing.
 */
package com.evradex.mytip.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.mytip.activity.orderManager.OrderManagerActivity;
import com.evradex.mytip.activity.orderManager.SalesOrderManagerActivity;
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.DateTool;

import java.util.List;

public class OrderSalesAdapter extends BaseAdapter {

	/**
	 * Backing list read by getCount, getItem and getView; it must be non-null before the adapter
	 * is attached, because getCount reads its size directly.
	 */
	private List<Ykc_OrderList> data = null;
	private Activity yudingView;
	private ManuallyPrintListener manuallyPrintListener;
	 private ManuallyCookListener manuallyCookListener;
	/**
	 * 手动打印接口
	 * @return
	 */
	public ManuallyPrintListener getManuallyPrintListener() {
		return manuallyPrintListener;
	}

	public void setManuallyPrintListener(
			ManuallyPrintListener manuallyPrintListener) {
		this.manuallyPrintListener = manuallyPrintListener;
	}

	
	/**
	 * 开餐
	 * @return
	 */
	public ManuallyCookListener getManuallyCookListener() {
		return manuallyCookListener;
	}

	public void setManuallyCookListener(ManuallyCookListener manuallyCookListener) {
		this.manuallyCookListener = manuallyCookListener;
	}

	/**
	 * The activity is used both to inflate the row layouts and to look up color resources.
	 */
	public OrderSalesAdapter(Activity an, List<Ykc_OrderList> data) {
		super();
		this.yudingView = an;
		this.data = data;
	}

	// 必须复写的方法
	@Override
	public int getCount() {

		return data.size();
	}

	/**
	 * Stores the given list reference itself and then asks attached views to redraw, so later
	 * changes to that same list object show up on the next redraw.
	 */
	public void setData(List<Ykc_OrderList> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	/**
	 * Row ids are just positions, so an id names a different order whenever the list is reordered
	 * or replaced.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<Ykc_OrderList> getData() {
		return data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		//判断销售订单
		if (2 == SalesOrderManagerActivity.types) {
			
			// A row layout is inflated only when there is no recycled view; value 2 of the static
			// flag picks the live-order layout, any other value the sales layout.
			if (convertView == null) {
				convertView = yudingView.getLayoutInflater().inflate(
						R.layout.adapter_order_live, null);
			}
			ImageView jiantou = (ImageView) convertView.findViewById(R.id.imageView1);
			TextView zhuohao = (TextView) convertView.findViewById(R.id.text_diannei_zh);
			TextView jiage = (TextView) convertView.findViewById(R.id.text_diannei_jiage);
			TextView time = (TextView) convertView.findViewById(R.id.text_diannei_tm);
			TextView shi = (TextView) convertView.findViewById(R.id.text_diannei_shishou);
			TextView kai = (TextView) convertView.findViewById(R.id.text_diannei_kai);
			TextView jie = (TextView) convertView.findViewById(R.id.text_diannei_jie);
			ImageView fjz = (ImageView) convertView.findViewById(R.id.fjz);
			LinearLayout layout_shishou = (LinearLayout) convertView.findViewById(R.id.layout_shishou);
			LinearLayout layout_jie = (LinearLayout) convertView.findViewById(R.id.layout_jie);
			LinearLayout layout_btn = (LinearLayout) convertView.findViewById(R.id.ll_brn);
			Ykc_OrderList marketing = data.get(position);
			// Putting the literal first makes a missing Order_ISRollBack count as "not rolled
			// back". The icon is set to GONE explicitly in the other case because a recycled row
			// may still be showing it.
			if ("1".equals(marketing.get("Order_ISRollBack"))) {
				fjz.setVisibility(View.VISIBLE);
			}else{
				fjz.setVisibility(View.GONE);
			}
			// The buttons are hidden and the arrow shown here only when OrderManagerActivity.types
			// is also 2; other values do the reverse.
			if (OrderManagerActivity.types == 2) {
				layout_btn.setVisibility(View.GONE);
				jiantou.setVisibility(View.VISIBLE);
			} else {
				layout_btn.setVisibility(View.VISIBLE);
				jiantou.setVisibility(View.GONE);
			}
			zhuohao.setText(marketing.get("Order_OrderCode"));
			// Only the color of the total-price text is set here; its text is filled in at the end
			// of this branch.
			jiage.setTextColor(yudingView.getResources().getColor(R.color.order_text_top_bj));
			time.setText(DateTool.getTimes(marketing.get("Order_DealTime")));
			jie.setText(DateTool.getTimess(marketing.get("Order_DealTime")));
			kai.setText(DateTool.getTimess(marketing.get("Order_CreateTime")));
			shi.setText(Common.subZeroAndDot(marketing.get("Order_RealPayAmount")));
			layout_shishou.setVisibility(View.VISIBLE);
			layout_jie.setVisibility(View.VISIBLE);
			jiage.setText(Common.subZeroAndDot(marketing.get("Order_TotalPrice")) + "元");
		} else {
			if (convertView == null) {
				convertView = yudingView.getLayoutInflater().inflate(
						R.layout.adapter_order_sales, null);
			}
			TextView zhuohao = (TextView) convertView.findViewById(R.id.text_seria);
			TextView jiage = (TextView) convertView.findViewById(R.id.text_diannei_shishou);
			TextView time = (TextView) convertView.findViewById(R.id.text_diannei_tm);
			TextView status = (TextView) convertView.findViewById(R.id.order_status);
			ImageView fjz = (ImageView) convertView.findViewById(R.id.fjz);
			Ykc_OrderList marketing = data.get(position);
			if ("1".equals(marketing.get("Order_ISRollBack"))) {
				fjz.setVisibility(View.VISIBLE);
			}else{
				fjz.setVisibility(View.GONE);
			}
			// The label falls back in order: Order_Serial if non-empty, else the last three
			// characters of Order_OrderCode, else empty. For example, a code "A1000123" with no
			// serial gives "123". The code needs at least three characters for the substring start
			// to be non-negative.
			String zh ="";
			//桌号
			if (marketing.get("Order_Serial") != null && !"".equals(marketing.get("Order_Serial"))) {
				zh = marketing.get("Order_Serial");
			}else if(marketing.get("Order_OrderCode") != null && !"".equals(marketing.get("Order_OrderCode"))){
				zh = marketing.get("Order_OrderCode").substring(marketing.get("Order_OrderCode").length()-3);
			}
			//包桌
			if (marketing.get("Order_TableName") != null && !"".equals(marketing.get("Order_TableName"))) {
				// Only Order_TableName decides whether the table part is added; the type name is
				// joined in front of it as is. Serial "12", type "VIP", table "3" gives
				// "12(VIP3)".
				zh = zh + "(" + marketing.get("Order_TableTypeName") + marketing.get("Order_TableName") + ")";
			}
			zhuohao.setText(zh);
			//实收款
			Double shi = Common.getDouble(marketing.get("Order_OfflinePayAli")) + Common.getDouble(marketing.get("Order_OfflinePayWeiXin")) + Common.getDouble(marketing.get("Order_OfflinePayQQ")) + Common.getDouble(marketing.get("Order_OfflinePayTianYi")) + Common.getDouble(marketing.get("Order_OnlinePayAmount")) + Common.getDouble(marketing.get("Order_CashPayBank")) + Common.getDouble(marketing.get("Order_PayStroreAmount"));
			// The paid amount is the sum of seven separate channel fields. For example, Ali 10
			// plus cash 5.5 with the rest 0 gives 15.5, formatted by Common.subZeroAndDot and
			// followed by 元.
			jiage.setText(Common.subZeroAndDot(String.valueOf(shi)) + "元");
			time.setText(marketing.get("Order_UpTime"));
			//手动打印
			Button manuallyPrintBtn = (Button) convertView.findViewById(R.id.btn_manually_print);
			// The position is kept in the button tag and read back in onClick, so the callback
			// always reports the row that the button currently belongs to.
			manuallyPrintBtn.setTag(position);
			manuallyPrintBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 int p = (int) v.getTag();
					 if(null!=manuallyPrintListener){
						 manuallyPrintListener.onMauallyPrint(p);
					 }
				}
			});
			//开餐
			Button manuallyCookBtn = (Button) convertView.findViewById(R.id.btn_manually_cook);
			manuallyCookBtn.setTag(position);
			manuallyCookBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int p = (int) v.getTag();
					 if(null!=manuallyCookListener){
						 manuallyCookListener.onMauallyCook(p);
					 }
				}
			});
			
			// Only Order_OrderState "2" counts as accepted, which shows the cook button alone;
			// every other state is treated as pending.
			if ("2".equals(marketing.get("Order_OrderState"))) {
				status.setText("已接单，待出餐");
				manuallyPrintBtn.setVisibility(View.GONE);
				manuallyCookBtn.setVisibility(View.VISIBLE);
			}else {
				status.setText("待接单");
				//自动打印
				if (SalesOrderManagerActivity.autoPrint) {
					// With auto printing on, pending orders show no print button either, so manual
					// printing is offered only when auto print is off.
					manuallyPrintBtn.setVisibility(View.GONE);
				}else{
					manuallyPrintBtn.setVisibility(View.VISIBLE);
				}
				manuallyCookBtn.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
	
	/**
	 * The position passed to the callbacks indexes the adapter's current list, so
	 * getItem(position) returns the order behind the pressed button.
	 */
	public interface ManuallyPrintListener{
		
		public void onMauallyPrint(int position);
	}
	
	public interface ManuallyCookListener{
		
		public void onMauallyCook(int position);
	}
}
