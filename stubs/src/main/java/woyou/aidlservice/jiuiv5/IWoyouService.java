// Stand-in for the woyou (Sunmi) built-in printer service IWoyouService (outside code not served).
// Stub is a plain stand-in of the printer device: it keeps what it is asked to print, so a run
// can read the ticket. asInterface returns the local object only (in-process binding).
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IWoyouService extends IInterface {

	void setFontSize(float fontsize, ICallback callback) throws RemoteException;

	void printText(String text, ICallback callback) throws RemoteException;

	void lineWrap(int n, ICallback callback) throws RemoteException;

	class Stub extends Binder implements IWoyouService {
		public static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

		/** Everything printed so far: text as sent, a blank line per line feed. */
		public final StringBuilder printed = new StringBuilder();
		public float fontSize = 24;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IWoyouService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			return local instanceof IWoyouService ? (IWoyouService) local : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public synchronized void setFontSize(float fontsize, ICallback callback) {
			fontSize = fontsize;
		}

		@Override
		public synchronized void printText(String text, ICallback callback) {
			printed.append(text);
		}

		@Override
		public synchronized void lineWrap(int n, ICallback callback) {
			for (int i = 0; i < n; i++) {
				printed.append('\n');
			}
		}
	}
}
