/*
 * A transform that fails with the cause of the Throwable it receives, dropping the wrapping
 * exception itself.
 */
package app.core;

// Unwraps an ExecutionException to its cause
public final class ExecutionErrorHandler implements AsyncTransform {
   public static final ExecutionErrorHandler INSTANCE = new ExecutionErrorHandler();

   @Override
   public final ObservableFuture convert(Object input) {
      return new FailedFuture<>(((Throwable)input).getCause());
   }
}
