/*
 * Callback that receives either a failure's Throwable or a possibly null result.
 */
package app.core;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public interface ResultCallback<V> {
   void onFailure(Throwable error);

   void onSuccess(@NullableDecl V result);
}
