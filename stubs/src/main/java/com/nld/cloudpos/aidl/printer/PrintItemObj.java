// Stand-in for the Newland cloud POS SDK's PrintItemObj (outside code not served): one line of
// text for AidlPrinter.printText.
package com.nld.cloudpos.aidl.printer;

public class PrintItemObj {
	private final String text;

	public PrintItemObj(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
