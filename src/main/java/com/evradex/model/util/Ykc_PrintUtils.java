/*
 * Turns JSON print jobs into lists of PrintContentItem and sends them to network printers,
 * recording a result per printer in Ykc_Constant.printtag and an overall flag in
 * Ykc_Constant.printFlag. startPrint drives the SDK object held in printParam directly. The socket
 * methods hand the list to Print or PrintThread and poll its status while a Timer's PrintTask
 * raises the shared checknum every three seconds, and they stop waiting once it reaches 3. Each
 * JSON element's "fontSize", "Text" and "CutPaper" keys become the item keys "FontSize",
 * "FontBold", "FondData" and "CutPaper" or "Type". The calling thread blocks through every delay
 * and poll.
 */
package com.evradex.model.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.printUtil.Print;
import com.evradex.model.printUtil.PrintThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：打印类
 */

public class Ykc_PrintUtils {
	/**
	 * Connection handle returned by CON_ConnectDevices; 0 means the connection failed and
	 * startPrint returns false.
	 */
	public static int state = 1;
	public static int count = 1;
	/**
	 * Shared by all socket methods and raised by PrintTask on the timer thread. Each job resets it
	 * to 0, and the wait loops end once it reaches 3.
	 */
	private static int checknum = 0;

	/**
	 * data is set again for each item, so an item with no FondData prints no text.
	 */
	private static String data="";
	private static int FontSize = 0;
	private static int FontBold = 0;

	/**
	 * Holds the SDK object, connection state, printer name and print way between printSetting and
	 * startPrint.
	 */
	private static Ykc_PrintParam printParam = new Ykc_PrintParam();
	public Button PrintText, PrinterState;

	/**
	 * 设置打印
	 * @param ipaddress
	 * @param port
	 * @param context
	 */
	private static void printSetting(String ipaddress,String port,Context context){
		// The context must be set first, because the SDK object read back on the next line is
		// reached through printParam.
		printParam.setObject(context);
		state = printParam.getObject().CON_ConnectDevices(printParam.getName(),
				ipaddress+":"+port, 1000);
		printParam.setState(state);
		printParam.setName(printParam.getName());
		printParam.setPrintway(0);
	}
	/**
	 * 开始打印
	 * @param ip
	 * @param port
	 * @param Contentlist
	 */
	public static boolean startPrint(String ip, String port, List<PrintContentItem> Contentlist, Context context){
		printSetting(ip, port, context);
		boolean result = true;
		// Nothing is sent when the connection failed; the method then returns false without
		// closing anything.
		if (printParam.getState() != 0){
			int alignType = 0;
			printParam.getObject().CON_PageStart(printParam.getState(), false,
					76, 10000);
			printParam.getObject().ASCII_CtrlAlignType(printParam.getState(), alignType);
			for(PrintContentItem item : Contentlist){
				if(item.get("FondData") != null){
					data = item.get("FondData");
				}else{
					data = "";
				}
				// Only the string "1" selects size 1; anything else, including a missing key, uses
				// 0. The same rule applies to FontBold.
				if(item.get("FontSize") != null && "1".equals(item.get("FontSize"))){
					FontSize = 1;
				}else{
					FontSize = 0;
				}
				if(item.get("FontBold") != null && "1".equals(item.get("FontBold"))){
					FontBold = 1;
				}else{
					FontBold = 0;
				}
				// && binds before ||, so paper is cut when Type is "2" or CutPaper is "1". The cut
				// is issued before that item's text is printed.
				if(item.get("Type") != null && item.get("Type").equals("2") || "1".equals(item.get("CutPaper"))){
					printParam.getObject().ASCII_CtrlCutPaper(printParam.getState(), 66, 1);	//切纸
				}
				// FontSize is passed for both size arguments, and text is encoded as gb2312.
				printParam.getObject().ASCII_PrintString(printParam.getState(), FontSize, FontSize, FontBold, 0, 0, data, "gb2312");
			}
			// After all items, one line feed and one CRLF are issued before the page ends with the
			// stored print way.
			printParam.getObject().ASCII_CtrlFeedLines(printParam.getState(), 1);	//走纸
			printParam.getObject().ASCII_CtrlPrintCRLF(printParam.getState(), 1);	//换行
			printParam.getObject().CON_PageEnd(printParam.getState(), printParam.getPrintway());
			// Waits one second after CON_PageEnd before closing the connection.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			printParam.getObject().CON_CloseDevices(printParam.getState());
		} else {
			result = false;
		}
		return result;
	}
	/**
	 *解析打印
	 * @param modeBean
	 * @param resultKey
	 * @param activity
	 */
	
