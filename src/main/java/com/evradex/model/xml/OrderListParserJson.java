/*
 * Makes BaseXmlParseJson decode each row element into a new Ykc_OrderListJson, collected in a
 * fresh ArrayList.
 */
package com.evradex.model.xml;

import com.evradex.model.bean.Ykc_OrderListJson;

import java.util.ArrayList;
import java.util.List;

public class OrderListParserJson extends BaseXmlParseJson<Ykc_OrderListJson> {

	@Override
	protected Ykc_OrderListJson getT() {
		return new Ykc_OrderListJson();
	}

	@Override
	protected List<Ykc_OrderListJson> getList() {
		return new ArrayList<Ykc_OrderListJson>();
	}
}
