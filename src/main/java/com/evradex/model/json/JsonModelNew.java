/*
 * Classifies a string as a JSON object, array or neither by its first character, the same test as
 * JsonModel.getJSONType, and Ykc_ModeBeanNew uses it to route each value.
 */
package com.evradex.model.json;

import android.text.TextUtils;

public class JsonModelNew {

	public static enum JSON_TYPE {
		JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR
	}

	/**
	 * 判断是否是json结构
	 * 
	 * @param str
	 * @return
	 */
	public static JSON_TYPE getJSONType(String str) {
		if (TextUtils.isEmpty(str)) {
			return JSON_TYPE.JSON_TYPE_ERROR;
		}

		final char[] strChar = str.substring(0, 1).toCharArray();
		final char firstChar = strChar[0];

		return (firstChar == '{') ? JSON_TYPE.JSON_TYPE_OBJECT : ((firstChar == '[') ? JSON_TYPE.JSON_TYPE_ARRAY : JSON_TYPE.JSON_TYPE_ERROR);
	}
}
