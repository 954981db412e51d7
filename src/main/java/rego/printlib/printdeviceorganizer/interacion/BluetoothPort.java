/*
 * Connects to a paired Bluetooth device over an RFCOMM socket that uses the standard Serial Port
 * Profile UUID, and serves the DevicePort reads and writes through that socket's streams. One
 * adapter reference is held statically and shared by all instances; the constructor or open2 sets
 * it on first use. A caller opens the port with a paired device's name or address, then reads and
 * writes, then disconnects. Reads and writes use the streams that only a successful open2 sets.
 */
package rego.printlib.printdeviceorganizer.interacion;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public final class BluetoothPort extends DevicePort {
   /**
    * Shared by every instance and set on first use; it stays null on a device with no Bluetooth
    * adapter, and then open2 returns 0.
    */
   private static BluetoothAdapter adapter = null;
   private static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
   private BluetoothDevice device;
   private BluetoothSocket socket;

   public BluetoothPort() {
      this.connected = false;
      initAdapter();
   }

   public static ArrayList listPairedDevices() {
      BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
      ArrayList list = new ArrayList();
      if(defaultAdapter != null) {
         Iterator iterator = defaultAdapter.getBondedDevices().iterator();

         while(iterator.hasNext()) {
            BluetoothDevice bonded = (BluetoothDevice)iterator.next();
            // each entry has the form "name,address;"
            StringBuilder entry = new StringBuilder(String.valueOf(bonded.getName()));
            entry = entry.append(",").append(bonded.getAddress());
            list.add(entry.append(";").toString());
         }
      }

      return list;
   }

   /**
    * Sets the shared adapter on first use and reports whether it exists and is turned on; the
    * constructor ignores the result, while open2 fails when it is false.
    */
   private static boolean initAdapter() {
      if(adapter == null) {
         adapter = BluetoothAdapter.getDefaultAdapter();
      }

      boolean enabled;
      if(adapter != null && adapter.isEnabled()) {
         enabled = true;
      } else {
         enabled = false;
      }

      return enabled;
   }

   @Override
   public final int disconnect() {
      // Returns 1 when the socket closed or the port was not connected, and 0 when closing threw;
      // in that case connected stays true.
      int result = 1;

      try {
         if(this.connected) {
            this.socket.close();
            this.connected = false;
         }
      } catch (IOException e) {
         result = 0;
      }

      return result;
   }

   @Override
   public final boolean isOpen() {
      return this.connected;
   }

   @Override
   public final int open2(String nameOrAddress) {
      int result = 1;
      // On a port that is already connected, the call returns 1 without reconnecting.
      if(!this.connected) {
         try {
            // look the target up among the paired devices by name or address
            String address = null;
            if(adapter != null) {
               Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
               if(bondedDevices.size() > 0) {
                  for(BluetoothDevice bonded : bondedDevices) {
                     // The name match ignores case and skips devices whose name is null; the first
                     // paired device that matches by name or address is used.
                     if((bonded.getName() != null && bonded.getName().equalsIgnoreCase(nameOrAddress)) || bonded.getAddress().equalsIgnoreCase(nameOrAddress)) {
                        address = bonded.getAddress();
                        break;
                     }
                  }
               }
            }

            if(address == null) {
               throw new IOException();
            }

            if(!initAdapter()) {
               throw new IOException();
            }

            this.device = adapter.getRemoteDevice(address);
            this.socket = this.device.createRfcommSocketToServiceRecord(sppUuid);
         } catch (IllegalArgumentException | IOException e) {
            return 0;
         } finally {
            // Runs whether or not the lookup succeeded, so any discovery in progress is stopped
            // before the connect attempt below.
            if(adapter != null) {
               adapter.cancelDiscovery();
            }
         }

         result = 0;

         try {
            // connect() blocks until the link is up or fails; only on success are the streams
            // taken and connected set.
            this.socket.connect();
            this.input = this.socket.getInputStream();
            this.output = this.socket.getOutputStream();
            this.connected = true;
            result = 1;
         } catch (IOException e) {
            // connection failed, result stays 0
            try {
               this.socket.close();
            } catch (IOException closeError) {
               // nothing more to do
            }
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
            // Polls up to 10 times at 100 ms intervals, so it waits about one second for the first
            // bytes before returning 0.
            if(available == 0 && waits < 10) {
               ++waits;
               Thread.sleep(100L);
               continue;
            }

            if(available == 0) {
               return empty;
            }

            // Reads at most the remaining length in one call; because total starts at 0, total
            // equals read after this first read and that count is returned.
            int read = this.input.read(buffer, total, length - total);
            total += read;
            if(total == read) {
               return total;
            }
         }
      } catch (IOException e) {
         // a failed read is reported as nothing read
      } catch (InterruptedException e) {
         // Sets the thread's interrupt flag again so callers can still see the interruption.
         Thread.currentThread().interrupt();
         e.printStackTrace();
      }

      return empty;
   }

   @Override
   public final int write2(byte[] data, int offset, int length) {
      int written = 0;

      try {
         int position = offset;
         // send in blocks of 512 bytes with a pause between them
         while(length > 512) {
            this.output.write(data, position, 512);
            position += 512;
            length -= 512;

            try {
               Thread.sleep(100L);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }

         this.output.write(data, position, length);
         // Counts every byte from offset through the last write, so a call that completes returns
         // the original length.
         written = position - offset + length;
      } catch (IOException e) {
         // a failed write is reported as nothing written
      }

      return written;
   }
}
