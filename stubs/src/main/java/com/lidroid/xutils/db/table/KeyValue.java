// Small working replacement of xUtils 2's KeyValue (outside code not served): a column and a
// bean's value for it.
package com.lidroid.xutils.db.table;

public class KeyValue {
	public final String key;
	public final Object value;

	public KeyValue(String key, Object value) {
		this.key = key;
		this.value = value;
	}
}
