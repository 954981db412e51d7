// Small working replacement of xUtils 2's SqlInfoBuilder (outside code not served): a bean's
// columns with its values.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.table.KeyValue;
import com.lidroid.xutils.db.table.TableInfo;

import java.util.List;

public class SqlInfoBuilder {
	public static List<KeyValue> entity2KeyValueList(DbUtils db, Object entity) {
		return TableInfo.get(entity.getClass()).values(entity);
	}
}
