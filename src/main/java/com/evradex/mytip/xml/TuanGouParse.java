/*
 * Binds TuanGouItem to the generic BaseXmlParse, returning a new TuanGouItem and a new empty
 * ArrayList on every call.
 */
package com.evradex.mytip.xml;

import com.evradex.model.xml.BaseXmlParse;
import com.evradex.mytip.bean.TuanGouItem;

import java.util.ArrayList;
import java.util.List;

public class TuanGouParse extends BaseXmlParse<TuanGouItem>{

	@Override
	protected TuanGouItem getT() {
		return new TuanGouItem();
	}

	@Override
	protected List<TuanGouItem> getList() {
		return new ArrayList<TuanGouItem>();
	}

}
