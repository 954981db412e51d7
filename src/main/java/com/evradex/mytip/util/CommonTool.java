/*
 * Static helpers for closing streams and finding the device's IPv4 address; both print failures as
 * stack traces instead of throwing.
 */
package com.evradex.mytip.util;

import java.io.Closeable;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 通用工具
 */
public class CommonTool {

	/**
	 * 关闭流，可以为 null
	 */
	public static void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				// The error is printed and swallowed, so the caller never sees an exception from
				// closing.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 本机的 IPv4 地址（第一个非回环地址），取不到时为 ""
	 */
	public static String GetIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// Addresses are taken in the order the system lists them, so with several
					// networks the first non-loopback IPv4 address wins and IPv6 ones are skipped.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}
}
