/*
 * A step that turns a value or a failure into a future, chained through FutureUtils.
 */
package app.core;

public interface AsyncTransform {
   ObservableFuture convert(Object input) throws Exception;
}
