// Small working replacement of the printer library's UsbDeviceFilter (outside code not served):
// the list of supported printer vendor/product ids is not known here, so every USB device
// attached is taken for a printer.
package rego.printlib.printdeviceorganizer.interacion;

final class UsbDeviceFilter {
	static boolean isSupported(int vendorId, int productId) {
		return true;
	}
}
