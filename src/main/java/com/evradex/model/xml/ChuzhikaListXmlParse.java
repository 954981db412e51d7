/*
 * Makes BaseXmlParse build one ChuzhikaItem per row element and collect them in a new ArrayList.
 */
package com.evradex.model.xml;

import com.evradex.model.bean.ChuzhikaItem;

import java.util.ArrayList;
import java.util.List;

public class ChuzhikaListXmlParse extends BaseXmlParse<ChuzhikaItem> {

	@Override
	protected ChuzhikaItem getT() {
		return new ChuzhikaItem();
	}

	@Override
	protected List<ChuzhikaItem> getList() {
		return new ArrayList<ChuzhikaItem>();

	}

}
