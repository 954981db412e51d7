/*
 * Binds TuanGouPrintBean to the generic BaseXmlParse; getT gives a new bean and getList a new
 * empty ArrayList each time.
 */
package com.evradex.mytip.xml;

import com.evradex.model.xml.BaseXmlParse;
import com.evradex.mytip.bean.TuanGouPrintBean;

import java.util.ArrayList;
import java.util.List;

public class TuanGouPrintParser extends BaseXmlParse<TuanGouPrintBean>{

	@Override
	protected TuanGouPrintBean getT() {
		return new TuanGouPrintBean();
	}

	@Override
	protected List<TuanGouPrintBean> getList() {
		return new ArrayList<TuanGouPrintBean>();
	}

}
