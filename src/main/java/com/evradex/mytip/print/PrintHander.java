/*
 * Parses an order document through SAX callbacks into three results that are read after parsing: a
 * map of single-value fields, a feed of table items and a feed of food items. startElement turns
 * each element's local name into an integer state, characters stores that element's text according
 * to the state, and endElement appends the current table or food item to its feed when a table or
 * commodity element closes. startDocument must run first, because it creates the map, feeds and
 * items the other callbacks write into, and the getters return null until then.
 */
package com.evradex.mytip.print;

import com.evradex.model.xml.SaxTextJoiner;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PrintHander extends DefaultHandler{
	/**
	 * State codes chosen by startElement, of which only those with a case in characters cause text
	 * to be stored. Container states such as FORM, RESTAURANT, GUEST, ORDERINFO, COMMODITYINFO and
	 * CONSUMPTION, plus COMMODITYINFO_TIMES and COMMODITYINFO_HISTORY, have no case, so their text
	 * is dropped. FORM is 0, the same value used for store nothing. The codes are not consecutive,
	 * so a new one must not reuse an existing value.
	 */
	private static final int FORM = 0;
	private static final int RESTAURANT = 1;
	private static final int RESTAURANT_NAME = 2;
	private static final int RESTAURANT_CASHIER = 3;
	private static final int RESTAURANT_PHONE = 4;
	private static final int RESTAURANT_ADDRESS = 5;
	private static final int RESTAURANT_OTHERINFO = 41;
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
	private static final int ORDERINFO = 16;
	private static final int ORDERINFO_TABLESPECIES = 18;
	private static final int ORDERINFO_TABLENUMBER = 19;
	private static final int COMMODITYINFO = 20;
	private static final int COMMODITYINFO_NAME = 22;
	private static final int COMMODITYINFO_PRICE = 23;
	private static final int COMMODITYINFO_AMOUNT = 24;
	private static final int COMMODITYINFO_TYPE = 39;
	private static final int COMMODITYINFO_SUMMARY = 40;
	private static final int CONSUMPTION = 25;
	private static final int CONSUMPTION_SUM = 26;
	private static final int CONSUMPTION_PAYMENT = 27;
	private static final int CONSUMPTION_PAYMENTNUMBER = 28;
	private static final int CONSUMPTION_BARCODNUMBER = 29;
	private static final int CONSUMPTION_TELEPHONE = 30;
	private static final int CONSUMPTION_CONSUMTIME = 31;
	private static final int CONSUMPTION_BARCODINFO = 32;
	private static final int CONSUMPTION_INABLEPREFERENTIAL = 33;
	private static final int CONSUMPTION_PREPAID = 34;
	private static final int CONSUMPTION_REBATESPAY = 35;
	private static final int CONSUMPTION_CASHPAY = 36;
	private static final int CONSUMPTION_PREFERENTEDAMOUNT = 37;
	private static final int CONSUMPTION_GENERATEREBATES = 38;
	private static final int YUE_KA = 42;
	private static final int YUEKA_SHENGYU = 43;
	private static final int CONSUMPTION_YUEKEFIRST = 52;//yuekeFirst
	private static final int COMMODITYINFO_TIMES = 50;//次数
	private static final int COMMODITYINFO_HISTORY = 51;//流程
	private static final int CONSUMPTION_CODE = 53;//code
	/**
	 * Table item being filled; replaced by a new object when a table element starts and appended
	 * to tableFeed when it ends.
	 */
	PrintTableItem tableItem;
	/**
	 * Food item being filled; replaced by a new object when a commodity element starts and
	 * appended to foodFeed when it ends.
	 */
	PrintFoodItem foodItem;
	PrintTableFeed tableFeed;
	PrintFoodFeed foodFeed;
	/**
	 * Set by startElement and cleared to 0 by characters once a value is stored. Later text chunks
	 * of the same element restore it through textJoiner, so the joined text is stored.
	 */
	int currentState = 0;
	/**
	 * Reset at every start and end tag, so text chunks are never joined across a tag boundary.
	 */
	final SaxTextJoiner textJoiner = new SaxTextJoiner(FORM);
	/**
	 * Single-value fields, each under a fixed key per state; an element that appears twice keeps
	 * the last text stored, and an element absent from the document has no key.
	 */
	HashMap<String, String> sumMap;
	public PrintTableFeed getTableFeed(){
		return tableFeed;
	}
	public PrintFoodFeed getFoodFeed(){
		return foodFeed;
	}
	public HashMap<String, String> getSumMap(){
		return sumMap;
	}
	/**
	 * Builds fresh holders on each parse, so results fetched from an earlier parse are not changed
	 * by a later one on the same handler.
	 */
	public void startDocument() throws SAXException {
		tableItem = new PrintTableItem();
		foodItem = new  PrintFoodItem();
		tableFeed = new PrintTableFeed();
		foodFeed = new PrintFoodFeed();
		sumMap = new HashMap<String, String>();
	}
	
	/**
	 * Matches on the local name, not the qualified name, and the comparison is exact and
	 * case-sensitive, so yuekaShengyu needs its capital S. Any unmatched element sets state 0, so
	 * its text is not stored.
	 */
	public void startElement(String uri,String localName,String qName,Attributes attr) throws SAXException {
		// Without this reset the new element's first chunk would be joined to text left from the
		// previous element.
		textJoiner.reset();
		if(localName.equals("form")){
			currentState = FORM;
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
		}else if (localName.equals("orderinfo")) {
			currentState = ORDERINFO;
		}else if (localName.equals("table")) {
			tableItem = new PrintTableItem();
		}else if(localName.equals("tablespecies")){
			currentState = ORDERINFO_TABLESPECIES;
		}else if(localName.equals("tablenumber")){
			currentState = ORDERINFO_TABLENUMBER;
		}else if(localName.equals("commodityinfo")){
			currentState = COMMODITYINFO;
		}else if (localName.equals("commodity")) {
			foodItem = new PrintFoodItem();
		}else if(localName.equals("name")){
			currentState = COMMODITYINFO_NAME;
		}else if(localName.equals("price")){
			currentState = COMMODITYINFO_PRICE;
		}else if(localName.equals("menucode")){
			currentState = CONSUMPTION_CODE;
		}else if (localName.equals("amount")) {
			currentState = COMMODITYINFO_AMOUNT;
		}else if(localName.equals("type")){
			currentState = COMMODITYINFO_TYPE;
		}else if(localName.equals("summary")){
			currentState = COMMODITYINFO_SUMMARY;
		}else if(localName.equals("times")){
			currentState = COMMODITYINFO_TIMES;
		}else if(localName.equals("trace")){
			currentState = COMMODITYINFO_HISTORY;
		}else if(localName.equals("consumption")){
			currentState = CONSUMPTION;
		}else if(localName.equals("sum")){
			currentState = CONSUMPTION_SUM;
		}else if(localName.equals("yuekefist")){
			currentState = CONSUMPTION_YUEKEFIRST;
		}else if(localName.equals("payment")){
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
		}else{
			currentState = 0;
		}
	}
	
	/**
	 * Each closing table or commodity tag adds the current item to its feed once; the other end
	 * tags only reset the joiner.
	 */
	public void endElement(String uri,String localName,String qName) throws SAXException {
		textJoiner.reset();
		if(localName.equals("commodity")){
			foodFeed.addItem(foodItem);
		}else if(localName.equals("table")){
			tableFeed.addItem(tableItem);
		}
	}
	
	@Override
	public void endDocument() throws SAXException {
	}
	
	/**
	 * theString is the element's text read so far, joined from the parser's chunks, and is stored
	 * unchanged.
	 */
	public void characters(char ch[],int start,int length) throws SAXException {
		// Example: for a price element whose text 12.50 arrives in the chunks 12. and 50, the
		// first call stores 12. and sets the state to 0, then the second call gets
		// COMMODITYINFO_PRICE back from add and stores 12.50, overwriting the partial value.
		currentState = textJoiner.add(currentState, ch, start, length);
		String theString = textJoiner.text();
		// Each case stores the text and sets the state to 0; a state without a case, including 0,
		// stores nothing.
		switch (currentState) {
			case RESTAURANT_NAME: 
				sumMap.put("restaurantname", theString);
				currentState = 0;
				break;
			case RESTAURANT_CASHIER: 
				sumMap.put("cashier", theString);
				currentState = 0;
				break;
			case RESTAURANT_PHONE: 
				sumMap.put("restauranttelephone", theString);
				currentState = 0;
				break;
			case RESTAURANT_ADDRESS: 
				sumMap.put("address", theString);
				currentState = 0;
				break;
			case RESTAURANT_OTHERINFO: 
				sumMap.put("otherinfo", theString);
				currentState = 0;
				break;
			case GUEST_NAME: 
				sumMap.put("guestname", theString);
				currentState = 0;
				break;
			case GUEST_TELEPHONE: 
				sumMap.put("telephone", theString);
				currentState = 0;
				break;
			case GUEST_ORDERTIME: 
				sumMap.put("ordertime", theString);
				currentState = 0;
				break;
			case GUEST_MEALTIME: 
				sumMap.put("mealtime", theString);
				currentState = 0;
				break;
			case GUEST_MEALNUMBER: 
				sumMap.put("mealnumber", theString);
				currentState = 0;
				break;
			case GUEST_SCHEDULEDNUMBER: 
				sumMap.put("schedulednumber", theString);
				currentState = 0;
				break;
			case GUEST_TABLEWAREDISTRIBUTION: 
				sumMap.put("tablewaredistribution", theString);
				currentState = 0;
				break;
			case GUEST_DELIVERYADDRESS: 
				sumMap.put("deliveryaddress", theString);
				currentState = 0;
				break;
			case GUEST_PICKUPTIME: 
				sumMap.put("pickuptime", theString);
				currentState = 0;
				break;
			case ORDERINFO_TABLESPECIES: 
				// Table fields go to the current tableItem, which joins tableFeed only when its
				// table element closes.
				tableItem.setTablespecies(theString);
				currentState = 0;
				break;
			case ORDERINFO_TABLENUMBER: 
				tableItem.setTablenumber(theString);
				currentState = 0;
				break;
			case COMMODITYINFO_NAME: 
				foodItem.setName(theString);
				currentState = 0;
				break;
			case COMMODITYINFO_PRICE: 
				foodItem.setPrice(theString);
				currentState = 0;
				break;
			case COMMODITYINFO_AMOUNT:
				// The amount element's text is stored through setNumber.
				foodItem.setNumber(theString);
				currentState = 0;
				break;
			case COMMODITYINFO_TYPE: 
				foodItem.setType(theString);
				currentState = 0;
				break;
			case COMMODITYINFO_SUMMARY: 
				foodItem.setSummary(theString);
				currentState = 0;
				break;
			case CONSUMPTION_CODE: 
				foodItem.setMenucode(theString);
				currentState = 0;
				break;
			case CONSUMPTION_YUEKEFIRST: 
				sumMap.put("yuekefirst", theString);
				currentState = 0;
				break;
			case CONSUMPTION_SUM:
				sumMap.put("sum", theString);
				currentState = 0;
				break;
			case YUE_KA: 
				sumMap.put("yueka", theString);
				currentState = 0;
				break;
			case YUEKA_SHENGYU: 
				sumMap.put("yuekaShengyu", theString);
				currentState = 0;
				break;
			case CONSUMPTION_PAYMENT: 
				sumMap.put("payment", theString);
				currentState = 0;
				break;
			case CONSUMPTION_PAYMENTNUMBER: 
				sumMap.put("paymentnumber", theString);
				currentState = 0;
				break;
			case CONSUMPTION_BARCODNUMBER: 
				sumMap.put("barcodenumber", theString);
				currentState = 0;
				break;
			case CONSUMPTION_TELEPHONE: 
				sumMap.put("contelephone", theString);
				currentState = 0;
				break;
			case CONSUMPTION_CONSUMTIME: 
				sumMap.put("consumtime", theString);
				currentState = 0;
				break;
			case CONSUMPTION_BARCODINFO: 
				sumMap.put("barcodeinfo", theString);
				currentState = 0;
				break;
			case CONSUMPTION_INABLEPREFERENTIAL: 
				sumMap.put("inablepreferential", theString);
				currentState = 0;
				break;
			case CONSUMPTION_PREPAID: 
				sumMap.put("prepaid", theString);
				currentState = 0;
				break;
			case CONSUMPTION_REBATESPAY: 
				sumMap.put("rebatespay", theString);
				currentState = 0;
				break;
			case CONSUMPTION_CASHPAY: 
				sumMap.put("cashpay", theString);
				currentState = 0;
				break;
			case CONSUMPTION_PREFERENTEDAMOUNT: 
				sumMap.put("preferentedamount", theString);
				currentState = 0;
				break;
			case CONSUMPTION_GENERATEREBATES: 
				sumMap.put("generaterebates", theString);
				currentState = 0;
				break;
		}
	}
	
	final int RSS_NAME = 1;
	final int RSS_PRICE = 2;

}
