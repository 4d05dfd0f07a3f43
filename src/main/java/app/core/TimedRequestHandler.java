/*
 * Loads a request by trying the cache first and, on a RequestException, falling back to the
 * network, then transforming the response on the handler's executor. Excluded request keys skip
 * the cache and go straight to that fallback through a RequestException(1). When the timeout flag
 * is on, a scheduler timeout bounds the whole chain, and TimeoutFallback replaces its
 * TimeoutException. A RequestResultCallback is attached last, so it sees the final outcome,
 * timeouts included.
 */
package app.core;

import android.os.Binder;

import app.util.RequestUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

public final class TimedRequestHandler implements RequestLoader {
   public static final Pattern RESPONSE_ERROR_PATTERN = Pattern.compile("Received error HTTP response code: (.*)");
   public final RequestCache cache;
   public final ListeningExecutor listeningExecutor;
   public final RequestSettings settings;
   public final ScheduledExecutorService scheduler;
   public final RequestTransport transport;

   public TimedRequestHandler(RequestTransport transport, RequestCache cache, ListeningExecutor listeningExecutor, ScheduledExecutorService scheduler, RequestSettings settings) {
      this.transport = transport;
      this.cache = cache;
      this.listeningExecutor = listeningExecutor;
      this.scheduler = scheduler;
      this.settings = settings;
   }

   @Override
   public final ObservableFuture<FetchResult> fetch(RequestInfo request) {
      ObservableFuture lookup;
      if (RequestUtils.isExcluded(request.requestKey)) {
         lookup = new FailedFuture<>(new RequestException(1));
      } else {
         lookup = FutureUtils.catching(cache.taskExecutor.submitCallable(new CacheLookupTask(cache, request)), ExecutionException.class, ExecutionErrorHandler.INSTANCE, cache.resultExecutor);
      }

      // Binder.getCallingUid is read here on the calling thread, because on the executor threads
      // that later run NetworkFallback it would return this process's own uid instead of the
      // caller's.
      ObservableFuture result = FutureUtils.transformAsync(FutureUtils.catching(lookup, RequestException.class, new NetworkFallback(cache, request, Binder.getCallingUid()), cache.resultExecutor), new ResponseTransform(this), this.listeningExecutor);
      FlagRegistry.FlagReader flagReader = FlagRegistry.instance.flagReader;
      if (flagReader.get(Flags.timeoutEnabled)) {
         result = FutureUtils.catching(FutureUtils.withTimeout(result, flagReader.get(Flags.timeoutSeconds), TimeUnit.SECONDS, this.scheduler), TimeoutException.class, TimeoutFallback.INSTANCE, ExecutorPool.defaultExecutor);
      }

      result.addListener(new CallbackRunner<>(result, new RequestResultCallback(this)), ExecutorPool.defaultExecutor);
      return result;
   }
}
