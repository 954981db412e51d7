/*
 * Reads an order-printing XML document through SAX callbacks and builds one PrinterFeed per form
 * element in printerFeedList, plus a delay time string. startElement maps each known element name
 * to an int state. characters stores the element's joined text into the current printer settings,
 * the per-form summary map or the current food row. endElement closes that text and attaches
 * finished rows and forms. The three callbacks share printerItem, foodFeedCollect, foodItemCollect
 * and sumMap, so each part of a form must come before the form's closing tag.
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
 * xml文件解析类
 */
public class PrintTakeOutXmlParse extends DefaultHandler {
	// 实体类
	PrinterFeed printerFeed;
	/**
	 * Replaced at each printset opening. A form with no printset of its own gets whichever item is
	 * current: one from an earlier form, or the empty one made in startDocument.
	 */
	PrinterItem printerItem;
	PrintFoodItem foodItem;
	/**
	 * Replaced only at a commoditycollect opening, not at form, so a form without commoditycollect
	 * carries the food list of the one before it.
	 */
	PrintFoodFeed foodFeedCollect;
	/**
	 * Row being filled; a new one is created at each collectRow opening and added to
	 * foodFeedCollect at its closing.
	 */
	PrintFoodItem foodItemCollect;
	//订单汇总信息
	HashMap<String, String> sumMap;
	//外卖改变实体
	private CouponItem couponItem;	

	/**
	 * State of the element whose text is expected next; while it is ROOT, incoming text is not
	 * stored.
	 */
	int currentState = ROOT;
	// Joins the text of the element being read, until its end tag.
	private final SaxTextJoiner textJoiner = new SaxTextJoiner(ROOT);

	/**
	 * ROOT is the no-store state. It is the joiner's idle state, the state for any unknown element
	 * and the state every closing tag restores.
	 */
	private static final int ROOT = 0;//xml的文档 .
	private static final int DELAYTIME = 2;//延时打印时长。
	
	private static final int FORM=1;//一个订单信息
	
	//打印机信息
	private static final int PRINTSET=10;
	/**
	 * Printer setting states, one per BranchPrint_ element. Every state value must differ from all
	 * others, because characters switches on them and Java rejects duplicate case labels.
	 */
	private static final int PRINTSET_IP=11;
	private static final int PRINTSET_PART=12;
	private static final int PRINTSET_PARTNAME=13;
	private static final int PRINTSET_KIND=14;
	private static final int PRINTSET_Alias=200;//别名
	private static final int PRINTSET_DCPage=201;//点菜单纸张大小 
	private static final int PRINTSET_DCMPart=202;//点菜单份数 
	private static final int PRINTSET_DCTable=203;//点菜单分类打印 
	private static final int PRINTSET_DCCount=204;//点菜单打印内容明细数 
	private static final int PRINTSET_CFPage=205;//厨房单纸张大小 
	private static final int PRINTSET_CFMPart=206;//厨房单份数 
	private static final int PRINTSET_CFCount=207;//厨房单内容明细数 
	private static final int PRINTSET_JiePage=208;//结算单纸张大小 
	private static final int PRINTSET_JieCount=209;//结算单内容明细数 
	private static final int PRINTSET_CuPage=210;//催菜单纸张大小
	private static final int PRINTSET_CuCount=211;//催菜单内容明细数
	private static final int PRINTSET_ReportPage=212;//报表单纸张大小
	private static final int PRINTSET_ReportCount=213;//报表单内容明细数 
	/**
	 * The WM states are read from BranchPrint_AllPage and BranchPrint_AllCount and stored through
	 * setStrAllPage and setStrAllCount.
	 */
	private static final int PRINTSET_WMPage=214;//外卖单纸张大小
	private static final int PRINTSET_WMCount=215;//外卖单内容明细数 
	
	//餐厅信息
	private static final int RESTAURANT=20;
	/**
	 * RESTAURANT itself has no case in characters, and neither do GUEST, ORDERINFO, CONSUMPTION or
	 * COMMODITYCOLLECT. Whitespace directly inside these container elements therefore falls to
	 * default and is dropped.
	 */
	private static final int RESTAURANT_NAME=21;
	private static final int RESTAURANT_CASHIER=22;
	private static final int RESTAURANT_PHONE=23;
	private static final int RESTAURANT_ADDRESS=24;
	private static final int RESTAURANT_OTHERINFO=25;
	private static final int RESTAURANT_TIME=26;
	
