/*
 * Holds a print delay as a string that stays "0" until set, an ip string and a list of
 * PrintContentItem entries, all through plain getters and setters.
 */
package com.evradex.model.printUtil;

import com.evradex.model.util.PrintContentItem;

import java.util.List;

public class PrintItemNew {
	
	private String printdelay="0";
	
	public String getPrintdelay() {
		return printdelay;
	}
	public void setPrintdelay(String printdelay) {
		this.printdelay = printdelay;
	}
	private String ip;
	private List<PrintContentItem> itemList;
	
	
	
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	
	public List<PrintContentItem> getItemList() {
		return itemList;
	}
	public void setItemList(List<PrintContentItem> itemList) {
		this.itemList = itemList;
	}

	
}
