/*
 * Sends a print job to a network printer over a raw TCP socket on port 9100 and closes the socket
 * when done. run() connects, then steps through a status loop: it queries printer status, then
 * paper status, then writes formatting commands and GBK-encoded text, and stops in a final state.
 * The job is either a list of PrintContentItem entries rendered by ContentPrint, or a single
 * message string, or both. Other threads can read the outcome through getMyState() and can stop
 * the loop through setFlag(false). getHander separately parses XML through SAX into a PrintHander.
 */
package com.evradex.model.printUtil;

import android.util.Log;

import com.evradex.model.util.PrintContentItem;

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
import org.xml.sax.XMLReader;

public class PrintThread extends Thread {

	private static final int PRINTER_INIT=0;
	private static final int PRINTER_CONNECT=1;
	private static final int PRINTER_BREAK=2;
	private static final int PRINTER_CONNECT_PAPER=3;
	private static final int PRINTER_CONNECT_NO_PAPER=4;
	private static final int PRINTER_CONNECT_TIME_OUT_ERROR=5;
	private static final int PRINTER_IO_ERROR=6;
	private static final int PRINTER_IDEL=7;

	/**
	 * Volatile so that setFlag from another thread is seen by the loop in run(), which checks it
	 * before each state step.
	 */
	private volatile boolean flag=true;
	/** <p>汉字队列，显示字体大小，汉字字母数字的范围 * */
	private byte[] byModel= new byte[]{0x1B,0x21,0x00};	
	private byte[] fontHRI = new byte[]{0x1D,0x48,0x02};			// 设置条码HRI字符打印位置
	private byte[] wordmode = new byte[]{0x1D,0x21,0x00};	
	private byte[] printwarning = new byte[]{0x1b,0x43,0x01,0x0A, 0x03};
	private int code=0;
	private String message=null;
	/**
	 * The thread keeps its own list, filled once in the first constructor, so later changes to the
	 * caller's list do not reach the job.
	 */
	private List<PrintContentItem> mContentList=new ArrayList<PrintContentItem>();
	private String hostip;
	
	/**
	 * The socket and its two streams are set in run() and released in closesocket(), which also
	 * sets them to null.
	 */
	private Socket socket;
	private OutputStream  out;
	private InputStream  in;	

	/**
	 * @param Contentlist
	 * @param strIP
	 */
	public PrintThread(List<PrintContentItem> Contentlist,String strIP) {
		Log.d("debug", "Text Thread start");
		hostip = strIP;
		mContentList.clear();
		mContentList.addAll(Contentlist);
		myState=PRINTER_INIT;
	}

	public PrintThread(byte[] fontModel,String printContent) {
		Log.d("debug", "Text Thread start");
		// fontModel needs at least three bytes here: byte 0 is ORed into byModel, byte 2 into
		// wordmode, and byte 1 goes to code.
		byModel[2]=(byte) (byModel[2] | fontModel[0]);	
		this.wordmode[2]=(byte) (this.wordmode[2] | fontModel[2]);
		code = fontModel[1];	
		this.message = printContent;
		myState=PRINTER_INIT;
	}

