/*
 * Turns a report XML stream, fed through SAX callbacks, into Ykc_ReportBean objects. startElement
 * records in currentState which text-bearing element is open. characters routes that element's
 * text into the summary map, the current menu type or the current menu item. endElement links
 * finished items into their type and types into the feed, and completes a bean when reportInfo or
 * row closes. startDocument creates the bean, feed, type, item and map, so a parse must begin
 * there. Later, row, menu and menurow replace their objects, while the feed and map stay one per
 * document and are passed to every finished bean.
 */
package com.evradex.model.print;

import android.util.Log;

import com.evradex.model.bean.Ykc_ReportBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ykc_print_TypeReport_XmlParse extends DefaultHandler{
	/**
	 * State codes held in currentState and textState. ROOT (0) means no text-bearing element is
	 * open, so characters stores nothing while it is set. All values are distinct, as the switch
	 * case labels in characters require.
	 */
	private static final int ROOT = 0;
	private static final int REPORTLIST_MENUINFO = 40;
	private static final int REPORTLIST_MENUINFO_TYPE = 41;
	private static final int REPORTLIST_MENUINFO_LINEMENUCOUNT = 42;
	private static final int REPORTLIST_MENUINFO_LINEPRICE = 43;

	private static final int REPORTLIST_MENULIST = 50;
	private static final int REPORTLIST_MENULIST_MENUNAME = 51;
	private static final int REPORTLIST_MENULIST_MENUCOUNT = 52;
	private static final int REPORTLIST_MENULIST_MENUPRICE = 53;
	private static final int REPORTLIST_MENULIST_MENUUNIT = 54;
	private static final int REPORTLIST_MENULIST_MENUID = 55;
	private static final int PRINTSET = 10;
	private static final int REPORTINFO= 60;
	private static final int REPORT_BRANCHLABEL = 61;
	private static final int REPORT_STARTTIME = 62;
	private static final int REPORT_ENDTIME = 63;
	private static final int REPORT_ALLLINECOUNT= 64;
	private static final int REPORT_ALLLINEPRICE = 65;
	private static final int REPORT_PRINTTIME= 66;
	private static final int PRINTSET_IP= 11;
	private static final int PRINTSET_PART= 12;
	private static final int PRINTSET_PARTNAME= 13;
	private static final int PRINTSET_KIND= 14;
	private static final int PRINTSET_Alias= 200;
	private static final int PRINTSET_DCPage= 201;
	private static final int PRINTSET_DCMPart= 202;
	private static final int PRINTSET_DCTable= 203;
	private static final int PRINTSET_DCCount= 204;
	private static final int PRINTSET_CFPage= 205;
	private static final int PRINTSET_CFMPart= 206;
	private static final int PRINTSET_CFCount= 207;
	private static final int PRINTSET_JiePage= 208;
	private static final int PRINTSET_JieCount= 209;
	private static final int PRINTSET_CuPage= 210;
	private static final int PRINTSET_CuCount= 211;
	private static final int PRINTSET_ReportPage= 212;
	private static final int PRINTSET_ReportCount= 213;
	/**
	 * Beans finished by a closing row go here and those finished by a closing reportInfo go into
	 * printerFeedList1. Neither list is cleared in startDocument, so reusing one handler for a
	 * second parse appends to the first parse's results.
	 */
	private List< Ykc_ReportBean > printerFeedList = new ArrayList< Ykc_ReportBean  >();
	private List< Ykc_ReportBean > printerFeedList1 = new ArrayList< Ykc_ReportBean  >();
	Ykc_ReportBean printerFeed;
	/**
	 * Report totals under fixed keys such as restaurantname and startTime. A repeated element
	 * overwrites the earlier value, because HashMap.put replaces the entry.
	 */
	HashMap<String, String> sumMap;
	Ykc_PrintFoodTypeFeed printfoodtypefeed;
	Ykc_PrintFoodType printfoodtype;
	Ykc_PrintFoodItem foodItem;
	String time;

	
	public List< Ykc_ReportBean > getPrinterFeedList() {
		return printerFeedList;
	}
	
	public List< Ykc_ReportBean > getPrinterFeedList1() {
		return printerFeedList1;
	}
	
	public String getWaitTime() {
		return time;
	}
	
	@Override
	public void startDocument() throws SAXException {
		// Fresh working objects for each document; a menurow or reportInfo that comes before any
		// menu or row uses these.
		this.printerFeed = new Ykc_ReportBean();
		this.printfoodtypefeed = new Ykc_PrintFoodTypeFeed();
		this.foodItem = new Ykc_PrintFoodItem();
		this.printfoodtype = new Ykc_PrintFoodType();
		sumMap=new HashMap<String, String>();
	}

	//用来标志解析的元素
	final int RSS_NAME = 1;
	final int RSS_PRICE = 2;
	/**
	 * Set by startElement and returned to ROOT as soon as a value is stored and again at every end
	 * tag.
	 */
	int currentState = 0;
	/** Text gathered so far for textState, which may arrive in several characters() calls. */
	StringBuilder text = new StringBuilder();
	/**
	 * Remembers the state of the element whose text is being gathered, so a later chunk can resume
	 * it after currentState was reset.
	 */
	int textState = ROOT;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	throws SAXException {
		if(localName.equals("root")) {
			
			currentState = ROOT;
		} else if (localName.equals("row")) {
			// Only row creates a new bean. A reportInfo bean is therefore whichever bean was
			// created last: the one from startDocument, or from the latest row, which can then sit
			// in both lists.
			this.printerFeed = new Ykc_ReportBean();
		} else if (localName.equals("printset")) {

		} else if (localName.equals("BranchPrint_IP")) {
			currentState = PRINTSET_IP;
		} else if (localName.equals("BranchPrint_Part")) {
			currentState = PRINTSET_PART;
		} else if (localName.equals("BranchPrint_Name")) {
			currentState = PRINTSET_PARTNAME;
		} else if (localName.equals("BranchPrint_Kind")) {
			currentState = PRINTSET_KIND;
		} else if (localName.equals("BranchPrint_Alias")) {
			currentState = PRINTSET_Alias;
		} else if (localName.equals("BranchPrint_DCPage")) {
			currentState = PRINTSET_DCPage;
		} else if (localName.equals("BranchPrint_DCMPart")) {
			currentState = PRINTSET_DCMPart;
		} else if (localName.equals("BranchPrint_DCTable")) {
			currentState = PRINTSET_DCTable;
		} else if (localName.equals("BranchPrint_DCCount")) {
			currentState = PRINTSET_DCCount;
		} else if (localName.equals("BranchPrint_CFPage")) {
			currentState = PRINTSET_CFPage;
		} else if (localName.equals("BranchPrint_CFMPart")) {
			currentState = PRINTSET_CFMPart;
		} else if (localName.equals("BranchPrint_CFCount")) {
			currentState = PRINTSET_CFCount;
		} else if (localName.equals("BranchPrint_JiePage")) {
			currentState = PRINTSET_JiePage;
		} else if (localName.equals("BranchPrint_JieCount")) {
			currentState = PRINTSET_JieCount;
		} else if (localName.equals("BranchPrint_CuPage")) {
			currentState = PRINTSET_CuPage;
		} else if (localName.equals("BranchPrint_CuCount")) {
			currentState = PRINTSET_CuCount;
		} else if (localName.equals("BranchPrint_ReportPage")) {
			currentState = PRINTSET_ReportPage;
		} else if (localName.equals("BranchPrint_ReportCount")) {
			currentState = PRINTSET_ReportCount;
		} else if (localName.equals("reportInfo")) {
			// REPORTINFO has no case in characters, so text directly inside reportInfo is dropped.
			currentState = REPORTINFO;
		} else if (localName.equals("branchLabel")) {
			currentState = REPORT_BRANCHLABEL;
		} else if (localName.equals("startTime")) {
			currentState = REPORT_STARTTIME;
		} else if (localName.equals("endTime")) {
			currentState = REPORT_ENDTIME;
		} else if (localName.equals("allLineCount")) {
			currentState = REPORT_ALLLINECOUNT;
		} else if (localName.equals("allLinePrice")) {
			currentState = REPORT_ALLLINEPRICE;
		} else if (localName.equals("printtime")) {
			currentState = REPORT_PRINTTIME;
			
		} else if (localName.equals("menu")) {
			this.printfoodtype =new Ykc_PrintFoodType();
		} else if (localName.equals("menuType")) {
			currentState = REPORTLIST_MENUINFO_TYPE;
		} else if (localName.equals("lineMenuCount")) {
			currentState = REPORTLIST_MENUINFO_LINEMENUCOUNT;
		} else if (localName.equals("linePrice")) {
			currentState = REPORTLIST_MENUINFO_LINEPRICE;
		} else if (localName.equals("menurow")) {
			
			this.foodItem = new Ykc_PrintFoodItem();
		} else if (localName.equals("menuName")) {
			currentState = REPORTLIST_MENULIST_MENUNAME;
		} else if (localName.equals("menuCount")) {
			currentState = REPORTLIST_MENULIST_MENUCOUNT;
		} else if (localName.equals("menuPrice")) {
			currentState = REPORTLIST_MENULIST_MENUPRICE;
		} else if (localName.equals("menuUnit")) {
			currentState = REPORTLIST_MENULIST_MENUUNIT;
		}	else if (localName.equals("menuId")) {
			currentState = REPORTLIST_MENULIST_MENUID;
		} else {
			currentState = ROOT;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
	throws SAXException {
		// A parser may split one text value across several calls. The pieces are gathered in
		// text and each call stores the whole value so far. endElement clears the state, so an
		// empty value element stores nothing.
		if (currentState == ROOT) {
			// Example: branchLabel text split as "Main " and "Street". The first call finds 61,
			// clears text, stores "Main " and resets to ROOT. The second call restores 61 from
			// textState and appends, so "Main Street" replaces the partial value.
			currentState = textState;
		} else {
			// The first chunk after startElement set a state, so leftover whitespace gathered
			// between elements is discarded.
			text.setLength(0);
		}
		textState = currentState;
		text.append(ch, start, length);
		String theString = text.toString();

		// A state with no case here, such as REPORTINFO, stores nothing and keeps currentState, so
		// its next chunk clears text again.
		switch(currentState) {

		// Text of the BranchPrint_ elements is not stored anywhere; these cases only return
		// currentState to ROOT.
		case PRINTSET_IP:
			currentState = ROOT;
			break;

		case PRINTSET_PART:
			currentState = ROOT;
			break;

		case PRINTSET_PARTNAME:
			currentState = ROOT;
			break;

		case PRINTSET_KIND:
			currentState = ROOT;
			break;

		case PRINTSET_Alias:
			currentState = ROOT;
			break;

		case PRINTSET_DCPage:
			currentState = ROOT;
			break;

		case PRINTSET_DCMPart:
			currentState = ROOT;
			break;

		case PRINTSET_DCTable:
			currentState = ROOT;
			break;

		case PRINTSET_DCCount:
			currentState = ROOT;
			break;

		case PRINTSET_CFPage:
			currentState = ROOT;
			break;

		case PRINTSET_CFMPart:
			currentState = ROOT;
			break;

		case PRINTSET_CFCount:
			currentState = ROOT;
			break;

		case PRINTSET_JiePage:
			currentState = ROOT;
			break;

		case PRINTSET_JieCount:
			currentState = ROOT;
			break;

		case PRINTSET_CuPage:
			currentState = ROOT;
			break;

		case PRINTSET_CuCount:
			currentState = ROOT;
			break;

		case PRINTSET_ReportPage:
			currentState = ROOT;
			break;

		case PRINTSET_ReportCount:
			currentState = ROOT;
			break;
		
		
		case REPORT_BRANCHLABEL:
			Log.i("restaurantnames", theString);
			sumMap.put("restaurantname", theString);
			currentState = ROOT;
			break;
		case REPORT_STARTTIME:
			Log.i("startTimes", theString);
			sumMap.put("startTime", theString);
			currentState = ROOT;
			break;
		case REPORT_ENDTIME:
			sumMap.put("endTime", theString);
			currentState = ROOT;
			break;
		case REPORT_ALLLINECOUNT:
			sumMap.put("allLineCount", theString);
			currentState = ROOT;
			break;
		case REPORT_ALLLINEPRICE:
			sumMap.put("allLinePrice", theString);
			currentState = ROOT;
			break;
		case REPORT_PRINTTIME:
			sumMap.put("printtime", theString);
			currentState = ROOT;
			break;
		case REPORTLIST_MENUINFO_TYPE:
			// Written to the type created at the latest menu start tag, or the one from
			// startDocument.
			this.printfoodtype.setPrintMenuType(theString);
			currentState = ROOT;
			break;
		case REPORTLIST_MENUINFO_LINEMENUCOUNT:
			this.printfoodtype.setPrintTypeCount(theString);
			currentState = ROOT;
			break;
		case REPORTLIST_MENUINFO_LINEPRICE:
			this.printfoodtype.setPrintTypeAmount(theString);
			currentState = ROOT;
			break;
		case REPORTLIST_MENULIST_MENUNAME:
			// Item values are stored as raw strings on the item created at the latest menurow
			// start tag.
			this.foodItem.setName(theString);
			currentState = ROOT;
			break;

		case REPORTLIST_MENULIST_MENUCOUNT:
			this.foodItem.setNumber(theString);
			currentState = ROOT;
			break;

		case REPORTLIST_MENULIST_MENUPRICE:
			
			this.foodItem.setPrice(theString);
			currentState = ROOT;
			break;

		case REPORTLIST_MENULIST_MENUUNIT:
			
			this.foodItem.setUnit(theString);
			currentState = ROOT;
			break;
			
		case REPORTLIST_MENULIST_MENUID:
			
			this.foodItem.setMenuId(theString);
			currentState = ROOT;
			break;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	throws SAXException {
		// The reset comes first on every end tag, so text from a closed element never carries into
		// the next one.
		currentState = ROOT;
		textState = ROOT;
		text.setLength(0);
		if (localName.equals("menurow")) {
			// An item is attached only when menurow closes, so a menurow outside any menu is added
			// to whichever type was created last.
			this.printfoodtype.addItem(this.foodItem);
		} else if(localName.equals("menu")){
			this.printfoodtypefeed.addItem(this.printfoodtype);
		}else if(localName.equals("reportInfo")){
			// reportInfo and row both attach the same feed and map objects and differ only in the
			// list that receives the bean.
			this.printerFeed.setPrintFoodTypeFeed(this.printfoodtypefeed);
			this.printerFeed.setSumMap(sumMap);
			this.printerFeedList1.add(printerFeed);
		}else if (localName.equals("row")) {
			this.printerFeed.setPrintFoodTypeFeed(this.printfoodtypefeed);
			this.printerFeed.setSumMap(sumMap);
	this.printerFeedList.add(printerFeed);
		} 
	
	}

	/**
	 * Results are read afterwards through the getters.
	 */
	@Override
	public void endDocument() throws SAXException {
		// Nothing to do
	}


}
