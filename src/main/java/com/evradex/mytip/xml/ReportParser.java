/*
 * Binds ReportListBean to the generic BaseXmlParse, handing back a new bean and a new empty
 * ArrayList on each call.
 */
package com.evradex.mytip.xml;

import com.evradex.model.xml.BaseXmlParse;
import com.evradex.mytip.bean.ReportListBean;

import java.util.ArrayList;
import java.util.List;

public class ReportParser extends BaseXmlParse<ReportListBean> {

	@Override
	protected ReportListBean getT() {
		return new ReportListBean();
	}

	@Override
	protected List<ReportListBean> getList() {
		return new ArrayList<ReportListBean>();
	}

}
