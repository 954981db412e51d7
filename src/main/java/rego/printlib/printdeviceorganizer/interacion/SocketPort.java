/*
 * Connects to a network host on background threads. open2 starts a connect thread and polls the
 * connected flag, then starts an I/O thread over the socket field. Reads take bytes from the
 * receivedChunks list of byte arrays while holding a lock on that list, and writes are handed to
 * the I/O thread. open2 must succeed before reading, writing or disconnecting, because those calls
 * use the list and the I/O thread it creates.
 */
package rego.printlib.printdeviceorganizer.interacion;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;

public final class SocketPort extends DevicePort {
   Socket socket;
   ArrayList receivedChunks;
   private SocketConnectThread connectThread;
   private SocketIoThread ioThread;
   public String host;

   public SocketPort() {
      this.connected = false;
   }

   @Override
   public final int disconnect() {
      int result = 1;

      try {
         // If closing either stream throws, 0 is returned and host and connected keep their
         // values.
         this.output.close();
         this.input.close();
         this.ioThread.cancel();
         this.host = null;
         this.connected = false;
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
   public final int open2(String host) {
      int result = 0;
      this.host = host;
      this.connectThread = new SocketConnectThread(this);
      this.connectThread.start();
      int attempts = 0;

      // wait up to 100 * 50 ms for the connect thread to report a connection
      while(attempts < 100) {
         try {
            Thread.sleep(50L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         if(!this.connected) {
            ++attempts;
            continue;
         }

         this.receivedChunks = new ArrayList();
         this.ioThread = new SocketIoThread(this, this.socket);
         this.ioThread.start();
         result = 1;
         break;
      }

      return result;
   }

   @Override
   public final int readWithTimeout(byte[] buffer, int length) {
      int total = 0;

      // Polls every 100 ms up to 50 times and returns early once length bytes are gathered;
      // otherwise it returns whatever arrived within about five seconds.
      for(int attempt = 0; attempt < 50; ++attempt) {
         try {
            Thread.sleep(100L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         ArrayList chunks = this.receivedChunks;
         synchronized(chunks) {
            if(this.receivedChunks.isEmpty()) {
               continue;
            }

            // copy the received chunks in arrival order
            int limit = Math.min(length, buffer.length);
            while(!this.receivedChunks.isEmpty() && total < limit) {
               byte[] chunk = (byte[])this.receivedChunks.get(0);
               int index = 0;
               while(index < chunk.length && total < limit) {
                  buffer[total] = chunk[index];
                  ++index;
                  ++total;
               }

               // A partly copied chunk is replaced by its unread tail so the next read continues
               // from there; for example, a 5-byte chunk with limit 3 leaves a 2-byte chunk at the
               // front.
               if(index < chunk.length) {
                  byte[] rest = new byte[chunk.length - index];
                  System.arraycopy(chunk, index, rest, 0, rest.length);
                  this.receivedChunks.set(0, rest);
               } else {
                  this.receivedChunks.remove(0);
               }
            }
         }

         if(total >= length) {
            return total;
         }
      }

      return total;
   }

   @Override
   public final int write2(byte[] data, int offset, int length) {
      boolean sent;
      // Returns the requested length when the I/O thread accepts the data, and 0 otherwise.
      if(this.ioThread.send(data, offset, length)) {
         sent = true;
      } else {
         sent = false;
      }

      if(!sent) {
         length = 0;
      }

      return length;
   }
}
