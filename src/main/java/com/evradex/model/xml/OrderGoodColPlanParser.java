/*
 * Supplies BaseXmlParse with a new Ykc_OrderGoodsColPlan for every row element and a fresh
 * ArrayList to collect them in document order.
 */
package com.evradex.model.xml;

import com.evradex.model.bean.Ykc_OrderGoodsColPlan;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodColPlanParser extends
		BaseXmlParse<Ykc_OrderGoodsColPlan> {

	@Override
	protected Ykc_OrderGoodsColPlan getT() {
		return new Ykc_OrderGoodsColPlan();
	}

	@Override
	protected List<Ykc_OrderGoodsColPlan> getList() {
		return new ArrayList<Ykc_OrderGoodsColPlan>();
	}
}
