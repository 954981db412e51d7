package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

/**
 * One coupon or discount row, kept as field name to value.
 */
public class CouponItem extends BaseBeanJson {
}
