/*
 * Mutable holder for one HTTP response's headers, body, status and timestamp.
 */
package app.core;

import java.util.List;
import java.util.Map;

public final class HttpResponseData {
   public Map<String, List<String>> headers;
   public long timestamp;
   public String body;
   public int statusCode;
}
