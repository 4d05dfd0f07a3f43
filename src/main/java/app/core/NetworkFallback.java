/*
 * A catching fallback that turns a cache miss back into the original request, so that the request
 * is fetched next.
 */
package app.core;

// On a cache miss, hands the request on without a body, so that ResponseTransform sends it through the transport;
// other failures, such as an excluded key, stay failures
public final class NetworkFallback implements AsyncTransform {
   private final RequestInfo request;

   public NetworkFallback(RequestCache cache, RequestInfo request, int callingUid) {
      this.request = request;
   }

   @Override
   public final ObservableFuture convert(Object input) {
      // Only code NOT_CACHED recovers; any other input fails again with the same throwable.
      if (input instanceof RequestException && ((RequestException)input).code == CacheLookupTask.NOT_CACHED) {
         return FutureUtils.immediate(this.request);
      }
      return new FailedFuture<>((Throwable)input);
   }
}
