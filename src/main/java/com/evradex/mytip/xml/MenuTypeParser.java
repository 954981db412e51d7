/*
 * Binds Ykc_MenuType to the generic BaseXmlParse, returning a new Ykc_MenuType and a new empty
 * ArrayList on every call.
 */
package com.evradex.mytip.xml;

import com.evradex.model.bean.Ykc_MenuType;
import com.evradex.model.xml.BaseXmlParse;

import java.util.ArrayList;
import java.util.List;

public class MenuTypeParser extends BaseXmlParse<Ykc_MenuType> {

	@Override
	protected Ykc_MenuType getT() {
		return new Ykc_MenuType();
	}

	@Override
	protected List<Ykc_MenuType> getList() {
		return new ArrayList<Ykc_MenuType>();
	}

}
