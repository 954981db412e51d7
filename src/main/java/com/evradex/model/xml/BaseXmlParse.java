/*
 * Reads an XML stream of row elements into a typed list: each row start takes a new bean from
 * getT, each other non-root child's text passes through Ykc_Base64Util.decodeBase64_Common and is
 * put on that bean under the tag name, and each row end adds the bean to the list from getList.
 */
package com.evradex.model.xml;

import android.util.Xml;

import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.util.Ykc_Base64Util;
import com.evradex.model.util.Ykc_NetworkTool;

import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public abstract class BaseXmlParse<T extends BaseBeanJson> {
	private String INPUTSTREAM_CODE = "UTF-8";

	public List<T> getData(InputStream inpustream) {
		List<T> list = getList();
		T data = null;
		if (inpustream == null) {
			return list;
		}
		XmlPullParser xml_parse = Xml.newPullParser();
		try {
			xml_parse.setInput(inpustream, INPUTSTREAM_CODE);
			int xml_event = xml_parse.getEventType();
			while (xml_event != XmlPullParser.END_DOCUMENT) {
				switch (xml_event) {
				case XmlPullParser.START_DOCUMENT:
					list = getList();
					break;
				case XmlPullParser.START_TAG:
					String mem_book_name = xml_parse.getName();
					if ("row".equals(mem_book_name)) {
						data = getT();
					} else if (!"root".equals(mem_book_name)) {
						// nextText leaves the parser on this child's end tag, so the END_TAG check
						// that follows sees the child name, not row.
						data.put(mem_book_name, Ykc_Base64Util
								.decodeBase64_Common(xml_parse.nextText()));
					}
					break;
				case XmlPullParser.END_TAG:
					if ("row".equals(xml_parse.getName()))
						list.add(data);
					break;
				}
				xml_event = xml_parse.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Ykc_NetworkTool.closeStream(inpustream);
		}
		return list;
	}

	protected abstract T getT();

	protected abstract List<T> getList();
}
