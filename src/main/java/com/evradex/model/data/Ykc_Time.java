package com.evradex.model.data;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The time a list load starts.
 */
public class Ykc_Time {

	/**
	 * 当前时间 yyyyMMddHHmmss
	 */
	public static String getTimes() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
