/*
 * Turns an XML print-job document, read through SAX callbacks, into a list of PrinterFeed objects
 * (one per form element) plus an optional wait-time string. startElement maps each known tag name
 * to an integer state code and, for section tags, swaps in fresh target objects. characters then
 * uses that state to write the text into the current PrinterItem, the current collect-row
 * PrintFoodItem or the form's string map. endElement clears the state and attaches finished rows
 * and forms to their parents. The handler's fields carry the in-progress objects between
 * callbacks, so one instance serves one parse at a time, and results are read afterwards through
 * getPrinterFeedList and getWaitTime.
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
 * A single instance keeps its results after a parse: startDocument does not clear printerFeedList
 * or time, so parsing a second document with the same handler appends its forms to the first
 * document's list.
 */
public class PrintJiedanXmlParse extends DefaultHandler {
	
	/**
	 * Gains one entry at each closing form tag, in document order; the getter hands out this same
	 * list object rather than a copy.
	 */
	private List<PrinterFeed> printerFeedList = new ArrayList<PrinterFeed>();
	public List<PrinterFeed> getPrinterFeedList() {
		return printerFeedList;
	}
	
	/**
	 * Holds the text of the last delaytime element seen; it stays null if no delaytime element
	 * with text was parsed.
	 */
	String time;
	public String getWaitTime() {
		return time;
	}
	
	/**
	 * The state codes only need to be distinct, because characters uses them as switch labels and
	 * the compiler rejects duplicate labels. ROOT (0) is the idle state, in which text is dropped.
	 * The numeric groups only loosely follow the XML sections.
	 */
	private final static int ROOT = 0;
	private final static int FORM = 1;
	private final static int DELAYTIME = 2;
	private final static int PRINTSET = 10;
	private final static int PRINTSET_IP = 11;
	private final static int PRINTSET_PART = 12;
	private final static int PRINTSET_PARTNAME = 13;
	private final static int PRINTSET_KIND = 14;
	private final static int PRINTSET_Alias = 200;
	private final static int PRINTSET_DCPage = 201;
	private final static int PRINTSET_DCMPart = 202;
	private final static int PRINTSET_DCTable = 203;
	private final static int PRINTSET_DCCount = 204;
	private final static int PRINTSET_CFPage = 205;
	private final static int PRINTSET_CFMPart = 206;
	private final static int PRINTSET_CFCount = 207;
	private final static int PRINTSET_JiePage = 208;
	private final static int PRINTSET_JieCount = 209;
	private final static int PRINTSET_CuPage = 210;
	private final static int PRINTSET_CuCount = 211;
	private final static int PRINTSET_ReportPage = 212;
	private final static int PRINTSET_ReportCount = 213;
	
	/**
	 * Section codes such as RESTAURANT, GUEST, ORDERINFO, COMMODITYCOLLECT, CONSUMPTION and
	 * PAYINFO are set when a container tag opens but have no case in characters. Whitespace or
	 * stray text directly inside those containers therefore reaches the default branch and is
	 * ignored.
	 */
	private final static int RESTAURANT = 20;
	private final static int RESTAURANT_NAME = 21;
	private final static int RESTAURANT_CASHIER = 22;
	private final static int RESTAURANT_PHONE = 23;
	private final static int RESTAURANT_ADDRESS = 24;
	private final static int RESTAURANT_OTHERINFO = 25;
	private final static int RESTAURANT_TIME = 26;
	
	private final static int GUEST = 30;
	private final static int GUEST_NAME = 31;
	private final static int GUEST_TELEPHONE = 32;
	private final static int GUEST_ORDERTIME = 33;
	private final static int GUEST_MEALTIME = 34;
	private final static int GUEST_MEALNUMBER = 35;
	private final static int GUEST_SCHEDULEDNUMBER = 36;
	private final static int GUEST_TABLEWAREDISTRIBUTION = 37;
	private final static int GUEST_DELIVERYADDRESS = 38;
	private final static int GUEST_PICKUPTIME = 39;
	/**
	 * These guest codes are numbered out of sequence (120 to 138 rather than continuing from 39).
	 * Any new code just has to avoid every value already used in this class.
	 */
	private final static int GUEST_TABLEHISTORY = 120;
	private final static int GUEST_WAITERNUM = 137;
	private final static int GUEST_ORDERBEIZHU = 121;
	private final static int GUEST_SERVICEFEE = 122;
	private final static int GUEST_SERVICEFEETYPE = 123;
	private final static int GUEST_CASHPAY = 124;
	private final static int GUEST_TUANPAY = 129;
	private final static int GUEST_TUANLABLE = 130;
	private final static int GUEST_BANKCARDPAY = 125;
	private final static int GUEST_CASHPAYUP = 126;
	private final static int GUEST_WAITERCODE = 127;
	private final static int GUEST_WAITERCASHCODE = 128;
	private final static int GUEST_PAYAMOUNT = 131;
	private final static int GUEST_PayPreAmount = 138;
	private final static int GUEST_CASHPAYCURR = 132;
	private final static int GUEST_CASHPAYZERO = 133;
	private final static int GUEST_ZHEBEIZHU = 134;
	private final static int GUEST_JIANBEIZHU = 135;
	private final static int GUEST_HANDUPBEIZHU = 136;

	
	
