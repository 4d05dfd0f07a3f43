package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayDeque;

public final class StringResponseConverter implements AsyncTransform {
   public final RequestInfo result;

   public StringResponseConverter(RequestInfo result) {
      this.result = result;
   }

   @Override
   public final ObservableFuture convert(Object input) throws IOException {
      RequestInfo request = this.result;
      InputStream stream = (InputStream)input;
      int defaultSize = ByteStreamUtils.BUFFER_SIZE;
      stream.getClass();
      ArrayDeque buffers = new ArrayDeque(20);
      int bufferSize = 8192;
      int total = 0;
      byte[] bytes;

      readLoop:
      while(true) {
         if(total >= 2147483639) {
            if(stream.read() != -1) {
               throw new OutOfMemoryError("input is too large to fit in a byte array");
            }

            bytes = ByteStreamUtils.concat(buffers, 2147483639);
            break;
         }

         int chunkSize = Math.min(bufferSize, 2147483639 - total);
         byte[] chunk = new byte[chunkSize];
         buffers.add(chunk);
         int offset = 0;

         while(offset < chunkSize) {
            int read = stream.read(chunk, offset, chunkSize - offset);
            if(read == -1) {
               bytes = ByteStreamUtils.concat(buffers, total);
               break readLoop;
            }

            offset += read;
            total += read;
         }

         // Double the next chunk size, saturating at the int range
         long doubled = (long)bufferSize;
         doubled += doubled;
         bufferSize = Integer.MAX_VALUE;
         if(doubled <= 2147483647L) {
            bufferSize = Integer.MIN_VALUE;
            if(doubled >= -2147483648L) {
               bufferSize = (int)doubled;
            }
         }
      }

      Charset charset = TextEncodings.DEFAULT_CHARSET;
      request.responseBody = new String(bytes, charset);
      return FutureUtils.immediate(request);
   }
}
