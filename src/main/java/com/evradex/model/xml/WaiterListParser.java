/*
 * Makes BaseXmlParse decode each row element into a new Ykc_WaiterBean, collected in a fresh
 * ArrayList.
 */
package com.evradex.model.xml;

import com.evradex.model.bean.Ykc_WaiterBean;

import java.util.ArrayList;
import java.util.List;

public class WaiterListParser extends BaseXmlParse<Ykc_WaiterBean> {

	@Override
	protected Ykc_WaiterBean getT() {
		return new Ykc_WaiterBean();
	}

	@Override
	protected List<Ykc_WaiterBean> getList() {
		return new ArrayList<Ykc_WaiterBean>();
	}
}
