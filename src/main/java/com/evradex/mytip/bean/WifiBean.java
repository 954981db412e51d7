/*
 * Holds a camera's wifi settings, set field by field. The ints read 0 and the strings null until
 * set, so an unset authtype cannot be told apart from a reported 0.
 */
package com.evradex.mytip.bean;

/**
 * The wifi network an IP camera uses or is to join, with the key for its auth type.
 */
public class WifiBean {
	private String did;
	private String ssid;
	/**
	 * Read back through getAuthtype; key material is set separately through setWpa_psk and
	 * setKey1.
	 */
	private int authtype;
	private int channel;
	private int dbm0;
	/**
	 * Kept as the String it was set to; nothing here interprets it.
	 */
	private String connectState;
	private String wpa_psk;
	private String key1;

	public void setDid(String did) {
		this.did = did;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public int getAuthtype() {
		return authtype;
	}

	public void setAuthtype(int authtype) {
		this.authtype = authtype;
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

	public void setWpa_psk(String wpa_psk) {
		this.wpa_psk = wpa_psk;
	}

	public void setKey1(String key1) {
		this.key1 = key1;
	}
}
