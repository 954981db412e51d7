/*
 * Parses a printer-settings and cash-report XML document with SAX into a list of PrinterFeed
 * objects, one for each accepted row element. startElement maps each known element name to an
 * integer state, characters stores the element's text into the matching target for that state, and
 * endElement clears the state and finishes cardrow and row elements. Printer fields go into the
 * current PrinterItem, report totals into one shared string map, and coupon fields into the
 * current CouponItem. A closed cardrow appends its coupon to a per-document list, and a closed row
 * bundles the printer item, the map and that list into its feed. Callers run the parse and then
 * read getPrinterFeedList().
 */
package com.evradex.mytip.print;

import com.evradex.model.bean.CouponItem;
import com.evradex.model.xml.SaxTextJoiner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The handler holds all parse state in fields, so one instance serves one parse at a time, and the
 * callbacks must arrive in SAX order for the state to be correct.
 */
public class ReportCashPrintXmlParse extends DefaultHandler {

	/**
	 * ROOT is the idle state: characters() reaches its default case and stores nothing. Every
	 * element close and every unknown element return to it.
	 */
	private static final int ROOT = 0;
	private static final int PRINTSET = 10;
	private static final int PRINTSET_IP = 11;
	private static final int PRINTSET_PART = 12;
	private static final int PRINTSET_PARTNAME = 13;

	private static final int PRINTSET_KIND = 14;

	/**
	 * The state values only need to be distinct from each other and from ROOT, because they are
	 * switch labels and the stored state. The gaps between the groups carry no meaning in this
	 * class.
	 */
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

	/**
	 * REPORTINFO and CARD_ROW have no case in characters(), so text placed directly inside
	 * reportInfo or cardrow, rather than in one of their child fields, is dropped.
	 */
	private static final int REPORTINFO = 60;
	private static final int REPORT_BRANCHLABEL = 61;
	private static final int REPORT_STARTTIME = 62;
	private static final int REPORT_ENDTIME = 63;

	private static final int REPORT_PAYAMOUNT = 64;

	private static final int REPORT_MEMBERCOUNT = 65;
	private static final int REPORT_ORDERCOUNT = 66;
	private static final int REPORT_MEMBERAVG = 67;
	private static final int REPORT_PAYAMOUNTAVG = 68;
	private static final int REPORT_SERVERFEE = 69;
	private static final int REPORT_REMOVEZERO = 70;
	private static final int REPORT_CASHPAY = 71;
	private static final int REPORT_CASHUP = 72;
	private static final int REPORT_CASHBANK = 73;
	private static final int REPORT_REALPAYTOT = 75;
	private static final int REPORT_PRINTTIME = 76;
	
	private static final int REPORT_TOTALAMOUNT = 77;
	private static final int REPORT_REALAMOUNT = 78;
	private static final int REPORT_COUPONAMOUNT = 79;
	private static final int REPORT_DAZHE = 80;
	private static final int REPORT_JIANMIAN = 81;

	
	
	private static final int CARD_ROW = 101;

	private static final int CARD_BookPay_PadCoupon = 102;
	private static final int CARD_BookPay_WebCoupon = 103;
	private static final int CARD_BookPay_Label = 104;
	private static final int CARD_BookPay_CouponID = 105;
	private static final int CARD = 100;

	/**
	 * Rows are appended across the whole parse. startDocument() does not clear this list, so
	 * parsing a second document with the same handler adds to the earlier rows.
	 */
	private List<PrinterFeed> printerFeedList = new ArrayList<PrinterFeed>();
	/**
	 * Created once per document in startDocument(). Every report field anywhere in the document is
	 * written into this one map, and the same instance is handed to each accepted row's feed.
	 */
	HashMap<String, String> sumMap;
	/**
	 * Grows by one CouponItem for each closed cardrow during the whole document. Like sumMap, this
	 * same list instance is passed to every accepted row.
	 */
	List<CouponItem> payInfoList;

	private CouponItem couponItem;

	public List<PrinterFeed> getPrinterFeedList() {
		return printerFeedList;
	}

	final int RSS_NAME = 1;
	final int RSS_PRICE = 2;
	PrinterFeed printerFeed;
	/**
	 * Holds the state set by the last startElement, or ROOT after a close or after a field's text
	 * has been stored.
	 */
	int currentState = 0;

	/**
	 * Built with ROOT, the same idle value that characters() and endElement() fall back to. It
	 * joins split text chunks for the current element and is reset on every element close.
	 */
	private final SaxTextJoiner textJoiner = new SaxTextJoiner(ROOT);

	PrinterItem printerItem;
	String time;

	public String getWaitTime() {
		return time;
	}

