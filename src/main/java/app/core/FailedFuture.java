/*
 * A future that is already failed with the given cause when it is created.
 */
package app.core;

public final class FailedFuture<V> extends AbstractObservableFuture<V> {
   public FailedFuture(Throwable cause) {
      setException(cause);
   }
}
