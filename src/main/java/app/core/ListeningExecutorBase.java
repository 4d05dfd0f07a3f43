/*
 * Makes AbstractExecutorService wrap every submitted task in an ObservableFutureTask through both
 * newTaskFor overrides, which is what lets submitCallable and submitRunnable cast the future
 * returned by super.submit to ObservableFuture.
 */
package app.core;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableFuture;

public abstract class ListeningExecutorBase extends AbstractExecutorService implements ListeningExecutor {
   @Override
   public final <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
      // The Runnable is adapted to a Callable that returns value once it finishes.
      return new ObservableFutureTask<>(Executors.callable(runnable, value));
   }

   @Override
   public final <T> ObservableFuture<T> submitCallable(Callable<T> callable) {
      return (ObservableFuture)super.submit(callable);
   }

   @Override
   public final ObservableFuture<?> submitRunnable(Runnable runnable) {
      return (ObservableFuture)super.submit(runnable);
   }

   @Override
   public final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
      return new ObservableFutureTask<>(callable);
   }
}
