/*
 * Makes BaseXmlParse decode each row element into a new Ykc_OrderList, collected in a fresh
 * ArrayList.
 */
package com.evradex.model.xml;

import com.evradex.model.bean.Ykc_OrderList;

import java.util.ArrayList;
import java.util.List;

public class OrderListParser extends BaseXmlParse<Ykc_OrderList> {

	@Override
	protected Ykc_OrderList getT() {
		return new Ykc_OrderList();
	}

	@Override
	protected List<Ykc_OrderList> getList() {
		return new ArrayList<Ykc_OrderList>();
	}
}
