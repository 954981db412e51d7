// Small working replacement of xUtils 2's Selector (outside code not served): a query on one
// bean class's table, with an optional WHERE.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;

public class Selector {
	private final Class<?> entityType;
	private WhereBuilder where;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(WhereBuilder where) {
		this.where = where;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** SELECT on the table, with limit (0 = none). */
	public String toSql(int limit) {
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(TableInfo.quote(TableInfo.get(entityType).name));
		if (where != null && where.clause().length() > 0) {
			sql.append(" WHERE ").append(where.clause());
		}
		if (limit > 0) {
			sql.append(" LIMIT ").append(limit);
		}
		return sql.toString();
	}

	public String[] args() {
		return where == null ? new String[0] : where.args().toArray(new String[0]);
	}
}
