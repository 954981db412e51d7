package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.util.Ykc_Common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One order, kept as field name to value, with the group-buying coupons chosen at checkout.
 */
public class Ykc_OrderList extends BaseBeanJson {
	/**
	 * The chosen coupons keyed by Coupon_ID, in the order they were added; adding a coupon with
	 * the same ID replaces it.
	 */
	private Map<String, CouponItem> tuanCouponList = new LinkedHashMap<String, CouponItem>();

	public Map<String, CouponItem> gettuanCouponList() {
		return tuanCouponList;
	}

	public void addTuanCouponList(CouponItem couponItem) {
		tuanCouponList.put(couponItem.get("Coupon_ID"), couponItem);
	}

	public void clearTuanCouponList() {
		tuanCouponList.clear();
	}

	/**
	 * The amount paid by the chosen coupons. A fixed coupon (Coupon_CouponFix other than "0")
	 * counts its NCoupon_PadCoupon; any other counts Coupon_OfflineCoupon times
	 * Coupon_CouponUseCount.
	 */
	public double getCashTuanPay() {
		double total = 0;
		for (CouponItem couponItem : tuanCouponList.values()) {
			if (!"0".equals(couponItem.get("Coupon_CouponFix"))) {
				total += Ykc_Common.getDouble(couponItem.get("NCoupon_PadCoupon"));
			} else {
				total += Ykc_Common.getDouble(couponItem.get("Coupon_OfflineCoupon"))
						* Ykc_Common.getDouble(couponItem.get("Coupon_CouponUseCount"));
			}
		}
		return total;
	}

	/**
	 * The Coupon_IDs of the chosen coupons, joined by ",".
	 */
	public String getCouponIds() {
		StringBuilder ids = new StringBuilder();
		for (String id : tuanCouponList.keySet()) {
			if (ids.length() > 0)
				ids.append(",");
			ids.append(id);
		}
		return ids.toString();
	}
}
