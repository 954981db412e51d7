/*
 * Holds two mutable StringBuilder buffers, for insert and create SQL; getters return the same
 * builder objects, so callers append in place.
 */
package com.evradex.mytip.xml;

public class XmlSqlSet {
	StringBuilder strInsertSql = new StringBuilder();
	StringBuilder strCreatSql = new StringBuilder();

	public StringBuilder getStrInsertSql() {
		return strInsertSql;
	}

	public void setStrInsertSql(StringBuilder strInsertSql) {
		this.strInsertSql = strInsertSql;
	}

	public StringBuilder getStrCreatSql() {
		return strCreatSql;
	}

	public void setStrCreatSql(StringBuilder strCreatSql) {
		this.strCreatSql = strCreatSql;
	}

}
