/*
 * Holds one print line as string keys and values; a later put with the same key replaces the
 * value.
 */
package com.evradex.model.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 打印内容的一行：FondData（文字）、FontSize、FontBold、Type（"2" 为切纸）、CutPaper 等
 */
public class PrintContentItem {
	private Map<String, String> data = new HashMap<String, String>();

	public void put(String key, String value) {
		data.put(key, value);
	}

	/**
	 * @return 没有该项时为 null
	 */
	public String get(String key) {
		return data.get(key);
	}
}
