package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

import java.util.ArrayList;
import java.util.List;

/**
 * One marketing, stock or report row, kept as field name to value. A group header also holds its
 * rows in lists.
 */
public class Marketing extends BaseBeanJson {
	private List<Marketing> lists = new ArrayList<Marketing>();

	public List<Marketing> getLists() {
		return lists;
	}

	public void setLists(List<Marketing> lists) {
		this.lists = lists;
	}
}
