/*
 * Binds UpdateBean to the generic BaseXmlParse, returning a new UpdateBean and a new empty
 * ArrayList on each call.
 */
package com.evradex.mytip.xml;

import com.evradex.model.xml.BaseXmlParse;
import com.evradex.mytip.bean.UpdateBean;

import java.util.ArrayList;
import java.util.List;

public class UpdateParser extends  BaseXmlParse<UpdateBean>{

	@Override
	protected UpdateBean getT() {
		return new UpdateBean();
	}

	@Override
	protected List<UpdateBean> getList() {
		return new ArrayList<UpdateBean>();
	}

}
