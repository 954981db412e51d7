/*
 * Binds TuanGouChilBean to the generic BaseXmlParse, returning a fresh bean and a fresh empty
 * ArrayList whenever either hook runs.
 */
package com.evradex.mytip.xml;

import com.evradex.model.xml.BaseXmlParse;
import com.evradex.mytip.bean.TuanGouChilBean;

import java.util.ArrayList;
import java.util.List;

public class TuanGouChilParser extends BaseXmlParse<TuanGouChilBean> {

	@Override
	protected TuanGouChilBean getT() {
		return new TuanGouChilBean();
	}

	@Override
	protected List<TuanGouChilBean> getList() {
		return new ArrayList<TuanGouChilBean>();
	}

}
