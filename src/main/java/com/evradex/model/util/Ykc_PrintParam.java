/*
 * Groups what one network printer needs: a driver made from a context, a connection handle, a name
 * and a print way. The driver is null until setObject runs.
 */
package com.evradex.model.util;

import android.content.Context;

import rego.printlib.printdeviceorganizer.PrinterDriver;

/**
 * 网络打印机的打印参数：打印驱动、连接句柄、打印机名称、打印方式
 */
public class Ykc_PrintParam {
	private PrinterDriver object;
	/** 连接句柄，0 表示没有连接 */
	private int state;
	private String name;
	/**
	 * Stored as given; no value is checked here.
	 */
	private int printway;

	/** 为 context 创建打印驱动 */
	public void setObject(Context context) {
		object = new PrinterDriver(context);
	}

	public PrinterDriver getObject() {
		return object;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPrintway() {
		return printway;
	}

	public void setPrintway(int printway) {
		this.printway = printway;
	}
}