	//顾客信息
	private static final int GUEST=30;
	private static final int GUEST_NAME=31;
	private static final int GUEST_TELEPHONE=32;
	
	//订单信息
	private static final int ORDERINFO=40;
	private static final int ORDERINFO_TABLESPECIES=41;
	private static final int ORDERINFO_TABLENUMBER=42;
	private static final int ORDERINFO_TABLETYPENAME=43;
	
	//总计消费
	private static final int CONSUMPTION=60;
	private static final int CONSUMPTION_SUM=61;
	private static final int CONSUMPTION_PAYMENT=62;
	private static final int CONSUMPTION_PAYMENTNUMBER=63;
	/**
	 * Several consumption values use sumMap keys that differ from their element names.
	 * TakeOutOrder_MemberAddr becomes send_addr, TakeOutOrder_SendTime becomes sendtime,
	 * TakeOutOrder_DealTime becomes datatime, pickuptime becomes picktime and Book_Intro becomes
	 * orderbeizhu.
	 */
	private static final int CONSUMPTION_ADDR=64;
	private static final int CONSUMPTION_TELEPHONE=65;
	private static final int CONSUMPTION_SENDTIME=66;
	private static final int CONSUMPTION_PICKTIME=67;
	private static final int CONSUMPTION_BEIZHU=68;
	private static final int CONSUMPTION_DATATIME=69;
	//合并后的订单列表整合信息
	private static final int COMMODITYCOLLECT=80;
	/**
	 * Each food state fills one field of foodItemCollect. Text outside a collectRow goes into the
	 * row most recently added, or into the empty row from startDocument.
	 */
	private static final int COMMODITYCOLLECT_MENUID=81;
	private static final int COMMODITYCOLLECT_MENUNAME=82;
	private static final int COMMODITYCOLLECT_MENUTYPENAME=83;
	
	private static final int COMMODITYCOLLECT_BUYCOUNT=85;
	private static final int COMMODITYCOLLECT_PRICE=86;
	private static final int COMMODITYCOLLECT_GUIGE=87;
	private static final int COMMODITYCOLLECT_BEIZHU=88;
	private static final int COMMODITYCOLLECT_BIANHAO=91;
	private static final int COMMODITYCOLLECT_SUMMARY=95;
	private static final int COMMODITYCOLLECT_UNIT=84;
	//在线支付金额
	private static final int OnlineBankPayAmount=111;
	//在线支付方式
	private static final int OnlineBankPayType=112;
	//客户付款总金额
	private static final int CouponedPrice=113;
	//成功使用优惠券的归属标签
	private static final int NCouponLabel=114;
	
	/**
	 * Filled only at form closings, in document order.
	 */
	private List<PrinterFeed> printerFeedList = new ArrayList<PrinterFeed>();

	/**
	 * Returns the list field itself. It is made once with the handler and startDocument does not
	 * clear it, so a second parse with the same handler appends to it.
	 */
	public List<PrinterFeed> getPrinterFeedList() {
		return printerFeedList;
	}

	//延时打印时长。
	String time;
	/**
	 * Null until a delaytime element with text has been read; after that it holds the raw text,
	 * not parsed as a number.
	 */
	public String getWaitTime() {
		return time;
	}

	final int RSS_NAME = 1;
	final int RSS_PRICE = 2;

