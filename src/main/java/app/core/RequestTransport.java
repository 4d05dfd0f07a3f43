/*
 * Opens one HTTP connection per request at the address plus the key. The address is used as it is,
 * so "a/" and "k" give "a/k".
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Sends a request over HTTP to the address it is given, joined with the request's key
public final class RequestTransport {
   public final String address;

   public RequestTransport(String address) {
      this.address = address;
   }

   public final InputStream send(RequestInfo request) throws IOException {
      HttpURLConnection connection = (HttpURLConnection)new URL(this.address + request.requestKey).openConnection();
      int code = connection.getResponseCode();
      // Codes of 400 and above disconnect and throw an IOException with the code in its message.
      // Otherwise the caller gets the response stream and must close it.
      if (code >= 400) {
         connection.disconnect();
         throw new IOException("Received error HTTP response code: " + code);
      }
      return connection.getInputStream();
   }
}
