/*
 * Turns a print-job XML stream into a list of PrinterFeed objects, one per form element, by acting
 * as a SAX handler. startElement maps each known tag to an integer state. characters stores the
 * element's text into the current PrinterItem, the current food row or the per-form sumMap
 * according to that state, then drops back to ROOT. endElement files finished rows into their
 * feeds and, when a form closes, bundles the printer settings, the three food feeds and sumMap
 * into a PrinterFeed appended to the list. These working objects are fields shared by the
 * callbacks, so the handler relies on the SAX order of start tag, text, end tag, and results are
 * read through getPrinterFeedList and getWaitTime once parsing returns.
 */
package com.evradex.mytip.print;

import com.evradex.model.xml.SaxTextJoiner;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * One instance holds the parse state of a single document at a time. Because every working object
 * is a field, feeding callbacks from two parses into the same instance at once would mix their
 * values.
 */
public class PrintXmlParse extends DefaultHandler {

	/**************************** 输入参数节点 ******************************/
	private static final int ROOT = 0;
	private static final int FORM = 1;
	/**
	 * Its text goes to the time field, not to a form's sumMap, so it can appear outside any form.
	 */
	private static final int DELAYTIME = 2;
	/**
	 * Stays null until a delaytime element's text arrives; it is not reset per form or per
	 * document, so the last delaytime read wins.
	 */
	String time;

	/**
	 * The numeric values of these states only need to be distinct. The ones used as case labels in
	 * characters are checked by the compiler, which rejects duplicate labels in a switch.
	 */
	private static final int PRINTSET = 10;

	/**
	 * The printer-setting states write into printerItem through its setters; they are the only
	 * ones that do not write into sumMap or a food item.
	 */
	private static final int PRINTSET_IP = 11;
	private static final int PRINTSET_PART = 12;
	private static final int PRINTSET_PARTNAME = 13;
	private static final int PRINTSET_KIND = 14;
	/**
	 * The later printer settings use the 200 range, so adding them did not collide with the 20 to
	 * 39 restaurant and guest states.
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
	private static final int PRINTSET_RePrint = 214;
	private static final int PRINTSET_RePrintPart = 215;
	private static final int PRINTSET_RePrintCount = 216;
	private static final int BPart_Name = 217;

	/**
	 * Restaurant states store their text in sumMap under the tag's own name, for example
	 * restaurantname text under the key "restaurantname".
	 */
	private static final int RESTAURANT = 20;
	private static final int RESTAURANT_NAME = 21;
	private static final int RESTAURANT_CASHIER = 22;
	private static final int RESTAURANT_PHONE = 23;
	private static final int RESTAURANT_ADDRESS = 24;
	private static final int RESTAURANT_OTHERINFO = 25;
	private static final int RESTAURANT_TIME = 26;

	// 订单基本信息节点
	private static final int GUEST = 30;
	private static final int GUEST_NAME = 31;
	private static final int GUEST_TELEPHONE = 32;
	private static final int GUEST_ORDERTIME = 33;
	private static final int GUEST_MEALTIME = 34;
	private static final int GUEST_MEALNUMBER = 35;
	private static final int GUEST_SCHEDULEDNUMBER = 36;
	private static final int GUEST_TABLEWAREDISTRIBUTION = 37;
	private static final int GUEST_DELIVERYADDRESS = 38;
	private static final int GUEST_PICKUPTIME = 39;

	private static final int GUEST_ORDERBEIZHU = 121;// 订单备注
	private static final int GUEST_SERVICEFEE = 122;// 服务费
	private static final int GUEST_SERVICEFEETYPE = 123;// 服务费类型(百分比，金额)
	private static final int GUEST_CASHPAY = 124;// 预付款金额
	private static final int GUEST_BANKCARDPAY = 125;// 银行卡支付
	private static final int GUEST_CASHPAYUP = 126;// 预付款尾款大写
	private static final int GUEST_WAITERCODE = 127;// 操作员工号
	private static final int GUEST_WAITERCASHCODE = 128;// 收银员工号
	private static final int GUEST_TUANPAY = 129;// 团购抵用金额
	private static final int GUEST_TUANLABLE = 130;// 团购抵用券码
	private static final int GUEST_PAYAMOUNT = 131;// 订单金额

	private static final int GUEST_CASHPAYCURR = 132;// 预付款尾款
	private static final int GUEST_CASHPAYZERO = 133;// 预付款定金
	private static final int GUEST_ZHEBEIZHU = 134;// 优惠券备注
	private static final int GUEST_JIANBEIZHU = 135;// 优惠券优惠
	private static final int GUEST_HANDUPBEIZHU = 136;// 优惠券减免
	private static final int GUEST_WAITERNUM = 137;// 客人数量

	/**
	 * Stored under the key "tablehis", the same as its tag name.
	 */
	private static final int GUEST_TABLEHISTORY = 120;// 台位使用优惠历史

	/**
	 * Table states feed sumMap under the keys "tablespecies", "tablenumber" and "tabletypename".
	 */
	private static final int ORDERINFO = 40;
	private static final int ORDERINFO_TABLESPECIES = 41;
	private static final int ORDERINFO_TABLENUMBER = 42;
	private static final int ORDERINFO_TABLETYPENAME = 43;

