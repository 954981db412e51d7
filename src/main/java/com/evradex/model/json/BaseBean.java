package com.evradex.model.json;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one parsed JSON object: plain values in data, arrays in listData, nested objects in
 * mapData. A key is looked up only in the table its getter reads.
 */
public class BaseBean {
	private Hashtable<String, String> data = new Hashtable<String, String>();
	private Hashtable<String, List<BaseBeanJson>> listData = new Hashtable<String, List<BaseBeanJson>>();
	private Hashtable<String, Map> mapData = new Hashtable<String, Map>();

	/**
	 * 把json数组放进map
	 * 
	 * @param TagName
	 * @param val
	 */
	public void putList(String TagName, List<BaseBeanJson> val) {
		listData.put(TagName, val);
	}

	/**
	 * 把json中的子类放进map
	 * 
	 * @param TagName
	 * @param val
	 */
	public void putMap(String TagName, Map val) {
		mapData.put(TagName, val);
	}

	public List<BaseBeanJson> getList(String TagName) {
		List<BaseBeanJson> value = listData.get(TagName);
		if (value == null)
			value = null;
		return value;
	}// end getList

	public Map getMap(String TagName) {
		Map value = mapData.get(TagName);
		if (value == null)
			value = null;
		return value;
	}// end getMap
	
	public Hashtable<String, String> getHash(String TagName) {
		Map data = mapData.get(TagName);
		Hashtable<String, String> value = new Hashtable<String, String>();
		// A TagName with no map stored by putMap gives null, as getMap does. Changes to the
		// returned copy do not reach the stored map.
		if (data == null)
			return null;
		value.putAll(data);
		if (value == null)
			value = null;
		return value;
	}// end getHash

	public String get(String TagName) {
		String value = data.get(TagName);
		// A missing key reads as an empty string, while getList and getMap return null.
		if (value == null)
			value = "";
		return value;
	}// end get

	public void put(String TagName, String val) {
		// Hashtable rejects null, so a null TagName or val throws NullPointerException.
		data.put(TagName, val);
	}// end put

	public void putAll(BaseBean basedata) {
		// Copies only plain values; the lists and maps of basedata are not carried over.
		data.putAll(basedata.data);
	}// end putAll

	public void putAll(Hashtable<String, String> basedata) {
		data.putAll(basedata);
	}// end putAll

	public Hashtable<String, String> getData(String TagName) {
		// Returns the backing table itself for any TagName, so edits to it change this bean.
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
		// Prints only plain values, in Hashtable key order, which is unspecified.
		for (int i = 0; i < keys.length; i++) {
			sb.append("    " + keys[i] + " = ").append(get(keys[i])).append("\n");
		}
		sb.append("}");
		return sb.toString();
	}// end toString
}
