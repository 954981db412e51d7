/*
 * Parses report XML into per-printer PrinterFeed lists, sends each feed's content to its network
 * printer, and then shows one result dialog. GetReportXml picks one of three SAX handlers by
 * report type (3, 4 or 5). Excute_PrintTask stores the activity, the type and the counters in
 * static fields and runs the matching excute*ReportType method on a worker thread. Each of those
 * builds content with PrintType and calls Excute_Print for each feed; Excute_Print blocks until
 * the printer reports or about 5 s pass, then records the result in printerFeedHasList. When the
 * recorded count reaches resultCount, showMessage runs on the UI thread and can start
 * reExcute_Print to resend feeds whose status is not 7. All state is static, so a new
 * Excute_PrintTask call replaces the fields of the run before it.
 */
package com.evradex.mytip.print;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.evradex.model.printUtil.Print;
import com.evradex.model.util.PrintContentItem;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ReportPrintExcute {
	/**
	 * Feeds of the current run; reExcute_Print empties this list, refills it with the feeds to
	 * resend, then prints from it.
	 */
	private static List<PrinterFeed> mPrinterFeedList;
	private static int intCount = 0;                // 已完成的Excute_Print次数
	/**
	 * Raised by PrintTask on the Timer thread, first after 1000 ms and then every 2000 ms.
	 * Excute_Print sets it to 0 before each printer and stops waiting once it reaches 3.
	 */
	private static int checknum;                    // 等待打印状态的计时次数
	/**
	 * Kept so reExcute_Print can call the same excute*ReportType branch as the first run.
	 */
	private static int mIntPrintType = 0;           // 记录打印类型
	/**
	 * Compared with intCount in Excute_Print. It is set back to 0 at the start of each
	 * Excute_PrintTask call and in reExcute_Print.
	 */
	private static int resultCount;					//记录打印总次数
	/**
	 * Used by PrintType to build content, by Excute_Print to reach the UI thread, and as the
	 * dialog's context; set by Excute_PrintTask before the worker starts.
	 */
	private static Activity mActivity;

	/**
	 * Results of the current run keyed "IP|part"; a later feed with the same IP and part replaces
	 * the earlier entry, so the dialog lists that printer once. Filled by Excute_Print, read by
	 * showMessage and reExcute_Print.
	 */
	public static HashMap<String, PrinterFeed> printerFeedHasList;

	/**
	 * 将xml文件解析为List<PrinterFeed>
	 * 
	 * @param intPrintType
	 *            报表类型：3收银结算，4销售类别，5退菜明细
	 * @param strContent
	 *            待解析的报表xml内容
	 * @return List<PrinterFeed>
	 * 
	 */
	public static List<PrinterFeed> GetReportXml(int intPrintType,
			String strContent) {
		// Only one handler reads this reader, since exactly one switch case runs.
		Reader characterStream = new StringReader(strContent);
		ReportCashPrintXmlParse reCashPrintHander;
		ReportSaleTypePrintXmlParse reSalePrintHander;
		ReportQuitPrintXmlParse reQuitPrintHander;
		// Stays empty for any type other than 3, 4 or 5 and when the chosen handler returns null
		// after a parse error.
		List<PrinterFeed> pHanderList = new ArrayList<PrinterFeed>();
		switch (intPrintType) {
		case 3:// 收银结算
			reCashPrintHander = getCashHander(characterStream);
			if (reCashPrintHander != null)
				pHanderList = reCashPrintHander.getPrinterFeedList();
			break;
		case 4:// 销售类别
			reSalePrintHander = getSaleHander(characterStream);
			if (reSalePrintHander != null)
				pHanderList = reSalePrintHander.getPrinterFeedList();
			break;
		case 5:// 退菜明细
			reQuitPrintHander = getQuitHander(characterStream);
			if (reQuitPrintHander != null)
				pHanderList = reQuitPrintHander.getPrinterFeedList();
			break;
		default:
			break;
		}
		return pHanderList;

	}
	
	/**
	 * 执行打印任务 Excute_PrintTask
	 * 
	 */
	public static void Excute_PrintTask(int intPrintType, List<PrinterFeed> printerFeedList, Activity activity) {
		// With an empty list nothing happens: no field changes and no dialog appears.
		if (printerFeedList.size() >= 1) {
			mActivity = activity;
			mIntPrintType = intPrintType;
			// Counters and the result map are reset before the worker starts, so showMessage only
			// sees this run.
			resultCount = 0;
			intCount = 0;
			mPrinterFeedList = new ArrayList<PrinterFeed>();
			printerFeedHasList = new HashMap<String, PrinterFeed>();
			// mPrinterFeedList now refers to the caller's list itself, so the clear and refill in
			// reExcute_Print change that list too.
			mPrinterFeedList = printerFeedList;
			PrinterFeed printerFeedItem;
			PrinterItem printerItem;
			Iterator<PrinterFeed> keySetIt = printerFeedList.iterator();
			while (keySetIt.hasNext()) {
				printerFeedItem = keySetIt.next();
				printerItem = printerFeedItem.getPrinteritem();
				// Feeds without a printer item are skipped here and in the excute* loops, so
				// resultCount equals the number of Excute_Print calls to expect. Example: 4 feeds,
				// one with no printer item, give resultCount 3.
				if (printerItem != null) {
					resultCount++;
				}
			}
			// Each printer is waited on for up to about 5 s, so the printing runs off the UI
			// thread; showMessage goes back to it.
			new Thread(() -> {
				// The lambda switches on the parameter; mIntPrintType is only read later by
				// reExcute_Print.
				switch (intPrintType) {
				case 3:// 收银结算
					Log.i("printerFeedList",String.valueOf(printerFeedList.size()));
					excuteCashReportType(intPrintType, printerFeedList);// 写入各打印机内容
					break;
				case 4:// 销售类别 
					Log.i("saleFeedList",String.valueOf(printerFeedList.size()));
					excuteSaleReportType(intPrintType, printerFeedList);// 写入各打印机内容
					break;
				case 5:// 退菜明细 
					Log.i("quit",String.valueOf(printerFeedList.size()));
					excutequitReportType(intPrintType, printerFeedList);// 写入各打印机内容
					break;
				default:
					break;
				}
			}).start();
		}
	}
	
	/**
	 * 收银结算类型具体打印实现
	 */
	public static void excuteCashReportType(int intPrintType, List<PrinterFeed> printerFeedList) {
		byte[] PrintMode = new byte[2];
		PrinterFeed printerFeedItem;
		PrinterItem printerItem;
		PrintType printType;
		List<PrintContentItem> contentlist;

		Iterator<PrinterFeed> keySetIt = printerFeedList.iterator();
		while (keySetIt.hasNext()) {
			printerFeedItem = keySetIt.next();
			printerItem = printerFeedItem.getPrinteritem();
			printerFeedItem.getSumMap();
			if (printerItem != null) {
				contentlist = new ArrayList<PrintContentItem>();
				printType = new PrintType(printerFeedItem);
				// PrintType needs mActivity, which Excute_PrintTask sets before the thread starts.
				contentlist = printType.getString(intPrintType, mActivity);// 得到打印内容
				Log.i("printerItem.getStrIP()",printerItem.getStrIP());
				// Printers are handled one after another on this thread; each call can block for
				// about 5 s, so 4 printers can take about 20 s.
				Excute_Print(PrintMode, printerFeedItem, contentlist, printerItem.getStrIP(), printerItem.getStrPart());// 执行打印
			}
		}
	}

	/**
	 * 销售类别类型具体打印实现
	 */
	public static void excuteSaleReportType(int intPrintType, List<PrinterFeed> printerFeedList) {
		byte[] PrintMode = new byte[2];
		PrinterFeed printerFeedItem;
		PrinterItem printerItem;
		PrintType printType;
		List<PrintContentItem> contentlist;

		Iterator<PrinterFeed> keySetIt = printerFeedList.iterator();
		while (keySetIt.hasNext()) {
			printerFeedItem = keySetIt.next();
			printerItem = printerFeedItem.getPrinteritem();
			// Same steps for each feed as excuteCashReportType, apart from the getSumMap call; the
			// type code passed to PrintType selects the content.
			if (printerItem != null) {
				contentlist = new ArrayList<PrintContentItem>();
				printType = new PrintType(printerFeedItem);
				contentlist = printType.getString(intPrintType, mActivity);// 得到打印内容
				Log.i("printerItem.getStrIP()",printerItem.getStrIP());
				Excute_Print(PrintMode, printerFeedItem, contentlist, printerItem.getStrIP(), printerItem.getStrPart());// 执行打印
			}
		}
	}
	
	/**
	 * 退菜明细类型具体打印实现
	 */
	public static void excutequitReportType(int intPrintType, List<PrinterFeed> printerFeedList) {
		byte[] PrintMode = new byte[2];
		PrinterFeed printerFeedItem;
		PrinterItem printerItem;
		PrintType printType;
		List<PrintContentItem> contentlist;

		Iterator<PrinterFeed> keySetIt = printerFeedList.iterator();
		while (keySetIt.hasNext()) {
			printerFeedItem = keySetIt.next();
			printerItem = printerFeedItem.getPrinteritem();
			// Same steps for each feed as excuteSaleReportType; only the type code given to
			// PrintType differs.
			if (printerItem != null) {
				contentlist = new ArrayList<PrintContentItem>();
				printType = new PrintType(printerFeedItem);
				contentlist = printType.getString(intPrintType, mActivity);// 得到打印内容
				Log.i("printerItem.getStrIP()",printerItem.getStrIP());
				Excute_Print(PrintMode, printerFeedItem, contentlist, printerItem.getStrIP(), printerItem.getStrPart());// 执行打印
			}
		}
	}

	/**
	 * 执行标准打印
	 * 
	 * @param PrintMode
	 *            打印模式
	 * @param strIP
	 *            打印机IP
	 * @param strParID
	 *            打印机Part
	 * @return 打印内容不为空时返回true
	 */
	public static boolean Excute_Print(byte[] PrintMode, PrinterFeed printerFeedItem,
			List<PrintContentItem> Contentlist, String strIP, String strParID) {
		boolean rs = false;
		// Empty content returns false and does not add to intCount; that feed is taken off
		// resultCount instead.
		if (Contentlist.isEmpty() == false) {
			// Reset for each printer so each one gets its own wait window.
			checknum = 0;
			// Starts sending the content to strIP; the status is then polled through
			// Print.PrintstatusCheck until it is non-null.
			Print.StartContentThread(Contentlist, strIP);
			Log.d("PrintText", "Print is start");
			Timer timer = new Timer();
			// Ticks at 1 s, 3 s and 5 s after this call; the third tick makes checknum 3 and ends
			// the loop below, so the wait lasts at most about 5 s.
			timer.schedule(new PrintTask(), 1000, 2000);
			while (checknum < 3) {
				// Polls every 100 ms and leaves as soon as a status text is available; a printer
				// that never answers uses the whole window.
				if (Print.PrintstatusCheck() != null) {
					Log.d("状态", Print.PrintstatusCheck());
					break;
				} else {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// true means content was sent, whether or not the printer answered.
			rs = true;
			Log.d("Excute_Print状态", Print.Printstatus() + "|" + Print.PrintstatusCheck());
			printerFeedItem.setPrintStatus(Print.Printstatus());
			// No status text within the window: the message becomes the IP followed by a fixed
			// failure text, so the dialog still names the printer.
			if(Print.PrintstatusCheck() == null){
				printerFeedItem.setPrintStatusMessage(strIP + "打印失败");
			}else{
				printerFeedItem.setPrintStatusMessage(Print.PrintstatusCheck());
			}
			printerFeedHasList.put(strIP + "|" + strParID, printerFeedItem);
			intCount ++;
			// resultCount counts feeds with a printer item and content, and each call with content
			// adds one to intCount. The dialog appears once the two match, which is after the last printer
			// reports.
			if(resultCount == intCount){
				// showMessage builds an AlertDialog, so it runs on the thread that owns mActivity's
				// UI.
				mActivity.runOnUiThread(ReportPrintExcute::showMessage);
			}
			// The timer and the print thread are stopped after the result is stored, for every
			// printer in turn.
			timer.cancel();
			Print.StopPrintThread();
		} else {
			// Example: resultCount 3 and two printers done (intCount 2), then a feed with empty
			// content: resultCount drops to 2, which equals intCount, and the dialog is shown.
			resultCount--;
			// The intCount > 0 check keeps the dialog away when every feed was empty and both
			// counts end at 0.
			if (intCount > 0 && resultCount == intCount) {
				mActivity.runOnUiThread(ReportPrintExcute::showMessage);
			}
		}
		return rs;
	}

	/**
	 *  显示打印成功，失败信息
	 * 
	 */
	public static void showMessage(){
		// Entries are split by print status: status 7 goes to the first text, any other status to
		// the second; the dialog shows both, the first text first.
		String strSucceedMessage = "";
		String strFailedMessage = "";
		// Set to false by any entry whose status is not 7 and whose message is not null; it
		// chooses which dialog is built.
		boolean rs = true;
		Iterator<String> it = printerFeedHasList.keySet().iterator();
		String key;
		PrinterFeed printerFeedItem;
		while (it.hasNext()) {
			key = it.next();
			printerFeedItem = printerFeedHasList.get(key);
			if (printerFeedItem != null) {
				Log.d("showMessage状态4", printerFeedItem.getPrintStatus() + "|" + printerFeedItem.getPrintStatusMessage());
				if (printerFeedItem.getPrintStatus() == 7) {
					strSucceedMessage += printerFeedItem.getPrintStatusMessage() + "\n";
				} else {
					if (printerFeedItem.getPrintStatusMessage() == null) {
						strFailedMessage += printerFeedItem.getPrintStatusMessage() + "\n";
					} else {
						strFailedMessage += printerFeedItem.getPrintStatusMessage() + "\n";
						rs = false;
					}
				}
			}
		}
		
		Activity activity;
    	// When mActivity sits inside a parent activity, the parent is used as the dialog's
    	// context.
    	if(mActivity.getParent() == null){
    		activity = mActivity;
    	}else{
    		activity = mActivity.getParent();
    	}
    	
    	// Only the dialog built when rs is false offers resending; this one has a single confirm
    	// button.
    	if(rs){
    		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);  
	        dialog.setTitle("提示");  
	        dialog.setMessage(strSucceedMessage + strFailedMessage);  
	        dialog.setPositiveButton("确认", null);  
	        dialog.create();  
	        dialog.show(); 
    	}else{
	        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);  
	        dialog.setTitle("提示");  
	        dialog.setMessage(strSucceedMessage + strFailedMessage);  
	        dialog.setPositiveButton("重新打印", new DialogInterface.OnClickListener() {  
	            @Override  
	            public void onClick(DialogInterface dialog, int which) { 
	            	// reExcute_Print waits on printers like the first run, so it gets its own
	            	// thread instead of the UI thread that runs this listener.
	            	new Thread(ReportPrintExcute::reExcute_Print).start();
	            }  
	        });
	        
	        dialog.setNegativeButton("取消", null);
	        dialog.create();  
	        dialog.show(); 
    	}
	}
	
	/**
	 * 重新执行打印 reExcute_Print
	 * 
	 */
	private static void reExcute_Print() {
		// The run is rebuilt from the stored results, not from the original list: only feeds whose
		// status is not 7 are sent again.
		mPrinterFeedList.clear();
		// resultCount becomes the number of feeds to resend, and Excute_Print shows the next
		// dialog once that many have printed.
		resultCount =0;
		intCount = 0;
		Iterator<String> it = printerFeedHasList.keySet().iterator();
		String key;
		PrinterFeed printerFeedItem;
		while (it.hasNext()) {
			key = it.next();
			printerFeedItem = printerFeedHasList.get(key);
			if (printerFeedItem != null) {
				if (printerFeedItem.getPrintStatus() != 7) {
					resultCount++;
					mPrinterFeedList.add(printerFeedItem);
				}
			}
		}
		
		// Cleared after the feeds are copied out, so the next dialog lists only the resent
		// printers.
		printerFeedHasList.clear();

		if (mPrinterFeedList.size() >= 1) {
			Log.i("printerFeedList",String.valueOf(mPrinterFeedList.size()));
			// Uses the type saved by Excute_PrintTask and prints on the thread started from the
			// dialog.
			switch (mIntPrintType) {
			case 3:// 收银结算
				Log.i("printerFeedList",String.valueOf(mPrinterFeedList.size()));
				excuteCashReportType(mIntPrintType, mPrinterFeedList);// 写入各打印机内容
				break;
			case 4:// 销售类别 
				Log.i("saleFeedList",String.valueOf(mPrinterFeedList.size()));
				excuteSaleReportType(mIntPrintType, mPrinterFeedList);// 写入各打印机内容
				break;
			case 5:// 退菜明细
				Log.i("quit",String.valueOf(mPrinterFeedList.size()));
				excutequitReportType(mIntPrintType, mPrinterFeedList);// 写入各打印机内容
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 获取getCashHander
	 * 
	 * @param characterStream
	 * @return 解析结果，解析失败返回null
	 */
	public static ReportCashPrintXmlParse getCashHander(
			Reader characterStream) {
		// A new factory, parser and handler are made on every call, so no parse state carries over
		// between reports.
		ReportCashPrintXmlParse cashPrinthander = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			// The two setFeature calls below are inside the try: if the reader rejects either one,
			// the method returns null.
			XMLReader reader = parser.getXMLReader();
			// 不解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			cashPrinthander = new ReportCashPrintXmlParse();
			reader.setContentHandler(cashPrinthander);
			InputSource is = new InputSource(characterStream);
			reader.parse(is);
		} catch (Exception e) {
			e.printStackTrace();
			// Any setup or parse error drops the handler, even a partly filled one, so
			// GetReportXml returns its empty list.
			cashPrinthander = null;
		}
		return cashPrinthander;
	}
	

	/**
	 * 获取getSaleHander
	 * 
	 * @param characterStream
	 * @return 解析结果，解析失败返回null
	 */
	public static ReportSaleTypePrintXmlParse getSaleHander(
			Reader characterStream) {
		// Same steps as getCashHander, with the sale type handler.
		ReportSaleTypePrintXmlParse salePrinthander = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// 不解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			salePrinthander = new ReportSaleTypePrintXmlParse();
			reader.setContentHandler(salePrinthander);
			InputSource is = new InputSource(characterStream);
			reader.parse(is);
		} catch (Exception e) {
			e.printStackTrace();
			salePrinthander = null;
		}
		return salePrinthander;
	}
	
	/**
	 * 获取getQuitHander
	 * 
	 * @param characterStream
	 * @return 解析结果，解析失败返回null
	 */
	public static ReportQuitPrintXmlParse getQuitHander(
			Reader characterStream) {
		// Same steps as getCashHander, with the quit detail handler.
		ReportQuitPrintXmlParse quitPrinthander = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// 不解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			quitPrinthander = new ReportQuitPrintXmlParse();
			reader.setContentHandler(quitPrinthander);
			InputSource is = new InputSource(characterStream);
			reader.parse(is);
		} catch (Exception e) {
			e.printStackTrace();
			quitPrinthander = null;
		}
		return quitPrinthander;
	}

	/**
	 * 等待打印状态的计时任务
	 * 
	 */
	static class PrintTask extends TimerTask {
		/**
		 * Runs on the Timer's thread; its only effect is to advance checknum, which the wait loop
		 * in Excute_Print reads.
		 */
		public void run() {
			checknum++;
		}
	}
}
