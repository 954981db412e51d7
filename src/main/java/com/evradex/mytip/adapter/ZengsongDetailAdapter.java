/*
 * Reuses ZengsongAdapter's list and row layout and only changes each row's text to Goods_Name, "
 * x" and Goods_Number, e.g. "Fish x2".
 */
package com.evradex.mytip.adapter;

import android.content.Context;

import com.evradex.model.json.BaseBeanJson;

/**
 * 赠送活动的赠菜明细（CardLevelSaleDetail 的 result，或 PresentNotice 的 result3），每行显示“菜名 x数量”。
 */
public class ZengsongDetailAdapter extends ZengsongAdapter {

	public ZengsongDetailAdapter(Context context) {
		super(context);
	}

	@Override
	protected String rowText(BaseBeanJson item) {
		return item.get("Goods_Name") + " x" + item.get("Goods_Number");
	}
}
