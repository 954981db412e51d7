// Stand-in for the Newland cloud POS SDK's AidlPrinterListener (outside code not served).
package com.nld.cloudpos.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlPrinterListener extends IInterface {

	void onPrintFinish() throws RemoteException;

	void onError(int errorCode) throws RemoteException;

	abstract class Stub extends Binder implements AidlPrinterListener {
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
