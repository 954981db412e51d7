package com.evradex.mytip.bean;

import com.evradex.model.json.BaseBeanJson;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsHisBean extends BaseBeanJson {
	/** The dishes of one round (加菜) of an order; empty until filled. */
	private List<OrderGoodsHisBean> list_jia = new ArrayList<OrderGoodsHisBean>();

	public List<OrderGoodsHisBean> getList_jia() {
		return list_jia;
	}
}
