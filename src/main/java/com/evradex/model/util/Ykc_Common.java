/*
 * Static helpers shared across screens: soft-keyboard control, format checks by regular
 * expression, padding of text for fixed-width receipt lines, number and date formatting, simple
 * HTTP requests, image saving, and in-place rewriting of numeric fields in order beans. The
 * padding helpers measure every string with getLength, which counts one column per GB2312 byte.
 * The order-field methods chain getDouble into getNum to normalize stored numeric strings. State
 * kept between calls lives in static fields, such as the last click time read by
 * isFastDoubleClick.
 */
package com.evradex.model.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.SoundPool;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.evradex.model.bean.BaseBean;
import com.evradex.model.bean.Ykc_OrderGoodCol;
import com.evradex.model.bean.Ykc_OrderGoodsColPlan;
import com.evradex.model.bean.Ykc_OrderList;
import com.evradex.model.json.BaseBeanJson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Ykc_Common {
	/**
	 * Public static fields live as long as the process and are shared by every caller, so a value
	 * set on one screen is still there on the next until reassigned.
	 */
	public static int sourcePageID = 0, sourceFinishID = 0,sourceButtonID=0;
	public static List<String> printtag;
	/**
	 * @Description:隐藏软键盘
	 * @param mContext
	 * @param mButton
	 */
	public static void closeMethodManager(Context mContext,View mButton){
		// The view only supplies the window token, so any view in the same window can be passed.
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mButton.getWindowToken(), 0);
	}
	/**打开界面时禁止自动弹出软键盘**/
	public static void banAutomaticPopupInput(Activity mActivity){
		// SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed when the window gains focus, so
		// this belongs before the screen is shown, e.g. in onCreate.
		mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	/**手机号码*/
	public static boolean checkPhoneNo(String phoneno){
		// Accepts exactly 11 digits: a leading 1, a two-digit prefix from the listed sets (13x,
		// 15x except 154, 18x except 181 and 184, 145 or 147), then 8 more digits. E.g.
		// 13812345678 matches and 12012345678 does not. A null argument throws from matcher.
		String regex = "(^1(3[0-9]|5[012356789]|8[23567890]|4[57])\\d{8}$)";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(phoneno);
		return m.matches();
	}
	private static int checknum = 0;
	public static TextView diancai_jiage;
	public static SoundPool pool;
	/**
	 * @Description:半角转全角
	 * @param input String.
	 * @return 全角字符串
	 */
	public static String ToSBC(String input) {
		 // getTheStringValue maps null to an empty string, so both null and empty input skip the
		 // loop and are returned unchanged.
		 if (!Ykc_Common.getTheStringValue(input).equals("")) {
			 char[] c = input.toCharArray();
			 for ( int i = 0; i < c.length; i++)
			 {
			 // Space is handled on its own and maps to the ideographic space 12288 instead of
			 // following the offset used below.
			 if (c[i] == 32)
			 {
			 c[i] = (char ) 12288;
			 continue ;
			 }
			 // Other printable characters below 127 move into the fullwidth block by adding 65248, e.g. 'A'
			 // (65) becomes 65313.
			 if (c[i] > 32 && c[i]< 127) c[i] = ( char)(c[i] + 65248);
			 }
			 return new String(c);
		 } else{
			 return input;
		 }
	}
	public static boolean checkEmail(String email) {
		String format = "^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?";
		return email.matches(format);
	}
	public static Bitmap ZoomBitmap(Bitmap bitmap,int oldWidth,int oldHeight){
		Bitmap newBitmap=null;
		System.out.println("Common.ZoomBitmap()");
		int mWidth=oldWidth;
		// Width is always scaled to oldWidth; when oldHeight is 0 the same factor is used for
		// height so the aspect ratio is kept. E.g. a 400x300 bitmap with oldWidth 200 and
		// oldHeight 0 gives factor 0.5 and a 200x150 result. Filtering is off (last argument
		// false).
		float scaleW=(float)mWidth / bitmap.getWidth();
		Matrix m = new Matrix();
		if(oldHeight==0){
			m.setScale(scaleW, scaleW);//长和宽放大缩小的比例   
		}else{
			float scaleH= (float)oldHeight / bitmap.getHeight();
			m.setScale(scaleW, scaleH);
		}
		newBitmap =  Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), 
		        		bitmap.getHeight(), m, false);  
		return newBitmap;
	}
		/**
		 * Time in ms of the last click that was let through, shared by every caller, so taps on
		 * two different buttons within the window also count as a double click.
		 */
		private static long lastClickTime;
	/* 
	* 判断用户是否是双击
	*/
	public static boolean isFastDoubleClick() {       
	    long time = System.currentTimeMillis();   
	    long timeD = time - lastClickTime;
	    // Only clicks that return false move the reference time. Clicks at 0, 500 and 1000 ms
	    // after an accepted one give false, true, false, because the 500 ms click did not reset
	    // the timer.
	    if ( 0L < timeD && timeD < 800L ) {     
	        return true;   
	    }   
	    lastClickTime = time;   
	    return false;  
	}
	/**
	 * @Description:计算字符串长度
	 * @param text
	 * @return
	 */
	public static int getLength(String text) {
		int i = 0;
		String converted;
		try {
			// GB2312 encodes a Chinese character as 2 bytes and ASCII as 1; decoding those bytes
			// as ISO-8859-1 gives one char per byte, so length() is the byte count used as printer
			// width. E.g. "ab中" gives 4. Null text throws inside the try and, like an encoding
			// failure, yields 0.
			converted = new String(text.getBytes("gb2312"), "iso-8859-1");
		} catch (Exception e) {
			return i;
		}
		i = converted.length();
		return i;
	}
	public static double getDouble(String strPay) {
		double dbResult = 0;
		// Null or blank gives 0; other text goes to parseDouble, which throws
		// NumberFormatException for input such as "12a".
		if (strPay == null || strPay.trim().equals(""))
		{
			dbResult = 0;
		}
		else
		{
			dbResult = Double.parseDouble(strPay);
		}
		return dbResult;
	}
	public static int getInts(String strPay) {
		double dbResult = 0;
		if (strPay == null || strPay.trim().equals(""))
		{
			dbResult = 0;
		}
		else
		{
			dbResult = Double.parseDouble(strPay);
		}
		// The cast truncates toward zero, so "3.9" gives 3 and "-3.9" gives -3.
		return (int) dbResult;
	}
	/**
	 * @Description:设置字符串居中位置
	 * @param text
	 * @param font_size
	 * @param printerType
	 * @return
	 */
	public static String setMiddleStr(String text,String font_size,int printerType) {
		if (text == null)
			text = "";
		else {
			int size=0;
			// An empty or null font_size counts as 0; a non-numeric one throws
			// NumberFormatException.
			if(font_size==null||font_size.equals("")){
				
			}else{
				size=Integer.parseInt(font_size);
			}
			
			// The usable width is printerType divided by size + 1, so a larger font step leaves
			// fewer columns. E.g. printerType 32 and size 1 give 16 columns.
			int i = printerType/(size+1);
	
			if (getLength(text.toString()) < i) {
				int intCount = i - getLength(text);
				intCount = intCount / 2;
				
				// The space string starts with one space and the loop adds intCount - 1 more, so
				// exactly intCount spaces are added, with a minimum of 1. E.g. 16 columns and text
				// of width 6 give 10 / 2 = 5 leading spaces.
				String space = " ";
				for (int k = 1; k < intCount; k++) {
					space = space + " ";
				}
				text = space + text;
			}
		}
		return text;
	}
	/**
	 * @Description:设置数量、金额靠右对齐
	 * @param strLeft
	 * @param strRight
	 * @param intPaper
	 * @return
	 */
	public static String setLeftRightStr(String strLeft,String strRight,int intPaper) {
		if (strLeft == null)
			strLeft = "";
		if (strRight == null)
			strRight = "";
		// Two columns are kept free. If the right text fits, intCount - 1 spaces join left and
		// right. E.g. intPaper 32 with left width 10 and right width 6 gives intCount 14 and 13
		// spaces, 29 columns in all. If the right text alone does not fit, only strLeft is
		// returned. If the two overflow together, they are joined with no space.
		int i = intPaper-2;
		if (getLength(strRight.toString()) < i) {
			int intCount = i - getLength(strRight)- getLength(strLeft);
			String space = "";
			for (int k = 1; k < intCount; k++) {
				space = space + " ";
			}
			strLeft = strLeft+ space+strRight;
		}
		return strLeft;
	}
	/**
	 * @Description:设置数量、金额靠右对齐(总金额行)
	 * @param intLeft
	 * @param intRight
	 * @param strRight
	 * @param intPaper
	 * @return
	 */
	public static String setLeftRightStr(int intLeft, int intRight, String strRight,int intPaper) {
		// Widths come from the caller instead of getLength. %Ns pads strRight on the left to N
		// chars counted as Java chars. E.g. intPaper 32, intLeft 10 and intRight 6 give N = 14, so
		// a 6-char string gets 8 spaces. With N ≤ 0 it is returned unpadded.
		int i = intPaper-2;
		if (intRight < i) {
			int intCount = i - intRight- intLeft;
			if (intCount > 0) strRight = String.format("%1$" + intCount + "s", strRight);
		}
		return strRight;
	}
	/**
	 * @Description:设置数量、金额靠右对齐(总数量行)
	 * @param intLeft
	 * @param strRight
	 * @param intPaper
	 * @return
	 */
	public static String setLeftRightStr(int intLeft, String strRight,int intPaper) {
		if (strRight == null)
			strRight = "";
		// Only the padded right text is returned; intLeft is the width already used on the line.
		// E.g. intPaper 32, intLeft 12 and right width 5 give intCount 13 and 12 leading spaces.
		int i = intPaper-2;
		if (getLength(strRight.toString()) < i) {
			int intCount = i - getLength(strRight)- intLeft;
			String space = "";
			for (int k = 1; k < intCount; k++) {
				space = space + " ";
			}
			strRight = space+strRight;
		}
		return strRight;
	}
	/**
	 * @Description:设置字符串靠右对齐
	 * @param text
	 * @return
	 */
	public static String setRightStr(String text) {
		if (text == null)
			text = "";
		else {
			// Fixed 32-column line. The loop adds 31 minus the text width in spaces, so a text of
			// width 7 gets 24 spaces and ends at column 31.
			int i = 32;
			if (getLength(text.toString()) < i) {
				int intCount = i - getLength(text);
	
				String space = "";
				for (int k = 1; k < intCount; k++) {
					space = space + " ";
				}
				text = space + text;
			}
		}
		return text;
	}
	public static String setRightStr(String text,String strLeft) {
		if (text == null)
			text = "";
		else {
			// The returned string does not include strLeft; the caller joins them. Because the
			// space string starts with one space, intCount spaces are added. E.g. strLeft width 10
			// and text width 5 give 17 spaces, ending at column 32.
			int i = 32-Ykc_Common.getLength(strLeft);
			if (getLength(text.toString()) < i) {
				int intCount = i - getLength(text);
				String space = " ";
				for (int k = 1; k < intCount; k++) {
					space = space + " ";
				}
				text =space+ text;
			}
		}
		return text;
	}
	public static String setRightStr(String text,String strLeft,int length) {
		if (text == null)
			text = "";
		else {
			// Same as the two-argument form, with the line width taken from length instead of 32.
			int i = length-Ykc_Common.getLength(strLeft);
			if (getLength(text.toString()) < i) {
				int intCount = i - getLength(text);
				String space = " ";
				for (int k = 1; k < intCount; k++) {
					space = space + " ";
				}
				text =space+ text;
			}
		}
		return text;
	}
	/**
	 * @Description:去除字符串中的空格、回车、换行符、制表符
	 * @param s
	 * @return
	 */
	public static String clearSpecialChar(String s) {
		// \s already matches \r, \n and \t, so whitespace is removed everywhere in the string,
		// e.g. " a b\n" becomes "ab". The trim then strips from the ends other control characters
		// up to U+0020 that \s does not match. Null throws.
		Pattern pattern = Pattern.compile("\\s|\\r|\\n|\\t");
		Matcher matcher = pattern.matcher(s);
		String after = matcher.replaceAll("");
		after = after.trim();
		return after;
    }
	public static String getImageNameByUrl(String imageURL) {
		 String str = ""; //图片的名字，作为返回值 
		 if(imageURL!=null){
		 // Returns the text after the last "/", e.g. "img/a.png" gives "a.png". split drops
		 // trailing empty strings, so "a/b/" gives "b". A string of only slashes splits to an
		 // empty array and throws ArrayIndexOutOfBoundsException.
		 String[] strings = imageURL.split("\\/");//分裂字符串 
		 str =strings[strings.length - 1];
		 } 
		return str; 
	}
	public static String getTheStringValue(String strValue) {
		String strReturnValue = "";
		// Only null is changed (to an empty string); every other value, empty included, is
		// returned as given.
		if (strValue == null || strValue.equals(""))
		{
			strReturnValue = "";
		}
		else
		{
			strReturnValue = strValue;
		}
		return strReturnValue;
	}
	public static boolean checkHttps(String https) {
		String regex = "http://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(https);
		return m.matches();
	}
	public static boolean checkIP(String ip) {  
		boolean flag = false;
		String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\."
				+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
				+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\."
				+ "(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";  
		Pattern p = Pattern.compile(regex);  
		Matcher m = p.matcher(ip);  
		flag = m.matches();  

		return flag;  

	}
	public static String doubleTrans(double d) {  
		// Whole values print without ".0": 5.0 gives "5", 5.25 gives "5.25". Math.round saturates
		// at the long range, so 1e20 fails the test and prints as "1.0E20".
		if(Math.round(d)-d==0) {
			return String.valueOf((long)d);  
		}else{
			return String.valueOf(d);  
		}
		  
	} 
	public static String getTheNumValue(String strValue) {
		String strReturnValue = "0";
		// Null or empty becomes "0"; any other text, numeric or not, passes through unchanged.
		if (strValue == null || strValue.equals(""))
		{
			strReturnValue = "0";
		}
		else
		{
			
			strReturnValue = strValue;
		}
		return strReturnValue;
	}
	
	public static Map<String, List<BaseBean>> getMenuTypeMap(String name,List<BaseBean> DiancaiList) {
		Map<String, List<BaseBean>> caidan = new HashMap<String, List<BaseBean>>();
		// Groups beans by the value each holds under the key name, keeping input order inside each
		// group. The HashMap gives no order between groups. E.g. beans typed A, B, A give A to
		// [first, third] and B to [second].
		for (BaseBean menuItem : DiancaiList) {
			List<BaseBean> listitem=null;
			if(caidan.containsKey(menuItem.get(name))){
				listitem=caidan.get(menuItem.get(name));
			}else{
				listitem=new ArrayList<BaseBean>();
			}
			listitem.add(menuItem);
			caidan.put(menuItem.get(name), listitem);
		}
		return caidan;
	}
	public static Map<String, List<BaseBean>> getMenuTypeMap1(String name,List<BaseBean> DiancaiList) {
		Map<String, List<BaseBean>> caidan = new HashMap<String, List<BaseBean>>();
		// Same grouping as getMenuTypeMap.
		for (BaseBean menuItem : DiancaiList) {
			List<BaseBean> listitem=null;
			if(caidan.containsKey(menuItem.get(name))){
				listitem=caidan.get(menuItem.get(name));
			}else{
				listitem=new ArrayList<BaseBean>();
			}
			listitem.add(menuItem);
			caidan.put(menuItem.get(name), listitem);
		}
		return caidan;
	}
	public static Map<String, List<BaseBean>> getMenuTypeMap2(String name,List<BaseBean> DiancaiList) {
		Map<String, List<BaseBean>> caidan = new HashMap<String, List<BaseBean>>();
		// Same grouping as getMenuTypeMap.
		for (BaseBean menuItem : DiancaiList) {
			List<BaseBean> listitem=null;
			if(caidan.containsKey(menuItem.get(name))){
				listitem=caidan.get(menuItem.get(name));
			}else{
				listitem=new ArrayList<BaseBean>();
			}
			listitem.add(menuItem);
			caidan.put(menuItem.get(name), listitem);
		}
		return caidan;
	}
	@SuppressLint("SimpleDateFormat")
	public static String getTimes(String time,String Time_TAG) {
		String t = "";
		try {
			SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d1 = f1.parse(time);
			SimpleDateFormat f2 = new SimpleDateFormat("yyyyMMddHHmmss");
			Date d2 = f2.parse(Time_TAG);
			// Days are counted between calendar dates, so any time on the reference day is day 0
			// and any time on the next day is day 1.
			SimpleDateFormat f3 = new SimpleDateFormat("yyyyMMdd");
			// Formatting and re-parsing with yyyyMMdd cuts both values to local midnight. The ms
			// gap divided by a day is rounded, so a 23- or 25-hour day across a clock change still
			// counts as 1. A result of 0 gives 今天 plus HH:mm taken from chars 11–16, 1 gives 明天
			// plus HH:mm, and any other value, past days included, gives the yyyy-MM-dd part. A
			// parse failure returns an empty string.
			int xcts = (int) Math.round((f3.parse(f3.format(d1)).getTime() - f3.parse(f3.format(d2)).getTime()) / (24 * 60 * 60 * 1000.0));
			switch (xcts) {
			case 0:
				t = "今天" + time.substring(11, 16);
				break;
			case 1:
				t = "明天" + time.substring(11, 16);
				break;
			default:
				t = time.substring(0, 10);
				break;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return t;
	}
	@SuppressLint("SimpleDateFormat")
	public static String getFormatTimes(String time,String Time_TAG) {
		String d = "";
		// Builds day boundaries explicitly: today is midnight of Time_TAG's day, then the calendar
		// moves -1, +2 (net +1) and +1 (net +2). If Time_TAG does not parse, the date part of time
		// is returned.
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
		Date d2 = null;
		try {
			d2=sdf1.parse(Time_TAG);
		} catch (ParseException e1) {
			e1.printStackTrace();
			return time.substring(0, 10);
		}
		Calendar calendar = Calendar.getInstance();  
		calendar.setTime(d2);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		Date today = calendar.getTime();
		calendar.add(Calendar.DAY_OF_MONTH, -1);  
		Date yesterday = calendar.getTime();
		calendar.add(Calendar.DAY_OF_MONTH, 2);
		Date tomorrow = calendar.getTime();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		Date dayAfterTomorrow = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date curDate = sdf.parse(time);
			// Setting the seconds to 1 moves a time at exactly midnight just past the boundary, so
			// the strict after/before tests still take in the whole day. E.g. 00:00:00 on
			// Time_TAG's day gives 今天00:00.
			curDate.setSeconds(1);
			if(curDate.after(today)&&curDate.before(tomorrow)){
				d="今天"+time.substring(11, 16);
			}else if(curDate.after(today)&&curDate.before(dayAfterTomorrow)){
				d="明天"+time.substring(11, 16);
			}else{
				d=time.substring(0, 10);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			d=time.substring(0, 10);
		}
		return d;
	}
	//获取ip地址
	public static String GetInetAddress(String host){
		String IPAddress = "";
		final InetAddress iNetAddress;
		try {
			// Resolution may wait on the network, blocking the calling thread. A literal IP is
			// returned in its textual form without lookup, and an unresolvable host gives an empty
			// string.
			iNetAddress = InetAddress.getByName(host);
			IPAddress = iNetAddress.getHostAddress();
		} catch (UnknownHostException e) {

			e.printStackTrace();
		}

		return IPAddress;
	}

	public static boolean getLogingFalg(Activity activity){
		boolean str = false;
		String s = Ykc_SharedPreferencesTool.getData(activity, "LogingFalg");
		// True only when the stored value is exactly "1"; a missing value or any other text gives
		// false.
		if(s!=null&&s.equals("1")){
			str = true;
		}
		return str;
	}
	public static boolean getWFalg(Activity activity){
		boolean str = false;
		String s = Ykc_SharedPreferencesTool.getData(activity, "WFalg");
		// Same rule as getLogingFalg, for the key "WFalg".
		if(s!=null&&s.equals("1")){
			str = true;
		}
		return str;
	}
	public static String used(){
		  long total=Runtime.getRuntime().totalMemory();//当前分配的总内存
		  long free=Runtime.getRuntime().freeMemory();//分配的内存中的剩余空间
		  // Three byte counts separated by two spaces: heap reserved by the VM, heap in use (total
		  // minus free), and free space within that reserve.
		  return   total+"  "+(total-free)+"  "+free;  
		  }
	//POST请求向服务端传递参数
	public static String httpPostoperation(String url,ArrayList<NameValuePair> params) {
		    String strResult = "";
	 	    HttpPost httpRequest = new HttpPost(url);
	 	    DefaultHttpClient httpClient = new DefaultHttpClient();
	 	    try {
	 		    // Params are sent form-encoded in UTF-8. The body is returned only for status 200;
	 		    // other statuses and any exception give an empty string, the same as an empty
	 		    // body. Without a charset in the response Content-Type, EntityUtils decodes as
	 		    // ISO-8859-1. Each call makes its own client and shuts it down in finally.
	 		    httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
	 		    HttpResponse httpResponse = httpClient.execute(httpRequest);
	 		    if (httpResponse.getStatusLine().getStatusCode() == 200) {
    			   
	 			    strResult = EntityUtils.toString(httpResponse.getEntity());
	 		    }
	 		   
	 	    } catch (Exception e) {
	 	    	
	 	    } finally {
	 	    	httpClient.getConnectionManager().shutdown();
	 	    }
	 	    return strResult;
	}
	public static boolean downpic(File saveFile,Bitmap bitmap){
		boolean nowbol=false;
		
		try {
			// createNewFile makes the file but not missing parent directories. Quality 100 is
			// ignored for PNG, which is lossless. The result is what compress returned, or false
			// after any exception.
			if (!saveFile.exists()) {
				saveFile.createNewFile();
			}	
	    	FileOutputStream saveFileOutputStream = new FileOutputStream(saveFile);
	    	nowbol=bitmap.compress(Bitmap.CompressFormat.PNG,
	    			100, saveFileOutputStream);
	    	saveFileOutputStream.close();
    	} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nowbol;
	}
	public static boolean downpic(String saveImageFiler,InputStream stream){
		boolean nowbol=false;
		// A null stream returns false without touching the file. Otherwise the target is created
		// or truncated, and true is returned only when the copy reaches end of stream.
		if(stream==null){
			
		}else{
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(saveImageFiler);
			// Copies one byte per read() call. The input stream is closed on success and on failure.
			int data = stream.read();
			while(data!=-1){
				fos.write(data);
				data=stream.read();
			}
			stream.close();
			fos.close();
			nowbol=true;
		} catch (IOException e) {
			e.printStackTrace();
			nowbol=false;
		} finally {
			try { stream.close(); } catch (IOException e) { }
			if (fos != null) {
				try { fos.close(); } catch (IOException e) { }
			}
		}
		}
		return nowbol;
	}
	//POST请求向服务端传递参数
		public static String httpPostoperation(String url) {
			    String strResult = "";
			    // Same as the form version but the POST has no body, so any parameters have to be
			    // in the URL's query string.
			    HttpPost httpRequest =new HttpPost(url);
			    DefaultHttpClient httpClient = new DefaultHttpClient();
			    try {
			    	    HttpResponse httpResponse = httpClient.execute(httpRequest);
			    	    if (httpResponse.getStatusLine().getStatusCode() == 200) {
			    	    	strResult = EntityUtils.toString(httpResponse.getEntity());
			    	    }
			    } catch (Exception e) {
			    	
			    } finally {
			    	httpClient.getConnectionManager().shutdown();
			    }
			    return strResult;
		}
		//打开URL连接并返回输入流
		public static InputStream httpisPostoperation(String strUrl) {
			InputStream strResult = null;
			try{
				URL url = new URL(strUrl);
				
				// HttpURLConnection defaults to GET. getInputStream throws for error statuses such
				// as 404, and every exception here yields null. The caller owns the returned
				// stream and closes it.
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				strResult=con.getInputStream();
			} catch (Exception e) {
			}
			return strResult;
		}
		//POST请求向服务端传递参数并返回输入流
		public static InputStream httpisPostoperation(String url,ArrayList<NameValuePair> params) {
			InputStream strResult =null;
 		    HttpPost httpRequest = new HttpPost(url);
 	 	    try {
 			    httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
 			    // For status 200 the entity's live stream is returned, otherwise null. The client
 			    // is left open, since shutting it down would close the stream being returned; the
 			    // caller reads and closes it.
 			    HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
 			    if (httpResponse.getStatusLine().getStatusCode() == 200) {
 			    	strResult = httpResponse.getEntity().getContent();
 			    }
 		    } catch (Exception e) {
 		    	
 		    }
 		    return strResult;
		}
		/**
		 * double类型数字转String
		 * @param value
		 * @return
		 */
		public static String getNum(double value){
			// The US-locale format keeps at most 3 fraction digits and groups thousands with ",".
			// Removing "," gives e.g. 1234.5678 → "1234.568".
			final NumberFormat nf = NumberFormat.getInstance(Locale.US);
			// Whole values print without a decimal point and trailing fraction zeros are dropped,
			// e.g. 12.0 gives "12" and 1.50 gives "1.5".
			return nf.format(value).replace(",", "");
		}
		//去掉小数末尾的一个0
		public static String getStringss(String s) {
			// One trailing "0" is removed, and only when the text contains ".": "1.50" gives
			// "1.5", "1.00" gives "1.0", and "10" is unchanged. Null throws.
			if(s.length()>1){
				if(s.contains(".")){
					if(s.substring(s.length()-1, s.length()).equals("0")){
						s=s.substring(0,s.length()-1);
					}
				}
			}
			return s;
		}
		public static String StringFilter(String str) {
			// 过滤特殊字符
			String regEx = "[`~!@#$%^&*()+=|{}':;'\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’、？]";

			// Every character in the class is removed wherever it appears, then the ends are
			// trimmed, e.g. "a@b!" gives "ab". Multi-character marks such as …… and —— are class
			// members one character at a time, so each of their characters is removed.
			Pattern pattern = Pattern.compile(regEx);
			return pattern.matcher(str).replaceAll("").trim();
		}
		/**
		 * tag为1时取OldTime的后一天（晚于TIME当天则返回"-1"），否则取OldTime的前一天
		 */
		@SuppressLint("SimpleDateFormat")
		public static String getDayTime(int tag,String OldTime,String TIME){
			String time="";
			// If either string is empty, an empty string is returned, as it is after a
			// ParseException. TIME supplies yyyyMMdd in its first 8 chars, and OldTime supplies
			// yyyy-MM-dd in its first 10.
			if(!OldTime.equals("")&&!TIME.equals("")){
				int dayMillis=24*60*60*1000;
				try {
					SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
					long t=sdf.parse(TIME.substring(0, 8)).getTime();
					SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd");
					if(tag==1){
						// Midnight of the day after OldTime is compared with midnight of TIME's
						// day. An OldTime on TIME's day gives a later value, so t becomes 0 and
						// "-1" is returned. An OldTime two days before TIME gives the next day at
						// 00:00:00.
						long t1=sdf1.parse(OldTime.substring(0, 10)).getTime()+dayMillis;
						System.out.println(t1);
						System.out.println(t);
						if(t1>t){
							t=0L;
						}else{
							t=t1;
						}
					}else{
						// parse reads only the leading date and ignores trailing text, so a full
						// timestamp in OldTime still yields the previous day at 00:00:00.
						t=sdf1.parse(OldTime).getTime()-dayMillis;
					}
					if(t==0L){
						time="-1";
					}else{
						SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Calendar calendar=Calendar.getInstance();
						calendar.setTimeInMillis(t);
						time=sdf2.format(calendar.getTime());
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			return time;
		}
		//格式化订单中的金额字段
		public static void Ints_ordrlist(Ykc_OrderList bean){
			// Each amount field is rewritten in place: null or blank becomes "0", and other values
			// are reformatted with at most 3 decimals and no grouping, e.g. "12.50" gives "12.5".
			// A non-numeric value throws from getDouble and stops the rewrite at that field,
			// leaving earlier fields already rewritten.
			bean.put("Order_OnlinePayAmount", getNum(getDouble(bean.get("Order_OnlinePayAmount")))+"");
			bean.put("Order_TotalPrice", getNum(getDouble(bean.get("Order_TotalPrice")))+"");
			bean.put("Order_TotalCouponPrice", getNum(getDouble(bean.get("Order_TotalCouponPrice")))+"");
			bean.put("Order_CouponedPrice", getNum(getDouble(bean.get("Order_CouponedPrice")))+"");
			bean.put("Order_PayAmount", getNum(getDouble(bean.get("Order_PayAmount")))+"");
			bean.put("Order_RealPayAmount", getNum(getDouble(bean.get("Order_RealPayAmount")))+"");
			bean.put("Order_HandCouponVal", getNum(getDouble(bean.get("Order_HandCouponVal")))+"");
		}
		public static void Ints_ordrlist(BaseBeanJson bean){
			// Same amount rewrite for a JSON-backed bean.
			bean.put("Order_OnlinePayAmount", getNum(getDouble(bean.get("Order_OnlinePayAmount")))+"");
			bean.put("Order_TotalPrice", getNum(getDouble(bean.get("Order_TotalPrice")))+"");
			bean.put("Order_TotalCouponPrice", getNum(getDouble(bean.get("Order_TotalCouponPrice")))+"");
			bean.put("Order_CouponedPrice", getNum(getDouble(bean.get("Order_CouponedPrice")))+"");
			bean.put("Order_PayAmount", getNum(getDouble(bean.get("Order_PayAmount")))+"");
			bean.put("Order_RealPayAmount", getNum(getDouble(bean.get("Order_RealPayAmount")))+"");
			bean.put("Order_HandCouponVal", getNum(getDouble(bean.get("Order_HandCouponVal")))+"");
		}
		//格式化订单商品的数量和单价
		public static void Ints_orderGoodCol(Ykc_OrderGoodCol bean){
			// Quantity and unit price get the same normalization, e.g. "2.000" gives "2".
			bean.put("OrderGoods_BuyCount", getNum(getDouble(bean.get("OrderGoods_BuyCount")))+"");
			bean.put("OrderGoods_Price", getNum(getDouble(bean.get("OrderGoods_Price")))+"");
		}
		public static void Ints_orderGoodCol(BaseBeanJson bean){
			bean.put("OrderGoods_BuyCount", getNum(getDouble(bean.get("OrderGoods_BuyCount")))+"");
			bean.put("OrderGoods_Price", getNum(getDouble(bean.get("OrderGoods_Price")))+"");
		}
		public static void Ints_OrderGoodsColPlan(Ykc_OrderGoodsColPlan bean){
			// Same normalization of quantity and price for this bean type.
			bean.put("OrderGoods_BuyCount", getNum(getDouble(bean.get("OrderGoods_BuyCount")))+"");
			bean.put("OrderGoods_Price", getNum(getDouble(bean.get("OrderGoods_Price")))+"");
		}
		public static void Ints_OrderGoodsColPlan(BaseBeanJson bean){
			// Same normalization for a JSON-backed bean.
			bean.put("OrderGoods_BuyCount", getNum(getDouble(bean.get("OrderGoods_BuyCount")))+"");
			bean.put("OrderGoods_Price", getNum(getDouble(bean.get("OrderGoods_Price")))+"");
		}
	
		/**获取当前应用程序的版本号*/
		public static String getCurrentVersion(Activity activity){
			String versionName="";
			try {
				// Flag 0 asks for no extra package details, since only versionName is read.
				// versionName can be null if the manifest sets none; an empty string comes back
				// only when the lookup fails.
				PackageInfo packageInfo=activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
				versionName=packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return versionName;
		}
		public static String removeTailZero(String text){
			String s="";
			// Trailing zeros after the last nonzero fraction digit are removed, e.g. "1.2300"
			// gives "1.23". A fraction of only zeros does not match, so "1.00" and "100" are
			// unchanged. Null throws.
			s=text.toString().replaceAll("(\\d+\\.\\d*[1-9])0+$", "$1");
		return s;
				
		}
}
