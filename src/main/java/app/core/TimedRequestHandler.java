package app.core;

import android.os.Binder;

import app.services.ServiceRegistry;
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
      RequestCache cache = this.cache;
      String requestKey = request.requestKey;
      RequestUtils requestUtils = ServiceRegistry.instance.requestUtils;
      ObservableFuture lookup;
      if (RequestUtils.isExcluded(requestKey)) {
         RequestException exception = new RequestException(1);
         lookup = new FailedFuture<>(exception);
      } else {
         lookup = FutureUtils.catching(cache.taskExecutor.submitCallable(new CacheLookupTask(cache, request)), ExecutionException.class, ExecutionErrorHandler.INSTANCE, cache.resultExecutor);
      }

      int callingUid = Binder.getCallingUid();
      ObservableFuture result = FutureUtils.transformAsync(FutureUtils.catching(lookup, RequestException.class, new NetworkFallback(cache, request, callingUid), cache.resultExecutor), new ResponseTransform(this), this.listeningExecutor);
      Flag<Boolean> timeoutEnabled = Flags.timeoutEnabled;
      FlagRegistry registry = FlagRegistry.instance;
      if (registry.flagReader.get(timeoutEnabled).booleanValue()) {
         Flag<Integer> timeoutSeconds = Flags.timeoutSeconds;
         result = FutureUtils.catching(FutureUtils.withTimeout(result, registry.flagReader.get(timeoutSeconds).intValue(), TimeUnit.SECONDS, this.scheduler), TimeoutException.class, TimeoutFallback.INSTANCE, ExecutorPool.defaultExecutor);
      }

      RequestResultCallback callback = new RequestResultCallback(this);
      ListeningExecutor callbackExecutor = ExecutorPool.defaultExecutor;
      CallbackRunner runner = new CallbackRunner<>(result, callback);
      ((AbstractObservableFuture) result).addListener(runner, callbackExecutor);
      return result;
   }
}
