/*
 * An ExecutorService whose submissions return ObservableFuture results, which accept listeners.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public interface ListeningExecutor extends ExecutorService {
   <T> ObservableFuture<T> submitCallable(Callable<T> callable);

   ObservableFuture<?> submitRunnable(Runnable runnable);
}
