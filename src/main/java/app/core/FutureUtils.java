/*
 * Wraps Guava's future combinators so that each returns an ObservableFuture: every result is a
 * Forwarding future set from the Guava one, and it completes with that future's outcome. catching,
 * transformAsync and withTimeout chain AsyncTransform steps, each run on the executor it is given.
 */
package app.core;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class FutureUtils {
   public static <V> ObservableFuture<V> immediate(V value) {
      return new Forwarding<>(Futures.immediateFuture(value));
   }

   // A failure of the given class, or one caused by it, goes to the fallback's future; others pass through
   public static <V> ObservableFuture<V> catching(ObservableFuture<V> future, Class<? extends Throwable> exceptionClass, AsyncTransform fallback, Executor executor) {
      return new Forwarding<>(Futures.catchingAsync(future, Throwable.class, error -> {
         // A wrapped failure also matches, so a RequestException inside another exception still
         // reaches the fallback.
         if (exceptionClass.isInstance(error) || exceptionClass.isInstance(error.getCause())) {
            return fallback.convert(error);
         }
         // A failure that does not match is returned unchanged, so later steps still see its
         // original type.
         return Futures.immediateFailedFuture(error);
      }, executor));
   }

   public static ObservableFuture transformAsync(ObservableFuture<?> future, AsyncTransform transform, Executor executor) {
      return new Forwarding<>(Futures.transformAsync(future, transform::convert, executor));
   }

   // Fails with a TimeoutException when the future is not done in time
   public static <V> ObservableFuture<V> withTimeout(ObservableFuture<V> future, long time, TimeUnit unit, ScheduledExecutorService scheduler) {
      return new Forwarding<>(Futures.withTimeout(future, time, unit, scheduler));
   }

   private static final class Forwarding<V> extends AbstractObservableFuture<V> {
      Forwarding(ListenableFuture<? extends V> future) {
         // setFuture makes this wrapper finish as the given future does, and cancelling the
         // wrapper cancels that future.
         setFuture(future);
      }
   }
}
