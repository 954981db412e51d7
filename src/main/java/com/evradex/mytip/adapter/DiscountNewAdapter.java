/*
 * Reuses ZengsongAdapter's list. The only change is the text of each row, which comes from the
 * item's Coupon_Name.
 */
package com.evradex.mytip.adapter;

import android.content.Context;

import com.evradex.model.json.BaseBeanJson;

/**
 * 结账“减免”列表：第 0 行“全额优惠”，其后为会员可用的优惠券，每行显示 Coupon_Name。
 */
public class DiscountNewAdapter extends ZengsongAdapter {

	public DiscountNewAdapter(Context context) {
		super(context);
	}

	/**
	 * The row's text is read from the coupon's name field.
	 */
	@Override
	protected String rowText(BaseBeanJson item) {
		return item.get("Coupon_Name");
	}
}
