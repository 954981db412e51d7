package com.evradex.mytip.bean;

/**
 * One row of the print queue table PrintQuene; id is its _id, 0 when no row was read.
 */
public class PrintBean {
	public int id;
	public String ordercode;
	public String orderTimes;
	public String printContent;
	public String printip;
	public String printdelay;
	public String serail;
	public String printalias;
	public String guid;
	public String status;

	public PrintBean() {
	}

	public PrintBean(int id, String ordercode, String orderTimes, String printContent, String printip, String printdelay, String serail, String printalias, String guid, String status) {
		this.id = id;
		this.ordercode = ordercode;
		this.orderTimes = orderTimes;
		this.printContent = printContent;
		this.printip = printip;
		this.printdelay = printdelay;
		this.serail = serail;
		this.printalias = printalias;
		this.guid = guid;
		this.status = status;
	}
}
