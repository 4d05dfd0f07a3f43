/*
 * A request key, with a response body filled in later.
 */
package app.core;

public final class RequestInfo {
   public final String requestKey;
   public String responseBody;

   public RequestInfo(String requestKey) {
      this.requestKey = requestKey;
   }
}
