/*
 * A FutureTask that runs its listeners once it finishes by any path: a result, an exception or
 * cancellation.
 */
package app.core;

import com.google.common.util.concurrent.ExecutionList;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public final class ObservableFutureTask<V> extends FutureTask<V> implements ObservableFuture<V> {
   private final ExecutionList listeners = new ExecutionList();

   public ObservableFutureTask(Callable<V> callable) {
      super(callable);
   }

   @Override
   public final void addListener(Runnable listener, Executor executor) {
      this.listeners.add(listener, executor);
   }

   @Override
   protected final void done() {
      // FutureTask calls done after it completes; ExecutionList then runs the queued listeners,
      // and any listener added later runs at once.
      this.listeners.execute();
   }
}
