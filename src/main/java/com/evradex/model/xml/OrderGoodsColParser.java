/*
 * Makes BaseXmlParse turn each row element into a new Ykc_OrderGoodCol, gathered in a fresh
 * ArrayList, in document order.
 */
package com.evradex.model.xml;

import com.evradex.model.bean.Ykc_OrderGoodCol;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsColParser extends BaseXmlParse<Ykc_OrderGoodCol> {

	@Override
	protected Ykc_OrderGoodCol getT() {
		return new Ykc_OrderGoodCol();
	}

	@Override
	protected List<Ykc_OrderGoodCol> getList() {
		return new ArrayList<Ykc_OrderGoodCol>();
	}
}
