/*
 * Lists coupons by name, with the tag choosing the format: "3" shows cash coupons with their
 * amount, and any other tag shows Coupon_Name. getView inflates a new row on each call.
 */
package com.evradex.mytip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.model.bean.CouponItem;
import com.evradex.mytip.util.Ykc_CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class YouHuiListAdapter extends BaseAdapter{

	private Context mContext;
	private List<CouponItem> mList;
	private LayoutInflater mInflater;
	private String tag;
	
	public YouHuiListAdapter(Context context, String tag){
		mContext = context;
		mList = new ArrayList<CouponItem>();
		this.tag = tag;
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * A new tag takes effect only on rows bound after it is set.
	 */
	public void setTag(String tag){
		this.tag = tag;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * Copies the given list, so later changes to the caller's list do not reach the adapter. It
	 * does not redraw, so the caller must call notifyDataSetChanged.
	 */
	public void setmList(List<CouponItem> mList) {
		this.mList.clear();
		this.mList = new ArrayList<CouponItem>(mList);
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.memberfragadapter, null);
		
		TextView name = (TextView) view.findViewById(R.id.name);
		if("3".equals(tag)){
			// For name "X" and amount "50" the text is "X(50)元"; an empty name gives "代金券(50)元".
			if(!Ykc_CommonUtil.isEmpty(mList.get(position).get("CashCoupon_Name"))){
				name.setText(mList.get(position).get("CashCoupon_Name")+"("+mList.get(position).get("CashCoupon_CashAmount")+")"+"元");
			}else{
				name.setText("代金券"+"("+mList.get(position).get("CashCoupon_CashAmount")+")"+"元");
			}
		}else{
			name.setText(mList.get(position).get("Coupon_Name"));
		}
		
		return view;
	}

}