	private final static int ORDERINFO = 40;
	private final static int ORDERINFO_TABLESPECIES = 41;
	private final static int ORDERINFO_TABLENUMBER = 42;
	private final static int ORDERINFO_TABLETYPENAME = 43;
	
	private final static int COMMODITYCOLLECT = 80;
	private final static int COMMODITYCOLLECT_MENUID = 81;
	private final static int COMMODITYCOLLECT_MENUNAME = 82;
	private final static int COMMODITYCOLLECT_MENUTYPENAME = 83;
	private final static int COMMODITYCOLLECT_UNIT = 84;
	private final static int COMMODITYCOLLECT_BUYCOUNT = 85;
	private final static int COMMODITYCOLLECT_PRICE = 86;
	private final static int COMMODITYCOLLECT_GUIGE = 87;
	private final static int COMMODITYCOLLECT_BEIZHU = 88;
	private final static int COMMODITYCOLLECT_PARTID = 89;
	private final static int COMMODITYCOLLECT_PART = 90;
	private final static int COMMODITYCOLLECT_BIANHAO = 91;
	private final static int COMMODITYCOLLECT_COUPON = 92;
	private final static int COMMODITYCOLLECT_COUPONPRICE = 93;
	private final static int COMMODITYCOLLECT_JIAO = 94;
	private final static int COMMODITYCOLLECT_SUMMARY = 95;
	private final static int COMMODITYCOLLECT_ISPLAN = 96;
	private final static int COMMODITYCOLLECT_PLANID = 97;
	
	private final static int CONSUMPTION = 60;
	private final static int CONSUMPTION_SUM = 61;
	private final static int CONSUMPTION_PAYMENT = 62;
	private final static int CONSUMPTION_PAYMENTNUMBER = 63;
	private final static int CONSUMPTION_BARCODNUMBER = 64;
	private final static int CONSUMPTION_TELEPHONE = 65;
	private final static int CONSUMPTION_CONSUMTIME = 66;
	private final static int CONSUMPTION_BARCODINFO = 67;
	private final static int CONSUMPTION_INABLEPREFERENTIAL = 68;
	private final static int CONSUMPTION_PREPAID = 69;
	private final static int CONSUMPTION_REBATESPAY = 70;
	private final static int CONSUMPTION_CASHPAY = 71;
	private final static int CONSUMPTION_PREFERENTEDAMOUNT = 72;
	private final static int CONSUMPTION_GENERATEREBATES = 73;
	private final static int CONSUMPTION_COUPONLABEL = 74;
	private final static int CONSUMPTION_COUPONPRICE = 75;
	private final static int CONSUMPTION_COUPONDEPRICE = 76;
	private final static int CONSUMPTION_COUPONHANDUP = 77;
	
	/**
	 * Codes for the payment-row leaf tags. They share the 301 to 306 range with nothing else,
	 * which keeps them apart from the PRINTSET 200 to 213 block.
	 */
	private final static int BookPay_BranchID = 301;
	private final static int BookPay_Ordercode = 302;
	private final static int BookPay_CouponID = 303;
	private final static int BookPay_CouponTypeSub = 304;
	private final static int BookPay_PayPhone = 305;
	private final static int NCoupon_CouponClassCate = 306;


	/**
	 * Each of these codes is stored in sumMap under a key spelled like the constant. For example,
	 * the Order_OnlinePayAmount tag lands under "OnlineBankPayAmount".
	 */
	private final static int OnlineBankPayAmount = 111;
	private final static int OnlineBankPayType = 112;
	private final static int CouponedPrice = 113;
	private final static int NCouponLabel = 114;
	private final static int Book_CateID = 115;
	private final static int OnlineType = 116;
	private final static int HandCouponValue = 117;
	private final static int Order_CashCouponAmount = 118;

	

	/**
	 * PAYINFO and PAYINFO_ROW mark the payinfo container and each row inside it. The remaining
	 * codes belong to the row's leaf elements.
	 */
	private final static int PAYINFO = 150;
	private final static int PAYINFO_ROW = 151;
	private final static int PAYINFO_BOOKPAYID = 152;
	private final static int PAYINFO_BOOKPAYLABEL = 153;
	private final static int PAYINFO_PADCOUPON = 154;
	private final static int PAYINFO_COUPONFIX = 155;
	private final static int PAYINFO_COUPONUSECOUNT = 156;
	private final static int PAYINFO_COUPONBUYERINFO = 157;
	private final static int PAYINFO_COUPONREC = 158;
	private final static int PAYINFO_UPTIME = 159;
	
	/**
	 * Receives every BranchPrint_* value. It is replaced only when a printset tag opens, so a form
	 * without its own printset is handed the same PrinterItem object as the form before it (or the
	 * one made in startDocument).
	 */
	PrinterItem printerItem;
	PrintFoodItem foodItem;	//账单
	/**
	 * Target of the Menu_* and BookMenu_JiaoCollect values. A fresh object is made at each
	 * collectRow start and appended to foodFeedCollect when that row closes.
	 */
	PrintFoodItem foodItemCollect;	//汇总
	/**
	 * Collects the rows of one commoditycollect section. It is replaced only when commoditycollect
	 * opens, so a form lacking that section receives the previous form's collection.
	 */
	PrintFoodFeed foodFeedCollect;
	
