/*
 * Parses row XML into beans like BaseXmlParse, but stores each child element's text exactly as
 * read, with no base64 step. The list exists only once the document start event has been seen.
 */
package com.evradex.model.xml;

import android.util.Xml;

import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.util.Ykc_NetworkTool;

import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public abstract class BaseXmlParse_WithOut64<T extends BaseBeanJson> {
	private String INPUTSTREAM_CODE = "UTF-8";

	public List<T> getData(InputStream inpustream) {
		// Stays null until START_DOCUMENT, so a null stream makes getData return null rather than
		// an empty list.
		List<T> list = null;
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
						// The raw element text is the stored value; nextText moves the parser to
						// this child's end tag.
						data.put(mem_book_name, xml_parse.nextText());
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
