/*
 * Plain holder filled through setters with the values a camera reports. Every int starts at 0, so
 * a bean that was only partly filled reads 0 for each field that was never set, and that cannot be
 * told apart from a reported 0.
 */
package com.evradex.mytip.bean;

/**
 * SD card recording settings and sizes (MB) an IP camera reports.
 */
public class SdcardBean {
	private String did;
	private int record_conver_enable;
	private int record_timer;
	private int record_size;
	private int record_chnl;
	private int record_time_enable;
	private int record_sd_status;
	/**
	 * Stays 0 until setSdtotal is called, so a caller that works out a used or free share by
	 * dividing by it must check for 0 first.
	 */
	private int sdtotal;
	private int sdfree;
	private int enable_audio;

	public void setDid(String did) {
		this.did = did;
	}

	public int getRecord_conver_enable() {
		return record_conver_enable;
	}

	public void setRecord_conver_enable(int record_conver_enable) {
		this.record_conver_enable = record_conver_enable;
	}

	public int getRecord_timer() {
		return record_timer;
	}

	public void setRecord_timer(int record_timer) {
		this.record_timer = record_timer;
	}

	public int getRecord_size() {
		return record_size;
	}

	public void setRecord_size(int record_size) {
		this.record_size = record_size;
	}

	public int getRecord_chnl() {
		return record_chnl;
	}

	public void setRecord_chnl(int record_chnl) {
		this.record_chnl = record_chnl;
	}

	public int getRecord_time_enable() {
		return record_time_enable;
	}

	public void setRecord_time_enable(int record_time_enable) {
		this.record_time_enable = record_time_enable;
	}

	public void setRecord_sd_status(int record_sd_status) {
		this.record_sd_status = record_sd_status;
	}

	public int getSdtotal() {
		return sdtotal;
	}

	public void setSdtotal(int sdtotal) {
		this.sdtotal = sdtotal;
	}

	public int getSdfree() {
		return sdfree;
	}

	public void setSdfree(int sdfree) {
		this.sdfree = sdfree;
	}

	public int getEnable_audio() {
		return enable_audio;
	}

	public void setEnable_audio(int enable_audio) {
		this.enable_audio = enable_audio;
	}
}
