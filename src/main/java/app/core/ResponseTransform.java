/*
 * The step after the cache lookup. A request that already has a body passes straight through; one
 * without a body is sent, its stream is converted by StringResponseConverter, and the result is
 * cached.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

// A request without a body is sent; its response stream is read and stored in the cache
public final class ResponseTransform implements AsyncTransform {
   private final TimedRequestHandler handler;

   public ResponseTransform(TimedRequestHandler handler) {
      this.handler = handler;
   }

   @Override
   public final ObservableFuture convert(Object input) throws IOException {
      RequestInfo request = (RequestInfo)input;
      if (request.responseBody == null) {
         try (InputStream stream = this.handler.transport.send(request)) {
            new StringResponseConverter(request).convert(stream);
         }
         // Caching under the key lets the next CacheLookupTask for that key hit. This runs only
         // after the stream has been closed.
         this.handler.cache.responses.put(request.requestKey, request.responseBody);
      }
      return FutureUtils.immediate(new FetchResult(request.responseBody));
   }
}
