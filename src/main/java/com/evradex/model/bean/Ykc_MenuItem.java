package com.evradex.model.bean;

import com.evradex.model.json.BaseBeanJson;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * One dish of the menu or of an order, kept as field name to value.
 */
public class Ykc_MenuItem extends BaseBeanJson {
	/**
	 * The taste groups of Goods_MultiTaste, keyed "0", "1", ... in order.
	 */
	private Hashtable<String, List<String>> multItemHash = new Hashtable<String, List<String>>();

	/**
	 * Rebuilds the taste groups from Goods_MultiTaste: groups are separated by "|" and the tastes
	 * of a group by ",", so "a,b|c" gives "0" = [a, b] and "1" = [c]. No value gives no group.
	 */
	public void setMultItemHash() {
		multItemHash.clear();
		String multiTaste = get("Goods_MultiTaste");
		if (multiTaste == null || multiTaste.equals(""))
			return;
		String[] groups = multiTaste.split("\\|");
		for (int i = 0; i < groups.length; i++) {
			List<String> names = new ArrayList<String>();
			for (String name : groups[i].split(",")) {
				names.add(name);
			}
			multItemHash.put(String.valueOf(i), names);
		}
	}

	public Hashtable<String, List<String>> getMultItemHash() {
		return multItemHash;
	}

	public List<String> getMultItemList(String key) {
		return multItemHash.get(key);
	}
}
