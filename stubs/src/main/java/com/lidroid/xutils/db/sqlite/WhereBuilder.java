// Small working replacement of xUtils 2's WhereBuilder (outside code not served): conditions
// joined with AND, each value passed as a parameter.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
	private final StringBuilder clause = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	private WhereBuilder() {
	}

	public static WhereBuilder b() {
		return new WhereBuilder();
	}

	/** Adds "column op ?" ("column IS NULL" for a null value with = ). */
	public WhereBuilder and(String columnName, String op, Object value) {
		if (clause.length() > 0) {
			clause.append(" AND ");
		}
		clause.append(TableInfo.quote(columnName)).append(' ');
		if (value == null) {
			clause.append("=".equals(op.trim()) ? "IS NULL" : "IS NOT NULL");
		} else {
			clause.append(op).append(" ?");
			args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value));
		}
		return this;
	}

	String clause() {
		return clause.toString();
	}

	List<String> args() {
		return args;
	}
}
