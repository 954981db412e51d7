/*
 * Makes BaseXmlParse decode each row element into a new Ykc_LoginBean, collected in a fresh
 * ArrayList.
 */
package com.evradex.model.xml;

import com.evradex.model.bean.Ykc_LoginBean;

import java.util.ArrayList;
import java.util.List;

public class LoginListParser extends BaseXmlParse<Ykc_LoginBean> {

	@Override
	protected Ykc_LoginBean getT() {
		return new Ykc_LoginBean();
	}

	@Override
	protected List<Ykc_LoginBean> getList() {
		return new ArrayList<Ykc_LoginBean>();
	}
}
