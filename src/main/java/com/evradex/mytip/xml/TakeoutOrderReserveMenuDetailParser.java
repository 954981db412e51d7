/*
 * Binds TakeoutMenuItem to the generic BaseXmlParse; each call returns a new TakeoutMenuItem or a
 * new empty ArrayList for results.
 */
package com.evradex.mytip.xml;

import com.evradex.model.xml.BaseXmlParse;
import com.evradex.mytip.bean.TakeoutMenuItem;

import java.util.ArrayList;
import java.util.List;

public class TakeoutOrderReserveMenuDetailParser extends BaseXmlParse<TakeoutMenuItem>{

	@Override
	protected TakeoutMenuItem getT() {
		return new TakeoutMenuItem();
	}

	@Override
	protected List<TakeoutMenuItem> getList() {
		return new ArrayList<TakeoutMenuItem>();
	}

}