	@Override
	public void startDocument() throws SAXException {
		// These objects exist before any row opens, so printer or coupon fields that appear
		// outside a row or cardrow are still stored somewhere without a null check.
		printerFeed = new PrinterFeed();
		printerItem = new PrinterItem();
		sumMap = new HashMap<String, String>();
		couponItem = new CouponItem();
		payInfoList = new ArrayList<CouponItem>();

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Names are matched on localName. A namespace-aware SAX parser fills that in, and the
		// match is case-sensitive, so MemberCount and memberCount are different elements.
		if (localName.equals("root")) {
			currentState = ROOT;
		} else if (localName.equals("row")) {
			// A new row starts fresh item and feed objects. The previous row's objects stay
			// attached to its feed if that feed was added to the list.
			printerItem = new PrinterItem();
			printerFeed = new PrinterFeed();
		} else if (localName.equals("printset")) {
			// container element: the current state is left unchanged
		} else if (localName.equals("BranchPrint_IP")) {
			currentState = PRINTSET_IP;
		} else if (localName.equals("BranchPrint_Part")) {
			currentState = PRINTSET_PART;
		} else if (localName.equals("BranchPrint_Name")) {
			currentState = PRINTSET_PARTNAME;
		} else if (localName.equals("BranchPrint_Kind")) {
			currentState = PRINTSET_KIND;
		}

		else if (localName.equals("BranchPrint_Alias")) {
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
		} 
		
		
		
		else if (localName.equals("reportInfo")) {
			// reportInfo only groups the report fields. Its state has no storage case, so any
			// whitespace directly inside it is ignored.
			currentState = REPORTINFO;
		} else if (localName.equals("branchLabel")) {
			currentState = REPORT_BRANCHLABEL;
		} else if (localName.equals("startTime")) {
			currentState = REPORT_STARTTIME;
		} else if (localName.equals("endTime")) {
			currentState = REPORT_ENDTIME;
		} else if (localName.equals("totalAmount")) {
			currentState = REPORT_TOTALAMOUNT;
		} else if (localName.equals("payAmount")) {
			currentState = REPORT_PAYAMOUNT;
		} else if (localName.equals("realAmount")) {
			currentState = REPORT_REALAMOUNT;
		} else if (localName.equals("MemberCount")) {
			currentState = REPORT_MEMBERCOUNT;
		} else if (localName.equals("orderCount")) {
			currentState = REPORT_ORDERCOUNT;
		} else if (localName.equals("MemberAvg")) {
			currentState = REPORT_MEMBERAVG;
		} else if (localName.equals("payAmountAvg")) {
			currentState = REPORT_PAYAMOUNTAVG;
		} else if (localName.equals("serverFee")) {
			currentState = REPORT_SERVERFEE;
		} else if (localName.equals("couponamount")) {
			currentState = REPORT_COUPONAMOUNT;
		} else if (localName.equals("dazhe")) {
			currentState = REPORT_DAZHE;
		} else if (localName.equals("jianmian")) {
			currentState = REPORT_JIANMIAN;
		} 
		
		
		else if (localName.equals("removeZero")) {
			currentState = REPORT_REMOVEZERO;
		} else if (localName.equals("cashPay")) {
			currentState = REPORT_CASHPAY;
		} else if (localName.equals("cashUp")) {
			currentState = REPORT_CASHUP;
		} else if (localName.equals("cashBank")) {
			currentState = REPORT_CASHBANK;
		} else if (localName.equals("realPayTotal")) {
			currentState = REPORT_REALPAYTOT;
		} else if (localName.equals("printtime")) {
			
			currentState = REPORT_PRINTTIME;
		} 

		else if (localName.equals("cardrow")) {
			// Each cardrow starts a new CouponItem, so BookPay fields that follow fill this coupon
			// until endElement adds it to payInfoList.
			couponItem=new CouponItem();
			currentState = CARD_ROW;
		} else if (localName.equals("BookPay_PadCoupon")) {
			currentState = CARD_BookPay_PadCoupon;
		} else if (localName.equals("BookPay_WebCoupon")) {
			currentState = CARD_BookPay_WebCoupon;
		} else if (localName.equals("BookPay_Label")) {
			currentState = CARD_BookPay_Label;
		} else if (localName.equals("BookPay_CouponID")) {
			currentState = CARD_BookPay_CouponID;
		} 

		else {
			// Any unrecognised element returns to ROOT, so its text is not written into the field
			// that was open last.
			currentState = ROOT;
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// add() takes the current state and returns the state to use for this chunk, which lets a
		// field whose state was reset to ROOT by an earlier chunk be stored again. text() then
		// gives the joined text so far.
		currentState = textJoiner.add(currentState, ch, start, length);
		String theString = textJoiner.text();

		// Example: in BranchPrint_DCCount with text 2, startElement sets state 204, and this
		// switch calls setStrDCCount("2") and returns to ROOT. endElement then resets the joiner.
		switch (currentState) {
		case PRINTSET_IP:
			printerItem.setStrIP(theString);

			// Going back to ROOT after each text callback; later chunks of the same element are
			// restored by textJoiner and the field is stored with all text so far. Whitespace
			// after the element closes falls to the default case and does not overwrite the field.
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

		
		case REPORT_BRANCHLABEL:

			// Map keys do not always match element names: branchLabel is stored under
			// restaurantname, so readers of sumMap must use these keys.
			sumMap.put("restaurantname", theString);
			currentState = ROOT;
			break;
		case REPORT_STARTTIME:
			sumMap.put("startTime", theString);
			currentState = ROOT;
			break;
		case REPORT_ENDTIME:
			sumMap.put("endTime", theString);
			currentState = ROOT;
			break;
		case REPORT_PAYAMOUNT:
			sumMap.put("payAmount", theString);
			currentState = ROOT;
			break;
		case REPORT_TOTALAMOUNT:
			sumMap.put("totalAmount", theString);
			currentState = ROOT;
			break;
		case REPORT_REALAMOUNT:
			sumMap.put("realAmount", theString);
			currentState = ROOT;
			break;
		case REPORT_COUPONAMOUNT:
			sumMap.put("couponamount", theString);
			currentState = ROOT;
			break;
		case REPORT_DAZHE:
			sumMap.put("dazhe", theString);
			currentState = ROOT;
			break;
		case REPORT_JIANMIAN:
			sumMap.put("jianmian", theString);
			currentState = ROOT;
			break;
			
		case REPORT_MEMBERCOUNT:
			sumMap.put("MemberCount", theString);
			currentState = ROOT;
			break;
		case REPORT_ORDERCOUNT:
			sumMap.put("orderCount", theString);
			currentState = ROOT;
			break;
		case REPORT_MEMBERAVG:
			sumMap.put("MemberAvg", theString);
			currentState = ROOT;
			break;
		case REPORT_PAYAMOUNTAVG:
			sumMap.put("payAmountAvg", theString);
			currentState = ROOT;
			break;
		case REPORT_SERVERFEE:
			sumMap.put("serverFee", theString);
			currentState = ROOT;
			break;
		case REPORT_REMOVEZERO:
			sumMap.put("removeZero", theString);
			currentState = ROOT;
			break;
		case REPORT_CASHPAY:
			// The key is lowercase cashpay, while the element is cashPay. A document with cashPay
			// 12.5 gives the map entry cashpay=12.5.
			sumMap.put("cashpay", theString);
			currentState = ROOT;
			break;
		case REPORT_CASHUP:
			sumMap.put("cashUp", theString);
			currentState = ROOT;
			break;
		case REPORT_CASHBANK:
			sumMap.put("cashBank", theString);
			currentState = ROOT;
			break;
		case REPORT_REALPAYTOT:
			sumMap.put("realPayTotal", theString);
			currentState = ROOT;
			break;
		case REPORT_PRINTTIME:
			
			sumMap.put("printtime", theString);

			currentState = ROOT;
			break;
			
			
		case CARD_BookPay_PadCoupon:
		
			// For coupons the key equals the element name, so BookPay_Label text is put under
			// BookPay_Label on the current coupon.
			couponItem.put("BookPay_PadCoupon", theString);
				

			currentState = ROOT;
			break;
		case CARD_BookPay_WebCoupon:
			couponItem.put("BookPay_WebCoupon", theString);
			currentState = ROOT;
			break;
		case CARD_BookPay_Label:
			couponItem.put("BookPay_Label", theString);
			currentState = ROOT;
			break;
		case CARD_BookPay_CouponID:
			couponItem.put("BookPay_CouponID", theString);
			
			currentState = ROOT;
			break;

		// This covers ROOT, REPORTINFO and CARD_ROW, including whitespace between elements, which
		// therefore changes nothing.
		default:

		}

	}

	/**
	 * Every element close clears the text state; beyond that only cardrow and row need closing
	 * work. Field elements were already handled in characters().
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// The state and the joined text are cleared before any other work, so text after a close
		// never extends or overwrites the field that just ended.
		currentState = ROOT;
		textJoiner.reset();

		if (localName.equals("cardrow")) {
			// The coupon object is added by reference. A later BookPay element outside any new
			// cardrow would still write into this already-listed item.
			payInfoList.add(couponItem);
		} else if (localName.equals("row")) {
			// A row is kept only when its item's IP getter returns non-null. Other rows are
			// discarded, along with their feed.
			if (printerItem.getStrIP() != null) {
				printerFeed.setPrinteritem(printerItem);
				// Every accepted row receives the same map and list instances, which hold the
				// report and coupon data read in the whole document up to this point.
				printerFeed.setSumMap(sumMap);
				printerFeed.setList(payInfoList);
				printerFeedList.add(printerFeed);
			}
		}

	}

	/**
	 * No final step is needed, because rows are already added in endElement. Results are read
	 * through getPrinterFeedList().
	 */
	@Override
	public void endDocument() throws SAXException {

	}
}