	@Override
	public void startDocument() throws SAXException {
		// Creating every target here gives text and closing tags that come before their usual
		// opening tag an object to write to instead of a null field.
		printerFeed=new PrinterFeed();
		printerItem=new PrinterItem();
		foodItem = new PrintFoodItem();
		foodItemCollect = new PrintFoodItem();
		foodFeedCollect=new PrintFoodFeed();
		sumMap=new HashMap<String, String>();

		// This is the only line that creates couponItem, so each row closing adds this same object
		// to the current printerFeed.
		couponItem=new CouponItem();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Matching uses localName, which SAX fills in when the parser is namespace aware.
		if (localName.equals("root")) {
			currentState=ROOT;
			return;
		} else if (localName.equals("delaytime")) {
			currentState=DELAYTIME;
			return;
		} else if (localName.equals("form")) {
			// Restaurant, guest, order and payment values are collected per form, so each form
			// starts with a new map.
			sumMap=new HashMap<String, String>();
			// The new feed receives its printer item, food list and map only when the form closes.
			printerFeed=new PrinterFeed();
			return;
		}else if(localName.equals("printset")){
			// printset only swaps in a fresh item and leaves currentState at ROOT, as the last
			// closing tag set it, so whitespace before its first child is not stored.
			printerItem=new PrinterItem();
			return;
		}else if (localName.equals("BranchPrint_IP")) {
			currentState=PRINTSET_IP;
			return;
		}else if (localName.equals("BranchPrint_Part")) {
			currentState=PRINTSET_PART;
			return;
		}else if (localName.equals("BranchPrint_Name")) {
			currentState=PRINTSET_PARTNAME;
			return;
		}else if (localName.equals("BranchPrint_Kind")) {
			currentState=PRINTSET_KIND;
			return;
		}else if (localName.equals("BranchPrint_Alias")) {
			currentState=PRINTSET_Alias;
			return;
		}else if (localName.equals("BranchPrint_DCPage")) {
			currentState=PRINTSET_DCPage;
			return;
		}else if (localName.equals("BranchPrint_DCMPart")) {
			currentState=PRINTSET_DCMPart;
			return;
		}else if (localName.equals("BranchPrint_DCTable")) {
			currentState=PRINTSET_DCTable;
			return;
		}else if (localName.equals("BranchPrint_DCCount")) {
			currentState=PRINTSET_DCCount;
			return;
		}else if (localName.equals("BranchPrint_CFPage")) {
			currentState=PRINTSET_CFPage;
			return;
		}else if (localName.equals("BranchPrint_CFMPart")) {
			currentState=PRINTSET_CFMPart;
			return;
		}else if (localName.equals("BranchPrint_CFCount")) {
			currentState=PRINTSET_CFCount;
			return;
		}else if (localName.equals("BranchPrint_JiePage")) {
			currentState=PRINTSET_JiePage;
			return;
		}else if (localName.equals("BranchPrint_JieCount")) {
			currentState=PRINTSET_JieCount;
			return;
		}else if (localName.equals("BranchPrint_CuPage")) {
			currentState=PRINTSET_CuPage;
			return;
		}else if (localName.equals("BranchPrint_CuCount")) {
			currentState=PRINTSET_CuCount;
			return;
		}else if (localName.equals("BranchPrint_ReportPage")) {
			currentState=PRINTSET_ReportPage;
			return;
		}else if (localName.equals("BranchPrint_ReportCount")) {
			currentState=PRINTSET_ReportCount;
			return;
		}else if (localName.equals("BranchPrint_AllPage")) {
			currentState=PRINTSET_WMPage;
			return;
		}else if (localName.equals("BranchPrint_AllCount")) {
			currentState=PRINTSET_WMCount;
			return;
		}else if (localName.equals("restaurant")) {
			currentState=RESTAURANT;
			return;
		}else if (localName.equals("restaurantname")) {
			currentState=RESTAURANT_NAME;
			return;
		}else if (localName.equals("cashier")) {
			currentState=RESTAURANT_CASHIER;
			return;
		}else if (localName.equals("restauranttelephone")) {
			currentState=RESTAURANT_PHONE;
			return;
		}else if (localName.equals("address")) {
			currentState=RESTAURANT_ADDRESS;
			return;
		}else if (localName.equals("otherinfo")) {
			currentState=RESTAURANT_OTHERINFO;
			return;
		}else if (localName.equals("Book_PrintCount")) {
			// Its text goes into sumMap under the key Book_PrintCount.
			currentState=RESTAURANT_TIME;
			return;
		}else if (localName.equals("guset")) {
			currentState=GUEST;
			return;
		}else if (localName.equals("guestname")) {
			currentState=GUEST_NAME;
			return;
		}else if (localName.equals("telephone")) {
			currentState=GUEST_TELEPHONE;
			return;
		}else if (localName.equals("orderinfo")) {
			currentState=ORDERINFO;
			return;
		}else if (localName.equals("tablespecies")) {
			currentState=ORDERINFO_TABLESPECIES;
			return;
		}else if (localName.equals("tablenumber")) {
			currentState=ORDERINFO_TABLENUMBER;
			return;
		}else if (localName.equals("tabletypename")) {
			currentState=ORDERINFO_TABLETYPENAME;
			return;
		}else if (localName.equals("commoditycollect")) {
			currentState=COMMODITYCOLLECT;
			// A new list per commoditycollect means a form with two of them keeps only the rows of
			// the last one, since the form closing attaches the current list.
			foodFeedCollect=new PrintFoodFeed();
			return;
		}else if (localName.equals("collectRow")) {
			// Each row starts empty and reaches the list only when collectRow closes.
			foodItemCollect=new PrintFoodItem();
			return;
		}else if (localName.equals("TakeOutMenu_MenuTypeName")) {
			currentState=COMMODITYCOLLECT_MENUTYPENAME;
			return;
		}else if (localName.equals("TakeOutMenu_MenuID")) {
			currentState=COMMODITYCOLLECT_MENUID;
			return;
		}else if (localName.equals("TakeOutMenu_Price")) {
			currentState=COMMODITYCOLLECT_PRICE;
			return;
		}else if (localName.equals("TakeOutMenu_BuyCount")) {
			currentState=COMMODITYCOLLECT_BUYCOUNT;
			return;
		}else if (localName.equals("Menu_linesumStr")) {
			currentState=COMMODITYCOLLECT_SUMMARY;
			return;
		}else if (localName.equals("TakeOutMenu_MenuName")) {
			currentState=COMMODITYCOLLECT_MENUNAME;
			return;
		}else if (localName.equals("TakeOutMenu_MenuUnit")) {
			currentState=COMMODITYCOLLECT_UNIT;
			return;
		}else if (localName.equals("Menu_GuiGe")) {
			currentState=COMMODITYCOLLECT_GUIGE;
			return;
		}else if (localName.equals("Menu_Beizhu")) {
			currentState=COMMODITYCOLLECT_BEIZHU;
			return;
		}else if (localName.equals("TakeOutMenu_BianHao")) {
			currentState=COMMODITYCOLLECT_BIANHAO;
			return;
		}else if (localName.equals("consumption")) {
			currentState=CONSUMPTION;
			return;
		}else if (localName.equals("sum")) {
			currentState=CONSUMPTION_SUM;
			return;
		}else if (localName.equals("payment")) {
			currentState=CONSUMPTION_PAYMENT;
			return;
		}else if (localName.equals("paymentnumber")) {
			currentState=CONSUMPTION_PAYMENTNUMBER;
			return;
		}else if (localName.equals("TakeOutOrder_MemberAddr")) {
			currentState=CONSUMPTION_ADDR;
			return;
		}else if (localName.equals("contelephone")) {
			currentState=CONSUMPTION_TELEPHONE;
			return;
		}else if (localName.equals("TakeOutOrder_SendTime")) {
			currentState=CONSUMPTION_SENDTIME;
			return;
		}else if (localName.equals("TakeOutOrder_DealTime")) {
			currentState=CONSUMPTION_DATATIME;
			return;
		}else if (localName.equals("pickuptime")) {
			currentState=CONSUMPTION_PICKTIME;
			return;
		}else if (localName.equals("Book_Intro")) {
			currentState=CONSUMPTION_BEIZHU;
			return;
		}else if (localName.equals("TakeOutOrder_OnlineBankPayAmount")) {
			currentState=OnlineBankPayAmount;
			return;
		}else if (localName.equals("TakeOutOrder_OnlineBankPayType")) {
			currentState=OnlineBankPayType;
			return;
		}else if (localName.equals("TakeOutOrder_CouponedPrice")) {
			currentState=CouponedPrice;
			return;
		}else if (localName.equals("TakeOutOrder_CouponLabel")) {
			currentState=NCouponLabel;
			return;
		}else {
			// Unknown elements, row among them, set ROOT so their own text is not stored.
			currentState = ROOT;
		}

	}

