/*
 * Binds ZhuoweiBean to the generic BaseXmlParse, returning a new ZhuoweiBean and a new empty
 * ArrayList on every call.
 */
package com.evradex.mytip.xml;

import com.evradex.model.xml.BaseXmlParse;
import com.evradex.mytip.bean.ZhuoweiBean;

import java.util.ArrayList;
import java.util.List;

public class ZhuoweiParse extends BaseXmlParse<ZhuoweiBean>{

	@Override
	protected ZhuoweiBean getT() {
		return new ZhuoweiBean();
	}

	@Override
	protected List<ZhuoweiBean> getList() {
		return new ArrayList<ZhuoweiBean>();
	}

}
