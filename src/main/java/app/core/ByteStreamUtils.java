/*
 * Joins byte chunks into one array, taking each chunk off the front of the deque as it is used.
 */
package app.core;

import java.util.Deque;

public final class ByteStreamUtils {
   public static final int BUFFER_SIZE = 8192;

   // Joins the first total bytes of the chunks, in order, into one array
   public static byte[] concat(Deque<byte[]> chunks, int total) {
      byte[] result = new byte[total];
      int offset = 0;
      while(offset < total) {
         byte[] chunk = chunks.removeFirst();
         // Only the bytes still missing are copied, so the last chunk may be cut short: a total of
         // 10 from chunks of 8 and 8 copies 8 bytes, then 2.
         int length = Math.min(total - offset, chunk.length);
         System.arraycopy(chunk, 0, result, offset, length);
         offset += length;
      }
      return result;
   }
}