	/**
	 * @param fontModel
	 * @param printContent
	 * @param strIP
	 */
	public PrintThread(byte[] fontModel, String printContent,String strIP) {
		Log.d("debug", "Main Print Thread start");

		// Only bytes 0 and 1 of fontModel are read here, so wordmode keeps its zero mode byte.
		byModel[2]=(byte) (byModel[2] | fontModel[0]);	
		code = fontModel[1];
		hostip=strIP;
		try {
			Log.d("Debug", printContent);
			this.message = printContent;
			// The message is prefixed with a separator line of asterisks framed by blank lines.
			String tmpstr="\n\n*******************************\n\n";
			this.message=tmpstr+"\n"+printContent;
			myState=PRINTER_INIT;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void run() {
		// These three-byte queries each get a single status byte back, read with in.read().
		byte[] printerState = new byte[] { 0x10, 0x04, 0x01 };
		byte[] paperState = new byte[] { 0x10, 0x04, 0x04 };
		String myHostip="192.168.1.205";
		int myHostport=9100;
		// The fallback host is used only when hostip is null or the empty string.
		if(hostip != null && !"".equals(hostip))
			myHostip=hostip;		
		try {
			socket = new Socket();
			Log.d("myHostip",myHostip);
			Log.d("myHostport",myHostport+"");
		    // The connect times out after 2000 ms; any failure leaves the state at
		    // PRINTER_CONNECT_TIME_OUT_ERROR and clears flag, so the loop below never runs.
		    socket.connect(new InetSocketAddress(myHostip, myHostport), 2000);
		    out = socket.getOutputStream();
		    in = socket.getInputStream();
		    Log.d("mContentList",mContentList.size()+"");
		} catch (Exception e) {
			e.printStackTrace();			
			setMyState(PRINTER_CONNECT_TIME_OUT_ERROR);
			flag=false;
		}
		
		// Each pass handles one state: INIT goes to CONNECT or BREAK, CONNECT goes to
		// CONNECT_PAPER or CONNECT_NO_PAPER, CONNECT_PAPER prints and goes to IDEL, and IDEL,
		// BREAK, NO_PAPER or IO_ERROR end the loop.
		try {
			while(flag) {
				if (getMyState() == PRINTER_INIT) {
					out.write(printerState, 0, 3);					
					out.flush();
					int printer = in.read();
					// The printer returns one status byte. Bit 0x08 set, or -1 at end of stream,
					// is treated as a break, which ends the loop.
					if ((printer & 0x08) == 0) {
						setMyState(PRINTER_CONNECT);
					} else {
						setMyState(PRINTER_BREAK);
					}
				} else if (getMyState() == PRINTER_CONNECT) {
					out.write(paperState, 0, 3);
					out.flush();
					// The 100 ms pause comes before the blocking read of the paper status reply.
					sleep(100);
					int paper = in.read();
					// If either bit in mask 0x60 is set, or the read returns -1 at end of stream,
					// the state becomes PRINTER_CONNECT_NO_PAPER.
					if ((paper & 0x60) == 0) {
						setMyState(PRINTER_CONNECT_PAPER);
					} else {
						setMyState(PRINTER_CONNECT_NO_PAPER);
					}
				} else if (getMyState() == PRINTER_CONNECT_PAPER) {
					PrintWarning(out);
					sleep(1000);
					ContentPrint(out);
					if (message != null) {
						out.write(byModel, 0, 3);
						out.write(wordmode, 0, 3);
						out.write(message.getBytes("GBK"));
					}
					out.flush();
					// PrintContentBody may have set PRINTER_IO_ERROR during ContentPrint; that
					// state is kept here and is not replaced by IDEL.
					if (getMyState() == PRINTER_CONNECT_PAPER) {
						setMyState(PRINTER_IDEL);
					}
				} else if (getMyState() == PRINTER_IDEL || getMyState() == PRINTER_BREAK
						|| getMyState() == PRINTER_CONNECT_NO_PAPER || getMyState() == PRINTER_IO_ERROR) {
					flag=false;
				}
			}			
		} catch (Exception e) {
			// Any exception from a write, read or sleep ends the loop and is reported as
			// PRINTER_IO_ERROR.
			setMyState(PRINTER_IO_ERROR);
			e.printStackTrace();					
		}		
		finally
		{
			closesocket();
		}
		
	}
	
	public int getMyState() {
		return myState;
	}
	public String getMyIP() {
		return hostip;
	}
	private void setMyState(int myState) {
		this.myState = myState;
	}

	private int myState=0;

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * print texts
	 * 
	 * @param dout
	 */
	private void ContentPrint(OutputStream dout) {
		Log.d("mContentList",mContentList.size()+"");
		
		// The head commands are sent once, and only if the list holds at least one item.
		if (mContentList.size() >= 1) {
			PrintContentHead(dout);
			for (int i = 0; i < mContentList.size(); i++) {
				PrintContentItem printItem = mContentList.get(i);

				// An item whose Type is "2" only feeds and cuts the paper, so a list can contain
				// several receipts, each ended by such an item.
				if ((printItem.get("Type") != null)
						&& printItem.get("Type").equals("2")) {
					PrintContentTail(dout);					
				} else {

					String FontSize_tmp;
					if (printItem.get("FontSize") != null) {
						FontSize_tmp = FontSizeTransform(printItem
								.get("FontSize"));
					} else {
						FontSize_tmp = FontSizeTransform(Constant.FONT_SIZE_NORMAL);
					}
					String FontBold_tmp;
					if (printItem.get("FontBold") != null) {
						FontBold_tmp = FontBoldTransform(printItem
								.get("FontBold"));
					} else {
						FontBold_tmp = FontBoldTransform(Constant.FONT_NORMAL);
					}
					// An item with no FondData value prints nothing, even though its size and bold
					// values were computed.
					if (printItem.get("FondData") != null) {
						Log.d("FondData",i+" | "+printItem.get("FondData"));
						PrintContentBody(FontSize_tmp, FontBold_tmp,
								printItem.get("FondData"), dout);
					}
				}
			}
		}
	}
	/**
	 * Maps a size digit to a two-digit hex string that sets width and height together; for example
	 * "3" gives "33", which StringToByte turns into 0x33 (51). Null or anything outside "0".."7"
	 * gives "00".
	 */
	String FontSizeTransform(String src) {
		String dst;
		if (src == null) {
			dst = "00";
		}else if(src.equals("0")) {
			dst = "00";
		}else if(src.equals("1")) {
			dst = "11";
		}else if(src.equals("2")) {
			dst = "22";
		}else if(src.equals("3")) {
			dst = "33";
		}else if(src.equals("4")) {
			dst = "44";
		}else if(src.equals("5")) {
			dst = "55";
		}else if(src.equals("6")) {
			dst = "66";
		}else if(src.equals("7")) {
			dst = "77";
		}else {
			dst = "00";
		}

		return dst;

	}

	/**
	 * Only the exact string "1" turns bold on; every other value, including null, gives "0".
	 */
	String FontBoldTransform(String src) {
		String dst;
		if (src == null) {
			dst = "0";
		}else if(src.equals("1")) {
			dst = "1";
		}else{
			dst = "0";
		}

		return dst;

	}

	/*
	 * Head of Content:
	 * {0x1b ,0x21 ,0x00}: reset print mode
	 * {0x1b ,0x61 ,0x00}: left alignment
	 * {0x1b ,0x4d ,0x00}: set font
	 */

	private void PrintContentHead(OutputStream dout) {
		// These three commands are written in the order FontInit, PaperLocation, PaperFont, as
		// listed in the comment above.
		byte[] PaperLocation = new byte[] { 0x1b, 0x61, 0x00 };
		byte[] PaperFont = new byte[] { 0x1b, 0x4d, 0x00 };
		byte[] FontInit = new byte[] { 0x1b,0x21,0x00 };
		try {
			dout.write(FontInit, 0, 3);			
			dout.write(PaperLocation, 0, 3);
			dout.write(PaperFont, 0, 3);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/*
	 * print content:
	 * {0x1D,0x21,n}: character size, n is a hex string such as "11"
	 * (left digit: width zoom, right digit: height zoom, 0 means normal)
	 * 
	 * {0x1B,0x45,n}: FontBold
	 * 0:normal 
	 * 1:bold
	 */

	private void PrintContentBody(String size, String bold, String data,
			OutputStream dout) {
		byte[] fontsize = new byte[] { 0x1D,0x21, 0x00 };
		byte[] fontbold = new byte[] { 0x1B,0x45 ,0x00};
		// The size string is read as hex, so "22" becomes the mode byte 0x22; a string that cannot
		// be parsed leaves 0.
		if(size!=null)	fontsize[2] = StringToByte(size);
		if(bold!=null) fontbold[2] = StringToByte(bold);
		if (data != null) {
			try {
				byte[] pdata = data.getBytes("GBK");
				dout.write(fontsize, 0, 3);
				dout.write(fontbold, 0, 3);
				dout.write(pdata, 0, pdata.length);
			} catch (IOException e) {
				setMyState(PRINTER_IO_ERROR);
				e.printStackTrace();
			}
		}
	}

	/*
	 * Tail of Content print
	 * motor to cut down paper
	 * {0X0A}: changeLine
	 * {0x1d,0x56,0x30}: cut the paper
	 */
	
	private void PrintContentTail(OutputStream dout) {
		// Five line feeds are sent after the CR LF before the cut command is written.
		byte[] PaperCutter = new byte[] { 0x1d, 0x56, 0x30 };
		try {
			out.write("\r\n".getBytes());
			dout.write("\n\n\n\n\n".getBytes());
			dout.write(PaperCutter, 0, 3);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 十六进制字符串转换为字节
	private byte StringToByte(String src) {
		byte dst = 0;
		try {
			// The parsed int is narrowed to its low 8 bits, so "FF" gives -1 as a byte. On a parse
			// failure the method returns 0.
			dst = (byte) Integer.parseInt(src, 16);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return dst;
	}

	// 解析文档开始
	public static PrintHander getHander(Reader characterStream) {
		// Returns null if parser setup or parsing throws, so callers must check for null before
		// using the handler.
		PrintHander hander;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();
			// 禁止解析外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			hander = new PrintHander();
			reader.setContentHandler(hander);
			InputSource is = new InputSource(characterStream);
			reader.parse(is);
		} catch (Exception e) {
			e.printStackTrace();
			hander = null;
		}
		return hander;
	}

	/**
	 * 关闭打印连接
	 */
	void closesocket() {
		// Each resource is closed in its own try block, so a failure in one still lets the others
		// be closed.
		try {
	         if(socket != null && socket.isConnected()) {
			   socket.shutdownInput();
	           socket.shutdownOutput();
	           socket.close();
	           socket=null;
	         }
		}catch (Exception ea) {
			   ea.printStackTrace();
		}
	    try {
		      if(in != null) {		
			    in.close();	  
			    in = null;
		      }	
		} catch (Exception ea) {
		   ea.printStackTrace();
		}
	    try {
		      if(out != null) {		
			    out.close();
			    out = null;
			  }
		 }catch (Exception ea) {
			   ea.printStackTrace();
		 }
	}
	
    /**
     * Sends the fixed printwarning sequence; run() calls it and then waits one second before
     * printing the content.
     */
    private void PrintWarning(OutputStream dout) {
	     try {
			dout.write(printwarning, 0, 5);
		} catch (IOException e) {
			e.printStackTrace();
		}
  }

}
