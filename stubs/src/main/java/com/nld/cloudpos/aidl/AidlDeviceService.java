// Stand-in for the Newland cloud POS device service AidlDeviceService (outside code not served).
// Stub is a plain stand-in of the device: it hands out its one printer (AidlPrinter.Stub).
package com.nld.cloudpos.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.nld.cloudpos.aidl.printer.AidlPrinter;

public interface AidlDeviceService extends IInterface {

	IBinder getPrinter() throws RemoteException;

	class Stub extends Binder implements AidlDeviceService {
		public static final String DESCRIPTOR = "com.nld.cloudpos.aidl.AidlDeviceService";

		public final AidlPrinter.Stub printer = new AidlPrinter.Stub();

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static AidlDeviceService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			return local instanceof AidlDeviceService ? (AidlDeviceService) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public IBinder getPrinter() {
			return printer;
		}
	}
}
