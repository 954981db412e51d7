/*
 * Reads an order-print XML document through SAX callbacks and turns each form element into a
 * PrinterFeed, collected in printerFeedList. startElement maps the opening tag's local name to an
 * int state. characters then stores that element's text, chosen by the state, into the current
 * printer settings, the per-form summary map, the current dish row or the delay time. endElement
 * resets the state and, at collectRow, row and form, links the finished pieces together.
 * startDocument must run before any element, since it creates the objects the other callbacks
 * write into, and the results are read through the two getters after parsing ends.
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
 * Every tag is matched on localName, which SAX fills in only when the parser is namespace-aware;
 * with an empty localName no branch matches, so every element falls to ROOT and nothing is stored.
 */
public class PrintReserveOutXmlParse extends DefaultHandler{
	//xml Tag
	//根节点
	private static final int ROOT = 0;
	//预点时间
	private static final int DELAYTIME = 2;
	//form
	private static final int FORM = 1;
	
	/**
	 * Grows by one PrinterFeed at each closing form tag; it is created once per handler and
	 * startDocument does not clear it, so parsing a second document with the same instance appends
	 * to the same list.
	 */
	private List<PrinterFeed> printerFeedList = new ArrayList<PrinterFeed>();
	
	//PrintSet
	private static final int PRINTSET = 10;
	/**
	 * State codes are only compared for equality, so any distinct ints work; the codes used as
	 * case labels in characters must differ from each other, which the compiler enforces.
	 */
	private static final int PRINTSET_IP = 11;
	private static final int PRINTSET_PART = 12;
	private static final int PRINTSET_PARTNAME = 13;
	private static final int PRINTSET_KIND = 14;
	//PrintVersion
	private static final int PRINTSET_Alias = 200;//别名
	//主打印机设置
	private static final int PRINTSET_DCPage = 201;//主打印机设置：页码
	private static final int PRINTSET_DCMPart = 202;//主打印机设置：分单
	private static final int PRINTSET_DCTable = 203;//主打印机设置：桌号
	private static final int PRINTSET_DCCount = 204;//主打印机设置：份数
	//厨房打印机设置
	private static final int PRINTSET_CFPage = 205;//页码
	private static final int PRINTSET_CFMPart = 206;//分单
	private static final int PRINTSET_CFCount = 207;//份数
	//结算打印机设置
	private static final int PRINTSET_JiePage = 208;//页码
	private static final int PRINTSET_JieCount = 209;//份数
	//优惠打印机设置
	private static final int PRINTSET_CuPage = 210;//页码
	private static final int PRINTSET_CuCount = 211;//份数
	//报表打印机设置
	private static final int PRINTSET_ReportPage = 212;//页码
	private static final int PRINTSET_ReportCount = 213;//份数
	//超市打印机设置
	private static final int PRINTSET_WMPage = 214;//页码
	private static final int PRINTSET_WMCount = 215;//份数
	
	//餐厅信息
	private static final int RESTAURANT = 20;
	private static final int RESTAURANT_NAME = 21;
	private static final int RESTAURANT_CASHIER = 22;
	private static final int RESTAURANT_PHONE = 23;
	private static final int RESTAURANT_ADDRESS = 24;
	private static final int RESTAURANT_OTHERINFO = 25;
	private static final int RESTAURANT_TIME = 26;
	
	//宾客信息
	private static final int GUEST = 30;
	private static final int GUEST_NAME = 31;
	private static final int GUEST_TELEPHONE = 32;
	//就餐人数
	private static final int mealnumber = 33;
	
	//orderinfo
	private static final int ORDERINFO = 40;
	private static final int ORDERINFO_TABLESPECIES = 41;
	private static final int ORDERINFO_TABLENUMBER = 42;
	private static final int ORDERINFO_TABLETYPENAME = 43;
	private static final int ORDERINFO_sentime = 44;
	private static final int ORDERINFO_uptime = 45;
	
