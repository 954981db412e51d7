/*
 * Plain holder of a camera's date settings: now, tz, the NTP switch and the NTP server, filled
 * through setters; the ints read 0 until set.
 */
package com.evradex.mytip.bean;

/**
 * Date and time settings an IP camera reports.
 */
public class DateBean {
	private int now;
	private int tz;
	private int ntp_enable;
	private String ntp_ser;

	public void setNow(int now) {
		this.now = now;
	}

	public void setTz(int tz) {
		this.tz = tz;
	}

	public void setNtp_enable(int ntp_enable) {
		this.ntp_enable = ntp_enable;
	}

	public void setNtp_ser(String ntp_ser) {
		this.ntp_ser = ntp_ser;
	}
}
