/*
 * Concrete BaseXmlParse3 for TcItem records: getT yields a new TcItem per record, getList a new
 * empty ArrayList.
 */
package com.evradex.mytip.xml;

import com.evradex.mytip.bean.TcItem;

import java.util.ArrayList;
import java.util.List;

public class ReportTcParser extends BaseXmlParse3{

	@Override
	protected TcItem getT() {
		return new TcItem();
	}

	@Override
	protected List<TcItem> getList() {
		return new ArrayList<TcItem>();
	}

}
