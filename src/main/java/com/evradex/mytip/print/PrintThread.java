/*
 * Sends one print job to a network receipt printer over a raw TCP socket on port 9100, from its
 * own thread. A constructor stores either a single text message with its font mode bytes or a list
 * of PrintContentItem entries. run then connects, asks the printer for its status and then its
 * paper status, and only then writes the job through ContentPrint and the PrintContent helpers.
 * The outcome is left in myState, which callers read through getMyState once the thread has ended.
 * getHander is a separate static helper that parses XML into a PrintHander.
 */
package com.evradex.mytip.print;

import android.util.Log;

import com.evradex.model.util.PrintContentItem;
import com.evradex.mytip.util.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class PrintThread extends Thread {

	private Socket socket;
	private InputStream in;
	private OutputStream out;
	/**
	 * Volatile, so setFlag(false) from another thread is seen by the loop in run, which stops at
	 * its next check.
	 */
	private volatile boolean flag = true;
	/**
	 * Holds fontModel[1]; ContentPrint sends it as the bold parameter of PrintContentBody after a
	 * round trip through hex text.
	 */
	private int code = 0;
	
	private int myState;
	private String message = null;
    /**
     * Filled with a copy of the constructor's list, so later changes to the caller's list do not
     * reach this job.
     */
    private List<PrintContentItem> mContentList = new ArrayList<PrintContentItem>();  
    private String hostip; 
    private byte[] byModel = {0x1B, 0x21,0};    //默认为普通字号
    private byte[] fontHRI = {0x1D, 0x48,0x02};    //字符 打印位置
    /**
     * These are instance arrays, so the constructors' |= changes only this job's copy; wordmode is
     * changed only by the message constructor and stays 0 otherwise.
     */
    private byte[] wordmode = {0x1D, 0x21,0};
    
	
	private static final int PRINTER_INIT = 0;
	private static final int PRINTER_CONNECT = 1;
	private static final int PRINTER_BREAK = 2;
	private static final int PRINTER_CONNECT_PAPER = 3;
	private static final int PRINTER_CONNECT_NO_PAPER = 4;
	private static final int PRINTER_CONNECT_TIME_OUT_ERROR = 5;
	private static final int PRINTER_IO_ERROR = 6;
	private static final int PRINTER_IDEL = 7;
	
	//打印消息线程构造函数
	public PrintThread(byte[] fontModel, String message)
	{
		super();
		Log.d("debug", "Text Thread start");
		// Example: fontModel {0x08, 0x01, 0x11} leaves byModel[2] at 0x08, wordmode[2] at 0x11 and
		// code at 1; fontModel needs at least three bytes. This constructor sets no hostip, so run
		// connects to the default address.
		this.byModel[2] |= fontModel[0];
		this.wordmode[2] |= fontModel[2];
		this.code = fontModel[1];
		this.message = message;
		myState = PRINTER_INIT;
	}
	//打印消息线程构造函数
	public PrintThread(byte[] fontModel, String outputString,String strIP)
	{
		super();
		Log.d("debug", "Main Print Thread start");
		this.byModel[2] |= fontModel[0];
		// Only fontModel[0] and fontModel[1] are read here, so wordmode keeps size 0 for this job.
		this.code = fontModel[1];
		this.hostip=strIP;
		try {

			Log.d("Debug", outputString);
			
			this.message = outputString;
			// The message is printed after a separator line of asterisks framed by blank lines.
			String strLine="\n\n*******************************\n\n";
			this.message = strLine+"\n"+outputString;
			myState = PRINTER_INIT;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public PrintThread(List<PrintContentItem> Contentlist,String strIP){
		super();
		Log.d("debug", "Text Thread start");
		this.hostip=strIP;
		mContentList.clear();
		mContentList.addAll(Contentlist);
		myState = PRINTER_INIT;
	}
	@Override
	public void run() {

		// 查询打印机状态
		byte[] paper = {0x10, 0x04, 0x01};
		// 查询纸张状态
		byte[] paper1 = {0x10, 0x04, 0x04 };
        // myHostport is only logged; the connect call below uses 9100 directly.
        String myHostip="192.168.1.205";
        String myHostport="9100";
        // An empty or null hostip keeps the default address.
        if(hostip != null && !"".equals(hostip))
            myHostip=hostip;
        
		try {
			
			socket = new Socket();
			Log.d("myHostip", myHostip);
			Log.d("myHostport", myHostport);
			// Connect waits at most 2000 ms; on any failure flag is cleared, so the loop below
			// never runs and myState ends as PRINTER_CONNECT_TIME_OUT_ERROR.
			socket.connect(new InetSocketAddress(myHostip, 9100),2000);
			out = socket.getOutputStream();
			in = socket.getInputStream();
			Log.d("mContentList", mContentList.size()+"");
			setFlag(true);
		}catch (Exception e) {
			e.printStackTrace();
			setMyState(PRINTER_CONNECT_TIME_OUT_ERROR);
			setFlag(false);
		}

		try 
		{
			// State machine: INIT queries the printer, CONNECT queries the paper, CONNECT_PAPER
			// prints and IDEL stops. Any other state, such as PRINTER_BREAK or
			// PRINTER_CONNECT_NO_PAPER, also stops the loop and keeps that state.
			while (flag == true) {
				if(this.getMyState()==PRINTER_INIT)
				{
					out.write(paper, 0, 3);
					out.flush();
					// read blocks until the printer answers; at end of stream it returns -1, whose
					// bits include 0x08, so a closed connection also ends in PRINTER_BREAK.
					int buffer = in.read();
					if((buffer & 0x08) == 0){
						setMyState(PRINTER_CONNECT);
					} else {
						setMyState(PRINTER_BREAK);
					}
				}
				else if (this.getMyState()==PRINTER_CONNECT) 
				{
					out.write(paper1, 0, 3);
					out.flush();
					sleep(100);
					int word = in.read();
					// Only bits 0x60 of the reply are tested; a -1 end-of-stream result has them
					// set and leads to PRINTER_CONNECT_NO_PAPER.
					if ((word & 0x60) == 0) {
						setMyState(PRINTER_CONNECT_PAPER);
					} else {
						setMyState(PRINTER_CONNECT_NO_PAPER);
					}
					
					
				}
				
				else if (this.getMyState()==PRINTER_CONNECT_PAPER) {
					
					ContentPrint(out);
					// ContentPrint sets PRINTER_IO_ERROR when a body write fails; this check keeps
					// that state instead of overwriting it with PRINTER_IDEL, and the next pass
					// stops the loop.
					if (this.getMyState()==PRINTER_CONNECT_PAPER) {
					setMyState(PRINTER_IDEL);
					}
				}
				
				else if (this.getMyState()==PRINTER_IDEL) {
					setFlag(false);
				}
				else {
					setFlag(false);
				}
			}
		} catch (Exception e) {
			// Any exception in the loop, including a failed read or an interrupted sleep, ends the
			// job with PRINTER_IO_ERROR.
			setMyState(PRINTER_IO_ERROR);
			e.printStackTrace();
			
		}
		finally
		{
			closesocket();
		}
	}
	/**
	 * Its value is final once run has returned: PRINTER_IDEL after a finished job, otherwise the
	 * state in which the loop stopped.
	 */
	public int getMyState() {
		return myState;
	}
	public String getMyIP(){
		return hostip;
	}

	private void setMyState(int myState) {
		this.myState = myState;
	}
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
	/**
	 * A message job sends its text in the modes that its constructor set, then feeds and cuts.
	 * Otherwise an empty list prints nothing, not even the header. An item with Type "2" feeds and
	 * cuts instead of printing text, so one list can hold several receipts. An item without the
	 * "FondData" key (spelled this way) prints nothing.
	 */
	private void ContentPrint(OutputStream dout) {
		String FontSize_tmp;
		String FontBold_tmp;
		if (message != null) {
			try {
				// The message's own mode byte goes out before the body; if this write fails,
				// PRINTER_IO_ERROR is set but the body and tail are still attempted.
				dout.write(byModel, 0, 3);
			} catch (IOException e) {
				e.printStackTrace();
				setMyState(PRINTER_IO_ERROR);
			}
			// Both values travel as hex text and come back through StringToByte: wordmode[2] 0x11
			// becomes "11" and then 0x11, and code 1 becomes "1" and then 0x01.
			PrintContentBody(Integer.toHexString(wordmode[2] & 0xFF), Integer.toHexString(code & 0xFF), message, dout);
			PrintContentTail(dout);
		}
		Log.d("mContentList", mContentList.size()+"");
		if(mContentList.size() >= 1) {
			// The header goes out once, before the first list item, not once per receipt.
			PrintContentHead(dout);
			for(int i =0;i<mContentList.size();i++) {
				PrintContentItem printItem = mContentList.get(i);
				if((printItem.get("Type") != null) && (printItem.get("Type").equals("2"))) {
					PrintContentTail(dout);
				} else {
					if(printItem.get("FontSize") != null){
						// FontSize "2" becomes "22" and then byte 0x22; a missing FontSize or
						// FontBold falls back to the Constant defaults before conversion.
						FontSize_tmp = FontSizeTransform(printItem.get("FontSize")); 
					}
					else
					{
						FontSize_tmp = FontSizeTransform(Constant.FONT_SIZE_NORMAL); 
					}
					if(printItem.get("FontBold") != null){
						FontBold_tmp = FontBoldTransform(printItem.get("FontBold")); 
					}
					else
					{
						FontBold_tmp = FontBoldTransform(Constant.FONT_NORMAL); 
					}
					
					
					if (printItem.get("FondData") != null){
						Log.d("FondData", i + " | " + printItem.get("FondData"));
						PrintContentBody(FontSize_tmp,FontBold_tmp,printItem.get("FondData"), dout);
					}
				}
			}
		}
	}
	
	/**
	 * Maps "0" to "7" to the same digit written twice, as hex text for StringToByte: "3" gives
	 * "33", which parses to 0x33. Null or any other value gives "00".
	 */
	String FontSizeTransform(String src){
		String dst;
		if(null == src) {
			dst = "00";
		} else if(src.equals("0")) {
			dst = "00";
		} else if(src.equals("1")) {
			dst = "11";
		} else if(src.equals("2")) {
			dst = "22";
		}  else if(src.equals("3")) {
			dst = "33";
		}  else if(src.equals("4")) {
			dst = "44";
		}  else if(src.equals("5")) {
			dst = "55";
		}  else if(src.equals("6")) {
			dst = "66";
		}  else if(src.equals("7")) {
			dst = "77";
		} else {
			dst = "00";
		}
		return dst;
	}
	
	/**
	 * Only "1" turns bold on; null, "0" or any other text gives "0".
	 */
	String FontBoldTransform(String src){
		String dst;
		
		if(null == src) {
			dst = "0";
		} else if(src.equals("1")) {
			dst = "1";
		} else {
			dst = "0";
		}
		
		return dst;
		
	}
    
	/**
	 * Sent before a content list, with a zero parameter for all three commands, so the list starts
	 * from a known font, alignment and font mode.
	 */
	private void PrintContentHead(OutputStream dout) {
		//设置对齐方式
		byte[] PaperLocation = {0x1B, 0x61,0x00};
		
		//设置字体模式
		byte[] PaperFont = {0x1B, 0x4D,0x00};
	
		byte[] FontInit = {0x1B, 0x21,0x00};

		try
		{
			dout.write(FontInit,0, 3);
			dout.write(PaperLocation, 0, 3);
			dout.write(PaperFont, 0, 3);
			
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	/**
	 * Size and bold are sent before every text item, so one item's style does not carry into the
	 * next. No line break is added, so data must carry its own. The text goes out as GBK. A write
	 * failure sets PRINTER_IO_ERROR, so run does not reach PRINTER_IDEL.
	 */
	private void PrintContentBody(String size, String bold, String data, OutputStream dout) {
		// Local arrays, so a value parsed for one item cannot leak into the next call.
		byte[] fontsize = {0x1D, 0x21,0};
		byte[] fontbold = {0x1B, 0x45,0};
		byte[] pdata;
		if(null != size) {
			fontsize[2] = this.StringToByte(size);
		}
		
		if(null != bold) {
			fontbold[2] = this.StringToByte(bold);
		}
		
		if(null != data) {
			try {
				// getBytes with a named charset can throw UnsupportedEncodingException, which is
				// an IOException, so a missing GBK charset is also reported as PRINTER_IO_ERROR.
				pdata = data.getBytes("GBK");
				dout.write(fontsize,0, 3);
				dout.write(fontbold,0, 3);
				dout.write(pdata, 0, pdata.length);
			} catch (IOException e) {
				e.printStackTrace();
				setMyState(PRINTER_IO_ERROR);
			}
		}
	}
	/**
	 * Unlike PrintContentBody, a write failure here is only logged and does not change myState.
	 */
	private void PrintContentTail(OutputStream dout) {
		byte[] PaperCutter = {0x1D, 0x56,0x30};
		try 
		{
			// This first line break goes through the out field rather than dout; the only caller
			// chain passes out, so both reach the same stream.
			out.write("\r\n".getBytes());
			dout.write("\n\n\n\n\n".getBytes());
			dout.write(PaperCutter, 0, 3);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Parses src as hex and keeps the low eight bits: "11" gives 0x11 and "FF" gives byte -1; text
	 * that is not hex logs the exception and gives 0.
	 */
	private byte StringToByte(String src) {
		byte dst = 0;
	
		try {
			dst = (byte)Integer.parseInt(src,16);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return dst;
		
	}
    /**
     * Returns null rather than throwing when the parser cannot be built or the input cannot be
     * parsed, so callers must check for null.
     */
    public static PrintHander getHander(Reader characterStream) {   
        PrintHander hander = null;   
        try {   
            /* 使用sax进行解析 */  
            SAXParserFactory spf = SAXParserFactory.newInstance();   
            SAXParser sp = spf.newSAXParser();   
            XMLReader xmlReader = sp.getXMLReader();   
            /* 禁止解析外部实体 */
            try {
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                e.printStackTrace();
            }
            hander = new PrintHander();   
            xmlReader.setContentHandler(hander);   
            InputSource is = new InputSource(characterStream);   
            xmlReader.parse(is);   
        } catch (Exception e) {   
            e.printStackTrace();
            hander = null;   
        }   
        return hander;   
    }  	
	/**
	 * Each resource is closed in its own try, so one failure does not stop the others. The socket
	 * is shut down only when it has connected, so after a failed connect only the null checks on
	 * in and out apply.
	 */
	void closesocket()
	{
		try
		{
			if(socket != null && socket.isConnected())
			{
				socket.shutdownInput();
				socket.shutdownOutput();
				socket.close();
				socket = null;
			}
		}catch(Exception ea)
		{
			ea.printStackTrace();
		}
		try
		{
			if(in != null)
			{
				in.close();
				in = null;
			}
		}catch(Exception ea)
		{
			ea.printStackTrace();
		}
		try
		{
			if(out != null)
			{
				out.close();
				out = null;
			}
		}catch(Exception ea)
		{
			ea.printStackTrace();
		}
	}
}
