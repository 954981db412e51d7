/*
 * Parses an XML stream with dom4j into TcItem records, one per child of a root-level tuiInfo
 * element, with every field's text Base64-decoded through Ykc_Base64Util. Subclasses supply each
 * record and the list through getT and getList. External entities and external DTD loading are
 * switched off before reading. The result is null when no tuiInfo element exists or the document
 * cannot be parsed.
 */
package com.evradex.mytip.xml;

import com.evradex.model.util.Ykc_Base64Util;
import com.evradex.mytip.bean.TcItem;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public abstract class BaseXmlParse3 {
	protected abstract TcItem getT();
	protected abstract List<TcItem> getList();
	public  List<TcItem> getData(InputStream is){
		List<TcItem> data = null;
		try {
			SAXReader	sax = new SAXReader();// 创建一个SAXReader对象
			// keep external entities and DTDs out of the parse
			try {
				sax.setFeature("http://xml.org/sax/features/external-general-entities", false);
				sax.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				sax.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (SAXException e) {
				// A feature the reader rejects is only logged, and parsing still goes ahead.
				e.printStackTrace();
			}
			Document doc = sax.read(is);
			Element eleRoot = doc.getRootElement();
	        Iterator iter = eleRoot.elementIterator();
	        while (iter.hasNext()) {
	            Element elePerson = (Element) iter.next();    
	            if("tuiInfo".equals(elePerson.getName())){
	            	// A fresh list is taken for each tuiInfo element, so with several such
	            	// elements only the last one's items are returned.
	            	data = getList();
	            	Iterator iter2 = elePerson.elementIterator();
	            	while(iter2.hasNext()){ 
	            		Element ele = (Element)iter2.next(); 
	            		Iterator iter3 = ele.elementIterator();
	            		TcItem t = getT();
		            	while(iter3.hasNext()){		            		
		            		Element ele1 = (Element)iter3.next(); 
		            		t.put(ele1.getName(), Ykc_Base64Util.decodeBase64_Common(ele1.getText().toString()));
		            	}    	
		            	data.add(t);
	            	}	
	            }
	        }
		} catch (DocumentException e) {
			e.printStackTrace();
		}  
		return data;
	}

}
