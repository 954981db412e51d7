/*
 * Parses a SAX event stream of printer settings and a sales-by-type report into PrinterFeed
 * objects, one for each closed row element. startElement maps each known tag to an int state, or
 * creates a fresh holder object. characters sends the element text to the matching setter or
 * summary key. endElement links items into their menu, menus into the feed, and the row's parts
 * into a PrinterFeed added to printerFeedList. The fields printerItem, printfoodtype, foodItem and
 * sumMap are the shared "current" objects that these three callbacks fill between them, so the
 * handler relies on events arriving in document order.
 */
package com.evradex.mytip.print;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ReportSaleTypePrintXmlParse extends DefaultHandler {

	/**
	 * Parser states: ROOT means no element is waiting for text; 11–14 and 200–213 are printer
	 * settings, 41–43 menu-type totals, 51–55 menu-item fields and 60–66 report summary values.
	 * Only states with a case in characters store anything.
	 */
	private static final int ROOT = 0;
	private static final int PRINTSET = 10;
	private static final int PRINTSET_IP = 11;
	private static final int PRINTSET_PART = 12;
	private static final int PRINTSET_PARTNAME = 13;
	private static final int PRINTSET_KIND = 14;
	private static final int PRINTSET_Alias = 200;
	private static final int PRINTSET_DCPage = 201;
	private static final int PRINTSET_DCMPart = 202;
	private static final int PRINTSET_DCTable = 203;
	private static final int PRINTSET_DCCount= 204;
	private static final int PRINTSET_CFPage = 205;
	private static final int PRINTSET_CFMPart = 206;
	private static final int PRINTSET_CFCount = 207;
	private static final int PRINTSET_JiePage= 208;
	private static final int PRINTSET_JieCount = 209;
	private static final int PRINTSET_CuPage = 210;
	private static final int PRINTSET_CuCount = 211;
	private static final int PRINTSET_ReportPage= 212;
	private static final int PRINTSET_ReportCount = 213;
	private static final int REPORTINFO = 60;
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
	private static final int REPORT_BRANCHLABEL = 61;
	private static final int REPORT_STARTTIME = 62;
	private static final int REPORT_ENDTIME = 63;
	private static final int REPORT_ALLLINECOUNT = 64;
	private static final int REPORT_ALLLINEPRICE = 65;
	private static final int REPORT_PRINTTIME = 66;

	/**
	 * Gets one PrinterFeed for each closing row tag, in document order; the getter hands out this
	 * same list, so read it after parsing ends.
	 */
	private List<PrinterFeed> printerFeedList = new ArrayList<PrinterFeed>();
	String time;

	public List<PrinterFeed> getPrinterFeedList() {
		return printerFeedList;
	}

	public String getWaitTime() {
		return this.time;
	}

	PrinterFeed printerFeed;
	PrintFoodTypeFeed printfoodtypefeed;
	PrintFoodType printfoodtype;
	PrinterItem printerItem;
	PrintFoodItem foodItem;
	HashMap<String, String> sumMap;

	final int RSS_NAME = 1;
	final int RSS_PRICE = 2;

	/**
	 * State of the element whose text comes next; characters drops it back to ROOT after storing a
	 * value.
	 */
	int currentState = 0;
	/**
	 * Remembers which element's text is being gathered, so a later characters call for the same
	 * element can resume it; endElement clears it.
	 */
	private int textState = ROOT;
	/**
	 * Joins the text chunks of one element; cleared on the first chunk of each new element.
	 */
	private final StringBuilder textBuf = new StringBuilder();

	@Override
	public void startDocument() throws SAXException {
		// Only startDocument creates printfoodtypefeed and sumMap, so every PrinterFeed added for
		// a row holds these same two objects, with the menus and summary values of all rows in the
		// document.
		printerFeed = new PrinterFeed();
		printerItem = new PrinterItem();
		printfoodtypefeed = new PrintFoodTypeFeed();
		foodItem = new PrintFoodItem();
		printfoodtype = new PrintFoodType();
		sumMap = new HashMap<String, String>();
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attrs) throws SAXException {
		// Matches on localName, so the parser must be namespace-aware for any of these names to
		// match. Value tags set the state, while row, menu and menurow create a new holder object
		// and leave the state as it is.
		if (localName.equals("root")) {

			currentState = ROOT;

		} else if (localName.equals("row")) {

			// Each row gets its own PrinterItem and PrinterFeed; the menu feed and summary map
			// carry over from earlier rows.
			printerItem = new PrinterItem();
			printerFeed = new PrinterFeed();

		} else if (localName.equals("printset")) {

			// the printset wrapper keeps the current state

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
			// State 60 has no case in characters, so text directly inside reportInfo is dropped;
			// its child tags set their own states.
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
			// A fresh menu-type holder; menuType, lineMenuCount and linePrice fill it, and
			// endElement adds it to the feed when menu closes.
			printfoodtype = new PrintFoodType();
		} else if (localName.equals("menuType")) {
			currentState = REPORTLIST_MENUINFO_TYPE;
		} else if (localName.equals("lineMenuCount")) {
			currentState = REPORTLIST_MENUINFO_LINEMENUCOUNT;
		} else if (localName.equals("linePrice")) {
			currentState = REPORTLIST_MENUINFO_LINEPRICE;
		} else if (localName.equals("menurow")) {
			// Fresh item for menuName, menuCount, menuPrice, menuUnit and menuId; it joins the
			// current menu when menurow closes.
			foodItem = new PrintFoodItem();
		} else if (localName.equals("menuName")) {
			currentState = REPORTLIST_MENULIST_MENUNAME;
		} else if (localName.equals("menuCount")) {
			currentState = REPORTLIST_MENULIST_MENUCOUNT;
		} else if (localName.equals("menuPrice")) {
			currentState = REPORTLIST_MENULIST_MENUPRICE;
		} else if (localName.equals("menuUnit")) {
			currentState = REPORTLIST_MENULIST_MENUUNIT;
		} else if (localName.equals("menuId")) {
			currentState = REPORTLIST_MENULIST_MENUID;
		}else {
			// Any other tag resets to ROOT, so its text is not stored under the element seen
			// before it.
			currentState = ROOT;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Example: if the parser splits "Kitchen" into "Kit" and "chen" inside BranchPrint_Name,
		// the first call sees state 13, saves it in textState, clears the buffer and stores "Kit".
		// The second call sees ROOT, restores 13, appends to get "Kitchen" and stores that over
		// the partial value.
		if (currentState == ROOT) {
			currentState = textState;
		} else {
			textState = currentState;
			textBuf.setLength(0);
		}
		textBuf.append(ch, start, length);
		String theString = textBuf.toString();

		// Each state stores the text gathered so far for its element, then drops to ROOT.
		// Later calls for the same element restore the state and store the joined text;
		// whitespace between tags falls to default and is ignored.
		switch (currentState) {
		case PRINTSET_IP:
			printerItem.setStrIP(theString);
			currentState = ROOT;
			break;
		case PRINTSET_PART:
			printerItem.setStrPart(theString);
			currentState = ROOT;
			break;
		case PRINTSET_PARTNAME:
			printerItem.setStrName(theString);
			currentState = ROOT;
			break;
		case PRINTSET_KIND:
			printerItem.setStrPrinterKind(theString);
			currentState = ROOT;
			break;
		case REPORTLIST_MENUINFO_TYPE:
			printfoodtype.setPrintMenuType(theString);
			currentState = ROOT;
			break;
		case REPORTLIST_MENUINFO_LINEMENUCOUNT:
			printfoodtype.setPrintTypeCount(theString);
			currentState = ROOT;
			break;
		case REPORTLIST_MENUINFO_LINEPRICE:
			printfoodtype.setPrintTypeAmount(theString);
			currentState = ROOT;
			break;
		case REPORTLIST_MENULIST_MENUNAME:
			foodItem.setName(theString);
			currentState = ROOT;
			break;
		case REPORTLIST_MENULIST_MENUCOUNT:
			foodItem.setNumber(theString);
			currentState = ROOT;
			break;
		case REPORTLIST_MENULIST_MENUPRICE:
			foodItem.setPrice(theString);
			currentState = ROOT;
			break;
		case REPORTLIST_MENULIST_MENUUNIT:
			foodItem.setUnit(theString);
			currentState = ROOT;
			break;
		case REPORTLIST_MENULIST_MENUID:
			foodItem.setMenuId(theString);
			currentState = ROOT;
			break;
		case REPORT_BRANCHLABEL:
			// branchLabel and startTime are also logged; the map key for branchLabel is
			// "restaurantname", not the tag name.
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
		case PRINTSET_Alias:
			printerItem.setStrAlias(theString);
			currentState = ROOT;
			break;
		case PRINTSET_DCPage:
			printerItem.setStrDCPage(theString);
			currentState = ROOT;
			break;
		case PRINTSET_DCMPart:
			printerItem.setStrDCMPart(theString);
			currentState = ROOT;
			break;
		case PRINTSET_DCTable:
			printerItem.setStrDCTable(theString);
			currentState = ROOT;
			break;
		case PRINTSET_DCCount:
			printerItem.setStrDCCount(theString);
			currentState = ROOT;
			break;
		case PRINTSET_CFPage:
			printerItem.setStrCFPage(theString);
			currentState = ROOT;
			break;
		case PRINTSET_CFMPart:
			printerItem.setStrCFMPart(theString);
			currentState = ROOT;
			break;
		case PRINTSET_CFCount:
			printerItem.setStrCFCount(theString);
			currentState = ROOT;
			break;
		case PRINTSET_JiePage:
			printerItem.setStrJiePage(theString);
			currentState = ROOT;
			break;
		case PRINTSET_JieCount:
			printerItem.setStrJieCount(theString);
			currentState = ROOT;
			break;
		case PRINTSET_CuPage:
			printerItem.setStrCuPage(theString);
			currentState = ROOT;
			break;
		case PRINTSET_CuCount:
			printerItem.setStrCuCount(theString);
			currentState = ROOT;
			break;
		case PRINTSET_ReportPage:
			printerItem.setStrReportPage(theString);
			currentState = ROOT;
			break;
		case PRINTSET_ReportCount:
			printerItem.setStrReportCount(theString);
			currentState = ROOT;
			break;
		default:
			break;
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// Cleared at every end tag, so whitespace after a closing tag cannot restore the element
		// just closed and append to its value.
		textState = ROOT;
		// Children are linked only when their tag closes, after all their fields have been set.
		if (localName.equals("menurow")) {
			printfoodtype.addItem(foodItem);
		} else if (localName.equals("menu")) {
			printfoodtypefeed.addItem(printfoodtype);
		} else if (localName.equals("row")) {
			// The row's settings, the shared menu feed and the shared summary map go into the
			// PrinterFeed, which is then appended to the result list.
			printerFeed.setPrinteritem(printerItem);
			printerFeed.setPrintFoodTypeFeed(printfoodtypefeed);
			printerFeed.setSumMap(sumMap);
			printerFeedList.add(printerFeed);
		}
	}

	@Override
	public void endDocument() throws SAXException {

	}
}
