/*
 * Renders Ykc_OrderList orders as rows whose layout depends on two static flags, Constant.DANGKOU
 * and OrderManagerActivity.types. When types is 2, a row shows the deal time, the start and end
 * times and the real paid amount; otherwise it shows the create time, and those sections are
 * hidden. When DANGKOU is set, the label is the order code; otherwise the label comes from the
 * merge and table fields, and the tuanImg and yuejieTV markers follow the master-order and
 * before-state fields. Each row ends with the total price followed by a fixed suffix. setData
 * swaps the list and refreshes it at once.
 */
package com.evradex.mytip.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class OrderLiveAdapter extends BaseAdapter {
	private Activity yudingView;
	/**
	 * Held by reference; getData returns this same list, not a copy.
	 */
	private List<Ykc_OrderList> data;

	public OrderLiveAdapter(Activity activity, List<Ykc_OrderList> listorder) {
		yudingView = activity;
		data = listorder;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Calls notifyDataSetChanged itself, so the ListView redraws as soon as the list is replaced.
	 */
	public void setData(List<Ykc_OrderList> listorder) {
		this.data = listorder;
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
		// There is no view holder, so every bind finds each child view again by id.
		if (convertView == null) {
			convertView = yudingView.getLayoutInflater().inflate(
					R.layout.adapter_order_live, null);
		}
		ImageView jiantou = (ImageView) convertView
				.findViewById(R.id.imageView1);
		final TextView zhuohao = (TextView) convertView
				.findViewById(R.id.text_diannei_zh);
		final TextView jiage = (TextView) convertView
				.findViewById(R.id.text_diannei_jiage);
		final TextView time = (TextView) convertView
				.findViewById(R.id.text_diannei_tm);
		TextView shi = (TextView) convertView
				.findViewById(R.id.text_diannei_shishou);
		TextView kai = (TextView) convertView
				.findViewById(R.id.text_diannei_kai);
		TextView jie = (TextView) convertView
				.findViewById(R.id.text_diannei_jie);
		TextView weishang = (TextView) convertView
				.findViewById(R.id.text_diannei_weishang);

		ImageView tuanImg = (ImageView) convertView
				.findViewById(R.id.tuan_img);
		final TextView yuejieTV = (TextView) convertView
				.findViewById(R.id.yujie_tv);

		ImageView fjz = (ImageView) convertView
				.findViewById(R.id.fjz);

		final LinearLayout layout_shishou = (LinearLayout) convertView
				.findViewById(R.id.layout_shishou);

		final LinearLayout layout_jie = (LinearLayout) convertView
				.findViewById(R.id.layout_jie);
		final LinearLayout layout_weishang = (LinearLayout) convertView
				.findViewById(R.id.layout_weishang);
		LinearLayout layout_btn = (LinearLayout) convertView.findViewById(R.id.ll_brn);
		Ykc_OrderList marketing = data.get(position);
		// fjz is shown only when Order_ISRollBack is exactly "1"; null or any other value hides
		// it.
		if ("1".equals(marketing.get("Order_ISRollBack"))) {
			fjz.setVisibility(View.VISIBLE);
		}else{
			fjz.setVisibility(View.GONE);
		}
		// With types 2 the button bar is hidden and the arrow shown; other values do the reverse.
		if(OrderManagerActivity.types == 2){
			layout_btn.setVisibility(View.GONE);
			jiantou.setVisibility(View.VISIBLE);
		} else {
			layout_btn.setVisibility(View.VISIBLE);
			jiantou.setVisibility(View.GONE);
		}
		// This branch sets neither tuanImg nor yuejieTV, and it labels the row with
		// Order_OrderCode in both of its sub-branches.
		if(Constant.DANGKOU){
			if(OrderManagerActivity.types == 2){
				layout_weishang.setVisibility(View.GONE);
				zhuohao.setText(marketing.get("Order_OrderCode"));
				jiage.setTextColor(yudingView.getResources().getColor(
						R.color.order_text_top_bj));
				// The main time view uses DateTool.getTimes, while the start and end views use
				// DateTool.getTimess on the same raw fields.
				time.setText(DateTool.getTimes(marketing.get("Order_DealTime")));
				jie.setText(DateTool.getTimess(marketing.get("Order_DealTime")));
				kai.setText(DateTool.getTimess(marketing.get("Order_CreateTime")));
				shi.setText(Common.subZeroAndDot(marketing.get("Order_RealPayAmount")));
				layout_shishou.setVisibility(View.VISIBLE);
				layout_jie.setVisibility(View.VISIBLE);
			} else {
				zhuohao.setText(marketing.get("Order_OrderCode"));
				time.setText(DateTool.getTimes(marketing.get("Order_CreateTime")));
				kai.setText(DateTool.getTimess(marketing.get("Order_CreateTime")));
				jiage.setTextColor(yudingView.getResources().getColor(
						R.color.order_text));
				layout_shishou.setVisibility(View.GONE);
				layout_jie.setVisibility(View.GONE);
			}
		}else{
			// Merged orders, where Order_IsMerge is "1", get the fixed prefix and the serial.
			// Other orders join the table type name and table name, so "A" and "3" give "A3", and
			// a null part is printed as "null".
			if ("1".equals(marketing.get("Order_IsMerge"))) {
				zhuohao.setText("并单" + marketing.get("Order_Serial"));
			} else {
				zhuohao.setText(marketing.get("Order_TableTypeName")
						+ marketing.get("Order_TableName"));
			}
			// A master order that is null, empty or "0" hides tuanImg and shows yuejieTV only when
			// Order_BeforeState is "1". Any other value shows tuanImg and always hides yuejieTV.
			if("".equals(marketing.get("Order_MasterOrder")) || marketing.get("Order_MasterOrder") == null || "0".equals(marketing.get("Order_MasterOrder"))){
				tuanImg.setVisibility(View.GONE);
				if("1".equals(marketing.get("Order_BeforeState"))){
					yuejieTV.setVisibility(View.VISIBLE);
				}else{
					yuejieTV.setVisibility(View.GONE);
				}
			}else{
				tuanImg.setVisibility(View.VISIBLE);
				yuejieTV.setVisibility(View.GONE);
			}
			if(OrderManagerActivity.types == 2){
				layout_weishang.setVisibility(View.GONE);
				time.setText(DateTool.getTimes(marketing.get("Order_DealTime")));
				jiage.setTextColor(yudingView.getResources().getColor(
						R.color.order_text_top_bj));
				jie.setText(DateTool.getTimess(marketing.get("Order_DealTime")));
				kai.setText(DateTool.getTimess(marketing.get("Order_CreateTime")));
				shi.setText(Common.subZeroAndDot(marketing.get("Order_RealPayAmount")));
				layout_shishou.setVisibility(View.VISIBLE);
				layout_jie.setVisibility(View.VISIBLE);
			} else {
				time.setText(DateTool.getTimes(marketing.get("Order_CreateTime")));
				jiage.setTextColor(yudingView.getResources().getColor(
						R.color.order_text));
				kai.setText(DateTool.getTimess(marketing.get("Order_CreateTime")));
				// Only this branch shows layout_weishang. It is shown when Order_r parses above
				// zero.
				if (Common.getDouble(marketing.get("Order_r")) > 0) {
					weishang.setText(Common.subZeroAndDot(marketing.get("Order_r")));
					layout_weishang.setVisibility(View.VISIBLE);
				} else {
					layout_weishang.setVisibility(View.GONE);
				}
				layout_shishou.setVisibility(View.GONE);
				layout_jie.setVisibility(View.GONE);
			}
		}
		// Runs after every branch, so each row gets the total price with the suffix appended; only
		// the text colour of jiage was chosen per branch above.
		jiage.setText(new StringBuilder().append(Common.subZeroAndDot(marketing.get("Order_TotalPrice")))
				.append("元").toString());
		return convertView;
	}
}
