// Stand-in for xUtils 2's HttpUtils (outside code not served): the app only makes one, with its
// connection timeout, and sends nothing through it.
package com.lidroid.xutils;

public class HttpUtils {
	private final int connTimeout;

	public HttpUtils(int connTimeout) {
		this.connTimeout = connTimeout;
	}
}
