/*
 * Bundles what request handling shares: the pooled executor for tasks, a direct executor for
 * results and the map of cached bodies.
 */
package app.core;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

// The response bodies fetched so far, by request key
public final class RequestCache {
   public final ListeningExecutor taskExecutor = ExecutorPool.defaultExecutor;
   /**
    * A direct executor runs result listeners on the same thread that completes the future.
    */
   public final Executor resultExecutor = MoreExecutors.directExecutor();
   public final Map<String, String> responses = new ConcurrentHashMap<>();
}
