package com.evradex.mytip.bean;

import com.evradex.model.json.BaseBeanJson;

public class ReportListBean extends BaseBeanJson {
	/** Whether the row is picked in a selection list; starts unpicked. */
	private boolean tag;

	public boolean isTag() {
		return tag;
	}

	public void setTag(boolean tag) {
		this.tag = tag;
	}
}
