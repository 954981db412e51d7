package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

import java.util.ArrayList;
import java.util.List;

/**
 * One table type, kept as field name to value, with the tables of that type.
 */
public class Ykc_TableTypeList extends BaseBeanJson {
	private List<Ykc_TableList> tableLists = new ArrayList<Ykc_TableList>();

	public List<Ykc_TableList> getTableLists() {
		return tableLists;
	}

	public void setTableLists(List<Ykc_TableList> tableLists) {
		this.tableLists = tableLists;
	}
}
