package com.evradex.model.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 编解码，文字为 UTF-8
 */
public class Ykc_Base64Util {

	/**
	 * 把 Base64 文字解码为字符串
	 */
	public static String decodeBase64_Common(String text) {
		return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
	}

	/**
	 * 把字节编码为一行 Base64 文字
	 */
	public static String ecodeBase64_Common(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
