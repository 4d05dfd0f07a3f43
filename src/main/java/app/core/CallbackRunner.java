/*
 * A Runnable meant as a future's listener: once the future is done, it passes the value to
 * onSuccess or the failure to onFailure.
 */
package app.core;

import com.google.common.util.concurrent.Futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

// Hands the done future's value, or the cause of its failure, to the callback
public final class CallbackRunner<V> implements Runnable {
   private final Future<V> future;
   private final ResultCallback<? super V> callback;

   public CallbackRunner(Future<V> future, ResultCallback<? super V> callback) {
      this.future = future;
      this.callback = callback;
   }

   @Override
   public final void run() {
      V value;
      try {
         // getDone needs a finished future; a cancelled one throws CancellationException, which is
         // caught below as a RuntimeException.
         value = Futures.getDone(this.future);
      } catch (ExecutionException e) {
         this.callback.onFailure(e.getCause());
         return;
      } catch (RuntimeException e) {
         this.callback.onFailure(e);
         return;
      }
      // This call sits outside the try, so an exception thrown by onSuccess is not reported as the
      // future's failure.
      this.callback.onSuccess(value);
   }
}
