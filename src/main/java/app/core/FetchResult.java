/*
 * Holds the response body that a fetch produced.
 */
package app.core;

public final class FetchResult {
   public final String body;

   public FetchResult(String body) {
      this.body = body;
   }
}
