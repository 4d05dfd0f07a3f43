/*
 * A fallback that fails with RequestException code 2, whatever failure it receives.
 */
package app.core;

// A timeout becomes a RequestException
public final class TimeoutFallback implements AsyncTransform {
   public static final TimeoutFallback INSTANCE = new TimeoutFallback();

   @Override
   public final ObservableFuture convert(Object input) {
      return new FailedFuture<>(new RequestException(2));
   }
}
