/*
 * Runs TimedRequestHandler against a local HTTP server on a free port, with a counter of requests
 * that reached it. The tests cover an excluded key, a cache hit, a fetch whose result is cached,
 * an error status and a timeout switched on by flags. After each test the server is stopped and
 * the flag values are cleared.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.util.RequestUtils;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimedRequestHandlerTest {
   /**
    * Atomic because the server's pool threads increment it while the test thread reads it.
    */
   private final AtomicInteger requests = new AtomicInteger();
   private final RequestCache cache = new RequestCache();
   private HttpServer server;
   private TimedRequestHandler handler;

   @Before
   public void startServer() throws Exception {
      // Port 0 lets the system pick a free port; backlog 0 means the system default.
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.createContext("/", exchange -> {
         requests.incrementAndGet();
         String path = exchange.getRequestURI().getPath();
         // /slow sleeps 4 s, longer than the 1-second timeout and the 3-second upper bound in
         // timeoutFlagFailsSlowFetchOnTime.
         if (path.equals("/slow")) {
            try {
               Thread.sleep(4000);
            } catch (InterruptedException e) {
               // When interrupted, the handler returns without sending a response.
               return;
            }
         }
         byte[] body = ("body of " + path).getBytes(StandardCharsets.UTF_8);
         // /missing gets 404 and every other path gets 200; the declared length is the byte count
         // of the UTF-8 body.
         exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
         exchange.getResponseBody().write(body);
         exchange.close();
      });
      // A cached pool gives each exchange its own thread, so a sleeping /slow holds up no other
      // request.
      server.setExecutor(Executors.newCachedThreadPool());
      server.start();
      // The port the server actually bound is read back after start to build the base URL.
      RequestTransport transport = new RequestTransport("http://127.0.0.1:" + server.getAddress().getPort());
      handler = new TimedRequestHandler(transport, cache, ExecutorPool.defaultExecutor, Executors.newSingleThreadScheduledExecutor(), new RequestSettings());
   }

   @After
   public void stopServer() {
      server.stop(0);
      // Clears the flags put in by the timeout test so they cannot reach the next test.
      FlagRegistry.instance.flagReader.values.clear();
   }

   private String body(String key) throws Exception {
      // The 5-second bound turns a fetch that never completes into a test failure instead of a
      // hang.
      return handler.fetch(new RequestInfo(key)).get(5, TimeUnit.SECONDS).body;
   }

   /**
    * Returns the cause that the future failed with; fail throws if the fetch succeeded, so the
    * final return is never reached.
    */
   private Throwable failure(String key) throws Exception {
      try {
         handler.fetch(new RequestInfo(key)).get(5, TimeUnit.SECONDS);
      } catch (ExecutionException e) {
         return e.getCause();
      }
      fail("fetch of " + key + " succeeded");
      return null;
   }

   @Test
   public void excludedKeyFails() throws Exception {
      RequestUtils.excludedKeys.add("/excluded");
      assertTrue(failure("/excluded") instanceof RequestException);
      // No request reached the server, so the exclusion is checked before any network call.
      assertEquals(0, requests.get());
   }

   @Test
   public void cachedKeyIsServedWithoutRequest() throws Exception {
      // The cache is filled directly, so the fetch below must answer from it.
      cache.responses.put("/cached", "stored body");
      assertEquals("stored body", body("/cached"));
      assertEquals(0, requests.get());
   }

   @Test
   public void uncachedKeyIsFetchedThenServedFromCache() throws Exception {
      assertEquals("body of /page", body("/page"));
      assertEquals("body of /page", body("/page"));
      // Two fetches but one request: the second answer comes from the cache filled by the first.
      assertEquals(1, requests.get());
   }

   @Test
   public void errorStatusFailsWithItsCode() throws Exception {
      // RESPONSE_ERROR_PATTERN must match the whole failure message and capture the HTTP status,
      // here 404, in group 1.
      Matcher matcher = TimedRequestHandler.RESPONSE_ERROR_PATTERN.matcher(failure("/missing").getMessage());
      assertTrue(matcher.matches());
      assertEquals("404", matcher.group(1));
   }

   @Test
   public void timeoutFlagFailsSlowFetchOnTime() throws Exception {
      FlagRegistry.instance.flagReader.values.put(Flags.timeoutEnabled, true);
      // With a 1-second timeout the 4-second /slow response can only fail.
      FlagRegistry.instance.flagReader.values.put(Flags.timeoutSeconds, 1);
      long start = System.nanoTime();
      assertTrue(failure("/slow") instanceof RequestException);
      long millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
      // Failure must come about 1 s after the start: at least 900 ms, to allow timer slack, and
      // under 3000 ms, well before the server's 4-second sleep ends.
      assertTrue("took " + millis + " ms", millis >= 900 && millis < 3000);
   }
}
