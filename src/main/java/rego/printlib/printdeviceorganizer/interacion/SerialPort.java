/*
 * Opens a serial device node through native code from the serialportprinter library and wraps the
 * returned file descriptor in input and output streams. The open2 argument gives the device path
 * and the baud rate, separated by a colon. If the app cannot read and write the node, open2 first
 * tries to make it accessible by running chmod through su. Writes go out in 20-byte chunks, and
 * before each chunk a pending XOFF byte from the device pauses sending until more input arrives.
 */
package rego.printlib.printdeviceorganizer.interacion;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SerialPort extends DevicePort {
   private OutputStream fileOutput;

   static {
      System.loadLibrary("serialportprinter");
   }

   /**
    * Reads whatever is already available into buffer without waiting, and returns the count, or 0
    * when nothing is ready or the read fails.
    */
   private int readAvailable(byte[] buffer) {
      int count = 0;

      try {
         if(this.input.available() != 0) {
            int read = this.input.read(buffer, count, buffer.length);
            count = read + count;
            if(count != read) {
               count = 0;
            }
         }
      } catch (IOException e) {
         e.printStackTrace();
         count = 0;
      }

      return count;
   }

   /**
    * Wraps value in single quotes and turns each embedded quote into '\'' so the shell sees one
    * literal word; for example a'b becomes 'a'\''b'.
    */
   private static String shellQuote(String value) {
      return "'" + value.replace("'", "'\\''") + "'";
   }

   private static native void close();

   private static native FileDescriptor open(String path, int baudrate, int flags);

   @Override
   public final int disconnect() {
      // disconnect always returns 1.
      close();
      this.connected = false;
      return 1;
   }

   @Override
   public final boolean isOpen() {
      return this.connected;
   }

   @Override
   public final int open2(String portSpec) {
      byte failure = 0;
      this.connected = false;
      // For example "/dev/ttyS1:9600" gives path /dev/ttyS1 and baud rate 9600; a spec without a
      // colon makes parts[1] throw, and a rate that is not a number throws NumberFormatException.
      String[] parts = portSpec.split(":");
      int result = failure;
      if(parts != null) {
         File device = new File(parts[0]);
         int baudrate = Integer.parseInt(parts[1].trim());
         // without access rights, try to grant them through su
         if(!device.canRead() || !device.canWrite()) {
            Process su = null;
            try {
               su = Runtime.getRuntime().exec("/system/bin/su");
               String command = "chmod 777 " + shellQuote(device.getAbsolutePath()) + "\n" + "exit\n";
               su.getOutputStream().write(command.getBytes());
               // Fails unless su exits with status 0 and the node is then both readable and
               // writable.
               if(su.waitFor() != 0 || !device.canRead() || !device.canWrite()) {
                  return failure;
               }
            } catch (Exception e) {
               e.printStackTrace();
               return failure;
            } finally {
               if(su != null) {
                  // The su process is destroyed on every path, including the early returns.
                  su.destroy();
               }
            }
         }

         // A null descriptor from the native open leaves the port closed and returns 0.
         FileDescriptor descriptor = open(device.getAbsolutePath(), baudrate, 0);
         result = failure;
         if(descriptor != null) {
            this.input = new FileInputStream(descriptor);
            this.fileOutput = new FileOutputStream(descriptor);
            this.connected = true;
            result = 1;
         }
      }

      return result;
   }

   @Override
   public final int readWithTimeout(byte[] buffer, int length) {
      int empty = 0;
      int total = 0;
      int waits = 0;

      try {
         while(true) {
            int available = this.input.available();
            if(available == 0 && waits < 10) {
               ++waits;
               Thread.sleep(100L);
               continue;
            }

            if(available == 0) {
               return empty;
            }

            int read = this.input.read(buffer, total, length - total);
            total += read;
            if(total == read) {
               return total;
            }
         }
      } catch (IOException e) {
         // a failed read is reported as nothing read
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      return empty;
   }

   @Override
   public final int write2(byte[] data, int offset, int length) {
      int written = 0;
      if(this.connected) {
         // retries counts waits across the whole call, not per chunk, so ten waits in total end
         // the write with -1.
         int retries = 0;
         // Starts 20 before offset so the first step of 20 moves it to offset.
         int chunkOffset = offset - 20;
         int chunkSize = 0;

         while(true) {
            if(length > 20) {
               chunkOffset += 20;
               length -= 20;
               chunkSize = 20;
            } else {
               if(length <= 0) {
                  break;
               }

               chunkOffset += 20;
               chunkSize = length;
               length -= length;
            }

            try {
               byte[] flowControl = new byte[1];
               // Reads at most one byte; the array starts zero-filled, so it holds 19 only if the
               // device actually sent XOFF.
               this.readAvailable(flowControl);
               // 19 is XOFF: wait until the device sends something again
               if(flowControl[0] == 19) {
                  flowControl[0] = 0;

                  // Each readWithTimeout call itself waits up to about one second; any byte
                  // received ends the pause.
                  while(this.readWithTimeout(flowControl, 1) == 0) {
                     if(retries == 10) {
                        return -1;
                     }

                     Thread.sleep(100L);
                     ++retries;
                  }
               }

               this.fileOutput.write(data, chunkOffset, chunkSize);
            } catch (InterruptedException e) {
               e.printStackTrace();
               break;
            } catch (IOException e) {
               e.printStackTrace();
               break;
            }
         }

         // Example: offset 0 and length 45 send chunks at 0, 20 and 40 of sizes 20, 20 and 5,
         // giving 40 + 5 - 0 = 45.
         written = chunkOffset + chunkSize - offset;
      }

      return written;
   }
}