	// 汇总节点综合类
	private static final int COMMODITYCOLLECT = 80;
	private static final int COMMODITYCOLLECT_MENUID = 81;
	private static final int COMMODITYCOLLECT_MENUNAME = 82;
	private static final int COMMODITYCOLLECT_MENUTYPENAME = 83;
	private static final int COMMODITYCOLLECT_UNIT = 84;
	private static final int COMMODITYCOLLECT_BUYCOUNT = 85;
	private static final int COMMODITYCOLLECT_PRICE = 86;
	private static final int COMMODITYCOLLECT_GUIGE = 87;
	private static final int COMMODITYCOLLECT_BEIZHU = 88;
	private static final int COMMODITYCOLLECT_PARTID = 89;
	private static final int COMMODITYCOLLECT_PART = 90;
	private static final int COMMODITYCOLLECT_BIANHAO = 91;
	private static final int COMMODITYCOLLECT_COUPON = 92;
	private static final int COMMODITYCOLLECT_COUPONPRICE = 93;
	private static final int COMMODITYCOLLECT_JIAO = 94;
	private static final int COMMODITYCOLLECT_SUMMARY = 95;
	private static final int COMMODITYCOLLECT_ISPLAN = 96;
	private static final int COMMODITYCOLLECT_PLANID = 97;

	// 点餐非综合类
	private static final int COMMODITYINFO_DC = 50;
	private static final int COMMODITYINFO_MENUID = 51;
	private static final int COMMODITYINFO_MENUNAME = 52;
	private static final int COMMODITYINFO_MENUTYPENAME = 53;
	private static final int COMMODITYINFO_UNIT = 54;
	private static final int COMMODITYINFO_BUYCOUNT = 55;
	private static final int COMMODITYINFO_PRICE = 56;
	private static final int COMMODITYINFO_GUIGE = 57;
	private static final int COMMODITYINFO_MENUPART = 58;
	private static final int COMMODITYINFO_SUMMARY = 59;
	private static final int COMMODITYINFO_ID = 101;
	private static final int COMMODITYINFO_TIME = 102;
	private static final int COMMODITYINFO_MENUBEIZHU = 103;
	private static final int COMMODITYINFO_MENUPARTID = 104;
	private static final int COMMODITYINFO_MENUBIANHAO = 105;
	private static final int COMMODITYINFO_ISPLAN = 106;
	private static final int COMMODITYINFO_PLANID = 107;
	private static final int COMMODITYINFO_CF = 108;

	/**
	 * The 300 range keeps these later row fields apart from the 101 to 108 values.
	 */
	private static final int COMMODITYINFO_JIAO = 301;
	private static final int COMMODITYINFO_SCANCODE = 302;
	private static final int COMMODITYINFO_PLANITEM = 303;

	// 结算节点
	private static final int CONSUMPTION = 60;
	private static final int CONSUMPTION_SUM = 61;
	private static final int CONSUMPTION_PAYMENT = 62;
	private static final int CONSUMPTION_PAYMENTNUMBER = 63;
	private static final int CONSUMPTION_BARCODNUMBER = 64;
	private static final int CONSUMPTION_TELEPHONE = 65;
	private static final int CONSUMPTION_CONSUMTIME = 66;
	private static final int CONSUMPTION_BARCODINFO = 67;
	private static final int CONSUMPTION_INABLEPREFERENTIAL = 68;
	private static final int CONSUMPTION_PREPAID = 69;
	private static final int CONSUMPTION_REBATESPAY = 70;
	private static final int CONSUMPTION_CASHPAY = 71;
	private static final int CONSUMPTION_PREFERENTEDAMOUNT = 72;
	private static final int CONSUMPTION_GENERATEREBATES = 73;
	private static final int CONSUMPTION_COUPONLABEL = 74;
	private static final int CONSUMPTION_COUPONPRICE = 75;
	private static final int CONSUMPTION_COUPONDEPRICE = 76;
	private static final int CONSUMPTION_COUPONHANDUP = 77;

	
	/**
	 * These three go to sumMap under their exact tag names.
	 */
	private static final int Order_PersonIntro = 781;// 用户小头像
	private static final int Order_PersonAddr = 782;// 记录地址
	private static final int Order_PersonMobile = 783;// 预订人手机					

	/**
	 * Created once with the handler; startDocument does not clear it, so reusing one instance for
	 * several documents appends every document's forms to the same list.
	 */
	private List<PrinterFeed> printerFeedList = new ArrayList<PrinterFeed>();

