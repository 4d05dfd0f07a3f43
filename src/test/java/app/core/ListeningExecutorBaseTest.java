/*
 * Checks that futures from the default executor run their listeners only once the task has
 * finished, and at once if the task had already finished when the listener was added.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.common.util.concurrent.MoreExecutors;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class ListeningExecutorBaseTest {
   @Test
   public void listenerRunsOnceTheTaskIsDone() throws Exception {
      CountDownLatch release = new CountDownLatch(1);
      CountDownLatch listened = new CountDownLatch(1);
      ObservableFuture<String> future = ExecutorPool.defaultExecutor.submitCallable(() -> {
         release.await();
         return "done";
      });
      // With directExecutor the listener runs on whichever thread completes the future, so it
      // counts down with no further hop.
      future.addListener(listened::countDown, MoreExecutors.directExecutor());
      // The task is still blocked on release, so for these 100 ms the listener must not have
      // fired.
      assertFalse(listened.await(100, TimeUnit.MILLISECONDS));
      release.countDown();
      assertTrue(listened.await(5, TimeUnit.SECONDS));
      assertTrue(future.isDone());
   }

   @Test
   public void listenerAddedAfterDoneRuns() throws Exception {
      ObservableFuture<?> future = ExecutorPool.defaultExecutor.submitRunnable(() -> { });
      // get blocks until the empty task has finished, so the listener below is added to a future
      // that is already done.
      future.get(5, TimeUnit.SECONDS);
      CountDownLatch listened = new CountDownLatch(1);
      future.addListener(listened::countDown, MoreExecutors.directExecutor());
      assertTrue(listened.await(5, TimeUnit.SECONDS));
   }
}
