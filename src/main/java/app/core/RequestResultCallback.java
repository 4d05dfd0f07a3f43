/*
 * Logs fetch outcomes under one tag. A failure logs a warning with the parsed response code; a
 * success logs a debug line with the body length.
 */
package app.core;

import android.util.Log;

import java.util.regex.Matcher;

// Reports the outcome of a fetch to the log, with the HTTP response code of a failed one
public final class RequestResultCallback implements ResultCallback<FetchResult> {
   private static final String TAG = "TimedRequestHandler";

   public RequestResultCallback(TimedRequestHandler handler) {
   }

   @Override
   public final void onFailure(Throwable error) {
      Matcher matcher = TimedRequestHandler.RESPONSE_ERROR_PATTERN.matcher(String.valueOf(error.getMessage()));
      // The code is group 1 when the whole message matches. A null message becomes "null", and a
      // message that does not match logs code 0.
      int code = matcher.matches() ? Integer.parseInt(matcher.group(1)) : 0;
      Log.w(TAG, "Request failed, HTTP response code " + code, error);
   }

   @Override
   public final void onSuccess(FetchResult result) {
      Log.d(TAG, "Request done, " + result.body.length() + " characters");
   }
}
