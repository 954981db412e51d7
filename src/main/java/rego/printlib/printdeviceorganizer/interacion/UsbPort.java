/*
 * Opens the first attached USB device that UsbDeviceFilter accepts by vendor and product ID,
 * provided the app already holds permission for it, and talks to it with bulk transfers. open2
 * records an IN and an OUT endpoint, opens the device and claims an interface. readWithTimeout and
 * write2 then use that connection and those endpoints, so they need a successful open2 first.
 */
package rego.printlib.printdeviceorganizer.interacion;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.HashMap;
import java.util.Iterator;

import rego.printlib.printdeviceorganizer.app.ContextHolder;

public final class UsbPort extends DevicePort {
   private UsbDeviceConnection connection;
   private UsbManager usbManager = null;
   private UsbDevice device = null;
   private UsbEndpoint inEndpoint;
   private UsbEndpoint outEndpoint;
   /**
    * Passed to claimInterface; true makes Android detach any kernel driver that holds the
    * interface.
    */
   private boolean forceClaim = true;

   @Override
   public final int disconnect() {
      // Interfaces are released and the connection closed only if the port was open; the method
      // returns 1 either way.
      boolean wasOpen = this.connected;
      this.connected = false;
      if(this.connection != null && wasOpen) {
         int interfaceCount = this.device.getInterfaceCount();

         for(int index = 0; index < interfaceCount; ++index) {
            UsbInterface usbInterface = this.device.getInterface(index);
            this.connection.releaseInterface(usbInterface);
         }

         this.connection.close();
         this.connected = false;
         return 1;
      }

      return 1;
   }

   @Override
   public final boolean isOpen() {
      return this.connected;
   }

   @Override
   public final int open2(String target) {
      int result = 0;
      int interfaceIndex = 0;
      // ContextHolder.context must be set before this call.
      this.usbManager = (UsbManager)ContextHolder.context.getSystemService(Context.USB_SERVICE);
      if(this.usbManager != null) {
         HashMap deviceList = this.usbManager.getDeviceList();
         boolean found;
         if(!deviceList.isEmpty()) {
            Iterator iterator = deviceList.values().iterator();

            while(true) {
               if(!iterator.hasNext()) {
                  found = false;
                  break;
               }

               UsbDevice candidate = (UsbDevice)iterator.next();
               if(UsbDeviceFilter.isSupported(candidate.getVendorId(), candidate.getProductId())) {
                  this.device = candidate;
                  found = true;
                  break;
               }
            }
         } else {
            found = false;
         }

         // Permission is only checked here, not requested, so a device without granted permission
         // leaves the port closed and returns 0.
         if(found && this.usbManager.hasPermission(this.device)) {
            boolean opened = false;
            if(this.device != null) {
               // Endpoints are scanned for each interface before opening; a later endpoint of the
               // same direction overwrites an earlier one, so the last IN and last OUT endpoints
               // seen are kept.
               for(int interfaceCount = this.device.getInterfaceCount(); interfaceIndex < interfaceCount; ++interfaceIndex) {
                  UsbInterface usbInterface = this.device.getInterface(interfaceIndex);
                  int endpointCount = usbInterface.getEndpointCount();

                  for(int endpointIndex = 0; endpointIndex < endpointCount; ++endpointIndex) {
                     UsbEndpoint endpoint = usbInterface.getEndpoint(endpointIndex);
                     // 128 is the device-to-host direction, 0 host-to-device
                     if(endpoint.getDirection() == 128) {
                        this.inEndpoint = endpoint;
                     } else if(endpoint.getDirection() == 0) {
                        this.outEndpoint = endpoint;
                     }
                  }

                  // The loop stops at the first interface for which openDevice succeeds, and that
                  // interface is the one claimed.
                  this.connection = this.usbManager.openDevice(this.device);
                  if(this.connection != null) {
                     this.connection.claimInterface(usbInterface, this.forceClaim);
                     this.connected = true;
                     opened = true;
                     break;
                  }
               }
            }

            if(opened) {
               result = 1;
            }

            this.connected = opened;
         }
      }

      return result;
   }

   @Override
   public final int readWithTimeout(byte[] buffer, int length) {
      // chunk receives each bulk transfer before it is copied into buffer at the current fill
      // position.
      byte[] chunk = new byte[length];
      // vendor-specific device-to-host control request before the bulk read
      this.connection.controlTransfer(192, 3, length, 0, buffer, length, 1000);

      try {
         // Pauses 100 ms after the control request before the bulk reads start.
         Thread.sleep(100L);
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

      int total = 0;

      do {
         // Each transfer asks only for the bytes still missing and waits up to 1000 ms; -1 ends
         // the read with what was gathered so far. Example: length 64 filled by transfers of 40
         // and then 24 returns 64.
         int received = this.connection.bulkTransfer(this.inEndpoint, chunk, length - total, 1000);
         if(received == -1) {
            return total;
         }

         int source = 0;
         int position = total;
         while(position < total + received) {
            buffer[position] = chunk[source];
            ++position;
            ++source;
         }

         total += received;
      } while(total != length);

      return total;
   }

   @Override
   public final int write2(byte[] data, int offset, int length) {
      int start = offset;
      do {
         int chunkSize;
         // Example: 120 bytes go out as 50, 50 and 20, with a 3 ms pause between transfers.
         if(length > 50) {
            chunkSize = 50;
         } else {
            chunkSize = length;
         }

         byte[] chunk = new byte[chunkSize];

         for(int position = offset; position < offset + chunkSize; ++position) {
            chunk[position - offset] = data[position];
         }

         int sent = this.connection.bulkTransfer(this.outEndpoint, chunk, chunkSize, 1000);
         // A failed or empty transfer stops the loop, and the return value then counts only the
         // bytes sent before it.
         if(sent <= 0) {
            break;
         }

         // Advances by the bytes actually accepted, which may be fewer than chunkSize, so the next
         // chunk starts where the device stopped.
         offset += sent;
         length -= sent;
         if(length == 0) {
            break;
         }

         try {
            Thread.sleep(3L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
      } while(true);

      return offset - start;
   }
}
