/*
 * Binds AuthItem to the generic BaseXmlParse by returning a new AuthItem and a new empty ArrayList
 * on every call.
 */
package com.evradex.mytip.xml;

import com.evradex.model.xml.BaseXmlParse;
import com.evradex.mytip.bean.AuthItem;

import java.util.ArrayList;
import java.util.List;

public class AuthParse extends BaseXmlParse<AuthItem> {
	
	@Override
	protected AuthItem getT() {
		return new AuthItem();
	}

	@Override
	protected List<AuthItem> getList() {
		return new ArrayList<AuthItem>();
	}

}
