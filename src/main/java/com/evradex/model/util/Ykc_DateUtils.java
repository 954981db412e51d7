/*
 * Formats the current time with a new SimpleDateFormat per call, in the default locale and time
 * zone.
 */
package com.evradex.model.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class Ykc_DateUtils {

	/**
	 * 按格式取得当前时间，如 "HH:mm:ss"
	 */
	public static String getNowTime(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
