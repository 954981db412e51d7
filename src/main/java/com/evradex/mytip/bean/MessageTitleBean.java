/*
 * Plain holder of one message category, with its name, unread count and id all kept as strings and
 * filled through setters.
 */
package com.evradex.mytip.bean;

/**
 * One message category: its name, id and unread count.
 */
public class MessageTitleBean {
	private String typeName;
	/**
	 * A String, so a caller must parse it before doing any arithmetic on the count.
	 */
	private String typeNoRead;
	private String typeID;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeNoRead() {
		return typeNoRead;
	}

	public void setTypeNoRead(String typeNoRead) {
		this.typeNoRead = typeNoRead;
	}

	public String getTypeID() {
		return typeID;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}
}
