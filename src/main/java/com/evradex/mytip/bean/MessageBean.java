/*
 * Plain holder of one message, filled field by field through setters. XiaoXiZhongXinAdapter reads
 * Content, ISRead and UpTime from it for each row.
 */
package com.evradex.mytip.bean;

/**
 * One message of a category. A bean that was never filled has a null ID.
 */
public class MessageBean {
	private String ID;
	private String SendList;
	private String MemberID;
	/**
	 * Compared with "1": "1" means read, and anything else, null included, is shown bold as
	 * unread.
	 */
	private String ISRead;
	/**
	 * Shown as given; nothing here parses it.
	 */
	private String UpTime;
	private String CallType;
	/**
	 * Used as the row text in the message list.
	 */
	private String Content;
	private String Account;
	private String OrderCode;
	private String OrderType;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public void setSendList(String sendList) {
		SendList = sendList;
	}

	public void setMemberID(String memberID) {
		MemberID = memberID;
	}

	public String getISRead() {
		return ISRead;
	}

	public void setISRead(String iSRead) {
		ISRead = iSRead;
	}

	public String getUpTime() {
		return UpTime;
	}

	public void setUpTime(String upTime) {
		UpTime = upTime;
	}

	public void setCallType(String callType) {
		CallType = callType;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setAccount(String account) {
		Account = account;
	}

	public void setOrderCode(String orderCode) {
		OrderCode = orderCode;
	}

	public void setOrderType(String orderType) {
		OrderType = orderType;
	}
}