	/**
	 * Called for all text, including whitespace between tags; what is stored depends only on
	 * the state of the element the text belongs to.
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// The returned state, not currentState, picks the target, because after the first chunk of
		// an element currentState is already ROOT.
		int textState = textJoiner.add(currentState, ch, start, length);
		if (textState == ROOT) {
			return;
		}
		// Each later chunk stores the longer joined text again. For example, "AB" delivered as "A"
		// then "B" first stores "A", then overwrites it with "AB".
		String theString = textJoiner.text();
		// currentState is set back to ROOT after the first call; later calls before the end tag
		// add to the same text, so whitespace between later tags cannot overwrite the stored value.
		switch (textState) {
		case DELAYTIME:
			// Kept as text; getWaitTime hands it out unchanged.
			time=theString;
			currentState=ROOT;
			return;
		case PRINTSET_IP:
			printerItem.setStrIP(theString);
			currentState=ROOT;
			return;
		case PRINTSET_PART:
			printerItem.setStrPart(theString);
			currentState=ROOT;
			return;
		case PRINTSET_PARTNAME:
			printerItem.setStrName(theString);
			currentState=ROOT;
			return;
		case PRINTSET_KIND:
			printerItem.setStrPrinterKind(theString);
			currentState=ROOT;
			return;
		case PRINTSET_Alias:
			printerItem.setStrAlias(theString);
			currentState=ROOT;
			return;
		case PRINTSET_DCPage:
			printerItem.setStrDCPage(theString);
			currentState=ROOT;
			return;
		case PRINTSET_DCMPart:
			printerItem.setStrDCMPart(theString);
			currentState=ROOT;
			return;
		case PRINTSET_DCTable:
			printerItem.setStrDCTable(theString);
			currentState=ROOT;
			return;
		case PRINTSET_DCCount:
			printerItem.setStrDCCount(theString);
			currentState=ROOT;
			return;
		case PRINTSET_CFPage:
			printerItem.setStrCFPage(theString);
			currentState=ROOT;
			return;
		case PRINTSET_CFMPart:
			printerItem.setStrCFMPart(theString);
			currentState=ROOT;
			return;
		case PRINTSET_CFCount:
			printerItem.setStrCFCount(theString);
			currentState=ROOT;
			return;
		case PRINTSET_JiePage:
			printerItem.setStrJiePage(theString);
			currentState=ROOT;
			return;
		case PRINTSET_JieCount:
			printerItem.setStrJieCount(theString);
			currentState=ROOT;
			return;
		case PRINTSET_CuPage:
			printerItem.setStrCuPage(theString);
			currentState=ROOT;
			return;
		case PRINTSET_CuCount:
			printerItem.setStrCuCount(theString);
			currentState=ROOT;
			return;
		case PRINTSET_ReportPage:
			printerItem.setStrReportPage(theString);
			currentState=ROOT;
			return;
		case PRINTSET_ReportCount:
			printerItem.setStrReportCount(theString);
			currentState=ROOT;
			return;
		case PRINTSET_WMPage:
			printerItem.setStrAllPage(theString);
			currentState=ROOT;
			return;
		case PRINTSET_WMCount:
			printerItem.setStrAllCount(theString);
			currentState=ROOT;
			return;
		case RESTAURANT_NAME:
			// Summary values use fixed string keys, which readers of sumMap must use. A repeated
			// element in the same form overwrites the earlier value.
			sumMap.put("restaurantname", theString);
			currentState=ROOT;
			return;
		case RESTAURANT_CASHIER:
			sumMap.put("cashier", theString);
			currentState=ROOT;
			return;
		case RESTAURANT_PHONE:
			sumMap.put("restauranttelephone", theString);
			currentState=ROOT;
			return;
		case RESTAURANT_ADDRESS:
			sumMap.put("address", theString);
			currentState=ROOT;
			return;
		case RESTAURANT_OTHERINFO:
			sumMap.put("otherinfo", theString);
			currentState=ROOT;
			return;
		case RESTAURANT_TIME:
			sumMap.put("Book_PrintCount", theString);
			currentState=ROOT;
			return;
		case GUEST_NAME:
			sumMap.put("guestname", theString);
			currentState=ROOT;
			return;
		case GUEST_TELEPHONE:
			sumMap.put("telephone", theString);
			currentState=ROOT;
			return;
		case ORDERINFO_TABLESPECIES:
			sumMap.put("tablespecies", theString);
			currentState=ROOT;
			return;
		case ORDERINFO_TABLENUMBER:
			sumMap.put("tablenumber", theString);
			currentState=ROOT;
			return;
		case ORDERINFO_TABLETYPENAME:
			sumMap.put("tabletypename", theString);
			currentState=ROOT;
			return;
		case CONSUMPTION_SUM:
			sumMap.put("sum", theString);
			currentState=ROOT;
			return;
		case CONSUMPTION_PAYMENT:
			sumMap.put("payment", theString);
			currentState=ROOT;
			return;
		case CONSUMPTION_PAYMENTNUMBER:
			sumMap.put("paymentnumber", theString);
			currentState=ROOT;
			return;
		case CONSUMPTION_ADDR:
			sumMap.put("send_addr", theString);
			currentState=ROOT;
			return;
		case CONSUMPTION_TELEPHONE:
			sumMap.put("contelephone", theString);
			currentState=ROOT;
			return;
		case CONSUMPTION_SENDTIME:
			sumMap.put("sendtime", theString);
			currentState=ROOT;
			return;
		case CONSUMPTION_PICKTIME:
			sumMap.put("picktime", theString);
			currentState=ROOT;
			return;
		case CONSUMPTION_DATATIME:
			sumMap.put("datatime", theString);
			currentState=ROOT;
			return;
		case CONSUMPTION_BEIZHU:
			sumMap.put("orderbeizhu", theString);
			currentState=ROOT;
			return;
		case COMMODITYCOLLECT_BEIZHU:
			// Row fields go into foodItemCollect, which joins foodFeedCollect only when collectRow
			// closes.
			foodItemCollect.setRemark(theString);
			currentState=ROOT;
			return;
		case COMMODITYCOLLECT_BUYCOUNT:
			foodItemCollect.setNumber(theString);
			currentState=ROOT;
			return;
		case COMMODITYCOLLECT_BIANHAO:
			foodItemCollect.setCode(theString);
			currentState=ROOT;
			return;
		case COMMODITYCOLLECT_GUIGE:
			foodItemCollect.setGuige(theString);
			currentState=ROOT;
			return;
		case COMMODITYCOLLECT_MENUNAME:
			foodItemCollect.setName(theString);
			currentState=ROOT;
			return;
		case COMMODITYCOLLECT_MENUTYPENAME:
			foodItemCollect.setType(theString);
			currentState=ROOT;
			return;
		case COMMODITYCOLLECT_PRICE:
			foodItemCollect.setPrice(theString);
			currentState=ROOT;
			return;
		case COMMODITYCOLLECT_MENUID:
			foodItemCollect.setMenucode(theString);
			currentState=ROOT;
			return;
		case COMMODITYCOLLECT_SUMMARY:
			foodItemCollect.setSummary(theString);
			currentState=ROOT;
			return;
		case OnlineBankPayAmount:
			// Online payment and coupon values share sumMap with the other summary fields of the
			// form.
			sumMap.put("OnlineBankPayAmount", theString);
			currentState=ROOT;
			return;
		case OnlineBankPayType:
			sumMap.put("OnlineBankPayType", theString);
			currentState=ROOT;
			return;
		case CouponedPrice:
			sumMap.put("CouponedPrice", theString);
			currentState=ROOT;
			return;
		case NCouponLabel:
			sumMap.put("NCouponLabel", theString);
			currentState=ROOT;
			return;
		// ROOT and the container states store nothing.
		case ROOT:
			break;
		default:
			break;
		}
	}

	/**
	 * Every closing tag ends the text of its element; only collectRow, row and form closings do more.
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Resetting the joiner at every closing tag makes the next element start with empty text,
		// so the values of two elements never run together.
		textJoiner.reset();
		currentState=ROOT;
		if (localName.equals("collectRow")) {
			// Adds the same object that characters filled. A fresh row is created only at the next
			// collectRow opening.
			foodFeedCollect.addItem(foodItemCollect);
			return;
		}else if (localName.equals("row")) {
			// row has no state of its own; its children are stored only if their names match one
			// of the elements handled above.
			printerFeed.addItem(couponItem);
			return;
		}else if (localName.equals("form")) {
			// Attaches whichever printer item, food list and map are current, then adds the feed.
			// The map is new for each form, but the item and list are new only if a printset or
			// commoditycollect appeared since the last form. If form one has a printset and form
			// two has none, both feeds hold the same PrinterItem.
			printerFeed.setPrinteritem(printerItem);
			printerFeed.setFoodFeedCollect(foodFeedCollect);
			printerFeed.setSumMap(sumMap);
			printerFeedList.add(printerFeed);
			return;
		}
	}

	/**
	 * Each form was already added to printerFeedList when it closed, so nothing remains to finish
	 * here.
	 */
	@Override
	public void endDocument() throws SAXException {
	}

}
