/*
 * Binds Marketing to the generic BaseXmlParse; each call yields a new Marketing instance or a new
 * empty ArrayList.
 */
package com.evradex.mytip.xml;

import com.evradex.model.xml.BaseXmlParse;
import com.evradex.model.bean.Marketing;

import java.util.ArrayList;
import java.util.List;

public class MarketingParser extends BaseXmlParse<Marketing>{

	@Override
	protected Marketing getT() {
		return new Marketing();
	}

	@Override
	protected List<Marketing> getList() {
		return new ArrayList<Marketing>();
	}

}
