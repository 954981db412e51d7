/*
 * Builds SQL text to store parsed rows and parses row XML into BaseBean objects. getSQLString
 * writes one CREATE TABLE IF NOT EXISTS statement and batched INSERT ... SELECT ... UNION ALL
 * statements into an XmlSqlSet, with every value as a quoted text literal. getData walks row and
 * child tags like the generic parsers, base64-decoding values, but fills plain BaseBean objects.
 */
package com.evradex.model.xml;

import android.util.Log;
import android.util.Xml;

import com.evradex.model.bean.BaseBean;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.util.Ykc_Base64Util;
import com.evradex.model.util.Ykc_Constant;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BaseXmlParse_menu {
	String INPUTSTREAM_CODE = "utf-8";

	/**
	 * A null or empty list, or a first bean with no keys, returns an XmlSqlSet whose builders are
	 * both empty.
	 */
	public XmlSqlSet getSQLString(String strTableName,
			List<BaseBeanJson> BaseBeanList) {
		XmlSqlSet sqlset = new XmlSqlSet();
		if (BaseBeanList == null || BaseBeanList.size() == 0)
			return sqlset;
		BaseBeanJson basebeanFrist = BaseBeanList.get(0);
		String strInsertCloums = " ";
		BaseBeanJson basebean = null;
		// Only the first bean's keys define the columns; every row is read by these names, and a
		// missing key yields the text null.
		String[] columnnames = basebeanFrist.getKeys();
		if (columnnames == null || columnnames.length == 0)
			return sqlset;
		String quotedTableName = quoteIdentifier(strTableName);
		sqlset.strCreatSql
				.append(" CREATE TABLE IF NOT EXISTS " + quotedTableName + "(");
		int i = 0;
		for (i = 0; i < columnnames.length; i++) {
			String quotedColumn = quoteIdentifier(columnnames[i]);
			strInsertCloums = strInsertCloums + quotedColumn + ",";
			// Two columns are typed Integer, each only in its own table named by Ykc_Constant;
			// every other column is TEXT.
			if (strTableName.equals(Ykc_Constant.MENU_PAGE)
					&& columnnames[i].equals("GoodsPage_PageID")) {
				sqlset.strCreatSql.append(quotedColumn + " Integer,");
			} else if (strTableName.equals(Ykc_Constant.MENU_TYPE)
					&& columnnames[i].equals("GoodsType_Seq")) {
				sqlset.strCreatSql.append(quotedColumn + " Integer,");
			} else {
				sqlset.strCreatSql.append(quotedColumn + " TEXT,");
			}
		}
		if (sqlset.strCreatSql.length() > 1) {
			sqlset.strCreatSql.delete(sqlset.strCreatSql.length() - 1,
					sqlset.strCreatSql.length());
		}
		sqlset.strCreatSql.append(" ) ");
		// strInsertCloums starts with a space, so a length above one means a column was added;
		// this drops its trailing comma.
		if (strInsertCloums.length() > 1) {
			strInsertCloums = strInsertCloums.substring(0,
					strInsertCloums.length() - 1);
		}
		String strMaxSql = " INSERT INTO " + quotedTableName + " ( "
				+ strInsertCloums + " )  ";

		// Rows are inserted in batches of 500; complete batches are separated by "#--@-#"
		int intCount = BaseBeanList.size();
		int k = 0;
		// For 1200 rows the loop runs twice, taking rows 0 to 499 and 500 to 999 and leaving 200,
		// which the last statement below takes; with exactly 500 rows the loop never runs.
		while (intCount > 500) {
			StringBuilder strTemp = new StringBuilder();
			strTemp.append(strMaxSql);
			int intForCount = k + 500;
			for (i = k; i < intForCount; i++) {
				basebean = BaseBeanList.get(i);
				Hashtable<String, Object> data = basebean.getData();
				strTemp.append(" SELECT ");
				for (int j = 0; j < columnnames.length; j++) {
					// Each value becomes a single-quoted literal with inner single quotes doubled,
					// so it's is written as 'it''s'.
					strTemp.append("'"
							+ String.valueOf(data.get(columnnames[j])).replace(
									"'", "''") + "',");
				}
				if (strTemp.length() > 1) {
					strTemp.delete(strTemp.length() - 1, strTemp.length());
				}
				strTemp.append(" UNION ALL ");
				k++;
				intCount--;
			}
			// Dropping the last ten characters removes the UNION ALL that follows the batch's
			// final row.
			if (strTemp.length() > 10) {
				strTemp.delete(strTemp.length() - 10, strTemp.length());
			}
			strTemp.append("#--@-#");
			sqlset.strInsertSql.append(strTemp);
		}
		// The last statement always holds between 1 and 500 rows and gets no separator after it.
		sqlset.strInsertSql.append(strMaxSql);

		for (i = k; i < BaseBeanList.size(); i++) {
			basebean = BaseBeanList.get(i);
			Hashtable<String, Object> data = basebean.getData();
			sqlset.strInsertSql.append(" SELECT ");
			for (int j = 0; j < columnnames.length; j++) {
				sqlset.strInsertSql.append("'"
						+ String.valueOf(data.get(columnnames[j])).replace("'",
								"''") + "',");
			}
			if (sqlset.strInsertSql.length() > 1) {
				sqlset.strInsertSql.delete(sqlset.strInsertSql.length() - 1,
						sqlset.strInsertSql.length());
			}
			sqlset.strInsertSql.append(" UNION ALL ");
		}
		if (sqlset.strInsertSql.length() > 10) {
			sqlset.strInsertSql.delete(sqlset.strInsertSql.length() - 10,
					sqlset.strInsertSql.length());
		}
		Log.i("adsbsfsds----", sqlset.strInsertSql.toString());
		System.out.println("adsbsfsds----" + sqlset.strInsertSql.toString());
		return sqlset;
	}

	/**
	 * Wraps a name in double quotes and doubles any inner double quote, so a"b becomes "a""b".
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
	}

	/**
	 * Returns null if setInput or getEventType throws; otherwise returns the rows completed before
	 * any XML or I/O error.
	 */
	public ArrayList<BaseBean> getData(InputStream inpustream) {
		ArrayList<BaseBean> list = null;
		BaseBean data = null;
		XmlPullParser xml_parse = Xml.newPullParser();
		try {
			xml_parse.setInput(inpustream, INPUTSTREAM_CODE);
			int xml_event = xml_parse.getEventType();
			while (xml_event != XmlPullParser.END_DOCUMENT) {
				switch (xml_event) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList<BaseBean>();
					break;
				case XmlPullParser.START_TAG:
					String mem_book_name = xml_parse.getName();
					if ("row".equals(mem_book_name)) {
						data = new BaseBean();
					} else if (!"root".equals(mem_book_name)) {
						data.put(mem_book_name,
								Ykc_Base64Util.decodeBase64_Common(xml_parse
										.nextText()));
					}
					break;
				case XmlPullParser.END_TAG:
					// Clearing data keeps a second row end tag that has no new row start from
					// adding the same bean twice.
					if ("row".equals(xml_parse.getName()) && data != null) {
						list.add(data);
						data = null;
					}
					break;
				}
				// An I/O error while advancing is reported and ends the parse
				try {
					xml_event = xml_parse.next();
				} catch (IOException ex) {
					ex.printStackTrace();
					throw ex;
				}
			}
		} catch (XmlPullParserException ex) {
			Log.i("ssssssssss", ex.getMessage());
			ex.printStackTrace();
		} catch (IOException ex) {
			Log.i("ssssssssss", ex.getMessage());
			ex.printStackTrace();
		}
		return list;
	}
}
