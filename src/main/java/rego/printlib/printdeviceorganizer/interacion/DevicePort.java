/*
 * Base type for the port classes: it holds the connected flag and the stream pair that subclasses
 * set when they open, and declares open, read, write and disconnect.
 */
package rego.printlib.printdeviceorganizer.interacion;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class DevicePort {
   protected boolean connected;
   protected InputStream input;
   protected OutputStream output;

   public abstract int disconnect();

   public abstract boolean isOpen();

   public abstract int open2(String target);

   public abstract int readWithTimeout(byte[] buffer, int length);

   public abstract int write2(byte[] data, int offset, int length);
}
