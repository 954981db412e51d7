/*
 * Parses a report XML string into a list of Ykc_ReportBean objects, picking the SAX handler and
 * which of its two result lists to return from a numeric print type. GetReportXml wraps the text
 * in a StringReader and passes it to getCashHander or getTypeReportHander. Each of these builds
 * its own parser, runs the whole parse, and returns the filled handler, or null when any step
 * throws.
 */
package com.evradex.model.print;

import com.evradex.model.bean.Ykc_ReportBean;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Ykc_PrintExcute {

	/**
	 * Types 3 and 111 use the ykc_print_DatReport_XmlParse handler, and 4 and 112 use
	 * ykc_print_TypeReport_XmlParse. Types 3 and 4 read getPrinterFeedList, while 111 and 112 read
	 * getPrinterFeedList1. Any other type, or a handler that comes back null, returns the empty
	 * list created here.
	 */
	public static List<Ykc_ReportBean> GetReportXml(int intPrintType,String strContext)
	{
		Reader streamReader = new StringReader(strContext);
	 	List<Ykc_ReportBean> printerFeedList = new ArrayList<Ykc_ReportBean>();
		switch(intPrintType)
		{
			
			case 3: 
				ykc_print_DatReport_XmlParse cashPrintHander= getCashHander(streamReader);
				printerFeedList = cashPrintHander != null ? cashPrintHander.getPrinterFeedList() : printerFeedList;
				break;
				
				
			case 4:
				ykc_print_TypeReport_XmlParse TypeReporPrintHander = getTypeReportHander(streamReader);
				printerFeedList = TypeReporPrintHander != null ? TypeReporPrintHander.getPrinterFeedList() : printerFeedList;
				break;
				
			
				
			case 111:
				ykc_print_DatReport_XmlParse cashPrintHander1= getCashHander(streamReader);
				printerFeedList = cashPrintHander1 != null ? cashPrintHander1.getPrinterFeedList1() : printerFeedList;
				break;
				
				
			case 112:
				ykc_print_TypeReport_XmlParse TypeReporPrintHander1 = getTypeReportHander(streamReader);
				printerFeedList = TypeReporPrintHander1 != null ? TypeReporPrintHander1.getPrinterFeedList1() : printerFeedList;
				break;
				
				
			
		}
		return printerFeedList;
	}
	
	
	/**
	 * Each call tries to turn off external general and parameter entities on a new factory; a
	 * parser that rejects those features still runs without them. Any parser or parse exception is
	 * printed and null is returned, so callers must check for null, as GetReportXml does.
	 */
	public static ykc_print_DatReport_XmlParse getCashHander(Reader streamReader)
	{
		try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				try {
					// keep external entities out of the parsed report
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception e) {
					// the platform parser does not support these features
				}
				SAXParser parser = factory.newSAXParser();
				XMLReader xr = parser.getXMLReader();
				ykc_print_DatReport_XmlParse cashPrintHander= new ykc_print_DatReport_XmlParse();
				
				xr.setContentHandler(cashPrintHander);
				InputSource  iSource=new InputSource(streamReader);
				xr.parse(iSource);
				return cashPrintHander;
			} catch (Exception e) {
				e.printStackTrace();
			} 
		return null;
	}
	
	
	/**
	 * Follows the same steps as getCashHander but with the type-report handler, including the null
	 * return on any exception.
	 */
	public static ykc_print_TypeReport_XmlParse getTypeReportHander(Reader streamReader)
	{
		try {
				SAXParserFactory factory = SAXParserFactory.newInstance();
				try {
					// keep external entities out of the parsed report
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception e) {
					// the platform parser does not support these features
				}
				SAXParser parser = factory.newSAXParser();
				XMLReader xr = parser.getXMLReader();
				ykc_print_TypeReport_XmlParse TypeReporPrintHander = new ykc_print_TypeReport_XmlParse();
				
				xr.setContentHandler(TypeReporPrintHander);
				InputSource iSource=new InputSource(streamReader);
				xr.parse(iSource);
				return TypeReporPrintHander;
			} catch (Exception e) {
				e.printStackTrace();
			} 
		return null;
	}
	
	
	
}