	/**
	 * Flat store for one form's scalar fields, keyed mostly by tag name. A new map is made at
	 * each "form" start tag, so every feed keeps its own instance.
	 */
	HashMap<String, String> sumMap;
	private CouponItem couponItem;
	
	final int RSS_NAME = 1;
	final int RSS_PRICE = 2;
	/**
	 * Which leaf element the next text run belongs to. It returns to ROOT as soon as that text is
	 * stored or the element closes; further chunks of the same element are joined through
	 * textJoiner, and text after the element closes is ignored until another leaf tag is opened.
	 */
	int currentState = 0;
	/**
	 * Built with ROOT as its idle state and reset at every end tag, so text is joined only within
	 * one element and never across two.
	 */
	private final SaxTextJoiner textJoiner = new SaxTextJoiner(ROOT);
	
	/**
	 * Gives every target a fresh object before the first element, so characters and endElement
	 * never dereference null even if a document omits form, printset, commoditycollect or
	 * collectRow start tags.
	 */
	@Override
	public void startDocument() throws SAXException {
		printerFeed = new PrinterFeed();
		printerItem = new PrinterItem();
		foodItem = new PrintFoodItem();
		foodItemCollect = new PrintFoodItem();
		foodFeedCollect = new PrintFoodFeed();
		sumMap = new HashMap<String, String>();
		couponItem = new CouponItem();
	}
	
