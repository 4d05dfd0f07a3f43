/*
 * A checked failure carrying a numeric code, which also appears in its message.
 */
package app.core;

// Codes: 1 an excluded key, 2 timed out, 3 not in the cache
public final class RequestException extends Exception {
   public final int code;

   public RequestException(int code) {
      super("Request failed with code " + code);
      this.code = code;
   }
}
