/*
 * Binds OrderGoodsHisBean to the generic BaseXmlParse; getT gives a new bean and getList a new
 * empty ArrayList each time.
 */
package com.evradex.mytip.xml;

import com.evradex.model.xml.BaseXmlParse;
import com.evradex.mytip.bean.OrderGoodsHisBean;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsHisParser extends BaseXmlParse<OrderGoodsHisBean>{

	@Override
	protected OrderGoodsHisBean getT() {
		return new OrderGoodsHisBean();
	}

	@Override
	protected List<OrderGoodsHisBean> getList() {
		return new ArrayList<OrderGoodsHisBean>();
	}

}
