/*
 * Turns report XML into a list of PrinterFeed objects, one for each row element. startElement sets
 * currentState from the element name, and characters collects that element's text. endElement then
 * passes the text back through characters with flushingText set, so that one switch stores it.
 * BranchPrint_* values go onto the current PrinterItem as read, while BookMenu_* values are
 * decoded with Ykc_Base64Util and put into the current BaseBean. Closing a tuiInforow appends the
 * bean to basebeanList; closing a row attaches the item and that list to the feed and appends the
 * feed. printerFeedList is never cleared, so parsing a second document with the same instance adds
 * to the first result.
 */
package com.evradex.mytip.print;

import com.evradex.model.bean.BaseBean;
import com.evradex.model.util.Ykc_Base64Util;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ReportQuitPrintXmlParse extends DefaultHandler {
	private String time;
	/**
	 * The result read through getPrinterFeedList after parsing; only the end of a row element adds
	 * to it.
	 */
	private List<PrinterFeed> printerFeedList = new ArrayList<PrinterFeed>();
	PrinterFeed printerFeed;
	PrinterItem printerItem;
	PrintFoodItem foodItem;
	/**
	 * Created only in startDocument, so every feed appended at the end of a row gets this same
	 * list, which holds every tuiInforow bean of the document.
	 */
	List<BaseBean> basebeanList;
	BaseBean bean;
	/**
	 * State codes: each marks which field the buffered text belongs to, and ROOT means the text is
	 * dropped. The values only need to be distinct for the switch in characters.
	 */
	private static final int ROOT = 0;
	private static final int PRINTSET = 10;
	private static final int PRINTSET_Alias = 200;
	private static final int PRINTSET_DCPage = 201;
	private static final int PRINTSET_DCMPart = 202;
	private static final int PRINTSET_DCTable = 203;
	private static final int PRINTSET_DCCount = 204;
	private static final int PRINTSET_CFPage = 205;
	private static final int PRINTSET_CFMPart = 206;
	private static final int PRINTSET_CFCount = 207;
	private static final int PRINTSET_JiePage = 208;
	private static final int PRINTSET_JieCount = 209;
	private static final int PRINTSET_CuPage = 210;
	private static final int PRINTSET_CuCount = 211;
	private static final int PRINTSET_ReportPage = 212;
	private static final int PRINTSET_ReportCount = 213;
	private static final int PRINTSET_IP = 11;
	private static final int PRINTSET_PART = 12;
	private static final int PRINTSET_PARTNAME = 13;
	private static final int PRINTSET_KIND = 14;
	private static final int REPORTLIST_TUIINFO = 40;
	private static final int REPORTLIST_TUIINFO_BookMenu_OrderNum = 41;
	private static final int REPORTLIST_TUIINFO_BookMenu_MenuID = 42;
	private static final int REPORTLIST_TUIINFO_BookMenu_MenuName = 43;
	private static final int REPORTLIST_TUIINFO_BookMenu_MenuType = 44;
	private static final int REPORTLIST_TUIINFO_BookMenu_MenuTypeName = 45;
	private static final int REPORTLIST_TUIINFO_BookMenu_IsTuiCai = 46;
	private static final int REPORTLIST_TUIINFO_BookMenu_MenuUnit = 47;
	private static final int REPORTLIST_TUIINFO_BookMenu_Price = 48;
	private static final int REPORTLIST_TUIINFO_BookMenu_CouponPrice = 49;
	private static final int REPORTLIST_TUIINFO_BookMenu_IsCoupon = 50;
	private static final int REPORTLIST_TUIINFO_BookMenu_Guige = 51;
	private static final int REPORTLIST_TUIINFO_BookMenu_Beizhu = 52;
	private static final int REPORTLIST_TUIINFO_BookMenu_UpTime = 53;
	private static final int REPORTLIST_TUIINFO_BookMenu_Times = 54;
	private static final int REPORTLIST_TUIINFO_BookMenu_TCWaiterNum = 55;
	private static final int REPORTLIST_TUIINFO_BookMenu_TCCause = 56;

	final int RSS_NAME = 1;
	final int RSS_PRICE = 2;
	/**
	 * Set when an element starts and set back to ROOT when any element ends, so only text directly
	 * inside a recognised leaf element is kept.
	 */
	int currentState = ROOT;
	private StringBuilder textBuffer = new StringBuilder();
	/**
	 * false while the parser calls characters, and true only during the flush from endElement.
	 */
	private boolean flushingText;

	public List<PrinterFeed> getPrinterFeedList() {
		return printerFeedList;
	}

	public String getWaitTime() {
		return time;
	}
	public void startDocument() throws SAXException {
		// These objects receive any text that arrives before the first row or tuiInforow; the
		// starts of those elements replace them.
		printerFeed = new PrinterFeed();
		printerItem = new PrinterItem();
		foodItem = new PrintFoodItem();
		basebeanList = new ArrayList<BaseBean>();
		bean = new BaseBean();
	}

	/**
	 * Matches on localName only, comparing element names exactly, case included.
	 */
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		if (localName.equals("root")) {
			currentState = ROOT;
		} else if (localName.equals("row")) {
			// Each row gets fresh objects, so fields set inside one row end up only in that row's
			// feed.
			printerItem = new PrinterItem();
			printerFeed = new PrinterFeed();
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
			// 打印分单设置
		} else if (localName.equals("BranchPrint_DCPage")) {
			currentState = PRINTSET_DCPage;
		} else if (localName.equals("BranchPrint_DCMPart")) {
			currentState = PRINTSET_DCMPart;
		} else if (localName.equals("BranchPrint_DCTable")) {
			currentState = PRINTSET_DCTable;
		} else if (localName.equals("BranchPrint_DCCount")) {
			currentState = PRINTSET_DCCount;
			// 厨房打印设置
		} else if (localName.equals("BranchPrint_CFPage")) {
			currentState = PRINTSET_CFPage;
		} else if (localName.equals("BranchPrint_CFMPart")) {
			currentState = PRINTSET_CFMPart;
		} else if (localName.equals("BranchPrint_CFCount")) {
			currentState = PRINTSET_CFCount;
			// 结算打印设置
		} else if (localName.equals("BranchPrint_JiePage")) {
			currentState = PRINTSET_JiePage;
		} else if (localName.equals("BranchPrint_JieCount")) {
			currentState = PRINTSET_JieCount;
			// 催菜打印设置
		} else if (localName.equals("BranchPrint_CuPage")) {
			currentState = PRINTSET_CuPage;
		} else if (localName.equals("BranchPrint_CuCount")) {
			currentState = PRINTSET_CuCount;
			// 报表打印设置
		} else if (localName.equals("BranchPrint_ReportPage")) {
			currentState = PRINTSET_ReportPage;
		} else if (localName.equals("BranchPrint_ReportCount")) {
			currentState = PRINTSET_ReportCount;
		} else if (localName.equals("tuiInforow")) {
			// A new bean for each tuiInforow; it joins basebeanList only when that element closes.
			bean = new BaseBean();
		} else if (localName.equals("BookMenu_OrderNum")) {
			currentState = REPORTLIST_TUIINFO_BookMenu_OrderNum;
		} else if (localName.equals("BookMenu_MenuID")) {
			currentState = REPORTLIST_TUIINFO_BookMenu_MenuID;
		} else if (localName.equals("BookMenu_MenuName")) {
			currentState = REPORTLIST_TUIINFO_BookMenu_MenuName;
		} else if (localName.equals("BookMenu_MenuType")) {
			currentState = REPORTLIST_TUIINFO_BookMenu_MenuType;
		} else if (localName.equals("BookMenu_MenuTypeName")) {
			currentState = REPORTLIST_TUIINFO_BookMenu_MenuTypeName;
		} else if (localName.equals("BookMenu_IsTuiCai")) {
			currentState = REPORTLIST_TUIINFO_BookMenu_IsTuiCai;
		} else if (localName.equals("BookMenu_MenuUnit")) {
			currentState = REPORTLIST_TUIINFO_BookMenu_MenuUnit;
		} else if (localName.equals("BookMenu_Price")) {
			currentState = REPORTLIST_TUIINFO_BookMenu_Price;
		} else if (localName.equals("BookMenu_CouponPrice")) {
			currentState = REPORTLIST_TUIINFO_BookMenu_CouponPrice;
		} else if (localName.equals("BookMenu_IsCoupon")) {
			currentState = REPORTLIST_TUIINFO_BookMenu_IsCoupon;
		} else if (localName.equals("BookMenu_Guige")) {
			currentState = REPORTLIST_TUIINFO_BookMenu_Guige;
		} else if (localName.equals("BookMenu_Beizhu")) {
			currentState = REPORTLIST_TUIINFO_BookMenu_Beizhu;
		} else if (localName.equals("BookMenu_UpTime")) {
			currentState = REPORTLIST_TUIINFO_BookMenu_UpTime;
		} else if (localName.equals("BookMenu_Time")) {
			currentState = REPORTLIST_TUIINFO_BookMenu_Times;
		} else if (localName.equals("BookMenu_TCWaiterNum")) {
			currentState = REPORTLIST_TUIINFO_BookMenu_TCWaiterNum;
		} else if (localName.equals("BookMenu_TCCause")) {
			currentState = REPORTLIST_TUIINFO_BookMenu_TCCause;
		} else {
			// Unlisted elements reset the state, so their text is not taken as the previous
			// field's value; row, printset and tuiInforow leave the state as it is.
			currentState = ROOT;
		}
	}

	/**
	 * SAX may split one element's text across several calls. The pieces are collected and run
	 * through the switch once, when the element closes, and whitespace between tags is ignored.
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Parser call: the text is only stored, and only while a field element is open. Example: a
		// value delivered as "ab" and then "cd" is flushed once as "abcd".
		if (!flushingText) {
			if (currentState != ROOT) {
				textBuffer.append(ch, start, length);
			}
			return;
		}
		// During the flush the whole buffered text arrives in one call, so this string is the full
		// value.
		String theString = new String(ch, start, length);
		// An element with no text stores nothing. endElement() resets the state, so whitespace
		// before the following tag is not stored as its value.
		switch (currentState) {
		case PRINTSET_IP:
			// BranchPrint_* values are stored as read, without decoding.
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
		// BookMenu_* values are Base64-decoded before they are stored, under keys equal to their
		// element names.
		case REPORTLIST_TUIINFO_BookMenu_OrderNum:
			bean.put("BookMenu_OrderNum", Ykc_Base64Util.decodeBase64_Common(theString));
			currentState = ROOT;
			break;
		case REPORTLIST_TUIINFO_BookMenu_MenuID:
			bean.put("BookMenu_MenuID", Ykc_Base64Util.decodeBase64_Common(theString));
			currentState = ROOT;
			break;
		case REPORTLIST_TUIINFO_BookMenu_MenuName:
			bean.put("BookMenu_MenuName", Ykc_Base64Util.decodeBase64_Common(theString));
			currentState = ROOT;
			break;
		case REPORTLIST_TUIINFO_BookMenu_MenuType:
			bean.put("BookMenu_MenuType", Ykc_Base64Util.decodeBase64_Common(theString));
			currentState = ROOT;
			break;
		case REPORTLIST_TUIINFO_BookMenu_MenuTypeName:
			// Only this exact value gets one more '=' appended before decoding; every other value
			// is passed on unchanged.
			if(theString.equals("vsbLrg=")){
				theString = "vsbLrg==";
			}
			bean.put("BookMenu_MenuTypeName", Ykc_Base64Util.decodeBase64_Common(theString));
			currentState = ROOT;
			break;
		case REPORTLIST_TUIINFO_BookMenu_IsTuiCai:
			bean.put("BookMenu_IsTuiCai", Ykc_Base64Util.decodeBase64_Common(theString));
			currentState = ROOT;
			break;
		case REPORTLIST_TUIINFO_BookMenu_MenuUnit:
			bean.put("BookMenu_MenuUnit", Ykc_Base64Util.decodeBase64_Common(theString));
			currentState = ROOT;
			break;
		case REPORTLIST_TUIINFO_BookMenu_Price:
			bean.put("BookMenu_Price", Ykc_Base64Util.decodeBase64_Common(theString));
			currentState = ROOT;
			break;
		case REPORTLIST_TUIINFO_BookMenu_CouponPrice:
			bean.put("BookMenu_CouponPrice", Ykc_Base64Util.decodeBase64_Common(theString));
			currentState = ROOT;
			break;
		case REPORTLIST_TUIINFO_BookMenu_IsCoupon:
			bean.put("BookMenu_IsCoupon", Ykc_Base64Util.decodeBase64_Common(theString));
			currentState = ROOT;
			break;
		case REPORTLIST_TUIINFO_BookMenu_Guige:
			bean.put("BookMenu_Guige", Ykc_Base64Util.decodeBase64_Common(theString));
			currentState = ROOT;
			break;
		case REPORTLIST_TUIINFO_BookMenu_Beizhu:
			bean.put("BookMenu_Beizhu", Ykc_Base64Util.decodeBase64_Common(theString));
			currentState = ROOT;
			break;
		case REPORTLIST_TUIINFO_BookMenu_UpTime:
			bean.put("BookMenu_UpTime", Ykc_Base64Util.decodeBase64_Common(theString));
			currentState = ROOT;
			break;
		case REPORTLIST_TUIINFO_BookMenu_Times:
			bean.put("BookMenu_Time", Ykc_Base64Util.decodeBase64_Common(theString));
			currentState = ROOT;
			break;
		case REPORTLIST_TUIINFO_BookMenu_TCWaiterNum:
			bean.put("BookMenu_TCWaiterNum", Ykc_Base64Util.decodeBase64_Common(theString));
			currentState = ROOT;
			break;
		case REPORTLIST_TUIINFO_BookMenu_TCCause:
			bean.put("BookMenu_TCCause", Ykc_Base64Util.decodeBase64_Common(theString));
			currentState = ROOT;
			break;
		// ROOT and any other state store nothing.
		default:
			break;
		}
	}

	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// The flush runs before the structural checks below, so the last field of a tuiInforow or
		// row is stored before the bean or feed is appended.
		if (currentState != ROOT && textBuffer.length() > 0) {
			char[] text = textBuffer.toString().toCharArray();
			flushingText = true;
			try {
				characters(text, 0, text.length);
			} finally {
				// Reset in finally so a failing decode cannot leave later parser calls on the
				// flush path.
				flushingText = false;
			}
		}
		// Cleared even when nothing was flushed, so text from an ignored element never joins the
		// next value.
		textBuffer.setLength(0);
		currentState = ROOT;
		// The bean is added only when its element closes, after its last field has been flushed
		// above.
		if (localName.equals("tuiInforow")) {
			basebeanList.add(bean);
		}else if(localName.equals("row")){
			printerFeed.setPrinteritem(printerItem);
			// The feed holds the shared basebeanList, so beans from rows read later also appear in
			// feeds appended earlier.
			printerFeed.setBaseBeanList(basebeanList);
			printerFeedList.add(printerFeed);
		}
	}

	public void endDocument() throws SAXException {
	}

}
