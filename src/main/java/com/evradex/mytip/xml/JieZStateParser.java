/*
 * Binds JieZStateBean to the generic BaseXmlParse, handing back a new bean and a new empty
 * ArrayList on each call.
 */
package com.evradex.mytip.xml;

import com.evradex.model.xml.BaseXmlParse;
import com.evradex.mytip.bean.JieZStateBean;

import java.util.ArrayList;
import java.util.List;

public class JieZStateParser extends BaseXmlParse<JieZStateBean>{

	@Override
	protected JieZStateBean getT() {
		return new JieZStateBean();
	}

	@Override
	protected List<JieZStateBean> getList() {
		return new ArrayList<JieZStateBean>();
	}

}
