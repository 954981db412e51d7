/*
 * Plain holder of one scanned network, with every field readable and writable. The ints read 0 and
 * the strings null until the camera sets them.
 */
package com.evradex.mytip.bean;

/**
 * One wifi network found by an IP camera's scan; the camera fills it through the setters.
 */
public class WifiScanBean {
	private String did;
	private String ssid;
	private int security;
	private int channel;
	/**
	 * WifiScanListAdapter shows this value followed by a percent sign, so 80 appears as "80%".
	 */
	private int dbm0;
	private String connectState;

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public int getSecurity() {
		return security;
	}

	public void setSecurity(int security) {
		this.security = security;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getDbm0() {
		return dbm0;
	}

	public void setDbm0(int dbm0) {
		this.dbm0 = dbm0;
	}

	public String getConnectState() {
		return connectState;
	}

	public void setConnectState(String connectState) {
		this.connectState = connectState;
	}
}
