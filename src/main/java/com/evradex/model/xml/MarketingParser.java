/*
 * Makes BaseXmlParse decode each row element into a new Marketing bean held in an ArrayList.
 */
package com.evradex.model.xml;

import com.evradex.model.bean.Marketing;

import java.util.ArrayList;
import java.util.List;

public class MarketingParser extends BaseXmlParse<Marketing> {

	@Override
	protected Marketing getT() {
		return new Marketing();
	}

	@Override
	protected List<Marketing> getList() {
		return new ArrayList<Marketing>();
	}
}
