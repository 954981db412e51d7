/*
 * Adds to BaseBean's tables a top-level list of BaseBeanJson rows, filled by JsonModel's array
 * readers.
 */
package com.evradex.model.json;

import java.util.ArrayList;
import java.util.List;

public class Ykc_ModeBean extends BaseBean {
	private List<BaseBeanJson> bListList = new ArrayList<BaseBeanJson>();

	public List<BaseBeanJson> getbListList() {
		return bListList;
	}

	public void setbListList(List<BaseBeanJson> bListList) {
		this.bListList = bListList;
	}

}
