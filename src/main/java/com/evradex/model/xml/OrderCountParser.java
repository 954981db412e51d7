/*
 * Makes BaseXmlParse decode each row element into a new ykc_OrderCount, collected in a fresh
 * ArrayList.
 */
package com.evradex.model.xml;

import com.evradex.model.bean.ykc_OrderCount;

import java.util.ArrayList;
import java.util.List;

public class OrderCountParser extends BaseXmlParse<ykc_OrderCount> {

	@Override
	protected ykc_OrderCount getT() {
		return new ykc_OrderCount();
	}

	@Override
	protected List<ykc_OrderCount> getList() {
		return new ArrayList<ykc_OrderCount>();
	}
}
