package com.evradex.model.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.util.Hashtable;
import java.util.Locale;

/**
 * One saved store login, a row of ROOM_INFO(ROOM_ID, ROOM_USER, ROOM_PWD, ROOM_NAME, USERNO, PWD),
 * keyed by the store number. Each field is named after its column.
 */
@Table(name = "ROOM_INFO")
public class Ykc_Collection {
	@Id
	private String room_id;
	private String room_user;
	private String room_pwd;
	private String room_name;
	private String userno;
	private String pwd;

	/**
	 * Fills the fields from a queried row, matching column names in any case. Other columns are
	 * ignored.
	 */
	public void putAll(Hashtable<String, String> row) {
		for (String column : row.keySet()) {
			String value = row.get(column);
			String name = column.toUpperCase(Locale.US);
			if (name.equals("ROOM_ID")) {
				room_id = value;
			} else if (name.equals("ROOM_USER")) {
				room_user = value;
			} else if (name.equals("ROOM_PWD")) {
				room_pwd = value;
			} else if (name.equals("ROOM_NAME")) {
				room_name = value;
			} else if (name.equals("USERNO")) {
				userno = value;
			} else if (name.equals("PWD")) {
				pwd = value;
			}
		}
	}

	public String getRoom_id() {
		return room_id;
	}

	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}

	public void setRoom_user(String room_user) {
		this.room_user = room_user;
	}

	public void setRoom_pwd(String room_pwd) {
		this.room_pwd = room_pwd;
	}

	public String getRoom_name() {
		return room_name;
	}

	public void setRoom_name(String room_name) {
		this.room_name = room_name;
	}

	public String getUserno() {
		return userno;
	}

	public void setUserno(String userno) {
		this.userno = userno;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
