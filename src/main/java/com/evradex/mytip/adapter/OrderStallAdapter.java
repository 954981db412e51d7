/*
 * Binds stall orders to list rows and, in one mode, offers a manual print button on each row. The
 * row layout is picked when a view is first inflated: OrderManagerActivity.types equal to 2 with
 * autoPrint off gives the manual-print layout, and any other case gives the plain one. Order code,
 * times and paid amount are filled only when Constant.DANGKOU is on, while the total price is set
 * for every row. A click on the print button hands its row position to the listener set through
 * setManuallyPrintListener.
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
import com.evradex.mytip.util.Common;
import com.evradex.mytip.util.Constant;
import com.evradex.mytip.util.DateTool;

import java.util.List;

public class OrderStallAdapter extends BaseAdapter {
	/**
	 * Callback for the print button; index is the row position stored as the button's tag when the
	 * row was bound.
	 */
	public interface ManuallyPrintListener {
		void onMauallyPrint(int index);
	}

	private List<Ykc_OrderList> data;
	private Activity yudingView;

	public ManuallyPrintListener getManuallyPrintListener() {
		return manuallyPrintListener;
	}

	public void setManuallyPrintListener(
			ManuallyPrintListener manuallyPrintListener) {
		this.manuallyPrintListener = manuallyPrintListener;
	}

	/**
	 * May stay null; clicks are then ignored.
	 */
	private ManuallyPrintListener manuallyPrintListener;

	public OrderStallAdapter(Activity activity, List<Ykc_OrderList> data) {
		yudingView = activity;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * 更新数据
	 */

	public void setData(List<Ykc_OrderList> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<Ykc_OrderList> getData() {
		return data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The layout is fixed at inflation time, and a reused view keeps the layout it was
			// first inflated with.
			if (OrderManagerActivity.types == 2&&!OrderManagerActivity.autoPrint) {
				convertView = yudingView.getLayoutInflater().inflate(
						R.layout.adapter_order_stall_manually_print, null);

			} else {
				convertView = yudingView.getLayoutInflater().inflate(
						R.layout.adapter_order_stall, null);

			}
		}

		ImageView jiantou = (ImageView) convertView
				.findViewById(R.id.imageView1);
		TextView zhuohao = (TextView) convertView
				.findViewById(R.id.text_diannei_zh);
		TextView jiage = (TextView) convertView
				.findViewById(R.id.text_diannei_jiage);// 订单金额或者消费金额
		TextView time = (TextView) convertView
				.findViewById(R.id.text_diannei_tm);

		TextView shi = (TextView) convertView
				.findViewById(R.id.text_diannei_shishou);// 实收金额
		TextView kai = (TextView) convertView
				.findViewById(R.id.text_diannei_kai);// 开台时间
		TextView jie = (TextView) convertView
				.findViewById(R.id.text_diannei_jie);// 结台时间
		TextView weishang = (TextView) convertView
				.findViewById(R.id.text_diannei_weishang);

		ImageView tuanImg = (ImageView) convertView
				.findViewById(R.id.tuan_img);
		TextView yuejieTV = (TextView) convertView
				.findViewById(R.id.yujie_tv);

		ImageView fjz = (ImageView) convertView.findViewById(R.id.fjz);
		LinearLayout layout_shishou = (LinearLayout) convertView
				.findViewById(R.id.layout_shishou);
		LinearLayout layout_jie = (LinearLayout) convertView
				.findViewById(R.id.layout_jie);
		LinearLayout layoutWeishang = (LinearLayout) convertView
				.findViewById(R.id.layout_weishang);
		LinearLayout layout_btn = (LinearLayout) convertView
				.findViewById(R.id.ll_brn);

		Ykc_OrderList marketing = data.get(position);

		if ("1".equals(marketing.get("Order_ISRollBack"))) {
			fjz.setVisibility(View.VISIBLE);
		} else {
			fjz.setVisibility(View.GONE);
		}

		// Mode 2 hides the weishang row and the button bar and shows the arrow; other modes show
		// the button bar and hide the arrow.
		if (OrderManagerActivity.types == 2) {
			layoutWeishang.setVisibility(View.GONE);
			layout_btn.setVisibility(View.GONE);
			jiantou.setVisibility(View.VISIBLE);
		} else {
			layout_btn.setVisibility(View.VISIBLE);
			jiantou.setVisibility(View.GONE);
		}

		// With DANGKOU off, the order code, times and paid amount are not written by this method.
		if (Constant.DANGKOU) {
			// Modes 2 and above show settled orders: the deal date and time, the creation time as
			// the open time, and the paid amount.
			if (OrderManagerActivity.types >= 2) {

				zhuohao.setText(marketing.get("Order_OrderCode"));// 订单号
				jiage.setTextColor(yudingView.getResources().getColor(
						R.color.order_text_top_bj));
				time.setText(DateTool.getTimes(marketing.get("Order_DealTime")));// 日期 结台时间
				jie.setText(DateTool.getTimess(marketing.get("Order_DealTime")));// 时间
				kai.setText(DateTool
						.getTimess(marketing.get("Order_CreateTime")));// 开台时间

				if (OrderManagerActivity.types == 2) {
					// In mode 2 the paid amount is the sum of seven payment fields, each read
					// through Common.getDouble. For example, 12.5 in Order_OfflinePayAli plus 20
					// in Order_CashPayBank gives 32.5, which String.valueOf turns into "32.5"
					// before formatting.
					Double shiPrice = Common.getDouble(marketing
							.get("Order_OfflinePayAli"))
							+ Common.getDouble(marketing
									.get("Order_OfflinePayWeiXin"))
							+ Common.getDouble(marketing
									.get("Order_OfflinePayQQ"))
							+ Common.getDouble(marketing
									.get("Order_OfflinePayTianYi"))
							+ Common.getDouble(marketing
									.get("Order_OnlinePayAmount"))
							+ Common.getDouble(marketing
									.get("Order_CashPayBank"))
							+ Common.getDouble(marketing
									.get("Order_PayStroreAmount"));
					shi.setText(Common.subZeroAndDot(String.valueOf(shiPrice)));// 实收价格
				} else {
					// Other settled modes use the stored real-paid amount directly.
					shi.setText(Common.subZeroAndDot(marketing
							.get("Order_RealPayAmount")));// 实收金额
				}

				layout_shishou.setVisibility(View.VISIBLE);
				layout_jie.setVisibility(View.VISIBLE);
			} else {

				// Modes below 2 show open orders: the creation time serves as both date and open
				// time, and the paid and deal rows are hidden.
				zhuohao.setText(marketing.get("Order_OrderCode"));// 订单号
				time.setText(DateTool.getTimes(marketing.get("Order_CreateTime")));
				kai.setText(DateTool.getTimess(marketing.get("Order_CreateTime")));// 开台时间
				jiage.setTextColor(yudingView.getResources().getColor(
						R.color.order_text));// 订单价格
				layout_shishou.setVisibility(View.GONE);
				layout_jie.setVisibility(View.GONE);

			}
		}

		jiage.setText(Common.subZeroAndDot(marketing.get("Order_TotalPrice"))
				+ "元");// 显示总价

		// The button exists only in the manual-print layout, so it is looked up under the same
		// condition that chose that layout.
		if (OrderManagerActivity.types == 2&&!OrderManagerActivity.autoPrint) {
			Button button = (Button) convertView
					.findViewById(R.id.btn_manually_print);
			// The position goes in the tag because a new listener is attached on each bind, and a
			// reused button must report its current row.
			button.setTag(position);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();
					if (manuallyPrintListener != null) {
						manuallyPrintListener.onMauallyPrint(index);
					}

				}
			});
		}

		return convertView;
	}
}
