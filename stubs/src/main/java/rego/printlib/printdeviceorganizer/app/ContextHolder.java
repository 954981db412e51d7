// Small working replacement of the printer library's ContextHolder (outside code not served):
// the application context that UsbPort reads; the app sets it before opening a USB port.
package rego.printlib.printdeviceorganizer.app;

import android.content.Context;

public class ContextHolder {
	public static Context context;
}