	public static void printAnalyze(Ykc_ModeBean modeBean, String resultKey, Activity activity){
		// Public entry point; all parsing and printing happens in printScoket.
		printScoket(modeBean, resultKey, activity);
	}
	
	/**
	 * 打印已验证的打印例子
	 * @param modeBean
	 * @param key
	 * @param activity
	 */
	private static void printSDK(Ykc_ModeBean modeBean, String key, Activity activity){
		// Prints each entry through startPrint on port 9100 and records "1" or "0" per IP. Here
		// FontBold copies the fontSize value instead of being forced to "1".
		List<BaseBeanJson> data = modeBean.getList(key);
		for(BaseBeanJson b : data){
			List<PrintContentItem> Contentlist = new ArrayList();
			String ipaddress = b.get("printip");
			String printContent = b.get("printContent");
			try {
				JSONArray lists = new JSONArray(printContent);
				for(int i=0; i<lists.length(); i++){
					JSONObject json = (JSONObject) lists.get(i);
					Iterator<?> it = json.keys();
					PrintContentItem bean = new PrintContentItem();
					while(it.hasNext()){
						String field = (String) it.next();
						if("fontSize".equals(field)){
							bean.put("FontSize", json.getString(field));
							bean.put("FontBold", json.getString(field));
						}else if("Text".equals(field)){
							// A newline is appended so each Text element prints on its own line.
							bean.put("FondData", json.getString(field)+"\n");
						}else if("CutPaper".equals(field)){
							bean.put("CutPaper", json.getString(field));
						}
					}
					Contentlist.add(bean);
				}
				boolean result = startPrint(ipaddress, "9100", Contentlist, activity);
				Ykc_Constant.printtag.put(ipaddress, result ? "1" : "0");	
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/***
	 * 打印SCOKET服务的打印例子
	 * @param modeBean
	 * @param key
	 * @param activity
	 */
	private static void printScoket(Ykc_ModeBean modeBean, String key, Activity activity ){
		// printFlag starts true and is cleared by any printer that does not finish with status 7.
		// Results from an earlier call are cleared first.
		Ykc_Constant.printFlag = true;
		Ykc_Constant.printtag.clear();
		// A null bean or missing list returns after the reset above, leaving printFlag true and
		// printtag empty.
		if(modeBean == null || modeBean.getList(key) == null ) return;
		List<BaseBeanJson> data = modeBean.getList(key);
		for(BaseBeanJson b : data){
			// Entries with DeviceType "1" are not printed here.
			if("1".equals(b.get("DeviceType"))) continue;
			checknum = 0;
			List<PrintContentItem> Contentlist = new ArrayList();
			String ipaddress = b.get("printip");
			// A non-empty errIPList limits the run to the IPs it contains, for example a retry of
			// failed printers only.
			if(Ykc_Constant.errIPList!=null&&Ykc_Constant.errIPList.size()>0&&!Ykc_Constant.errIPList.contains(ipaddress)){
				continue;
			}
			String printdelay = b.get("printdelay");
			String printContent = b.get("printContent");
			try {
				JSONArray lists = new JSONArray(printContent);
				for(int i=0; i<lists.length(); i++){
					JSONObject json = (JSONObject) lists.get(i);
					Iterator<?> it = json.keys();
					PrintContentItem bean = new PrintContentItem();
					while(it.hasNext()){
						String field = (String) it.next();
						if("fontSize".equals(field)){
							bean.put("FontSize", json.getString(field));
							bean.put("FontBold", json.getString(field));
						} else if("Text".equals(field)){
							bean.put("FondData", json.getString(field)+"\n");
						}else if("CutPaper".equals(field)){
							// A CutPaper value of "1" becomes Type "2", which startPrint reads as
							// a cut. Only a JSON string "1" matches, not the number 1.
							if("1".equals(json.get(field)))
								bean.put("Type", "2");
						}
					}
					// This runs after the key loop, so every item prints bold whatever fontSize
					// said.
					bean.put("FontBold", "1");
					Contentlist.add(bean);
				}
				try {
					// Waits printdelay before starting. Here the value is converted by
					// Ykc_Common.getInts; a non-numeric printdelay skips the wait.
					Thread.sleep(Ykc_Common.getInts(printdelay));
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				Print.StartContentThread(Contentlist, ipaddress);
				// PrintTask first fires after 1 s and then every 3 s, so checknum reaches 3 at
				// about 7 s. The loop polls every 300 ms and ends early once PrintstatusCheck
				// returns non-null.
				Timer timer= new Timer();
				timer.schedule(new PrintTask(), 1000, 3000);//设置每三秒调用一次
				while (checknum < 3) {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(Print.PrintstatusCheck() != null )
						break;
				}
				timer.cancel();
				// Status 7 is the success value here. Any other status clears the overall
				// printFlag for the whole call.
				if(Print.Printstatus() != 7){
					Ykc_Constant.printFlag = false;
				}
				// A null or empty status text is recorded as "连接超时" for this IP.
				Ykc_Constant.printtag.put(ipaddress, (Print.PrintstatusCheck() != null && !"".equals(Print.PrintstatusCheck())) ? Print.PrintstatusCheck():"连接超时");	
				Print.StopPrintThread();
			} catch (JSONException e) {
				e.printStackTrace();
				Ykc_Constant.printFlag = false;
				// Unparseable printContent marks this printer as failed and moves on to the next
				// entry.
				Ykc_Constant.printtag.put(ipaddress, "打印异常");
			}
		}
	}
	
	/**
	 * 打印-新的打印数据
	 * @param data
	 */
	public static void printScoketAutoNew(List<BaseBeanJson> data){
		// Same flow as printScoket but takes the list directly, does not skip by DeviceType, and
		// keys results by the entry's "guid".
		Ykc_Constant.printFlag = true;
		Ykc_Constant.printtag.clear();
		// A null or empty list returns after clearing printtag, with printFlag left true.
		if(data==null||data.size()==0) return;
		for(BaseBeanJson b : data){
			checknum = 0;
			List<PrintContentItem> Contentlist = new ArrayList();
			String ipaddress = b.get("printip");
			if(Ykc_Constant.errIPList!=null&&Ykc_Constant.errIPList.size()>0&&!Ykc_Constant.errIPList.contains(ipaddress)){
				continue;
			}
			String printdelay = b.get("printdelay");
			String printContent = b.get("printContent");
			try {
				JSONArray lists = new JSONArray(printContent);
				for(int i=0; i<lists.length(); i++){
					JSONObject json = (JSONObject) lists.get(i);
					Iterator<?> it = json.keys();
					PrintContentItem bean = new PrintContentItem();
					while(it.hasNext()){
						String field = (String) it.next();
						if("fontSize".equals(field)){
							bean.put("FontSize", json.getString(field));
							bean.put("FontBold", json.getString(field));
						} else if("Text".equals(field)){
							bean.put("FondData", json.getString(field)+"\n");
						}else if("CutPaper".equals(field)){
							if("1".equals(json.get(field)))
								bean.put("Type", "2");
						}
					}
					bean.put("FontBold", "1");
					Contentlist.add(bean);
				}
				try {
					// A null or non-numeric printdelay skips the wait.
					Thread.sleep(Integer.parseInt(printdelay));
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				Print.StartContentThread(Contentlist, ipaddress);
				Timer timer= new Timer();
				timer.schedule(new PrintTask(), 1000, 3000);//设置每三秒调用一次
				while (checknum < 3) {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(Print.PrintstatusCheck() != null )
						break;
				}
				timer.cancel();
				if(Print.Printstatus() != 7){
					Ykc_Constant.printFlag = false;
				}
				// Keyed by guid, so two jobs to the same IP keep separate results.
				Ykc_Constant.printtag.put(b.get("guid"), (Print.PrintstatusCheck() != null && !"".equals(Print.PrintstatusCheck())) ? Print.PrintstatusCheck():"连接超时");	
				Print.StopPrintThread();
			} catch (JSONException e) {
				e.printStackTrace();
				Ykc_Constant.printFlag = false;
				Ykc_Constant.printtag.put(b.get("guid"), "打印异常");
			}
		}
	}
	/**
	 * 补打小票
	 * @param ipaddress
	 * @param printdelay
	 * @param printContent
	 */
	public static String printScoketAuto(String ipaddress, String printdelay, String printContent){
		// Reprints a single job and returns "ip:status text" instead of writing to printtag or
		// printFlag.
		List<PrintContentItem> Contentlist = new ArrayList();
		try {
			JSONArray lists = new JSONArray(printContent);
			for(int i=0; i<lists.length(); i++){
				JSONObject json = (JSONObject) lists.get(i);
				Iterator<?> it = json.keys();
				PrintContentItem bean = new PrintContentItem();
				while(it.hasNext()){
					String field = (String) it.next();
					if("fontSize".equals(field)){
						bean.put("FontSize", json.getString(field));
						bean.put("FontBold", json.getString(field));
					} else if("Text".equals(field)){
						bean.put("FondData", json.getString(field)+"\n");
					}else if("CutPaper".equals(field)){
						if("1".equals(json.get(field)))
							bean.put("Type", "2");
					}
				}
				bean.put("FontBold", "1");
				Contentlist.add(bean);
			}
			try {
				Thread.sleep(Integer.parseInt(printdelay));
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			PrintThread myThread = new PrintThread(Contentlist, ipaddress);
			myThread.start();
			// checknum is reset after the thread starts; PrintTask then gives the wait loop
			// roughly 7 s.
			checknum = 0;
			Timer timer= new Timer();
			timer.schedule(new PrintTask(), 1000, 3000);//设置每三秒调用一次
			// Waits until the thread leaves its working states (0 init, 1 connected, 3 paper ok).
			while (checknum < 3 && (myThread.getMyState() < 2 || myThread.getMyState() == 3)) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// Local copies of the thread state codes, used to map the final state to a message.
			int BREAK = 2;//打印机无法连接
			int CONNECT_NO_PAPER = 4;//无纸错误
			int CONNECT_TIME_OUT_ERROR = 5;//连接超时错误
			int IO_ERROR = 6;//输入输出错误
			int IDEL = 7;//空闲状态，代表打印成功
			String info = "";
			if(myThread.getMyState()==IDEL){
				info = "打印成功";
			} else if(myThread.getMyState() == BREAK){
				info = "打印机无法连接";
			} else if(myThread.getMyState()==CONNECT_TIME_OUT_ERROR){
				info = "连接超时";
			}else if(myThread.getMyState()==IO_ERROR){
				info = "输入输出错误";
			}else if(myThread.getMyState()==CONNECT_NO_PAPER){
				info = "无纸";
			}else{
				// Any other state, including one still in progress when time ran out, is reported
				// as a timeout.
				info = "连接超时";
			}
			// info is always non-empty at this point, so this loop returns after at most one 300
			// ms sleep.
			while (checknum < 3) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(info != null && !"".equals(info))
					break;
			}
			timer.cancel();
			return ipaddress + ":" + info;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only when printContent cannot be parsed; nothing is sent to the printer.
		return ipaddress + ":" + "打印异常";	
	}
	
	static class PrintTask extends TimerTask {
		@Override
        public void run() {
            // Runs on the Timer thread each tick; the polling loops read the count on the caller's
            // thread.
            checknum ++;
        }
    }
}
