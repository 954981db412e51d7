/*
 * Makes BaseXmlParse turn each row element into a new ykc_MaoLiInfo, gathered in a fresh
 * ArrayList.
 */
package com.evradex.model.xml;

import com.evradex.model.bean.ykc_MaoLiInfo;

import java.util.ArrayList;
import java.util.List;

public class MaoLiParser extends BaseXmlParse<ykc_MaoLiInfo> {

	@Override
	protected ykc_MaoLiInfo getT() {
		return new ykc_MaoLiInfo();
	}

	@Override
	protected List<ykc_MaoLiInfo> getList() {
		return new ArrayList<ykc_MaoLiInfo>();
	}
}
