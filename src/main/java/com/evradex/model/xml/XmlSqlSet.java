package com.evradex.model.xml;

/**
 * Holds the CREATE TABLE text and the INSERT text, whose batches are separated by #--@-#, that
 * BaseXmlParse_menu.getSQLString appends straight into these package-private builders; the setters
 * replace a builder outright.
 */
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
