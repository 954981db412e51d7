/*
 * Makes BaseXmlParse decode each row element into a new Ykc_YouHuiInfo, collected in a fresh
 * ArrayList.
 */
package com.evradex.model.xml;

import com.evradex.model.bean.Ykc_YouHuiInfo;

import java.util.ArrayList;
import java.util.List;

public class YouHuiParser extends BaseXmlParse<Ykc_YouHuiInfo> {

	@Override
	protected Ykc_YouHuiInfo getT() {
		return new Ykc_YouHuiInfo();
	}

	@Override
	protected List<Ykc_YouHuiInfo> getList() {
		return new ArrayList<Ykc_YouHuiInfo>();
	}
}
