package com.evradex.mytip.util;

/**
 * 当前连接的摄像头
 */
public class SystemValue {
	/** 摄像头 UID */
	public static String deviceId;
	/** 摄像头用户名 */
	public static String deviceName;
	/** 摄像头密码 */
	public static String devicePass;
}
