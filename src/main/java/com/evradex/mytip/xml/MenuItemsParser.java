/*
 * Binds Ykc_MenuItemJson to BaseXmlParseJson rather than BaseXmlParse; both hooks return new
 * objects, an item or an empty ArrayList.
 */
package com.evradex.mytip.xml;

import com.evradex.model.bean.Ykc_MenuItemJson;
import com.evradex.model.xml.BaseXmlParseJson;

import java.util.ArrayList;
import java.util.List;

public class MenuItemsParser extends BaseXmlParseJson<Ykc_MenuItemJson> {

	@Override
	protected Ykc_MenuItemJson getT() {
		return new Ykc_MenuItemJson();
	}

	@Override
	protected List<Ykc_MenuItemJson> getList() {
		return new ArrayList<Ykc_MenuItemJson>();
	}

}
