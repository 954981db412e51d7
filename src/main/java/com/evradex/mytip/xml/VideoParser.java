/*
 * Binds VideoBean to the generic BaseXmlParse, returning a new VideoBean and a new empty ArrayList
 * on each call.
 */
package com.evradex.mytip.xml;

import com.evradex.model.xml.BaseXmlParse;
import com.evradex.mytip.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class VideoParser extends BaseXmlParse<VideoBean> {

	@Override
	protected VideoBean getT() {
		return new VideoBean();
	}

	@Override
	protected List<VideoBean> getList() {
		return new ArrayList<VideoBean>();
	}

}