	//commoditycollect
	private static final int COMMODITYCOLLECT = 80;
	private static final int COMMODITYCOLLECT_MENUID = 81;
	private static final int COMMODITYCOLLECT_MENUNAME = 82;
	private static final int COMMODITYCOLLECT_MENUTYPENAME = 83;
	private static final int COMMODITYCOLLECT_UNIT = 84;
	private static final int COMMODITYCOLLECT_BUYCOUNT = 85;
	private static final int COMMODITYCOLLECT_PRICE = 86;
	private static final int COMMODITYCOLLECT_GUIGE = 87;
	private static final int COMMODITYCOLLECT_BEIZHU = 88;
	private static final int COMMODITYCOLLECT_BIANHAO = 91;
	private static final int COMMODITYCOLLECT_SUMMARY = 95;
	
	//消费信息
	private static final int CONSUMPTION = 60;
	private static final int CONSUMPTION_SUM = 61;
	private static final int CONSUMPTION_PAYMENT = 62;
	private static final int CONSUMPTION_PAYMENTNUMBER = 63;
	
	//收货地址
	private static final int CONSUMPTION_ADDR = 64;
	private static final int CONSUMPTION_TELEPHONE = 65;
	//送餐时间
	private static final int CONSUMPTION_SENDTIME = 66;
	//到店自取时间
	private static final int CONSUMPTION_PICKTIME = 67;
	//订单备注
	private static final int CONSUMPTION_BEIZHU = 68;
	//下单时间
	private static final int CONSUMPTION_DATATIME = 69;
	
	//在线支付金额
	private static final int OnlineBankPayAmount = 111;
	//在线支付方式
	private static final int OnlineBankPayType = 112;
	//优惠券抵扣金额
	private static final int CouponedPrice = 113;
	//新优惠描述（优惠券名称）
	private static final int NCouponLabel = 114;
	
	final int RSS_NAME = 1;
	final int RSS_PRICE = 2;
	
	/**
	 * Which field the next text belongs to, with ROOT meaning text is dropped; startElement sets
	 * it, and endElement and each storing case in characters put it back to ROOT.
	 */
	int currentState = 0;
	
	/**
	 * Joins later chunks of the text being read to the earlier ones. Reset at every start and end
	 * tag.
	 */
	final SaxTextJoiner textJoiner = new SaxTextJoiner(ROOT);
	
	/**
	 * Text of the delaytime element, where a later one overwrites an earlier one; it stays null
	 * when the document has none.
	 */
	String time;
	
	/**
	 * Feeds in the order their form tags closed.
	 */
	public List<PrinterFeed> getPrinterFeedList() {
		return printerFeedList;
	}
	
	/**
	 * Returns the delaytime text, or null if no delaytime element was read.
	 */
	public String getWaitTime() {
		return time;
	}

	/**
	 * Maps a key to the text of one form; keys mostly equal the element name, but ordertime is
	 * stored as sendtime, pickuptime as datatime, TakeOutOrder_MemberAddr as send_addr and
	 * Book_Intro as orderbeizhu.
	 */
	HashMap<String,String> sumMap;

	/**
	 * Dish rows of the latest commoditycollect, replaced at each commoditycollect start tag.
	 */
	PrintFoodFeed foodFeedCollect;
	PrintFoodItem foodItem;
	/**
	 * Dish row being filled; replaced at each collectRow start and appended to foodFeedCollect at
	 * its end.
	 */
	PrintFoodItem foodItemCollect;

	/**
	 * Feed for the current form; it reaches printerFeedList only when that form closes.
	 */
	PrinterFeed printerFeed;
	/**
	 * Printer settings from the latest printset element, attached to each form at its end.
	 */
	PrinterItem printerItem;
	/**
	 * Added to the current feed at each closing row tag.
	 */
	private CouponItem couponItem;

	public PrintReserveOutXmlParse() {
		super();
	}

