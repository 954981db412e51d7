/*
 * Static text cleanup for print content; both methods turn null into an empty string instead of
 * failing.
 */
package com.evradex.mytip.print;

/**
 * 打印内容的公共处理
 */
public class PrintCommon {

	/**
	 * 台位使用优惠历史: 没有时为空串
	 */
	public static String getTableHis(String tablehis) {
		return tablehis == null ? "" : tablehis.trim();
	}

	/**
	 * 去除换行符
	 */
	public static String replaceAll(String text) {
		return text == null ? "" : text.replaceAll("[\r\n]", "");
	}
}
