// Stand-in for the Newland cloud POS SDK's AidlPrinter (outside code not served). Stub is a plain
// stand-in of the printer device: it keeps the text of each job, so a run can read the ticket.
package com.nld.cloudpos.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface AidlPrinter extends IInterface {

	void open() throws RemoteException;

	void printText(List<PrintItemObj> items) throws RemoteException;

	void start(AidlPrinterListener listener) throws RemoteException;

	void paperSkip(int lines) throws RemoteException;

	class Stub extends Binder implements AidlPrinter {
		public static final String DESCRIPTOR = "com.nld.cloudpos.aidl.printer.AidlPrinter";

		/** Everything printed so far. */
		public final StringBuilder printed = new StringBuilder();
		private final List<PrintItemObj> pending = new ArrayList<PrintItemObj>();
		private boolean open;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static AidlPrinter asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			return local instanceof AidlPrinter ? (AidlPrinter) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public synchronized void open() {
			open = true;
		}

		@Override
		public synchronized void printText(List<PrintItemObj> items) {
			pending.addAll(items);
		}

		/** Prints the queued lines, then reports to the listener (an error 1 if never opened). */
		@Override
		public void start(AidlPrinterListener listener) throws RemoteException {
			boolean ok;
			synchronized (this) {
				ok = open;
				if (ok) {
					for (PrintItemObj item : pending) {
						printed.append(item.getText());
					}
				}
				pending.clear();
			}
			if (ok) {
				listener.onPrintFinish();
			} else {
				listener.onError(1);
			}
		}

		@Override
		public synchronized void paperSkip(int lines) {
			for (int i = 0; i < lines; i++) {
				printed.append('\n');
			}
		}
	}
}
