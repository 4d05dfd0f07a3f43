/*
 * Reads an InputStream to its end into a growing list of byte chunks, joins them, decodes the
 * bytes as UTF-8 into the shared RequestInfo's responseBody, and returns that RequestInfo as an
 * already completed future.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

public final class StringResponseConverter implements AsyncTransform {
   public final RequestInfo result;

   public StringResponseConverter(RequestInfo result) {
      this.result = result;
   }

   @Override
   public final ObservableFuture convert(Object input) throws IOException {
      InputStream stream = (InputStream)input;
      ArrayDeque<byte[]> buffers = new ArrayDeque<>(20);
      int bufferSize = ByteStreamUtils.BUFFER_SIZE;
      int total = 0;
      byte[] bytes;

      readLoop:
      while(true) {
         // Once 2147483639 bytes are buffered, no larger array can be built, so one extra read
         // decides between an error and returning exactly that many bytes.
         if(total >= 2147483639) {
            if(stream.read() != -1) {
               throw new OutOfMemoryError("input is too large to fit in a byte array");
            }

            bytes = ByteStreamUtils.concat(buffers, 2147483639);
            break;
         }

         // The last chunk is cut down to the space left below the cap.
         int chunkSize = Math.min(bufferSize, 2147483639 - total);
         byte[] chunk = new byte[chunkSize];
         buffers.add(chunk);
         int offset = 0;

         while(offset < chunkSize) {
            int read = stream.read(chunk, offset, chunkSize - offset);
            if(read == -1) {
               // Only total bytes are copied, so the unfilled tail of the final chunk is dropped.
               bytes = ByteStreamUtils.concat(buffers, total);
               break readLoop;
            }

            offset += read;
            total += read;
         }

         // Double the next chunk size, saturating at the int range
         long doubled = bufferSize;
         doubled += doubled;
         bufferSize = Integer.MAX_VALUE;
         if(doubled <= Integer.MAX_VALUE) {
            bufferSize = Integer.MIN_VALUE;
            if(doubled >= Integer.MIN_VALUE) {
               bufferSize = (int)doubled;
            }
         }
      }

      this.result.responseBody = new String(bytes, StandardCharsets.UTF_8);
      return FutureUtils.immediate(this.result);
   }
}
