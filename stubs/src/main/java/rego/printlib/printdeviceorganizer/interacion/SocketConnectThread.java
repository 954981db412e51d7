// Small working replacement of the printer library's SocketConnectThread (outside code not
// served): opens the TCP connection for SocketPort.open2, which waits for port.connected.
// The target is "host" or "host:port"; the port defaults to 9100, the raw printing port.
package rego.printlib.printdeviceorganizer.interacion;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

final class SocketConnectThread extends Thread {
	private static final int DEFAULT_PORT = 9100;
	private static final int TIMEOUT_MS = 4000;
	private final SocketPort port;

	SocketConnectThread(SocketPort port) {
		this.port = port;
	}

	@Override
	public void run() {
		String target = port.host;
		if (target == null) {
			return;
		}
		String host = target.trim();
		int portNumber = DEFAULT_PORT;
		int colon = host.lastIndexOf(':');
		if (colon > 0) {
			try {
				portNumber = Integer.parseInt(host.substring(colon + 1));
				host = host.substring(0, colon);
			} catch (NumberFormatException e) {
				portNumber = DEFAULT_PORT;
			}
		}
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, portNumber), TIMEOUT_MS);
			port.socket = socket;
			port.input = socket.getInputStream();
			port.output = socket.getOutputStream();
			port.connected = true;
		} catch (IOException e) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			port.connected = false;
		}
	}
}