	/**
	 * The feed being filled for the current form. It is replaced at each form start and added to
	 * printerFeedList at that form's end.
	 */
	PrinterFeed printerFeed;
	/**
	 * Matching uses localName with exact, case-sensitive equals, and the first matching branch
	 * wins. Under SAX, localName is the empty string when the parser is not namespace aware; in
	 * that case no branch matches, every tag sets ROOT and nothing is stored. Tags not listed also
	 * set ROOT, which drops their text.
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// The document element returns to idle. Text directly inside root is then ignored.
		if(localName.equals("root")) {
			currentState = ROOT;
		}else if(localName.equals("delaytime")) {
			currentState = DELAYTIME;
		}else if(localName.equals("form")) {
			// A new map is made before the new feed is created, so one form's fields never carry
			// into the next, and endElement("form") hands each feed its own map.
			sumMap = new HashMap<String, String>();
			printerFeed = new PrinterFeed();
		}else if(localName.equals("printset")) {
			printerItem = new PrinterItem();
		}else if(localName.equals("BranchPrint_IP")) {
			currentState = PRINTSET_IP;
		}else if(localName.equals("BranchPrint_Part")) {
			currentState = PRINTSET_PART;
		}else if(localName.equals("BranchPrint_Name")) {
			currentState = PRINTSET_PARTNAME;
		}else if(localName.equals("BranchPrint_Kind")) {
			currentState = PRINTSET_KIND;
		}else if(localName.equals("BranchPrint_Alias")) {
			currentState = PRINTSET_Alias;
		}else if(localName.equals("BranchPrint_DCPage")) {
			currentState = PRINTSET_DCPage;
		}else if(localName.equals("BranchPrint_DCMPart")) {
			currentState = PRINTSET_DCMPart;
		}else if(localName.equals("BranchPrint_DCTable")) {
			currentState = PRINTSET_DCTable;
		}else if(localName.equals("BranchPrint_DCCount")) {
			currentState = PRINTSET_DCCount;
		}else if(localName.equals("BranchPrint_CFPage")) {
			currentState = PRINTSET_CFPage;
		}else if(localName.equals("BranchPrint_CFMPart")) {
			currentState = PRINTSET_CFMPart;
		}else if(localName.equals("BranchPrint_CFCount")) {
			currentState = PRINTSET_CFCount;
		}else if(localName.equals("BranchPrint_JiePage")) {
			currentState = PRINTSET_JiePage;
		}else if(localName.equals("BranchPrint_JieCount")) {
			currentState = PRINTSET_JieCount;
		}else if(localName.equals("BranchPrint_CuPage")) {
			currentState = PRINTSET_CuPage;
		}else if(localName.equals("BranchPrint_CuCount")) {
			currentState = PRINTSET_CuCount;
		}else if(localName.equals("BranchPrint_ReportPage")) {
			currentState = PRINTSET_ReportPage;
		}else if(localName.equals("BranchPrint_ReportCount")) {
			currentState = PRINTSET_ReportCount;
		}else if(localName.equals("restaurant")) {
			currentState = RESTAURANT;
		}else if(localName.equals("restaurantname")) {
			currentState = RESTAURANT_NAME;
		}else if(localName.equals("cashier")) {
			currentState = RESTAURANT_CASHIER;
		}else if(localName.equals("restauranttelephone")) {
			currentState = RESTAURANT_PHONE;
		}else if(localName.equals("address")) {
			currentState = RESTAURANT_ADDRESS;
		}else if(localName.equals("otherinfo")) {
			currentState = RESTAURANT_OTHERINFO;
		}else if(localName.equals("Book_PrintCount")) {
			currentState = RESTAURANT_TIME;
		}else if(localName.equals("guset")) {
			currentState = GUEST;
		}else if(localName.equals("guestname")) {
			currentState = GUEST_NAME;
		}else if(localName.equals("telephone")) {
			currentState = GUEST_TELEPHONE;
		}else if(localName.equals("ordertime")) {
			currentState = GUEST_ORDERTIME;
		}else if(localName.equals("mealtime")) {
			currentState = GUEST_MEALTIME;
		}else if(localName.equals("mealnumber")) {
			currentState = GUEST_MEALNUMBER;
		}else if(localName.equals("schedulednumber")) {
			currentState = GUEST_SCHEDULEDNUMBER;
		}else if(localName.equals("tablewaredistribution")) {
			currentState = GUEST_TABLEWAREDISTRIBUTION;
		}else if(localName.equals("deliveryaddress")) {
			currentState = GUEST_DELIVERYADDRESS;
		}else if(localName.equals("pickuptime")) {
			currentState = GUEST_PICKUPTIME;
		}else if(localName.equals("tablehis")) {
			currentState = GUEST_TABLEHISTORY;
		}else if (localName.equals("Book_WaiterNum")) {
			currentState = GUEST_WAITERNUM;
		}else if(localName.equals("orderbeizhu")) {
			currentState = GUEST_ORDERBEIZHU;
		}else if(localName.equals("Book_ServiceFee")){
			currentState = GUEST_SERVICEFEE;
		}else if(localName.equals("Book_ServiceFeeType")){
			currentState = GUEST_SERVICEFEETYPE;
		}else if(localName.equals("Book_CashPay")){
			currentState = GUEST_CASHPAY;
		}else if(localName.equals("Book_CashTuan")){
			currentState = GUEST_TUANPAY;
		}else if(localName.equals("Book_CashTuanlabel")){
			currentState = GUEST_TUANLABLE;
		}else if(localName.equals("Book_BankCardPay")){
			currentState = GUEST_BANKCARDPAY;
		}else if(localName.equals("Book_CashPayUp")){
			currentState = GUEST_CASHPAYUP;
		}else if(localName.equals("Book_WaiterCode")){
			currentState = GUEST_WAITERCODE;
		}else if(localName.equals("Book_WaiterCashCode")){
			currentState = GUEST_WAITERCASHCODE;
		}else if(localName.equals("Book_PayAmount")){
			currentState = GUEST_PAYAMOUNT;
		}else if (localName.equals("Book_CashPayCurr")) {
			currentState = GUEST_CASHPAYCURR;
		}else if (localName.equals("Book_CashPayZero")) {
			currentState = GUEST_CASHPAYZERO;
		}else if (localName.equals("Book_Zhebeizhu")) {
			currentState = GUEST_ZHEBEIZHU;
		}else if (localName.equals("Book_Jianbeizhu")) {
			currentState = GUEST_JIANBEIZHU;
		}else if (localName.equals("Book_HandupBeizhu")) {
			currentState = GUEST_HANDUPBEIZHU;
		}else if (localName.equals("Book_PayPreAmount")) {
			currentState = GUEST_PayPreAmount;
		}else if(localName.equals("orderinfo")) {
			currentState = ORDERINFO;
		}else if(localName.equals("tablespecies")) {
			currentState = ORDERINFO_TABLESPECIES;
		}else if(localName.equals("tablenumber")) {
			currentState = ORDERINFO_TABLENUMBER;
		}else if(localName.equals("tabletypename")) {
			currentState = ORDERINFO_TABLETYPENAME;
		}else if(localName.equals("commoditycollect")) {
			currentState = COMMODITYCOLLECT;
			foodFeedCollect = new PrintFoodFeed();
		}else if(localName.equals("collectRow")) {
			foodItemCollect = new PrintFoodItem();
		}else if(localName.equals("MenuType_Name")) {
			currentState = COMMODITYCOLLECT_MENUTYPENAME;
		}else if(localName.equals("Menu_ID")) {
			currentState = COMMODITYCOLLECT_MENUID;
		}else if(localName.equals("Menu_Price")) {
			currentState = COMMODITYCOLLECT_PRICE;
		}else if(localName.equals("Menu_Number")) {
			currentState = COMMODITYCOLLECT_BUYCOUNT;
		}else if(localName.equals("Menu_AllPrice")){
			currentState = COMMODITYCOLLECT_SUMMARY;
		}else if(localName.equals("Menu_IsPlan")){
			currentState = COMMODITYCOLLECT_ISPLAN;
		}else if(localName.equals("Menu_MastID")){
			currentState = COMMODITYCOLLECT_PLANID;
		}else if(localName.equals("Menu_Name")) {
			currentState = COMMODITYCOLLECT_MENUNAME;
		}else if(localName.equals("Menu_Unit")) {
			currentState = COMMODITYCOLLECT_UNIT;
		}else if(localName.equals("Menu_GuiGe")) {
			currentState = COMMODITYCOLLECT_GUIGE;
		}else if(localName.equals("Menu_Beizhu")) {
			currentState = COMMODITYCOLLECT_BEIZHU;
		}else if(localName.equals("Menu_Part1")) {
			currentState = COMMODITYCOLLECT_PARTID;
		}else if(localName.equals("Menu_BianHao")) {
			currentState = COMMODITYCOLLECT_BIANHAO;
		}else if(localName.equals("Menu_IsCoupon")) {
			currentState = COMMODITYCOLLECT_COUPON;
		}else if(localName.equals("Menu_CouponPrice")) {
			currentState = COMMODITYCOLLECT_COUPONPRICE;
		}else if(localName.equals("BookMenu_JiaoCollect")) {
			currentState = COMMODITYCOLLECT_JIAO;
		}else if(localName.equals("Menu_Part1name")) {
			currentState = COMMODITYCOLLECT_PART;
		}else if(localName.equals("consumption")) {
			currentState = CONSUMPTION;
		}else if(localName.equals("sum")) {
			currentState = CONSUMPTION_SUM;
		}else if(localName.equals("payment")) {
			currentState = CONSUMPTION_PAYMENT;
		}else if(localName.equals("paymentnumber")) {
			currentState = CONSUMPTION_PAYMENTNUMBER;
		}else if(localName.equals("barcodenumber")) {
			currentState = CONSUMPTION_BARCODNUMBER;
		}else if(localName.equals("contelephone")) {
			currentState = CONSUMPTION_TELEPHONE;
		}else if(localName.equals("consumtime")) {
			currentState = CONSUMPTION_CONSUMTIME;
		}else if(localName.equals("barcodeinfo")) {
			currentState = CONSUMPTION_BARCODINFO;
		}else if(localName.equals("inablepreferential")) {
			currentState = CONSUMPTION_INABLEPREFERENTIAL;
		}else if(localName.equals("prepaid")) {
			currentState = CONSUMPTION_PREPAID;
		}else if(localName.equals("rebatespay")) {
			currentState = CONSUMPTION_REBATESPAY;
		}else if(localName.equals("cashpay")) {
			currentState = CONSUMPTION_CASHPAY;
		}else if(localName.equals("preferentedamount")) {
			currentState = CONSUMPTION_PREFERENTEDAMOUNT;
		}else if(localName.equals("generaterebates")) {
			currentState = CONSUMPTION_GENERATEREBATES;
		}else if(localName.equals("couponlabel")) {
			currentState = CONSUMPTION_COUPONLABEL;
		}else if(localName.equals("couponprice")) {
			currentState = CONSUMPTION_COUPONPRICE;
		}else if(localName.equals("couponprice2")) {
			currentState = CONSUMPTION_COUPONDEPRICE;
		}else if(localName.equals("Book_HandCoupon")) {
			currentState = CONSUMPTION_COUPONHANDUP;
		}else if(localName.equals("payinfo")) {
			currentState = PAYINFO;
		}else if(localName.equals("row")) {
			couponItem = new CouponItem();
			currentState = PAYINFO_ROW;
		}else if(localName.equals("BookPay_ID")) {
			currentState = PAYINFO_BOOKPAYID;
		}else if(localName.equals("BookPay_Label")) {
			currentState = PAYINFO_BOOKPAYLABEL;
		}else if(localName.equals("BookPay_PadCoupon")) {
			currentState = PAYINFO_PADCOUPON;
		}else if(localName.equals("BookPay_CouponFix")) {
			currentState = PAYINFO_COUPONFIX;
		}else if(localName.equals("BookPay_BranchID")) {
			currentState = BookPay_BranchID;
		}else if(localName.equals("BookPay_Ordercode")) {
			currentState = BookPay_Ordercode;
			}else if(localName.equals("BookPay_CouponID")) {
				currentState = BookPay_CouponID;
			}else if(localName.equals("BookPay_CouponTypeSub")) {
				currentState = BookPay_CouponTypeSub;
			}else if(localName.equals("BookPay_PayPhone")) {
				currentState = BookPay_PayPhone;
			}else if(localName.equals("NCoupon_CouponClassCate")) {
				currentState = NCoupon_CouponClassCate; 
			}else if(localName.equals("BookPay_CouponUseCount")) {
			currentState = PAYINFO_COUPONUSECOUNT;
		}else if(localName.equals("BookPay_CouponBuyerInfo")) {
			currentState = PAYINFO_COUPONBUYERINFO;
		}else if(localName.equals("BookPay_CouponRec")) {
			currentState = PAYINFO_COUPONREC;
		}else if(localName.equals("BookPay_UpTime")) {
			currentState = PAYINFO_UPTIME;
		}else if (localName.equals("Order_OnlinePayAmount")) {
			currentState = OnlineBankPayAmount;
		}else if (localName.equals("Book_OnlineBankPayType")) {
			currentState = OnlineBankPayType;
		}else if (localName.equals("Book_CouponedPrice")) {
			currentState = CouponedPrice;
		}else if (localName.equals("Book_NCouponLabel")) {
			currentState = NCouponLabel;
		}else if (localName.equals("Book_CateID")) {
			currentState = Book_CateID;
		}else if (localName.equals("OnlineType")) {
			currentState = OnlineType;
		}else if (localName.equals("HandCouponValue")) {
			currentState = HandCouponValue;
		}else if(localName.equals("Order_CashCouponAmount")){
			currentState=Order_CashCouponAmount;
		}
		else {
			currentState = ROOT;
		}
	}

	/**
	 * Stores the text for the current leaf element, then drops back to ROOT. Example: for
	 * <sum>12.50</sum>, startElement sets CONSUMPTION_SUM, this call puts "sum" -> "12.50" into
	 * sumMap, and the newline or indentation after </sum> falls to the default case. If the parser
	 * delivers an element's text in several calls, the chunks are joined and the value is stored
	 * again with the full text so far.
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The joiner receives the current state and returns the state that decides which case runs
		// below. Its text then gives the full text gathered for the open element, not just this
		// chunk.
		currentState = textJoiner.add(currentState, ch, start, length);
		String theString = textJoiner.text();
		switch (currentState) {
			case DELAYTIME:
				// An element with no text (for example <delaytime/>) never reaches this method;
				// endElement then sets the state back to ROOT.
				time = theString;
				currentState = ROOT;
				break;
				
			// The printset cases copy the text unchanged into the matching PrinterItem setter. No
			// trimming or number parsing happens here, so a value such as "2" stays a string.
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
			// The restaurant, guest, order and consumption cases put the text into sumMap under a
			// string key, usually the tag name. For example, <tablenumber>A12</tablenumber> yields
			// "tablenumber" -> "A12". A repeated tag inside one form overwrites the earlier value.
			case RESTAURANT_NAME:
				sumMap.put("restaurantname", theString);
				currentState = ROOT;
				break;
				
			case RESTAURANT_CASHIER:
				sumMap.put("cashier", theString);
				currentState = ROOT;
				break;
				
			case RESTAURANT_PHONE:
				sumMap.put("restauranttelephone", theString);
				currentState = ROOT;
				break;
			
			case RESTAURANT_ADDRESS:
				sumMap.put("address", theString);
				currentState = ROOT;
				break;
				
			case RESTAURANT_OTHERINFO:
				sumMap.put("otherinfo", theString);
				currentState = ROOT;
				break;
			
			case RESTAURANT_TIME:
				// The Book_PrintCount tag is stored under the key "Book_PrintCount", even though
				// its state constant is called RESTAURANT_TIME.
				sumMap.put("Book_PrintCount", theString);
				currentState = ROOT;
				break;
				
			case GUEST_NAME:
				sumMap.put("guestname", theString);
				currentState = ROOT;
				break;
				
			case GUEST_TELEPHONE:
				sumMap.put("telephone", theString);
				currentState = ROOT;
				break;
				
			case GUEST_ORDERTIME:
				sumMap.put("ordertime", theString);
				currentState = ROOT;
				break;
				
			case GUEST_MEALTIME:
				sumMap.put("mealtime", theString);
				currentState = ROOT;
				break;
			
			case GUEST_MEALNUMBER:
				sumMap.put("mealnumber", theString);
				currentState = ROOT;
				break;
				
			case GUEST_SCHEDULEDNUMBER:
				sumMap.put("schedulednumber", theString);
				currentState = ROOT;
				break;
				
			case GUEST_TABLEWAREDISTRIBUTION:
				sumMap.put("tablewaredistribution", theString);
				currentState = ROOT;
				break;
			
			case GUEST_DELIVERYADDRESS:
				sumMap.put("deliveryaddress", theString);
				currentState = ROOT;
				break;
				
			case GUEST_PICKUPTIME:
				sumMap.put("pickuptime", theString);
				currentState = ROOT;
				break;
			case ORDERINFO_TABLESPECIES:
				sumMap.put("tablespecies", theString);
				currentState = ROOT;
				break;
				
			case ORDERINFO_TABLENUMBER:
				sumMap.put("tablenumber", theString);
				currentState = ROOT;
				break;
				
			case ORDERINFO_TABLETYPENAME:
				sumMap.put("tabletypename", theString);
				currentState = ROOT;
				break;
			
			// The collect cases fill the current row's PrintFoodItem. Menu_ID goes to setMenucode,
			// Menu_Number to setNumber and Menu_BianHao to setCode, so a tag name and its setter
			// name do not always match.
			case COMMODITYCOLLECT_MENUID:
				foodItemCollect.setMenucode(theString);
				currentState = ROOT;
				break;
				
			case COMMODITYCOLLECT_MENUNAME:
				foodItemCollect.setName(theString);
				currentState = ROOT;
				break;
				
			case COMMODITYCOLLECT_MENUTYPENAME:
				foodItemCollect.setType(theString);
				currentState = ROOT;
				break;
			
			case COMMODITYCOLLECT_BUYCOUNT:
				foodItemCollect.setNumber(theString);
				currentState = ROOT;
				break;
				
			case COMMODITYCOLLECT_PRICE:
				foodItemCollect.setPrice(theString);
				currentState = ROOT;
				break;
				
			case COMMODITYCOLLECT_GUIGE:
				foodItemCollect.setGuige(theString);
				currentState = ROOT;
				break;
				
			case COMMODITYCOLLECT_BEIZHU:
				foodItemCollect.setRemark(theString);
				currentState = ROOT;
				break;
			
			case COMMODITYCOLLECT_PARTID:
				foodItemCollect.setPartid(theString);
				currentState = ROOT;
				break;
				
			case COMMODITYCOLLECT_PART:
				foodItemCollect.setPartname(theString);
				currentState = ROOT;
				break;
				
			case COMMODITYCOLLECT_BIANHAO:
				foodItemCollect.setCode(theString);
				currentState = ROOT;
				break;
				
			case COMMODITYCOLLECT_COUPON:
				foodItemCollect.setIscoupon(theString);
				currentState = ROOT;
				break;
				
			case COMMODITYCOLLECT_COUPONPRICE:
				foodItemCollect.setCouponprice(theString);
				currentState = ROOT;
				break;
			
			case COMMODITYCOLLECT_JIAO:
				foodItemCollect.setCallup(theString);
				currentState = ROOT;
				break;
				
			// Menu_AllPrice is stored through setSummary. The row's total arrives as text from the
			// document and is not computed from Menu_Price and Menu_Number.
			case COMMODITYCOLLECT_SUMMARY:
				foodItemCollect.setSummary(theString);
				currentState = ROOT;
				break;
				
			case COMMODITYCOLLECT_ISPLAN:
				foodItemCollect.setIsplan(theString);
				currentState = ROOT;
				break;
				
			case COMMODITYCOLLECT_PLANID:
				foodItemCollect.setPlanID(theString);
				currentState = ROOT;
				break;
			case CONSUMPTION_SUM:
				sumMap.put("sum", theString);
				currentState = ROOT;
				break;
				
			case CONSUMPTION_PAYMENT:
				sumMap.put("payment", theString);
				currentState = ROOT;
				break;
				
			case CONSUMPTION_PAYMENTNUMBER:
				sumMap.put("paymentnumber", theString);
				currentState = ROOT;
				break;
			
			case CONSUMPTION_BARCODNUMBER:
				sumMap.put("barcodenumber", theString);
				currentState = ROOT;
				break;
				
			case CONSUMPTION_TELEPHONE:
				sumMap.put("contelephone", theString);
				currentState = ROOT;
				break;
				
			case CONSUMPTION_CONSUMTIME:
				sumMap.put("consumtime", theString);
				currentState = ROOT;
				break;
				
			case CONSUMPTION_BARCODINFO:
				sumMap.put("barcodeinfo", theString);
				currentState = ROOT;
				break;
				
			case CONSUMPTION_INABLEPREFERENTIAL:
				sumMap.put("inablepreferential", theString);
				currentState = ROOT;
				break;
				
			case CONSUMPTION_PREPAID:
				sumMap.put("prepaid", theString);
				currentState = ROOT;
				break;
			
			case CONSUMPTION_REBATESPAY:
				sumMap.put("rebatespay", theString);
				currentState = ROOT;
				break;
				
			// The consumption cashpay tag is stored under "realpay". The "cashpay" key is filled
			// only by the Book_CashPay tag (GUEST_CASHPAY below). Code reading sumMap must use
			// these keys, not the tag names.
			case CONSUMPTION_CASHPAY:
				sumMap.put("realpay", theString);
				currentState = ROOT;
				break;
				
			case CONSUMPTION_PREFERENTEDAMOUNT:
				sumMap.put("preferentedamount", theString);
				currentState = ROOT;
				break;
			
			case CONSUMPTION_GENERATEREBATES:
				sumMap.put("generaterebates", theString);
				currentState = ROOT;
				break;
				
			case CONSUMPTION_COUPONLABEL:
				sumMap.put("couponlabel", theString);
				currentState = ROOT;
				break;
				
			case CONSUMPTION_COUPONPRICE:
				sumMap.put("couponprice", theString);
				currentState = ROOT;
				break;
				
			case CONSUMPTION_COUPONDEPRICE:
				sumMap.put("couponprice2", theString);
				currentState = ROOT;
				break;
				
			// Book_HandCoupon ends up under the key "couponhandup". HandCouponValue further down
			// is a separate tag with its own key.
			case CONSUMPTION_COUPONHANDUP:
				sumMap.put("couponhandup", theString);
				currentState = ROOT;
				break;
				
			// The guest cases below mostly lower-case the Book_ tag name as the key:
			// Book_ServiceFee becomes "servicefee" and Book_CashTuanlabel becomes "tuanlabel".
			case GUEST_TABLEHISTORY:
				sumMap.put("tablehis", theString);
				currentState = ROOT;
				break;
			case GUEST_ORDERBEIZHU:
				sumMap.put("orderbeizhu", theString);
				currentState = ROOT;
				break;
			case GUEST_SERVICEFEE:
				sumMap.put("servicefee", theString);
				currentState = ROOT;
				break;
			case GUEST_SERVICEFEETYPE:
				sumMap.put("servicefeetype", theString);
				currentState = ROOT;
				break;
			case GUEST_CASHPAY:
				sumMap.put("cashpay", theString);
				currentState = ROOT;
				break;
			case GUEST_BANKCARDPAY:
				sumMap.put("bankcardpay", theString);
				currentState = ROOT;
				break;
			case GUEST_CASHPAYUP:
				sumMap.put("cashpayup", theString);
				currentState = ROOT;
				break;
			case GUEST_WAITERCODE:
				sumMap.put("waitercode", theString);
				currentState = ROOT;
				break;
			case GUEST_WAITERCASHCODE:
				sumMap.put("waitercashcode", theString);
				currentState = ROOT;
				break;
			case GUEST_TUANPAY:
				sumMap.put("tuanpay", theString);
				currentState = ROOT;
				break;
			case GUEST_TUANLABLE:
				sumMap.put("tuanlabel", theString);
				currentState = ROOT;
				break;
			case GUEST_PAYAMOUNT:
				sumMap.put("payamount", theString);
				currentState = ROOT;
				break;
			case GUEST_CASHPAYCURR:
				sumMap.put("cashpaycurr", theString);
				currentState = ROOT;
				break;
			case GUEST_CASHPAYZERO:
				sumMap.put("cashpayzero", theString);
				currentState = ROOT;
				break;
			// These three keys keep a capital first letter ("Zhebeizhu", "Jianbeizhu",
			// "HandupBeizhu"). HashMap lookups are case-sensitive, so a lower-case key finds
			// nothing.
			case GUEST_ZHEBEIZHU:
				sumMap.put("Zhebeizhu", theString);
				currentState = ROOT;
				break;
			case GUEST_JIANBEIZHU:
				sumMap.put("Jianbeizhu", theString);
				currentState = ROOT;
				break;
			case GUEST_HANDUPBEIZHU:
				sumMap.put("HandupBeizhu", theString);
				currentState = ROOT;
				break;
			// Book_WaiterNum keeps its full tag name as the key, while Book_PayPreAmount below
			// drops the prefix and becomes "PayPreAmount".
			case GUEST_WAITERNUM:
				sumMap.put("Book_WaiterNum", theString);
				currentState = ROOT;
				break;
			case GUEST_PayPreAmount:
				sumMap.put("PayPreAmount", theString);
				currentState = ROOT;
				break;
			// The payinfo leaf cases, and the BookPay_* and NCoupon_CouponClassCate cases after
			// them, only return to ROOT. Their text is read but not kept anywhere.
			case PAYINFO_BOOKPAYID:
				currentState = ROOT;
				break;
				
			case PAYINFO_BOOKPAYLABEL:
				currentState = ROOT;
				break;
				
			case PAYINFO_PADCOUPON:
				currentState = ROOT;
				break;
				
			case PAYINFO_COUPONFIX:
				currentState = ROOT;
				break;
				
			case PAYINFO_COUPONUSECOUNT:
				currentState = ROOT;
				break;
			
			case PAYINFO_COUPONBUYERINFO:
				currentState = ROOT;
				break;
				
			case PAYINFO_COUPONREC:
				currentState = ROOT;
				break;
			case BookPay_BranchID:
				currentState = ROOT;
				break;
				
			case BookPay_Ordercode:
				currentState = ROOT;
				break;
				
			case BookPay_CouponID:
				currentState = ROOT;
				break;
			
			case BookPay_CouponTypeSub:
				currentState = ROOT;
				break;
				
			case BookPay_PayPhone:
				currentState = ROOT;
				break;
			case NCoupon_CouponClassCate:
				currentState = ROOT;
				break;
				
			case PAYINFO_UPTIME:
				currentState = ROOT;
				break;
			// The remaining order-level values are keyed by the state constant's spelling, which
			// differs from the tag only for OnlineBankPayAmount, OnlineBankPayType, CouponedPrice
			// and NCouponLabel.
			case OnlineBankPayAmount:
				sumMap.put("OnlineBankPayAmount", theString);
				currentState = ROOT;
				break;
			case OnlineBankPayType:
				sumMap.put("OnlineBankPayType", theString);
				currentState = ROOT;
				break;
			case CouponedPrice:
				sumMap.put("CouponedPrice", theString);
				currentState = ROOT;
				break;
			case NCouponLabel:
				sumMap.put("NCouponLabel", theString);
				currentState = ROOT;
				break;
			case Book_CateID:
				sumMap.put("Book_CateID", theString); 
				currentState = ROOT;
				break;
			case OnlineType:
				sumMap.put("OnlineType", theString); 
				currentState = ROOT;
				break;
			case HandCouponValue: 
				sumMap.put("HandCouponValue", theString);
				currentState = ROOT;
				break;
			case Order_CashCouponAmount:
				sumMap.put("Order_CashCouponAmount", theString);
				currentState = ROOT;
				break;
			// Reached for ROOT, the section codes and any code without a case. This covers the
			// whitespace between tags and text after an element's value was already stored.
			default:
				break;
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Clearing the joiner first makes the next element's text start empty, instead of being
		// appended to this element's value.
		textJoiner.reset();
		// Dropping to ROOT at every end tag ends any leaf state left open by an empty element, so
		// the text that follows cannot be stored under that element's key.
		currentState = ROOT;
		// A closing collectRow appends the current row object. The next collectRow start makes a
		// new object, so later rows do not write into one already added.
		if(localName.equals("collectRow")) {
			foodFeedCollect.addItem(foodItemCollect);
		}else if(localName.equals("row")) {
		}else if(localName.equals("form")) {
			printerFeed.setPrinteritem(printerItem);
			printerFeed.setFoodFeedCollect(foodFeedCollect);
			printerFeed.setSumMap(sumMap);
			printerFeedList.add(printerFeed);
		}
	}

	/**
	 * Nothing is finalised here; printerFeedList already holds every closed form when the parse
	 * returns.
	 */
	@Override
	public void endDocument() throws SAXException {
		
	}

}
