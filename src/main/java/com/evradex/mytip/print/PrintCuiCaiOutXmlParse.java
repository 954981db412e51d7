/*
 * A SAX handler that turns the reminder print XML into a list of PrinterFeed objects, one per row
 * element. startElement clears the collected text and picks a state from the tag name, and
 * characters gathers text only while a state is set. endElement stores that text into the current
 * printer item, the summary map or the delay time. A closing row attaches the item, dish
 * collection and map to the feed and appends it; fresh objects are made at each row, so rows share
 * nothing.
 */
package com.evradex.mytip.print;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 催菜单（打印类型 11）的 SAX 解析：每个 row 一张单，含打印机设置、台位、时间、操作员和所催菜品。
 * 菜品名既放入 sumMap（"Menu_Name"，供 PrintTypeCuiCaiPayOrder 排版），也作为一项菜品放入
 * foodFeedCollect，使 PrintExcute 把这张单计入打印份数。
 */
public class PrintCuiCaiOutXmlParse extends DefaultHandler {

	/**
	 * Filled in document order and read after parsing through getPrinterFeedList.
	 */
	private List<PrinterFeed> printerFeedList = new ArrayList<PrinterFeed>();

	private static final int ROOT = 0;
	private static final int DELAYTIME = 1;
	private static final int PRINTSET_IP = 11;
	private static final int PRINTSET_PART = 12;
	private static final int PRINTSET_PARTNAME = 13;
	private static final int PRINTSET_KIND = 14;
	private static final int SUM_FIELD = 20;

	/** 催菜单上排版用到的字段，按标签名存入 sumMap */
	private static final String[] SUM_TAGS = { "Table_Name", "Book_UpTime", "Book_WaiterNum", "Menu_Name" };

	private HashMap<String, String> sumMap;
	private PrinterItem printerItem;
	private PrinterFeed printerFeed;
	private PrintFoodFeed foodFeedCollect;
	private String time;
	private String sumKey;
	/**
	 * ROOT means text is ignored; every start and end tag resets the state to it, so text between
	 * nested or unknown tags is dropped.
	 */
	private int currentState = ROOT;
	private StringBuilder text = new StringBuilder();

	public List<PrinterFeed> getPrinterFeedList() {
		return printerFeedList;
	}

	/**
	 * Text of the last delaytime element, or null if there was none.
	 */
	public String getWaitTime() {
		return time;
	}

	@Override
	public void startDocument() throws SAXException {
		printerFeed = new PrinterFeed();
		printerItem = new PrinterItem();
		foodFeedCollect = new PrintFoodFeed();
		sumMap = new HashMap<String, String>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		currentState = ROOT;
		text.setLength(0);
		if (localName.equals("delaytime")) {
			currentState = DELAYTIME;
		} else if (localName.equals("row")) {
			printerFeed = new PrinterFeed();
			printerItem = new PrinterItem();
			foodFeedCollect = new PrintFoodFeed();
			sumMap = new HashMap<String, String>();
		} else if (localName.equals("printset")) {
			// Only the printer item is replaced, keeping the row's dishes and map; when a row has
			// several printset elements, the item made by the last one reaches the feed.
			printerItem = new PrinterItem();
		} else if (localName.equals("BranchPrint_IP")) {
			currentState = PRINTSET_IP;
		} else if (localName.equals("BranchPrint_Part")) {
			currentState = PRINTSET_PART;
		} else if (localName.equals("BranchPrint_Name")) {
			currentState = PRINTSET_PARTNAME;
		} else if (localName.equals("BranchPrint_Kind")) {
			currentState = PRINTSET_KIND;
		} else {
			// A tag found in SUM_TAGS records its name in sumKey so endElement knows which map key
			// to fill; other tags leave the state at ROOT.
			for (String tag : SUM_TAGS) {
				if (tag.equals(localName)) {
					sumKey = tag;
					currentState = SUM_FIELD;
				}
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (currentState != ROOT) {
			text.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Empty elements are skipped, so an empty tag keeps the earlier value, e.g. an empty
		// delaytime leaves time as it was.
		if (currentState != ROOT && text.length() > 0) {
			String theString = text.toString();
			switch (currentState) {
			case DELAYTIME:
				time = theString;
				break;
			case PRINTSET_IP:
				printerItem.setStrIP(theString);
				break;
			case PRINTSET_PART:
				printerItem.setStrPart(theString);
				break;
			case PRINTSET_PARTNAME:
				printerItem.setStrName(theString);
				break;
			case PRINTSET_KIND:
				printerItem.setStrPrinterKind(theString);
				break;
			case SUM_FIELD:
				sumMap.put(sumKey, theString);
				// Each Menu_Name also becomes one dish; when a row has several, the map keeps only
				// the last name while the dish collection keeps them all.
				if ("Menu_Name".equals(sumKey)) {
					PrintFoodItem foodItem = new PrintFoodItem();
					foodItem.setName(theString);
					foodFeedCollect.addItem(foodItem);
				}
				break;
			default:
				break;
			}
		}
		currentState = ROOT;
		text.setLength(0);
		// Runs after the reset, so a row is added even when it held no printset or dishes.
		if (localName.equals("row")) {
			printerFeed.setPrinteritem(printerItem);
			printerFeed.setFoodFeedCollect(foodFeedCollect);
			printerFeed.setSumMap(sumMap);
			printerFeedList.add(printerFeed);
		}
	}
}
