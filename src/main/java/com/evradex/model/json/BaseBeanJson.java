/*
 * Holds one parsed JSON object as a key-to-value table whose values are strings, nested
 * Ykc_ModeBean instances or lists of BaseBeanJson, alongside separate message and rows strings.
 * Strings go in through put and come out through get, while getBean and getList cast the stored
 * value back to the type the caller expects, so a key must be read with the getter that matches
 * how it was written.
 */
package com.evradex.model.json;

import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public class BaseBeanJson {

	private Hashtable<String, Object> data = new Hashtable<String, Object>();

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	private String rows;

	public String getRows() {
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public String get(String TagName) {
		String value;
		// A missing key gives null here, unlike BaseBean.get, which gives an empty string; any
		// other stored value, including a bean or a list, is returned as its toString text.
		if (data.get(TagName) == null) {
			value = null;
		} else {
			value = data.get(TagName).toString();
			if (value == null)
				value = "";
		}

		return value;
	}// end get

	public Ykc_ModeBean getBean(String TagName) {
		return (Ykc_ModeBean) data.get(TagName);
	}

	@SuppressWarnings("unchecked")
	public List<BaseBeanJson> getList(String TagName) {
		return (List<BaseBeanJson>) data.get(TagName);
	}// end getList

	public void putBean(String TagName, Ykc_ModeBean bean) {
		data.put(TagName, bean);
	}

	public void putList(String TagName, List<BaseBeanJson> val) {
		data.put(TagName, val);
	}

	public void put(String TagName, String val) {
		// Hashtable rejects null values, so a null value is stored as an empty string.
		val = (val == null) ? "" : val;
		data.put(TagName, val.toString());
	}// end put

	// 如果bean里还有个list,list里还有bean,那么此方法属于浅拷贝
	public void putAll(BaseBeanJson basedata) {
		data.putAll(basedata.data);
	}// end putAll

	public void putAll(Hashtable<String, String> basedata) {
		data.putAll(basedata);
	}// end putAll

	public Hashtable<String, Object> getData() {
		return data;
	}// end getData

	public String[] getKeys() {
		if (data == null)
			return null;

		Set<String> set = data.keySet();
		String[] key = new String[set.size()];
		set.toArray(key);

		return key;
	}// end getKeys

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		String[] keys = getKeys();
		sb.append("\n").append(getClass().getSimpleName()).append("{\n");
		for (int i = 0; i < keys.length; i++) {
			sb.append("    " + keys[i] + " = ").append(get(keys[i])).append("\n");
		}
		sb.append("}");
		return sb.toString();
	}// end toString
}
