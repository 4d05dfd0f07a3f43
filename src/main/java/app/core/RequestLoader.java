/*
 * Fetches a request asynchronously and yields a future of its FetchResult.
 */
package app.core;

public interface RequestLoader {
   ObservableFuture<FetchResult> fetch(RequestInfo request);
}
