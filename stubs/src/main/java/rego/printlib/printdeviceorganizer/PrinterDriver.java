// Small working replacement of the printer library's command layer (outside code not served),
// for Ykc_PrintParam/Ykc_PrintUtils: opens a network printer through the library's SocketPort
// ("host:port") and sends ESC/POS commands and text to it.
package rego.printlib.printdeviceorganizer;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import rego.printlib.printdeviceorganizer.app.ContextHolder;
import rego.printlib.printdeviceorganizer.interacion.DevicePort;
import rego.printlib.printdeviceorganizer.interacion.SocketPort;

public class PrinterDriver {
	private static final byte ESC = 0x1B;
	private static final byte GS = 0x1D;

	private final Map<Integer, DevicePort> ports = new HashMap<Integer, DevicePort>();
	private int nextHandle = 1;

	public PrinterDriver(Context context) {
		ContextHolder.context = context.getApplicationContext();
	}

	/**
	 * Opens the printer at address ("host:port"). The printer name is not needed for a network
	 * printer, and SocketPort keeps its own connect timeout.
	 * @return a handle for the other calls, 0 when the printer cannot be reached
	 */
	public int CON_ConnectDevices(String name, String address, int timeout) {
		SocketPort port = new SocketPort();
		if (port.open2(address) != 1) {
			return 0;
		}
		int handle = nextHandle++;
		ports.put(handle, port);
		return handle;
	}

	/** Starts a receipt: resets the printer. */
	public boolean CON_PageStart(int handle, boolean graphicMode, int width, int height) {
		return send(handle, new byte[] { ESC, '@' });
	}

	/** 0 left, 1 centre, 2 right. */
	public boolean ASCII_CtrlAlignType(int handle, int align) {
		return send(handle, new byte[] { ESC, 'a', (byte) align });
	}

	/** GS V mode n: cuts the paper (mode 66 feeds n lines first). */
	public boolean ASCII_CtrlCutPaper(int handle, int mode, int n) {
		return send(handle, new byte[] { GS, 'V', (byte) mode, (byte) n });
	}

	/**
	 * Prints text in the given character set, widthTimes/heightTimes 0 for normal size (1 for
	 * double), bold, underline and white-on-black 0 or 1.
	 */
	public boolean ASCII_PrintString(int handle, int widthTimes, int heightTimes, int bold,
			int underline, int reverse, String text, String charset) {
		byte[] body;
		try {
			body = text.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			return false;
		}
		byte size = (byte) (((widthTimes & 7) << 4) | (heightTimes & 7));
		return send(handle, new byte[] { GS, '!', size, ESC, 'E', (byte) bold, ESC, '-',
				(byte) underline, GS, 'B', (byte) reverse })
				&& send(handle, body);
	}

	/** ESC d n: prints and feeds n lines. */
	public boolean ASCII_CtrlFeedLines(int handle, int lines) {
		return send(handle, new byte[] { ESC, 'd', (byte) lines });
	}

	/** Writes n line ends. */
	public boolean ASCII_CtrlPrintCRLF(int handle, int count) {
		byte[] crlf = new byte[count * 2];
		for (int i = 0; i < count; i++) {
			crlf[2 * i] = '\r';
			crlf[2 * i + 1] = '\n';
		}
		return send(handle, crlf);
	}

	/** Ends the receipt. Every command has already been sent, so nothing is left to do. */
	public boolean CON_PageEnd(int handle, int printWay) {
		return ports.containsKey(handle);
	}

	public boolean CON_CloseDevices(int handle) {
		DevicePort port = ports.remove(handle);
		return port != null && port.disconnect() == 1;
	}

	private boolean send(int handle, byte[] data) {
		DevicePort port = ports.get(handle);
		return port != null && port.write2(data, 0, data.length) == data.length;
	}
}
