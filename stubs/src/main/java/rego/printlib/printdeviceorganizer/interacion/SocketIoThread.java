// Small working replacement of the printer library's SocketIoThread (outside code not served):
// reads what the printer sends into SocketPort.receivedChunks and writes the app's bytes.
package rego.printlib.printdeviceorganizer.interacion;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;

final class SocketIoThread extends Thread {
	private final SocketPort port;
	private final Socket socket;
	private volatile boolean running = true;

	SocketIoThread(SocketPort port, Socket socket) {
		this.port = port;
		this.socket = socket;
	}

	@Override
	public void run() {
		byte[] buffer = new byte[1024];
		try {
			InputStream in = socket.getInputStream();
			while (running) {
				int n = in.read(buffer);
				if (n < 0) {
					break;
				}
				byte[] chunk = new byte[n];
				System.arraycopy(buffer, 0, chunk, 0, n);
				ArrayList chunks = port.receivedChunks;
				synchronized (chunks) {
					chunks.add(chunk);
				}
			}
		} catch (IOException e) {
			// the socket was closed or reset
		}
		port.connected = false;
	}

	boolean send(byte[] data, int offset, int length) {
		try {
			OutputStream out = socket.getOutputStream();
			out.write(data, offset, length);
			out.flush();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	void cancel() {
		running = false;
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}
}
