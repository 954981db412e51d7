/*
 * Drives printing through one static PrintThread. Each start method builds a thread for its kind
 * of content and starts it only when no thread is held. The status methods read that thread's
 * state, and StopPrintThread shuts it down and clears the reference so the next start can create a
 * new thread. getHander separately parses an XML character stream into a PrintHander. A start call
 * must come before any status call, because both status methods call into myThread without a null
 * check.
 */
package com.evradex.model.printUtil;

import com.evradex.model.util.PrintContentItem;
import com.evradex.model.util.Ykc_Constant;

import java.io.Reader;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class  Print { 
	static PrintThread myThread = null;
	
	//状态检测
	public static String PrintstatusCheck(){
		final int IDEL = 7;
		final int BREAK = 2;
		final int CONNECT_NO_PAPER = 4;
		final int CONNECT_TIME_OUT_ERROR = 5;
		final int IO_ERROR = 6;
		
		String info = null;
		// Returns null for any state not listed, such as 1 or 3. The failure states clear
		// Ykc_Constant.printFlag, but the idle state does not set it back.
		if  (myThread.getMyState() == IDEL) {
			info = "打印成功";
		}
		else if (myThread.getMyState() == BREAK ){
			info = "打印机无法连接";
			Ykc_Constant.printFlag = false;
		}		
		else if (myThread.getMyState() == CONNECT_TIME_OUT_ERROR) {
			info = "连接超时";
			Ykc_Constant.printFlag = false;
		}
		else if (myThread.getMyState() == IO_ERROR) {
			info = "输入输出错误";
			Ykc_Constant.printFlag = false;
		}
		else if (myThread.getMyState() == CONNECT_NO_PAPER) {
			info = "无纸";
			Ykc_Constant.printFlag = false;
		}
		return info;
	}
	//检测当前状态，连接是否存在
	public static int Printstatus(){
		return myThread.getMyState();
		
	}
	
	//开始处理打印队列图像
	//输出控制 
	public static void StartPrintDocumentThread(byte[] PrintMode, String path,boolean PrintFlag,int PrintType)
	{

		// x &= 0 always gives 0, so this zeroes the caller's array in place; the array must hold
		// at least two entries.
		if (PrintFlag == true) {
			 //倍宽倍高标志
			PrintMode[0] &=0 ;
			 //粗体
			PrintMode[1] &= 0;
		}
		// When a thread is already held the call does nothing, so this content is not printed.
		if (myThread == null) {
			myThread =  new PrintThread(PrintMode, path);
			myThread.start();
		}
	}
	
	public static void MainActivityStartPrintThread(byte[] PrintMode,String outputString,String strIP,int PrintNum){
		PrintMode[0] &=0; 
		PrintMode[1] &= 0;
		if(myThread==null){
			myThread =  new PrintThread(PrintMode, outputString,strIP);
			myThread.start();
		}
	}

	
	//开始打印内容
	//输出控制 
	public static void StartContentThread(List<PrintContentItem> Contentlist,String strIP)
	{
		if (myThread == null) {
			myThread =  new PrintThread(Contentlist,strIP);
			myThread.start();
		}
	}
	
	
	//开始打印内容PrintBill
	//输出控制
	//参数：PrintMode：打印模式，outputString:打印内容，PrintType：打印类型，strIP：打印机地址
	public static void StartPrintThread(byte[] PrintMode,String outputString,int PrintType,String strIP)
	{
		PrintMode[0] &=0;                        //倍宽倍高标志 	
						 
		PrintMode[1] &= 0;                       //粗体
			
		
		if (myThread == null) {
			myThread =  new PrintThread(PrintMode, outputString,strIP);
			myThread.start();
	
		}
	}
	
	//打印消息
		//输出控制 
		public static void StartPrintTextThread(byte[] PrintMode, String outputmessage,boolean PrintFlag)
		{
			if (PrintFlag == true) {
				 //倍宽倍高标志
				PrintMode[0] &=0 ;
				 //粗体
				PrintMode[1] &= 0;
		         //倍高标志
				PrintMode[2] &= 0;
			}
			// Index 2 ends as 0x22 whatever PrintFlag is, so the array needs three entries.
			PrintMode[2] = 0x22;
			
			if (myThread == null) {
				myThread =  new PrintThread(PrintMode, outputmessage);
				myThread.start();
			}
		}
		//解析打印内容类
		public static PrintHander getHander(Reader characterStream)
		{
			 try {
				 SAXParserFactory spf = SAXParserFactory.newInstance();
				 SAXParser sp = spf.newSAXParser();
				 XMLReader xr = sp.getXMLReader();
				 // 不解析外部实体
				 try {
					 // If the parser rejects a feature, the exception is swallowed and parsing
					 // continues with the parser's defaults.
					 xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					 xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				 } catch (Exception ignored) {
					 // 解析器不支持这些特性
				 }
				 PrintHander myExampleHandler = new PrintHander();
				 xr.setContentHandler(myExampleHandler);			
				 InputSource is = new InputSource(characterStream);
				 xr.parse(is);

				 return myExampleHandler;
			 } catch (Exception e) {
				 // Any setup or parse failure ends in a null return, so callers must check for it.
				 e.printStackTrace();
			 }

			 return null;	   
		 }
		//关闭线程
		public static void StopPrintThread(){
			if(myThread!=null) 
			{
				// Clearing myThread last is what lets the next start call create a fresh thread.
				myThread.setFlag(false);
				myThread.closesocket();
				myThread = null;
			}
		}
		
		}
