/*
 * Binds Marketing to BaseXmlParse_WithOut64, whereas MarketingParser uses BaseXmlParse; each hook
 * call returns a new Marketing or empty ArrayList.
 */
package com.evradex.mytip.xml;

import com.evradex.model.xml.BaseXmlParse_WithOut64;
import com.evradex.model.bean.Marketing;

import java.util.ArrayList;
import java.util.List;

public class CaiWuParser extends BaseXmlParse_WithOut64<Marketing> {

	@Override
	protected Marketing getT() {
		return new Marketing();
	}

	@Override
	protected List<Marketing> getList() {
		return new ArrayList<Marketing>();
	}
	

}