	/**
	 * Form being built, replaced at each form start and appended to the list at each form end.
	 */
	PrinterFeed printerFeed;
	/**
	 * Replaced only when a printset tag starts, so a form without a printset element is given the
	 * object held from before.
	 */
	PrinterItem printerItem;
	/**
	 * Row of the detail lists; dcinforow and cfinforow both replace it, and endElement hands it to
	 * the matching feed.
	 */
	PrintFoodItem foodItem;
	/**
	 * Row of the summarised order list, replaced at each dccollectRow start.
	 */
	PrintFoodItem foodItemDCCollect;
	/**
	 * The detail feed and the summarised feed are each replaced when their list element starts,
	 * not when a form starts.
	 */
	PrintFoodFeed foodDCFeed, foodDCFeedCollect; // 点餐
	PrintFoodFeed foodCFFeed, foodCFFeedCollect; // 菜房
	/**
	 * Key-value store for every restaurant, guest, table and settlement field of one form; a
	 * repeated tag inside a form overwrites the earlier value.
	 */
	HashMap<String, String> sumMap;

	public PrintXmlParse() {
	}

	/**
	 * Returns the handler's own list, not a copy, so later parses with this instance keep adding
	 * to the list a caller already holds.
	 */
	public List<PrinterFeed> getPrinterFeedList() {
		return printerFeedList;
	}
	
	/**
	 * Returns the raw delaytime text, or null if no delaytime element has been read.
	 */
	public String getWaitTime(){
		return time;
	}

	final int RSS_NAME = 1;
	final int RSS_PRICE = 2;
	/**
	 * Names the field that the next characters() call should fill. Leaf tags set it on start, and
	 * characters() puts it back to ROOT after storing. Further chunks of the same element are
	 * joined through textJoiner. That keeps the whitespace between a closing tag and the next
	 * opening tag from overwriting the value just stored.
	 */
	int currentState = ROOT;
	/**
	 * Joins text chunks that SAX splits out of one element. Calling add returns the state to use
	 * for that chunk, and text returns the joined text so far.
	 */
	private final SaxTextJoiner textJoiner = new SaxTextJoiner(ROOT);

	/**
	 * Creates every working object before any element arrives, so characters and endElement find
	 * non-null targets even when a row, printset or value appears before its usual container tag.
	 */
	public void startDocument() throws SAXException {
		printerFeed = new PrinterFeed();
		printerItem = new PrinterItem();
		foodItem = new PrintFoodItem();
		foodItemDCCollect = new PrintFoodItem();
		foodDCFeed = new PrintFoodFeed();
		foodDCFeedCollect = new PrintFoodFeed();
		foodCFFeed = new PrintFoodFeed();
		foodCFFeedCollect = new PrintFoodFeed();
		sumMap = new HashMap<String, String>();
	}

