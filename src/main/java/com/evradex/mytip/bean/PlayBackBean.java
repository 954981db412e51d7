/*
 * Plain holder of one SD-card recording, with did, path and size as strings; SDDataListAdapter
 * shows path as the row text.
 */
package com.evradex.mytip.bean;

/**
 * One recording file on a camera's SD card.
 */
public class PlayBackBean {
	private String did;
	private String path;
	private String size;

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
