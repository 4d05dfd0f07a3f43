/*
 * A Callable that serves a request from RequestCache.responses. On a hit it writes the cached body
 * into the RequestInfo and returns it; on a miss it fails with NOT_CACHED, which NetworkFallback
 * turns into a network fetch.
 */
package app.core;

import java.util.concurrent.Callable;

// The request with its cached response body, or a RequestException when the cache has none
public final class CacheLookupTask implements Callable<RequestInfo> {
   public static final int NOT_CACHED = 3;
   private final RequestCache cache;
   private final RequestInfo request;

   public CacheLookupTask(RequestCache cache, RequestInfo request) {
      this.cache = cache;
      this.request = request;
   }

   @Override
   public final RequestInfo call() throws RequestException {
      String body = this.cache.responses.get(this.request.requestKey);
      if (body == null) {
         throw new RequestException(NOT_CACHED);
      }
      // The same request object is changed and returned, so later steps find the body on it.
      this.request.responseBody = body;
      return this.request;
   }
}
