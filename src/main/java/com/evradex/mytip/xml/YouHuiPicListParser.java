/*
 * Binds YouHuiPicListBean to the generic BaseXmlParse, returning a fresh bean and a fresh empty
 * ArrayList whenever either hook is called.
 */
package com.evradex.mytip.xml;

import com.evradex.model.xml.BaseXmlParse;
import com.evradex.mytip.bean.YouHuiPicListBean;

import java.util.ArrayList;
import java.util.List;

public class YouHuiPicListParser extends BaseXmlParse<YouHuiPicListBean>{

	
	@Override
	protected YouHuiPicListBean getT() {
		return new YouHuiPicListBean();
	}

	@Override
	protected List<YouHuiPicListBean> getList() {
		return new ArrayList<YouHuiPicListBean>();
	}

}
