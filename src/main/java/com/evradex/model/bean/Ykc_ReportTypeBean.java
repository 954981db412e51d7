package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

import java.util.List;

/**
 * One food type of a report, kept as field name to value, with its dishes.
 */
public class Ykc_ReportTypeBean extends BaseBeanJson {
	private List<Ykc_MenuItem> items;

	public void setItems(List<Ykc_MenuItem> items) {
		this.items = items;
	}
}
