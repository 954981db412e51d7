/*
 * Turns an XML print job into per-printer print requests. Excute_PrintTask picks a SAX handler by
 * print type, parses the content into a list of PrinterFeed entries, optionally waits for a parsed
 * delay, counts the printable entries, and passes them to excuteJieType or excuteXiaType. Both of
 * those build each entry's content lines with PrintType and send them through Excute_Print, which
 * stores the entry by printer address and part and then rebuilds the status summary in
 * showMessage. The activity, the print type and both feed collections are static, so
 * Excute_PrintTask must run before showMessage or reExcute_Print, which retries the entries whose
 * status is not 7 using the last print type.
 */
package com.evradex.mytip.print;

import android.app.Activity;
import android.util.Log;

import com.evradex.model.util.PrintContentItem;
import com.evradex.model.util.Ykc_PrintUtils;
import com.evradex.mytip.util.Common;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class PrintExcute {

	private static int intCount = 0;
	private static int checknum; // 打印计时用的校验计数
	private static int resultCount; // 需要打印的单子总数
	private static Activity mActivity;
	/**
	 * Keyed by "IP|part" and holding the last feed sent to each printer part, which showMessage
	 * summarises and reExcute_Print retries. Each Excute_PrintTask call replaces it with a new
	 * map.
	 */
	public static HashMap<String, PrinterFeed> printerFeedHasList;
	/**
	 * Feeds parsed from the current job; reExcute_Print refills it with only the entries still to
	 * be retried.
	 */
	private static List<PrinterFeed> printerFeedList;
	private static int mIntPrintType = 0; //打印类型

	/**
	 * 执行打印任务
	 * @param intPrintType  打印类型 8 下单类型 1 或 2 结帐类型
	 * @param strContent  打印单子的内容信息
	 *
	 */
	public void Excute_PrintTask(int intPrintType, String strContent,
			Activity activity) {
		// Stays empty when parsing fails, so the wait below is skipped.
		String time = "";
		Reader streamReader = new StringReader(strContent);
		mActivity = activity;
		mIntPrintType = intPrintType;
		printerFeedList = new ArrayList<PrinterFeed>();
		printerFeedHasList = new HashMap<>();
		// Types 6, 7, 10, 11 and 5 each have their own handler class; every other type, including
		// 1, 2 and 8, goes to PrintXmlParse. A null handler from a parse error leaves
		// printerFeedList empty, so nothing is counted or printed.
		if (intPrintType == 6) {
			PrintTakeOutXmlParse myHander = getTakeoutHander(streamReader);
			printerFeedList = myHander != null ? myHander.getPrinterFeedList() : printerFeedList;
			time = myHander != null ? myHander.getWaitTime() : time;
		} else if (intPrintType == 7) {
			PrintReserveOutXmlParse myHander = getReserveHander(streamReader);
			printerFeedList = myHander != null ? myHander.getPrinterFeedList() : printerFeedList;
			time = myHander != null ? myHander.getWaitTime() : time;
		} else if (intPrintType == 10){
			PrintTuanGouOutXmlParse myHander = getTuangouHander(streamReader);
			printerFeedList = myHander != null ? myHander.getPrinterFeedList() : printerFeedList;
			time = myHander != null ? myHander.getWaitTime() : time;
		} else if (intPrintType == 11){
			PrintCuiCaiOutXmlParse myHander = getCuicaiHander(streamReader);
			printerFeedList = myHander != null ? myHander.getPrinterFeedList() : printerFeedList;
			time = myHander != null ? myHander.getWaitTime() : time;
		} else if (intPrintType == 5) {
			PrintJiedanXmlParse myHander = getHanderJie(streamReader);
			printerFeedList = myHander != null ? myHander.getPrinterFeedList() : printerFeedList;
			time = myHander != null ? myHander.getWaitTime() : time;
		} else {
			PrintXmlParse myHander = getHander(streamReader);
			printerFeedList = myHander != null ? myHander.getPrinterFeedList() : printerFeedList;
			time = myHander != null ? myHander.getWaitTime() : time;
		}
		Log.i("time", time + "");
		// The wait value is in seconds plus a 2 second margin: "3" gives 3*1000+2000 = 5000 ms of
		// blocking on the calling thread. A non-numeric value throws NumberFormatException out of
		// this method.
		if (time != null && !time.equals("")) {
			int intTime = Integer.parseInt(time);
			long l = intTime * 1000 + 2000;
			try {
				Thread.sleep(l);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
		// For these types an entry counts when it has a printer item and a collected food feed
		// with at least one item.
		if (intPrintType == 6 || intPrintType == 7
				|| intPrintType == 10 || intPrintType == 11
				|| intPrintType == 5) {
			Iterator itrmac = printerFeedList.iterator();
			while (itrmac.hasNext()) {
				PrinterFeed printerFeedItem = (PrinterFeed) itrmac.next();
				PrintFoodFeed foodFeedCollect = printerFeedItem.getFoodFeedCollect();
				PrinterItem printerItem = printerFeedItem.getPrinteritem();
				printerFeedItem.getSumMap();
				if (printerItem != null) {
					if (foodFeedCollect != null) {
							int DC = foodFeedCollect.getItemCount();
							if (DC >= 1) {
								resultCount++;
							}
					}

				}

			}
		} else {
			// For the other types an entry is counted unless its CF and DC pages are both switched
			// on ("1") and both matching feeds are missing or empty.
			Iterator itrmac = printerFeedList.iterator();
			while (itrmac.hasNext()) {
				PrinterFeed printerFeedItem = (PrinterFeed) itrmac.next();
				PrintFoodFeed foodCFFeed = printerFeedItem.getPrintCFfoodfeed();
				PrintFoodFeed foodDCFeedCollect = printerFeedItem.getPrintDCColfoodfeed();
				PrinterItem printerItem = printerFeedItem.getPrinteritem();

				if (printerItem != null) {
					String strCFPage = printerItem.getStrCFPage();
					String strDCPage = printerItem.getStrDCPage();
					Log.i("printerItem", strCFPage + "|" + strDCPage + "|" + (foodDCFeedCollect == null ? "null" : String.valueOf(foodDCFeedCollect.getItemCount())) + "|" + (foodCFFeed == null ? "null" : String.valueOf(foodCFFeed.getItemCount())));
					boolean flagCF = false;
					boolean flagDC = false;
					// Example: a DC page of "1" with a null or zero-item collection sets flagDC,
					// while a DC page of "0" leaves it false, so the entry still counts even
					// though that feed is empty.
					if (strDCPage != null && strDCPage.equals("1")) {
						if (foodDCFeedCollect == null) {
							flagDC = true;
						}
						if (foodDCFeedCollect != null && foodDCFeedCollect.getItemCount() < 1) {
							flagDC = true;
						}
					}
					if (strCFPage != null && strCFPage.equals("1")) {
						if (foodCFFeed == null) {
							flagCF = true;
						}
						if (foodCFFeed != null && foodCFFeed.getItemCount() < 1) {
							flagCF = true;
						}
					}
					if (flagCF && flagDC) {
						continue;
					}
					resultCount++;
				}
			}
		}

		// Only type 8 uses excuteXiaType; 1, 2, 5, 6, 7, 10 and 11 share excuteJieType, and any
		// other type is parsed and counted but not printed.
		if (printerFeedList.size() >= 1) {
			Log.i("printerFeedList", printerFeedList.size() + "");
			switch (intPrintType) {
			case 1:
				excuteJieType(intPrintType, printerFeedList);
				break;
			case 2:
				excuteJieType(intPrintType, printerFeedList);
				break;
			case 8:
				excuteXiaType(intPrintType, printerFeedList);
				break;
			case 5:
				excuteJieType(intPrintType, printerFeedList);
				break;
			case 6:
				excuteJieType(intPrintType, printerFeedList);
				break;
			case 7:
				excuteJieType(intPrintType, printerFeedList);
				break;
			case 10:
				excuteJieType(intPrintType, printerFeedList);
				break;
			case 11:
				excuteJieType(intPrintType, printerFeedList);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Timer tick counter; Excute_Print sets checknum back to 0 before each print.
	 */
	static class PrintTask extends TimerTask {
		@Override
		public void run() {
			checknum++;
		}
	}
	/**
	 * 执行结账打印类型
	 *
	 */
	private static void excuteJieType(int intPrintType,List<PrinterFeed> printerFeedList){
		// Sends every entry that has both a printer item and a collected food feed; the item count
		// is not checked here, and Excute_Print skips an entry whose built content is empty.
		byte[] PrintMode = new byte[2];
		Iterator itrval = printerFeedList.iterator();
		while (itrval.hasNext()) {
			PrinterFeed printerFeedItem = (PrinterFeed) itrval.next();
			printerFeedItem.getPrintfoodfeed();
			PrintFoodFeed foodFeedCollect = printerFeedItem
					.getFoodFeedCollect();
			PrinterItem printerItem = printerFeedItem.getPrinteritem();
			printerFeedItem.getSumMap();
			if (printerItem != null) {
				if (foodFeedCollect != null) {
					PrintType printType = null;
					List<PrintContentItem> contentlist = new ArrayList<PrintContentItem>();
					printType = new PrintType(printerFeedItem);
					contentlist = printType.getString(intPrintType, mActivity);
					Excute_Print(PrintMode, printerFeedItem, contentlist,
							printerItem, printerItem.getStrIP(),
							printerItem.getStrPart());
				}
			}
		}
	}
	/**
	 * 执行下单打印类型
	 *
	 */
	private static void excuteXiaType(int intPrintType, List<PrinterFeed> printerFeedList){
		// Applies the same CF/DC skip rule as the counting loop in Excute_PrintTask, then sends an
		// entry only when PrintType builds at least one content line for it.
		byte[] PrintMode = new byte[2];
		Iterator itrval = printerFeedList.iterator();
		while (itrval.hasNext()) {
			PrinterFeed printerFeedItem = (PrinterFeed) itrval.next();
			PrintFoodFeed foodCFFeed = printerFeedItem.getPrintCFfoodfeed();
			printerFeedItem.getPrintDCfoodfeed();
			PrintFoodFeed foodDCFeedCollect = printerFeedItem
					.getPrintDCColfoodfeed();
			PrinterItem printerItem = printerFeedItem.getPrinteritem();
			printerFeedItem.getSumMap();
			if (printerItem == null) {
				continue;
			}
			String strCFPage = printerItem.getStrCFPage();
			String strDCPage = printerItem.getStrDCPage();
			boolean flagCF = false;
			boolean flagDC = false;
			Log.i("strDCPage", strDCPage + " --- " + (foodDCFeedCollect == null ? "null" : String.valueOf(foodDCFeedCollect.getItemCount())));
			Log.i("strCFPage", strCFPage + " --- " + (foodCFFeed == null ? "null" : String.valueOf(foodCFFeed.getItemCount())));
			if (strDCPage != null && strDCPage.equals("1")) {
				if (foodDCFeedCollect == null) {
					flagDC = true;
				}
				if (foodDCFeedCollect != null && foodDCFeedCollect.getItemCount() < 1) {
					flagDC = true;
				}
			}
			if (strCFPage != null && strCFPage.equals("1")) {
				if (foodCFFeed == null) {
					flagCF = true;
				}
				if (foodCFFeed != null && foodCFFeed.getItemCount() < 1) {
					flagCF = true;
				}
			}
			// Skipped only when both flags are set; one enabled page that has items is enough to
			// print.
			if (flagCF && flagDC) {
				continue;
			}
			PrintType printType = null;
			List<PrintContentItem> contentlist = new ArrayList<PrintContentItem>();
			printType = new PrintType(printerFeedItem);
			contentlist = printType.getString(intPrintType, mActivity);
			if (!contentlist.isEmpty()) {
				Log.i("contentlist", contentlist.size() + "");
				Log.i("printerItem.getStrIP()", printerItem.getStrIP());

						boolean bln = Excute_Print(PrintMode, printerFeedItem,
								contentlist, printerItem, printerItem.getStrIP(),
								printerItem.getStrPart());
						if (bln) {
							Log.d("Debug",
									printerItem.getStrIP() + "打印成功！");
						} else {
							Log.d("Debug",
									printerItem.getStrIP() + "打印失败！");
						}
			}

		}
	}
	/**
	 * Returns false only for an empty content list and true otherwise; the printer's actual
	 * outcome is kept in the feed's status message, which is the IP plus a success text or the
	 * printer alias plus a failure text.
	 */
	public static boolean Excute_Print(byte[] PrintMode,
			PrinterFeed printerFeedItem, List<PrintContentItem> Contentlist,
			PrinterItem printerItem, String strIP, String strParID) {
		boolean bln = false;

		if (Contentlist.isEmpty()) {

		} else {
			checknum = 0;
			// Every printer uses the fixed port 9100, and mActivity must already have been set by
			// Excute_PrintTask.
			bln = Ykc_PrintUtils.startPrint(strIP, "9100", Contentlist, mActivity);//执行打印操作
            if(bln){
            	printerFeedItem.setPrintStatusMessage(strIP + ":" + "打印成功");
            } else {
            	printerFeedItem.setPrintStatusMessage(printerItem.getStrAlias() + "打印失败");
            }
            // A second print to the same IP and part replaces the earlier entry, so the summary
            // shows one line per printer part.
            printerFeedHasList.put(strIP + "|" + strParID, printerFeedItem);
            showMessage();
			bln = true;
		}
		return bln;
	}
	/**
	 * Builds the summary handed on through Common.printtag after clearing its old contents. The
	 * first element is "0" when every entry has status 7 or no message, and "1" otherwise. The
	 * second element is the success lines followed by the failure lines.
	 */
	public static void showMessage(){
		boolean bln = true;
		String strSuccess = "";
		String strFailed = "";
		Iterator itr = printerFeedHasList.keySet().iterator();
		while(itr.hasNext()){
			String key = (String)itr.next();
			PrinterFeed printerFeedItem = printerFeedHasList.get(key);
			if(printerFeedItem != null){
				Log.d("showMessage状态4", printerFeedItem.getPrintStatus() + "|" + printerFeedItem.getPrintStatusMessage());
				if(printerFeedItem.getPrintStatus() == 7){
					strSuccess += printerFeedItem.getPrintStatusMessage() + "\n";
				} else {
					if(printerFeedItem.getPrintStatusMessage() == null){
						strFailed += printerFeedItem.getPrintStatusMessage() + "\n";
					} else {
						strFailed += printerFeedItem.getPrintStatusMessage() + "\n";
						bln = false;
					}
				}
			}
		}
		Activity hostActivity = mActivity.getParent() == null ? mActivity : mActivity.getParent();
		if(bln){
			if(!Common.printtag.isEmpty()){
				Common.printtag.clear();
			}
			Common.printtag.add("0");
			Common.printtag.add(strSuccess + strFailed);
		} else {
			if(!Common.printtag.isEmpty()){
				Common.printtag.clear();
			}
			Common.printtag.add("1");
			Common.printtag.add(strSuccess + strFailed);
		}
	}

	/**
	 * Retry pass that keeps only the entries in printerFeedHasList whose status is not 7 and
	 * dispatches them with the print type saved by the last Excute_PrintTask. printerFeedHasList
	 * must be non-null, so Excute_PrintTask has to have run at least once first.
	 */
	public void reExcute_Print(){
		if(printerFeedList == null){
			printerFeedList = new ArrayList<PrinterFeed>();
		}
		printerFeedList.clear();
		resultCount = 0;
		intCount = 0;
		Iterator itr = printerFeedHasList.keySet().iterator();
		while(itr.hasNext()){
			String key = (String)itr.next();
			PrinterFeed printerFeedItem = printerFeedHasList.get(key);
			if(printerFeedItem != null && printerFeedItem.getPrintStatus() != 7){ // 7 为打印成功
				resultCount++;
				printerFeedList.add(printerFeedItem);
			}
		}
		// Emptied after collecting, so the summary built during the retry lists only the retried
		// printer parts.
		printerFeedHasList.clear();
		if (printerFeedList.size() >= 1) {
			Log.i("printerFeedList", printerFeedList.size() + "");
			switch (mIntPrintType) {
			case 1:
				excuteJieType(mIntPrintType, printerFeedList);
				break;
			case 2:
				excuteJieType(mIntPrintType, printerFeedList);
				break;
			case 8:
				excuteXiaType(mIntPrintType, printerFeedList);
				break;
			case 5:
				excuteJieType(mIntPrintType, printerFeedList);
				break;
			case 6:
				excuteJieType(mIntPrintType, printerFeedList);
				break;
			case 7:
				excuteJieType(mIntPrintType, printerFeedList);
				break;
			case 10:
				excuteJieType(mIntPrintType, printerFeedList);
				break;
			case 11:
				excuteJieType(mIntPrintType, printerFeedList);
				break;
			default:
				break;
			}
		}
	}

	// 关闭外部实体解析，解析器不支持时保持默认
	private static void disableExternalEntities(XMLReader xr) {
		// Each feature is set in its own try, so a parser that rejects the first feature still
		// gets the second one applied.
		try {
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 主要用于判断返回的结账Xml对象
	public static PrintJiedanXmlParse getHanderJie(Reader streamReader) {
		// Builds a new SAX parser for each call, streams the whole reader through the handler and
		// returns that handler with its collected feeds. Any setup or parse exception yields null
		// instead of a partial result.
		try {
			SAXParserFactory sf = SAXParserFactory.newInstance();
			SAXParser sp = sf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			disableExternalEntities(xr);
			PrintJiedanXmlParse myHander = new PrintJiedanXmlParse();
			xr.setContentHandler(myHander);
			InputSource is = new InputSource(streamReader);
			xr.parse(is);
			return myHander;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	// 主要用于判断返回的打印Xml对象
	public static PrintXmlParse getHander(Reader streamReader) {
		// Same steps as getHanderJie, with PrintXmlParse as the handler.
		try {
			SAXParserFactory sf = SAXParserFactory.newInstance();
			SAXParser sp = sf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			disableExternalEntities(xr);
			PrintXmlParse myHander = new PrintXmlParse();
			xr.setContentHandler(myHander);
			InputSource is = new InputSource(streamReader);
			xr.parse(is);
			return myHander;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 主要用于判断返回的打印Xml对象
	public static PrintTakeOutXmlParse getTakeoutHander(Reader streamReader) {
		// Same steps as getHanderJie, with PrintTakeOutXmlParse as the handler.
		try {
			SAXParserFactory sf = SAXParserFactory.newInstance();
			SAXParser sp = sf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			disableExternalEntities(xr);
			PrintTakeOutXmlParse myHander = new PrintTakeOutXmlParse();
			xr.setContentHandler(myHander);
			InputSource is = new InputSource(streamReader);
			xr.parse(is);
			return myHander;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 主要用于判断返回的打印Xml对象
	public static PrintReserveOutXmlParse getReserveHander(Reader streamReader) {
		// Same steps as getHanderJie, with PrintReserveOutXmlParse as the handler.
		try {
			SAXParserFactory sf = SAXParserFactory.newInstance();
			SAXParser sp = sf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			disableExternalEntities(xr);
			PrintReserveOutXmlParse myHander = new PrintReserveOutXmlParse();
			xr.setContentHandler(myHander);
			InputSource is = new InputSource(streamReader);
			xr.parse(is);
			return myHander;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	// 主要用于判断返回的打印Xml对象
	public static PrintTuanGouOutXmlParse getTuangouHander(Reader streamReader) {
		// Same steps as getHanderJie, with PrintTuanGouOutXmlParse as the handler.
		try {
			SAXParserFactory sf = SAXParserFactory.newInstance();
			SAXParser sp = sf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			disableExternalEntities(xr);
			PrintTuanGouOutXmlParse myHander = new PrintTuanGouOutXmlParse();
			xr.setContentHandler(myHander);
			InputSource is = new InputSource(streamReader);
			xr.parse(is);
			return myHander;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	// 主要用于判断返回的打印Xml对象
	public static PrintCuiCaiOutXmlParse getCuicaiHander(Reader streamReader) {
		// Same steps as getHanderJie, with PrintCuiCaiOutXmlParse as the handler.
		try {
			SAXParserFactory sf = SAXParserFactory.newInstance();
			SAXParser sp = sf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			disableExternalEntities(xr);
			PrintCuiCaiOutXmlParse myHander = new PrintCuiCaiOutXmlParse();
			xr.setContentHandler(myHander);
			InputSource is = new InputSource(streamReader);
			xr.parse(is);
			return myHander;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
