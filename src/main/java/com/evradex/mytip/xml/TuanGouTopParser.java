/*
 * Binds TuanGouTopBean to the generic BaseXmlParse, handing back a new bean and a new empty
 * ArrayList per call.
 */
package com.evradex.mytip.xml;

import com.evradex.model.xml.BaseXmlParse;
import com.evradex.mytip.bean.TuanGouTopBean;

import java.util.ArrayList;
import java.util.List;

public class TuanGouTopParser extends BaseXmlParse<TuanGouTopBean> {

	@Override
	protected TuanGouTopBean getT() {
		return new TuanGouTopBean();
	}

	@Override
	protected List<TuanGouTopBean> getList() {
		return new ArrayList<TuanGouTopBean>();
	}

}
