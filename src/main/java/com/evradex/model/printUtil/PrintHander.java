/*
 * Turns a print-form XML document, read through SAX, into three results: a map of restaurant,
 * guest and payment fields, a feed of table items and a feed of commodity items. startElement
 * picks a parse state from the element name. characters stores the text under that state and drops
 * back to FORM. endElement appends the current table or commodity item to its feed when that
 * element closes. startDocument rebuilds all three results, so read them through the getters only
 * after a parse ends; before the first parse they are null, and one instance should serve only one
 * parse at a time.
 */
package com.evradex.model.printUtil;

import com.evradex.mytip.print.PrintFoodItem;
import com.evradex.model.xml.SaxTextJoiner;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PrintHander extends DefaultHandler{

	PrintFoodFeed foodFeed;		//商品列表
	PrintFoodItem foodItem;		//商品项
	
	PrintTableFeed tableFeed;	//桌台列表
	PrintTableItem tableItem;	//桌台项
	
	/**
	 * Every leaf outside table and commodity lands here under a string key; a repeated element
	 * overwrites the earlier value, so only the last one survives.
	 */
	HashMap<String, String> sumMap;		//总账和其他信息
	
	final int RSS_NAME = 1;		//解析标题
	final int RSS_PRICE = 2;	//解析价格

	/**
	 * Holds one of the state codes declared at the end of the class; startElement sets it, and
	 * characters reads it and sets it back to FORM after storing.
	 */
	int currentState = 0;		//解析状态
	/**
	 * Created with FORM, the state the handler falls back to after each stored value, and reset on
	 * every start and end tag.
	 */
	final SaxTextJoiner textJoiner = new SaxTextJoiner(FORM);
	
	/**
	 * The getters hand out the fields themselves, so a caller's changes show in the handler until
	 * the next startDocument replaces them.
	 */
	public PrintTableFeed getTableFeed() {
		return tableFeed;
	}
	public PrintFoodFeed getFoodFeed(){
		return foodFeed;
	}
	public HashMap<String, String> getSumMap(){
		return sumMap;
	}
	/**
	 * Items are created here as well as on each table and commodity tag, so a field that appears
	 * before any such tag still has an object to write into instead of failing on null.
	 */
	@Override
	public void startDocument() throws SAXException{
		//初始化
		tableItem = new PrintTableItem();
		foodItem = new PrintFoodItem();
		tableFeed = new PrintTableFeed();
		foodFeed = new PrintFoodFeed();
		sumMap = new HashMap<String, String>();
	}
	
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// Names are compared by localName, which SAX may leave empty unless the parser is
		// namespace-aware; an empty name matches no branch and falls to the final else.
		textJoiner.reset();
		
		//form结点
		if(localName.equals("form")){
			currentState = FORM;
			
		//restaurant结点相关
		}else if(localName.equals("restaurant")){
			currentState = RESTAURANT;
		}else if(localName.equals("restaurantname")){
			currentState = RESTAURANT_NAME;
		}else if(localName.equals("cashier")){
			currentState = RESTAURANT_CASHIER;
		}else if(localName.equals("restauranttelephone")){
			currentState = RESTAURANT_PHONE;
		}else if(localName.equals("address")){
			currentState = RESTAURANT_ADDRESS;
		}else if(localName.equals("otherinfo")){
			currentState = RESTAURANT_OTHERINFO;
			
		//guest结点相关
		}else if(localName.equals("guset")){
			currentState = GUEST;
		}else if(localName.equals("guestname")){
			currentState = GUEST_NAME;
		}else if(localName.equals("telephone")){
			currentState = GUEST_TELEPHONE;
		}else if(localName.equals("ordertime")){
			currentState = GUEST_ORDERTIME;
		}else if(localName.equals("mealtime")){
			currentState = GUEST_MEALTIME;
		}else if(localName.equals("mealnumber")){
			currentState = GUEST_MEALNUMBER;
		}else if(localName.equals("schedulednumber")){
			currentState = GUEST_SCHEDULEDNUMBER;
		}else if(localName.equals("tablewaredistribution")){
			currentState = GUEST_TABLEWAREDISTRIBUTION;
		}else if(localName.equals("deliveryaddress")){
			currentState = GUEST_DELIVERYADDRESS;
		}else if(localName.equals("pickuptime")){
			currentState = GUEST_PICKUPTIME;
			
		//orderinfo相关
		}else if(localName.equals("orderinfo")){
			currentState = ORDERINFO;
		}else if(localName.equals("table")){
			// A table tag starts a fresh item but leaves the state alone; its tablespecies and
			// tablenumber children fill this item, and endElement adds it to tableFeed.
			tableItem = new PrintTableItem();
		}else if(localName.equals("tablespecies")){
			currentState = ORDERINFO_TABLESPECIES;
		}else if(localName.equals("tablenumber")){
			currentState = ORDERINFO_TABLENUMBER;
			
		//commodityinfo相关
		}else if(localName.equals("commodityinfo")){
			currentState = COMMODITYINFO;
		}else if(localName.equals("commodity")){
			// A fresh object per commodity keeps the feed entries separate, so two commodity
			// blocks give foodFeed a count of 2 with their own names and prices.
			foodItem = new PrintFoodItem();
		}else if(localName.equals("name")){
			currentState = COMMODITYINFO_NAME;
		}else if(localName.equals("price")){
			currentState = COMMODITYINFO_PRICE; 
		} else if(localName.equals("menucode")){      //菜品编号
			currentState = COMMODITYINFO_MENUCODE;
		}else if(localName.equals("amount")){
			currentState = COMMODITYINFO_AMOUNT;
		}else if(localName.equals("type")){
			currentState = COMMODITYINFO_TYPE;
		}else if(localName.equals("summary")){
			currentState = COMMODITYINFO_SUMMARY;
		}else if(localName.equals("times")){
			// times and trace set a state that characters has no case for, so their text is not
			// stored anywhere.
			currentState = COMMODITYINFO_TIMES;
			
		//trace相关
		}else if(localName.equals("trace")){
			currentState = COMMODITYINFO_HISTORY;
			
			
		//consumption相关
		}else if(localName.equals("consumption")){
			currentState = CONSUMPTION;
		}else if(localName.equals("sum")){
			currentState = CONSUMPTION_SUM;
		}else if(localName.equals("yuekefist")){
			currentState = CONSUMPTION_YUEKEFIRST;
		}
		else if(localName.equals("payment")){
			currentState = CONSUMPTION_PAYMENT;
		}else if(localName.equals("paymentnumber")){
			currentState = CONSUMPTION_PAYMENTNUMBER;
		}else if(localName.equals("barcodenumber")){
			currentState = CONSUMPTION_BARCODNUMBER;
		}else if(localName.equals("contelephone")){
			currentState = CONSUMPTION_TELEPHONE;
		}else if(localName.equals("consumtime")){
			currentState = CONSUMPTION_CONSUMTIME;
		}else if(localName.equals("barcodeinfo")){
			currentState = CONSUMPTION_BARCODINFO;
		}else if(localName.equals("inablepreferential")){
			currentState = CONSUMPTION_INABLEPREFERENTIAL;
		}else if(localName.equals("prepaid")){
			currentState = CONSUMPTION_PREPAID;
		}else if(localName.equals("rebatespay")){
			currentState = CONSUMPTION_REBATESPAY;
		}else if(localName.equals("cashpay")){
			currentState = CONSUMPTION_CASHPAY;
		}else if(localName.equals("preferentedamount")){
			currentState = CONSUMPTION_PREFERENTEDAMOUNT;
		}else if(localName.equals("generaterebates")){
			currentState = CONSUMPTION_GENERATEREBATES;
		}else if(localName.equals("yueka")){
			currentState = YUE_KA;
		}else if(localName.equals("yuekaShengyu")){
			currentState = YUEKA_SHENGYU;
		}else {
			// Any unlisted element resets the state, so after an empty <name/> the text of a
			// following <note>x</note> is not stored as the name, because note switches to FORM
			// first.
			currentState = FORM;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		
		// Every case returns to FORM after storing, so the whitespace between a closing tag and
		// the next tag does not overwrite the value. When the parser splits the text into several
		// calls, the chunks are joined and the whole value is stored again. An empty leaf such as
		// <name/> gets no call, so its state stays set and the whitespace that follows is stored
		// instead. Container states have no case here, so their whitespace is ignored.
		currentState = textJoiner.add(currentState, ch, start, length);
		String theString = textJoiner.text();
		// Worked example: <commodity><name>Rice</name><amount>2</amount></commodity> stores Rice
		// through setName, returns to FORM, stores 2 through setNumber, and the closing commodity
		// tag adds the item to foodFeed.
		switch(currentState){
			case RESTAURANT_NAME:
				// Readers of getSumMap must use these exact keys, such as "sum" or "yuekaShengyu",
				// which keeps its mixed case.
				sumMap.put("restaurantname", theString);
				currentState = FORM;
				break;
			case RESTAURANT_CASHIER:
				sumMap.put("cashier", theString);
				currentState = FORM;
				break;
			case RESTAURANT_PHONE:
				sumMap.put("restauranttelephone", theString);
				currentState = FORM;
				break;
			case RESTAURANT_ADDRESS:
				sumMap.put("address", theString);
				currentState = FORM;
				break;
			case RESTAURANT_OTHERINFO:
				sumMap.put("otherinfo", theString);
				currentState = FORM;
				break;
				
			case GUEST_NAME:
				sumMap.put("guestname", theString);
				currentState = FORM;
				break;
			case GUEST_TELEPHONE:
				sumMap.put("telephone", theString);
				currentState = FORM;
				break;
			case GUEST_ORDERTIME:
				sumMap.put("ordertime", theString);
				currentState = FORM;
				break;
			case GUEST_MEALTIME:
				sumMap.put("mealtime", theString);
				currentState = FORM;
				break;
			case GUEST_MEALNUMBER:
				sumMap.put("mealnumber", theString);
				currentState = FORM;
				break;
			case GUEST_SCHEDULEDNUMBER:
				sumMap.put("schedulednumber", theString);
				currentState = FORM;
				break;
			case GUEST_TABLEWAREDISTRIBUTION:
				sumMap.put("tablewaredistribution", theString);
				currentState = FORM;
				break;
			case GUEST_DELIVERYADDRESS:
				sumMap.put("deliveryaddress", theString);
				currentState = FORM;
				break;
			case GUEST_PICKUPTIME:
				sumMap.put("pickuptime", theString);
				currentState = FORM;
				break;
				
			case ORDERINFO_TABLESPECIES:
				// These write into whichever tableItem was created last; a tablespecies outside
				// any table changes the item from the previous table, which is already in
				// tableFeed.
				tableItem.setTablespecies(theString);
				currentState = FORM;
				break;
			case ORDERINFO_TABLENUMBER :
				tableItem.setTablenumber(theString);
				currentState = FORM;
				break;
				
			case COMMODITYINFO_NAME :
				foodItem.setName(theString);
				currentState = FORM;
				break;
			case COMMODITYINFO_PRICE :
				foodItem.setPrice(theString);
				currentState = FORM;
				break;
			case 	COMMODITYINFO_MENUCODE:   //菜品编号
				foodItem.setMenucode(theString);
				currentState = FORM;
				break;
			case COMMODITYINFO_AMOUNT :
				foodItem.setNumber(theString);
				currentState = FORM;
				break;
			case COMMODITYINFO_TYPE :
				foodItem.setType(theString);
				currentState = FORM;
				break;
			case COMMODITYINFO_SUMMARY :
				foodItem.setSummary(theString);
				currentState = FORM;
				break;
				
			case CONSUMPTION_SUM :
				sumMap.put("sum", theString);
				currentState = FORM;
				break;
			
			case CONSUMPTION_YUEKEFIRST :
				// The element is matched as yuekefist in startElement but stored under the key
				// yuekefirst.
				sumMap.put("yuekefirst", theString);
				currentState = FORM;
				break;
			
			case CONSUMPTION_PAYMENT :
				sumMap.put("payment", theString);
				currentState = FORM;
				break;
			case CONSUMPTION_PAYMENTNUMBER :
				sumMap.put("paymentnumber", theString);
				currentState = FORM;
				break;
			case CONSUMPTION_BARCODNUMBER:
				sumMap.put("barcodenumber", theString);
				currentState = FORM;
				break;
			case CONSUMPTION_TELEPHONE:
				sumMap.put("contelephone", theString);
				currentState = FORM;
				break;
			case CONSUMPTION_CONSUMTIME:
				sumMap.put("consumtime", theString);
				currentState = FORM;
				break;
			case CONSUMPTION_BARCODINFO:
				sumMap.put("barcodeinfo", theString);
				currentState = FORM;
				break;
			case CONSUMPTION_INABLEPREFERENTIAL:
				sumMap.put("inablepreferential", theString);
				currentState = FORM;
				break;
			case CONSUMPTION_PREPAID:
				sumMap.put("prepaid", theString);
				currentState = FORM;
				break;
			case CONSUMPTION_REBATESPAY:
				sumMap.put("rebatespay", theString);
				currentState = FORM;
				break;
			case CONSUMPTION_CASHPAY:
				sumMap.put("cashpay", theString);
				currentState = FORM;
				break;
			case CONSUMPTION_PREFERENTEDAMOUNT:
				sumMap.put("preferentedamount", theString);
				currentState = FORM;
				break;
			case CONSUMPTION_GENERATEREBATES:
				sumMap.put("generaterebates", theString);
				currentState = FORM;
				break;
			case YUE_KA:
				sumMap.put("yueka", theString);
				currentState = FORM;
				break;
			case YUEKA_SHENGYU:
				sumMap.put("yuekaShengyu", theString);
				currentState = FORM;
				break;
		}
	}

	/**
	 * Adding at the closing tag means an item reaches its feed after its children are read; a
	 * table or commodity with no children is still added, with null fields.
	 */
	@Override		
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		textJoiner.reset();
		if(localName.equals("commodity"))
			foodFeed.addItem(foodItem);
		else if(localName.equals("table"))
			tableFeed.addItem(tableItem);
	}
	
	/**
	 * Nothing to finish here: every item is already in its feed once its own closing tag arrives.
	 */
	@Override
	public void endDocument() throws SAXException{
		
	}

	/**
	 * State codes only need to be distinct, since characters switches on them; the gaps and the
	 * out-of-order values such as 41 and 53 carry no meaning here. A new field needs an unused
	 * number, a branch in startElement and a case in characters.
	 */
	private static final int FORM = 0;
	private static final int RESTAURANT = 1;
	private static final int RESTAURANT_NAME = 2;
	private static final int RESTAURANT_CASHIER = 3;
	private static final int RESTAURANT_PHONE = 4;
	private static final int RESTAURANT_ADDRESS = 5;
	private static final int RESTAURANT_OTHERINFO = 41; //店铺其他信息
	
	private static final int GUEST = 6;
	private static final int GUEST_NAME = 7;
	private static final int GUEST_TELEPHONE = 8;
	private static final int GUEST_ORDERTIME = 9;
	private static final int GUEST_MEALTIME = 10; 
	private static final int GUEST_MEALNUMBER = 11;
	private static final int GUEST_SCHEDULEDNUMBER = 12;
	private static final int GUEST_TABLEWAREDISTRIBUTION = 13;
	private static final int GUEST_DELIVERYADDRESS = 14;
	private static final int GUEST_PICKUPTIME = 15;
	
	private static final int ORDERINFO = 16;	//2个
	private static final int ORDERINFO_TABLESPECIES = 18;
	private static final int ORDERINFO_TABLENUMBER = 19;
	
	private static final int COMMODITYINFO = 20;
	private static final int COMMODITYINFO_NAME = 22;
	private static final int COMMODITYINFO_PRICE = 23;
	private static final int COMMODITYINFO_MENUCODE = 53;   //菜品编号
	private static final int COMMODITYINFO_AMOUNT = 24;
	private static final int COMMODITYINFO_TYPE = 39;
	private static final int COMMODITYINFO_SUMMARY = 40;
	private static final int COMMODITYINFO_TIMES = 50;    //本次下单数量
	private static final int COMMODITYINFO_HISTORY = 51;  //历史下单
	
	private static final int YUEKA_SHENGYU = 43;
	
	private static final int CONSUMPTION = 25;
	private static final int CONSUMPTION_SUM = 26;
	private static final int CONSUMPTION_PAYMENT = 27;			
	private static final int CONSUMPTION_PAYMENTNUMBER =28;
	private static final	int CONSUMPTION_BARCODNUMBER = 29;
	private static final int CONSUMPTION_TELEPHONE = 30;
	private static final int CONSUMPTION_CONSUMTIME = 31;
	private static final int CONSUMPTION_BARCODINFO = 32;
	private static final int CONSUMPTION_INABLEPREFERENTIAL = 33;
	
	private static final int CONSUMPTION_PREPAID = 34;
	private static final int CONSUMPTION_REBATESPAY = 35;
	private static final int CONSUMPTION_CASHPAY = 36;
	private static final int CONSUMPTION_PREFERENTEDAMOUNT = 37;
	private static final int CONSUMPTION_GENERATEREBATES = 38;
	
	private static final int CONSUMPTION_YUEKEFIRST = 52;
	
	private static final int YUE_KA = 42;
	
}
