/*
 * Shows reservation orders as rows with the member phone, amount with party size and order time,
 * plus a 就餐 button. getView reuses a tagged row's MenuHolder or inflates a new one, fills the
 * fields from the order at that position and rebinds the button. The button reports the row
 * position to the OnYDClickListener passed to the constructor, and the caller maps it back to an
 * order through getData.
 */
package com.evradex.mytip.adapter.certification;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.mytip.interfaces.AbstractActivity;
import com.evradex.mytip.util.Common;

import java.util.List;

public class YDRecordAdapter extends BaseAdapter {
	private AbstractActivity mActivity;
	private List<Ykc_OrderList> mData;
	/**
	 * Required to be non-null, because the button click calls onComfirm on it without a check.
	 */
	private OnYDClickListener listener;

	public YDRecordAdapter(AbstractActivity mLineUpView, List<Ykc_OrderList> data, OnYDClickListener mlistener) {
		super();
		this.mActivity = mLineUpView;
		this.mData = data;
		this.listener = mlistener;
	}

	/**
	 * Swaps the list by reference only; the caller must refresh the view afterwards.
	 */
	public void setData(List<Ykc_OrderList> data) {
		this.mData = data;
	}

	public List<Ykc_OrderList> getData() {
		return this.mData;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MenuHolder holder = null;
		// An untagged recycled view is treated as unusable and replaced by a freshly inflated row.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.activity_yuding_item, null);

			holder = new MenuHolder();

			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
			holder.btn_jiucan = (Button) convertView.findViewById(R.id.btn_jiucan);

			convertView.setTag(holder);// 为view设置标签
		} else {
			holder = (MenuHolder) convertView.getTag();
		}

		// 设置

		final Ykc_OrderList marketing = mData.get(position);// 得到每个对象
		holder.tv_phone.setText(marketing.get("OrderGoods_MemberPhone"));
		// OrderGoods_Amount must be present, because toString is called on it. Its text is
		// formatted by Common.getNum, then followed by 元（, the person count and 人）, so 4 people
		// gives 元（4人） after the amount.
		holder.tv_price.setText(Common.getNum(marketing.get("OrderGoods_Amount").toString()) + "元（"
				+ marketing.get("OrderGoods_Person") + "人）");
		holder.tv_order_time.setText(marketing.get("OrderGoods_Uptime"));

		// The handler is replaced on each bind so that a recycled row reports its current position
		// rather than an earlier one.
		holder.btn_jiucan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onComfirm(position);
			}
		});
		return convertView;
	}

	private class MenuHolder {

		public TextView tv_phone;

		public TextView tv_price;

		public TextView tv_order_time;

		public Button btn_jiucan;
	}

	/**
	 * Single callback fired with the row position when a reservation's 就餐 button is tapped.
	 */
	public interface OnYDClickListener {
		public void onComfirm(int position);

	}

}