	/**
	 * Only chooses where the next text goes, besides opening new rows, feeds and forms. Tags are
	 * matched on localName, so it depends on the parser reporting local names, which for SAX
	 * usually means a namespace-aware parser.
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// A null localName leaves currentState and every object as they were.
		if (localName != null) {
			// Same effect as an unknown tag: text directly under root is ignored.
			if (localName.equals("root")) { // root
				currentState = ROOT;
			} else if (localName.equals("delaytime")) { // 设置等待时间
				currentState = DELAYTIME;
			} else if (localName.equals("form")) { // form
				// 每个单据使用独立的汇总表，避免覆盖已保存单据的数据
				sumMap = new HashMap<String, String>();
				// The new PrinterFeed receives its parts only when this form closes, so nothing is
				// attached to it while the form is read.
				printerFeed = new PrinterFeed();
			} else if (localName.equals("printset")) { // 打印机信息
				// Starts a fresh settings object for the coming BranchPrint_ tags, which fill it
				// field by field.
				printerItem = new PrinterItem();
			} else if (localName.equals("BranchPrint_IP")) { // IP
				currentState = PRINTSET_IP;
			} else if (localName.equals("BranchPrint_Part")) { // 打印机部门
				currentState = PRINTSET_PART;
			} else if (localName.equals("BranchPrint_Name")) { // 打印机部门名称
				currentState = PRINTSET_PARTNAME;
			} else if (localName.equals("BranchPrint_Kind")) { // 打印机种类
				currentState = PRINTSET_KIND;
			} else if (localName.equals("BranchPrint_Alias")) { // 打印机别名
				currentState = PRINTSET_Alias;
			} else if (localName.equals("BranchPrint_DCPage")) { // 点菜单页数
				currentState = PRINTSET_DCPage;
			} else if (localName.equals("BranchPrint_DCMPart")) { // 点餐单的多部门设置
				currentState = PRINTSET_DCMPart;
			} else if (localName.equals("BranchPrint_DCTable")) { // 点餐单是否按台位拆分
				currentState = PRINTSET_DCTable;
			} else if (localName.equals("BranchPrint_DCCount")) { // 点餐单打印份数
				currentState = PRINTSET_DCCount;
			} else if (localName.equals("BranchPrint_CFPage")) { // 厨房单打印页数
				currentState = PRINTSET_CFPage;
			} else if (localName.equals("BranchPrint_CFMPart")) { // 厨房单的多部门设置
				currentState = PRINTSET_CFMPart;
			} else if (localName.equals("BranchPrint_CFCount")) { // 厨房单打印份数
				currentState = PRINTSET_CFCount;
			} else if (localName.equals("BranchPrint_JiePage")) { // 结账单打印页数
				currentState = PRINTSET_JiePage;
			} else if (localName.equals("BranchPrint_JieCount")) { // 结账单打印份数
				currentState = PRINTSET_JieCount;
			} else if (localName.equals("BranchPrint_CuPage")) { // 催菜单打印页数
				currentState = PRINTSET_CuPage;
			} else if (localName.equals("BranchPrint_CuCount")) { // 催菜单打印份数
				currentState = PRINTSET_CuCount;
			} else if (localName.equals("BranchPrint_ReportPage")) { // 报表打印页数
				currentState = PRINTSET_ReportPage;
			} else if (localName.equals("BranchPrint_ReportCount")) { // 报表打印份数
				currentState = PRINTSET_ReportCount;
			} else if (localName.equals("BranchPrint_RePrint")) { // 是否重打
				currentState = PRINTSET_RePrint;
			} else if (localName.equals("BranchPrint_RePrintPart")) { // 重打部门
				currentState = PRINTSET_RePrintPart;
			} else if (localName.equals("BranchPrint_RePrintCount")) { // 重打份数
				currentState = PRINTSET_RePrintCount;
			} else if (localName.equals("BPart_Name")) { // 重打部门名称
				currentState = BPart_Name;
			} else if (localName.equals("restaurant")) { // 餐厅信息
				currentState = RESTAURANT;
			} else if (localName.equals("restaurantname")) { // 餐厅名称
				currentState = RESTAURANT_NAME;
			} else if (localName.equals("cashier")) { // 收银员
				currentState = RESTAURANT_CASHIER;
			} else if (localName.equals("restauranttelephone")) { // 餐厅电话
				currentState = RESTAURANT_PHONE;
			} else if (localName.equals("address")) { // 餐厅地址
				currentState = RESTAURANT_ADDRESS;
			} else if (localName.equals("otherinfo")) { // 餐厅其它信息
				currentState = RESTAURANT_OTHERINFO;
			} else if (localName.equals("Book_PrintCount")) { // 单据序号
				currentState = RESTAURANT_TIME;
			} else if (localName.equals("guset")) { // guest
				currentState = GUEST;
			} else if (localName.equals("guestname")) { // 顾客名称
				currentState = GUEST_NAME;
			} else if (localName.equals("telephone")) { // 电话
				currentState = GUEST_TELEPHONE;
			} else if (localName.equals("ordertime")) { // 订单时间
				currentState = GUEST_ORDERTIME;
			} else if (localName.equals("mealtime")) { // 就餐时间
				currentState = GUEST_MEALTIME;
			} else if (localName.equals("mealnumber")) { // 用餐人数
				currentState = GUEST_MEALNUMBER;
			} else if (localName.equals("schedulednumber")) { // 订餐人数
				currentState = GUEST_SCHEDULEDNUMBER;
			} else if (localName.equals("tablewaredistribution")) { // 台位数据
				currentState = GUEST_TABLEWAREDISTRIBUTION;
			} else if (localName.equals("deliveryaddress")) { // 外送地址
				currentState = GUEST_DELIVERYADDRESS;
			} else if (localName.equals("pickuptime")) { // 自取时间
				currentState = GUEST_PICKUPTIME;
			}else if (localName.equals("tablehis")) { // 台位使用优惠历史				
				currentState = GUEST_TABLEHISTORY;
			}else if (localName.equals("Book_WaiterNum")) { // 餐位数量				
				currentState = GUEST_WAITERNUM;
			}
			else if (localName.equals("orderbeizhu")) { // 订单备注				
				currentState = GUEST_ORDERBEIZHU;
			}
			else if (localName.equals("Book_ServiceFee")) { // 服务费
				currentState = GUEST_SERVICEFEE;
			}else if (localName.equals("Book_ServiceFeeType")) { // 服务费类型
				currentState = GUEST_SERVICEFEETYPE;
			}else if (localName.equals("Book_CashPay")) { // 预付款金额
				currentState = GUEST_CASHPAY;
			}else if (localName.equals("Book_CashTuan")) { // 团购抵用金额
				currentState = GUEST_TUANPAY;
			}else if (localName.equals("Book_CashTuanlabel")) { // 团购抵用券码
				currentState = GUEST_TUANLABLE;
			}
			else if (localName.equals("Book_BankCardPay")) { // 银行卡支付
				currentState = GUEST_BANKCARDPAY;
			}else if (localName.equals("Book_CashPayUp")) { // 预付款尾款大写
				currentState = GUEST_CASHPAYUP;
			}
			else if (localName.equals("Book_WaiterCode")) { // 用户工号
				currentState = GUEST_WAITERCODE;
			}else if (localName.equals("Book_WaiterCashCode")) { // 收银员工号
				currentState = GUEST_WAITERCASHCODE;
			}
			else if (localName.equals("Book_PayAmount")) { // 订单金额
				currentState = GUEST_PAYAMOUNT;
			}
			else if (localName.equals("Book_CashPayCurr")) { // 预付款尾款
				currentState = GUEST_CASHPAYCURR;
			}
			else if (localName.equals("Book_CashPayZero")) { // 预付款(定金或实付)
				currentState = GUEST_CASHPAYZERO;
			}
			
			
			else if (localName.equals("orderinfo")) { // orderinfo
				currentState = ORDERINFO;
			} else if (localName.equals("tablespecies")) { // 台位信息
				currentState = ORDERINFO_TABLESPECIES;
			} else if (localName.equals("tablenumber")) { // 台位编号
				currentState = ORDERINFO_TABLENUMBER;
			} else if (localName.equals("tabletypename")) { // 台位区域
				currentState = ORDERINFO_TABLETYPENAME;
			} else if (localName.equals("commoditycollectDC")) { // 点餐菜品综合列表
				currentState = COMMODITYCOLLECT;
				foodDCFeedCollect = new PrintFoodFeed();
			} else if (localName.equals("dccollectRow")) {
				// Each row gets its own object, so filing it at the row's end does not let the
				// next row overwrite it.
				foodItemDCCollect = new PrintFoodItem();
			} else if (localName.equals("MenuType_Name")) { // 菜品类别
				currentState = COMMODITYCOLLECT_MENUTYPENAME;
			} else if (localName.equals("Menu_ID")) { // 菜品编号
				currentState = COMMODITYCOLLECT_MENUID;
			} else if (localName.equals("Menu_Price")) { // 菜品价格
				currentState = COMMODITYCOLLECT_PRICE;
			} else if (localName.equals("Menu_Number")) { // 菜品数量
				currentState = COMMODITYCOLLECT_BUYCOUNT;
			} else if (localName.equals("Menu_AllPrice")) { // 合计
				currentState = COMMODITYCOLLECT_SUMMARY;
			} else if (localName.equals("Menu_IsPlan")) { // 是否菜谱
				currentState = COMMODITYCOLLECT_ISPLAN;
			} else if (localName.equals("Menu_MastID")) { // 菜谱编号
				currentState = COMMODITYCOLLECT_PLANID;
			} else if (localName.equals("Menu_Name")) { // 菜品名称
				currentState = COMMODITYCOLLECT_MENUNAME;
			} else if (localName.equals("Menu_Unit")) { // 菜品单位
				currentState = COMMODITYCOLLECT_UNIT;
			} else if (localName.equals("Menu_GuiGe")) { // 菜品规格
				currentState = COMMODITYCOLLECT_GUIGE;
			} else if (localName.equals("Menu_Beizhu")) { // 菜品备注
				currentState = COMMODITYCOLLECT_BEIZHU;
			} else if (localName.equals("Menu_Part1")) { // 部门
				currentState = COMMODITYCOLLECT_PARTID;
			} else if (localName.equals("Menu_BianHao")) { // 菜品编号(自定义)
				currentState = COMMODITYCOLLECT_BIANHAO;
			} else if (localName.equals("Menu_IsCoupon")) { // 菜品折扣
				currentState = COMMODITYCOLLECT_COUPON;
			} else if (localName.equals("Menu_CouponPrice")) { // 菜品折扣价
				currentState = COMMODITYCOLLECT_COUPONPRICE;
			} else if (localName.equals("Menu_DJ")) {
				currentState = COMMODITYCOLLECT_JIAO;
			} else if (localName.equals("Menu_Part1name")) { // 部门名称
				currentState = COMMODITYCOLLECT_PART;
			} else if (localName.equals("commodityinfoDC")) { // 点餐菜品列表
				currentState = COMMODITYINFO_DC;
				// A fresh feed per commodityinfoDC element; a form without this element keeps the
				// feed held from before.
				foodDCFeed = new PrintFoodFeed();
			} else if (localName.equals("dcinforow")) {
				// The detail row object is shared with cfinforow rows; endElement files it into
				// foodDCFeed because the closing tag is dcinforow.
				foodItem = new PrintFoodItem();
			} else if (localName.equals("commodityinfoCF")) { // 菜房菜品列表
				currentState = COMMODITYINFO_CF;
				// Kitchen rows go to this feed, kept apart from the order feed.
				foodCFFeed = new PrintFoodFeed();
			} else if (localName.equals("cfinforow")) {
				foodItem = new PrintFoodItem();
			} else if (localName.equals("BookMenu_MenuName")) { // 菜品名称
				currentState = COMMODITYINFO_MENUNAME;
			}else if (localName.equals("BookMenu_ScanCode")) { // 称重秤码
				currentState = COMMODITYINFO_SCANCODE;
			} else if (localName.equals("BookMenu_ID")) { // id
				currentState = COMMODITYINFO_ID;
			} else if (localName.equals("BookMenu_MenuID")) { // 菜品编号
				currentState = COMMODITYINFO_MENUID;
			} else if (localName.equals("BookMenu_MenuTypeName")) { // 菜品类别
				currentState = COMMODITYINFO_MENUTYPENAME;
			} else if (localName.equals("BookMenu_MenuUnit")) { // 菜品单位
				currentState = COMMODITYINFO_UNIT;
			} else if (localName.equals("BookMenu_BuyCount")) { // 菜品数量
				currentState = COMMODITYINFO_BUYCOUNT;
			} else if (localName.equals("BookMenu_Price")) { // 菜品价格
				currentState = COMMODITYINFO_PRICE;
			} else if (localName.equals("BookMenu_Guige")) { // 菜品规格
				currentState = COMMODITYINFO_GUIGE;
			} else if (localName.equals("BookMenu_Times")) { // 时间
				currentState = COMMODITYINFO_TIME;
			} else if (localName.equals("BookMenu_Part1name")) { // 部门名称
				currentState = COMMODITYINFO_MENUPART;
			} else if (localName.equals("BookMenu_Part1")) { // 部门Id
				currentState = COMMODITYINFO_MENUPARTID;
			} else if (localName.equals("BookMenu_MenuBianHao")) { // 菜品编号(自定义)
				currentState = COMMODITYINFO_MENUBIANHAO;
			} else if (localName.equals("BookMenu_IsPlan")) { // 是否是菜谱
				currentState = COMMODITYINFO_ISPLAN;
			} else if (localName.equals("BookMenu_PlanItem")) { // 菜谱详情
				currentState = COMMODITYINFO_PLANITEM;
			} else if (localName.equals("BookMenu_DJ")) { // 叫起
				currentState = COMMODITYINFO_JIAO;
			} else if (localName.equals("BookMenu_MastID")) { // PlanID
				currentState = COMMODITYINFO_PLANID;
			} else if (localName.equals("BookMenu_Beizhu")) { // 菜品备注
				currentState = COMMODITYINFO_MENUBEIZHU;
			} else if (localName.equals("BookMenu_AllPrice")) { // 合计
				currentState = COMMODITYINFO_SUMMARY;
			} else if (localName.equals("consumption")) { // consumption
				currentState = CONSUMPTION;
			} else if (localName.equals("sum")) { // 合计消费
				currentState = CONSUMPTION_SUM;
			} else if (localName.equals("payment")) { // 实际支付
				currentState = CONSUMPTION_PAYMENT;
			} else if (localName.equals("paymentnumber")) { // 支付次数
				currentState = CONSUMPTION_PAYMENTNUMBER;
			} else if (localName.equals("barcodenumber")) { // 会员编号
				currentState = CONSUMPTION_BARCODNUMBER;
			} else if (localName.equals("contelephone")) { // 会员电话
				currentState = CONSUMPTION_TELEPHONE;
			} else if (localName.equals("consumtime")) { // 消费时间
				currentState = CONSUMPTION_CONSUMTIME;
			} else if (localName.equals("barcodeinfo")) { // 会员信息
				currentState = CONSUMPTION_BARCODINFO;
			} else if (localName.equals("inablepreferential")) { // 不可以优惠的菜品金额
				currentState = CONSUMPTION_INABLEPREFERENTIAL;
			} else if (localName.equals("prepaid")) { // 预付金额
				currentState = CONSUMPTION_PREPAID;
			} else if (localName.equals("rebatespay")) { // 返利支付
				currentState = CONSUMPTION_REBATESPAY;
			} else if (localName.equals("cashpay")) { // 现金支付
				currentState = CONSUMPTION_CASHPAY;
			} else if (localName.equals("preferentedamount")) { // 优惠金额
				currentState = CONSUMPTION_PREFERENTEDAMOUNT;
			} else if (localName.equals("generaterebates")) { // 生成返利
				currentState = CONSUMPTION_GENERATEREBATES;
			} else if (localName.equals("Order_PersonIntro")) { // 用户小头像
				currentState = Order_PersonIntro;
			} 
			else if (localName.equals("Order_PersonAddr")) { // 记录地址
				currentState = Order_PersonAddr;
			} 
			else if (localName.equals("Order_PersonMobile")) { // 预订人手机
				currentState = Order_PersonMobile;
			} else if (localName.equals("couponlabel")) { // 优惠券
				currentState = CONSUMPTION_COUPONLABEL;
			} else if (localName.equals("couponprice")) { // 优惠券
				currentState = CONSUMPTION_COUPONPRICE;
			} else if (localName.equals("couponprice2")) { // 优惠券
				currentState = CONSUMPTION_COUPONDEPRICE;
			}
			
			else if (localName.equals("Book_HandCoupon")) { // 优惠券
				currentState = CONSUMPTION_COUPONHANDUP;
			} else {
				currentState = ROOT;
			}
		}
	}

	/**
	 * Stores one element's text. Each case writes the joined text, then resets to ROOT so that
	 * text after the element is not stored again.
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// Holds the element's text read so far. The state is reset after each store; later chunks
		// of the same element restore it through textJoiner and store the joined text again.
		currentState = textJoiner.add(currentState, ch, start, length);
		// Always the text joined so far for the current element, not just this chunk.
		String theString = textJoiner.text();
		switch (currentState) {
		// 等待时间
		case DELAYTIME:
			// Read by getWaitTime; not kept per form.
			this.time = theString;
			currentState = ROOT;
			break;
		// 打印机信息
		case PRINTSET_IP:
			// The setters store the text unchanged; any conversion of page or copy counts to
			// numbers is left to whoever reads printerItem.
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
		case PRINTSET_RePrint:
			printerItem.setStrRePrint(theString);
			currentState = ROOT;
			break;
		case PRINTSET_RePrintPart:
			printerItem.setStrRePrintPart(theString);
			currentState = ROOT;
			break;
		case PRINTSET_RePrintCount:
			printerItem.setStrRePrintCount(theString);
			currentState = ROOT;
			break;
		case BPart_Name:
			// BPart_Name fills the reprint department name, not the printer's own name, which
			// comes from BranchPrint_Name.
			printerItem.setStrRePrintPartName(theString);
			currentState = ROOT;
			break;
		// 饭店信息
		case RESTAURANT_NAME:
			// sumMap belongs to the open form, so these values reach that form's PrinterFeed when
			// it closes.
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
			// The Book_PrintCount text is stored under its own tag name, although its state
			// constant is called RESTAURANT_TIME.
			sumMap.put("Book_PrintCount", theString);
			currentState = ROOT;
			break;

		// 顾客信息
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
		case GUEST_TABLEHISTORY:
			sumMap.put("tablehis", theString);
			currentState = ROOT;
			break;
		case GUEST_WAITERNUM:			
			sumMap.put("Book_WaiterNum", theString);
			currentState = ROOT;
			break;
		case GUEST_ORDERBEIZHU:			
			sumMap.put("orderbeizhu", theString);
			currentState = ROOT;
			break;
		case GUEST_SERVICEFEE:			
			// The key is lower case "servicefee", unlike the tag Book_ServiceFee.
			sumMap.put("servicefee", theString);
			currentState = ROOT;
			break;
		case GUEST_SERVICEFEETYPE:			
			sumMap.put("servicefeetype", theString);
			currentState = ROOT;
			break;
		case GUEST_CASHPAY:			
			// Key "cashpay" comes from the Book_CashPay tag; the settlement tag cashpay is stored
			// under "realpay" further down.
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
		case GUEST_PAYAMOUNT:			
			sumMap.put("payamount", theString);
			currentState = ROOT;
			break;
		case GUEST_CASHPAYZERO:			
			sumMap.put("cashpayzero", theString);
			currentState = ROOT;
			break;
		case GUEST_CASHPAYCURR:			
			sumMap.put("cashpaycurr", theString);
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

		case COMMODITYCOLLECT_MENUTYPENAME:
			// From here the Menu_ tags write into the open summarised row.
			foodItemDCCollect.setType(theString);
			currentState = ROOT;
			break;

		case COMMODITYCOLLECT_BUYCOUNT:
			foodItemDCCollect.setNumber(theString);
			currentState = ROOT;
			break;
		case COMMODITYCOLLECT_SUMMARY:
			foodItemDCCollect.setSummary(theString);
			currentState = ROOT;
			break;
		case COMMODITYCOLLECT_ISPLAN:
			foodItemDCCollect.setIsplan(theString);
			currentState = ROOT;
			break;	
		case COMMODITYCOLLECT_PLANID:
			foodItemDCCollect.setPlanID(theString);
			currentState = ROOT;
			break;
		case COMMODITYCOLLECT_PRICE:
			foodItemDCCollect.setPrice(theString);
			currentState = ROOT;
			break;
		case COMMODITYCOLLECT_MENUNAME:
			foodItemDCCollect.setName(theString);
			currentState = ROOT;
			break;

		case COMMODITYCOLLECT_UNIT:
			foodItemDCCollect.setUnit(theString);
			currentState = ROOT;
			break;
		case COMMODITYCOLLECT_GUIGE:
			foodItemDCCollect.setGuige(theString);
			currentState = ROOT;
			break;
		case COMMODITYCOLLECT_BEIZHU:
			foodItemDCCollect.setRemark(theString);
			currentState = ROOT;
			break;
		case COMMODITYCOLLECT_PARTID:
			foodItemDCCollect.setPartid(theString);
			currentState = ROOT;
			break;
		case COMMODITYCOLLECT_PART:
			foodItemDCCollect.setPartname(theString);
			currentState = ROOT;
			break;
		case COMMODITYCOLLECT_MENUID:
			// Menu_ID goes to setMenucode while Menu_BianHao goes to setCode, matching how
			// BookMenu_MenuID and BookMenu_MenuBianHao fill detail rows.
			foodItemDCCollect.setMenucode(theString);
			currentState = ROOT;
			break;
		case COMMODITYCOLLECT_BIANHAO:
			foodItemDCCollect.setCode(theString);
			currentState = ROOT;
			break;
		case COMMODITYCOLLECT_COUPON:
			foodItemDCCollect.setIscoupon(theString);
			currentState = ROOT;
			break;

		case COMMODITYCOLLECT_COUPONPRICE:
			foodItemDCCollect.setCouponprice(theString);
			currentState = ROOT;
			break;
		case COMMODITYCOLLECT_JIAO:
			foodItemDCCollect.setCallup(theString);
			currentState = ROOT;
			break;

		case COMMODITYINFO_ID:
			// BookMenu_ID fills setMenuId, a different field from BookMenu_MenuID, which fills
			// setMenucode.
			foodItem.setMenuId(theString);
			currentState = ROOT;
			break;
		case COMMODITYINFO_MENUID:
			foodItem.setMenucode(theString);
			currentState = ROOT;
			break;

		case COMMODITYINFO_MENUNAME:
			// The bars in the log message show where the text starts and ends, so leading or
			// trailing spaces are visible.
			Log.i("Name", "|" + theString + "|");
			foodItem.setName(theString);
			currentState = ROOT;
			break;
		case COMMODITYINFO_MENUTYPENAME:
			foodItem.setType(theString);
			currentState = ROOT;
			break;
		case COMMODITYINFO_UNIT:
			foodItem.setUnit(theString);
			currentState = ROOT;
			break;
		case COMMODITYINFO_BUYCOUNT:
			foodItem.setNumber(theString);
			currentState = ROOT;
			break;
		case COMMODITYINFO_PRICE:
			foodItem.setPrice(theString);
			currentState = ROOT;
			break;
		case COMMODITYINFO_GUIGE:
			foodItem.setGuige(theString);
			currentState = ROOT;
			break;

		case COMMODITYINFO_TIME:
			foodItem.setTime(theString);
			currentState = ROOT;
			break;
		case COMMODITYINFO_MENUPART:
			foodItem.setPartname(theString);
			currentState = ROOT;
			break;
		case COMMODITYINFO_MENUPARTID:
			foodItem.setPartid(theString);
			currentState = ROOT;
			break;

		case COMMODITYINFO_MENUBIANHAO:
			foodItem.setCode(theString);
			currentState = ROOT;
			break;
		case COMMODITYINFO_ISPLAN:
			foodItem.setIsplan(theString);
			currentState = ROOT;
			break;
		case COMMODITYINFO_PLANID:
			foodItem.setPlanID(theString);
			currentState = ROOT;
			break;
		case COMMODITYINFO_MENUBEIZHU:
			foodItem.setRemark(theString);
			currentState = ROOT;
			break;
		case COMMODITYINFO_SUMMARY:
			foodItem.setSummary(theString);
			currentState = ROOT;
			break;
		case COMMODITYINFO_SCANCODE:
			// The weighing code text is stored unchanged on the detail row.
			foodItem.setScanCode(theString);
			currentState = ROOT;
			break;
		case COMMODITYINFO_JIAO:
			Log.i("theString","|"+theString+"|");
			foodItem.setCallup(theString);
			currentState = ROOT;
			break;
		case COMMODITYINFO_PLANITEM:
			// Logs the plan item text with a trailing dash before storing it unchanged on the
			// detail row.
			Log.e("setPlanItem",theString+"-");
			foodItem.setPlanItem(theString);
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
		case CONSUMPTION_CASHPAY:
			// The cashpay tag in the settlement section ends up under "realpay"; a reader of
			// "cashpay" gets the Book_CashPay value instead.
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
		case CONSUMPTION_COUPONHANDUP:
			sumMap.put("couponhandup", theString);
			currentState = ROOT;
			break;
		case Order_PersonIntro:
			// Stored under the tag name, so readers use "Order_PersonIntro" as the key.
			sumMap.put("Order_PersonIntro", theString);
			currentState = ROOT;
			break;
		case Order_PersonAddr:
			sumMap.put("Order_PersonAddr", theString);
			currentState = ROOT;
			break;
		case Order_PersonMobile:
			sumMap.put("Order_PersonMobile", theString);
			currentState = ROOT;
			break;
		

		// Reached for ROOT and for container states such as GUEST or CONSUMPTION; their text,
		// usually whitespace between child tags, is ignored.
		default:
			break;
		}
	}

	/**
	 * Decides where finished objects go. A row joins its feed only when its closing tag arrives,
	 * and a form is appended to the list only when it closes.
	 */
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// Runs on every closing tag, so chunks joined by textJoiner never extend across an end tag
		// into the next text.
		textJoiner.reset();
		// The shared foodItem is filed into the order feed or the kitchen feed according to which
		// row tag closes.
		if (localName.equals("dcinforow")) {
			foodDCFeed.addItem(foodItem);
		} else if (localName.equals("cfinforow")) {
			foodCFFeed.addItem(foodItem);
		} else if (localName.equals("dccollectRow")) {
			foodDCFeedCollect.addItem(foodItemDCCollect);
		} else if (localName.equals("form")) {
			printerFeed.setPrinteritem(printerItem);
			printerFeed.setPrintDCfoodfeed(foodDCFeed);
			printerFeed.setPrintCFfoodfeed(foodCFFeed);
			printerFeed.setPrintDCColfoodfeed(foodDCFeedCollect);
			printerFeed.setSumMap(sumMap);
			// Each form adds exactly one entry, in document order.
			printerFeedList.add(printerFeed);
		}
	}

	/**
	 * Nothing is finalised here; forms are already in the list by the time their closing tags are
	 * read.
	 */
	public void endDocument() throws SAXException {

	}
}