	@Override
	public void startDocument() throws SAXException {
		// Gives every working object a starting value so text or end tags met before the first
		// form, printset, commoditycollect or collectRow never write into null.
		printerFeed = new PrinterFeed();
		printerItem = new PrinterItem();
		foodItem = new PrintFoodItem();
		foodItemCollect = new PrintFoodItem();
		foodFeedCollect = new PrintFoodFeed();
		sumMap = new HashMap<String,String>();
		couponItem = new CouponItem();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Drops text left from the previous element so chunks belonging to different elements are
		// never joined.
		textJoiner.reset();
		if (localName.equals("root")) {
			currentState = ROOT;
		} else if(localName.equals("delaytime")){
			currentState = DELAYTIME;
		} else if (localName.equals("form")) {
			//每个form对应一张小票
			sumMap = new HashMap<String,String>();
			// sumMap is replaced above, so each feed is handed its own map instance. printerFeed
			// is also renewed per form. printerItem and foodFeedCollect
			// change only at printset and commoditycollect, so a form without them reuses the
			// previous form's objects.
			printerFeed = new PrinterFeed();
		} else if (localName.equals("printset")) {
			// A new settings object per printset, so forms that already took the previous one keep
			// their own values.
			printerItem = new PrinterItem(); 
		} else if (localName.equals("BranchPrint_IP")) {
			// Each leaf tag only selects a state here; its text is stored later in characters.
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
		} else if (localName.equals("BranchPrint_AllPage")) {
			// The All tags use the WM codes; characters stores them through setStrAllPage and
			// setStrAllCount.
			currentState = PRINTSET_WMPage;
		} else if (localName.equals("BranchPrint_AllCount")) {
			currentState = PRINTSET_WMCount;
		} else if (localName.equals("restaurant")) {
			currentState = RESTAURANT;
		} else if (localName.equals("restaurantname")) {
			currentState = RESTAURANT_NAME;
		} else if (localName.equals("cashier")) {
			currentState = RESTAURANT_CASHIER;
		} else if (localName.equals("restauranttelephone")) {
			currentState = RESTAURANT_PHONE;
		} else if (localName.equals("address")) {
			currentState = RESTAURANT_ADDRESS;
		} else if (localName.equals("otherinfo")) {
			currentState = RESTAURANT_OTHERINFO;
		}else if (localName.equals("Book_PrintCount")) {
			// Book_PrintCount uses the RESTAURANT_TIME code and is stored under the key
			// Book_PrintCount.
			currentState = RESTAURANT_TIME;
		}  else if (localName.equals("guset")) {
			// Container tags such as this one get a code with no case in characters, so whitespace
			// between their children is not stored.
			currentState = GUEST;
		} else if (localName.equals("guestname")) {
			currentState = GUEST_NAME;
		}  else if (localName.equals("mealnumber")) {
			//就餐人数
			currentState = mealnumber;
		}else if (localName.equals("telephone")) {
			currentState = GUEST_TELEPHONE;
		} else if (localName.equals("orderinfo")) {
			currentState = ORDERINFO;
		} else if (localName.equals("tablespecies")) {
			currentState = ORDERINFO_TABLESPECIES;
		} else if (localName.equals("ordertime")) {
			// The ordertime text ends up under the sumMap key sendtime, and pickuptime below under
			// datatime.
			currentState = ORDERINFO_sentime;
		} else if (localName.equals("pickuptime")) {
			currentState = ORDERINFO_uptime;
		}else if (localName.equals("tablenumber")) {
			currentState = ORDERINFO_TABLENUMBER;
		} else if (localName.equals("tabletypename")) {
			currentState = ORDERINFO_TABLETYPENAME;
		} else if (localName.equals("commoditycollect")) {
			currentState = COMMODITYCOLLECT;
			// A fresh collection per commoditycollect, so each form that has one gets its own dish
			// list.
			foodFeedCollect = new PrintFoodFeed();
		} else if (localName.equals("collectRow")) {
			// collectRow leaves the state unchanged; the state left by the previous end tag is
			// ROOT, so whitespace before its first child is dropped.
			foodItemCollect = new PrintFoodItem();
		} else if (localName.equals("Menu_MenuPartname")) {
			currentState = COMMODITYCOLLECT_MENUTYPENAME;
		} else if (localName.equals("Menu_ID")) {
			currentState = COMMODITYCOLLECT_MENUID;
		} else if (localName.equals("Menu_Price")) {
			currentState = COMMODITYCOLLECT_PRICE;
		} else if (localName.equals("Menu_Number")) {
			currentState = COMMODITYCOLLECT_BUYCOUNT;
		} else if (localName.equals("Menu_AllPrice")) {
			// Menu_AllPrice text becomes the row's summary.
			currentState = COMMODITYCOLLECT_SUMMARY;
		} else if (localName.equals("Menu_Name")) {
			currentState = COMMODITYCOLLECT_MENUNAME;
		} else if (localName.equals("Menu_Unit")) {
			currentState = COMMODITYCOLLECT_UNIT;
		} else if (localName.equals("Menu_GuiGe")) {
			currentState = COMMODITYCOLLECT_GUIGE;
		} else if (localName.equals("Menu_Beizhu")) {
			currentState = COMMODITYCOLLECT_BEIZHU;
		} else if (localName.equals("Menu_BianHao")) {
			currentState = COMMODITYCOLLECT_BIANHAO;
		} else if (localName.equals("consumption")) {
			currentState = CONSUMPTION;
		} else if (localName.equals("sum")) {
			currentState = CONSUMPTION_SUM;
		} else if (localName.equals("payment")) {
			currentState = CONSUMPTION_PAYMENT;
		} else if (localName.equals("paymentnumber")) {
			currentState = CONSUMPTION_PAYMENTNUMBER;
		} else if (localName.equals("TakeOutOrder_MemberAddr")) {//收货地址
			currentState = CONSUMPTION_ADDR;
		}else if (localName.equals("contelephone")) {
			currentState = CONSUMPTION_TELEPHONE;
		}else if (localName.equals("TakeOutOrder_SendTime")) {//送餐时间
			currentState = CONSUMPTION_SENDTIME;
		}else if (localName.equals("TakeOutOrder_DealTime")) {//下单时间
			// CONSUMPTION_DATATIME has no case in characters, so the text of TakeOutOrder_DealTime
			// is not stored.
			currentState = CONSUMPTION_DATATIME;
		}else if (localName.equals("Book_Intro")) {//订单备注
			currentState = CONSUMPTION_BEIZHU;
		}else if (localName.equals("Order_OnlinePayAmount")) {//在线支付金额
			currentState = OnlineBankPayAmount;
		}else if (localName.equals("Book_OnlineBankPayType")) {//在线支付方式
			currentState = OnlineBankPayType;
		}else if (localName.equals("Book_CouponedPrice")) {//优惠券抵扣金额
			currentState = CouponedPrice;
		}else if (localName.equals("Book_NCouponLabel")) {//优惠名称
			currentState = NCouponLabel;
		} else {
			// Any other tag, including row, switches to ROOT so its text is dropped.
			currentState = ROOT;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may split one element's text across several calls. Each case resets to ROOT after
		// storing; later chunks restore the state through textJoiner and store the joined text.
		currentState = textJoiner.add(currentState, ch, start, length);
		// Joined text of every chunk seen so far for this element; for chunks "Tab" and "le 5" the
		// first call stores "Tab" and the second overwrites it with "Table 5".
		String theString = textJoiner.text();
		// Codes with no case here, such as ROOT and the container codes, leave the text unstored.
		switch (currentState) {
		case DELAYTIME:
			time = theString;
			currentState = ROOT;
			break;
		case PRINTSET_IP:
			// printerItem is the object made at the latest printset, or the one from startDocument
			// if no printset has opened yet.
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
			/****打印机版本****/
		case PRINTSET_Alias://别名
			// The alias and the page, split, table and copy-count values below go to the same
			// settings object as the IP and kind above.
			printerItem.setStrAlias(theString);
			currentState = ROOT;
			break;
		case PRINTSET_DCPage://页码
			printerItem.setStrDCPage(theString);
			currentState = ROOT;
			break;
		case PRINTSET_DCMPart://分单
			printerItem.setStrDCMPart(theString);
			currentState = ROOT;
			break;
		case PRINTSET_DCTable://桌号
			printerItem.setStrDCTable(theString);
			currentState = ROOT;
			break;
		case PRINTSET_DCCount://打印份数
			printerItem.setStrDCCount(theString);
			currentState = ROOT;
			break;
		case PRINTSET_CFPage://页码
			printerItem.setStrCFPage(theString);
			currentState = ROOT;
			break;
		case PRINTSET_CFMPart://分单
			printerItem.setStrCFMPart(theString);
			currentState = ROOT;
			break;
		case PRINTSET_CFCount://打印份数
			printerItem.setStrCFCount(theString);
			currentState = ROOT;
			break;
		case PRINTSET_JiePage://页码
			printerItem.setStrJiePage(theString);
			currentState = ROOT;
			break;
		case PRINTSET_JieCount://打印份数
			printerItem.setStrJieCount(theString);
			currentState = ROOT;
			break;
		case PRINTSET_CuPage://页码
			printerItem.setStrCuPage(theString);
			currentState = ROOT;
			break;
		case PRINTSET_CuCount://打印份数
			printerItem.setStrCuCount(theString);
			currentState = ROOT;
			break;
		case PRINTSET_ReportPage://页码
			printerItem.setStrReportPage(theString);
			currentState = ROOT;
			break;
		case PRINTSET_ReportCount://打印份数
			printerItem.setStrReportCount(theString);
			currentState = ROOT;
			break;
		case PRINTSET_WMPage://页码
			printerItem.setStrAllPage(theString);
			currentState = ROOT;
			break;
		case PRINTSET_WMCount://打印份数
			printerItem.setStrAllCount(theString);
			currentState = ROOT;
			break;
		
		case RESTAURANT_NAME:
			// put overwrites, so if a tag repeats within one form only its last value stays in the
			// map.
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
			// Key kept as the element name, not as the RESTAURANT_TIME code's name.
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
		case mealnumber:
			//就餐人数
			sumMap.put("mealnumber", theString);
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
		case ORDERINFO_sentime:
			// Key sendtime holds the text of the ordertime element.
			sumMap.put("sendtime", theString);
			currentState = ROOT;
			break;
		case ORDERINFO_uptime:
			// Key datatime holds the text of the pickuptime element.
			sumMap.put("datatime", theString);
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
		case CONSUMPTION_ADDR://收货地址
			// Key send_addr holds the text of TakeOutOrder_MemberAddr.
			sumMap.put("send_addr", theString);
			currentState = ROOT;
			break;
		case CONSUMPTION_TELEPHONE://联系电话
			sumMap.put("contelephone", theString);
			currentState = ROOT;
			break;
		// Nothing is stored here and the state is not reset. It stays on this case, ignoring text,
		// until the element closes.
		case CONSUMPTION_SENDTIME: //送餐时间
			//do nothing
			break;
			
		case CONSUMPTION_PICKTIME://到店自取时间
			sumMap.put("picktime", theString);
			currentState = ROOT;
			break;
			
		case CONSUMPTION_BEIZHU://订单备注
			// Key orderbeizhu holds the text of the Book_Intro element.
			sumMap.put("orderbeizhu", theString);
			currentState = ROOT;
			break;
			
		case COMMODITYCOLLECT_MENUID:
			// Values go onto the current collectRow object; menu tags outside any collectRow write
			// into the last row, or the one from startDocument.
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
		case COMMODITYCOLLECT_BIANHAO:
			foodItemCollect.setCode(theString);
			currentState = ROOT;
			break;
		case COMMODITYCOLLECT_SUMMARY:
			// Filled from the Menu_AllPrice element.
			foodItemCollect.setSummary(theString);
			currentState = ROOT;
			break;
		case OnlineBankPayAmount:
			// The online-pay and coupon keys drop the Order_ or Book_ prefix of their element
			// names, e.g. Book_CouponedPrice is stored as CouponedPrice.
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
			
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Clears the joined text and state so whitespace after a closing tag is not stored into
		// the field of the element just closed.
		textJoiner.reset();
		currentState = ROOT;
		if (localName.equals("collectRow")) {
			// The row is appended only at its end tag, after all its child values are set.
			foodFeedCollect.addItem(foodItemCollect);
		} else if (localName.equals("row")) {
			// Each closing row tag adds couponItem to the feed of the current form.
			printerFeed.addItem(couponItem);
		}  else if (localName.equals("form")) {
			printerFeed.setPrinteritem(printerItem); 
			printerFeed.setFoodFeedCollect(foodFeedCollect);
			printerFeed.setSumMap(sumMap);
			// A form element with no content still yields a feed, built from the latest settings
			// and dish list and a fresh empty map.
			printerFeedList.add(printerFeed);
		}
	}

	@Override
	public void endDocument() throws SAXException {
	}
}
