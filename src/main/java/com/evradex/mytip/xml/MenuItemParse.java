/*
 * Binds YudingMenuItem to the generic BaseXmlParse, returning a fresh item and fresh empty
 * ArrayList whenever either hook is called.
 */
package com.evradex.mytip.xml;

import com.evradex.model.xml.BaseXmlParse;
import com.evradex.mytip.bean.YudingMenuItem;

import java.util.ArrayList;
import java.util.List;

public class MenuItemParse extends BaseXmlParse<YudingMenuItem>{

	@Override
	protected YudingMenuItem getT() {
		return new YudingMenuItem();
	}

	@Override
	protected List<YudingMenuItem> getList() {
		return new ArrayList<YudingMenuItem>();
	}
}
