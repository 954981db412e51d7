/*
 * Makes BaseXmlParse decode each row element into a new Ykc_OrderInfo, collected in a fresh
 * ArrayList.
 */
package com.evradex.model.xml;

import com.evradex.model.bean.Ykc_OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoParser extends BaseXmlParse<Ykc_OrderInfo> {

	@Override
	protected Ykc_OrderInfo getT() {
		return new Ykc_OrderInfo();
	}

	@Override
	protected List<Ykc_OrderInfo> getList() {
		return new ArrayList<Ykc_OrderInfo>();
	}
}
