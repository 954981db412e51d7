/*
 * Makes BaseXmlParse decode each row element into a new ykc_PinLei held in an ArrayList.
 */
package com.evradex.model.xml;

import com.evradex.model.bean.ykc_PinLei;

import java.util.ArrayList;
import java.util.List;

public class PinLeiParser extends BaseXmlParse<ykc_PinLei> {

	@Override
	protected ykc_PinLei getT() {
		return new ykc_PinLei();
	}

	@Override
	protected List<ykc_PinLei> getList() {
		return new ArrayList<ykc_PinLei>();
	}
}
