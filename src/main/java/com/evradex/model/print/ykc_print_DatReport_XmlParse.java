/*
 * A SAX content handler that turns a cash report XML document into a Ykc_ReportBean, whose sum map
 * holds the report totals and whose pay-info list holds one bean per row element. startElement
 * maps each element name to an int state, characters stores that element's text under a fixed key
 * and then drops back to ROOT, and endElement closes rows and the report. The three callbacks
 * share currentState, textState and textSoFar, so one instance must not parse two documents at
 * once. Results are read through getPrinterFeedList1 once the parse has finished.
 */
package com.evradex.model.print;

import com.evradex.model.bean.Ykc_ReportBean;
import com.evradex.model.util.Ykc_Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ykc_print_DatReport_XmlParse extends DefaultHandler {

	private List<Ykc_ReportBean> printerFeedList = new ArrayList<Ykc_ReportBean>();
	/**
	 * Both lists are created with the handler rather than in startDocument, so a handler reused
	 * for a second document appends to the same lists; endElement adds to printerFeedList1 once
	 * per closed reportInfo.
	 */
	private List<Ykc_ReportBean> printerFeedList1 = new ArrayList<Ykc_ReportBean>();
	String time;
	Ykc_ReportBean printerFeed;
	Ykc_ReportBean printerFeed1;
	/**
	 * sumMap collects the report totals under fixed string keys, couponItem is the row being
	 * filled, and payInfoList holds the finished rows; startDocument replaces all three.
	 */
	HashMap<String,String> sumMap;
	private Ykc_ReportBean couponItem;
	List<Ykc_ReportBean> payInfoList;
	public List<Ykc_ReportBean> getPrinterFeedList() {
		return printerFeedList;
	}
	public List<Ykc_ReportBean> getPrinterFeedList1() {
		return printerFeedList1;
	}
	public String getWaitTime(){
		return time;
	}
	
	@Override
	public void startDocument() throws SAXException {
		// Each parse gets a new report bean, sum map, current row and row list here, and they must
		// exist before any element arrives because characters and endElement write to them
		// directly.
		printerFeed = new Ykc_ReportBean();
		printerFeed1 = new Ykc_ReportBean();
		sumMap = new HashMap<String, String>();
		couponItem = new Ykc_ReportBean();
		payInfoList = new ArrayList<Ykc_ReportBean>();
	}

	@Override
	public void endDocument() throws SAXException {
	}
	/**
	 * Each constant is a parse state, and the values only need to be distinct because they are
	 * case labels in one switch in characters, where a duplicate would not compile; for example
	 * CashCouponAmount (851) and REPORT_uppay (85) must stay different.
	 */
	private static final int PRINTSET = 10;
	private static final int PRINTSET_IP = 11;
	private static final int PRINTSET_PART = 12;
	private static final int PRINTSET_PARTNAME = 13;
	private static final int PRINTSET_KIND = 14;
	private static final int ROOT = 0;
	private static final int REPORT_CASHUP=72;
	private static final int REPORTINFO = 60;
	private static final int REPORT_BRANCHLABEL = 61;
	private static final int REPORT_STARTTIME = 62;
	private static final int REPORT_ENDTIME = 63;
	private static final int REPORT_PAYAMOUNT = 64;
	private static final int REPORT_PAYAMOUNTAVG = 68;
	private static final int REPORT_MEMBERCOUNT = 65;
	private static final int REPORT_ORDERCOUNT = 66;
	private static final int REPORT_MEMBERAVG = 67;
	private static final int REPORT_SERVERFEE = 69;
	private static final int REPORT_COUPONAMOUNT = 79;
	private static final int REPORT_CASHPAY = 71;
	private static final int REPORT_CASHBANK = 73;
	private static final int REPORT_REALPAYTOT = 75;
	private static final int REPORT_TOTALAMOUNT = 77;
	private static final int REPORT_REALAMOUNT = 78;
	private static final int REPORT_REMOVEZERO = 70;
	private static final int REPORT_PRINTTIME = 76;
	private static final int CARD = 100;
	private static final int CARD_ROW = 101;
	private static final int REPORT_DAZHE = 80;
	private static final int REPORT_JIANMIAN = 81;
	private static final int GainAmount = 82;
	private static final int PayN3Amount = 83;
	private static final int PayStoreAmount = 84;
	private static final int CashCouponAmount = 851;
	private static final int REPORT_uppay = 85;
	private static final int REPORT_tenpay = 86;
	
	private static final int CARD_BookPay_WebCoupon = 103;
	private static final int CARD_BookPay_CouponID = 105;
	
	private static final int CARD_BookPay_PadCoupon = 102;
	
	private static final int CARD_BookPay_Label = 104;
	private static final int PRINTSET_DCPage= 201;
	private static final int PRINTSET_Alias= 200;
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
	

	final int RSS_NAME = 1;
	final int RSS_PRICE = 2;
	/**
	 * currentState is the state of the element just opened, while textState and textSoFar hold the
	 * state and text of the last characters call, so a split text run can be joined.
	 */
	int currentState = ROOT;
	private int textState = ROOT;
	private String textSoFar = "";

	/**
	 * Names are compared on localName exactly and case-sensitively, so MemberCount and orderCount
	 * must match that spelling. An element not listed here resets the state to ROOT so its text is
	 * ignored; printset alone leaves the state unchanged.
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// 开始解析元素
		if (localName.equals("root")) {
			currentState = ROOT;
		} else if(localName.equals("row"))
		{
			// Each row gets a new bean so values from one row cannot carry into the next;
			// endElement adds it to payInfoList when the row closes.
			couponItem = new Ykc_ReportBean();
			currentState =  CARD_ROW;
		}else if(localName.equals("printset"))
		{
				
		}else if(localName.equals("BranchPrint_IP"))
		{
			currentState = PRINTSET_IP;
		}else if(localName.equals("BranchPrint_Part"))
		{
			currentState = PRINTSET_PART;
		}else if(localName.equals("BranchPrint_Name"))
		{
			currentState = PRINTSET_PARTNAME;
		}else if(localName.equals("BranchPrint_Kind"))
		{
			currentState = PRINTSET_KIND;
		}else if(localName.equals("BranchPrint_Alias"))
		{
			currentState = PRINTSET_Alias;
		}else if(localName.equals("BranchPrint_DCPage"))
		{
			currentState = PRINTSET_DCPage;
		}else if(localName.equals("BranchPrint_DCMPart"))
		{
			currentState = PRINTSET_DCMPart;
		}else if(localName.equals("BranchPrint_DCTable"))
		{
			currentState = PRINTSET_DCTable;
		}else if(localName.equals("BranchPrint_DCCount"))
		{
			currentState = PRINTSET_DCCount;
		}else if(localName.equals("BranchPrint_CFPage"))
		{
			currentState = PRINTSET_CFPage;
		}else if(localName.equals("BranchPrint_CFMPart"))
		{
			currentState = PRINTSET_CFMPart;
		}else if(localName.equals("BranchPrint_CFCount"))
		{
			currentState = PRINTSET_CFCount;
		}else if(localName.equals("BranchPrint_JiePage"))
		{
			currentState = PRINTSET_JiePage;
		}else if(localName.equals("BranchPrint_JieCount"))
		{
			currentState = PRINTSET_JieCount;
		}else if(localName.equals("BranchPrint_CuPage"))
		{
			currentState = PRINTSET_CuPage;
		}else if(localName.equals("BranchPrint_CuCount"))
		{
			currentState = PRINTSET_CuCount;
		}else if(localName.equals("BranchPrint_ReportPage"))
		{
			currentState = PRINTSET_ReportPage;
		}else if(localName.equals("BranchPrint_ReportCount"))
		{
			currentState = PRINTSET_ReportCount;
		}else if (localName.equals("reportInfo")) {
			currentState = REPORTINFO;
		} else if (localName.equals("branchLabel")) {
			currentState = REPORT_BRANCHLABEL;
		} else if(localName.equals("startTime"))
		{
			currentState = REPORT_STARTTIME;
		}else if(localName.equals("endTime"))
		{
			currentState = REPORT_ENDTIME;
		}else if(localName.equals("totalAmount"))
		{
			currentState = REPORT_TOTALAMOUNT;
		}else if(localName.equals("payAmount"))
		{
			currentState = REPORT_PAYAMOUNT;
		}else if(localName.equals("realAmount"))
		{
			currentState = REPORT_REALAMOUNT;
		}else if(localName.equals("MemberCount"))
		{
			currentState = REPORT_MEMBERCOUNT;
		}else if(localName.equals("orderCount"))
		{
			currentState = REPORT_ORDERCOUNT;
		}else if(localName.equals("MemberAvg"))
		{
			currentState = REPORT_MEMBERAVG;
		}else if(localName.equals("payAmountAvg"))
		{
			currentState = REPORT_PAYAMOUNTAVG;
		}else if(localName.equals("serverFee"))
		{
			currentState = REPORT_SERVERFEE; 
		}else if(localName.equals("couponamount")){
			currentState = REPORT_COUPONAMOUNT;
		}else if(localName.equals("dazhe")){
			currentState = REPORT_DAZHE;
		}else if(localName.equals("jianmian")){
			currentState = REPORT_JIANMIAN;
		}else if(localName.equals("uppay")){
			currentState = REPORT_uppay;
		}else if(localName.equals("tenpay")){
			currentState = REPORT_tenpay;
		}else if(localName.equals("removeZero"))
		{
			currentState = REPORT_REMOVEZERO;
		}else if(localName.equals("cashPay"))
		{
			currentState = REPORT_CASHPAY;
		}else if(localName.equals("cashUp"))
		{
			currentState = REPORT_CASHUP;
		}else if(localName.equals("cashBank"))
		{
			currentState = REPORT_CASHBANK;
		}else if(localName.equals("GainAmount"))
		{
			currentState = GainAmount;
		}else if(localName.equals("PayN3Amount"))
		{
			currentState = PayN3Amount;
		}else if(localName.equals("PayStoreAmount"))
		{
			currentState = PayStoreAmount;
		}else if(localName.equals("CashCouponAmount"))
		{
			currentState = CashCouponAmount;
		}else if(localName.equals("realPayTotal"))
		{
			currentState = REPORT_REALPAYTOT;
		}else if(localName.equals("printtime"))
		{
			currentState = REPORT_PRINTTIME;
		}else if(localName.equals("BookPay_PadCoupon"))
		{
			currentState = CARD_BookPay_PadCoupon;
		}else if(localName.equals("BookPay_WebCoupon"))
		{
			currentState = CARD_BookPay_WebCoupon;
		}else if(localName.equals("OrderPay_Label"))
		{
			currentState = CARD_BookPay_Label;
		}else if(localName.equals("BookPay_CouponID"))
		{
			currentState = CARD_BookPay_CouponID;
		}
		 else
				currentState = ROOT;
	}

	/**
	 * textState is reset first, so text after a closing tag is never joined to the element just
	 * closed. Only row and reportInfo trigger work here, and currentState is left as characters
	 * set it.
	 */
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// 结束元素
		
		textState = ROOT;
		if(localName.equals("row"))
			payInfoList.add(couponItem);
		else if (localName.equals("reportInfo")) {
			// printerFeed1, sumMap and payInfoList are made only once per document, so if
			// reportInfo appears twice the same bean is added twice, and the second report's keys
			// overwrite the first's in the shared map.
			printerFeed1.setSumMap(sumMap);
			printerFeed1.setPayInfoList(payInfoList);
			printerFeedList1.add(printerFeed1);
		}
		
	}

	/**
	 * Each storing case resets the state to ROOT. SAX may split one element's text across several
	 * calls; a later chunk of the same element resumes that state and is joined to the text read
	 * so far. An empty element such as <startTime/> produces no call, so any
	 * whitespace after it is stored under its key.
	 */
	public void characters(char ch[], int start, int length) {
		// 获取元素内容
		String theString = new String(ch, start, length);
		// Example: <payAmount>12.5</payAmount> arriving as "12." then "5". The first call stores
		// "12." and sets currentState to ROOT while textState stays REPORT_PAYAMOUNT. The second
		// call restores that state, builds "12.5" and overwrites the payAmount entry.
		if (currentState == ROOT && textState != ROOT) {
			currentState = textState;
			theString = textSoFar + theString;
		}
		// This is recorded before the switch, so even the cases that reset to ROOT leave enough
		// behind to resume a split run.
		textState = currentState;
		textSoFar = theString;
		// Text is stored raw, with no trimming, so <payAmount> 10 </payAmount> stores " 10 ".
		// States that are not reset here, such as CARD_ROW, REPORTINFO, CARD, ROOT and the
		// default, keep their value, so whitespace under them is ignored.
		switch (currentState) {
		case CARD_ROW:  break;
		case REPORTINFO: 
			break;
			
		case CARD_BookPay_PadCoupon:
			// Only this row field goes through Ykc_Common.getDouble and getNum before it is
			// stored; the other row fields keep the raw text.
			couponItem.put("BookPay_PadCoupon",Ykc_Common.getNum(Ykc_Common.getDouble(theString)));
			currentState = ROOT;
			break;
		case CARD_BookPay_WebCoupon:
			couponItem.put("BookPay_WebCoupon", theString);
			currentState = ROOT;
			break;
		case CARD_BookPay_Label:
			couponItem.put("OrderPay_Label",theString);
			currentState = ROOT;
			break;
		case CARD_BookPay_CouponID:
			couponItem.put("BookPay_CouponID", theString);
			currentState = ROOT;
			break;
		// The branch printer settings elements are read but nothing from them is stored; each of
		// these cases only drops back to ROOT.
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
		// Most keys copy the element name, but branchLabel is stored as restaurantname and cashPay
		// as cashpay, so readers of sumMap must use these keys.
		case REPORT_BRANCHLABEL :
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
		case REPORT_DAZHE:
			sumMap.put("dazhe", theString);
			currentState = ROOT;
			break;
		case REPORT_JIANMIAN:
			sumMap.put("jianmian", theString);
			currentState = ROOT;
			break;
		case REPORT_uppay:
			sumMap.put("uppay", theString);
			currentState = ROOT;
			break;
		case REPORT_tenpay:
			sumMap.put("tenpay", theString);
			currentState = ROOT;
			break;
		case GainAmount:
			sumMap.put("GainAmount", theString);
			currentState = ROOT;
			break;
		case PayN3Amount:
			sumMap.put("PayN3Amount", theString);
			currentState = ROOT;
			break;
		case PayStoreAmount:
			sumMap.put("PayStoreAmount", theString);
			currentState = ROOT;
			break;
		case CashCouponAmount:
			sumMap.put("CashCouponAmount", theString);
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
		case REPORT_COUPONAMOUNT:
			sumMap.put("couponamount", theString);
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
		case CARD:
			break;

		default:
			break;
		}
	}

}
