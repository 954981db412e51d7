/*
 * Makes BaseXmlParse decode each row element into a new CouponItem held in an ArrayList.
 */
package com.evradex.model.xml;

import com.evradex.model.bean.CouponItem;

import java.util.ArrayList;
import java.util.List;

public class YouHuiListParser extends BaseXmlParse<CouponItem> {

	@Override
	protected CouponItem getT() {
		return new CouponItem();
	}

	@Override
	protected List<CouponItem> getList() {
		return new ArrayList<CouponItem>();
	}
}
