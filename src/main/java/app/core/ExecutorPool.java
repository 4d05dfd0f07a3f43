/*
 * Holds the process-wide ListeningExecutor: a cached thread pool wrapped in PoolExecutor, which
 * passes execution and every lifecycle call straight to the pool. The pool creates threads on
 * demand and reuses idle ones. They are daemons named executor-pool-0, executor-pool-1 and so on.
 */
package app.core;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class ExecutorPool {
   /**
    * Daemon threads do not keep the process alive. This executor is shared, so shutting it down
    * stops it for every holder, RequestCache's taskExecutor included.
    */
   public static final ListeningExecutor defaultExecutor = new PoolExecutor(Executors.newCachedThreadPool(new ThreadFactoryBuilder().setDaemon(true).setNameFormat("executor-pool-%d").build()));

   private static final class PoolExecutor extends ListeningExecutorBase {
      private final ExecutorService pool;

      PoolExecutor(ExecutorService pool) {
         this.pool = pool;
      }

      @Override
      public final void execute(Runnable command) {
         this.pool.execute(command);
      }

      @Override
      public final void shutdown() {
         this.pool.shutdown();
      }

      @Override
      public final List<Runnable> shutdownNow() {
         return this.pool.shutdownNow();
      }

      @Override
      public final boolean isShutdown() {
         return this.pool.isShutdown();
      }

      @Override
      public final boolean isTerminated() {
         return this.pool.isTerminated();
      }

      @Override
      public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
         return this.pool.awaitTermination(timeout, unit);
      }
   }
}
