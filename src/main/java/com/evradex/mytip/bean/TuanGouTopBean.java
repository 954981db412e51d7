/*
 * One group-buying deal, read through BaseBeanJson's get, plus a record list that is set
 * separately.
 */
package com.evradex.mytip.bean;

import com.evradex.model.json.BaseBeanJson;

import java.util.List;

public class TuanGouTopBean extends BaseBeanJson {
	/** The verification records under this group-buying deal. */
	private List<TuanGouChilBean> item;

	/**
	 * Null until setItem is called; TuanGouJiluExpAdapter counts null as 0 children.
	 */
	public List<TuanGouChilBean> getItem() {
		return item;
	}

	public void setItem(List<TuanGouChilBean> item) {
		this.item = item;
	}
}
