/*
 * Converts between date strings, Date objects and maps of integer fields. The str*Map methods
 * slice fixed character positions rather than parsing, fall back to the current time for null or
 * blank input, and differ in month base. The formatting methods create a new SimpleDateFormat on
 * each call, since that class is not thread-safe, and use the default time zone. On parse failure
 * the slash-input converters return an empty string and strToDate returns null.
 */
package com.evradex.mytip.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class DateTool {
	/**
	 * 把字符串2012-03-01按照yyyy-MM-dd转换成Map
	 * @param str 2012-03-01
	 * @return Map
	 */
	public static Map<String, Integer> strToDateMap(String str) {
		Map<String, Integer> result = new HashMap<String, Integer>();
		
		if (str == null || str.trim().equals("")) {
			Calendar cal = Calendar.getInstance();
			result.put("YEAR", cal.get(Calendar.YEAR));
			result.put("MONTH", cal.get(Calendar.MONTH));
			result.put("DAY", cal.get(Calendar.DATE));
		}
		else {
			// Needs a zero-padded yyyy-MM-dd prefix; characters past index 10 are ignored, so
			// "2012-03-01 08:00:00" also works. A shorter string throws
			// StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
			result.put("YEAR", Integer.parseInt(str.substring(0, 4)));
			// Stored 0-based like Calendar.MONTH, so "2012-03-01" gives 2.
			result.put("MONTH", Integer.parseInt(str.substring(5, 7)) - 1);
			result.put("DAY", Integer.parseInt(str.substring(8, 10)));
		}
		
		return result;
	}
	
	/**
	 * Reads only yyyy-MM. The map has no DAY key, so asking it for DAY yields null.
	 */
	public static Map<String, Integer> strToMonthMap(String str) {
		Map<String, Integer> result = new HashMap<String, Integer>();
		
		if (str == null || str.trim().equals("")) {
			Calendar cal = Calendar.getInstance();
			result.put("YEAR", cal.get(Calendar.YEAR));
			result.put("MONTH", cal.get(Calendar.MONTH));
		}
		else {
			result.put("YEAR", Integer.parseInt(str.substring(0, 4)));
			result.put("MONTH", Integer.parseInt(str.substring(5, 7)) - 1);
		}
		
		return result;
	}
	
	/**
	 * 把字符串2012-03-01 11:22按照yyyy-MM-dd HH:mm转换成Map
	 * @param str 2012-03-01 11:22
	 * @return Map
	 */
	public static Map<String, Integer> strToDateTimeMap(String str) {
		Map<String, Integer> result = new HashMap<String, Integer>();
		
		if (str == null || str.trim().equals("")) {
			Calendar cal = Calendar.getInstance();
			result.put("YEAR", cal.get(Calendar.YEAR));
			// The +1 keeps the blank case 1-based, matching the parsed case below.
			result.put("MONTH", cal.get(Calendar.MONTH) + 1);
			result.put("DAY", cal.get(Calendar.DATE));
			result.put("HOUR", cal.get(Calendar.HOUR_OF_DAY));
			result.put("MINUTE", cal.get(Calendar.MINUTE));
		}
		else {
			result.put("YEAR", Integer.parseInt(str.substring(0, 4)));
			// Unlike strToDateMap, MONTH is 1-based here, as the picker takes it, e.g.
			// "2012-03-01 11:22" gives MONTH 3.
			result.put("MONTH", Integer.parseInt(str.substring(5, 7)));
			result.put("DAY", Integer.parseInt(str.substring(8, 10)));
			// Positions 11-13 and 14-16 assume exactly one space between date and time, as in the
			// example.
			result.put("HOUR", Integer.parseInt(str.substring(11, 13)));
			result.put("MINUTE", Integer.parseInt(str.substring(14, 16)));
		}
		
		return result;
	}
	
	/**
	 * 把字符串18:59分解成Map
	 * @param str 18:59
	 * @return Map
	 */
	public static Map<String, Integer> strToTimeMap(String str) {
		Map<String, Integer> result = new HashMap<String, Integer>();
		
		if (str == null || str.trim().equals("")) {
			Calendar cal = Calendar.getInstance();
			result.put("HOUR", cal.get(Calendar.HOUR_OF_DAY));
			result.put("MINUTE", cal.get(Calendar.MINUTE));
		}
		else {
			// Hours must be zero-padded: "18:59" gives 18 and 59, while "8:59" throws
			// NumberFormatException.
			result.put("HOUR", Integer.parseInt(str.substring(0, 2)));
			result.put("MINUTE", Integer.parseInt(str.substring(3, 5)));
		}
		return result;
	}
	
	/**
	 * 把字符串2012年03月01日 18:59按照yyyy年MM月dd日 HH:mm转换成Date
	 * @param str 2012年03月01日 18:59
	 * @return Date，解析失败时为null
	 */
	public static Date strToDate(String str) {
		// SimpleDateFormat is lenient by default, so out-of-range fields roll over; month 13
		// becomes January of the next year.
		SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		Date date = null;
		try {
			date = f.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	/**
	 * 把日期转成yyyy-MM-dd HH:mm:ss格式
	 * @return 按照yyyy-MM-dd HH:mm:ss转换后的字符串
	 */
	public static String dateToStr(Date date) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str = f.format(date);
		return str;
	}
	
	public static String timeToStr(Date date) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String str = f.format(date);
		return str;
	}
	
	/**
	 * 把日期转成yyyy-MM-dd格式
	 * @return 按照yyyy-MM-dd转换后的字符串
	 */
	public static String dateToStr1(Date date) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		String str = f.format(date);
		return str;
	}
	
	/**
	 * 把日期转成yyyy-MM格式
	 * @return 按照yyyy-MM转换后的字符串
	 */
	public static String dateToStr2(Date date) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
		String str = f.format(date);
		return str;
	}

	/**
	 * 对日期进行格式化 "yyyy/MM/dd HH:mm:ss" ---》 "yyyy-MM-dd"
	 */
	public static String getTimes(String time){
		// "2012/03/01 18:59:00" gives "2012-03-01", and hyphenated input fails to parse and gives
		// "".
		SimpleDateFormat dateInFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		SimpleDateFormat dateOutFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = "";
		try {
			dateStr = dateOutFormat.format(dateInFormat.parse(time));
		} catch (ParseException exception) {
		}
		return dateStr;
	}

	/**
	 * 对日期进行格式化 "yyyy/MM/dd HH:mm:ss" ---》 "HH:mm"
	 */
	public static String getTimess(String time){
		// "2012/03/01 18:59:00" gives "18:59".
		SimpleDateFormat dateInFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		SimpleDateFormat dateOutFormat = new SimpleDateFormat("HH:mm");
		String dateStr = "";
		try {
			dateStr = dateOutFormat.format(dateInFormat.parse(time));
		} catch (ParseException exception) {

		}
		return dateStr;
	}

	/**
	 * 把日期格式化为 "HH:mm:ss"
	 */
	public static String getTimeMiss(Date date){
		SimpleDateFormat dateOutFormat = new SimpleDateFormat("HH:mm:ss");
		String dateStr = dateOutFormat.format(date);
		return dateStr;
	}
	
	/**
	 * 对日期进行格式化 "yyyy/MM/dd HH:mm:ss" ---》 "MM/dd"
	 */
	public static String getTime2(String time) {
		// "2012/03/01 18:59:00" gives "03/01".
		SimpleDateFormat dateInFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		SimpleDateFormat dateOutFormat = new SimpleDateFormat("MM/dd");
		String dateStr = "";
		try {
			dateStr = dateOutFormat.format(dateInFormat.parse(time));
		} catch (ParseException exception) {
		}
		return dateStr;
	}
	

	/**
	 * 对日期进行比较   date1大于date2，返回1，小于返回-1,相等返回0
	 * date1 、 date2都为 yyyy-MM-dd HH:mm:ss 格式
	 */
	 public static int compareDate(String date1,String date2){
		 // 0 is also returned when either string is null or fails to parse, so 0 does not prove
		 // equality. A bare yyyy-MM-dd, as the date picker writes, is read as that day at 00:00:00.
		 int i = 0;
		 DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 try {
			 // Example: "2012-03-01" against "2012-03-01 08:00:00" compares midnight with 08:00
			 // and returns -1.
			 Date d1 = df.parse(date1.length() == 10 ? date1 + " 00:00:00" : date1);
			 Date d2 = df.parse(date2.length() == 10 ? date2 + " 00:00:00" : date2);
			 if (d1.getTime()>d2.getTime()) {
				 i = 1;
			 }
			 else if(d1.getTime()<d2.getTime()){
				 i = -1;
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 return i;
	 }

	/**
	 * Same slash input as getTimes but keeps the time, so "2012/03/01 18:59:00" becomes
	 * "2012-03-01 18:59:00".
	 */
	public static String getTimesHasMin(String time){
		SimpleDateFormat dateInFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		SimpleDateFormat dateOutFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = "";
		try {
			dateStr = dateOutFormat.format(dateInFormat.parse(time));
		} catch (ParseException exception) {
		}
		return dateStr;
	}
}
